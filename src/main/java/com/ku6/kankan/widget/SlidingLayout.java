/*
 * Wraps an activity's content so that a horizontal drag starting in the left fifth of the width
 * slides the content to the right, and on release either animates it back or off screen, finishing
 * the activity. bindActivity must run before a drag can end in a close, because computeScroll
 * calls finish on the bound activity. onInterceptTouchEvent decides when to take the gesture from
 * the children and seeds the touch fields that onTouchEvent then reads. A Scroller drives the
 * settle animation through computeScroll, and an EventBus page-change event switches interception
 * on or off.
 */
package com.ku6.kankan.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Scroller;

import com.ku6.kankan.R;
import com.ku6.kankan.event.EventViewPagerChange;
import com.ku6.kankan.utils.Ku6Log;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 功能描述：滑动布局
 */

public class SlidingLayout extends FrameLayout {
    /**
     * Activity finished once the content has scrolled a full width away; set only by bindActivity.
     */
    private Activity mActivity;
    private Scroller mScroller;
    private Drawable mLeftShadow;
    private int mShadowWidth;
    private int mLastTouchX, mLastTouchY;
    /**
     * True once the current gesture has been recognized as a left-edge horizontal drag; cleared on
     * UP and CANCEL.
     */
    private boolean isConsumed = false;
    private int mTouchDownX;

    /**
     * Positions seen by onInterceptTouchEvent, kept separate from the mLastTouch fields that
     * onTouchEvent updates.
     */
    private int mLastInterceptX, mLastInterceptY;
    private int mInterceptDownX;
    /**
     * Page gate: interception is allowed only while the last reported page is 0; starts true.
     */
    private boolean isIntercept = true;


    private static final int SHADOW_WIDTH = 16;
    private static final int MIN_FLING_VELOCITY = 1000;//每秒移动1000个像素
    private VelocityTracker mVelocityTracker;
    /**
     * Density-scaled fling threshold, e.g. 1000 * 2.0 = 2000 px/s on a density-2 screen.
     */
    private int mMinimumVelocity;

    public SlidingLayout(Context context) {
        this(context, null);
    }

    public SlidingLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // Registered at construction and unregistered in onDetachedFromWindow.
        EventBus.getDefault().register(this);
        mScroller = new Scroller(context);
        mLeftShadow = getResources().getDrawable(R.drawable.bg_cycle_black_60_transparent);
        mShadowWidth = SHADOW_WIDTH * (int) getResources().getDisplayMetrics().density;
        mMinimumVelocity = (int) (MIN_FLING_VELOCITY * getResources().getDisplayMetrics().density);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventViewPagerChange event) {
        if (event != null) {
            // Any page other than 0 disables edge-swipe interception, so the swipe stays with the
            // children.
            if (event.getCurrentPage() == 0) {
                isIntercept = true;
            } else {
                isIntercept = false;
            }

        }
    }

    public void bindActivity(Activity activity) {
        this.mActivity = activity;
        // Swaps the decor view's first child into this layout and puts this layout in its place,
        // so all window content scrolls with it; the child must be removed before addView, since a
        // view with a parent cannot be added elsewhere.
        ViewGroup decorView = (ViewGroup) mActivity.getWindow().getDecorView();
        View childAt = decorView.getChildAt(0);
        decorView.removeView(childAt);
        //将decorView的子View移除
        addView(childAt);
        decorView.addView(this);//把自己添加到decorView
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // This local is the return value and shadows the field; this.isIntercept below is the page
        // gate.
        boolean isIntercept = false;
        int currentX = (int) ev.getX();
        int currentY = (int) ev.getY();
        int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                mInterceptDownX = currentX;
                mLastInterceptX = currentX;
                mLastInterceptY = currentY;
                break;
            case MotionEvent.ACTION_MOVE:
                int deltaX = currentX - mLastInterceptX;
                int deltaY = currentY - mLastInterceptY;
                // With a width of 1080 the down X must be under 216.
                if (mInterceptDownX < (getWidth() / 5)) {
                    if (Math.abs(deltaX) > Math.abs(deltaY)){
                        if (this.isIntercept) {
                            isIntercept = true;
                            // Once intercepted, onTouchEvent receives the following MOVE events
                            // but no ACTION_DOWN, so its edge check and deltas rely on these
                            // copied values.
                            mTouchDownX = mInterceptDownX;
                            mLastTouchX = currentX;
                            mLastTouchY = currentY;
                        }
                    }
                }
                //只有按下的X坐标在左侧1/5宽度内并且水平拉动才需要进行事件拦截
                mLastInterceptX = currentX;
                mLastInterceptY = currentY;
                break;
            case MotionEvent.ACTION_UP:
                mLastInterceptX = mLastInterceptY = mInterceptDownX = 0;
                break;
            default:
                break;
        }
        return isIntercept;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        //使用VelocityTracker跟踪移动速度
        acquireVelocityTracker(event);
        int currentX = (int) event.getX();
        int currentY = (int) event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mTouchDownX = currentX;
                mLastTouchX = currentX;
                mLastTouchY = currentY;
                break;
            case MotionEvent.ACTION_MOVE:
                int deltaX = currentX - mLastTouchX;
                int deltaY = currentY - mLastTouchY;
                if (!isConsumed && mTouchDownX < (getWidth() / 5)) {
                    if (Math.abs(deltaX) > Math.abs(deltaY)){
                        isConsumed = true;//当从左侧1/5宽度内水平滑动的时候才对事件进行消费
                    }
                }
                if (isConsumed) {
                    // Example: last X 100, current X 130 gives moveX -30, and scrollBy(-30) shifts
                    // the content 30 px right.
                    int moveX = mLastTouchX - (int) event.getX();//向右滑动的时候moveX为负
                    // Clamps at 0 so the content cannot go left of its rest position: scrollX -10
                    // with moveX 25 sums to 15, so it snaps to 0.
                    if (getScrollX() + moveX >= 0) {
                        scrollTo(0, 0);
                    } else {
                        scrollBy(moveX, 0);
                    }
                }
                mLastTouchX = currentX;
                mLastTouchY = currentY;
                //在MOVE事件处理中保持对事件的消费，保证UP事件会传递到该View
                break;
            case MotionEvent.ACTION_UP:
                // Pixels per second, positive when the finger moves right.
                mVelocityTracker.computeCurrentVelocity(1000);
                int xVelocity = (int) mVelocityTracker.getXVelocity();
                Ku6Log. i("renhong" ,"xVelocity= " + xVelocity);
                Ku6Log. i("renhong" ,"mMinimumVelocity= " + mMinimumVelocity);
                //释放VelocityTracker
                releaseVelocityTracker();

                // Saved before the reset because velocity alone closes only a gesture that was
                // actually dragged.
                boolean wasConsumed = isConsumed;
                isConsumed = false;
                mLastTouchY = mLastTouchX = mTouchDownX = 0;
                int scrollX = -getScrollX();//返回负值，所以取负
                // Example with width 1080: a 400 px shift exceeds 360 and closes; a 200 px drag
                // released at 2500 px/s above a 2000 threshold also closes.
                if (scrollX > getWidth() * 1 / 3 || (wasConsumed && xVelocity > mMinimumVelocity)) {
                    //向右滑动超过1/3或速度超过阈值的时候，调用关闭的方法
                    scrollClose();
                } else {
                    //从右向左滑动或者向右滑动，没有超过1/3的时候，调用回滚方法
                    scrollBack();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                releaseVelocityTracker();
                isConsumed = false;
                mLastTouchY = mLastTouchX = mTouchDownX = 0;
                // A cancelled gesture never closes, it only returns to rest.
                scrollBack();
                break;
            default:
                break;
        }
        // Returning true also when ACTION_DOWN reaches here unhandled by children keeps this view
        // the target for the rest of the gesture.
        return true;
    }

    private void scrollBack() {
        int scrollX = getScrollX();
        int scrollToX = -getScrollX();//滚回原位，X为0
        // The Scroller only computes positions over 300 ms; invalidate triggers a draw, which
        // calls computeScroll to apply them.
        mScroller.startScroll(scrollX, 0, scrollToX, 0, 300);//X方向移动的距离
        invalidate();
    }

    private void scrollClose() {
        int scrollX = getScrollX();
        // Example: scrollX -400 and width 1080 give dx 400 - 1080 = -680, ending at -1080.
        int scrollToX = -getScrollX() - getWidth();//滚出屏幕外，X为-getWidth()
        mScroller.startScroll(scrollX, 0, scrollToX, 0, 300);//X方向移动的距离
        invalidate();
    }

    @Override//重写方法，负责平滑滚动
    public void computeScroll() {
        // Each frame applies the Scroller's position and requests another frame until the
        // animation ends.
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), 0);
            postInvalidate();
        } else {
            // Only scrollClose ends at -getWidth(); scrollBack ends at 0, so returning never
            // finishes the activity.
            if (-getScrollX() >= getWidth()) {
                mActivity.finish();
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDetachedFromWindow();
    }

    /**
     * Created lazily and fed every event including DOWN, so the velocity read at UP covers the
     * whole drag.
     */
    private void acquireVelocityTracker(MotionEvent event) {
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(event);
    }

    private void releaseVelocityTracker() {
        if (mVelocityTracker != null) {
            mVelocityTracker.clear();
            // Recycling returns it to the pool; nulling makes the next gesture obtain a fresh one.
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
    }
}
