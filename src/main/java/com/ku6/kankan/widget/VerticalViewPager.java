/*
 * Makes ViewPager page vertically: each touch has its x and y swapped and scaled to the other axis
 * before ViewPager sees it. A page transformer, wrapped around any one the caller gives, cancels
 * the horizontal slide and moves pages vertically instead. Overscroll effects are turned off.
 */
package com.ku6.kankan.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A ViewPager that pages up and down: vertical swipes are handed to ViewPager as horizontal ones,
 * and each page is moved back from the horizontal to the vertical position.
 */
public class VerticalViewPager extends ViewPager {

    public VerticalViewPager(Context context) {
        this(context, null);
    }

    public VerticalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Installs the vertical wrapper even with no caller transformer; a null transformer is
        // handled inside the override.
        setPageTransformer(false, null);
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    @Override
    public void setPageTransformer(boolean reverseDrawingOrder, final PageTransformer transformer) {
        super.setPageTransformer(reverseDrawingOrder, new PageTransformer() {
            @Override
            public void transformPage(View page, float position) {
                // Undoes the horizontal offset ViewPager gives a page at this position and moves
                // it by the same fraction of the height, so position 1 (the next page) sits one
                // height below.
                page.setTranslationX(page.getWidth() * -position);
                page.setTranslationY(position * page.getHeight());
                if (transformer != null) {
                    transformer.transformPage(page, position);
                }
            }
        });
    }

    private MotionEvent swapXY(MotionEvent ev) {
        float width = getWidth();
        float height = getHeight();
        // Scales y across the height to x across the width and the reverse, e.g. on a 1000 × 2000
        // view a touch at (500, 1500) becomes (750, 1000).
        float newX = ev.getY() / height * width;
        float newY = ev.getX() / width * height;
        ev.setLocation(newX, newY);
        return ev;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean intercepted = super.onInterceptTouchEvent(swapXY(ev));
        // Swaps back so the same event object reaches the children in its own coordinates when it
        // is not intercepted.
        swapXY(ev);
        return intercepted;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return super.onTouchEvent(swapXY(ev));
    }
}
