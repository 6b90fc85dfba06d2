/*
 * Plugs into XXPermissions and changes how a request is presented: a popup at the top describes
 * the request, a dialog appears before special permissions are asked for, and a settings dialog
 * follows a permanent denial. launchPermissionRequest chooses between launching the permission
 * fragment at once and showing PermissionDialog first; RationaleDialogListener then asks for the
 * special permissions, and RetryCallback follows with the normal ones. After a permanent denial,
 * SettingsRationaleListener opens the settings page, and SettingsPageCallback checks again and
 * shows the dialog again while permissions stay denied. mTitle is rewritten at each stage to name
 * the permissions still missing, and one PopupWindow is created on first use, reused, and
 * dismissed when the request finishes.
 */
package com.zendarel.media.picker.utils.permission

import android.app.Activity
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import android.widget.Toast
import com.zendarel.media.picker.R
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.OnPermissionInterceptor
import com.hjq.permissions.OnPermissionPageCallback
import com.hjq.permissions.Permission
import com.hjq.permissions.PermissionFragment
import com.hjq.permissions.XXPermissions

/**
 * 自定义权限拦截器
 *
 * @description 处理权限请求流程，包括申请、拒绝处理、权限说明展示等
 */
class PermissionInterceptor(
  private var mTitle: String,
  private val mContent: String
) : OnPermissionInterceptor {
  /**
   * Posts the delayed description popup on the main thread, because the fragment launch happens
   * first.
   */
  private val handler = Handler(Looper.getMainLooper())
  private var permissionPopup: PopupWindow? = null
  /**
   * Set true when a request starts and false when it finishes; launchPermissionRequest passes it
   * as the popup flag on the portrait path.
   */
  private var requesting = false

  /**
   * 启动权限申请流程
   */
  override fun launchPermissionRequest(
    activity: Activity,
    allPermissions: MutableList<String>,
    callback: OnPermissionCallback?
  ) {
    requesting = true
    val deniedPermissions: MutableList<String> = XXPermissions.getDenied(activity, allPermissions)
    val orientation = activity.resources.configuration.orientation
    // The description popup is planned only in portrait; landscape never shows it.
    var showPopup = orientation == Configuration.ORIENTATION_PORTRAIT

    // Replaces the title given to the constructor with a string naming only the permissions not
    // yet granted.
    mTitle = PermissionFormatter.getPermissionString(deniedPermissions.toMutableList())
    val specialPermissions = ArrayList<String>()
    val normalPermissions = ArrayList<String>()
    for (permission in allPermissions) {
      when {
        // Below Android 11 (API 30), MANAGE_EXTERNAL_STORAGE is sorted into the special group, but
        // it never turns off the popup.
        XXPermissions.isSpecial(permission) || isManageStorageUnsupported(permission) ->
          specialPermissions.add(permission)
        else -> normalPermissions.add(permission)
      }
      // 存在未授予的特殊权限时，先弹出说明对话框
      if (XXPermissions.isSpecial(permission) && !XXPermissions.isGranted(activity, permission) &&
          !isManageStorageUnsupported(permission)) {
        // Any special permission still ungranted turns off the portrait popup path, so the dialog
        // branch below is taken instead.
        showPopup = false
      }
    }

    when {
      // Branches are tried in order. Portrait with no ungranted special permission launches the
      // fragment for the denied permissions and shows the popup. Otherwise any special permission
      // leads to the dialog, even if it is already granted. With none, the fragment launches
      // without a popup.
      showPopup -> launchPermissionFragment(
        activity,
        ArrayList(deniedPermissions),
        callback,
        requesting
      )
      specialPermissions.isNotEmpty() -> PermissionDialog.show(
        activity,
        mTitle,
        mContent,
        listener = RationaleDialogListener(
          activity,
          specialPermissions,
          this,
          normalPermissions,
          callback
        )
      )
      else -> launchPermissionFragment(activity, ArrayList(deniedPermissions), callback, false)
    }
  }

  /**
   * 权限申请完成回调
   */
  override fun finishPermissionRequest(
    activity: Activity,
    allPermissions: MutableList<String>,
    skipRequest: Boolean,
    callback: OnPermissionCallback?
  ) {
    // Dismisses the description popup when the library ends the request, whether it was granted,
    // denied or skipped.
    requesting = false
    dismissPopup()
  }

  /**
   * 授予权限回调
   */
  override fun grantedPermissionRequest(
    activity: Activity,
    allPermissions: MutableList<String>,
    grantedPermissions: MutableList<String>,
    all: Boolean,
    callback: OnPermissionCallback?
  ) {
    // Forwards the library's granted result to the caller unchanged.
    callback?.onGranted(grantedPermissions, all)
  }

  /**
   * 权限被拒绝回调
   */
  override fun deniedPermissionRequest(
    activity: Activity,
    allPermissions: MutableList<String>,
    deniedPermissions: MutableList<String>,
    never: Boolean,
    callback: OnPermissionCallback?
  ) {
    callback?.onDenied(deniedPermissions, never)
    // The caller has already received onDenied at this point. Only a permanent denial leads to the
    // settings dialog; a plain denial shows just a toast.
    if (never) {
      mTitle = PermissionFormatter.getPermissionString(deniedPermissions.toMutableList())
      showRationaleDialog(activity, allPermissions, deniedPermissions, callback)
    } else {
      Toast.makeText(activity, "未授予权限，会导致功能无法使用", Toast.LENGTH_SHORT).show()
    }
  }

  private fun showRationaleDialog(
    activity: Activity?,
    allPermissions: List<String>,
    deniedPermissions: List<String>,
    callback: OnPermissionCallback?
  ) {
    // Skips the dialog when the activity is gone or closing, which can happen when it is reached
    // from a settings-page callback.
    if (activity == null || activity.isFinishing || activity.isDestroyed) return
    PermissionDialog.show(
      activity,
      mTitle,
      mContent,
      listener = SettingsRationaleListener(
        activity,
        deniedPermissions,
        this,
        callback,
        allPermissions
      )
    )
  }

  private fun showPopup(activity: Activity, decorView: ViewGroup) {
    // The popup is built once and reused; its texts are set again on every show because mTitle
    // changes between stages.
    if (permissionPopup == null) {
      val content = LayoutInflater.from(activity).inflate(R.layout.media_picker_popup_permission_description, decorView, false)
      permissionPopup = PopupWindow(activity).apply {
        contentView = content
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        animationStyle = android.R.style.Animation_Dialog
        isTouchable = true
        isOutsideTouchable = true
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
      }
    }
    permissionPopup!!.apply {
      contentView.findViewById<TextView>(R.id.mediaPicker_permission_title).text = mTitle
      contentView.findViewById<TextView>(R.id.mediaPicker_permission_content).text = mContent
      showAtLocation(decorView, Gravity.TOP, 0, 0)
    }
  }

  private fun dismissPopup() {
    // Does nothing if the popup was never created or is not showing.
    if (permissionPopup == null || !permissionPopup!!.isShowing) return
    permissionPopup!!.dismiss()
  }

  private fun launchPermissionFragment(
    activity: Activity,
    permissions: ArrayList<String>,
    callback: OnPermissionCallback?,
    showDescription: Boolean = true
  ) {
    // The popup appears 300 ms after launch, and only if it was asked for and the activity is
    // still alive at that moment.
    PermissionFragment.launch(activity, permissions, this, callback)
    handler.postDelayed({
      if (showDescription) {
        if (!activity.isFinishing && !activity.isDestroyed) {
          showPopup(activity, activity.window.decorView as ViewGroup)
        }
      }
    }, 300)
  }

  /**
   * True only on API levels below 30 and only for MANAGE_EXTERNAL_STORAGE.
   */
  private fun isManageStorageUnsupported(perm: String): Boolean {
    return Build.VERSION.SDK_INT < Build.VERSION_CODES.R &&
        TextUtils.equals(Permission.MANAGE_EXTERNAL_STORAGE, perm)
  }

  // 权限弹窗监听器
  class RationaleDialogListener(
    private val activity: Activity,
    private val specialPermissions: ArrayList<String>,
    private val interceptor: PermissionInterceptor,
    private val normalPermissions: ArrayList<String>,
    private val callback: OnPermissionCallback?
  ) : PermissionDialog.ButtonListener {
    /**
     * Asks for the special permissions first; RetryCallback then requests the normal permissions
     * in a second round.
     */
    override fun onConfirm(dialog: PermissionDialog) {
      dialog.dismiss()
      PermissionFragment.launch(
        activity,
        specialPermissions,
        interceptor,
        RetryCallback(normalPermissions, interceptor, activity, callback)
      )
    }

    override fun onCancel(dialog: PermissionDialog) {
      dialog.dismiss()
      // Cancelling reports the special permissions to the caller as denied, but not permanently.
      callback?.onDenied(specialPermissions, false)
    }

    class RetryCallback(
      private val normalPermissions: ArrayList<String>,
      private val interceptor: PermissionInterceptor,
      private val activity: Activity,
      private val callback: OnPermissionCallback?
    ) : OnPermissionCallback {
      override fun onGranted(permissions: MutableList<String?>, all: Boolean) {
        // When every special permission is granted and normal ones remain, they are requested next
        // with the description popup on (the default). Otherwise the result goes straight to the
        // caller, including a partial grant with all false.
        if (all && !normalPermissions.isEmpty()) {
          interceptor.launchPermissionFragment(
            activity,
            normalPermissions,
            callback
          )
        } else {
          callback?.onGranted(permissions, all)
        }
      }

      override fun onDenied(permissions: MutableList<String?>, never: Boolean) {
        callback?.onDenied(permissions, never)
      }
    }
  }

  // 设置页面监听器
  class SettingsRationaleListener(
    private val activity: Activity,
    private val deniedPermissions: List<String>,
    private val interceptor: PermissionInterceptor,
    private val callback: OnPermissionCallback?,
    private val allPermissions: List<String>
  ) : PermissionDialog.ButtonListener {
    override fun onConfirm(dialog: PermissionDialog) {
      dialog.dismiss()
      // Opens the settings page for the permanently denied permissions; the result arrives in
      // SettingsPageCallback.
      XXPermissions.startPermissionActivity(
        activity,
        deniedPermissions,
        SettingsPageCallback(interceptor, callback, allPermissions, activity)
      )
    }

    override fun onCancel(dialog: PermissionDialog) {
      // Cancelling also removes the description popup; the caller gets no further callback from
      // here.
      interceptor.dismissPopup()
      dialog.dismiss()
    }

    class SettingsPageCallback(
      private val interceptor: PermissionInterceptor,
      private val callback: OnPermissionCallback?,
      private val allPermissions: List<String>,
      private val activity: Activity
    ) : OnPermissionPageCallback {
      override fun onGranted() {
        interceptor.dismissPopup()
        // Reports every requested permission as granted with all true, not only the ones changed
        // on the settings page.
        callback?.onGranted(allPermissions.toMutableList(), true)
      }

      override fun onDenied() {
        // Checks again which permissions are still denied and shows the dialog again with a
        // narrower title; this repeats until they are granted or the dialog is cancelled.
        val stillDenied = XXPermissions.getDenied(activity, allPermissions)
        interceptor.mTitle = PermissionFormatter.getPermissionString(stillDenied)
        interceptor.showRationaleDialog(activity, allPermissions, stillDenied, callback)
      }
    }
  }
}
