/*
 * Cancels download notifications through one statically held NotificationManager; init must run
 * first, since until then clear and both remove methods silently do nothing.
 */
package com.brarofen.downloader.notification;

import android.app.NotificationManager;
import android.content.Context;

import java.util.List;

/**
 * 功能描述: 下载通知助手
 */
public class NotificationHelper {

    private static NotificationManager notificationManager;
    private static String TAG = NotificationHelper.class.getSimpleName();

    /**
     * Only the manager is kept, not the context; calling init again replaces it.
     */
    public static final void init(Context context){
        notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * 移除所有通知
     */
    public static void clear(){
        if(notificationManager != null){
            notificationManager.cancelAll();
        }
    }

    /**
     * 移除指定id的通知
     * @param notifyId
     */
    public static void remove(int notifyId){
        if(notificationManager != null){
            notificationManager.cancel(notifyId);
        }
    }

    /**
     * 移除一组通知id
     * @param notifyIds
     */
    public static void remove(List<Integer> notifyIds){
        if(notificationManager != null){
            // Ids are unboxed and cancelled in list order; a duplicate id just cancels the same
            // notification again.
            for(int id : notifyIds){
                notificationManager.cancel(id);
            }
        }
    }


}
