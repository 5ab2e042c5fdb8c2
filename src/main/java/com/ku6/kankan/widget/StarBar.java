/*
 * Rating view of five stars: onMeasure asks for five 16 dp squares with quarter-size gaps, and
 * onDraw builds each star's path with star(), draws it in the off colour, then clips to the filled
 * fraction and draws it again in the on colour. setStarMark clamps the mark, so a fraction leaves
 * one star partly filled.
 */
package com.ku6.kankan.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * 星级: five stars, filled up to the mark (halves allowed, e.g. 3.5).
 */
public class StarBar extends View {

    private static final int COUNT = 5;
    private final Paint mOnPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mOffPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mStar = new Path();
    private float mStarMark;

    public StarBar(Context context) {
        this(context, null);
    }

    public StarBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mOnPaint.setColor(0xffffb400);
        mOffPaint.setColor(0xffdddddd);
    }

    public void setStarMark(float mark) {
        // Clamped to 0..5, so e.g. 7 becomes 5 and -1 becomes 0.
        mStarMark = Math.max(0, Math.min(COUNT, mark));
        invalidate();
    }

    public float getStarMark() {
        return mStarMark;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) (16 * getResources().getDisplayMetrics().density);
        // At density 2, size is 32, so the width is 32 × 5 + 8 × 4 = 192 and the height is 32.
        setMeasuredDimension(resolveSize(size * COUNT + size / 4 * (COUNT - 1), widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Star size and gap follow the actual height, so the row scales with whatever height the
        // view is given.
        float size = getHeight();
        float gap = size / 4;
        for (int i = 0; i < COUNT; i++) {
            float left = i * (size + gap);
            star(left, size);
            canvas.drawPath(mStar, mOffPaint);
            // Fraction of star i to fill: mark 3.5 gives 1 for stars 0 to 2, 0.5 for star 3 and 0
            // for star 4.
            float fill = Math.max(0, Math.min(1, mStarMark - i));
            if (fill > 0) {
                canvas.save();
                // Clipping to the left part draws only that fraction of the star; save and restore
                // drop the clip before the next star.
                canvas.clipRect(left, 0, left + size * fill, size);
                canvas.drawPath(mStar, mOnPaint);
                canvas.restore();
            }
        }
    }

    /**
     * Builds a ten-point path alternating outer radius size/2 and inner radius size/5, starting at
     * the top (-90°) and stepping 36°.
     */
    private void star(float left, float size) {
        mStar.reset();
        float cx = left + size / 2;
        float cy = size / 2;
        for (int k = 0; k < 10; k++) {
            double angle = Math.PI / 5 * k - Math.PI / 2;
            float r = k % 2 == 0 ? size / 2 : size / 5;
            float x = (float) (cx + r * Math.cos(angle));
            float y = (float) (cy + r * Math.sin(angle));
            if (k == 0) mStar.moveTo(x, y);
            else mStar.lineTo(x, y);
        }
        mStar.close();
    }
}
