// Stand-in for haibin CalendarView's CalendarLayout: the calendar above its content, in a column
// (it does not fold the month into a week).
package com.haibin.calendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class CalendarLayout extends LinearLayout {

    private SpreadChangeListener mSpreadChangeListener;

    public CalendarLayout(Context context) {
        this(context, null);
    }

    public CalendarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setSpreadChangeListener(SpreadChangeListener listener) {
        mSpreadChangeListener = listener;
    }

    public interface CalendarScrollView {
        boolean isScrollToTop();
    }

    public interface SpreadChangeListener {
        void changeToSpread(boolean isSpread);
    }
}
