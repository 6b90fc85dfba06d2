/*
 * Reports whether this call comes within 200 ms of the previous call, and records each call's time
 * in one shared static field.
 */
package com.sample.app.util.ClickUtils;

public class ClickThrottle {

    private static long lastClickTime;

    /**
     * 判断是否点击过快
     *
     * @return：快则true, 否则false
     */
    public static boolean isRapidClick() {
        long currentTime = System.currentTimeMillis();
        boolean isFastClick = (currentTime - lastClickTime) <= 200;
        lastClickTime = currentTime;
        return isFastClick;
    }
}
