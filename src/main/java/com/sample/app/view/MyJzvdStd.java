/*
 * Extends the library's standard video player so that when playback completes, a caller-supplied
 * callback is notified; with no callback set, this override does nothing on completion.
 */
package com.sample.app.view;

import android.content.Context;
import android.util.AttributeSet;

import cn.jzvd.JzvdStd;

public class MyJzvdStd extends JzvdStd {
    public MyJzvdStd(Context context) {
        super(context);
    }

    public MyJzvdStd(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }


    private PlayCallBack playCallBack;

    public void setPlayCallBack(PlayCallBack playCallBack) {
        this.playCallBack = playCallBack;
    }

    @Override
    public void onCompletion() {
        if (playCallBack != null) {
            playCallBack.finish();
        }
    }

    /**
     * Implemented by the player's owner to learn when playback ends; finish runs on each
     * completion.
     */
    public interface PlayCallBack {
        void finish();
    }


}
