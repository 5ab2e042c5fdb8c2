/*
 * Shows a paged list of recommended users and lets the user follow or unfollow each one from its
 * row. doBusiness resets pageNo to 1 and calls requestFollow. requestFollow hands each non-empty
 * page to the adapter through updataView. The scroll listener asks for the next page when the list
 * stops at its last row. Follow and unfollow taps arrive from the adapter's click listener and go
 * to requestAddWatch or requestCancelWatch, which update the row model. EventFollow events posted
 * on EventBus keep rows in step with follows made on other screens. pageNo and isStartLoadMore are
 * shared paging state: every failure path steps pageNo back, and hideLoadMore clears the load-more
 * flag.
 */
package com.ku6.kankan.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ku6.kankan.BaseApplication;
import com.ku6.kankan.R;
import com.ku6.kankan.adapter.WatchedPeopleRvAdapter;
import com.ku6.kankan.data.Constant;
import com.ku6.kankan.entity.RecommenData;
import com.ku6.kankan.entity.ResponseDateT;
import com.ku6.kankan.event.EventFollow;
import com.ku6.kankan.interf.UploadOnClickListener;
import com.ku6.kankan.net.Ku6NetWorkCallBack;
import com.ku6.kankan.net.NetWorkEngine;
import com.ku6.kankan.utils.Ku6Log;
import com.ku6.kankan.utils.ToastUtil;
import com.ku6.kankan.utils.Tools;
import com.ku6.kankan.widget.ErrorTipView;
import com.ku6.kankan.widget.LoadMoreView;
import com.ku6.kankan.widget.LoadingView;
import com.ku6.kankan.widget.SearchView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

/**
 * 推荐关注列表
 */


public class RecommendWatchActivity extends BaseActivity {
    private TextView mTv_cancle;
    private SwipeRefreshLayout srl_refresh;//下拉刷新控件
    /**
     * Page size sent to the server, also used to guess whether more pages exist: 40 loaded items
     * (a multiple of 20) triggers page 3, while 37 items means the last page was short and paging
     * stops.
     */
    public static final int DEFAULT_ITEM_COUNT = 20;
    LinearLayoutManager lm;
    private WatchedPeopleRvAdapter hAdapter;
    private SearchView mSearchView;
    private RelativeLayout ll_noresult;
    private LoadingView mLv_loading;
    private LoadMoreView mLl_loadMore;
    /**
     * Set just before a load-more request and cleared only in hideLoadMore, so repeated idle
     * events at the bottom cannot start a second request for the same page.
     */
    private boolean isStartLoadMore;
    private RecyclerView rl_watched_people;

    /**
     * 1-based page number of the latest request; it is increased before a load-more request and
     * decreased on each failure or empty result, so a retry asks for the same page again.
     */
    private int pageNo = 1;
    private Handler mHandler = new Handler();
    /**
     * Kept up to date by onScrolled so onScrollStateChanged can check whether the final row is
     * visible.
     */
    private int lastVisibleItem = 0;
    //RecyclerView滑动监听
    RecyclerView.OnScrollListener mOnScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Fires only when scrolling has stopped with the last adapter row on screen; with 20
            // items, lastVisibleItem must be 19 because 19 + 1 == 20.
            if (newState == RecyclerView.SCROLL_STATE_IDLE && (lastVisibleItem + 1) == hAdapter.getItemCount()) {
                if (!isStartLoadMore) {
                    //如果当前正在加载数据,则不加载
                    if (hAdapter.getItemCount() % DEFAULT_ITEM_COUNT == 0) { //如果加载了20条数据，那么继续加载更多
                        // The load-more view is looked up inside the last visible row and kept in
                        // mLl_loadMore, so hideLoadMore can hide it when the request ends.
                        View itemview = lm.findViewByPosition(lastVisibleItem);
                        mLl_loadMore = (LoadMoreView) itemview.findViewById(R.id.lmv_view);
                        isStartLoadMore = true;
                        // Advanced before the request; requestFollow steps it back if the page
                        // cannot be loaded.
                        pageNo++;
                        requestFollow();
                    }
                }
            }
        }

        int totalDy;

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            lastVisibleItem = lm.findLastVisibleItemPosition();

        }

    };
    private ErrorTipView mErrorTipView = ErrorTipView.getViews();
    /**
     * Retry handler passed to the no-network and data-exception tips. It checks connectivity
     * again, and only when online does it dismiss the tip, show the spinner and repeat the request
     * for the current pageNo.
     */
    private android.view.View.OnClickListener mErrorTipViewListener = new android.view.View.OnClickListener() {


        @Override
        public void onClick(View view) {
            if (!Tools.isConnected(BaseApplication.getApplication())) {  //网络状态前后不同处理
                ToastUtil.ToastMessageT(RecommendWatchActivity.this, getString(R.string.error_no_network));
            } else {
                mErrorTipView.dismiss();
                setLoadingState(true);      //显示加载视图
                requestFollow();
            }
        }

    };

    @Override
    public int bindLayout() {
        return R.layout.activity_recommend_watch;
    }

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed for onMessageEventBus to receive EventFollow; paired with unregister in
        // onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public void initView(View view) {
        mTv_cancle = (TextView) findViewById(R.id.tv_cancle);
        mSearchView = (SearchView) findViewById(R.id.searchview_watch);
        mLv_loading = (LoadingView) findViewById(R.id.lv_loadding);//加载
        srl_refresh = (SwipeRefreshLayout) findViewById(R.id.srl_refresh);
        Tools.setSwipeColor(srl_refresh);
        // Pull-to-refresh is turned off, so data arrives only through doBusiness, the error-tip
        // retry and scroll paging.
        srl_refresh.setEnabled(false);
        rl_watched_people = (RecyclerView) findViewById(R.id.rl_watched_people);
        hAdapter = new WatchedPeopleRvAdapter(this);
        rl_watched_people.setAdapter(hAdapter);
        rl_watched_people.setOnScrollListener(mOnScrollListener);
        // The scroll listener reads lm; it is assigned here, before any scroll event can be
        // delivered.
        lm = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rl_watched_people.setLayoutManager(lm);
        ll_noresult = (RelativeLayout) findViewById(R.id.ll_noresult);
        // Routes row button taps by tag: "addwatch" and "cancelwatch" with an Integer position
        // start the matching request, and any other tag or data type is ignored.
        hAdapter.setOnClickListenr(new UploadOnClickListener() {
            @Override
            public void onClick(View view, String tag, Object data) {
                if (tag.equals("addwatch") && data instanceof Integer) {
                    requestAddWatch(view, (Integer) data);
                } else if (tag.equals("cancelwatch") && data instanceof Integer) {
                    requestCancelWatch(view, (Integer) data);
                }
            }

            @Override
            public void onItemSubViewClick(View view, int position) {

            }

            @Override
            public void onItemClick(View view, int position, boolean hasSub, Object data) {

            }

            @Override
            public void onItemLongClick(View view, int position, Object data) {

            }
        });
        mTv_cancle.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RecommendWatchActivity.this.finish();
            }
        });
        mSearchView.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Constant.SEARCH_FROM = 1;
                SearchActivity.startActivity(RecommendWatchActivity.this);
            }
        });

    }

    @Override
    public void widgetClick(View v) {

    }

    @Override
    public void doBusiness(Context mContext) {
        // Starts paging from the first page every time the business step runs.
        pageNo = 1;
        requestFollow();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * 取消关注
     *
     * @param view     关注按钮
     * @param position 列表位置
     */
    private void requestCancelWatch(final View view, final Integer position) {
        // When offline, only a toast is shown; neither the button nor the row model changes.
        if (!(Tools.isConnected(this))) {
            ToastUtil.ToastMessageT(RecommendWatchActivity.this, "网络不给力,请稍后再试");
            return;
        }
        if (hAdapter.list != null && hAdapter.list.get(position) != null) {
            // The numeric user id is turned into a String by concatenation, and the same String is
            // recorded in the shared change set on success.
            final String userInfoId = hAdapter.list.get(position).getUserid() + "";
            Call<ResponseDateT> call = NetWorkEngine.kanKanDomain().CancelRecommenRequest(Tools.getUidorNull(), userInfoId);
            NetRequestCallList.add(call);
            call.enqueue(new Ku6NetWorkCallBack<ResponseDateT>() {
                @Override
                public void onSucess(Call<ResponseDateT> call, ResponseDateT data) {
                    // On success the button is deselected and the id is added to
                    // BaseApplication.mWatchCancleStateChange. The model is changed only if
                    // position is still inside the list, because the list can change while the
                    // request is in flight.
                    view.setSelected(false);
                    BaseApplication.mWatchCancleStateChange.add(userInfoId);
                    if (position < hAdapter.list.size()) {
                        hAdapter.list.get(position).setWatched(false);
                    }
                    hAdapter.notifyItemChanged(position);
                    ToastUtil.ToastMessageT(RecommendWatchActivity.this, "已取消关注");
                }

                @Override
                public void onFail(Call<ResponseDateT> call, Object failMessage) {
                    // Sets the model back to watched, the state it had before the tap.
                    if (position < hAdapter.list.size()) {
                        hAdapter.list.get(position).setWatched(true);
                    }
                    String message = (String) failMessage;
                    ToastUtil.ToastMessageT(RecommendWatchActivity.this, message);
                }
            });
        }

    }


    /**
     * 添加关注
     *
     * @param view     关注按钮
     * @param position 列表位置
     */
    private void requestAddWatch(final View view, final Integer position) {
        // When offline, only a toast is shown and no request is sent.
        if (!(Tools.isConnected(this))) {
            ToastUtil.ToastMessageT(RecommendWatchActivity.this, "网络不可用");
        } else {
            if (hAdapter.list != null && hAdapter.list.get(position) != null) {
                final String userInfoId = hAdapter.list.get(position).getUserid() + "";
                Call<ResponseDateT> call = NetWorkEngine.kanKanDomain().addRecommenRequest(Tools.getUidorNull(), userInfoId);
                NetRequestCallList.add(call);
                call.enqueue(new Ku6NetWorkCallBack<ResponseDateT>() {
                    @Override
                    public void onSucess(Call<ResponseDateT> call, ResponseDateT data) {
                        // Mirrors the cancel path: the button is selected, the id goes to
                        // mWatchAddStateChange, the row is redrawn, and the follow toast shows
                        // that row's nick and icon.
                        view.setSelected(true);
                        BaseApplication.mWatchAddStateChange.add(userInfoId);
                        if (position < hAdapter.list.size()) {
                            hAdapter.list.get(position).setWatched(true);
                        }
                        hAdapter.notifyItemChanged(position);
                        ToastUtil.showFollowToast(RecommendWatchActivity.this,
                                hAdapter.list.get(position).getNick(), hAdapter.list.get(position).getIcon());
                    }

                    @Override
                    public void onFail(Call<ResponseDateT> call, Object failMessage) {
                        // On failure the model goes back to not watched and the row is redrawn to
                        // match.
                        if (position < hAdapter.list.size()) {
                            hAdapter.list.get(position).setWatched(false);
                        }
                        hAdapter.notifyItemChanged(position);
                        String message = (String) failMessage;
                        ToastUtil.ToastMessageT(RecommendWatchActivity.this, message);
                    }
                });
            }

        }
    }

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, RecommendWatchActivity.class));
    }

    /**
     * The context must be an Activity because of the cast; the result comes back with request code
     * 1000.
     */
    public static void startActivityForResult(Context context) {
        Intent intent = new Intent(context, RecommendWatchActivity.class);
        ((Activity) context).startActivityForResult(intent, 1000);
    }


    /**
     * 分页请求推荐关注列表
     */

    private void requestFollow() {
        // Offline path: roll back the page, show the no-network tip (type 1), stop the spinner and
        // hide the load-more row.
        if (!Tools.isConnected(this)) {
            // The first page is never stepped below 1. For example, a scroll load that moved
            // pageNo from 1 to 2 returns it to 1, so the next scroll asks for page 2 again.
            if (pageNo != 1) {
                pageNo--;
            }
            showErrorTip(1);
            setLoadingState(false);
            hideLoadMore();
            return;
        }
        // Page number and page size are sent as strings.
        Call<ResponseDateT<List<RecommenData>>> call = NetWorkEngine.kanKanDomain().recommenRequest(Tools.getUidorNull(), pageNo + "", DEFAULT_ITEM_COUNT + "");
        NetRequestCallList.add(call);
        call.enqueue(new Ku6NetWorkCallBack<ResponseDateT<List<RecommenData>>>() {
            @Override
            public void onSucess(Call<ResponseDateT<List<RecommenData>>> call, ResponseDateT<List<RecommenData>> data) {
                if (data != null && data.getData() != null) {
                    // The spinner and load-more row are hidden 800 ms later through mHandler,
                    // while updataView runs at once; isStartLoadMore stays set until that delay
                    // ends.
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            setLoadingState(false);
                            hideLoadMore();
                        }
                    }, 800);
                    //数据处理
                    updataView(data.getData());
                } else {
                    // A response with no body or no data is treated as a data exception (type 3),
                    // the same as a network failure.
                    if (pageNo != 1) {
                        pageNo--;
                    }
                    setLoadingState(false);
                    hideLoadMore();
                    showErrorTip(3);
                }
            }

            @Override
            public void onFail(Call<ResponseDateT<List<RecommenData>>> call, Object error) {
                if (pageNo != 1) {
                    pageNo--;
                }
                setLoadingState(false);
                hideLoadMore();
                showErrorTip(3);
            }
        });
    }

    /**
     * Gives a non-empty page to the adapter. An empty page shows the no-data tip only when the
     * adapter has no items, and steps pageNo back: an empty page 3 leaves pageNo at 2.
     */
    private void updataView(List<RecommenData> subData) {
        if (subData != null && subData.size() != 0) {
            hAdapter.setSubDataInfo(subData);
        } else {
            if (hAdapter != null && hAdapter.getItemCount() == 0) {
                showErrorTip(2);
            }
            if (pageNo != 1) {
                pageNo--;
            }

        }
    }


    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    protected void onPause() {
        super.onPause();
    }

    public void setLoadingState(boolean isLoading) {
        // Null check covers calls made before initView has assigned the loading view.
        if (mLv_loading != null) {
            if (!isLoading) {
                mLv_loading.stopLoading();
            } else {
                mLv_loading.startLoading();
            }
        }
    }

    public void hideLoadMore() {
        // Acts only when a load-more view was captured. Clearing isStartLoadMore here is what
        // allows the next page request, and isStartLoadMore is only ever set after mLl_loadMore is
        // assigned.
        if (mLl_loadMore != null) {
            mLl_loadMore.setVisibility(View.GONE);
            mLl_loadMore = null;
            isStartLoadMore = false;
        }
    }


    /**
     * 显示错误类型：1 无网络，2 无数据，3 数据异常
     */
    public void showErrorTip(int type) {
        // A full-screen tip is used only while the list is empty; otherwise a toast is shown
        // whatever the type. Types 1 and 3 get the retry listener, type 2 does not, and any other
        // type shows nothing.
        if (hAdapter != null && hAdapter.getItemCount() == 0) {
            if (ll_noresult == null || mErrorTipView == null) {
                return;
            }
            switch (type) {
                case 2:
                    mErrorTipView.showNoData(ll_noresult);
                    break;
                case 1:
                    mErrorTipView.showNoNetWork(ll_noresult, mErrorTipViewListener);
                    break;
                case 3:
                    mErrorTipView.showDataException(ll_noresult, mErrorTipViewListener);
                    break;
            }
        } else {
            ToastUtil.ToastMessageT(this, "网络不给力，请稍后再试");

        }

    }

    /**
     * 接收其他页面的关注事件，同步关注状态
     *
     * @param eventFollow 关注事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEventBus(EventFollow eventFollow) {
        Ku6Log.e(TAG, "收到其他页面关注请求事件"+eventFollow.toString());
        // Events that arrive while the screen is finishing or destroyed are ignored.
        if (this != null && !this.isFinishing() && !this.isDestroyed()) {
            if (eventFollow != null && hAdapter != null && hAdapter.list != null && hAdapter.list.size() > 0) {
                for (int i = 0; i < hAdapter.list.size(); i++) {
                    RecommenData data = hAdapter.list.get(i);
                    // Rows are matched by comparing the user id as a string, and every matching
                    // row is updated and redrawn, not only the first.
                    if (data != null && (data.getUserid() + "").equals(eventFollow.getUserId())) {
                        data.setWatched(eventFollow.isFollow());
                        hAdapter.notifyItemChanged(i);
                    }
                }
            }
        }
    }
}
