/*
 * Shows a personal-information list screen with a titled top bar, a back button and four text
 * rows. Each row opens PrivacyActivity with its own code, 4 to 7 in layout order. Every click
 * handler uses the same guard: it compares the current time with the view's stored last-click time
 * and acts only when more than 200 ms have passed. The view's time is updated only on clicks that
 * pass. Views that are Checkable skip this check. The companion `start` opens this screen only for
 * a logged-in user and sends anyone else to the password login screen instead.
 */
package com.sellatec.jsbixw.activity

import android.content.Context
import android.content.Intent
import android.widget.Checkable
import android.widget.TextView
import com.sellatec.jsbixw.R
import com.sellatec.jsbixw.base.BaseActivity
import com.sellatec.jsbixw.loginAndVip.ui.LoginPasswordActivity
import com.sellatec.jsbixw.util.UserManager
import com.sellatec.jsbixw.util.click.*
import com.qmuiteam.qmui.widget.QMUITopBarLayout

class UserInfoCollectActivity : BaseActivity() {
    override fun getLayoutResId(): Int
        = R.layout.activity_user_info_collect

    override fun init() {
        val topBar = findViewById<QMUITopBarLayout>(R.id.topBar)
        topBar.setTitle("个人信息收集清单")
        val back = topBar.addLeftBackImageButton()
        // Clicks within 200 ms of the previous one are ignored
        back.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            // Example: with a stored time of 900, a click at 1000 gives 100, which is not over
            // 200, so it is ignored and the time stays 900. A click at 1150 then gives 250 and
            // goes through.
            if (currentTimeMillis - back.getLastClickTime() > 200L || back is Checkable) {
                back.setLastClickTime(currentTimeMillis)
                finish()
            }
        }
        initClickListeners()
    }

    private fun initClickListeners() {
        // The four rows repeat the same guard. Each keeps its own last-click time, so a click on
        // one row does not block another row.
        val tvUserInfo = findViewById<TextView>(R.id.tvUserInfo)
        tvUserInfo.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - tvUserInfo.getLastClickTime() > 200L || tvUserInfo is Checkable) {
                tvUserInfo.setLastClickTime(currentTimeMillis)
                PrivacyActivity.start(this@UserInfoCollectActivity, 4)
            }
        }

        val tvUserIdCardInfo = findViewById<TextView>(R.id.tvUserIdCardInfo)
        tvUserIdCardInfo.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - tvUserIdCardInfo.getLastClickTime() > 200L || tvUserIdCardInfo is Checkable) {
                tvUserIdCardInfo.setLastClickTime(currentTimeMillis)
                PrivacyActivity.start(this@UserInfoCollectActivity, 5)
            }
        }

        val tvUserServiceInfo = findViewById<TextView>(R.id.tvUserServiceInfo)
        tvUserServiceInfo.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - tvUserServiceInfo.getLastClickTime() > 200L || tvUserServiceInfo is Checkable) {
                tvUserServiceInfo.setLastClickTime(currentTimeMillis)
                PrivacyActivity.start(this@UserInfoCollectActivity, 6)
            }
        }

        val tvUserDevice = findViewById<TextView>(R.id.tvUserDevice)
        tvUserDevice.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - tvUserDevice.getLastClickTime() > 200L || tvUserDevice is Checkable) {
                tvUserDevice.setLastClickTime(currentTimeMillis)
                PrivacyActivity.start(this@UserInfoCollectActivity, 7)
            }
        }
    }

    companion object Launcher {
        fun start(context: Context) {
            // The login check runs at launch time only; a logged-out caller gets the login screen,
            // opened with false, and this screen is not started.
            if (UserManager.getInstance().isLogin()) {
                context.startActivity(Intent(context, UserInfoCollectActivity::class.java))
            } else {
                LoginPasswordActivity.start(context, false)
            }
        }
    }
}
