/*
 * Builds a new alarm or edits a stored one. It collects the time, repeat rule, snooze, tag, volume
 * options and up to four preview videos into one AlarmEntity, then saves it through AlarmOperate.
 * Setup runs in a fixed order: init() reads the arguments in onCreate, and onViewCreated then
 * builds the hour/minute wheels and the video grid and copies every field into mAlarmEntity. User
 * actions, activity results and EventBus events then update both the fields and the entity, until
 * saveAlarm validates, persists and broadcasts it. The selected-video list belongs to the
 * AlarmVideoDataManager singleton, so other screens edit it too, and onDestroyView empties it.
 */
package com.ku6.kankan.view.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.os.Build;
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
import com.blog.www.guideview.Guide;
import com.blog.www.guideview.GuideBuilder;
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
import com.ku6.kankan.entity.UseGuideEntity;
import com.ku6.kankan.event.EventAddAlarm;
import com.ku6.kankan.event.EventAlarmUpdate;
import com.ku6.kankan.event.EventSelectVideo;
import com.ku6.kankan.event.EventSetAlarm;
import com.ku6.kankan.event.EventSubmit;
import com.ku6.kankan.net.Ku6NetWorkCallBack;
import com.ku6.kankan.net.NetWorkEngine;
import com.ku6.kankan.permission.PhoneBrand.PhoneBrand;
import com.ku6.kankan.permission.PhonePermission.PhonePermission;
import com.ku6.kankan.permission.accessibilityservice.PermissionAccessibilityService;
import com.ku6.kankan.permission.util.AccessibilityUtils;
import com.ku6.kankan.permission.util.PhoneBrandUtils;
import com.ku6.kankan.permission.view.SetPermissionActivity;
import com.ku6.kankan.statistics.CustomStatisticsManager;
import com.ku6.kankan.utils.DataUtil;
import com.ku6.kankan.utils.MPermissionUtils;
import com.ku6.kankan.utils.ToastUtil;
import com.ku6.kankan.view.DisableMoveRecyclerView;
import com.ku6.kankan.view.activity.AlarmRepeatActivity;
import com.ku6.kankan.view.activity.EditSelectVideoActivity;
import com.ku6.kankan.view.activity.MoreAlarmSetActivity;
import com.ku6.kankan.view.activity.SelectVideoActivity;
import com.ku6.kankan.view.activity.SimpleWebViewActivity;
import com.ku6.kankan.view.activity.UseGuideActivity;
import com.ku6.kankan.widget.WheelView;
import com.ku6.kankan.widget.component.MutiComponent;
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
import zhy.com.highlight.interfaces.HighLightInterface;
import zhy.com.highlight.position.OnBottomPosCallback;
import zhy.com.highlight.shape.RectLightShape;
import zhy.com.highlight.view.HightLightView;

/**
 * Fragment that fills one AlarmEntity. mAlarmEntity must exist before the view is built, because
 * initTimeSelect and initData write into it; init() in onCreate guarantees that.
 */
public class AlarmSetupFragment extends LSBaseFragment {


    @BindView(R.id.line_view)
    ImageView mLineView;
    @BindView(R.id.iv_time_icon)
    ImageView ivTimeIcon;
    @BindView(R.id.tv_repeat)
    TextView mRepeatText;
    @BindView(R.id.tv_repeat_detail)
    TextView mRepeatDetail;
    @BindView(R.id.iv_repeat_icon)
    ImageView ivRepeatIcon;
    @BindView(R.id.repeat_view)
    RelativeLayout repeatView;
    @BindView(R.id.tv_sleep_detail)
    TextView mSleepDetail;
    @BindView(R.id.sleep_view)
    RelativeLayout mSleepView;
    @BindView(R.id.tv_tag_detail)
    TextView mTagDetail;
    @BindView(R.id.tag_view)
    RelativeLayout mTagView;
    @BindView(R.id.video_recyclerview)
    DisableMoveRecyclerView mVideoRecyclerview;
    @BindView(R.id.add_video_view)
    RelativeLayout mAddVideoView;
    @BindView(R.id.more_set_view)
    RelativeLayout mMoreSetView;
    @BindView(R.id.select_time_view)
    LinearLayout mSelectTimeView;
    private Unbinder unbinder;
    private View rootView;
    /**
     * Activity captured in onCreate. The network callbacks use it to start the tutorial pages
     * after the request finishes.
     */
    private Context context; // 上下文
    /**
     * Request code for AlarmRepeatActivity; its result is handled in onActivityResult.
     */
    private static final int REQUEST_REPEAT_CODE = 10;
    /**
     * Request code for MoreAlarmSetActivity; its result is handled in onActivityResult.
     */
    private static final int REQUEST_MORE_SET = 20;
    private int type; // 11：新建闹钟，12：编辑闹钟
    private int alarmId;
    /**
     * Date of the alarm as a string. setRingDate rewrites it with the pattern "yyyy年MM月dd日", which
     * holds no time of day; hour and minute are kept separately.
     */
    private String ringDate;// 闹钟响铃时间
    private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Shared list owned by AlarmVideoDataManager. setSelectedVideo reassigns the field to whatever
     * the singleton returns, and onDestroyView clears it, so every setup screen starts from an
     * empty list.
     */
    private LinkedList<ShortVideoInfoEntity> selectedVideos = AlarmVideoDataManager.getInstance().getSetupAlarmSelectVideoList();
    private AddClockVideoAdapter mAddClockVideoAdapter;
    private AlarmEntity mAlarmEntity;
    private String videoPath;
    private int sleepTime = 5;  // 默认休眠5分钟
    /**
     * Defaults give 07:00 for a new alarm, unless init() moves the time forward for the tip case.
     */
    private int hour = 7;
    private int minute = 0;
    /**
     * Gregorian and lunar month/day used by the monthly and yearly repeat rules. They come from
     * the stored entity or from the repeat activity's result, and default to 0.
     */
    private int month, day, chineseDay, chineseMonth;
    private boolean isQuiet = false;// 是否开启勿扰
    /**
     * Comma-separated day numbers. A seven-entry list is shown as "每天" (every day), and
     * checkAddAlarm rejects an empty value for any repeat rule other than once.
     */
    private String mWeeks = null;
    private String mRepeat, mRemind, mTag;
    private byte[] imageByte;
    /**
     * Alarm category. It is passed to the video-picking activities and compared with
     * EventSelectVideo, so selections made for other alarm types are ignored here.
     */
    private int alarmType = 10;
    /**
     * Volume percentage. Edit mode replaces a stored 0 with this default of 80.
     */
    private int volume = 80;
    private boolean isVolumeStrong = true;
    /**
     * Reused buffer that joins video urls, each followed by the R.string.percent separator. "a"
     * and "b" become "a<sep>b<sep>", with the separator also at the end.
     */
    private StringBuilder mVideoPathStringBuilder;
    boolean isChineseCalendar = false; // 是否是农历日期
    /**
     * Zero-padded labels for the wheels; index i holds the label for value i, so a wheel index
     * equals the hour or minute.
     */
    private ArrayList<String> hourList;
    private ArrayList<String> minuteList;
    @BindView(R.id.wheelview1)
    WheelView wheelview1;
    @BindView(R.id.wheelview2)
    WheelView wheelview2;
    /**
     * Dialogs are created lazily on the first click and reused afterwards.
     */
    private AlarmTagDialog mAlarmTagDialog;
    private AlarmSleepTimeDialog mAlarmSleepTimeDialog;
    /**
     * When true, a new alarm starts three minutes from now and repeats every day.
     */
    private boolean showTip = false;
    /**
     * Raised whenever the user touches a setting, and never lowered in this class.
     */
    private boolean isEdit = false;
    /**
     * Mirrors the last value passed to setCanSubmit; a video must be selected before submitting.
     */
    private boolean canSubmit = false;

    /**
     * Factory for a new alarm (type 11). A non-empty ringDate makes the alarm start as "repeat
     * once" on that date, and videoPath preloads a single video.
     */
    public static AlarmSetupFragment newInstance(int type, String videoPath, String ringDate, boolean showTip) {
        AlarmSetupFragment fragment = new AlarmSetupFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("show_tip", showTip);
        bundle.putInt("type", type);
        bundle.putString("videoPath", videoPath);
        bundle.putString("ringDate", ringDate); // 跳转设置闹钟时获取默认时间
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Factory for editing the stored alarm with the given id (type 12).
     */
    public static AlarmSetupFragment newInstance(int type, int alarmId) {
        AlarmSetupFragment fragment = new AlarmSetupFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putInt("alarm_id", alarmId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
        // Registration happens this early so a video-selection event can arrive before the view
        // exists; onViewCreated registers again only if onDestroyView has unregistered in the
        // meantime.
        EventBus.getDefault().register(this);//注册事件
        init();
    }

    /**
     * Reads the arguments into fields. A missing "type" defaults to 11 (new alarm). Any type other
     * than 11 or 12 leaves mAlarmEntity null, and the view setup would then fail.
     */
    private void init() {
        type = getArguments().getInt("type", 11);
        if (type == 11) {
            mAlarmEntity = new AlarmEntity();
            videoPath = getArguments().getString("videoPath");
            mRepeat = getString(R.string.work_day); // 默认显示工作日
            // Default week list with all seven day numbers, paired with the "work day" repeat
            // label.
            mWeeks = "2,3,4,5,6,7,1";
            mRemind = getString(R.string.ring);
            showTip = getArguments().getBoolean("show_tip", false);
            // A supplied date switches the rule to "repeat once"; without one, today's date is
            // used.
            if (!TextUtils.isEmpty(getArguments().getString("ringDate"))) {
                ringDate = getArguments().getString("ringDate");
                mRepeat = getString(R.string.repeat_once);
                if (TextUtils.isEmpty(ringDate))
                    ringDate = DataUtil.formatDate(new Date(), DataUtil.dateFormater.get().toPattern());
            } else {
                ringDate = DataUtil.formatDate(new Date(), DataUtil.dateFormater.get().toPattern());
            }
            // Example: at 23:58 this yields hour 0 and minute 1. It also overrides the repeat
            // label to every day, even when a ringDate was supplied.
            if (showTip) { // 设置比当前时间晚三分钟
                Calendar c = Calendar.getInstance();
                c.add(Calendar.MINUTE, 3);
                hour = c.get(Calendar.HOUR_OF_DAY);
                minute = c.get(Calendar.MINUTE);
                mRepeat = getString(R.string.every_day);
            }
        } else if (type == 12) {
            // Edit mode loads the stored row and copies every setting into the fields, so initData
            // can write them back unchanged unless the user edits them.
            alarmId = getArguments().getInt("alarm_id");
            mAlarmEntity = AlarmOperate.getInstance().queryById(alarmId);
            // The shared list is emptied before loadSelectVideo asynchronously appends the stored
            // urls; otherwise leftovers from another screen would be mixed in.
            selectedVideos.clear();
            loadSelectVideo();
            sleepTime = mAlarmEntity.getSleepTime();
            month = mAlarmEntity.getMonth();
            day = mAlarmEntity.getDay();
            hour = mAlarmEntity.getHour();
            minute = mAlarmEntity.getMinute();
            isQuiet = mAlarmEntity.isQuiet();
            mRepeat = mAlarmEntity.getRepeat();
            mRemind = mAlarmEntity.getRemind();
            mTag = mAlarmEntity.getTag();
            ringDate = mAlarmEntity.getRingDate();
            mWeeks = mAlarmEntity.getWeeks();
            imageByte = mAlarmEntity.getImg();
            volume = mAlarmEntity.getVolume();
            isChineseCalendar = mAlarmEntity.isChineseCalendar();
            chineseDay = mAlarmEntity.getChineseDay();
            chineseMonth = mAlarmEntity.getChineseMonth();
            isVolumeStrong = mAlarmEntity.isVolumeStrong();
            // A stored volume of 0 is treated as unset and replaced with 80.
            if (volume == 0)
                volume = 80;
        }
        mVideoPathStringBuilder = new StringBuilder();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_alarm_setup, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registration is repeated because onDestroyView unregisters while the fragment itself can
        // survive and rebuild its view.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        initView();
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // isVisible comes from the base fragment. Only a visible fragment resyncs the grid with
        // the singleton's list when returning from the picking activities.
        if (isVisible) {
            // 移除地址为空的首个素材
            if (selectedVideos.size() > 0 && TextUtils.isEmpty(selectedVideos.get(0).getUrl())) {
                selectedVideos.remove(0);
            }
            setSelectedVideo();
        }
    }

    private void initView() {
        initTimeSelect();   // 初始化时间选择器
        // Four columns. The adapter receives at most four items, so the grid fits in one row.
        final StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL);
        mVideoRecyclerview.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                StaggeredGridLayoutManager.LayoutParams lp = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
                final int spanIndex = lp.getSpanIndex();
                //每行最后一列不留右间距
                if (spanIndex % 4 == 3) {
                    view.setPadding(0, 0, 0, 0);
                } else {
                    view.setPadding(0, 0, getResources().getDimensionPixelSize(R.dimen.dp_6), 0);
                }
            }
        });
        mVideoRecyclerview.setLayoutManager(staggeredGridLayoutManager);
        mAddClockVideoAdapter = new AddClockVideoAdapter(selectedVideos);
        mVideoRecyclerview.setAdapter(mAddClockVideoAdapter);
        mVideoRecyclerview.setEnableScroll(true);
        mAddClockVideoAdapter.setOnItemListener(new AddClockVideoAdapter.OnItemListener() {
            @Override
            public void onClickItem(int position) {
                // Position 3 is the fourth, last visible slot; tapping it opens the editor for the
                // full selection.
                if (position == 3) {
                    EditSelectVideoActivity.startNewActivity(getActivity(), 10, alarmType);
                }
            }

            @Override
            public void deleteVideo(int position) {
                // The guard ignores a stale position that is beyond the current list size.
                if (position < selectedVideos.size())
                    selectedVideos.remove(position);
                // Only the first four videos are handed to the adapter, as a subList view that is
                // backed by the shared list. A non-empty list enables submitting.
                if (selectedVideos.size() >= 4) {
                    List<ShortVideoInfoEntity> arrayList = selectedVideos.subList(0, 4);
                    mAddClockVideoAdapter.setNewData(arrayList);
                    setCanSubmit(true);
                } else {
                    mAddClockVideoAdapter.setNewData(selectedVideos);
                    if (selectedVideos.size() > 0) {
                        setCanSubmit(true);
                    } else {
                        setCanSubmit(false);
                    }
                }
                // Rebuilds the joined url string from every remaining video, not just the four
                // shown, skipping entries without a url.
                mVideoPathStringBuilder.setLength(0);
                for (ShortVideoInfoEntity entity : selectedVideos) {
                    if (!TextUtils.isEmpty(entity.getUrl())) {
                        mVideoPathStringBuilder.append(entity.getUrl()).append(getResources().getString(R.string.percent));
                    }
                }
                // 如果视频改变了，需要重置最后一次播放的路径是否为空
                if (type == 12) {
                    if (isChangeVideoOrder(mAlarmEntity.getVideoUrl(), mVideoPathStringBuilder.toString())) {
                        mAlarmEntity.setLastPlayUrl(null);
                    }
                }
                mAlarmEntity.setVideoUrl(mVideoPathStringBuilder.toString());
                // The first video's bitmap bytes serve as the alarm's cover image; an empty list
                // clears it.
                if (selectedVideos.size() > 0) {
                    mAlarmEntity.setImg(selectedVideos.get(0).getBitmapByte());
                } else {
                    mAlarmEntity.setImg(null);
                }
            }
        });
        ivRepeatIcon.setImageResource(R.drawable.icon_repeat);
        mRepeatText.setText("重复");
        mSleepView.setVisibility(View.VISIBLE);
    }

    /**
     * 初始化闹钟时间
     */
    private void initTimeSelect() {
        // Builds the wheels. Because list index equals value, setCurrentItem(hour) selects the
        // matching label, for example 7 selects "07".
        createHours();
        createMinutes();
        wheelview1.setCyclic(true);//循环滚动
        wheelview1.setAdapter(new ArrayWheelAdapter(hourList));
        wheelview1.setCurrentItem(hour);
        wheelview1.setTextSize(28); //字体大小
        wheelview1.setLineSpacingMultiplier(1.8f);
        wheelview1.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                isEdit = true;
                // String.valueOf(index) starts with "0" only for index 0, and both branches then
                // yield the index itself, so hour ends up equal to the selected wheel index.
                String text = String.valueOf(index);
                if (text.startsWith("0")) {
                    hour = Integer.valueOf(text.substring(0, text.length()));
                } else {
                    hour = Integer.valueOf(text);
                }
                mAlarmEntity.setHour(hour);
            }
        });
        wheelview2.setCyclic(true);//循环滚动
        wheelview2.setAdapter(new ArrayWheelAdapter(minuteList));
        wheelview2.setCurrentItem(minute);
        wheelview2.setTextSize(28); //字体大小
        wheelview2.setLineSpacingMultiplier(1.8f);
        wheelview2.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                isEdit = true;
                // As with the hour wheel, minute becomes the selected index, from 0 to 59.
                String text = String.valueOf(index);
                if (text.startsWith("0")) {
                    minute = Integer.valueOf(text.substring(0, text.length()));
                } else {
                    minute = Integer.valueOf(text);
                }
                mAlarmEntity.setMinute(minute);
            }
        });
        // Writes the starting time before setRingDate, which reads hour and minute for new alarms.
        mAlarmEntity.setHour(hour);
        mAlarmEntity.setMinute(minute);
        setRingDate();
    }

    /**
     * 获取小时列表
     */
    private ArrayList<String> createHours() {
        hourList = new ArrayList<>();
        for (int i = 0; i < 24; i++) {
            if (i < 10) {
                hourList.add("0" + i);
            } else {
                hourList.add("" + i);
            }
        }
        return hourList;
    }

    /**
     * 获取分钟列表
     */
    private ArrayList<String> createMinutes() {
        minuteList = new ArrayList<>();
        for (int i = 0; i < 60; i++) {
            if (i < 10) {
                minuteList.add("0" + i);
            } else {
                minuteList.add("" + i);
            }
        }
        return minuteList;
    }

    /**
     * For a new alarm, parses ringDate, applies hour and minute with zero seconds, and formats the
     * result back as a date-only string, so the stored value has that pattern. An edited alarm
     * keeps its stored date string.
     */
    private void setRingDate() {
        if (type == 11) {
            long time = DataUtil.toDate(ringDate).getTime();
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(time);
            calendar.set(Calendar.HOUR_OF_DAY, hour);
            calendar.set(Calendar.MINUTE, minute);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            ringDate = DataUtil.getFormatTime(calendar.getTimeInMillis(), "yyyy年MM月dd日");
            mAlarmEntity.setRingDate(ringDate);
        } else {
            mAlarmEntity.setRingDate(ringDate);
        }
    }

    /**
     * 判断视频顺序是否改变
     *
     * @param oldUrl
     * @param newUrl
     * @return
     */
    private boolean isChangeVideoOrder(String oldUrl, String newUrl) {
        if (TextUtils.isEmpty(oldUrl))
            return true;
        String[] oldUrls = oldUrl.split(getString(R.string.percent));

        if (TextUtils.isEmpty(newUrl))
            return true;
        String[] newUrls = newUrl.split(getString(R.string.percent));
        if (oldUrls.length > 0) {
            for (int i = 0; i < oldUrls.length; i++) {
                if (newUrls.length > i) {
                    if (!oldUrls[i].equals(newUrls[i])) {
                        return true;
                    }
                } else if (newUrls.length <= i)
                    return i == 0;
                else {
                    if (!oldUrls[i].equals(newUrls[i])) {
                        return true;
                    }
                }
            }
            return false;
        }
        // Reached when the old string splits into no pieces, for example when it consists only of
        // separators; that counts as changed.
        return true;
    }

    /**
     * Copies the fields into the entity and renders the repeat summary. For a new alarm, imageByte
     * is still null here; the cover is filled when the videos load.
     */
    private void initData() {
        if (!TextUtils.isEmpty(videoPath)) {
            newAlarmLoadSelectVideo(videoPath);
        }
        mAlarmEntity.setAlarmType(alarmType);
        mAlarmEntity.setQuiet(isQuiet);
        mAlarmEntity.setRepeat(mRepeat);
        mAlarmEntity.setRemind(mRemind);
        mAlarmEntity.setImg(imageByte);
        mAlarmEntity.setOnOff(true);
        mAlarmEntity.setRunning(false);
        mAlarmEntity.setRunNap(false);
        mAlarmEntity.setWeeks(mWeeks);
        mAlarmEntity.setVolume(volume);
        mAlarmEntity.setChineseCalendar(isChineseCalendar);
        mAlarmEntity.setVolumeStrong(isVolumeStrong);
        initSleepTime();
        // Chooses the summary text by the repeat label. Once shows the formatted date. Monthly and
        // yearly show either the lunar day (and month) or the Gregorian day and month through
        // format strings. Work day shows the label itself. Any other rule shows "每天" when all
        // seven days are set, otherwise the label.
        if (mRepeat.equals(getString(R.string.repeat_once))) {
            mRepeatDetail.setText(DataUtil.getAlarmRingDate(ringDate));
        } else if (mRepeat.equals(BaseApplication.getApplication().getString(R.string.every_month))) {
            if (isChineseCalendar) {
                mRepeatDetail.setText("每月" + ChinaDate.getChinaDate(chineseDay));
            } else {
                mRepeatDetail.setText(String.format(BaseApplication.getApplication().getString(R.string.ring_month_data), day));
            }
        } else if (mRepeat.equals(BaseApplication.getApplication().getString(R.string.every_year))) {
            if (isChineseCalendar) {
                // Constant.nStr1 is indexed by chineseMonth, so that value must be a valid index
                // into the table.
                mRepeatDetail.setText("每年" + Constant.nStr1[chineseMonth] + "月" + ChinaDate.getChinaDate(chineseDay));
            } else {
                mRepeatDetail.setText(String.format(BaseApplication.getApplication().getString(R.string.ring_year_data), month, day));
            }
        } else if (mRepeat.equals(BaseApplication.getApplication().getString(R.string.work_day))) {
            mRepeatDetail.setText(mRepeat);
        } else {
            if (mWeeks != null) {
                String[] split = mWeeks.split(",");
                if (split.length == 7) {
                    mRepeatDetail.setText("每天");
                } else {
                    mRepeatDetail.setText(mRepeat);
                }
            } else {
                mRepeatDetail.setText(mRepeat);
            }
        }
        initTag();
    }

    /**
     * A sleep time of 0 displays "关闭" (off); any other value is shown as minutes. The entity is
     * updated in both cases.
     */
    private void initSleepTime() {
        if (sleepTime == 0) {
            mSleepDetail.setText("关闭");
        } else {
            mSleepDetail.setText(sleepTime + "分钟");
        }
        mAlarmEntity.setSleepTime(sleepTime);
    }

    /**
     * An empty tag shows the "点击添加" (tap to add) prompt, and the entity receives the same
     * possibly-null tag.
     */
    private void initTag() {
        if (TextUtils.isEmpty(mTag)) {
            mTagDetail.setText("点击添加");
        } else {
            mTagDetail.setText(mTag);
        }
        mAlarmEntity.setTag(mTag);
    }

    /**
     * 新设置闹钟加载素材
     */
    private void newAlarmLoadSelectVideo(final String videoName) {
        // Builds the entry on a worker thread. The append and updateVideoDate run on the main
        // looper through mHandler.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Only the url is set. The thumbnail bytes stay whatever ShortVideoInfoEntity
                // starts with, and updateVideoDate later copies them into the entity as its cover.
                final ShortVideoInfoEntity shortVideoInfo = new ShortVideoInfoEntity();
                shortVideoInfo.setUrl(videoName);
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        selectedVideos.add(shortVideoInfo);
                        updateVideoDate();
                    }
                });
            }
        }).start();
    }

    /**
     * Holds the guide currently on screen, so each step's click listener dismisses whichever guide
     * was created last.
     */
    private Guide guide;

    /**
     * First step of a three-step walkthrough: time selector, then add-video area, then repeat row.
     * Dismissing each guide starts the next one from its onDismiss callback, and tapping the
     * component is the only way to dismiss, because auto-dismiss and outside touches are off.
     */
    private void showGuideView() {
        GuideBuilder builder = new GuideBuilder();
        builder.setTargetView(mSelectTimeView)
                .setAlpha(150)
                .setHighTargetCorner(0)
                .setOverlayTarget(false)
                .setAutoDismiss(false)
                .setOutsideTouchable(false);
        builder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onShown() {

            }

            @Override
            public void onDismiss() {
                showGuideView2();
            }
        });
        MutiComponent component = new MutiComponent(1);
        component.setOnclickListener(new MutiComponent.OnclickListener() {
            @Override
            public void click() {
                guide.dismiss();
            }
        });
        builder.addComponent(component);


        guide = builder.createGuide();
        guide.setShouldCheckLocInWindow(true);
        guide.show(getActivity());
    }

    /**
     * Second walkthrough step, highlighting the add-video area; its dismissal opens the third
     * step.
     */
    public void showGuideView2() {
        GuideBuilder builder = new GuideBuilder();
        builder.setTargetView(mAddVideoView)
                .setAlpha(150)
                .setHighTargetCorner(0)
                .setAutoDismiss(false)
                .setOverlayTarget(false)
                .setOutsideTouchable(false);
        builder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onShown() {

            }

            @Override
            public void onDismiss() {
                showGuideView3();
            }
        });
        MutiComponent component = new MutiComponent(2);
        component.setOnclickListener(new MutiComponent.OnclickListener() {
            @Override
            public void click() {
                guide.dismiss();
            }
        });
        builder.addComponent(component);

        guide = builder.createGuide();
        guide.setShouldCheckLocInWindow(true);
        guide.show(getActivity());
    }

    /**
     * Last walkthrough step, highlighting the repeat row; its dismissal starts nothing further.
     */
    public void showGuideView3() {
        GuideBuilder builder = new GuideBuilder();
        builder.setTargetView(repeatView)
                .setAlpha(150)
                .setHighTargetCorner(0)
                .setAutoDismiss(false)
                .setOverlayTarget(false)
                .setOutsideTouchable(false);
        builder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onShown() {

            }

            @Override
            public void onDismiss() {
            }
        });
        MutiComponent component = new MutiComponent(3);
        component.setOnclickListener(new MutiComponent.OnclickListener() {
            @Override
            public void click() {
                guide.dismiss();
            }
        });
        builder.addComponent(component);

        guide = builder.createGuide();
        guide.setShouldCheckLocInWindow(true);
        guide.show(getActivity());
    }

    /**
     * 加载视频素材
     */
    private void loadSelectVideo() {
        // Reads the entity's joined url string off the main thread and splits it on the separator.
        // String.split drops trailing empty pieces, so the trailing separator adds no empty entry.
        // The entries are then appended on the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // An alarm without stored videos adds nothing, so submitting stays disabled until
                // one is picked.
                if (TextUtils.isEmpty(mAlarmEntity.getVideoUrl()))
                    return;
                final String[] videos = mAlarmEntity.getVideoUrl().split(getString(R.string.percent));
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        for (String vUrl : videos) {
                            ShortVideoInfoEntity shortVideoInfo = new ShortVideoInfoEntity();
                            shortVideoInfo.setUrl(vUrl);
                            selectedVideos.add(shortVideoInfo);
                        }
                        updateVideoDate();
                    }
                });
            }
        }).start();
    }

    /**
     * Posted to the main looper, where the callers append to the list. When the list is empty,
     * the entity's url and image are left unchanged.
     */
    private void updateVideoDate() {
        // Caps the adapter at four items and enables submitting for a non-empty list.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (selectedVideos.size() >= 4) {
                    List<ShortVideoInfoEntity> arrayList = selectedVideos.subList(0, 4);
                    mAddClockVideoAdapter.setNewData(arrayList);
                    setCanSubmit(true);
                } else {
                    mAddClockVideoAdapter.setNewData(selectedVideos);
                    if (selectedVideos.size() > 0) {
                        setCanSubmit(true);
                    } else {
                        setCanSubmit(false);
                    }
                }
                // Refreshes the cover image and the joined url from the whole list, not only the
                // four shown.
                if (selectedVideos.size() > 0) {
                    mAlarmEntity.setImg(selectedVideos.get(0).getBitmapByte());
                    setCanSubmit(true);
                    mVideoPathStringBuilder.setLength(0);
                    for (ShortVideoInfoEntity entity : selectedVideos) {
                        if (!TextUtils.isEmpty(entity.getUrl())) {
                            mVideoPathStringBuilder.append(entity.getUrl()).append(getResources().getString(R.string.percent));
                        }
                    }
                    mAlarmEntity.setVideoUrl(mVideoPathStringBuilder.toString());
                }
            }
        });
    }

    /**
     * 设置素材
     */
    private void setSelectedVideo() {
        // Picks up the singleton's current list, which the picking activities may have replaced or
        // changed. The adapter checks cover calls that arrive before initView has created it, such
        // as an early EventSelectVideo.
        selectedVideos = AlarmVideoDataManager.getInstance().getSetupAlarmSelectVideoList();
        if (selectedVideos.size() >= 4) {
            List<ShortVideoInfoEntity> arrayList = selectedVideos.subList(0, 4);
            if (mAddClockVideoAdapter != null)
                mAddClockVideoAdapter.setNewData(arrayList);
            setCanSubmit(true);
        } else {
            if (mAddClockVideoAdapter != null)
                mAddClockVideoAdapter.setNewData(selectedVideos);
            if (selectedVideos.size() > 0) {
                setCanSubmit(true);
            } else {
                setCanSubmit(false);
            }
        }
        mVideoPathStringBuilder.setLength(0);
        // Any exception while joining is swallowed, leaving the url string with whatever was
        // appended before the failure.
        try {
            for (ShortVideoInfoEntity entity : selectedVideos) {
                if (!TextUtils.isEmpty(entity.getUrl())) {
                    mVideoPathStringBuilder.append(entity.getUrl()).append(getResources().getString(R.string.percent));
                }
            }
        } catch (Exception e) {
        }
        mAlarmEntity.setVideoUrl(mVideoPathStringBuilder.toString());
        if (selectedVideos.size() > 0) {
            mAlarmEntity.setImg(selectedVideos.get(0).getBitmapByte());
        } else {
            mAlarmEntity.setImg(null);
        }
    }

    private HighLight mHightLight;

    /**
     * Alternative tip overlay covering the same three targets. The highlights are added only once
     * the HighLight layout callback fires, because target positions are known only after layout.
     */
    public void showNextKnownTipView() {
        mHightLight = new HighLight(getActivity())
                .autoRemove(false)
                .intercept(true)//拦截事件拦截
                .enableNext()
                .setOnLayoutCallback(new HighLightInterface.OnLayoutCallback() {
                    @Override
                    public void onLayouted() {
                        //在这里添加引导页
                        mHightLight.addHighLight(R.id.select_time_view, R.layout.view_guide_next_tip, new OnBottomPosCallback(16), new RectLightShape(0, 0, 15, 0, 0))
                                .addHighLight(R.id.add_video_view, R.layout.view_guide_next_tip, new OnBottomPosCallback(16), new RectLightShape(0, 0, 15, 0, 0))
                                .addHighLight(R.id.repeat_view, R.layout.view_guide_next_tip, new OnBottomPosCallback(16), new RectLightShape(0, 0, 15, 0, 0));
                        mHightLight.show();
                    }
                });
    }

    /**
     * Advances the tip overlay. While more steps remain, it swaps the tip and button images for
     * the next target: the add-video target gets a "next" button and the repeat target gets the
     * final "got it" image. Otherwise it removes the overlay. showNextKnownTipView must have run
     * first, because mHightLight is dereferenced directly.
     */
    public void clickKnown(View v) {
        if (mHightLight.isShowing() && mHightLight.isNext()) {
            mHightLight.setOnNextCallback(new HighLightInterface.OnNextCallback() {
                @Override
                public void onNext(HightLightView highLightView, View targetView, View tipView) {
                    ImageView tipImageView = (ImageView) tipView.findViewById(R.id.tv_tip);
                    ImageView clickImageView = (ImageView) tipView.findViewById(R.id.click_view);
                    if (targetView.getId() == R.id.add_video_view) {
                        tipImageView.setBackgroundResource(R.drawable.select_love_video_tip);
                        clickImageView.setBackgroundResource(R.drawable.next_tip);
                    } else if (targetView.getId() == R.id.repeat_view) {
                        tipImageView.setBackgroundResource(R.drawable.select_repeat_tip);
                        clickImageView.setBackgroundResource(R.drawable.tips_know);

                    }
                }
            });
            mHightLight.getHightLightView().requestLayout();
            mHightLight.next();
        } else {
            remove(null);//移除
        }
    }

    /**
     * Requires mHightLight to have been created by showNextKnownTipView.
     */
    public void remove(View v) {
        mHightLight.remove();
    }

    @OnClick({R.id.tag_view, R.id.sleep_view, R.id.repeat_view, R.id.add_video_view, R.id.more_set_view})
    public void onViewClicked(View view) {
        // Each case marks the alarm as edited, except the more-settings row, which relies on the
        // "isEdit" flag returned by that activity.
        switch (view.getId()) {
            case R.id.tag_view:
                isEdit = true;
                if (null == mAlarmTagDialog) {
                    mAlarmTagDialog = new AlarmTagDialog(getActivity());
                }
                // The listener is replaced on each opening, so the callback always updates this
                // fragment's current tag.
                mAlarmTagDialog.setCompleteListener(new AlarmTagDialog.CompleteListener() {
                    @Override
                    public void complete(String tag) {
                        mTag = tag;
                        initTag();
                    }
                });
                mAlarmTagDialog.showDialog(mTag);
                break;
            case R.id.sleep_view:
                isEdit = true;
                if (null == mAlarmSleepTimeDialog) {
                    mAlarmSleepTimeDialog = new AlarmSleepTimeDialog(getActivity());
                }
                mAlarmSleepTimeDialog.setSelectListener(new AlarmSleepTimeDialog.SelectListener() {
                    @Override
                    public void select(int min) {
                        // Shows and stores the chosen snooze length the same way initSleepTime
                        // does, with 0 meaning off.
                        sleepTime = min;
                        if (sleepTime == 0) {
                            mSleepDetail.setText("关闭");
                        } else {
                            mSleepDetail.setText(sleepTime + "分钟");
                        }
                        mAlarmEntity.setSleepTime(sleepTime);
                    }
                });
                mAlarmSleepTimeDialog.showDialog(sleepTime);
                break;
            case R.id.repeat_view:
                isEdit = true;
                // Passes the current time and repeat state to AlarmRepeatActivity; its choices
                // come back under REQUEST_REPEAT_CODE.
                Intent repeatIntent = new Intent(getActivity(), AlarmRepeatActivity.class);
                repeatIntent.putExtra("hour", hour);
                repeatIntent.putExtra("minute", minute);
                repeatIntent.putExtra("repeat", mRepeat);
                repeatIntent.putExtra("ringDate", ringDate);
                repeatIntent.putExtra("weeks", mWeeks);
                repeatIntent.putExtra("is_chiese_calendar", isChineseCalendar);
                startActivityForResult(repeatIntent, REQUEST_REPEAT_CODE);
                break;
            case R.id.add_video_view:
                // 请求权限
                MPermissionUtils.requestPermissionsResult(getActivity(), 0, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}
                        , new MPermissionUtils.OnPermissionListener() {
                            @Override
                            public void onPermissionGranted() {
                                isEdit = true;
                                SelectVideoActivity.startActivity(getActivity(), alarmType);
                            }

                            @Override
                            public void onPermissionDenied() {
                                MPermissionUtils.showTipsDialog(getActivity(), "存储权限");
                            }
                        });
                break;
            case R.id.more_set_view:
                // The sound options come back under REQUEST_MORE_SET.
                Intent moreIntent = new Intent(getActivity(), MoreAlarmSetActivity.class);
                moreIntent.putExtra("isQuiet", isQuiet);
                moreIntent.putExtra("remindType", mRemind);
                moreIntent.putExtra("volume", volume);
                moreIntent.putExtra("isVolumeStrong", isVolumeStrong);
                startActivityForResult(moreIntent, REQUEST_MORE_SET);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and results without data change nothing.
        if (Activity.RESULT_OK == resultCode) {
            if (REQUEST_REPEAT_CODE == requestCode && data != null) {
                // Missing extras default to 0 or false, so a rule that does not use month or day
                // stores 0 for it.
                month = data.getIntExtra("month", 0);
                day = data.getIntExtra("day", 0);
                isChineseCalendar = data.getBooleanExtra("is_chiese_calendar", false);
                chineseDay = data.getIntExtra("chinese_day", 0);
                chineseMonth = data.getIntExtra("chinese_month", 0);
                mAlarmEntity.setDay(day);
                mAlarmEntity.setMonth(month);
                mAlarmEntity.setChineseCalendar(isChineseCalendar);
                mAlarmEntity.setChineseDay(chineseDay);
                mAlarmEntity.setChineseMonth(chineseMonth);
                // Only "repeat once" returns a date; any other rule clears the date in both the
                // field and the entity.
                if (data.getStringExtra("ringDate") != null) { // 当选择重复一次时，获取指定的天数
                    ringDate = data.getStringExtra("ringDate");
                    mAlarmEntity.setRingDate(ringDate);
                } else {
                    ringDate = null;
                    mAlarmEntity.setRingDate(ringDate);
                }
                // Without a "weeks" extra only the entity is cleared; the mWeeks field keeps its
                // previous value, and the seven-day check further down reads that field.
                if (data.getStringExtra("weeks") != null) { // 当选择不同的重复时，返回不同的字符串值
                    mWeeks = data.getStringExtra("weeks");
                    mAlarmEntity.setWeeks(mWeeks);
                } else {
                    mAlarmEntity.setWeeks(null);
                }
                if (data.getStringExtra("repeat") != null) {
                    mRepeat = data.getStringExtra("repeat");
                    mAlarmEntity.setRepeat(mRepeat);
                    if (mRepeat.equals(getString(R.string.repeat_once))) {
                        // A once-only alarm with no returned date falls back to today, formatted
                        // by DataUtil.dateFormater.
                        if (TextUtils.isEmpty(ringDate)) {
                            Date date = new Date();
                            ringDate = DataUtil.dateFormater.get().format(date);
                            mAlarmEntity.setRingDate(ringDate);
                        }
                        // For the lunar calendar, converts the Gregorian date with
                        // LunarCalendar.solarToLunar and shows the year, the month name looked up
                        // in Constant.nStr1 by element 1, the lunar day from element 2, and the
                        // weekday.
                        if (isChineseCalendar) {
                            Calendar calendar = Calendar.getInstance();
                            Date toDate = DataUtil.toDate(ringDate);
                            calendar.setTime(toDate);
                            String weekOfDate = DataUtil.getWeekOfDate(DataUtil.toDate(ringDate));
                            // Calendar.MONTH is zero-based, so 1 is added; for example, March
                            // gives 2 + 1 = 3.
                            int month = calendar.get(Calendar.MONTH) + 1;
                            int day = calendar.get(Calendar.DAY_OF_MONTH);
                            int year = calendar.get(Calendar.YEAR);
                            int[] chinaDate = LunarCalendar.solarToLunar(year, month, day);
                            mRepeatDetail.setText(year + "年" + Constant.nStr1[chinaDate[1]] + "月" +
                                    ChinaDate.getChinaDate(chinaDate[2]) + " " + weekOfDate);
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
                    } else {
                        if (mRepeat.equals(BaseApplication.getApplication().getString(R.string.work_day))) {
                            mRepeatDetail.setText(mRepeat);
                        } else if (mWeeks.split(",").length == 7) {
                            mRepeatDetail.setText("每天");
                        } else {
                            mRepeatDetail.setText(mRepeat);
                        }
                    }
                }
            } else if (REQUEST_MORE_SET == requestCode && data != null) {
                // A missing "isQuiet" extra turns do-not-disturb off, a missing volume falls back
                // to 80, and a missing strength flag falls back to true; the remind type keeps its
                // old value when absent.
                isQuiet = data.getBooleanExtra("isQuiet", false);
                mAlarmEntity.setQuiet(isQuiet);

                if (data.getStringExtra("remindType") != null) {
                    mRemind = data.getStringExtra("remindType");
                    mAlarmEntity.setRemind(mRemind);
                }
                volume = data.getIntExtra("volume", 80);
                // The returned flag can only raise isEdit, never lower it.
                boolean isEditBack = data.getBooleanExtra("isEdit", false);
                if (isEditBack)
                    isEdit = isEditBack;
                mAlarmEntity.setVolume(volume);

                isVolumeStrong = data.getBooleanExtra("isVolumeStrong", true);
                mAlarmEntity.setVolumeStrong(isVolumeStrong);
            }
        }
    }

    @Override
    protected void lazyLoad() {

    }

    /**
     * Delivered on the main thread. Only confirmed selections for this fragment's alarm type
     * refresh the grid, so other screens' events leave it unchanged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEventBus(EventSelectVideo eventSelectVideo) {
        // 如果是确定，更新素材，如果取消则不更新
        if (eventSelectVideo.isConfirm() && alarmType == eventSelectVideo.getAlarmType()) {
            setSelectedVideo();
        }
    }

    /**
     * 保存闹钟
     */
    public void saveAlarm() {
        if (!checkAddAlarm()) {
            ToastUtil.ToastMessage(getActivity(), "参数错误，保存失败");
            return;
        }
        if (mRepeat.equals(getString(R.string.repeat_once))) {
            if (!isRightTime()) {
                ToastUtil.ToastMessage(getActivity(), "闹钟时间已过期");
                return;
            }
        }

        String videoUrl = mAlarmEntity.getVideoUrl();
        if (!TextUtils.isEmpty(videoUrl)) {
            // Counts only urls that end with the R.string.mp4 suffix and contain "kankanclient".
            // The id is the file name minus its last four characters, so a url ending in
            // "/abc.mp4" yields "abc".
            String[] singlePath = videoUrl.split(getResources().getString(R.string.percent));
            for (String vidUrl : singlePath) {
                if (vidUrl.endsWith(getResources().getString(R.string.mp4)) && vidUrl.contains("kankanclient")) {
                    addAlarmCount(vidUrl.substring(vidUrl.lastIndexOf("/") + 1, vidUrl.length() - 4));
                }
            }
        }

        // New alarms are inserted, and only a successful insert posts EventAddAlarm, uploads
        // statistics and closes the screen. Edited alarms are updated without checking a result
        // and are reported with EventAlarmUpdate instead.
        if (type == 11) {
            boolean alarm = AlarmOperate.getInstance().saveAlarm(mAlarmEntity);
            if (alarm) {
                statisticAddAlarm();
                CustomStatisticsManager.uploadAlarmDate(new Gson().toJson(mAlarmEntity), 1);
                // 发送新增闹钟的消息
                EventBus.getDefault().post(new EventAddAlarm(mAlarmEntity.getId()));
                // Constant.H5_GUIDE_IS_SHOW_GUIDE is cleared here only on the one-key path. The
                // tutorial-request path leaves it set, so that request runs again after the next
                // successful save.
                if (Constant.H5_GUIDE_IS_SHOW_GUIDE) { // 首次设置成功后展示权限引导
                    if (needShowOneKeyEnableEntry()) { // 需要展示的手机进入一键开启页
                        Constant.H5_GUIDE_IS_SHOW_GUIDE = false;
                        SetPermissionActivity.startActivity(getActivity());
                    } else
                        initH5UrlDate(); // 不需要展示的请求h5教程

                }
                finish();
            } else {
                ToastUtil.ToastMessage(getActivity(), "保存失败");
            }
        } else {
            AlarmOperate.getInstance().updateAlarmClock(mAlarmEntity);
            CustomStatisticsManager.uploadAlarmDate(new Gson().toJson(mAlarmEntity), 3);

            EventAlarmUpdate update = new EventAlarmUpdate();
            update.setEditAlarm(true);
            EventBus.getDefault().post(update);
            finish();
        }
    }

    /**
     * Posts EventSubmit on every call, even when the value is unchanged, so listeners always
     * receive the latest state.
     */
    public void setCanSubmit(boolean canSubmit) {
        this.canSubmit = canSubmit;
        EventBus.getDefault().post(new EventSubmit(canSubmit));
    }

    /**
     * 是否可以提交
     *
     * @return
     */
    public boolean getCanSubmit() {
        return canSubmit;
    }


    /**
     * Asks the server which tutorial to open. A native flag or an empty target opens the built-in
     * guide page, a target url opens it in the web view, and a failed request falls back to the
     * native page. A null response opens nothing.
     */
    private void initH5UrlDate() {
        Call<ResponseDateT<UseGuideEntity>> getUseGuideInfo = NetWorkEngine.toGetRecommend().getUseGuideInfo();
        getUseGuideInfo.enqueue(new Ku6NetWorkCallBack<ResponseDateT<UseGuideEntity>>() {
            @Override
            public void onSucess(Call<ResponseDateT<UseGuideEntity>> call, ResponseDateT<UseGuideEntity> result) {
                if (result == null)
                    return;
                UseGuideEntity guideEntity = result.getData();
                String h5Url = guideEntity.getTarget();
                if (guideEntity.isIsNative() || TextUtils.isEmpty(h5Url)) { //原生跳转

                    UseGuideActivity.startActivity(context);
                } else {// H5跳转
                    SimpleWebViewActivity.startActivity(context, true, "闹钟权限设置教程", h5Url);
                }
            }

            @Override
            public void onFail(Call<ResponseDateT<UseGuideEntity>> call, Object error) {
                UseGuideActivity.startActivity(context); // 默认跳入原生教程页
            }
        });

    }

    /**
     * @return 是否展示自定义的一键权限列表
     */
    private boolean needShowOneKeyEnableEntry() {
        ArrayList<String> permissionList = new ArrayList<>();
        PhoneBrand phoneBrand = AccessibilityUtils.getPhoneBrand();
        if (phoneBrand == null) {
            return false;
        }
        for (PhonePermission permission : AccessibilityUtils.getPhoneBrand().PERMISSIONS.values()) {
            permissionList.add(permission.key);
        }
        if (!isServiceAvailable()) {
            return false;
        }

        if (PhoneBrandUtils.isVivo()) { // 不展示vivo
            return false;
        }
        if (PhoneBrandUtils.isXiaomi()) {
            return false;
        }

        if (PhoneBrandUtils.isHuawei()) {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) { // 华为8.0及以上不展示
                return false;
            }
        }


        if (permissionList.size() > 0) {
            return true;
        } else {
            return false;
        }
    }

    /** 判断无障碍服务是否可用 */
    public boolean isServiceAvailable() {
        return getActivity().getPackageManager()
                .queryIntentServices(
                        new Intent(getActivity(), PermissionAccessibilityService.class),
                        PackageManager.MATCH_DEFAULT_ONLY).size() > 0;
    }

    /**
     * An alarm is valid when it has at least one video url and a repeat label. A "repeat once"
     * alarm also needs a ring date; every other rule needs a non-empty week list.
     */
    public boolean checkAddAlarm() {
        if (mAlarmEntity == null) {
            return false;
        }
        if (TextUtils.isEmpty(mAlarmEntity.getVideoUrl())) { // 判断视频路径
            return false;
        }
        if (TextUtils.isEmpty(mAlarmEntity.getRepeat())) { // 判断选择的闹钟类型
            return false;
        }

        if (mAlarmEntity.getRepeat().equals(getString(R.string.repeat_once))) {
            if (TextUtils.isEmpty(mAlarmEntity.getRingDate())) { // 闹钟日期
                return false;
            }
        } else { // 判断重复周期
            if (TextUtils.isEmpty(mAlarmEntity.getWeeks())) {
                return false;
            }
        }
        return true;
    }

    /**
     * 判断闹钟响铃时间是否晚于当前时间
     *
     * @return
     */
    private boolean isRightTime() {
        long time = DataUtil.toDate(ringDate).getTime();
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        long currentTimeMillis = calendar.getTimeInMillis();
        if (currentTimeMillis > System.currentTimeMillis()) {
            return true;
        }
        return false;
    }


    /**
     * Reports one save for a video id. The call is added to NetRequestCallList, which the base
     * fragment holds. Success posts EventSetAlarm with the id, and a failure is ignored.
     */
    private void addAlarmCount(final String vid) {
        if (TextUtils.isEmpty(vid)) {
            return;
        }
        Call<ResponseDateT> call = NetWorkEngine.toGetRecommend().addAlarmCount(vid);
        NetRequestCallList.add(call);
        call.enqueue(new Ku6NetWorkCallBack<ResponseDateT>() {
            @Override
            public void onSucess(Call<ResponseDateT> call, ResponseDateT result) {
                EventSetAlarm eventSetAlarm = new EventSetAlarm(vid);
                EventBus.getDefault().post(eventSetAlarm);
            }

            @Override
            public void onFail(Call<ResponseDateT> call, Object error) {
            }
        });
    }

    /**
     * Sends a "setClock" statistic with the alarm type and code 7; both callbacks ignore the
     * outcome.
     */
    private void statisticAddAlarm() {
        CustomStatisticsManager.newInViewStatistics("setClock", "", mAlarmEntity.getAlarmType() + "", "", 7, "", new Callback() {
            @Override
            public void onFailure(Call call, Throwable e) {
            }

            @Override
            public void onResponse(Call call, Response response) {
            }
        });
    }

    @Override
    protected boolean isImmersionBarEnabled() {
        return false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Empties the singleton's list so the next setup screen does not inherit these videos, and
        // unregisters because the event handlers touch views that are now gone.
        selectedVideos.clear();
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }
}
