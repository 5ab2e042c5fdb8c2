package com.ku6.kankan.event;

/**
 * 短视频播放页翻到的位置，列表滚动到同一个视频
 */
public class EventScrollTo {
    private final int position;

    public EventScrollTo(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
