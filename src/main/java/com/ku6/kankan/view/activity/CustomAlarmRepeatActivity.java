/*
 * Lets the user choose how an alarm repeats and returns that choice to the caller: once on a date,
 * every day, on chosen weekdays, monthly on a day, or yearly on a month and day. initParms reads
 * the current setting from the launching intent, and initView restores the matching mode. The
 * select* methods switch the highlighted row and visible date text, and write the shared fields
 * repeat, weeks, ringData, month, day, chineseMonth and chineseDay. Three pickers, built on
 * demand, let the user pick a solar or lunar date for the once, monthly and yearly modes, and
 * isChineseCalendars remembers the lunar choice for each mode. finish packs these fields into the
 * result intent under the same keys initParms reads.
 */
package com.ku6.kankan.view.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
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
import com.ku6.kankan.BaseApplication;
import com.ku6.kankan.R;
import com.ku6.kankan.data.Constant;
import com.ku6.kankan.utils.DataUtil;
import com.ku6.kankan.widget.dialog.AlarmSelectDataDialog;

import java.util.Calendar;
import java.util.Date;
import java.util.TreeMap;

/**
 * 闹铃内定义重复日期
 */

public class CustomAlarmRepeatActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.top_view)
    RelativeLayout topView;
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
    @BindView(R.id.tv_ring_custom)
    TextView tvRingCustom;
    @BindView(R.id.iv_ring_custom)
    ImageView ivRingCustom;
    @BindView(R.id.ring_custom_view)
    LinearLayout ringCustomView;
    @BindView(R.id.tv_data)
    TextView tvData;
    @BindView(R.id.tv_ring_everymonth)
    TextView tvRingEverymonth;
    @BindView(R.id.iv_ring_everymonth)
    ImageView ivRingEverymonth;
    @BindView(R.id.ring_everymonth_view)
    LinearLayout ringEverymonthView;
    @BindView(R.id.tv_month_data)
    TextView tvMonthData;
    @BindView(R.id.tv_ring_everyyear)
    TextView tvRingEveryyear;
    @BindView(R.id.iv_ring_everyyear)
    ImageView ivRingEveryyear;
    @BindView(R.id.ring_everyyear_view)
    LinearLayout ringEveryyearView;
    @BindView(R.id.tv_year_data)
    TextView tvYearData;
    private int hour;
    private int minute;
    /**
     * Kept 1-based (1 is January), as it is filled from Calendar.MONTH plus one; a 0 from the
     * intent means not given and is replaced in initView.
     */
    private int month;//月份
    private int day;//日
    /**
     * Holds the active mode as display text; every mode test compares it with the repeat_once,
     * every_day, every_month and every_year resources, and any other value is treated as custom
     * weekdays, where it holds the built day description.
     */
    private String repeat;
    /**
     * Date text in DataUtil.dateFormater's format, used by the once mode; the every-day and
     * custom-week modes set it to null, and confirming any picker overwrites it.
     */
    private String ringData;
    private String ringMonthData;
    private String ringYearData;
    private AlarmSelectDataDialog mAlarmSelectDataDialog;
    /**
     * Labels of the checked weekday buttons, keyed 1 (Monday) to 7 (Sunday); being a TreeMap, its
     * values come back in key order, so the description lists Monday first whatever order the
     * buttons were tapped in.
     */
    private TreeMap<Integer, String> mMap;
    /**
     * Scratch buffer that setRepeatDescribe reuses for both the description and the weeks codes,
     * clearing it before each use.
     */
    private StringBuilder mRepeatStr;
    @BindView(R.id.select_weekday_view)
    LinearLayout selectWeekdayView;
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
    @BindView(R.id.tog_btn_sunday)
    ToggleButton togBtnSunday;
    /**
     * Comma-separated day codes, Sunday as 1 and Monday to Saturday as 2 to 7, the same numbering
     * as Calendar.DAY_OF_WEEK; null in the once, monthly and yearly modes.
     */
    private String weeks;
    private String weekday;//日期周几
    /**
     * Picker for the once mode, rebuilt on every tap of tvData; its own callbacks read this field
     * to dismiss it and to switch calendar mode.
     */
    private TimePickerView pvCustomLunar;
    /**
     * Weekday label inside the once picker's custom layout, set in customLayout and updated while
     * the wheels scroll.
     */
    private TextView mWeek;

    /**
     * Lunar day and month for lunar monthly and yearly alarms; chineseMonth indexes Constant.nStr1
     * and chineseDay is passed to ChinaDate.getChinaDate to build the shown text.
     */
    private int chineseDay;
    private int chineseMonth;
    /**
     * Lunar flag as received from the intent; finish returns it unchanged for the every-day and
     * custom-week modes.
     */
    private boolean isChineseCalendar;

    /**
     * Starts the screen with no extras, so initParms uses all its defaults: once mode, hour 7,
     * minute 0, and month and day 0, which initView derives from today's date.
     */
    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, CustomAlarmRepeatActivity.class));
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_custom_alarm_repeat;
    }

    @Override
    public void initParms(Bundle parms) {
        // The int and boolean extras have defaults; weeks and ringDate stay null when absent, and
        // a missing repeat falls back to the once label.
        hour = getIntent().getIntExtra("hour", 7);
        minute = getIntent().getIntExtra("minute", 0);
        month = getIntent().getIntExtra("month", 0);
        day = getIntent().getIntExtra("day", 0);
        repeat = getIntent().getStringExtra("repeat");
        if (repeat == null) {
            repeat = getString(R.string.repeat_once);
        }
        weeks = getIntent().getStringExtra("weeks");
        ringData = getIntent().getStringExtra("ringDate");
        // This key must match the one finish writes, so the result can be passed back in to reopen
        // the screen on the same choice.
        isChineseCalendar = getIntent().getBooleanExtra("is_chiese_calendar", false);
        chineseMonth = getIntent().getIntExtra("chinese_month", 0);
        chineseDay = getIntent().getIntExtra("chinese_day", 0);
    }

    @Override
    public void initView(View view) {
        // Binds the views first; every line below touches at least one of them.
        ButterKnife.bind(this);
        mMap = new TreeMap<>();
        mRepeatStr = new StringBuilder();
        // Listeners go on before initCustomWeeks runs, because its setChecked calls fire
        // onCheckedChanged, which fills mMap and the day flags; in the other order custom mode
        // would start with no days recorded.
        togBtnMonday.setOnCheckedChangeListener(this);
        togBtnTuesday.setOnCheckedChangeListener(this);
        togBtnWednesday.setOnCheckedChangeListener(this);
        togBtnThursday.setOnCheckedChangeListener(this);
        togBtnFriday.setOnCheckedChangeListener(this);
        togBtnSaturday.setOnCheckedChangeListener(this);
        togBtnSunday.setOnCheckedChangeListener(this);

        // An empty or missing date falls back to today, so toDate and the weekday lookup below
        // always have text to parse.
        if (TextUtils.isEmpty(ringData)) {
            ringData = DataUtil.dateFormater.get().format(new Date());
        }
        // weekday may come back empty, in which case the date is shown alone.
        weekday = DataUtil.getWeekOfDate(DataUtil.toDate(ringData));
        if (!TextUtils.isEmpty(weekday)) {
            tvData.setText(ringData + " " + weekday);
        } else {
            tvData.setText(ringData);
        }

        // A month or day given by the intent wins; a 0 means not given and the value is taken from
        // ringData, e.g. a ringData for 5 March gives month 3 (Calendar.MONTH 2 plus 1) and day 5.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(DataUtil.toDate(ringData));
        if (month == 0) {
            month = calendar.get(Calendar.MONTH) + 1;
        }
        if (day == 0) {
            day = calendar.get(Calendar.DAY_OF_MONTH);
        }
        // Both texts are filled whatever the mode, so switching rows later shows a ready value;
        // the lunar branches below overwrite them when the saved alarm is lunar.
        tvMonthData.setText(String.format(BaseApplication.getApplication().getString(R.string.ring_month_data), day));
        tvYearData.setText(String.format(BaseApplication.getApplication().getString(R.string.ring_year_data), month, day));
        // The mode is chosen by comparing repeat with the string resources; text matching none of
        // once, every day, monthly or yearly is taken as a custom weekday description.
        if (repeat.equals(getString(R.string.repeat_once))) {//本次
            // false keeps the intent's date instead of resetting it to today.
            selectRingOnce(false);

            if (isChineseCalendar) {
                // These locals shadow the fields, so converting ringData to lunar here leaves the
                // field values of month and day as set above.
                int month = calendar.get(Calendar.MONTH) + 1;
                int day = calendar.get(Calendar.DAY_OF_MONTH);
                int year = calendar.get(Calendar.YEAR);
                int[] ints = LunarCalendar.solarToLunar(year, month, day);
                // ints[1] is the lunar month, used as an index into Constant.nStr1, and ints[2] is
                // the lunar day; the year shown is the solar year.
                String lunar = year + "年" + Constant.nStr1[ints[1]] + "月" + ChinaDate.getChinaDate(ints[2]) + " " + weekday;
                tvData.setText(lunar);
            }
            // Seeds the once mode's lunar flag, so the picker reopens in lunar mode and finish
            // returns the same flag if nothing changes.
            isChineseCalendars[0] = isChineseCalendar;
        } else if (repeat.equals(getString(R.string.every_day))) {//每天
            selectRingEveryDay();
        } else if (repeat.equals(getString(R.string.every_month))) {//每月
            selectRingEveryMonth(false);

            if (isChineseCalendar) {
                // Replaces the solar day text set above with the lunar day from the intent.
                tvMonthData.setText("每月" + ChinaDate.getChinaDate(chineseDay));
            }
            isChineseCalendars[1] = isChineseCalendar;
        } else if (repeat.equals(getString(R.string.every_year))) {//每年
            selectRingEveryYear(false);

            if (isChineseCalendar) {
                tvYearData.setText("每年" + Constant.nStr1[chineseMonth] + "月" + ChinaDate.getChinaDate(chineseDay));
            }
            isChineseCalendars[2] = isChineseCalendar;
        } else {
            // initCustomWeeks must run before selectRingEveryWeek: checking the buttons fills
            // mMap, so the description built in setRepeatDescribe reflects the saved days.
            initCustomWeeks();//自定义
            selectRingEveryWeek();
        }
    }

    private void initCustomWeeks() {
        /**
         * 自定义周期时设置相应的标签
         */
        if (!TextUtils.isEmpty(weeks)) {
            // split drops trailing empty strings, so a code list with a trailing comma such as
            // "2,4," yields just "2" and "4"; unknown codes are ignored, and a repeated code
            // re-checks a checked button, which does not fire the listener again.
            String[] split = weeks.split(",");
            for (int i = 0; i < split.length; i++) {
                if ("2".equals(split[i])) {//周一:2
                    togBtnMonday.setChecked(true);
                }
                if ("3".equals(split[i])) {//周二:3
                    togBtnTuesday.setChecked(true);
                }
                if ("4".equals(split[i])) {//周三:4
                    togBtnWednesday.setChecked(true);
                }
                if ("5".equals(split[i])) {//周四:5
                    togBtnThursday.setChecked(true);
                }
                if ("6".equals(split[i])) {//周五:6
                    togBtnFriday.setChecked(true);
                }
                if ("7".equals(split[i])) {//周六:7
                    togBtnSaturday.setChecked(true);
                }
                if ("1".equals(split[i])) {//周日:1
                    togBtnSunday.setChecked(true);
                }
            }
        }
    }

    /**
     * Rebuilds both repeat and weeks from the current selection and runs after every toggle. With
     * Monday and Wednesday checked, the buffer holds the week prefix, the Monday label, a
     * separator, the Wednesday label and a separator, and the final trim removes the last
     * separator.
     */
    private void setRepeatDescribe() {
        mRepeatStr.setLength(0);
        mRepeatStr.append(getString(R.string.week));
        for (String repeatItem : mMap.values()) {
            mRepeatStr.append(repeatItem).append(getResources().getString(R.string.caesura));
        }
        // Shortens the text by one character to drop the separator appended after the last day
        // label.
        mRepeatStr.setLength(mRepeatStr.length() - 1);
        // Falls back to the every_week label only when the trimmed text is empty.
        if (TextUtils.isEmpty(mRepeatStr.toString())) {
            repeat = getString(R.string.every_week);
        } else {
            repeat = mRepeatStr.toString();
        }
        mRepeatStr.setLength(0);

        // Codes are emitted in Monday-to-Sunday order, each followed by a comma: Monday, Friday
        // and Sunday checked give "2,6,1,". With nothing checked, weeks becomes an empty string
        // rather than null.
        if (isMondayChecked) {
            mRepeatStr.append("2" + ",");
        }
        if (isTuesdayChecked) {
            mRepeatStr.append("3" + ",");
        }
        if (isWednesdayChecked) {
            mRepeatStr.append("4" + ",");
        }
        if (isThursdayChecked) {
            mRepeatStr.append("5" + ",");
        }
        if (isFridayChecked) {
            mRepeatStr.append("6" + ",");
        }
        if (isSaturdayChecked) {
            mRepeatStr.append("7" + ",");
        }
        if (isSundayChecked) {
            mRepeatStr.append("1" + ",");
        }
        weeks = mRepeatStr.toString();
    }

    /**
     * One flag per weekday button, read by setRepeatDescribe to build weeks; they follow the
     * buttons only through onCheckedChanged.
     */
    private Boolean isMondayChecked = false;//星期一标签状态选中  true , 未选中  false
    private Boolean isTuesdayChecked = false;//星期二
    private Boolean isWednesdayChecked = false;//星期三
    private Boolean isThursdayChecked = false;//星期四
    private Boolean isFridayChecked = false;//星期五
    private Boolean isSaturdayChecked = false;//星期六
    private Boolean isSundayChecked = false;//星期日
    /**
     * Whether lunar was chosen, with index 0 for once, 1 for monthly and 2 for yearly; keeping
     * them apart stops one mode's calendar choice from carrying into another.
     */
    private boolean[] isChineseCalendars = new boolean[]{false, false, false};

    /**
     * 每周标签 打开或关闭 状态的记忆变量
     */
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Each case sets its day flag and mMap entry, then rebuilds repeat and weeks; the mMap
        // keys run 1 (Monday) to 7 (Sunday), unlike the weeks codes, where Sunday is 1.
        switch (compoundButton.getId()) {
            case R.id.tog_btn_monday:
                if (isChecked) {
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
                if (isChecked) {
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
                if (isChecked) {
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
                if (isChecked) {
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
                if (isChecked) {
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
                if (isChecked) {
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
                if (isChecked) {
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

    @Override
    public void widgetClick(View view) {

    }


    @OnClick({R.id.iv_back, R.id.ring_once_view, R.id.tv_data, R.id.ring_everyday_view, R.id.ring_custom_view,
            R.id.ring_everymonth_view, R.id.ring_everyyear_view, R.id.tv_month_data, R.id.tv_year_data})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                // finish is overridden below, so leaving through the back icon also returns the
                // current selection as the result.
                finish();
                break;
            case R.id.ring_once_view:
                selectRingOnce(true);
                break;
            case R.id.tv_data:
                // The picker is built afresh on each tap, so it always opens on the current
                // ringData and the once mode's lunar flag.
                initLunarPicker();
                pvCustomLunar.show(view);
                break;
            case R.id.ring_custom_view:
                selectRingEveryWeek();
                break;
            case R.id.ring_everyday_view:
                selectRingEveryDay();
                break;
            case R.id.ring_everymonth_view:
                selectRingEveryMonth(true);
                break;
            case R.id.ring_everyyear_view:
                selectRingEveryYear(true);
                break;

            // The monthly and yearly date texts are visible only in their own modes, so a tap on
            // either happens only while that mode is active.
            case R.id.tv_month_data:
                initLunarEveryMonthPicker();
                pvCustomEveryMonthLunar.show(view);
                break;
            case R.id.tv_year_data:
                initLunarEveryYearPicker();
                pvCustomEveryYearLunar.show(view);
                break;
        }
    }

    /**
     * 单次响铃日期选择
     */
    private void initLunarPicker() {
        /**
         * 选中时间
         */
        Calendar selectedDate = Calendar.getInstance();
        // Opens on the saved date; ringData is set here because initView and selectRingOnce fill
        // it and tvData is visible only in once mode.
        selectedDate.setTime(DataUtil.toDate(ringData));

        /**
         * startDate的日历是可以选择的
         */
        Calendar startDate = Calendar.getInstance();
        // Calendar months count from 0, so the allowed range runs from 30 January 1900 to 30
        // December 2099.
        startDate.set(1900, 0, 30);

        /**
         * endDate的日历是可以选择的
         */
        Calendar endDate = Calendar.getInstance();
        endDate.set(2099, 11, 30);

        // Shows only the year, month and day wheels. On confirm, the chosen solar date becomes
        // ringData, month, day and weekday; lunar mode shows the lunar month and day with the
        // solar year and weekday, and solar mode shows the date text and weekday.
        pvCustomLunar = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                ringData = DataUtil.dateFormater.get().format(date);

                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                weekday = DataUtil.getWeekOfDate(date);
                month = calendar.get(Calendar.MONTH) + 1;
                day = calendar.get(Calendar.DAY_OF_MONTH);
                int year = calendar.get(Calendar.YEAR);
                int[] solarArr = LunarCalendar.solarToLunar(year, month, day);
                // The picker's mode at confirm time, not the remembered flag, decides the display
                // and is stored in isChineseCalendars[0].
                if (pvCustomLunar.isLunarCalendar()) {
                    tvData.setText(year + "年" + Constant.nStr1[solarArr[1]] + "月" + ChinaDate.getChinaDate(solarArr[2]) + " " + weekday);
                    isChineseCalendars[0] = true;
                } else {
                    isChineseCalendars[0] = false;
                    if (!TextUtils.isEmpty(weekday)) {
                        tvData.setText(ringData + " " + weekday);
                    } else {
                        tvData.setText(ringData);
                    }
                }
            }
        })

                .setDate(selectedDate)   // 设置选中时间
                .setRangDate(startDate, endDate)// 起始终止年月日设定
                .setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
                    @Override
                    public void onTimeSelectChanged(Date date) {
                        // Runs while the wheels move, before confirm, and changes only the weekday
                        // label; ringData stays as it is.
                        String alarmRingDate = DataUtil.dateFormater.get().format(date);
                        String week = DataUtil.getWeekOfDate(date);
                        if (DataUtil.getAlarmRingDate(alarmRingDate).equals("今天")) {
                            mWeek.setText("今天" + "\n" + week);
                        } else {
                            mWeek.setText(week);
                        }
                    }
                })
                .setLayoutRes(R.layout.pickerview_custom_time, new CustomListener() {

                    @Override
                    public void customLayout(View v) {
                        // Sets the label inside the picker's custom layout to the opening date's
                        // weekday, prefixing the today text when DataUtil reports the date as
                        // today.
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
                        final ImageView iv_close = (ImageView) v.findViewById(R.id.iv_close);
                        final TextView confirm_btn = (TextView) v.findViewById(R.id.confirm_btn);
                        // Closing skips returnData, so onTimeSelect does not run and no field
                        // changes.
                        iv_close.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pvCustomLunar.dismiss();
                            }
                        });
                        // returnData hands the wheel date to onTimeSelect before the picker is
                        // dismissed.
                        confirm_btn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (pvCustomLunar != null) {
                                    pvCustomLunar.returnData();
                                }
                                pvCustomLunar.dismiss();
                            }
                        });

                        final TextView gongli = (TextView) v.findViewById(R.id.gongli);
                        final TextView nongli = (TextView) v.findViewById(R.id.nongli);
                        // The toggle starts on solar each time the layout is built; the lunar case
                        // is switched below.
                        gongli.setSelected(true);
                        gongli.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                gongli.setSelected(true);
                                nongli.setSelected(false);
                                nongli.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                                gongli.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                                if (pvCustomLunar != null) {
                                    pvCustomLunar.setLunarCalendar(false);
                                }
                            }
                        });
                        nongli.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                gongli.setSelected(false);
                                nongli.setSelected(true);
                                nongli.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                                gongli.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                                if (pvCustomLunar != null) {
                                    pvCustomLunar.setLunarCalendar(true);
                                }
                            }
                        });
                        // performClick runs the lunar listener, so the toggle styling and the
                        // picker mode change together; initLunarPicker sets lunar mode again on
                        // the built picker, so the mode holds even if pvCustomLunar did not yet
                        // refer to the new picker when this ran.
                        if (isChineseCalendars[0]) {
                            nongli.performClick();
                        }
                    }

                    // 第一列与其余列的宽度权重
                    private void setTimePickerChildWeight(View v, float yearWeight, float otherWeight) {
                        ViewGroup timePicker = (ViewGroup) v.findViewById(R.id.timepicker);
                        View year = timePicker.getChildAt(0);
                        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) year.getLayoutParams();
                        lp.weight = yearWeight;
                        year.setLayoutParams(lp);
                        for (int i = 1; i < timePicker.getChildCount(); i++) {
                            View childAt = timePicker.getChildAt(i);
                            LinearLayout.LayoutParams childLp = (LinearLayout.LayoutParams) childAt.getLayoutParams();
                            childLp.weight = otherWeight;
                            childAt.setLayoutParams(childLp);
                        }
                    }
                })
                .setDecorView((ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content))
                .setContentTextSize(28)
                .setLineSpacingMultiplier(2)
                .setType(new boolean[]{true, true, true, false, false, false})
                .isCenterLabel(true)
                .isCyclic(true)
                .setDividerColor(0xffffffff)
                .build();

        // The window is stretched to full screen width, anchored at the bottom and given the popup
        // animation only when the picker has a dialog with a window; otherwise these steps are
        // skipped.
        Dialog dialog = pvCustomLunar.getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                window.setWindowAnimations(R.style.popupwindow_anim);  //添加动画
                WindowManager.LayoutParams lp = window.getAttributes();
                WindowManager m = window.getWindowManager();
                DisplayMetrics dm = new DisplayMetrics();
                Display d = m.getDefaultDisplay();
                d.getMetrics(dm);
                lp.width = dm.widthPixels;
                lp.gravity = Gravity.BOTTOM;
                window.setAttributes(lp);
            }
        }

        // Applied after build, so it reaches the new picker instance when the once mode last used
        // lunar.
        if (isChineseCalendars[0]) {
            pvCustomLunar.setLunarCalendar(true);
        }
    }

    /**
     * 月份的年历形式
     */
    private TimePickerView pvCustomEveryMonthLunar;

    /**
     * 每月重复时间选择
     */
    private void initLunarEveryMonthPicker() {
        /**
         * 选中时间
         */
        Calendar selectedDate = Calendar.getInstance();
        // Opens on today's month with the saved day. In lunar mode, today's lunar year and month
        // are combined with chineseDay and converted back to solar, with solarArr[3] passed as the
        // leap-month flag, and only the solar day of month is set; otherwise the solar day is set.
        // Calendar is lenient by default, so a day past the end of this month rolls over: day 31
        // in a 30-day month becomes the 1st of the next.
        if (isChineseCalendars[1]) {
            int[] solarArr = LunarCalendar.solarToLunar(selectedDate.get(Calendar.YEAR), selectedDate.get(Calendar.MONTH) + 1, selectedDate.get(Calendar.DAY_OF_MONTH));
            int[] ints = LunarCalendar.lunarToSolar(solarArr[0], solarArr[1], chineseDay, solarArr[3] != 0);
            selectedDate.set(Calendar.DATE, ints[2]);
        } else {
            selectedDate.set(Calendar.DATE, day);
        }

        /**
         * startDate的日历是可以选择的
         */
        Calendar startDate = Calendar.getInstance();
        startDate.set(1900, 0, 30);

        /**
         * endDate的日历是可以选择的
         */
        Calendar endDate = Calendar.getInstance();
        endDate.set(2099, 11, 30);

        // Shows only the day wheel. On confirm, day takes the chosen solar day of month and
        // ringData is overwritten; lunar mode stores and shows the lunar day as chineseDay, solar
        // mode shows the solar day, and month and chineseMonth stay as they were.
        pvCustomEveryMonthLunar = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                ringData = DataUtil.dateFormater.get().format(date);

                Calendar startDate = Calendar.getInstance();
                startDate.setTime(date);
                day = startDate.get(Calendar.DAY_OF_MONTH);
                int[] solarArr = LunarCalendar.solarToLunar(startDate.get(Calendar.YEAR), startDate.get(Calendar.MONTH) + 1, day);
                if (pvCustomEveryMonthLunar.isLunarCalendar()) {
                    tvMonthData.setText("每月" + ChinaDate.getChinaDate(solarArr[2]));
                    chineseDay = solarArr[2];
                    isChineseCalendars[1] = true;
                } else {
                    tvMonthData.setText(String.format(BaseApplication.getApplication().getString(R.string.ring_month_data), day));
                    isChineseCalendars[1] = false;
                }
            }
        })

                .setDate(selectedDate)   // 设置选中时间
                .setRangDate(startDate, endDate)// 起始终止年月日设定
                .setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
                    @Override
                    public void onTimeSelectChanged(Date date) {
                    }
                })
                .setLayoutRes(R.layout.pickerview_custom_time, new CustomListener() {


                    @Override
                    public void customLayout(View v) {
                        final TextView confirm_btn = (TextView) v.findViewById(R.id.confirm_btn);
                        final ImageView iv_close = (ImageView) v.findViewById(R.id.iv_close);
                        iv_close.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pvCustomEveryMonthLunar.dismiss();
                            }
                        });
                        confirm_btn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Here the dismiss sits inside the null check, so nothing happens
                                // when the field is unset.
                                if (pvCustomEveryMonthLunar != null) {
                                    pvCustomEveryMonthLunar.returnData();
                                    pvCustomEveryMonthLunar.dismiss();
                                }
                            }
                        });

                        final TextView gongli = (TextView) v.findViewById(R.id.gongli);
                        final TextView nongli = (TextView) v.findViewById(R.id.nongli);
                        gongli.setSelected(true);
                        gongli.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                gongli.setSelected(true);
                                nongli.setSelected(false);
                                nongli.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                                gongli.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                                if (pvCustomEveryMonthLunar != null) {
                                    pvCustomEveryMonthLunar.setLunarCalendar(false);
                                }
                            }
                        });
                        nongli.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                gongli.setSelected(false);
                                nongli.setSelected(true);
                                nongli.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                                gongli.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                                if (pvCustomEveryMonthLunar != null) {
                                    pvCustomEveryMonthLunar.setLunarCalendar(true);
                                }
                            }
                        });
                        // As in the once picker, performClick syncs the toggle styling and mode,
                        // and the call after build sets lunar mode on the new instance.
                        if (isChineseCalendars[1]) {
                            nongli.performClick();
                        }
                    }
                })
                .setDecorView((ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content))
                .setContentTextSize(28)
                .setLineSpacingMultiplier(2)
                .setType(new boolean[]{false, false, true, false, false, false})
                .isCenterLabel(true)
                .isCyclic(true)
                .setDividerColor(0xffffffff)
                .build();

        // Same window setup as the once picker: full width, bottom gravity and the popup
        // animation, only when the picker has a dialog with a window.
        Dialog dialog = pvCustomEveryMonthLunar.getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                window.setWindowAnimations(R.style.popupwindow_anim);  //添加动画
                WindowManager.LayoutParams lp = window.getAttributes();
                WindowManager m = window.getWindowManager();
                DisplayMetrics dm = new DisplayMetrics();
                Display d = m.getDefaultDisplay();
                d.getMetrics(dm);
                lp.width = dm.widthPixels;
                lp.gravity = Gravity.BOTTOM;
                window.setAttributes(lp);
            }
        }

        // Applied after build so the new picker opens in lunar mode when monthly mode last used
        // lunar.
        if (isChineseCalendars[1]) {
            pvCustomEveryMonthLunar.setLunarCalendar(true);
        }
    }

    /**
     * 年历形式
     */
    private TimePickerView pvCustomEveryYearLunar;

    /**
     * Opens in the current year on the saved month and day and shows the month and day wheels. In
     * lunar mode, chineseMonth and chineseDay within today's lunar year are converted to solar,
     * and both the solar month and day are set.
     */
    private void initLunarEveryYearPicker() {
        /**
         * 选中时间
         */
        Calendar selectedDate = Calendar.getInstance();
        if (isChineseCalendars[2]) {
            int[] solarArr = LunarCalendar.solarToLunar(selectedDate.get(Calendar.YEAR), selectedDate.get(Calendar.MONTH) + 1, selectedDate.get(Calendar.DAY_OF_MONTH));
            // The leap-month flag is passed as false here, so the month is converted as the
            // ordinary lunar month of that number.
            int[] ints = LunarCalendar.lunarToSolar(solarArr[0], chineseMonth, chineseDay, false);
            selectedDate.set(Calendar.DATE, ints[2]);
            selectedDate.set(Calendar.MONTH, ints[1] - 1);
        } else {
            selectedDate.set(Calendar.DATE, day);
            // month is 1-based while Calendar.MONTH is 0-based, hence the minus one: month 3 sets
            // Calendar.MONTH to 2, which is March.
            selectedDate.set(Calendar.MONTH, month - 1);
        }

        /**
         * startDate的日历是可以选择的
         */
        Calendar startDate = Calendar.getInstance();
        startDate.set(1900, 0, 30);

        /**
         * endDate的日历是可以选择的
         */
        Calendar endDate = Calendar.getInstance();
        endDate.set(2099, 11, 30);

        // On confirm, month and day take the chosen solar date and ringData is overwritten; lunar
        // mode also stores the lunar month and day in chineseMonth and chineseDay for display and
        // for the result.
        pvCustomEveryYearLunar = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                ringData = DataUtil.dateFormater.get().format(date);

                Calendar startDate = Calendar.getInstance();
                startDate.setTime(date);
                month = startDate.get(Calendar.MONTH) + 1;
                day = startDate.get(Calendar.DAY_OF_MONTH);
                int[] solarArr = LunarCalendar.solarToLunar(startDate.get(Calendar.YEAR), month, day);
                if (pvCustomEveryYearLunar.isLunarCalendar()) {
                    tvYearData.setText("每年" + Constant.nStr1[solarArr[1]] + "月" + ChinaDate.getChinaDate(solarArr[2]));
                    chineseMonth = solarArr[1];
                    chineseDay = solarArr[2];
                    isChineseCalendars[2] = true;
                } else {
                    tvYearData.setText(String.format(BaseApplication.getApplication().getString(R.string.ring_year_data), month, day));
                    isChineseCalendars[2] = false;
                }
            }
        })

                .setDate(selectedDate)   // 设置选中时间
                .setRangDate(startDate, endDate)// 起始终止年月日设定
                .setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
                    @Override
                    public void onTimeSelectChanged(Date date) {
                    }
                })
                .setLayoutRes(R.layout.pickerview_custom_time, new CustomListener() {

                    @Override
                    public void customLayout(View v) {
                        final TextView confirm_btn = (TextView) v.findViewById(R.id.confirm_btn);
                        final ImageView iv_close = (ImageView) v.findViewById(R.id.iv_close);
                        iv_close.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pvCustomEveryYearLunar.dismiss();
                            }
                        });
                        confirm_btn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (pvCustomEveryYearLunar != null) {
                                    pvCustomEveryYearLunar.returnData();
                                    pvCustomEveryYearLunar.dismiss();
                                }
                            }
                        });

                        final TextView gongli = (TextView) v.findViewById(R.id.gongli);
                        final TextView nongli = (TextView) v.findViewById(R.id.nongli);
                        gongli.setSelected(true);
                        gongli.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                gongli.setSelected(true);
                                nongli.setSelected(false);
                                nongli.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                                gongli.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                                if (pvCustomEveryYearLunar != null) {
                                    pvCustomEveryYearLunar.setLunarCalendar(false);
                                }
                            }
                        });
                        nongli.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                gongli.setSelected(false);
                                nongli.setSelected(true);
                                nongli.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                                gongli.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                                if (pvCustomEveryYearLunar != null) {
                                    pvCustomEveryYearLunar.setLunarCalendar(true);
                                }
                            }
                        });
                        // Syncs the toggle styling and mode to lunar when yearly mode last used
                        // lunar; the call after build applies the mode to the new instance.
                        if (isChineseCalendars[2]) {
                            nongli.performClick();
                        }
                    }

                    // 第一列与其余列的宽度权重
                    private void setTimePickerChildWeight(View v, float yearWeight, float otherWeight) {
                        ViewGroup timePicker = (ViewGroup) v.findViewById(R.id.timepicker);
                        View year = timePicker.getChildAt(0);
                        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) year.getLayoutParams();
                        lp.weight = yearWeight;
                        year.setLayoutParams(lp);
                        for (int i = 1; i < timePicker.getChildCount(); i++) {
                            View childAt = timePicker.getChildAt(i);
                            LinearLayout.LayoutParams childLp = (LinearLayout.LayoutParams) childAt.getLayoutParams();
                            childLp.weight = otherWeight;
                            childAt.setLayoutParams(childLp);
                        }
                    }
                })
                .setDecorView((ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content))
                .setContentTextSize(28)
                .setLineSpacingMultiplier(2)
                .setType(new boolean[]{false, true, true, false, false, false})
                .isCenterLabel(true)
                .isCyclic(true)
                .setDividerColor(0xffffffff)
                .build();

        Dialog dialog = pvCustomEveryYearLunar.getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                window.setWindowAnimations(R.style.popupwindow_anim);  //添加动画
                WindowManager.LayoutParams lp = window.getAttributes();
                WindowManager m = window.getWindowManager();
                DisplayMetrics dm = new DisplayMetrics();
                Display d = m.getDefaultDisplay();
                d.getMetrics(dm);
                lp.width = dm.widthPixels;
                lp.gravity = Gravity.BOTTOM;
                window.setAttributes(lp);
            }
        }

        // Applied after build so the new picker opens in lunar mode when yearly mode last used
        // lunar.
        if (isChineseCalendars[2]) {
            pvCustomEveryYearLunar.setLunarCalendar(true);
        }
    }

    /**
     * isClick is true only for a user tap. Switching into once mode from another mode then clears
     * the lunar flag and resets the date to today; a tap while already in once mode, or a restore
     * from initView, keeps the current date.
     */
    private void selectRingOnce(boolean isClick) {
        ivRingEverymonth.setVisibility(View.GONE);
        ivRingEveryyear.setVisibility(View.GONE);
        ivRingOnce.setVisibility(View.VISIBLE);
        ivRingEveryday.setVisibility(View.GONE);
        ivRingCustom.setVisibility(View.GONE);

        tvData.setVisibility(View.VISIBLE);
        selectWeekdayView.setVisibility(View.GONE);
        tvMonthData.setVisibility(View.GONE);
        tvYearData.setVisibility(View.GONE);

        tvRingEverymonth.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        tvRingEveryyear.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        tvRingEveryday.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        tvRingOnce.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        tvRingCustom.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

        ringEveryyearView.setBackgroundResource(R.color.color_fffcfcfc);
        ringEverymonthView.setBackgroundResource(R.color.color_fffcfcfc);
        ringOnceView.setBackgroundResource(R.color.white);
        ringEverydayView.setBackgroundResource(R.color.color_fffcfcfc);
        ringCustomView.setBackgroundResource(R.color.color_fffcfcfc);
        // ringData may be null after the every-day or custom-week mode cleared it, so today fills
        // in before the text or the picker needs it.
        if (TextUtils.isEmpty(ringData)) {
            ringData = DataUtil.dateFormater.get().format(new Date());
        }
        if (isClick && !repeat.equals(getString(R.string.repeat_once))) {
            isChineseCalendars[0] = false;
            ringData = DataUtil.dateFormater.get().format(new Date());
            weekday = DataUtil.getWeekOfDate(DataUtil.toDate(ringData));
            if (!TextUtils.isEmpty(weekday)) {
                tvData.setText(ringData + " " + weekday);
            } else {
                tvData.setText(ringData);
            }
        }
        // weeks is cleared because a once alarm carries no weekday codes.
        repeat = getString(R.string.repeat_once);
        weeks = null;
    }

    private void selectRingEveryDay() {
        ivRingEverymonth.setVisibility(View.GONE);
        ivRingEveryyear.setVisibility(View.GONE);
        ivRingOnce.setVisibility(View.GONE);
        ivRingEveryday.setVisibility(View.VISIBLE);
        ivRingCustom.setVisibility(View.GONE);

        tvData.setVisibility(View.GONE);
        selectWeekdayView.setVisibility(View.GONE);
        tvMonthData.setVisibility(View.GONE);
        tvYearData.setVisibility(View.GONE);

        tvRingEverymonth.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        tvRingEveryyear.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        tvRingEveryday.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        tvRingOnce.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        tvRingCustom.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

        ringEveryyearView.setBackgroundResource(R.color.color_fffcfcfc);
        ringEverymonthView.setBackgroundResource(R.color.color_fffcfcfc);
        ringOnceView.setBackgroundResource(R.color.color_fffcfcfc);
        ringEverydayView.setBackgroundResource(R.color.white);
        ringCustomView.setBackgroundResource(R.color.color_fffcfcfc);

        // Daily alarms carry no date; selectRingOnce refills ringData if once mode is chosen
        // again.
        ringData = null;
        repeat = getString(R.string.every_day);
        // All seven codes, from Monday (2) to Sunday (1).
        weeks = "2,3,4,5,6,7,1";
    }

    /**
     * Sets repeat to the every_week label first, then setRepeatDescribe replaces it with the
     * checked days' description and refreshes weeks. The button states survive mode switches, so
     * coming back to this mode restores the earlier days.
     */
    private void selectRingEveryWeek() {
        ivRingEverymonth.setVisibility(View.GONE);
        ivRingEveryyear.setVisibility(View.GONE);
        ivRingOnce.setVisibility(View.GONE);
        ivRingEveryday.setVisibility(View.GONE);
        ivRingCustom.setVisibility(View.VISIBLE);

        tvData.setVisibility(View.GONE);
        selectWeekdayView.setVisibility(View.VISIBLE);
        tvMonthData.setVisibility(View.GONE);
        tvYearData.setVisibility(View.GONE);

        tvRingEverymonth.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        tvRingEveryyear.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        tvRingEveryday.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        tvRingOnce.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        tvRingCustom.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

        ringEveryyearView.setBackgroundResource(R.color.color_fffcfcfc);
        ringEverymonthView.setBackgroundResource(R.color.color_fffcfcfc);
        ringOnceView.setBackgroundResource(R.color.color_fffcfcfc);
        ringEverydayView.setBackgroundResource(R.color.color_fffcfcfc);
        ringCustomView.setBackgroundResource(R.color.white);

        ringData = null;
        repeat = getString(R.string.every_week);
        setRepeatDescribe();
    }

    private void selectRingEveryMonth(boolean isClick) {
        ivRingEverymonth.setVisibility(View.VISIBLE);
        ivRingEveryyear.setVisibility(View.GONE);
        ivRingOnce.setVisibility(View.GONE);
        ivRingEveryday.setVisibility(View.GONE);
        ivRingCustom.setVisibility(View.GONE);

        tvData.setVisibility(View.GONE);
        selectWeekdayView.setVisibility(View.GONE);
        tvMonthData.setVisibility(View.VISIBLE);
        tvYearData.setVisibility(View.GONE);

        tvRingEverymonth.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        tvRingEveryyear.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        tvRingEveryday.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        tvRingOnce.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        tvRingCustom.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

        ringEveryyearView.setBackgroundResource(R.color.color_fffcfcfc);
        ringEverymonthView.setBackgroundResource(R.color.white);
        ringOnceView.setBackgroundResource(R.color.color_fffcfcfc);
        ringEverydayView.setBackgroundResource(R.color.color_fffcfcfc);
        ringCustomView.setBackgroundResource(R.color.color_fffcfcfc);
        // Only a tap that switches into monthly mode resets to today's solar day, clears the
        // monthly lunar flag and stores today's lunar month and day in chineseMonth and
        // chineseDay.
        if (isClick && !repeat.equals(getString(R.string.every_month))) {
            isChineseCalendars[1] = false;
            Calendar selectedDate = Calendar.getInstance();
            int year = selectedDate.get(Calendar.YEAR);
            month = selectedDate.get(Calendar.MONTH) + 1;
            day = selectedDate.get(Calendar.DAY_OF_MONTH);
            int[] solarArr = LunarCalendar.solarToLunar(year, month, day);
            chineseDay = solarArr[2];
            chineseMonth = solarArr[1];
            tvMonthData.setText(String.format(BaseApplication.getApplication().getString(R.string.ring_month_data), day));
        }
        repeat = getString(R.string.every_month);
        weeks = null;
    }

    /**
     * Mirrors selectRingEveryMonth for yearly mode: a switching tap resets month and day to today,
     * shows them as solar and stores today's lunar month and day.
     */
    private void selectRingEveryYear(boolean isClick) {
        ivRingEverymonth.setVisibility(View.GONE);
        ivRingEveryyear.setVisibility(View.VISIBLE);
        ivRingOnce.setVisibility(View.GONE);
        ivRingEveryday.setVisibility(View.GONE);
        ivRingCustom.setVisibility(View.GONE);

        tvData.setVisibility(View.GONE);
        selectWeekdayView.setVisibility(View.GONE);
        tvMonthData.setVisibility(View.GONE);
        tvYearData.setVisibility(View.VISIBLE);

        tvRingEverymonth.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        tvRingEveryyear.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        tvRingEveryday.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        tvRingOnce.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        tvRingCustom.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

        ringEveryyearView.setBackgroundResource(R.color.white);
        ringEverymonthView.setBackgroundResource(R.color.color_fffcfcfc);
        ringOnceView.setBackgroundResource(R.color.color_fffcfcfc);
        ringEverydayView.setBackgroundResource(R.color.color_fffcfcfc);
        ringCustomView.setBackgroundResource(R.color.color_fffcfcfc);
        if (isClick && !repeat.equals(getString(R.string.every_year))) {
            isChineseCalendars[2] = false;
            Calendar selectedDate = Calendar.getInstance();
            int year = selectedDate.get(Calendar.YEAR);
            month = selectedDate.get(Calendar.MONTH) + 1;
            day = selectedDate.get(Calendar.DAY_OF_MONTH);
            int[] solarArr = LunarCalendar.solarToLunar(year, month, day);
            chineseDay = solarArr[2];
            chineseMonth = solarArr[1];
            tvYearData.setText(String.format(BaseApplication.getApplication().getString(R.string.ring_year_data), month, day));
        }
        repeat = getString(R.string.every_year);
        weeks = null;
    }

    @Override
    public void finish() {
        // When custom-week mode is left with no day checked and repeat still equals the every_week
        // label, the result falls back to a once alarm; selectRingOnce(true) resets to today with
        // a solar flag, because repeat differs from the once label at this point.
        if (mMap.values().size() == 0 && getString(R.string.every_week).equals(repeat)){
            selectRingOnce(true);
        }
        // The result uses the extra names initParms reads, so the caller can pass it back as is to
        // reopen this screen on the same choice.
        Intent intent = new Intent();
        intent.putExtra("repeat", repeat);
        intent.putExtra("weeks", weeks);
        intent.putExtra("ringDate", ringData);
        intent.putExtra("month", month);
        intent.putExtra("day", day);
        intent.putExtra("chinese_day", chineseDay);
        intent.putExtra("chinese_month", chineseMonth);
        // The returned lunar flag belongs to the active mode; the every-day and custom-week modes
        // have no date and return the flag received at start.
        if (repeat.equals(getString(R.string.repeat_once))) {
            intent.putExtra("is_chiese_calendar", isChineseCalendars[0]);
        } else if (repeat.equals(getString(R.string.every_month))) {
            intent.putExtra("is_chiese_calendar", isChineseCalendars[1]);
        } else if (repeat.equals(getString(R.string.every_year))) {
            intent.putExtra("is_chiese_calendar", isChineseCalendars[2]);
        } else {
            intent.putExtra("is_chiese_calendar", isChineseCalendar);
        }
        // setResult runs before super.finish so the result is attached when the activity closes.
        setResult(Activity.RESULT_OK, intent);
        super.finish();
    }

    @Override
    public void doBusiness(Context mContext) {

    }

}
