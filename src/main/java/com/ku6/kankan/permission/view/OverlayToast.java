/*
 * Shows a subclass-built view through a Toast's internal TN object, reached by reflection, rather
 * than through Toast.show(). show() puts the view on the toast, reads TN's window parameters and
 * overwrites their flags, size and animation, then invokes TN.show. hide() invokes TN.hide. The
 * isShow flag stops repeated calls from reaching TN twice, and a handler-posted runnable ends
 * timed displays.
 */
package com.ku6.kankan.permission.view;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 通过反射取得Toast内部的TN对象来显示和隐藏自定义的view
 */
public abstract class OverlayToast implements Overlay {
    /**
     * Durations are whole seconds; any value at or below this one disables the auto-hide in
     * show().
     */
    public static final int LENGTH_ALWAYS = 0;
    public static final int LENGTH_SHORT = 2;
    private int mDuration = LENGTH_SHORT;
    private Toast toast;
    private int animations = android.R.style.Animation_Toast;
    private boolean isShow = false;
    private WindowManager.LayoutParams params;
    private View mView;
    private int mHeight = WindowManager.LayoutParams.MATCH_PARENT;
    private int mWidth = WindowManager.LayoutParams.MATCH_PARENT;
    public Context mContext;
    private Object mTN;
    private Method show;
    private Method hide;
    /**
     * Handler() binds to the looper of the constructing thread, so the auto-hide runs on that
     * thread.
     */
    private Handler handler = new Handler();
    private Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            hide();
        }
    };

    public OverlayToast(Context context) {
        mContext = context;
        if (toast == null) {
            toast = new Toast(mContext);
        }
        mView = onCreateView();
    }

    protected abstract View onCreateView();

    @Override
    public void setView(View view) {
        mView = view;
    }

    @Override
    public void show() {
        if (isShow || mView == null) {
            return;
        }
        toast.setView(mView);
        // initTN runs on every show and re-reads TN and its params, so setWidth and setHeight take
        // effect on the next show. If reflection fails on the first call, show stays null and the
        // invoke below throws; the catch then returns without setting isShow.
        initTN();
        try {
            show.invoke(mTN);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        isShow = true;
        onShow(mView);
        if (mDuration > LENGTH_ALWAYS) {
            // Example: LENGTH_SHORT (2) posts the hide 2000 ms later.
            handler.postDelayed(hideRunnable, mDuration * 1000);
        }
    }

    public void onShow(View view) {

    }

    @Override
    public void hide() {
        if (!isShow) {
            return;
        }
        // Dropping the pending timer stops an old auto-hide from closing a later show.
        handler.removeCallbacks(hideRunnable);
        try {
            hide.invoke(mTN);
        } catch (Exception e) {
            e.printStackTrace();
        }
        isShow = false;
        onHide();
    }

    public void onHide() {
    }

    public void setHeight(int mHeight) {
        this.mHeight = mHeight;
    }

    public void setWidth(int width) {
        mWidth = width;
    }

    public void setDuration(int duration) {
        mDuration = duration;
    }

    public void setGravity(int gravity, int xOffset, int yOffset) {
        toast.setGravity(gravity, xOffset, yOffset);
    }

    private void initTN() {
        try {
            Field tnField = toast.getClass().getDeclaredField("mTN");
            tnField.setAccessible(true);
            mTN = tnField.get(toast);
            show = mTN.getClass().getMethod("show");
            hide = mTN.getClass().getMethod("hide");
            Field tnParamsField = mTN.getClass().getDeclaredField("mParams");
            tnParamsField.setAccessible(true);
            params = (WindowManager.LayoutParams)tnParamsField.get(mTN);

            // The flags are replaced rather than combined, so the window neither takes focus nor
            // blocks touches outside it.
            params.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                    | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
            if (animations != -1) {
                params.windowAnimations = animations;
            }
            params.width = mWidth;
            params.height = mHeight;
            Field tnNextViewField = mTN.getClass().getDeclaredField("mNextView");
            tnNextViewField.setAccessible(true);
            // TN displays whatever is in mNextView, so the view put on the toast at the top of
            // show() is copied there.
            tnNextViewField.set(mTN, toast.getView());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public View getView() {
        return mView;
    }
}
