/*
 * Drives the VIP purchase flow shared by the pay screens. init builds the views and loads the
 * goods for getPageType, picks a default product and calls back the subclass. startPay has the
 * server create an order, remembers its number in orderNo and opens the pay page for a result;
 * when that page closes, the order status is queried, and a paid order reloads the user's VIP
 * state, which is saved with the local password kept. Coupon behaviour comes from overridable
 * hooks that default to no coupon, so the base class alone sends couponId 0 and shows the list
 * price.
 */
package com.sellatec.jsbixw.loginAndVip.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.SPUtils;
import com.rxjava.rxlife.RxLife;
import com.sample.app.util.FuncSwitchUtils;
import com.sample.app.util.VipConfigHolder;
import com.sellatec.jsbixw.base.BaseActivity;
import com.sellatec.jsbixw.entity.SwitchSetData;
import com.sellatec.jsbixw.loginAndVip.model.ApiModel;
import com.sellatec.jsbixw.loginAndVip.model.CouponModel;
import com.sellatec.jsbixw.loginAndVip.model.OrderStatusModel;
import com.sellatec.jsbixw.loginAndVip.model.PayOrderModel;
import com.sellatec.jsbixw.loginAndVip.model.VipConfigModel;
import com.sellatec.jsbixw.loginAndVip.model.VipGoodsModel;
import com.sellatec.jsbixw.util.UserManager;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import rxhttp.wrapper.param.RxHttp;

/**
 * 会员支付页面基类：从服务端加载会员商品，选择商品与支付方式，在服务端创建订单后打开支付页面；
 * 支付结果由服务端给出。
 * Subclasses are called back through requestVipConfigByCode with 10001 (activity config loaded,
 * see CouponPayActivity) or 10002 (goods list loaded), and through onRequestConfigFail with the
 * same code when that load fails.
 */
public abstract class BasePayActivity extends BaseActivity {
    /**
     * Request code checked in handleActivityResult; only results with this code trigger the
     * order-status check.
     */
    private static final int REQUEST_PAY = 1001;

    /**
     * Replaced by the server's list on each successful load; until then it is empty, so subclasses
     * reading it early see no goods.
     */
    private List<VipGoodsModel> vipGoodsList = new ArrayList<>();
    /**
     * Stays null until goods load; getSelectedPrice relies on that to return null.
     */
    private VipGoodsModel selectedGoods;
    /**
     * Only a flag: startPay still needs a claimed current coupon before it sends a couponId.
     */
    private boolean useCoupon;
    /**
     * Number of the last order created. startPay sets it before opening the pay page, and
     * queryOrderStatus sends it when that page returns; a new order overwrites it.
     */
    private String orderNo;

    /**
     * 初始化界面
     */
    protected abstract void setupViews();

    /**
     * 数据加载完成的回调：10001 活动配置，10002 会员商品
     */
    protected abstract void requestVipConfigByCode(int code);

    /**
     * 数据加载失败的回调，code 同 requestVipConfigByCode
     */
    protected void onRequestConfigFail(int code) {
    }

    /**
     * 页面类型，见 PageTypeEnum
     */
    protected abstract int getPageType();

    /**
     * 提示框所依附的控件
     */
    protected abstract View getPayAnchorView();

    /**
     * 退出页面；子类可先弹出挽留弹窗
     */
    protected void showExitDialog() {
        finish();
    }

    /**
     * 会员商品已加载或选中的商品已改变
     */
    protected void onVipDataReady() {
    }

    /**
     * 优惠券倒计时结束
     */
    protected void onRetentionExpired() {
    }

    /**
     * 当前的优惠券
     */
    protected CouponModel getCurrentCoupon() {
        // Default is no coupon, so applyCouponPrice returns the price unchanged and startPay sends
        // couponId 0.
        return null;
    }

    /**
     * 选中商品的优惠券
     */
    protected CouponModel getSelectedCoupon() {
        // Default is no coupon for the selected goods; nothing in this class calls it.
        return null;
    }

    @Override
    protected void init() {
        // setupViews runs before the load starts, so the load callbacks such as onVipDataReady
        // find the views in place.
        setupViews();
        requestVipPrice(true);
    }

    @Override
    protected void doOnBackPressed() {
        // Back goes through showExitDialog, so a subclass can intercept leaving; the default just
        // finishes.
        showExitDialog();
    }

    @Override
    protected void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // The pay page has closed: only the server knows whether the order was paid.
        if (requestCode == REQUEST_PAY) {
            // resultCode is ignored: the status query runs whether the pay page returned OK or was
            // simply closed.
            queryOrderStatus();
        }
    }

    protected boolean isUseCoupon() {
        return useCoupon;
    }

    protected void setUseCoupon(boolean useCoupon) {
        this.useCoupon = useCoupon;
    }

    protected VipGoodsModel getSelectedGoods() {
        return selectedGoods;
    }

    protected void setSelectedGoods(VipGoodsModel selectedGoods) {
        this.selectedGoods = selectedGoods;
    }

    /**
     * 选中商品的价格；商品未加载时为 null
     */
    @Nullable
    protected String getSelectedPrice() {
        return selectedGoods == null ? null : selectedGoods.getProductPrice();
    }

    protected List<VipGoodsModel> getVipGoodsList() {
        return vipGoodsList;
    }

    protected SPUtils getSpUtils() {
        return SPUtils.getInstance();
    }

    /**
     * 保存的活动开始时间，未保存时为 0
     */
    protected long getActivityStartTime() {
        // Read by the one-argument getRemainderTime for the type 1 countdown; it is set when
        // saveStartTime is called with key_activity_start_time.
        return getSpUtils().getLong("key_activity_start_time", 0);
    }

    protected void saveStartTime(String key) {
        // Stores the current time under any key; the three-argument getRemainderTime measures
        // elapsed time from such a stored value.
        getSpUtils().put(key, System.currentTimeMillis());
    }

    /**
     * 请求会员商品价格配置
     *
     * @param showLoading 是否显示加载框（重新加载时不显示）
     */
    protected void requestVipPrice(boolean showLoading) {
        if (showLoading) {
            showLoadingDialog();
        }
        // The goods list is requested per page type, so different pay screens can receive
        // different lists.
        RxHttp.postForm("api/vip/queryVipConfig")
                .add("appid", "YOUR_APP_ID")
                .add("userId", UserManager.getInstance().getUserId())
                .add("pageType", getPageType())
                .asClass(VipConfigModel.class)
                .to(RxLife.toMain(this))
                .subscribe(this::onVipPriceLoaded, e -> {
                    // A network or parse failure is reported the same way as an empty list, with
                    // code 10002.
                    dismissLoadingDialog();
                    onRequestConfigFail(10002);
                });
    }

    private void onVipPriceLoaded(VipConfigModel model) {
        dismissLoadingDialog();
        // A missing or empty goods list counts as a failure: there is nothing to select, and
        // get(0) below would throw.
        if (model.getObj() == null || model.getObj().isEmpty()) {
            onRequestConfigFail(10002);
            return;
        }
        // The config is stored in VipConfigHolder before any subclass callback runs.
        VipConfigHolder.setConfig(model);
        vipGoodsList = model.getObj();
        // Selected as the list adapters show it: the first goods, or the last one flagged isSelect.
        selectedGoods = vipGoodsList.get(0);
        // Example: for goods A, B (isSelect 1) and C (isSelect 1), C ends up selected; with no
        // flag set, A stays selected.
        for (VipGoodsModel goods : vipGoodsList) {
            if (goods.getIsSelect() == 1) {
                selectedGoods = goods;
            }
        }
        // requestVipConfigByCode(10002) runs before onVipDataReady, so a subclass gets the code
        // callback first.
        requestVipConfigByCode(10002);
        onVipDataReady();
    }

    /**
     * 绑定支付方式控件：按服务端开关只显示可用的支付方式，默认选中第一个可用的
     */
    protected void bindPayOptions(LinearLayout wechatView, LinearLayout alipayView, ImageView ivWechat, ImageView ivAlipay) {
        // Example: PAY_METHOD_ALIPAY shows only Alipay and selects it; PAY_METHOD_WECHAT shows
        // only WeChat and selects it; any other value shows both and selects WeChat.
        int payMethod = FuncSwitchUtils.INSTANCE.getPayMethod();
        wechatView.setVisibility(payMethod == SwitchSetData.PAY_METHOD_ALIPAY ? View.GONE : View.VISIBLE);
        alipayView.setVisibility(payMethod == SwitchSetData.PAY_METHOD_WECHAT ? View.GONE : View.VISIBLE);
        ivWechat.setSelected(payMethod != SwitchSetData.PAY_METHOD_ALIPAY);
        ivAlipay.setSelected(payMethod == SwitchSetData.PAY_METHOD_ALIPAY);
    }

    /**
     * 同 bindPayOptions，支付方式为单选按钮
     */
    protected void bindRadioPayOptions(RadioButton wechat, RadioButton alipay) {
        // Same rules as bindPayOptions, but the radio buttons are checked rather than selected.
        int payMethod = FuncSwitchUtils.INSTANCE.getPayMethod();
        wechat.setVisibility(payMethod == SwitchSetData.PAY_METHOD_ALIPAY ? View.GONE : View.VISIBLE);
        alipay.setVisibility(payMethod == SwitchSetData.PAY_METHOD_WECHAT ? View.GONE : View.VISIBLE);
        wechat.setChecked(payMethod != SwitchSetData.PAY_METHOD_ALIPAY);
        alipay.setChecked(payMethod == SwitchSetData.PAY_METHOD_ALIPAY);
    }

    /**
     * 支付：在服务端创建订单，再打开订单的支付页面
     *
     * @param isWechat 微信支付，否则支付宝
     */
    protected void startPay(boolean isWechat, VipGoodsModel goods) {
        CouponModel coupon = getCurrentCoupon();
        // Only a claimed coupon (its countdown started) goes with the order; the server prices it.
        boolean withCoupon = isUseCoupon() && coupon != null && coupon.getCouponStartTime() > 0;
        showLoadingDialog("正在创建订单");
        RxHttp.postForm("api/vip/createOrder")
                .add("appid", "YOUR_APP_ID")
                .add("userId", UserManager.getInstance().getUserId())
                .add("productKey", goods.getProductKey())
                .add("payType", isWechat ? "wechat" : "alipay")
                .add("pageType", getPageType())
                .add("couponId", withCoupon ? coupon.getCouponId() : 0)
                .asClass(PayOrderModel.class)
                .to(RxLife.toMain(this))
                .subscribe(model -> {
                    dismissLoadingDialog();
                    // Success needs both code 200 and a non-empty pay URL; otherwise the server's
                    // msg is shown, or a default text when msg is empty.
                    if (model.getCode() == 200 && !TextUtils.isEmpty(model.getPayUrl())) {
                        // Saved before the pay page opens, so that queryOrderStatus asks about
                        // this order when the page returns.
                        orderNo = model.getOrderNo();
                        startActivityForResult(new Intent(this, H5PayActivity.class)
                                .putExtra(H5PayActivity.EXTRA_URL, model.getPayUrl()), REQUEST_PAY);
                    } else {
                        showErrorTip(TextUtils.isEmpty(model.getMsg()) ? "创建订单失败" : model.getMsg());
                    }
                }, e -> {
                    dismissLoadingDialog();
                    showErrorTip("创建订单失败");
                });
    }

    /**
     * 向服务端查询订单状态（1 已支付）；已支付时刷新会员信息
     */
    private void queryOrderStatus() {
        RxHttp.postForm("api/vip/queryOrderStatus")
                .add("appid", "YOUR_APP_ID")
                .add("userId", UserManager.getInstance().getUserId())
                .add("orderNo", orderNo)
                .asClass(OrderStatusModel.class)
                .to(RxLife.toMain(this))
                .subscribe(model -> {
                    // Only data 1 counts as paid; any other code or value is reported as an
                    // unfinished payment.
                    if (model.getCode() == 200 && model.getData() == 1) {
                        // A paid order does not update the local user by itself; refreshVip
                        // fetches the new VIP state.
                        refreshVip();
                    } else {
                        showErrorTip("支付未完成");
                    }
                }, e -> showErrorTip("支付结果查询失败"));
    }

    /**
     * 从服务端取回会员信息并保存（保留本地保存的密码），通知各页面刷新
     */
    private void refreshVip() {
        RxHttp.postForm("api/userIsVip")
                .add("appid", "YOUR_APP_ID")
                .add("userId", UserManager.getInstance().getUserId())
                .asClass(ApiModel.class)
                .to(RxLife.toMain(this))
                .subscribe(model -> {
                    if (model.getCode() == 200) {
                        // The reply does not carry the password, so the locally saved one is
                        // copied in before saveUser stores the reply.
                        model.getObj().setPassword(UserManager.getInstance().getUser().getPassword());
                        UserManager.getInstance().saveUser(model.getObj());
                        showSuccessTip("支付成功");
                    } else {
                        showErrorTip("支付结果查询失败");
                    }
                }, e -> showErrorTip("支付结果查询失败"));
    }

    protected void showSuccessTip(String msg) {
        // Tips attach to the view the subclass gives as its anchor.
        showSuccessTip(getPayAnchorView(), msg);
    }

    protected void showErrorTip(String msg) {
        showErrorTip(getPayAnchorView(), msg);
    }

    protected void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 使用当前优惠券后的价格，不低于 0；没有优惠券时为原价
     */
    protected String applyCouponPrice(String price) {
        CouponModel coupon = getCurrentCoupon();
        // A missing coupon, an empty price or an empty coupon price leaves the price as given.
        if (coupon == null || TextUtils.isEmpty(price) || TextUtils.isEmpty(coupon.getPrice())) {
            return price;
        }
        // Example: price 30 with coupon 5.5 gives 24.5, and with coupon 35 gives 0. BigDecimal
        // keeps the decimal digits exact, and a non-numeric string throws NumberFormatException.
        return new BigDecimal(price).subtract(new BigDecimal(coupon.getPrice())).max(BigDecimal.ZERO).toPlainString();
    }

    /**
     * 剩余时间（毫秒）。type 1 活动倒计时：从保存的活动开始时间起，每 downTimeMills 重新开始；
     * type 2 优惠券倒计时：从 startTime 起只走一次，到点后为 0。
     */
    protected long getRemainderTime(long downTimeMills, int type) {
        // Uses the saved activity start time, so when none is saved the countdown starts at its
        // full length.
        return getRemainderTime(downTimeMills, type, getActivityStartTime());
    }

    protected long getRemainderTime(long downTimeMills, int type, long startTime) {
        // A startTime of 0 or less means not started, so no time has passed.
        long passed = startTime > 0 ? System.currentTimeMillis() - startTime : 0;
        if (type == 1) {
            // Example: downTimeMills 600000 with 1500000 ms passed gives 600000 - 300000 = 300000.
            // The countdown restarts each period and never reaches 0, and downTimeMills must be
            // positive because it is used as a divisor.
            return downTimeMills - passed % downTimeMills;
        }
        // Example: downTimeMills 600000 with 700000 ms passed gives 0, not -100000.
        return Math.max(downTimeMills - passed, 0);
    }

    /**
     * 优惠券倒计时到点
     */
    protected void onCouponExpired() {
        // Coupon expiry is passed to onRetentionExpired, so a subclass may override either hook.
        onRetentionExpired();
    }

    public enum PageTypeEnum {
        /**
         * These numbers are what subclasses return from getPageType, and they are sent as
         * pageType.
         */
        PAGE_TYPE_VIP(1),
        PAGE_TYPE_DIALOG_VIP(2);

        private final int type;

        PageTypeEnum(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }
}
