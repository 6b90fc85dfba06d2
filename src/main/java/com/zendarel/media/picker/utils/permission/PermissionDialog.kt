/*
 * A modal dialog that explains a permission request. The private constructor means it is built
 * only through show, which displays it and returns it to the caller. Each button passes the dialog
 * itself to the ButtonListener. Neither button dismisses the dialog, so the listener has to do
 * that.
 */
package com.zendarel.media.picker.utils.permission

import android.app.Activity
import android.app.Dialog
import android.view.Window
import android.widget.TextView
import com.zendarel.media.picker.R

/**
 * 权限说明对话框：标题、说明和“取消 / 去授权”两个按钮，按钮结果交给 ButtonListener
 */
class PermissionDialog private constructor(
    activity: Activity,
    title: String,
    content: String,
    listener: ButtonListener
) : Dialog(activity) {

    interface ButtonListener {
        fun onConfirm(dialog: PermissionDialog)
        fun onCancel(dialog: PermissionDialog)
    }

    init {
        // Must run before setContentView, because requesting a window feature after the content is
        // set throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.media_picker_dialog_permission)
        // 只能通过按钮关闭，保证监听器总能收到结果
        setCancelable(false)
        findViewById<TextView>(R.id.mediaPicker_permission_title).text = title
        findViewById<TextView>(R.id.mediaPicker_permission_content).text = content
        findViewById<TextView>(R.id.mediaPicker_permission_confirm).setOnClickListener { listener.onConfirm(this) }
        findViewById<TextView>(R.id.mediaPicker_permission_cancel).setOnClickListener { listener.onCancel(this) }
    }

    companion object {
        @JvmStatic
        fun show(activity: Activity, title: String, content: String, listener: ButtonListener): PermissionDialog {
            val dialog = PermissionDialog(activity, title, content, listener)
            dialog.show()
            return dialog
        }
    }
}
