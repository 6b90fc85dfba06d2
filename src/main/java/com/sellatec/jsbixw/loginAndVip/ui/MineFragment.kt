/*
 * Drives the "mine" tab: it shows login and VIP state in a header, lists fixed menu icons plus an
 * optional personalised-ad toggle, and opens the screen each icon stands for. onFirstVisible
 * builds the list and adapter, subscribes to UserEvent so the header is rebuilt on user changes,
 * and starts a 3-second Handler loop. Once the message item has been tapped while logged in, each
 * tick asks AdManager for a count and writes it to the adapter badge. The loop keeps running until
 * onDestroy clears the queue.
 */
package com.sellatec.jsbixw.loginAndVip.ui

import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.sellatec.jsbixw.R
import com.sellatec.jsbixw.activity.AboutUsActivity
import com.sellatec.jsbixw.activity.PrivacyActivity
import com.sellatec.jsbixw.activity.UserInfoCollectActivity
import com.sellatec.app.ad.TTAdInitializer
import com.sellatec.jsbixw.adapter.BadgeIconAdapter
import com.sellatec.jsbixw.base.BaseFragment
import com.sellatec.jsbixw.loginAndVip.model.UserEvent
import com.sellatec.jsbixw.util.QuickLoginManager
import com.sellatec.jsbixw.util.UserManager
import com.sellatec.jsbixw.service.AdManager
import com.sellatec.jsbixw.util.click.setSingleClickListener
import com.chad.library.adapter.base.BaseQuickAdapter
import kotlinx.android.synthetic.main.fragment_mine.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.startActivity

class MineFragment : BaseFragment() {

    /**
     * Set only in onFirstVisible, so the handler checks isInitialized before touching it.
     */
    private lateinit var mAdapter: BadgeIconAdapter

    // 用于定时刷新角标数量的Handler
    private val refreshHandler = RefreshHandler(Looper.getMainLooper())

    // 内部类RefreshHandler，用于定时刷新角标数量
    private inner class RefreshHandler(looper: Looper) : Handler(looper) {
        // The message's what value is never checked: any delivered message polls once and then
        // queues the next one, which keeps the loop alive.
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            // 已调用过 AdManager 且适配器已创建时，刷新角标数量
            if (isAdShown() && this@MineFragment::mAdapter.isInitialized) {
                AdManager.getInstance().requestCount { currentCount ->
                    refreshAdapterItem(this@MineFragment, currentCount)
                }
            }
            // 安排下次刷新
            scheduleRefresh()
        }

        // 更新适配器中的角标数量
        private fun refreshAdapterItem(fragment: MineFragment, currentCount: Int) {
            fragment.mAdapter.setBadgeCount(currentCount)
        }

        // 安排下次刷新，延迟3秒执行
        fun scheduleRefresh(): Boolean {
            // Returns true when the message was queued; callers ignore the result.
            return sendEmptyMessageDelayed(258, 3000)
        }
    }

    companion object {
        /**
         * Lives in the companion, so it is shared by every instance and, in this code, is only
         * ever set to true, never back to false.
         */
        private var adShown = false

        // 是否已调用过 AdManager.show()
        fun isAdShown() : Boolean {
            return adShown
        }
    }

    // 设置未开通会员时的VIP占位信息
    private fun setVipPlaceholder() {
        ivVip.text = "开通会员"
        tvVipTitle.text = "开通会员"
        tvVipDesc.text = "尊享超多专项特权"
    }

    private fun refreshUserInfo() {
        if (UserManager.getInstance().isLogin()) {
            // 已登录：显示头像和用户名
            var user = UserManager.getInstance().getUser()
            ivHead.setImageResource(R.mipmap.ic_launcher)
            // A loginType of "1" shows username, and any other value shows nickName.
            if ("1" == user.loginType) {
                tvPersonal.text = user.username
            } else {
                tvPersonal.text = user.nickName
            }
            if (UserManager.getInstance().isVip()) {
                tvDesc.text = UserManager.getInstance().getDescText()
                // 会员：显示会员信息
                tvVipDesc.text = UserManager.getInstance().getVipDescText()
                ivVip.text = "会员中心"
            } else {
                // The placeholder runs first so the tvDesc line after it replaces the placeholder
                // text.
                setVipPlaceholder()
                tvDesc.text = "开通会员，尊享特权"
            }
        } else {
            // 未登录
            ivHead.setImageResource(R.mipmap.logo_bixw)
            tvPersonal.text = "点我登录"
            tvDesc.text = "点击登录，享受更多服务"
            setVipPlaceholder()

            // 延迟 500ms 引导用户登录
            tvPersonal.postDelayed(Runnable(
                fun() {
                    startLogin()
                }), 500
            )
        }
    }

    // 开始登录的方法
    private fun startLogin() {
        QuickLoginManager.getInstance().startLogin()
    }

    // 打开用户信息页面
    private fun openUserPage() {
        if (UserManager.getInstance().isLogin()) {
            requireActivity().startActivity<UserActivity>()
        } else {
            // The user page passes false here, while openVipCenter passes true.
            LoginPasswordActivity.start(context, false)
        }
    }

    // 打开VIP中心页面
    private fun openVipCenter() {
        if (UserManager.getInstance().isLogin()) {
            VipCenterActivity.startActivity(fragmentContext)
        } else {
            LoginPasswordActivity.start(context, true)
        }
    }

    // 处理我的界面item的点击事件
    private fun onMineItemClick(quickAdapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // The item is a drawable id, so dispatch goes by icon rather than position, and reordering
        // the list doesn't change what a tap does.
        val resId = mAdapter.getItem(position)
        if (resId == R.mipmap.ic_user_center) {
            openUserPage()
        } else if (resId == R.mipmap.ic_about_us) {
            requireActivity().startActivity<AboutUsActivity>()
        } else if (resId == R.mipmap.ic_message) {
            if (UserManager.getInstance().isLogin()) {
                AdManager.getInstance().show()
                // Marks the flag that lets RefreshHandler start polling badge counts.
                adShown = true
            } else {
                LoginPasswordActivity.start(fragmentContext, false)
            }
        } else if (resId == R.mipmap.ic_privacy_policy) {
            PrivacyActivity.start(activity, 0)
        } else if (resId == R.mipmap.ic_sdk_list) {
            PrivacyActivity.start(fragmentContext, 3)
        } else if (resId == R.mipmap.ic_user_info_collect) {
            UserInfoCollectActivity.start(fragmentContext)
        } else if (resId == R.mipmap.ic_user_agreement) {
            PrivacyActivity.start(activity, 1)
        } else if (resId == R.mipmap.ic_ad_on || resId == R.mipmap.ic_ad_off) {
            // The new state comes from TTAdInitializer, not from the icon shown. For example, if
            // notices are open, the row at this position becomes ic_ad_off and personalised ads
            // are switched off.
            if (TTAdInitializer.isAdNoticeOpen()) {
                // 用户选择不接受个性化推荐
                mAdapter.setData(position, R.mipmap.ic_ad_off)
                TTAdInitializer.setPersonalAdsEnabled(false)
                Toast.makeText(requireActivity(), "个性化推荐已关闭", Toast.LENGTH_SHORT).show()
            } else {
                // 用户选择接受个性化推荐
                mAdapter.setData(position, R.mipmap.ic_ad_on)
                TTAdInitializer.setPersonalAdsEnabled(true)
                Toast.makeText(requireActivity(), "个性化推荐已开启", Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * 收到用户信息事件时刷新用户信息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun doEventMessage(event: UserEvent) {
        refreshUserInfo()
    }

    /**
     * Registers for events, fills the header, sets up the list and starts the refresh loop.
     * mAdapter exists only after this has run.
     */
    override fun onFirstVisible() {
        registerEventBus()

        refreshUserInfo()

        // The 200 passed to setSingleClickListener applies to both header areas.
        viewUserInfo.setSingleClickListener({
            openUserPage()
        }, 200)

        viewVip.setSingleClickListener({
            openVipCenter()
        }, 200)

        // 创建一个包含图标资源 ID 的列表
        val icons = mutableListOf(
            R.mipmap.ic_user_center,
            R.mipmap.ic_about_us,
            R.mipmap.ic_message,
            R.mipmap.ic_privacy_policy,
            R.mipmap.ic_sdk_list,
            R.mipmap.ic_user_info_collect,  // 用户收集信息使用
            R.mipmap.ic_user_agreement
        )
        // opNoticeState 为 true 时再添加个性化推荐选项
        val isSdkInitialized: Boolean = TTAdInitializer.opNoticeState()
        // The list has seven fixed entries, and an eighth ad toggle is added only when
        // opNoticeState() is true; it shows the current choice.
        if (isSdkInitialized) {
            if (TTAdInitializer.isAdNoticeOpen()) {
                // 用户选择接受个性化推荐
                icons.add(R.mipmap.ic_ad_on)
            } else {
                // 用户选择不接受个性化推荐
                icons.add(R.mipmap.ic_ad_off)
            }
        }
        // 创建 BadgeIconAdapter 实例
        mAdapter = BadgeIconAdapter(icons)

        // The adapter is passed through, but onMineItemClick reads items from mAdapter.
        mAdapter.setOnItemClickListener { quickAdapter, view, position ->
            onMineItemClick(quickAdapter, view, position)
        }

        // The icons are shown as a single vertical list.
        recycler_mine.layoutManager = LinearLayoutManager(getContext())
        val itemAnimator = recycler_mine.itemAnimator
        (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false

        recycler_mine.adapter = mAdapter

        // 启动定时刷新角标数量
        refreshHandler.scheduleRefresh()
    }

    /**
     * Gives the base fragment the layout that holds viewUserInfo, viewVip and recycler_mine.
     */
    override fun getLayoutResId(): Int {
        return R.layout.fragment_mine
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // A null token removes every pending message, which ends the refresh loop started in
        // onFirstVisible.
        refreshHandler.removeCallbacksAndMessages(null)
    }
}
