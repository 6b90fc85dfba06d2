// Stand-in for the HUAWEI ID account service (not reachable here). No account can sign in: the
// sign-in intent comes back without an account, so parseAuthResultFromIntent gives a failed task
// with an ApiException.
package com.huawei.hms.support.account;

import android.app.Activity;
import android.content.Intent;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.support.account.request.AccountAuthParams;
import com.huawei.hms.support.account.result.AuthAccount;
import com.huawei.hms.support.account.service.AccountAuthService;

public class AccountAuthManager {

    private static final int NO_ACCOUNT = 2001;

    /**
     * Both arguments are ignored in this stub.
     */
    public static AccountAuthService getService(Activity activity, AccountAuthParams params) {
        return new AccountAuthService();
    }

    public static Task<AuthAccount> parseAuthResultFromIntent(Intent data) {
        return new Task<>(null, new ApiException(NO_ACCOUNT, "no HUAWEI ID service is reachable here, so no account signed in"));
    }
}
