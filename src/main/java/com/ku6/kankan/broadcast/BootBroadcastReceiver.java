/*
 * Starts DaemonService whenever this receiver gets a broadcast. The intent's action is not
 * checked, so every delivered broadcast triggers the service start.
 */
package com.ku6.kankan.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ku6.kankan.service.DaemonService;

public class BootBroadcastReceiver extends BroadcastReceiver {
    private static final String LOG_TAG = "BootBroadcastReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        // 启动后台服务
        Intent serviceIntent = new Intent(context, DaemonService.class);
        context.startService(serviceIntent);
    }
}
