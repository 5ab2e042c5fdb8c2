/*
 * Creates a new alarm or edits a stored one. initParms treats a zero or absent alarm_id as add
 * mode and seeds the fields from intent extras; otherwise it copies every field from the
 * AlarmEntity loaded through AlarmOperate. initView binds the views and writes those fields into
 * mAlarmEntity, and the time wheels, dialogs, child activities (results arrive in
 * onActivityResult) and EventBus video events keep the fields and the entity in step. Selected
 * videos live in a LinkedList shared with AlarmVideoDataManager; their URLs are joined into the
 * entity's videoUrl, and the first video's bytes become the cover. initParms must run before
 * initView, which reads mAlarmEntity, and onDestroy clears the shared selection.
 */
package com.ku6.kankan.view.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.utils.ChinaDate;
import com.bigkoo.pickerview.utils.LunarCalendar;
import com.contrarywind.listener.OnItemSelectedListener;
import com.google.gson.Gson;
import com.ku6.kankan.BaseApplication;
import com.ku6.kankan.R;
import com.ku6.kankan.adapter.AddClockVideoAdapter;
import com.ku6.kankan.data.AlarmType;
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
import com.ku6.kankan.interf.CustomDialogOnClickListener;
import com.ku6.kankan.net.Ku6NetWorkCallBack;
import com.ku6.kankan.net.NetWorkEngine;
import com.ku6.kankan.statistics.CustomStatisticsManager;
import com.ku6.kankan.utils.AnalyticsHelper;
import com.ku6.kankan.utils.DataUtil;
import com.ku6.kankan.utils.FileUtil;
import com.ku6.kankan.utils.Ku6Log;
import com.ku6.kankan.utils.MPermissionUtils;
import com.ku6.kankan.utils.ToastUtil;
import com.ku6.kankan.utils.Tools;
import com.ku6.kankan.view.DisableMoveRecyclerView;
import com.ku6.kankan.widget.WheelView;
import com.ku6.kankan.widget.dialog.AlarmRemindDialog;
import com.ku6.kankan.widget.dialog.AlarmSleepTimeDialog;
import com.ku6.kankan.widget.dialog.AlarmTagDialog;
import com.ku6.kankan.widget.dialog.CommonDialog;
import com.ku6.kankan.widget.popwindow.AlarmTypePopView;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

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
 * 添加闹钟
 */
public class AddAlarmActivity extends BaseActivity {

    @BindView(R.id.wheelview1)
    WheelView wheelview1;
    @BindView(R.id.wheelview2)
    WheelView wheelview2;
    @BindView(R.id.line_view)
    ImageView mLineView;
    @BindView(R.id.top_view)
    RelativeLayout mTopView;
    @BindView(R.id.video_recyclerview)
    DisableMoveRecyclerView mVideoRecyclerview;
    @BindView(R.id.add_video_view)
    RelativeLayout mAddVideoView;
    @BindView(R.id.iv_time_icon)
    ImageView ivTimeIcon;
    @BindView(R.id.select_time_view)
    LinearLayout mSelectTimeView;
    @BindView(R.id.iv_repeat_icon)
    ImageView ivRepeatIcon;
    @BindView(R.id.repeat_view)
    RelativeLayout repeatView;
    @BindView(R.id.sleep_view)
    RelativeLayout mSleepView;
    @BindView(R.id.tag_view)
    RelativeLayout mTagView;
    @BindView(R.id.more_set_view)
    RelativeLayout mMoreSetView;
    @BindView(R.id.alarm_title)
    TextView mAlarmTitle;
    @BindView(R.id.alarm_type_btn)
    ImageView mAlarmTypeBtn;
    @BindView(R.id.tv_repeat)
    TextView mRepeatText;
    @BindView(R.id.tv_repeat_detail)
    TextView mRepeatDetail;
    @BindView(R.id.tv_sleep_detail)
    TextView mSleepDetail;
    @BindView(R.id.tv_tag_detail)
    TextView mTagDetail;
    @BindView(R.id.tv_ok)
    TextView tvOk;
    @BindView(R.id.iv_back)
    ImageView mBackBtn;

    /**
     * Cover bytes copied from the stored alarm in edit mode and stay null in add mode; initView
     * writes this value into the entity, and each video refresh then replaces it with the first
     * selected video's bytes.
     */
    private byte[] imageByte;

    /**
     * Created lazily on the first tap of the title or arrow and reused afterwards; its listeners
     * are set again on every show.
     */
    AlarmTypePopView mAlarmTypePopView;
    private AlarmEntity mAlarmEntity;

    private AlarmRemindDialog mAlarmRemindDialog;
    private AlarmSleepTimeDialog mAlarmSleepTimeDialog;
    private AlarmTagDialog mAlarmTagDialog;

    private AddClockVideoAdapter mAddClockVideoAdapter;
    /**
     * Labels "00" to "23" whose list index equals the hour, so setCurrentItem(hour) selects the
     * matching row.
     */
    private ArrayList<String> hourList; //24小时
    private ArrayList<String> minuteList;

    /**
     * Same list instance the singleton hands out, so picks made in SelectVideoActivity show up
     * here; setSelectedVideo fetches it again from the manager, and onDestroy clears it.
     */
    private LinkedList<ShortVideoInfoEntity> selectedVideos = AlarmVideoDataManager.getInstance().getSelectVideoList();
    private String mTag; //标签
    private String mRepeat;
    private String mRemind;
    /**
     * Comma-separated day numbers; a list with seven entries is shown as "每天" (every day) in the
     * repeat label.
     */
    private String mWeeks;

    /**
     * One buffer reused for every rebuild of the joined URL string, so each rebuild first resets
     * it with setLength(0).
     */
    private StringBuilder mStringBuilder;


    /**
     * Request codes for startActivityForResult; onActivityResult uses them to tell the repeat
     * result from the more-settings result.
     */
    private static final int REQUEST_REPEAT_CODE = 10;
    private static final int REQUEST_MORE_SET = 20;
    /**
     * Values of type: ADD_ALARM saves a new row, EDIT_ALARM updates the row loaded for alarmId.
     */
    private static final int ADD_ALARM = 11;
    private static final int EDIT_ALARM = 12;

    /**
     * Read from the alarm_id extra with default 0, and 0 selects add mode.
     */
    private int alarmId;
    private int type;
    /**
     * Date string in DataUtil's format; for one-shot alarms isRightTime combines it with hour and
     * minute to reject past times.
     */
    private String ringDate;
    /**
     * Set to "lead" only when show_tip is true; it is sent with analytics events and passed to
     * SelectVideoActivity.
     */
    private String fromPage;
    /**
     * Bound to the main looper so that video refreshes started from loadSelectVideo or
     * newAlarmLoadSelectVideo update the adapter on the UI thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Snooze minutes; 0 is shown as "关闭", and alarmType 20 forces it to 0.
     */
    private int sleepTime = 5;

    private int month;
    private int day;
    /**
     * Written as the integer literals 07 and 00, which equal 7 and 0, so a new alarm defaults to
     * 07:00 unless a ring date or a type switch overrides it.
     */
    private int hour = 07;
    private int minute = 00;


    private boolean isVolumeStrong = true;
    private boolean isQuiet = false;
    /**
     * Default type 10 unless the alarm_type extra or the stored entity gives another; 10 shows the
     * repeat row and the snooze row, and 20 shows the date row and hides snooze.
     */
    private int alarmType = 10;

    /**
     * Default volume; a stored volume of 0 is also replaced by 80 in initParms.
     */
    private int volume = 80;

    /**
     * When true the repeat label uses lunar names from ChinaDate and Constant.nStr1 instead of
     * solar numbers.
     */
    boolean isChineseCalendar = false;

    private int  chineseMonth;
    private  int chineseDay;

    /**
     * True only for the show_tip extra; doBusiness then starts the highlight guide.
     */
    private boolean showTip = false;
    /**
     * Raised by most user actions; while true, Back or the back icon asks for confirmation before
     * leaving.
     */
    private boolean isEdit = false;

    /**
     * 非编辑
     *
     * @param context
     * @param videoName
     */
    public static void startActivity(Context context, String videoName) {
        // With no alarm_id extra, initParms reads 0 and takes the add branch, which makes
        // videoName the first selected video.
        Intent intent = new Intent(context, AddAlarmActivity.class);
        intent.putExtra("videoName", videoName);
        context.startActivity(intent);
    }

    /**
     * 编辑闹钟
     *
     * @param context
     * @param id
     */
    public static void startActivity(Context context, int id) {
        // A nonzero id makes initParms load that row through AlarmOperate.queryById; passing 0
        // would open an empty new alarm instead.
        Intent intent = new Intent(context, AddAlarmActivity.class);
        intent.putExtra("alarm_id", id);
        context.startActivity(intent);
    }


    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // Content draws under a transparent status bar with dark icons, because fitsSystemWindows
        // is off.
        mImmersionBar.fitsSystemWindows(false).transparentStatusBar().statusBarDarkFont(true).init();
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_add_alarm;
    }

    @Override
    public void initParms(Bundle parms) {
        AnalyticsHelper.ddsp_event(this, "addclock_inview");
        alarmId = getIntent().getIntExtra("alarm_id", 0);

        // Add mode; each branch below decides which video, if any, is placed in the selection
        // before the screen appears.
        if (alarmId == 0) {

            type = ADD_ALARM;
            alarmType = getIntent().getIntExtra("alarm_type", alarmType);
            showTip = getIntent().getBooleanExtra("show_tip", false);
            // Guide entry: the bundled default video is loaded only when the file already exists
            // and read permission is already granted; no permission is requested here.
            if (showTip) {
                fromPage = "lead";
                if (FileUtil.isExists(Constant.video_path + "alarm_default_video.mp4")) {
                    if (MPermissionUtils.checkPermissions(AddAlarmActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE)){newAlarmLoadSelectVideo(Constant.video_path + "alarm_default_video.mp4");}

                }
                    // In this path the event is logged a second time with frompage set to "lead".
                    Map<String, String> map = new HashMap<>();
                    map.put("frompage", fromPage);
                    AnalyticsHelper.ddsp_event(this, "addclock_inview", map);
                } else {
                // An explicit videoName takes priority; otherwise the default video is used if it
                // exists and is the only file in the video directory, or else it is copied from
                // assets when write permission is held and then loaded if read permission is also
                // held.
                String videoName = getIntent().getStringExtra("videoName");
                if (videoName != null){
                    newAlarmLoadSelectVideo(videoName);
                } else {
                    //下一步 拷贝视频列表
                    if (FileUtil.isExists(Constant.video_path + "alarm_default_video.mp4")) {
                        File path = new File(Constant.video_path);
                        final File[] files = path.listFiles();
                        // listFiles returns null when the directory can't be read, so the null
                        // check comes before the length check; with two or more files nothing is
                        // preloaded.
                        if (files!=null&&files.length ==1 ){
                            if (MPermissionUtils.checkPermissions(this, Manifest.permission.READ_EXTERNAL_STORAGE)){
                                newAlarmLoadSelectVideo(Constant.video_path + "alarm_default_video.mp4");
                            }
                        }
                    } else {
                        if (MPermissionUtils.checkPermissions(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)){
                            boolean result = Tools.copyAssetsSingleFile(Constant.video_path,"alarm_default_video.mp4");
                            if (result){
                                if (MPermissionUtils.checkPermissions(this, Manifest.permission.READ_EXTERNAL_STORAGE)){
                                    newAlarmLoadSelectVideo(Constant.video_path + "alarm_default_video.mp4");
                                }
                            }
                        }
                    }
                }
            }
            // Defaults for a new alarm: work-day repeat, all seven day numbers in mWeeks, and the
            // ring reminder.
            mAlarmEntity = new AlarmEntity();
            mRepeat = getString(R.string.work_day);
            mWeeks = "2,3,4,5,6,7,1";
            mRemind = getString(R.string.ring);
            // A non-empty ringDate extra turns the alarm into a one-shot alarm at the current time
            // of day; opened at 14:37, for example, the wheels start at 14:37.
            if (!TextUtils.isEmpty(getIntent().getStringExtra("ringDate"))) {
                ringDate = getIntent().getStringExtra("ringDate");
                Calendar car = Calendar.getInstance();
                mRepeat = getString(R.string.repeat_once);
                if (TextUtils.isEmpty(ringDate)) {
                    ringDate = DataUtil.formatDate(new Date(), DataUtil.dateFormater.get().toPattern());
                }
                hour = car.get(Calendar.HOUR_OF_DAY);
                minute = car.get(Calendar.MINUTE);
            } else {
                // Without that extra the ring date is today, formatted with
                // DataUtil.dateFormater's pattern.
                ringDate = DataUtil.formatDate(new Date(), DataUtil.dateFormater.get().toPattern());
            }

        } else {
            // Edit mode copies every stored attribute into fields so that initView can write them
            // back unchanged unless the user edits them.
            type = EDIT_ALARM;
            mAlarmEntity = AlarmOperate.getInstance().queryById(alarmId);
            alarmType = mAlarmEntity.getAlarmType();
            // The shared list may still hold videos from another screen, so it is emptied before
            // the stored URLs are appended.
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
            // A stored volume of 0 is treated as unset and replaced by the default of 80.
            if (volume == 0) {
                volume = 80;
            }
        }

        // The video refreshes posted from loadSelectVideo and newAlarmLoadSelectVideo use this
        // builder and mAddClockVideoAdapter, so both must exist before the main looper runs those
        // posts.
        mStringBuilder = new StringBuilder();
        // The hour and minute label lists must be filled before initTimeSelect hands them to the
        // wheel adapters.
        createHours();
        createMinutes();

        // Registration lets onMessageEventBus receive EventSelectVideo; onDestroy unregisters.
        EventBus.getDefault().register(this);
    }

    /**
     * Rebuilds the selection from the stored videoUrl by splitting on the R.string.percent
     * separator, one URL-only entry per piece; run() is called directly, so nothing here leaves
     * the calling thread. For example, "a.mp4" + sep + "b.mp4" + sep gives two entries, because
     * String.split drops the trailing empty piece.
     */
    private void loadSelectVideo() {
        new Runnable() {
            @Override
            public void run() {
                // Runs on the calling thread and only parses the stored string. Adapter and entity
                // updates are posted to the main looper because views may only be touched there.
                if (TextUtils.isEmpty(mAlarmEntity.getVideoUrl())) return;
                String[] videolist = mAlarmEntity.getVideoUrl().split(getString(R.string.percent));
                for (String url : videolist) {
                    ShortVideoInfoEntity shortVideoInfoEntity = new ShortVideoInfoEntity();
                    shortVideoInfoEntity.setUrl(url);
                    selectedVideos.add(shortVideoInfoEntity);
                }

                mHandler.post(new Runnable() {
                    @Override
                    public void run() {

                        // The grid shows no more than four cells: with six videos, subList(0, 4)
                        // is displayed, while the URL string built below still lists all six.
                        if (selectedVideos.size() >= 4) {
                            List<ShortVideoInfoEntity> videos = selectedVideos.subList(0, 4);
                            mAddClockVideoAdapter.setNewData(videos);
                            changeSubmitStatus(true);
                        } else {

                            mAddClockVideoAdapter.setNewData(selectedVideos);

                            if (selectedVideos.size() > 0) {
                                changeSubmitStatus(true);
                            } else {
                                changeSubmitStatus(false);
                            }
                        }

                        if (selectedVideos.size() > 0) {
                            // The cover image comes from the first video in selection order.
                            mAlarmEntity.setImg(selectedVideos.get(0).getBitmapByte());
                            changeSubmitStatus(true);

                            // Each non-empty URL is appended followed by the separator, so the
                            // result ends with it; empty URLs are skipped.
                            mStringBuilder.setLength(0);
                            for (ShortVideoInfoEntity entity : selectedVideos) {
                                if (!TextUtils.isEmpty(entity.getUrl())) {
                                    mStringBuilder.append(entity.getUrl()).append(getResources().getString(R.string.percent));
                                }
                            }
                            mAlarmEntity.setVideoUrl(mStringBuilder.toString());
                        }
                    }
                });

            }
        }.run();

    }

    private void newAlarmLoadSelectVideo(final String videoName) {
        // Appends one video to the shared selection on the calling thread, then refreshes the grid,
        // cover image and URL string on the main thread.
        new Runnable() {
            @Override
            public void run() {

                // The video is appended after anything already selected, so a video preloaded here
                // comes after any earlier pick in the joined URL string.
                ShortVideoInfoEntity entity = new ShortVideoInfoEntity();
                entity.setUrl(videoName);
                selectedVideos.add(entity);
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {

                        // Same four-cell cap and submit-state rules as loadSelectVideo.
                        if (selectedVideos.size() >= 4) {
                            List<ShortVideoInfoEntity> videos = selectedVideos.subList(0, 4);
                            mAddClockVideoAdapter.setNewData(videos);
                            changeSubmitStatus(true);
                        } else {

                            mAddClockVideoAdapter.setNewData(selectedVideos);

                            if (selectedVideos.size() > 0) {
                                changeSubmitStatus(true);
                            } else {
                                changeSubmitStatus(false);
                            }
                        }

                        if (selectedVideos.size() > 0) {
                            mAlarmEntity.setImg(selectedVideos.get(0).getBitmapByte());
                            changeSubmitStatus(true);

                            mStringBuilder.setLength(0);
                            for (ShortVideoInfoEntity entity : selectedVideos) {
                                if (!TextUtils.isEmpty(entity.getUrl())) {
                                    mStringBuilder.append(entity.getUrl()).append(getResources().getString(R.string.percent));
                                }
                            }
                            mAlarmEntity.setVideoUrl(mStringBuilder.toString());
                        }
                    }
                });

            }
        }.run();

    }


    @Override
    public void initView(View view) {
        // Views must be bound first, because everything below uses the injected fields.
        ButterKnife.bind(this);
        // Four columns, matching the four-cell cap applied to the selection.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(4,
                StaggeredGridLayoutManager.VERTICAL);

        mVideoRecyclerview.addItemDecoration(new RecyclerView.ItemDecoration() {

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) view
                        .getLayoutParams();
                // getSpanIndex is the column, 0 to 3; only column 3 gets no right padding, so four
                // thumbnails have three dp_6 gaps between them.
                int position = layoutParams.getSpanIndex();
                if (position % 4 == 3) {
                    view.setPadding(0, 0, 0, 0);
                } else {
                    view.setPadding(0, 0, getResources().getDimensionPixelSize(R.dimen.dp_6), 0);
                }
            }
        });
        mVideoRecyclerview.setLayoutManager(layoutManager);
        // The adapter starts on the shared list itself; later refreshes pass either that list or
        // its four-item subList.
        mAddClockVideoAdapter = new AddClockVideoAdapter(selectedVideos);
        mVideoRecyclerview.setAdapter(mAddClockVideoAdapter);
        mVideoRecyclerview.setEnableScroll(true);
        mAddClockVideoAdapter.setOnItemListener(new AddClockVideoAdapter.OnItemListener() {

            @Override
            public void onClickItem(int position) {
                // Only a tap on the fourth cell, position 3, opens EditSelectVideoActivity; other
                // taps do nothing.
                if (position == 3) {
                    EditSelectVideoActivity.startActivity(AddAlarmActivity.this, 10);
                }
            }

            @Override
            public void deleteVideo(int position) {

                // A position beyond the list is ignored, but the grid, submit state and entity are
                // still refreshed.
                if (position < selectedVideos.size()) {
                    selectedVideos.remove(position);
                }

                if (selectedVideos.size() >= 4) {
                    List<ShortVideoInfoEntity> videos = selectedVideos.subList(0, 4);
                    mAddClockVideoAdapter.setNewData(videos);
                    changeSubmitStatus(true);
                } else {

                    mAddClockVideoAdapter.setNewData(selectedVideos);

                    if (selectedVideos.size() > 0) {
                        changeSubmitStatus(true);
                    } else {
                        changeSubmitStatus(false);
                    }
                }

                mStringBuilder.setLength(0);
                for (ShortVideoInfoEntity entity : selectedVideos) {
                    if (!TextUtils.isEmpty(entity.getUrl())) {
                        mStringBuilder.append(entity.getUrl()).append(getResources().getString(R.string.percent));
                    }
                }

                // In edit mode, a changed video order (as judged by isChangeVideoOrder) clears
                // lastPlayUrl before the new URL string is stored.
                if (type == EDIT_ALARM && isChangeVideoOrder(mAlarmEntity.getVideoUrl(), mStringBuilder.toString())) {
                    mAlarmEntity.setLastPlayUrl(null);
                }
                mAlarmEntity.setVideoUrl(mStringBuilder.toString());
                if (selectedVideos.size() > 0) {
                    // The cover follows the new first video, or is cleared when no video is left.
                    mAlarmEntity.setImg(selectedVideos.get(0).getBitmapByte());
                } else {
                    mAlarmEntity.setImg(null);
                }

            }
        });
        // This title shows only the type name, whereas a pick in the type popup appends "闹钟".
        mAlarmTitle.setText(AlarmType.getAlarmTypeName(alarmType));
        mAlarmEntity.setAlarmType(alarmType);

        // The alarm type can only be changed in add mode; in edit mode the arrow is hidden and the
        // title ignores taps.
        if (type == ADD_ALARM) {
            mAlarmTypeBtn.setVisibility(View.VISIBLE);
            mAlarmTitle.setClickable(true);
        } else {
            mAlarmTypeBtn.setVisibility(View.GONE);
            mAlarmTitle.setClickable(false);
        }

        // Type 20 sets sleepTime to 0 here, before initSleepTime below writes sleepTime to the
        // entity.
        initAlarmTypeUI();
        mAlarmEntity.setMonth(month);
        mAlarmEntity.setDay(day);
        // Also sets the entity's hour, minute and ring date, so it must run after hour, minute and
        // ringDate have their final values from initParms.
        initTimeSelect();


        mAlarmEntity.setQuiet(isQuiet);
        mAlarmEntity.setRepeat(mRepeat);
        mAlarmEntity.setRemind(mRemind);
        // In add mode this writes null; a posted video refresh that runs later replaces it with
        // the first video's bytes.
        mAlarmEntity.setImg(imageByte);
        // Both new and edited alarms are saved switched on, not running and not napping.
        mAlarmEntity.setOnOff(true);
        mAlarmEntity.setRunning(false);
        mAlarmEntity.setRunNap(false);
        mAlarmEntity.setWeeks(mWeeks);
        mAlarmEntity.setVolume(volume);
        mAlarmEntity.setChineseCalendar(isChineseCalendar);
        mAlarmEntity.setVolumeStrong(isVolumeStrong);

        initSleepTime();

        // The repeat label is chosen by comparing mRepeat with string resources: a one-shot alarm
        // shows its ring date, monthly and yearly show a solar day and month or lunar names, a
        // work-day repeat shows its own text, and anything else shows "每天" when mWeeks holds seven
        // day numbers.
        if (mRepeat.equals(getString(R.string.repeat_once))) {
            mRepeatDetail.setText(DataUtil.getAlarmRingDate(ringDate));
        }else if (mRepeat.equals(BaseApplication.getApplication().getString(R.string.every_month))){
            if (isChineseCalendar){
                mRepeatDetail.setText("每月" + ChinaDate.getChinaDate(chineseDay));
            }else {
                mRepeatDetail.setText(String.format(BaseApplication.getApplication().getString(R.string.ring_month_data), day));
            }
        }else if (mRepeat.equals(BaseApplication.getApplication().getString(R.string.every_year))){
            if (isChineseCalendar){
                // The lunar month name is the entry of Constant.nStr1 at index chineseMonth, and
                // the day name comes from ChinaDate.getChinaDate.
                mRepeatDetail.setText("每年" + Constant.nStr1[chineseMonth]+ "月" +ChinaDate.getChinaDate(chineseDay));
            }else {
                mRepeatDetail.setText(String.format(BaseApplication.getApplication().getString(R.string.ring_year_data), month, day));
            }
        }else if(mRepeat.equals(BaseApplication.getApplication().getString(R.string.work_day))){
            mRepeatDetail.setText(mRepeat);
        } else {
            if (mWeeks != null){

                if (mWeeks.split(",").length == 7){
                    mRepeatDetail.setText("每天");
                }else {
                    mRepeatDetail.setText(mRepeat);
                }

            }else {
                mRepeatDetail.setText(mRepeat);

            }

        }
        initTag();

        // The OK button starts disabled; the video refreshes enable it once at least one video is
        // selected.
        changeSubmitStatus(false);
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order: required fields, then, for a one-shot alarm only, a ring
                // time later than now.
                if (checkAddAlarm()) {

                    if (mRepeat.equals(getString(R.string.repeat_once)) && !isRightTime()) {
                        ToastUtil.ToastMessage(AddAlarmActivity.this, "闹钟时间已过期");
                        return;
                    }
                    //增加闹钟次数
                    String videoUrls = mAlarmEntity.getVideoUrl();

                    // Before saving, one counter request goes out for each URL that ends with
                    // R.string.mp4 and contains "kankanclient"; these requests are sent whether or
                    // not the save succeeds.
                    if (!TextUtils.isEmpty(videoUrls)) {
                        String[] arrays = videoUrls.split(getResources().getString(R.string.percent));
                        for (String url : arrays) {
                            if (url.endsWith(getResources().getString(R.string.mp4)) && url.contains("kankanclient")) {
                                // vid is the last path segment minus its final four characters;
                                // for a last segment "abc123.mp4" the vid is "abc123".
                                String vid = url.substring(url.lastIndexOf("/") + 1, url.length() - 4);
                                addAlarmCount(vid);
                            }
                        }

                    }


                    if (type == ADD_ALARM) {
                        // Only a successful save triggers the analytics events, the upload with
                        // code 1, EventAddAlarm and closing; on failure the screen stays open with
                        // a toast.
                        if (AlarmOperate.getInstance().saveAlarm(mAlarmEntity)) {
                            if ("lead".equals(fromPage)) {
                                Map<String, String> map = new HashMap<>();
                                map.put("frompage", fromPage);
                                AnalyticsHelper.ddsp_event(AddAlarmActivity.this, "addclock_succeed", map);
                            }
                            statisticAddAlarm();
                            CustomStatisticsManager.uploadAlarmDate(new Gson().toJson(mAlarmEntity), 1);
                            EventBus.getDefault().post(new EventAddAlarm(mAlarmEntity.getId()));
                            AddAlarmActivity.this.finish();
                        } else {
                            ToastUtil.ToastMessage(AddAlarmActivity.this, "保存失败");
                        }
                    } else {
                        // The update result isn't checked; the entity is uploaded with code 3, and
                        // EventAlarmUpdate with editAlarm set tells subscribers that an existing
                        // alarm changed.
                        AlarmOperate.getInstance().updateAlarmClock(mAlarmEntity);
                        CustomStatisticsManager.uploadAlarmDate(new Gson().toJson(mAlarmEntity), 3);
                        EventAlarmUpdate event = new EventAlarmUpdate();
                        event.setEditAlarm(true);
                        EventBus.getDefault().post(event);
                        AddAlarmActivity.this.finish();
                    }
                } else {
                    ToastUtil.ToastMessage(AddAlarmActivity.this, "参数错误，保存失败");
                }
            }
        });
    }


    /**
     * Updates the snooze label and the entity together so that both show the same sleepTime.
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
     * An empty or null tag shows the "点击添加" prompt, and the entity receives mTag unchanged.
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
     * Sets the repeat-row icon and text for types 10 and 20; any other value leaves the row
     * untouched, and type 20 also zeroes snooze.
     */
    private void initAlarmTypeUI() {
        if (alarmType == 10) {
            ivRepeatIcon.setImageResource(R.drawable.icon_repeat);
            mRepeatText.setText("重复");
            mSleepView.setVisibility(View.VISIBLE);
        } else if (alarmType == 20) {
            sleepTime = 0;
            ivRepeatIcon.setImageResource(R.drawable.icon_date);
            mRepeatText.setText("响铃日期");
            mAlarmEntity.setSleepTime(sleepTime);
            mSleepView.setVisibility(View.GONE);
        }
    }

    /**
     * Rejects an empty videoUrl or repeat. When weeks is empty it also checks that the repeat mode
     * has its dates: a one-shot alarm needs ringDate, a monthly one a nonzero day (lunar or
     * solar), a yearly one a nonzero day and month. A non-empty weeks skips every date check.
     */
    public boolean checkAddAlarm() {
        if (TextUtils.isEmpty(mAlarmEntity.getVideoUrl())) return false;
        if (TextUtils.isEmpty(mAlarmEntity.getRepeat())) return false;
        if (TextUtils.isEmpty(mAlarmEntity.getWeeks())) {
            if (
                    mAlarmEntity.getRepeat().equals(getString(R.string.repeat_once))
                            && TextUtils.isEmpty(mAlarmEntity.getRingDate())) {
                return false;
            }
            if (mAlarmEntity.getRepeat().equals(getString(R.string.every_month))) {
                if (mAlarmEntity.isChineseCalendar()) {
                    if (mAlarmEntity.getChineseDay() == 0) {
                        return false;
                    }
                } else {
                    if (mAlarmEntity.getDay() == 0) {
                        return false;
                    }
                }
            }
            if (mAlarmEntity.getRepeat().equals(getString(R.string.every_year))) {
                if (mAlarmEntity.isChineseCalendar()){
                    if (mAlarmEntity.getChineseDay() == 0 || mAlarmEntity.getChineseMonth() == 0){
                        return false;
                    }
                }else {
                    if (mAlarmEntity.getDay() == 0 || mAlarmEntity.getMonth() == 0) {
                        return false;
                    }
                }
            }
        }

        return true;
    }

    // 判断是否是正确的时间
    private boolean isRightTime() {
        // Takes the calendar date of ringDate and puts the wheel time on it with seconds cleared;
        // with ringDate today, 08:00 on the wheels and 09:15 now, the result is false.
        long time = DataUtil.toDate(ringDate).getTime();
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        return calendar.getTimeInMillis() > System.currentTimeMillis();
    }

    private void initTimeSelect() {

        // Cyclic wheels wrap from 23 to 00 and from 59 to 00.
        wheelview1.setCyclic(true);
        wheelview1.setAdapter(new ArrayWheelAdapter<String>(hourList));
        wheelview1.setCurrentItem(hour);
        wheelview1.setTextSize(18);
        wheelview1.setLineSpacingMultiplier(1.8f);
        wheelview1.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                isEdit = true;

                // For each index the parse gives the index back (index 0 yields "0", which parses
                // to 0), so hour equals the selected row.
                String hourStr = String.valueOf(index);
                if (hourStr.startsWith("0")){
                    hour = Integer.valueOf(hourStr.substring(0, hourStr.length()));
                }else {
                    hour = Integer.valueOf(hourStr);
                }

               // Only the field and the entity change here; ringDate keeps the value that
               // setRingDate computed at start-up.
               mAlarmEntity.setHour(hour);
            }
        });

        wheelview2.setCyclic(true);
        wheelview2.setAdapter(new ArrayWheelAdapter(minuteList));
        wheelview2.setCurrentItem(minute);
        wheelview2.setTextSize(18);
        wheelview2.setLineSpacingMultiplier(1.8f);
        wheelview2.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                isEdit = true;
                // Same index-to-value parse as the hour wheel.
                String minuteStr = String.valueOf(index);
                if (minuteStr.startsWith("0")){
                    minute = Integer.valueOf(minuteStr.substring(0, minuteStr.length()));
                }else {
                    minute = Integer.valueOf(minuteStr);
                }

                mAlarmEntity.setMinute(minute);
            }
        });

        // Written to the entity here as well, because the listeners only fire when the user
        // scrolls.
        mAlarmEntity.setHour(hour);
        mAlarmEntity.setMinute(minute);

        setRingDate();

    }

    private void setRingDate() {

        // Add mode reformats ringDate with hour and minute set, but the "yyyy年MM月dd日" pattern
        // keeps only the date; edit mode stores the loaded string unchanged.
        if (type == ADD_ALARM) {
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

    private void changeSubmitStatus(boolean selected) {

        // The null check covers calls made when tvOk isn't bound.
        if (tvOk != null) {
            tvOk.setClickable(selected);
            tvOk.setSelected(selected);
        }
    }


    /**
     * 增加闹钟次数
     */
    private void addAlarmCount(final String vid) {
        // An empty vid sends nothing. On success EventSetAlarm carrying the vid is posted, and
        // failures are ignored.
        if (TextUtils.isEmpty(vid)) return;
        Call<ResponseDateT> call = NetWorkEngine.toGetRecommend().addAlarmCount(vid);
        // The call is recorded in NetRequestCallList, kept by the base activity.
        NetRequestCallList.add(call);
        call.enqueue(new Ku6NetWorkCallBack<ResponseDateT>() {
            @Override
            public void onSucess(Call<ResponseDateT> call, ResponseDateT baseHttpRet) {
                EventSetAlarm eventSetAlarm = new EventSetAlarm(vid);
                EventBus.getDefault().post(eventSetAlarm);
            }

            @Override
            public void onFail(Call<ResponseDateT> call, Object errorMessage) {
            }
        });


    }

    /**
     * 添加闹钟统计
     */
    private void statisticAddAlarm() {

        // Sends a "setClock" statistics event with the alarm type as text and code 7; both
        // callbacks ignore the result.
        CustomStatisticsManager.newInViewStatistics("setClock", "", "" + mAlarmEntity.getAlarmType(),
                "", 7, "", new Callback() {
                    @Override
                    public void onFailure(Call call, Throwable t) {
                    }

                    @Override
                    public void onResponse(Call call, Response response) {
                    }
                });
    }

    @Override
    public void widgetClick(View v) {

    }


    @Override
    public void doBusiness(Context mContext) {
        // The highlight guide runs only when the screen was opened with show_tip.
        if (showTip) {
            showNextKnownTipView();
        }

    }

    private ArrayList<String> createHours() {
        hourList = new ArrayList<>();
        for (int i = 0; i < 24; i++) {
            // Single digits get a leading zero, so 7 becomes "07" and 12 stays "12".
            if (i < 10) {
                String tmp = "0" + i;
                hourList.add(tmp);
            } else {
                hourList.add("" + i);
            }
        }
        return hourList;
    }

    private ArrayList<String> createMinutes() {
        minuteList = new ArrayList<>();
        for (int i = 0; i < 60; i++) {
            // Same zero padding for minutes; 5 becomes "05".
            if (i < 10) {
                minuteList.add("0" + i);
            } else {
                minuteList.add("" + i);
            }
        }
        return minuteList;
    }


    @OnClick({R.id.alarm_title, R.id.alarm_type_btn, R.id.repeat_view, R.id.sleep_view, R.id.tag_view, R.id.iv_back, R.id.add_video_view, R.id.more_set_view})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The title and the arrow open the same type popup.
            case R.id.alarm_title:
            case R.id.alarm_type_btn:
                isEdit = true;
                initAlarmTypePopView();
                break;
            case R.id.iv_back:
                // With unsaved edits the exit is confirmed through a dialog; otherwise the screen
                // closes at once.
                if (isEdit){
                    finishActivity();
                }else {
                    finish();
                }

                break;
            case R.id.repeat_view:
                isEdit = true;
                // Type 10 uses AlarmRepeatActivity and type 20 uses CustomAlarmRepeatActivity;
                // both answer with REQUEST_REPEAT_CODE, and the key "is_chiese_calendar" must
                // match the one read in onActivityResult.
                if (alarmType == 10) {
                    Intent intent = new Intent(this, AlarmRepeatActivity.class);
                    //闹钟点选时刻
                    intent.putExtra("hour", hour);
                    intent.putExtra("minute", minute);
                    intent.putExtra("repeat", mRepeat);
                    intent.putExtra("ringDate", ringDate);
                    intent.putExtra("weeks", mWeeks);
                    intent.putExtra("is_chiese_calendar", isChineseCalendar);
                    startActivityForResult(intent, REQUEST_REPEAT_CODE);

                } else if (alarmType == 20) {
                    Intent intent = new Intent(this, CustomAlarmRepeatActivity.class);
                    intent.putExtra("month", month);
                    intent.putExtra("day", day);
                    intent.putExtra("hour", hour);
                    intent.putExtra("minute", minute);
                    intent.putExtra("repeat", mRepeat);
                    intent.putExtra("ringDate", ringDate);
                    intent.putExtra("weeks", mWeeks);
                    intent.putExtra("is_chiese_calendar", isChineseCalendar);
                    // Lunar day and month are passed only for monthly or yearly repeats, the modes
                    // whose labels use them.
                    if (mRepeat.equals(getString(R.string.every_month)) || mRepeat.equals(getString(R.string.every_year))){
                        intent.putExtra("chinese_day", chineseDay);
                        intent.putExtra("chinese_month",chineseMonth);
                    }
                    startActivityForResult(intent, REQUEST_REPEAT_CODE);
                }
                break;
            case R.id.sleep_view:
                isEdit = true;
                // The dialog is reused; the listener is set again each time so that it writes this
                // screen's fields.
                if (mAlarmSleepTimeDialog == null) {
                    mAlarmSleepTimeDialog = new AlarmSleepTimeDialog(AddAlarmActivity.this);
                }
                mAlarmSleepTimeDialog.setSelectListener(new AlarmSleepTimeDialog.SelectListener() {
                    @Override
                    public void select(int time) {
                        sleepTime = time;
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
            case R.id.tag_view:
                isEdit = true;
                if (mAlarmTagDialog == null) {
                    mAlarmTagDialog = new AlarmTagDialog(AddAlarmActivity.this);
                }
                mAlarmTagDialog.setCompleteListener(new AlarmTagDialog.CompleteListener() {
                    @Override
                    public void complete(String tag) {
                        mTag = tag;
                        initTag();
                    }
                });
                mAlarmTagDialog.showDialog(mTag);
                break;
            case R.id.add_video_view:

                // Both storage permissions must be granted before the video picker opens; a denial
                // shows a tips dialog instead.
                MPermissionUtils.requestPermissionsResult(this, 0, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE}, new MPermissionUtils.OnPermissionListener() {
                    @Override
                    public void onPermissionGranted() {
                        isEdit = true;
                        SelectVideoActivity.startActivity(AddAlarmActivity.this, fromPage);
                    }

                    @Override
                    public void onPermissionDenied() {
                        MPermissionUtils.showTipsDialog(AddAlarmActivity.this, "存储权限");
                    }
                });

                break;
            case R.id.more_set_view:
                // This action doesn't set isEdit; it is raised later only if the result carries
                // isEdit true.
                Intent intent = new Intent(this, MoreAlarmSetActivity.class);
                intent.putExtra("isQuiet", isQuiet);
                intent.putExtra("remindType", mRemind);
                intent.putExtra("volume", volume);
                intent.putExtra("isVolumeStrong", isVolumeStrong);
                startActivityForResult(intent, REQUEST_MORE_SET);
                break;
        }

    }




    private void initAlarmTypePopView() {
        // The arrow stays selected while the popup is open and is cleared in onDismiss.
        mAlarmTypeBtn.setSelected(true);
        if (mAlarmTypePopView == null) {
            mAlarmTypePopView = new AlarmTypePopView(this);
        }

        mAlarmTypePopView.setOnDismissListener(new PopupWindow.OnDismissListener() {


            @Override
            public void onDismiss() {

                mAlarmTypeBtn.setSelected(false);
            }
        });
        mAlarmTypePopView.setListener(new AlarmTypePopView.OnItemClick() {
            @Override
            public void onItemClick(int position) {

                mAlarmTypePopView.dismiss();
                // The popup position is used directly as the alarm type, and changAlarmType then
                // resets the time, repeat and snooze for that type.
                alarmType = position;
                mAlarmEntity.setAlarmType(alarmType);
                mAlarmTitle.setText(AlarmType.getAlarmTypeName(alarmType) + "闹钟");
                changAlarmType();

                // Moves the wheels to the hour and minute that changAlarmType just set, because no
                // wheel listener fires on its own here.
                wheelview1.setCurrentItem(hour);
                wheelview2.setCurrentItem(minute);

                mAlarmEntity.setHour(hour);
                mAlarmEntity.setMinute(minute);


            }
        });
        mAlarmTypePopView.setData(alarmType);
        mAlarmTypePopView.showPopupWindow(mLineView);
    }

    private void changAlarmType() {
        if (alarmType == 10) { //周期重复
            ivRepeatIcon.setImageResource(R.drawable.icon_repeat);
            mRepeatText.setText("重复");
            mSleepView.setVisibility(View.VISIBLE);
            // Switching back to type 10 resets to 07:00, a work-day repeat and 5 minutes of
            // snooze; mWeeks keeps its previous value.
            hour = 7;
            minute = 0;
            mRepeat = getString(R.string.work_day);
            mAlarmEntity.setRepeat(mRepeat);
            mRepeatDetail.setText(mRepeat);
            sleepTime = 5;
        } else {
            // Any other type becomes a one-shot alarm at the current time with snooze off, and
            // ringDate falls back to today when it is empty.
            sleepTime = 0;
            mRepeat = getString(R.string.repeat_once);
            if ((TextUtils.isEmpty(ringDate))) {
                ringDate = DataUtil.formatDate(new Date(), DataUtil.dateFormater.get().toPattern());
            }
            mSleepView.setVisibility(View.GONE);
            mRepeatText.setText("响铃日期");
            ivRepeatIcon.setImageResource(R.drawable.icon_date);
            Calendar car = Calendar.getInstance();
            hour = car.get(Calendar.HOUR_OF_DAY);
            minute = car.get(Calendar.MINUTE);
            Ku6Log.i("renhong", "hour:" + hour + "，minure:" + minute);
            mAlarmEntity.setRepeat(mRepeat);
            mAlarmEntity.setRingDate(ringDate);
            mRepeatDetail.setText(DataUtil.getAlarmRingDate(ringDate));
        }
        // Refreshes the snooze and tag labels and writes both values to the entity after the
        // reset.
        initSleepTime();
        initTag();
    }


    /**
     * 视频浏览返回
     */
    private void setSelectedVideo() {

        // Fetched again because the picker may have changed the list held by the manager; the
        // adapter is null-checked because this can run from onResume.
        selectedVideos = AlarmVideoDataManager.getInstance().getSelectVideoList();

        if (selectedVideos.size() >= 4) {
            List<ShortVideoInfoEntity> videos = selectedVideos.subList(0, 4);
            if (mAddClockVideoAdapter != null) {
                mAddClockVideoAdapter.setNewData(videos);
            }
            changeSubmitStatus(true);
        } else {

            if (mAddClockVideoAdapter != null) {
                mAddClockVideoAdapter.setNewData(selectedVideos);
            }

            if (selectedVideos.size() > 0) {
                changeSubmitStatus(true);
            } else {
                changeSubmitStatus(false);
            }
        }


        // The entity's URL string and cover follow the new selection; when the selection is empty
        // both end up empty.
        mStringBuilder.setLength(0);
        for (ShortVideoInfoEntity entity : selectedVideos) {
            if (!TextUtils.isEmpty(entity.getUrl())) {
                mStringBuilder.append(entity.getUrl()).append(getResources().getString(R.string.percent));
            }
        }

        if (type == EDIT_ALARM && isChangeVideoOrder(mAlarmEntity.getVideoUrl(), mStringBuilder.toString())) {
            mAlarmEntity.setLastPlayUrl(null);
        }
        mAlarmEntity.setVideoUrl(mStringBuilder.toString());
        if (selectedVideos.size() > 0) {
            mAlarmEntity.setImg(selectedVideos.get(0).getBitmapByte());
        } else {
            mAlarmEntity.setImg(null);
        }
    }

    /**
     * 判断视频顺序是否改变
     *
     * @param oldUrls
     * @param newUrls
     * @return
     */
    private boolean isChangeVideoOrder(String oldUrls, String newUrls) {
        // An empty old or new string counts as changed. Otherwise URLs are compared position by
        // position: old [a,b] and new [b,a] differ at 0, which gives true; old [a,b,c] and new
        // [a,b] run out at index 2, which gives false; old [a] and new [a,b] finish the loop,
        // which gives false.
        if (TextUtils.isEmpty(oldUrls)) return true;

        String[] oldList = oldUrls.split(getString(R.string.percent));
        if (TextUtils.isEmpty(newUrls)) return true;

        String[] newList = newUrls.split(getString(R.string.percent));

        if (oldList.length > 0) {
            for (int i = 0; i < oldList.length; i++) {
                if (newList.length > i) {//同一位置的视频不同，视频顺序改变了
                    if (!oldList[i].equals(newList[i])) return true;
                } else {
                    if (newList.length > i) {
                        if (!oldList[i].equals(newList[i])) return true;
                    } else {
                        // 新列表较短时只有第一个位置缺失才算改变
                        return i == 0;
                    }
                }
            }
        } else {
            return true;
        }

        return false;

    }


    @Override
    protected void onResume() {
        // A leading entry with an empty URL is dropped before the grid and entity are rebuilt from
        // the shared list.
        if (selectedVideos.size() > 0 && TextUtils.isEmpty(selectedVideos.get(0).getUrl())) {
            selectedVideos.remove(0);
        }
        setSelectedVideo();
        super.onResume();
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results with data are handled; a cancelled child leaves every field as it
        // was.
        if (RESULT_OK == resultCode) {
            if (REQUEST_REPEAT_CODE == requestCode  && data != null) {

                // Missing extras reset the day and month values to 0, which checkAddAlarm treats
                // as unset for monthly and yearly repeats.
                month = data.getIntExtra("month", 0);

                day = data.getIntExtra("day", 0);
                isChineseCalendar = data.getBooleanExtra("is_chiese_calendar", false);

                chineseDay = data.getIntExtra("chinese_day", 0);
                chineseMonth = data.getIntExtra("chinese_month",0);

                mAlarmEntity.setDay(day);
                mAlarmEntity.setMonth(month);

                mAlarmEntity.setChineseCalendar(isChineseCalendar);
                mAlarmEntity.setChineseDay(chineseDay);
                mAlarmEntity.setChineseMonth(chineseMonth);

                if (data.getStringExtra("ringDate") != null) {
                    ringDate = data.getStringExtra("ringDate");
                    mAlarmEntity.setRingDate(ringDate);
                } else {
                    // A missing ringDate clears both the field and the entity, so only a one-shot
                    // result restores it to today below.
                    ringDate = null;
                    mAlarmEntity.setRingDate(ringDate);
                }
                if (data.getStringExtra("weeks") != null) {
                    mWeeks = data.getStringExtra("weeks");
                    mAlarmEntity.setWeeks(mWeeks);
                } else {
                    // Missing weeks clears the entity's value while mWeeks keeps its old value for
                    // the label logic below.
                    mAlarmEntity.setWeeks(null);
                }
                if (data.getStringExtra("repeat") != null) {
                    mRepeat = data.getStringExtra("repeat");
                    mAlarmEntity.setRepeat(mRepeat);


                    // The label is rebuilt only when the result names a repeat mode, with the same
                    // rules as in initView.
                    if (mRepeat.equals(getString(R.string.repeat_once))) {
                        if (TextUtils.isEmpty(ringDate)) {
                            ringDate = DataUtil.dateFormater.get().format(new Date());
                            mAlarmEntity.setRingDate(ringDate);
                        }

                        if (isChineseCalendar){ //阴历

                            Calendar c = Calendar.getInstance();

                            c.setTime(DataUtil.toDate(ringDate));

                            String week = DataUtil.getWeekOfDate(DataUtil.toDate(ringDate));
                            int mMonth = c.get(Calendar.MONTH)+1;
                            int mDay = c.get(Calendar.DATE);
                            int year = c.get(Calendar.YEAR);

                            // The solar ring date is converted with LunarCalendar.solarToLunar,
                            // whose entries 1 and 2 supply the lunar month and day shown with the
                            // year and weekday.
                            int chineseCalendar[] = LunarCalendar.solarToLunar(year,mMonth,mDay);
                            mRepeatDetail.setText(year+"年"+ Constant.nStr1[chineseCalendar[1]] + "月" +ChinaDate.getChinaDate(chineseCalendar[2]) +" "+week);

                        } else {
                            mRepeatDetail.setText(DataUtil.getAlarmRingDate(ringDate));
                        }
                    }else if (mRepeat.equals(getString(R.string.every_month))){
                        if (isChineseCalendar)
                            mRepeatDetail.setText("每月" + ChinaDate.getChinaDate(chineseDay));
                        else
                            mRepeatDetail.setText(String.format(BaseApplication.getApplication().getString(R.string.ring_month_data), day));

                    }else if (mRepeat.equals(getString(R.string.every_year))){
                        if (isChineseCalendar)
                            mRepeatDetail.setText("每年" + Constant.nStr1[chineseMonth]+"月" +ChinaDate.getChinaDate(chineseDay));
                        else
                            mRepeatDetail.setText(String.format(BaseApplication.getApplication().getString(R.string.ring_year_data), month, day));
                    }else if(mRepeat.equals(BaseApplication.getApplication().getString(R.string.work_day))){
                        mRepeatDetail.setText(mRepeat);
                    } else {

                        if (mWeeks.split(",").length == 7){
                            mRepeatDetail.setText("每天");
                        }else {
                            mRepeatDetail.setText(mRepeat);
                        }

                    }
                }

            } else if (REQUEST_MORE_SET == requestCode && data != null) {
                // Missing extras fall back to not quiet, volume 80 and strong volume on; the
                // remind type changes only when it is present.
                isQuiet = data.getBooleanExtra("isQuiet", false);
                mAlarmEntity.setQuiet(isQuiet);
                if (data.getStringExtra("remindType") != null) {
                    mRemind = data.getStringExtra("remindType");
                    mAlarmEntity.setRemind(mRemind);
                }
                volume = data.getIntExtra("volume", 80);
                boolean isEdit_result = data.getBooleanExtra("isEdit", false);
                // A result can raise isEdit but never lower it.
                if (isEdit_result)isEdit = isEdit_result;
                mAlarmEntity.setVolume(volume);
                isVolumeStrong = data.getBooleanExtra("isVolumeStrong", true);
                mAlarmEntity.setVolumeStrong(isVolumeStrong);

            }
        }
    }


    /**
     * Runs on the main thread and reacts only to confirmed selections, which then rebuild the grid
     * and entity from the shared list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEventBus(EventSelectVideo eventSelectVideo) {
        if (eventSelectVideo.isConfirm()) {
            setSelectedVideo();
        }
    }


    private HighLight mHightLight;

    public void showNextKnownTipView() {
        mHightLight = new HighLight(this);
        // autoRemove(false) with intercept(true) keeps the guide on screen and captures taps until
        // clickKnown or remove ends it.
        mHightLight.autoRemove(false)
                .intercept(true)
                .enableNext()
                .setOnLayoutCallback(new HighLightInterface.OnLayoutCallback() {
                    @Override
                    public void onLayouted() {
                        // Highlights come after layout so the target bounds exist: the time
                        // picker, the add-video row and the repeat row, each with the same tip
                        // layout placed 16 below under a rounded rectangle.
                        mHightLight.addHighLight(R.id.select_time_view, R.layout.view_guide_next_tip, new OnBottomPosCallback(16), new RectLightShape(0f, 0f, 15, 0f, 0f))
                                .addHighLight(R.id.add_video_view, R.layout.view_guide_next_tip, new OnBottomPosCallback(16), new RectLightShape(0f, 0f, 15, 0f, 0f))
                                .addHighLight(R.id.repeat_view, R.layout.view_guide_next_tip, new OnBottomPosCallback(16), new RectLightShape(0f, 0f, 15, 0f, 0f));

                        mHightLight.show();
                    }
                });
    }

    public void clickKnown(View view) {
        // While further steps remain, the next callback swaps the tip images for the add-video and
        // repeat steps; after the last step the guide is removed.
        if (mHightLight.isShowing() && mHightLight.isNext()) {
            // 下一步
            mHightLight.setOnNextCallback(new HighLightInterface.OnNextCallback() {
                @Override
                public void onNext(HightLightView hightLightView, View targetView, View tipView) {
                    ImageView tv_tip = tipView.findViewById(R.id.tv_tip);
                    ImageView clickView = tipView.findViewById(R.id.click_view);
                    if (targetView.getId() == R.id.add_video_view) {
                        tv_tip.setBackgroundResource(R.drawable.select_love_video_tip);
                        clickView.setBackgroundResource(R.drawable.next_tip);
                    } else if (targetView.getId() == R.id.repeat_view) {
                        tv_tip.setBackgroundResource(R.drawable.select_repeat_tip);
                        clickView.setBackgroundResource(R.drawable.tips_know);
                    }
                }
            });
            mHightLight.getHightLightView().requestLayout();
            mHightLight.next();
        } else {
            remove(null);
        }
    }

    public void remove(View view) {
        // mHightLight is only created by showNextKnownTipView, so this and clickKnown need the
        // guide to have been started.
        mHightLight.remove();
    }

    private void finishActivity() {
        final CommonDialog dialog = new CommonDialog(mContext);
        dialog.setMessage("编辑未保存，是否退出？");
        dialog.threeButtonVisiable(View.VISIBLE, View.VISIBLE);
        // The left button ("退出") dismisses and closes the screen; the right one ("留下") only
        // dismisses the dialog.
        dialog.threeButtonText("退出", "留下");
        dialog.setOnClickListener(new CustomDialogOnClickListener() {

            @Override
            public void onClickMid(View v, String content) {

            }

            @Override
            public void onClickRight(View v, String content) {
                dialog.dismiss();
            }

            @Override
            public void onClickLeft(View v,String content) {
                dialog.dismiss();
                AddAlarmActivity.this.finish();
            }

        });
        dialog.show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed here, so it goes through the same unsaved-edit confirmation as
        // the back icon.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isEdit) {
                finishActivity();
            } else {
                finish();
            }
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // The shared selection and the download list are cleared so that the next alarm screen
        // starts with no videos.
        AlarmVideoDataManager.getInstance().clearAlarmSelectVideo();
        AlarmVideoDataManager.getInstance().clearDownloadVideo();
        super.onDestroy();
    }
}
