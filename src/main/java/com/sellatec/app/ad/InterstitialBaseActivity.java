/*
 * A fragment base that lets a named function run directly, or else sends the user to a VIP page.
 * It shares the pending-class marker BannerBaseActivity.currentActivityName, so an AdCloseEvent
 * for this class's name runs onInterstitialClosed once and then clears the marker.
 */
package com.sellatec.app.ad;

import android.os.Bundle;

import com.sellatec.jsbixw.base.BaseFragment;
import com.sample.app.util.FuncSwitchUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 全屏广告基类 Fragment
 */
public abstract class InterstitialBaseActivity extends BaseFragment {

    /**
     * 广告关闭事件的处理
     *
     * @param event 广告关闭事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void adClose(AdCloseEvent event) {
        if (getClass().getName().equals(BannerBaseActivity.currentActivityName)) {
            // 广告关闭事件，当前 activity 的业务处理
            BannerBaseActivity.currentActivityName = null;
            // 业务处理
            onInterstitialClosed();
        }
    }

    protected void onInterstitialClosed() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerEventBus();
    }

    /**
     * 展示全屏广告
     *
     * @param funcName 功能名称
     */
    protected void showInterstitialAd(String funcName) {
        // When FuncSwitchUtils allows funcName, onInterstitialClosed runs at once and nothing is
        // recorded; otherwise the class is marked and openVipPage decides what happens next.
        if (FuncSwitchUtils.canUseFunc(funcName)) {
            // 不需要展示广告时
            onInterstitialClosed();
            return;
        }
        // 记录当前 activity name
        BannerBaseActivity.currentActivityName = getClass().getName();

        // 开通或续费会员界面
        AdManager.getInstance().openVipPage(hostActivity);
    }
}
