/*
 * Immutable event: the page index is final and set once in the constructor.
 */
package com.ku6.kankan.event;

/**
 * 翻页后的当前页，SlidingLayout 只在第一页允许边缘滑动关闭
 */
public class EventViewPagerChange {
    private final int currentPage;

    public EventViewPagerChange(int currentPage) {
        this.currentPage = currentPage;
    }

    public int getCurrentPage() {
        return currentPage;
    }
}
