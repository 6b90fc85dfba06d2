/*
 * Adds coupons to the pay screen. setupViews first reads the stored coupon rows through LitePal
 * and then requests the activity config. The config's coupon list is merged into the database by
 * vipType, so earlier start times survive a refresh. Two lists are shared: allCoupons mirrors the
 * database rows and couponList holds the latest server list, and the start-time methods write
 * changed rows back with saveOrUpdate keyed on viptype. Whenever coupon data settles,
 * onVipDataReady picks the coupon that matches the selected goods and passes it to the subclass
 * through onCouponChanged.
 */
package com.sellatec.jsbixw.loginAndVip.ui

import android.text.TextUtils

import com.sellatec.app.ad.AdConfig
import com.sellatec.jsbixw.util.UserManager
import com.sellatec.jsbixw.loginAndVip.model.ActivityConfigModel
import com.sellatec.jsbixw.loginAndVip.model.CouponModel
import com.sellatec.jsbixw.loginAndVip.model.VipActivityModel
import com.rxjava.rxlife.RxLife

import io.reactivex.rxjava3.functions.Consumer

import org.litepal.LitePal

import rxhttp.wrapper.param.RxHttp

abstract class CouponPayActivity : BasePayActivity() {
    /**
     * Rows read from the database, reloaded after each merge so it reflects what saveOrUpdate and
     * delete left behind.
     */
    private var allCoupons: List<CouponModel>? = null
    /**
     * Coupons from the last successful config reply; null until then, so every loop over it does
     * nothing before the first reply.
     */
    private var couponList: ArrayList<CouponModel>? = null
    private var selectedCoupon: CouponModel? = null
    private val apiKey = "YOUR_ACTIVITY_CONFIG_KEY"
    private var activityModel: VipActivityModel = VipActivityModel()
    protected var activityConfig: ActivityConfigModel = ActivityConfigModel()

    /**
     * 保存原有的优惠券中的倒计时到头的信息
     */
    private fun syncCouponsToDb() {
        // Merging runs only while coupons are in use; otherwise setupViews has already cleared the
        // table.
        if (isUseCoupon()) {
            couponList?.forEach { newCoupon ->
                allCoupons?.forEach { oldCoupon ->
                    if (TextUtils.equals(oldCoupon.vipType, newCoupon.vipType)) {
                        // Example: a stored row for vipType "1" that started at time T keeps T
                        // even though the server copy arrives with its own value, so its countdown
                        // is not restarted.
                        newCoupon.couponStartTime = oldCoupon.couponStartTime
                    }
                }
                newCoupon.saveOrUpdate("viptype=?", newCoupon.vipType)
            }
            // Second pass: stored rows whose vipType no longer appears in the new list are
            // deleted.
            allCoupons?.forEach { oldCoupon ->
                var okInNewList = false
                couponList?.forEach { newCoupon ->
                    if (TextUtils.equals(oldCoupon.vipType, newCoupon.vipType)) {
                        okInNewList = true
                    }
                }
                if (!okInNewList) {
                    oldCoupon.delete()
                }
            }
            allCoupons = LitePal.findAll(CouponModel::class.java)
        }
    }

    /**
     * 请求优惠券
     */
    private fun requestActivityConfig() {
        // The reply is bound to this activity's lifecycle through RxLife and handled on the main
        // thread.
        val param = RxHttp.postForm("api/vip/queryActivityConfig")
        param.add("key", apiKey)
        param.add("userId", UserManager.getInstance().getUserId())
        param.add("isNewOld", 1)
        param.asClass(VipActivityModel::class.java)
            .to(RxLife.toMain(this))
            .subscribe(Consumer<VipActivityModel> { apiModel ->
                if (apiModel.code == 200) {
                    // Only code 200 updates state; any other code keeps the previous model and
                    // lists and requests no VIP config.
                    activityModel = apiModel
                    //优惠券列表
                    couponList = apiModel.couponList as ArrayList<CouponModel>?
                    //设置活动配置
                    activityConfig = apiModel.obj ?: ActivityConfigModel()
                    // Coupon steps run only for a non-empty list, and activation comes before
                    // syncCouponsToDb, which then copies older start times over the fresh ones.
                    if ((couponList?.size ?: 0) > 0) {
                        if (AdConfig.isHuawei()) {
                            activateCoupon()
                        }
                        //有优惠券
                        syncCouponsToDb()
                        onVipDataReady()
                    }
                    //首次启动需要保存当前活动开始时间
                    if (getActivityStartTime() <= 0 && activityConfig.isNeedSaveStartTime) {
                        saveStartTime("key_activity_start_time")
                    }
                    // Requested after every code-200 reply, whether or not coupons came back.
                    requestVipConfigByCode(10001)
                }
            }, Consumer<Throwable> { onActivityConfigError(it) })
    }

    private fun onActivityConfigError(it: Throwable) {
        // A failed request reports the same 10001 code to the base class.
        onRequestConfigFail(10001)
    }

    /**
     * 给还没有开始时间的优惠券设置开始时间为当前时间
     */
    private fun resetUnsetStartTimes() {
        couponList?.forEach {
            // Example: a coupon with couponStartTime 0 gets the current time and is saved; one
            // already stamped keeps its time.
            if (it.couponStartTime < 1000) {
                it.couponStartTime = System.currentTimeMillis()
                it.saveOrUpdate("viptype=?", it.vipType)
            }
        }
        allCoupons?.forEach {
            if (it.couponStartTime < 1000) {
                it.couponStartTime = System.currentTimeMillis()
                it.saveOrUpdate("viptype=?", it.vipType)
            }
        }
    }

    /**
     * 刚进入会员界面没有优选券的，当优选券激活的时候使用该方法绑定优惠券时间
     */
    private fun initCouponStartTimes() {
        // Unlike resetUnsetStartTimes, every coupon is stamped with the current time, replacing
        // any earlier value.
        couponList?.forEach {
            it.couponStartTime = System.currentTimeMillis()
            it.saveOrUpdate("viptype=?", it.vipType)
        }
        allCoupons = LitePal.findAll(CouponModel::class.java)
    }

    /**
     * 激活优惠券
     */
    protected fun activateCoupon() {
        // The persisted flag lets setupViews turn coupon use back on at the next launch.
        getSpUtils().put("key_is_has_coupon", true)
        if (!isUseCoupon()) {
            //刚进入会员界面没有优选券的，当优选券激活的时候使用该方法绑定优惠券时间
            initCouponStartTimes()
        } else {
            //给还没有开始时间的优惠券设置开始时间为当前时间
            resetUnsetStartTimes()
        }
        setUseCoupon(true)
        // With no selected goods there is nothing to match a coupon against, so the refresh is
        // skipped.
        if (getSelectedGoods() != null) {
            onVipDataReady()
        }
    }

    override fun setupViews() {
        // Coupons are used when they were activated before or when AdConfig.isHuawei() returns
        // true.
        setUseCoupon(
            getSpUtils().getBoolean("key_is_has_coupon", false) || AdConfig.isHuawei()
        )
        allCoupons = LitePal.findAll(CouponModel::class.java)
        // The table is wiped, but allCoupons still holds the rows read just before.
        if (!isUseCoupon()) {
            LitePal.deleteAll(CouponModel::class.java)
        }
        requestActivityConfig()
    }

    override fun onRetentionExpired() {
        super.onRetentionExpired()
        // Only the coupon matching the selected goods' productKey is zeroed; couponList entries
        // change only in memory, while the stored rows are saved.
        couponList?.forEach { coupon ->
            if (TextUtils.equals(getSelectedGoods()?.productKey, coupon.vipType)) {
                coupon.couponStartTime = 0
            }
        }
        allCoupons?.forEach { coupon ->
            if (TextUtils.equals(getSelectedGoods()?.productKey, coupon.vipType)) {
                coupon.couponStartTime = 0
                //allCoupons的coupon是从数据库里面取出来的对每个元素的改变不会对其存储进数据库，需要调用下面方法更新进数据库
                coupon.saveOrUpdate("viptype=?", coupon.vipType)
            }
        }
        //回调优惠券变化
        onCouponChanged(selectedCoupon)
    }

    /**
     * 当前的选的优惠券
     */
    override fun getCurrentCoupon(): CouponModel? {
        return selectedCoupon
    }

    override fun onVipDataReady() {
        super.onVipDataReady()
        // Recomputed on every call, so a change of selected goods changes the coupon passed on.
        selectedCoupon = getSelectedCoupon()
        //回调优惠券变化
        onCouponChanged(selectedCoupon)
    }

    /**
     * coupon变化时候的回调
     * 注意是：优惠券变化的回调不是优惠券改变时候的回调，也就是说就算优惠券没有改变也会触发该回调
     * @param coupon CouponModel?
     */
    protected abstract fun onCouponChanged(coupon: CouponModel?)

    /**
     * 更新优惠券时间到数据库当中
     */
    protected fun resetCouponStartTimes() {
        // Every start time is cleared, and coupon use is turned off in memory and in the persisted
        // flag; the callback still gets the coupon that was selected before the reset.
        couponList?.forEach { coupon ->
            coupon.couponStartTime = 0
        }
        allCoupons?.forEach { coupon ->
            coupon.couponStartTime = 0
            //allCoupons的coupon是从数据库里面取出来的对每个元素的改变不会对其存储进数据库，需要调用下面方法更新进数据库
            coupon.saveOrUpdate("viptype=?", coupon.vipType)
        }
        //取消优惠券激活
        setUseCoupon(false)
        //设置参数值
        getSpUtils().put("key_is_has_coupon", false)
        //回调优惠券变化
        onCouponChanged(selectedCoupon)
    }

    protected val currentCoupon2: CouponModel? get() {
        return selectedCoupon
    }

    protected fun getActivityModel(): VipActivityModel {
        return activityModel
    }

    /**
     * 获取当前选的优惠券
     * @return CouponModel?
     */
    override fun getSelectedCoupon(): CouponModel? {
        // Returns the first coupon whose vipType equals the selected goods' productKey and whose
        // start time is not negative; with no list it returns null, and with no match it falls
        // back to the base class.
        val coupons = couponList ?: return null
        coupons.forEach { coupon ->
            if (TextUtils.equals(
                    getSelectedGoods()?.productKey,
                    coupon.vipType
                ) && coupon.couponStartTime >= 0
            ) {
                return coupon
            }
        }

        return super.getSelectedCoupon()
    }

    /**
     * 重新加载优惠券和优惠信息
     */
    protected fun reloadActivity() {
        // Refreshes coupons through the config request and asks the base class for prices with
        // false.
        requestActivityConfig()
        requestVipPrice(false)
    }
}
