/*
 * Draws a faint full ring and over it a coloured arc starting at the top whose sweep is the
 * progress share of 360 degrees. setProgress clamps to 0 through 100 and redraws; getProgress
 * returns the clamped value.
 */
package com.ku6.kankan.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 下载进度: a ring filled to the percentage of the download.
 */
public class DownloadProgressView extends View {

    private final Paint mBackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();
    private int mProgress;

    public DownloadProgressView(Context context) {
        this(context, null);
    }

    public DownloadProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Both rings use a 3dp stroke converted to pixels, e.g. 9px at density 3.
        float stroke = 3 * getResources().getDisplayMetrics().density;
        mBackPaint.setStyle(Paint.Style.STROKE);
        mBackPaint.setStrokeWidth(stroke);
        mBackPaint.setColor(0x66ffffff);
        mProgressPaint.setStyle(Paint.Style.STROKE);
        mProgressPaint.setStrokeWidth(stroke);
        mProgressPaint.setColor(0xffff4d6b);
    }

    /** 0-100. */
    public void setProgress(int progress) {
        mProgress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public int getProgress() {
        return mProgress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float inset = mBackPaint.getStrokeWidth();
        // The stroke straddles the oval's edge, so insetting by a full stroke width keeps it
        // inside the view.
        mOval.set(inset, inset, getWidth() - inset, getHeight() - inset);
        canvas.drawOval(mOval, mBackPaint);
        // Starting at -90 puts 0 at the top; 45 gives a sweep of 360 * 45 / 100 = 162 degrees. The
        // 360f keeps the division in floats.
        canvas.drawArc(mOval, -90, 360f * mProgress / 100, false, mProgressPaint);
    }
}
