/*
 * Lets a CalendarLayout ask whether the scrolling content inside this layout is at its top, judged
 * by the vertical scroll offset of a RecyclerView child.
 */
package com.ku6.kankan.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.haibin.calendarview.CalendarLayout;

public class CalendarLinearLayout extends RelativeLayout implements CalendarLayout.CalendarScrollView {
    public CalendarLinearLayout(Context context) {
        super(context);
    }

    public CalendarLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean isScrollToTop() {
        int k=-1;
        // The loop does not stop at the first match, so if there are several RecyclerView
        // children, the last one decides.
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof RecyclerView) {
                k = i;
            }
        }
        if (k >= 0) {
            RecyclerView recyclerView = (RecyclerView) getChildAt(k);
            int scrollY = recyclerView.computeVerticalScrollOffset();

            return scrollY == 0;
        }
        // With no RecyclerView child, the content counts as already at the top.
        return true;
    }
}
