/*
 * Binds alarm rows in a popup where the user adds or removes one video file (videoName) from each
 * alarm's video list. An alarm's list is one string of file paths, each followed by the
 * R.string.percent separator. On bind, paths whose files are gone are dropped, and the pruned
 * string is written back to the database and the entity. The row then shows the video count, the
 * first thumbnail, a join/cancel button and a time and repeat label chosen by alarm type and
 * repeat mode. A tap on the button rebuilds and stores the list string, tells the listener when an
 * .mp4 is added and posts EventAlarmUpdate on the default EventBus.
 */
package com.ku6.kankan.adapter;

import android.net.Uri;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bigkoo.pickerview.utils.ChinaDate;
import com.bigkoo.pickerview.utils.LunarCalendar;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ku6.kankan.BaseApplication;
import com.ku6.kankan.R;
import com.ku6.kankan.data.AlarmType;
import com.ku6.kankan.data.Constant;
import com.ku6.kankan.db.AlarmOperate;
import com.ku6.kankan.entity.AlarmEntity;
import com.ku6.kankan.event.EventAlarmUpdate;
import com.ku6.kankan.utils.AlarmUtil;
import com.ku6.kankan.utils.DataUtil;
import com.ku6.kankan.utils.FileUtil;
import com.ku6.kankan.utils.glide.GlideRoundTransform;
import com.ku6.kankan.view.FontCustom;

import java.io.File;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AlarmPopAdapter extends BaseQuickAdapter<AlarmEntity, BaseViewHolder> {
    /**
     * Path of the video being joined or removed. Bind tests it as a substring of the whole list
     * string; removal matches it exactly against each entry.
     */
    private String videoName;
    private OnItemListener mListener;

    public AlarmPopAdapter(@Nullable List<AlarmEntity> data,String videoName) {
        super(R.layout.item_alarm_pop_view, data);
        this.videoName = videoName;
    }

    @Override
    protected void convert(BaseViewHolder helper, AlarmEntity item) {
        ImageView mAlarmImg = helper.getView(R.id.alarm_img);
        ImageView mMoreVideoImg = helper.getView(R.id.more_video_img);
        TextView alarmTimeTv = helper.getView(R.id.tv_time);
        TextView tagTv = helper.getView(R.id.tv_tag);
        TextView mVideoVount = helper.getView(R.id.tv_video_count);
        Button mJoinVideo = helper.getView(R.id.join_video);
        TextView tvRepeat = helper.getView(R.id.tv_repeat);
        // Set to true only when at least one listed path exists on disk; it decides the count, the
        // thumbnail and the initial button state.
        boolean videoIsValid = false;
        String[] videoIds = {};
        StringBuilder tempVertifiedVideo = new StringBuilder();
        if(!TextUtils.isEmpty(item.getVideoUrl())){
            // String.split reads the separator resource as a regular expression and drops trailing
            // empty strings, so the trailing separator adds no empty entry.
            videoIds = item.getVideoUrl().split(BaseApplication.getApplication().getString(R.string.percent));
            for(String v:videoIds){
                if(FileUtil.isExists(v)){
                    tempVertifiedVideo.append(v).append(BaseApplication.getApplication().getString(R.string.percent));
                    videoIsValid = true;
                }
            }
        }
        // Write-back happens only if at least one file survived. For example,
        // "/d/a.mp4"+sep+"/d/b.mp4"+sep with a.mp4 missing becomes "/d/b.mp4"+sep, and videoIds
        // has length 1. If no file exists, the stored string is left unchanged.
        if(!TextUtils.isEmpty(tempVertifiedVideo.toString())){
            videoIds = tempVertifiedVideo.toString().split(BaseApplication.getApplication().getString(R.string.percent));
            AlarmOperate.getInstance().updateAlarmClock(tempVertifiedVideo.toString(), item.getId());
            item.setVideoUrl(tempVertifiedVideo.toString());
        }
        if (videoIsValid) {
            mVideoVount.setText(String.valueOf(videoIds.length));
            // Button state encodes membership: not selected shows "取消" (cancel, video already in
            // the list), and selected shows "加入" (join). The click handler branches on this state.
            if (item.getVideoUrl().contains(videoName)) {
                mJoinVideo.setSelected(false);
                mJoinVideo.setText("取消");
            } else {
                mJoinVideo.setSelected(true);
                mJoinVideo.setText("加入");
            }
            // The thumbnail comes from the first surviving path, rounded by GlideRoundTransform
            // with a value of 2.
            Glide.with(BaseApplication.getApplication())
                    .load(Uri.fromFile(new File(videoIds[0])))
                    .placeholder(R.drawable.alarm_no_valid).error(R.drawable.alarm_no_valid).transform(new GlideRoundTransform(BaseApplication.getApplication(), 2)).into(mAlarmImg);

            // The stacked "more" image appears only when the alarm holds two or more videos.
            if (videoIds.length > 1) {
                mMoreVideoImg.setVisibility(View.VISIBLE);
            } else {
                mMoreVideoImg.setVisibility(View.INVISIBLE);
            }
        } else {
            mVideoVount.setText("0");
            mJoinVideo.setSelected(true);
            mJoinVideo.setText("加入");
            Glide.with(BaseApplication.getApplication())
                    .load(R.drawable.alarm_no_valid).into(mAlarmImg);
            mMoreVideoImg.setVisibility(View.INVISIBLE);
        }
        // Effectively-final copies captured by the click listener. They keep bind-time values and
        // are not refreshed after a tap, so later taps in the same bind work from the bind-time
        // list.
        boolean finalVideoIsValid = videoIsValid;
        String [] finalVideoUrls = videoIds;
        alarmTimeTv.setTypeface(FontCustom.setFont(BaseApplication.getApplication()));
        // TYPE3 alarms have their time and repeat text cleared.
        if (AlarmType.TYPE3.getTypeCode() != item.getAlarmType()) {
            // Shift alarms (TYPE4) show the next ring time computed by AlarmUtil: its date in the
            // repeat field and its hour and minute as the time.
            if (AlarmType.TYPE4.getTypeCode() == item.getAlarmType()) {
                long nextAlarmTime = AlarmUtil.getShiftAlarmNextRingTime(item);
                tvRepeat.setText(DataUtil.getFormatTime(nextAlarmTime, "yyyy年MM月dd日"));
                alarmTimeTv.setText(DataUtil.getFormatTime(nextAlarmTime, "HH:mm"));
            } else {
                alarmTimeTv.setText(String.format("%02d", item.getHour()) + ":" + String.format("%02d", item.getMinute()));
                if (item.getRepeat().equals(BaseApplication.getApplication().getString(R.string.repeat_once))) {
                    // A one-time alarm with no ring date is given today's date. This changes the
                    // entity in memory only and is not stored here.
                    if (TextUtils.isEmpty(item.getRingDate())) {
                        item.setRingDate(DataUtil.dateFormater.get().format(new Date()));
                    }
                    // Lunar display converts the ring date's solar year, month and day; 1 is added
                    // because Calendar.MONTH counts from 0. Elements [1] and [2] of the result
                    // index the month names in Constant.nStr1 and the day text from ChinaDate.
                    if (item.isChineseCalendar()) {
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTime(DataUtil.toDate(item.getRingDate()));
                        int month = calendar.get(Calendar.MONTH) + 1;
                        int day = calendar.get(Calendar.DAY_OF_MONTH);
                        int year = calendar.get(Calendar.YEAR);
                        int[] chineseCalendar = LunarCalendar.solarToLunar(year, month, day);
                        tvRepeat.setText(year+"年"+Constant.nStr1[chineseCalendar[1]]+"月"+ChinaDate.getChinaDate(chineseCalendar[2]));
                    } else {
                        tvRepeat.setText(item.getRingDate());
                    }
                } else if (item.getRepeat().equals(BaseApplication.getApplication().getString(R.string.every_month))) {
                    if (item.isChineseCalendar()) {
                        tvRepeat.setText("每月" + ChinaDate.getChinaDate(item.getChineseDay()));
                    } else {
                        tvRepeat.setText(String.format(BaseApplication.getApplication().getString(R.string.ring_month_data), item.getDay()));
                    }
                } else if (item.getRepeat().equals(BaseApplication.getApplication().getString(R.string.every_year))) {
                    if (item.isChineseCalendar()) {
                        tvRepeat.setText("每年" + Constant.nStr1[item.getChineseMonth()] + "月" + ChinaDate.getChinaDate(item.getChineseDay()));
                    } else {
                        tvRepeat.setText(String.format(BaseApplication.getApplication().getString(R.string.ring_year_data), item.getMonth(), item.getDay()));
                    }
                } else if (item.getRepeat().equals(BaseApplication.getApplication().getString(R.string.work_day))) {
                    tvRepeat.setText(item.getRepeat());
                } else {
                    // For any other repeat value, a weeks list with seven comma-separated entries
                    // is shown as "每天" (every day); otherwise the repeat text is shown as stored.
                    if (item.getWeeks() != null) {
                        if (item.getWeeks().split(",").length == 7) {
                            tvRepeat.setText("每天");
                        } else {
                            tvRepeat.setText(item.getRepeat());
                        }
                    } else {
                        tvRepeat.setText(item.getRepeat());
                    }
                }
            }
        } else {
            alarmTimeTv.setText("");
            tvRepeat.setText("");
        }
        if (!TextUtils.isEmpty(item.getTag())) {
            tagTv.setText(item.getTag());
        } else {
            // With no custom tag, the label falls back to the name of the alarm type.
            tagTv.setText(AlarmType.getAlarmTypeName(item.getAlarmType()));
        }
        // This overwrites the count set above with the length of the bind-time list when any video
        // is valid.
        mVideoVount.setText(String.valueOf(finalVideoIsValid ? finalVideoUrls.length : 0));
        mJoinVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String tempVideoIds = "";
                // Join branch. If no valid video existed at bind, the new list is videoName alone
                // and the thumbnail switches to it. Otherwise videoName is appended to the
                // entity's current string, which already ends with the separator after pruning.
                if (mJoinVideo.isSelected()) {
                    mJoinVideo.setSelected(false);
                    mJoinVideo.setText("取消");
                    if (!finalVideoIsValid) {
                        tempVideoIds = videoName + BaseApplication.getApplication().getString(R.string.percent);
                        Glide.with(BaseApplication.getApplication())
                                .load(Uri.fromFile(new File(videoName)))
                                .placeholder(R.drawable.alarm_no_valid).error(R.drawable.alarm_no_valid).transform(new GlideRoundTransform(BaseApplication.getApplication(), 2)).into(mAlarmImg);
                    } else {
                        tempVideoIds = item.getVideoUrl() + videoName + BaseApplication.getApplication().getString(R.string.percent);
                    }
                    if (mListener != null && videoName.endsWith(BaseApplication.getApplication().getString(R.string.mp4))) {
                        // The listener gets the file name without its directory and without its
                        // last four characters; for example, "/d/clip.mp4" gives "clip".
                        mListener.joinVideo(videoName.substring(videoName.lastIndexOf("/") + 1, videoName.length() - 4));
                    }
                } else {
                    // Cancel branch: the list is rebuilt from the bind-time array, leaving out
                    // every entry exactly equal to videoName.
                    StringBuilder builder = new StringBuilder();
                    for (int i = 0; i < finalVideoUrls.length; i++) {
                        if (!videoName.equals(finalVideoUrls[i])) {
                            builder.append(finalVideoUrls[i]).append(BaseApplication.getApplication().getString(R.string.percent));
                        }
                    }
                    tempVideoIds = builder.toString();
                    mJoinVideo.setSelected(true);
                    mJoinVideo.setText("加入");
                }
                // This overload also stores the alarm's image, unlike the two-argument call made
                // during bind.
                AlarmOperate.getInstance().updateAlarmClock(tempVideoIds
                        , item.getImg(), item.getId());
                item.setVideoUrl(tempVideoIds);
                // When the list becomes empty, the thumbnail resets and the more image hides, but
                // the count text is not updated in this branch.
                if (TextUtils.isEmpty(tempVideoIds)) {
                    Glide.with(BaseApplication.getApplication())
                            .load(R.drawable.alarm_no_valid).into(mAlarmImg);
                    mMoreVideoImg.setVisibility(View.INVISIBLE);
                } else {
                    String[] videoIds = tempVideoIds.split(BaseApplication.getApplication().getString(R.string.percent));
                    mVideoVount.setText(String.valueOf(videoIds.length));

                    if (videoIds.length > 1) {
                        mMoreVideoImg.setVisibility(View.VISIBLE);
                    } else {
                        mMoreVideoImg.setVisibility(View.INVISIBLE);
                    }
                }
                // Posted after every tap so that subscribers to EventAlarmUpdate can react to the
                // stored change.
                EventAlarmUpdate event = new EventAlarmUpdate();
                EventBus.getDefault().post(event);
            }
        });
    }

    public void setOnItemListener(OnItemListener mListener){
        this.mListener = mListener;
    }

    public interface OnItemListener {

        void joinVideo(String videoName);

    }
}
