/*
 * Lets children such as pagers or horizontal lists keep sideways drags. Each gesture's start point
 * is stored on DOWN; on a move, once the finger has gone farther across than the touch slop and
 * farther across than down, interception is refused for the rest of that gesture. Until then, and
 * for other actions, SwipeRefreshLayout's own logic decides.
 */
package com.ku6.kankan.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * Pull-to-refresh that leaves sideways drags to its children (pagers, horizontal lists): it only
 * takes over a gesture that moves more down than across.
 */
public class FixSwipeRefreshLayout extends SwipeRefreshLayout {
    private final int mTouchSlop;
    private float mStartX;
    private float mStartY;
    private boolean mHorizontal;

    public FixSwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public FixSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mStartX = ev.getX();
                mStartY = ev.getY();
                // Reset on each new gesture, so one sideways drag does not block later pulls.
                mHorizontal = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(ev.getX() - mStartX);
                // With a slop of 16, dx 30 and dy 10 mark the gesture as sideways; it then stays
                // sideways even if the finger later moves mostly down.
                if (mHorizontal || (dx > mTouchSlop && dx > Math.abs(ev.getY() - mStartY))) {
                    mHorizontal = true;
                    return false;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
