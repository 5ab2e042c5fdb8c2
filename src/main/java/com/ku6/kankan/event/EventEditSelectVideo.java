package com.ku6.kankan.event;

/**
 * Videos chosen again for a stored alarm whose video is missing.
 */
public class EventEditSelectVideo {
    private int alarmId;
    private int alarmType;

    public EventEditSelectVideo(int alarmId, int alarmType) {
        this.alarmId = alarmId;
        this.alarmType = alarmType;
    }

    public int getAlarmId() {
        return alarmId;
    }

    public int getAlarmType() {
        return alarmType;
    }
}
