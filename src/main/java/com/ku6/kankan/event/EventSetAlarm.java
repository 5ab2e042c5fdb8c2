/*
 * Event carrying one video id string, set once in the constructor.
 */
package com.ku6.kankan.event;

/**
 * 视频被设为闹钟: the video's id.
 */
public class EventSetAlarm {
    private String vid;

    public EventSetAlarm(String vid) {
        this.vid = vid;
    }

    public String getVid() {
        return vid;
    }
}
