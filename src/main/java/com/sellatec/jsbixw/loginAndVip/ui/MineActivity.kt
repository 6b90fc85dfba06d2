/*
 * Builds the personal page: a header showing the signed-in name or a login prompt, a VIP entry,
 * and a list of icon entries whose taps are sent on by icon resource id. Entries that need an
 * account send a signed-out user to login instead, with the buy flag set only for the VIP entry. A
 * main-looper handler ticks every 3 seconds while the page lives. After the message entry has been
 * opened while signed in, each tick asks AdManager for a count and hands it to the adapter as a
 * badge.
 */
package com.sellatec.jsbixw.loginAndVip.ui

import android.os.Handler
import android.os.Looper
import android.os.Message
import android.widget.Checkable
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.sellatec.app.ad.BannerBaseActivity
import com.sellatec.app.ad.TTAdInitializer
import com.sellatec.jsbixw.R
import com.sellatec.jsbixw.activity.AboutUsActivity
import com.sellatec.jsbixw.activity.PrivacyActivity
import com.sellatec.jsbixw.activity.UserInfoCollectActivity
import com.sellatec.jsbixw.adapter.BadgeIconAdapter
import com.sellatec.jsbixw.util.UserManager
import com.sellatec.jsbixw.service.AdManager
import com.sellatec.jsbixw.loginAndVip.model.UserEvent
import com.sellatec.jsbixw.util.click.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.startActivity

class MineActivity : BannerBaseActivity() {

    /**
     * This flag becomes true when the message entry is opened while signed in, and nothing in this
     * class clears it. From then on, every tick requests a new count.
     */
    private var pendingRefresh = false
    private lateinit var mAdapter: BadgeIconAdapter

    private val refreshHandler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            // handleMessage does not check the message code, and every tick schedules the next
            // one, so the loop lasts until onDestroy removes the pending message. The
            // isInitialized check keeps a tick from reading mAdapter before init assigns it.
            if (pendingRefresh && this@MineActivity::mAdapter.isInitialized) {
                AdManager.getInstance().requestCount { count ->
                    mAdapter.setBadgeCount(count)
                }
            }
            scheduleRefresh()
        }

        fun scheduleRefresh(): Boolean {
            return sendEmptyMessageDelayed(0x102, 3000)
        }
    }

    override fun getLayoutResId(): Int = R.layout.activity_mine

    private fun openUserCenter() {
        if (UserManager.getInstance().isLogin) {
            startActivity<UserActivity>()
        } else {
            LoginPasswordActivity.start(this, false)
        }
    }

    private fun openVipCenter() {
        if (UserManager.getInstance().isLogin) {
            VipCenterActivity.startActivity(mContext)
        } else {
            LoginPasswordActivity.start(this, true)
        }
    }

    private fun refreshUserName() {
        if (UserManager.getInstance().isLogin) {
            val user = UserManager.getInstance().user
            // A user whose loginType is "1" is shown by username, and any other login type shows
            // the nick name.
            if ("1" == user.loginType) {
                findViewById<TextView>(R.id.tvPersonal).text = user.username
            } else {
                findViewById<TextView>(R.id.tvPersonal).text = user.nickName
            }
        } else {
            findViewById<TextView>(R.id.tvPersonal).text = "登录/注册"
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun doEventMessage(event: UserEvent) {
        refreshUserName()
    }

    override fun init() {
        refreshUserName()

        findViewById<ConstraintLayout>(R.id.viewUserInfo).setOnClickListener {
            val ct = System.currentTimeMillis()
            // A tap counts only if more than 200 ms have passed since the last accepted tap stored
            // on the view, or if the view is Checkable. Example: with taps at 1000, 1150 and 1250
            // ms, the second is dropped (150 ms). The third is accepted because it is measured
            // from 1000 (250 ms).
            if (ct - it.getLastClickTime() > 200 || it is Checkable) { // 防暴击~
                it.setLastClickTime(ct)
                openUserCenter()
            }
        }
        findViewById<TextView>(R.id.ivVip).setOnClickListener {
            val ct = System.currentTimeMillis()
            if (ct - it.getLastClickTime() > 200 || it is Checkable) { // 防暴击~
                it.setLastClickTime(ct)
                openVipCenter()
            }
        }

        // The list holds drawable ids, and the click handler below matches on the id, not the
        // position, so entries can be reordered without changing the handler.
        val icons = ArrayList<Int>()
        icons.add(R.mipmap.ic_user_center)
        icons.add(R.mipmap.ic_about_us)
        icons.add(R.mipmap.ic_message)
        icons.add(R.mipmap.ic_privacy_policy)
        icons.add(R.mipmap.ic_sdk_list)
        icons.add(R.mipmap.ic_user_info_collect)
        icons.add(R.mipmap.ic_user_agreement)
        // optional personalised recommendation switch, icon reflects the current state
        if (TTAdInitializer.opNoticeState()) {
            if (TTAdInitializer.isAdNoticeOpen()) {
                icons.add(R.mipmap.ic_ad_on)
            } else {
                icons.add(R.mipmap.ic_ad_off)
            }
        }

        mAdapter = BadgeIconAdapter(icons)
        mAdapter.setOnItemClickListener { _, _, position ->
            when (mAdapter.getItem(position)) {
                R.mipmap.ic_user_center -> {
                    openUserCenter()
                }

                R.mipmap.ic_about_us -> {
                    startActivity<AboutUsActivity>()
                }

                R.mipmap.ic_message -> {
                    if (UserManager.getInstance().isLogin) {
                        AdManager.getInstance().show()
                        pendingRefresh = true
                    } else {
                        LoginPasswordActivity.start(mContext, false)
                    }
                }

                R.mipmap.ic_privacy_policy -> {
                    PrivacyActivity.start(mContext, 0)
                }

                R.mipmap.ic_sdk_list -> {
                    PrivacyActivity.start(mContext, 3)
                }

                R.mipmap.ic_user_info_collect -> {
                    UserInfoCollectActivity.start(mContext)
                }

                R.mipmap.ic_user_agreement -> {
                    PrivacyActivity.start(mContext, 1)
                }

                // The new state is the opposite of what isAdNoticeOpen reports now, not of the
                // icon shown. The icon at this position is swapped, the setting is written, and a
                // toast confirms the change.
                R.mipmap.ic_ad_on, R.mipmap.ic_ad_off -> {
                    if (TTAdInitializer.isAdNoticeOpen()) {
                        mAdapter.setData(position, R.mipmap.ic_ad_off)
                        TTAdInitializer.setPersonalAdsEnabled(false)
                        Toast.makeText(this, "个性化推荐已关闭", Toast.LENGTH_SHORT).show()
                    } else {
                        mAdapter.setData(position, R.mipmap.ic_ad_on)
                        TTAdInitializer.setPersonalAdsEnabled(true)
                        Toast.makeText(this, "个性化推荐已开启", Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }

        findViewById<RecyclerView>(R.id.recycler_mine).layoutManager = LinearLayoutManager(this)
        val animator: SimpleItemAnimator =
            findViewById<RecyclerView>(R.id.recycler_mine).itemAnimator as SimpleItemAnimator
        // With change animations off, an item whose data changes, such as a badge or the toggled
        // icon, redraws without the default cross-fade.
        animator.setSupportsChangeAnimations(false)
        findViewById<RecyclerView>(R.id.recycler_mine).adapter = mAdapter

        // Starts the 3-second badge polling loop. It runs even before any refresh has been
        // requested, until the page is destroyed.
        refreshHandler.scheduleRefresh()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removing every message ends the polling loop, since each tick goes on only by scheduling
        // the next.
        refreshHandler.removeCallbacksAndMessages(null)
    }
}
