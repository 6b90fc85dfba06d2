// Stand-in for the Pangle ad service (not reachable here): every ad load reports an error through
// its listener (no ad service is here), on the main thread after the call returns.
package com.bytedance.sdk.openadsdk;

import android.os.Handler;
import android.os.Looper;

import java.util.List;

public class TTAdNative {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    TTAdNative() {
    }

    public interface NativeExpressAdListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public interface CSJSplashAdListener {
        void onSplashLoadSuccess(CSJSplashAd ad);

        void onSplashLoadFail(CSJAdError error);

        void onSplashRenderSuccess(CSJSplashAd ad);

        void onSplashRenderFail(CSJSplashAd ad, CSJAdError error);
    }

    public void loadBannerExpressAd(AdSlot adSlot, NativeExpressAdListener listener) {
        // Every load fails here and the splash timeout is ignored, whereas the real ad SDK can
        // serve ads.
        mainHandler.post(() -> listener.onError(TTAdSdk.NO_AD_SERVICE, reason(adSlot)));
    }

    public void loadSplashAd(AdSlot adSlot, CSJSplashAdListener listener, int timeoutMs) {
        mainHandler.post(() -> listener.onSplashLoadFail(new CSJAdError()));
    }

    private static String reason(AdSlot adSlot) {
        return TTAdSdk.NO_AD_SERVICE_MSG + " (code id " + adSlot.codeId + ")";
    }
}
