package com.ku6.kankan.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.ku6.kankan.db.AlarmOperate;
import com.ku6.kankan.entity.AlarmEntity;
import com.ku6.kankan.utils.AlarmUtil;

/**
 * 后台服务: started on boot, by the widget and by the alarm tab; arms every stored alarm that is
 * switched on again, so AlarmManager holds them after a reboot.
 */
public class DaemonService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        for (AlarmEntity alarm : AlarmOperate.getInstance().loadAlarmClocks()) {
            if (alarm.isOnOff()) {
                AlarmUtil.startAlarmClock(this, alarm);
            }
        }
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
