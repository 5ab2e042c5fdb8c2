/*
 * Persisted through LitePalSupport, so each instance can be saved as a table row whose columns are
 * the fields below; isWarn follows boolean bean naming, isWarn and setWarn.
 */
package com.ku6.kankan.entity;

import org.litepal.crud.LitePalSupport;

/**
 * 轮班闹钟的一天: whether the day rings and at what time; alarmId links it to its AlarmEntity.
 */
public class ShiftAlarmEntity extends LitePalSupport {

    /**
     * LitePal treats a field named id as the row's own generated id, kept apart from alarmId.
     */
    private int id;
    private boolean isWarn;
    private int hour;
    private int minute;
    private int alarmId;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public boolean isWarn() {
        return isWarn;
    }

    public void setWarn(boolean warn) {
        isWarn = warn;
    }

    public int getHour() {
        return hour;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public int getMinute() {
        return minute;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }

    public int getAlarmId() {
        return alarmId;
    }

    public void setAlarmId(int alarmId) {
        this.alarmId = alarmId;
    }
}
