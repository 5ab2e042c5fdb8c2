// Stand-in for the ImmersionBar status-bar library (com.gyf.barlibrary), which is not served:
// only the members the app calls. It styles the status bar of an activity's or dialog's window.
package com.gyf.barlibrary;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class ImmersionBar {
    private final Window mWindow;
    private final Activity mActivity;
    private boolean mFits;
    private boolean mTransparent;
    private boolean mDarkFont;
    private Integer mColor;
    private Integer mKeyboardMode;
    private View mTitleBar;

    private ImmersionBar(Activity activity, Window window) {
        mActivity = activity;
        mWindow = window;
    }

    public static ImmersionBar with(Activity activity) {
        return new ImmersionBar(activity, activity.getWindow());
    }

    public static ImmersionBar with(Fragment fragment) {
        return with(fragment.getActivity());
    }

    /**
     * The tag is ignored in this stub; the library uses it to keep separate bar settings per
     * dialog.
     */
    public static ImmersionBar with(Activity activity, Dialog dialog, String tag) {
        return new ImmersionBar(activity, dialog.getWindow());
    }

    /**
     * Pads the title bar down by the status bar's height.
     */
    public static void setTitleBar(Activity activity, View view) {
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        int height = id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + height, view.getPaddingRight(), view.getPaddingBottom());
    }

    public ImmersionBar fitsSystemWindows(boolean fits) {
        mFits = fits;
        return this;
    }

    public ImmersionBar transparentStatusBar() {
        mTransparent = true;
        return this;
    }

    public ImmersionBar statusBarDarkFont(boolean dark) {
        mDarkFont = dark;
        return this;
    }

    /**
     * The alpha is ignored here; the library uses it to dim the status bar where dark text is not
     * available.
     */
    public ImmersionBar statusBarDarkFont(boolean dark, float alpha) {
        return statusBarDarkFont(dark);
    }

    public ImmersionBar statusBarColor(int colorRes) {
        mColor = mActivity.getResources().getColor(colorRes);
        return this;
    }

    public ImmersionBar keyboardMode(int mode) {
        mKeyboardMode = mode;
        return this;
    }

    public ImmersionBar titleBar(View view) {
        mTitleBar = view;
        return this;
    }

    public void init() {
        if (mWindow == null) {
            return;
        }
        mWindow.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        mWindow.setStatusBarColor(mColor != null ? mColor : (mTransparent ? Color.TRANSPARENT : Color.BLACK));
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        if (mTransparent || mTitleBar != null) {
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        }
        if (mDarkFont) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        mWindow.getDecorView().setSystemUiVisibility(flags);
        if (mKeyboardMode != null) {
            mWindow.setSoftInputMode(mKeyboardMode);
        }
        View content = mWindow.findViewById(android.R.id.content);
        if (content instanceof android.view.ViewGroup && ((android.view.ViewGroup) content).getChildCount() > 0) {
            ((android.view.ViewGroup) content).getChildAt(0).setFitsSystemWindows(mFits);
        }
        if (mTitleBar != null && mActivity != null) {
            setTitleBar(mActivity, mTitleBar);
        }
    }

    /**
     * Empty in this stub; the library's destroy releases what it keeps for the activity or dialog.
     */
    public void destroy() {
    }
}
