/*
 * A dialog three quarters of the screen wide that offers a buy image and a close text. Each tap
 * reports to the optional listener and then dismisses the dialog. It cannot be cancelled, so those
 * two taps are the only ways out. showVipDialog builds and shows it in one call.
 */
package com.sellatec.jsbixw.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Point
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import com.sellatec.jsbixw.R

class BuyExitTipsDialog(context: Context,private var mListener: VipTipListener?) : Dialog(context, R.style.dialog_style) {

    interface VipTipListener{
        /**
         * Has an empty default, so implementers must only supply doClose.
         */
        fun doBuy(){}
        fun doClose()
    }

    private fun initEvent(){
        findViewById<ImageView>(R.id.ivBuy).setOnClickListener {
            mListener?.doBuy()
            dismiss()

        }
        findViewById<TextView>(R.id.tvClose).setOnClickListener {
            mListener?.doClose()
            dismiss()
        }
    }

    private fun setWidth(){
        val mWindowManager = window?.windowManager
        val mDisplay = mWindowManager?.defaultDisplay
        val lp = window?.attributes
        val size=Point()
        mDisplay?.getSize(size)
        // Example: a 1080 px wide display gives an 810 px dialog.
        lp?.width = (size.x*0.75).toInt()
        window?.attributes = lp
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.buy_exit_tip)
        setWidth()
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        // Runs after setContentView, because the views it looks up only exist once the layout is
        // set.
        initEvent()
    }

    companion object{
        fun showVipDialog(context: Context,listener: VipTipListener?){
            BuyExitTipsDialog(context,listener).show()
        }
    }
}
