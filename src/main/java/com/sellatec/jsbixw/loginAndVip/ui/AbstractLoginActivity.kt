/*
 * Drives sign-in for a login screen through three routes: a WeChat authorization code exchanged
 * for a token and then user info, a Huawei account obtained by silent sign-in with an interactive
 * fallback, and direct calls from subclasses. Both the WeChat and Huawei routes end in
 * registerAccount, and a response code of 1 from that endpoint falls through to loginAccount with
 * the same credentials. Both success paths store the returned user, open VipCenterActivity when
 * buyFlag is set and the user is not VIP, set RESULT_OK and finish. Subclasses supply topBarLayout
 * and onLoginSuccess and must call initViews early so the result launchers get registered.
 */
package com.sellatec.jsbixw.loginAndVip.ui

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.Checkable
import android.widget.ImageView
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.sellatec.jsbixw.App
import com.sellatec.app.ad.AdConfig
import com.sellatec.jsbixw.base.BaseActivity
import com.sellatec.jsbixw.util.AppConfig
import com.sellatec.jsbixw.util.HashUtils
import com.sellatec.jsbixw.util.ThirdPartyLogin
import com.sellatec.jsbixw.util.UserManager
import com.sellatec.jsbixw.loginAndVip.model.ApiModel
import com.sellatec.jsbixw.loginAndVip.wechatpay.WechatLoginModel
import com.sellatec.jsbixw.loginAndVip.wechatpay.WechatUserInfo
import com.sellatec.jsbixw.util.click.*
import com.huawei.hms.common.ApiException
import com.huawei.hms.support.account.AccountAuthManager
import com.huawei.hms.support.account.request.AccountAuthParams
import com.huawei.hms.support.account.request.AccountAuthParamsHelper
import com.huawei.hms.support.account.result.AuthAccount
import com.huawei.hms.support.account.service.AccountAuthService
import com.qmuiteam.qmui.util.QMUIDeviceHelper
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.rxjava.rxlife.RxLife
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.sellatec.jsbixw.R
import rxhttp.wrapper.param.RxHttp

@SuppressLint("SetTextI18n")
abstract class AbstractLoginActivity : BaseActivity() {

    /**
     * Read from the "isBuy" extra in initViews; when true, a successful login that leaves the user
     * without VIP opens VipCenterActivity before this screen finishes.
     */
    protected var buyFlag: Boolean = false
        private set

    /**
     * Registered in initViews and launched only after silent Huawei sign-in fails with an
     * ApiException.
     */
    private lateinit var huaweiLoginLauncher: ActivityResultLauncher<Intent>
    /**
     * Left for subclasses to start other login screens; a RESULT_OK coming back is passed on as
     * this activity's own result and the activity finishes.
     */
    protected lateinit var otherLoginLauncher: ActivityResultLauncher<Intent>

    /**
     * Called on a 200 response from either endpoint, before the user is saved and before the
     * activity finishes.
     */
    protected abstract fun onLoginSuccess()

    /**
     * First of two chained requests: the code from ThirdPartyLogin is exchanged for an openid and
     * access token, which onAccessTokenReceived hands to requestWechatUserInfo. The loading dialog
     * opened here stays up until a failure handler or a register or login response closes it.
     */
    private fun requestWechatAccessToken(code: String) {
        showLoadingDialog("正在登录")
        val url = String.format("https://api.weixin.qq.com/sns/oauth2/access_token?appid=%s&secret=%s&code=%s&grant_type=authorization_code",
            "", "", code)
        // RxLife.toMain delivers the result on the main thread and ties the subscription to this
        // activity's lifecycle.
        RxHttp.get(url).asClass(WechatLoginModel::class.java).to(RxLife.toMain(this)).subscribe({ model ->
            onAccessTokenReceived(model)
        }, { error ->
            onAccessTokenError(error)
        })
    }

    private fun onAccessTokenReceived(model: WechatLoginModel) {
        val openId = model.openid
        val token = model.access_token
        requestWechatUserInfo(openId, token)
    }

    private fun onAccessTokenError(error: Throwable) {
        dismissLoadingDialog()
        showErrorTip(topBarLayout, "登录失败，请重试")
    }

    /**
     * Second request of the chain; its result decides whether registration starts.
     */
    private fun requestWechatUserInfo(openId: String, token: String) {
        val url = String.format("https://api.weixin.qq.com/sns/userinfo?access_token=%s&openid=%s&lang=zh_CN", token, openId)
        RxHttp.get(url).asClass(WechatUserInfo::class.java).to(RxLife.toMain(this)).subscribe({ info ->
            onUserInfoReceived(info)
        }, { error ->
            onUserInfoError(error)
        })
    }

    private fun onUserInfoReceived(info: WechatUserInfo) {
        // An absent or empty errcode counts as success; any other value ends the flow with an
        // error tip.
        if (info.errcode == null || info.errcode!!.isEmpty()) {
            val name = info.nickname
            val id = info.openid
            // The openid serves as both username and password, so a repeat WeChat login derives
            // the same credentials and can reach the code-1 login fallback.
            registerAccount(name, id, id, "2")
        } else {
            dismissLoadingDialog()
            showErrorTip(topBarLayout, "登录失败，请重试")
        }
    }

    private fun onUserInfoError(error: Throwable) {
        dismissLoadingDialog()
        showErrorTip(topBarLayout, "登录失败，请重试")
    }

    private fun onHuaweiAccountReceived(account: AuthAccount) {
        loginWithHuaweiAccount(account)
    }

    /**
     * An ApiException from silent sign-in switches to the interactive sign-in screen, reusing the
     * same service; any other exception only shows a tip.
     */
    private fun onHuaweiSilentSignInError(service: AccountAuthService, error: Exception) {
        if (error is ApiException) {
            val intent = service.signInIntent
            intent.putExtra("intent.extra.isfullscreen", true)
            huaweiLoginLauncher.launch(intent)
        } else {
            showErrorTip(topBarLayout, "华为账号登录失败")
        }
    }

    private fun loginWithHuaweiAccount(account: AuthAccount) {
        showLoadingDialog("正在登录")
        val name = account.displayName
        val nameId = account.openId
        registerAccount(name, nameId, nameId, "4")
    }

    private fun onHuaweiSignInResult(result: ActivityResult) {
        // A result without data is dropped with no tip shown.
        val data = result.data ?: return
        val task = AccountAuthManager.parseAuthResultFromIntent(data)
        if (task.isSuccessful) {
            loginWithHuaweiAccount(task.result)
        } else {
            // The status code is mapped through AppConfig.getErrorMessage and appended to the tip.
            val code = (task.exception as ApiException).statusCode
            showErrorTip(topBarLayout, "华为账号登录失败\n" + AppConfig.getErrorMessage(code))
        }
    }

    private fun onOtherLoginResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    /**
     * password is already hashed here and is stored on the returned user unchanged.
     */
    private fun onLoginResponse(password: String, model: ApiModel) {
        dismissLoadingDialog()
        if (model.code == 200) {
            onLoginSuccess()
            Toast.makeText(this@AbstractLoginActivity, "登录成功", Toast.LENGTH_SHORT).show()
            val user = model.obj
            user.password = password
            UserManager.getInstance().saveUser(user)
            // VIP status is read after saveUser, so it reflects the user the server just returned.
            if (buyFlag && !UserManager.getInstance().isVip()) {
                VipCenterActivity.startActivity(mContext)
            }
            setResult(Activity.RESULT_OK)
            finish()
        } else if (TextUtils.isEmpty(model.msg)) {
            showErrorTip(topBarLayout, "网络异常，请重试！")
        } else {
            showErrorTip(topBarLayout, model.msg)
        }
    }

    private fun onLoginError(error: Throwable) {
        dismissLoadingDialog()
        showErrorTip(topBarLayout, "登录失败")
    }

    /**
     * Receives the hashed password, stored on success, and the raw one, passed to loginAccount on
     * code 1 because loginAccount hashes its input again. In that branch the loading dialog is
     * left open for loginAccount's handlers to close.
     */
    private fun onRegisterResponse(password: String, username: String, raw: String, type: String, model: ApiModel) {
        if (model.code == 200) {
            dismissLoadingDialog()
            onLoginSuccess()
            Toast.makeText(this@AbstractLoginActivity, "登录成功", Toast.LENGTH_SHORT).show()
            val user = model.obj
            user.password = password
            UserManager.getInstance().saveUser(user)
            if (buyFlag && !UserManager.getInstance().isVip()) {
                VipCenterActivity.startActivity(mContext)
            }
            setResult(Activity.RESULT_OK)
            finish()
        } else if (model.code == 1) {
            // Code 1: fall back to logging in with the same credentials
            loginAccount(username, raw, type)
        } else {
            // Only this branch and the 200 branch close the dialog; the code-1 branch must not,
            // since its login request is still running.
            dismissLoadingDialog()
            if (TextUtils.isEmpty(model.msg)) {
                showErrorTip(topBarLayout, "网络异常，请重试！")
            } else {
                showErrorTip(topBarLayout, model.msg)
            }
        }
    }

    private fun onRegisterError(error: Throwable) {
        dismissLoadingDialog()
        showErrorTip(topBarLayout, "网络异常，请重试！")
    }

    /**
     * Hashes the password, posts it with app and package identification, and routes the ApiModel
     * to onRegisterResponse together with the original arguments for a possible login fallback.
     */
    protected fun registerAccount(nickName: String, username: String, password: String, loginType: String) {
        // Example: WeChat passes the openid as both username and password, so pwd becomes the
        // md5HexUpper digest of the openid.
        val pwd = HashUtils.md5HexUpper(password)
        val request = RxHttp.postForm("api/doRegisterOnNew")
        request.add("appid", "YOUR_APP_ID")
        request.add("username", username)
        request.add("pwd", pwd)
        request.add("loginType", loginType)
        request.add("nickName", nickName)
        request.add("appname", getString(R.string.app_name))
        request.add("packageName", App.getInstance().packageName)
        request.asClass(ApiModel::class.java).to(RxLife.toMain(this)).subscribe({ model ->
            onRegisterResponse(pwd, username, password, loginType, model)
        }, { error ->
            onRegisterError(error)
        })
    }

    /**
     * Both third-party starts stop unless the policy image view is selected; the check reads
     * isSelected on an ImageView.
     */
    protected fun startWechatLogin() {
        val agreeCheckBox = findViewById<ImageView>(R.id.login_policy_agree)
        if (!agreeCheckBox.isSelected) {
            showErrorTip(topBarLayout, "请阅读并同意隐私政策和用户协议")
            return
        }
        ThirdPartyLogin.start(this, "")
        // The callback is attached after start; a returned code starts the token exchange, cancel
        // and failure only show tips.
        ThirdPartyLogin.getInstance().setCallback(object : ThirdPartyLogin.Callback {
            override fun onSuccess(code: String) {
                this@AbstractLoginActivity.requestWechatAccessToken(code)
            }

            override fun onCancel() {
                this@AbstractLoginActivity.showErrorTip(topBarLayout!!, "用户取消")
            }

            override fun onFailure() {
                this@AbstractLoginActivity.showErrorTip(topBarLayout!!, "登录失败")
            }
        })
    }

    protected fun startHuaweiLogin() {
        val agreeCheckBox = findViewById<ImageView>(R.id.login_policy_agree)
        if (!agreeCheckBox.isSelected) {
            showErrorTip(topBarLayout, "请阅读并同意隐私政策和用户协议")
            return
        }
        val params = AccountAuthParamsHelper(AccountAuthParams.DEFAULT_AUTH_REQUEST_PARAM).createParams()
        // The same service is captured by the failure listener so its signInIntent can be launched
        // for the interactive fallback.
        val service = AccountAuthManager.getService(this, params)
        val task = service.silentSignIn()
        task.addOnSuccessListener { account ->
            this@AbstractLoginActivity.onHuaweiAccountReceived(account)
        }
        task.addOnFailureListener { error ->
            this@AbstractLoginActivity.onHuaweiSilentSignInError(service, error)
        }
    }

    protected fun initViews() {
        // The back button finishes the activity through DebouncedClickListener with a 200 ms
        // window.
        val btnBack = topBarLayout.addLeftBackImageButton()
        btnBack.setOnClickListener(DebouncedClickListener(btnBack, 200L, this))
        topBarLayout.setBottomDividerAlpha(0)
        // The current value, false by default, is the fallback when the extra is missing.
        buyFlag = intent.getBooleanExtra("isBuy", buyFlag)
        val huaweiLoginButton = findViewById<View>(R.id.cv_login_button_hw)
        // The Huawei button shows only when both the AdConfig flag and the device check are true.
        huaweiLoginButton.visibility =
            if (AdConfig.isHuawei() && QMUIDeviceHelper.isHuawei()) View.VISIBLE else View.GONE
        // registerForActivityResult must run before the activity reaches STARTED, so initViews
        // belongs in onCreate; a later call throws IllegalStateException.
        huaweiLoginLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            this@AbstractLoginActivity.onHuaweiSignInResult(result)
        }

        // No WeChat app id configured: hide the WeChat login button
        if ("".length == 0) {
            val wxLoginButton = findViewById<View>(R.id.cv_wechatLogin)
            wxLoginButton.visibility = View.GONE
        } else {
            val wxApi = WXAPIFactory.createWXAPI(this, "", false)
            wxApi.registerApp("")
        }

        // Same lifecycle rule as the Huawei launcher.
        otherLoginLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            this@AbstractLoginActivity.onOtherLoginResult(result)
        }
    }

    /**
     * Counterpart of registerAccount for the login endpoint; it hashes its own input, which is why
     * the code-1 fallback passes the raw password.
     */
    protected fun loginAccount(name: String, password: String, loginType: String) {
        val pwd = HashUtils.md5HexUpper(password)
        val request = RxHttp.postForm("api/doLoginOnNew")
        request.add("appid", "YOUR_APP_ID")
        request.add("username", name)
        request.add("pwd", pwd)
        request.add("loginType", loginType)
        request.add("appname", getString(R.string.app_name))
        request.add("packageName", App.getInstance().packageName)
        request.asClass(ApiModel::class.java).to(RxLife.toMain(this)).subscribe({ model ->
            onLoginResponse(pwd, model)
        }, { error ->
            onLoginError(error)
        })
    }

    override fun isLightStatusBarEnabled(): Boolean {
        return true
    }

    /**
     * Supplied by the subclass; every error tip in this class is anchored to it.
     */
    protected abstract val topBarLayout: QMUITopBarLayout

    // Closes the activity on click, ignoring repeated clicks within the interval
    class DebouncedClickListener(private val btn: View, interval: Long, argActivity: AbstractLoginActivity) :
        View.OnClickListener {
        /**
         * Nullable and filled from the constructor argument in init.
         */
        private var activity: Activity? = null
        private var interval = 0L

        override fun onClick(v: View) {
            val currentTime = System.currentTimeMillis()
            // Example with interval 200: a last click at 1000 and a new one at 1150 gives 150, not
            // above 200, so it is ignored; one at 1250 passes. A Checkable view passes every time.
            if (currentTime - btn.getLastClickTime() > interval || btn is Checkable) {
                // Updated only on an accepted click, so ignored clicks do not extend the window.
                btn.setLastClickTime(currentTime)
                activity!!.finish()
            }
        }

        init {
            this.interval = interval
            activity = argActivity
        }
    }
}
