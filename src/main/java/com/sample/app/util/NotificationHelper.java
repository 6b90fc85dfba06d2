/*
 * Provides one lazily created helper that registers two notification channels on API 26 and above.
 * It hands out notification builders preset with the app name, the current time and the launcher
 * icon. The channel ids passed to createNotification must match those registered in
 * createChannels, as createSystemNotification does with "system".
 */
package com.sample.app.util;

import android.annotation.TargetApi;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.sample.app.R;
import com.sellatec.jsbixw.App;

/**
 * 通知帮助类
 */
public class NotificationHelper {

    /**
     * @return 返回消息通知的单例
     */
    public static NotificationHelper getInstance() {
        // The holder class is loaded on this first call, which runs the constructor and so
        // registers the channels once.
        return SingletonHolder.INSTANCE;
    }

    private NotificationHelper() {
        createChannels();
    }

    /**
     * 创建通知渠道（api 26或者更高的通知渠道）
     */
    private void createChannels() {
        // Below API 26 there are no channels, so nothing is registered.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return;

        // The "other" channel has minimum importance and no badge; "system" has high importance
        // and shows a badge.
        createChannel("other", "\u5176\u4ed6\u6d88\u606f", NotificationManager.IMPORTANCE_MIN, false);
        createChannel("system", "\u7cfb\u7edf\u901a\u77e5", NotificationManager.IMPORTANCE_HIGH, true);
    }

    @TargetApi(Build.VERSION_CODES.O)
    private void createChannel(String channelId, String channelName, int importance, boolean setShowBadge) {
        NotificationChannel channel = new NotificationChannel(channelId, channelName, importance);
        channel.setShowBadge(setShowBadge);
        NotificationManager manager = (NotificationManager) App.getInstance()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // Without a manager, the channel is silently skipped.
        if (manager != null) {
            manager.createNotificationChannel(channel);
        }
    }

    /**
     * 创建一个消息通知的基础构造(大部分的配置已完成，传入不同的通道id即可使用)
     * @param noticeChannelId 消息通知渠道
     * @return 返回一个通知的基础构造
     */
    public NotificationCompat.Builder createNotification(String noticeChannelId) {
        Context context = App.getInstance();
        NotificationCompat.Builder builder
                = new NotificationCompat.Builder(context, noticeChannelId);
        // The large icon is decoded from resources again on every call.
        builder.setContentTitle(context.getString(R.string.app_name))
                .setWhen(System.currentTimeMillis())
                .setSmallIcon(R.mipmap.ic_launcher)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher));
        return builder;
    }

    /**
     * 创建一个系统消息通知
     * @return 返回一个系统消息通知的基础构造
     */
    public NotificationCompat.Builder createSystemNotification() {
        return createNotification("system");
    }

    /**
     * 静态内部类单例模式中实例由内部类创建，由于 JVM在加载外部类的过程中,
     * 是不会加载静态内部类的, 只有内部类的属性/方法被调用时才会被加载,
     * 并初始化其静态属性。静态属性由于被 static 修饰，保证只被实例化一次，并且严格保证实例化顺序。
     */
    private static class SingletonHolder {
        private static final NotificationHelper INSTANCE = new NotificationHelper();
    }

}
