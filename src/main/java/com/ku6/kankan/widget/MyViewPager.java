/*
 * A ViewPager whose touch handling can be switched off: while the flag is false, both touch
 * methods return false without calling the pager, so swipes neither change pages nor are taken
 * from child views.
 */
package com.ku6.kankan.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ViewPager whose swiping between pages can be turned off (setScrollble(false)).
 */
public class MyViewPager extends ViewPager {

    /**
     * Starts true, so the pager behaves normally until setScrollble(false) is called.
     */
    private boolean scrollble = true;

    public MyViewPager(Context context) {
        super(context);
    }

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollble(boolean scrollble) {
        this.scrollble = scrollble;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Short-circuits, so when the flag is false the pager's own drag tracking never sees the
        // event.
        return scrollble && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return scrollble && super.onTouchEvent(ev);
    }
}
