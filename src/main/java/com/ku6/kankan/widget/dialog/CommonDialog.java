/*
 * Two-button form of the shared dialog layout: chained setters store message, texts and
 * visibilities, and onCreate applies them after hiding the layout's title and middle button.
 * onClick closes the dialog, then calls the listener's left or right method with the simple class
 * name of the Context. Only onCreate reads the fields, so values must be set before the dialog is
 * first shown.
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
 * A message with two buttons (left, right); a tap reports the button to the listener and closes
 * the prompt.
 */
public class CommonDialog extends Dialog implements View.OnClickListener {

    private String mMessage = "";
    /**
     * Index 0 is the left button and 1 the right; values are View visibility constants.
     */
    private final int[] mVisibility = {View.VISIBLE, View.VISIBLE};
    private final String[] mTexts = {"", ""};
    private CustomDialogOnClickListener mListener;

    public CommonDialog(Context context) {
        super(context);
    }

    public CommonDialog setMessage(String message) {
        mMessage = message;
        return this;
    }

    /**
     * Takes View.VISIBLE, INVISIBLE or GONE for each button.
     */
    public CommonDialog threeButtonVisiable(int left, int right) {
        mVisibility[0] = left;
        mVisibility[1] = right;
        return this;
    }

    public CommonDialog threeButtonText(String left, String right) {
        mTexts[0] = left;
        mTexts[1] = right;
        return this;
    }

    public CommonDialog setOnClickListener(CustomDialogOnClickListener listener) {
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
        findViewById(R.id.tv_dialog_title).setVisibility(View.GONE);
        findViewById(R.id.btn_dialog_mid).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.tv_dialog_message)).setText(mMessage);
        // Same index order as mTexts and mVisibility.
        int[] ids = {R.id.btn_dialog_left, R.id.btn_dialog_right};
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
        } else {
            mListener.onClickRight(v, className);
        }
    }
}
