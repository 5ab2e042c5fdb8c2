package com.ku6.kankan.interf;

/**
 * @Description: 刷新栏需要移动
 */

public interface RefreshHeaderOnScorllListener {
    /**
     * 滚动高度
     * @param height 滚动高度
     */
    void scorllHight(float height);
}
