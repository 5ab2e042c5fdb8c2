/*
 * Lets the user choose how an alarm repeats and hands the choice back as the activity result. The
 * options are once on a date, every day, work day, Monday to Friday, Monday to Saturday, or a
 * custom set of weekdays. initParms reads the previous choice from the launching intent, and
 * initView binds the views, shows the date row and calls one selectRing* method to restore that
 * choice. Each selectRing* method restyles the option rows and writes the shared repeat and weeks
 * fields. Weekday toggles update seven day flags and mMap, and setRepeatDescribe rebuilds repeat
 * and weeks from them. The date row opens a solar/lunar date picker that rewrites ringData and
 * isChineseCalendar, and finish packs repeat, weeks, ringDate and the lunar flag into a RESULT_OK
 * intent.
 */
package com.ku6.kankan.view.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.utils.ChinaDate;
import com.bigkoo.pickerview.utils.LunarCalendar;
import com.bigkoo.pickerview.view.TimePickerView;
import com.ku6.kankan.R;
import com.ku6.kankan.data.Constant;
import com.ku6.kankan.utils.DataUtil;
import com.ku6.kankan.widget.dialog.AlarmSelectDataDialog;

import java.util.Calendar;
import java.util.Date;
import java.util.TreeMap;

/**
 * Holds the current choice in repeat, weeks, ringData and isChineseCalendar, which every selection
 * path writes and finish reads. It is also the listener for all seven weekday toggles.
 */
public class AlarmRepeatActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.top_view)
    RelativeLayout topView;
    @BindView(R.id.ring_custom_view)
    LinearLayout ringCustomView;
    @BindView(R.id.tog_btn_sunday)
    ToggleButton togBtnSunday;
    @BindView(R.id.tog_btn_monday)
    ToggleButton togBtnMonday;
    @BindView(R.id.tog_btn_tuesday)
    ToggleButton togBtnTuesday;
    @BindView(R.id.tog_btn_wednesday)
    ToggleButton togBtnWednesday;
    @BindView(R.id.tog_btn_thursday)
    ToggleButton togBtnThursday;
    @BindView(R.id.tog_btn_friday)
    ToggleButton togBtnFriday;
    @BindView(R.id.tog_btn_saturday)
    ToggleButton togBtnSaturday;
    @BindView(R.id.tv_monday_to_friday)
    TextView tvMondayToFriday;
    @BindView(R.id.iv_monday_to_friday)
    ImageView ivMondayToFriday;
    @BindView(R.id.ring_monday_to_friday_view)
    LinearLayout ringMondayToFridayView;
    @BindView(R.id.tv_monday_to_saturday)
    TextView tvMondayToSaturday;
    @BindView(R.id.iv_monday_to_saturday)
    ImageView ivMondayToSaturday;
    @BindView(R.id.ring_monday_to_saturday_view)
    LinearLayout ringMondayToSaturdayView;
    @BindView(R.id.tv_ring_once)
    TextView tvRingOnce;
    @BindView(R.id.iv_ring_once)
    ImageView ivRingOnce;
    @BindView(R.id.ring_once_view)
    LinearLayout ringOnceView;
    @BindView(R.id.tv_ring_everyday)
    TextView tvRingEveryday;
    @BindView(R.id.iv_ring_everyday)
    ImageView ivRingEveryday;
    @BindView(R.id.ring_everyday_view)
    LinearLayout ringEverydayView;
    @BindView(R.id.tv_workday)
    TextView tvWorkday;
    @BindView(R.id.iv_workday)
    ImageView ivWorkday;
    @BindView(R.id.ring_workday_view)
    LinearLayout ringWorkdayView;
    @BindView(R.id.tv_ring_custom)
    TextView tvRingCustom;
    @BindView(R.id.iv_ring_custom)
    ImageView ivRingCustom;
    @BindView(R.id.tv_data)
    TextView tvData;
    @BindView(R.id.select_weekday_view)
    LinearLayout selectWeekdayView;

    /**
     * True when the ring date is shown and reported in lunar form. It comes from the intent and is
     * rewritten by the picker's confirm callback.
     */
    private boolean isChineseCalendar;
    /**
     * Label of the chosen mode. It is one of the preset string resources, the custom label, or a
     * built text such as the week prefix followed by the checked day names.
     */
    private String repeat;
    /**
     * Day-of-week text for ringData from DataUtil.getWeekOfDate, appended to the date row when not
     * empty.
     */
    private String weekday;
    /**
     * Comma-separated day codes, where 1 is Sunday and 2 to 7 are Monday to Saturday. Presets
     * write lists without a trailing comma ("2,3,4,5,6"), the custom path writes one after each
     * code ("2,4,"), and once mode writes null.
     */
    private String weeks;
    /**
     * Day flags set only in onCheckedChanged and read by setRepeatDescribe to build weeks.
     */
    private Boolean isMondayChecked = false;
    private Boolean isTuesdayChecked = false;
    private Boolean isWednesdayChecked = false;
    private Boolean isThursdayChecked = false;
    private Boolean isFridayChecked = false;
    private Boolean isSaturdayChecked = false;
    private Boolean isSundayChecked = false;

    /**
     * Sorted by key, so the repeat label lists days from Monday to Sunday whatever order the
     * toggles were pressed in.
     */
    private TreeMap<Integer, String> mMap;
    /**
     * Scratch buffer reused by setRepeatDescribe for both the label and the weeks list.
     */
    private StringBuilder mRepeatStr;
    /**
     * Ring date as text in DataUtil.dateFormater's format. It stays in solar form even when
     * displayed as lunar, and is filled with today's date whenever it is found empty.
     */
    private String ringData;
    /**
     * Read from the intent with defaults of 7 and 0.
     */
    private int hour;
    private int minute;
    private AlarmSelectDataDialog mAlarmSelectDataDialog;
    /**
     * Rebuilt from scratch every time the date row is tapped.
     */
    private TimePickerView pvCustomLunar;  //农历日期选择器
    /**
     * The tv_week label inside the picker's custom layout. It is assigned in customLayout and
     * updated while the wheels scroll.
     */
    private TextView mWeek;


    /**
     * Sends no extras, so repeat is null and the screen opens on the custom mode with no days
     * checked and today's date.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, AlarmRepeatActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_alarm_repeat;
    }

    @Override
    public void initParms(Bundle parms) {
        // Missing extras fall back to 7 and 0, so the hour is 7 and the minute is 0.
        hour = getIntent().getIntExtra("hour", 7);
        minute = getIntent().getIntExtra("minute", 00);
        // Without the "repeat" extra, initView opens the screen on the custom mode.
        repeat = getIntent().getStringExtra("repeat");
        // These keys, including the "is_chiese_calendar" spelling, are the same ones finish
        // writes. A result can therefore be passed back in unchanged on the next visit.
        ringData = getIntent().getStringExtra("ringDate");
        weeks = getIntent().getStringExtra("weeks");
        isChineseCalendar = getIntent().getBooleanExtra("is_chiese_calendar",false);
    }

    @Override
    public void initView(View view) {
        // Binding must come first; the toggle fields below are null until ButterKnife fills them.
        ButterKnife.bind(this);
        // Both objects must exist before any toggle is checked. setChecked in initCustomWeeks
        // fires onCheckedChanged, which writes mMap and calls setRepeatDescribe.
        mMap = new TreeMap<>();
        mRepeatStr = new StringBuilder();
        togBtnMonday.setOnCheckedChangeListener(this);
        togBtnTuesday.setOnCheckedChangeListener(this);
        togBtnWednesday.setOnCheckedChangeListener(this);
        togBtnThursday.setOnCheckedChangeListener(this);
        togBtnFriday.setOnCheckedChangeListener(this);
        togBtnSaturday.setOnCheckedChangeListener(this);
        togBtnSunday.setOnCheckedChangeListener(this);

        // With no saved date, today's date is shown and used.
        if (TextUtils.isEmpty(ringData)) {
            ringData = DataUtil.dateFormater.get().format(new Date());
        }
        // getWeekOfDate may give empty text, and then the row shows the bare date.
        weekday = DataUtil.getWeekOfDate(DataUtil.toDate(ringData));
        if (!TextUtils.isEmpty(weekday)) {
            tvData.setText(ringData+" "+weekday);
        } else {
            tvData.setText(ringData);
        }
        // The mode is picked by comparing repeat with the localized preset labels. A built custom
        // label such as the week prefix plus day names matches none of them and reaches the final
        // else.
        if (getString(R.string.repeat_once).equals(repeat)) {
              selectRingOnce();
            // For a lunar date, the solar date is converted with LunarCalendar.solarToLunar. Index
            // 1 of the result selects the month text from Constant.nStr1, index 2 is passed to
            // ChinaDate.getChinaDate, and the text replaces the solar text just set.
            if (isChineseCalendar) {
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(DataUtil.toDate(ringData));
                int month = calendar.get(Calendar.MONTH) + 1;
                int day = calendar.get(Calendar.DAY_OF_MONTH);
                int year = calendar.get(Calendar.YEAR);
                int[] chinaDate = LunarCalendar.solarToLunar(year, month, day);
                tvData.setText(year + "年" + Constant.nStr1[chinaDate[1]] + "月" + ChinaDate.getChinaDate((chinaDate[2])) + " "+weekday);
            }
        } else if (getString(R.string.every_day).equals(repeat)) {
            selectRingEveryDay();
        } else if (getString(R.string.work_day).equals(repeat)) {
            selectRingWorkDay();
        } else if (getString(R.string.monday_to_friday).equals(repeat)) {
            selectRingMondayToFriday();
        } else if (getString(R.string.monday_to_saturday).equals(repeat)) {
            selectRingMondayToSaturday();
        } else {
            // The saved weeks are first restored onto the toggles, which fills the flags and mMap.
            // selectRingCustom then recomputes repeat and weeks from that state.
            initCustomWeeks();
            selectRingCustom();
        }
    }

    /**
     * Maps each code in weeks to its toggle: "2" to "7" check Monday to Saturday and "1" checks
     * Sunday. Any other token is skipped, so "2,4,1," checks Monday, Wednesday and Sunday. Toggles
     * are only ever checked here, never cleared.
     */
    private void initCustomWeeks() {
        if (!TextUtils.isEmpty(weeks)) {
            String[] split = weeks.split(",");
            for (String  week : split) {
                if ("2".equals(week)) {
                    togBtnMonday.setChecked(true);
                } else if ("3".equals(week)) {
                    togBtnTuesday.setChecked(true);
                } else if ("4".equals(week)) {
                    togBtnWednesday.setChecked(true);
                } else if ("5".equals(week)) {
                    togBtnThursday.setChecked(true);
                } else if ("6".equals(week)) {
                    togBtnFriday.setChecked(true);
                } else if ("7".equals(week)) {
                    togBtnSaturday.setChecked(true);
                } else if ("1".equals(week)) {
                    togBtnSunday.setChecked(true);
                }
            }
        }
    }


    @Override
    public void doBusiness(Context mContext) {

    }

    @Override
    public void widgetClick(View v) {

    }


    /**
     * Builds both outputs from the current selection. With Monday and Wednesday checked, mMap is
     * {1: one_h, 3: three_h}. repeat becomes the week prefix, one_h, the caesura string, then
     * three_h, and weeks becomes "2,4,".
     */
    private void setRepeatDescribe() {
        mRepeatStr.setLength(0);
        mRepeatStr.append(getString(R.string.week));
        for (String weekDay : mMap.values()) {
            mRepeatStr.append(weekDay).append(getResources().getString(R.string.caesura));
        }
        // Removes one character, the caesura appended after the last day name.
        mRepeatStr.setLength(mRepeatStr.length() - 1);
        if (TextUtils.isEmpty(mRepeatStr.toString())) {
            repeat = getString(R.string.custom);
        }else {
            repeat = mRepeatStr.toString();
        }
        // The second pass reuses the buffer. The codes come from the day flags rather than mMap,
        // in the order Monday to Saturday and then Sunday, each followed by a comma.
        mRepeatStr.setLength(0);
        if (isMondayChecked) {
            mRepeatStr.append("2,");
        }
        if (isTuesdayChecked) {
            mRepeatStr.append("3,");
        }
        if (isWednesdayChecked) {
            mRepeatStr.append("4,");
        }
        if (isThursdayChecked) {
            mRepeatStr.append("5,");
        }
        if (isFridayChecked) {
            mRepeatStr.append("6,");
        }
        if (isSaturdayChecked) {
            mRepeatStr.append("7,");
        }
        if (isSundayChecked) {
            mRepeatStr.append("1,");
        }
        weeks = mRepeatStr.toString();
    }

    // Map keys order the days for display: Monday = 1 ... Sunday = 7
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // Each toggle sets its day flag, adds or removes its mMap entry and then rebuilds repeat
        // and weeks. The map key and the weeks code differ: Monday is key 1 but code "2", and
        // Sunday is key 7 but code "1".
        switch (compoundButton.getId()) {
            case R.id.tog_btn_monday:
                if (b) {
                    isMondayChecked = true;
                    mMap.put(1, getString(R.string.one_h));
                    setRepeatDescribe();
                } else {
                    isMondayChecked = false;
                    mMap.remove(1);
                    setRepeatDescribe();
                }
                break;

            case R.id.tog_btn_tuesday:
                if (b) {
                    isTuesdayChecked = true;
                    mMap.put(2, getString(R.string.two_h));
                    setRepeatDescribe();
                } else {
                    isTuesdayChecked = false;
                    mMap.remove(2);
                    setRepeatDescribe();
                }
                break;
            case R.id.tog_btn_wednesday:
                if (b) {
                    isWednesdayChecked = true;
                    mMap.put(3, getString(R.string.three_h));
                    setRepeatDescribe();
                } else {
                    isWednesdayChecked = false;
                    mMap.remove(3);
                    setRepeatDescribe();
                }
                break;
            case R.id.tog_btn_thursday:
                if (b) {
                    isThursdayChecked = true;
                    mMap.put(4, getString(R.string.four_h));
                    setRepeatDescribe();
                } else {
                    isThursdayChecked = false;
                    mMap.remove(4);
                    setRepeatDescribe();
                }
                break;
            case R.id.tog_btn_friday:
                if (b) {
                    isFridayChecked = true;
                    mMap.put(5, getString(R.string.five_h));
                    setRepeatDescribe();
                } else {
                    isFridayChecked = false;
                    mMap.remove(5);
                    setRepeatDescribe();
                }
                break;
            case R.id.tog_btn_saturday:
                if (b) {
                    isSaturdayChecked = true;
                    mMap.put(6, getString(R.string.six_h));
                    setRepeatDescribe();
                } else {
                    isSaturdayChecked = false;
                    mMap.remove(6);
                    setRepeatDescribe();
                }
                break;
            case R.id.tog_btn_sunday:
                if (b) {
                    isSundayChecked = true;
                    mMap.put(7, getString(R.string.day));
                    setRepeatDescribe();
                } else {
                    isSundayChecked = false;
                    mMap.remove(7);
                    setRepeatDescribe();
                }
                break;
        }
    }

    @OnClick({R.id.iv_back, R.id.ring_custom_view, R.id.ring_everyday_view, R.id.ring_monday_to_friday_view, R.id.ring_monday_to_saturday_view, R.id.ring_once_view, R.id.ring_workday_view,R.id.tv_data})
    public void onViewClicked(View view) {
        // Handles taps on the back arrow, the six option rows and the date row.
        switch (view.getId()) {
            case R.id.iv_back:
                // finish is overridden below, so leaving by the back arrow also sets the result.
                finish();
                break;
            case R.id.ring_custom_view:
                selectRingCustom();
                break;
            case R.id.ring_everyday_view:
                selectRingEveryDay();
                break;
            case R.id.ring_monday_to_friday_view:
                selectRingMondayToFriday();
                break;
            case R.id.ring_monday_to_saturday_view:
                selectRingMondayToSaturday();
                break;
            case R.id.ring_once_view:
                selectRingOnce();
                break;
            case R.id.ring_workday_view:
                selectRingWorkDay();
                break;
            case R.id.tv_data:
                // A fresh picker is built from the current ringData and lunar flag before it is
                // shown.
                initLunarPicker();
                pvCustomLunar.show(view);
                break;
        }
    }

    private void initLunarPicker() {

        // The wheels start at ringData, or at today if it is empty. The range runs from 1900-01-30
        // to 2099-12-30, because Calendar months are zero-based (0 is January and 11 is December).
        Calendar selectedDate = Calendar.getInstance();
        if (TextUtils.isEmpty(ringData)) {
            ringData = DataUtil.dateFormater.get().format(new Date());
        }
        selectedDate.setTime(DataUtil.toDate(ringData));
        Calendar startDate = Calendar.getInstance();
        startDate.set(1900, 0, 30);
        Calendar endDate = Calendar.getInstance();
        endDate.set(2099, 11, 30);
        pvCustomLunar = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Runs when the confirm button calls returnData. ringData is stored in solar form
                // whatever mode the wheels show. The display and isChineseCalendar follow the
                // picker's current mode, so finish reports that mode and the next picker opens in
                // it.
                ringData = DataUtil.dateFormater.get().format(date);
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                weekday = DataUtil.getWeekOfDate(date);
                int month = calendar.get(Calendar.MONTH) + 1;
                int day = calendar.get(Calendar.DAY_OF_MONTH);
                int year = calendar.get(Calendar.YEAR);
                int[] chinaDate = LunarCalendar.solarToLunar(year, month, day);
                if (pvCustomLunar.isLunarCalendar()) {
                    tvData.setText(year + "年" + Constant.nStr1[chinaDate[1]] + "月" + ChinaDate.getChinaDate((chinaDate[2]))+" "+weekday);
                    isChineseCalendar = true;
                } else {
                    isChineseCalendar = false;
                    if (!TextUtils.isEmpty(weekday)) {
                        tvData.setText(ringData+" "+weekday);
                    } else {
                        tvData.setText(ringData);
                    }
                }
            }
        })
                .setDate(selectedDate)// 如果不设置的话，默认是系统时间
                .setRangDate(startDate, endDate)//起始终止年月日设定
                .setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
                    @Override
                    public void onTimeSelectChanged(Date date) {
                        // Uses a local copy so that scrolling the wheels only relabels mWeek;
                        // ringData changes only on confirm.
                        String ringData1 = DataUtil.dateFormater.get().format(date);
                        String weekOfDate = DataUtil.getWeekOfDate(date);
                        // When getAlarmRingDate returns "今天" for the scrolled date, that word is
                        // shown above the weekday.
                        if (DataUtil.getAlarmRingDate(ringData1).equals("今天")) {
                            mWeek.setText("今天" + "\n" + weekOfDate);
                        } else {
                            mWeek.setText(weekOfDate);
                        }
                    }
                })
                .setLayoutRes(R.layout.pickerview_custom_time, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        // The custom layout supplies the weekday label, close and confirm buttons,
                        // and the solar/lunar tabs. The weekday label starts from ringData, or
                        // from today if ringData is empty.
                        mWeek = (TextView) v.findViewById(R.id.tv_week);
                        mWeek.setVisibility(View.VISIBLE);
                        if (!TextUtils.isEmpty(ringData)) {
                            if (DataUtil.getAlarmRingDate(ringData).equals("今天")) {
                                mWeek.setText("今天" + "\n" + DataUtil.getWeekOfDate(new Date()));
                            } else {
                                mWeek.setText(DataUtil.getWeekOfDate(DataUtil.toDate(ringData)));
                            }
                        } else {
                            mWeek.setText("今天" + "\n" + DataUtil.getWeekOfDate(new Date()));
                        }
                        ImageView ivClose = (ImageView) v.findViewById(R.id.iv_close);
                        TextView tvSubmit = (TextView) v.findViewById(R.id.confirm_btn);
                        ivClose.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pvCustomLunar.dismiss();
                            }
                        });
                        tvSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // returnData delivers the wheel date to onTimeSelect before the
                                // picker is dismissed.
                                if (pvCustomLunar != null) {
                                    pvCustomLunar.returnData();
                                }
                                pvCustomLunar.dismiss();
                            }
                        });
                        //公历农历选择按钮等自定义
                        final TextView gongli = (TextView) v.findViewById(R.id.gongli);
                        final TextView nongli = (TextView) v.findViewById(R.id.nongli);
                        // The solar tab starts selected. Each tab click swaps the selected state
                        // and bold style and switches the picker's calendar mode.
                        gongli.setSelected(true);
                        gongli.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                gongli.setSelected(true);
                                nongli.setSelected(false);
                                nongli.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                                gongli.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                                if (pvCustomLunar != null)
                                    pvCustomLunar.setLunarCalendar(false);
                            }
                        });
                        nongli.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                gongli.setSelected(false);
                                nongli.setSelected(true);
                                nongli.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                                gongli.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                                if (pvCustomLunar != null)
                                    pvCustomLunar.setLunarCalendar(true);
                            }
                        });
                        // For a lunar date, clicking the lunar tab shows it as selected and bold
                        // when the layout is set up.
                        if (isChineseCalendar) {
                            nongli.performClick();
                        }
                    }

                    /**
                     * 设置TimePicker的左右间距
                     */
                    private void setTimePickerChildWeight(View v, float leftWeight, float
                            centerWeight) {
                        ViewGroup timePickerView = (ViewGroup) v.findViewById(R.id.timepicker);
                        View lhour = timePickerView.getChildAt(0);
                        LinearLayout.LayoutParams lhourlp = (LinearLayout.LayoutParams) lhour
                                .getLayoutParams();
                        lhourlp.weight = leftWeight;
                        lhour.setLayoutParams(lhourlp);
                        for (int i = 1; i < timePickerView.getChildCount(); i++) {
                            View mhour = timePickerView.getChildAt(i);
                            LinearLayout.LayoutParams mhourlp = (LinearLayout.LayoutParams) mhour
                                    .getLayoutParams();
                            mhourlp.weight = centerWeight;
                            mhour.setLayoutParams(mhourlp);
                        }
                    }
                })
                .setDecorView((ViewGroup) getWindow().getDecorView().findViewById(android.R.id
                        .content))
                .setContentTextSize(28)
                .setLineSpacingMultiplier(2.0f)
                .setType(new boolean[]{true, true, true, false, false, false})// 年月日
                .isCenterLabel(true)
                .isCyclic(true)
                .setDividerColor(0xffffffff)
                .build();
        // Restyles the dialog window only when the picker has a dialog and window. It gets the
        // popup animation, the full screen width and bottom gravity.
        Dialog mDialog = pvCustomLunar.getDialog();
        if (mDialog != null) {
            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.popupwindow_anim);//修改动画样式
                WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                WindowManager wm = dialogWindow.getWindowManager();
                DisplayMetrics dm = new DisplayMetrics();
                // Reads the display size so that lp.width can match the screen width in pixels.
                wm.getDefaultDisplay().getMetrics(dm);
                lp.width = dm.widthPixels;//设置宽度充满屏幕
                lp.gravity = Gravity.BOTTOM;
                dialogWindow.setAttributes(lp);
            }
        }

        // Switches the newly built picker itself into lunar mode when the saved date is lunar.
        if (isChineseCalendar) {
           // 设置是否农历
            pvCustomLunar.setLunarCalendar(true);
        }
    }

    /**
     * Every selectRing* method follows the same pattern. It shows only its own check icon, bolds
     * its own label and gives its own row the white background, while the others get
     * color_fffcfcfc. It hides the date row and weekday toggles unless the mode needs them, then
     * writes repeat and weeks.
     */
    private void selectRingMondayToFriday() {
        ivMondayToFriday.setVisibility(View.VISIBLE);
        ivMondayToSaturday.setVisibility(View.GONE);
        ivRingOnce.setVisibility(View.GONE);
        ivRingEveryday.setVisibility(View.GONE);
        ivWorkday.setVisibility(View.GONE);
        ivRingCustom.setVisibility(View.GONE);
        tvData.setVisibility(View.GONE);
        selectWeekdayView.setVisibility(View.GONE);
        tvMondayToFriday.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        tvMondayToSaturday.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        tvWorkday.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        tvRingEveryday.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        tvRingOnce.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        tvRingCustom.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        ringMondayToFridayView.setBackgroundResource(R.color.white);
        ringMondayToSaturdayView.setBackgroundResource(R.color.color_fffcfcfc);
        ringOnceView.setBackgroundResource(R.color.color_fffcfcfc);
        ringEverydayView.setBackgroundResource(R.color.color_fffcfcfc);
        ringWorkdayView.setBackgroundResource(R.color.color_fffcfcfc);
        ringCustomView.setBackgroundResource(R.color.color_fffcfcfc);

        repeat = getString(R.string.monday_to_friday);
        // Monday to Friday under the 1 = Sunday scheme.
        weeks = "2,3,4,5,6";
    }

    private void selectRingMondayToSaturday() {
        ivMondayToFriday.setVisibility(View.GONE);
        ivMondayToSaturday.setVisibility(View.VISIBLE);
        ivRingOnce.setVisibility(View.GONE);
        ivRingEveryday.setVisibility(View.GONE);
        ivWorkday.setVisibility(View.GONE);
        ivRingCustom.setVisibility(View.GONE);
        tvData.setVisibility(View.GONE);
        selectWeekdayView.setVisibility(View.GONE);
        tvMondayToFriday.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        tvMondayToSaturday.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        tvWorkday.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        tvRingEveryday.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        tvRingOnce.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        tvRingCustom.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        ringMondayToFridayView.setBackgroundResource(R.color.color_fffcfcfc);
        ringMondayToSaturdayView.setBackgroundResource(R.color.white);
        ringOnceView.setBackgroundResource(R.color.color_fffcfcfc);
        ringEverydayView.setBackgroundResource(R.color.color_fffcfcfc);
        ringWorkdayView.setBackgroundResource(R.color.color_fffcfcfc);
        ringCustomView.setBackgroundResource(R.color.color_fffcfcfc);

        repeat = getString(R.string.monday_to_saturday);
        // Monday through Saturday, with Sunday ("1") left out.
        weeks = "2,3,4,5,6,7";
    }

    private void selectRingOnce() {
        ivMondayToFriday.setVisibility(View.GONE);
        ivMondayToSaturday.setVisibility(View.GONE);
        ivRingOnce.setVisibility(View.VISIBLE);
        ivRingEveryday.setVisibility(View.GONE);
        ivWorkday.setVisibility(View.GONE);
        ivRingCustom.setVisibility(View.GONE);
        // Once mode is the only mode that shows the date row.
        tvData.setVisibility(View.VISIBLE);
        selectWeekdayView.setVisibility(View.GONE);
        tvMondayToFriday.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        tvMondayToSaturday.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        tvWorkday.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        tvRingEveryday.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        tvRingOnce.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        tvRingCustom.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        ringMondayToFridayView.setBackgroundResource(R.color.color_fffcfcfc);
        ringMondayToSaturdayView.setBackgroundResource(R.color.color_fffcfcfc);
        ringOnceView.setBackgroundResource(R.color.white);
        ringEverydayView.setBackgroundResource(R.color.color_fffcfcfc);
        ringWorkdayView.setBackgroundResource(R.color.color_fffcfcfc);
        ringCustomView.setBackgroundResource(R.color.color_fffcfcfc);

        // Gives once mode a date even when none was passed in.
        if (TextUtils.isEmpty(ringData)) {
            ringData = DataUtil.dateFormater.get().format(new Date());
        }

        repeat = getString(R.string.repeat_once);
        // Once mode is described by ringData rather than by weekdays.
        weeks = null;
    }

    private void selectRingEveryDay() {
        ivMondayToFriday.setVisibility(View.GONE);
        ivMondayToSaturday.setVisibility(View.GONE);
        ivRingOnce.setVisibility(View.GONE);
        ivRingEveryday.setVisibility(View.VISIBLE);
        ivWorkday.setVisibility(View.GONE);
        ivRingCustom.setVisibility(View.GONE);
        tvData.setVisibility(View.GONE);
        selectWeekdayView.setVisibility(View.GONE);
        tvMondayToFriday.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        tvMondayToSaturday.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        tvWorkday.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        tvRingEveryday.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        tvRingOnce.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        tvRingCustom.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        ringMondayToFridayView.setBackgroundResource(R.color.color_fffcfcfc);
        ringMondayToSaturdayView.setBackgroundResource(R.color.color_fffcfcfc);
        ringOnceView.setBackgroundResource(R.color.color_fffcfcfc);
        ringEverydayView.setBackgroundResource(R.color.white);
        ringWorkdayView.setBackgroundResource(R.color.color_fffcfcfc);
        ringCustomView.setBackgroundResource(R.color.color_fffcfcfc);

        repeat = getString(R.string.every_day);
        // All seven codes, with Sunday last.
        weeks = "2,3,4,5,6,7,1";
    }

    private void selectRingWorkDay() {
        ivMondayToFriday.setVisibility(View.GONE);
        ivMondayToSaturday.setVisibility(View.GONE);
        ivRingOnce.setVisibility(View.GONE);
        ivRingEveryday.setVisibility(View.GONE);
        ivWorkday.setVisibility(View.VISIBLE);
        ivRingCustom.setVisibility(View.GONE);
        tvData.setVisibility(View.GONE);
        selectWeekdayView.setVisibility(View.GONE);
        tvMondayToFriday.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        tvMondayToSaturday.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        tvWorkday.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        tvRingEveryday.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        tvRingOnce.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        tvRingCustom.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        ringMondayToFridayView.setBackgroundResource(R.color.color_fffcfcfc);
        ringMondayToSaturdayView.setBackgroundResource(R.color.color_fffcfcfc);
        ringOnceView.setBackgroundResource(R.color.color_fffcfcfc);
        ringEverydayView.setBackgroundResource(R.color.color_fffcfcfc);
        ringWorkdayView.setBackgroundResource(R.color.white);
        ringCustomView.setBackgroundResource(R.color.color_fffcfcfc);

        repeat = getString(R.string.work_day);
        // Same codes as every day; here the two modes differ only in their repeat label.
        weeks = "2,3,4,5,6,7,1";
    }

    private void selectRingCustom() {
        ivMondayToFriday.setVisibility(View.GONE);
        ivMondayToSaturday.setVisibility(View.GONE);
        ivRingOnce.setVisibility(View.GONE);
        ivRingEveryday.setVisibility(View.GONE);
        ivWorkday.setVisibility(View.GONE);
        ivRingCustom.setVisibility(View.VISIBLE);
        tvData.setVisibility(View.GONE);
        // Custom mode is the only mode that shows the weekday toggles.
        selectWeekdayView.setVisibility(View.VISIBLE);
        tvMondayToFriday.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        tvMondayToSaturday.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        tvWorkday.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        tvRingEveryday.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        tvRingOnce.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        tvRingCustom.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        ringMondayToFridayView.setBackgroundResource(R.color.color_fffcfcfc);
        ringMondayToSaturdayView.setBackgroundResource(R.color.color_fffcfcfc);
        ringOnceView.setBackgroundResource(R.color.color_fffcfcfc);
        ringEverydayView.setBackgroundResource(R.color.color_fffcfcfc);
        ringWorkdayView.setBackgroundResource(R.color.color_fffcfcfc);
        ringCustomView.setBackgroundResource(R.color.white);

        // repeat is set to the custom label first, and setRepeatDescribe then replaces it with the
        // day list. The toggles keep their state while other modes are chosen, so coming back to
        // custom recomputes the earlier set of days.
        repeat = getString(R.string.custom);
        setRepeatDescribe();

    }

    @Override
    public void finish() {
        // A custom choice with no day checked is replaced by the work-day preset before the result
        // is built.
        if (mMap.values().size() == 0 && getString(R.string.custom).equals(repeat)) {
            selectRingWorkDay();
        }
        // The extras use the same keys initParms reads. hour and minute are not included.
        Intent intent = new Intent();
        intent.putExtra("repeat", repeat);
        intent.putExtra("weeks", weeks);
        intent.putExtra("ringDate", ringData);
        intent.putExtra("is_chiese_calendar", isChineseCalendar);
        setResult(RESULT_OK, intent);
        super.finish();
    }

}
