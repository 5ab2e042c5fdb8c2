/*
 * A bottom-anchored dialog with one action label and a cancel label, used for a delete-or-report
 * choice. The constructor's type picks the label text. DELETE_TYPE shows 删除, and any other value
 * shows 举报. Cancel simply dismisses. The action dismisses and then calls the listener set through
 * setOnClickListener.
 */
package com.ku6.kankan.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.ku6.kankan.R;

/**
 * 类作用说明 ： 删除和举报的二分选择弹窗
 */

public class SelectDialog extends Dialog {

    private Context context;
    private TextView mTypeName;
    private TextView mCancle;
    private Window window;
    public static final int DELETE_TYPE=0;
    public static final int REPORT_TYPE=1;

    /**
     * Only DELETE_TYPE is tested. Any other int, such as REPORT_TYPE or 7, shows the report label.
     */
    private int type;

    private OnClickListener mListener;

    /**
     * The listener is read at click time, so it can be set before or after the dialog is shown.
     */
    public void setOnClickListener(OnClickListener listener ){
        this.mListener = listener;
    }

    public interface OnClickListener {
        void onClick();
    }

    public SelectDialog(Context context,int type) {
        super(context, R.style.Dialog_dim);
        this.context = context;
        this.type = type;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_select);
        initView();
        setCanceledOnTouchOutside(true);
        windowDeploy();
    }

    private void initView() {
        mTypeName = (TextView) findViewById(R.id.type_name);
        mCancle = (TextView) findViewById(R.id.tv_cancle);

        if(type == DELETE_TYPE){
            mTypeName.setText("删除");
        }else {
            mTypeName.setText("举报");
        }

        mCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelectDialog.this.dismiss();
            }
        });

        mTypeName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, tapping the action does nothing, and the dialog stays
                // open.
                if(mListener!=null){
                    SelectDialog.this.dismiss();
                    mListener.onClick();
                }
            }
        });
    }



    /**
     * It uses the same sizing as the comment dialog: the width of the display in pixels, gravity
     * at the bottom and the popup animation.
     */
    private void windowDeploy() {
        window = getWindow(); // 得到对话框
        window.setWindowAnimations(R.style.popupwindow_anim); // 添加动画
        WindowManager.LayoutParams wl = window.getAttributes();
        WindowManager m = window.getWindowManager();
        DisplayMetrics d = new DisplayMetrics();
        m.getDefaultDisplay().getMetrics(d); // 获取屏幕宽、高用
        wl.width = d.widthPixels; // 宽度设置为屏幕宽度

        wl.gravity = Gravity.BOTTOM;

        window.setAttributes(wl);
    }
}
