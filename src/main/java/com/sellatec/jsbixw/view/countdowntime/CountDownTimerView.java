/*
 * Shows the remaining time as hours:minutes:seconds in whole seconds; for example, 3,725,400 ms
 * becomes 3725 s, which shows as "01:02:05".
 */
package com.sellatec.jsbixw.view.countdowntime;

import android.content.Context;
import android.util.AttributeSet;

import java.util.Locale;

/**
 * 倒计时控件，显示为 时:分:秒。
 */
public class CountDownTimerView extends BaseCountDownTimerView {

    public CountDownTimerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void showTime(long millis) {
        long seconds = millis / 1000;
        setText(String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60));
    }
}
