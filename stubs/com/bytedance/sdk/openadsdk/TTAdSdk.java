// Stand-in for the Pangle ad service (not reachable here). init accepts the config; start reports
// fail with a reason saying that no ad service is here; isSdkReady stays false. Answers arrive on
// the main thread after the call returns, as the service's do.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class TTAdSdk {

    static final int NO_AD_SERVICE = -1;
    static final String NO_AD_SERVICE_MSG = "no ad service is reachable here";

    private static final TTAdManager adManager = new TTAdManager();

    public interface Callback {
        void success();

        void fail(int code, String msg);
    }

    public static boolean init(Context context, TTAdConfig adConfig) {
        return true;
    }

    public static void updateAdConfig(TTAdConfig adConfig) {
    }

    /**
     * Fixed false here; the real ad SDK reports true once start has succeeded.
     */
    public static boolean isSdkReady() {
        return false;
    }

    public static void start(Callback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.fail(NO_AD_SERVICE, NO_AD_SERVICE_MSG));
    }

    public static TTAdManager getAdManager() {
        return adManager;
    }
}
