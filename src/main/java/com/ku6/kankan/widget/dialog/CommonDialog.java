package com.ku6.kankan.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ku6.kankan.interf.CustomDialogOnClickListener;

/**
 * 通用确认框: a message with a left and a right button.
 */
public class CommonDialog extends Dialog {

    private final TextView mMessage;
    private final TextView mLeft;
    private final TextView mRight;
    private CustomDialogOnClickListener mListener;

    public CommonDialog(Context context) {
        super(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        int pad = (int) (20 * context.getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad / 2);
        mMessage = new TextView(context);
        mMessage.setTextColor(0xff3b384a);
        mMessage.setTextSize(16);
        mMessage.setGravity(Gravity.CENTER);
        root.addView(mMessage);
        LinearLayout buttons = new LinearLayout(context);
        buttons.setPadding(0, pad, 0, 0);
        mLeft = button(context, buttons);
        mRight = button(context, buttons);
        mRight.setTextColor(0xffff4d6b);
        root.addView(buttons);
        setContentView(root);
        mLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) mListener.onClickLeft(v, null);
            }
        });
        mRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) mListener.onClickRight(v, null);
            }
        });
    }

    private static TextView button(Context context, LinearLayout parent) {
        TextView tv = new TextView(context);
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(15);
        tv.setTextColor(0xff3b384a);
        tv.setPadding(0, 20, 0, 20);
        parent.addView(tv, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        return tv;
    }

    public void setMessage(String message) {
        mMessage.setText(message);
    }

    public void threeButtonVisiable(int left, int right) {
        mLeft.setVisibility(left);
        mRight.setVisibility(right);
    }

    public void threeButtonText(String left, String right) {
        mLeft.setText(left);
        mRight.setText(right);
    }

    public void setOnClickListener(CustomDialogOnClickListener listener) {
        mListener = listener;
    }
}
