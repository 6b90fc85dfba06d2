// Stand-in for the Pangle ad service (not reachable here): what the app lets the SDK use. No ad
// service asks it here.
package com.bytedance.sdk.openadsdk;

public abstract class TTCustomController {

    public abstract boolean isCanUseWriteExternal();

    public abstract boolean alist();

    public abstract boolean isCanUsePhoneState();

    public abstract boolean isCanUseAndroidId();
}
