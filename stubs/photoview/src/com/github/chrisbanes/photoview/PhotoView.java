// Stand-in for chrisbanes' PhotoView: an ImageView that fits the picture and zooms it with two fingers
// (1x to 3x around the gesture's focus); taps still reach its click listener.
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

public class PhotoView extends ImageView {
    private final Matrix mMatrix = new Matrix();
    private float mScale = 1f;
    private final ScaleGestureDetector mScaleDetector;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float target = Math.max(1f, Math.min(3f, mScale * detector.getScaleFactor()));
                float factor = target / mScale;
                if (getScaleType() != ScaleType.MATRIX) {
                    mMatrix.set(getImageMatrix());
                    setScaleType(ScaleType.MATRIX);
                }
                mMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                mScale = target;
                setImageMatrix(mMatrix);
                return true;
            }
        });
    }

    public float getScale() {
        return mScale;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mScaleDetector.onTouchEvent(event);
        // This stub handles only pinch zoom: one finger neither pans the zoomed picture nor zooms
        // on a double tap, both of which PhotoView does.
        if (mScaleDetector.isInProgress() || event.getPointerCount() > 1) {
            return true;
        }
        return super.onTouchEvent(event);
    }
}
