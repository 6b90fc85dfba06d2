// Stand-in for the HUAWEI ID account service (not reachable here): builds sign-in parameters from
// a base set; with nothing added, the result is that set.
package com.huawei.hms.support.account.request;

public class AccountAuthParamsHelper {

    private final AccountAuthParams params;

    public AccountAuthParamsHelper(AccountAuthParams params) {
        this.params = params;
    }

    public AccountAuthParams createParams() {
        return params;
    }
}
