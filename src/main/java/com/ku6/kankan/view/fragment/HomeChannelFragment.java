/*
 * Placeholder fragment whose lazy-load hook does no work.
 */
package com.ku6.kankan.view.fragment;

/**
 * 首页 频道
 */
public class HomeChannelFragment extends LSBaseFragment {
    @Override
    protected void lazyLoad() {

    }
}
