package com.ku6.kankan.sync;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.ku6.kankan.utils.Ku6Log;

/**
 * 常驻服务（action kankan.action.STICKY_SERVICE），被系统杀死后自动重启
 */
public class PersistentService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Ku6Log.e("PersistentService", "start from " + (intent == null ? null : intent.getStringExtra("source")));
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
