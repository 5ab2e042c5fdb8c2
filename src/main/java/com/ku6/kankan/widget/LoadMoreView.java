/*
 * Footer for an XRefreshView list that shows a loading row while more items are fetched and a
 * loaded-all message once the list is complete. The refresh view drives it through the
 * IFooterCallBack methods. The ready and refreshing states reveal the loading row, the complete
 * state swaps it for the loaded-all text, and show toggles the whole footer. The showing flag
 * mirrors the visibility set through show and is what isShowing reports.
 */
package com.ku6.kankan.widget;

import android.content.Context;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.andview.refreshview.callback.IFooterCallBack;
import com.ku6.kankan.R;
import com.ku6.kankan.utils.Ku6Log;

public class LoadMoreView extends LinearLayout implements IFooterCallBack{
    private final String TAG="LoadMoreView";
    private LinearLayout mLl_loadMore;
    private TextView mTv_loaded_all;
    private RelativeLayout mRl_loadMore;
    private Context mContext;
    /**
     * Starts true to match a new view's default VISIBLE state; it tracks only changes made through
     * show, not direct setVisibility calls.
     */
    private boolean showing = true;

    public LoadMoreView(Context context) {
        super(context);
        init(context);


    }

    public LoadMoreView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LoadMoreView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public LoadMoreView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    /**
     * attachToRoot true makes the layout's children children of this view, which is what lets
     * initView find them with findViewById on this.
     */
    public void init(Context context) {
        mContext = context;
        LayoutInflater.from(mContext).inflate(R.layout.layout_loadmore, this,true);
        initView();
    }

    public void initView() {
        mRl_loadMore = (RelativeLayout) findViewById(R.id.rl_loadMore);
        mLl_loadMore = (LinearLayout) findViewById(R.id.ll_loadMore);
        mTv_loaded_all = (TextView) findViewById(R.id.tv_loaded_all);
    }

    /**
     * findViewById gives null when the layout lacks that id; this check and the ones below then
     * turn the setters into no-ops.
     */
    public void showLoadMore() {
        if(mLl_loadMore != null) {
            mLl_loadMore.setVisibility(VISIBLE);
        }
    }
    public void hideLoadMore() {
        if(mLl_loadMore != null) {
            mLl_loadMore.setVisibility(GONE);
        }
    }
    /**
     * Hides the load-more row and shows the loaded-all text, and does not change showing. show()
     * decides only by comparing against showing.
     */
    public void showLoadedAll() {
        hideLoadMore();
        if(mTv_loaded_all != null) {
            mTv_loaded_all.setVisibility(VISIBLE);
        }
    }
    public void hideLoadedAll() {
        if(mTv_loaded_all != null) {
            mTv_loaded_all.setVisibility(GONE);
        }
    }

    /**
     * This callback, onReleaseToLoadMore and onStateFinish only log; the flag passed to
     * onStateFinish is ignored.
     */
    @Override
    public void callWhenNotAutoLoadMore(XRefreshView xRefreshView) {
        Ku6Log.e(TAG,"callWhenNotAutoLoadMore");
    }

    @Override
    public void onStateReady() {
        Ku6Log.e(TAG,"onStateReady");
        // Re-showing the loading row undoes the hide from showLoadedAll, but no callback in this
        // class hides the loaded-all text, so it stays visible until hideLoadedAll is called.
        showLoadMore();
    }

    @Override
    public void onStateRefreshing() {
        showLoadMore();
        Ku6Log.e(TAG,"onStateRefreshing");
    }

    @Override
    public void onReleaseToLoadMore() {
        Ku6Log.e(TAG,"onReleaseToLoadMore");
    }

    @Override
    public void onStateFinish(boolean b) {
        Ku6Log.e(TAG,"onStateFinish");
    }

    @Override
    public void onStateComplete() {
        showLoadedAll();
        Ku6Log.e(TAG,"onStateComplete");
    }

    @Override
    public void show(boolean show) {
        Ku6Log.e(TAG,"show="+show);
        // An unchanged value returns early and skips the visibility call; for example, show(true)
        // on a new footer does nothing because showing already starts true.
        if (show == showing) {
            return;
        }
        showing = show;
        if(show) {
            setVisibility(VISIBLE);
        } else {
            setVisibility(GONE);
        }
    }

    @Override
    public boolean isShowing() {
        Ku6Log.e(TAG,"isShowing");
        return showing;
    }

    @Override
    public int getFooterHeight() {
        Ku6Log.e(TAG,"getFooterHeight");
        // The measured height is 0 until the view has gone through a measure pass, so earlier
        // calls report no height.
        return getMeasuredHeight();
    }
}
