/*
 * Runs WeChat sign-in in two halves. The static start builds a SendAuth request with scope
 * snsapi_userinfo and sends it through a freshly created and registered IWXAPI. The shared
 * instance, as an IWXAPIEventHandler, later receives WeChat's reply in onResp and routes it to the
 * single stored Callback. setCallback must be called before the reply arrives, because onResp
 * drops any reply when no callback is set.
 */
package com.sellatec.jsbixw.util;

import android.app.Activity;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * WeChat login: sends the auth request to WeChat; WeChat's answer, handed to onResp, goes to the
 * callback (the auth code on success).
 */
public class ThirdPartyLogin implements IWXAPIEventHandler {

    private static final ThirdPartyLogin instance = new ThirdPartyLogin();

    private Callback callback;

    public static ThirdPartyLogin getInstance() {
        return instance;
    }

    public static void start(Activity activity, String appId) {
        IWXAPI api = WXAPIFactory.createWXAPI(activity, appId, false);
        api.registerApp(appId);
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = activity.getPackageName();
        api.sendReq(req);
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (callback == null) {
            return;
        }
        // Success needs both ERR_OK and a SendAuth.Resp, so an ERR_OK reply of another kind falls
        // through to onFailure.
        if (resp.errCode == BaseResp.ErrCode.ERR_OK && resp instanceof SendAuth.Resp) {
            callback.onSuccess(((SendAuth.Resp) resp).code);
        } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
            callback.onCancel();
        } else {
            callback.onFailure();
        }
    }

    public interface Callback {
        void onSuccess(String code);

        void onCancel();

        void onFailure();
    }
}
