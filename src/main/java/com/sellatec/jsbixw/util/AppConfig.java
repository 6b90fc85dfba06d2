package com.sellatec.jsbixw.util;

import com.sellatec.jsbixw.App;
import com.sellatec.jsbixw.R;

/**
 * App-wide settings.
 */
public class AppConfig {
    /**
     * The server address the app is built for.
     */
    public static final String DEFAULT_BASE_URL = "http://203.0.113.10/m/";

    /**
     * The server's base URL that relative API paths resolve against: the system property
     * "jsbixw.baseUrl" when set (runs and tests point it at this machine), else DEFAULT_BASE_URL.
     */
    public static String getBaseUrl() {
        // The property is read on every call, so setting it later still takes effect for later
        // requests.
        return System.getProperty("jsbixw.baseUrl", DEFAULT_BASE_URL);
    }

    /**
     * Umeng app key; the launcher replaces it with the server's umengId when one is given.
     */
    public static String appKey = "YOUR_UMENG_APPKEY";

    /**
     * Whether the customer-service QQ is offered: the launcher loads it and About us shows it.
     */
    public static boolean qqLoaded = true;

    /**
     * Customer-service QQ number, empty until loaded.
     */
    public static String serviceQq = "";

    /**
     * Loads the customer-service QQ number of this build (string service_qq).
     */
    public static void loadServiceQq() {
        // Reads an app resource, so App must exist before this runs.
        serviceQq = App.getInstance().getString(R.string.service_qq);
    }

    /**
     * Text for a Huawei account sign-in status code.
     */
    public static String getErrorMessage(int code) {
        switch (code) {
            case 2001:
                return "华为帐号未登录";
            case 2002:
                return "授权已过期，请重新登录";
            case 2012:
                return "用户取消了登录";
            default:
                // Any other code comes back as its number, e.g. 2005 gives "错误码：2005".
                return "错误码：" + code;
        }
    }
}
