/*
 * Backs the countdown-alarm editor screen: it builds or loads an AlarmEntity, lets the user pick
 * an hours/minutes/seconds length on three wheels, and keeps a grid of chosen videos in sync with
 * the entity's joined video-URL string. The type argument decides the mode: 11 starts a new entity
 * (optionally seeded with one video path), and 12 loads a stored alarm by id and refills the video
 * list on a worker thread. The video list is the LinkedList held by AlarmVideoDataManager. It is
 * refreshed on resume and on EventSelectVideo, and cleared in onDestroyView. Every refresh calls
 * setCanSubmit, which posts an EventSubmit. saveAlarm turns the countdown into a clock time and
 * either saves or updates the alarm, then posts an EventBus event and finishes.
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
import com.contrarywind.listener.OnItemSelectedListener;
import com.google.gson.Gson;
import com.ku6.kankan.R;
import com.ku6.kankan.adapter.AddClockVideoAdapter;
import com.ku6.kankan.data.AlarmType;
import com.ku6.kankan.data.AlarmVideoDataManager;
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
import com.ku6.kankan.view.activity.EditSelectVideoActivity;
import com.ku6.kankan.view.activity.MoreAlarmSetActivity;
import com.ku6.kankan.view.activity.SelectVideoActivity;
import com.ku6.kankan.widget.WheelView;
import com.ku6.kankan.widget.dialog.AlarmTagDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 描述:倒计时闹钟
 */
public class AlarmCountDownFragment extends LSBaseFragment {
    /**
     * Request code for MoreAlarmSetActivity; onActivityResult only reads extras when this code
     * comes back with RESULT_OK.
     */
    private static final int REQUEST_MORE_SET = 20;
    private View rootView;
    @BindView(R.id.imageview_right_arrow)
    ImageView imageviewRightArrow;
    @BindView(R.id.iv_tag_icon)
    ImageView ivTagIcon;
    @BindView(R.id.tv_tag_detail)
    TextView mTagDetail;
    @BindView(R.id.tag_view)
    RelativeLayout tagView;
    @BindView(R.id.iv_time_icon)
    ImageView ivTimeIcon;
    @BindView(R.id.textview_detail)
    TextView textviewDetail;
    @BindView(R.id.iv_icon)
    ImageView ivIcon;
    @BindView(R.id.video_recyclerview)
    DisableMoveRecyclerView mVideoRecyclerview;
    @BindView(R.id.add_video_view)
    RelativeLayout addVideoView;
    @BindView(R.id.iv_more_icon)
    ImageView ivMoreIcon;
    @BindView(R.id.more_set_view)
    RelativeLayout moreSetView;
    @BindView(R.id.wheelview1)
    WheelView wheelview1;
    @BindView(R.id.wheelview2)
    WheelView wheelview2;
    @BindView(R.id.wheelview3)
    WheelView wheelview3;
    @BindView(R.id.select_time_view)
    LinearLayout selectTimeView;
    /**
     * Created on the first tag click and reused for later clicks.
     */
    private AlarmTagDialog mAlarmTagDialog;
    private String mTag;
    private String mRemind;
    private boolean isEdit;
    private Context context;
    private int type; //11:增加, 12:修改
    private int alarmId;
    /**
     * Bound to the main looper so worker threads can post list and adapter changes back to the UI
     * thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Holds the same list instance that AlarmVideoDataManager returns for countdown alarms, so
     * changes here and there are shared; setSelectedVideo re-reads the reference and onDestroyView
     * clears the list.
     */
    private LinkedList<ShortVideoInfoEntity> selectedVideos = AlarmVideoDataManager.getInstance()
            .getCountDownSelectVideoList();
    private AddClockVideoAdapter mAddClockVideoAdapter;
    private String videoPath;
    /**
     * Last value passed to setCanSubmit, returned by getCanSubmit.
     */
    private boolean canSubmit;
    /**
     * Passed to the video-selection screens and compared with EventSelectVideo's type so only
     * countdown selections are applied.
     */
    private int alarmType = 30; //闹钟类型，默认倒计时
    private ArrayList<String> hourList;
    private ArrayList<String> minuteList;
    /**
     * hour, minute and second hold the clock time the alarm will ring at, computed in saveAlarm,
     * not the countdown length.
     */
    private int hour = 0;
    private int minute = 1;
    private int second = 0;
    private boolean isVolumeStrong = true;
    private boolean isQuiet = false;
    private String repeat;
    private int volume = 80;
    /**
     * Countdown length, defaulting to 0h 1m 0s; in edit mode init overwrites these from the stored
     * entity before the wheels read them.
     */
    private int countDown_hour = 0;
    private int countDown_minute = 1;
    private int countDown_second = 0;
    private AlarmEntity mAlarmEntity;
    /**
     * Reused for every rebuild of the joined URL string: setLength(0), then each non-empty URL
     * followed by the R.string.percent separator, so the string ends with a separator.
     */
    private StringBuilder mVideoPathStringBuilder;
    private Unbinder unbinder;

    public static AlarmCountDownFragment newInstance() {
        return new AlarmCountDownFragment();
    }

    /**
     * 首页传输闹钟类型和创建闹钟的默认视频
     *
     * @param type
     * @param videopath
     * @return
     */
    public static AlarmCountDownFragment newInstance(int type, String videopath) {
        // New-alarm factory: init reads "type" (11 here) and the default video path from these
        // arguments.
        AlarmCountDownFragment fragment = new AlarmCountDownFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putString("videoPath", videopath);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Edit factory: with type 12, init queries the stored alarm by "alarm_id".
     */
    public static AlarmCountDownFragment newInstance(int type, int alarmId) {
        AlarmCountDownFragment fragment = new AlarmCountDownFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putInt("alarm_id", alarmId);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Registers for EventBus before init; init only fills fields and mAlarmEntity because no views
     * are bound yet.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
        EventBus.getDefault().register(this);
        init();
    }

    private void init() {
        // A missing "type" defaults to 11; only the values 11 and 12 are handled below.
        type = getArguments().getInt("type", 11);
        if (type == 11) {
            mAlarmEntity = new AlarmEntity();
            videoPath = getArguments().getString("videoPath");
            mRemind = getString(R.string.ring);
        } else if (type == 12) {
            alarmId = getArguments().getInt("alarm_id");
            mAlarmEntity = AlarmOperate.getInstance().queryById(alarmId);
            // Empties the shared list first, so leftover entries are not mixed with this alarm's
            // stored videos, which loadSelectVideo adds back asynchronously.
            selectedVideos.clear();
            loadSelectVideo();
            // These are read later by initTimeSelect, so the wheels open on the stored countdown.
            countDown_hour = mAlarmEntity.getCountdown_hour();
            countDown_minute = mAlarmEntity.getCountdown_minute();
            countDown_second = mAlarmEntity.getCountdown_second();
            isQuiet = mAlarmEntity.isQuiet();
            mRemind = mAlarmEntity.getRemind();
            mTag = mAlarmEntity.getTag();
            volume = mAlarmEntity.getVolume();
            isVolumeStrong = mAlarmEntity.isVolumeStrong();
            // A stored volume of 0 is treated as unset and shown as the default 80.
            if (volume == 0) {
                volume = 80;
            }
        }
        // Created here because initView's delete handler and both refresh paths call setLength(0)
        // on it.
        mVideoPathStringBuilder = new StringBuilder();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_alarm_countdown, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // onCreate already registered; the check avoids a second registration, which EventBus
        // rejects, and re-registers after onDestroyView unregistered on an earlier view.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initView();
        // initView first: initData's initTag writes to the bound label and its video load later
        // uses the adapter.
        initData();
    }

    @Override
    public void onResume() {
        // Only when the inherited isVisible flag is set: a leading entry with an empty URL is
        // dropped, then the grid and entity are rebuilt from the shared list.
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
        // Four columns, matching the four-item cap applied whenever the adapter gets new data.
        StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(4,
                StaggeredGridLayoutManager.VERTICAL);
        mVideoRecyclerview.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Spans 0 to 2 get a dp_6 right padding as a gap, and span 3, the last column,
                // gets none, so the row ends flush.
                int spanIndex = ((StaggeredGridLayoutManager.LayoutParams) (view.getLayoutParams())).getSpanIndex();
                if (spanIndex % 4 == 3) {
                    view.setPadding(0, 0, 0, 0);
                } else {
                    view.setPadding(0, 0, getResources().getDimensionPixelSize(R.dimen.dp_6), 0);
                }
            }
        });
        mVideoRecyclerview.setLayoutManager(manager);
        mAddClockVideoAdapter = new AddClockVideoAdapter(selectedVideos);
        mVideoRecyclerview.setAdapter(mAddClockVideoAdapter);
        mVideoRecyclerview.setEnableScroll(true);
        mAddClockVideoAdapter.setOnItemListener(new AddClockVideoAdapter.OnItemListener() {
            @Override
            public void onClickItem(int position) {
                // Only a tap on the fourth cell opens EditSelectVideoActivity for this alarm type;
                // other positions do nothing.
                if (position == 3) {
                    EditSelectVideoActivity.startNewActivity(getActivity(), 10, alarmType);
                }
            }

            @Override
            public void deleteVideo(int position) {
                // Positions at or beyond the list size are ignored so a stale index cannot remove
                // anything.
                if (position < selectedVideos.size()) {
                    selectedVideos.remove(position);
                }
                // The grid shows at most the first four videos; subList is a view backed by
                // selectedVideos, not a copy. Submission is allowed whenever at least one video
                // remains.
                if (selectedVideos.size() >= 4) {
                    List<ShortVideoInfoEntity> shortVideoInfoEntities = selectedVideos.subList(0, 4);
                    mAddClockVideoAdapter.setNewData(shortVideoInfoEntities);
                    setCanSubmit(true);
                } else {
                    mAddClockVideoAdapter.setNewData(selectedVideos);
                    if (selectedVideos.size() > 0) {
                        setCanSubmit(true);
                    } else {
                        setCanSubmit(false);
                    }
                }
                // Rebuilds the joined URL string from all remaining videos, including those beyond
                // the four shown.
                mVideoPathStringBuilder.setLength(0);
                for (ShortVideoInfoEntity info : selectedVideos) {
                    if (!TextUtils.isEmpty(info.getUrl())) {
                        mVideoPathStringBuilder.append(info.getUrl()).append(getResources().getString(R.string.percent));
                    }
                }
                // For an edited alarm, lastPlayUrl is cleared when isChangeVideoOrder reports that
                // the stored list changed.
                if (type == 12 &&
                        isChangeVideoOrder(mAlarmEntity.getVideoUrl(), mVideoPathStringBuilder.toString())) {
                    mAlarmEntity.setLastPlayUrl(null);
                }
                mAlarmEntity.setVideoUrl(mVideoPathStringBuilder.toString());
                if (selectedVideos.size() > 0) {
                    // The first remaining video's bitmap bytes become the alarm image; with no
                    // videos the image is cleared.
                    mAlarmEntity.setImg(selectedVideos.get(0).getBitmapByte());
                } else {
                    mAlarmEntity.setImg(null);
                }
            }
        });

    }

    /**
     * Compares the old and new joined strings position by position. An empty old string, an empty
     * new string or any differing position gives true. A new list that only extends or shortens
     * the old one as a prefix gives false: [a,b] to [a,b,c] is false, [a,b] to [a] is false, and
     * [a,b] to [b] is true. split drops trailing empty strings, so the trailing separator adds no
     * empty element.
     */
    private boolean isChangeVideoOrder(String videoUrl, String appendVideoUrl) {
        if (TextUtils.isEmpty(videoUrl)) {
            return true;
        }
        String[] original = videoUrl.split(getString(R.string.percent));
        if (TextUtils.isEmpty(appendVideoUrl)) {
            //原先有视频 后面没有视频
            return true;
        }
        //原先有视频 后面有视频
        String[] append = appendVideoUrl.split(getString(R.string.percent));
        // Starts true so that an old string which splits into no elements still counts as a
        // change.
        boolean isChange = true;
        if (original.length > 0) {
            for (int i = 0; i < original.length; i++) {
                if (append.length > i) {
                    if (!original[i].equals(append[i])) {
                        isChange = true;
                        break;
                    }
                } else {
                    // 后面的视频少于原先的视频，只有一个都不剩时算作改变
                    isChange = i == 0;
                    break;
                }
                // Reached only when position i matched; a later mismatch sets it back to true and
                // stops the loop.
                isChange = false;
            }
        }

        return isChange;
    }

    /**
     * Copies the current fields into the entity. For a new alarm these are the defaults; for an
     * edit they are the loaded values. Every entry leaves the entity switched on, not running and
     * not snoozing.
     */
    private void initData() {
        mAlarmEntity.setAlarmType(alarmType);
        // Only the new-alarm factory supplies videoPath, so edits skip this.
        if (!TextUtils.isEmpty(videoPath)) {
            newAlarmLoadSelectVideo(videoPath);
        }
        mAlarmEntity.setRemind(mRemind);
        initTag();
        mAlarmEntity.setQuiet(isQuiet);
        mAlarmEntity.setVolume(volume);
        mAlarmEntity.setVolumeStrong(isVolumeStrong);
        mAlarmEntity.setOnOff(true);
        mAlarmEntity.setRunning(false);
        mAlarmEntity.setRunNap(false);
    }

    /**
     * Shows a placeholder label when no tag is set and writes mTag, even when null, into the
     * entity.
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
     * All three wheels are cyclic. Minutes and seconds share minuteList. Each list holds at
     * position i the padded form of i, so countdown values are used directly as wheel indexes and
     * selected indexes are the new values.
     */
    private void initTimeSelect() {
        createHours();
        createMinutes();
        wheelview1.setCyclic(true);
        wheelview1.setLabel("时");
        wheelview1.setAdapter(new ArrayWheelAdapter(hourList));
        wheelview1.setCurrentItem(countDown_hour);
        wheelview1.setTextSize(28);
        wheelview1.setLineSpacingMultiplier(1.8f);
        wheelview1.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // Both branches parse the index's own decimal string, so the stored value equals
                // the index: index 7 gives "7" and 7; index 0 gives "0" and 0.
                String index_string = String.valueOf(index);
                if (index_string.startsWith("0")) {
                    countDown_hour = Integer.valueOf(index_string.substring(0, index_string.length()));
                } else {
                    countDown_hour = Integer.valueOf(index_string);
                }
                mAlarmEntity.setCountdown_hour(countDown_hour);
            }
        });
        wheelview2.setCyclic(true);
        wheelview2.setLabel("分");
        wheelview2.setAdapter(new ArrayWheelAdapter(minuteList));
        wheelview2.setCurrentItem(countDown_minute);
        wheelview2.setTextSize(28);
        wheelview2.setLineSpacingMultiplier(1.8f);
        wheelview2.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                String index_string = String.valueOf(index);
                if (index_string.startsWith("0")) {
                    countDown_minute = Integer.valueOf(index_string.substring(0, index_string.length()));
                } else {
                    countDown_minute = Integer.valueOf(index_string);
                }
                mAlarmEntity.setCountdown_minute(countDown_minute);
            }
        });
        wheelview3.setCyclic(true);
        wheelview3.setLabel("秒");
        wheelview3.setAdapter(new ArrayWheelAdapter(minuteList));
        wheelview3.setCurrentItem(countDown_second);
        wheelview3.setTextSize(28);
        wheelview3.setLineSpacingMultiplier(1.8f);
        wheelview3.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                String index_string = String.valueOf(index);
                if (index_string.startsWith("0")) {
                    countDown_second = Integer.valueOf(index_string.substring(0, index_string.length()));
                } else {
                    countDown_second = Integer.valueOf(index_string);
                }
                mAlarmEntity.setCountdown_second(countDown_second);
            }
        });
        // Writes the starting values into the entity so it carries a countdown even if no wheel is
        // moved.
        mAlarmEntity.setCountdown_hour(countDown_hour);
        mAlarmEntity.setCountdown_minute(countDown_minute);
        mAlarmEntity.setCountdown_second(countDown_second);
    }

    /**
     * Builds "00" to "23"; the zero padding is only for display.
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
     * Builds "00" to "59" for both the minute and second wheels.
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
     * Wraps the given path in a ShortVideoInfoEntity on a worker thread. The add is posted before
     * updateVideoDate posts its own runnable on the same Handler, so the list holds the new entry
     * when the grid refreshes.
     */
    private void newAlarmLoadSelectVideo(String videoName) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final ShortVideoInfoEntity info = new ShortVideoInfoEntity();
                info.setUrl(videoName);
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        selectedVideos.add(info);
                        updateVideoDate();
                    }
                });
            }
        }).start();
    }

    /**
     * The URL string is read before the thread starts. An empty string returns early with no
     * refresh. Otherwise each separator-delimited URL becomes an entity; addAll and then
     * updateVideoDate's refresh are posted in that order to the same main-thread Handler, so the
     * refresh sees the added items.
     */
    private void loadSelectVideo() {
        final String storedVideoUrl = mAlarmEntity.getVideoUrl();
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(storedVideoUrl)) {
                    return;
                }
                String[] videoUrls = storedVideoUrl.split(getString(R.string.percent));
                final List<ShortVideoInfoEntity> loadedInfos = new ArrayList<>();
                for (String url : videoUrls) {
                    ShortVideoInfoEntity info = new ShortVideoInfoEntity();
                    info.setUrl(url);
                    loadedInfos.add(info);
                }
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        selectedVideos.addAll(loadedInfos);
                    }
                });

                updateVideoDate();
            }
        }).start();
    }

    /**
     * Posts the refresh to the main thread. It caps the grid at four items and updates submit
     * state. The entity's image and URL string are rewritten only when the list is non-empty, so
     * an empty list leaves them as they were.
     */
    private void updateVideoDate() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (selectedVideos.size() >= 4) {
                    List<ShortVideoInfoEntity> shortVideoInfoEntities = selectedVideos.subList(0, 4);
                    mAddClockVideoAdapter.setNewData(shortVideoInfoEntities);
                    setCanSubmit(true);
                } else {
                    mAddClockVideoAdapter.setNewData(selectedVideos);
                    if (selectedVideos.size() > 0) {
                        setCanSubmit(true);
                    } else {
                        setCanSubmit(false);
                    }
                }
                if (selectedVideos.size() > 0) {
                    mAlarmEntity.setImg(selectedVideos.get(0).getBitmapByte());
                    setCanSubmit(true);
                    mVideoPathStringBuilder.setLength(0);
                    for (ShortVideoInfoEntity info : selectedVideos) {
                        if (!TextUtils.isEmpty(info.getUrl())) {
                            mVideoPathStringBuilder.append(info.getUrl()).append(getResources().getString(R.string.percent));
                        }
                    }
                    mAlarmEntity.setVideoUrl(mVideoPathStringBuilder.toString());
                }
            }
        });
    }

    /**
     * Re-reads the shared list from the manager. The adapter is null-checked because this can run
     * before initView creates it. With no videos the entity's URL becomes an empty string and its
     * image null, which makes checkAddAlarm fail.
     */
    private void setSelectedVideo() {
        selectedVideos = AlarmVideoDataManager.getInstance().getCountDownSelectVideoList();
        if (selectedVideos.size() >= 4) {
            List<ShortVideoInfoEntity> shortVideoInfoEntities = selectedVideos.subList(0, 4);
            if (mAddClockVideoAdapter != null) {
                mAddClockVideoAdapter.setNewData(shortVideoInfoEntities);
            }
            setCanSubmit(true);
        } else {
            if (mAddClockVideoAdapter != null) {
                mAddClockVideoAdapter.setNewData(selectedVideos);
            }
            if (selectedVideos.size() > 0) {
                setCanSubmit(true);
            } else {
                setCanSubmit(false);
            }
        }
        mVideoPathStringBuilder.setLength(0);
        for (ShortVideoInfoEntity info : selectedVideos) {
            if (!TextUtils.isEmpty(info.getUrl())) {
                mVideoPathStringBuilder.append(info.getUrl()).append(getResources().getString(R.string.percent));
            }
        }
        mAlarmEntity.setVideoUrl(mVideoPathStringBuilder.toString());
        if (selectedVideos.size() > 0) {
            mAlarmEntity.setImg(selectedVideos.get(0).getBitmapByte());
        } else {
            mAlarmEntity.setImg(null);
        }
    }


    @OnClick({R.id.add_video_view, R.id.more_set_view, R.id.tag_view})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.add_video_view:
                //添加视频
                MPermissionUtils.requestPermissionsResult(getActivity(), 0, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, new MPermissionUtils.OnPermissionListener() {
                    @Override
                    public void onPermissionGranted() {
                        SelectVideoActivity.startActivity(getActivity(), alarmType);
                    }

                    @Override
                    public void onPermissionDenied() {
                        MPermissionUtils.showTipsDialog(getActivity(), "存储权限");
                    }
                });
                break;
            case R.id.more_set_view:
                //更多设置
                Intent intent = new Intent(getActivity(), MoreAlarmSetActivity.class);
                intent.putExtra("isQuiet", isQuiet);
                intent.putExtra("remindType", mRemind);
                intent.putExtra("volume", volume);
                intent.putExtra("isVolumeStrong", isVolumeStrong);
                startActivityForResult(intent, REQUEST_MORE_SET);
                break;
            case R.id.tag_view:
                //添加标签
                if (mAlarmTagDialog == null) {
                    mAlarmTagDialog = new AlarmTagDialog(getActivity());
                }
                // On completion the dialog's tag replaces mTag and initTag updates both the label
                // and the entity.
                mAlarmTagDialog.setCompleteListener(new AlarmTagDialog.CompleteListener() {
                    @Override
                    public void complete(String tag) {
                        mTag = tag;
                        initTag();
                    }
                });
                // The dialog is shown with the current tag, which may be null.
                mAlarmTagDialog.showDialog(mTag);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK reply to REQUEST_MORE_SET with data is applied; anything else leaves
        // the settings unchanged.
        if (Activity.RESULT_OK == resultCode && REQUEST_MORE_SET == requestCode && data != null) {
            // Missing extras fall back to quiet false, volume 80 and strong volume true; the
            // remind type is kept unless a non-null one is returned.
            isQuiet = data.getBooleanExtra("isQuiet", false);
            mAlarmEntity.setQuiet(isQuiet);
            if (data.getStringExtra("remindType") != null) {
                mRemind = data.getStringExtra("remindType");
                mAlarmEntity.setRemind(mRemind);
            }
            volume = data.getIntExtra("volume", 80);
            // isEdit is only ever switched to true here, never back to false.
            boolean isEdit1 = data.getBooleanExtra("isEdit", false);
            if (isEdit1) {
                isEdit = isEdit1;
            }
            mAlarmEntity.setVolume(volume);
            isVolumeStrong = data.getBooleanExtra("isVolumeStrong", true);
            mAlarmEntity.setVolumeStrong(isVolumeStrong);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEventBus(EventSelectVideo event) {
        // Ignores selections that were not confirmed and those made for another alarm type.
        if (event.isConfirm() && alarmType == event.getAlarmType()) {
            setSelectedVideo();
        }
    }

    /**
     * Rejects an empty video list and a zero countdown with a toast. Otherwise it fixes the ring
     * time, reports each matching video id, and saves (type 11) or updates the alarm before
     * finishing.
     */
    public void saveAlarm() {
        if (!checkAddAlarm()) {
            ToastUtil.ToastMessage(getActivity(), "参数错误，保存失败");
            return;
        }
        if (countDown_hour == 0 && countDown_minute == 0 && countDown_second == 0) {
            ToastUtil.ToastMessage(getActivity(), "倒计时不能小于1秒钟");
            return;
        }
        mAlarmEntity.setRepeat(AlarmType.TYPE3.getTypeName());
        Calendar cal = Calendar.getInstance();
        // Adds the countdown to the current time. For example, 23:50:00 plus 0h 15m 0s gives
        // 00:05:00, and ringDate keeps the next day's date. The largest pick, 23:59:59, is
        // 86,399,000 ms, which fits in int arithmetic.
        cal.setTimeInMillis(cal.getTimeInMillis() + (countDown_hour * 60 * 60 * 1000)
                + (countDown_minute * 60 * 1000) + (countDown_second * 1000));
        hour = cal.get(Calendar.HOUR_OF_DAY);
        minute = cal.get(Calendar.MINUTE);
        second = cal.get(Calendar.SECOND);
        String ringDate = DataUtil.getFormatTime(cal.getTimeInMillis(), DataUtil.dateFormater.get().toPattern());
        mAlarmEntity.setHour(hour);
        mAlarmEntity.setMinute(minute);
        mAlarmEntity.setSecond(second);
        mAlarmEntity.setRingDate(ringDate);
        String videoNames = mAlarmEntity.getVideoUrl();
        if (!TextUtils.isEmpty(videoNames)) {
            // Only URLs ending with the R.string.mp4 suffix and containing "kankanclient" count.
            // The id is the text after the last "/" with the last four characters removed, for
            // example ".../kankanclient/abc123.mp4" gives "abc123".
            String names[] = videoNames.split(getResources().getString(R.string.percent));
            for (String name : names) {
                if (name.endsWith(getResources().getString(R.string.mp4)) && name.contains("kankanclient")) {
                    name = name.substring(name.lastIndexOf("/") + 1, name.length() - 4);
                    addAlarmCount(name);
                }
            }
        }
        // A failed save shows a toast and keeps the screen open; the update branch below always
        // finishes.
        if (type == 11) {
            boolean b = AlarmOperate.getInstance().saveAlarm(mAlarmEntity);
            if (b) {
                statisticAddAlarm();
                CustomStatisticsManager.uploadAlarmDate(new Gson().toJson(mAlarmEntity), 1);
                EventAddAlarm event = new EventAddAlarm(mAlarmEntity.getId());
                EventBus.getDefault().post(event);
                finish();
            } else {
                ToastUtil.ToastMessage(getActivity(), "保存失败");
            }
        } else {
            AlarmOperate.getInstance().updateAlarmClock(mAlarmEntity);
            CustomStatisticsManager.uploadAlarmDate(new Gson().toJson(mAlarmEntity), 3);
            // Resets this alarm's countdown state in the "CountDownTextView" preferences, whose
            // keys end with the alarm id, and commits synchronously before the update event is
            // posted.
            getContext().getSharedPreferences("CountDownTextView", 0).edit()
                    .putLong("last_count_time" + mAlarmEntity.getId(), 0)
                    .putLong("last_count_timestamp" + mAlarmEntity.getId(), (Calendar.getInstance().getTimeInMillis() + 0))
                    .putLong("count_interval" + mAlarmEntity.getId(), 0)
                    .putBoolean("is_countdown" + mAlarmEntity.getId(), true).commit();
            EventAlarmUpdate eventAlarmUpdate = new EventAlarmUpdate();
            eventAlarmUpdate.setEditAlarm(true);
            EventBus.getDefault().post(eventAlarmUpdate);
            finish();
        }
    }

    //检测新增闹钟的参数是否正常
    public boolean checkAddAlarm() {
        if (TextUtils.isEmpty(mAlarmEntity.getVideoUrl())) {
            return false;
        }
        return true;
    }

    /**
     * Posts an EventSubmit on every call, even when the value is unchanged.
     */
    public void setCanSubmit(boolean canSubmit) {
        this.canSubmit = canSubmit;
        EventSubmit eventSubmit = new EventSubmit(canSubmit);
        EventBus.getDefault().post(eventSubmit);
    }

    public boolean getCanSubmit() {
        return canSubmit;
    }

    /**
     * Empty ids send no request. The call is added to the inherited NetRequestCallList; a success
     * posts EventSetAlarm with the id, and failures are ignored.
     */
    private void addAlarmCount(final String vid) {
        if (TextUtils.isEmpty(vid)) {
            return;
        }
        Call<ResponseDateT> call = NetWorkEngine.toGetRecommend().addAlarmCount(vid);
        NetRequestCallList.add(call);
        call.enqueue(new Ku6NetWorkCallBack<ResponseDateT>() {
            @Override
            public void onSucess(Call<ResponseDateT> call, ResponseDateT response) {
                EventSetAlarm eventSetAlarm = new EventSetAlarm(vid);
                EventBus.getDefault().post(eventSetAlarm);
            }

            @Override
            public void onFail(Call<ResponseDateT> call, Object response) {
            }
        });
    }

    /**
     * Sends a "setClock" statistic with the alarm type; both callback results are ignored.
     */
    private void statisticAddAlarm() {
        CustomStatisticsManager.newInViewStatistics("setClock", "",
                "" + mAlarmEntity.getAlarmType(), "", 7, "", new Callback() {
                    @Override
                    public void onFailure(Call call, Throwable t) {

                    }

                    @Override
                    public void onResponse(Call call, Response response) {

                    }
                });
    }

    /**
     * Unbinds views, empties the shared video list so the next editor starts empty, and
     * unregisters from EventBus so events stop arriving without a view.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
        selectedVideos.clear();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Returns false, turning off the base fragment's immersion-bar handling for this screen.
     */
    @Override
    protected boolean isImmersionBarEnabled() {
        return false;
    }

    @Override
    protected void lazyLoad() {

    }

}
