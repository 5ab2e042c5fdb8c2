package com.ku6.kankan.view.fragment;

/**
 * 首页 视频
 */
public class HomeVideoFragment extends LSBaseFragment {

    /**
     * Titles pair by index with the fragment classes on the next line.
     */
    private final static String[] HOME_FRAGMENT_TITLES = {"频道", "关注"};
    private final static Class[] MAIN_ACTIVITY_FRAGMENT_CLS = {HomeChannelFragment.class, FollowFragment.class};

    @Override
    protected void lazyLoad() {

    }
}
