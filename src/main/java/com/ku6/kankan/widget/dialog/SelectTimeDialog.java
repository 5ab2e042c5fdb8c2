/*
 * Bottom-anchored time picker with two cyclic wheels, hours 00–23 and minutes 00–59, plus a toggle
 * whose state changes the wheels' centre text colour. A caller sets a SelectListener and then
 * calls showDialog. That call shows the dialog (views are built in onCreate on first show), stores
 * the starting day, toggle state, hour and minute, and rebuilds the wheels. The wheel listeners
 * keep hour and minute in step with the selected rows, and the confirm button passes isWarm, hour
 * and minute to the listener before closing.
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

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;
import com.ku6.kankan.R;
import com.ku6.kankan.widget.WheelView;

import java.util.ArrayList;

public class SelectTimeDialog extends Dialog implements View.OnClickListener {

    private Context context;
    private Window window;
    private SelectListener mListener;
    /**
     * Start values used until showDialog replaces them; they double as wheel indices because row i
     * of each list holds the number i.
     */
    private int hour = 7;
    private int minute = 30;
    private boolean isWarm = true;
    private TextView tvDay;
    private ImageView mCloseBtn, mWarmCB;
    private TextView mConfirmBtn, mWarmText;
    private LinearLayout mWarmView;
    private WheelView wheelview1,wheelview2;
    private ArrayList<String> hourList,minuteList;


    public void setSelectListener(SelectListener listener) {
        this.mListener = listener;
    }

    public SelectTimeDialog(@NonNull Context context) {
        super(context, R.style.Dialog_dim);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_select_time);
        initView();
        setCanceledOnTouchOutside(true);
        windowDeploy();
    }

    private void initView() {
        tvDay = (TextView) findViewById(R.id.tv_day);
        mWarmView = (LinearLayout) findViewById(R.id.warm_view);
        mWarmText = (TextView) findViewById(R.id.tv_warm);
        mCloseBtn = (ImageView) findViewById(R.id.iv_close);
        mWarmCB = (ImageView) findViewById(R.id.cb_select);
        mConfirmBtn = (TextView) findViewById(R.id.confirm_btn);
        wheelview1 = (WheelView) findViewById(R.id.wheelview1);
        wheelview2 = (WheelView) findViewById(R.id.wheelview2);

        mCloseBtn.setOnClickListener(this);
        mConfirmBtn.setOnClickListener(this);
        mWarmView.setOnClickListener(this);
    }

    /**
     * Rebuilds both lists and adapters on every showDialog call, then positions the wheels through
     * changeWarmBtn; it needs the views from initView, so it must run after show() has triggered
     * onCreate.
     */
    private void initTimeSelect(){
        createHours();
        createMinutes();
        wheelview1.setCyclic(true);
        wheelview1.setAdapter(new ArrayWheelAdapter(hourList));
        wheelview1.setLineCount(5);
        wheelview1.setTextSize(28f);
        wheelview1.setLineSpacingMultiplier(2f);
        wheelview1.setDividerColor(0xffffffff);
        wheelview1.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // The index is the hour itself: row 7 holds "07", so selecting it gives valueStr
                // "7" and hour 7; both branches yield Integer.valueOf of the whole string.
                String valueStr = String.valueOf(index);
                if(valueStr.startsWith("0")){
                    hour = Integer.valueOf(valueStr.substring(0,valueStr.length()));
                }else {
                    hour = Integer.valueOf(valueStr);
                }
            }
        });

        wheelview2.setCyclic(true);
        wheelview2.setAdapter(new ArrayWheelAdapter<String>(minuteList));
        wheelview2.setLineCount(5);
        wheelview2.setTextSize(28f);
        wheelview2.setLineSpacingMultiplier(2f);
        wheelview2.setDividerColor(0xffffffff);
        wheelview2.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // Same mapping as the hour wheel: row 42 holds "42" and sets minute to 42.
                String valueStr = String.valueOf(index);
                if(valueStr.startsWith("0")){
                    minute = Integer.valueOf(valueStr.substring(0,valueStr.length()));
                }else {
                    minute = Integer.valueOf(valueStr);
                }
            }
        });
        changeWarmBtn();
    }

    /**
     * Applies isWarm to the checkbox and label selection state, draws the centred wheel text dark
     * when on and light when off, and moves each wheel to the stored hour and minute, so toggling
     * also snaps the wheels back to the last recorded selection.
     */
    private void changeWarmBtn() {
        mWarmCB.setSelected(isWarm);
        mWarmText.setSelected(isWarm);
        wheelview1.setTextColorCenter(isWarm?0xff3b384a:0xffd3ced8);
        wheelview1.setCurrentItem(hour);
        wheelview2.setTextColorCenter(isWarm?0xff3b384a:0xffd3ced8);
        wheelview2.setCurrentItem(minute);
    }

    /**
     * Fills hourList with 24 two-digit labels, zero-padding 0–9, e.g. 5 becomes "05" and 13 stays
     * "13"; the list is also stored in the field the adapter reads.
     */
    private ArrayList<String> createHours(){
        hourList = new ArrayList<>();
        for(int i = 0; i < 24; i++){
            if(i < 10){
                hourList.add("0"+i);
            }else {
                hourList.add(""+i);
            }
        }
        return hourList;
    }

    private ArrayList<String> createMinutes(){
        minuteList = new ArrayList<>();
        for(int i = 0; i < 60; i++){
            if(i < 10){
                minuteList.add("0"+i);
            }else {
                minuteList.add(""+i);
            }
        }
        return minuteList;
    }

    public void showDialog(int day, boolean isWarm, int hour, int minute) {
        // show() comes first because onCreate, which finds the views, runs during the first show;
        // setting tvDay earlier would hit a null view.
        this.show();
        this.hour = hour;
        this.minute = minute;
        this.isWarm = isWarm;
        // The day is shown one-based: day 0 is formatted as 1.
        tvDay.setText(String.format("第%d天", day + 1));
        initTimeSelect();

    }

    /**
     * Called from onCreate after the content view is set: stretches the window to the full display
     * width, pins it to the bottom edge and applies the popup animation.
     */
    private void windowDeploy() {
        window = getWindow(); // 得到对话框窗口
        window.setWindowAnimations(R.style.popupwindow_anim); // 设置窗口弹出动画
        WindowManager.LayoutParams wl = window.getAttributes();
        WindowManager wm = window.getWindowManager();
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        wl.width = dm.widthPixels;
        wl.gravity = Gravity.BOTTOM; // 设置重力
        window.setAttributes(wl);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.warm_view:
                // Flips the toggle and redraws; the stored hour and minute stay as they were.
                isWarm = !isWarm;
                changeWarmBtn();
                break;
            case R.id.confirm_btn:
                // The wheels' onItemSelected calls are made before hour and minute are read; the
                // listener is optional and the dialog closes either way.
                wheelview1.onItemSelected();
                wheelview2.onItemSelected();
                if (mListener != null) {
                    mListener.select(isWarm, hour, minute);
                }
                dismiss();
                break;
        }

    }

    public interface SelectListener {
        void select(boolean isWarm, int hour, int minute);
    }
}
