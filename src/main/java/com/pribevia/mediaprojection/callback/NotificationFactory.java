/*
 * Supplies the notification shown while the projection service runs in the foreground.
 */
package com.pribevia.mediaprojection.callback;

import android.app.Notification;

public interface NotificationFactory {

    Notification create();
}
