/*
 * Range slider over a time scale in milliseconds: values map linearly to x positions between two
 * thumb-width margins, and onDraw paints the two thumbs, the edge lines between them and two time
 * labels. onTouchEvent takes the thumb nearest the finger on down, moves it on each move while
 * keeping a gap of minShootTime, and reports to the listener. The selection lives in selectedMin
 * and selectedMax and changes both by touch and by the setters. The labels come only from
 * setStartEndTime, not from the selected values.
 */
package com.ku6.kankan.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * 裁剪范围选择条: two thumbs over the frames strip choose a window of the visible range
 * (absoluteMin..absoluteMax ms), never narrower than the minimum shoot time.
 */
public class RangeSeekBarView extends View {

    public enum Thumb {
        MIN, MAX
    }

    public interface OnRangeSeekBarChangeListener {
        void onRangeSeekBarValuesChanged(RangeSeekBarView bar, long minValue, long maxValue, int action, boolean isMin,
                                         Thumb pressedThumb);
    }

    private static final int THUMB_WIDTH_DP = 12;
    /**
     * Fixed bounds of the scale; every conversion between value and x is relative to them.
     */
    private final long absoluteMin;
    private final long absoluteMax;
    private long selectedMin;
    private long selectedMax;
    /**
     * Smallest gap between the thumbs, enforced only while dragging; it stays zero until set,
     * which lets the thumbs meet.
     */
    private long minShootTime;
    private long startTime;
    private long endTime;
    private boolean notifyWhileDragging;
    /**
     * Set on ACTION_DOWN and cleared on up or cancel, so a move with no preceding down is ignored.
     */
    private Thumb pressedThumb;
    private OnRangeSeekBarChangeListener listener;
    private final Paint thumbPaint = new Paint();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RangeSeekBarView(Context context, long absoluteMin, long absoluteMax) {
        super(context);
        this.absoluteMin = absoluteMin;
        this.absoluteMax = absoluteMax;
        selectedMin = absoluteMin;
        selectedMax = absoluteMax;
        thumbPaint.setColor(Color.WHITE);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(12 * getResources().getDisplayMetrics().density);
    }

    /**
     * Stores the value as given, with no clamping to the bounds or to minShootTime, and redraws.
     */
    public void setSelectedMinValue(long value) {
        selectedMin = value;
        invalidate();
    }

    public void setSelectedMaxValue(long value) {
        selectedMax = value;
        invalidate();
    }

    public long getSelectedMinValue() {
        return selectedMin;
    }

    public long getSelectedMaxValue() {
        return selectedMax;
    }

    /**
     * The absolute times shown above the thumbs.
     */
    public void setStartEndTime(long start, long end) {
        startTime = start;
        endTime = end;
    }

    public void setMinShootTime(long minShootTime) {
        this.minShootTime = minShootTime;
    }

    public void setNotifyWhileDragging(boolean notify) {
        notifyWhileDragging = notify;
    }

    public void setOnRangeSeekBarChangeListener(OnRangeSeekBarChangeListener listener) {
        this.listener = listener;
    }

    private float thumbWidth() {
        return THUMB_WIDTH_DP * getResources().getDisplayMetrics().density;
    }

    /**
     * Maps a value into the band between the two thumb margins, e.g. width 1000 px, thumb 36 px
     * (density 3), range 0..10000: value 5000 gives 36 + 928 × 0.5 = 500. The max(1, …) keeps an
     * empty range from dividing by zero.
     */
    private float valueToX(long value) {
        float usable = getWidth() - 2 * thumbWidth();
        return thumbWidth() + usable * (value - absoluteMin) / Math.max(1, absoluteMax - absoluteMin);
    }

    /**
     * Inverse of valueToX with the ratio clamped to 0..1, so a finger outside the band gives the
     * nearest bound; with the numbers above, x = 268 gives 232 / 928 = 0.25, i.e. 2500.
     */
    private long xToValue(float x) {
        float usable = Math.max(1, getWidth() - 2 * thumbWidth());
        float ratio = Math.min(1, Math.max(0, (x - thumbWidth()) / usable));
        return absoluteMin + (long) (ratio * (absoluteMax - absoluteMin));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float minX = valueToX(selectedMin);
        float maxX = valueToX(selectedMax);
        // The min thumb is drawn left of its x and the max thumb right of its x, so the selected
        // band lies between them.
        canvas.drawRect(minX - thumbWidth(), 0, minX, getHeight(), thumbPaint);
        canvas.drawRect(maxX, 0, maxX + thumbWidth(), getHeight(), thumbPaint);
        canvas.drawLine(minX, 1, maxX, 1, thumbPaint);
        canvas.drawLine(minX, getHeight() - 1, maxX, getHeight() - 1, thumbPaint);
        // Labels show times in seconds with one decimal, e.g. 3500 ms as 3.5s.
        canvas.drawText(String.format("%.1fs", startTime / 1000f), minX, textPaint.getTextSize(), textPaint);
        canvas.drawText(String.format("%.1fs", endTime / 1000f), maxX - textPaint.getTextSize() * 2, textPaint.getTextSize(), textPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                float x = event.getX();
                // Ties go to MIN, so when both thumbs sit at the same x the min thumb is taken.
                pressedThumb = Math.abs(x - valueToX(selectedMin)) <= Math.abs(x - valueToX(selectedMax)) ? Thumb.MIN : Thumb.MAX;
                notifyChange(action);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (pressedThumb == null) {
                    return false;
                }
                long value = xToValue(event.getX());
                if (pressedThumb == Thumb.MIN) {
                    // Keeps min at least minShootTime below max, then not below absoluteMin; e.g.
                    // max 8000, gap 3000 and a finger at 6000 give min 5000.
                    selectedMin = Math.min(value, selectedMax - minShootTime);
                    selectedMin = Math.max(absoluteMin, selectedMin);
                } else {
                    // Mirror of the min case: at least minShootTime above min, then capped at
                    // absoluteMax.
                    selectedMax = Math.max(value, selectedMin + minShootTime);
                    selectedMax = Math.min(absoluteMax, selectedMax);
                }
                invalidate();
                // Without this flag the listener hears only the down and the up.
                if (notifyWhileDragging) {
                    notifyChange(action);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Cancel is reported as ACTION_UP so listeners see a single end action;
                // pressedThumb is cleared only after the call, so isMin still names the dragged
                // thumb.
                notifyChange(MotionEvent.ACTION_UP);
                pressedThumb = null;
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /**
     * isMin is false both for the MAX thumb and when no thumb is pressed.
     */
    private void notifyChange(int action) {
        if (listener != null) {
            listener.onRangeSeekBarValuesChanged(this, selectedMin, selectedMax, action, pressedThumb == Thumb.MIN, pressedThumb);
        }
    }
}
