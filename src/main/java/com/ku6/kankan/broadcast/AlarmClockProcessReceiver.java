/*
 * Turns any received broadcast into an EventAlarmUpdate posted on the default EventBus, so
 * subscribers can reload alarm data. The intent's contents are ignored.
 */
package com.ku6.kankan.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ku6.kankan.event.EventAlarmUpdate;

import org.greenrobot.eventbus.EventBus;

/**
 * 收到广播后通知闹钟数据更新
 */
public class AlarmClockProcessReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        EventBus.getDefault().post(new EventAlarmUpdate());
    }
}
