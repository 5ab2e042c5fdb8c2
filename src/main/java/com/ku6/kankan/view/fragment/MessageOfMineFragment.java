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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ku6.kankan.BaseApplication;
import com.ku6.kankan.R;
import com.ku6.kankan.adapter.MessageOfMineReceiveCommentAdapter;
import com.ku6.kankan.data.LocalDataManager;
import com.ku6.kankan.entity.ChannelPageInfoData;
import com.ku6.kankan.entity.MessageUnreadCountEntity;
import com.ku6.kankan.entity.MsgCommentZanEntity;
import com.ku6.kankan.entity.PodCastVideoData;
import com.ku6.kankan.entity.ResponseDateT;
import com.ku6.kankan.interf.SelectDialogClickLinster;
import com.ku6.kankan.interf.UploadOnClickListener;
import com.ku6.kankan.net.Ku6NetWorkCallBack;
import com.ku6.kankan.net.NetWorkEngine;
import com.ku6.kankan.utils.Ku6Log;
import com.ku6.kankan.utils.ToastUtil;
import com.ku6.kankan.utils.Tools;
import com.ku6.kankan.utils.ViewUtils;
import com.ku6.kankan.view.activity.DetailVideoPlayerActivity;
import com.ku6.kankan.view.activity.MyFunsActivity;
import com.ku6.kankan.widget.ErrorTipView;
import com.ku6.kankan.widget.FixSwipeRefreshLayout;
import com.ku6.kankan.widget.dialog.AlertDialogForMuti_MoreDialog;

import java.lang.reflect.Field;
import java.util.List;

import retrofit2.Call;

public class MessageOfMineFragment extends BaseFragment {
    private LinearLayoutManager mLinearLayoutManager;
    private GridLayoutManager mManager;
    private MessageOfMineReceiveCommentAdapter mRvLinearAdapter;

    private ImageView iv_recordvideo;

    FixSwipeRefreshLayout swipeFreshLayout;

    ContentLoadingProgressBar pbLoading;

    RelativeLayout tvNocollect;
    TextView tvVideonum;

    RelativeLayout rlPpp;

    CheckBox cbChangelistorder;
    TextView tvVideoorder;

    private int pageNo = 1;
    private int lastVisibleItem = 0;
    private boolean isLoading = false;
    private boolean hasMore = true;

    AlertDialogForMuti_MoreDialog UploadedDialog;
    Context mContext;
    private String mUserId = null;
    private int time=5;

    private Long lastCommentId = 0L;// 获取上次拿到的最后一条消息的ID
    private Integer unReadMessageCount = 0; // 消息未读的数目

    RecyclerView rvVideo;
    private String mChannelUrlName = null;
    private ChannelPageInfoData mChannelPageInfoData = null;

    private boolean isHanLiu = false;

    private ErrorTipView mErrorTipView = ErrorTipView.getViews();
    private View.OnClickListener mErrorTipViewListener = new View.OnClickListener(){
        @Override
        public void onClick(View v) {

            if (!Tools.isConnected(BaseApplication.getApplication())) {
                ToastUtil.ToastMessageT(getActivity(),
                        getString(R.string.error_no_network));
                return;
            }
            mErrorTipView.dismiss();
            requestMessageUnRead();
            RequestVideoInfoNet();
        }
    };

    @Override
    public int bindLayout() {
        return R.layout.fragment_messageofmine;
    }

    public static MessageOfMineFragment newInstance(String userId) {
        MessageOfMineFragment fragment = new MessageOfMineFragment();
        Bundle bundle = new Bundle();
        bundle.putString("UserId", userId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initView(View view) {
        mContext = getActivity();
        rvVideo = (RecyclerView) view.findViewById(R.id.rv_mymessageinfo);
        swipeFreshLayout = (FixSwipeRefreshLayout) view
                .findViewById(R.id.swipe_fresh_layout);
        pbLoading = (ContentLoadingProgressBar) view
                .findViewById(R.id.pb_loading);
        tvNocollect = (RelativeLayout) view.findViewById(R.id.nocontent);
        ViewUtils.setSwipeRefreshLayoutColor(swipeFreshLayout);
        swipeFreshLayout.setEnabled(false);
        swipeFreshLayout.setRefreshing(false);

        mUserId = getArguments().getString("UserId");
        isLoading = false;

        mRvLinearAdapter = new MessageOfMineReceiveCommentAdapter(mContext);

        String mhasReadedMessageString = LocalDataManager.getInstance().getMessageReadString();
        mRvLinearAdapter.setHasReadedMessage(mhasReadedMessageString);
        mRvLinearAdapter
                .setOnClickListener(new UploadOnClickListener() {
                    @Override
                    public void onItemClick(View v, int pos, boolean isMore, Object object) {

                    }

                    @Override
                    public void onItemLongClick(View v, int pos, Object object) {

                    }

                    @Override
                    public void onItemSubViewClick(View v, int pos) {

                    }

                    @Override
                    public void onClick(final View v, String tag, final Object object) {
                        Ku6Log.e("ssssssss");

                        MsgCommentZanEntity entity = (MsgCommentZanEntity) object;
                        // 类型 <= 4 跳转评论详情，< 128 跳转视频详情，其余跳转粉丝页
                        if(entity.getType()<=4) {
                            if (entity.getVideo() == null || entity.getVideo().getStatus() == null || Integer.parseInt(entity.getVideo().getStatus())<0){
                                ToastUtil.ToastMessageT(getActivity(),"该内容已删除");
                                return;
                            }
                            if(entity.getVideo()!=null) {
                                DetailVideoPlayerActivity.startActivityToCommentDetailPage(mContext, entity.getVideo().getVid(), entity.getVideo().getThumb_url(), entity.getComment_id()+"");
                            }
                        }else if(entity.getType()<128){

                            if (entity.getVideo() == null || entity.getVideo().getStatus() == null || Integer.parseInt(entity.getVideo().getStatus())<0){
                                ToastUtil.ToastMessageT(getActivity(),"该内容已删除");
                                return;
                            }
                            if(entity.getVideo()!=null) {
                                DetailVideoPlayerActivity.startActivity(mContext, entity.getVideo().getVid(), entity.getVideo().getThumb_url(), "", entity.getVideo().getTitle());
                            }
                        }else {
                            if (LocalDataManager.getInstance().getLoginInfo() != null){
                                MyFunsActivity.startActivity(mContext,LocalDataManager.getInstance().getLoginInfo().getUid());
                            }
                        }
                    }
                });


        mLinearLayoutManager = new LinearLayoutManager(mContext);
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvVideo.setLayoutManager(mLinearLayoutManager);
        rvVideo.setAdapter(mRvLinearAdapter);

        rvVideo.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView,
                                             int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // 滑动到底部时加载更多
                if (newState == RecyclerView.SCROLL_STATE_IDLE && hasMore
                        && lastVisibleItem + 1 == mRvLinearAdapter
                        .getItemCount()) {
                    RequestVideoInfoNet();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisibleItem = mLinearLayoutManager
                        .findLastVisibleItemPosition();

            }
        });

        requestMessageUnRead();

        RequestVideoInfoNet();

    }

    private void requestMessageUnRead() {

        if (!Tools.isConnected(getActivity())) {
            showErrorTip(1);
            return;
        }

        Ku6Log.e("RequestVideoInfoNet");
        Call<ResponseDateT<MessageUnreadCountEntity>> call = NetWorkEngine.kanKanDomain().GetMessageUnReadCount(
                LocalDataManager.getInstance().getLoginInfo().getUid(),
                LocalDataManager.getInstance().getLoginInfo().getAccessToken());
        NetRequestCallList.add(call);
        call.enqueue(new Ku6NetWorkCallBack<ResponseDateT<MessageUnreadCountEntity>>() {

            @Override
            public void onSucess(Call<ResponseDateT<MessageUnreadCountEntity>> call,
                                 ResponseDateT<MessageUnreadCountEntity> t) {

                unReadMessageCount = t.getData().getMessage();

                mRvLinearAdapter.setMessageUnReadCount(unReadMessageCount);
            }

            @Override
            public void onFail(Call<ResponseDateT<MessageUnreadCountEntity>> call, Object errObj) {

                RequestVideoInfoNet();
            }
        });

    }

    private void showMoreDialog(final PodCastVideoData video, final int pos) {
        if (UploadedDialog == null) {
            UploadedDialog = new AlertDialogForMuti_MoreDialog(mContext);
        }

        UploadedDialog.CreateDialog();

        UploadedDialog.show();
        UploadedDialog.setSelectDialogClickLinster(new SelectDialogClickLinster() {
            @Override
            public void rePortSucess(String reason) {
            }

            @Override
            public void rePortFail(String reason) {
            }

            @Override
            public void cancelWatchOne() {

            }

            @Override
            public void report() {
            }

            @Override
            public void watchOne() {

            }

            @Override
            public void noInteresting() {
            }
        });
    }

    private void RequestVideoInfoNet() {
        if (isLoading) {
            return;
        }
        if (!Tools.isConnected(getActivity())) {
            showErrorTip(1);

            return;
        }

        Ku6Log.e("RequestVideoInfoNet");
        Call<ResponseDateT<List<MsgCommentZanEntity>>> call = NetWorkEngine.kanKanDomain()
                .GetMessageZanComment(
                LocalDataManager.getInstance().getLoginInfo().getUid(),
                LocalDataManager.getInstance().getLoginInfo().getAccessToken(), "20", lastCommentId + "");
        NetRequestCallList.add(call);
        isLoading = true;
        call.enqueue(new Ku6NetWorkCallBack<ResponseDateT<List<MsgCommentZanEntity>>>() {

            @Override
            public void onSucess(Call<ResponseDateT<List<MsgCommentZanEntity>>> call,
                                 ResponseDateT<List<MsgCommentZanEntity>> t) {

                isLoading = false;
                updataView(t);
            }

            @Override
            public void onFail(Call<ResponseDateT<List<MsgCommentZanEntity>>> call, Object errObj) {
                isLoading = false;
                if (getActivity() == null) {
                    return;
                }
                showErrorTip(3);
            }
        });
    }

    private void updataView(ResponseDateT<List<MsgCommentZanEntity>> t) {
        if (t == null || t.getData() == null || t.getData().size() == 0) {
            if (lastCommentId == 0){
                showErrorTip(2);
                return;
            }else {
                tvNocollect.setVisibility(View.GONE);
                hasMore = false;

                mRvLinearAdapter.setFootVisible();
                mRvLinearAdapter.notifyDataSetChanged();
                return;
            }
        }

        if (tvNocollect != null)
            tvNocollect.setVisibility(View.GONE);

        if (rvVideo != null) {
            rvVideo.setVisibility(View.VISIBLE);
        }

        if (t.getData().size() > 0) {
            lastCommentId = t.getData()
                    .get(t.getData().size() - 1).getMessage_id();
        }

        if (mRvLinearAdapter != null) {
            mRvLinearAdapter.addSubDataInfo(t.getData());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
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
            mContext = context;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDetach() {
        Ku6Log.e("mFragmentLayout == Index_onDetach");
        super.onDetach();

        try {
            Field childFragmentManager = Fragment.class
                    .getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);

        } catch (NoSuchFieldException e) {
            Ku6Log.e(TAG, "onDetach  reflect fail");
        } catch (IllegalAccessException e) {
            Ku6Log.e(TAG, "onDetach  reflect fail");
        }
        Ku6Log.e("mFragmentLayout == Index_onDetach_finish");
    }

    @Override
    public void widgetClick(View v) {

    }

    @Override
    public void doBusiness(Context mContext) {

    }

    void setHistoryInfo() {

        String preloadString = LocalDataManager.getInstance().getMessageReadString();
        if (preloadString == null) {
            preloadString = "";
        }

        if (mRvLinearAdapter.mVideoInfolist != null) {
            for (MsgCommentZanEntity videoBean : mRvLinearAdapter.mVideoInfolist) {
                if (videoBean == null) {
                    continue;
                }
                if (("," + preloadString).contains("," + videoBean.getMessage_id() + ",")) {
                    continue;
                }
                preloadString += videoBean.getMessage_id() + ",";
            }
            LocalDataManager.getInstance().setMessageReadString(preloadString);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    /**
     * 展示状态
     *
     * @param showType 1.无网络 2.无数据 3数据异常
     */
    public void showErrorTip(int showType) {
        if (tvNocollect != null && mErrorTipView != null) {
            switch (showType) {
                case 1:
                    mErrorTipView.showNoNetWork(tvNocollect, mErrorTipViewListener);
                    break;
                case 2:
                    mErrorTipView.showNoData(tvNocollect);
                    break;
                case 3:
                    mErrorTipView.showDataException(tvNocollect, mErrorTipViewListener);
                    break;
                default:
                    break;
            }
        }
    }
}
