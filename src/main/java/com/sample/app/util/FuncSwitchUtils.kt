/*
 * Gates features for guests and keeps the client's VIP status in step with the server.
 * fetchSwitches fills switchData, which isNeedVip and the pay getters read, using defaults until
 * it loads. countFuncUse and canUseFunc share a per-feature counter in the FuncSwitchConfig
 * preferences, so a guest gets one use unless the switches require VIP. checkVip reconciles login
 * with the server's VIP flag and may open one of two dialogs that share the isShowing guard.
 */
package com.sample.app.util

import com.sellatec.jsbixw.App
import com.sellatec.jsbixw.R
import com.sellatec.jsbixw.dialog.VipExpireDialog
import com.sellatec.jsbixw.entity.SwitchSetData
import com.sellatec.jsbixw.entity.SwitchSetModel
import com.sellatec.jsbixw.entity.event.EventBusBean
import com.sellatec.jsbixw.util.UserManager
import com.sellatec.jsbixw.loginAndVip.model.ApiModel
import com.sellatec.jsbixw.loginAndVip.ui.VipCenterActivity
import com.blankj.utilcode.util.ActivityUtils
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import org.greenrobot.eventbus.EventBus
import rxhttp.wrapper.param.RxHttp

object FuncSwitchUtils {

    /**
     * Shared by both dialogs so only one opens at a time; it is cleared only by a dialog button or
     * by setDialogShowing.
     */
    private var isShowing = false
    @JvmStatic
    fun setDialogShowing(isShowing: Boolean) {
        this.isShowing = isShowing
    }

    /**
     *  统计功能使用次数
     */
    @JvmStatic
    fun countFuncUse(funName: String) {
        // Logged-in users are never counted, which matches canUseFunc always letting them through.
        if (UserManager.getInstance().isLogin()) {
            return
        }
        val pf = getPrefs()
        // While the switches require VIP the counter stays frozen, because canUseFunc then refuses
        // guests whatever the count.
        if (!isNeedVip()) {
            val count = pf.getInt2("FuncUseCount$funName", 0)
            pf.putInt2("FuncUseCount$funName", count + 1)
        }
    }

    /**
     * 判断功能是否可以继续使用
     */
    @JvmStatic
    fun canUseFunc(funName: String): Boolean {
        // This only starts an asynchronous request, and its reply may log the user in or out for
        // later calls. This call's return still uses the current login state.
        checkVip()
        if (UserManager.getInstance().isLogin()) {
            return true
        }
        val pf = getPrefs()
        val count = pf.getInt2("FuncUseCount$funName", 0)
        if (isNeedVip()) {
            return false
        }
        // Example: a guest with count 0 gets true. After one countFuncUse the stored count is 1,
        // and later calls return false.
        if (count >= 1) {
            return false
        }
        return true
    }

    /**
     * 请求开关数据
     */
    @JvmStatic
    fun fetchSwitches() {
        RxHttp.postForm("api/switch/getSwitchValueByParam").run {
            add("appid", "YOUR_APP_ID")
            add("channel", App.getInstance().getString(R.string.channel))
            add("versionCode", 202)
            add("userId", UserManager.getInstance().getUserId())
            add("packageName", "com.sellatec.jsbixw")
        }.asClass(SwitchSetModel::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ model ->
                    if (model.code == 200) {
                        // The event is posted only after switchData is replaced, so subscribers
                        // read the new values.
                        switchData = model.data
                        EventBus.getDefault().post(EventBusBean(99996))
                    }
                })
    }

    /**
     * Null until the first successful fetchSwitches reply.
     */
    private var switchData: SwitchSetData? = null

    /**
     * 开关配置 SP
     */
    private fun getPrefs() = PreferenceHelper(App.getInstance(), "FuncSwitchConfig")

    /**
     * 配置,是否需要vip
     */
    private fun isNeedVip(): Boolean {
        switchData?.run {
            return this.if_need_vip
        }
        return false
    }

    /**
     * 查询是否是vip
     */
    @JvmStatic
    fun checkVip() {
        RxHttp.postForm("api/userIsVip").run {
            add("appid", "YOUR_APP_ID")
            add("userId", UserManager.getInstance().getUserId())
        }.asClass(ApiModel::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ model ->
                    if (model.code == 200) {
                        val user = model.obj
                        if (UserManager.getInstance().isLogin()) {
                            // A logged-in user whom the server reports as non-VIP is logged out
                            // and shown the expiry dialog.
                            if (user.isVip == 0) {
                                UserManager.getInstance().logout()
                                showVipExpireDialog()
                            }
                        } else if (user.isVip == 1) {
                            //查询发现是vip，自动保存账号
                            UserManager.getInstance().saveUser(user)
                            // A guest found to be VIP is saved as the user, and the tip's button
                            // later posts EventBusBean(99998).
                            showVipResultTips()
                        }
                    } else if (model.code == -1) {
                        // Code -1 logs the user out without showing any dialog.
                        UserManager.getInstance().logout()
                    }
                })
    }

    /**
     * 会员到期
     */
    @JvmStatic
    fun showVipExpireDialog() {
        if (isShowing) {
            return
        }
        isShowing = true
        // The dialog attaches to whichever activity is on top at this moment.
        val act = ActivityUtils.getTopActivity()
        VipExpireDialog(
                act, R.mipmap.ic_vip_result,
                "您的会员已失效，请重新开通",
                "开通会员",
                { baseDialog, view ->
                    isShowing = false
                    VipCenterActivity.startActivity(act)
                }
        ).show()
    }

    /**
     * 检测到VIP激活，但未保存用户信息，重新走一遍检测流程
     *
     * @see checkVip
     */
    @JvmStatic
    fun showVipResultTips() {
        if (isShowing) {
            return
        }
        isShowing = true
        val act = ActivityUtils.getTopActivity()
        val msg = act.getString(R.string.text_vip_result_tips)
        val btn = "刷新结果"
        VipExpireDialog(
                act,
                R.mipmap.ic_vip_result,
                msg,
                btn,
                { _, view ->
                    isShowing = false
                    view.dismiss()
                    EventBus.getDefault().post(EventBusBean(99998))
                }
        ).show()
    }

    /**
     * 获取vip支付方式
     */
    fun getPayMethod(): Int {
        // Falls back to 1 until switch data has loaded, and getWxPayMethod uses the same default.
        return switchData?.payMethod ?: 1
    }

    fun getPayReferer(): String {
        return switchData?.payReferer ?: ""
    }

    fun getWxPayMethod(): Int {
        return switchData?.wxPayMethod ?: 1
    }
}
