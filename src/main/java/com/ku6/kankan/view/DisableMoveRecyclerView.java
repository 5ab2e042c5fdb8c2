/*
 * A RecyclerView that, while scrolling is off, never takes over touches from its children and
 * turns down its own move events. Drags stop moving the list, while down and up events still reach
 * it.
 */
package com.ku6.kankan.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A RecyclerView whose scrolling can be switched off (it then passes drags to its parent).
 */
public class DisableMoveRecyclerView extends RecyclerView {

    private boolean mEnableScroll = true;

    public DisableMoveRecyclerView(Context context) {
        super(context);
    }

    public DisableMoveRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setEnableScroll(boolean enableScroll) {
        mEnableScroll = enableScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        // Not intercepting while disabled leaves the whole gesture with the touched child.
        return mEnableScroll && super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // Only ACTION_MOVE is refused, so down, up and cancel are still handled, unlike
        // DisableRecyclerView, which refuses every event.
        if (!mEnableScroll && e.getAction() == MotionEvent.ACTION_MOVE) {
            return false;
        }
        return super.onTouchEvent(e);
    }
}
