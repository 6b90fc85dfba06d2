// Stand-in for the 7moor customer-service chat (not reachable here): opening the chat reports that
// customer service is unavailable here, and the unread message count is 0. Answers arrive on the
// main thread after the call returns, as the service's do.
package com.moor.imkf;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class IMChatManager {

    private static final IMChatManager instance = new IMChatManager();

    public static IMChatManager getInstance() {
        return instance;
    }

    public void openChat(Activity activity, String accessId, String userName, String userId, OnChatListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onInitFailed("customer service is unavailable here"));
    }

    public void getUnreadCount(OnUnreadCountListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onCount(0));
    }

    public interface OnChatListener {
        void onInitSuccess();

        void onInitFailed(String reason);
    }

    public interface OnUnreadCountListener {
        void onCount(int count);
    }
}
