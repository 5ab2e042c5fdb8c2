/*
 * Bottom-sheet dialog for choosing one of three alert modes: ring, vibrate, or ring plus vibrate.
 * Each row's icon and text share one selected state, and each select method leaves exactly one row
 * selected while passing a fixed Chinese label to the listener. Tapping a row selects it, notifies
 * the listener and closes the dialog; the close button only closes it. When the dialog is created,
 * the window is stretched to the full display width and pinned to the bottom.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ku6.kankan.R;

public class AlarmRemindDialog extends Dialog implements View.OnClickListener {

    private ImageView mCloseBtn;
    private LinearLayout mRingView,mShockView,mRingShockView;
    private ImageView mRingIcon,mShockIcon,mRingShockIcon;
    private TextView mRingText,mShockText,mRingShockText;

    private Window window;
    /**
     * Read at each selection, so it may be null; the highlight still changes, but no one is told.
     */
    private SelectListener mListener;
    public interface SelectListener{
        void select(String type);
    }
    public void setSelectListener(SelectListener selectListener){
        this.mListener = selectListener;
    }

    private Context context;

    /**
     * The view fields stay null until onCreate runs on the first show, so no select method may be
     * called before then.
     */
    public AlarmRemindDialog(@NonNull Context context) {
        super(context, R.style.Dialog_dim);
        this.context = context;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_alarm_remind);
        initView();

        setCanceledOnTouchOutside(true);
        // Runs after setContentView and overrides the window width, gravity and animation set by
        // the style.
        windowDeploy();

    }
    private void initView() {
        mCloseBtn = (ImageView) findViewById(R.id.iv_close);
        mRingView = (LinearLayout) findViewById(R.id.ring_view);
        mRingIcon = (ImageView) findViewById(R.id.iv_ring_icon);
        mRingText = (TextView) findViewById(R.id.tv_ring);
        mShockView = (LinearLayout) findViewById(R.id.shock_view);
        mShockIcon = (ImageView) findViewById(R.id.iv_shock_icon);
        mShockText = (TextView) findViewById(R.id.tv_shock);
        mRingShockView = (LinearLayout) findViewById(R.id.ring_shock_view);
        mRingShockIcon = (ImageView) findViewById(R.id.iv_ring_shock_icon);
        mRingShockText = (TextView) findViewById(R.id.tv_ring_shock);
        mCloseBtn.setOnClickListener(this);
        mRingView.setOnClickListener(this);
        mShockView.setOnClickListener(this);
        mRingShockView.setOnClickListener(this);
        // Ring is the default highlight each time the dialog is created. If a listener was set
        // before the first show, it is told the ring label here even though the user tapped
        // nothing.
        selectRing();
    }
    /**
     * The listener gets the literal Chinese string, not an index, so any consumer must match these
     * exact strings: ring, vibrate, and ring plus vibrate in the methods below.
     */
    private void selectRing(){
        mRingIcon.setSelected(true);
        mRingText.setSelected(true);
        mShockIcon.setSelected(false);
        mShockText.setSelected(false);
        mRingShockIcon.setSelected(false);
        mRingShockText.setSelected(false);

        if(mListener != null){
            mListener.select("响铃");
        }
    }
    private void selectShock(){
        mRingIcon.setSelected(false);
        mRingText.setSelected(false);
        mShockIcon.setSelected(true);
        mShockText.setSelected(true);
        mRingShockIcon.setSelected(false);
        mRingShockText.setSelected(false);

        if(mListener != null){
            mListener.select("震动");
        }
    }
    private void selectRingShock(){
        mRingIcon.setSelected(false);
        mRingText.setSelected(false);
        mShockIcon.setSelected(false);
        mShockText.setSelected(false);
        mRingShockIcon.setSelected(true);
        mRingShockText.setSelected(true);

        if(mListener != null){
            mListener.select("响铃加震动");
        }
    }

    private void windowDeploy() {
        window = getWindow();
        window.setWindowAnimations(R.style.popupwindow_anim);
        WindowManager.LayoutParams attributes = window.getAttributes();
        WindowManager m = window.getWindowManager();
        DisplayMetrics d = new DisplayMetrics();
        m.getDefaultDisplay().getMetrics(d);
        // Full display width in pixels; for example, 1080 on a 1080-pixel-wide screen, so the
        // sheet spans edge to edge.
        attributes.width = d.widthPixels;
        attributes.gravity = Gravity.BOTTOM;
        window.setAttributes(attributes);
    }

    @Override
    public void onClick(View view) {
        // Each row tap notifies the listener before dismissing; ids not listed here are ignored.
        switch (view.getId()){
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.ring_view:
                selectRing();
                dismiss();
                break;
            case R.id.shock_view:
                selectShock();
                dismiss();
                break;
            case R.id.ring_shock_view:
                selectRingShock();
                dismiss();
                break;
        }
    }
}
