/*
 * Shows short-video entries in a two-column staggered grid that fills itself from the network the
 * first time it is shown, puts new items at the top on pull-to-refresh and adds items at the
 * bottom when scrolled to the end. Every load goes through requestVideoList. Its type string
 * (DEFAULT, ONFRESH or LOADMORE) decides where results are inserted and how a failure is reported:
 * a refresh-header tip, a toast, or, when the list is empty, a no-network or data-error panel with
 * a retry button. Views are bound in onCreateView and the event-bus subscription starts in
 * onViewCreated; onDestroyView releases both, which is why the UI helpers check their views for
 * null.
 */
package com.ku6.kankan.view.fragment;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.andview.refreshview.XRefreshView;
import com.ku6.kankan.BaseApplication;
import com.ku6.kankan.R;
import com.ku6.kankan.adapter.ShortVideoListRecyclerAdapter;
import com.ku6.kankan.entity.ResponseDateT;
import com.ku6.kankan.entity.ShortVideoInfoEntity;
import com.ku6.kankan.event.EventScrollTo;
import com.ku6.kankan.event.EventZan;
import com.ku6.kankan.event.ViewPositionEvent;
import com.ku6.kankan.net.Ku6NetWorkCallBackV2;
import com.ku6.kankan.net.NetWorkEngine;
import com.ku6.kankan.utils.Ku6Log;
import com.ku6.kankan.utils.ShortVideoDataManager;
import com.ku6.kankan.utils.ToastUtil;
import com.ku6.kankan.utils.Tools;
import com.ku6.kankan.view.DisableRecyclerView;
import com.ku6.kankan.widget.ErrorTipView;
import com.ku6.kankan.widget.LoadMoreView;
import com.ku6.kankan.widget.LoadingView;

import java.util.LinkedList;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 短视频Fragment列表
 */

public class ShortVideoListFragment extends LSBaseFragment implements View.OnClickListener {
    /**
     * Request types passed to requestVideoList: ONFRESH puts results at the head of the list, and
     * the other two append them. LOADMORE reports being offline or a failure with a toast instead
     * of the header tip.
     */
    public static final String TAG = "ShortVideoListFragment";
    public static final String LOADMORE = "loadmore";
    public static final String ONFRESH = "onfresh";
    public static final String DEFAULT = "default";

    /**
     * Activity captured in onCreate; it builds the load-more footer and converts dp to pixels in
     * onViewCreated, so it must be set before the view is created.
     */
    private Context context;

    @BindView(R.id.recycler_view)
    DisableRecyclerView mRecyclerView;

    @BindView(R.id.srl_refresh)
    XRefreshView mRefreshView;

    @BindView(R.id.rl_tip_contain)
    RelativeLayout mRl_tip_contain;

    @BindView(R.id.lv_loadding)
    LoadingView mLoadingIVew;

    private View rootView;
    private Unbinder unbinder;

    private ShortVideoListRecyclerAdapter mRecyclerAdapter;

    /**
     * 常规提示,
     * 无网络,无数据,数据异常提示
     */
    private ErrorTipView mErrorTipView = ErrorTipView.getViews();

    private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Footer installed in the adapter; requestVideoList and its callbacks hide it after every
     * outcome, whether the load succeeded, failed or the device was offline.
     */
    private LoadMoreView mloadMoreView;

    public static ShortVideoListFragment newInstance() {
        ShortVideoListFragment fragment = new ShortVideoListFragment();
        return fragment;
    }

    /**
     * Only the channel is kept, under the "channel" key that requestVideoList reads; a fragment
     * made with the no-argument factory requests channel 0.
     */
    public static ShortVideoListFragment newInstance(int position, int channel) {
        ShortVideoListFragment fragment = new ShortVideoListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("channel", channel);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_short_video_list, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //初始化刷新控件
        initRefreshView();
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        // The layout manager does not move items between columns to close gaps when scrolling back.
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerAdapter = new ShortVideoListRecyclerAdapter(this);

        mloadMoreView = new LoadMoreView(context) {
            @Override
            public void showLoadMore() {
                super.showLoadMore();
            }
        };
        // Footer is full width and 44dp tall, converted to pixels for this device.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Tools.dip2px(context, 44));
        mloadMoreView.setLayoutParams(params);
        mRecyclerView.setAdapter(mRecyclerAdapter);
        // The footer is set only if the adapter has none yet, so an existing custom load-more view
        // is not replaced.
        if (mRecyclerAdapter.getCustomLoadMoreView() == null) {
            mRecyclerAdapter.setCustomLoadMoreView(mloadMoreView);
        }
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
                // With two spans the span index is 0 for the left column and 1 for the right, so
                // each item gets half-dip padding only on the side facing the other column, giving
                // a gap between the columns but none at the outer edges.
                if (layoutParams.getSpanIndex() % 2 == 0) {
                    //设置左边的间距
                    view.setPadding(0, 0, getResources().getDimensionPixelSize(R.dimen.dipHalf), 0);
                } else {
                    //设置右边的间距
                    view.setPadding(getResources().getDimensionPixelSize(R.dimen.dipHalf), 0, 0, 0);
                }
            }
        });

        // Paired with the unregister in onDestroyView, so the subscribers below receive events
        // only while the bound views exist.
        EventBus.getDefault().register(this);

        // A pager page is made visible before its view exists: it loads now.
        if (getUserVisibleHint()) {
            lazyLoad();
        }
    }


    @Override
    protected void lazyLoad() {
        // As a pager page (ChannelFragmentAdapter), showing the page is what showing this
        // fragment was.
        onHiddenChanged(false);
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * Loads only when the fragment becomes visible with an empty list, so switching back to a page
     * that already has items does not fetch again; both lazyLoad and showing a hidden fragment go
     * through here.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden && mRecyclerAdapter != null && mRecyclerAdapter.getAdapterItemCount() == 0) {
            setLoadingState(true);
            requestVideoList(DEFAULT);
        }
    }

    /**
     * Starts the refresh programmatically, which calls the listener's onRefresh and so issues an
     * ONFRESH request; it does nothing once the views are unbound.
     */
    public void refreshDefault() {
        if (mRefreshView != null) {
            mRefreshView.startRefresh();
        }
    }

    /**
     * unbind() sets the four bound view fields to null, so any delayed callback that runs after
     * this must check them first.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View view) {

    }

    /**
     * 首页 刷新列表顶部开始进入的列表数据
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEventBus(ResponseDateT<LinkedList<ShortVideoInfoEntity>> event) {
        // The event payload is not read; all items are simply redrawn from the adapter's current
        // data.
        mRecyclerAdapter.notifyDataSetChanged();
    }

    /**
     * 获取滚动到之前看到的视频列表的位置,
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEventBus(ViewPositionEvent event) {
        // A position at or past the adapter item count is ignored; for example, position 25 with
        // 20 items does not scroll.
        if (event.getPosition() < mRecyclerAdapter.getAdapterItemCount()) {
            mRecyclerView.scrollToPosition(event.getPosition());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEventBus(EventScrollTo event) {
        if (event.getPosition() < mRecyclerAdapter.getAdapterItemCount()) {
            mRecyclerView.scrollToPosition(event.getPosition());
        }
    }

    /**
     * 视频列表中不同item赞数据后的状态同步
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventZan event) {
        // Updates the shared like map kept by ShortVideoDataManager: 1 when liked, 0 when not.
        // Only ids already in the map are changed, and an empty or null id is ignored. The list is
        // not redrawn here.
        String vId = event.getVId();
        if (!TextUtils.isEmpty(vId)) {
            Map<String, Integer> keyMap = ShortVideoDataManager.getInstance().getKeyMap();
            if (keyMap.containsKey(vId)) {
                keyMap.put(vId, event.isZan() ? 1 : 0);
            }
        }
    }

    /**
     * Waits 200 ms, then ends the header refresh on the main thread with the given message; the
     * null check covers views unbound during the delay.
     */
    public void showTopTip(String message) {
        Observable.just(1).delay(200, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(a -> {
                    if (mRefreshView != null) {
                        mRefreshView.stopRefresh(message);
                    }
                });
    }

    public void showTopTip(int num) {
        // For num 10 the header message carries the count 10. requestVideoList calls this only
        // when a refresh returned at least one item.
        String timeStr = "为您推荐了" + num + "条更新";
        Observable.just(1).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(a -> {
                    mRefreshView.stopRefresh(timeStr);
                });
    }

    //控制Loadding
    public void setLoadingState(boolean isShow) {
        // Null after unbind, so callbacks that arrive late just skip the spinner.
        if (mLoadingIVew != null) {
            if (!isShow) {
                mLoadingIVew.stopLoading();
            } else {
                mLoadingIVew.startLoading();
            }
        }
    }

    //刷新控件的视图
    private void initRefreshView() {
        // The refresh header stays pinned for 1000 ms after a refresh ends; onHeaderMove briefly
        // sets this to 0 and restores it.
        mRefreshView.setPinnedTime(1000);//刷新头,顶部状态维持时间
        mRefreshView.setMoveForHorizontal(true);
        //刷新配在集合起来设置,
        mRefreshView.setPullLoadEnable(true);
        // Load-more from the refresh view's own gestures is turned off; loading more is driven by
        // mOnScrollListener instead.
        mRefreshView.setAutoLoadMore(false);
        mRefreshView.enableReleaseToLoadMore(false);
        mRefreshView.enableRecyclerViewPullUp(false);
        mRefreshView.setOnRecyclerViewScrollListener(mOnScrollListener);

        mRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                // Connected: fetch items for the head of the list. Offline: show the full
                // no-network panel only if the list is empty, and show the tip in the header
                // either way.
                if (Tools.isConnected(getActivity())) {
                    requestVideoList(ONFRESH);
                } else {
                    if (mRecyclerAdapter != null && mRecyclerAdapter.getAdapterItemCount() == 0) {
                        mErrorTipView.showNoNetWork(mRl_tip_contain, mNoNetWorkAgainTryListener);
                    }
                    mRefreshView.setEnabled(true);
                    showTopTip(getString(R.string.error_no_network));
                }
            }

            @Override
            public void onLoadMore(boolean b) {
            }

            @Override
            public void onHeaderMove(double headerMovePercent, int offsetY, int state) {
                super.onHeaderMove(headerMovePercent, offsetY, state);
                // Once the header is back at offset 0, the refresh is ended with no pinned time so
                // the header clears at once, then the normal 1000 ms is restored for the next
                // refresh.
                if (offsetY == 0) {
                    mRefreshView.setPinnedTime(0);
                    mRefreshView.stopRefresh();
                    mRefreshView.setPinnedTime(1000);
                }
            }

            @Override
            public void onHeaderAllHide() {
                super.onHeaderAllHide();
                Ku6Log.e(TAG, "onHeaderAllHide");
            }
        });
    }

    /**
     * Requests more items when the list is scrolled to its very end.
     */
    RecyclerView.OnScrollListener mOnScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            //滚动到底部时加载更多
            View lastVisbleView = recyclerView.getLayoutManager().getChildAt(recyclerView.getLayoutManager().getChildCount() - 1);
            // Compares the bottom of the last laid-out child with the list's bottom minus its
            // bottom padding. For example, with the list bottom at 1200 and padding 0, a last
            // child ending at 1200 that is also the last layout position counts as the end.
            int lastVisbleViewFloor = lastVisbleView.getBottom();
            int listViewFloor = recyclerView.getBottom() - recyclerView.getPaddingBottom();
            int position = recyclerView.getLayoutManager().getPosition(lastVisbleView);
            if (lastVisbleViewFloor == listViewFloor && position == (recyclerView.getLayoutManager().getItemCount() - 1)) {
                // An empty list never asks for more; the first load comes from onHiddenChanged
                // instead.
                if (mRecyclerAdapter.getAdapterItemCount() > 0) {
                    requestVideoList(LOADMORE);
                }
            }
        }

        private int findMax(int[] mLastPositions) {
            int max = mLastPositions[0];
            for (int value : mLastPositions) {
                if (value > max) {
                    max = value;
                }
            }
            return max;
        }
    };

    /**
     * Retry action on the no-network and data-error panels. Still offline: it only shows a toast
     * and leaves the panel up. Online: it shows the spinner, removes the panel and repeats the
     * initial DEFAULT load.
     */
    private View.OnClickListener mNoNetWorkAgainTryListener = view -> {
        if (!Tools.isConnected(BaseApplication.getApplication())) {
            ToastUtil.showOffestToast(BaseApplication.getApplication(), getString(R.string.error_no_network_try));
        } else {
            setLoadingState(true);
            mErrorTipView.dismiss();
            requestVideoList(DEFAULT);
        }
    };

    /**
     * type must be one of the three constants. Offline, it reports the problem, clears the spinner
     * and footer and returns without a request. Online, it asks for the channel's list and handles
     * the reply asynchronously in the callback.
     */
    private void requestVideoList(String type) {
        try {
            if (!Tools.isConnected(getActivity())) {
                // Bottom loads report by toast because the refresh header is not in use during a
                // scroll-triggered load.
                if (type.endsWith(LOADMORE)) {
                    ToastUtil.showOffestToast(BaseApplication.getApplication(), getString(R.string.error_no_network));
                } else {
                    showTopTip(getString(R.string.error_no_network));
                }
                // The full-screen panel appears only when there is nothing to show; otherwise
                // existing items stay visible.
                if (mRecyclerAdapter != null && mRecyclerAdapter.getAdapterItemCount() == 0) {
                    mErrorTipView.showNoNetWork(mRl_tip_contain, mNoNetWorkAgainTryListener);
                }
                setLoadingState(false);
                if (mloadMoreView.isShowing()) {
                    mloadMoreView.hideLoadMore();
                }
                return;
            }
        } catch (Exception e) {

        }


        Call<ResponseDateT<LinkedList<ShortVideoInfoEntity>>> resCall;
        // The channel comes from the arguments set by newInstance, or 0 when there are none.
        resCall = NetWorkEngine.toGetRecommend().shortVideoList(Tools.getUidorNull(), getArguments() == null ? 0 : getArguments().getInt("channel"), 10);
        // The call is kept in the list inherited from LSBaseFragment.
        NetRequestCallList.add(resCall);
        resCall.enqueue(new Ku6NetWorkCallBackV2<ResponseDateT<LinkedList<ShortVideoInfoEntity>>>() {
            @Override
            public void onSucess(Call<ResponseDateT<LinkedList<ShortVideoInfoEntity>>> call, ResponseDateT<LinkedList<ShortVideoInfoEntity>> data) {
                // The reply is handled 200 ms later on the main thread; every change to the
                // adapter and views happens in that delayed block.
                Ku6Log.d(String.valueOf(data.getData()));
                //延迟200毫秒后处理数据
                Observable.just(1).delay(200, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(a -> {
                            // Refresh results go to the head and get a count tip only if the reply
                            // has at least one item. DEFAULT and LOADMORE results are appended.
                            if (type.equals(ONFRESH)) {
                                if (data.getData() != null && data.getData().size() > 0) {
                                    showTopTip(data.getData().size());
                                }
                                mRecyclerAdapter.addToHead(data.getData());
                            } else {
                                mRecyclerAdapter.addAll(data.getData());
                            }
                            // Whatever the type, a success removes any error panel, stops the
                            // spinner, redraws the list, re-enables and ends the refresh header,
                            // and hides the footer.
                            mErrorTipView.dismiss();
                            setLoadingState(false);
                            mRecyclerAdapter.notifyDataSetChanged();

                            if (mRefreshView != null) {
                                mRefreshView.setEnabled(true);
                                mRefreshView.stopRefresh();
                            }

                            if (mloadMoreView.isShowing()) {
                                mloadMoreView.hideLoadMore();
                            }

                        });
            }

            @Override
            public void onFail(Call<ResponseDateT<LinkedList<ShortVideoInfoEntity>>> call, Object data) {
                Ku6Log.d(data.toString());
                // Failures are reported like the offline case: a toast for LOADMORE, the header
                // tip otherwise. Neither is shown while the host activity is missing, finishing or
                // destroyed.
                if (type.equals(LOADMORE)) {
                    if (getActivity() != null && !getActivity().isFinishing() && !getActivity().isDestroyed()) {
                        ToastUtil.showOffestToast(BaseApplication.getApplication(), getString(R.string.error_getdata_fail_try));
                    }
                } else {
                    if (getActivity() != null && !getActivity().isFinishing() && !getActivity().isDestroyed()) {
                        showTopTip(getString(R.string.error_getdata_fail_try));
                    }
                }
                // With no items, the data-error panel is shown, and its retry uses the same
                // listener as the no-network panel.
                if (mRecyclerAdapter.getAdapterItemCount() == 0) {
                    mErrorTipView.showDataException(mRl_tip_contain, mNoNetWorkAgainTryListener);
                }
                setLoadingState(false);

                if (mRefreshView != null) {
                    mRefreshView.setEnabled(true);
                }
                if (mloadMoreView.isShowing()) {
                    mloadMoreView.hideLoadMore();
                }
            }
        });
    }

}
