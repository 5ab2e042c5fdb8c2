/*
 * Receives GestureDetector callbacks and maps them onto a VideoGestureListener. A single tap
 * passes straight through. Each scroll step becomes a horizontal or vertical swipe, decided by the
 * total movement since the gesture began.
 */
package galdavio.controller;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;

import galdavio.utils.Utils;

/**
 * Turns touch gestures into the calls of a {@link VideoGestureListener}.
 */
public class ViewGestureListener extends GestureDetector.SimpleOnGestureListener {

    /**
     * Measured in raw screen pixels from the first touch.
     */
    private static final int SWIPE_THRESHOLD = 60;
    private final VideoGestureListener mListener;
    private final Context mContext;

    public ViewGestureListener(Context context, VideoGestureListener listener) {
        mContext = context;
        mListener = listener;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        mListener.onSingleTap();
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        if (e1 == null || e2 == null) {
            return false;
        }
        float deltaX = e2.getRawX() - e1.getRawX();
        float deltaY = e2.getRawY() - e1.getRawY();
        // The axis with the larger movement wins, and a tie counts as vertical.
        if (Math.abs(deltaX) > Math.abs(deltaY)) {
            if (Math.abs(deltaX) > SWIPE_THRESHOLD) {
                mListener.onHorizontalScroll(deltaX > 0);
            }
        } else {
            int height = Utils.getDeviceHeight(mContext);
            // distanceY is only the last step's movement, positive upwards. For example, 20 px on
            // a 2000 px screen gives 0.01.
            float percent = height > 0 ? distanceY / height : 0;
            // Compares the first touch's view-relative x with half the screen width.
            int left2right = e1.getX() > Utils.getDeviceWidth(mContext) / 2 ? 1 : 0;
            mListener.onVerticalScroll(percent, left2right);
        }
        return false;
    }
}
