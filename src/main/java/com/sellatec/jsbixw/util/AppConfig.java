package com.sellatec.jsbixw.util;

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
        return System.getProperty("jsbixw.baseUrl", DEFAULT_BASE_URL);
    }
}
