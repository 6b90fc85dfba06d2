/*
 * Shows a retention popup that lists the activity's coupons in a vertical list and runs a
 * countdown started from downTime. The countdown runs while the dialog is up and is cancelled when
 * the dialog is dismissed. Each of the two buttons reports to the optional listener first and then
 * dismisses, so the caller learns which way the user left.
 */
package com.sellatec.jsbixw.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.sellatec.jsbixw.R
import com.sellatec.jsbixw.adapter.CouponAdapter
import com.sellatec.jsbixw.loginAndVip.model.VipActivityModel
import com.sellatec.jsbixw.view.countdowntime.CountDownTimerView

/**
 * 退出挽留弹窗（有优惠券时）：展示活动的优惠券和活动剩余时间，可领取优惠券或离开。
 */
class BuyExitCouponTipsDialog(
    context: Context,
    private val activityModel: VipActivityModel,
    private val downTime: Long,
    private var mListener: VipTipListener?
) : Dialog(context, R.style.dialog_style) {

    /**
     * Called from the button click handlers on the main thread, before the dialog dismisses.
     */
    interface VipTipListener {
        fun doBuy()
        fun doClose()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.buy_exit_coupon_tip)
        // Like BuyExitTipsDialog, it only closes through its two buttons.
        setCanceledOnTouchOutside(false)
        // With both flags off, back presses and outside taps do nothing, so the dialog closes only
        // after doBuy or doClose has been reported.
        setCancelable(false)
        val adapter = CouponAdapter()
        findViewById<RecyclerView>(R.id.rvCoupon).layoutManager = LinearLayoutManager(context)
        findViewById<RecyclerView>(R.id.rvCoupon).adapter = adapter
        adapter.setList(activityModel.couponList)
        val downTimeView = findViewById<CountDownTimerView>(R.id.downTimeView)
        downTimeView.setDownTime(downTime)
        downTimeView.startDownTimer()
        // Both buttons dismiss, so each way out reaches this listener and stops the timer ticking
        // after the dialog is gone.
        setOnDismissListener { downTimeView.cancelDownTimer() }
        findViewById<TextView>(R.id.tvBuy).setOnClickListener {
            mListener?.doBuy()
            dismiss()
        }
        findViewById<TextView>(R.id.tvClose).setOnClickListener {
            mListener?.doClose()
            dismiss()
        }
    }

    companion object {
        /**
         * listener may be null; the buttons then only dismiss the dialog.
         */
        fun showDialog(context: Context, activityModel: VipActivityModel, downTime: Long, listener: VipTipListener?) {
            BuyExitCouponTipsDialog(context, activityModel, downTime, listener).show()
        }
    }
}
