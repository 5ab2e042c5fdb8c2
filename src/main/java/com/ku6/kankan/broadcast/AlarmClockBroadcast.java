/*
 * Handles a fired alarm broadcast. It rebuilds the AlarmEntity from the byte extra "alarm_entity",
 * ignores it when the entity is missing or switched off, and checks the stored alarms for another
 * one already ringing. If one is ringing, the incoming alarm is dropped or rescheduled instead of
 * shown. Otherwise the shared AlarmStatus fields debounce repeats within 3 seconds, record the
 * striker level, and decide whether AlarmClockOntimeActivity is launched.
 */
package com.ku6.kankan.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.ku6.kankan.BaseApplication;
import com.ku6.kankan.R;
import com.ku6.kankan.data.AlarmStatus;
import com.ku6.kankan.data.AlarmType;
import com.ku6.kankan.db.AlarmOperate;
import com.ku6.kankan.entity.AlarmEntity;
import com.ku6.kankan.utils.AlarmUtil;
import com.ku6.kankan.utils.Ku6Log;
import com.ku6.kankan.utils.ParcelablesUtil;
import com.ku6.kankan.view.activity.AlarmClockOntimeActivity;

import java.util.List;

/**
 * 收到广播启动定时闹钟
 */
public class AlarmClockBroadcast extends BroadcastReceiver {
    private static final String LOG_TAG = "AlarmClockBroadcast";

    @Override
    public void onReceive(Context context, Intent intent) {
        Ku6Log.i("devlog", "收到了闹钟广播");
        byte[] alarmByte = intent.getByteArrayExtra("alarm_entity");
        AlarmEntity alarmEntity = ParcelablesUtil.toParcelable(alarmByte, AlarmEntity.CREATOR);

        // 如果当前闹钟已经关闭了的话不响
        if (alarmEntity == null || !alarmEntity.isOnOff()) {
            return;
        }

        // 同一时间有闹钟正在响
        boolean isRunning = false;
        List<AlarmEntity> alarmLists = AlarmOperate.getInstance().loadAlarmClocks();
        for (AlarmEntity alarmClock : alarmLists) {
            // Skips the entry with the same id, so the incoming alarm's own running flag never
            // blocks it.
            if (alarmClock.getId() != alarmEntity.getId()
                    && alarmClock.isRunning()) {
                isRunning = true;
                break;
            }
        }

        if (isRunning) {
            Ku6Log.i("devlog", "有闹钟正在响，停止" + alarmEntity.getId() + "响起");

            // 如果单次闹钟对应的闹钟无法响起删除单次闹钟 否则重新启动闹钟
            if (alarmEntity.getWeeks() == null
                    && BaseApplication.getApplication().getString(R.string.repeat_once)
                    .equals(alarmEntity.getRepeat())) {
                AlarmOperate.getInstance().deleteById(alarmEntity.getId());
                context.sendBroadcast(new Intent("com.ku6.kankan.AlarmClockUpdate"));
            } else if (AlarmType.TYPE3.getTypeCode() == alarmEntity.getAlarmType()) {// 倒计时的闹钟不重新启动
                AlarmOperate.getInstance().deleteById(alarmEntity.getId());
                context.sendBroadcast(new Intent("com.ku6.kankan.AlarmClockUpdate"));
            } else {
                // Repeating alarms are handed back to AlarmUtil to be scheduled again.
                AlarmUtil.startAlarmClock(context, alarmEntity);
            }
            return;
        } else {
            Ku6Log.i("devlog", "无闹钟响，接收的闹钟可以正常响起");
        }

        // 闹钟打开
        Ku6Log.i("devlog", "闹钟" + alarmEntity.getId() + "响起");
        int napTimes = intent.getIntExtra("nap_times", 0);
        // 防止重复
        long currentTime = SystemClock.elapsedRealtime();
        // A zero timestamp means no alarm has started yet in this process. Example: last start
        // 10000 ms, now 11500 ms, gap 1500 ≤ 3000, so a first ring (nap_times 0) arriving while
        // the level is 1 is dropped. A snoozed ring still proceeds without moving the timestamp.
        if (AlarmStatus.sLastStartTime == 0) {
            AlarmStatus.sLastStartTime = currentTime;
        } else if (currentTime - AlarmStatus.sLastStartTime > 3000) {
            AlarmStatus.sLastStartTime = currentTime;
        } else if (napTimes == 0 & AlarmStatus.sStrikerLevel == 1) {
            return;
        }

        Intent alarmClockIntent = new Intent(context, AlarmClockOntimeActivity.class);
        // 如果是首次响起，设为提醒第一级；稍后提醒之后NapTimes >0
        if (napTimes == 0) {
            AlarmStatus.sStrikerLevel = 1;
        } else {
            AlarmStatus.sStrikerLevel = 2;
            alarmClockIntent.putExtra("nap_times", napTimes);
        }
        alarmClockIntent.putExtra("alarm_entity", alarmEntity);
        alarmClockIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        alarmClockIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        // The striker level is recorded above even when a nonzero sActivityNumber keeps the
        // activity from starting.
        if (AlarmStatus.sActivityNumber == 0) {
            context.startActivity(alarmClockIntent);
        }
    }
}
