// Stand-in for Android-PickerView's TimePickerView: inflates the app's layout, puts one wheel per
// chosen field (year, month, day, hour, minute, second) into its "timepicker" group, and shows it
// at the bottom of the decor view (or in a dialog when built with isDialog(true)).
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.contrarywind.view.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class TimePickerView {

    private final TimePickerBuilder builder;
    private final FrameLayout root;
    private final WheelView[] wheels = new WheelView[6];
    private final int[] minValues = new int[6];
    private Dialog dialog;
    private boolean lunarCalendar;

    public TimePickerView(TimePickerBuilder builder) {
        this.builder = builder;
        root = new FrameLayout(builder.context);
        View content = LayoutInflater.from(builder.context).inflate(builder.layoutRes, root, false);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        root.addView(content, lp);
        root.setClickable(true);
        int id = builder.context.getResources().getIdentifier("timepicker", "id", builder.context.getPackageName());
        ViewGroup picker = id == 0 ? null : (ViewGroup) content.findViewById(id);
        Calendar date = builder.date != null ? builder.date : Calendar.getInstance();
        for (int i = 0; i < 6; i++) {
            if (picker == null || builder.type == null || !builder.type[i]) {
                continue;
            }
            WheelView wheel = new WheelView(builder.context);
            wheel.setTextSize(builder.textSize);
            wheel.setLineSpacingMultiplier(builder.lineSpacingMultiplier);
            wheel.setDividerColor(builder.dividerColor);
            // In this stub the year wheel never loops, whereas the library makes every wheel
            // cyclic when the flag is set.
            wheel.setCyclic(builder.cyclic && i > 0);
            if (builder.labels != null && builder.labels.length > i) {
                wheel.setLabel(builder.labels[i]);
            }
            wheels[i] = wheel;
            picker.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        setWheels(date);
        for (WheelView wheel : wheels) {
            if (wheel != null) {
                wheel.setOnItemSelectedListener(index -> {
                    setWheels(getSelected());
                    if (builder.timeSelectChangeListener != null) {
                        builder.timeSelectChangeListener.onTimeSelectChanged(getSelected().getTime());
                    }
                });
            }
        }
        if (builder.customListener != null) {
            builder.customListener.customLayout(content);
        }
        if (builder.dialog) {
            dialog = new Dialog(builder.context);
            dialog.setContentView(root);
        }
    }

    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};

    /** Fills the wheels' items for the date (the day wheel follows the month) and selects it. */
    private void setWheels(Calendar date) {
        // In this stub only the years of the start and end dates bound the wheels, while the
        // library also narrows months, days and times near either end.
        int startYear = builder.startDate != null ? builder.startDate.get(Calendar.YEAR) : 1900;
        int endYear = builder.endDate != null ? builder.endDate.get(Calendar.YEAR) : 2100;
        int[][] ranges = {{startYear, endYear}, {1, 12}, {1, date.getActualMaximum(Calendar.DAY_OF_MONTH)},
                {0, 23}, {0, 59}, {0, 59}};
        for (int i = 0; i < 6; i++) {
            if (wheels[i] == null) {
                continue;
            }
            List<String> items = new ArrayList<>();
            for (int v = ranges[i][0]; v <= ranges[i][1]; v++) {
                items.add(i == 0 ? String.valueOf(v) : String.format("%02d", v));
            }
            minValues[i] = ranges[i][0];
            int value = date.get(FIELDS[i]) + (i == 1 ? 1 : 0);
            wheels[i].setAdapter(new ArrayWheelAdapter<>(items));
            wheels[i].setCurrentItem(Math.max(0, Math.min(items.size() - 1, value - ranges[i][0])));
        }
    }

    private Calendar getSelected() {
        Calendar c = builder.date != null ? (Calendar) builder.date.clone() : Calendar.getInstance();
        c.set(Calendar.MILLISECOND, 0);
        int[] values = new int[6];
        for (int i = 0; i < 6; i++) {
            values[i] = wheels[i] == null ? c.get(FIELDS[i]) + (i == 1 ? 1 : 0)
                    : wheels[i].getCurrentItem() + minValues[i];
        }
        c.set(Calendar.DAY_OF_MONTH, 1);
        c.set(values[0], values[1] - 1, 1, values[3], values[4], values[5]);
        c.set(Calendar.DAY_OF_MONTH, Math.min(values[2], c.getActualMaximum(Calendar.DAY_OF_MONTH)));
        return c;
    }

    public void setDate(Calendar date) {
        setWheels(date);
    }

    public void show() {
        if (dialog != null) {
            dialog.show();
        } else if (builder.decorView != null && root.getParent() == null) {
            builder.decorView.addView(root, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public void show(View v) {
        // This stub ignores the view, so returnData always hands over the root, while the library
        // passes the view given to show.
        show();
    }

    public boolean isShowing() {
        return dialog != null ? dialog.isShowing() : root.getParent() != null;
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        } else if (root.getParent() != null) {
            ((ViewGroup) root.getParent()).removeView(root);
        }
    }

    /** Hands the date on the wheels to the OnTimeSelectListener. */
    public void returnData() {
        if (builder.timeSelectListener != null) {
            builder.timeSelectListener.onTimeSelect(getSelected().getTime(), root);
        }
    }

    public void setLunarCalendar(boolean lunar) {
        // This stub only stores the flag, so the wheels keep solar values, whereas the library
        // redraws them as lunar dates.
        lunarCalendar = lunar;
    }

    public boolean isLunarCalendar() {
        return lunarCalendar;
    }

    public Dialog getDialog() {
        return dialog;
    }
}
