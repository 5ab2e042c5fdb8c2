/*
 * A bottom-anchored choice sheet for an alarm item, offering edit and delete. Both options dismiss
 * the dialog and then call the matching OnClickListener method, if one is set. A touch outside
 * also closes it. windowDeploy sets the slide animation, the screen width and bottom gravity after
 * the content view is set.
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

public class OperateAlarmItemDialog  extends Dialog {

    private TextView mEditBnt;
    private TextView mDeleteBtn;

    public interface OnClickListener {
        void edit();
        void delete();
    }

    private Window window;

    public void setOnClickListener(OnClickListener mListener) {
        this.mListener = mListener;
    }

    private OnClickListener mListener;
    private Context context;

    public OperateAlarmItemDialog(Context context) {
        super(context,R.style.Dialog_dim);
        this.context = context;
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_operate_alarm_item);

        initView();
        setCanceledOnTouchOutside(true);
        windowDeploy();
    }
    private void initView() {
        mEditBnt = (TextView) findViewById(R.id.tv_edit);
        mDeleteBtn = (TextView) findViewById(R.id.tv_delete);

        // The dialog dismisses before the callback, so a tap with no listener simply closes it.
        mDeleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if (mListener != null){
                    mListener.delete();
                }
            }
        });

        mEditBnt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if (mListener != null){
                    mListener.edit();
                }
            }
        });
    }
    /**
     * Example: on a display reporting 1080 px wide, the sheet is 1080 px wide and sits on the
     * bottom edge.
     */
    private void windowDeploy() {
        window = getWindow(); // 得到对话框窗口
        window.setWindowAnimations(R.style.popupwindow_anim); // 设置窗口弹出动画
        WindowManager.LayoutParams wl = window.getAttributes();

        WindowManager m = window.getWindowManager();
        DisplayMetrics d = new DisplayMetrics();
        m.getDefaultDisplay().getMetrics(d); // 获取屏幕宽、高度
        wl.width = d.widthPixels; // 宽度按屏幕大小
        wl.gravity = Gravity.BOTTOM;
        window.setAttributes(wl);
    }


}
