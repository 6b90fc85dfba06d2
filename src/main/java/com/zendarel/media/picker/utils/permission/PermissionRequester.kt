/*
 * Runs an XXPermissions request through a PermissionInterceptor and reduces the library's detailed
 * result to a plain granted or denied callback. The Activity and Fragment entry points differ only
 * in the target given to XXPermissions.with. Both build the interceptor's title from the requested
 * permissions and use permissionObjective as its description text.
 */
package com.zendarel.media.picker.utils.permission

import android.app.Activity
import androidx.fragment.app.Fragment
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions

/**
 * 权限请求工具类
 *
 * @description 封装权限请求流程，提供清晰的权限请求接口
 */
object PermissionRequester {

  /**
   * 权限请求回调接口
   */
  interface PermissionCallback {
    fun onGranted()
    /**
     * Has an empty default body, so callers can implement only onGranted.
     */
    fun onDenied() {}
  }

  /**
   * 请求权限（从Activity调用）
   *
   * @param activity Activity上下文
   * @param permissionObjective 权限用途描述
   * @param callback 权限回调
   * @param permissions 权限列表
   */
  @JvmStatic
  fun requestPermissions(
    activity: Activity,
    permissionObjective: String,
    callback: PermissionCallback?,
    vararg permissions: String
  ) {
    // The title is built from every requested permission; the interceptor later narrows it to the
    // ones actually denied.
    XXPermissions.with(activity)
      .permission(permissions)
      .interceptor(
        PermissionInterceptor(
          PermissionFormatter.getPermissionString(permissions.toMutableList()),
          permissionObjective
        )
      )
      .request(object : OnPermissionCallback {
        override fun onGranted(result: MutableList<String?>, allGranted: Boolean) {
          // 部分授予时随后还有 onDenied，只在全部授予时回调成功
          if (allGranted) notifyResult(callback, result, allGranted)
        }

        override fun onDenied(result: MutableList<String?>, never: Boolean) {
          // Permanent and temporary denials both map to onDenied; the permission list and the
          // never flag are not passed on.
          notifyResult(callback, result, false)
        }
      })
  }

  /**
   * 请求权限（从Fragment调用）
   *
   * @param fragment Fragment上下文
   * @param permissionObjective 权限用途描述
   * @param callback 权限回调
   * @param permissions 权限列表
   */
  @JvmStatic
  fun requestPermissionsFromFragment(
    fragment: Fragment,
    permissionObjective: String,
    callback: PermissionCallback?,
    vararg permissions: String
  ) {
    XXPermissions.with(fragment)
      .permission(permissions)
      .interceptor(
        PermissionInterceptor(
          PermissionFormatter.getPermissionString(permissions.toMutableList()),
          permissionObjective
        )
      )
      .request(object : OnPermissionCallback {
        override fun onGranted(result: MutableList<String?>, allGranted: Boolean) {
          // 部分授予时随后还有 onDenied，只在全部授予时回调成功
          if (allGranted) notifyResultFromFragment(callback, result, allGranted)
        }

        override fun onDenied(result: MutableList<String?>, never: Boolean) {
          notifyResultFromFragment(callback, result, false)
        }
      })
  }

  /**
   * Maps the flag to one of the two PermissionCallback methods; with a null callback nothing
   * happens.
   */
  private fun notifyResult(
    callback: PermissionCallback?,
    result: MutableList<String?>,
    allGranted: Boolean
  ) {
    if (allGranted) {
      callback?.onGranted()
    } else {
      callback?.onDenied()
    }
  }

  /**
   * Uses the same mapping as notifyResult, for requests started from a Fragment.
   */
  private fun notifyResultFromFragment(
    callback: PermissionCallback?,
    result: MutableList<String?>,
    allGranted: Boolean
  ) {
    if (allGranted) {
      callback?.onGranted()
    } else {
      callback?.onDenied()
    }
  }
}
