package com.ku6.kankan.event;

/**
 * 选择闹钟视频: confirm is true when the selection was confirmed, for the alarm type given.
 */
public class EventSelectVideo {
    private boolean confirm;
    private int alarmType;

    public EventSelectVideo(boolean confirm) {
        this.confirm = confirm;
    }

    public EventSelectVideo(boolean confirm, int alarmType) {
        this.confirm = confirm;
        this.alarmType = alarmType;
    }

    public boolean isConfirm() {
        return confirm;
    }

    public int getAlarmType() {
        return alarmType;
    }
}
