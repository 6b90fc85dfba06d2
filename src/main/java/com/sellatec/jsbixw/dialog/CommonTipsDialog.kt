/*
 * Shows a two-button confirmation dialog whose title, message, button labels, text colors and
 * button backgrounds all come from constructor arguments with defaults. The companion's showDialog
 * builds and shows one in a single call. On creation the layout is set, the window is sized to
 * three quarters of the display width, cancelling is turned off and the views are filled. Each
 * button click first reports to the optional listener and then dismisses the dialog.
 */
package com.sellatec.jsbixw.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Point
import android.os.Bundle
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import com.sellatec.jsbixw.R
import kotlinx.android.synthetic.main.dialog_common_tips.*
import org.jetbrains.anko.backgroundResource
import org.jetbrains.anko.textColor

/**
 * 提示对话框
 * */
class CommonTipsDialog(
    context: Context,
    private val title: String = "提示",
    private val content: String,
    private val leftText: String = "取消",
    @ColorRes
    private val leftTextColor: Int = R.color.black,
    @DrawableRes
    private val leftBtnBgColor: Int = R.drawable.dialog_left_btn_bg,
    private val rightText: String = "确认",
    @ColorRes
    private val rightTextColor: Int = R.color.black,
    @DrawableRes
    private val rightBtnBgColor: Int = R.drawable.dialog_right_btn_bg,
    private val mListener: TipListener?
) : Dialog(context, R.style.MyDialog) {
    companion object {
        /**
         * Passes every argument to the constructor by position; since listener has no default and
         * sits before rightBtnBgColor here, a caller wanting a custom right background must pass
         * it by name.
         */
        fun showDialog(
            context: Context,
            title: String = "提示",
            content: String,
            leftText: String = "取消",
            @ColorRes
            leftTextColor: Int = R.color.black,
            @DrawableRes
            leftBtnBgColor: Int = R.drawable.dialog_left_btn_bg,
            rightText: String = "确认",
            @ColorRes
            rightTextColor: Int = R.color.black,
            listener: TipListener?,
            @DrawableRes
            rightBtnBgColor: Int = R.drawable.dialog_right_btn_bg
        ) {
            val dialog = CommonTipsDialog(
                context, title, content,
                leftText, leftTextColor, leftBtnBgColor,
                rightText, rightTextColor, rightBtnBgColor,
                listener
            )
            dialog.show()
        }
    }

    /**
     * 设置对话框宽
     * */
    private fun setWidth() {
        // Each window access is null-safe, so with no window the width is simply left unchanged.
        val dm = window?.windowManager?.defaultDisplay
        val p = window?.attributes
        val point = Point()
        dm?.getSize(point)
        // Example: a display 1080 px wide gives (1080 * 0.75).toInt() = 810 px.
        p?.width = (point.x * (0.75)).toInt()
        window?.attributes = p
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_common_tips)
        setWidth()
        setCanceledOnTouchOutside(false)
        // With both cancel paths off, nothing inside this class closes the dialog except the two
        // button clicks.
        setCancelable(false)
        initViewAndData()
    }

    /**
     * 初始化控件及数据
     * */
    private fun initViewAndData() {
        tvTitle.text = title
        tvContent.text = content
        tvLeftBtn.text = leftText
        // The color arguments are resource ids, so they are resolved to color values here before
        // being applied.
        tvLeftBtn.textColor = ContextCompat.getColor(context, leftTextColor)
        tvLeftBtn.backgroundResource = leftBtnBgColor
        tvRightBtn.text = rightText
        tvRightBtn.textColor = ContextCompat.getColor(context, rightTextColor)
        tvRightBtn.backgroundResource = rightBtnBgColor
        tvLeftBtn.setOnClickListener {
            // With a null listener the click still dismisses; a listener runs before dismiss,
            // while the dialog is still showing.
            mListener?.doLeftEvent(this@CommonTipsDialog)
            dismiss()
        }
        tvRightBtn.setOnClickListener {
            mListener?.doRightEvent(this@CommonTipsDialog)
            dismiss()
        }
    }

    /**
     * 确认点击监听事件
     * */
    interface TipListener {
        /**
         * 左边按钮点击事件
         * @param dialog 当前对话框
         * */
        fun doLeftEvent(dialog: CommonTipsDialog) {

        }

        /**
         * 右边按钮点击事件
         * @param dialog 当前对话框
         * */
        fun doRightEvent(dialog: CommonTipsDialog)

    }
}
