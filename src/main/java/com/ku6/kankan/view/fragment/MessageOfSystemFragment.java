package com.ku6.kankan.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ku6.kankan.BaseApplication;
import com.ku6.kankan.R;
import com.ku6.kankan.adapter.MessageOfMineSystemAdapter;
import com.ku6.kankan.data.LocalDataManager;
import com.ku6.kankan.entity.ChannelPageInfoData;
import com.ku6.kankan.entity.MessageUnreadCountEntity;
import com.ku6.kankan.entity.MessageofSystemEntity;
import com.ku6.kankan.entity.PodCastVideoData;
import com.ku6.kankan.entity.ResponseDateT;
import com.ku6.kankan.interf.SelectDialogClickLinster;
import com.ku6.kankan.interf.UploadOnClickListener;
import com.ku6.kankan.net.NetWorkEngine;
import com.ku6.kankan.utils.Ku6Log;
import com.ku6.kankan.utils.ToastUtil;
import com.ku6.kankan.utils.Tools;
import com.ku6.kankan.utils.ViewUtils;
import com.ku6.kankan.view.activity.DetailVideoPlayerActivity;
import com.ku6.kankan.widget.ErrorTipView;
import com.ku6.kankan.widget.FixSwipeRefreshLayout;
import com.ku6.kankan.widget.dialog.AlertDialogForMuti_MoreDialog;

import java.lang.reflect.Field;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MessageOfSystemFragment extends BaseFragment{

    CheckBox cbChangelistorder;
    RelativeLayout rlPpp;
    TextView tvVideoorder;

    TextView tvVideonum;

    FixSwipeRefreshLayout swipeFreshLayout;

    RecyclerView rvVideo;

    ContentLoadingProgressBar pbLoading;
    LinearLayout tvNocollect;
    private ImageView iv_recordvideo;
    AlertDialogForMuti_MoreDialog UploadedDialog;
    Context mContext;

    private int pageNo = 1;
    private LinearLayoutManager mLinearLayoutManager;
    private GridLayoutManager mManager;
    private MessageOfMineSystemAdapter mRvLinearAdapter;
    private int lastVisibleItem = 0;
    private String mUserId = null;
    private int time = 5;

    private long lastCommentId = 0;

    private Integer unReadMessageCount = 0;//未读消息数量


    private String mChannelUrlName = null;
    private ChannelPageInfoData mChannelPageInfoData = null;
    private boolean isHanLiu = false;


    public static MessageOfSystemFragment newInstance(String UserId) {
        MessageOfSystemFragment fragment = new MessageOfSystemFragment();
        Bundle args = new Bundle();
        args.putString("UserId", UserId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int bindLayout() {
        return R.layout.fragment_messageofsystem;
    }

    @Override
    public void initView(View view) {
        mContext = getActivity();
        rvVideo = (RecyclerView) view.findViewById(R.id.rv_mymessageinfo);
        swipeFreshLayout = (FixSwipeRefreshLayout) view.findViewById(R.id.swipe_fresh_layout);
        pbLoading = (ContentLoadingProgressBar) view.findViewById(R.id.pb_loading);
        tvNocollect = (LinearLayout) view.findViewById(R.id.nocontent);

        ViewUtils.setSwipeRefreshLayoutColor(swipeFreshLayout);
        swipeFreshLayout.setEnabled(false);
        swipeFreshLayout.setRefreshing(false);
        mUserId = getArguments().getString("UserId");


        mRvLinearAdapter = new MessageOfMineSystemAdapter(mContext, true);

        mRvLinearAdapter.setOnClickListener(new UploadOnClickListener() {

            @Override
            public void onItemClick(View view, int position, boolean isChecked, Object obj) {

            }

            @Override
            public void onItemSubViewClick(View view, int position) {

            }

            @Override
            public void onClick(View view, String tag, Object obj) {

                MessageofSystemEntity mVideoItem = (MessageofSystemEntity) obj;
                if (mVideoItem.getVideo() != null && Integer.parseInt(mVideoItem.getVideo().getStatus()) < 0) {
                    ToastUtil.ToastMessageT(mContext, "该内容已删除");
                    return;
                }
                if (mVideoItem.getVideo() == null){
                    return;
                }
                DetailVideoPlayerActivity.startActivity(mContext, mVideoItem.getVideo().getVid());
            }

            @Override
            public void onItemLongClick(View v, int position, Object obj) {

            }
        });
        mLinearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        rvVideo.setLayoutManager(mLinearLayoutManager);
        rvVideo.setAdapter(mRvLinearAdapter);
        rvVideo.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == mRvLinearAdapter.getItemCount()) {
                    // 滑到底部时不加载更多
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisibleItem = mLinearLayoutManager.findLastVisibleItemPosition();
            }
        });
        requestMessageUnRead();
    }

    private void showMoreDialog(PodCastVideoData mPodCastVideoData, int position) {
        if (UploadedDialog == null) {
            UploadedDialog = new AlertDialogForMuti_MoreDialog(mContext);
        }
        UploadedDialog.CreateDialog();
        UploadedDialog.show();
        UploadedDialog.setSelectDialogClickLinster(new SelectDialogClickLinster() {
            @Override
            public void cancelWatchOne() {
                // 取消 单个 订阅
            }

            @Override
            public void noInteresting() {
                //不感兴趣
            }

            @Override
            public void rePortSucess(String str) {
                // 举报 成功
            }

            @Override
            public void report() {
            }

            @Override
            public void watchOne() {
                // 订阅 单个
            }

            @Override
            public void rePortFail(String str) {
                //  举报 失败
            }
        });
    }


    private void RequestVideoInfoNet() {
        if (!Tools.isConnected(getActivity())) {
            showErrorTip(1);
            return;
        }
        Ku6Log.e("GetMessageNotificationComment");

        Call<ResponseDateT<List<MessageofSystemEntity>>> call = NetWorkEngine.kanKanDomain().GetMessageNotificationComment(LocalDataManager.getInstance().getLoginInfo().getUid(), LocalDataManager.getInstance().getLoginInfo().getAccessToken(), "20", lastCommentId + "");
        NetRequestCallList.add(call);
        call.enqueue(new Callback<ResponseDateT<List<MessageofSystemEntity>>>() {
            @Override
            public void onResponse(Call<ResponseDateT<List<MessageofSystemEntity>>> call, Response<ResponseDateT<List<MessageofSystemEntity>>> response) {
                if (response == null || response.body() == null) {
                    return;
                }
                updataView(response.body());
            }

            @Override
            public void onFailure(Call<ResponseDateT<List<MessageofSystemEntity>>> call, Throwable t) {
                showErrorTip(3);
            }
        });


    }

    //获取未读取消息数量
    private void requestMessageUnRead() {
        if (!Tools.isConnected(getActivity())) {
            showErrorTip(1);
            return;
        }
        Ku6Log.e("RequestVideoInfoNet");
        Call<ResponseDateT<MessageUnreadCountEntity>> call = NetWorkEngine.kanKanDomain().GetMessageUnReadCount(LocalDataManager.getInstance().getLoginInfo().getUid(), LocalDataManager.getInstance().getLoginInfo().getAccessToken());
        NetRequestCallList.add(call);
        call.enqueue(new Callback<ResponseDateT<MessageUnreadCountEntity>>() {
            @Override
            public void onResponse(Call<ResponseDateT<MessageUnreadCountEntity>> call, Response<ResponseDateT<MessageUnreadCountEntity>> response) {
                if (response == null || response.body() == null || response.body().getData() == null || response.body().getData().getMessage() == null) {
                    return;
                }
                unReadMessageCount = response.body().getData().getNotification();
                mRvLinearAdapter.setMessageUnReadCount(unReadMessageCount);

                RequestVideoInfoNet();
            }

            @Override
            public void onFailure(Call<ResponseDateT<MessageUnreadCountEntity>> call, Throwable t) {
                RequestVideoInfoNet();
                if (getActivity() != null) {
                    ToastUtil.ToastMessageT(getActivity(), t.getMessage());
                }
            }
        });


    }

    /* 更新UI */
    @SuppressWarnings("deprecation")
    private void updataView(ResponseDateT<List<MessageofSystemEntity>> response) {
        if (null !=response&& null !=response.getData()&& response.getData().size()!=0){
            if (rvVideo!=null)
            {
                rvVideo.setVisibility(View.VISIBLE);
            }

            if (response.getData().size()>0){
                lastCommentId =response.getData().get(response.getData().size()-1).getMessage_id();
            }
            if (mRvLinearAdapter!=null)
            mRvLinearAdapter.addSubDataInfo(response.getData());
        }else {
            if (lastCommentId==0){
                showErrorTip(2);
            }else {
                mRvLinearAdapter.setFootVisible();
            }
        }


    }

    void setHistoryInfo(){
        String mHasReadedMessage = LocalDataManager.getInstance().getMessageSystemNotificationReadString();
        Ku6Log.e("mHasReadedMessage==="+mHasReadedMessage);
        if (mRvLinearAdapter.mVideoInfolist==null){
            return;
        }
        for (MessageofSystemEntity mVideoItem:mRvLinearAdapter.mVideoInfolist) {
            if (mVideoItem == null) {
                break;
            }
            if (mHasReadedMessage == null || !mHasReadedMessage.contains(mVideoItem.getMessage_id()+",")) {
                //不包含这个数据
                mHasReadedMessage = mHasReadedMessage + mVideoItem.getMessage_id()+",";
            }
        }
        LocalDataManager.getInstance().setMessageSystemNotificationReadString(mHasReadedMessage);
        Ku6Log.e("mHasReadedMessage=end=="+mHasReadedMessage);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context != null) {
            this.mContext = context;
        }
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void doBusiness(Context mContext) {

    }

    /**
     * 根据错误类型，显示错误布局
     *
     * @param tipType 错误类型：1 网络未连接，2 无数据，3 数据异常
     */
    public void showErrorTip(int tipType) {
        if (null == tvNocollect || null == mErrorTipView) {
            return;
        }
        switch (tipType) {
            case 1://网络未连接
                mErrorTipView.showNoNetWork(tvNocollect, mErrorTipViewListener);
                break;
            case 2:
                mErrorTipView.showNoData(tvNocollect);
                break;
            case 3:
                mErrorTipView.showDataException(tvNocollect, mErrorTipViewListener);
                break;
        }
    }

    private ErrorTipView mErrorTipView = ErrorTipView.getViews();

    private View.OnClickListener mErrorTipViewListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!Tools.isConnected(BaseApplication.getApplication())) {
                ToastUtil.ToastMessageT(getActivity(), getString(R.string.error_no_network));
                return;
            }
            mErrorTipView.dismiss();
            requestMessageUnRead();
            RequestVideoInfoNet();
        }
    };

    @Override
    public void onDetach() {
        Ku6Log.e("mFragmentLayout == Index_onDetach");
        super.onDetach();

        try {
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);
        } catch (NoSuchFieldException e) {
            Ku6Log.e(TAG, "onDetach  reflect fail");
        } catch (IllegalAccessException e) {
            Ku6Log.e(TAG, "onDetach  reflect fail");
        }
        Ku6Log.e("mFragmentLayout == Index_onDetach_finish");
    }
}
