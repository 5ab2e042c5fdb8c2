package com.ku6.kankan.event;

/**
 * 已下载的视频: how many downloaded videos the selection screen found.
 */
public class EventDownloadVideo {
    private int videoSize;

    public EventDownloadVideo(int videoSize) {
        this.videoSize = videoSize;
    }

    public int getVideoSize() {
        return videoSize;
    }
}
