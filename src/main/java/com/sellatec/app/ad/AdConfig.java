package com.sellatec.app.ad;

import com.sellatec.jsbixw.App;
import com.sellatec.jsbixw.R;

public class AdConfig {

    /** 广告 id */
    private static String splashCodeId = "1";

    /** banner 广告 id */
    private static String bannerCodeId = "";

    /**
     * splashCodeId also serves as the SDK app id in TTAdInitializer.buildConfig.
     */
    public static String getSplashCodeId() {
        return splashCodeId;
    }

    public static String getBannerCodeId() {
        return bannerCodeId;
    }

    public static String getChannel() {
        return channel;
    }

    public static void setSplashCodeId(String cid) {
        splashCodeId = cid;
    }

    public static void setBannerCodeId(String cid) {
        bannerCodeId = cid;
    }

    public static void setAdTag(String tag) {

    }

    private static String channel = "";
    public static void setChannel(String channel) {
        AdConfig.channel = channel;
    }

    public static void setAdTagExtra(String tag) {

    }


    /** 设置广告类型 */
    public static int adType = 1;

    /**
     * 是否是华为应用市场
     *
     */
    public static boolean isHuawei() {
        // Compares a string resource with "huawei" and needs App.onCreate to have run first.
        return "huawei".equals(App.getInstance().getString(R.string.channel));
    }

    /** 允许广告 */
    public static boolean adEnabled = true;

    /** 禁止广告 */
    public static boolean adDisabled = false;

    /**
     * Ads show only when adEnabled is true and adDisabled is false; both flags are checked.
     */
    public static boolean nativeAdEnabled = true;
}
