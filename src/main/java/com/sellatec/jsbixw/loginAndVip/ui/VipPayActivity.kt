/*
 * Presents a full-screen VIP purchase page on top of the payment handling inherited from
 * BasePayActivity. setupViews builds the goods list, the payment-method views and an agreement
 * line. buyNow's selected state serves as the user's consent to the terms. Tapping a goods item
 * moves both the adapter highlight and the base class's selected goods. The open button passes
 * selectedPrice and selectedGoods to doPurchase, which runs its checks and then calls startPay.
 * Goods arrive through requestVipConfigByCode. On close, non-members see a retention dialog before
 * the base exit handling runs.
 */
package com.sellatec.jsbixw.loginAndVip.ui

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.sellatec.jsbixw.R
import com.sellatec.jsbixw.activity.PrivacyActivity
import com.sellatec.jsbixw.adapter.VipGoodsAdapter
import com.sellatec.jsbixw.dialog.BuyExitTipsDialog
import com.sellatec.jsbixw.dialog.BuyProtocolTipDialog
import com.sellatec.jsbixw.util.UserManager
import com.sellatec.jsbixw.loginAndVip.model.VipGoodsModel
import com.sample.app.util.SpanUtils
import com.sample.app.util.ClickUtils.ClickThrottle
import com.chad.library.adapter.base.BaseQuickAdapter
import org.jetbrains.anko.startActivity

class VipPayActivity : BasePayActivity() {

    private lateinit var mVipConfigAdapter: VipGoodsAdapter

    override fun getLayoutResId(): Int {
        return R.layout.activity_vip_pay
    }

    override fun setupViews() {
        // Makes the window fill the full width and height, whatever size the theme gives it.
        val attrs = window.attributes
        attrs.width = ViewGroup.LayoutParams.MATCH_PARENT
        attrs.height = ViewGroup.LayoutParams.MATCH_PARENT
        window.attributes = attrs

        findViewById<ImageView>(R.id.ivClose).setOnClickListener { this.onCloseClick(it) }
        findViewById<TextView>(R.id.tvVipDesc).text = "开通${getString(R.string.app_name)}会员享如下4大权益"
        setupAgreementText()
        initVipConfigList()
        // The base class receives the WeChat and Alipay rows, then their icons, in that order.
        bindPayOptions(
            findViewById(R.id.viewWechat),
            findViewById(R.id.viewAlipay),
            findViewById(R.id.ivWechat),
            findViewById(R.id.ivAlipay)
        )
    }

    private fun initVipConfigList() {
        mVipConfigAdapter = VipGoodsAdapter()
        val layoutManager = LinearLayoutManager(this)
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL)
        findViewById<RecyclerView>(R.id.rvVipConfig).layoutManager = layoutManager
        findViewById<RecyclerView>(R.id.rvVipConfig).adapter = mVipConfigAdapter
        mVipConfigAdapter.setOnItemClickListener(
            { adapter, view, position -> this.onVipConfigClick(adapter, view, position) })
    }

    private fun onVipConfigClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        // Selection lives in two places, the adapter highlight and the base class's selected
        // goods. Both change together here, so the highlighted plan is the one that gets paid for.
        mVipConfigAdapter.setSelectedPosition(position)
        val good = mVipConfigAdapter.getItem(position) as VipGoodsModel
        setSelectedGoods(good)
        setupAgreementText()
    }

    private fun onCloseClick(v: View?) {
        showExitDialog()
    }

    /**
     * Each check shows a tip and returns. They run in this order: a rapid repeat tap, already a
     * member, no payment method selected, then a null or empty price.
     */
    private fun doPurchase(price: String?, goods: VipGoodsModel?) {
        if (ClickThrottle.isRapidClick()) return
        if (UserManager.getInstance().isVip()) {
            showSuccessTip("您已经是会员了")
            return
        }
        if (!findViewById<ImageView>(R.id.ivAlipay).isSelected && !findViewById<ImageView>(R.id.ivWechat).isSelected) {
            showSuccessTip("请选择支付方式")
            return
        }
        if (null == price || price.isEmpty()) {
            showErrorTip("会员数据加载失败")
            return
        }

        // Without consent, the protocol dialog asks first. Confirming it marks buyNow selected, so
        // later taps pay directly. The flag given to startPay is true for WeChat and false for
        // Alipay.
        if (findViewById<TextView>(R.id.buyNow).isSelected)
            startPay(findViewById<ImageView>(R.id.ivWechat).isSelected, goods)
        else BuyProtocolTipDialog.showDialog(mContext, object : BuyProtocolTipDialog.TipListener {
            override fun doBuy() {
                findViewById<TextView>(R.id.buyNow).isSelected = true
                startPay(findViewById<ImageView>(R.id.ivWechat).isSelected, goods)
            }
        })
    }

    override fun requestVipConfigByCode(code: Int) {
        // Only code 10002 fills the list. Every item with isSelect 1 gets highlighted in turn, so
        // if several match, the last one stays highlighted. The base class's selected goods is not
        // changed here.
        if (code == 10002) {
            mVipConfigAdapter.setList(vipGoodsList)
            for ((index, item) in vipGoodsList.withIndex()) {
                if (item.isSelect == 1) {
                    mVipConfigAdapter.setSelectedPosition(index)
                }
            }
        }
    }


    override fun getPageType(): Int {
        return PageTypeEnum.PAGE_TYPE_DIALOG_VIP.type
    }

    override fun showExitDialog() {
        // Members go straight to the base exit handling. For others, the dialog's close action
        // runs the base handling and its buy action runs the listener's default doBuy.
        if (!UserManager.getInstance().isVip()) {
            BuyExitTipsDialog.showVipDialog(mContext, object : BuyExitTipsDialog.VipTipListener {
                override fun doBuy() {
                    super.doBuy()
                }

                override fun doClose() {
                    super@VipPayActivity.showExitDialog()
                }
            })
        } else {
            super.showExitDialog()
        }
    }


    /**
     * This pairs with the enter animation in onCreate. overridePendingTransition takes effect only
     * right after finish or startActivity.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.slide_none, R.anim.slide_bottom_out)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        overridePendingTransition(R.anim.slide_bottom_in, R.anim.slide_none)
    }


    private fun setupAgreementText() {
        val spanUtils = SpanUtils()
        spanUtils.append("我已阅读并同意")
        // This span covers the consent phrase and toggles buyNow's selected state. It is drawn in
        // black so it reads as plain text.
        spanUtils.setClickSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                findViewById<TextView>(R.id.buyNow).isSelected = !findViewById<TextView>(R.id.buyNow).isSelected
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.color = ContextCompat.getColor(mContext, R.color.color_black)
            }
        })
        spanUtils.append("《购买协议》")
        spanUtils.setForegroundColor(ContextCompat.getColor(mContext, R.color.theme_color))
        // The bracketed title opens PrivacyActivity with 2 and is drawn in the theme color without
        // an underline.
        spanUtils.setClickSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                PrivacyActivity.start(mContext, 2)
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.color = ContextCompat.getColor(mContext, R.color.theme_color)
                ds.isUnderlineText = false
            }
        })
        findViewById<TextView>(R.id.buyNow).text = spanUtils.create()
        // LinkMovementMethod is needed for ClickableSpan taps to reach the spans. The transparent
        // highlight removes the tint shown when a span is pressed.
        findViewById<TextView>(R.id.buyNow).movementMethod = LinkMovementMethod.getInstance()
        findViewById<TextView>(R.id.buyNow).setHighlightColor(Color.TRANSPARENT)
    }

    override fun getPayAnchorView(): View {
        return findViewById<ConstraintLayout>(R.id.topBar)
    }


    fun vipBtnClick(v: View) {
        // The two payment methods work as a radio pair: selecting one clears the other.
        if (v == findViewById<LinearLayout>(R.id.viewWechat)) {
            findViewById<ImageView>(R.id.ivWechat).isSelected = true
            findViewById<ImageView>(R.id.ivAlipay).isSelected = false
        }
        else if (v == findViewById<LinearLayout>(R.id.viewAlipay)) {
            findViewById<ImageView>(R.id.ivWechat).isSelected = false
            findViewById<ImageView>(R.id.ivAlipay).isSelected = true
        }
        else if (v == findViewById<TextView>(R.id.openVip)) {
            doPurchase(selectedPrice, selectedGoods)
        }
        else if (v == findViewById<TextView>(R.id.tvGoVip)) {
            VipCenterActivity.startActivity(mContext)
            finish()
        }
    }

    companion object {
        @JvmStatic
        fun launch(context: Context) {
            // Users who are not logged in are sent to the password login page, and this page is
            // not opened.
            if (UserManager.getInstance().isLogin()) {
                context.startActivity<VipPayActivity>()
            } else {
                LoginPasswordActivity.start(context, false)
            }
        }
    }
}
