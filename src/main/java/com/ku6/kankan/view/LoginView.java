/*
 * Inflates the login layout into itself, then attaches to or detaches from the activity's content
 * view. The shown state is simply whether it has a parent, so repeated show or dismiss calls do
 * nothing and the listener fires only on real changes.
 */
package com.ku6.kankan.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ku6.kankan.R;

/**
 * The login form as an overlay over the content of an activity: show() lays it over, dismiss()
 * takes it away, and the status listener hears both.
 */
public class LoginView extends FrameLayout {

    public interface onStatusListener {
        void onShow();

        void onDismiss();
    }

    private final Activity mActivity;
    private onStatusListener mOnStatusListener;

    public LoginView(Activity activity) {
        super(activity);
        mActivity = activity;
        // attachToRoot true puts the layout's views inside this FrameLayout.
        LayoutInflater.from(activity).inflate(R.layout.activity_login, this, true);
    }

    public void setOnStatusListener(onStatusListener listener) {
        mOnStatusListener = listener;
    }

    public boolean isShow() {
        // Any parent counts as shown, not just the content view.
        return getParent() != null;
    }

    public void show() {
        if (isShow()) {
            return;
        }
        ((ViewGroup) mActivity.findViewById(android.R.id.content)).addView(this,
                new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        if (mOnStatusListener != null) {
            // Called after the view has been added.
            mOnStatusListener.onShow();
        }
    }

    public void dismiss() {
        if (!isShow()) {
            return;
        }
        ((ViewGroup) getParent()).removeView(this);
        if (mOnStatusListener != null) {
            // Called after the view has been removed.
            mOnStatusListener.onDismiss();
        }
    }
}
