/*
 * Shows a paged list of people matching a search query and, when a search finds nobody, a list of
 * recommended people instead. A query arrives through newInstance arguments or a SearchEvent.
 * setSearchContent resets both lists and calls requestSearch, which fetches pages of
 * DEFAULT_ITEM_COUNT; the scroll listener asks for the next page once the last row is visible.
 * Follow and unfollow taps from either adapter go to requestAddWatch and requestCancelWatch, and
 * isShowRecommen picks which adapter's list they act on. EventFollow events from other screens
 * update the watched flag of matching rows, and the fragment is registered with EventBus from
 * onCreate to onDestroy.
 */
package com.ku6.kankan.view.fragment;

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

import com.ku6.kankan.BaseApplication;
import com.ku6.kankan.R;
import com.ku6.kankan.adapter.SearchPeopleRvAdapter;
import com.ku6.kankan.adapter.SearchRecommendPeopleRvAdapter;
import com.ku6.kankan.entity.RecommenData;
import com.ku6.kankan.entity.ResponseDateT;
import com.ku6.kankan.entity.SearchPeopleData;
import com.ku6.kankan.event.EventFollow;
import com.ku6.kankan.event.SearchEvent;
import com.ku6.kankan.interf.UploadOnClickListener;
import com.ku6.kankan.net.Ku6NetWorkCallBack;
import com.ku6.kankan.net.NetWorkEngine;
import com.ku6.kankan.utils.Ku6Log;
import com.ku6.kankan.utils.ToastUtil;
import com.ku6.kankan.utils.Tools;
import com.ku6.kankan.view.activity.RecommendWatchActivity;
import com.ku6.kankan.widget.ErrorTipView;
import com.ku6.kankan.widget.LoadMoreView;
import com.ku6.kankan.widget.LoadingView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

/**
 * 搜索人的界面
 */
public class SearchPeopleFragment extends BaseFragment {
    private LoadingView mLv_loading;
    private SwipeRefreshLayout srl_refresh;
    private RecyclerView rl_watched_people;
    private SearchPeopleRvAdapter hAdapter;
    private RelativeLayout ll_noresult;
    /**
     * Page number, starting at 1. It is raised before a load-more request and lowered again when
     * that page fails or comes back empty, so the next scroll asks for the same page again.
     */
    private int pageNo = 1;//默认第一页
    /**
     * Counter of searches. setSearchContent raises it, and each request keeps the value it started
     * with so that late answers from an older query can be recognised and dropped.
     */
    private int mSearchSeq;//当前搜索的序号
    /**
     * Page size sent to the server. The scroll listener also uses it: a row count that is not a
     * multiple of it means the last page was short and there is nothing more to load.
     */
    public static final int DEFAULT_ITEM_COUNT = 20;//每页要求的条目数量
    private LoadMoreView mLl_loadMore;//加载更多
    /**
     * True while a load-more request is running, so that scroll events in the meantime do not
     * start a second one; hideLoadMore clears it.
     */
    private boolean isStartLoadMore;
    LinearLayoutManager layoutManager;
    /**
     * Runs the delayed hiding of the loading indicators on the main thread after a successful
     * search response.
     */
    private Handler mHandler = new Handler();
    //列表滑动监听器
    private int lastVisibleItem = 0;// 最后的可视项
    /**
     * Starts paging. onScrolled keeps lastVisibleItem up to date, and onScrollStateChanged decides
     * whether to fetch the next page once scrolling stops.
     */
    RecyclerView.OnScrollListener mOnScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Loads more only when the list is idle, the last visible row is the last adapter
            // item, no load is running and the count is a full multiple of 20. For example, 40
            // rows with row 39 visible requests page 3, while 35 rows never trigger a request.
            if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == hAdapter.getItemCount() &&
                    !isStartLoadMore && (hAdapter.getItemCount() % DEFAULT_ITEM_COUNT == 0)) {
                // Keeps the footer's LoadMoreView found inside the last visible row, so that
                // hideLoadMore can hide it when the request ends.
                View itemView = layoutManager.findViewByPosition(lastVisibleItem);
                mLl_loadMore = (LoadMoreView) itemView.findViewById(R.id.lmv_view);
                isStartLoadMore = true;
                pageNo++;
                requestSearch();
            }
        }

        int totalDy;

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Refreshed on every scroll, so the value is current when the idle state arrives in
            // onScrollStateChanged.
            lastVisibleItem = layoutManager.findLastVisibleItemPosition();
        }
    };

    private String mSearch_Content;
    private RecyclerView mRecycle_recommend_people;
    private LinearLayoutManager mRecommendManager;
    private SearchRecommendPeopleRvAdapter mRecommendAdapter;
    /**
     * Becomes true only when a recommendation request succeeds. While it is true, watch clicks and
     * follow events use mRecommendAdapter.list instead of the search results.
     */
    private boolean isShowRecommen;
    /**
     * Holds the recommendation rows and is handed to the recommend adapter in initView.
     * requestFollow puts a marker entry first and then appends the server results.
     */
    private List<RecommenData> mRecommendList = new ArrayList<>();

    /**
     * Shared error overlay that can show no-network, no-data or data-exception states inside
     * ll_noresult.
     */
    private ErrorTipView mErrorTipView = ErrorTipView.getViews();

    /**
     * Puts the query into the arguments under "search_content", which initView reads back.
     */
    public static SearchPeopleFragment newInstance(String search_content) {
        SearchPeopleFragment fragment = new SearchPeopleFragment();
        Bundle bundle = new Bundle();
        bundle.putString("search_content", search_content);
        Ku6Log.e("Search", "RESULT=" + search_content);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int bindLayout() {
        return R.layout.fragment_search_people;
    }

    @Override
    public void initView(View view) {
        // Reads the query that newInstance stored; the first search in doBusiness uses this value.
        mSearch_Content = getArguments().getString("search_content");
        Ku6Log.e(TAG, "RESULT=" + mSearch_Content);

        mLv_loading = (LoadingView) view.findViewById(R.id.lv_loadding);

        srl_refresh = (SwipeRefreshLayout) view.findViewById(R.id.srl_refresh);
        Tools.setSwipeColor(srl_refresh);
        // The swipe layout is only given colours and stays disabled, so pull-to-refresh never
        // starts a search.
        srl_refresh.setEnabled(false);

        rl_watched_people = (RecyclerView) view.findViewById(R.id.rl_watched_people);
        hAdapter = new SearchPeopleRvAdapter(getActivity());
        rl_watched_people.setAdapter(hAdapter);
        // The listener reads layoutManager only inside scroll callbacks, so assigning the manager
        // on the next lines is still in time.
        rl_watched_people.setOnScrollListener(mOnScrollListener);

        layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        rl_watched_people.setLayoutManager(layoutManager);

        ll_noresult = (RelativeLayout) view.findViewById(R.id.ll_noresult);

        //搜索结果列表点击事件监听
        hAdapter.setOnClickListenr(new UploadOnClickListener() {

            @Override
            public void onItemClick(View view, int position, boolean isLongPress, Object data) {
            }

            @Override
            public void onItemLongClick(View view, int position, Object data) {
            }

            @Override
            public void onClick(View view, String requestTag, Object data) {
                // Adapters report follow actions with a request tag and the row position as an
                // Integer; any other tag or data type is ignored.
                if (requestTag.equals("addwatch") && data instanceof Integer) {
                    requestAddWatch(view, (Integer) data);
                } else if (requestTag.equals("cancelwatch") && data instanceof Integer) {
                    requestCancelWatch(view, (Integer) data);
                }
            }

            @Override
            public void onItemSubViewClick(View view, int position) {
            }
        });

        //搜索不到推荐用户的RecycleView的初始化
        mRecycle_recommend_people = (RecyclerView) view.findViewById(R.id.rv_recommend_people);
        mRecommendManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        mRecycle_recommend_people.setLayoutManager(mRecommendManager);
        // The recommend adapter is given the current query; requestFollow passes it the latest
        // query again when recommendations arrive.
        mRecommendAdapter = new SearchRecommendPeopleRvAdapter(getActivity(), mSearch_Content);
        mRecycle_recommend_people.setAdapter(mRecommendAdapter);
        // Binds mRecommendList to the adapter now, so later changes to the list followed by
        // notifyDataSetChanged refresh it.
        mRecommendAdapter.setSubDataInfo(mRecommendList);

        //搜索人的推荐关注监听
        mRecommendAdapter.setOnClickListenr(new UploadOnClickListener() {
            @Override
            public void onItemClick(View view, int position, boolean isLongPress, Object data) {

            }

            @Override
            public void onItemLongClick(View view, int position, Object data) {

            }

            @Override
            public void onClick(View view, String requestTag, Object data) {
                if (requestTag.equals("addwatch") && data instanceof Integer) {
                    requestAddWatch(view, (Integer) data);
                } else if (requestTag.equals("cancelwatch") && data instanceof Integer) {
                    requestCancelWatch(view, (Integer) data);

                }
            }

            @Override
            public void onItemSubViewClick(View view, int position) {
            }
        });


    }

    @Override
    public void doBusiness(Context mContext) {
        // The first search always starts at page 1 with the query taken from the arguments.
        pageNo = 1;
        requestSearch();
    }

    @Override
    public void widgetClick(View v) {

    }

    /**
     * 设置搜索内容
     *
     * @param search_content
     */
    public void setSearchContent(String search_content) {

        // Starts a new search. It hides and empties the recommendations, empties the result list,
        // dismisses the error overlay and then queries page 1. Views and adapters can still be
        // null here, so each is checked before use.
        Ku6Log.e(TAG, "searchEvent=" + search_content);
        this.mSearch_Content = search_content;
        if (mRecycle_recommend_people != null) {
            mRecycle_recommend_people.setVisibility(View.GONE);
        }
        if (mRecommendAdapter != null) {
            mRecommendList.clear();
            mRecommendAdapter.list.clear();
            mRecommendAdapter.notifyDataSetChanged();
        }
        isShowRecommen = false;
        if (hAdapter != null && hAdapter.list != null) {
            hAdapter.list.clear();
            hAdapter.notifyDataSetChanged();
        }
        if (mErrorTipView != null) {
            mErrorTipView.dismiss();
        }

        // Raising the counter makes responses from the previous query fail their sequence check in
        // requestSearch.
        mSearchSeq++;
        pageNo = 1;
        requestSearch();

    }

    /**
     * Unfollows the user at position in whichever list is currently shown. It sends the request
     * with the current uid, or null, and records the user id in
     * BaseApplication.mWatchCancleStateChange on success.
     */
    private void requestCancelWatch(final View view, final Integer position) {

        if (!Tools.isConnected(BaseApplication.getApplication())) {
            ToastUtil.ToastMessageT(getActivity(), "网络不给力,请稍后再试");
            return;
        }
        // Positions refer to the recommendation list while recommendations are shown, and to the
        // search results otherwise.
        if (isShowRecommen) {
            if (mRecommendAdapter.list != null && mRecommendAdapter.list.get(position) != null) {
                // The numeric user id is turned into a string for the request and for the shared
                // state set.
                final String userInfoId = mRecommendAdapter.list.get(position).getUserid() + "";
                Call<ResponseDateT> call = NetWorkEngine.kanKanDomain().CancelRecommenRequest(Tools.getUidorNull(), userInfoId);
                NetRequestCallList.add(call);
                call.enqueue(new Ku6NetWorkCallBack<ResponseDateT>() {

                    @Override
                    public void onSucess(Call<ResponseDateT> call, ResponseDateT response) {
                        view.setSelected(false);
                        BaseApplication.mWatchCancleStateChange.add(userInfoId);
                        // setSearchContent can empty the list while the request is in flight, so
                        // the position is checked against the current size before the row is
                        // updated.
                        if (position < mRecommendAdapter.list.size()) {
                            mRecommendAdapter.list.get(position).setWatched(false);
                        }
                        mRecommendAdapter.notifyItemChanged(position);
                        ToastUtil.ToastMessageT(getActivity(), "已取消关注");
                    }

                    @Override
                    public void onFail(Call<ResponseDateT> call, Object throwable) {
                        // On failure the row is set back to watched, but no row refresh is
                        // requested.
                        if (position < mRecommendAdapter.list.size()) {
                            mRecommendAdapter.list.get(position).setWatched(true);
                        }
                    }
                });
            }
        } else {
            // Same flow as above, acting on the search result rows.
            if (hAdapter.list != null && hAdapter.list.get(position) != null) {
                final String userInfoId = hAdapter.list.get(position).getUserid() + "";
                Call<ResponseDateT> call = NetWorkEngine.kanKanDomain().CancelRecommenRequest(Tools.getUidorNull(), userInfoId);
                NetRequestCallList.add(call);
                call.enqueue(new Ku6NetWorkCallBack<ResponseDateT>() {

                    @Override
                    public void onSucess(Call<ResponseDateT> call, ResponseDateT response) {
                        view.setSelected(false);
                        BaseApplication.mWatchCancleStateChange.add(userInfoId);
                        if (position < hAdapter.list.size()) {
                            hAdapter.list.get(position).setWatched(false);
                        }
                        hAdapter.notifyItemChanged(position);
                        ToastUtil.ToastMessageT(getActivity(), "已取消关注");
                    }

                    @Override
                    public void onFail(Call<ResponseDateT> call, Object throwable) {
                        if (position < hAdapter.list.size()) {
                            hAdapter.list.get(position).setWatched(true);
                        }
                    }
                });
            }
        }


    }

    /**
     * 请求添加关注
     */
    private void requestAddWatch(final View view, final Integer position) {

        // Follows the user at position, mirroring requestCancelWatch. On success it selects the
        // view, marks the row watched, records the id in mWatchAddStateChange and shows a follow
        // toast with the user's nick and icon. On failure it marks the row unwatched and refreshes
        // it.
        if (!Tools.isConnected(BaseApplication.getApplication())) {
            ToastUtil.ToastMessageT(getActivity(), "网络不可用");
            return;
        }
        if (isShowRecommen) {
            if (mRecommendAdapter.list != null && mRecommendAdapter.list.get(position) != null) {
                final String userInfoId = mRecommendAdapter.list.get(position).getUserid() + "";
                Call<ResponseDateT> call = NetWorkEngine.kanKanDomain().addRecommenRequest(Tools.getUidorNull(), userInfoId);
                NetRequestCallList.add(call);
                call.enqueue(new Ku6NetWorkCallBack<ResponseDateT>() {

                    @Override
                    public void onSucess(Call<ResponseDateT> call, ResponseDateT response) {
                        view.setSelected(true);
                        BaseApplication.mWatchAddStateChange.add(userInfoId);
                        if (position < mRecommendAdapter.list.size()) {
                            mRecommendAdapter.list.get(position).setWatched(true);
                        }
                        mRecommendAdapter.notifyItemChanged(position);

                        // The bounds check is repeated before reading nick and icon for the toast.
                        if (position < mRecommendAdapter.list.size()) {
                            ToastUtil.showFollowToast(getActivity(), mRecommendAdapter.list.get(position).getNick(),
                                    mRecommendAdapter.list.get(position).getIcon());
                        }
                    }

                    @Override
                    public void onFail(Call<ResponseDateT> call, Object throwable) {
                        // A failed follow sets the row back to unwatched and redraws it.
                        if (position < mRecommendAdapter.list.size()) {
                            mRecommendAdapter.list.get(position).setWatched(false);
                        }
                        mRecommendAdapter.notifyItemChanged(position);
                    }
                });
            }
        } else {
            if (hAdapter.list != null && hAdapter.list.get(position) != null) {
                final String userInfoId = hAdapter.list.get(position).getUserid() + "";
                Call<ResponseDateT> call = NetWorkEngine.kanKanDomain().addRecommenRequest(Tools.getUidorNull(), userInfoId);
                NetRequestCallList.add(call);
                call.enqueue(new Ku6NetWorkCallBack<ResponseDateT>() {

                    @Override
                    public void onSucess(Call<ResponseDateT> call, ResponseDateT response) {
                        view.setSelected(true);

                        BaseApplication.mWatchAddStateChange.add(userInfoId);
                        if (position < hAdapter.list.size()) {
                            hAdapter.list.get(position).setWatched(true);
                        }
                        hAdapter.notifyItemChanged(position);

                        // Nick and icon are read only while the position still exists in the list.
                        if (position < hAdapter.list.size()) {
                            ToastUtil.showFollowToast(getActivity(), hAdapter.list.get(position).getNick(),
                                    hAdapter.list.get(position).getIcon());
                        }
                    }

                    @Override
                    public void onFail(Call<ResponseDateT> call, Object throwable) {
                        if (position < hAdapter.list.size()) {
                            hAdapter.list.get(position).setWatched(false);
                        }
                        hAdapter.notifyItemChanged(position);
                    }
                });
            }
        }


    }

    /**
     * Opens RecommendWatchActivity from any context.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, RecommendWatchActivity.class);
        context.startActivity(intent);
    }

    /**
     * Opens RecommendWatchActivity with request code 1000; context must be an Activity for the
     * cast to succeed.
     */
    public static void startActivityForResult(Context context) {
        Intent intent = new Intent(context, RecommendWatchActivity.class);
        ((Activity) context).startActivityForResult(intent, 1000);
    }

    /**
     * 搜索请求
     */
    private void requestSearch() {
        //网络断开时显示错误提示
        if (!Tools.isConnected(BaseApplication.getApplication())) {
            // Without a network the page number is rolled back, for example from 3 to 2. The error
            // is then shown and both loading indicators are stopped without sending a request.
            if (pageNo != 1) {
                pageNo--;
            }
            showErrorTip(1);
            setLoadingState(false);
            hideLoadMore();//隐藏加载
            return;
        }
        // Records which search this request belongs to; both callbacks compare it with mSearchSeq
        // before doing anything.
        final int searchSeq = mSearchSeq;
        Call<ResponseDateT<List<SearchPeopleData>>> call =
                NetWorkEngine.kanKanDomain().searchPeople(mSearch_Content, Tools.getUidorNull(), pageNo, DEFAULT_ITEM_COUNT);
        NetRequestCallList.add(call);
        call.enqueue(new Ku6NetWorkCallBack<ResponseDateT<List<SearchPeopleData>>>() {
            @Override
            public void onSucess(Call<ResponseDateT<List<SearchPeopleData>>> call, ResponseDateT<List<SearchPeopleData>> response) {

                // A response whose number differs from mSearchSeq belongs to an older query and is
                // dropped. It leaves pageNo and the indicators as they are.
                if (searchSeq != mSearchSeq) {
                    return;
                }
                // A null response or null data only stops the indicators; it does not roll back
                // pageNo.
                if (response == null || response.getData() == null) {
                    setLoadingState(false);
                    hideLoadMore();//隐藏加载
                    return;
                }
                // After a usable response the list is updated at once, and the full-screen loading
                // view and the load-more footer are hidden 800 ms later.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        setLoadingState(false);
                        hideLoadMore();//隐藏加载
                    }
                }, 800);
                updataView(response.getData());
            }

            @Override
            public void onFail(Call<ResponseDateT<List<SearchPeopleData>>> call, Object throwable) {
                if (searchSeq != mSearchSeq) {
                    return;
                }
                // A failed page is rolled back, for example from 3 to 2. The error goes
                // full-screen when the list is empty and appears as a toast otherwise.
                if (pageNo != 1) {
                    pageNo--;
                }
                setLoadingState(false);
                hideLoadMore();//隐藏加载
                showErrorTip(3);
            }
        });

    }

    /**
     * 接口请求数据成功更新adapter
     */
    private void updataView(List<SearchPeopleData> list) {

        // An empty page triggers recommendations only when no results are shown yet, which is the
        // case of a first page with no matches. A later empty page just lowers pageNo.
        if (list == null || list.size() == 0) {
            if (hAdapter != null && hAdapter.getItemCount() == 0) {
                requestFollow();
            }
            if (pageNo != 1) {
                pageNo--;
            }
            return;
        }
        // Non-empty data goes straight to the adapter.
        hAdapter.setSubDataInfo(list);
    }

    /**
     * 搜索不到推荐用户的
     */
    private void requestFollow() {
        // Without a network no recommendations are requested and nothing changes.
        if (!Tools.isConnected(BaseApplication.getApplication())) {
            return;
        }
        // The list first gets a marker entry flagged as a search recommendation, and the recommend
        // view is shown before the request completes.
        RecommenData recommenData = new RecommenData();
        recommenData.setSearchRecommend(true);
        mRecommendList.clear();
        mRecommendList.add(recommenData);
        if (mRecycle_recommend_people != null) {
            mRecycle_recommend_people.setVisibility(View.VISIBLE);
        }
        // Asks for page "1" with "10" recommended people.
        Call<ResponseDateT<List<RecommenData>>> call =
                NetWorkEngine.kanKanDomain().recommenRequest(Tools.getUidorNull(), "1", "10");
        NetRequestCallList.add(call);
        call.enqueue(new Ku6NetWorkCallBack<ResponseDateT<List<RecommenData>>>() {
            @Override
            public void onSucess(Call<ResponseDateT<List<RecommenData>>> call, ResponseDateT<List<RecommenData>> response) {
                if (response != null && response.getData() != null && mRecommendAdapter != null) {
                    // The mode switches to recommendations only on a non-null response, so watch
                    // clicks and follow events use this list from here on.
                    isShowRecommen = true;
                    Ku6Log.e("Search","收到其他页面关注请求事件4=,"+mSearch_Content);
                    mRecommendAdapter.setSearchContent(mSearch_Content);
                    mRecommendList.addAll(response.getData());
                    mRecommendAdapter.notifyDataSetChanged();


                }
            }

            @Override
            public void onFail(Call<ResponseDateT<List<RecommenData>>> call, Object throwable) {
                // On failure the adapter is refreshed, so it shows only the marker entry.
                mRecommendAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * 设置loading的状态
     *
     * @param isShow
     */
    public void setLoadingState(boolean isShow) {
        // Starts or stops the full-screen loading view; this does nothing before initView has
        // found it.
        if (mLv_loading != null) {
            if (!isShow) {
                mLv_loading.stopLoading();
            } else {
                mLv_loading.startLoading();
            }
        }
    }

    /**
     * 隐藏加载更多
     */
    public void hideLoadMore() {
        // Acts only when a footer was captured by the scroll listener. It hides the footer, drops
        // the reference and allows the next load-more.
        if (mLl_loadMore != null) {
            mLl_loadMore.setVisibility(View.GONE);
            mLl_loadMore = null;
            isStartLoadMore = false;
        }
    }

    /**
     * 显示错误提示
     *
     * @param errotType
     */
    public void showErrorTip(int errotType) {
        // Full-screen states appear only while the result list is empty. Type 1 is no network and
        // type 3 is a data exception, both with a retry listener; type 2 is no data.
        if (hAdapter != null && hAdapter.getItemCount() == 0) {//没有数据展示全屏
            switch (errotType) {
                case 1:
                    if (ll_noresult != null && mErrorTipView != null) {
                        mErrorTipView.showNoNetWork(ll_noresult, mErrorTipViewListener);
                    }
                    break;
                case 2:
                    if (ll_noresult != null && mErrorTipView != null) {
                        mErrorTipView.showNoData(ll_noresult);
                    }
                    break;
                case 3:
                    if (ll_noresult != null && mErrorTipView != null) {
                        mErrorTipView.showDataException(ll_noresult, mErrorTipViewListener);
                    }
                    break;
            }
        } else {//展示Toast
            // When rows are already visible, any error type becomes a toast so that the rows stay
            // on screen.
            ToastUtil.ToastMessageT(getActivity(), "网络不给力，请稍后再试");
        }

    }

    //空网络布局监听
    private View.OnClickListener mErrorTipViewListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Retry from the error overlay: without a network it only shows a toast. Otherwise it
            // dismisses the overlay and repeats the search at the current pageNo with the loading
            // view shown.
            if (!Tools.isConnected(BaseApplication.getApplication())) {
                ToastUtil.ToastMessageT(getActivity(), getString(R.string.error_no_network));
                return;
            }
            //移除错误提示
            mErrorTipView.dismiss();
            setLoadingState(true);
            requestSearch();
        }
    };

    //---------------------跟随EventBus事件处理 start---------------------
    //订阅方法，当接收到事件的时候，会调用该方法
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEventBus(EventFollow event) {
        // Keeps rows in step with follow changes made on other screens. It returns early when the
        // activity is finishing or destroyed, or when the event is null.
        Ku6Log.e(TAG, "收到其他页面关注请求事件" + event.toString());
        if (this == null || this.getActivity().isFinishing() || this.getActivity().isDestroyed() || event == null) {
            return;
        }
        //如果是已经显示推荐的页面
        if (isShowRecommen) {
            // Only the list currently in use is updated, chosen by isShowRecommen, and an empty
            // list ends the handler.
            if (mRecommendAdapter == null || mRecommendAdapter.list == null || mRecommendAdapter.list.size() <= 0) {
                return;
            }
            for (int i = 0; i < mRecommendAdapter.list.size(); i++) {
                RecommenData rd = mRecommendAdapter.list.get(i);
                // User ids are compared as strings. Every matching row gets the event's follow
                // state and is redrawn, not just the first one.
                if (rd != null && (rd.getUserid() + "").equals(event.getUserId())) {
                    rd.setWatched(event.isFollow());
                    mRecommendAdapter.notifyItemChanged(i);
                }
            }

        } else {
            if (hAdapter == null || hAdapter.list == null || hAdapter.list.size() <= 0) {
                return;
            }
            for (int i = 0; i < hAdapter.list.size(); i++) {
                SearchPeopleData pd = hAdapter.list.get(i);
                if (pd != null && (pd.getUserid() + "").equals(event.getUserId())) {
                    pd.setWatched(event.isFollow());
                    hAdapter.notifyItemChanged(i);
                }
            }
        }

    }

    /**
     * A new search text from elsewhere restarts the search through setSearchContent, unless the
     * activity is finishing or destroyed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEventBus(SearchEvent event) {
        Ku6Log.e(TAG,"searchEvent="+ event);
        if (this == null || this.getActivity().isFinishing() || this.getActivity().isDestroyed()) {
            return;
        }
        Ku6Log.e(TAG,"searchEvent="+ event);
        setSearchContent(event.getSearchMsg());

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering in onCreate and unregistering in onDestroy limits event delivery to the
        // fragment's life; both handlers run on the main thread.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters so that no events reach the fragment after it is destroyed.
        EventBus.getDefault().unregister(this);
    }


//---------------------跟随EventBus事件处理 end---------------------


}
