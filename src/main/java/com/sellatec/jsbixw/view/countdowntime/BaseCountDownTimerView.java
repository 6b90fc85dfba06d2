/*
 * A countdown text view. setDownTime stores the duration and shows it. startDownTimer runs a
 * CountDownTimer with a one-second interval; each tick writes the remaining time into currentMills
 * and hands it to the subclass's showTime. onFinish zeroes the time and notifies the listener.
 * Every start counts from downTime, not from currentMills, so a cancel followed by a start begins
 * again from the full set time.
 */
package com.sellatec.jsbixw.view.countdowntime;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 倒计时控件基类：按秒倒数，每秒交给子类显示剩余时间，到点回调监听。
 */
public abstract class BaseCountDownTimerView extends AppCompatTextView {

    public interface OnDownTimerListener {
        void onFinish();
    }

    private long downTime;
    private long currentMills;
    private CountDownTimer timer;
    private OnDownTimerListener listener;

    public BaseCountDownTimerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 设置倒计时时长（毫秒），显示为剩余时间，调用 startDownTimer 后开始。
     */
    public void setDownTime(long millis) {
        downTime = millis;
        currentMills = millis;
        showTime(millis);
    }

    public void setDownTimerListener(OnDownTimerListener listener) {
        this.listener = listener;
    }

    /**
     * 剩余毫秒数
     */
    public long getCurrentMills() {
        return currentMills;
    }

    /**
     * Starts counting down from the time last set; a timer already running on this view is
     * cancelled first.
     */
    public void startDownTimer() {
        cancelDownTimer();
        timer = new CountDownTimer(downTime, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                currentMills = millisUntilFinished;
                showTime(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                // CountDownTimer never calls onTick with zero, so the final 0 is recorded and
                // shown here.
                currentMills = 0;
                showTime(0);
                if (listener != null) {
                    listener.onFinish();
                }
            }
        }.start();
    }

    public void cancelDownTimer() {
        // Nulling the timer makes repeated cancels harmless and lets startDownTimer call this
        // unconditionally.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * 显示剩余时间
     */
    protected abstract void showTime(long millis);
}
