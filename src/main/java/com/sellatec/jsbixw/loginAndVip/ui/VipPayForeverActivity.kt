/*
 * Runs a full-window pay page for one VIP product. setupViews stretches the window, wires the
 * close button, the payment options and the agreement text, and sets up the goods list. When the
 * base class asks for code 10002, either the selected goods or the goods whose productKey is "0"
 * fill the adapter and the discount line. Taps routed to vipBtnClick switch the payment icons or
 * call buyVip, which checks VIP status, the payment choice, the price and the agreement before
 * startPay. Views are looked up through a cache keyed by id, and the transition animations are set
 * in onCreate and finish.
 */
package com.sellatec.jsbixw.loginAndVip.ui

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.text.TextPaint
import android.text.TextUtils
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
import com.sellatec.jsbixw.adapter.VipGoodsAdapter2
import com.sellatec.jsbixw.dialog.BuyExitTipsDialog
import com.sellatec.jsbixw.dialog.BuyProtocolTipDialog
import com.sellatec.jsbixw.util.UserManager
import com.sellatec.jsbixw.loginAndVip.model.VipGoodsModel
import com.sample.app.util.ClickUtils.ClickThrottle
import com.sample.app.util.PriceUtils
import com.sample.app.util.SpanUtils
import com.sample.app.view.MaxLimitRecyclerView

@SuppressLint("SetTextI18n")
class VipPayForeverActivity : BasePayActivity() {
    /**
     * Filled by getView so later lookups of the same id skip findViewById; ids that are not found
     * are not stored and are searched again.
     */
    var viewCache: MutableMap<Int, View> = mutableMapOf()
    private lateinit var mVipConfigAdapter: VipGoodsAdapter2

    private fun buyVip(price: String?, vipGoods: VipGoodsModel?) {
        // Returns early when ClickThrottle.isRapidClick() reports true.
        if (ClickThrottle.isRapidClick()) return
        val user = UserManager.getInstance()
        // A VIP user whose vip type is "0", the same key this page selects when nothing is chosen,
        // gets a tip and no payment starts.
        if (user.isVip() && user.getVipType() == "0") {
            showSuccessTip("您已经是永久会员了")
            return
        }
        // The selected state of the two payment icons is the payment choice, and one of them must
        // be on.
        if (!(getView<ImageView>(R.id.ivAlipay)!!.isSelected || getView<ImageView>(R.id.ivWechat)!!
                .isSelected)
        ) {
            showSuccessTip("请选择支付方式")
            return
        }
        if (price.isNullOrEmpty()) {
            showErrorTip("会员数据加载失败")
            return
        }

        // buyNow's selected state serves as agreement acceptance; when it is off, the dialog's
        // doBuy marks it on and then continues to payment.
        if (getView<TextView>(R.id.buyNow)?.isSelected == true) {
            // The first argument is true when ivWechat is selected; after the check above, false
            // means ivAlipay is selected.
            startPay(
                getView<ImageView>(R.id.ivWechat)!!.isSelected,
                vipGoods
            )
        } else {
            BuyProtocolTipDialog.showDialog(mContext, object : BuyProtocolTipDialog.TipListener {
                override fun doBuy() {
                    getView<TextView>(R.id.buyNow)?.isSelected = true
                    startPay(
                        getView<ImageView>(R.id.ivWechat)!!.isSelected,
                        vipGoods
                    )
                }
            })
        }

    }

    private fun initVipConfigList() {
        mVipConfigAdapter = VipGoodsAdapter2()
        getView<MaxLimitRecyclerView>(R.id.rvVipConfig)?.layoutManager =
            LinearLayoutManager(this@VipPayForeverActivity)
        // This lookup for rvVipConfig is served from viewCache.
        getView<RecyclerView>(R.id.rvVipConfig)?.adapter = mVipConfigAdapter
    }

    override fun setupViews() {
        val window = window // 获取当前Activity的Window对象
        val params = window.attributes // 获取Window的属性参数
        // 设置新的宽度和高度
        params.width = ViewGroup.LayoutParams.MATCH_PARENT
        params.height = ViewGroup.LayoutParams.MATCH_PARENT
        window.attributes = params // 应用新的属性参数到Window


        getView<ImageView>(R.id.ivClose)?.setOnClickListener {
            onCloseClicked(it)
        }
        // The !! calls throw if the layout lacks any of the two option rows or their icons.
        bindPayOptions(
            getView(R.id.viewWechat)!!,
            getView(R.id.viewAlipay)!!,
            getView(R.id.ivWechat)!!,
            getView(R.id.ivAlipay)!!
        )

        initProtocolText()

        initVipConfigList()
    }

    override fun requestVipConfigByCode(requestVipPriceCode: Int) {
        // Only code 10002 is handled; other codes are ignored here.
        if (requestVipPriceCode == 10002) {
            // This list holds the selected goods, or nothing when none is selected yet.
            val vipGoodsList = ArrayList(listOfNotNull(getSelectedGoods()))
            if (vipGoodsList.isEmpty()) {
                //没有选中的商品时，从商品列表中找出永久会员商品并选中
                val foverGoodsKey = "0"
                // Example: goods with productKeys "1" and "0" leave only the "0" entry selected
                // and listed; if several share "0", each is added and the last one stays selected.
                for (vipGoods in getVipGoodsList()) {
                    if (TextUtils.equals(vipGoods.productKey, foverGoodsKey)) {
                        setSelectedGoods(vipGoods)
                        vipGoodsList.add(vipGoods)
                    }
                }
            }
            // The adapter gets the list built above, which is empty when nothing matched.
            mVipConfigAdapter.setList(vipGoodsList)

            val directDiscount = getSelectedGoods()?.subPrice

            // Example: a subPrice of 10.0 shows the product name, the label and the formatted
            // 10.0; a null, zero or negative subPrice shows the label without an amount.
            if (directDiscount != null && !(directDiscount <= 0.0)) {
                getView<TextView>(R.id.tvVipDesc)?.setText(getSelectedGoods()?.productName + "直降：" + PriceUtils.formatPrice(directDiscount))
            } else {
                getView<TextView>(R.id.tvVipDesc)?.setText(getSelectedGoods()?.productName + "直降")
            }


        }
    }

    private fun onCloseClicked(view: View) {
        showExitDialog()
    }

    private fun initProtocolText() {
        val builder = SpanUtils()
        builder.append("我已阅读并同意")
        // The first span flips buyNow's selected state, which buyVip reads as agreement.
        builder.setClickSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                val tvBuyNow = getView<TextView>(R.id.buyNow)
                tvBuyNow?.isSelected = !tvBuyNow!!.isSelected
            }

            override fun updateDrawState(ds: TextPaint) {
                // 设置文字颜色
                ds.color = ContextCompat.getColor(mContext, R.color.colorTheme)
            }
        })
        builder.append("《购买协议》")
        builder.setForegroundColor(ContextCompat.getColor(mContext, R.color.black))
        // The second span opens PrivacyActivity with 2 and drops the underline.
        builder.setClickSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                PrivacyActivity.start(mContext, 2)
            }

            override fun updateDrawState(ds: TextPaint) {
                // 设置文字颜色
                ds.color = ContextCompat.getColor(mContext, R.color.black)

                // 去除下划线
                ds.isUnderlineText = false
            }
        })

        getView<TextView>(R.id.buyNow)?.text = builder.create()
        // LinkMovementMethod makes the spans respond to taps; the transparent highlight hides the
        // tap flash.
        getView<TextView>(R.id.buyNow)?.movementMethod = LinkMovementMethod.getInstance()
        getView<TextView>(R.id.buyNow)?.highlightColor = Color.TRANSPARENT
    }

    override fun finish() {
        super.finish()
        // The exit animation is set right after finish, matching the entry animation set in
        // onCreate.
        overridePendingTransition(R.anim.slide_none, R.anim.slide_bottom_out)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        overridePendingTransition(R.anim.slide_bottom_in, R.anim.slide_none)
    }

    /**
     * 获取当前页面类型
     */
    override fun getPageType(): Int {
        return BasePayActivity.PageTypeEnum.PAGE_TYPE_DIALOG_VIP.getType()
    }

    override fun showExitDialog() {
        // Non-VIP users first see the exit tip dialog, and only its doClose runs the base exit
        // behaviour.
        if (!UserManager.getInstance().isVip()) {
            BuyExitTipsDialog.showVipDialog(mContext, object : BuyExitTipsDialog.VipTipListener {
                override fun doClose() {
                    super@VipPayForeverActivity.showExitDialog()
                }
            })
        } else {
            super.showExitDialog()
        }
    }

    override fun getPayAnchorView(): View {
        // Throws if the layout has no topBar.
        return getView<ConstraintLayout>(R.id.topBar)!!
    }

    fun vipBtnClick(view: View) {
        // The tapped view is compared with the cached views; taps on any other view do nothing.
        if (view == getView<LinearLayout>(R.id.viewWechat)) {
            getView<ImageView>(R.id.ivWechat)?.isSelected = true
            getView<ImageView>(R.id.ivAlipay)?.isSelected = false
        } else if (view == getView<LinearLayout>(R.id.viewAlipay)) {
            getView<ImageView>(R.id.ivWechat)?.isSelected = false
            getView<ImageView>(R.id.ivAlipay)?.isSelected = true
        } else if (view == getView<TextView>(R.id.openVip)) {
            // Price and goods both come from the current selection; with no selection the price is
            // null and buyVip stops at the load-failure tip.
            buyVip(getSelectedGoods()?.productPrice, getSelectedGoods())
        } else if (view == getView<TextView>(R.id.tvGoVip)) {
            // Opens VipCenterActivity and closes this page, which plays the exit animation.
            VipCenterActivity.startActivity(mContext)
            finish()
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_vip_pay_forever
    }

    fun <T : View> getView(viewId: Int): T? {
        // A cache hit is returned directly; a miss calls findViewById and stores only a non-null
        // result.
        var view = viewCache[viewId]
        if (view == null) {
            view = findViewById<T>(viewId)
            view?.let {
                viewCache[viewId] = it
            }
        }
        return view as? T
    }
}
