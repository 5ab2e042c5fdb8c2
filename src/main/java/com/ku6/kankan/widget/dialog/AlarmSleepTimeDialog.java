/*
 * Bottom-sheet dialog for picking a minute interval from 0, 5, 10, 15, 20 or 30. showDialog opens
 * it with the current value highlighted. Each select method marks one of six text views as
 * selected, clears the rest and reports the minute value to the listener. Tapping an option
 * selects it, reports it and closes the dialog; the close button just closes it. The select
 * methods report both when called from showDialog and when called from a tap, so a listener hears
 * the preset value every time the dialog opens.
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

public class AlarmSleepTimeDialog extends Dialog implements View.OnClickListener {

    private ImageView mCloseBtn;
    /**
     * Options in ascending order; after any select method runs, exactly one of them is selected.
     */
    private TextView tv_0_min,tv_5_min,tv_10_min,tv_15_min,tv_20_min,tv_30_min;

    private Window window;
    private SelectListener mListener;
    public interface SelectListener{
        /**
         * Receives the minutes as a plain int, always one of 0, 5, 10, 15, 20 or 30.
         */
        void select(int time);
    }
    public void setSelectListener(SelectListener selectListener){
        this.mListener = selectListener;
    }

    private Context context;


    public AlarmSleepTimeDialog(@NonNull Context context) {
        super(context, R.style.Dialog_dim);
        this.context = context;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_alarm_sleep_time);
        initView();

        setCanceledOnTouchOutside(true);
        windowDeploy();

    }
    private void initView() {
        mCloseBtn = (ImageView) findViewById(R.id.iv_close);
        mCloseBtn.setOnClickListener(this);
        tv_0_min = (TextView) findViewById(R.id.tv_0_min);
        tv_5_min = (TextView) findViewById(R.id.tv_5_min);
        tv_10_min = (TextView) findViewById(R.id.tv_10_min);
        tv_15_min = (TextView) findViewById(R.id.tv_15_min);
        tv_20_min = (TextView) findViewById(R.id.tv_20_min);
        tv_30_min = (TextView) findViewById(R.id.tv_30_min);
        tv_0_min.setOnClickListener(this);
        tv_5_min.setOnClickListener(this);
        tv_10_min.setOnClickListener(this);
        tv_15_min.setOnClickListener(this);
        tv_20_min.setOnClickListener(this);
        tv_30_min.setOnClickListener(this);

    }

    /**
     * super.show() runs first because onCreate, and with it every findViewById, only runs on the
     * first show; calling a select method before that would touch null views.
     */
    public void showDialog(int minutes){
        super.show();
        switch (minutes){
            case 0:
                select0MinStatus();
                break;
            case 5:
                select5MinStatus();
                break;
            case 10:
                select10MinStatus();
                break;
            case 15:
                select15MinStatus();
                break;
            case 20:
                select20MinStatus();
                break;
            case 30:
                select30MinStatus();
                break;
            // Any value outside the six options falls back to 5. For example, showDialog(7)
            // highlights the 5-minute row and calls select(5), so the listener can get a value
            // different from the one passed in.
            default:
                select5MinStatus();
                break;
        }
    }

    /**
     * Every selectNMinStatus follows the same pattern: clear all six, set one, then notify the
     * listener if it is set. Adding an option needs a new view field, a new method, the new view
     * added to every existing method's clear list, and a case in both switches.
     */
    private void select0MinStatus(){
        tv_0_min.setSelected(true);
        tv_5_min.setSelected(false);
        tv_10_min.setSelected(false);
        tv_15_min.setSelected(false);
        tv_20_min.setSelected(false);
        tv_30_min.setSelected(false);
        if(mListener != null){
            mListener.select(0);
        }
    }
    private void select5MinStatus(){
        tv_0_min.setSelected(false);
        tv_5_min.setSelected(true);
        tv_10_min.setSelected(false);
        tv_15_min.setSelected(false);
        tv_20_min.setSelected(false);
        tv_30_min.setSelected(false);
        if(mListener != null){
            mListener.select(5);
        }
    }
    private void select10MinStatus(){
        tv_0_min.setSelected(false);
        tv_5_min.setSelected(false);
        tv_10_min.setSelected(true);
        tv_15_min.setSelected(false);
        tv_20_min.setSelected(false);
        tv_30_min.setSelected(false);
        if(mListener != null){
            mListener.select(10);
        }
    }
    private void select15MinStatus(){
        tv_0_min.setSelected(false);
        tv_5_min.setSelected(false);
        tv_10_min.setSelected(false);
        tv_15_min.setSelected(true);
        tv_20_min.setSelected(false);
        tv_30_min.setSelected(false);
        if(mListener != null){
            mListener.select(15);
        }
    }
    private void select20MinStatus(){
        tv_0_min.setSelected(false);
        tv_5_min.setSelected(false);
        tv_10_min.setSelected(false);
        tv_15_min.setSelected(false);
        tv_20_min.setSelected(true);
        tv_30_min.setSelected(false);
        if(mListener != null){
            mListener.select(20);
        }
    }
    private void select30MinStatus(){
        tv_0_min.setSelected(false);
        tv_5_min.setSelected(false);
        tv_10_min.setSelected(false);
        tv_15_min.setSelected(false);
        tv_20_min.setSelected(false);
        tv_30_min.setSelected(true);
        if(mListener != null){
            mListener.select(30);
        }
    }

    private void windowDeploy() {
        window = getWindow();
        window.setWindowAnimations(R.style.popupwindow_anim);
        WindowManager.LayoutParams attributes = window.getAttributes();
        WindowManager m = window.getWindowManager();
        DisplayMetrics d = new DisplayMetrics();
        m.getDefaultDisplay().getMetrics(d);
        // Full display width in pixels, with the window pinned to the bottom edge.
        attributes.width = d.widthPixels;
        attributes.gravity = Gravity.BOTTOM;
        window.setAttributes(attributes);
    }

    @Override
    public void onClick(View view) {
        // A tapped option reports before the dialog is dismissed; ids not listed here fall through
        // with no effect.
        switch (view.getId()){
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.tv_0_min:
                select0MinStatus();
                dismiss();
                break;
            case R.id.tv_5_min:
                select5MinStatus();
                dismiss();
                break;
            case R.id.tv_10_min:
                select10MinStatus();
                dismiss();
                break;
            case R.id.tv_15_min:
                select15MinStatus();
                dismiss();
                break;
            case R.id.tv_20_min:
                select20MinStatus();
                dismiss();
                break;
            case R.id.tv_30_min:
                select30MinStatus();
                dismiss();
                break;
        }
    }
}
