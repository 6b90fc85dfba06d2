/*
 * Shows a loading dialog with a tip message. On creation it sets the layout, asks for the full
 * screen width and applies one cancel flag to both outside touches and the back key.
 */
package com.sellatec.jsbixw.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import com.sellatec.jsbixw.R
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import kotlinx.android.synthetic.main.progress_loading_dialog.*

/**
 * 等待加载对话框
 * @property mContext 上下文
 * @property tipsContent 提示语 默认为：请稍后...
 * @property isCancelable 是否可以取消
 * */
class ProgressLoadingDialog
/**
 *构造一个加载提示的对话框
 */
    (var mContext: Context, private val tipsContent: String = "请稍后...", private val isCancelable: Boolean? = false) :
    Dialog(mContext, R.style.LoadingDialog) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.progress_loading_dialog)

        val dialogWindow = window
        val lp = dialogWindow?.attributes
        // 宽度根据屏幕进行自适应
        lp?.width = QMUIDisplayHelper.getScreenWidth(mContext)
        //  点击其他区域关闭
        setCanceledOnTouchOutside(isCancelable == true)
        // 能否取消
        setCancelable(isCancelable == true)
        tvTipsContent.text = tipsContent
    }
}
