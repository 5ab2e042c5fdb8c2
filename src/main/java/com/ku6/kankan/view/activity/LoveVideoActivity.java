/*
 * Shows the signed-in user's favourite videos as a date-grouped list that fills in pages from the
 * server and lets the user delete single entries or clear them all. Setup builds the list, wires
 * the scroll listener that asks for the next page, and then requests page 0. Each page response is
 * flattened into date-tagged items and appended to the adapter. The pageNo field, the
 * isStartLoadMore and isLoadAll flags, and the load-more footer view are shared between the scroll
 * listener, the request callbacks and hideLoadMore. These decide when the next page may be
 * requested and how the page number is rolled back after a failed or empty page.
 */
package com.ku6.kankan.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ku6.kankan.BaseApplication;
import com.ku6.kankan.R;
import com.ku6.kankan.entity.NewPodCastVideoData;
import com.ku6.kankan.entity.PodCastVideoData;
import com.ku6.kankan.entity.ResponseDateT;
import com.ku6.kankan.interf.CustomDialogOnClickListener;
import com.ku6.kankan.interf.UploadOnClickListener;
import com.ku6.kankan.net.Ku6NetWorkCallBack;
import com.ku6.kankan.net.NetWorkEngine;
import com.ku6.kankan.statistics.CustomStatisticsManager;
import com.ku6.kankan.utils.Ku6Log;
import com.ku6.kankan.utils.ToastUtil;
import com.ku6.kankan.utils.Tools;
import com.ku6.kankan.widget.ErrorTipView;
import com.ku6.kankan.widget.FixSwipeRefreshLayout;
import com.ku6.kankan.widget.LoadMoreView;
import com.ku6.kankan.widget.LoadingView;
import com.ku6.kankan.widget.dialog.CustomDialog;
import com.ku6.kankan.widget.stickyBeader.MyLoveAdapter;

import java.util.ArrayList;
import java.util.List;

import ku6.sticky_header.adapter.ItemWrapper;
import ku6.sticky_header.adapter.core.base.HeaderFooterAdapter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoveVideoActivity extends BaseActivity {

    /**
     * 分页参数
     */
    private int pageNo = 0;

    /**
     * Page size sent with every favourites request, as the string "20".
     */
    public static final int DEFAULT_ITEM_COUNT = 20;

    private TextView rltitle, tveditor, tv_right_second;

    private ImageView iback;

    private RecyclerView loveVideo;

    private RelativeLayout ll_noresult;

    private LoadingView mLv_loading;

    private FixSwipeRefreshLayout swipeFreshLayout;

    private int lastVisibleItem = 0;

    /**
     * 是否已经触发加载更多
     */
    private boolean isStartLoadMore = false;

    /**
     * Set once a load-more page returns no data; after that, scrolling to the bottom only shows
     * the "no more" toast.
     */
    private boolean isLoadAll = false;

    private LinearLayoutManager mLinearLayoutManager;

    private MyLoveAdapter mRvLinearAdapter;

    /**
     * Backing list handed to the adapter. The clear-all path empties this list directly before
     * refreshing the adapter.
     */
    private List<ItemWrapper<PodCastVideoData>> mLoveList = new ArrayList<>();

    /**
     * 用于实现延迟时间
     */
    private Handler mHandler = new Handler();

    // 展示加载更多的item布局
    private LoadMoreView mLl_loadMore;

    private Context mContext;

    /**
     * The context is cast to Activity, so a non-Activity context throws ClassCastException here.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, LoveVideoActivity.class);
        ((Activity) context).startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_lovevideo;
    }


    @Override
    public void initView(View view) {
        iback = (ImageView) findViewById(R.id.iv_returnback);
        rltitle = (TextView) findViewById(R.id.tv_title);
        rltitle.setText(getResources().getText(R.string.me_collect_video));
        tv_right_second = (TextView) findViewById(R.id.tv_right_second);
        tv_right_second.setText("清空");
        tveditor = (TextView) findViewById(R.id.tv_right);
        tveditor.setText("编辑");
        tveditor.setVisibility(View.VISIBLE);
        loveVideo = (RecyclerView) findViewById(R.id.rv_lovevideo);
        ll_noresult = (RelativeLayout) findViewById(R.id.ll_noresult);
        mLv_loading = (LoadingView) findViewById(R.id.lv_loadding);
        swipeFreshLayout = (FixSwipeRefreshLayout) findViewById(R.id.swipe_fresh_layout);
        // Pull-to-refresh is switched off; new pages come only from scrolling to the bottom.
        swipeFreshLayout.setEnabled(false); // 在此不适用下拉刷新

        mRvLinearAdapter = new MyLoveAdapter(this, mLoveList);
        mLinearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);

        loveVideo.setLayoutManager(mLinearLayoutManager);
        loveVideo.setAdapter(mRvLinearAdapter);

        mRvLinearAdapter.setOnItemClickListener(new HeaderFooterAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int holderPosition) {
                // 不使用item的点击
            }
        });

        mRvLinearAdapter.setOnClickListener(new UploadOnClickListener() {
            @Override
            public void onClick(View v, String operateType, Object extra) {
                // Row clicks reach here with either a short numeric operateType or a longer one,
                // and a null extra means there is nothing to act on.
                if (operateType != null) {
                    if (extra == null) {
                        return;
                    }

                    // 短的操作类型是待删除项的位置，否则打开播放页
                    if (operateType.length() < 6) {
                        // For example, operateType "3" with extra as the video id deletes the
                        // favourite at adapter position 3.
                        int position = Integer.parseInt(operateType);
                        deleteCollectHistory(extra.toString(), position);
                    } else {
                        // A video object stored in the view's tag is preferred for opening the
                        // player. Without it, the player gets only the extra id and the
                        // operateType string.
                        PodCastVideoData mPodCastVideoData = (PodCastVideoData) v.getTag();
                        if (mPodCastVideoData != null) {
                            DetailVideoPlayerActivity.startActivity(LoveVideoActivity.this, mPodCastVideoData.getVid(), mPodCastVideoData.getPicpath(), mPodCastVideoData.getVideotime_f(), mPodCastVideoData.getTitle());
                        } else {
                            DetailVideoPlayerActivity.startActivity(LoveVideoActivity.this, extra.toString(), operateType);
                        }
                    }
                }
            }

            @Override
            public void onItemClick(View v, int position, boolean isEdited, Object extra) {

            }

            @Override
            public void onItemSubViewClick(View v, int position) {

            }

            @Override
            public void onItemLongClick(View v, int holderPosition, Object extra) {

            }
        });

        iback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        loveVideo.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Runs only when scrolling stops with the last adapter item visible; with 20
                // items, that means lastVisibleItem is 19.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == mRvLinearAdapter.getItemCount()) {
                    if (mRvLinearAdapter.getItemCount() > 0 && !isStartLoadMore && !isLoadAll) { // 是否触发已加载
                        // The last visible row holds the load-more footer. It is kept in
                        // mLl_loadMore so hideLoadMore can hide it later and clear
                        // isStartLoadMore.
                        View view = mLinearLayoutManager.findViewByPosition(lastVisibleItem);
                        mLl_loadMore = (LoadMoreView) view.findViewById(R.id.lmv_view);
                        isStartLoadMore = true;
                        // The field is incremented before the call, so the request and the field
                        // agree on the page number; the failure paths undo this increment.
                        requestLoveVideo(++pageNo);
                        CustomStatisticsManager.addCustomStatistics("refresh", "loadMore", 6, "-1", "mine");
                    } else if (isLoadAll) {
                        ToastUtil.ToastMessageT(LoveVideoActivity.this, "没有更多了");
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Tracks the last visible position on every scroll so the idle check above can
                // compare it with the item count.
                lastVisibleItem = mLinearLayoutManager.findLastVisibleItemPosition();
            }
        });

        tveditor.setOnClickListener(this);
        tv_right_second.setOnClickListener(this);

        // First page load; later pages come only from the scroll listener.
        requestLoveVideo(0);
    }

    /**
     * 获取喜欢的数据
     */
    private void requestLoveVideo(final int pageNo) {
        // When offline, an empty list gets the full-screen no-network tip and a filled list gets a
        // toast. A load-more request also rolls back the page number it just advanced.
        if (!Tools.isConnected(this)) {
            if (mRvLinearAdapter != null && mRvLinearAdapter.getItemCount() == 0) {
                showErrorTip(1);
                tveditor.setVisibility(View.GONE);
            } else {
                ToastUtil.ToastMessageT(this, getResources().getString(R.string.error_no_network_try));
            }
            if (pageNo != 0) {
                --this.pageNo;
            }
            hideLoadMore();
            setLoadingState(false);
            return;
        }

        // The parameter pageNo shadows the field here, and both numbers are sent as strings, such
        // as "0" and "20".
        Call<ResponseDateT<List<NewPodCastVideoData>>> mLoveResposeCall = NetWorkEngine.kanKanDomain().loveVideo(Tools.getUidorNull(), Tools.getTokenorNull(), Tools.getPhoneTag(this), "" + pageNo, "" + DEFAULT_ITEM_COUNT);

        // The call is recorded in NetRequestCallList, which the base activity keeps.
        NetRequestCallList.add(mLoveResposeCall);
        mLoveResposeCall.enqueue(new Ku6NetWorkCallBack<ResponseDateT<List<NewPodCastVideoData>>>() {

            @Override
            public void onSucess(Call<ResponseDateT<List<NewPodCastVideoData>>> result, final ResponseDateT<List<NewPodCastVideoData>> body) {
                // The spinner and footer are hidden 800 ms later, but the data is applied at once.
                // hideLoadMore clears isStartLoadMore only when a footer was captured.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        setLoadingState(false);
                        hideLoadMore();
                    }
                }, 800);
                updataView(body);
            }

            @Override
            public void onFail(Call<ResponseDateT<List<NewPodCastVideoData>>> result, Object error) {
                // A failed first load with nothing on screen shows the data-exception tip with a
                // retry. Otherwise only a toast appears and the current rows stay.
                if (mRvLinearAdapter != null && mRvLinearAdapter.getItemCount() > 0) {
                    ToastUtil.ToastMessageT(LoveVideoActivity.this, getString(R.string.error_getdata_fail_try));
                } else {
                    showErrorTip(3);
                }
                if (pageNo != 0) {
                    --LoveVideoActivity.this.pageNo;
                }
                setLoadingState(false);
                hideLoadMore();
            }
        });
    }

    /**
     * 用返回的数据更新列表
     */
    private void updataView(ResponseDateT<List<NewPodCastVideoData>> body) {

        // An empty or null page means different things. On load-more it marks the end of the list;
        // on the first page it hides the edit button, and the no-data tip appears if the adapter
        // is still empty.
        if (body.getData() == null || body.getData().size() == 0) {
            //加载更多时无数据
            if (pageNo != 0) {
                ToastUtil.ToastMessageT(LoveVideoActivity.this, "没有更多了");
                isLoadAll = true;
                if (mRvLinearAdapter != null) {
                    mRvLinearAdapter.setIsLoadAll(isLoadAll);
                }
                // Here pageNo is the field. For example, an empty page 2 sets it back to 1, so the
                // last page with data stays current.
                --pageNo;// 逆向操作，加载保持当前正确页码
            } else {
                tveditor.setVisibility(View.GONE);
            }

            if (mRvLinearAdapter != null && mRvLinearAdapter.getItemCount() == 0) {
                showErrorTip(2);
            }

            return;
        }

        List<ItemWrapper<PodCastVideoData>> streamTypeList = new ArrayList<>();
        // The server groups videos by date. Each video is stamped with its group's date and
        // wrapped with that date's hash, so all videos of one date share a key.
        for (NewPodCastVideoData mNewPodCastVideoData : body.getData()) {
            Ku6Log.e(TAG, mNewPodCastVideoData.getDate());
            for (PodCastVideoData item : mNewPodCastVideoData.getList()) {
                item.setList_date_time(mNewPodCastVideoData.getDate());
                streamTypeList.add(new ItemWrapper<PodCastVideoData>(item.getList_date_time().hashCode(), item));
            }
        }

        if (streamTypeList != null && streamTypeList.size() > 0) {
            // A page smaller than Tools.rn, parsed as an int, tells the adapter the list is
            // complete, but it does not set isLoadAll here.
            if (streamTypeList.size() < Integer.parseInt(Tools.rn)) {
                if (mRvLinearAdapter != null) {
                    mRvLinearAdapter.setIsLoadAll(true);
                }
            }
        }

        if (mRvLinearAdapter != null) {
            mRvLinearAdapter.addAll(streamTypeList);
        }

        // The edit button is shown only while the adapter holds at least one item.
        if (mRvLinearAdapter != null && mRvLinearAdapter.getItemCount() == 0) {
            tveditor.setVisibility(View.GONE);
        } else {
            tveditor.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initParms(Bundle parms) {
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.tv_right:

                // The visibility of the clear button stands for the edit state: invisible means
                // not editing, and visible means editing. If the clear button is GONE, as it is
                // after a clear or after the last item is deleted, neither branch runs.
                if (tv_right_second.getVisibility() == View.INVISIBLE) {
                    tveditor.setText("完成");
                    tv_right_second.setVisibility(View.VISIBLE);
                    mRvLinearAdapter.isEdit = true;
                } else if (tv_right_second.getVisibility() == View.VISIBLE) {
                    tveditor.setText("编辑");
                    tv_right_second.setVisibility(View.INVISIBLE);
                    mRvLinearAdapter.isEdit = false;
                }

                // Rebinds every row so each one picks up the new isEdit flag.
                mRvLinearAdapter.notifyDataSetChanged();
                break;
            case R.id.tv_right_second:
                showCleanDialog();
                break;
            default:
                break;
        }
    }

    @Override
    public void doBusiness(Context mContext) {
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    private void showCleanDialog() {
        // Of the three buttons, only the middle one (confirm) does anything: it starts the
        // clear-all request. The left button has an empty label and the right button only cancels.
        new CustomDialog(this)
                .title("提示")
                .setMessage("确定要删除全部收藏记录吗？")
                .threeButtonVisiable(View.VISIBLE, View.VISIBLE, View.VISIBLE)
                .threeButtonText("", "确定", "取消")
                .setOnClickListener(new CustomDialogOnClickListener() {
                    @Override
                    public void onClickLeft(View v, String message) {

                    }

                    @Override
                    public void onClickRight(View v, String message) {

                    }

                    @Override
                    public void onClickMid(View v, String message) {
                        cleanCollectHistory();
                    }
                }).show();
    }

    private void cleanCollectHistory() {
        requestDeleteCollectHistory();
    }

    /**
     * 请求服务器接口删除收藏历史记录
     */
    private void requestDeleteCollectHistory() {
        // Clearing needs the network. When offline, the user sees a toast and no request is made.
        if (!Tools.isConnected(this)) {
            ToastUtil.ToastMessageT(this, getString(R.string.error_no_network));
            return;
        }
        Call<ResponseDateT> mResultCall = NetWorkEngine.kanKanDomain().clearCollectList(Tools.getUidorNull(), Tools.getTokenorNull(), Tools.getPhoneTag(this));
        NetRequestCallList.add(mResultCall);
        mResultCall.enqueue(new Callback<ResponseDateT>() {
            @Override
            public void onResponse(Call<ResponseDateT> call, Response<ResponseDateT> response) {
                // The list is emptied only when the body's code is the string "200". Any other
                // response or a network failure leaves the list unchanged and shows no message.
                if (response != null && response.body() != null && response.body().getCode() != null && response.body().getCode().equals("200")) {
                    mLoveList.clear();
                    mRvLinearAdapter.notifyDataSetChanged();
                    tveditor.setVisibility(View.GONE);
                    tv_right_second.setVisibility(View.GONE);
                    showErrorTip(2);
                }
            }

            @Override
            public void onFailure(Call<ResponseDateT> call, Throwable t) {

            }
        });
    }

    /**
     * Allows only one delete request at a time. Both callbacks reset it, so a finished or failed
     * request unblocks the next one.
     */
    private boolean isDelecting;

    /**
     * 删除喜欢项
     */
    private void deleteCollectHistory(String video, final int position) {
        if (!Tools.isConnected(this)) {
            ToastUtil.ToastMessageT(this, "网络不给力，请稍后再试");
            return;
        }
        // Taps made while a delete is pending are ignored, not queued.
        if (isDelecting) {
            return;
        }
        isDelecting = true;
        String uid = Tools.getUidorNull();
        String token = Tools.getTokenorNull();
        String phoneTag = Tools.getPhoneTag(this);
        Call<ResponseDateT> mResultCall = NetWorkEngine.kanKanDomain().requestVideoDeleteLike(uid, token, video, phoneTag);
        NetRequestCallList.add(mResultCall);
        mResultCall.enqueue(new Callback<ResponseDateT>() {
            @Override
            public void onResponse(Call<ResponseDateT> call, Response<ResponseDateT> response) {
                isDelecting = false;
                Ku6Log.e(TAG, String.valueOf(response.body()));
                if (response != null && response.body() != null && response.body().getCode() != null && response.body().getCode().equals("200")) {
                    if (mRvLinearAdapter != null && mRvLinearAdapter.getItemCount() > 0) {
                        // The position was taken when the row was tapped. It is checked against
                        // the current count before removing, because the list may have shrunk
                        // since then.
                        if (position < mRvLinearAdapter.getItemCount()) {
                            mRvLinearAdapter.remove(mRvLinearAdapter.getItem(position));
                            mRvLinearAdapter.notifyDataSetChanged();
                            // Deleting the last entry hides both header buttons and shows the
                            // no-data tip.
                            if (mRvLinearAdapter.getItemCount() <= 0) {
                                tveditor.setVisibility(View.GONE);
                                tv_right_second.setVisibility(View.GONE);
                                showErrorTip(2);
                            }
                        }
                    }
                } else if (response.body() != null) {
                    ToastUtil.ToastMessageT(LoveVideoActivity.this, response.body().getMsg());
                }
            }

            @Override
            public void onFailure(Call<ResponseDateT> call, Throwable t) {
                isDelecting = false;
            }
        });

    }

    /**
     * 开始或停止加载动画
     */
    public void setLoadingState(boolean state) {

        // true starts the loading animation and false stops it. Nothing happens if the loading
        // view was never bound.
        if (mLv_loading != null) {
            if (!state) {
                mLv_loading.stopLoading();
            } else {
                mLv_loading.startLoading();
            }
        }
    }

    /**
     * 去除加载更多显示
     */
    public void hideLoadMore() {

        // Does nothing unless a footer was captured by the scroll listener. Only in that case is
        // isStartLoadMore cleared, which allows another load-more request.
        if (mLl_loadMore != null) {

            mLl_loadMore.setVisibility(View.GONE);
            mLl_loadMore = null;
            isStartLoadMore = false;
        }
    }

    /**
     * 展示错误提示：1 无网络，2 无数据，3 数据异常
     */
    public void showErrorTip(int errorType) {

        // Does nothing if the no-result container or the tip helper is missing. Type values other
        // than 1, 2 and 3 are ignored.
        if (ll_noresult == null || mErrorTipView == null) {
            return;
        }

        switch (errorType) {
            case 1:

                // The no-network and data-exception tips take the retry listener below; the
                // no-data tip gets no retry.
                mErrorTipView.showNoNetWork(ll_noresult, mErrorTipViewListener);
                break;
            case 2:
                mErrorTipView.showNoData(ll_noresult);
                break;
            case 3:
                mErrorTipView.showDataException(ll_noresult, mErrorTipViewListener);
                break;
            default:
                break;
        }
    }

    /**
     * 错误提示事件
     */
    private ErrorTipView mErrorTipView = ErrorTipView.getViews();
    /**
     * The retry listener reloads from page 0 after checking the network through the application
     * context. It dismisses the tip and starts the spinner before making the request.
     */
    private View.OnClickListener mErrorTipViewListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!Tools.isConnected(BaseApplication.getApplication())) {
                ToastUtil.ToastMessageT(LoveVideoActivity.this, getString(R.string.error_no_network));
                return;
            }

            mErrorTipView.dismiss();
            setLoadingState(true);

            requestLoveVideo(0);
        }
    };
}
