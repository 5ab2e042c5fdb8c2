/*
 * Draws a rounded track with a centred label and a white round thumb that sits mOffset pixels
 * right of its resting place, and turns horizontal drags into thumb movement. A drag starts only
 * on a touch at or left of getHeight() plus mOffset. Moves clamp mOffset to 0 through width minus
 * height and report it through onSlide. On release the thumb snaps to the end and calls onClose
 * when at least three quarters along, or back to 0 with onBack; without a CallBack the thumb still
 * moves.
 */
package com.ku6.kankan.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 滑动关闭: a track with a round thumb. Dragging the thumb reports its offset; releasing it past
 * three quarters of the track closes, anywhere else it springs back.
 */
public class CustomSlideToUnlockView extends View {

    private final Paint mTrackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mThumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mOffset;
    private float mDownX;
    private boolean mDragging;
    private CallBack mCallBack;

    public CustomSlideToUnlockView(Context context) {
        this(context, null);
    }

    public CustomSlideToUnlockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTrackPaint.setColor(0x66ffffff);
        mThumbPaint.setColor(Color.WHITE);
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(16 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setmCallBack(CallBack callBack) {
        mCallBack = callBack;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height defaults to 56dp, which resolveSize keeps unless the height spec is exact or
        // a smaller limit; the width takes whatever the spec allows.
        int h = (int) (56 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    private float maxOffset() {
        // The thumb is as wide as the view is tall, so it can travel width minus height: a 300 by
        // 56 px view gives 244. It is 0 when the view is no wider than it is tall.
        return Math.max(0, getWidth() - getHeight());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float r = getHeight() / 2f;
        canvas.drawRoundRect(0, 0, getWidth(), getHeight(), r, r, mTrackPaint);
        // ascent is negative, so subtracting half of descent plus ascent centres the text
        // vertically on r.
        canvas.drawText("滑动关闭闹钟", getWidth() / 2f, r - (mTextPaint.descent() + mTextPaint.ascent()) / 2, mTextPaint);
        // A radius of 0.85 r leaves a margin between the thumb and the track edge.
        canvas.drawCircle(r + mOffset, r, r * 0.85f, mThumbPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDragging = event.getX() <= getHeight() + mOffset;
                // Storing the touch point minus the current offset makes later moves add only the
                // finger's travel: offset 0, down at 20, move to 120 gives an offset of 100.
                mDownX = event.getX() - mOffset;
                // Returning false for a touch right of the thumb declines the gesture, so no MOVE
                // or UP events follow.
                return mDragging;
            case MotionEvent.ACTION_MOVE:
                if (mDragging) {
                    mOffset = Math.max(0, Math.min(maxOffset(), event.getX() - mDownX));
                    invalidate();
                    if (mCallBack != null) {
                        mCallBack.onSlide((int) mOffset);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!mDragging) {
                    return true;
                }
                mDragging = false;
                // The maxOffset() > 0 check keeps a view with no travel from closing on a tap;
                // with a maximum of 244 the cutoff is 183, so a release at 190 closes and one at
                // 150 springs back.
                boolean close = maxOffset() > 0 && mOffset >= maxOffset() * 3 / 4;
                mOffset = close ? maxOffset() : 0;
                invalidate();
                if (mCallBack != null) {
                    if (close) {
                        mCallBack.onClose();
                    } else {
                        mCallBack.onBack();
                    }
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    public interface CallBack {
        void onSlide(int value);

        void onClose();

        void onBack();
    }
}
