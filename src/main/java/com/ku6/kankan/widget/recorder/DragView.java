package com.ku6.kankan.widget.recorder;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.ku6.kankan.interf.DragViewScorllListener;

/**
 * 类作用说明 ：拖动时把横向位置回调给监听器的View
 */

public class DragView extends RelativeLayout {

    /**
     * Must be set before the first touch, because touch handling calls it without a null check.
     */
    DragViewScorllListener mDragViewScorllListener;
    private int mMotionX = 0;
    private int mMotionY = 0;

    public DragView(Context context) {
        super(context);
    }

    public DragView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DragView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * ACTION_DOWN and ACTION_MOVE both consume the event and report the adjusted x, so a drag
     * keeps tracking. Other actions go to RelativeLayout.
     */
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            this.mMotionX = ((int) ev.getX());
            fixMotionX(this.mMotionX);
            this.mDragViewScorllListener.scorllXTo(this.mMotionX);
            return true;
        }
        if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            this.mMotionX = ((int) ev.getX());
            fixMotionX(this.mMotionX);
            this.mDragViewScorllListener.scorllXTo(this.mMotionX);
            return true;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * A touch x above 130 is shifted left by 130, for example 200 becomes 70. An x of 130 or less
     * becomes 0.
     */
    private void fixMotionX(int motionX) {
        if (motionX - 130 > 0)
            this.mMotionX = (motionX - 130);
        else
            this.mMotionX = 0;
    }

    public void setmDragViewScorllListener(
            DragViewScorllListener mDragViewScorllListener) {
        this.mDragViewScorllListener = mDragViewScorllListener;
    }


}
