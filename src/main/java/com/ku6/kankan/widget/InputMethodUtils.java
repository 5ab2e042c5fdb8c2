package com.ku6.kankan.widget;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class InputMethodUtils {

    /**
     * 显示软键盘
     * @param view 通常这里是一个输入框
     */
    public static void showInputMethod(View view) {
        // Only takes effect when this view is the one currently taking input, so it should hold
        // focus first.
        InputMethodManager imm = (InputMethodManager)view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if(imm != null){
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }
    /**
     * 显示软键盘
     *@param  context 一般是activity
     */
    public static void showInputMethod(Context context) {
        // Shows for the activity's focused text field; without one it falls back to toggling, which
        // hides a keyboard that is already open.
        InputMethodManager imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (context instanceof Activity) {
            View focused = ((Activity) context).getCurrentFocus();
            if (focused != null && focused.onCheckIsTextEditor()) {
                imm.showSoftInput(focused, InputMethodManager.SHOW_IMPLICIT);
                return;
            }
        }
        imm.toggleSoftInput(0,InputMethodManager.HIDE_NOT_ALWAYS);
    }

    public static void showInputMethod(final View view, long delay) {
        // The Handler binds to the calling thread's Looper, so call this from a Looper thread. The
        // delay is in milliseconds.
        final Handler handle = new Handler();
        handle.postDelayed(new Runnable() {
            @Override
            public void run() {
                showInputMethod(view);
            }
        }, delay);
    }
}
