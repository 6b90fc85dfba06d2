/*
 * Runs the startup screen. init() either posts the package-derived name to the server for ad
 * settings or skips straight to SDK setup. The server reply is written into static AdConfig and
 * AppConfig fields. After a 500 ms delay the ad SDK is initialized, and its callback either loads
 * a splash ad into mSplashContainer or calls goToMain. Load failure, render failure, ad close and
 * SDK init failure each lead to goToMain, which starts Umeng with AppConfig.appKey and opens
 * MainActivity. AdConfig must be filled before initAdsDelayed checks the splash code id, and
 * appKey must be set before goToMain reads it.
 */
package com.sellatec.jsbixw.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.sellatec.jsbixw.App;
import com.sellatec.jsbixw.R;
import com.sellatec.app.ad.AdConfig;
import com.sellatec.app.ad.AdSizeUtil;
import com.sellatec.app.ad.BannerBaseActivity;
import com.sellatec.app.ad.TTAdInitializer;
import com.sellatec.jsbixw.base.BaseActivity;
import com.sellatec.jsbixw.util.AppConfig;
import com.sellatec.jsbixw.util.UserManager;
import com.sellatec.jsbixw.loginAndVip.model.AdConfigModel;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.rxjava.rxlife.RxLife;

import io.reactivex.rxjava3.observers.DisposableObserver;

import rxhttp.wrapper.param.RxHttp;
import rxhttp.wrapper.param.RxHttpFormParam;

/**
 * 启动页：
 * 1) 按包名拉取广告配置，设置给 AdConfig；
 * 2) 初始化 TTAdSdk；
 * 3) 开屏广告渲染成功后直接显示；失败/未配置则跳转 MainActivity。
 */
public class LauncherActivity extends BaseActivity {

    /**
     * Filled by LauncherActivity_ViewBinding. It stays hidden until a splash ad renders, and
     * onDestroy empties it.
     */
    @BindView(R.id.splash_container)
    @SuppressLint("NonConstantResourceId")
    FrameLayout mSplashContainer;

    /**
     * Umeng is initialized here rather than in init(), after requestAdConfig has had its chance to
     * replace AppConfig.appKey with the server value.
     */
    private void goToMain() {
        initUmeng();
        startActivity(new Intent(mContext, MainActivity.class));
        // Finishing removes the launcher from the back stack, and the finish() override turns off
        // the exit animation.
        finish();
    }

    /**
     * 初始化友盟SDK
     */
    private void initUmeng() {
        // The channel comes from the string resource R.string.channel, the same value that
        // requestAdConfig switches on.
        UMConfigure.init(LauncherActivity.this, AppConfig.appKey, getString(R.string.channel), UMConfigure.DEVICE_TYPE_PHONE, "");
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
    }

    /**
     * 初始化 SDK，并在回调里决定是否加载开屏后再进主页。
     */
    private void initTTSdk(boolean requestShow) {
        Log.i("广告TAG", "开始初始化");
        // The SDK callbacks are moved onto the UI thread with runOnUiThread before any navigation
        // or view work happens.
        TTAdInitializer.init(new TTAdSdk.Callback() {
            private void goToNext(boolean requestShow) {
                // All three conditions must hold to try a splash ad. For example, when init()
                // skipped the config request, requestShow is false, so the SDK is still
                // initialized but the app goes straight to MainActivity.
                if (AdConfig.splashAdEnabled && requestShow && !AdConfig.adDisabled) {
                    loadSplashAd();
                } else {
                    goToMain();
                }
            }

            @Override
            public void success() {
                Log.i("广告TAG", "初始化成功");
                runOnUiThread(() -> goToNext(requestShow));
            }

            @Override
            public void fail(int code, String message) {
                Log.i("广告TAG", "初始化失败");
                // Marks ads off in the shared AdConfig, so other screens that read this flag also
                // skip ads.
                AdConfig.adDisabled = true;
                // 初始化失败：直接进入主页
                runOnUiThread(() -> goToMain());
            }
        });
    }

    /**
     * 拉取开屏广告，渲染成功后展示在 mSplashContainer 中，超时 3000ms
     */
    private void loadSplashAd() {
        // Loads nothing unless TTAdInitializer reports that the SDK is ready.
        if (!TTAdInitializer.isSdkReady()) return;

        // 屏幕宽高(px)
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getRealMetrics(dm);

        int imageWidth = AdSizeUtil.getImageWidth(this);
        int imageHeight = AdSizeUtil.getImageHeight(this);

        float expressWidth = AdSizeUtil.getExpressWidth(this);
        // The express height is derived from the image height computed just above, so the two
        // sizes stay in proportion.
        float expressHeight = AdSizeUtil.getExpressHeight(this,imageHeight);

        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(AdConfig.getSplashCodeId())
                .setExpressViewAcceptedSize(expressWidth, expressHeight)
                .setImageAcceptedSize(imageWidth, imageHeight)
                .build();

        TTAdManager mTTAdManager = TTAdInitializer.getAdManager();
        TTAdNative mTTAdNative = mTTAdManager.createAdNative(this);

        // Loading alone shows nothing. The ad appears only in onSplashRenderSuccess, and a load
        // failure or render failure sends the user to MainActivity.
        mTTAdNative.loadSplashAd(adSlot, new TTAdNative.CSJSplashAdListener() {
            @Override
            public void onSplashLoadSuccess(CSJSplashAd csjSplashAd) {
                // no-op
            }

            @Override
            public void onSplashLoadFail(CSJAdError err) {
                goToMain();
            }

            @Override
            public void onSplashRenderSuccess(CSJSplashAd ad) {
                if (ad == null) {
                    return;
                }
                // The container is made visible only at this point, so it stays hidden whenever no
                // ad renders.
                mSplashContainer.setVisibility(View.VISIBLE);
                ad.showSplashView(mSplashContainer);
                // The listener is attached after showing; its close callback is what moves the
                // user on to MainActivity.
                ad.setSplashAdListener(new CSJSplashAd.SplashAdListener() {
                    @Override
                    public void onSplashAdShow(CSJSplashAd csjSplashAd) {
                        Log.d("广告TAG", "onAdShow");
                    }

                    @Override
                    public void onSplashAdClick(CSJSplashAd csjSplashAd) {
                        Log.d("广告TAG", "onAdClicked");
                    }

                    @Override
                    public void onSplashAdClose(CSJSplashAd csjSplashAd, int i) {
                        // Any close type i leads to MainActivity, whether the user skipped the ad
                        // or it finished.
                        goToMain();
                    }
                });
            }

            @Override
            public void onSplashRenderFail(CSJSplashAd csjSplashAd, CSJAdError err) {
                goToMain();
            }
        }, 3000);
    }

    /**
     * Counts request attempts. On errors it goes 1 → retry, 2 → retry, 3 → proceed, so there are
     * three attempts in total before the app continues without config.
     */
    private int retryCount = 1;

    private void requestAdConfig() {
        RxHttpFormParam request = RxHttp.postForm("api/queryAdIdByPackage");
        // The value sent is the fixed package prefix, a dot, and the app_name string resource.
        request.add("packageName", "com.sellatec.jsbixw" + "." + App.getInstance().getString(R.string.app_name));
        // RxLife.toMain delivers the result on the main thread and binds the subscription to this
        // activity's lifecycle.
        request.asClass(AdConfigModel.class).to(RxLife.toMain(this)).subscribe(new DisposableObserver<AdConfigModel>() {
            @Override
            public void onNext(AdConfigModel adConfigModel) {
                System.out.println(adConfigModel);
                // The ad ids are stored only when the response has both code 200 and status 1.
                // Otherwise only closeAd is applied.
                if (adConfigModel.getCode() == 200 && 1 == adConfigModel.getStatus()) {
                    AdConfig.setAppId(adConfigModel.getAdAppId());
                    AdConfig.setSplashCodeId(adConfigModel.getSplashCodeId());
                    AdConfig.setVideoCodeId(adConfigModel.getVideoCodeId());
                    AdConfig.setDialogCodeId(adConfigModel.getDialogCodeId());
                    AdConfig.setBannerCodeId(adConfigModel.getBannerCodeId());
                    // 服务端为当前渠道配置的版本为 2.0.2 时关闭广告
                    switch (App.getInstance().getString(R.string.channel)) {
                        // A channel not listed in these cases leaves adDisabled at its current
                        // value.
                        case "harmony":
                            AdConfig.adDisabled = "2.0.2".equalsIgnoreCase(adConfigModel.getHarmony());
                            break;
                        case "official":
                            AdConfig.adDisabled = "2.0.2".equalsIgnoreCase(adConfigModel.getOfficial());
                            break;
                        case "downly":
                            AdConfig.adDisabled = "2.0.2".equalsIgnoreCase(adConfigModel.getDownly());
                            break;
                        case "tecent":
                            AdConfig.adDisabled = "2.0.2".equalsIgnoreCase(adConfigModel.getTencent());
                            break;
                        case "huawei":
                            AdConfig.adDisabled = "2.0.2".equalsIgnoreCase(adConfigModel.getHuawei());
                            break;
                        case "oppo":
                            AdConfig.adDisabled = "2.0.2".equalsIgnoreCase(adConfigModel.getOppo());
                            break;
                        case "vivo":
                            AdConfig.adDisabled = "2.0.2".equalsIgnoreCase(adConfigModel.getVivo());
                            break;
                        case "three":
                            AdConfig.adDisabled = "2.0.2".equalsIgnoreCase(adConfigModel.getThree());
                            break;
                        case "xiaomi":
                            AdConfig.adDisabled = "2.0.2".equalsIgnoreCase(adConfigModel.getXiaomi());
                            break;
                        case "baidu":
                            AdConfig.adDisabled = "2.0.2".equalsIgnoreCase(adConfigModel.getBaidu());
                            break;
                        case "honor":
                            AdConfig.adDisabled = "2.0.2".equalsIgnoreCase(adConfigModel.getHonor());
                            break;
                    }
                    // Applied after the channel check, so closeAd == 1 disables ads whatever the
                    // version string says.
                    if (adConfigModel.getCloseAd() == 1) {
                        AdConfig.adDisabled = true;
                    }
                    AdConfig.adType = adConfigModel.getVacationNormal();
                    AdConfig.adType = adConfigModel.getAdGeneralMode();
                    // Any value other than 1 enables the splash: 0 gives true, and 1 gives false.
                    AdConfig.splashAdEnabled = adConfigModel.getIsShowSplashAd() != 1;
                    // A server key is used only if it is longer than 5 characters. A null or short
                    // value keeps the existing AppConfig.appKey.
                    if (adConfigModel.getUmengId() != null && adConfigModel.getUmengId().length() > 5) {
                        AppConfig.appKey = adConfigModel.getUmengId();
                    }
                } else {
                    // This assignment can set adDisabled to false as well as true; it follows
                    // closeAd exactly.
                    AdConfig.adDisabled = 1 == adConfigModel.getCloseAd();
                }
                // Runs on both branches, so navigation continues even when the response is
                // rejected.
                proceed();
            }

            @Override
            public void onError(Throwable throwable) {
                // 请求失败时最多重试两次
                if (retryCount > 2) {
                    // Once the retries are used up, the app continues with whatever AdConfig
                    // already holds.
                    proceed();
                } else {
                    retryCount++;
                    requestAdConfig();
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * A flow that reached the server asks for a splash ad. Whether one shows still depends on the
     * AdConfig flags.
     */
    private void proceed() {
        initAdsDelayed(true);
    }

    private void initAdsDelayed(boolean requestShow) {

        // An empty splash code id disables ads before SDK init, so goToNext will call goToMain
        // instead of loading an ad.
        if (TextUtils.isEmpty(AdConfig.getSplashCodeId()))
            AdConfig.adDisabled = true;
        // Waits 500 ms on the main looper before starting SDK initialization.
        new Handler(getMainLooper()).postDelayed(() -> {
            initTTSdk(requestShow);
        }, 500L);
    }

    @Override
    public void finish() {
        super.finish();
        // Passing 0, 0 removes both the enter and exit animations when the launcher closes.
        overridePendingTransition(0, 0);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_launcher;
    }

    @Override
    protected void init() {
        // When the launcher is re-delivered only to bring an existing task forward, it closes at
        // once instead of repeating the startup flow.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }
        UserManager.getInstance().setFlag(false);
        // Each new launch resets the banner show and close timestamps to 0.
        BannerBaseActivity.lastAdShowTime = BannerBaseActivity.lastAdCloseTime = 0;
        if (AppConfig.qqLoaded) {
            AppConfig.loadServiceQq();
        }
        // With ads globally off, the network request is skipped and requestShow is false, so no
        // splash ad is attempted.
        if (AdConfig.adEnabled) {
            requestAdConfig();
        } else {
            initAdsDelayed(false);
        }
    }

    @Override
    protected void onDestroy() {
        // Removes the splash ad view so the container holds no ad views after the activity is
        // destroyed.
        if (mSplashContainer != null) {
            mSplashContainer.removeAllViews();
        }
        super.onDestroy();
    }


}
