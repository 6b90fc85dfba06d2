/*
 * Displays legal and policy pages in a WebView, chosen by the integer "type" extra. Type 0
 * (privacy policy) and type 3 (third-party sharing list) ask the server for a page path. They fall
 * back to a bundled asset when the request fails or returns a code other than 200. Type 2, types 4
 * to 7 and every other value load a bundled asset directly. After pages finish loading,
 * injectPageData pushes device and app details into the page through JavaScript functions, and
 * back presses step through WebView history before closing.
 */
package com.sellatec.jsbixw.activity

import android.content.Context
import android.os.Build
import android.view.KeyEvent
import com.sellatec.app.ad.TTAdInitializer
import com.sellatec.jsbixw.R
import com.sellatec.jsbixw.base.BaseActivity
import com.sellatec.jsbixw.loginAndVip.model.ChannelIdConfig
import com.sellatec.jsbixw.loginAndVip.model.PolicyInfoModel
import com.sellatec.jsbixw.util.AppConfig
import com.rxjava.rxlife.RxLife
import kotlinx.android.synthetic.main.activity_privacy.*
import org.jetbrains.anko.startActivity
import rxhttp.wrapper.param.RxHttp
import rxhttp.wrapper.param.RxHttpFormParam
import rxhttp.wrapper.parse.SimpleParser

class PrivacyActivity : BaseActivity() {

    private var type = 0
    /**
     * Set only when fetching the server path fails. This lets the page-finished listener tell the
     * bundled privacy page from the remote one.
     */
    private var loadFailed = false

    override fun init() {
        topBar.addLeftBackImageButton().setOnClickListener { doOnBackPressed() }

        // A missing extra gives 0, the privacy policy.
        type = intent.getIntExtra("type", 0)

        // 配置WebView
        webView.settings.defaultTextEncodingName = "UTF-8"
        // The privacy policy only gets page data injected when the local fallback page was loaded
        webView.setOnPageFinishedListener {
            if (type == 0) {
                if (loadFailed) injectPageData()
            } else {
                injectPageData()
            }
        }

        webView.setOnKeyListener { v, keyCode, event ->
            if (event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
                if (webView.canGoBack()) {
                    webView.goBack()
                    return@setOnKeyListener true
                }
            }
            // Returning false leaves back keys the WebView cannot use to the activity.
            false
        }

        if (type != 0) {
            when (type) {
                2 -> {
                    topBar.setTitle("购买须知")
                    webView.loadUrl("file:///android_asset/vip.html")
                }
                3 -> {
                    topBar.setTitle("第三方信息共享清单")
                    loadPolicyInfo()
                }
                4 -> {
                    topBar.setTitle("用户资料信息")
                    webView.loadUrl("file:///android_asset/policy_user_info.html")
                }
                5 -> {
                    topBar.setTitle("用户身份信息")
                    webView.loadUrl("file:///android_asset/policy_user_id_card_info.html")
                }
                6 -> {
                    topBar.setTitle("用户服务内容信息")
                    webView.loadUrl("file:///android_asset/policy_user_service_info.html")
                }
                7 -> {
                    topBar.setTitle("设备信息")
                    webView.loadUrl("file:///android_asset/policy_user_device_info.html")
                }
                else -> {
                    topBar.setTitle("用户协议")
                    webView.loadUrl("file:///android_asset/user_agreement.html")
                }
            }
        } else {
            topBar.setTitle("隐私政策")
            loadPolicyInfo()
        }
    }

    override fun getLayoutResId(): Int = R.layout.activity_privacy

    override fun doOnBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack()
        } else {
            super.doOnBackPressed()
        }
    }

    private fun loadPolicyInfo() {
        showLoadingDialog("加载中...")
        // Type 3 has its own endpoint; every other caller of this method is type 0.
        val url = if (type == 3) "api/getPrivateSdkInfo" else "api/getPolicyInfo"
        val request: RxHttpFormParam = RxHttp.postForm(url)
        request.add("umengid", "com.sellatec.jsbixw")
        request.add("channelId", ChannelIdConfig.getValue())
        // RxLife.toMain delivers results on the main thread, tied to this activity's lifecycle, so
        // the WebView is touched only from the UI thread.
        request.asParser(PolicyInfoParser())
                .to(RxLife.toMain(this))
                .subscribe(
                    { data ->
                        dismissLoadingDialog()
                        println("onNext: " + data)
                        if (data.code == 200) {
                            // pageUrl is appended directly to the base URL, so it must be a path
                            // relative to it.
                            webView.loadUrl(AppConfig.getBaseUrl() + data.obj.pageUrl)
                        } else {
                            loadFailed = true
                            loadFallbackPage()
                        }
                    }
                ) { t ->
                    dismissLoadingDialog()
                    // The flag is set before the fallback load, so it is already true when that
                    // page finishes and triggers injection.
                    loadFailed = true
                    t.printStackTrace()
                    println("onError: " + Unit)
                    loadFallbackPage()
                }
    }

    private fun loadFallbackPage() {
        // Mirrors the endpoint choice in loadPolicyInfo.
        if (type == 3) {
            webView.loadUrl("file:///android_asset/policy_sdk_list.html")
        } else {
            webView.loadUrl("file:///android_asset/privacy_policy.html")
        }
    }

    private fun injectPageData() {
        // Each call invokes a function the loaded page must define. Values are wrapped in single
        // quotes by string concatenation, and results are ignored.
        webView.evaluateJavascript("setOSVersion('" + Build.VERSION.RELEASE + "')") { }
        webView.evaluateJavascript("setAppVersion('2.0.2')") { }
        webView.evaluateJavascript("setPhoneModel('" + Build.MODEL + "')") { }
        webView.evaluateJavascript("setPhoneBrand('" + Build.BRAND + "')") { }
        webView.evaluateJavascript("setSDKVersion('" + Build.VERSION.SDK_INT + "')") { }
        webView.evaluateJavascript("setCompany('" + getString(R.string.company_name) + "')") { }
        webView.evaluateJavascript("textModify('" + getString(R.string.app_name) + "')") { }
        webView.evaluateJavascript("setVipContent('测分贝，拍照，记录，无广告打扰')") { }
        val noticeState = TTAdInitializer.opNoticeState()
        // The personalised-ad notice is added only when the ad initializer reports that state as
        // on.
        if (noticeState) {
            webView.evaluateJavascript("setNotice('6.若您不想接受个性化广告服务，您可以在【我的-个性化推荐】进行关闭管理。若您选择关闭，您看到的广告数量不会减少，但本产品将不再向您展示个性化广告，您看到的广告将可能与您的偏好相关度降低')") { }
        }
        // A contact line is added only when the channel resource equals one specific value.
        if ("xiaomi" == getString(R.string.channel)) {
            webView.evaluateJavascript("setQQ('或者添加QQ：100000000与我们取得联系。')") { }
        }
    }

    companion object Launcher {
        /**
         * Lets Java code call PrivacyActivity.start directly; a null context makes the call do
         * nothing.
         */
        @JvmStatic
        fun start(context: Context?, type: Int) {
            if (context == null) return
            context.startActivity<PrivacyActivity>("type" to type)
        }
    }

    /**
     * A concrete subclass fixes SimpleParser's type argument to PolicyInfoModel, so responses are
     * parsed into that type.
     */
    class PolicyInfoParser : SimpleParser<PolicyInfoModel>()
}
