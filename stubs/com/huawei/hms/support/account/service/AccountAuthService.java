// Stand-in for the HUAWEI ID account service (not reachable here). Silent sign-in finds no account
// (it fails with the same ApiException as the sign-in result); the sign-in intent names a sign-in
// page that is not here, and no account comes back from it.
package com.huawei.hms.support.account.service;

import android.content.Intent;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.support.account.AccountAuthManager;
import com.huawei.hms.support.account.result.AuthAccount;

public class AccountAuthService {

    public Task<AuthAccount> silentSignIn() {
        return AccountAuthManager.parseAuthResultFromIntent(getSignInIntent());
    }

    public Intent getSignInIntent() {
        return new Intent("com.huawei.hms.account.SIGN_IN");
    }
}
