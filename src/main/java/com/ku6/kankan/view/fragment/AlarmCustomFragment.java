/*
 * Edits one custom alarm. It either builds a fresh AlarmEntity (type 11) or loads a stored one by
 * id (type 12), then keeps that entity in step with the hour and minute wheels, the tag dialog,
 * the repeat and more-settings screens and the chosen video list, and writes it to the database
 * when the host calls saveAlarm(). The chosen videos live in a list owned by
 * AlarmVideoDataManager. Each change to that list re-renders at most four entries, rebuilds the
 * entity's joined URL string and posts EventSubmit so the host can enable saving. init() runs in
 * onCreate, before the views exist, because initView() and initData() write straight into
 * mAlarmEntity.
 */
package com.ku6.kankan.view.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.utils.ChinaDate;
import com.bigkoo.pickerview.utils.LunarCalendar;
import com.contrarywind.listener.OnItemSelectedListener;
import com.google.gson.Gson;
import com.ku6.kankan.BaseApplication;
import com.ku6.kankan.R;
import com.ku6.kankan.adapter.AddClockVideoAdapter;
import com.ku6.kankan.data.AlarmVideoDataManager;
import com.ku6.kankan.data.Constant;
import com.ku6.kankan.db.AlarmOperate;
import com.ku6.kankan.entity.AlarmEntity;
import com.ku6.kankan.entity.ResponseDateT;
import com.ku6.kankan.entity.ShortVideoInfoEntity;
import com.ku6.kankan.event.EventAddAlarm;
import com.ku6.kankan.event.EventAlarmUpdate;
import com.ku6.kankan.event.EventSelectVideo;
import com.ku6.kankan.event.EventSetAlarm;
import com.ku6.kankan.event.EventSubmit;
import com.ku6.kankan.net.Ku6NetWorkCallBack;
import com.ku6.kankan.net.NetWorkEngine;
import com.ku6.kankan.statistics.CustomStatisticsManager;
import com.ku6.kankan.utils.DataUtil;
import com.ku6.kankan.utils.MPermissionUtils;
import com.ku6.kankan.utils.ToastUtil;
import com.ku6.kankan.view.DisableMoveRecyclerView;
import com.ku6.kankan.view.activity.CustomAlarmRepeatActivity;
import com.ku6.kankan.view.activity.EditSelectVideoActivity;
import com.ku6.kankan.view.activity.MoreAlarmSetActivity;
import com.ku6.kankan.view.activity.SelectVideoActivity;
import com.ku6.kankan.widget.WheelView;
import com.ku6.kankan.widget.dialog.AlarmSleepTimeDialog;
import com.ku6.kankan.widget.dialog.AlarmTagDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import zhy.com.highlight.HighLight;

/**
 * Most mutable fields below mirror a field of mAlarmEntity, and the code copies each one into the
 * entity as it changes, so the entity already holds the edited values when saveAlarm() reads it.
 */
public class AlarmCustomFragment extends LSBaseFragment {

    private Context context;
    private View rootView;
    @BindView(R.id.video_recyclerview)
    DisableMoveRecyclerView mVideoRecyclerview;
    @BindView(R.id.line_view)
    ImageView mLineView;
    @BindView(R.id.more_set_view)
    RelativeLayout mMoreSetView;
    @BindView(R.id.repeat_view)
    RelativeLayout repeatView;
    @BindView(R.id.tag_view)
    RelativeLayout mTagView;
    @BindView(R.id.tv_tag_detail)
    TextView mTagDetail;
    @BindView(R.id.tv_repeat)
    TextView mRepeatText;
    @BindView(R.id.tv_repeat_detail)
    TextView mRepeatDetail;
    @BindView(R.id.add_video_view)
    RelativeLayout mAddVideoView;
    @BindView(R.id.wheelview1)
    WheelView wheelview1;
    @BindView(R.id.wheelview2)
    WheelView wheelview2;
    @BindView(R.id.sleep_view)
    RelativeLayout mSleepView;
    @BindView(R.id.tv_sleep_detail)
    TextView mSleepDetail;
    @BindView(R.id.iv_time_icon)
    ImageView ivTimeIcon;
    @BindView(R.id.iv_repeat_icon)
    ImageView ivRepeatIcon;
    private AlarmSleepTimeDialog mAlarmSleepTimeDialog;
    @BindView(R.id.select_time_view)
    LinearLayout mSelectTimeView;
    private HighLight mHightLight;

    private AlarmEntity mAlarmEntity;
    private AlarmTagDialog mAlarmTagDialog;

    /**
     * Bound to the main looper so the loader threads can hand their results to the UI thread,
     * where the list, the adapter and the views are touched.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private AddClockVideoAdapter mAddClockVideoAdapter;
    private String videoPath;
    private String ringDate;

    // 视频列表
    private LinkedList<ShortVideoInfoEntity> selectedVideos = AlarmVideoDataManager.getInstance().getCustomAlarmSelectVideoList();
    /**
     * Holds the chosen URLs, each followed by the percent string resource. It is reset with
     * setLength(0) before every rebuild, so it never keeps entries from an earlier list.
     */
    private StringBuilder mVideoPathStringBuilder;
    private String mTag;
    /**
     * sleepTime is copied into the entity in initView(), but its row is hidden, so only a value
     * loaded from a stored alarm (type 12) is ever non-zero.
     */
    private int sleepTime = 0;
    private int month;
    private int day;
    /**
     * 7:00 is only a fallback: type 11 replaces it with the current time plus one minute, and type
     * 12 replaces it with the stored hour and minute.
     */
    private int hour = 7;
    private int minute = 0;
    private boolean isVolumeStrong = true;

    // 判断是否是新增或者更新
    private int type;
    private boolean isQuiet = false;
    private String mWeeks=null;
    /**
     * Sent to the video picker screens and compared with EventSelectVideo.getAlarmType(), so only
     * picker results for this alarm type refresh the list.
     */
    private int alarmType = 20;
    /**
     * Request codes that onActivityResult uses to tell the repeat-screen reply from the
     * more-settings reply.
     */
    private static final int REQUEST_REPEAT_CODE = 10;
    private static final int REQUEST_MORE_SET = 20;

    private int alarmId;

    private ArrayList<String> hourList;
    private ArrayList<String> minuteList;
    private String mRepeat;
    private String mRemind;
    private byte[] imageByte;
    /**
     * Default volume. A stored volume of 0 is also replaced with 80 in init(), and 80 is the
     * fallback when the more-settings reply carries no volume.
     */
    private int volume = 80;
    private int chineseDay;
    private int chineseMonth;
    /**
     * When true, monthly and yearly alarms use chineseDay and chineseMonth (lunar values) for
     * display and validation instead of day and month.
     */
    boolean isChineseCalendar = false;
    private boolean showTip = false;
    /**
     * Raised when the user moves a wheel, opens the tag or repeat editors, gets storage permission
     * for the video picker, or when the more-settings reply reports an edit. This code only ever
     * sets it to true.
     */
    private boolean isEdit = false;

    @Override
    protected boolean isImmersionBarEnabled() {
        return false;
    }

    @Override
    protected void lazyLoad() {
    }

    /**
     * Factory for a new alarm (type 11 expected). videoPath seeds the first chosen video when it
     * is non-empty. An empty ringDate makes init() use the date of now plus one minute.
     */
    public static AlarmCustomFragment newInstance(int type, String videoPath, String ringDate) {
        AlarmCustomFragment fragment = new AlarmCustomFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putString("videoPath", videoPath);
        bundle.putString("ringDate", ringDate);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Factory for editing a stored alarm (type 12 expected). init() reads alarm_id and loads the
     * entity with it.
     */
    public static AlarmCustomFragment newInstance(int type, int alarmId) {
        AlarmCustomFragment fragment = new AlarmCustomFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putInt("alarm_id",alarmId);
        fragment.setArguments(bundle);
        return fragment;
    }

    private Unbinder unbinder;

    /**
     * EventBus is registered here and unregistered in onDestroyView. init() must run before
     * onCreateView, because initView() and initData() dereference mAlarmEntity.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
        EventBus.getDefault().register(this);
        init();
    }

    private void init() {
        // A missing "type" argument means 11, the new-alarm path. Any value other than 11 or 12
        // leaves mAlarmEntity null, and the later view setup would fail on it.
        type = getArguments().getInt("type", 11);
        if (type == 11) {
            mAlarmEntity = new AlarmEntity();
            videoPath = getArguments().getString("videoPath");
            mRepeat = getString(R.string.repeat_once);
            mRemind = getString(R.string.ring);
            String argRingDate = getArguments().getString("ringDate");
            // A ring date passed by the caller is kept as given. Otherwise today's date is used
            // for now and then replaced below with the date of now plus one minute.
            if(!TextUtils.isEmpty(argRingDate)) {
                ringDate = argRingDate;
                mRepeat = getString(R.string.repeat_once);
                if (TextUtils.isEmpty(ringDate)) {
                    ringDate = DataUtil.formatDate(new Date(), DataUtil.dateFormater.get().toPattern());
                }
            }else {
                ringDate = DataUtil.formatDate(new Date(), DataUtil.dateFormater.get().toPattern());
            }

            Calendar c = Calendar.getInstance();
            // The default time is one minute from now, so a new one-time alarm for today passes
            // isRightTime() without the user touching the wheels. Calendar.add carries over, so
            // 23:59 becomes 00:00, and a default ring date moves to the next day with it.
            c.add(Calendar.MINUTE, 1);
            hour=c.get(Calendar.HOUR_OF_DAY);
            minute = c.get(Calendar.MINUTE);
            // The ring date is recomputed only when the caller gave none. At 23:59 that yields
            // tomorrow's date together with 00:00. A caller-supplied date is never moved, even
            // when the minute rolls past midnight.
            if (TextUtils.isEmpty(argRingDate)) {
                ringDate = DataUtil.formatDate(c.getTime(), DataUtil.dateFormater.get().toPattern());
            }

        } else if (type == 12) {
            // queryById's result is used without a null check, so the id must name an existing
            // alarm.
            alarmId = getArguments().getInt("alarm_id");
            mAlarmEntity = AlarmOperate.getInstance().queryById(alarmId);
            // The shared list is emptied before the stored URLs are reloaded on a worker thread.
            // Until that thread posts back, the list and the adapter are empty.
            selectedVideos.clear();
            loadSelectVideo();
            sleepTime = mAlarmEntity.getSleepTime();
            month=mAlarmEntity.getMonth();
            day=mAlarmEntity.getDay();
            hour=mAlarmEntity.getHour();
            minute=mAlarmEntity.getMinute();
            isQuiet=mAlarmEntity.isQuiet();
            mRepeat=mAlarmEntity.getRepeat();
            mRemind=mAlarmEntity.getRemind();
            mTag=mAlarmEntity.getTag();
            ringDate = mAlarmEntity.getRingDate();
            mWeeks=mAlarmEntity.getWeeks();
            imageByte=mAlarmEntity.getImg();
            volume=mAlarmEntity.getVolume();
            isChineseCalendar=mAlarmEntity.isChineseCalendar();
            chineseDay=mAlarmEntity.getChineseDay();
            chineseMonth=mAlarmEntity.getChineseMonth();
            isVolumeStrong = mAlarmEntity.isVolumeStrong();
            // A stored volume of 0 is treated as unset. For example, an entity saved with volume 0
            // opens here with volume 80.
            if(volume==0){
                volume=80;
            }
        }

        mVideoPathStringBuilder = new StringBuilder();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_alarm_setup, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initView();
        initData();
    }

    @Override
    public void onResume() {
        // isVisible comes from the base fragment. An entry with an empty URL at the head of the
        // shared list is dropped. setSelectedVideo() then re-reads the list, which picks up
        // changes that the picker screens made while this fragment was paused.
        if (isVisible) {
            if (selectedVideos.size() > 0 && TextUtils.isEmpty(selectedVideos.get(0).getUrl())) {
                selectedVideos.remove(0);
            }

            setSelectedVideo();
        }
        super.onResume();
    }

    private void initView() {
        initTimeSelect();

        // Four columns. The decoration below relies on the span index running from 0 to 3.
        StaggeredGridLayoutManager staggeredManager = new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL);
        mVideoRecyclerview.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // The span index is the column. Columns 0, 1 and 2 get a dp_6 right padding as a
                // gap, and column 3 (the last one) gets none, so the row ends flush.
                int position = ((StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams()).getSpanIndex();
                if (position % 4 == 3) {
                    view.setPadding(0, 0, 0, 0);
                } else {
                    view.setPadding(0, 0, getResources().getDimensionPixelSize(R.dimen.dp_6), 0);
                }
            }
        });
        mVideoRecyclerview.setLayoutManager(staggeredManager);
        mAddClockVideoAdapter = new AddClockVideoAdapter(selectedVideos);
        mVideoRecyclerview.setAdapter(mAddClockVideoAdapter);
        mVideoRecyclerview.setEnableScroll(true);
        mAddClockVideoAdapter.setOnItemListener(new AddClockVideoAdapter.OnItemListener() {
            @Override
            public void onClickItem(int position) {

                // Only a tap on the fourth tile (position 3) reacts, by opening the edit screen
                // with request 10 and this alarm type. Taps on the other tiles do nothing here.
                if (position == 3) {
                    EditSelectVideoActivity.startNewActivity(getActivity(), 10, alarmType);
                }

            }

            @Override
            public void deleteVideo(int position) {
                // An out-of-range position skips the removal, but the list is still re-rendered
                // and the URL string rebuilt below.
                if (position < selectedVideos.size()) {
                    selectedVideos.remove(position);
                }

                // subList(0, 4) is a view backed by selectedVideos, so the adapter shows the first
                // four entries of the live list. Submit is enabled whenever at least one video
                // remains.
                if (selectedVideos.size() >= 4) {
                    List<ShortVideoInfoEntity> showVideoList = selectedVideos.subList(0, 4);
                    mAddClockVideoAdapter.setNewData(showVideoList);
                    setCanSubmit(true);
                } else {
                    mAddClockVideoAdapter.setNewData(selectedVideos);
                    if (selectedVideos.size() > 0) {
                        setCanSubmit(true);
                    } else {
                        setCanSubmit(false);
                    }
                }
                // Rebuilds the joined URL string and skips empty URLs. For example, URLs a, "" and
                // b give "a", separator, "b", separator.
                mVideoPathStringBuilder.setLength(0);
                for (ShortVideoInfoEntity shortVideoInfoEntity : selectedVideos) {
                    if (!TextUtils.isEmpty(shortVideoInfoEntity.getUrl())) {
                        mVideoPathStringBuilder.append(shortVideoInfoEntity.getUrl())
                                .append(getResources().getString(R.string.percent));
                    }
                }
                //如果播放顺序不同，重新播放
                if (type == 12) {
                    // Editing only. The stored string is compared with the new one before
                    // setVideoUrl overwrites it. A changed order clears lastPlayUrl.
                    if (isChangeVideoOrder(mAlarmEntity.getVideoUrl(), mVideoPathStringBuilder.toString())) {
                        mAlarmEntity.setLastPlayUrl(null);
                    }
                }

                mAlarmEntity.setVideoUrl(mVideoPathStringBuilder.toString());
                // The entity's cover image always follows the first chosen video and is cleared
                // when the list becomes empty.
                if(selectedVideos.size()>0) {
                    mAlarmEntity.setImg(selectedVideos.get(0).getBitmapByte());
                }else{
                    mAlarmEntity.setImg(null);
                }

            }
        });
        // The repeat row is relabelled as a ring-date row with a date icon. The sleep row is
        // hidden below, while sleepTime is still copied into the entity.
        ivRepeatIcon.setImageResource(R.drawable.icon_date);
        mRepeatText.setText("响铃日期");

        mAlarmEntity.setSleepTime(sleepTime);
        mSleepView.setVisibility(View.GONE);
    }

    /**
     * Wheel index i holds i padded to two digits ("00" to "23", "00" to "59"), so
     * setCurrentItem(hour) and setCurrentItem(minute) select the matching labels. The cyclic
     * wheels wrap from 23 to 00 and from 59 to 00.
     */
    private void initTimeSelect() {
        createHours();
        createMinutes();
        wheelview1.setCyclic(true);
        wheelview1.setAdapter(new ArrayWheelAdapter(hourList));
        wheelview1.setCurrentItem(hour);
        wheelview1.setTextSize(28);
        wheelview1.setLineSpacingMultiplier(1.8f);
        wheelview1.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int position) {
                isEdit = true;
                // String.valueOf(position) starts with "0" only for position 0, and both branches
                // parse the whole string. As a result, hour is simply the wheel position, for
                // example position 8 gives hour 8. The minute wheel below works the same way.
                String text = String.valueOf(position);
                if (text.startsWith("0")) {
                    hour = Integer.valueOf(text.substring(0, text.length()));
                } else {
                    hour = Integer.valueOf(text);
                }
                mAlarmEntity.setHour(hour);
            }
        });
        wheelview2.setCyclic(true);
        wheelview2.setAdapter(new ArrayWheelAdapter(minuteList));
        wheelview2.setCurrentItem(minute);
        wheelview2.setTextSize(28);
        wheelview2.setLineSpacingMultiplier(1.8f);
        wheelview2.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int position) {
                isEdit = true;
                String text = String.valueOf(position);
                if (text.startsWith("0")) {
                    minute = Integer.valueOf(text.substring(0, text.length()));
                } else {
                    minute = Integer.valueOf(text);
                }
                mAlarmEntity.setMinute(minute);
            }
        });
        // Writes the starting wheel values into the entity, so an alarm saved without touching the
        // wheels still carries them.
        mAlarmEntity.setHour(hour);
        mAlarmEntity.setMinute(minute);
        mAlarmEntity.setRingDate(ringDate);
    }

    /**
     * Fills hourList with 24 labels and also returns it. The return value is unused here, because
     * initTimeSelect reads the field.
     */
    private ArrayList<String> createHours() {
        hourList = new ArrayList<String>();
        for (int i = 0; i < 24; i++) {
            if (i < 10)
                hourList.add("0" + i);
            else
                hourList.add("" + i);
        }
        return hourList;
    }

    /**
     * Fills minuteList with 60 labels, "00" to "59", in the same way as createHours.
     */
    private ArrayList<String> createMinutes() {
        minuteList = new ArrayList<String>();
        for (int i = 0; i < 60; i++) {
            if (i < 10)
                minuteList.add("0" + i);
            else
                minuteList.add("" + i);
        }
        return minuteList;
    }

    private boolean isChangeVideoOrder(String oldUrls, String newUrls) {
        // An empty old or new string counts as a change. After that, both are split on the percent
        // string resource into arrays of URLs.
        if (TextUtils.isEmpty(oldUrls)) return true;
        String[] oldUrlList = oldUrls.split(getString(R.string.percent));
        if (TextUtils.isEmpty(newUrls)) return true;
        String[] newUrlList = newUrls.split(getString(R.string.percent));
        // 新列表较短时，仅在第一项即缺失时视为改变
        boolean isChange = true;
        // Walks the old URLs by index. A mismatch at any index returns true. If the new list runs
        // out first, the result is isChange, which is true only if it ran out at index 0. Example:
        // old a,b,c and new a,b gives false. Old a and new b gives true. Old a and new a,b gives
        // false, because extra new entries are never checked.
        if (oldUrlList.length > 0) {
            for (int i = 0; i < oldUrlList.length; i++) {
                if (newUrlList.length > i) {
                    if (!oldUrlList[i].equals(newUrlList[i])) return true;
                } else if (newUrlList.length <= i) {
                    return isChange;
                } else if (!oldUrlList[i].equals(newUrlList[i])) {
                    return true;
                }
                // Once one index has matched, a shorter new list no longer counts as a change.
                isChange = false;
            }
        } else {
            return true;
        }
        return false;
    }

    /**
     * Copies the state gathered in init() into the entity and marks the alarm as switched on and
     * not running. For a new alarm, imageByte is null here, and the seeded video then sets the
     * image through updateVideoDate().
     */
    private void initData() {
        // Only set on the new-alarm path, where newInstance supplied a starting video.
        if (!TextUtils.isEmpty(videoPath)) {
            newAlarmLoadSelectVideo(videoPath);
        }
        mAlarmEntity.setAlarmType(alarmType);
        mAlarmEntity.setQuiet(isQuiet);
        mAlarmEntity.setRepeat(this.mRepeat);
        mAlarmEntity.setRemind(mRemind);
        mAlarmEntity.setImg(imageByte);
        mAlarmEntity.setOnOff(true);
        mAlarmEntity.setRunning(false);
        mAlarmEntity.setRunNap(false);
        mAlarmEntity.setWeeks(mWeeks);
        mAlarmEntity.setVolume(volume);
        mAlarmEntity.setChineseCalendar(isChineseCalendar);
        mAlarmEntity.setVolumeStrong(isVolumeStrong);
        // mRepeat must be non-null here. For a new alarm it is the repeat-once label, and for an
        // edited alarm it is whatever the entity stored. The detail text is chosen by comparing
        // mRepeat with the repeat labels.
        if (mRepeat.equals(getString(R.string.repeat_once))) {
            mRepeatDetail.setText(DataUtil.getAlarmRingDate(ringDate));
        } else if (mRepeat.equals(BaseApplication.getApplication().getString(R.string.every_month))) {
            // Lunar monthly alarms show the lunar day through ChinaDate. Solar ones format the day
            // number into the ring_month_data string.
            if (isChineseCalendar) {
                mRepeatDetail.setText("每月"+ ChinaDate.getChinaDate(chineseDay));
            } else {
                mRepeatDetail.setText(String.format(BaseApplication.getApplication().getString(R.string.ring_month_data), day));
            }
        } else if (mRepeat.equals(BaseApplication.getApplication().getString(R.string.every_year))) {
            if (isChineseCalendar) {
                mRepeatDetail.setText("每年"+ Constant.nStr1[chineseMonth]+"月"+ ChinaDate.getChinaDate(chineseDay));
            } else {
                mRepeatDetail.setText(String.format(BaseApplication.getApplication().getString(R.string.ring_year_data), month, day));
            }
        }else if (mRepeat.equals(BaseApplication.getApplication().getString(R.string.work_day))) {
            mRepeatDetail.setText(mRepeat);
        } else {
            // For a weekly alarm, a weeks string with seven comma-separated entries is shown as
            // "every day". Any other weeks string, or a null one, shows the repeat label itself.
            if(mWeeks!=null){
                if(mWeeks.split(",").length==7){
                    mRepeatDetail.setText("每天");
                }else{
                    mRepeatDetail.setText(mRepeat);
                }
            }else{
                mRepeatDetail.setText(mRepeat);
            }
        }
        initTag();
    }

    /**
     * Shows placeholder text when there is no tag, and writes the tag to the entity even when it
     * is null or empty.
     */
    private void initTag() {
        if (TextUtils.isEmpty(mTag)) {
            mTagDetail.setText("点击添加");
        } else {
            mTagDetail.setText(mTag);
        }

        mAlarmEntity.setTag(mTag);
    }

    private void newAlarmLoadSelectVideo(String url) {
        // Builds the starting video on a worker thread. The append and updateVideoDate() run on
        // the UI thread through mHandler.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final ShortVideoInfoEntity shortVideoInfoEntity = new ShortVideoInfoEntity();
                shortVideoInfoEntity.setUrl(url);
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        selectedVideos.add(shortVideoInfoEntity);
                        // updateVideoDate() itself posts again, so the render happens on a later
                        // pass of the main loop, not inside this Runnable.
                        updateVideoDate();
                    }
                });
            }
        }).start();
    }

    /**
     * Only called on the edit path after init() clears the shared list, so the loaded URLs become
     * the whole list.
     */
    private void loadSelectVideo() {
        // Splits the entity's stored URL string off the main thread and adds the entries on the
        // main thread. Nothing is added when it is empty.
        final String storedUrls = mAlarmEntity.getVideoUrl();
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(storedUrls)) {
                    return;
                }
                String videoUrls[] = storedUrls.split(getString(R.string.percent));
                final List<ShortVideoInfoEntity> loadedVideos = new ArrayList<ShortVideoInfoEntity>();
                for (int i = 0; i < videoUrls.length; i++) {
                    ShortVideoInfoEntity shortVideoInfoEntity = new ShortVideoInfoEntity();
                    shortVideoInfoEntity.setUrl(videoUrls[i]);
                    loadedVideos.add(shortVideoInfoEntity);
                }

                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The loaded entries keep the order of the stored string, and empty pieces
                        // between separators become entries with empty URLs.
                        selectedVideos.addAll(loadedVideos);
                        updateVideoDate();
                    }
                });

            }
        }).start();
    }


    /**
     * Renders at most four entries and sets the submit state from whether the list is non-empty.
     */
    private void updateVideoDate() {
        // Posted to the main looper, where the loader threads append to the list, and the adapter
        // and views may only be touched on the UI thread.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (selectedVideos.size() >= 4) {
                    List<ShortVideoInfoEntity> showVideoList = selectedVideos.subList(0, 4);
                    mAddClockVideoAdapter.setNewData(showVideoList);
                    setCanSubmit(true);
                } else {
                    mAddClockVideoAdapter.setNewData(selectedVideos);
                    if (selectedVideos.size() > 0) {
                        setCanSubmit(true);
                    } else {
                        setCanSubmit(false);
                    }
                }

                // With an empty list, the entity's URL string and image are left as they were.
                // This differs from setSelectedVideo(), which then stores an empty string and
                // clears the image.
                if (selectedVideos.size() > 0) {

                    mAlarmEntity.setImg(selectedVideos.get(0).getBitmapByte());
                            setCanSubmit(true);
                    mVideoPathStringBuilder.setLength(0);
                    for (ShortVideoInfoEntity shortVideoInfoEntity : selectedVideos) {

                        if (!TextUtils.isEmpty(shortVideoInfoEntity.getUrl())) {
                            mVideoPathStringBuilder.append(shortVideoInfoEntity.getUrl())
                                    .append(getResources().getString(R.string.percent));
                        }
                    }
                    mAlarmEntity.setVideoUrl(mVideoPathStringBuilder.toString());
                }


            }
        });
    }

    /**
     * Reassigns selectedVideos from the manager, so later reads use the manager's current list
     * object rather than the one captured when the fragment was created.
     */
    private void setSelectedVideo() {
        selectedVideos = AlarmVideoDataManager.getInstance().getCustomAlarmSelectVideoList();
        if (selectedVideos.size() >= 4) {
            List<ShortVideoInfoEntity> showVideoList = selectedVideos.subList(0, 4);
            // The adapter exists only after initView(). If this runs earlier, the entity and the
            // submit state are still updated.
            if (null != mAddClockVideoAdapter) {
                mAddClockVideoAdapter.setNewData(showVideoList);
            }
            setCanSubmit(true);
        } else {
            if (null != mAddClockVideoAdapter) {
                mAddClockVideoAdapter.setNewData(selectedVideos);
            }
            if (selectedVideos.size() > 0) {
                setCanSubmit(true);
            } else {
                setCanSubmit(false);
            }
        }
        // Same rebuild as in deleteVideo. Empty URLs are skipped, and with an empty list the
        // stored URL string becomes "".
        mVideoPathStringBuilder.setLength(0);
        for (ShortVideoInfoEntity shortVideoInfoEntity : selectedVideos) {
            if (!TextUtils.isEmpty(shortVideoInfoEntity.getUrl())) {
                mVideoPathStringBuilder.append(shortVideoInfoEntity.getUrl())
                        .append(getResources().getString(R.string.percent));
            }
        }
        mAlarmEntity.setVideoUrl(mVideoPathStringBuilder.toString());
        if(selectedVideos.size()>0) {
            mAlarmEntity.setImg(selectedVideos.get(0).getBitmapByte());
        }else{
            mAlarmEntity.setImg(null);
        }
    }


    /**
     * Tapping the tag, repeat or add-video row sets isEdit. The more-settings row does not; its
     * reply may set it instead.
     */
    @OnClick({R.id.tag_view, R.id.more_set_view, R.id.repeat_view, R.id.add_video_view})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tag_view:
                isEdit= true;
                // The dialog is created once and reused, while its listener is replaced on each
                // tap. A completed tag is stored and shown through initTag().
                if (mAlarmTagDialog == null) {
                    mAlarmTagDialog = new AlarmTagDialog(getActivity());
                }
                mAlarmTagDialog.setCompleteListener(new AlarmTagDialog.CompleteListener() {
                    @Override
                    public void complete(String tag) {
                        AlarmCustomFragment.this.mTag = tag;
                        initTag();
                    }
                });
                mAlarmTagDialog.showDialog(mTag);
                break;
            case R.id.more_set_view:
                // Passes the current sound settings. The reply comes back to onActivityResult
                // under REQUEST_MORE_SET.
                Intent intent = new Intent(getActivity(), MoreAlarmSetActivity.class);
                intent.putExtra("isQuiet", isQuiet);
                intent.putExtra("remindType", mRemind);
                intent.putExtra("volume", volume);
                intent.putExtra("isVolumeStrong", isVolumeStrong);
                startActivityForResult(intent, REQUEST_MORE_SET);
                break;
            case R.id.repeat_view:
                isEdit = true;
                Intent intent2 = new Intent(getActivity(), CustomAlarmRepeatActivity.class);
                intent2.putExtra("month",month);
                intent2.putExtra("day",day);
                intent2.putExtra("hour",hour);
                intent2.putExtra("minute",minute);
                intent2.putExtra("repeat",mRepeat);
                intent2.putExtra("ringDate",ringDate);
                intent2.putExtra("weeks",mWeeks);
                intent2.putExtra("is_chiese_calendar",isChineseCalendar);
                // Lunar day and month are sent only for monthly and yearly alarms, the only kinds
                // that show them.
                if(mRepeat.equals(getString(R.string.every_month))||mRepeat.equals(getString(R.string.every_year))){
                    intent2.putExtra("chinese_day",chineseDay);
                    intent2.putExtra("chinese_month",chineseMonth);
                }
                startActivityForResult(intent2, REQUEST_REPEAT_CODE);
                break;
            case R.id.add_video_view: {
                // Asks for external storage read and write access first. When it is granted, the
                // picker opens with this alarm type, and its choice returns through
                // EventSelectVideo or through onResume.
                MPermissionUtils.requestPermissionsResult(getActivity(), 0, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE}, new MPermissionUtils.OnPermissionListener() {
                    @Override
                    public void onPermissionGranted() {
                        isEdit=true;
                        SelectVideoActivity.startActivity(getActivity(), alarmType);
                    }

                    @Override
                    public void onPermissionDenied() {
                        MPermissionUtils.showTipsDialog(getActivity(), "存储权限");
                    }
                });
            }
            break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK replies with non-null data are applied. A cancelled screen leaves every
        // field unchanged.
        if (Activity.RESULT_OK == resultCode) {
            // Missing month, day or lunar values default to 0. checkAddAlarm() rejects a monthly
            // or yearly alarm whose needed values are 0.
            if (REQUEST_REPEAT_CODE == requestCode && null != data) {
                this.month = data.getIntExtra("month", 0);
                this.day=data.getIntExtra("day",0);
                this.isChineseCalendar = data.getBooleanExtra("is_chiese_calendar",false);
                this.chineseDay=data.getIntExtra("chinese_day",0);
                this.chineseMonth=data.getIntExtra("chinese_month",0);
                mAlarmEntity.setDay(day);
                mAlarmEntity.setMonth(month);
                mAlarmEntity.setChineseCalendar(isChineseCalendar);
                mAlarmEntity.setChineseDay(chineseDay);
                mAlarmEntity.setChineseMonth(chineseMonth);
               // A reply with no ring date clears both the field and the entity's ring date. A
               // repeat-once reply then refills it with today's date below.
               if(data.getStringExtra("ringDate")!=null){
                   ringDate = data.getStringExtra("ringDate");
                   mAlarmEntity.setRingDate(ringDate);
               }else{
                   ringDate = null;
                   mAlarmEntity.setRingDate(ringDate);
               }

                // Without weeks in the reply, the entity's weeks become null, but mWeeks keeps its
                // earlier value for display and for the next repeat-screen launch.
                if(data.getStringExtra("weeks")!=null){
                    mWeeks = data.getStringExtra("weeks");
                    mAlarmEntity.setWeeks(mWeeks);
                }else{
                    mAlarmEntity.setWeeks(null);
                }


                // The detail text is rebuilt only when the reply names a repeat kind. Otherwise
                // the row keeps its old text.
                if(data.getStringExtra("repeat")!=null) {
                    mRepeat = data.getStringExtra("repeat");
                    mAlarmEntity.setRepeat(mRepeat);
                    if (mRepeat.equals(getString(R.string.repeat_once))) {
                        if (TextUtils.isEmpty(ringDate)) {
                            ringDate = DataUtil.dateFormater.get().format(new Date());
                            mAlarmEntity.setRingDate(ringDate);
                        }
                        // A one-time lunar alarm converts its solar ring date to lunar with
                        // solarToLunar(year, month, day). Index 1 of the result picks the month
                        // name from Constant.nStr1, and index 2 is passed to
                        // ChinaDate.getChinaDate for the day. The weekday of the solar date is
                        // appended.
                        if (isChineseCalendar) {
                            Calendar c=Calendar.getInstance();
                            c.setTime(DataUtil.toDate(ringDate));
                            String weekDay = DataUtil.getWeekOfDate(DataUtil.toDate(ringDate));
                            // Calendar.MONTH is 0-based, so a ring date in March gives 2, which
                            // becomes 3 for solarToLunar.
                            int m = c.get(Calendar.MONTH)+1;
                            int d = c.get(Calendar.DAY_OF_MONTH);
                            int year = c.get(Calendar.YEAR);
                            int[] ints=  LunarCalendar.solarToLunar(year,m,d);
                            mRepeatDetail.setText(year+"年"+ Constant.nStr1[ints[1]]+"月"+ ChinaDate.getChinaDate(ints[2])+" "+weekDay);
                        } else {
                            mRepeatDetail.setText(DataUtil.getAlarmRingDate(ringDate));
                        }
                    } else if (mRepeat.equals(getString(R.string.every_month))) {
                        if (isChineseCalendar) {
                            mRepeatDetail.setText("每月" + ChinaDate.getChinaDate(chineseDay));
                        } else {
                            mRepeatDetail.setText(String.format(BaseApplication.getApplication().getString(R.string.ring_month_data), day));
                        }
                    } else if (mRepeat.equals(getString(R.string.every_year))) {
                        if (isChineseCalendar) {
                            mRepeatDetail.setText("每年" + Constant.nStr1[chineseMonth] + "月" + ChinaDate.getChinaDate(chineseDay));
                        } else {
                            mRepeatDetail.setText(String.format(BaseApplication.getApplication().getString(R.string.ring_year_data), month, day));
                        }
                    }else if (mRepeat.equals(BaseApplication.getApplication().getString(R.string.work_day))) {
                        mRepeatDetail.setText(mRepeat);
                    }else {
                        if (mWeeks.split(",").length == 7) {
                            mRepeatDetail.setText("每天");
                        } else {
                            mRepeatDetail.setText(mRepeat);
                        }
                    }
                }

            } else if (REQUEST_MORE_SET == requestCode && data != null) {
                // isQuiet defaults to false, volume to 80 and isVolumeStrong to true when absent.
                // A missing remind type keeps the current one. isEdit is only ever raised by this
                // reply, never lowered.
                this.isQuiet = data.getBooleanExtra("isQuiet", false);
                mAlarmEntity.setQuiet(isQuiet);
                if(data.getStringExtra("remindType")!=null) {
                    this.mRemind = data.getStringExtra("remindType");
                    mAlarmEntity.setRemind(mRemind);
                }
                volume = data.getIntExtra("volume",80);
                boolean edited = data.getBooleanExtra("isEdit",false);
                if(edited){
                    isEdit = edited;
                }
                mAlarmEntity.setVolume(volume);
                isVolumeStrong = data.getBooleanExtra("isVolumeStrong",true);
                mAlarmEntity.setVolumeStrong(isVolumeStrong);
            }
        }


    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEventBus(final EventSelectVideo eventSelectVideo) {

        // Delivered on the main thread. Unconfirmed selections and events for other alarm types
        // are ignored.
        if (eventSelectVideo.isConfirm() && alarmType == eventSelectVideo.getAlarmType()) {
            setSelectedVideo();
        }

    }

    /**
     * Order: validate the fields, reject a one-time alarm whose moment has passed, report each
     * online video, then insert a new alarm or update an existing one. Each early return shows a
     * toast and leaves the fragment open.
     */
    public void saveAlarm() {

        if (!checkAddAlarm()) {
            ToastUtil.ToastMessage(getActivity(), "参数错误，保存失败");
            return;
        }

        // The expiry check applies only to one-time alarms. Repeating alarms are saved whatever
        // their next occurrence.
        if (mRepeat.equals(getString(R.string.repeat_once))) {
            if (!isRightTime()) {
                ToastUtil.ToastMessage(getActivity(), "闹钟时间已过期");
                return;
            }
        }

        // Only URLs ending with the mp4 string resource and containing the client path marker are
        // reported, which leaves out local videos.
        String videoUrl = mAlarmEntity.getVideoUrl();
        if (!TextUtils.isEmpty(videoUrl)) {
            for (String s : videoUrl.split(getResources().getString(R.string.percent))) {
                //计数 排除本地视频
                if (s.endsWith(getResources().getString(R.string.mp4)) && s.contains("kankanclient")) {
                    // The video id is the text after the last "/" minus the last four characters.
                    // Example: "x/abc123.mp4" gives start 2 and end 8, so the id is "abc123".
                    int start = s.lastIndexOf("/") + 1;
                    int end = s.length() - 4;
                    String vid = s.substring(start, end);
                    addAlarmCount(vid);
                }
            }
        }
        //如果这个闹铃是新增的
        if(type==11) {
            // Only a successful insert triggers the statistics, the JSON upload with code 1,
            // EventAddAlarm with the entity's id, and finish(). A failed insert keeps the screen
            // open with a toast.
            boolean isSaved = AlarmOperate.getInstance().saveAlarm(mAlarmEntity);
            if (isSaved) {
                statisticAddAlarm();
                CustomStatisticsManager.uploadAlarmDate(new Gson().toJson(mAlarmEntity),1);
                EventBus.getDefault().post(new EventAddAlarm(mAlarmEntity.getId()));
                finish();
            } else {
                ToastUtil.ToastMessage(getActivity(), "保存失败");
            }
        }else{
            // The update path reports code 3 and posts EventAlarmUpdate marked as an edit. It
            // finishes without checking the result of the update.
            AlarmOperate.getInstance().updateAlarmClock(mAlarmEntity);
            CustomStatisticsManager.uploadAlarmDate(new Gson().toJson(mAlarmEntity),3);
            EventAlarmUpdate eventAlarmUpdate = new EventAlarmUpdate();
            eventAlarmUpdate.setEditAlarm(true);
            EventBus.getDefault().post(eventAlarmUpdate);
            finish();
        }
    }

    /**
     * Reads the entity, not the fragment's fields. It needs a non-empty video string and repeat
     * kind. A one-time alarm needs a ring date. A monthly alarm needs a non-zero day (lunar or
     * solar). A yearly alarm needs a non-zero day and month. Every other kind, including the
     * workday label, needs a non-empty weeks string.
     */
    public boolean checkAddAlarm() {
        if (TextUtils.isEmpty(mAlarmEntity.getVideoUrl())) {
            return false;
        }
        if (TextUtils.isEmpty(mAlarmEntity.getRepeat())) {
            return false;
        }
        if(mAlarmEntity.getRepeat().equals(getString(R.string.repeat_once))){
           if(TextUtils.isEmpty(mAlarmEntity.getRingDate())){
               return false;
           }
        }else if(mAlarmEntity.getRepeat().equals(getString(R.string.every_month))) {
            if (mAlarmEntity.isChineseCalendar()) {
                if (mAlarmEntity.getChineseDay() == 0) {
                    return false;
                }
            } else {
                if (mAlarmEntity.getDay() == 0) {
                    return false;
                }
            }
        }else if(mAlarmEntity.getRepeat().equals(getString(R.string.every_year))){
            if (mAlarmEntity.isChineseCalendar()) {
                if (mAlarmEntity.getChineseDay() == 0 || mAlarmEntity.getChineseMonth() == 0) {
                    return false;
                }
            } else {
                if (mAlarmEntity.getDay() == 0 || mAlarmEntity.getMonth() == 0) {
                    return false;
                }
            }
        }else {
            if (TextUtils.isEmpty(mAlarmEntity.getWeeks())) {
                return false;
            }
        }

        return true;
    }
    /**
     * 判断闹钟是否过期
     */
    private boolean isRightTime() {
            // Combines the date part of ringDate with the chosen hour and minute, with seconds
            // zeroed. Only a moment strictly after now passes. Example: ring date today at 07:00,
            // checked at 07:00:30, gives false.
            long t = DataUtil.toDate(ringDate).getTime();
            Calendar c = Calendar.getInstance();
            c.setTimeInMillis(t);
            c.set(Calendar.HOUR_OF_DAY, hour);
            c.set(Calendar.MINUTE, minute);
            c.set(Calendar.SECOND, 0);
            c.set(Calendar.MILLISECOND, 0);
            return c.getTimeInMillis() > System.currentTimeMillis();
    }

    /**
     * Empty ids are skipped. The call is kept in the base fragment's NetRequestCallList. Success
     * posts EventSetAlarm with the id, and failures are silently ignored.
     */
    private void addAlarmCount(String vid) {
        if (TextUtils.isEmpty(vid)) {
            return;
        }
        Call call2 = NetWorkEngine.toGetRecommend().addAlarmCount(vid);
        NetRequestCallList.add(call2);
        call2.enqueue(new Ku6NetWorkCallBack<ResponseDateT>() {
            @Override
            public void onSucess(Call<ResponseDateT> call, ResponseDateT responseDateT) {
                EventSetAlarm eventSetAlarm = new EventSetAlarm(vid);
                EventBus.getDefault().post(eventSetAlarm);
            }
            @Override
            public void onFail(Call<ResponseDateT> call, Object errorMsg) {
            }
        });
    }

    /**
     * Reports a "setClock" event with the alarm type as text and code 7. Both callbacks ignore the
     * result.
     */
    private void statisticAddAlarm() {
        CustomStatisticsManager.newInViewStatistics("setClock",
                "", mAlarmEntity.getAlarmType() + "", "",
                7, "", new Callback() {
                    @Override
                    public void onFailure(Call call, Throwable e) {
                    }

                    @Override
                    public void onResponse(Call call, Response response) {
                    }
                });
    }

    /**
     * Cached so the host can poll it through getCanSubmit(), and also broadcast through
     * EventSubmit each time it is set.
     */
    private boolean canSubmit;

    /**
     * Posts an EventSubmit on every call, even when the value is unchanged.
     */
    public void setCanSubmit(boolean canSubmit) {
        this.canSubmit = canSubmit;
        EventBus.getDefault().post(new EventSubmit(canSubmit));
    }

    public boolean getCanSubmit() {
        return canSubmit;
    }

    /**
     * Clearing the shared list here means the next alarm screen starts with no chosen videos.
     * Unregistering after unbind stops events from reaching views that have been unbound.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        selectedVideos.clear();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

}
