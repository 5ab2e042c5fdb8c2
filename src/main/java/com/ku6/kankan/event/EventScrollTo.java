/*
 * Event carrying a list position and, optionally, a source type and page number used to keep
 * paging in step.
 */
package com.ku6.kankan.event;

/**
 * 短视频播放页翻到的位置，列表滚动到同一个视频；来源类型和页码用于同步分页
 */
public class EventScrollTo {
    private final int position;
    private int fromType;
    private int pageNo;

    /**
     * This form leaves fromType and pageNo at 0, so use the three-argument constructor when paging
     * must be synced.
     */
    public EventScrollTo(int position) {
        this.position = position;
    }

    public EventScrollTo(int position, int fromType, int pageNo) {
        this.position = position;
        this.fromType = fromType;
        this.pageNo = pageNo;
    }

    public int getPosition() {
        return position;
    }

    public int getFromType() {
        return fromType;
    }

    public int getPageNo() {
        return pageNo;
    }
}
