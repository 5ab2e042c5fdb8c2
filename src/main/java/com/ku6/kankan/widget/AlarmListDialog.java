/*
 * Bottom-anchored dialog that lists alarms in a RecyclerView, where each row can add a video to an
 * alarm. A row tap sends an add-alarm-count request and, on success, posts EventSetAlarm with the
 * video id. An EventAlarmUpdate arriving over EventBus unlocks the complete button, and tapping
 * that button closes the dialog and calls the host listener. The dialog is registered with
 * EventBus from onCreate until dismiss, so it receives events only in that span.
 */
package com.ku6.kankan.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ku6.kankan.R;
import com.ku6.kankan.adapter.AlarmPopAdapter;
import com.ku6.kankan.entity.AlarmEntity;
import com.ku6.kankan.entity.ResponseDateT;
import com.ku6.kankan.event.EventAlarmUpdate;
import com.ku6.kankan.event.EventLogin;
import com.ku6.kankan.event.EventSetAlarm;
import com.ku6.kankan.net.Ku6NetWorkCallBack;
import com.ku6.kankan.net.NetWorkEngine;
import com.ku6.kankan.utils.Tools;
import com.ku6.kankan.view.activity.NewAddAlarmActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

public class AlarmListDialog extends Dialog {
    //接口请求
    protected List<Call> NetRequestCallList = new ArrayList<>();

    private List<AlarmEntity> alarmList;

    private String videoName;

    private Context mContext;
    private Window window;

    private ImageView mCloseBtn;
    private TextView mNewAlarm;
    private Button mCompleteBtn;

    private RecyclerView mRecyclerView;
    private AlarmPopAdapter mAdapter;

    private OnClickListener mListener;

    public AlarmListDialog(Context context) {
        super(context, R.style.Dialog_dim);
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // initView must find the views in this layout before initListener attaches handlers to
        // them.
        setContentView(R.layout.layout_alarm_clock);

        initView();
        initListener();
        initData();

        setCanceledOnTouchOutside(true);

        windowDeploy();

        EventBus.getDefault().register(this);
    }

    /**
     * 设置窗口显示
     */
    private void windowDeploy() {
        window = getWindow(); //得到对话框窗口
        window.setWindowAnimations(R.style.popupwindow_anim); //设置窗口弹出动画
        // Sets the width to the full screen width in pixels and the height to 450dp, and pins the
        // window to the bottom edge; setAttributes is the step that applies the edited params to
        // the window.
        WindowManager.LayoutParams wl = window.getAttributes();
        WindowManager windowManager = window.getWindowManager();
        DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);
        wl.width = metrics.widthPixels;
        //设置窗口高度为450dp
        wl.height = Tools.dp2px(mContext,450);
        wl.gravity = Gravity.BOTTOM; //设置重力
        window.setAttributes(wl);
    }

    private void initView() {
        mCloseBtn = findViewById(R.id.iv_close);
        mNewAlarm = findViewById(R.id.new_alarm);
        mCompleteBtn = findViewById(R.id.complete_btn);
        mRecyclerView = findViewById(R.id.recycler_view);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // Rows report the chosen video id through joinVideo, and only a non-empty id leads to a
        // request.
        mAdapter = new AlarmPopAdapter(alarmList, videoName);
        mAdapter.setOnItemListener(new AlarmPopAdapter.OnItemListener() {
            @Override
            public void joinVideo(String vid) {
                if (!TextUtils.isEmpty(vid)) {
                    addAlarmCount(vid);
                }
            }
        });
        mAdapter.openLoadAnimation();
        mRecyclerView.setAdapter(mAdapter);
        //默认 提交按钮 不可点击
        changeSubmitBtnStatus(false);
    }

    /**
     * Selected controls how the button looks and clickable controls whether taps reach its
     * listener; setting both together keeps the button from looking enabled while it ignores taps.
     */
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
        // Needed again here because setOnClickListener above makes the button clickable, which
        // would undo the disabled state set in initView.
        changeSubmitBtnStatus(false);
    }

    private void initData() {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventLogin event){
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventAlarmUpdate event){
        // Delivered on the main thread, so the button can be changed directly; an alarm update is
        // what enables the complete button.
        changeSubmitBtnStatus(true);
    }

    private void addAlarmCount(final String vid) {
        if (TextUtils.isEmpty(vid)) {
            return;
        }
        // The call is recorded before it is enqueued; success broadcasts EventSetAlarm with the
        // same vid, and failures are ignored.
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
        // The guard keeps dismiss from unregistering a dialog that was never registered, such as
        // one dismissed before onCreate ran.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.dismiss();
    }

    public interface OnClickListener {
        void setComplete();
    }

    public void setOnClickListener(OnClickListener mListener) {
        this.mListener = mListener;
    }
}
