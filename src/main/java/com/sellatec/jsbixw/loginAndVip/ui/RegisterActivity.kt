/*
 * Shows the account registration screen, using one click handler in the same style as the login
 * screen. It has two separate show-password toggles, one for the password and one for its
 * confirmation. Registration starts only after all of attemptRegister's checks pass, and
 * third-party logins and the register request come from AbstractLoginActivity.
 */
package com.sellatec.jsbixw.loginAndVip.ui

import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import com.sellatec.jsbixw.R
import com.sellatec.jsbixw.activity.PrivacyActivity
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.sample.app.util.ClickUtils.ClickThrottle

class RegisterActivity : AbstractLoginActivity() {

    override fun getLayoutResId(): Int = R.layout.activity_register

    override val topBarLayout: QMUITopBarLayout get() = findViewById(R.id.topBar)

    override fun isLightStatusBarEnabled(): Boolean = true

    override fun onLoginSuccess() {}

    /**
     * The title is set on the top bar before initViews runs.
     */
    override fun init() {
        findViewById<QMUITopBarLayout>(R.id.topBar).setTitle("账号注册")
        initViews()
    }

    /**
     * Only the branch whose view equals v runs, and only after the rapid-click check; taps on any
     * other view are ignored.
     */
    fun registerBtnClick(v: View) {
        // 防止快速点击
        if (ClickThrottle.isRapidClick()) {
            return
        }

        when (v) {
            findViewById<View>(R.id.login_huawei) -> startHuaweiLogin()
            findViewById<View>(R.id.login_wechat) -> startWechatLogin()
            // Each toggle flips its button's selected state, where selected means plain text. It
            // swaps the icon and transformation method of its own field only, then moves the
            // cursor to the end of that field.
            findViewById<View>(R.id.passwordOp) -> {
                findViewById<QMUIAlphaImageButton>(R.id.passwordOp).isSelected = !findViewById<QMUIAlphaImageButton>(R.id.passwordOp).isSelected
                if (findViewById<QMUIAlphaImageButton>(R.id.passwordOp).isSelected) {
                    findViewById<QMUIAlphaImageButton>(R.id.passwordOp).setImageResource(R.mipmap.ic_password_show)
                    findViewById<EditText>(R.id.et_password).transformationMethod = HideReturnsTransformationMethod.getInstance()
                } else {
                    findViewById<QMUIAlphaImageButton>(R.id.passwordOp).setImageResource(R.mipmap.ic_password_hide)
                    findViewById<EditText>(R.id.et_password).transformationMethod = PasswordTransformationMethod.getInstance()
                }
                findViewById<EditText>(R.id.et_password).setSelection(findViewById<EditText>(R.id.et_password).length())
            }
            // This toggle works the same way for the confirmation field, and its state is kept
            // apart from the first toggle, so the two fields can show differently.
            findViewById<View>(R.id.password1Op) -> {
                findViewById<QMUIAlphaImageButton>(R.id.password1Op).isSelected = !findViewById<QMUIAlphaImageButton>(R.id.password1Op).isSelected
                if (findViewById<QMUIAlphaImageButton>(R.id.password1Op).isSelected) {
                    findViewById<QMUIAlphaImageButton>(R.id.password1Op).setImageResource(R.mipmap.ic_password_show)
                    findViewById<EditText>(R.id.et_password1).transformationMethod = HideReturnsTransformationMethod.getInstance()
                } else {
                    findViewById<QMUIAlphaImageButton>(R.id.password1Op).setImageResource(R.mipmap.ic_password_hide)
                    findViewById<EditText>(R.id.et_password1).transformationMethod = PasswordTransformationMethod.getInstance()
                }
                findViewById<EditText>(R.id.et_password1).setSelection(findViewById<EditText>(R.id.et_password1).length())
            }
            findViewById<View>(R.id.register) -> attemptRegister()
            findViewById<View>(R.id.login_privacy_policy) -> {
                PrivacyActivity.start(mContext, 0)
            }
            findViewById<View>(R.id.login_user_agreement) -> {
                PrivacyActivity.start(mContext, 1)
            }
            // Consent lives only in the agree icon's selected state, which attemptRegister checks
            // last.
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
     * The checks stop at the first failure and show a tip on the top bar, in this order: empty
     * account, account shorter than 6, empty password, password shorter than 6, confirmation not
     * equal to the password, no consent. Length counts UTF-16 characters, so "abc12" (5) fails and
     * "abc123" (6) passes. Text is not trimmed, so spaces count toward the length.
     */
    private fun attemptRegister() {
        val account = findViewById<EditText>(R.id.et_account).text.toString()
        if (account.isEmpty()) {
            showErrorTip(findViewById<QMUITopBarLayout>(R.id.topBar), "请输入账号")
            return
        }
        if (account.length < 6) {
            showErrorTip(findViewById<QMUITopBarLayout>(R.id.topBar), "账号的长度不能少于6个字符")
            return
        }
        val password = findViewById<EditText>(R.id.et_password).text.toString()
        if (password.isEmpty()) {
            showErrorTip(findViewById<QMUITopBarLayout>(R.id.topBar), "请输入密码")
            return
        }
        if (password.length < 6) {
            showErrorTip(findViewById<QMUITopBarLayout>(R.id.topBar), "密码的长度不能少于6个字符")
            return
        }
        // The comparison is exact and case-sensitive, so a trailing space in only one of the two
        // fields makes them differ.
        if (password != findViewById<EditText>(R.id.et_password1).text.toString()) {
            showErrorTip(findViewById<QMUITopBarLayout>(R.id.topBar), "密码不一致")
            return
        }
        if (!findViewById<ImageView>(R.id.login_policy_agree).isSelected) {
            showErrorTip(findViewById<QMUITopBarLayout>(R.id.topBar), "请阅读并勾选用户协议")
            return
        }

        // The account text is passed as both of the first two arguments, with a fixed "1" as the
        // last.
        registerAccount(account, account, password, "1")
    }
}
