/*
 * Drives the VIP membership purchase screen on top of CouponPayActivity, which holds the shared
 * state used here: selectedGoods, selectedPrice, vipGoodsList, activityConfig, currentCoupon2 and
 * isUseCoupon. setupViews wires the top bar, the horizontal package list, the benefit list, the
 * two payment radio buttons and the agreement text. The requestVipConfigByCode override receives a
 * type code: 10001 drives the activity countdown and banner images, and 10002 fills and preselects
 * the package list. onCouponChanged and showOriginalPrice keep the coupon row, total price and
 * original-price line in step with the current coupon. Purchases go from vipBtnClick to doPay to
 * startPay, gated by the isSelected flag of the buyNow agreement text. Two countdown views run
 * side by side, downTimeView for the activity and downTimeViewTip for the coupon, and both are
 * cancelled in onDestroy.
 */
package com.sellatec.jsbixw.loginAndVip.ui

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.BitmapDrawable
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.sellatec.jsbixw.R
import com.sellatec.jsbixw.activity.PrivacyActivity
import com.sellatec.app.ad.AdConfig
import com.sellatec.jsbixw.adapter.IconAdapter
import com.sellatec.jsbixw.adapter.VipGoodsListAdapter
import com.sellatec.jsbixw.dialog.BuyExitCouponTipsDialog
import com.sellatec.jsbixw.dialog.BuyExitTipsDialog
import com.sellatec.jsbixw.dialog.BuyProtocolTipDialog
import com.sellatec.jsbixw.loginAndVip.model.CouponModel
import com.sellatec.jsbixw.loginAndVip.model.VipGoodsModel
import com.sellatec.jsbixw.util.UserManager
import com.sample.app.util.ClickUtils.ClickThrottle
import com.sample.app.util.SpanUtils
import com.sellatec.jsbixw.view.countdowntime.BaseCountDownTimerView
import com.sellatec.jsbixw.view.countdowntime.CountDownTimerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.chad.library.adapter.base.BaseQuickAdapter
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import org.jetbrains.anko.startActivity

/**
 * 会员中心页面，展示会员商品、倒计时、折扣信息与支付入口。
 */
class VipCenterActivity : CouponPayActivity() {

    /**
     * Assigned in initConfigList during setupViews; the 10002 branch of requestVipConfigByCode
     * uses it, so that branch must not run before setupViews.
     */
    private lateinit var vipConfigAdapter: VipGoodsListAdapter
    private lateinit var vipContentAdapter: IconAdapter

    /**
     * Entry point that checks the login state before opening this screen.
     */
    companion object {
        /**
         * 已登录时打开会员中心，否则跳转登录页。
         */
        @JvmStatic
        fun startActivity(context: Context) {
            if (UserManager.getInstance().isLogin()) {
                context.startActivity<VipCenterActivity>()
            } else {
                // When not logged in, the user goes to the password login screen instead, with the
                // flag passed as true.
                LoginPasswordActivity.start(context, true)
            }
        }
    }

    override fun getLayoutResId(): Int
        = R.layout.activity_memberhip

    override fun getPageType(): Int = BasePayActivity.PageTypeEnum.PAGE_TYPE_VIP.type

    /**
     * The same top bar is used as the anchor for every info and error tip on this screen.
     */
    override fun getPayAnchorView(): View = findViewById<QMUITopBarLayout>(R.id.topBar)

    override fun setupViews() {
        // The base setup runs first, and the views and adapters below are built after it.
        super.setupViews()
        findViewById<QMUITopBarLayout>(R.id.topBar)
            .setTitle("会员中心")
            .setTextColor(Color.BLACK)
        findViewById<QMUITopBarLayout>(R.id.topBar)
            .addLeftBackImageButton().setOnClickListener {
                // The back button opens the exit dialog flow instead of closing the screen
                // directly.
                showExitDialog()
            }
        findViewById<QMUITopBarLayout>(R.id.topBar).setBottomDividerAlpha(0)
        initConfigList()
        initContentList()
        val wxPay = findViewById<RadioButton>(R.id.rbWechat)
        val aliPay = findViewById<RadioButton>(R.id.rbAlipay)
        // Both buttons go to the base class; doPay later reads their checked state by id to choose
        // between WeChat and Alipay.
        bindRadioPayOptions(wxPay, aliPay)
        initAgreementText()
    }

    @SuppressLint("SetTextI18n")
    override fun requestVipConfigByCode(type: Int) {
        if (type == 10001) {
            // A countdown of zero or less hides the countdown area, banner and time tip and skips
            // all banner loading.
            if (activityConfig.downTimeMills <= 0) {
                setCountDownVisible()
                return
            }
            setCountDownVisible(true)
            // Mode 1 of the base helper turns the activity countdown value into the timer
            // duration; the coupon timer uses mode 2 with a start time.
            val activeEndTime = getRemainderTime(activityConfig.downTimeMills, 1)
            // With no current coupon this is 0, so startCouponCountDown does nothing and the
            // coupon timer is left as it is.
            val couponEndTime = currentCoupon2?.downTimeMills ?: 0L
            startCountDown(activeEndTime, findViewById<CountDownTimerView>(R.id.downTimeView))
            startCouponCountDown(couponEndTime, findViewById<CountDownTimerView>(R.id.downTimeViewTip))
            Glide.with(this).load(activityConfig.saleBanner)
                .placeholder(R.drawable.day_top_bg1)
                .error(R.drawable.day_top_bg1)
                .into(findViewById<ImageView>(R.id.ivVipBanner))
            Glide.with(this).load(activityConfig.backgroundUrl)
                .placeholder(R.drawable.day_center_view_top_bg2)
                .error(R.drawable.day_center_view_top_bg2)
                .into(findViewById<ImageView>(R.id.ivTopBackground))
            // Loaded as a Bitmap into a custom target because the image becomes the background
            // drawable of a LinearLayout, not the content of an ImageView.
            Glide.with(mContext)
                .asBitmap()
                .error(R.drawable.day_time_bg_2)
                .load(activityConfig.imageUrl)
                .into(object : SimpleTarget<Bitmap>() {
                    override fun onResourceReady(
                        resource: Bitmap,
                        transition: Transition<in Bitmap>?
                    ) {
                        val d = BitmapDrawable(resources, resource)
                        findViewById<LinearLayout>(R.id.viewCountDown).background = d
                    }
                })
            findViewById<TextView>(R.id.tvActivityTitle).text = activityConfig.activeName + "："
            showOriginalPrice(selectedGoods?.productOriginalPrice ?: "")
        } else if (type == 10002) {
            // Each package flagged with isSelect == 1 is passed to setSelectedPosition in list
            // order.
            vipConfigAdapter.setList(vipGoodsList)
            vipGoodsList.forEachIndexed { index, vipGoodsModel ->
                if (vipGoodsModel.getIsSelect() == 1) {
                    vipConfigAdapter.setSelectedPosition(index)
                }
            }
            showOriginalPrice(selectedGoods?.productOriginalPrice ?: "")
        }
    }

    /**
     * Only an activity-config failure changes the UI, by hiding the countdown area; failures for
     * other types are ignored.
     */
    override fun onRequestConfigFail(type: Int) {
        if (type == 10001) {
            setCountDownVisible()
        }
    }

    override fun onDestroy() {
        // Both timers are cancelled before super.onDestroy so their finish listeners, which reload
        // the activity or expire the coupon, cannot fire on a destroyed screen.
        findViewById<BaseCountDownTimerView>(R.id.downTimeView)?.cancelDownTimer()
        findViewById<BaseCountDownTimerView>(R.id.downTimeViewTip)?.cancelDownTimer()
        super.onDestroy()
    }

    override fun showExitDialog() {
        // Non-VIP users get a retention dialog: the coupon version if the activity has coupons,
        // otherwise the plain version. VIP users go straight to the base exit behaviour.
        if (!UserManager.getInstance().isVip()) {
            val couponList = getActivityModel().couponList
            if (couponList != null && couponList.isNotEmpty()) {
                BuyExitCouponTipsDialog.showDialog(
                    mContext,
                    getActivityModel(),
                    findViewById<CountDownTimerView>(R.id.downTimeView).currentMills,
                    object : BuyExitCouponTipsDialog.VipTipListener {
                        override fun doBuy() {
                            showInfoTip(findViewById<QMUITopBarLayout>(R.id.topBar), "优惠券已领取")
                            activateCoupon()
                        }

                        override fun doClose() {
                            // Closing either retention dialog falls back to the base class exit
                            // handling, not to this override, so the dialog is not shown again.
                            super@VipCenterActivity.showExitDialog()
                        }
                    })
                return
            }
            BuyExitTipsDialog.showVipDialog(
                mContext,
                object : BuyExitTipsDialog.VipTipListener {
                    override fun doBuy() {
                        // This calls the listener interface's own default doBuy, not a method of
                        // the activity.
                        super.doBuy()
                    }

                    override fun doClose() {
                        super@VipCenterActivity.showExitDialog()
                    }
                })
            return
        }
        super.showExitDialog()
    }

    @SuppressLint("SetTextI18n")
    override fun onCouponChanged(coupon: CouponModel?) {
        // Three states: no coupon; a coupon whose start time is zero or less, which can be
        // claimed; and a started coupon. The tag on tvCouponDesc records whether tapping
        // viewCoupon may claim it: 0 allows a claim and 1 blocks it.
        if (coupon == null) {
            findViewById<ConstraintLayout>(R.id.viewCoupon).visibility = View.GONE
            findViewById<TextView>(R.id.tvCouponDesc).text = "${selectedGoods?.accName}暂无优惠券"
            findViewById<TextView>(R.id.tvCouponDesc).tag = 1
            resetCountDown()
        } else if (coupon.couponStartTime <= 0L) {
            findViewById<ConstraintLayout>(R.id.viewCoupon).visibility = View.VISIBLE
            // On Huawei builds an unclaimed coupon is shown as no coupon and tagged 1, so tapping
            // the row does nothing.
            if (AdConfig.isHuawei()) {
                findViewById<TextView>(R.id.tvCouponDesc).text =
                    "${selectedGoods?.accName}暂无优惠券"
                findViewById<TextView>(R.id.tvCouponDesc).tag = 1
            } else {
                findViewById<TextView>(R.id.tvCouponDesc).text = "点击领取优惠劵，最高享0元购"
                findViewById<TextView>(R.id.tvCouponDesc).tag = 0
            }
            resetCountDown()
        } else {
            findViewById<ConstraintLayout>(R.id.viewCoupon).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tvCouponDesc).text =
                "${coupon.vipValueByValue}优惠券立减${coupon.price}"
            findViewById<TextView>(R.id.tvCouponDesc).tag = 1
            // A started coupon shows the discounted total, for example the coupon price taken off
            // selectedPrice by applyCouponPrice, and starts the coupon timer.
            findViewById<TextView>(R.id.tvTotalPrice).text =
                applyCouponPrice(selectedPrice ?: "").buildPriceSpan()
            findViewById<LinearLayout>(R.id.viewTimeTip).visibility = View.VISIBLE
            val downTime = currentCoupon2?.downTimeMills ?: 0L
            startCouponCountDown(downTime, findViewById<CountDownTimerView>(R.id.downTimeViewTip))
            // retContent replaces the default remaining-time caption only when a package is
            // selected and the text is not empty.
            if (selectedGoods == null || TextUtils.isEmpty(coupon.retContent)) {
                findViewById<TextView>(R.id.tvCouponTimeTip).text = "距离优惠结束仅剩"
            } else {
                findViewById<TextView>(R.id.tvCouponTimeTip).text = coupon.retContent
            }
        }
        // Runs in all three states so the original-price line matches the coupon state just
        // applied.
        showOriginalPrice(selectedGoods?.productOriginalPrice ?: "")
    }

    @SuppressLint("SetTextI18n")
    fun vipBtnClick(view: View) {
        // The clicked view is matched by comparing it with each target view found by id.
        if (view == findViewById<TextView>(R.id.openVip)) {
            doPay(selectedPrice)
        } else if (view == findViewById<ImageView>(R.id.ivVipBanner)) {
            // The banner starts a payment only for activity type 3, and it always buys the first
            // package in the list at that package's own price.
            if (activityConfig.activeType != 3) {
                return
            }
            if (vipGoodsList.isEmpty() || vipGoodsList.size <= 0) {
                showErrorTip(findViewById<com.qmuiteam.qmui.widget.QMUITopBarLayout>(R.id.topBar), "会员数据加载失败")
                return
            }
            doPay(vipGoodsList[0].productPrice, vipGoodsList[0])
        } else if (view == findViewById<TextView>(R.id.buyNow)) {
            // Opens the purchase agreement page with page code 2, the same call used by the
            // agreement link span.
            PrivacyActivity.start(this, 2)
        } else if (view == findViewById<ConstraintLayout>(R.id.viewCoupon)) {
            if (ClickThrottle.isRapidClick()) return
            // Tag 1 means there is no coupon to claim. Tag 0 or no tag lets the claim go ahead.
            if (findViewById<TextView>(R.id.tvCouponDesc).tag == 1) {
                return
            }
            showInfoTip(
                findViewById<com.qmuiteam.qmui.widget.QMUITopBarLayout>(R.id.topBar),
                "优惠券已领取"
            )
            activateCoupon()
        }
    }

    /**
     * 校验会员状态、支付方式与价格后发起支付，未勾选协议时先弹协议确认框。
     */
    private fun doPay(price: String?, vip: VipGoodsModel? = selectedGoods) {
        // The checks run in order: rapid-click throttle, then permanent VIP (vip type "0"), then a
        // chosen payment method, then a non-empty price. The first check that fails stops the
        // payment.
        if (ClickThrottle.isRapidClick()) return
        if (UserManager.getInstance().isVip() && UserManager.getInstance().getVipType() == "0") {
            showErrorTip(
                findViewById<com.qmuiteam.qmui.widget.QMUITopBarLayout>(R.id.topBar),
                "您已经是永久会员了"
            )
            return
        }
        if (!findViewById<RadioButton>(R.id.rbAlipay).isChecked
            && !findViewById<RadioButton>(R.id.rbWechat).isChecked
        ) {
            showErrorTip(findViewById<QMUITopBarLayout>(R.id.topBar), "请选择支付方式")
            return
        }
        if (price.isNullOrEmpty()) {
            showToast("会员数据加载失败")
            return
        }
        // The agreement counts as accepted when the buyNow text is selected. If it is not, the
        // confirm dialog selects it before paying, so later payments skip the dialog.
        if (findViewById<TextView>(R.id.buyNow).isSelected) {
            // true is passed when WeChat is checked; otherwise Alipay is the checked option,
            // because the previous check ruled out neither being checked.
            startPay(findViewById<RadioButton>(R.id.rbWechat).isChecked, vip)
        } else {
            BuyProtocolTipDialog.showDialog(
                mContext, object : BuyProtocolTipDialog.TipListener {
                    override fun doBuy() {
                        findViewById<TextView>(R.id.buyNow).isSelected = true
                        startPay(
                            findViewById<RadioButton>(R.id.rbWechat).isChecked,
                            vip
                        )
                    }
                }
            )
        }
    }

    /**
     * 初始化会员套餐列表，点击后更新当前套餐与价格展示。
     */
    private fun initConfigList() {
        vipConfigAdapter = VipGoodsListAdapter()
        val linearLayoutManager = LinearLayoutManager(this)
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL)
        findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rvVipConfig).layoutManager =
            linearLayoutManager
        findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rvVipConfig).adapter =
            vipConfigAdapter
        // Selecting a package shows its undiscounted productPrice as the total, even if a coupon
        // was applied before. onVipDataReady then lets the base class react to the new selection.
        vipConfigAdapter.setOnItemClickListener { _: BaseQuickAdapter<*, *>, _: View, position: Int ->
            vipConfigAdapter.setSelectedPosition(position)
            setSelectedGoods(vipConfigAdapter.getItem(position) as VipGoodsModel)
            findViewById<TextView>(R.id.tvTotalPrice).text =
                (selectedGoods?.productPrice ?: "").buildPriceSpan()
            showOriginalPrice(selectedGoods?.productOriginalPrice ?: "")
            onVipDataReady()
        }
    }

    /**
     * 初始化会员权益列表以展示静态内容。
     */
    private fun initContentList() {
        vipContentAdapter = IconAdapter()
        val linearLayoutManager = LinearLayoutManager(this)
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL)
        findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rvVipContent).layoutManager =
            linearLayoutManager
        // The benefit strip holds a single static drawable.
        val list = arrayListOf(
            R.drawable.day_choose_view,
        )
        findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rvVipContent).adapter =
            vipContentAdapter
        vipContentAdapter.setList(list)
    }

    /**
     * 控制倒计时区域显隐，不展示时一并隐藏优惠提示。
     */
    private fun setCountDownVisible(visible: Boolean = false) {
        // Called with no argument it hides the section. Hiding also hides the coupon time tip, but
        // showing leaves that tip as it was.
        findViewById<LinearLayout>(R.id.viewCountDown).visibility =
            if (visible) View.VISIBLE else View.GONE
        findViewById<ImageView>(R.id.ivVipBanner).visibility =
            if (visible) View.VISIBLE else View.GONE
        if (!visible) {
            findViewById<LinearLayout>(R.id.viewTimeTip).visibility = View.GONE
        }
    }

    /**
     * 重置倒计时与优惠信息，使界面回到原始价格。
     */
    private fun resetCountDown() {
        // Restores the undiscounted selectedPrice, hides the coupon time tip and stops the coupon
        // timer; used whenever no started coupon applies.
        findViewById<TextView>(R.id.tvTotalPrice).text =
            selectedPrice.toString().buildPriceSpan()
        findViewById<LinearLayout>(R.id.viewTimeTip).visibility = View.GONE
        findViewById<CountDownTimerView>(R.id.downTimeViewTip).cancelDownTimer()
    }

    /**
     * 计算并展示原价展示文案，若使用优惠券显示优惠详情。
     */
    @SuppressLint("SetTextI18n")
    private fun showOriginalPrice(price: String?) {
        // Without an active coupon in use, a non-empty price shows as a struck-through line such
        // as "原价¥198", and an empty price hides the line. With a coupon it shows "优惠券：" followed
        // by retContent, in the stronger text colour.
        if (null == currentCoupon2 || !isUseCoupon) {
            if (!TextUtils.isEmpty(price)) {
                findViewById<TextView>(R.id.tvOriginPrice).text =
                    "原价¥${price}"
                findViewById<TextView>(R.id.tvOriginPrice).setTextColor(
                    ContextCompat.getColor(mContext, R.color.night_text_color_80)
                )
                // A bitwise OR adds the strikethrough flag and keeps the other paint flags.
                findViewById<TextView>(R.id.tvOriginPrice).paintFlags =
                    findViewById<TextView>(R.id.tvOriginPrice).paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                findViewById<TextView>(R.id.tvOriginPrice).visibility = View.VISIBLE
            } else {
                findViewById<TextView>(R.id.tvOriginPrice).visibility = View.GONE
            }
        } else {
            findViewById<TextView>(R.id.tvOriginPrice).text =
                "优惠券：${currentCoupon2?.retContent}"
            findViewById<TextView>(R.id.tvOriginPrice).setTextColor(
                ContextCompat.getColor(
                    mContext,
                    R.color.night_text_color
                )
            )
            // The strikethrough has to be cleared explicitly because the same TextView switches
            // between the two modes.
            findViewById<TextView>(R.id.tvOriginPrice).paintFlags =
                findViewById<TextView>(R.id.tvOriginPrice).paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
            findViewById<TextView>(R.id.tvOriginPrice).visibility = View.VISIBLE
        }
    }

    /**
     * 初始化购买协议文案：前半段切换同意状态，协议名称打开协议页面。
     */
    private fun initAgreementText() {
        // The agreement text shares the buyNow TextView. Its isSelected flag is the acceptance
        // state that doPay checks.
        val builder = SpanUtils()
        builder.append("我已阅读并同意")
        builder.setClickSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                // Tapping the leading phrase toggles acceptance on and off.
                findViewById<TextView>(R.id.buyNow).isSelected =
                    !findViewById<TextView>(R.id.buyNow).isSelected
            }

            override fun updateDrawState(ds: TextPaint) {
                // Neither span calls the parent updateDrawState, so the default link colour is
                // never applied; each span sets its own colour.
                ds.setColor(ContextCompat.getColor(mContext, R.color.night_text_color_80))
            }
        })
        builder.append("《购买协议》")
        // This colour applies to the "《购买协议》" segment just appended.
        builder.setForegroundColor(ContextCompat.getColor(mContext, R.color.night_text_color_90))
        builder.setClickSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                PrivacyActivity.start(mContext, 2)
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.setColor(ContextCompat.getColor(mContext, R.color.night_text_color_90))
                ds.isUnderlineText = false // 去除下划线
            }
        })
        findViewById<TextView>(R.id.buyNow).text = builder.create()
        findViewById<TextView>(R.id.buyNow).movementMethod =
            LinkMovementMethod.getInstance() // 必须要加，否则无法响应点击事件
        findViewById<TextView>(R.id.buyNow).highlightColor = Color.TRANSPARENT // 设置点击后的颜色为透明，否则会一直出现高亮
    }

    /**
     * 设置主倒计时，倒计时结束后刷新优惠与活动状态。
     */
    private fun startCountDown(activeEndTime: Long, countDownTimerView: CountDownTimerView) {
        // Always cancels downTimeView by id, whatever view is passed. The only caller passes that
        // same view, so a restart never leaves two timers running.
        findViewById<CountDownTimerView>(R.id.downTimeView).cancelDownTimer()
        countDownTimerView.setDownTime(activeEndTime)
        // When the activity countdown ends, the coupon start times are reset before the activity
        // is reloaded.
        countDownTimerView.setDownTimerListener {
            resetCouponStartTimes()
            reloadActivity()
        }
        countDownTimerView.startDownTimer()
    }

    /**
     * 启动优惠券倒计时并在结束后刷新当前优惠信息。
     */
    private fun startCouponCountDown(activeEndTime: Long, countDownTimerView: CountDownTimerView) {
        // The timer starts only for a positive end time, coupons in use and a started coupon.
        // Otherwise the call does nothing.
        if (activeEndTime > 0 && isUseCoupon && (currentCoupon2?.couponStartTime ?: 0L) > 0L) {
            findViewById<CountDownTimerView>(R.id.downTimeViewTip).cancelDownTimer()
            // The parameter only decides whether to start. The duration always comes from
            // currentCoupon2, using its end and start times in mode 2 of getRemainderTime.
            val endTime = currentCoupon2?.downTimeMills ?: 0L
            val startTime = currentCoupon2?.couponStartTime ?: 0L
            countDownTimerView.setDownTime(
                getRemainderTime(
                    endTime,
                    2, startTime
                )
            )
            countDownTimerView.setDownTimerListener {
                onCouponExpired()
            }
            countDownTimerView.startDownTimer()
        }
    }
}
