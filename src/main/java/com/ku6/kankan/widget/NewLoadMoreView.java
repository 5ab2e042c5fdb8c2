package com.ku6.kankan.widget;

import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.ku6.kankan.R;

/**
 * The app's load-more footer for BaseQuickAdapter lists: loading, failed (tap to retry) and
 * "no more" rows.
 */
public class NewLoadMoreView extends LoadMoreView {

    @Override
    public int getLayoutId() {
        return R.layout.new_load_more_view;
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.load_more_loading_view;
    }

    @Override
    protected int getLoadFailViewId() {
        return R.id.load_more_load_fail_view;
    }

    @Override
    protected int getLoadEndViewId() {
        return R.id.load_more_load_end_view;
    }
}
