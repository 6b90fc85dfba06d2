package com.sellatec.jsbixw.util;

import com.blankj.utilcode.util.ActivityUtils;
import com.sellatec.jsbixw.loginAndVip.ui.LoginPasswordActivity;

/**
 * 快捷登录: no one-tap (carrier) login here, so it opens the login screen over the current page.
 */
public class QuickLoginManager {

    private static final QuickLoginManager instance = new QuickLoginManager();

    public static QuickLoginManager getInstance() {
        return instance;
    }

    public void startLogin() {
        // With no page in front, the activity passed is null.
        LoginPasswordActivity.start(ActivityUtils.getTopActivity(), false);
    }
}
