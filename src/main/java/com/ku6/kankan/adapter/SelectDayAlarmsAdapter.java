/*
 * Lists the alarms for a chosen day. Each row shows the alarm time, a title, and either a repeat
 * description or the days left until it rings. changeDate stores the chosen day as a formatted
 * string and swaps in that day's alarms. convert uses that string for monthly and yearly alarms.
 * The alarm type and the repeat string pick one of the row layouts.
 */
package com.ku6.kankan.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ku6.kankan.BaseApplication;
import com.ku6.kankan.R;
import com.ku6.kankan.data.AlarmType;
import com.ku6.kankan.entity.AlarmEntity;
import com.ku6.kankan.utils.DataUtil;
import com.ku6.kankan.view.FontCustom;

import java.util.Date;
import java.util.List;

public class SelectDayAlarmsAdapter extends BaseQuickAdapter<AlarmEntity, BaseViewHolder> {


    public SelectDayAlarmsAdapter(@Nullable List<AlarmEntity> data) {
        super(R.layout.item_select_day_alarm_view, data);
    }

    /**
     * The chosen day formatted with DataUtil.dateFormater's pattern. It is null until changeDate
     * runs, and it is what monthly and yearly rows count days against.
     */
    private String selectDate;

    /**
     * The date is stored before setNewData, because the rebind that setNewData starts reads
     * selectDate.
     */
    public void changeDate(List<AlarmEntity> data, long date) {
        selectDate = DataUtil.getFormatTime(date, DataUtil.dateFormater.get().toPattern());
        setNewData(data);
    }

    @Override
    protected void convert(BaseViewHolder holder, AlarmEntity entity) {
        TextView tvTime = holder.getView(R.id.tv_time);
        TextView tvTitle = holder.getView(R.id.tv_title);
        TextView tvRepeat = holder.getView(R.id.tv_repeat);
        TextView tvLong = holder.getView(R.id.tv_long);
        tvTime.setTypeface(FontCustom.setFont(BaseApplication.getApplication()));
        // Hour and minute are zero-padded to two digits, so 7 and 5 show as "07:05".
        tvTime.setText(String.format("%02d", entity.getHour()) + ":" + String.format("%02d", entity.getMinute()));

        if (!TextUtils.isEmpty(entity.getTag())) {
            tvTitle.setText(entity.getTag());
        } else {
            // An untagged alarm is titled with its type's name.
            tvTitle.setText(AlarmType.getAlarmTypeName(entity.getAlarmType()));
        }

        if (AlarmType.TYPE3.getTypeCode() == entity.getAlarmType()) {
            tvLong.setVisibility(View.GONE);
            tvRepeat.setVisibility(View.VISIBLE);
            // Countdown alarms show their length as hours, minutes and seconds, so 1, 30 and 0
            // give "1小时30分0秒".
            tvRepeat.setText(String.format("%d小时%d分%d秒",entity.getCountdown_hour(),entity.getCountdown_minute(),entity.getCountdown_second()));
        } else if (AlarmType.TYPE4.getTypeCode() == entity.getAlarmType()) {
            tvLong.setVisibility(View.GONE);
            tvRepeat.setVisibility(View.VISIBLE);
            // Shift alarms show their cycle length in days, so a cycle of 4 gives "每轮4天".
            tvRepeat.setText(String.format("每轮%d天",entity.getCycle()));
        } else if (entity.getRepeat().equals(BaseApplication.getApplication().getString(R.string.repeat_once))) {
            tvRepeat.setVisibility(View.GONE);
            tvLong.setVisibility(View.VISIBLE);

            if (TextUtils.isEmpty(entity.getRingDate())) {
                // An empty ring date is set to today on the entity itself, so the row shows "今天"
                // and the entity keeps the filled-in date.
                entity.setRingDate(DataUtil.dateFormater.get().format(new Date()));
            }
            int longday = DataUtil.getAlarmLongDays(entity.getRingDate());
            // Days left become "今天" for 0, "超过999天" above 999, and otherwise "还有N天", so 3 gives
            // "还有3天".
            if (longday == 0) {
                tvLong.setText("今天");
            } else if (longday > 999) {
                tvLong.setText("超过999天");
            } else {
                tvLong.setText("还有" + longday + "天");
            }
        } else if (entity.getRepeat().equals(BaseApplication.getApplication().getString(R.string.every_month))) {
            tvRepeat.setVisibility(View.GONE);
            tvLong.setVisibility(View.VISIBLE);
            // Monthly rows count days to the chosen day in selectDate, not to a date stored on the
            // entity.
            int longday = DataUtil.getAlarmLongDays(selectDate);
            if (longday == 0) {
                tvLong.setText("今天");
            } else if (longday > 999) {
                tvLong.setText("超过999天");
            } else {
                tvLong.setText("还有" + longday + "天");
            }
        } else if (entity.getRepeat().equals(BaseApplication.getApplication().getString(R.string.every_year))) {
            tvRepeat.setVisibility(View.GONE);
            tvLong.setVisibility(View.VISIBLE);
            int longday = DataUtil.getAlarmLongDays(selectDate);
            if (longday == 0) {
                tvLong.setText("今天");
            } else if (longday > 999) {
                tvLong.setText("超过999天");
            } else {
                tvLong.setText("还有" + longday + "天");
            }
        } else {
            tvRepeat.setVisibility(View.VISIBLE);
            tvLong.setVisibility(View.GONE);
            //（1）、只出现一次的闹钟，显示其距离当前时间有多少天。
            //（2）、按月、按年也显示。
            //（3）、直接显示“  每天”字样就行。
            if (entity.getRepeat().equals(BaseApplication.getApplication().getString(R.string.work_day))) {
                tvRepeat.setText(entity.getRepeat());
            } else {
                // Weekdays are a comma-separated list, and all seven present, as in
                // "1,2,3,4,5,6,7", is shown as every day.
                String[] arr = entity.getWeeks().split(",");
                if (arr.length == 7) {
                    tvRepeat.setText("每天");
                } else {
                    tvRepeat.setText(entity.getRepeat());
                }
            }
        }
    }
}
