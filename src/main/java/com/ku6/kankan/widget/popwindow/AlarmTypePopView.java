/*
 * Drop-down list of alarm types built in code: the constructor adds one padded TextView per entry
 * of TYPES, tagged with its type code, and a tap reports that code to the listener. setData
 * highlights the row whose tag equals the given code, and showPopupWindow shows the list below an
 * anchor. Focusable plus outside-touchable lets a touch outside close the popup.
 */
package com.ku6.kankan.widget.popwindow;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ku6.kankan.data.AlarmType;

/**
 * 添加闹钟页标题下方的闹钟类型选择：起床闹钟、自定义。点选一项回传它的类型代号
 */
public class AlarmTypePopView extends PopupWindow {

    /**
     * Rows appear in this order.
     */
    private static final AlarmType[] TYPES = {AlarmType.TYPE1, AlarmType.TYPE2};

    private LinearLayout mTypeList;
    private OnItemClick mListener;

    public AlarmTypePopView(Activity activity) {
        super(activity);
        mTypeList = new LinearLayout(activity);
        mTypeList.setOrientation(LinearLayout.VERTICAL);
        mTypeList.setBackgroundColor(Color.WHITE);
        int padding = (int) (16 * activity.getResources().getDisplayMetrics().density);
        for (final AlarmType alarmType : TYPES) {
            TextView item = new TextView(activity);
            item.setText(alarmType.getTypeName());
            item.setTextSize(15);
            item.setPadding(padding, padding, padding, padding);
            // The tag holds the code as a boxed int, read back by setData to find the current
            // type.
            item.setTag(alarmType.getTypeCode());
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The popup stays open after the tap; closing it is left to the listener.
                    if (mListener != null) {
                        mListener.onItemClick(alarmType.getTypeCode());
                    }
                }
            });
            mTypeList.addView(item);
        }
        setContentView(mTypeList);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // A non-null background drawable is needed for outside touches to dismiss the popup on
        // older platform versions.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void setListener(OnItemClick listener) {
        this.mListener = listener;
    }

    /**
     * 标出当前的闹钟类型
     */
    public void setData(int alarmType) {
        for (int i = 0; i < mTypeList.getChildCount(); i++) {
            TextView item = (TextView) mTypeList.getChildAt(i);
            // Unboxes the tag; every child is a TextView with an Integer tag, as the constructor
            // adds no other views.
            boolean selected = (int) item.getTag() == alarmType;
            item.setSelected(selected);
            // The selected row gets the highlight colour and the rest the normal text colour.
            item.setTextColor(selected ? Color.parseColor("#ff4d6b") : Color.parseColor("#3b384a"));
        }
    }

    public void showPopupWindow(View anchor) {
        showAsDropDown(anchor);
    }

    public interface OnItemClick {
        void onItemClick(int alarmType);
    }
}
