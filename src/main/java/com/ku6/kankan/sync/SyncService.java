package com.ku6.kankan.sync;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * 把 SyncAdapter 交给系统的同步框架
 */
public class SyncService extends Service {
    private static SyncAdapter sSyncAdapter;

    @Override
    public void onCreate() {
        super.onCreate();
        synchronized (SyncService.class) {
            if (sSyncAdapter == null) {
                sSyncAdapter = new SyncAdapter(getApplicationContext(), true);
            }
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return sSyncAdapter.getSyncAdapterBinder();
    }
}
