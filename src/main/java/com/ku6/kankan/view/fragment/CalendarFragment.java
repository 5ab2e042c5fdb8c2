/*
 * Shows the alarm calendar screen: a month view whose days carry alarm dots and holiday rest/work
 * markers, a top bar with the selected day's Gregorian and lunar dates, and a header list with the
 * selected day's alarms and a horoscope row. The owner hands in the alarm lists through initDate.
 * initHolidayDate then rebuilds every mark from mDateAlarmList and the stored holiday info, pushes
 * the marks to the calendar view and reloads the day list from mAlarmList. Day selection, the date
 * picker, resuming, being unhidden and the EventBus alarm events all lead into that rebuild. Views
 * are bound in onCreateView, and onViewCreated must run initView before initData, because initData
 * attaches the header that initView builds.
 */
package com.ku6.kankan.view.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.utils.ChinaDate;
import com.bigkoo.pickerview.utils.LunarCalendar;
import com.bigkoo.pickerview.view.TimePickerView;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;
import com.ku6.kankan.BaseApplication;
import com.ku6.kankan.R;
import com.ku6.kankan.adapter.AlarmAdapter;
import com.ku6.kankan.data.AlarmType;
import com.ku6.kankan.data.Constant;
import com.ku6.kankan.data.LocalDataManager;
import com.ku6.kankan.entity.AlarmEntity;
import com.ku6.kankan.entity.HolidayEntity;
import com.ku6.kankan.event.EventAddAlarm;
import com.ku6.kankan.event.EventAlarmUpdate;
import com.ku6.kankan.utils.AnalyticsHelper;
import com.ku6.kankan.utils.ConstellationUtil;
import com.ku6.kankan.utils.DataUtil;
import com.ku6.kankan.utils.UIHelper;
import com.ku6.kankan.view.CalendarLinearLayout;
import com.ku6.kankan.view.ConstellationItemView;
import com.ku6.kankan.view.SelectDayAlarmListView;
import com.ku6.kankan.view.activity.NewAddAlarmActivity;
import com.ku6.kankan.widget.dialog.ConstellationDialog;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 闹钟日历
 */
public class CalendarFragment extends LSBaseFragment{

    @BindView(R.id.calendarView)
    CalendarView mCalendarView;
    @BindView(R.id.today_btn)
    TextView mTodayBtn;
    @BindView(R.id.time_gongli)
    TextView mGongliTime;
    @BindView(R.id.time_nongli)
    TextView mNongliTime;
    @BindView(R.id.change_date_icon)
    ImageView changeDateIcon;

    /**
     * Lives inside mHeadView rather than the fragment layout, so it is looked up by hand in
     * initView instead of being bound by ButterKnife.
     */
    private SelectDayAlarmListView mSelectDayAlarmListView;

    @BindView(R.id.calendarLayout)
    CalendarLayout mCalendarLayout;

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    @BindView(R.id.calendar_line_view)
    ImageView mCalendarLineView;

    @BindView(R.id.content_view)
    CalendarLinearLayout contentView;

    @BindView(R.id.line_view)
    ImageView lineView;

    @BindView(R.id.top_view)
    RelativeLayout topView;
    /**
     * Created on the first request to change sign and then reused; its click listener is set again
     * on every request.
     */
    private ConstellationDialog mConstellationDialog;
    /**
     * Rebuilt from scratch on every tap of select_time_view, so its starting date always follows
     * the current selectDate.
     */
    private TimePickerView pvCustomLunar;
    /**
     * Week label inside the picker's custom layout; it is assigned in customLayout and rewritten
     * while the wheels turn.
     */
    private TextView mWeek;
    /**
     * Name of the horoscope sign shown in the header; it is kept in LocalDataManager once the user
     * picks one.
     */
    private String selectConstellation;
    private View rootView;
    private Unbinder unbinder;
    /**
     * Runs on the main looper, so Runnables posted from getNewCalendarDate's worker thread can
     * touch views.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Header row of the RecyclerView, holding the no-alarm view, the selected day's alarm list and
     * the horoscope item.
     */
    private View mHeadView;
    private LinearLayout noAlarmView;
    /**
     * Selected day formatted with DataUtil.dateFormater's pattern; updateTopBarTime and the picker
     * write it, and it sets the picker's starting date.
     */
    private String selectDate;

    /**
     * 闹钟数据
     */
    private List<AlarmEntity> mAlarmList = new ArrayList<>();
    /**
     * mDateAlarmList drives the day marks in initHolidayDate and getSchemeCalendar, while
     * mAlarmList feeds the selected day's list; initDate replaces both references with the
     * caller's lists.
     */
    private List<AlarmEntity> mDateAlarmList = new ArrayList<>();

    @BindView(R.id.select_time_view)
    LinearLayout selectTimeView;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here once per fragment instance; onDestroyView unregisters, so onViewCreated
        // registers again when the view is rebuilt.
        EventBus.getDefault().register(this);
    }

    /**
     * Any non-null add event rebuilds the day marks and the selected day's list on the main
     * thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventAddAlarm event) {
        if (event!=null){
            initHolidayDate();
        }
    }

    /**
     * Also receives the event this fragment posts itself from the list's deleteAlarm callback, so
     * a deletion here redraws the marks through the bus.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventAlarmUpdate event) {
        initHolidayDate();

    }

    /**
     * On becoming visible the fragment logs a view event and refreshes today's date and the marks;
     * while hidden it only clears the flag.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden){
            isVisible = true;
            AnalyticsHelper.ddsp_event(getActivity(), "clock_calendar_inview");
            getNewCalendarDate();
        }else {
            isVisible = false;
        }
    }

    /**
     * The worker thread does no work of its own; it only posts the refresh to the main handler, so
     * the refresh runs on a later pass of the main loop rather than inside the calling lifecycle
     * method.
     */
    private void getNewCalendarDate() {

        new Thread(new Runnable() {
            @Override
            public void run() {

                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // By the time the posted task runs, the view may be unbound, in which case
                        // nothing is refreshed.
                        if (mCalendarView == null){
                            return;
                        }
                        mCalendarView.updateCurrentDate();
                        initHolidayDate();
                        // The today button stays hidden while the selected day is today and
                        // appears otherwise as a way back.
                        if (mCalendarView.getSelectedCalendar().isCurrentDay()){
                            changeTodayBtn(true);
                        }else {
                            changeTodayBtn(false);
                        }
                    }
                });
            }
        }).start();
    }

    @Override
    public void onResume() {
        super.onResume();
        getNewCalendarDate();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_calendar, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        initData();
        // Needed after a view rebuild, since onDestroyView unregistered the fragment while
        // onCreate is not called again.
        if (!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
    }

    private void initView() {
        // Inflated with no parent; it only joins the list when initData passes it to the adapter
        // as a header.
        mHeadView = LayoutInflater.from(getContext()).inflate(R.layout.view_alarm_list_head, null);
        noAlarmView = (LinearLayout) UIHelper.getView(mHeadView, R.id.no_alarm_view);
        noAlarmView.setVisibility(View.GONE);
        mSelectDayAlarmListView = (SelectDayAlarmListView) UIHelper.getView(mHeadView, R.id.select_day_alarm_list_view);
        // 星座运势: the chosen sign (or the one of today's date); its row opens the sign's page, and
        // 切换 picks another sign.
        final ConstellationItemView constellationView = (ConstellationItemView) UIHelper.getView(mHeadView, R.id.alarm_constellation_item);
        // Must come before changeConstellation, which reads selectConstellation.
        initConstellationDate();
        constellationView.changeConstellation(selectConstellation);
        constellationView.setConstellationListener(new ConstellationItemView.ConstellationListener() {
            @Override
            public void changeConstellation() {
                // The dialog is made once; each request installs a fresh listener bound to this
                // constellationView.
                if (mConstellationDialog == null) {
                    mConstellationDialog = new ConstellationDialog(getActivity());
                }
                mConstellationDialog.setOnClickItemListener(new ConstellationDialog.OnClickItemListener() {
                    @Override
                    public void clickItem(Map<String, Object> constellationMap) {
                        // The chosen name is stored, so later initConstellationDate calls use it
                        // instead of deriving the sign from today's date.
                        selectConstellation = constellationMap.get("XINGZUO_NAME").toString();
                        LocalDataManager.setSelectConstellation(selectConstellation);
                        constellationView.changeConstellation(constellationMap);
                        mConstellationDialog.dismiss();
                    }
                });
                mConstellationDialog.showDialog(selectConstellation);
            }
        });
        mCalendarLayout.setSpreadChangeListener(new CalendarLayout.SpreadChangeListener() {
            @Override
            public void changeToSpread(boolean isSpread) {
                // Only the change to the expanded state is logged; collapsing logs nothing.
                if (isSpread)
                AnalyticsHelper.ddsp_event(getActivity(),"clock_calendar_click");

            }
        });
        mCalendarView.setOnCalendarSelectListener(new CalendarView.OnCalendarSelectListener() {
            @Override
            public void onCalendarOutOfRange(Calendar calendar) {

            }

            @Override
            public void onCalendarSelect(Calendar calendar, boolean isClick) {
                // Marks are rebuilt on every selection because the repeating-alarm marks in
                // initHolidayDate are computed around the selected day's month, so moving to
                // another month needs new marks.
                updateTopBarTime();
                if (calendar.isCurrentDay()){
                    changeTodayBtn(true);
                }else {
                    changeTodayBtn(false);
                }
                initHolidayDate();
                AnalyticsHelper.ddsp_event(getActivity(),"clock_calendar_click");
            }
        });

        mCalendarView.setOnCalendarLongClickListener(new CalendarView.OnCalendarLongClickListener() {
            @Override
            public void onCalendarLongClick(Calendar calendar) {

                // A long press opens the add-alarm screen for that day as a TYPE2 alarm, with the
                // pressed date formatted in DataUtil.dateFormater's pattern.
                AnalyticsHelper.ddsp_event(getActivity(), "clock_add2_click");
                Intent mIntent = new Intent(getActivity(), NewAddAlarmActivity.class);
                mIntent.putExtra("alarm_type", AlarmType.TYPE2.getTypeCode());
                mIntent.putExtra("ringDate", DataUtil.getFormatTime(calendar.getTimeInMillis(),DataUtil.dateFormater.get().toPattern()));
                startActivity(mIntent);
            }

            @Override
            public void onCalendarLongClickOutOfRange(Calendar calendar) {

            }
        }, false);
        mSelectDayAlarmListView.setItemListener(new SelectDayAlarmListView.ItemListener() {
            @Override
            public void deleteAlarm() {
                // Deletion itself is done by the list view; this only broadcasts an update with
                // editAlarm false, which onMessageEvent here and any other subscribers handle.
                EventAlarmUpdate eventAlarmUpdate = new EventAlarmUpdate();
                eventAlarmUpdate.setEditAlarm(false);
                EventBus.getDefault().post(eventAlarmUpdate);
            }

            @Override
            public void addAlarm() {
                // Adds a TYPE2 alarm for whichever day is currently selected in the calendar.
                Intent mIntent = new Intent(getActivity(), NewAddAlarmActivity.class);
                mIntent.putExtra("alarm_type", AlarmType.TYPE2.getTypeCode());
                mIntent.putExtra("ringDate", DataUtil.getFormatTime(mCalendarView.getSelectedCalendar().getTimeInMillis(),DataUtil.dateFormater.get().toPattern()));
                startActivity(mIntent);
            }
        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The divider under the calendar is shown while the list is moving and hidden when
                // a scroll step reports no vertical change.
                if (dy == 0){
                    mCalendarLineView.setVisibility(View.GONE);
                }else {
                    mCalendarLineView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                //这里只是监听滚动后recyclerview在最顶部
                if (mRecyclerView.computeVerticalScrollOffset() == 0){
                    mCalendarLineView.setVisibility(View.GONE);
                }else {
                    mCalendarLineView.setVisibility(View.VISIBLE);
                }
            }

        });
    }

    /**
     * Returns quietly once the view is unbound, since callers include posted and picker callbacks
     * that may run late.
     */
    private void changeTodayBtn(boolean isToday){
        if (mTodayBtn == null){
            return;
        }
        if (isToday){
            mTodayBtn.setVisibility(View.GONE);
        }else {
            mTodayBtn.setVisibility(View.VISIBLE);
        }
    }

    private void initData() {
        // The adapter gets no list of its own here; the day's alarms are shown through the header
        // view added below.
        AlarmAdapter adapter = new AlarmAdapter(getActivity(),null);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(adapter);
        adapter.addHeaderView(mHeadView);

        // Runs after the adapter and header are in place, because initHolidayDate ends by loading
        // the header's alarm list.
        initCalendarData();
    }

    private void initCalendarData() {
        //显示当前时间
        updateTopBarTime();
        initHolidayDate();

    }

    /**
     * A stored sign wins; without one, the sign comes from today's month and day, not from the
     * selected day.
     */
    private void initConstellationDate() {
        if (TextUtils.isEmpty(LocalDataManager.getSelectConstellation())){
            int day = mCalendarView.getCurDay();
            selectConstellation = ConstellationUtil.getXingZuoName(mCalendarView.getCurMonth(),day);
        }else {
            selectConstellation = LocalDataManager.getSelectConstellation();
        }
    }

    /**
     * Despite the name, it loads the alarms of the selected day, handing the full mAlarmList to
     * the list view to filter.
     */
    private void updateTodayAlarmsView() {
        mSelectDayAlarmListView.loadSelectDayHasSchemeAlarms(mCalendarView.getSelectedCalendar().getTimeInMillis(),mAlarmList);
    }

    private void updateTopBarTime() {
        if (mCalendarView == null){
            return;
        }
        // Gregorian text uses DataUtil.dateFormater1's pattern, while selectDate below uses
        // dateFormater's pattern.
        mGongliTime.setText(DataUtil.getFormatTime(mCalendarView.getSelectedCalendar().getTimeInMillis(),DataUtil.dateFormater1.get().toPattern()));
        java.util.Calendar calendar = java.util.Calendar.getInstance();
        calendar.setTimeInMillis(mCalendarView.getSelectedCalendar().getTimeInMillis());
        // java.util.Calendar months run from 0, so one is added to get 1 to 12 for the lunar
        // conversion.
        int mouth = calendar.get(java.util.Calendar.MONTH)+1;
        int day = calendar.get(java.util.Calendar.DAY_OF_MONTH);
        int year = calendar.get(java.util.Calendar.YEAR);
        // da is {lunar year, lunar month, lunar day, leap flag}. da[1] indexes Constant.nStr1
        // directly and da[2] goes to ChinaDate.getChinaDate. The cyclical name and animal are
        // taken from the lunar year.
        int[] da = LunarCalendar.solarToLunar(year, mouth,day);
        mNongliTime.setText(ChinaDate.cyclical(da[0])
                + ChinaDate.AnimalsYear(da[0])+"年"+
                Constant.nStr1
                        [da[1]]+"月"+ChinaDate.getChinaDate(da[2]));


        // Keeping selectDate in step lets the next picker open on the day now shown.
        selectDate = DataUtil.getFormatTime(mCalendarView.getSelectedCalendar().getTimeInMillis(),DataUtil.dateFormater.get().toPattern());
    }

    /**
     * Public entry for the owner to hand in alarm data; when the fragment is detached or its view
     * is not bound yet, the lists are only stored and are drawn by the initHolidayDate call from
     * initData later.
     */
    public void initDate(List<AlarmEntity> alarmList,List<AlarmEntity> dateAlarmList) {
        mAlarmList = alarmList;
        mDateAlarmList = dateAlarmList;
        if (getActivity()!=null) {
            if (mCalendarView!=null) {
                initHolidayDate();
            }
        }
    }

    /**
     * Rebuilds every mark from scratch: one entry per qualifying alarm date, then the holiday
     * entries, then pushes the whole map to the calendar view. Repeating alarms are only marked
     * for the selected day's month and the months either side, and only when the occurrence lies
     * after now.
     */
    public void initHolidayDate() {
        if (mCalendarView == null){
            return;
        }
        // Old marks are dropped first, so deleted alarms or changed holidays do not linger.
        mCalendarView.clearSchemeDate();
        // Entries are keyed by the scheme Calendar's string form; a later put with an equal key
        // replaces the earlier entry, so holiday entries, added last, win any such collision.
        Map<String, Calendar> map = new HashMap<>();
        for (int i=0;i<mDateAlarmList.size();i++){
            AlarmEntity allVote = mDateAlarmList.get(i);
            java.util.Calendar calendar = java.util.Calendar.getInstance();

            // The repeat kind is matched against localized resource strings; an alarm matching
            // none of the three repeat kinds nor TYPE3 gets no mark.
            if (allVote.getRepeat().equals(BaseApplication.getApplication().getString(R.string.repeat_once))){
                calendar.setTime(DataUtil.toDate(allVote.getRingDate()));
                // A one-time alarm is marked on its ring date only when DataUtil's day difference
                // from today to that date is zero or less; time of day plays no part.
                if (DataUtil.getTwoDateSepareteDays(DataUtil.formatDate(new Date(), DataUtil.dateFormater.get().toPattern()),allVote.getRingDate())
                        <=0){
                    int mounth = calendar.get(java.util.Calendar.MONTH) + 1;
                    int day = calendar.get(java.util.Calendar.DAY_OF_MONTH);
                    int year = calendar.get(java.util.Calendar.YEAR);

                    map.put(getSchemeCalendar(year, mounth, day, 0xFF4D6B, "点").toString(), getSchemeCalendar(year, mounth, day, 0xFF4D6B, "点"));
                }
            }else if (allVote.getRepeat().equals(BaseApplication.getApplication().getString(R.string.every_month))){
                // Repeating alarms are anchored on the selected day, not today. Each put below
                // calls getSchemeCalendar twice, one result for the key and one for the value.
                int year = mCalendarView.getSelectedCalendar().getYear();
                int mounth = mCalendarView.getSelectedCalendar().getMonth();
                int day = mCalendarView.getSelectedCalendar().getDay();
                // Setting the alarm's hour and minute on a calendar taken from now makes each
                // later after-now test include the ring time; seconds keep their current value.
                calendar.set(java.util.Calendar.HOUR_OF_DAY,allVote.getHour());
                calendar.set(java.util.Calendar.MINUTE,allVote.getMinute());
                // Lunar monthly: take the lunar year and month of the selected day, swap in the
                // alarm's lunar day, convert back to solar, and mark it if it is still ahead.
                if (allVote.isChineseCalendar()){
                    calendar.set(java.util.Calendar.YEAR,year);
                    calendar.set(java.util.Calendar.MONTH,mounth - 1);
                    calendar.set(java.util.Calendar.DAY_OF_MONTH,day);
                    int[] lunar = LunarCalendar.solarToLunar(calendar.get(java.util.Calendar.YEAR),calendar.get(java.util.Calendar.MONTH)+1,calendar.get(java.util.Calendar.DAY_OF_MONTH));
                    // The leap flag from the selected day is passed on, so in a leap month the
                    // alarm day is looked up inside that leap month.
                    int[] lunarYear = LunarCalendar.lunarToSolar(lunar[0],lunar[1],allVote.getChineseDay(),lunar[3]!=0);//true:闰月
                        calendar.set(java.util.Calendar.YEAR,lunarYear[0]);
                        calendar.set(java.util.Calendar.MONTH,lunarYear[1] - 1);
                        calendar.set(java.util.Calendar.DAY_OF_MONTH,lunarYear[2]);
                        if (calendar.getTimeInMillis() > System.currentTimeMillis()) {
                            map.put(getSchemeCalendar(lunarYear[0], lunarYear[1], lunarYear[2], 0xFF4D6B, "点").toString(), getSchemeCalendar(lunarYear[0], lunarYear[1], lunarYear[2], 0xFF4D6B, "点"));
                        }
                        calendar.set(java.util.Calendar.YEAR,year);
                        calendar.set(java.util.Calendar.MONTH,mounth - 1);
                        calendar.set(java.util.Calendar.DAY_OF_MONTH,day);
                        // Same lookup for the solar date one month earlier, reaching the previous
                        // lunar month's occurrence.
                        calendar.add(java.util.Calendar.MONTH,-1);
                        int[] lunar1 = LunarCalendar.solarToLunar(calendar.get(java.util.Calendar.YEAR),calendar.get(java.util.Calendar.MONTH)+1,calendar.get(java.util.Calendar.DAY_OF_MONTH));

                        int[] lunarYear1 = LunarCalendar.lunarToSolar(lunar1[0],lunar1[1],allVote.getChineseDay(),lunar1[3]!=0);//true:闰月
                        calendar.set(lunarYear1[0], lunarYear1[1] - 1, lunarYear1[2]);
                        if (calendar.getTimeInMillis() > System.currentTimeMillis()) {
                            map.put(getSchemeCalendar(lunarYear1[0], lunarYear1[1], lunarYear1[2], 0xFF4D6B, "点").toString(), getSchemeCalendar(lunarYear1[0], lunarYear1[1], lunarYear1[2], 0xFF4D6B, "点"));
                        }
                        calendar.set(java.util.Calendar.YEAR,year);
                        calendar.set(java.util.Calendar.MONTH,mounth - 1);
                        calendar.set(java.util.Calendar.DAY_OF_MONTH,day);
                        // And one month later, so up to three lunar-month occurrences around the
                        // selected day are marked.
                        calendar.add(java.util.Calendar.MONTH,1);
                        int[] lunar2 = LunarCalendar.solarToLunar(calendar.get(java.util.Calendar.YEAR),calendar.get(java.util.Calendar.MONTH)+1,calendar.get(java.util.Calendar.DAY_OF_MONTH));

                        int[] lunarYear2 = LunarCalendar.lunarToSolar(lunar2[0],lunar2[1],allVote.getChineseDay(),lunar2[3]!=0);//true:闰月
                        calendar.set(lunarYear2[0], lunarYear2[1] - 1, lunarYear2[2]);
                        if (calendar.getTimeInMillis() > System.currentTimeMillis()) {
                            map.put(getSchemeCalendar(lunarYear2[0], lunarYear2[1], lunarYear2[2], 0xFF4D6B, "点").toString(), getSchemeCalendar(lunarYear2[0], lunarYear2[1], lunarYear2[2], 0xFF4D6B, "点"));
                        }
                }else {
                    // Solar monthly: for a selected day of 10 May 2024 and alarm day 20, this
                    // marks 20 May, then 20 April, then 20 June, each only if later than now.
                    calendar.set(java.util.Calendar.YEAR,year);
                    calendar.set(java.util.Calendar.MONTH,mounth - 1);
                    // The calendar is lenient: alarm day 31 set into June rolls to 1 July, and the
                    // mark then goes on 31 July, using the rolled month with the original day
                    // number.
                    calendar.set(java.util.Calendar.DAY_OF_MONTH,allVote.getDay());
                    if (calendar.getTimeInMillis() > System.currentTimeMillis()) {
                        map.put(getSchemeCalendar(calendar.get(java.util.Calendar.YEAR), calendar.get(java.util.Calendar.MONTH) + 1, allVote.getDay(), 0xFF4D6B, "点").toString(), getSchemeCalendar(calendar.get(java.util.Calendar.YEAR), calendar.get(java.util.Calendar.MONTH) + 1, allVote.getDay(), 0xFF4D6B, "点"));
                    }
                    calendar.add(java.util.Calendar.MONTH,-1);
                    if (calendar.getTimeInMillis() > System.currentTimeMillis()) {
                        map.put(getSchemeCalendar(calendar.get(java.util.Calendar.YEAR), calendar.get(java.util.Calendar.MONTH) + 1, allVote.getDay(), 0xFF4D6B, "点").toString(), getSchemeCalendar(calendar.get(java.util.Calendar.YEAR), calendar.get(java.util.Calendar.MONTH) + 1, allVote.getDay(), 0xFF4D6B, "点"));
                    }
                    calendar.set(year, mounth - 1, allVote.getDay());
                    calendar.add(java.util.Calendar.MONTH,1);
                    if (calendar.getTimeInMillis() > System.currentTimeMillis()) {
                        map.put(getSchemeCalendar(calendar.get(java.util.Calendar.YEAR), calendar.get(java.util.Calendar.MONTH) + 1, allVote.getDay(), 0xFF4D6B, "点").toString(), getSchemeCalendar(calendar.get(java.util.Calendar.YEAR), calendar.get(java.util.Calendar.MONTH) + 1, allVote.getDay(), 0xFF4D6B, "点"));
                    }
                }

            }else if (allVote.getRepeat().equals(BaseApplication.getApplication().getString(R.string.every_year))){
                // Yearly alarms are also anchored on the selected day's year and month.
                int year = mCalendarView.getSelectedCalendar().getYear();
                int mounth = mCalendarView.getSelectedCalendar().getMonth();
                int day = mCalendarView.getSelectedCalendar().getDay();

                calendar.set(java.util.Calendar.HOUR_OF_DAY, allVote.getHour());
                calendar.set(java.util.Calendar.MINUTE, allVote.getMinute());
                if (allVote.isChineseCalendar()){

                    calendar.set(java.util.Calendar.YEAR, year);
                    calendar.set(java.util.Calendar.MONTH, mounth - 1);
                    calendar.set(java.util.Calendar.DAY_OF_MONTH, day);

                    int[] lunar = LunarCalendar.solarToLunar(calendar.get(java.util.Calendar.YEAR),calendar.get(java.util.Calendar.MONTH)+1,calendar.get(java.util.Calendar.DAY_OF_MONTH));
                    // Lunar yearly: the alarm's lunar month and day are converted in the selected
                    // day's lunar year, always as a non-leap month.
                    int[] lunarYear = LunarCalendar.lunarToSolar(lunar[0],allVote.getChineseMonth(),allVote.getChineseDay(),false);//true:闰月
                    calendar.set(java.util.Calendar.YEAR,lunarYear[0]);
                    calendar.set(java.util.Calendar.MONTH,lunarYear[1] - 1);
                    calendar.set(java.util.Calendar.DAY_OF_MONTH,lunarYear[2]);
                    if (calendar.getTimeInMillis() > System.currentTimeMillis()) {
                        map.put(getSchemeCalendar(lunarYear[0], lunarYear[1], lunarYear[2], 0xFF4D6B, "点").toString(), getSchemeCalendar(lunarYear[0], lunarYear[1], lunarYear[2], 0xFF4D6B, "点"));
                    }

                        calendar.set(java.util.Calendar.YEAR, year);
                        calendar.set(java.util.Calendar.MONTH, mounth - 1);
                        calendar.set(java.util.Calendar.DAY_OF_MONTH, day);
                        // The lookups one month before and after use those dates' lunar years;
                        // away from the lunar new year they give the same year and re-put the same
                        // date, and near it they reach the neighbouring year.
                        calendar.add(java.util.Calendar.MONTH, -1);
                    int[] lunar1 = LunarCalendar.solarToLunar(calendar.get(java.util.Calendar.YEAR),calendar.get(java.util.Calendar.MONTH)+1,calendar.get(java.util.Calendar.DAY_OF_MONTH));

                    int[] lunarYear1 = LunarCalendar.lunarToSolar(lunar1[0],allVote.getChineseMonth(),allVote.getChineseDay(),false);//true:闰月
                    calendar.set(lunarYear1[0], lunarYear1[1] - 1, lunarYear1[2]);
                    if (calendar.getTimeInMillis() > System.currentTimeMillis()) {
                        map.put(getSchemeCalendar(lunarYear1[0], lunarYear1[1], lunarYear1[2], 0xFF4D6B, "点").toString(), getSchemeCalendar(lunarYear1[0], lunarYear1[1], lunarYear1[2], 0xFF4D6B, "点"));
                    }
                    calendar.set(java.util.Calendar.YEAR, year);
                    calendar.set(java.util.Calendar.MONTH, mounth - 1);
                    calendar.set(java.util.Calendar.DAY_OF_MONTH, day);
                    calendar.add(java.util.Calendar.MONTH, 1);
                    int[] lunar2 = LunarCalendar.solarToLunar(calendar.get(java.util.Calendar.YEAR),calendar.get(java.util.Calendar.MONTH)+1,calendar.get(java.util.Calendar.DAY_OF_MONTH));

                    int[] lunarYear2 = LunarCalendar.lunarToSolar(lunar2[0],allVote.getChineseMonth(),allVote.getChineseDay(),false);//true:闰月
                    calendar.set(lunarYear2[0], lunarYear2[1] - 1, lunarYear2[2]);
                    if (calendar.getTimeInMillis() > System.currentTimeMillis()) {
                        map.put(getSchemeCalendar(lunarYear2[0], lunarYear2[1], lunarYear2[2], 0xFF4D6B, "点").toString(), getSchemeCalendar(lunarYear2[0], lunarYear2[1], lunarYear2[2], 0xFF4D6B, "点"));
                    }

                }else {
                    // Solar yearly: the alarm's month and day in the selected year, marked when
                    // still ahead.
                    calendar.set(java.util.Calendar.YEAR,year);
                    calendar.set(java.util.Calendar.MONTH,allVote.getMonth() - 1);
                    calendar.set(java.util.Calendar.DAY_OF_MONTH,allVote.getDay());
                    if (calendar.getTimeInMillis() > System.currentTimeMillis()) {
                        map.put(getSchemeCalendar(calendar.get(java.util.Calendar.YEAR), allVote.getMonth(), allVote.getDay(), 0xFF4D6B, "点").toString(), getSchemeCalendar(calendar.get(java.util.Calendar.YEAR), allVote.getMonth(), allVote.getDay(), 0xFF4D6B, "点"));
                    }
                    // After stepping back a month, the mark still uses the alarm's month with the
                    // shifted calendar's year, so only an alarm month of January lands in the
                    // previous year.
                    calendar.add(java.util.Calendar.MONTH,-1);
                    if (calendar.getTimeInMillis() > System.currentTimeMillis()) {
                        map.put(getSchemeCalendar(calendar.get(java.util.Calendar.YEAR), allVote.getMonth(), allVote.getDay(), 0xFF4D6B, "点").toString(), getSchemeCalendar(calendar.get(java.util.Calendar.YEAR), allVote.getMonth(), allVote.getDay(), 0xFF4D6B, "点"));
                    }
                    // The next-year mark is tested against the selected month plus one, not the
                    // marked date: selected 10 May 2024 with alarm 8 March tests 8 June 2024, and
                    // if that is ahead it marks 8 March 2025.
                    calendar.set(java.util.Calendar.MONTH,mounth - 1);
                    calendar.add(java.util.Calendar.MONTH,1);
                    if (calendar.getTimeInMillis() > System.currentTimeMillis()) {
                        map.put(getSchemeCalendar(calendar.get(java.util.Calendar.YEAR)+1, allVote.getMonth(), allVote.getDay(), 0xFF4D6B, "点").toString(), getSchemeCalendar(calendar.get(java.util.Calendar.YEAR)+1, allVote.getMonth(), allVote.getDay(), 0xFF4D6B, "点"));
                    }
                }
            }else if (AlarmType.TYPE3.getTypeCode() == allVote.getAlarmType()){
                // TYPE3 alarms are marked on their ring date with no check against now.
                calendar.setTime(DataUtil.toDate(allVote.getRingDate()));
                int mounth = calendar.get(java.util.Calendar.MONTH) + 1;
                int day = calendar.get(java.util.Calendar.DAY_OF_MONTH);
                int year = calendar.get(java.util.Calendar.YEAR);
                map.put(getSchemeCalendar(year, mounth, day, 0xFF4D6B, "点").toString(), getSchemeCalendar(year, mounth, day, 0xFF4D6B, "点"));
            }
        }

        // Holiday entries come from the locally stored holiday info; with none stored only alarm
        // marks are shown.
        HolidayEntity holidayInfo = LocalDataManager.getInstance().getHolidayInfo();
        if (holidayInfo != null){
            for (HolidayEntity.HolidayItemsBean holidayItemsBean:holidayInfo.getHolidayItems()){
                String date = holidayItemsBean.getDate();
                java.util.Calendar calendar = java.util.Calendar.getInstance();
                calendar.setTimeInMillis(DataUtil.toDate(date).getTime());
                int mounth = calendar.get(java.util.Calendar.MONTH) + 1;
                int day = calendar.get(java.util.Calendar.DAY_OF_MONTH);
                int year = calendar.get(java.util.Calendar.YEAR);
                // Status 1 gets a green 休 mark and status 2 a 班 mark; any other status is left
                // unmarked.
                if (holidayItemsBean.getStatus() == 1){
                    //休
                    map.put(getSchemeCalendar(year, mounth, day, 0xFF4ED467, "休").toString(), getSchemeCalendar(year, mounth, day, 0xFF4ED467, "休"));
                }else if (holidayItemsBean.getStatus() == 2){
                    //班
                    map.put(getSchemeCalendar(year, mounth, day, 0xFFFF6B4A, "班").toString(), getSchemeCalendar(year, mounth, day, 0xFFFF6B4A, "班"));

                }

            }
        }

        // The list load comes after the marks are set, so the header always reflects the currently
        // selected day.
        mCalendarView.setSchemeDate(map);
        updateTodayAlarmsView();

    }

    /**
     * Builds one library Calendar for a date, with the given colour and text as its main scheme
     * and first scheme entry, then adds one extra 点 entry for each alarm in mDateAlarmList that
     * falls on that date.
     */
    private Calendar getSchemeCalendar(int year, int month, int day, int color, String text) {
        Calendar calendar = new Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        calendar.setSchemeColor(color);//如果单独标记颜色、则会使用这个颜色
        calendar.setScheme(text);
        calendar.addScheme(color, text);

        // For example, a date with one matching one-time alarm ends with two 点 entries: the base
        // one and the match; a holiday date that also has an alarm gets 休 or 班 plus a 点.
        for (int i=0;i<mDateAlarmList.size();i++){
            AlarmEntity allVote = mDateAlarmList.get(i);
            java.util.Calendar calendarS = java.util.Calendar.getInstance();

            if (allVote.getRepeat().equals(BaseApplication.getApplication().getString(R.string.repeat_once))){
                calendarS.setTime(DataUtil.toDate(allVote.getRingDate()));
                int mounth = calendarS.get(java.util.Calendar.MONTH) + 1;
                int daySrc = calendarS.get(java.util.Calendar.DAY_OF_MONTH);
                int yearSrc = calendarS.get(java.util.Calendar.YEAR);
                if (year == yearSrc && month == mounth && day == daySrc) {
                    calendar.addScheme(0xFF4D6B, "点");
                }
            }else if (allVote.getRepeat().equals(BaseApplication.getApplication().getString(R.string.every_month))){
                if (allVote.isChineseCalendar()){
                    // Lunar monthly alarms are checked over twelve months counted from now,
                    // converting each month's lunar year and month with the alarm's lunar day.
                    for (int j=0;j<12;j++){
                        int[] lunar = LunarCalendar.solarToLunar(calendarS.get(java.util.Calendar.YEAR),calendarS.get(java.util.Calendar.MONTH)+1,calendarS.get(java.util.Calendar.DAY_OF_MONTH));
                        int[] lunarYear = LunarCalendar.lunarToSolar(lunar[0],lunar[1],allVote.getChineseDay(),lunar[3]!=0);//true:闰月

                        if (year == lunarYear[0] && month == lunarYear[1] && day == lunarYear[2]) {

                            calendar.addScheme(0xFF4D6B, "点");
                        }
                        calendarS.add(java.util.Calendar.MONTH,1);
                    }
                }else {
                    // Solar monthly alarms are checked over twelve months from now, counting only
                    // occurrences after now; from 10 May 2024 with day 20 this covers 20 May 2024
                    // to 20 April 2025.
                    for (int j=0;j<12;j++){
                        calendarS.set(java.util.Calendar.DAY_OF_MONTH,allVote.getDay());
                        if (calendarS.getTimeInMillis() > System.currentTimeMillis()) {


                            int mounth = calendarS.get(java.util.Calendar.MONTH) + 1;
                            int yearSrc = calendarS.get(java.util.Calendar.YEAR);
                            if (year == yearSrc && month == mounth && day == allVote.getDay()) {

                                calendar.addScheme(0xFF4D6B, "点");
                            }
                        }
                        calendarS.add(java.util.Calendar.MONTH,1);
                    }

                }
            }else if (allVote.getRepeat().equals(BaseApplication.getApplication().getString(R.string.every_year))){

                // Yearly matches use the current year only, so the next-year date marked in
                // initHolidayDate gets no extra entry from here.
                int yearTmp = calendarS.get(java.util.Calendar.YEAR);
                int mouthTmp = calendarS.get(java.util.Calendar.MONTH)+1;
                int dayTmp = calendarS.get(java.util.Calendar.DAY_OF_MONTH);

                if (allVote.isChineseCalendar()){
                    int[] lunar = LunarCalendar.solarToLunar(yearTmp,mouthTmp, dayTmp);
                    int[] lunarYear = LunarCalendar.lunarToSolar(lunar[0], allVote.getChineseMonth(),allVote.getChineseDay(),false);//true:闰月
                    if (year == lunarYear[0] && month == lunarYear[1] && day == lunarYear[2]) {
                        calendar.addScheme(0xFF4D6B, "点");
                    }

                }else {

                    if (year == yearTmp && month == allVote.getMonth() && day == allVote.getDay()) {
                        calendar.addScheme(0xFF4D6B, "点");
                    }
                }

            }else if (AlarmType.TYPE3.getTypeCode() == allVote.getAlarmType()){
                // TYPE3 matches the exact ring date, with no check against now.
                calendarS.setTime(DataUtil.toDate(allVote.getRingDate()));
                int mounth = calendarS.get(java.util.Calendar.MONTH) + 1;
                int day1 = calendarS.get(java.util.Calendar.DAY_OF_MONTH);
                int year1 = calendarS.get(java.util.Calendar.YEAR);
                if (year == year1 && month == mounth && day == day1) {
                    calendar.addScheme(0xFF4D6B, "点");
                }
            }
        }

        return calendar;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering here pairs with the register in onViewCreated, so no event reaches a
        // fragment whose views are unbound.
        if (EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
        if (unbinder!=null){
            unbinder.unbind();
        }
    }

    @OnClick({R.id.select_time_view, R.id.today_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.today_btn:
                // Only scrolls the calendar; the today button and top bar are updated by whatever
                // selection callback the scroll produces.
                mCalendarView.scrollToCurrent();
                break;
            case R.id.select_time_view:
                // The picker is built fresh before each show, starting on selectDate.
                initLunarPicker();
                pvCustomLunar.show(view);
                break;
        }
    }
    /**
     * Builds a year-month-day wheel picker with a solar/lunar toggle, a week label, and confirm
     * and close buttons in a custom layout, shown as a full-width dialog at the bottom of the
     * screen.
     */
    private void initLunarPicker() {

        java.util.Calendar selectedDate = java.util.Calendar.getInstance();
        // With no date chosen yet, the picker opens on today.
        if (TextUtils.isEmpty(selectDate)){
            selectDate = DataUtil.dateFormater.get().format(new Date());
        }
        selectedDate.setTime(DataUtil.toDate(selectDate));
        java.util.Calendar startDate = java.util.Calendar.getInstance();
        // Months here are 0-based, so the range runs from 1 January 1900 to 30 December 2099.
        startDate.set(1900, 0, 1);
        java.util.Calendar endDate = java.util.Calendar.getInstance();
        endDate.set(2099, 11, 30);

        pvCustomLunar = new TimePickerBuilder(getActivity(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Confirming stores the picked date, moves the calendar to it and refreshes the
                // marks, top bar and today button.
                selectDate = DataUtil.dateFormater.get().format(date);
                java.util.Calendar calendar = java.util.Calendar.getInstance();
                calendar.setTime(date);
                int mounth = calendar.get(java.util.Calendar.MONTH) + 1;
                int day = calendar.get(java.util.Calendar.DAY_OF_MONTH);
                int year = calendar.get(java.util.Calendar.YEAR);
                LunarCalendar.solarToLunar(year,mounth,day);
                // The refresh calls come after the scroll because both read the calendar view's
                // selected day.
                mCalendarView.scrollToCalendar(year,mounth,day);
                initHolidayDate();
                updateTopBarTime();
                // The today button is hidden only when DataUtil's day difference between the
                // picked date and today is zero.
                if (DataUtil.getTwoDateSepareteDays(DataUtil.formatDate(date, DataUtil.dateFormater.get().toPattern()),DataUtil.formatDate(new Date(), DataUtil.dateFormater.get().toPattern()))==0) {
                    changeTodayBtn(true);
                }else {
                    changeTodayBtn(false);

                }
            }
        }).setDate(selectedDate).setRangDate(startDate,endDate).setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
            @Override
            public void onTimeSelectChanged(Date date) {
                // While the wheels turn, the week label shows the weekday and adds 今天 above it
                // when DataUtil reports the date as today.
                String selectedDate = DataUtil.dateFormater.get().format(date);
                String weekOfDate = DataUtil.getWeekOfDate(date);
                if (DataUtil.getAlarmRingDate(selectedDate).equals("今天")) {
                    mWeek.setText("今天\n"+weekOfDate);
                }else {
                    mWeek.setText(weekOfDate);
                }
            }
        })


                .setLayoutRes(R.layout.pickerview_custom_time,new CustomListener(){
                    @Override
                    public void customLayout(View v) {
                        // The week label starts from selectDate, or from today when no date has
                        // been chosen yet.
                        mWeek = (TextView) v.findViewById(R.id.tv_week);
                        mWeek.setVisibility(View.VISIBLE);
                        if (!TextUtils.isEmpty(selectDate)){


                            if (DataUtil.getAlarmRingDate(selectDate).equals("今天")) {
                                mWeek.setText("今天\n"+DataUtil.getWeekOfDate(new Date()));
                            }else {
                                mWeek.setText(DataUtil.getWeekOfDate(DataUtil.toDate(selectDate)));

                            }
                        }else {
                            mWeek.setText("今天\n"+DataUtil.getWeekOfDate(new Date()));
                        }

                        final TextView tvSubmit = (TextView) v.findViewById(R.id.confirm_btn);
                        final ImageView ivCancel = (ImageView) v.findViewById(R.id.iv_close);

                        ivCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pvCustomLunar.dismiss();
                            }
                        });
                        tvSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (pvCustomLunar != null) {
                                    // returnData passes the wheel's current date to the
                                    // OnTimeSelectListener above; closing the picker through the
                                    // close icon instead drops the choice.
                                    pvCustomLunar.returnData();
                                }
                                pvCustomLunar.dismiss();
                            }
                        });
                        final TextView gongli = (TextView) v.findViewById(R.id.gongli);
                        final TextView nongli = (TextView) v.findViewById(R.id.nongli);
                        // The picker opens in solar mode, matching the gongli tab being selected.
                        gongli.setSelected(true);

                        gongli.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                gongli.setSelected(true);
                                nongli.setSelected(false);
                                nongli.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                                gongli.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                                // Each tab marks itself selected and bold, resets the other, and
                                // switches the wheels between solar and lunar dates.
                                if (pvCustomLunar != null)
                                    pvCustomLunar.setLunarCalendar(false);
                            }
                        });
                        nongli.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                gongli.setSelected(false);
                                nongli.setSelected(true);
                                nongli.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                                gongli.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                                if (pvCustomLunar != null)
                                    pvCustomLunar.setLunarCalendar(true);
                            }
                        });
                    }
                })
                .setDecorView((ViewGroup) getActivity().getWindow().getDecorView().findViewById(android.R.id.content))
                .setContentTextSize(28)
                .setLineSpacingMultiplier(2.0f)
                .setType(new boolean[]{true, true, true, false, false, false})
                .isCenterLabel(true)//是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .isCyclic(true)//是否循环滚动
                .setDividerColor(0xffffffff)
                .build();
        // When the picker has a dialog window, it gets a slide animation, the full screen width
        // and bottom alignment.
        Dialog mDialog = pvCustomLunar.getDialog();
        if (mDialog != null) {


            Window window = mDialog.getWindow();
            if (window != null) {

                window.setWindowAnimations(R.style.popupwindow_anim);

                WindowManager.LayoutParams wl = window.getAttributes();
                WindowManager windowManager = window.getWindowManager();
                Display display = windowManager.getDefaultDisplay();
                DisplayMetrics dm = new DisplayMetrics();
                display.getMetrics(dm);
                // The width comes from the display's metrics, so the picker spans the whole
                // screen.
                wl.width = dm.widthPixels;
                wl.gravity = Gravity.BOTTOM;

                //设置属性
                window.setAttributes(wl);
            }
        }
    }

    /**
     * Nothing is loaded here; data arrives through initDate and the refresh calls from lifecycle
     * and events.
     */
    @Override
    protected void lazyLoad() {

    }
}
