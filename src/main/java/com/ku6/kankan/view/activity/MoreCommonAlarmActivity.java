/*
 * Shows a list of recommended alarm templates fetched from the server and lets the user turn one
 * into a saved local alarm. doBusiness starts the fetch in getCommonUsedClocks, which replaces
 * commonAlarmList and feeds the adapter. Item callbacks either open CommonAlarmDialogActivity for
 * a result or call saveCommonAlarm directly. saveCommonAlarm builds an AlarmEntity from the
 * template's clock type and type id and stores it through AlarmOperate; on success it raises the
 * local and server usage counts, posts an EventAddAlarm and records statistics. Both the back key
 * and the return icon go through finishActivity, which asks for confirmation while the adapter
 * reports a running download.
 */
package com.ku6.kankan.view.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.ku6.kankan.BaseApplication;
import com.ku6.kankan.R;
import com.ku6.kankan.adapter.CommonAlarmAdapter;
import com.ku6.kankan.data.AlarmType;
import com.ku6.kankan.data.Constant;
import com.ku6.kankan.db.AlarmOperate;
import com.ku6.kankan.entity.AlarmEntity;
import com.ku6.kankan.entity.CommonAlarmEntity;
import com.ku6.kankan.entity.ResponseDateT;
import com.ku6.kankan.event.EventAddAlarm;
import com.ku6.kankan.interf.CustomDialogOnClickListener;
import com.ku6.kankan.net.Ku6NetWorkCallBack;
import com.ku6.kankan.net.NetWorkEngine;
import com.ku6.kankan.statistics.CustomStatisticsManager;
import com.ku6.kankan.utils.DataUtil;
import com.ku6.kankan.utils.MPermissionUtils;
import com.ku6.kankan.utils.ToastUtil;
import com.ku6.kankan.utils.Tools;
import com.ku6.kankan.widget.ErrorTipView;
import com.ku6.kankan.widget.LoadingView;
import com.ku6.kankan.widget.NewLoadMoreView;
import com.ku6.kankan.widget.dialog.CommonDialog;
import com.ku6.kankan.widget.dialog.SuccessDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;

public class MoreCommonAlarmActivity extends BaseActivity implements  BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Holds the entries behind the adapter's positions. Each successful fetch replaces it
     * outright, so a position from an item callback indexes into the latest list.
     */
    private List<CommonAlarmEntity> commonAlarmList = new ArrayList<>();
    private CommonAlarmAdapter mCommonAlarmAdapter;
    @BindView(R.id.iv_returnback)
    ImageView mReturnback;
    @BindView(R.id.tv_title)
    TextView mTitle;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.lv_loadding)
    LoadingView mLoadding;
    @BindView(R.id.ll_noresult)
    RelativeLayout mNoresultView;
    /**
     * Obtained once when the activity is created. showErrorTip and the retry listener both use
     * this instance to show and dismiss tips inside mNoresultView.
     */
    private ErrorTipView mErrorTipView = ErrorTipView.getViews();
    private boolean isLoading;

    private NewLoadMoreView         mLoadMoreView;
    /**
     * 添加成功
     */
    private SuccessDialog mSuccessDialog;
    /**
     * Request code for the card dialog; onActivityResult reacts only to results that carry it.
     */
    private static final int COMMON_ALARM_CARD = 10;

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, MoreCommonAlarmActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_more_common_alarm;
    }

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public void initView(View view) {
        // Binding must run first, since every @BindView field used below is null until this call
        // returns.
        ButterKnife.bind(this);
        mTitle.setText("常用推荐");
        // The adapter starts with the initial empty list; fetched data reaches it later through
        // changDate, not through this reference.
        mCommonAlarmAdapter = new CommonAlarmAdapter(this, R.layout.item_more_common_alarm, commonAlarmList);
        mLoadMoreView = new NewLoadMoreView();
        mCommonAlarmAdapter.setLoadMoreView(mLoadMoreView);
        LinearLayoutManager layoutManage = new LinearLayoutManager(BaseApplication.getApplication());
        layoutManage.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManage);
        mRecyclerView.setAdapter(mCommonAlarmAdapter);
        // onLoadMoreRequested does nothing, and the fetch calls loadMoreEnd once data arrives so
        // the footer stops asking for more.
        mCommonAlarmAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Only the first child gets a top gap of dp_16; every other item has zero offsets.
                if (parent.getChildPosition(view) == 0) {
                    outRect.set(0, getResources().getDimensionPixelSize(R.dimen.dp_16), 0, 0);
                } else {
                    outRect.set(0, 0, 0, 0);
                }
            }
        });
        mCommonAlarmAdapter.setOnItemListener(new CommonAlarmAdapter.OnItemListener() {
            @Override
            public void addAlarm(int position) {
                // Adds the alarm straight from the list without opening the card dialog. A missing
                // entry or video list is stale data, handled as in onClickItem.
                CommonAlarmEntity entity = commonAlarmList.get(position);
                if (entity != null && entity.getVideos() != null) {
                    saveCommonAlarm(entity);
                } else {
                    ToastUtil.ToastMessage(BaseApplication.getApplication(), "数据异常，请重试！");
                    getCommonUsedClocks();
                }
            }

            @Override
            public void onClickItem(int position, boolean isDowloading) {
                // The card dialog receives the entry, its download flag and the position. A
                // RESULT_OK returned under COMMON_ALARM_CARD shows the success toast in
                // onActivityResult. An entry with no video list shows an error toast and starts a
                // new fetch.
                CommonAlarmEntity clickItem = commonAlarmList.get(position);
                if (clickItem != null && clickItem.getVideos() != null) {
                    Intent intent = new Intent(MoreCommonAlarmActivity.this, CommonAlarmDialogActivity.class);
                    intent.putExtra("CommonAlarmEntity", clickItem);
                    intent.putExtra("isDowmloadRunning", isDowloading);
                    intent.putExtra("position", position);
                    startActivityForResult(intent, COMMON_ALARM_CARD);
                } else {
                    ToastUtil.ToastMessage(BaseApplication.getApplication(), "数据异常，请重试！");
                    getCommonUsedClocks();
                }
            }
        });
    }

    @Override
    public void doBusiness(Context mContext) {
        getCommonUsedClocks();
    }

    @Override
    public void widgetClick(View v) {

    }

    @Override
    public void onLoadMoreRequested() {
    }

    /**
     * 保存常用推荐闹钟
     *
     * @param entity 网络请求获取到的数据类
     */
    private void saveCommonAlarm(CommonAlarmEntity entity) {
        // Starts from shared defaults and uses the template's type name as the tag. The clock type
        // id then selects one of three branches, which set the repeat rule and the ring time.
        StringBuilder urlStringBuilder = new StringBuilder();
        AlarmEntity alarmEntity = new AlarmEntity();
        alarmEntity.setQuiet(false);
        alarmEntity.setRemind(BaseApplication.getApplication().getResources().getString(R.string.ring));
        alarmEntity.setVolume(80);
        alarmEntity.setVolumeStrong(true);
        alarmEntity.setOnOff(true);
        alarmEntity.setRunning(false);
        alarmEntity.setRunNap(false);
        alarmEntity.setTag(entity.getTypeName());
        // TYPE1 templates repeat on the work-day string at 7:00, with a sleep time of 5.
        if (AlarmType.TYPE1.getTypeCode() == entity.getClockTypeId()) {
            alarmEntity.setAlarmType(AlarmType.TYPE1.getTypeCode());
            alarmEntity.setRepeat(BaseApplication.getApplication().getResources().getString(R.string.work_day));
            alarmEntity.setWeeks("2,3,4,5,6,7,1");
            alarmEntity.setHour(7);
            alarmEntity.setMinute(0);
            alarmEntity.setSleepTime(5);
        } else if (AlarmType.TYPE2.getTypeCode() == entity.getClockTypeId()) {
            alarmEntity.setAlarmType(AlarmType.TYPE2.getTypeCode());
            //按类型设置默认时间
            if (entity.getTypeId() == 3 || entity.getTypeId() == 6 || entity.getTypeId() == 14) {
                alarmEntity.setRepeat(BaseApplication.getApplication().getResources().getString(
                        R.string.every_day));
                alarmEntity.setWeeks("2,3,4,5,6,7,1");
                if (entity.getTypeId() == 3) {
                    alarmEntity.setHour(20);
                    alarmEntity.setMinute(30);
                    alarmEntity.setQuiet(true);
                } else if (entity.getTypeId() == 6) {
                    alarmEntity.setHour(23);
                    alarmEntity.setMinute(0);
                } else if (entity.getTypeId() == 14) {
                    alarmEntity.setHour(8);
                    alarmEntity.setMinute(0);
                    alarmEntity.setQuiet(true);
                } else {
                    alarmEntity.setHour(20);
                    alarmEntity.setMinute(0);
                }
            } else if (entity.getTypeId() == 10 || entity.getTypeId() == 11 || entity.getTypeId() == 12 || entity.getTypeId() == 13) {
                alarmEntity.setRepeat(BaseApplication.getApplication().getResources().getString(
                        R.string.every_year));
                alarmEntity.setHour(0);
                alarmEntity.setMinute(0);
                if (entity.getTypeId() == 10) {
                    alarmEntity.setMonth(12);
                    alarmEntity.setDay(25);
                } else if (entity.getTypeId() == 11) {
                    alarmEntity.setMonth(1);
                    alarmEntity.setDay(1);
                } else if (entity.getTypeId() == 12) {
                    alarmEntity.setChineseCalendar(true);
                    alarmEntity.setChineseMonth(1);
                    alarmEntity.setChineseDay(1);
                } else if (entity.getTypeId() == 13) {
                    alarmEntity.setMonth(2);
                    alarmEntity.setDay(14);
                }
            }
        } else if (AlarmType.TYPE3.getTypeCode() == entity.getClockTypeId()) {
            alarmEntity.setAlarmType(AlarmType.TYPE3.getTypeCode());
            alarmEntity.setRepeat(BaseApplication.getApplication().getResources().getString(R.string.every_day));
            // TYPE3 is a countdown. Type id 2 gives 30 minutes, 5 gives 15 and 9 gives 10 (quiet,
            // shock reminder, no strong volume); any other id gives 1 minute.
            int countdownTime = 0;
            if (entity.getTypeId() == 2) {
                countdownTime = 30;
            } else if (entity.getTypeId() == 5) {
                countdownTime = 15;
            } else if (entity.getTypeId() == 9) {
                countdownTime = 10;
                alarmEntity.setQuiet(true);
                alarmEntity.setRemind(BaseApplication.getApplication().getResources().getString(R.string.ring_shock));
                alarmEntity.setVolumeStrong(false);
            } else {
                countdownTime = 1;
            }
            alarmEntity.setCountdown_hour(0);
            alarmEntity.setCountdown_minute(countdownTime);
            alarmEntity.setCountdown_second(0);
            Calendar calendar = Calendar.getInstance();
            // Only the minute term adds anything, because the hour and second terms are zero. For
            // example, type id 5 at 10:50:20 adds 900000 ms, so the alarm stores hour 11, minute
            // 5, second 20 and a ring date formatted with dateFormater's pattern.
            long countdown = ((long) 0) * 60 * 60 * 1000 + ((long) countdownTime) * 60 * 1000 + ((long) 0) * 1000;
            calendar.setTimeInMillis(calendar.getTimeInMillis() + countdown);
            int hour = calendar.get(Calendar.HOUR_OF_DAY);
            int minute = calendar.get(Calendar.MINUTE);
            int second = calendar.get(Calendar.SECOND);
            String strTime = DataUtil.getFormatTime(calendar.getTimeInMillis(),
                    DataUtil.dateFormater.get().toPattern());
            alarmEntity.setHour(hour);
            alarmEntity.setMinute(minute);
            alarmEntity.setSecond(second);
            alarmEntity.setRingDate(strTime);
        }
        //把视频设置到闹钟属性中
        for (int i = 0; i < entity.getVideos().size(); i++) {
            // Each video becomes video_path + vid + the mp4 string, followed by the percent
            // separator. The stored URL therefore ends with a separator, and the statistics step
            // below splits on the same string.
            String vid = entity.getVideos().get(i).getVid() + BaseApplication.getApplication().getResources
                    ().getString(R.string.mp4);
            urlStringBuilder.append(Constant.video_path + vid);
            urlStringBuilder.append(BaseApplication.getApplication().getResources().getString(R.string.percent));
        }
        alarmEntity.setVideoUrl(urlStringBuilder.toString());
        // When saveAlarm returns false, nothing below runs: no count change, event, statistics or
        // toast.
        boolean operationResult = AlarmOperate.getInstance().saveAlarm(alarmEntity);
        if (operationResult) {
            // The count is raised on the passed entity. That entity is then written over the first
            // list entry with the same type id, and the adapter row is refreshed when that index
            // is within the item count.
            entity.setCount(entity.getCount() + 1);
            int pitchPosition = -1;
            for (int i = 0; i < commonAlarmList.size(); i++) {
                if (entity.getTypeId() == commonAlarmList.get(i).getTypeId()) {
                    commonAlarmList.set(i, entity);
                    pitchPosition = i;
                    break;
                }
            }
            if (pitchPosition != -1 && pitchPosition < mCommonAlarmAdapter.getItemCount()) {
                mCommonAlarmAdapter.setData(pitchPosition, entity);
            }
            // The server-side increment is queued and both of its callbacks ignore the outcome.
            incCommonAlarmCount(entity.getTypeId());
            //发送通知时钟列表添加本地闹钟
            EventBus.getDefault().post(new EventAddAlarm(alarmEntity.getId()));
            //点击常用推荐添加闹钟
            CustomStatisticsManager.uploadAlarmDate(new Gson().toJson(alarmEntity), 1);
            //统计在使用的闹钟类型
            CustomStatisticsManager.statisticAddAlarm(alarmEntity.getAlarmType());
            //常用推荐统计
            String urls = alarmEntity.getVideoUrl();
            if (!TextUtils.isEmpty(urls)) {
                // split treats the separator as a regular expression and drops the trailing empty
                // piece left by the final separator. Only pieces that end in the mp4 string and
                // contain kankanclient are counted. The vid is the text after the last slash with
                // its final four characters removed.
                String[] url = urls.split(getResources().getString(R.string.percent));
                for (int i = 0; i < url.length; i++) {
                    if (url[i].endsWith(BaseApplication.getApplication().getResources().getString(R.string.mp4)) && url[i].contains("kankanclient")) {
                        String vid = url[i].substring(url[i].lastIndexOf("/") + 1, url[i].length() - 4);
                        CustomStatisticsManager.addAlarmCount(vid);
                    }
                }
            }
            //当此界面已经销毁的时候不弹窗
            if (!isFinishing() && !isDestroyed()) {
                ToastUtil.ToastResultT(BaseApplication.getApplication(), "添加成功");
            }
        }
    }

    /**
     * 增加推荐闹钟的使用次数
     *
     * @param typeId 类型ID
     */
    private void incCommonAlarmCount(int typeId) {
        Call call = NetWorkEngine.toGetRecommend().incCommonAlarmCount(typeId);
        NetRequestCallList.add(call);
        call.enqueue(new Ku6NetWorkCallBack<ResponseDateT>() {
            @Override
            public void onSucess(Call<ResponseDateT> call, ResponseDateT response) {

            }

            @Override
            public void onFail(Call<ResponseDateT> call, Object t) {

            }
        });
    }

    /**
     * 获取常用推荐
     */
    private void getCommonUsedClocks() {
        // Shows the spinner first; the offline, success and failure paths all turn it off again
        // through LoadMoreComplete.
        setLoadingState(true);
        if (!Tools.isConnected(this)) {
            LoadMoreComplete();
            // Offline with an empty list, the full no-network tip appears with a retry action.
            // When items are already listed, only a toast appears and the list stays visible.
            if (mCommonAlarmAdapter != null && mCommonAlarmAdapter.getItemCount() == 0) {
                showErrorTip(1);
            } else {
                ToastUtil.ToastMessageT(this, getResources().getString(R.string
                        .error_no_network_try));
            }
            return;
        }
        Call call = NetWorkEngine.toGetRecommend().getCommonUsedClocks(1);
        NetRequestCallList.add(call);
        call.enqueue(new Ku6NetWorkCallBack<ResponseDateT<List<CommonAlarmEntity>>>() {
            @Override
            public void onSucess(Call<ResponseDateT<List<CommonAlarmEntity>>> call,
                                 ResponseDateT<List<CommonAlarmEntity>> responseBodyResponseDateT) {
                LoadMoreComplete();
                // A null response leaves the current list and tips untouched.
                if (responseBodyResponseDateT != null) {
                    // Replaces the field with the response list, or an empty one when the data is
                    // null. Later position lookups and the add flow use this new list.
                    commonAlarmList = responseBodyResponseDateT.getData() != null
                            ? responseBodyResponseDateT.getData() : new ArrayList<CommonAlarmEntity>();
                    mErrorTipView.dismiss();
                    // A non-empty list goes to the adapter and load-more is ended. An empty list
                    // shows the no-data tip instead.
                    if (commonAlarmList.size() > 0) {
                        mCommonAlarmAdapter.changDate(commonAlarmList);
                        mCommonAlarmAdapter.loadMoreEnd(false);
                    } else {
                        showErrorTip(2);
                    }
                }
            }

            @Override
            public void onFail(Call<ResponseDateT<List<CommonAlarmEntity>>> call, Object t) {
                // A failure only stops the spinner and resets the footer; no error tip is shown.
                LoadMoreComplete();
            }
        });
    }

    /**
     * Every fetch exit runs this to hide the spinner, clear isLoading and end the adapter's
     * load-more state. It dereferences the adapter, so it must not run before initView.
     */
    private void LoadMoreComplete() {
        setLoadingState(false);
        isLoading = false;
        mCommonAlarmAdapter.loadMoreComplete();
    }

    /**
     * 设置加载状态显示
     *
     * @param isLoading true:显示
     */
    public void setLoadingState(boolean isLoading) {
        // Returns without effect while the loading view is not bound.
        if (mLoadding == null) {
            return;
        }
        if (!isLoading) {
            mLoadding.stopLoading();
        } else {
            mLoadding.startLoading();
        }
    }

    /**
     * 显示错误信息
     *
     * @param errorType 1:无网络 2:无数据 3:数据异常
     */
    public void showErrorTip(final int errorType) {
        // Does nothing without the container or tip view, and ignores codes other than 1 to 3.
        // Only the no-network and data-exception tips get the retry listener.
        if (mNoresultView == null || mErrorTipView == null) {
            return;
        }
        switch (errorType) {
            case 1:
                mErrorTipView.showNoNetWork(mNoresultView, mErrorTipViewListener);
                break;
            case 2:
                mErrorTipView.showNoData(mNoresultView);
                break;
            case 3:
                mErrorTipView.showDataException(mNoresultView, mErrorTipViewListener);
                break;
            default:
                break;
        }
    }

    private View.OnClickListener mErrorTipViewListener = new View
            .OnClickListener() {
        @Override
        public void onClick(View v) {
            // A retry while offline is refused with a toast. Otherwise the tip is hidden and the
            // list is fetched again.
            if (!Tools.isConnected(BaseApplication.getApplication())) {
                ToastUtil.ToastMessageT(MoreCommonAlarmActivity.this, getString
                        (R.string.error_no_network));
                return;
            } else {
                mErrorTipView.dismiss();
                setLoadingState(true);
                getCommonUsedClocks();
            }
        }
    };

    /**
     * Sends the return icon through finishActivity, so it gets the same download check as the back
     * key.
     */
    @OnClick(R.id.iv_returnback)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_returnback:
                finishActivity();
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Shows the success toast only for a RESULT_OK under COMMON_ALARM_CARD, and only while the
        // activity is still alive.
        if (resultCode == RESULT_OK && COMMON_ALARM_CARD == requestCode) {
            if (!isFinishing() && !isDestroyed()) {
                ToastUtil.ToastResultT(BaseApplication.getApplication(), "添加成功");
            }
        }
    }

    /**
     * When the adapter reports a running download, leaving requires confirmation; otherwise the
     * activity finishes at once.
     */
    private void finishActivity(){
        //如果是处于下载状态
        if (mCommonAlarmAdapter != null && mCommonAlarmAdapter.checkHasDownloading()) {
            showFinishDialog();
        } else {
            finish();
        }
    }
    private void showFinishDialog() {

        // The left button (确定) cancels all adapter downloads before finishing. The right button
        // (取消) does nothing in this listener.
        CommonDialog dialog = new CommonDialog(mContext);
        dialog.setMessage("视频闹钟下载中，确定退出？");
        dialog.threeButtonVisiable(View.VISIBLE, View.VISIBLE);
        dialog.threeButtonText("确定", "取消");
        dialog.setOnClickListener(new CustomDialogOnClickListener() {
            @Override
            public void onClickLeft(View view, String id) {
                if(mCommonAlarmAdapter != null){
                    mCommonAlarmAdapter.cancleAllDownload();
                }
                finish();
            }

            @Override
            public void onClickMid(View view, String id) {

            }

            @Override
            public void onClickRight(View view, String id) {
            }

        });
        dialog.show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key and hands it to finishActivity, so the default back handling is
        // skipped.
        if (keyCode == KeyEvent.KEYCODE_BACK ) {
            finishActivity();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        MPermissionUtils.destroy();
    }
}
