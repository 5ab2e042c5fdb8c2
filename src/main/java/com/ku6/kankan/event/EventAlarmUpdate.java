package com.ku6.kankan.event;

/**
 * 闹钟有变化: reload the list; editAlarm is set when an alarm was edited.
 */
public class EventAlarmUpdate {
    private boolean editAlarm;

    public boolean isEditAlarm() {
        return editAlarm;
    }

    public void setEditAlarm(boolean editAlarm) {
        this.editAlarm = editAlarm;
    }
}
