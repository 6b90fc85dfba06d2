/*
 * Shows the account-and-password login screen and sends every tap through one handler that
 * compares the tapped view with views looked up by id. Password visibility and policy consent live
 * only in the selected state of their views, which attemptLogin reads later. A login starts only
 * once the account, password and consent checks pass, and the request itself, third-party logins
 * and the register launch go through members inherited from AbstractLoginActivity.
 */
package com.sellatec.jsbixw.loginAndVip.ui

import android.content.Context
import android.content.Intent
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.sellatec.jsbixw.R
import com.sellatec.jsbixw.activity.PrivacyActivity
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.sample.app.util.ClickUtils.ClickThrottle

class LoginPasswordActivity : AbstractLoginActivity() {

    override fun getLayoutResId(): Int = R.layout.activity_login_password

    override val topBarLayout: QMUITopBarLayout get() = findViewById(R.id.topBar)

    override fun onLoginSuccess() {
        // no-op
    }

    /**
     * initViews runs first, then the welcome text is built by appending the app name resource to a
     * fixed greeting.
     */
    override fun init() {
        initViews()
        findViewById<TextView>(R.id.tvWelcome).text = "欢迎登录" + getString(R.string.app_name)
    }

    /**
     * Only the branch whose view equals v runs, and a view not listed does nothing. The throttle
     * check comes first, so a double tap cannot flip a toggle twice or start two logins.
     */
    fun loginPasswordBtnClick(v: View) {
        // 防止快速点击
        if (ClickThrottle.isRapidClick()) {
            return
        }

        when (v) {
            findViewById<View>(R.id.login_huawei) -> startHuaweiLogin()
            findViewById<View>(R.id.login_wechat) -> startWechatLogin()
            // Selected means the password shows as plain text. Each tap flips that state and swaps
            // both the eye icon and the transformation method to match. The cursor is then put at
            // the end of the text so typing carries on after the last character.
            findViewById<View>(R.id.login_password_op) -> {
                findViewById<QMUIAlphaImageButton>(R.id.login_password_op).isSelected = !findViewById<QMUIAlphaImageButton>(R.id.login_password_op).isSelected
                if (findViewById<QMUIAlphaImageButton>(R.id.login_password_op).isSelected) {
                    findViewById<QMUIAlphaImageButton>(R.id.login_password_op).setImageResource(R.mipmap.ic_password_show)
                    findViewById<EditText>(R.id.login_password).transformationMethod = HideReturnsTransformationMethod.getInstance()
                } else {
                    findViewById<QMUIAlphaImageButton>(R.id.login_password_op).setImageResource(R.mipmap.ic_password_hide)
                    findViewById<EditText>(R.id.login_password).transformationMethod = PasswordTransformationMethod.getInstance()
                }
                findViewById<EditText>(R.id.login_password).setSelection(findViewById<EditText>(R.id.login_password).length())
            }
            findViewById<View>(R.id.login_turn_register) -> {
                val intent = Intent(
                    mContext,
                    RegisterActivity::class.java
                )
                intent.putExtra("isBuy", buyFlag)
                otherLoginLauncher.launch(intent)
            }
            findViewById<View>(R.id.login) -> attemptLogin()
            findViewById<View>(R.id.login_privacy_policy) -> {
                PrivacyActivity.start(mContext, 0)
            }
            findViewById<View>(R.id.login_user_agreement) -> {
                PrivacyActivity.start(mContext, 1)
            }
            // The agree icon's selected state is the only record of consent, and attemptLogin will
            // not go on while it is unselected.
            findViewById<LinearLayout>(R.id.login_policy) -> {
                findViewById<ImageView>(R.id.login_policy_agree).isSelected = !findViewById<ImageView>(R.id.login_policy_agree).isSelected
                if (findViewById<ImageView>(R.id.login_policy_agree).isSelected) {
                    findViewById<ImageView>(R.id.login_policy_agree).setImageResource(R.mipmap.ic_policy_check)
                } else {
                    findViewById<ImageView>(R.id.login_policy_agree).setImageResource(R.mipmap.ic_policy_uncheck)
                }
            }
        }
    }

    /**
     * The checks stop at the first failure and show its tip on the top bar, in this order: empty
     * account, empty password, no consent. Text is not trimmed, so a field holding only spaces
     * counts as filled. Only when every check passes is the loading dialog shown, and then
     * loginAccount is called with a fixed "1" as its third argument.
     */
    private fun attemptLogin() {
        val account = findViewById<EditText>(R.id.login_account).text.toString()
        if (account.isEmpty()) {
            showErrorTip(findViewById<QMUITopBarLayout>(R.id.topBar), "请输入账号")
            return
        }
        val password = findViewById<EditText>(R.id.login_password).text.toString()
        if (password.isEmpty()) {
            showErrorTip(findViewById<QMUITopBarLayout>(R.id.topBar), "请输入密码")
            return
        }
        if (!findViewById<ImageView>(R.id.login_policy_agree).isSelected) {
            showErrorTip(findViewById<QMUITopBarLayout>(R.id.topBar), "请阅读并同意隐私政策和用户协议")
            return
        }

        showLoadingDialog("正在登录")
        loginAccount(account, password, "1")
    }

    companion object {
        /**
         * Opens the login screen; with isBuy set, a user who is not VIP goes on to the VIP centre
         * after logging in (AbstractLoginActivity reads the "isBuy" extra).
         */
        @JvmStatic
        fun start(context: Context?, isBuy: Boolean) {
            context?.startActivity(Intent(context, LoginPasswordActivity::class.java).putExtra("isBuy", isBuy))
        }
    }
}
