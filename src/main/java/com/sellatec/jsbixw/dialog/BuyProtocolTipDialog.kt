/*
 * A purchase confirmation dialog three quarters of the screen wide that cannot be cancelled. It
 * shows an agreement line whose bracketed title is tappable and opens PrivacyActivity with
 * argument 2. The open-VIP text tells the optional listener to buy and then dismisses. The cancel
 * text only dismisses, without calling the listener. showDialog builds and shows it in one call.
 */
package com.sellatec.jsbixw.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.Point
import android.os.Bundle
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.sellatec.jsbixw.R
import com.sellatec.jsbixw.activity.PrivacyActivity
import com.sample.app.util.SpanUtils

class BuyProtocolTipDialog(context: Context,private var mListener: TipListener?): Dialog(context, R.style.dialog_style) {

    interface TipListener {
        fun doBuy()

    }

    private fun initEvent(){
        setProtocolStyle()
        findViewById<TextView>(R.id.tvCancel).setOnClickListener {
            // Closes without notifying the listener, so cancelling needs no callback.
            this.dismiss()
        }

        findViewById<TextView>(R.id.tvOpenVip).setOnClickListener {
            mListener?.doBuy()
            dismiss()
        }

    }

    private fun setProtocolStyle(){
        val spanUtils=SpanUtils()
        spanUtils.append("我已阅读并同意")
        spanUtils.append("《购买协议》")
        // The color and click span are set right after the bracketed title is appended, so the
        // leading text stays plain.
        spanUtils.setForegroundColor(ContextCompat.getColor(context, R.color.primary_color))
        spanUtils.setClickSpan(object : ClickableSpan(){
            override fun onClick(widget: View) {
                PrivacyActivity.start(context,2)
            }

            // Replaces the default link drawing, keeping the primary color and adding an
            // underline.
            override fun updateDrawState(ds: TextPaint) {
                ds.color=ContextCompat.getColor(context, R.color.primary_color)
                ds.isUnderlineText=true
            }

        })


        // create() builds the styled text from the appended pieces.
        findViewById<TextView>(R.id.tvContent).text=spanUtils.create()
        //tvContent is TextView
        findViewById<TextView>(R.id.tvContent).movementMethod= LinkMovementMethod.getInstance()
        // A transparent highlight hides the tint that would otherwise flash on the link when it is
        // tapped.
        findViewById<TextView>(R.id.tvContent).highlightColor= Color.TRANSPARENT
    }


    private fun setWidth(){
        val mWindowManager = window?.windowManager
        val mDisplay = mWindowManager?.defaultDisplay
        val lp = window?.attributes
        val size=Point()
        mDisplay?.getSize(size)
        // Example: a 720 px wide display gives a 540 px dialog.
        lp?.width = (size.x*0.75).toInt()
        window?.attributes = lp
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_buy_protocol)
        setWidth()
        // With both flags off, neither an outside touch nor Back closes it, so the user must
        // choose one of the two texts.
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        initEvent()
    }

    companion object{
        fun showDialog(context: Context,listener: TipListener?){
            BuyProtocolTipDialog(context,listener).show()
        }
    }
}
