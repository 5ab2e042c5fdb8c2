/*
 * Immutable event: channelId and pageNo are final, fixed in the constructor and exposed only
 * through getters.
 */
package com.ku6.kankan.event;

/**
 * 短视频列表数据更新后同步给来源页面：来源类型和页码
 */
public class EventDataSync {
    private final int channelId;
    private final int pageNo;

    public EventDataSync(int channelId, int pageNo) {
        this.channelId = channelId;
        this.pageNo = pageNo;
    }

    public int getChannelId() {
        return channelId;
    }

    public int getPageNo() {
        return pageNo;
    }
}
