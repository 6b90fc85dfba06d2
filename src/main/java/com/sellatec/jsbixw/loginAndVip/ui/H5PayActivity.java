package com.sellatec.jsbixw.loginAndVip.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.sample.app.util.FuncSwitchUtils;
import com.sellatec.jsbixw.R;
import com.sellatec.jsbixw.base.BaseActivity;
import com.sellatec.jsbixw.entity.WebAppInterface;

import java.util.HashMap;
import java.util.Map;

/**
 * 支付页面：在 WebView 中打开订单的支付地址。The page hands off to the pay app and the server
 * records the result; on closing, BasePayActivity asks the server for the order status.
 */
public class H5PayActivity extends BaseActivity {
    public static final String EXTRA_URL = "payUrl";

    /**
     * Set by the page (WebAppInterface.showH5Loading) when it hands the order to the pay app.
     */
    private static boolean loadingShown;

    private WebAppInterface webAppInterface;

    public static void setLoadingShown(boolean shown) {
        loadingShown = shown;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_h5_pay;
    }

    @Override
    protected void init() {
        // Reset on every open, so a flag left by an earlier page cannot close this one at its
        // first onResume.
        loadingShown = false;
        webAppInterface = new WebAppInterface(this);
        WebView webView = findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // The page reaches WebAppInterface under the JavaScript name "android". This is how
        // showH5Loading sets loadingShown.
        webView.addJavascriptInterface(webAppInterface, "android");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // http and https stay in the WebView. Any other scheme is handed to an app.
                if (url.startsWith("http")) {
                    return false;
                }
                // weixin://, alipays://: the pay app takes over
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (ActivityNotFoundException e) {
                    showErrorTip(view, "未安装支付应用");
                }
                // Returns true in both cases, so the WebView never tries to load a non-http scheme
                // itself.
                return true;
            }
        });
        Map<String, String> headers = new HashMap<>();
        String referer = FuncSwitchUtils.INSTANCE.getPayReferer();
        // A Referer is sent only when the switch gives one.
        if (!TextUtils.isEmpty(referer)) {
            headers.put("Referer", referer);
        }
        webView.loadUrl(getIntent().getStringExtra(EXTRA_URL), headers);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Back from the pay app: the page is done.
        if (loadingShown) {
            // The flag is cleared before finishing, so a later onResume cannot finish again.
            loadingShown = false;
            webAppInterface.hideLoadingDialog();
            // Closing returns to BasePayActivity with REQUEST_PAY, which asks the server for the
            // order status.
            finish();
        }
    }
}
