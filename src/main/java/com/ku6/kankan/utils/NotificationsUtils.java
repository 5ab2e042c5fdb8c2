package com.ku6.kankan.utils;

import android.support.v4.app.NotificationManagerCompat;

import com.ku6.kankan.BaseApplication;

/**
 * Whether the user lets this app post notifications.
 */
public class NotificationsUtils {

    public static boolean isOpenNotification() {
        return NotificationManagerCompat.from(BaseApplication.getApplication()).areNotificationsEnabled();
    }
}
