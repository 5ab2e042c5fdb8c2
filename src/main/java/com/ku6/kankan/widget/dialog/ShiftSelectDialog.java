/*
 * Bottom sheet with one cyclic wheel for choosing a value from 2 to 60. showDialog shows the
 * dialog, records the starting cycle and configures the wheel. The wheel listener keeps cycle
 * current, and confirm hands it to the SelectListener and closes. The list is built once in
 * initView, during onCreate, so it already exists when showDialog configures the wheel.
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

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;
import com.ku6.kankan.R;
import com.ku6.kankan.widget.WheelView;

import java.util.ArrayList;

public class ShiftSelectDialog extends Dialog implements View.OnClickListener {

    private Context context;
    private Window window;
    private ImageView mCloseBtn;
    private TextView mConfirmBtn;
    private SelectListener mListener;
    private WheelView wheelView;
    private ArrayList<String> dayList;
    /**
     * Selected value, between 2 and 60 when set from the wheel; its wheel row is always cycle
     * minus 2.
     */
    private int cycle;
    public void setSelectListener(SelectListener listener) {
        this.mListener = listener;
    }

    public ShiftSelectDialog(@NonNull Context context) {
        super(context, R.style.Dialog_dim);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_shift_select);
        initView();
        setCanceledOnTouchOutside(true);
        windowDeploy();
    }

    private void initView() {
        mCloseBtn = (ImageView) findViewById(R.id.iv_close);
        mConfirmBtn = (TextView) findViewById(R.id.confirm_btn);
        wheelView = (WheelView) findViewById(R.id.wheelview);
        mCloseBtn.setOnClickListener(this);
        mConfirmBtn.setOnClickListener(this);
        createDays();
    }

    private void initTimeSelect(){
        wheelView.setCyclic(true);
        wheelView.setLineCount(5);
        wheelView.setAdapter(new ArrayWheelAdapter(dayList));
        // Row index is cycle minus 2 because the list starts at 2: cycle 7 selects row 5, which
        // reads "7". A caller's cycle should lie in 2–60 to land on a row.
        wheelView.setCurrentItem(cycle-2);
        wheelView.setTextSize(28f);
        wheelView.setDividerColor(0xffffffff);
        wheelView.setLineSpacingMultiplier(2f);
        wheelView.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                String valueStr = String.valueOf(index);
                // Reverses the offset: row 0 gives cycle 2 and row 58 gives cycle 60.
                cycle = Integer.valueOf(valueStr)+2;
            }
        });
    }
    public void showDialog( int cycle) {
        // show() must precede initTimeSelect so that onCreate has found the wheel and built
        // dayList.
        this.show();
        this.cycle = cycle;

        initTimeSelect();

    }

    /**
     * Produces 59 unpadded labels, "2" through "60" inclusive.
     */
    private ArrayList<String> createDays(){
        dayList = new ArrayList<>();
        for(int i = 2; i <= 60 ; i ++){
            dayList.add(""+i);
        }
        return dayList;
    }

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
            case R.id.confirm_btn:
                if (mListener != null) {
                    mListener.select(cycle);
                }
                dismiss();
                break;
        }

    }

    public interface SelectListener {
        void select(int cycle);
    }
}
