/*
 * Placeholder fragment whose lazy-load hook does no work.
 */
package com.ku6.kankan.view.fragment;

/**
 * 消息通知界面
 */
public class AlarmFragment extends LSBaseFragment {
    @Override
    protected void lazyLoad() {

    }
}
