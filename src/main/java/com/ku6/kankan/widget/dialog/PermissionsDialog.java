/*
 * A centered prompt that offers to open a permission, with a close button. Open calls
 * ClickListener.open and then dismisses only when a listener is set. Close dismisses directly. The
 * dismiss override stores the request-notification preference as true before closing. Because
 * Dialog.cancel also calls dismiss, an outside touch or the back key stores it too.
 */
package com.ku6.kankan.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.ku6.kankan.R;
import com.ku6.kankan.data.sharedpreference.PrefsHelper;
import com.ku6.kankan.utils.Tools;

public class PermissionsDialog extends Dialog {


    public interface ClickListener {
        void open();
    }

    private ClickListener mListener;
    private ImageView mCloseBtn;
    private TextView mOpenBtn;

    private Window window;

    public void setClickListener(ClickListener mListener) {
        this.mListener = mListener;
    }

    private Context context;

    public PermissionsDialog(@NonNull Context context) {
        super(context,R.style.Dialog_dim);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_permissions);


        initView();
        initDate();
        setCanceledOnTouchOutside(true);
        windowDeploy();
    }
    private void initView() {
        mCloseBtn = (ImageView) findViewById(R.id.iv_close);
        mOpenBtn = (TextView) findViewById(R.id.open_btn);
        mCloseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                        dismiss();

            }
        });
        mOpenBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no listener, tapping open leaves the dialog showing.
                if (mListener != null){
                    mListener.open();
                    dismiss();
                }
            }
        });
    }
    private void initDate() {
    }

    @Override
    public void dismiss() {
        // Runs on every way the dialog closes, including cancel.
        PrefsHelper.setRequestNotification(true);
        super.dismiss();
    }

    private void windowDeploy() {
        window = getWindow(); // 得到对话框窗口
        window.setWindowAnimations(R.style.popupwindow_anim); // 设置窗口弹出动画
        WindowManager.LayoutParams wl = window.getAttributes();

        WindowManager m = window.getWindowManager();
        DisplayMetrics d = new DisplayMetrics();
        m.getDefaultDisplay().getMetrics(d); // 获取屏幕宽、高度
        // Multiplying before dividing keeps precision. Example: 1080*83/100 gives 896, while
        // 1080/100*83 would give 830.
        wl.width = Tools.getScreenWidth(context)*83/100; // 宽度为屏幕宽度的83%
        wl.gravity = Gravity.CENTER;
        window.setAttributes(wl);
    }

}
