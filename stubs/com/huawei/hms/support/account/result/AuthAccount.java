// Stand-in for the HUAWEI ID account service (not reachable here): a signed-in account. The
// stand-in never signs anyone in, so it never hands one out.
package com.huawei.hms.support.account.result;

public class AuthAccount {

    private final String displayName;
    private final String openId;

    public AuthAccount(String displayName, String openId) {
        this.displayName = displayName;
        this.openId = openId;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getOpenId() {
        return openId;
    }
}
