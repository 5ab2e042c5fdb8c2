// Stand-in for haibin CalendarView's CalendarView: a month grid (weeks from Sunday) with the
// selected day, today, and each day's marks (schemes); a tap selects a day, a long press reports
// it, and scrollTo* move to another month.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Draws one month by itself instead of the library's swipeable pager of month views, so the shown
 * month changes only through scrollTo* or a new selection, and no custom month view class is used.
 */
public class CalendarView extends View {

    private static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mSchemePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mSelectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final GestureDetector mGestureDetector;
    private Map<String, Calendar> mSchemes = new HashMap<>();
    private Calendar mSelected;
    private int mShowYear;
    private int mShowMonth;
    private OnCalendarSelectListener mSelectListener;
    private OnCalendarLongClickListener mLongClickListener;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(14 * density);
        mSchemePaint.setTextAlign(Paint.Align.CENTER);
        mSchemePaint.setTextSize(9 * density);
        mSelectPaint.setColor(0xFFFF4D6B);
        mSelected = today();
        mShowYear = mSelected.getYear();
        mShowMonth = mSelected.getMonth();
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                Calendar day = dayAt(e.getX(), e.getY());
                if (day != null) {
                    select(day, true);
                }
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                Calendar day = dayAt(e.getX(), e.getY());
                if (day != null && mLongClickListener != null) {
                    mLongClickListener.onCalendarLongClick(day);
                }
            }
        });
    }

    private static Calendar today() {
        java.util.Calendar now = java.util.Calendar.getInstance();
        return day(now.get(java.util.Calendar.YEAR), now.get(java.util.Calendar.MONTH) + 1,
                now.get(java.util.Calendar.DAY_OF_MONTH));
    }

    private static Calendar day(int year, int month, int day) {
        Calendar c = new Calendar();
        c.setYear(year);
        c.setMonth(month);
        c.setDay(day);
        return c;
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        mSelectListener = listener;
    }

    /**
     * The flag is ignored and a long press never selects the day, whereas the library also selects
     * it on a long press when the flag is false.
     */
    public void setOnCalendarLongClickListener(OnCalendarLongClickListener listener, boolean preventLongPressedSelect) {
        mLongClickListener = listener;
    }

    public Calendar getSelectedCalendar() {
        return mSelected;
    }

    public int getCurDay() {
        return today().getDay();
    }

    public int getCurMonth() {
        return today().getMonth();
    }

    public int getCurYear() {
        return today().getYear();
    }

    /** Today may have changed (after midnight): redraw. */
    public void updateCurrentDate() {
        invalidate();
    }

    public void setSchemeDate(Map<String, Calendar> schemes) {
        mSchemes = schemes == null ? new HashMap<String, Calendar>() : schemes;
        invalidate();
    }

    public void clearSchemeDate() {
        mSchemes = new HashMap<>();
        invalidate();
    }

    public void scrollToCurrent() {
        select(today(), false);
    }

    public void scrollToCalendar(int year, int month, int day) {
        select(day(year, month, day), false);
    }

    private void select(Calendar day, boolean isClick) {
        mSelected = day;
        mShowYear = day.getYear();
        mShowMonth = day.getMonth();
        invalidate();
        if (mSelectListener != null) {
            mSelectListener.onCalendarSelect(day, isClick);
        }
    }

    private int firstColumn() {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(mShowYear, mShowMonth - 1, 1);
        return c.get(java.util.Calendar.DAY_OF_WEEK) - 1;
    }

    private int daysInMonth() {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(mShowYear, mShowMonth - 1, 1);
        return c.getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
    }

    private float cellHeight() {
        return 48 * getResources().getDisplayMetrics().density;
    }

    private Calendar dayAt(float x, float y) {
        float cellW = getWidth() / 7f;
        int row = (int) (y / cellHeight()) - 1;
        int col = (int) (x / cellW);
        int d = row * 7 + col - firstColumn() + 1;
        if (row < 0 || d < 1 || d > daysInMonth()) {
            return null;
        }
        return day(mShowYear, mShowMonth, d);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int h = (int) (cellHeight() * 7);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cellW = getWidth() / 7f;
        float cellH = cellHeight();
        mTextPaint.setColor(Color.GRAY);
        for (int i = 0; i < 7; i++) {
            canvas.drawText(WEEK[i], cellW * i + cellW / 2, cellH * 0.6f, mTextPaint);
        }
        int first = firstColumn();
        Calendar today = today();
        for (int d = 1; d <= daysInMonth(); d++) {
            int index = first + d - 1;
            float cx = cellW * (index % 7) + cellW / 2;
            float top = cellH * (index / 7 + 1);
            Calendar cell = day(mShowYear, mShowMonth, d);
            boolean selected = cell.toString().equals(mSelected.toString());
            if (selected) {
                canvas.drawCircle(cx, top + cellH * 0.4f, cellH * 0.35f, mSelectPaint);
            }
            mTextPaint.setColor(selected ? Color.WHITE : cell.toString().equals(today.toString()) ? 0xFFFF4D6B : Color.BLACK);
            canvas.drawText(String.valueOf(d), cx, top + cellH * 0.5f, mTextPaint);
            Calendar marked = mSchemes.get(cell.toString());
            if (marked != null) {
                List<Calendar.Scheme> schemes = marked.getSchemes();
                float x = cx - (schemes.size() - 1) * 6;
                for (Calendar.Scheme scheme : schemes) {
                    mSchemePaint.setColor(scheme.getShcemeColor() | 0xFF000000);
                    if ("点".equals(scheme.getScheme())) {
                        canvas.drawCircle(x, top + cellH * 0.85f, 3 * getResources().getDisplayMetrics().density, mSchemePaint);
                    } else {
                        canvas.drawText(scheme.getScheme(), cx + cellW * 0.35f, top + cellH * 0.3f, mSchemePaint);
                    }
                    x += 12;
                }
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return mGestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }

    public interface OnCalendarSelectListener {
        /**
         * No date range exists here, so neither out-of-range callback is ever called; the library
         * calls them for taps outside its min and max dates.
         */
        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    public interface OnCalendarLongClickListener {
        void onCalendarLongClick(Calendar calendar);

        void onCalendarLongClickOutOfRange(Calendar calendar);
    }
}
