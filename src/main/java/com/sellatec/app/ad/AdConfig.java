package com.sellatec.app.ad;

import com.sellatec.jsbixw.App;
import com.sellatec.jsbixw.R;

public class AdConfig {

    /** 广告 id */
    private static String appId = "1";

    /** banner 广告 id */
    private static String bannerCodeId = "";

    /**
     * The ad SDK's app id (TTAdInitializer.buildConfig).
     */
    public static String getAppId() {
        return appId;
    }

    public static String getBannerCodeId() {
        return bannerCodeId;
    }

    public static String getSplashCodeId() {
        return splashCodeId;
    }

    public static void setAppId(String cid) {
        appId = cid;
    }

    public static void setBannerCodeId(String cid) {
        bannerCodeId = cid;
    }

    public static void setDialogCodeId(String tag) {

    }

    private static String splashCodeId = "";
    public static void setSplashCodeId(String splashCodeId) {
        AdConfig.splashCodeId = splashCodeId;
    }

    public static void setVideoCodeId(String tag) {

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
     * Whether the launcher loads a splash ad (the server's isShowSplashAd is not 1).
     */
    public static boolean splashAdEnabled = true;
}
