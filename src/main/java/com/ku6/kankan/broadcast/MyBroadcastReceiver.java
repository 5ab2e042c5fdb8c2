/*
 * Reports screen-on, screen-off, unlock and Home-key events to a ScreenStateListener.
 * startObserver sets the listener and registers this receiver on the stored context for the four
 * actions. endObserver clears the listener and unregisters, so the two calls must be paired. A
 * close-system-dialogs broadcast counts as a Home press only when its "reason" extra is "homekey".
 */
package com.ku6.kankan.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * 屏幕状态监听: screen on/off, unlock and the Home key (the system dialogs closed for "homekey").
 */
public class MyBroadcastReceiver extends BroadcastReceiver {

    private final Context mContext;
    private ScreenStateListener mListener;

    public MyBroadcastReceiver(Context context) {
        mContext = context;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Broadcasts that arrive with no listener set or no action are ignored.
        if (mListener == null || action == null) {
            return;
        }
        if (Intent.ACTION_SCREEN_ON.equals(action)) {
            mListener.onScreenOn();
        } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
            mListener.onScreenOff();
        } else if (Intent.ACTION_USER_PRESENT.equals(action)) {
            mListener.onUserPresent();
        } else if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(action)
                && "homekey".equals(intent.getStringExtra("reason"))) {
            mListener.onHomePressed();
        }
    }

    public void startObserver(ScreenStateListener listener) {
        mListener = listener;
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        filter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        mContext.registerReceiver(this, filter);
    }

    public void endObserver() {
        mListener = null;
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered, so this call must follow startObserver.
        mContext.unregisterReceiver(this);
    }

    public interface ScreenStateListener {
        void onScreenOn();

        void onScreenOff();

        void onUserPresent();

        void onHomePressed();
    }
}
