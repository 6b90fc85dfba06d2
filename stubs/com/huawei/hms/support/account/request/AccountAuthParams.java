// Stand-in for the HUAWEI ID account service (not reachable here): sign-in parameters (only the
// default set, which asks for nothing more).
package com.huawei.hms.support.account.request;

public class AccountAuthParams {

    public static final AccountAuthParams DEFAULT_AUTH_REQUEST_PARAM = new AccountAuthParams();

    private AccountAuthParams() {
    }
}
