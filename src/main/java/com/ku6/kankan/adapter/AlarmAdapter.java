/*
 * Binds each alarm entity to a swipeable list row and passes the row's taps back to the host
 * through an OnItemListener. convert first filters the alarm's stored video paths down to files
 * that exist, falling back to a default video. It writes the result back through AlarmOperate and
 * greys out the row when nothing is left. It then fills the time and repeat text by alarm type: a
 * live countdown for TYPE3, the next shift ring time for TYPE4, and otherwise a repeat label, with
 * a days-until badge for once, monthly and yearly alarms computed from solar or lunar dates.
 * Finally it wires the on/off switch, which saves, reports and schedules the state, plus the edit,
 * delete, click, long-click and thumbnail handlers, which do nothing until setOnItemListener has
 * been called.
 */
package com.ku6.kankan.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.utils.ChinaDate;
import com.bigkoo.pickerview.utils.LunarCalendar;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.ku6.kankan.BaseApplication;
import com.ku6.kankan.R;
import com.ku6.kankan.broadcast.AlarmClockBroadcast;
import com.ku6.kankan.data.AlarmType;
import com.ku6.kankan.data.Constant;
import com.ku6.kankan.db.AlarmOperate;
import com.ku6.kankan.entity.AlarmEntity;
import com.ku6.kankan.statistics.CustomStatisticsManager;
import com.ku6.kankan.utils.AlarmUtil;
import com.ku6.kankan.utils.DataUtil;
import com.ku6.kankan.utils.FileUtil;
import com.ku6.kankan.utils.ParcelablesUtil;
import com.ku6.kankan.utils.glide.GlideRoundTransform;
import com.ku6.kankan.view.CountDownTextView;
import com.ku6.kankan.view.FontCustom;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;

import java.io.File;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Holders are reused by the underlying RecyclerView, so convert sets text, colors and visibilities
 * explicitly on each bind instead of relying on layout defaults.
 */
public class AlarmAdapter extends BaseQuickAdapter<AlarmEntity,AlarmAdapter.ItemViewHolder>  {

    /**
     * Host callback; null until setOnItemListener is called, and each row handler that uses it
     * checks for null first.
     */
    private OnItemListener mListener;
    /**
     * Context from the host; used when a countdown finishes to cancel the alarm and send the
     * broadcast.
     */
    private Context context;

    /**
     * Passes the row layout to the base adapter, which inflates it for each row; data may be null,
     * as the annotation allows.
     */
    public AlarmAdapter(Context context,@Nullable List<AlarmEntity> data) {
        super(R.layout.item_alarm_view, data);
        this.context = context;
    }

    @Override
    protected void convert(final ItemViewHolder viewHolder, final AlarmEntity item) {
        final SwipeMenuLayout mItemSwipe = viewHolder.mItemSwipe;
        final RelativeLayout mItemContent = viewHolder.mItemContent;
        final ImageView mAlarmImg = viewHolder.mAlarmImg;
        ImageView mMoreVideoImg = viewHolder.mMoreVideoImg;
        final TextView mTime = viewHolder.mTime;
        final TextView mAlarmTitle = viewHolder.mAlarmTitle;
        final TextView mRepeat = viewHolder.mRepeat;
        final TextView mVideoVount = viewHolder.mVideoVount;
        final CheckBox mOnoffSwitch = viewHolder.mOnoffSwitch;
        Button mEditBtn = viewHolder.mEditBtn;
        Button mDeleteBtn = viewHolder.mDeleteBtn;
        TextView mAddVideoBtn = viewHolder.mAddVideoBtn;
        TextView mLongDays = viewHolder.mLongDays;
        TextView mTvUnit = viewHolder.mTvUnit;
        TextView mDaysText = viewHolder.mDaysText;
        View mSplitView = viewHolder.mSplitView;

        final CountDownTextView mCountDownTextView = viewHolder.mCountDownTextView;
        // Ties the reused countdown view to this alarm's id before its listeners and timer are set
        // below.
        mCountDownTextView.setCountDownId(item.getId());

        // sb collects only the paths that exist on disk, each followed by the separator from
        // R.string.percent, so it can be stored back in the same format it was read.
        StringBuilder sb = new StringBuilder();
        String[] split = null;
        boolean videoIsValid = false;
        if(!TextUtils.isEmpty(item.getVideoUrl())){
            // String.split treats the separator as a regular expression. Example: stored paths A
            // and B where only B exists leave sb as B followed by one separator.
            split = item.getVideoUrl().split(BaseApplication.getApplication().getString(R.string.percent));

            for(String videoUrl : split){
                if(FileUtil.isExists(videoUrl)){
                    sb.append(videoUrl).append(BaseApplication.getApplication().getString(R.string.percent));
                    videoIsValid = true;
                }
            }
        }
        // When no stored path exists, the default video under Constant.video_path is used if that
        // file is present; otherwise videoIsValid stays false and the row is shown as invalid.
        if(!videoIsValid){
            if(FileUtil.isExists(Constant.video_path + "alarm_default_video.mp4")){
                sb.append(Constant.video_path + "alarm_default_video.mp4").append(BaseApplication.getApplication().getString(R.string.percent));
                videoIsValid = true;
            }
        }
        // Re-splitting the rebuilt string drops the trailing empty piece, as String.split discards
        // trailing empties, so in the example above split becomes just [B] and the count shown is
        // 1. The filtered list is then saved so missing files leave the stored alarm.
        if(!TextUtils.isEmpty(sb.toString())){
            split = sb.toString().split(BaseApplication.getApplication().getString(R.string.percent));
            AlarmOperate.getInstance().updateAlarmClock(sb.toString(), item.getId());
        }
        // Effectively final copy so the anonymous listeners below can read it.
        final boolean finalVideoIsValid = videoIsValid;

        //视频缩率图
        // A valid video means at least one path was appended above. Split therefore holds the
        // filtered paths, and split[0] is always present here.
        if(videoIsValid){
            // The count comes from the filtered split, and the thumbnail is the first remaining
            // video, loaded through Glide with the alarm_no_valid image as placeholder and error
            // image.
            mVideoVount.setText(String.format(BaseApplication.getApplication().getString(R.string.clock_video_count),String.valueOf(split.length)));
            mAddVideoBtn.setVisibility(View.GONE);
            mOnoffSwitch.setVisibility(View.VISIBLE);
            Glide.with(BaseApplication.getApplication())
                    .load(Uri.fromFile(new File(split[0])))
                    .placeholder(R.drawable.alarm_no_valid).error(R.drawable.alarm_no_valid).transform(new GlideRoundTransform(BaseApplication.getApplication(),2))
                    .into(mAlarmImg);
            // The extra-videos marker shows only when more than one file survived; INVISIBLE keeps
            // its space in the layout.
            if(split.length > 1){
                mMoreVideoImg.setVisibility(View.VISIBLE);
            }else{
                mMoreVideoImg.setVisibility(View.INVISIBLE);
            }
            mTime.setTextColor(BaseApplication.getApplication().getResources().getColor(R.color.color_ff3b384a));
            mAlarmTitle.setTextColor(BaseApplication.getApplication().getResources().getColor(R.color.color_ff3b384a));
            mRepeat.setTextColor(BaseApplication.getApplication().getResources().getColor(R.color.color_a69daf));
            mDaysText.setTextColor(BaseApplication.getApplication().getResources().getColor(R.color.color_a69daf));
            mTvUnit.setTextColor(BaseApplication.getApplication().getResources().getColor(R.color.color_a69daf));
            // The day badge views are hidden here; the repeat branches below show them again only
            // for once, monthly and yearly alarms.
            mDaysText.setVisibility(View.GONE);
            mTvUnit.setVisibility(View.GONE);
            mLongDays.setVisibility(View.GONE);
            mSplitView.setVisibility(View.GONE);
        }else{
            // No usable video, not even the default: the label reads 缺视频, the add-video button
            // replaces the switch, and both the stored video list and the entity's field are set
            // to null.
            mVideoVount.setText("缺视频");
            mAddVideoBtn.setVisibility(View.VISIBLE);
            mOnoffSwitch.setVisibility(View.GONE);
            AlarmOperate.getInstance().updateAlarmClock((String)null, item.getId());
            item.setVideoUrl(null);
            Glide.with(BaseApplication.getApplication())
                    .load(R.drawable.alarm_no_valid)
                    .placeholder(R.drawable.alarm_no_valid).error(R.drawable.alarm_no_valid).transform(new GlideRoundTransform(BaseApplication.getApplication(),2))
                    .into(mAlarmImg);
            mMoreVideoImg.setVisibility(View.INVISIBLE);
            // All text turns grey and the days text shows 闹钟已失效 beside the separator. The repeat
            // branches below touch the badge views only when the video is valid, so this message
            // stays.
            mTime.setTextColor(BaseApplication.getApplication().getResources().getColor(R.color.color_d3ced8));
            mAlarmTitle.setTextColor(BaseApplication.getApplication().getResources().getColor(R.color.color_d3ced8));
            mRepeat.setTextColor(BaseApplication.getApplication().getResources().getColor(R.color.color_d3ced8));
            mDaysText.setTextColor(BaseApplication.getApplication().getResources().getColor(R.color.color_d3ced8));
            mLongDays.setVisibility(View.GONE);
            mTvUnit.setVisibility(View.GONE);
            mDaysText.setVisibility(View.VISIBLE);
            mSplitView.setVisibility(View.VISIBLE);
            mDaysText.setText("闹钟已失效");
        }

        // Both time views get the custom font; which of them is visible is decided by the alarm
        // type below.
        Typeface mProTypeface = FontCustom.setFont(BaseApplication.getApplication());
        mCountDownTextView.setTypeface(mProTypeface);
        mTime.setTypeface(FontCustom.setFont(BaseApplication.getApplication()));

        // A user tag takes priority as the title; otherwise the name for the alarm type is shown.
        if(!TextUtils.isEmpty(item.getTag())) {
            mAlarmTitle.setText(item.getTag());
        }else{
            mAlarmTitle.setText(AlarmType.getAlarmTypeName(item.getAlarmType()));
        }

        // Countdown alarms show the countdown view instead of the clock time and have no on/off
        // switch.
        if(AlarmType.TYPE3.getTypeCode() == item.getAlarmType()){
            mOnoffSwitch.setVisibility(View.GONE);
            mCountDownTextView.setVisibility(View.VISIBLE);
            mTime.setVisibility(View.GONE);
            // Zero-padded idle text, e.g. 1 h 2 min 3 s gives 01:02:03; the finish and stop
            // listeners put this text back when the timer ends or stops.
            final String countdownText = String.format("%02d:%02d:%02d",item.getCountdown_hour(),item.getCountdown_minute(),item.getCountdown_second());

            mRepeat.setText("总时长：" + String.format("%d小时%d分%d秒",item.getCountdown_hour(),item.getCountdown_minute(),item.getCountdown_second()));

            // Listeners are attached on each bind, before the countdown is started or stopped
            // below.
            mCountDownTextView.setCountDownText("","").setCloseKeepCountDown(true).setCountDownClickable(true).setShowFormatTime(true)
                    .setOnCountDownFinishListener(new CountDownTextView.OnCountDownFinishListener() {
                        @Override
                        public void onFinish() {
                            if(mCountDownTextView != null){
                                mCountDownTextView.setNormalText(countdownText);
                            }

                            // When the countdown ends, the alarm's scheduled clock is cancelled by
                            // id. The entity is then serialized with ParcelablesUtil under the key
                            // alarm_entity and sent as a broadcast to AlarmClockBroadcast.
                            AlarmUtil.cancelAlarmClock(context,item.getId());

                            //倒计时结束
                            Intent intent = new Intent(mContext,AlarmClockBroadcast.class);
                            intent.putExtra("alarm_entity", ParcelablesUtil.toByteArray(item));
                            context.sendBroadcast(intent);
                        }
                    }).setOnCountDownStopListener(new CountDownTextView.OnCountDownStopListener() {
                        @Override
                        public void onStop() {
                            if(mCountDownTextView != null){
                                mCountDownTextView.setNormalText(countdownText);
                            }
                        }
                    }).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    });


            // The timer runs only while the alarm has a valid video and is switched on; otherwise
            // it is stopped and the static text is shown.
            if(!finalVideoIsValid || !item.isOnOff()){
                mCountDownTextView.stopCountDown();
                mCountDownTextView.setText(countdownText);
            }else {
                // startCountDown receives total seconds: 1 h 2 min 3 s is 3600 + 120 + 3 = 3723.
                mCountDownTextView.startCountDown(item.getCountdown_hour() * 60 * 60 + item.getCountdown_minute() * 60 + item.getCountdown_second());
            }
        }else if(AlarmType.TYPE4.getTypeCode() == item.getAlarmType()){
            mOnoffSwitch.setVisibility(View.VISIBLE);
            mCountDownTextView.setVisibility(View.GONE);
            mTime.setVisibility(View.VISIBLE);
            mRepeat.setVisibility(View.VISIBLE);
            // Shift alarms show the next ring time from AlarmUtil, split into an HH:mm clock and a
            // full date in the repeat line.
            long nextRingTime = AlarmUtil.getShiftAlarmNextRingTime(item);
            mTime.setText(DataUtil.getFormatTime(nextRingTime,"HH:mm"));
            mRepeat.setText(DataUtil.getFormatTime(nextRingTime,"yyyy年MM月dd日"));
        }else{
            mOnoffSwitch.setVisibility(View.VISIBLE);
            mTime.setVisibility(View.VISIBLE);
            mCountDownTextView.setVisibility(View.GONE);
            mRepeat.setVisibility(View.VISIBLE);
            // Other alarm types show hour and minute, each padded to two digits, e.g. 7 and 5 give
            // 07:05.
            mTime.setText(String.format("%02d",item.getHour()) + ":" + String.format("%02d",item.getMinute()));
            // The repeat text is compared with string resources to choose the branch, so getRepeat
            // must not return null for these types.
            if(item.getRepeat().equals(BaseApplication.getApplication().getString(R.string.repeat_once))){
                if(TextUtils.isEmpty(item.getRingDate())){
                    // A once alarm with no ring date gets today's date in DataUtil's format; this
                    // is set on the entity only, and no database write follows here.
                    item.setRingDate(DataUtil.dateFormater.get().format(new Date()));
                }
                if(finalVideoIsValid){
                    mSplitView.setVisibility(View.VISIBLE);
                    // Days until the ring date are bucketed: 0 shows 今天 and 1 shows 明天 in small
                    // text, above 999 shows 超过 999 天, and any other count shows 还有 N 天 in the
                    // larger custom font.
                    if(DataUtil.getAlarmLongDays(item.getRingDate()) == 0){
                        mDaysText.setVisibility(View.GONE);
                        mLongDays.setVisibility(View.VISIBLE);
                        mTvUnit.setVisibility(View.GONE);
                        mLongDays.setTextSize(14);
                        mLongDays.setText("今天");
                    }else if(DataUtil.getAlarmLongDays(item.getRingDate()) == 1){
                        mDaysText.setVisibility(View.GONE);
                        mLongDays.setVisibility(View.VISIBLE);
                        mTvUnit.setVisibility(View.GONE);
                        mLongDays.setTextSize(14);
                        mLongDays.setText("明天");
                    }else if(DataUtil.getAlarmLongDays(item.getRingDate()) > 999){
                        mDaysText.setVisibility(View.VISIBLE);
                        mLongDays.setVisibility(View.VISIBLE);
                        mTvUnit.setVisibility(View.VISIBLE);
                        mLongDays.setTypeface(FontCustom.setFont(BaseApplication.getApplication()));
                        mDaysText.setText("超过");
                        mLongDays.setTextSize(20);
                        mLongDays.setText("999");
                        mTvUnit.setText("天");
                    }else{
                        mDaysText.setVisibility(View.VISIBLE);
                        mLongDays.setVisibility(View.VISIBLE);
                        mTvUnit.setVisibility(View.VISIBLE);
                        mLongDays.setTypeface(FontCustom.setFont(BaseApplication.getApplication()));
                        mDaysText.setText("还有");
                        mLongDays.setTextSize(20);
                        mLongDays.setText(String.valueOf(DataUtil.getAlarmLongDays(item.getRingDate())));
                        mTvUnit.setText("天");
                    }
                }

                // For lunar alarms the solar ring date is converted and shown as the solar year,
                // then the lunar month name from Constant.nStr1, then the lunar day text from
                // ChinaDate; indexes 1 and 2 of the result are the lunar month and day.
                if(item.isChineseCalendar()){
                    //农历日期
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(DataUtil.toDate(item.getRingDate()));
                    int month = calendar.get(Calendar.MONTH) + 1;
                    int day = calendar.get(Calendar.DAY_OF_MONTH);
                    int year = calendar.get(Calendar.YEAR);
                    int[] lunarDate =LunarCalendar.solarToLunar(year,month,day);   //农历日期
                    mRepeat.setText(year + "年" + Constant.nStr1[lunarDate[1]]+"月"+ChinaDate.getChinaDate(lunarDate[2]));
                }else{
                    //公历日期
                    mRepeat.setText(item.getRingDate());
                }
            }else if(item.getRepeat().equals(BaseApplication.getApplication().getString(R.string.every_month))){
                //下一个响铃日期
                Calendar calendar = Calendar.getInstance();
                // currentTime and selectTime both start as now; selectTime moves to the next ring
                // moment only when the video is valid, since only then is the badge drawn.
                long currentTime = calendar.getTimeInMillis();
                long selectTime = calendar.getTimeInMillis();
                if(item.isChineseCalendar()){
                    //农历
                    mRepeat.setText("每月" + ChinaDate.getChinaDate(item.getChineseDay()));
                    // Today's solar date is turned into a lunar date, and then the alarm's lunar
                    // day in that same lunar year and month is turned back into solar. Index 3 of
                    // today's lunar result becomes the boolean last argument, so it carries over
                    // to the conversion.
                    if(finalVideoIsValid){
                        int year = calendar.get(Calendar.YEAR);
                        int month = calendar.get(Calendar.MONTH) + 1;
                        int day = calendar.get(Calendar.DAY_OF_MONTH);
                        int[] lunarDate =LunarCalendar.solarToLunar(year,month,day);   //农历日期
                        int[] selectDate = LunarCalendar.lunarToSolar(lunarDate[0],lunarDate[1],item.getChineseDay(),lunarDate[3] != 0);
                        calendar.set(Calendar.YEAR,selectDate[0]);
                        calendar.set(Calendar.MONTH,selectDate[1] - 1);
                        calendar.set(Calendar.DAY_OF_MONTH,selectDate[2]);
                        // The alarm's hour and minute, with seconds and milliseconds zeroed, make
                        // the candidate comparable to now.
                        calendar.set(Calendar.HOUR_OF_DAY,item.getHour());
                        calendar.set(Calendar.MINUTE,item.getMinute());
                        calendar.set(Calendar.SECOND,0);
                        calendar.set(Calendar.MILLISECOND,0);
                        selectTime = calendar.getTimeInMillis();
                        // If that moment has passed, the target moves into the next lunar month.
                        // Day 1 of this lunar month plus 30 days lands in the next lunar month,
                        // since lunar months have 29 or 30 days; a 29-day month puts it on day 2.
                        // That month is combined with the alarm's lunar day, and the hour and
                        // minute set above stay.
                        if(selectTime < currentTime){
                            //跳到下个月
                            int[] firstDay = LunarCalendar.lunarToSolar(lunarDate[0],lunarDate[1],1,lunarDate[3] != 0);
                            Calendar next = Calendar.getInstance();
                            // next keeps the current time of day, which does not matter because
                            // only its date is converted.
                            next.set(firstDay[0],firstDay[1] - 1,firstDay[2]);
                            next.add(Calendar.DATE,30);
                            int[] nextLunar = LunarCalendar.solarToLunar(next.get(Calendar.YEAR),next.get(Calendar.MONTH) + 1,next.get(Calendar.DATE));
                            selectDate = LunarCalendar.lunarToSolar(nextLunar[0],nextLunar[1],item.getChineseDay(),nextLunar[3] != 0);
                            calendar.set(Calendar.YEAR,selectDate[0]);
                            calendar.set(Calendar.MONTH,selectDate[1] - 1);
                            calendar.set(Calendar.DAY_OF_MONTH,selectDate[2]);
                            selectTime = calendar.getTimeInMillis();
                        }
                    }
                }else{
                    //公历
                    mRepeat.setText(String.format(BaseApplication.getApplication().getString(R.string.ring_month_data),item.getDay()));
                    // Solar monthly uses the alarm's day in the current month at its hour and
                    // minute. Example: day 10 at 08:00, seen on the 15th, is past, so one month is
                    // added, giving the 10th of next month. Calendar is lenient by default, so a
                    // day beyond the month's length rolls into the following month.
                    if(finalVideoIsValid){
                        calendar.set(Calendar.DAY_OF_MONTH,item.getDay());
                        calendar.set(Calendar.HOUR_OF_DAY,item.getHour());
                        calendar.set(Calendar.MINUTE,item.getMinute());
                        calendar.set(Calendar.SECOND,0);
                        calendar.set(Calendar.MILLISECOND,0);
                        selectTime = calendar.getTimeInMillis();
                        if(selectTime < currentTime){
                            //跳转到下个月
                            calendar.add(Calendar.MONTH,1);
                            selectTime = calendar.getTimeInMillis();
                        }
                    }
                }

                if(finalVideoIsValid){
                    mSplitView.setVisibility(View.VISIBLE);
                    // The chosen moment is formatted with DataUtil's date pattern so
                    // getAlarmLongDays reads it like a stored ring date; the buckets match the
                    // once branch.
                    String format = DataUtil.getFormatTime(selectTime,DataUtil.dateFormater.get().toPattern());
                    if(DataUtil.getAlarmLongDays(format) == 0){
                        mDaysText.setVisibility(View.GONE);
                        mLongDays.setVisibility(View.VISIBLE);
                        mTvUnit.setVisibility(View.GONE);
                        mLongDays.setTextSize(14);
                        mLongDays.setText("今天");
                    }else if(DataUtil.getAlarmLongDays(format) == 1){
                        mDaysText.setVisibility(View.GONE);
                        mLongDays.setVisibility(View.VISIBLE);
                        mTvUnit.setVisibility(View.GONE);
                        mLongDays.setTextSize(14);
                        mLongDays.setText("明天");
                    }else if(DataUtil.getAlarmLongDays(format) > 999){
                        mDaysText.setVisibility(View.VISIBLE);
                        mLongDays.setVisibility(View.VISIBLE);
                        mTvUnit.setVisibility(View.VISIBLE);
                        mLongDays.setTypeface(FontCustom.setFont(BaseApplication.getApplication()));
                        mDaysText.setText("超过");
                        mLongDays.setTextSize(20);
                        mLongDays.setText("999");
                        mTvUnit.setText("天");
                    }else{
                        mDaysText.setVisibility(View.VISIBLE);
                        mLongDays.setVisibility(View.VISIBLE);
                        mTvUnit.setVisibility(View.VISIBLE);
                        mLongDays.setTypeface(FontCustom.setFont(BaseApplication.getApplication()));
                        mDaysText.setText("还有");
                        mLongDays.setTextSize(20);
                        mLongDays.setText(String.valueOf(DataUtil.getAlarmLongDays(format)));
                        mTvUnit.setText("天");
                    }
                }
            }else if(item.getRepeat().equals(BaseApplication.getApplication().getString(R.string.every_year))){
                // Same scheme as monthly, but moving one year ahead instead of one month.
                Calendar calendar = Calendar.getInstance();
                long currentTime = calendar.getTimeInMillis();
                long selectTime = calendar.getTimeInMillis();
                if(item.isChineseCalendar()){
                    //农历
                    mRepeat.setText("每年" + Constant.nStr1[item.getChineseMonth()]+"月" + ChinaDate.getChinaDate(item.getChineseDay()));
                    if(finalVideoIsValid){
                        int year = calendar.get(Calendar.YEAR);
                        int month = calendar.get(Calendar.MONTH) + 1;
                        int day = calendar.get(Calendar.DAY_OF_MONTH);
                        int[] lunarDate =LunarCalendar.solarToLunar(year,month,day);   //农历日期
                        // The alarm's lunar month and day in the current lunar year are converted
                        // with false as the last argument. If that moment has passed, the same
                        // lunar date in the next lunar year is used, and the hour and minute
                        // already set on the calendar carry over.
                        int[] selectDate = LunarCalendar.lunarToSolar(lunarDate[0],item.getChineseMonth(),item.getChineseDay(),false);
                        calendar.set(Calendar.YEAR,selectDate[0]);
                        calendar.set(Calendar.MONTH,selectDate[1] - 1);
                        calendar.set(Calendar.DAY_OF_MONTH,selectDate[2]);
                        calendar.set(Calendar.HOUR_OF_DAY,item.getHour());
                        calendar.set(Calendar.MINUTE,item.getMinute());
                        calendar.set(Calendar.SECOND,0);
                        calendar.set(Calendar.MILLISECOND,0);
                        selectTime = calendar.getTimeInMillis();
                        if(selectTime < currentTime){
                            //跳转到下年
                            selectDate = LunarCalendar.lunarToSolar(lunarDate[0] + 1,item.getChineseMonth(),item.getChineseDay(),false);
                            calendar.set(Calendar.YEAR,selectDate[0]);
                            calendar.set(Calendar.MONTH,selectDate[1] - 1);
                            calendar.set(Calendar.DAY_OF_MONTH,selectDate[2]);
                            selectTime = calendar.getTimeInMillis();
                        }
                    }
                }else{
                    //公历
                    mRepeat.setText(String.format(BaseApplication.getApplication().getString(R.string.ring_year_data),item.getMonth(),item.getDay()));
                    if(finalVideoIsValid){
                        // Solar yearly uses the alarm's month (stored 1-based, hence minus 1) and
                        // day this year, moved one year ahead if already past; e.g. 1 March at
                        // 07:00, seen on 2 March, becomes 1 March next year.
                        calendar.set(Calendar.MONTH,item.getMonth() - 1);
                        calendar.set(Calendar.DAY_OF_MONTH,item.getDay());
                        calendar.set(Calendar.HOUR_OF_DAY,item.getHour());
                        calendar.set(Calendar.MINUTE,item.getMinute());
                        calendar.set(Calendar.SECOND,0);
                        calendar.set(Calendar.MILLISECOND,0);
                        selectTime = calendar.getTimeInMillis();
                        if(selectTime < currentTime){
                            //跳转到下年
                            calendar.add(Calendar.YEAR,1);
                            selectTime = calendar.getTimeInMillis();
                        }
                    }
                }

                if(finalVideoIsValid){
                    mSplitView.setVisibility(View.VISIBLE);
                    // Same day buckets as above, computed from the yearly target.
                    String format = DataUtil.getFormatTime(selectTime,DataUtil.dateFormater.get().toPattern());
                    if(DataUtil.getAlarmLongDays(format) == 0){
                        mDaysText.setVisibility(View.GONE);
                        mLongDays.setVisibility(View.VISIBLE);
                        mTvUnit.setVisibility(View.GONE);
                        mLongDays.setTextSize(14);
                        mLongDays.setText("今天");
                    }else if(DataUtil.getAlarmLongDays(format) == 1){
                        mDaysText.setVisibility(View.GONE);
                        mLongDays.setVisibility(View.VISIBLE);
                        mTvUnit.setVisibility(View.GONE);
                        mLongDays.setTextSize(14);
                        mLongDays.setText("明天");
                    }else if(DataUtil.getAlarmLongDays(format) > 999){
                        mDaysText.setVisibility(View.VISIBLE);
                        mLongDays.setVisibility(View.VISIBLE);
                        mTvUnit.setVisibility(View.VISIBLE);
                        mLongDays.setTypeface(FontCustom.setFont(BaseApplication.getApplication()));
                        mLongDays.setTextSize(20);
                        mDaysText.setText("超过");
                        mLongDays.setText("999");
                        mTvUnit.setText("天");
                    }else{
                        mDaysText.setVisibility(View.VISIBLE);
                        mLongDays.setVisibility(View.VISIBLE);
                        mTvUnit.setVisibility(View.VISIBLE);
                        mLongDays.setTypeface(FontCustom.setFont(BaseApplication.getApplication()));
                        mDaysText.setText("还有");
                        mLongDays.setTextSize(20);
                        mLongDays.setText(String.valueOf(DataUtil.getAlarmLongDays(format)));
                        mTvUnit.setText("天");
                    }
                }
            }else if(item.getRepeat().equals(BaseApplication.getApplication().getString(R.string.work_day)))
            {
                // Work-day alarms show their repeat text as is; a weeks list with seven
                // comma-separated entries reads 每天, and any other weekly selection shows the
                // stored repeat text.
                mRepeat.setText(item.getRepeat());
            }else if(item.getWeeks().split(",").length == 7){
                mRepeat.setText("每天");
            }else{
                mRepeat.setText(item.getRepeat());
            }
        }

        // The old listener is removed before the state is set, because the holder is reused:
        // setChecked with it still attached would run the previous row's handler and write that
        // item's state to the database and scheduler.
        mOnoffSwitch.setOnCheckedChangeListener(null);
        // Selected mirrors checked here and in the listener, so both follow the stored on/off
        // value.
        mOnoffSwitch.setSelected(item.isOnOff());
        mOnoffSwitch.setChecked(item.isOnOff());
        mOnoffSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mOnoffSwitch.setSelected(isChecked);
                // The new state is saved first and the row is then re-read by id, so the alarm
                // started below is the stored record rather than this list item.
                AlarmOperate.getInstance().updateAlarmClock(isChecked,item.getId());
                AlarmEntity alarmByKxAlarmId = AlarmOperate.getInstance().queryById(item.getId());
                item.setOnOff(isChecked);

                //上报服务器闹钟数据埋点
                String alarmData = new Gson().toJson(item);
                // The item, already updated with the new state, is serialized with Gson and
                // reported with 3 as the second argument.
                CustomStatisticsManager.uploadAlarmDate(alarmData,3);


                // Countdown alarms are skipped here, so toggling one only saves and reports the
                // flag; their timing is driven by the row's countdown view.
                if(AlarmType.TYPE3.getTypeCode() != item.getAlarmType()){
                    if(isChecked){
                        //开启闹钟
                        AlarmUtil.startAlarmClock(BaseApplication.getApplication(), alarmByKxAlarmId);
                    }else{
                        //取消闹钟
                        AlarmUtil.cancelAlarmClock(BaseApplication.getApplication(), item.getId());
                    }
                }
            }
        });

        mEditBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mListener != null){
                    // Edit passes the alarm id, not the position, then slides the swipe menu
                    // closed.
                    mListener.editAlarm(item.getId());
                    mItemSwipe.smoothClose();
                }
            }
        });

        mDeleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mListener != null){
                    // The swipe menu closes at once, before the host removes the row by its
                    // adapter position, and the row's countdown is stopped afterwards.
                    mItemSwipe.quickClose();
                    mListener.deleteAlarm(viewHolder.getPosition());

                    mCountDownTextView.stopCountDown();
                }
            }
        });

        mItemContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mListener != null){
                    // Tapping a valid row opens the editor by id; a row without a usable video
                    // asks the host to pick a video for that position instead.
                    if(finalVideoIsValid){
                        mListener.editAlarm(item.getId());
                    }else{
                        mListener.editSelectVideo(viewHolder.getPosition());
                    }
                }
            }
        });

        mItemContent.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if(mListener != null){
                    mListener.longClick(viewHolder.getPosition());
                }
                // Returning false leaves the long press unconsumed, so the view may still run its
                // normal click handling when the finger lifts.
                return false;
            }
        });

        mAlarmImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mListener != null){
                    // Tapping the thumbnail goes to video selection whether or not the row's video
                    // is valid.
                    mListener.editSelectVideo(viewHolder.getPosition());
                }
            }
        });
    }

    /**
     * Looks up each row view once, when the holder is created; convert reads these fields instead
     * of calling findViewById on each bind.
     */
    public static class ItemViewHolder extends BaseViewHolder {

        SwipeMenuLayout mItemSwipe;
        RelativeLayout mItemContent;
        ImageView mAlarmImg;
        ImageView mMoreVideoImg;
        TextView mTime;
        TextView mAlarmTitle;
        TextView mRepeat;
        TextView mVideoVount;
        CheckBox mOnoffSwitch;
        Button mEditBtn;
        Button mDeleteBtn;
        TextView mAddVideoBtn;
        TextView mLongDays;
        TextView mTvUnit;
        TextView mDaysText;
        View mSplitView;
        CountDownTextView mCountDownTextView;

        public ItemViewHolder(View itemView) {
            super(itemView);
            mItemSwipe = (SwipeMenuLayout) itemView.findViewById(R.id.item_swipe);
            mItemContent = (RelativeLayout) itemView.findViewById(R.id.item_content);
            mAlarmImg = (ImageView) itemView.findViewById(R.id.alarm_img);
            mMoreVideoImg = (ImageView) itemView.findViewById(R.id.more_video_img);
            mTime = (TextView) itemView.findViewById(R.id.tv_time);
            mAlarmTitle = (TextView) itemView.findViewById(R.id.alarm_title);
            mRepeat = (TextView) itemView.findViewById(R.id.tv_repeat);
            mVideoVount = (TextView) itemView.findViewById(R.id.tv_video_count);
            mOnoffSwitch = (CheckBox) itemView.findViewById(R.id.cb_onoff_switch);
            mEditBtn = (Button) itemView.findViewById(R.id.edit_btn);
            mDeleteBtn = (Button) itemView.findViewById(R.id.delete_btn);
            mAddVideoBtn = (TextView) itemView.findViewById(R.id.add_video);
            mLongDays = (TextView) itemView.findViewById(R.id.tv_long_days);
            mTvUnit = (TextView) itemView.findViewById(R.id.tv_unit);
            mDaysText = (TextView) itemView.findViewById(R.id.days_text);
            mSplitView = itemView.findViewById(R.id.split_view);
            mCountDownTextView = (CountDownTextView) itemView.findViewById(R.id.countdown_view);
        }
    }

    /**
     * Replaces any previous listener; passing null turns off the edit, delete, click, long-click
     * and thumbnail actions.
     */
    public void setOnItemListener(OnItemListener listener) {
        mListener = listener;
    }

    /**
     * Callbacks to the host: edit takes an alarm id, while video selection, delete and long click
     * take the row's adapter position, so the host must look the item up in its current list.
     */
    public interface OnItemListener {
        /**
         * change alarm on off
         * */
        void changeOnOff();

        /**
         * 编辑闹钟
         * @param alarmId
         * */
        void editAlarm(int alarmId);

        /**
         * Position of the row whose video should be chosen; sent when the thumbnail is tapped or
         * when a row with no usable video is tapped.
         */
        void editSelectVideo(int position);

        /**
         * 删除闹钟
         * @param position
         * */
        void deleteAlarm(int position);

        /**
         * long click alarm item
         * @param position
         * */
        void longClick(int position);
    }
}
