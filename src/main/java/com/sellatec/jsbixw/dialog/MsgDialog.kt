/*
 * Builds a message dialog entirely in its constructor: the layout is set, cancelling is turned
 * off, and the title, message and button labels are filled in at once. Each button dismisses the
 * dialog and then reports through event, with 0 for the negative button and 1 for the positive
 * one. When showNegative is false the negative button is hidden, so only 1 can be reported.
 */
package com.sellatec.jsbixw.dialog

import android.app.Dialog
import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.annotation.DrawableRes
import com.sellatec.jsbixw.R
import com.sellatec.jsbixw.util.click.setSingleClickListener
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView

/**
 * 信息框
 * */
class MsgDialog(
    context: Context,
    msg: String,
    title: String = "提示",
    negative: String = "取消",
    positive: String = "确定",
    showNegative: Boolean = true,
    @DrawableRes
    positiveBg: Int = R.drawable.bg_dialog_positive,
    event: (Int) -> Unit = {
        println(it)
    }
) : Dialog(context, R.style.MyDialog) {
    init {
        this.setContentView(R.layout.dialog_msg)
        this.setCancelable(false)
        this.setCanceledOnTouchOutside(false)
        findViewById<TextView>(R.id.tvTitle).text = title
        findViewById<TextView>(R.id.tvMsg).text = msg
        if (showNegative) {
            findViewById<QMUIAlphaTextView>(R.id.tvNegative).text = negative
            findViewById<QMUIAlphaTextView>(R.id.tvNegative).setSingleClickListener({
                this@MsgDialog.dismiss()
                event(0)
            })
        } else {
            // GONE rather than invisible, so the hidden button takes no space in the layout.
            findViewById<View>(R.id.tvNegative).visibility = View.GONE
        }
        findViewById<QMUIAlphaTextView>(R.id.tvPositive).setBackgroundResource(positiveBg)
        findViewById<QMUIAlphaTextView>(R.id.tvPositive).text = positive
        findViewById<QMUIAlphaTextView>(R.id.tvPositive).setSingleClickListener({
            this@MsgDialog.dismiss()
            event(1)
        })
    }
}
