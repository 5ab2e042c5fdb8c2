// Stand-in for Android-PickerView's (contrarywind) WheelView: a vertical wheel of text items that
// scrolls by dragging, snaps to an item and reports it to its OnItemSelectedListener.
package com.contrarywind.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;

public class WheelView extends View {

    private ArrayWheelAdapter adapter;
    private OnItemSelectedListener listener;
    private boolean cyclic;
    private int lineCount = 7;
    private float lineSpacingMultiplier = 1.6f;
    private int currentItem;
    private float scrollOffset;
    private float lastY;
    private String label;
    private final Paint centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint outPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dividerPaint = new Paint();

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        centerPaint.setColor(Color.BLACK);
        centerPaint.setTextAlign(Paint.Align.CENTER);
        outPaint.setColor(Color.GRAY);
        outPaint.setTextAlign(Paint.Align.CENTER);
        dividerPaint.setColor(Color.LTGRAY);
        setTextSize(18);
    }

    public void setAdapter(ArrayWheelAdapter adapter) {
        this.adapter = adapter;
        invalidate();
    }

    public ArrayWheelAdapter getAdapter() {
        return adapter;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
    }

    public void setCurrentItem(int currentItem) {
        this.currentItem = currentItem;
        scrollOffset = 0;
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /** Size in sp. */
    public void setTextSize(float size) {
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, getResources().getDisplayMetrics());
        centerPaint.setTextSize(px);
        outPaint.setTextSize(px * 0.8f);
        requestLayout();
    }

    public void setLineSpacingMultiplier(float multiplier) {
        lineSpacingMultiplier = multiplier;
        requestLayout();
    }

    public void setLineCount(int lineCount) {
        this.lineCount = lineCount;
        requestLayout();
    }

    public void setDividerColor(int color) {
        dividerPaint.setColor(color);
    }

    public void setTextColorCenter(int color) {
        centerPaint.setColor(color);
    }

    public void setTextColorOut(int color) {
        outPaint.setColor(color);
    }

    public void setLabel(String label) {
        this.label = label;
    }

    /** Tells the listener which item stands in the middle now. */
    public void onItemSelected() {
        if (listener != null) {
            listener.onItemSelected(currentItem);
        }
    }

    private float itemHeight() {
        return centerPaint.getTextSize() * lineSpacingMultiplier;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int h = (int) (itemHeight() * lineCount);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(h, heightMeasureSpec));
    }

    private int count() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = count();
        if (count == 0) {
            return;
        }
        float ih = itemHeight();
        float centerY = getHeight() / 2f;
        canvas.drawLine(0, centerY - ih / 2, getWidth(), centerY - ih / 2, dividerPaint);
        canvas.drawLine(0, centerY + ih / 2, getWidth(), centerY + ih / 2, dividerPaint);
        int half = lineCount / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int index = currentItem + i;
            if (cyclic) {
                index = ((index % count) + count) % count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            float y = centerY + i * ih + scrollOffset;
            Paint p = i == 0 ? centerPaint : outPaint;
            String text = String.valueOf(adapter.getItem(index));
            if (i == 0 && label != null) {
                text += label;
            }
            canvas.drawText(text, getWidth() / 2f, y - (p.descent() + p.ascent()) / 2, p);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int count = count();
        if (count == 0) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                scrollOffset += event.getY() - lastY;
                lastY = event.getY();
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Releasing the wheel only snaps to the row nearest the drag distance. The
                // library's wheel also flings with inertia from the finger's velocity, which this
                // stub does not do.
                int steps = Math.round(-scrollOffset / itemHeight());
                if (steps == 0 && Math.abs(scrollOffset) < 1) {
                    // a tap: move the tapped row into the middle
                    steps = Math.round((event.getY() - getHeight() / 2f) / itemHeight());
                }
                int target = currentItem + steps;
                if (cyclic) {
                    target = ((target % count) + count) % count;
                } else {
                    target = Math.max(0, Math.min(count - 1, target));
                }
                currentItem = target;
                scrollOffset = 0;
                invalidate();
                onItemSelected();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
