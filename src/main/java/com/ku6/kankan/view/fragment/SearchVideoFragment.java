/*
 * Shows video search results for one query in a paged vertical list. initView reads the query from
 * the arguments and sets up the list, and doBusiness requests page 1. UpdateSearchResult appends
 * each response, and stopping a scroll at the last row requests the next page until a short or
 * empty page marks the results as complete. A SearchEvent posted on the main thread resets the
 * list and paging state through setSearchContent and searches again. While the page is visible to
 * the user, addInView reports each on-screen video once to the statistics manager.
 */
package com.ku6.kankan.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import com.ku6.kankan.BaseApplication;
import com.ku6.kankan.R;
import com.ku6.kankan.adapter.SearchResultPageRvAdapter;
import com.ku6.kankan.entity.ChannelVideoEntity;
import com.ku6.kankan.entity.ResponseDateT;
import com.ku6.kankan.event.SearchEvent;
import com.ku6.kankan.interf.AdapterOnClickListener;
import com.ku6.kankan.net.Ku6NetWorkCallBack;
import com.ku6.kankan.net.NetWorkEngine;
import com.ku6.kankan.statistics.CustomStatisticsManager;
import com.ku6.kankan.utils.Ku6Log;
import com.ku6.kankan.utils.LocationUtil;
import com.ku6.kankan.utils.ToastUtil;
import com.ku6.kankan.utils.Tools;
import com.ku6.kankan.view.activity.DetailVideoPlayerActivity;
import com.ku6.kankan.widget.ErrorTipView;
import com.ku6.kankan.widget.LoadingView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SearchVideoFragment extends BaseFragment {


    private RecyclerView mVideoRecycleView;
    private String mSearch_content;//搜索内容
    private SearchResultPageRvAdapter adapter_history_result;
    private LinearLayoutManager linearLayoutManager_result;
    private boolean isLoadAll;//是否加载全部数据 默认不是
    /**
     * Advanced before a next-page request and stepped back on failure or an empty page, so it
     * stays at the last page that returned data.
     */
    private int pageNo_Video = 1;//当前加载页码
    private LoadingView mLv_loading;
    private RelativeLayout ll_noresult;

    /**
     * Stores the query under "search_content", the key initView reads back, so the fragment has to
     * be created here.
     */
    public static SearchVideoFragment newInstance(String param1){
        SearchVideoFragment searchVideoFragment = new SearchVideoFragment();
        Bundle bundle = new Bundle();
        bundle.putString("search_content",param1);
        searchVideoFragment.setArguments(bundle);
        return searchVideoFragment;
    }

    @Override
    public int bindLayout() {
        return R.layout.item_search_recycleview;
    }

    @Override
    public void initView(View view) {

        mSearch_content = getArguments().getString("search_content");

        mVideoRecycleView = (RecyclerView) view.findViewById(R.id.rl_searchpage_result);
        adapter_history_result = new SearchResultPageRvAdapter(getActivity());
        linearLayoutManager_result = new LinearLayoutManager(getActivity());
        linearLayoutManager_result.setOrientation(LinearLayoutManager.VERTICAL);
        mVideoRecycleView.setAdapter(adapter_history_result);
        mVideoRecycleView.setLayoutManager(linearLayoutManager_result);
        adapter_history_result.setOnClickListener(new AdapterOnClickListener() {

            @Override
            public void onItemSubViewClick(View view, int itemPosition) {
            }

            @Override
            public void onClick(View view, String vid, String vtitle) {
                // The entity in the row's tag is preferred because it carries the picture path and
                // duration; without it only the vid and title are passed.
                ChannelVideoEntity entity = (ChannelVideoEntity) view.getTag();
                if (entity != null)
                    DetailVideoPlayerActivity.startActivity(getActivity(), entity.getVid(),entity.getPicpath(), entity.getVideotime_f(),entity.getTitle());
                else
                    DetailVideoPlayerActivity.startActivity(getActivity(), vid,vtitle);
            }
        });

        //滚动到底部停止时加载下一页
        mVideoRecycleView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Every scroll step re-runs in-view reporting, and the last visible row is saved
                // for the idle check below.
                addInView(false);
                lastVisibleItem = linearLayoutManager_result.findLastVisibleItemPosition();
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // With 20 rows loaded, lastVisibleItem 19 gives 19+1 == 20, so once the scroll
                // stops the page number is raised and the next page is requested, unless isLoadAll
                // is set.
                if (newState ==RecyclerView.SCROLL_STATE_IDLE
                        && (lastVisibleItem+1) == adapter_history_result.getItemCount()
                        && adapter_history_result != null && !isLoadAll) {
                    ++pageNo_Video;
                    requestSearchResultData(mSearch_content);
                }
            }
        });
        mLv_loading = (LoadingView) view.findViewById(R.id.lv_loadding);
        ll_noresult = (RelativeLayout) view.findViewById(R.id.ll_noresult);

    }

    @Override
    public void widgetClick(View v) {

    }

    @Override
    public void doBusiness(Context mContext) {
        requestSearchResultData(mSearch_content);
    }

    /**
     * Requests 20 results per page, using the current pageNo_Video along with user, device and
     * location values. The call is recorded in NetRequestCallList before it is queued.
     */
    private void requestSearchResultData(String searchMsg) {
        if (!Tools.isConnected(BaseApplication.getApplication())) {
            // With no connection nothing is sent, and the no-network tip is shown if the list is
            // empty. An advanced page number is stepped back as on failure.
            if (pageNo_Video > 1) pageNo_Video--;
            showErrorTip(1);
            return;
        }
        Call<ResponseDateT<List<ChannelVideoEntity>>> call = NetWorkEngine.kanKanDomain().soSearchResult(searchMsg,
                pageNo_Video + "", "20", Tools.getUidorNull(), Tools.getPhoneTag(BaseApplication.getApplication())
                , LocationUtil.getLatitude(), LocationUtil.getLongitude(), "android");
        NetRequestCallList.add(call);
        call.enqueue(new Ku6NetWorkCallBack<ResponseDateT<List<ChannelVideoEntity>>>() {
            @Override
            public void onSucess(Call<ResponseDateT<List<ChannelVideoEntity>>> call, ResponseDateT<List<ChannelVideoEntity>> response) {
                // The loading view is stopped on both the success and the failure path.
                setLoadingState(false);
                UpdateSearchResult(response.getData());
            }

            @Override
            public void onFail(Call<ResponseDateT<List<ChannelVideoEntity>>> call, Object msg) {
                // Stepping back lets the next scroll retry the same page; for example, page 3
                // fails, the number drops to 2, and the next stop at the bottom raises it to 3
                // again.
                if (pageNo_Video > 1) pageNo_Video--;
                setLoadingState(false);
                showErrorTip(3);
            }
        });
    }

    /**
     * A null or empty page marks everything as loaded. Past page 1 it steps the page back and
     * shows a "no more data" toast; on page 1 it shows the no-data tip if the list is empty. A
     * non-empty page is appended, and fewer than 20 items, such as 13, also sets isLoadAll, so
     * scrolling stops requesting.
     */
    private void UpdateSearchResult(List<ChannelVideoEntity> body) {
        if (body == null || (body != null && body.size() == 0)) {
            isLoadAll = true;
            if (pageNo_Video > 1) {
                pageNo_Video--;
                ToastUtil.ToastMessageT(BaseApplication.getApplication(), "没有更多数据");
            } else {
                if(adapter_history_result != null){
                    if(adapter_history_result.getItemCount() == 0){
                        showErrorTip(2);
                    }
                }
                adapter_history_result.setSubDataInfo(null);
            }
        } else {
            Ku6Log.e("body==" + body);
            if (body.size() < 20) {
                isLoadAll = true;
            } else {
                isLoadAll = false;
            }
            adapter_history_result.addSubDataInfo(body);
        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate and unregistered in onDestroy, so SearchEvents arrive for the
        // whole life of the fragment.
        EventBus.getDefault().register(this);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Clears the current rows first, because showErrorTip shows its full-page tip only when the
     * list is empty. Then it dismisses any tip, resets paging to page 1 with isLoadAll false, and
     * requests results for the new query.
     */
    public void setSearchContent(String searchContent){
        mSearch_content = searchContent;

        if (adapter_history_result != null){
            if (adapter_history_result.mVideoInfolist!= null){
                adapter_history_result.mVideoInfolist.clear();
                adapter_history_result.notifyDataSetChanged();

            }
        }
        if(mErrorTipView != null){
            mErrorTipView.dismiss();
        }
        isLoadAll = false;
        pageNo_Video = 1;
        requestSearchResultData(mSearch_content);
    }

    //订阅方法，用来接收事件
    @Subscribe (threadMode = ThreadMode.MAIN)
    public void onMessageEventBus(SearchEvent event){
        Ku6Log.e(TAG, "收到其他页面关注请求事件" + event.toString());
        if(SearchVideoFragment.this != null ) {
            // A new search is started only while the host activity is neither finishing nor
            // destroyed.
            if ( !(getActivity().isFinishing() || getActivity().isDestroyed()) ) {
                setSearchContent(event.getSearchMsg());
            }
        }
    }

    public void setLoadingState(boolean isLoadingData) {
        if (mLv_loading != null) {
            if (!isLoadingData) {
                mLv_loading.stopLoading();
            } else {
                mLv_loading.startLoading();
            }
        }
    }
    private ErrorTipView mErrorTipView = ErrorTipView.getViews();

    /**
     * Retry action for the error tip: while offline it only shows a toast and leaves the tip in
     * place; otherwise it hides the tip, starts the loading view and requests the current page
     * again.
     */
    private View.OnClickListener mErrorTipViewListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!Tools.isConnected(BaseApplication.getApplication())) {
                ToastUtil.ToastMessageT(getActivity(),getString(R.string.error_no_network));
                return;
            }
            mErrorTipView.dismiss();
            setLoadingState(true);
            requestSearchResultData(mSearch_content);
        }
    };
    /**
     * Written in onScrolled and read when scrolling stops, to tell whether the last row is on
     * screen.
     */
    private int lastVisibleItem;

    /**
     * Type 1 is no network, 2 is no data and 3 is a load error. A tip is shown inside ll_noresult
     * only when the list is empty, and types 1 and 3 also get the retry listener; with rows
     * already on screen, a generic network toast is shown instead.
     */
    public void showErrorTip(int type) {
        if (adapter_history_result != null && adapter_history_result.getItemCount() == 0) {
            if (ll_noresult != null && mErrorTipView != null) {
                switch (type) {
                    case 1://无网络
                        mErrorTipView.showNoNetWork(ll_noresult, mErrorTipViewListener);
                        break;
                    case 2://无数据
                        mErrorTipView.showNoData(ll_noresult);
                        break;
                    case 3://数据加载失败(加载异常)
                        mErrorTipView.showDataException(ll_noresult,mErrorTipViewListener);
                        break;
                    default:
                        break;
                }
            }
        }else{
            ToastUtil.ToastMessageT(getActivity(),"网络不给力，请稍后再试");
        }
    }



    /**
     * Set by setUserVisibleHint; addInView does nothing until it is true.
     */
    boolean isVisibleToUser;
    /**
     * The last visible range that was reported. Starting at -1 means the first real range always
     * counts as changed.
     */
    int mFirst = -1;
    int mEnd =-1;
    public synchronized void addInView(boolean isFouce) {
        if(this.isVisibleToUser == false){
            return;
        }
        if (mVideoRecycleView == null
                || adapter_history_result.mVideoInfolist == null || adapter_history_result.mVideoInfolist.size()<=0||linearLayoutManager_result == null || adapter_history_result == null  ||adapter_history_result.getItemCount() <=0)
            return;
        int firstVisibleItemPosition = linearLayoutManager_result.findFirstVisibleItemPosition();
        int lastVisibleItemPosition = linearLayoutManager_result.findLastVisibleItemPosition();
        // A range that has not changed since the last call is skipped unless isFouce is true. For
        // example, after 0–4, a scroll to 1–5 updates the saved range and walks rows 1 through 5.
        if(!(firstVisibleItemPosition == mFirst && mEnd == lastVisibleItemPosition) || isFouce){
            mFirst = firstVisibleItemPosition;
            mEnd = lastVisibleItemPosition;
        for(int i = firstVisibleItemPosition;i <= lastVisibleItemPosition;i++)
        {
            final ChannelVideoEntity entity =  adapter_history_result.mVideoInfolist.get(i);
            // Entities already marked as uploaded are skipped, so each video is reported at most
            // once.
            if (entity == null || entity.isUpload() == true )
                continue;
            Ku6Log.e(TAG,"inView =="+entity.getTitle()+entity.isUpload()+",,"+entity.isUploadSucess());
            // The entity is marked before the asynchronous call, so scroll events that arrive
            // while the request is in flight do not send it again.
            entity.setUpload(true);
            CustomStatisticsManager.addInViewStatistics("inview", entity.getVid(),"-1",5, new Callback() {
                @Override
                public void onFailure(Call call, Throwable throwable) {
                    Ku6Log.e(TAG, "inView fail");
                    entity.setUploadSucess(true);
                }

                @Override
                public void onResponse(Call call, Response response) {
                    if (response != null && response.isSuccessful() ) {
                        Ku6Log.e(TAG, "inView sucess");
                        entity.setUploadSucess(true);
                    }
                }
            });
        }
        }
    }




    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Ku6Log.e(TAG, "inView onHiddenChanged");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        // When the page becomes visible to the user, the rows already on screen are reported right
        // away.
        if(isVisibleToUser)
            addInView(false);
    }
}
