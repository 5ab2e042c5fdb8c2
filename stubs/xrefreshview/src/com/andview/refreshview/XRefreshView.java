/*
 * Only pull-down refresh is handled here: there is no footer view and no pull-up gesture, so
 * onLoadMore and onFooterMove are never called by this stub, unlike XRefreshView, which drives
 * load-more from its own footer.
 */
package com.andview.refreshview;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for XRefreshView: a vertical layout around one content view (a RecyclerView here)
 * with a pull-down header. Pulling the content down from its top past the header height starts a
 * refresh ({@link XRefreshViewListener#onRefresh(boolean)}); {@link #stopRefresh(String)} shows a
 * message in the header for the pinned time before the header closes. Header movement is reported
 * through onHeaderMove. Loading more is left to the content's own scroll listener.
 */
public class XRefreshView extends LinearLayout {

    public interface XRefreshViewListener {
        void onRefresh();

        void onRefresh(boolean isPullDown);

        void onLoadMore(boolean isSilence);

        void onRelease(float direction);

        void onHeaderMove(double headerMovePercent, int offsetY, int deltaY);

        void onFooterMove(double footerMovePercent, int offsetY);

        void onHeaderAllHide();
    }

    public static class SimpleXRefreshListener implements XRefreshViewListener {
        @Override
        public void onRefresh() {
        }

        @Override
        public void onRefresh(boolean isPullDown) {
        }

        @Override
        public void onLoadMore(boolean isSilence) {
        }

        @Override
        public void onRelease(float direction) {
        }

        @Override
        public void onHeaderMove(double headerMovePercent, int offsetY, int deltaY) {
        }

        @Override
        public void onFooterMove(double footerMovePercent, int offsetY) {
        }

        @Override
        public void onHeaderAllHide() {
        }
    }

    public boolean mPullRefreshing;
    private final TextView mHeader;
    private final int mHeaderHeight;
    private final int mTouchSlop;
    private XRefreshViewListener mListener;
    private int mPinnedTime;
    private boolean mPullRefreshEnable = true;
    private boolean mPullLoadEnable;
    private boolean mMoveForHorizontal;
    private float mDownY;
    private float mDownX;
    private float mLastY;
    private int mOffset;
    private boolean mDragging;
    private final Runnable mHideHeader = new Runnable() {
        @Override
        public void run() {
            moveHeader(0);
            if (mListener != null) {
                mListener.onHeaderAllHide();
            }
        }
    };

    public XRefreshView(Context context) {
        this(context, null);
    }

    public XRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mHeaderHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 44, getResources().getDisplayMetrics());
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mHeader = new TextView(context);
        mHeader.setGravity(Gravity.CENTER);
        mHeader.setTextColor(Color.DKGRAY);
        addView(mHeader, 0, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
    }

    public void setXRefreshViewListener(XRefreshViewListener listener) {
        mListener = listener;
    }

    public void setPinnedTime(int pinnedTime) {
        mPinnedTime = pinnedTime;
    }

    public void setMoveForHorizontal(boolean moveForHorizontal) {
        mMoveForHorizontal = moveForHorizontal;
    }

    public void setPullRefreshEnable(boolean enable) {
        mPullRefreshEnable = enable;
    }

    /**
     * Only sets the flag that isStopLoadMore reads; no footer is shown or hidden here, unlike
     * XRefreshView, where enabling pull-load shows its load-more footer.
     */
    public void setPullLoadEnable(boolean enable) {
        mPullLoadEnable = enable;
    }

    public void setAutoLoadMore(boolean autoLoadMore) {
        // Loading more is triggered by the content's scroll listener.
    }

    public void enableReleaseToLoadMore(boolean enable) {
        // Loading more is triggered by the content's scroll listener.
    }

    public void enableRecyclerViewPullUp(boolean enable) {
        // The content is never pulled up here.
    }

    public void setMoveHeadWhenDisablePullRefresh(boolean moveHead) {
        // The header only moves while pull refresh is enabled.
    }

    public boolean isStopLoadMore() {
        return !mPullLoadEnable;
    }

    public int getFooterH() {
        return 0;
    }

    public void setOnRecyclerViewScrollListener(RecyclerView.OnScrollListener listener) {
        View content = getContentView();
        if (content instanceof RecyclerView) {
            ((RecyclerView) content).addOnScrollListener(listener);
        }
    }

    private View getContentView() {
        return getChildCount() > 1 ? getChildAt(1) : null;
    }

    /**
     * Opens the header and tells the listener to refresh.
     */
    public void startRefresh() {
        if (mPullRefreshing || !mPullRefreshEnable) {
            return;
        }
        removeCallbacks(mHideHeader);
        mPullRefreshing = true;
        mHeader.setText("正在刷新...");
        moveHeader(mHeaderHeight);
        if (mListener != null) {
            mListener.onRefresh();
            mListener.onRefresh(true);
        }
    }

    public void stopRefresh() {
        stopRefresh(null);
    }

    /**
     * Ends the refresh; a message stays in the header for the pinned time.
     */
    public void stopRefresh(String message) {
        mPullRefreshing = false;
        if (message != null) {
            mHeader.setText(message);
            if (mOffset == 0) {
                moveHeader(mHeaderHeight);
            }
        }
        removeCallbacks(mHideHeader);
        if (mPinnedTime > 0 && mOffset > 0) {
            postDelayed(mHideHeader, mPinnedTime);
        } else {
            mHideHeader.run();
        }
    }

    private void moveHeader(int offset) {
        int delta = offset - mOffset;
        mOffset = offset;
        LayoutParams params = (LayoutParams) mHeader.getLayoutParams();
        params.height = offset;
        mHeader.setLayoutParams(params);
        if (mListener != null && delta != 0) {
            mListener.onHeaderMove(mHeaderHeight == 0 ? 0 : (double) offset / mHeaderHeight, offset, delta);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!isEnabled() || !mPullRefreshEnable || mPullRefreshing) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = mLastY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mDownY;
                float dx = ev.getX() - mDownX;
                View content = getContentView();
                boolean atTop = content == null || !content.canScrollVertically(-1);
                if (dy > mTouchSlop && atTop && (mMoveForHorizontal || Math.abs(dy) > Math.abs(dx))) {
                    mDragging = true;
                    mLastY = ev.getY();
                }
                break;
            default:
                break;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mDragging) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                int offset = (int) Math.max(0, (event.getY() - mDownY) / 2);
                mHeader.setText(offset >= mHeaderHeight ? "松开刷新" : "下拉刷新");
                moveHeader(offset);
                mLastY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                if (mListener != null) {
                    mListener.onRelease(mLastY - mDownY);
                }
                if (mOffset >= mHeaderHeight && event.getActionMasked() == MotionEvent.ACTION_UP) {
                    startRefresh();
                } else {
                    moveHeader(0);
                }
                return true;
            default:
                return true;
        }
    }
}
