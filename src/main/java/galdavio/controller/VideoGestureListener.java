package galdavio.controller;

/**
 * Gestures on the video that the controller acts on.
 */
public interface VideoGestureListener {
    void onSingleTap();

    /**
     * A horizontal swipe step, to the right when left2right.
     */
    void onHorizontalScroll(boolean left2right);

    /**
     * A vertical swipe step; percent is the distance as a share of the view height (upwards
     * positive), left2right is 1 on the right half of the view and 0 on the left.
     */
    void onVerticalScroll(float percent, int left2right);
}
