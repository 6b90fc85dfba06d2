/*
 * Shows a one-button notice whose message, button label and button background come from the
 * caller. Cancelling is turned off, and the button never closes the dialog itself.
 */
package com.sellatec.jsbixw.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import androidx.annotation.DrawableRes
import com.sellatec.jsbixw.R
import com.sellatec.jsbixw.util.click.setSingleClickListener
import kotlinx.android.synthetic.main.dialog_vip_tip.*

/**
 * vip过期提示框
 * */
class VipExpireDialog(
    context: Context,
    @DrawableRes
    private val positiveBg: Int = R.drawable.bg_dialog_positive,
    private var tipContent: String = "",
    private var buttonText: String = "",
    private val event: (Int, dialog: Dialog) -> Unit
    ) : Dialog(context, R.style.MyDialog) {
  override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.setContentView(R.layout.dialog_vip_tip)
        this.setCancelable(false)
        this.setCanceledOnTouchOutside(false)
        tvMsg.text = tipContent
        tvPositive.text = buttonText
        tvPositive.setBackgroundResource(positiveBg)
        tvPositive.setSingleClickListener({
            // The click reports code 1 together with this dialog, so it is up to the caller's
            // event to dismiss it.
            event(1, this@VipExpireDialog)
        })
    }
}
