package com.sellatec.jsbixw.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.sellatec.jsbixw.App;
import com.sellatec.jsbixw.loginAndVip.model.UserEvent;
import com.sellatec.jsbixw.loginAndVip.model.UserModel;

import org.greenrobot.eventbus.EventBus;

/**
 * 用户管理: the one signed-in user, kept across starts as JSON in the "UserInfo" preferences.
 * Saving or logging out posts a UserEvent so the pages that show the user refresh.
 */
public class UserManager {

    private static final String PREFS = "UserInfo";
    private static final String KEY_USER = "user";

    private static UserManager instance;

    private final Gson gson = new Gson();
    private UserModel user;
    /**
     * Set false by the launcher at each start; nothing here reads it.
     */
    private boolean flag;

    /**
     * synchronized so two threads cannot each build and load their own instance.
     */
    public static synchronized UserManager getInstance() {
        if (instance == null) {
            instance = new UserManager();
            // Loaded on first use, so the first call reads preferences on the calling thread.
            instance.init();
        }
        return instance;
    }

    private SharedPreferences getPreferences() {
        return App.getInstance().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * Reads the saved user back (none: logged out).
     */
    public void init() {
        String json = getPreferences().getString(KEY_USER, null);
        // A missing or empty JSON string means logged out.
        user = TextUtils.isEmpty(json) ? null : gson.fromJson(json, UserModel.class);
    }

    public void saveUser(UserModel user) {
        this.user = user;
        // Memory is updated first and apply writes in the background, so reads right after already
        // see the new user.
        getPreferences().edit().putString(KEY_USER, gson.toJson(user)).apply();
        // Posted after memory and preferences have changed, so listeners read the new state.
        EventBus.getDefault().post(new UserEvent());
    }

    public void logout() {
        user = null;
        getPreferences().edit().remove(KEY_USER).apply();
        EventBus.getDefault().post(new UserEvent());
    }

    public boolean isLogin() {
        return user != null;
    }

    /**
     * VIP as the server last reported it (isVip == 1); false when logged out.
     */
    public boolean isVip() {
        return user != null && user.isVip() == 1;
    }

    /**
     * The signed-in user, null when logged out.
     */
    public UserModel getUser() {
        return user;
    }

    /**
     * The user's id for the server, "" when logged out.
     */
    public String getUserId() {
        // An empty string rather than null when logged out.
        return user == null ? "" : user.getId();
    }

    public String getVipType() {
        return user == null ? "" : user.getVipType();
    }

    /**
     * The VIP kind, shown under the user's name.
     */
    public String getDescText() {
        return VipLabelUtil.getVipLableByValue(getVipType());
    }

    /**
     * How long the VIP lasts: lifetime, the days left, or just that it is active.
     */
    public String getVipDescText() {
        // Lifetime ("0") wins over any day count. With no day count it only says the VIP is
        // active; vipDay "12" gives "剩余12天".
        if ("0".equals(getVipType())) {
            return "永久有效";
        }
        if (user == null || TextUtils.isEmpty(user.getVipDay())) {
            return "会员生效中";
        }
        return "剩余" + user.getVipDay() + "天";
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }
}
