/*
 * Builds the list of switched-on alarms that would ring on one chosen day and shows it in a
 * RecyclerView, or shows an add-alarm panel in its place when none match. A caller passes the day
 * in milliseconds and the candidate alarms to loadSelectDayHasSchemeAlarms, which filters them by
 * alarm type and repeat rule into mAlarmList, the list the adapter renders. Long-pressing a row
 * opens a dialog that either opens the alarm in an editing activity or deletes it. Deleting
 * cancels the scheduled alarm and removes both the stored record and the row. ItemListener tells
 * the host about add taps and deletions.
 */
package com.ku6.kankan.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.utils.LunarCalendar;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ku6.kankan.BaseApplication;
import com.ku6.kankan.R;
import com.ku6.kankan.adapter.SelectDayAlarmsAdapter;
import com.ku6.kankan.data.AlarmType;
import com.ku6.kankan.data.LocalDataManager;
import com.ku6.kankan.db.AlarmOperate;
import com.ku6.kankan.entity.AlarmEntity;
import com.ku6.kankan.entity.HolidayEntity;
import com.ku6.kankan.entity.ShiftAlarmEntity;
import com.ku6.kankan.utils.AlarmUtil;
import com.ku6.kankan.utils.DataUtil;
import com.ku6.kankan.view.activity.NewAddAlarmActivity;
import com.ku6.kankan.widget.dialog.OperateAlarmItemDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

public class SelectDayAlarmListView extends RelativeLayout {


    @BindView(R.id.add_alarm_view)
    RelativeLayout mAddAlarmView;
    @BindView(R.id.select_recycler_view)
    RecyclerView mRecyclerView;

    /**
     * Kept so the edit action can cast it to Activity and start the editor for a result, so this
     * view needs an Activity context or that cast throws.
     */
    private Context mContext;
    private SelectDayAlarmsAdapter mAdapter;
    /**
     * Handed to the adapter when it is built. loadSelectDayHasSchemeAlarms clears and refills it,
     * and deleteAlarm indexes it with adapter positions, so its order must match the rows shown.
     */
    private List<AlarmEntity> mAlarmList = new ArrayList<>();
    private ItemListener mListener;

    public SelectDayAlarmListView(Context context) {
        this(context, null);
    }

    public SelectDayAlarmListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors end here. The layout is inflated into this view at once, but the
     * ButterKnife fields are bound only later, in onFinishInflate.
     */
    public SelectDayAlarmListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_select_day_alarms, this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Binding waits until inflation finishes so that the child views from
        // view_select_day_alarms exist when ButterKnife looks them up.
        initView();
    }

    private void initView() {
        ButterKnife.bind(this);
        mAdapter = new SelectDayAlarmsAdapter(mAlarmList);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(mAdapter);

        // Returning false means the long press is not reported as consumed. The final position is
        // read again only when a dialog button is pressed.
        mAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, final int position) {

                OperateAlarmItemDialog dialog = new OperateAlarmItemDialog(mContext);
                dialog.setOnClickListener(new OperateAlarmItemDialog.OnClickListener() {
                    @Override
                    public void edit() {
                        // Passes only the id of the long-pressed alarm to NewAddAlarmActivity,
                        // under the alarm_id extra.
                        int id = mAlarmList.get(position).getId();
                        Intent intent = new Intent(mContext, NewAddAlarmActivity.class);
                        intent.putExtra("alarm_id", id);
                        ((Activity) mContext).startActivityForResult(intent, 0x0b);
                    }

                    @Override
                    public void delete() {
                        deleteAlarm(position);
                    }
                });
                dialog.show();
                return false;
            }
        });

    }

    /**
     * Null or empty input only switches to the add-alarm panel and returns without clearing
     * mAlarmList. Otherwise the list is rebuilt from scratch for the day that contains millis.
     */
    public void loadSelectDayHasSchemeAlarms(long millis, List<AlarmEntity> entityList) {
        if (entityList == null || entityList.size() <= 0) {
            hideView();
            return;
        }
        mAlarmList.clear();
        for (int i = 0; i < entityList.size(); i++) {
            AlarmEntity alarmEntity = entityList.get(i);
            // Switched-off alarms are never listed, whatever their type.
            if (!alarmEntity.isOnOff()) {
                continue;
            }
            // TYPE3 alarms match only when the day difference between the selected date and the
            // stored ring date is zero. The continue keeps them out of the repeat-label checks
            // below.
            if (AlarmType.TYPE3.getTypeCode() == alarmEntity.getAlarmType()) {
                String currDate = DataUtil.getFormatTime(millis, DataUtil.dateFormater.get().toPattern());
                String ringData = alarmEntity.getRingDate();
                int diff = DataUtil.getTwoDateSepareteDays(currDate, ringData);
                if (diff == 0) {
                    mAlarmList.add(alarmEntity);
                }
                continue;
            }
            if (AlarmType.TYPE4.getTypeCode() == alarmEntity.getAlarmType()) {
                List<ShiftAlarmEntity> datas = AlarmOperate.getInstance().loadShiftCyclesByAlarmId(alarmEntity.getId());
                String currDate = DataUtil.getFormatTime(millis, DataUtil.dateFormater.get().toPattern());
                String ringData = alarmEntity.getRingDate();
                int days = DataUtil.getTwoDateSepareteDays(currDate, ringData);
                if (days >= 0) {
                    // The day offset from the ring date picks today's slot in the shift cycle. For
                    // example, 10 days with a cycle of 4 gives slot 2. If that slot is set to
                    // warn, the alarm is listed and the passed-in entity takes that slot's hour
                    // and minute.
                    int index = days % alarmEntity.getCycle();
                    if (datas.get(index).isWarn()) {
                        alarmEntity.setHour(datas.get(index).getHour());
                        alarmEntity.setMinute(datas.get(index).getMinute());
                        mAlarmList.add(alarmEntity);
                    }
                }
                continue;
            }
            // Every other alarm is matched by comparing its repeat label with localized string
            // resources.
            if (alarmEntity.getRepeat().equals(
                    BaseApplication.getApplication().getString(R.string.repeat_once))) {
                // A once alarm matches only when the formatted selected date is exactly equal to
                // the stored ring date string.
                String currDate = DataUtil.getFormatTime(millis, DataUtil.dateFormater.get().toPattern());
                String ringData = alarmEntity.getRingDate();
                if (currDate.equals(ringData)) {
                    mAlarmList.add(alarmEntity);
                }
            } else if (alarmEntity.getRepeat().equals(
                    BaseApplication.getApplication().getString(R.string.every_month))) {
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(millis);
                int year = calendar.get(Calendar.YEAR);
                // Calendar months start at 0, so one is added to give the 1 to 12 month that
                // solarToLunar and getMonth are compared in.
                int month = calendar.get(Calendar.MONTH) + 1;
                int day = calendar.get(Calendar.DAY_OF_MONTH);
                // Lunar monthly alarms compare the converted lunar day at index 2. Solar ones
                // compare the day of the month.
                if (alarmEntity.isChineseCalendar()) {
                    int[] chineseCalendarDate = LunarCalendar.solarToLunar(year, month, day);
                    if (chineseCalendarDate[2] == alarmEntity.getChineseDay()) {
                        mAlarmList.add(alarmEntity);
                    }
                } else {
                    if (day == alarmEntity.getDay()) {
                        mAlarmList.add(alarmEntity);
                    }
                }
            } else if (alarmEntity.getRepeat().equals(
                    BaseApplication.getApplication().getString(R.string.every_year))) {
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(millis);
                int year = calendar.get(Calendar.YEAR);
                int month = calendar.get(Calendar.MONTH) + 1;
                int day = calendar.get(Calendar.DAY_OF_MONTH);
                if (alarmEntity.isChineseCalendar()) {
                    int[] chineseCalendarDate = LunarCalendar.solarToLunar(year, month, day);
                    // Yearly lunar alarms need both the lunar month at index 1 and the lunar day
                    // at index 2 to match.
                    if (chineseCalendarDate[1] == alarmEntity.getChineseMonth()
                            && chineseCalendarDate[2] == alarmEntity.getChineseDay()) {
                        mAlarmList.add(alarmEntity);
                    }
                } else {
                    if (month == alarmEntity.getMonth() && day == alarmEntity.getDay()) {
                        mAlarmList.add(alarmEntity);
                    }
                }
            } else if (alarmEntity.getRepeat().equals(
                    BaseApplication.getApplication().getString(R.string.work_day))) {
                // Starts empty, so a missing holiday table, or an exception while reading it,
                // treats the date as an ordinary day.
                List<HolidayEntity.HolidayItemsBean> holidayItemsBeanList = new ArrayList<>();
                try {
                    if (LocalDataManager.getInstance().getHolidayInfo() != null) {
                        holidayItemsBeanList = LocalDataManager.getInstance().getHolidayInfo().getHolidayItems();
                    }
                } catch (Exception e) {
                }

                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(millis);
                // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday. weeks holds such numbers
                // separated by commas, as in "2,3,4,5,6", and empty pieces are skipped.
                String date = String.valueOf(calendar.get(Calendar.DAY_OF_WEEK));
                // Formatted with the same formatter so it can be compared as a string with the
                // holiday dates.
                String backCurrentDate = DataUtil.dateFormater.get().format(millis);
                String[] weeks = alarmEntity.getWeeks().split(",");
                for (String week : weeks) {
                    if (!TextUtils.isEmpty(week) && date.equals(week)) {
                        // Weekends only ring when the holiday table marks the date as a working day (status 2)
                        boolean isRestAndWeekend = true;
                        if ("7".equals(week) || "1".equals(week)) {
                            // The first holiday entry for this date decides. A weekend day with no
                            // entry, or with status 1, is left out.
                            for (HolidayEntity.HolidayItemsBean holidayItemsBean : holidayItemsBeanList) {
                                if (backCurrentDate.equals(holidayItemsBean.getDate())) {
                                    isRestAndWeekend = true;
                                    if (holidayItemsBean.getStatus() == 1) {
                                        isRestAndWeekend = true;
                                    } else if (holidayItemsBean.getStatus() == 2) {
                                        isRestAndWeekend = false;
                                    }
                                    break;
                                }
                            }
                            if (!isRestAndWeekend) {
                                mAlarmList.add(alarmEntity);
                            }
                        } else {
                            // A weekday rings unless the holiday table lists this date with status
                            // 1.
                            boolean isHoliday = false;
                            for (HolidayEntity.HolidayItemsBean holidayItemsBean : holidayItemsBeanList) {
                                if (backCurrentDate.equals(holidayItemsBean.getDate())) {
                                    isHoliday = holidayItemsBean.getStatus() == 1;
                                    break;
                                }
                            }

                            if (!isHoliday) {
                                mAlarmList.add(alarmEntity);
                            }
                        }
                    }
                }
            } else {
                // Any other repeat label is treated as a plain weekday list. The break stops the
                // alarm from being added twice when a day number appears more than once.
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(millis);
                String date = String.valueOf(calendar.get(Calendar.DAY_OF_WEEK));
                String[] weeks = alarmEntity.getWeeks().split(",");
                for (String week : weeks) {
                    if (date.equals(week)) {
                        mAlarmList.add(alarmEntity);
                        break;
                    }
                }
            }
        }

        if (mAlarmList.size() > 0) {
            showView();
            // Sorted by AlarmEntity's own ordering before the adapter gets the list along with the
            // selected day.
            Collections.sort(mAlarmList);
            mAdapter.changeDate(mAlarmList, millis);
        } else {
            hideView();
        }
    }

    /**
     * Removes the alarm at index from the alarm scheduler and from storage, then from the list and
     * the adapter, and tells the listener. An index at or past the end does nothing.
     */
    public void deleteAlarm(int index) {
        if (index >= mAlarmList.size()) {
            //非法的索引
            return;
        }
        AlarmEntity alarmEntity = mAlarmList.get(index);
        AlarmUtil.cancelAlarmClock(mContext, alarmEntity.getId());
        AlarmOperate.getInstance().deleteAlarmClock(alarmEntity);
        mAlarmList.remove(index);
        // Removes only that row, which relies on the adapter still holding mAlarmList's order.
        mAdapter.notifyItemRemoved(index);
        if (mListener != null) {
            mListener.deleteAlarm();
        }
        if (mAlarmList.size() > 0) {
            showView();
        } else {
            hideView();
        }
    }

    /**
     * Keeps this whole view visible and swaps the list for the add-alarm panel. Used when no alarm
     * matches or the last row has been deleted.
     */
    public void hideView(){
        setVisibility(View.VISIBLE);
        mAddAlarmView.setVisibility(View.VISIBLE);
        mRecyclerView.setVisibility(View.GONE);
    }

    /**
     * The opposite of hideView: shows the list and hides the add-alarm panel.
     */
    public void showView(){
        setVisibility(View.VISIBLE);
        mAddAlarmView.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.VISIBLE);
    }

    /**
     * Wired to add_alarm_view through the binding class. A tap is passed on to the listener and is
     * dropped when none is set.
     */
    @OnClick({R.id.add_alarm_view})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.add_alarm_view:
                if (mListener != null) {
                    mListener.addAlarm();
                }
                break;
            default:
                break;
        }
    }

    public void setItemListener(ItemListener listener) {
        this.mListener = listener;
    }

    /**
     * Callbacks to the host: addAlarm after the add panel is tapped, and deleteAlarm after a row
     * has been removed.
     */
    public interface ItemListener {
        void addAlarm();

        void deleteAlarm();
    }


}
