// Stand-in for the HUAWEI ID account service (not reachable here): a signed-in account. The
// stand-in never signs anyone in, so it never hands one out.
package com.huawei.hms.support.account.result;

public class AuthAccount {

    public String getDisplayName() {
        return null;
    }

    public String getOpenId() {
        return null;
    }
}
