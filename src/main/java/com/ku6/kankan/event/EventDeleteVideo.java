/*
 * Event holding one list position, fixed at construction and never changed.
 */
package com.ku6.kankan.event;

/**
 * 删除下载列表中第 position 个视频
 */
public class EventDeleteVideo {
    private int position;

    public EventDeleteVideo(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
