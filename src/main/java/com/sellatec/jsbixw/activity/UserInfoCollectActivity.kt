package com.sellatec.jsbixw.activity

import android.content.Context
import android.content.Intent
import android.widget.Checkable
import android.widget.TextView
import com.sellatec.jsbixw.R
import com.sellatec.jsbixw.base.BaseActivity
import com.sellatec.jsbixw.loginAndVip.ui.LoginIndexActivity
import com.sellatec.jsbixw.util.UserManager
import com.sellatec.jsbixw.util.ext.lastClickTime
import com.qmuiteam.qmui.widget.QMUITopBarLayout

class UserInfoCollectActivity : BaseActivity() {
    override val layoutResId: Int
        get() = R.layout.activity_user_info_collect

    override fun init() {
        val topBar = findViewById<QMUITopBarLayout>(R.id.topBar)
        // The title reads "Personal information collection list".
        topBar.setTitle("个人信息收集清单")
        val back = topBar.addLeftBackImageButton()
        // Clicks within 200 ms of the previous one are ignored
        back.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            // A Checkable view bypasses the 200 ms guard so every toggle is handled.
            if (currentTimeMillis - back.lastClickTime > 200L || back is Checkable) {
                back.lastClickTime = currentTimeMillis
                finish()
            }
        }
        initClickListeners()
    }

    private fun initClickListeners() {
        val tvUserInfo = findViewById<TextView>(R.id.tvUserInfo)
        tvUserInfo.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - tvUserInfo.lastClickTime > 200L || tvUserInfo is Checkable) {
                tvUserInfo.lastClickTime = currentTimeMillis
                // Each row opens PrivacyActivity with its own page code, 4 through 7 in order.
                PrivacyActivity.start(this@UserInfoCollectActivity, 4)
            }
        }

        val tvUserIdCardInfo = findViewById<TextView>(R.id.tvUserIdCardInfo)
        tvUserIdCardInfo.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - tvUserIdCardInfo.lastClickTime > 200L || tvUserIdCardInfo is Checkable) {
                tvUserIdCardInfo.lastClickTime = currentTimeMillis
                PrivacyActivity.start(this@UserInfoCollectActivity, 5)
            }
        }

        val tvUserServiceInfo = findViewById<TextView>(R.id.tvUserServiceInfo)
        tvUserServiceInfo.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - tvUserServiceInfo.lastClickTime > 200L || tvUserServiceInfo is Checkable) {
                tvUserServiceInfo.lastClickTime = currentTimeMillis
                PrivacyActivity.start(this@UserInfoCollectActivity, 6)
            }
        }

        val tvUserDevice = findViewById<TextView>(R.id.tvUserDevice)
        tvUserDevice.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - tvUserDevice.lastClickTime > 200L || tvUserDevice is Checkable) {
                tvUserDevice.lastClickTime = currentTimeMillis
                PrivacyActivity.start(this@UserInfoCollectActivity, 7)
            }
        }
    }

    /**
     * Opens this screen only for a logged-in user; otherwise the login screen is started instead,
     * with false passed to it.
     */
    companion object Launcher {
        fun start(context: Context) {
            if (UserManager.getInstance().isLoggedIn()) {
                context.startActivity(Intent(context, UserInfoCollectActivity::class.java))
            } else {
                LoginIndexActivity.start(context, false)
            }
        }
    }
}
