package com.ku6.kankan.event;

/**
 * 新增闹钟: the id of the alarm just saved.
 */
public class EventAddAlarm {
    private int alarmId;

    public EventAddAlarm(int alarmId) {
        this.alarmId = alarmId;
    }

    public int getAlarmId() {
        return alarmId;
    }
}
