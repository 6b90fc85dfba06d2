package com.sellatec.jsbixw.entity

import android.content.Context
import android.webkit.JavascriptInterface
import com.sellatec.jsbixw.dialog.ProgressLoadingDialog
import com.sellatec.jsbixw.loginAndVip.ui.H5PayActivity
import org.jetbrains.anko.runOnUiThread

/**
 * 与JavaScript进行交互
 *
 */
class WebAppInterface(val context: Context) {
    private var progressLoadingDialog: ProgressLoadingDialog? = null

    /**
     * 显示网络加载中弹窗
     * @param tipMessage String
     * @param isCancelable Boolean
     */
    private fun showLoadingDialog(tipMessage: String = "加载中", isCancelable: Boolean = false) {
        // Called from the JavaScript thread, so dialog work is posted to the UI thread.
        context.runOnUiThread {
            // Each call dismisses the previous dialog before replacing the reference, so
            // hideLoadingDialog leaves none on screen.
            progressLoadingDialog?.dismiss()
            progressLoadingDialog = ProgressLoadingDialog(context, tipMessage, isCancelable)
            progressLoadingDialog?.show()
        }
    }

    /**
     * 隐藏网络加载中弹窗
     */
    fun hideLoadingDialog() {
        context.runOnUiThread { progressLoadingDialog?.dismiss() }
    }

    /**
     * 显示支付加载中弹窗
     */
    @JavascriptInterface
    fun showH5Loading() {
        showLoadingDialog()
        H5PayActivity.setLoadingShown(true)
    }
}
