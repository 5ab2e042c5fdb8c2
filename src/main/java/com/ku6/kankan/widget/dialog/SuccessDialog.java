/*
 * Centred, full-width message dialog that closes itself two seconds after each showDialog call and
 * ignores outside touches. Either overload shows it and restarts the dismiss timer; the String
 * version also replaces the message text when non-empty.
 */
package com.ku6.kankan.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ku6.kankan.R;

public class SuccessDialog extends Dialog {

    private Context context;
    private Window window;
    private LinearLayout viewLayout;
    private TextView mContent;

    public SuccessDialog(@NonNull Context context) {
        super(context, R.style.GuideDialog);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_success);
        initView();
        setCanceledOnTouchOutside(false);
        windowDeploy();
    }

    private void initView() {
        viewLayout = (LinearLayout) findViewById(R.id.view_layout);
        mContent = (TextView) findViewById(R.id.text);

    }

    public void showDialog() {
        this.show();
        // Clearing any pending dismiss first means a repeated call restarts the 2000 ms countdown
        // instead of letting an earlier post close the dialog early.
        viewLayout.removeCallbacks(dismissRunnable);
        viewLayout.postDelayed(dismissRunnable,2000);
    }

    public void showDialog(String content) {
        this.show();
        // A null or empty content keeps whatever text the view already shows.
        if(!TextUtils.isEmpty(content)){
            mContent.setText(content);

        }
        viewLayout.removeCallbacks(dismissRunnable);
        viewLayout.postDelayed(dismissRunnable,2000);
    }

    Runnable dismissRunnable = new Runnable() {
        @Override
        public void run() {
            dismiss();
        }
    };
    private void windowDeploy() {
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.CENTER);
    }


    @Override
    public void dismiss() {
        super.dismiss();
    }
}
