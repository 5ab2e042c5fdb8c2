/*
 * Popup version of the alarm list. showPopupWindow builds the content from a given alarm list and
 * video name, registers with EventBus and sets up the rows, the buttons and a one-time tip. A row
 * tap requests an add-alarm count and posts EventSetAlarm on success, and an EventAlarmUpdate
 * enables the complete button. Host callbacks report new-alarm, join and complete actions. dismiss
 * unregisters from EventBus and cancels pending requests, so showPopupWindow must run again before
 * the popup can react to events.
 */
package com.ku6.kankan.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.ku6.kankan.R;
import com.ku6.kankan.adapter.AlarmPopAdapter;
import com.ku6.kankan.data.LocalDataManager;
import com.ku6.kankan.entity.AlarmEntity;
import com.ku6.kankan.entity.ResponseDateT;
import com.ku6.kankan.event.EventAlarmUpdate;
import com.ku6.kankan.event.EventLogin;
import com.ku6.kankan.event.EventSetAlarm;
import com.ku6.kankan.net.Ku6NetWorkCallBack;
import com.ku6.kankan.net.NetWorkEngine;
import com.ku6.kankan.view.activity.NewAddAlarmActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

public class AlarmPopView extends PopupWindow {
    //接口请求
    protected List<Call> NetRequestCallList = new ArrayList<>();

    private List<AlarmEntity> alarmList;

    private String videoName;

    private Context mContext;

    private ImageView mCloseBtn;
    private TextView mNewAlarm;
    private Button mCompleteBtn;

    private RecyclerView mRecyclerView;
    private AlarmPopAdapter mAdapter;
    private View view;

    private ImageView mJoinTip, mClickView;
    private RelativeLayout mTipView;

    private OnClickListener mListener;

    public AlarmPopView(Context context) {
        super(context);
        this.mContext = context;
    }

    /**
     * Each call inflates a fresh layout and registers with EventBus; calling it twice without a
     * dismiss in between makes EventBus throw, because the subscriber is already registered.
     */
    public void showPopupWindow(List<AlarmEntity> list, String videoNameIn) {
        view = LayoutInflater.from(mContext).inflate(R.layout.layout_alarm_clock, null);
        setOutsideTouchable(true); // 设置可触
        setContentView(view);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        // On older platform versions, closing the popup by touching outside it depends on a
        // background being set; a transparent one keeps the layout's own look.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setAnimationStyle(R.style.popupwindow_anim);

        // Stored before initView because the adapter is built from these two fields.
        this.alarmList = list;
        this.videoName = videoNameIn;
        EventBus.getDefault().register(this);
        initView();
        initListener();
        initData();
    }

    private void initView() {
        mCloseBtn = view.findViewById(R.id.iv_close);
        mNewAlarm = view.findViewById(R.id.new_alarm);
        mCompleteBtn = view.findViewById(R.id.complete_btn);
        mRecyclerView = view.findViewById(R.id.recycler_view);
        mJoinTip = view.findViewById(R.id.join_tip);
        mTipView = view.findViewById(R.id.tip_view);
        mClickView = (ImageView) view.findViewById(R.id.click_view);


        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new AlarmPopAdapter(alarmList, videoName);
        mAdapter.setOnItemListener(new AlarmPopAdapter.OnItemListener() {
            @Override
            public void joinVideo(String vid) {
                if (!TextUtils.isEmpty(vid)) {
                    addAlarmCount(vid);
                }
                if (mListener != null) {
                    mListener.videoJoinAlarm();
                }
            }
        });
        mAdapter.openLoadAnimation();
        mRecyclerView.setAdapter(mAdapter);
        //默认 提交按钮 不可点击
        changeSubmitBtnStatus(false);
    }

    private void changeSubmitBtnStatus(boolean isOpen) {
        mCompleteBtn.setSelected(isOpen);
        mCompleteBtn.setClickable(isOpen);
    }

    private void initListener() {
        mCloseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mNewAlarm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The host is told before the add-alarm screen starts, and the popup stays open.
                if (mListener != null) {
                    mListener.newAlarm();
                }
                NewAddAlarmActivity.startActivity(mContext, videoName);
            }
        });
        mCompleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mListener != null) {
                    mListener.setComplete();
                }
            }
        });
        // Tapping this view hides the first-run tip overlay.
        mClickView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mTipView.setVisibility(View.GONE);
            }
        });
    }

    private void initData() {
        // The flag is cleared right after the tip is shown, so later popups start with the tip
        // hidden.
        if (LocalDataManager.getInstance().getIsFirstRunAlarmPop()) {
            // 是第一次运行Alarm pop window
            mTipView.setVisibility(View.VISIBLE);
            // RESULT caches the decoded result on disk rather than the source data.
            Glide.with(mContext).load(R.drawable.join_alarm_tip)
                    .diskCacheStrategy(DiskCacheStrategy.RESULT).into(mJoinTip);
            LocalDataManager.getInstance().setIsFirstRunAlarmPop(false);
        } else {
            mTipView.setVisibility(View.GONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventLogin event) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventAlarmUpdate event) {
        // Delivered on the main thread; an alarm update enables the complete button.
        changeSubmitBtnStatus(true);
    }

    private void addAlarmCount(final String vid) {
        if (TextUtils.isEmpty(vid)) {
            return;
        }
        // Recorded so dismiss can cancel it if it is still pending; success posts EventSetAlarm
        // with this vid, and failure is ignored.
        Call call = NetWorkEngine.toGetRecommend().addAlarmCount(vid);
        NetRequestCallList.add(call);
        call.enqueue(new Ku6NetWorkCallBack<ResponseDateT>() {
            @Override
            public void onSucess(Call<ResponseDateT> response, ResponseDateT data) {
                EventSetAlarm eventSetAlarm = new EventSetAlarm(vid);
                EventBus.getDefault().post(eventSetAlarm);
            }

            @Override
            public void onFail(Call<ResponseDateT> call, Object response) {

            }
        });
    }

    @Override
    public void dismiss() {
        // Registration happens only in showPopupWindow, so a popup dismissed without it is not
        // registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Requests still running when the popup closes are cancelled, and the list is then emptied
        // for the next showing.
        for (Call call : NetRequestCallList) {
            if (call != null && !call.isCanceled()) {
                call.cancel();
            }
        }
        NetRequestCallList.clear();
        super.dismiss();
    }

    public interface OnClickListener {
        void newAlarm();

        void setComplete();

        void videoJoinAlarm();
    }

    public void setOnClickListener(OnClickListener mListener) {
        this.mListener = mListener;
    }
}
