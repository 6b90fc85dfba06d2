// Stand-in for the Pangle ad service (not reachable here): makes the ad loaders, whose loads all
// report an error.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {

    TTAdManager() {
    }

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative();
    }
}
