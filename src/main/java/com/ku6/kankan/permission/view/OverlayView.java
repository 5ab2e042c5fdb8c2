/*
 * Adds a subclass-built view straight to the WindowManager as a floating window and removes it
 * again. Type, size, gravity, offsets, flags, alpha and dimming come from fields held by setters.
 * show() and hide() only post runnables to a main-looper handler, so every window change runs on
 * the main thread in call order. handleShow copies the fields into one reused LayoutParams through
 * initParams just before addView. isShow stops the view being added twice or removed when absent,
 * and a positive duration in seconds schedules an automatic hide. Setters take effect only on the
 * next show.
 */
package com.ku6.kankan.permission.view;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.ku6.kankan.permission.util.PhoneBrandUtils;

import java.lang.reflect.Field;

public abstract class OverlayView implements Overlay {
    /**
     * One LayoutParams instance is reused across shows; initParams overwrites each field it
     * manages every time.
     */
    private WindowManager.LayoutParams params = new WindowManager.LayoutParams();
    private int mGravity = Gravity.CENTER_HORIZONTAL|Gravity.BOTTOM;
    private int mX;
    private int mY;
    private float mAlpha = 1.0f;
    /**
     * Has an effect only if FLAG_DIM_BEHIND is added through addFlag; the default flags lack it.
     */
    private float mDimAmount = 1.0f;
    private float mHorizontalMargin;
    private int mHeight = WindowManager.LayoutParams.MATCH_PARENT;
    private int mWidth = WindowManager.LayoutParams.MATCH_PARENT;
    private int mType = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
    private int mFlag = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
            | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;

    private int animations = android.R.style.Animation_Toast;
    private boolean isShow = false;
    private View mView;
    public Context mContext;
    private WindowManager mWM;
    private int mDuration;
    public static final int LENGTH_SHORT = 2;

    /**
     * Bound to the main looper so show() and hide() can be called from any thread.
     */
    public Handler handler=new Handler(Looper.getMainLooper());
    private final Runnable mShow = new Runnable() {
        @Override
        public void run() {
            handleShow();
        }
    };
    private final Runnable mHide = new Runnable() {
        @Override
        public void run() {
            handleHide();
        }
    };
    /**
     * Kept apart from mHide so that handleHide's removeCallbacks cancels only the timed hide.
     */
    private final Runnable mAutoHide = new Runnable() {
        @Override
        public void run() {
            handleHide();
        }
    };
    public OverlayView(Context context) {
        mContext = context;
        mWM = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        mView = onCreateView();
    }

    protected abstract View onCreateView();
    @Override
    public void setView(View view) {
        mView = view;
    }
    @Override
    public void show() {
        handler.post(mShow);
    }

    @Override
    public void hide() {
        handler.post(mHide);
    }

    private void handleShow() {
        try {
            if (isShow) {
                return;
            }
            initParams();
            // On devices where the PhoneBrandUtils check passes, a vendor build flag is set before
            // addView and cleared after it, wrapping only the window add.
            beforeAddToWindow(params);
            mWM.addView(mView, params);
            afterAddToWindow();
            isShow = true;
            onShow(mView);
            if (mDuration > 0) {
                // Example: setDuration(2) posts mAutoHide 2000 ms after the add; zero or negative
                // durations leave the window up until hide().
                handler.postDelayed(mAutoHide, mDuration * 1000);
            }
        } catch (Exception e) {

        }
    }

    private static void beforeAddToWindow(WindowManager.LayoutParams params) {
        if (PhoneBrandUtils.isXiaomi()) {
            setMiUI_International(true);
        }

    }

    private static void afterAddToWindow() {
        if (PhoneBrandUtils.isXiaomi()) {
            setMiUI_International(false);
        }
    }

    private static void setMiUI_International(boolean b) {
        try {
            // Loads a vendor Build class by name and writes its static IS_INTERNATIONAL_BUILD
            // field. Where the class is absent, the lookup throws and only a stack trace is
            // printed.
            Class<?> build = Class.forName("miui.os.Build");
            Field mMiUI_International = build.getDeclaredField("IS_INTERNATIONAL_BUILD");
            mMiUI_International.setAccessible(true);
            mMiUI_International.setBoolean(null, b);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    private void handleHide() {
        // Cancelling first means a manual hide also stops a pending auto-hide, which would
        // otherwise close a window shown again later.
        handler.removeCallbacks(mAutoHide);
        try {
            if (!isShow) {
                return;
            }
            if (mView != null) {
                mWM.removeView(mView);
            }
            onHide();
            // isShow is cleared only after removeView returns; if removal throws, the flag stays
            // true.
            isShow = false;
        } catch (Exception e) {

        }
    }

    public void onShow(View view) {

    }
    public void onHide() {

    }
    public void setDuration(int duration) {
        mDuration = duration;
    }
    public void setGravity(int gravity, int xOffset, int yOffset) {
        mGravity = gravity;
        mX = xOffset;
        mY = yOffset;
    }
    public void setType(int type) {
        mType = type;
    }
    public void addFlag(int flag) {
        // Flags accumulate: each call ORs in more bits, and no setter removes any.
        mFlag = mFlag | flag;
    }
    public void setHeight(int height) {
        mHeight = height;
    }
    public void setmWidth(int width) {
        mWidth = width;
    }
    public void setAnimations(int animations) {
        this.animations = animations;
    }

    /**
     * 设置透明度
     * 这个是整体的透明效果 0 ~ 1.0
     * 0 透明
     * 1 不透明
     * @param alpha
     */
    public void setAlpha(float alpha) {
        mAlpha = alpha;
    }

    /**
     * 设置变暗量
     * 如果第2个参数有FLAG_DIM_BEHIND
     * 窗口后面的内容变暗程度 0 ~ 1.0
     * 0 表示完全不变暗
     * 1 完全变暗
     * @param dimAmount
     */

    public void setDimAmount(float dimAmount) {
        mDimAmount = dimAmount;
    }
    public void setHorizontalMargin(float mHorizontalMargin) {
        this.mHorizontalMargin = mHorizontalMargin;
    }
    private void initParams() {
        params.height = mHeight;
        params.width = mWidth;
        //设置效果为背景透明
        params.format = PixelFormat.TRANSLUCENT;
        //设置重力
        params.gravity = mGravity;
        //设置x轴位置
        params.x = mX;
        //设置y轴位置
        params.y = mY;
        params.type = mType;
        params.flags = mFlag;
        params.alpha = mAlpha;
        params.dimAmount = mDimAmount;
        params.horizontalMargin = mHorizontalMargin;
        // Passing -1 to setAnimations leaves windowAnimations as it was from the previous show.
        if (animations != -1) {
            params.windowAnimations = animations;
        }
    }
    public View getView() {
        return mView;
    }

    /**
     * Set only by the posted runnables, so right after show() returns this may still be false.
     */
    public boolean isShowing() {
        return isShow;
    }
}
