/*
 * Bottom-sheet dialog that embeds a wheel date picker from the pickerview library inside a layout
 * container. On creation the picker is built with the current date preselected and a fixed start
 * and end range, then drawn into the container instead of opening as a separate dialog. The close
 * button is the only click the dialog handles itself, and the window is stretched to full width
 * and pinned to the bottom.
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
import android.widget.RelativeLayout;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.ku6.kankan.R;

import java.util.Calendar;
import java.util.Date;

public class AlarmSelectDataDialog extends Dialog implements View.OnClickListener {

    private ImageView mCloseBtn;
    private RelativeLayout mTimePickerView;
    /**
     * Created in initCustomTimePicker, which must run before show(mTimePickerView) in initView or
     * that call would hit null.
     */
    private TimePickerView pvCustomTime;

    private Window window;
    private SelectListener mListener;
    public interface SelectListener{
        void select(String time);
    }
    public void setSelectListener(SelectListener selectListener){
        this.mListener = selectListener;
    }

    private Context context;

    public AlarmSelectDataDialog(@NonNull Context context) {
        super(context, R.style.Dialog_dim);
        this.context = context;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_alarm_select_data);
        initView();

        setCanceledOnTouchOutside(true);
        windowDeploy();

    }
    private void initView() {
        mCloseBtn = (ImageView) findViewById(R.id.iv_close);
        mCloseBtn.setOnClickListener(this);
        mTimePickerView  = (RelativeLayout) findViewById(R.id.time_picker_view);
        initCustomTimePicker();
        // Draws the picker inside this container; this works together with isDialog(false) in the
        // builder.
        pvCustomTime.show(mTimePickerView);

    }

    private void windowDeploy() {
        window = getWindow();
        window.setWindowAnimations(R.style.popupwindow_anim);
        WindowManager.LayoutParams attributes = window.getAttributes();
        WindowManager m = window.getWindowManager();
        DisplayMetrics d = new DisplayMetrics();
        m.getDefaultDisplay().getMetrics(d);
        attributes.width = d.widthPixels;
        attributes.gravity = Gravity.BOTTOM;
        window.setAttributes(attributes);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.iv_close:
                dismiss();
                break;

        }
    }

    /**
     * Builds the picker once per dialog creation; the three Calendar instances hold the initial
     * position and the allowed range.
     */
    private void initCustomTimePicker() {
        // The starting wheel position is the current date when the dialog is created.
        Calendar selectedDate = Calendar.getInstance();//系统当前时间
        Calendar startDate = Calendar.getInstance();
        // Calendar months are zero-based, so the month arguments here and on the end date are one
        // lower than the calendar month they mean. Fields that are not set keep the current clock
        // values.
        startDate.set(2018, 1, 23);
        Calendar endDate = Calendar.getInstance();
        endDate.set(2030, 2, 28);
        pvCustomTime = new TimePickerBuilder(context, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
            }
        })
                .isDialog(false)
                .setDate(selectedDate)
                .setRangDate(startDate,endDate)
                .setLayoutRes(R.layout.pickerview_custom_time, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                    }
                })
                .setContentTextSize(18)
                .setType(new boolean[]{false, true, true, false, false, false})
                .setLabel("年", "月", "日", "时", "分", "秒")
                .setLineSpacingMultiplier(1.2f)
                .setTextXOffset(0, 0, 0, 40, 0, -40)
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .setDividerColor(0xFF24AD9D).build();
    }
}
