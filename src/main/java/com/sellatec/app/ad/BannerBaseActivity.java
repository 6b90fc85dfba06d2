/*
 * A base activity that registers with EventBus in onCreate and shows a banner in
 * R.id.container_banner when the layout has one. Banner display is throttled by static timestamps
 * that every subclass shares. AdCloseEvent and UserEvent reach the onAdClosed and onUserLoggedIn
 * hooks only when this class's name equals currentActivityName. registerAdClose sets that name,
 * and InterstitialBaseActivity reads and writes the same field.
 */
package com.sellatec.app.ad;

import android.os.Bundle;
import android.view.ViewGroup;

import com.sellatec.jsbixw.R;
import com.sellatec.jsbixw.base.BaseActivity;
import com.sellatec.jsbixw.util.UserManager;
import com.sellatec.jsbixw.loginAndVip.model.UserEvent;
import com.sample.app.util.FuncSwitchUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BannerBaseActivity extends BaseActivity {

    /** 广告展示间隔(毫秒)，默认 2 分钟 */
    public static long adIntervalMillis = 2 * 60 * 1000;

    /** 上一次广告展示时间(毫秒) */
    public static long lastAdShowTime = 0;

    public static long lastAdCloseTime = 0;

    /** 当前 activity 类名 */
    public static String currentActivityName = null;

    private void showBannerAd(ViewGroup container) {
        if (!AdConfig.adEnabled || AdConfig.adDisabled) return;
        if (AdConfig.adType == 5) return;
        // For example, with the default interval of 120000 ms, a last show at 1000000 and a
        // current time of 1100000 give a difference of 100000, so the method returns. The first
        // call always passes because lastAdShowTime starts at 0.
        if (System.currentTimeMillis() - lastAdShowTime < adIntervalMillis) return;

        // The time is stored before the load starts, so a load that fails still blocks banners for
        // the whole interval.
        lastAdShowTime = System.currentTimeMillis();
        AdManager am = AdManager.getInstance();
        am.setActivity(this);
        am.showBannerAd(container);
    }

    /**
     * The name must be recorded before openVipPage, because openVipPage can post AdCloseEvent
     * right away for a VIP user or a null context.
     */
    protected void registerAdClose() {
        FuncSwitchUtils.checkVip();

        // 记录当前 activity name
        currentActivityName = getClass().getName();

        // 开通或续费会员界面
        AdManager.getInstance().openVipPage(activityRef);
    }

    /**
     * 广告关闭事件的处理
     *
     * @param event 广告关闭事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void adClose(AdCloseEvent event) {
        // Matching is by class name, so every live instance of the same class reacts; clearing the
        // name makes the close handled once.
        if (getClass().getName().equals(currentActivityName)) {
            // 广告关闭事件，当前 activity 的业务处理
            currentActivityName = null;
            // 业务处理
            onAdClosed();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void doUserEvent(UserEvent event) {
        // 用户为会员时，业务处理
        if (UserManager.getInstance().isVip()) {
            // Runs only for a VIP user whose class is pending; unlike adClose, it leaves
            // currentActivityName set.
            if (getClass().getName().equals(currentActivityName)) {
                // 业务处理
                onUserLoggedIn();
            }
        }
    }

    protected void onAdClosed() {

    }

    protected void onUserLoggedIn() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration is needed for the @Subscribe methods above to receive events.
        registerEventBus();
        ViewGroup container_banner = (ViewGroup) findViewById(R.id.container_banner);
        // Layouts without container_banner get no banner and do not touch the shared timestamp.
        if (container_banner != null) {
            showBannerAd(container_banner);
        }
    }
}
