/*
 * A SeekBar that draws its progress value plus 30 as text at the current progress point along the
 * track, placed against the size of a bubble bitmap taken from styled attributes. The constructor
 * reads the attributes, builds the paint and pads both ends by half the bubble width. Each draw
 * recomputes the text and its baseline, and every touch forces a redraw so the number follows the
 * drag.
 */
package com.ku6.kankan.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

import com.ku6.kankan.R;

/**
 * 显示进度数字的seekBar。
 */
public class MSeekBar extends SeekBar {
    private Bitmap mBackgroundBitmap;
    private String mText;
    private Paint mPaint;

    private float mBgWidth;//气泡的宽
    private float mBgHeight;//气泡的高
    private float mTextSize;
    private float mTextWidth;
    private float mTextBaseLineY;

    private static final int ORIENTATION_TOP = 1;
    private static final int ORIENTATION_BOTTOM = 2;
    private int mTextOrientation;
    private int mTextColor;

    public MSeekBar(Context context) {
        this(context, null);
    }

    public MSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray attributes = context.getTheme().obtainStyledAttributes(attrs, R.styleable.MSeekBar, defStyleAttr, 0);
        int count = attributes.getIndexCount();
        // getIndexCount covers only the attributes actually set, so a field whose attribute is
        // absent keeps its zero default. For example, mTextSize stays 0 without textSize, and no
        // bitmap is decoded without background.
        for (int i = 0; i < count; i++) {
            int attr = attributes.getIndex(i);
            switch (attr) {
                case 3: // textSize
                    mTextSize = attributes.getDimension(attr, 15);
                    break;
                case 1: // textColor
                    mTextColor = attributes.getColor(attr, Color.RED);
                    break;
                case 2: // textOrientation
                    mTextOrientation = attributes.getInt(attr, 1);
                    break;
                case 0: // background
                    int resId = attributes.getResourceId(attr, R.drawable.button_controller);
                    mBackgroundBitmap = BitmapFactory.decodeResource(getResources(), resId);
                    mBgWidth = mBackgroundBitmap.getWidth();
                    mBgHeight = mBackgroundBitmap.getHeight();

                    break;
            }
        }
        attributes.recycle();
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setColor(mTextColor);
        mPaint.setTextSize(mTextSize);
        // Reserves half the bubble width at each end of the track. Without a background attribute
        // mBgWidth is 0 and no padding is added.
        setPadding((int) Math.ceil(mBgWidth) / 2, 0, (int) Math.ceil(mBgWidth) / 2, 0);
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        getTextLocation();
        int progress = getProgress();
        // Width, progress and getMax are all ints, so the division truncates before the result
        // becomes a float. A track 300 wide at progress 50 of 100 gives 150.
        float offset = getProgressDrawable().getBounds().width() * progress / getMax();
        float x = offset + (mBgWidth - mTextWidth) * 2 / 3;
        float y = (float) (mTextBaseLineY + 0 + 0.16 * mBgHeight / 2 - 10);
        canvas.drawText(mText, x, y, mPaint);
    }

    /**
     * 触摸的时候
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Redraws on every touch event so the drawn number tracks the dragged progress.
        invalidate();
        return super.onTouchEvent(event);
    }

    private void getTextLocation() {
        Paint.FontMetrics fontMetrics = mPaint.getFontMetrics();
        mText = String.valueOf(getProgress() + 30);
        mTextWidth = mPaint.measureText(mText);
        // Centres the text vertically within the bubble height. Ascent is negative, so a height of
        // 40 with ascent -12 and descent 3 gives a baseline of 20 - 3 + 7.5 = 24.5.
        mTextBaseLineY = mBgHeight / 2 - fontMetrics.descent + (fontMetrics.descent - fontMetrics.ascent) / 2;
    }

}
