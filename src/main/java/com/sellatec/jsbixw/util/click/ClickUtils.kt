/*
 * Keeps each view's last accepted click time in a view tag and drops clicks that come too soon
 * after it.
 */
package com.sellatec.jsbixw.util.click

import android.view.View
import android.widget.Checkable

/**
 * 解决View 重复点击的问题
 */
private const val CLICK_TIME_TAG = 1766613352

fun <T : View> T.getLastClickTime(): Long {
    return getTag(CLICK_TIME_TAG) as? Long ?: 0
}

fun <T : View> T.setLastClickTime(lastClickTime: Long) {
    setTag(CLICK_TIME_TAG, lastClickTime)
}

fun <T : View> T.setSingleClickListener(listener: View.OnClickListener, delay: Long = 200) {
    setOnClickListener {
        val currentTime = System.currentTimeMillis()
        // Example with delay 200: after a click accepted at 1000, a click at 1150 is dropped.
        // Checkable views always pass.
        if (currentTime - getLastClickTime() > delay || this is Checkable) {
            setLastClickTime(currentTime)
            listener.onClick(this)
        }
    }
}
