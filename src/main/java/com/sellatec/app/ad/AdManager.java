/*
 * Keeps one weakly held instance that creates a TTAdNative from the ad SDK once TTAdInitializer
 * reports it ready. It loads a single banner express ad into a container and sends users to the
 * login, VIP center or VIP pay page. When no page needs to open, it posts an AdCloseEvent on the
 * default EventBus instead. Call setActivity before showBannerAd, because loading stops early
 * while the stored activity is null or finishing. A banner goes through four steps: load, take the
 * first ad, attach listeners, render, and only a successful render swaps its view into the
 * container.
 */
package com.sellatec.app.ad;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.sellatec.jsbixw.App;
import com.sellatec.jsbixw.util.UserManager;
import com.sellatec.jsbixw.loginAndVip.model.VipConfigModel;
import com.sellatec.jsbixw.loginAndVip.ui.LoginPasswordActivity;
import com.sellatec.jsbixw.loginAndVip.ui.VipCenterActivity;
import com.sellatec.jsbixw.loginAndVip.ui.VipPayActivity;
import com.sample.app.util.VipConfigHolder;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import org.greenrobot.eventbus.EventBus;

import java.lang.ref.WeakReference;
import java.util.List;

public class AdManager {

    private Activity activity = null;
    private TTAdNative ttAdNative = null;
    /**
     * Holding the instance weakly lets it be collected once no caller keeps it; the next
     * getInstance then builds a fresh one with a null activity.
     */
    private static WeakReference<AdManager> instanceRef = new WeakReference<>(null);

    /**
     * If the SDK is not ready yet, ttAdNative stays null and every later getInstance call tries to
     * create it again.
     */
    private AdManager() {
        // 穿山甲SDK 是否初始化完成
        if (TTAdInitializer.isSdkReady()) {
            ttAdNative = TTAdInitializer.getAdManager().createAdNative(App.getInstance());
        }
    }

    private void postAdCloseEvent() {
        // 广告关闭
        EventBus.getDefault().post(new AdCloseEvent());
    }

    public static AdManager getInstance() {
        AdManager am = instanceRef.get();
        if (am == null) {
            am = new AdManager();
            instanceRef = new WeakReference<>(am);
        }

        // Retried on every call, so an instance made before SDK start picks up a native loader
        // once TTAdInitializer.isSdkReady turns true.
        if (am.ttAdNative == null) {
            if (TTAdInitializer.isSdkReady()) {
                am.ttAdNative = TTAdInitializer.getAdManager().createAdNative(App.getInstance());
            }
        }

        return am;
    }

    /**
     * The checks run in this order: a null context posts the close event, a logged-out user goes
     * to login, a VIP posts the close event, and anyone else goes to a VIP page. A logged-out user
     * gets no close event from here.
     */
    public void openVipPage(Context context) {
        if (context == null) {
            postAdCloseEvent();
        } else if (!UserManager.getInstance().isLogin()) {
            // 未登录，跳转到登录页
            LoginPasswordActivity.start(context, false);
        }else if (UserManager.getInstance().isVip()) {
            // 已开通会员
            postAdCloseEvent();
        } else {
                VipConfigModel config = VipConfigHolder.getConfig();
                // A missing config, an empty obj or an isOpen of 0 opens the VIP center; any other
                // config opens the pay page directly.
                if (config==null||config.getObj().isEmpty()||config.getIsOpen()==0) {//会员中心页面
                    VipCenterActivity.startActivity(context);
                }else {//支付页面
                    VipPayActivity.launch(context);
                }
            }
    }

    /**
     * Returns this so calls can chain, as in getInstance().setActivity(a).showBannerAd(c); the
     * activity stays referenced until it is replaced.
     */
    public AdManager setActivity(Activity activity) {
        this.activity = activity;
        return this;
    }

    /**
     * 加载广告
     * @param container 显示广告的容器
     */
    public void showBannerAd(ViewGroup container) {

        // Both flags must agree: adEnabled must be true and adDisabled false.
        if (!AdConfig.adEnabled || AdConfig.adDisabled) {
            return;
        }

        if (null == ttAdNative) return;
        if (null == activity || activity.isFinishing()) return;

        float adWidth = AdSizeUtil.getBannerWidth(activity);
        // Width comes from AdSizeUtil for the given activity, and the height handed to
        // setExpressViewAcceptedSize is 0.
        float adHeight = 0f;
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(AdConfig.getBannerCodeId())
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(adWidth, adHeight)
                .build();
        ttAdNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {

            @Override
            public void onError(int code, String message) {
                Log.d("广告TAG", "showBannerBottom code==" + code + ", message = " + message);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {

                // Only the first ad is used; a null list, an empty list or a null first entry
                // leaves the container untouched.
                if (ads == null || ads.isEmpty() || ads.get(0) == null) {
                    return;
                }
                TTNativeExpressAd ad = ads.get(0);
                // 15 * 1000 sets a slide interval of 15000 ms.
                ad.setSlideIntervalTime(15 * 1000);
                ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int i) {

                    }

                    @Override
                    public void onAdShow(View view, int i) {

                    }

                    @Override
                    public void onRenderFail(View view, String s, int i) {

                    }

                    @Override
                    public void onRenderSuccess(View view, float v, float v1) {

                        View expressAdView = ad.getExpressAdView();
                        // Clearing the container first makes each new render replace the previous
                        // banner instead of stacking views.
                        if (expressAdView != null && container != null) {
                            container.removeAllViews();
                            container.addView(expressAdView);
                        }
                    }
                });

                // dislike 设置
                ad.setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() {

                    @Override
                    public void onSelected(int position, String value, boolean enforce) {
                        // Choosing any dislike option removes the banner by clearing the whole
                        // container.
                        container.removeAllViews();
                    }

                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onShow() {
                    }
                });

                // The interaction listener must be set before render so onRenderSuccess can insert
                // the view.
                ad.render();
            }
        });

    }
}
