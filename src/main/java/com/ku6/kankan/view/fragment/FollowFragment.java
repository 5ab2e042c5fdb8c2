/*
 * Placeholder fragment whose lazy-load hook does no work.
 */
package com.ku6.kankan.view.fragment;

/**
 * 首页 关注
 */
public class FollowFragment extends LSBaseFragment {
    @Override
    protected void lazyLoad() {

    }
}
