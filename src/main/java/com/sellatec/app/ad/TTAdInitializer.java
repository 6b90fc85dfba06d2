/*
 * Sets up the ad SDK. init builds a config from AdConfig's app id and the stored personalization
 * flag, calls TTAdSdk.init once, then starts the SDK or reports success right away if it is
 * already ready. isSdkReady combines the local init flag with the SDK's own state, and AdManager
 * uses it before creating ad loaders. setPersonalAdsEnabled writes the flag to the "ADNotice"
 * preferences and pushes updated data to the SDK, so the next buildConfig reads the same value.
 */
package com.sellatec.app.ad;

import android.app.Activity;

import com.sellatec.jsbixw.App;
import com.sellatec.jsbixw.R;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTCustomController;

import org.json.JSONArray;
import org.json.JSONObject;

public class TTAdInitializer {

    // SDK 是否初始化完成
    private static boolean initialized = false;

    /**
     * 构建穿山甲配置参数
     */
    private static TTAdConfig buildConfig() {
        // The personalised-ads flag is read from preferences.
        return new TTAdConfig.Builder()
                .appId(AdConfig.getAppId())
                .directDownloadNetworkType()
                .data(buildPersonalAdsData(isAdNoticeOpen()))
                .allowShowNotify(true)   // 是否允许sdk展示通知框
                .debug(false)           // 关闭调试日志
                .supportMultiProcess(false) // 是否支持多进程
                .customController(new TTCustomController() {
                    // All four controller queries return false, so the SDK is told it may not use
                    // write-external storage, phone state, the Android ID or alist.
                    @Override
                    public boolean isCanUseWriteExternal() {
                        return false;
                    }

                    @Override
                    public boolean alist() {
                        return false;
                    }

                    @Override
                    public boolean isCanUsePhoneState() {
                        return false;
                    }

                    @Override
                    public boolean isCanUseAndroidId() {
                        return false;
                    }

                })
                .build();
    }

    /**
     * 初始化穿山甲
     * @param callback 初始化完成后通知回调
     */
    private static void initSdk(TTAdSdk.Callback callback) {
        if (!initialized) {
            // 穿山甲 sdk 初始化
            initialized = TTAdSdk.init(App.getInstance(), buildConfig());
        }

        // Runs on every init call, including after an init result of false.
        startSdk(callback);
    }

    private static void startSdk(TTAdSdk.Callback callback) {
        // If the SDK is already ready, the callback fires synchronously; otherwise it fires later
        // from TTAdSdk.start's own callback.
        if (TTAdSdk.isSdkReady()) {
            // sdk 初始化完成后通知回调
            if (callback != null) {
                callback.success();
            }
        } else {
            TTAdSdk.start(new TTAdSdk.Callback() {
                @Override
                public void success() {
                    // 穿山甲初始化成功后回调
                    if (callback != null) {
                        callback.success();
                    }
                }

                @Override
                public void fail(int code, String msg) {
                    // 穿山甲初始化失败后回调
                    if (callback != null) {
                        callback.fail(code, msg);
                    }
                }
            });
        }
    }

    public static TTAdManager getAdManager() {
        return TTAdSdk.getAdManager();
    }

    /**
     * 个性化推荐
     * @param allowed 允许
     * @return 个性化推荐参数
     */
    private static String buildPersonalAdsData(boolean allowed) {
        // For allowed true this builds [{"name":"personal_ads_type","value":"1"}], and "0" for
        // false. If a JSON exception is thrown, the initial string is returned.
        String jsonData = "";
        try {
            JSONArray jsonArray = new JSONArray();
            JSONObject obj = new JSONObject();
            obj.put("name", "personal_ads_type");
            obj.put("value", allowed ? "1" : "0");
            jsonArray.put(obj);
            jsonData = jsonArray.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return jsonData;
    }

    /**
     * 返回是否开启个性化推荐
     * @return true 开启，false 关闭
     */
    public static boolean isAdNoticeOpen() {
        // 广告个性推荐是否打开
        return App.getInstance()
                .getSharedPreferences("ADNotice", Activity.MODE_PRIVATE)
                .getBoolean("isOpen", true);
    }

    /**
     * 初始化穿山甲
     * @param callback 初始化完成后通知回调
     */
    public static void init(TTAdSdk.Callback callback) {
        initSdk(callback);
    }

    /**
     * Whether the personalised-ads option and notice are offered: true once TTAdSdk.init has
     * accepted the config, even if start later fails.
     */
    public static boolean opNoticeState() {
        return initialized;
    }

    public static boolean isSdkReady() {
        // Both checks are needed: init must have returned true, and the SDK must report ready.
        return initialized && TTAdSdk.isSdkReady();
    }

    public static Boolean isExcludedChannel() {
        String channel = App.getInstance().getString(R.string.channel);
        // Returns a boxed true only for the channel resource values vivo, xiaomi or baidu.
        return "vivo".equals(channel) || "xiaomi".equals(channel) || "baidu".equals(channel);
    }

    /**
     * 设置广告是否个性化推荐
     * @param isOpen true 开启个性化推荐
     */
    public static void setPersonalAdsEnabled(boolean isOpen) {
        // 记录个性化推荐设置
        App.getInstance()
                .getSharedPreferences("ADNotice", Activity.MODE_PRIVATE)
                .edit()
                .putBoolean("isOpen", isOpen)
                .apply();

        // 更新个性化推荐设置
        TTAdSdk.updateAdConfig(new TTAdConfig.Builder()
                .data(buildPersonalAdsData(isOpen))
                .build());

    }
}
