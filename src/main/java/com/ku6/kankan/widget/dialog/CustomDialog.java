/*
 * Three-button dialog on the shared layout: chained setters store title, message, button texts and
 * visibilities, and onCreate copies them into the views. onClick dismisses, then routes the tap to
 * the listener's left, middle or right method with the simple class name of the Context. Only
 * onCreate reads the fields, so values set after the dialog was first created are not shown.
 */
package com.ku6.kankan.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.ku6.kankan.R;
import com.ku6.kankan.interf.CustomDialogOnClickListener;

/**
 * A prompt with a title, a message and up to three buttons (left, middle, right), set up by
 * chained calls; a tap on a button reports it to the listener and closes the prompt.
 */
public class CustomDialog extends Dialog implements View.OnClickListener {

    private String mTitle = "";
    private String mMessage = "";
    /**
     * Order is left, middle, right, matching mTexts and the ids array in onCreate; all start
     * visible.
     */
    private final int[] mVisibility = {View.VISIBLE, View.VISIBLE, View.VISIBLE};
    /**
     * Empty by default, so a button given no text shows blank but is still visible and clickable.
     */
    private final String[] mTexts = {"", "", ""};
    private CustomDialogOnClickListener mListener;

    public CustomDialog(Context context) {
        super(context);
    }

    public CustomDialog title(String title) {
        mTitle = title;
        return this;
    }

    public CustomDialog setMessage(String message) {
        mMessage = message;
        return this;
    }

    /**
     * Each argument is a View visibility constant; GONE hides the button and frees its space.
     */
    public CustomDialog threeButtonVisiable(int left, int mid, int right) {
        mVisibility[0] = left;
        mVisibility[1] = mid;
        mVisibility[2] = right;
        return this;
    }

    public CustomDialog threeButtonText(String left, String mid, String right) {
        mTexts[0] = left;
        mTexts[1] = mid;
        mTexts[2] = right;
        return this;
    }

    public CustomDialog setOnClickListener(CustomDialogOnClickListener listener) {
        mListener = listener;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Placed before setContentView, because a window takes feature requests only before its
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.custom_dialog_view);
        ((TextView) findViewById(R.id.tv_dialog_title)).setText(mTitle);
        ((TextView) findViewById(R.id.tv_dialog_message)).setText(mMessage);
        int[] ids = {R.id.btn_dialog_left, R.id.btn_dialog_mid, R.id.btn_dialog_right};
        for (int i = 0; i < ids.length; i++) {
            TextView button = (TextView) findViewById(ids[i]);
            button.setText(mTexts[i]);
            button.setVisibility(mVisibility[i]);
            button.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        // Dismissed before the listener runs, and even when no listener is set.
        dismiss();
        if (mListener == null) {
            return;
        }
        // Passed to the listener so it can tell which screen's dialog was tapped.
        String className = getContext().getClass().getSimpleName();
        if (v.getId() == R.id.btn_dialog_left) {
            mListener.onClickLeft(v, className);
        } else if (v.getId() == R.id.btn_dialog_mid) {
            mListener.onClickMid(v, className);
        } else {
            mListener.onClickRight(v, className);
        }
    }
}
