/*
 * A RecyclerView that ignores all touches while scrolling is off. It neither intercepts its
 * children's events nor handles its own, so unconsumed events go back to the parent.
 */
package com.ku6.kankan.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * The feed's RecyclerView, whose scrolling can be turned off (setEnableScroll(false)) while a
 * video detail covers it.
 */
public class DisableRecyclerView extends RecyclerView {

    private boolean mEnableScroll = true;

    public DisableRecyclerView(Context context) {
        super(context);
    }

    public DisableRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setEnableScroll(boolean enableScroll) {
        mEnableScroll = enableScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        return mEnableScroll && super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // Returning false for the down event too means the view gets no further events of that
        // gesture.
        return mEnableScroll && super.onTouchEvent(e);
    }
}
