package com.sellatec.jsbixw.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * A WebView with JavaScript on (pages get data through evaluateJavascript) that opens links in
 * itself and reports each finished page load to one listener.
 */
public class CommonWebView extends WebView {

    private Runnable onPageFinishedListener;

    public CommonWebView(Context context) {
        super(context);
        init();
    }

    public CommonWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        getSettings().setJavaScriptEnabled(true);
        // Setting a client keeps link clicks inside this view instead of handing them to a
        // browser.
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Read at each call, so a listener set after loading has started still runs.
                if (onPageFinishedListener != null) {
                    onPageFinishedListener.run();
                }
            }
        });
    }

    public void setOnPageFinishedListener(Runnable listener) {
        this.onPageFinishedListener = listener;
    }
}
