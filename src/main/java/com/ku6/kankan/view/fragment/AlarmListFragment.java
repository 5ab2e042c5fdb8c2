/*
 * Shows the user's saved alarms in a vertical list, with a header holding six recommended preset
 * alarm cards, a help button and an empty-state view. The alarm list is loaded from AlarmOperate,
 * and after a delete, on/off toggle or video change the alarms are rescheduled through AlarmUtil
 * and a widget-update broadcast is sent. The preset cards start with local titles, times and
 * backgrounds, and their videos, counts and descriptions are filled in from the
 * getCommonUsedClocks request. That request is repeated whenever the network comes back, an
 * EventNetWork arrives, or a card is tapped before its videos have loaded. Adding a preset builds
 * an AlarmEntity from the card's clock type and type id, saves it, and reports the add to the
 * server and to statistics.
 */
package com.ku6.kankan.view.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkRequest;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.ku6.kankan.BaseApplication;
import com.ku6.kankan.R;
import com.ku6.kankan.adapter.AlarmAdapter;
import com.ku6.kankan.adapter.CommonAlarmAdapter;
import com.ku6.kankan.data.AlarmType;
import com.ku6.kankan.data.AlarmVideoDataManager;
import com.ku6.kankan.data.Constant;
import com.ku6.kankan.db.AlarmOperate;
import com.ku6.kankan.entity.ActivityEntity;
import com.ku6.kankan.entity.AlarmEntity;
import com.ku6.kankan.entity.CommonAlarmEntity;
import com.ku6.kankan.entity.ResponseDateT;
import com.ku6.kankan.entity.ShortVideoInfoEntity;
import com.ku6.kankan.entity.UseGuideEntity;
import com.ku6.kankan.event.EventAddAlarm;
import com.ku6.kankan.event.EventAlarmUpdate;
import com.ku6.kankan.event.EventEditSelectVideo;
import com.ku6.kankan.event.EventNetWork;
import com.ku6.kankan.net.Ku6NetWorkCallBack;
import com.ku6.kankan.net.NetWorkEngine;
import com.ku6.kankan.statistics.CustomStatisticsManager;
import com.ku6.kankan.utils.AlarmUtil;
import com.ku6.kankan.utils.AnalyticsHelper;
import com.ku6.kankan.utils.DataUtil;
import com.ku6.kankan.utils.Ku6Log;
import com.ku6.kankan.utils.ToastUtil;
import com.ku6.kankan.utils.Tools;
import com.ku6.kankan.utils.UIHelper;
import com.ku6.kankan.view.activity.CommonAlarmDialogActivity;
import com.ku6.kankan.view.activity.EditSelectVideoActivity;
import com.ku6.kankan.view.activity.MoreCommonAlarmActivity;
import com.ku6.kankan.view.activity.NewAddAlarmActivity;
import com.ku6.kankan.view.activity.SimpleWebViewActivity;
import com.ku6.kankan.view.activity.UseGuideActivity;
import com.ku6.kankan.widget.dialog.OperateAlarmItemDialog;
import com.ku6.kankan.widget.dialog.SuccessDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

public class AlarmListFragment extends LSBaseFragment {
    /**
     * Request code for the preset-card dialog; onActivityResult shows the success toast only for
     * this code with RESULT_OK.
     */
    private static final int COMMON_ALARM_CARD = 10;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    /**
     * Alarms shown by mAdapter, read from AlarmOperate; the public addList and updateList setters
     * can replace this reference with a caller's list.
     */
    private List<AlarmEntity> mAlarmList = new ArrayList<>();
    private AlarmAdapter mAdapter;
    private Unbinder unbinder;
    private View rootView;
    /**
     * Starts as the singleton's general selection list; onMessageEvent(EventEditSelectVideo) can
     * point it at a per-type list, and editSelectVideo clears whichever list it currently holds.
     */
    private LinkedList<ShortVideoInfoEntity> selectedVideos = AlarmVideoDataManager.getInstance().getSelectVideoList();
    private SuccessDialog mSuccessDialog;
    private List<ActivityEntity> mActivityEntityList = new ArrayList<>();
    private View headView;
    private TextView mMoreCommonAlarms;
    private RecyclerView mCommonAlarmRecyclerView;
    /**
     * Preset cards built in initHeadView; a card's position here is its typeId minus one, which
     * getCommonUsedClocks relies on when merging server data.
     */
    private List<CommonAlarmEntity> commonAlarmList = new ArrayList<>();
    /**
     * The four arrays are parallel and read by index 0 to 5 in initHeadView, so each must hold at
     * least six entries in the same card order.
     */
    private int[] commonAlarmBg = new int[]{R.drawable.alarm_card_1, R.drawable.alarm_card_2, R.drawable.alarm_card_3, R.drawable.alarm_card_4, R.drawable.alarm_card_5, R.drawable.alarm_card_6};
    private String[] commonAlarmTitle = new String[]{"美女叫起床", "午休30分钟", "运动时间", "动漫萌妹闹钟", "敷面膜15分钟", "早睡提醒"};
    private String[] commonAlarmTime = new String[]{"法定工作日 07:00", "30分钟倒计时", "每天 20:30", "法定工作日 07:00", "15分钟倒计时", "每天 23:00"};
    private String[] commonAlarmDesc = new String[]{"美女叫起床", "从动人音乐和美丽风景中醒来", "7个教学视频，每天跟着运动", "5位萌萌哒动漫人物叫你起床", "精美特效视频提醒", "早用最温柔的嗓音提醒你早睡"};
    private TextView mSettingHelpBtn;
    private CommonAlarmAdapter mCommonAlarmAdapter;
    private RelativeLayout emptyView;
    private ConnectivityManager mConnectivityManager;
    /**
     * Kept so onDestroy can unregister the exact callback passed to requestNetwork.
     */
    private ConnectivityManager.NetworkCallback mNetworkCallback;

    /**
     * Android re-creates fragments through a public no-argument constructor, so this one must
     * stay.
     */
    public AlarmListFragment() {
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Sends the "clock_inview" analytics event each time the fragment is shown again, and
        // keeps the inherited isVisible flag in step with the hidden state.
        if (!hidden) {
            isVisible = true;
            AnalyticsHelper.ddsp_event(getActivity(), "clock_inview");
        } else {
            isVisible = false;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered this early so events posted before the view exists still arrive;
        // onViewCreated registers again only if onDestroyView has unregistered it.
        EventBus.getDefault().register(this);
        netWorkChangeListener();
    }

    private void netWorkChangeListener() {
        // Network callbacks are registered only when SDK_INT is above 23 and the release string is
        // not "6.0" or "6.0.1"; on other devices only EventNetWork triggers a refetch.
        if (Build.VERSION.SDK_INT > 23) {
            String ver = Build.VERSION.RELEASE;
            if ("6.0".equals(ver) || "6.0.1".equals(ver)) {
                return;
            }
            // getActivity() is non-null here because the method is only called from onCreate,
            // after the fragment is attached.
            mConnectivityManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
            mConnectivityManager.requestNetwork(new NetworkRequest.Builder().build(), mNetworkCallback = new ConnectivityManager.NetworkCallback() {
                @Override
                public void onLost(Network network) {
                    super.onLost(network);
                }

                @Override
                public void onAvailable(Network network) {
                    super.onAvailable(network);
                    // Each time a network becomes available, the preset card data is requested
                    // again, which fills in cards whose earlier request failed.
                    getCommonUsedClocks();
                }
            });
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_alarm_list, container, false);
        // Binding sets mRecyclerView from the inflated layout; the returned Unbinder is released
        // in onDestroyView.
        unbinder = ButterKnife.bind(this, rootView);

        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // After onDestroyView unregisters, a view recreated for the same fragment instance does
        // not run onCreate again, so registration is restored here.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        initView();
        initData();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Wires mAdapter to mAlarmList, adds the preset header and a footer spacer, and handles row
     * actions. Adapter positions include the header, so every handler subtracts
     * getHeaderLayoutCount() to index mAlarmList: with one header, adapter position 3 is alarm
     * index 2.
     */
    private void initView() {
        mAdapter = new AlarmAdapter(getActivity(), mAlarmList);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(mAdapter);

        headView = LayoutInflater.from(getActivity()).inflate(R.layout.alarm_list_head_view, null);
        mAdapter.addHeaderView(headView);
        // Must run after the header is inflated, because initHeadView looks up its child views
        // from headView.
        initHeadView();

        View footView = new View(getActivity());
        // A plain 20dp white view used as bottom padding below the last alarm row.
        footView.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                Tools.dp2px(getActivity(), 20)));
        footView.setBackgroundColor(getResources().getColor(R.color.white));
        mAdapter.addFooterView(footView);
        mAdapter.setOnItemListener(new AlarmAdapter.OnItemListener() {
            @Override
            public void deleteAlarm(int position) {
                AlarmEntity alarmEntity = mAlarmList.get(position - mAdapter.getHeaderLayoutCount());
                AlarmUtil.cancelAlarmClock(getActivity(), alarmEntity.getId());
                AlarmOperate.getInstance().deleteAlarmClock(alarmEntity);
                mAlarmList.remove(position - mAdapter.getHeaderLayoutCount());
                mAdapter.notifyItemRemoved(position);
                EventAlarmUpdate eventAlarmUpdate = new EventAlarmUpdate();
                eventAlarmUpdate.setEditAlarm(false);
                EventBus.getDefault().post(eventAlarmUpdate);
                // The empty view lives inside the header, so it is toggled here instead of hiding
                // the list.
                if (mAlarmList.size() > 0) {
                    emptyView.setVisibility(View.GONE);
                } else {
                    emptyView.setVisibility(View.VISIBLE);
                }
                updateList();
                Intent intent = new Intent("com.ku6.kankan.weight.action.UPDATE");
                getActivity().sendBroadcast(intent);
            }

            @Override
            public void editAlarm(int alarmId) {
                try {
                    // Opens the alarm editor for an existing alarm by passing its id as
                    // "alarm_id"; any exception thrown while starting it is printed and the tap
                    // does nothing.
                    Intent intent = new Intent(getActivity(), NewAddAlarmActivity.class);
                    intent.putExtra("alarm_id", alarmId);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void editSelectVideo(int position) {
                // The shared selection list is emptied before the video selection screen opens for
                // this alarm with request code 11.
                selectedVideos.clear();
                AlarmEntity alarmEntity = mAlarmList.get(position - mAdapter.getHeaderLayoutCount());

                EditSelectVideoActivity.startActivity(getActivity(), 11, alarmEntity.getId());
            }

            @Override
            public void longClick(int position) {
                // A long press opens a dialog whose edit and delete actions use the captured
                // adapter position.
                OperateAlarmItemDialog operateAlarmItemDialog = new OperateAlarmItemDialog(getActivity());
                operateAlarmItemDialog.setOnClickListener(new OperateAlarmItemDialog.OnClickListener() {
                    @Override
                    public void edit() {
                        int alarmId = mAlarmList.get(position - mAdapter.getHeaderLayoutCount()).getId();
                        Intent intent = new Intent(getActivity(), NewAddAlarmActivity.class);
                        intent.putExtra("alarm_id", alarmId);
                        startActivity(intent);
                    }

                    @Override
                    public void delete() {
                        AlarmEntity alarmEntity = mAlarmList.get(position - mAdapter.getHeaderLayoutCount());
                        AlarmUtil.cancelAlarmClock(getActivity(), alarmEntity.getId());
                        AlarmOperate.getInstance().deleteAlarmClock(alarmEntity);
                        mAlarmList.remove(position - mAdapter.getHeaderLayoutCount());
                        mAdapter.notifyItemRemoved(position);
                        if (mAlarmList.size() > 0) {
                            emptyView.setVisibility(View.GONE);
                        } else {
                            emptyView.setVisibility(View.VISIBLE);
                        }
                        updateList();
                        Intent intent = new Intent("com.ku6.kankan.weight.action.UPDATE");
                        getActivity().sendBroadcast(intent);
                    }
                });
                operateAlarmItemDialog.show();
            }

            @Override
            public void changeOnOff() {
                // A toggle is handled by reloading all alarms, which reschedules every enabled
                // one.
                updateList();
            }
        });

    }

    /**
     * Looks up the header's views, wires the empty view, help button and "more" link, then builds
     * the six preset cards and their horizontal list. The empty view's initial state comes from
     * mAlarmList as it stands now, which is the setter's list if addList or updateList ran before
     * the view existed.
     */
    private void initHeadView() {
        mMoreCommonAlarms = (TextView) UIHelper.getView(headView, R.id.more_common_alarms);
        mCommonAlarmRecyclerView = (RecyclerView) UIHelper.getView(headView, R.id.common_alarm_recycler_view);
        mSettingHelpBtn = (TextView) UIHelper.getView(headView, R.id.setting_help);
        emptyView = (RelativeLayout) UIHelper.getView(headView, R.id.empty_view);
        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the empty state opens the alarm editor with no "alarm_id" extra.
                Intent intent = new Intent(getActivity(), NewAddAlarmActivity.class);
                startActivity(intent);
            }
        });
        if (mAlarmList.size() > 0) {
            emptyView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }

        mSettingHelpBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsHelper.ddsp_event(getActivity(), "clock_help_click");
                requestUseGuide();
            }
        });

        mMoreCommonAlarms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MoreCommonAlarmActivity.startActivity(getActivity());
                AnalyticsHelper.ddsp_event(getActivity(), "Clock_recommend_more");
            }
        });
        //添加常用闹钟card
        for (int i = 0; i < 6; i++) {
            CommonAlarmEntity commonAlarmEntity = new CommonAlarmEntity();
            commonAlarmEntity.setTypeId(i + 1);
            commonAlarmEntity.setCommonBg(commonAlarmBg[i]);
            commonAlarmEntity.setTypeName(commonAlarmTitle[i]);
            commonAlarmEntity.setDesc(commonAlarmDesc[i]);
            commonAlarmEntity.setTime(commonAlarmTime[i]);
            if (i == 0 || i == 3) {
                commonAlarmEntity.setClockTypeId(10);
            } else if (i == 1 || i == 4) {
                commonAlarmEntity.setClockTypeId(30);
            } else if (i == 2 || i == 5) {
                commonAlarmEntity.setClockTypeId(20);
            }
            commonAlarmList.add(commonAlarmEntity);
        }

        mCommonAlarmAdapter = new CommonAlarmAdapter(getActivity(), R.layout.item_common_alarm, commonAlarmList);
        mCommonAlarmAdapter.setOnItemListener(new CommonAlarmAdapter.OnItemListener() {


            @Override
            public void addAlarm(int position) {
                String clockId = "clock_recommend0" + (position + 1) + "_add";
                AnalyticsHelper.ddsp_event(getActivity(), clockId);

                CommonAlarmEntity commonAlarmEntity = commonAlarmList.get(position);
                if (commonAlarmEntity.getVideos() == null) {
                    ToastUtil.ToastMessage(BaseApplication.getApplication(), "数据异常，请重试！");
                    getCommonUsedClocks();
                    return;
                }
                saveCommonAlarm(commonAlarmEntity);
            }

            @Override
            public void onClickItem(int index, boolean isDowmloadRunning) {

                if (commonAlarmList.get(index) != null && commonAlarmList.get(index).getVideos() != null) {
                    Intent intent = new Intent(getActivity(), CommonAlarmDialogActivity.class);
                    intent.putExtra("CommonAlarmEntity", commonAlarmList.get(index));
                    intent.putExtra("isDowmloadRunning", isDowmloadRunning);
                    intent.putExtra("position", index);
                    startActivityForResult(intent, COMMON_ALARM_CARD);
                } else {
                    ToastUtil.ToastMessage(BaseApplication.getApplication(), "数据异常，请重试！");
                    getCommonUsedClocks();
                }

            }
        });

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(BaseApplication.getApplication(), LinearLayoutManager.HORIZONTAL, false);
        mCommonAlarmRecyclerView.setLayoutManager(linearLayoutManager);
        mCommonAlarmRecyclerView.setAdapter(mCommonAlarmAdapter);
        mCommonAlarmRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Spacing for the horizontal cards: the first card gets dp_10 on the left and dp_6
                // on the right, every later card only dp_6 on the right.
                if (parent.getChildPosition(view) == 0) {
                    outRect.set(getResources().getDimensionPixelSize(R.dimen.dp_10), 0, getResources().getDimensionPixelSize(R.dimen.dp_6), 0);

                } else {
                    outRect.set(0, 0, getResources().getDimensionPixelSize(R.dimen.dp_6), 0);
                }
            }
        });


    }

    /**
     * Only network data is loaded here; the alarm list itself is filled through addList,
     * updateList or the events handled below.
     */
    private void initData() {
        getCommonUsedClocks();
    }

    //请求使用指南
    private void requestUseGuide() {
        // Asks the server where the usage guide lives; the call joins NetRequestCallList with the
        // fragment's other requests.
        Call<ResponseDateT<UseGuideEntity>> useGuideInfo = NetWorkEngine.toGetRecommend().getUseGuideInfo();
        NetRequestCallList.add(useGuideInfo);
        useGuideInfo.enqueue(new Ku6NetWorkCallBack<ResponseDateT<UseGuideEntity>>() {
            @Override
            public void onSucess(Call<ResponseDateT<UseGuideEntity>> call, ResponseDateT<UseGuideEntity> response) {

                // The callback can return after the fragment has left its activity, so nothing is
                // started without one.
                if (getActivity() != null) {
                    if (response != null) {
                        UseGuideEntity data = response.getData();
                        if (data != null) {
                            String url = data.getTarget();
                            // The web page opens only for a non-native guide with a non-empty
                            // target URL; every other outcome, including a null response, null
                            // data or a failed request, opens the built-in UseGuideActivity.
                            if (data.isIsNative() || TextUtils.isEmpty(url)) {
                                UseGuideActivity.startActivity(getActivity());
                            } else {
                                if (getActivity() != null) {
                                    SimpleWebViewActivity.startActivity(getActivity(), true, "闹钟权限设置教程", url);
                                }
                            }
                        } else {
                            UseGuideActivity.startActivity(getActivity());
                        }
                    } else {
                        UseGuideActivity.startActivity(getActivity());
                    }
                }
            }

            @Override
            public void onFail(Call<ResponseDateT<UseGuideEntity>> call, Object response) {
                if (getActivity() != null) {
                    UseGuideActivity.startActivity(getActivity());
                }
            }
        });
    }

    /**
     * Builds a new AlarmEntity from a preset card and saves it. Defaults come first (not quiet,
     * ring remind text, volume 80 with strong volume, switched on, not running, no nap, tag set to
     * the card name), and the branch chosen by the card's clock type id then sets the type, repeat
     * and time. A clock type id matching none of TYPE1 to TYPE3 leaves the alarm type and time
     * unset. Nothing is reported or shown if saving fails.
     */
    private void saveCommonAlarm(CommonAlarmEntity commonAlarmEntity) {
        StringBuilder stringBuilder = new StringBuilder();
        AlarmEntity alarmEntity = new AlarmEntity();
        alarmEntity.setQuiet(false);
        alarmEntity.setRemind(BaseApplication.getApplication().getResources().getString(R.string.ring));
        alarmEntity.setVolume(80);
        alarmEntity.setVolumeStrong(true);

        alarmEntity.setOnOff(true);
        alarmEntity.setRunning(false);
        alarmEntity.setRunNap(false);
        alarmEntity.setTag(commonAlarmEntity.getTypeName());
        // Work-day alarm at 07:00 with sleepTime 5, weeks listing all seven day numbers.
        if (AlarmType.TYPE1.getTypeCode() == commonAlarmEntity.getClockTypeId()) {
            alarmEntity.setAlarmType(AlarmType.TYPE1.getTypeCode());
            alarmEntity.setRepeat(BaseApplication.getApplication().getResources().getString(R.string.work_day));
            alarmEntity.setWeeks("2,3,4,5,6,7,1");
            alarmEntity.setHour(7);
            alarmEntity.setMinute(0);
            alarmEntity.setSleepTime(5);

        } else if (AlarmType.TYPE2.getTypeCode() == commonAlarmEntity.getClockTypeId()) {
            alarmEntity.setAlarmType(AlarmType.TYPE2.getTypeCode());
            // Type ids 3, 6 and 14 become daily alarms at a fixed time: 3 at 20:30 and quiet, 6 at
            // 23:00, 14 at 08:00 and quiet.
            if (commonAlarmEntity.getTypeId() == 3 || commonAlarmEntity.getTypeId() == 6 || commonAlarmEntity.getTypeId() == 14) {
                alarmEntity.setRepeat(BaseApplication.getApplication().getResources().getString(R.string.every_day));
                alarmEntity.setWeeks("2,3,4,5,6,7,1");
                if (commonAlarmEntity.getTypeId() == 3) {
                    alarmEntity.setHour(20);
                    alarmEntity.setMinute(30);
                    alarmEntity.setQuiet(true);
                } else if (commonAlarmEntity.getTypeId() == 6) {
                    alarmEntity.setHour(23);
                    alarmEntity.setMinute(0);
                } else if (commonAlarmEntity.getTypeId() == 14) {
                    alarmEntity.setHour(8);
                    alarmEntity.setMinute(0);
                    alarmEntity.setQuiet(true);
                } else {
                    alarmEntity.setHour(20);
                    alarmEntity.setMinute(0);
                }
            } else if (commonAlarmEntity.getTypeId() == 10 || commonAlarmEntity.getTypeId() == 11 || commonAlarmEntity.getTypeId() == 12 || commonAlarmEntity.getTypeId() == 13) {
                alarmEntity.setRepeat(BaseApplication.getApplication().getResources().getString(R.string.every_year));
                alarmEntity.setHour(0);
                alarmEntity.setMinute(0);
                if (commonAlarmEntity.getTypeId() == 10) {
                    alarmEntity.setMonth(12);
                    alarmEntity.setDay(25);
                } else if (commonAlarmEntity.getTypeId() == 11) {
                    alarmEntity.setMonth(1);
                    alarmEntity.setDay(1);
                } else if (commonAlarmEntity.getTypeId() == 12) {
                    alarmEntity.setChineseCalendar(true);
                    alarmEntity.setChineseMonth(1);
                    alarmEntity.setChineseDay(1);
                } else if (commonAlarmEntity.getTypeId() == 13) {
                    alarmEntity.setMonth(2);
                    alarmEntity.setDay(14);
                }
            }

        } else if (AlarmType.TYPE3.getTypeCode() == commonAlarmEntity.getClockTypeId()) {
            // Countdown alarm: type id 2 gives 30 minutes, 5 gives 15, 9 gives 10 with quiet,
            // vibrate-style remind text and normal volume, and any other id gives 1 minute.
            alarmEntity.setAlarmType(AlarmType.TYPE3.getTypeCode());
            alarmEntity.setRepeat(BaseApplication.getApplication().getResources().getString(R.string.every_day));
            int hour = 0;
            int minute = 1;
            int second = 0;
            if (commonAlarmEntity.getTypeId() == 2) {
                hour = 0;
                minute = 30;
                second = 0;
            } else if (commonAlarmEntity.getTypeId() == 5) {
                hour = 0;
                minute = 15;
                second = 0;
            } else if (commonAlarmEntity.getTypeId() == 9) {
                hour = 0;
                minute = 10;
                second = 0;
                alarmEntity.setQuiet(true);
                alarmEntity.setRemind(BaseApplication.getApplication().getResources().getString(R.string.ring_shock));
                alarmEntity.setVolumeStrong(false);
            } else {
                hour = 0;
                minute = 1;
                second = 0;
            }
            alarmEntity.setCountdown_hour(hour);
            alarmEntity.setCountdown_minute(minute);
            alarmEntity.setCountdown_second(second);

            Calendar calendar = Calendar.getInstance();
            // The ring time is now plus the countdown length. Starting at 21:45:10 with 30
            // minutes, the calendar reads 22:15:10, so the hour is 22, minute 15 and second 10,
            // and the same instant is formatted into the ring date.
            calendar.setTimeInMillis(calendar.getTimeInMillis() + hour * 60 * 60 * 1000 + minute * 60 * 1000 + second * 1000);
            int hour2 = calendar.get(Calendar.HOUR_OF_DAY);
            int minute2 = calendar.get(Calendar.MINUTE);
            int second2 = calendar.get(Calendar.SECOND);
            String time = DataUtil.getFormatTime(calendar.getTimeInMillis(), DataUtil.dateFormater.get().toPattern());

            alarmEntity.setHour(hour2);
            alarmEntity.setMinute(minute2);
            alarmEntity.setSecond(second2);
            alarmEntity.setRingDate(time);
        }
        // The stored video URL joins Constant.video_path plus each vid and the mp4 string, each
        // entry followed by the percent separator string.
        List<CommonAlarmEntity.VideosBean> videoList = commonAlarmEntity.getVideos();
        for (int i = 0; i < videoList.size(); i++) {
            String s = videoList.get(i).getVid() + BaseApplication.getApplication().getResources().getString(R.string.mp4);


            stringBuilder.append(Constant.video_path + s);
            stringBuilder.append(BaseApplication.getApplication().getResources().getString(R.string.percent));
        }
        alarmEntity.setVideoUrl(stringBuilder.toString());
        boolean b = AlarmOperate.getInstance().saveAlarm(alarmEntity);
        if (b) {
            // On success the card's local use count rises by one and the list entry with the same
            // typeId is replaced, then the adapter redraws and the server count is incremented.
            commonAlarmEntity.setCount(commonAlarmEntity.getCount() + 1);
            for (int i = 0; i < commonAlarmList.size(); i++) {
                if (commonAlarmEntity.getTypeId() == commonAlarmList.get(i).getTypeId()) {
                    commonAlarmList.set(i, commonAlarmEntity);
                    break;
                }
            }
            mCommonAlarmAdapter.notifyDataSetChanged();
            incCommonAlarmCount(commonAlarmEntity.getTypeId());
            // Other subscribers learn of the new alarm through EventAddAlarm carrying the entity's
            // id.
            EventBus.getDefault().post(new EventAddAlarm(alarmEntity.getId()));

            CustomStatisticsManager.uploadAlarmDate(new Gson().toJson(alarmEntity), 1);
            CustomStatisticsManager.statisticAddAlarm(alarmEntity.getAlarmType());
            String videoUrl = alarmEntity.getVideoUrl();
            if (!TextUtils.isEmpty(videoUrl)) {
                // Each separated entry that ends with the mp4 string and contains "kankanclient"
                // is counted by the text between its last "/" and its last four characters; an
                // entry ending in "/abc1.mp4" gives "abc1".
                String[] split = videoUrl.split(BaseApplication.getApplication().getResources().getString(R.string.percent));
                for (int i = 0; i < split.length; i++) {
                    String str = split[i];
                    if (str.endsWith(BaseApplication.getApplication().getResources().getString(R.string.mp4)) && str.contains("kankanclient")) {
                        String id = str.substring(str.lastIndexOf("/") + 1, str.length() - 4);
                        CustomStatisticsManager.addAlarmCount(id);
                    }
                }
            }

            // The toast is skipped when the hosting activity is gone or closing.
            if (getActivity() != null && !getActivity().isFinishing() && !getActivity().isDestroyed()) {
                ToastUtil.ToastResultT(BaseApplication.getApplication(), "添加成功");
            }
        }
    }

    //获取常用闹钟
    private void getCommonUsedClocks() {

        // Fetches preset card data with argument 0 and merges it into the local cards. Each
        // returned item is placed by typeId minus one, so returned typeIds are expected in the
        // range 1 to 6 to match the six local cards; only videos, count and description are
        // copied, while title, time and background stay local. A failed request changes nothing,
        // and cards keep null videos until a later fetch succeeds.
        Call<ResponseDateT<List<CommonAlarmEntity>>> commonUsedClocks = NetWorkEngine.toGetRecommend().getCommonUsedClocks(0);
        NetRequestCallList.add(commonUsedClocks);
        commonUsedClocks.enqueue(new Ku6NetWorkCallBack<ResponseDateT<List<CommonAlarmEntity>>>() {
            @Override
            public void onSucess(Call<ResponseDateT<List<CommonAlarmEntity>>> call, ResponseDateT<List<CommonAlarmEntity>> response) {
                if (response != null) {
                    List<CommonAlarmEntity> data = response.getData();
                    for (int i = 0; i < data.size(); i++) {
                        commonAlarmList.get(data.get(i).getTypeId() - 1).setVideos(data.get(i).getVideos());
                        commonAlarmList.get(data.get(i).getTypeId() - 1).setCount(data.get(i).getCount());
                        commonAlarmList.get(data.get(i).getTypeId() - 1).setDesc(data.get(i).getDesc());
                    }

                    mCommonAlarmAdapter.changDate(commonAlarmList);
                }

            }

            @Override
            public void onFail(Call<ResponseDateT<List<CommonAlarmEntity>>> call, Object response) {
            }
        });
    }

    // 常用闹钟被选中一次，typeId 为闹钟ID
    private void incCommonAlarmCount(int typeId) {
        // Tells the server a preset was used once; the outcome is not acted on.
        Call<ResponseDateT> responseDateTCall = NetWorkEngine.toGetRecommend().incCommonAlarmCount(typeId);
        NetRequestCallList.add(responseDateTCall);

        responseDateTCall.enqueue(new Ku6NetWorkCallBack<ResponseDateT>() {
            @Override
            public void onSucess(Call<ResponseDateT> call, ResponseDateT response) {
            }

            @Override
            public void onFail(Call<ResponseDateT> call, Object response) {
            }
        });
    }

    /**
     * Reloads all alarms and scrolls to the one with the given id. If that alarm is switched on it
     * is scheduled again; when no alarm matches, the scroll goes to position 0.
     */
    private void addList(int alarmId) {
        mAlarmList.clear();
        int index = 0;
        int position = 0;
        List<AlarmEntity> alarmEntityList = AlarmOperate.getInstance().loadAlarmClocks();
        for (AlarmEntity alarmEntity : alarmEntityList) {
            mAlarmList.add(alarmEntity);
            if (alarmId == alarmEntity.getId()) {
                if (alarmEntity.isOnOff()) {
                    AlarmUtil.startAlarmClock(getActivity(), alarmEntity);

                    if (!alarmEntity.getRepeat().equals(BaseApplication.getApplication().getString(R.string.repeat_once))
                            && !alarmEntity.getRepeat().equals(BaseApplication.getApplication().getString(R.string.every_month))
                            && !alarmEntity.getRepeat().equals(BaseApplication.getApplication().getString(R.string.every_year))) {
                        // 重复闹钟此处不做额外处理
                    }
                }
                position = index;
            }
            index++;
        }
        mAdapter.setNewData(mAlarmList);
        mRecyclerView.scrollToPosition(position);
        if (mAlarmList.size() > 0) {
            emptyView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reloads every alarm from AlarmOperate, marks each as not running in storage, and schedules
     * each enabled alarm again through AlarmUtil. mAlarmList is cleared and refilled in place, so
     * a list handed in through the public setters is emptied and refilled too. Ends by toggling
     * the empty view and sending the widget-update broadcast, which needs the fragment to be
     * attached.
     */
    private void updateList() {
        mAlarmList.clear();
        List<AlarmEntity> alarmEntityList = AlarmOperate.getInstance().loadAlarmClocks();
        Ku6Log.i("alarm_dev", new Gson().toJson(alarmEntityList));
        for (AlarmEntity alarmEntity : alarmEntityList) {
            AlarmOperate.getInstance().updateAlarmClockRunning(false, alarmEntity.getId());
            mAlarmList.add(alarmEntity);
            if (alarmEntity.isOnOff()) {
                AlarmUtil.startAlarmClock(getActivity(), alarmEntity);

                if (AlarmType.TYPE3.getTypeCode() != alarmEntity.getAlarmType() && BaseApplication.getApplication().getString(R.string.repeat_once).equals(alarmEntity.getRepeat())
                        || alarmEntity.getRepeat().equals(BaseApplication.getApplication().getString(R.string.every_month))
                        || alarmEntity.getRepeat().equals(BaseApplication.getApplication().getString(R.string.every_year))) {
                    continue;
                }
            }
        }
        mAdapter.notifyDataSetChanged();
        if (mAlarmList.size() > 0) {
            emptyView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }

        Intent intent = new Intent("com.ku6.kankan.weight.action.UPDATE");
        getActivity().sendBroadcast(intent);
    }

    public void addList(List<AlarmEntity> alarmList, int id) {
        // The caller's list is adopted as mAlarmList, not copied. mAdapter and emptyView are null
        // before the view exists, so in that case only the reference is stored and initHeadView
        // later sets the empty view from it.
        mAlarmList = alarmList;
        if (mAdapter != null) {
            mAdapter.setNewData(mAlarmList);
            // The id argument is passed straight to scrollToPosition as an adapter position.
            mRecyclerView.scrollToPosition(id);
        }
        if (emptyView != null) {
            if (mAlarmList.size() > 0) {
                emptyView.setVisibility(View.GONE);
            } else {
                emptyView.setVisibility(View.VISIBLE);
            }
        }
    }

    public void updateList(List<AlarmEntity> alarmList) {
        // Same adoption rules as addList(List, int), without scrolling.
        mAlarmList = alarmList;
        if (mAdapter != null) {
            mAdapter.setNewData(mAlarmList);
        }
        if (emptyView != null) {
            if (mAlarmList.size() > 0) {
                emptyView.setVisibility(View.GONE);
            } else {
                emptyView.setVisibility(View.VISIBLE);
            }
        }

    }


    /**
     * Public entry point that lets the host ask for preset card data again.
     */
    public void updateCommonAlalrmList() {
        getCommonUsedClocks();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventEditSelectVideo event) {
        if (null != event) {
            int alarmType = event.getAlarmType();
            if (alarmType == AlarmType.TYPE1.getTypeCode()) {
                selectedVideos = AlarmVideoDataManager.getInstance().getSetupAlarmSelectVideoList();
            } else if (alarmType == AlarmType.TYPE2.getTypeCode()) {
                selectedVideos = AlarmVideoDataManager.getInstance().getCustomAlarmSelectVideoList();
            } else if (alarmType == AlarmType.TYPE3.getTypeCode()) {
                selectedVideos = AlarmVideoDataManager.getInstance().getCountDownSelectVideoList();
            } else if (alarmType == AlarmType.TYPE4.getTypeCode()) {
                selectedVideos = AlarmVideoDataManager.getInstance().getShiftSelectVideoList();
            }

            StringBuilder stringBuilder = new StringBuilder();
            for (ShortVideoInfoEntity shortVideoInfoEntity : selectedVideos) {
                if (!TextUtils.isEmpty(shortVideoInfoEntity.getUrl())) {
                    stringBuilder.append(shortVideoInfoEntity.getUrl());
                    stringBuilder.append(getResources().getString(R.string.percent));
                }
            }
            byte[] bitmapByte = null;
            if (selectedVideos.size() > 1) {
                bitmapByte = selectedVideos.get(1).getBitmapByte();
            }

            AlarmOperate.getInstance().updateAlarmClock(stringBuilder.toString(), bitmapByte, event.getAlarmId());
            updateList();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventNetWork event) {
        // A network event triggers a refetch only when Tools reports a connection at that moment.
        if (event != null && Tools.isConnected(getActivity())) {
            //网络连接上
            getCommonUsedClocks();

        }
    }

    /**
     * Left empty; data loading starts from onViewCreated through initData.
     */
    @Override
    protected void lazyLoad() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Shows the success toast when the preset dialog returns RESULT_OK under
        // COMMON_ALARM_CARD.
        if (resultCode == Activity.RESULT_OK && COMMON_ALARM_CARD == requestCode) {
            ToastUtil.ToastResultT(BaseApplication.getApplication(), "添加成功");
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The registration made in onCreate or onViewCreated is removed here, and only if it is still present. The
        // isRegistered check keeps a repeated call from unregistering twice.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // unbinder is null if onCreateView never ran, hence the check before releasing the bound
        // views.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the callback registered in netWorkChangeListener; both fields stay null on
        // devices where it was never registered, and clearing the callback keeps a second call
        // from unregistering it again.
        if (mConnectivityManager != null && mNetworkCallback != null) {
            mConnectivityManager.unregisterNetworkCallback(mNetworkCallback);
            mNetworkCallback = null;
        }

    }
}
