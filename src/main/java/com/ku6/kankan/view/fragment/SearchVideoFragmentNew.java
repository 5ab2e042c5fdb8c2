/*
 * Shows short-video search results for one keyword in a three-column grid, fetching them page by
 * page, twelve at a time, and appending each page to a list shared with ShortVideoDataManager.
 * onViewCreated reads the keyword, builds the grid and requests page 1. After that, the adapter's
 * load-more callback raises pageNo and requests the next page, and every outcome runs
 * LoadMoreComplete before updateSearchResult or showErrorTip decides what to show. Tapping a cell
 * opens ShortVideoActivity, and EventBus events tagged 11 bring back the page number and list. A
 * SearchEvent or setSearchContent empties the list and starts over at page 1.
 */
package com.ku6.kankan.view.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.andview.refreshview.XRefreshView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ku6.kankan.BaseApplication;
import com.ku6.kankan.R;
import com.ku6.kankan.adapter.SearchVideoAdapter;
import com.ku6.kankan.entity.ResponseDateT;
import com.ku6.kankan.entity.ShortVideoInfoEntity;
import com.ku6.kankan.event.EventDataSync;
import com.ku6.kankan.event.EventScrollTo;
import com.ku6.kankan.event.SearchEvent;
import com.ku6.kankan.net.Ku6NetWorkCallBack;
import com.ku6.kankan.net.NetWorkEngine;
import com.ku6.kankan.utils.ShortVideoDataManager;
import com.ku6.kankan.utils.ToastUtil;
import com.ku6.kankan.utils.Tools;
import com.ku6.kankan.view.activity.ShortVideoActivity;
import com.ku6.kankan.widget.ErrorTipView;
import com.ku6.kankan.widget.LoadingView;
import com.ku6.kankan.widget.NewLoadMoreView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

/**
 * The adapter calls onLoadMoreRequested through RequestLoadMoreListener when the grid nears its
 * end.
 */
public class SearchVideoFragmentNew extends LSBaseFragment implements BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * These four fields are filled by the generated binding in onCreateView and set back to null
     * by unbind in onDestroyView, which is why later code checks them for null.
     */
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.ll_noresult)
    RelativeLayout mNoResultView;
    @BindView(R.id.lv_loadding)
    LoadingView mLoaddingView;
    @BindView(R.id.srl_refresh)
    XRefreshView mRefreshView;



    private View rootView;
    private Context context;

    private int lastVisibleItem;
    private SearchVideoAdapter mSearchVideoAdapter;
    /**
     * True while a load-more request is in flight. onLoadMoreRequested sets it and
     * LoadMoreComplete clears it, so a second page cannot be requested before the first one
     * answers.
     */
    private boolean isLoading;
    /**
     * The one-based page last requested. It is raised before a load-more request and lowered again
     * when that request fails, so it stays in step with what modelList holds.
     */
    private int pageNo = 1;
    /**
     * Page size sent to the server; a page with fewer items than this is taken as the last one.
     */
    private int limit = 12;
    private ErrorTipView mErrorTipView = ErrorTipView.getViews();
    private NewLoadMoreView mloadMoreView;
    private String mSearchContent;
    /**
     * The same list object the adapter renders and ShortVideoDataManager returns as its search
     * list. Appending here shows up for any other reader of that list, and clearing it empties
     * both.
     */
    private List<ShortVideoInfoEntity> modelList = ShortVideoDataManager.getInstance().getSearchVideoList();
    private Unbinder unbinder;
    /**
     * Request code for ShortVideoActivity; onActivityResult handles only results that carry it.
     */
    private static final int SHORT_VIDEO_PLAY = 12;

    /**
     * Retry handler shared by the no-network and data-error tips. While offline it only shows a
     * toast; otherwise it hides the tip and restarts from page 1 with the current keyword.
     */
    private View.OnClickListener mErrorTipViewListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (!Tools.isConnected(BaseApplication.getApplication())) {
                ToastUtil.ToastMessageT(getActivity(), getString(R.string.error_no_network));
            } else {
                mErrorTipView.dismiss();
                setLoadingState(true);
                pageNo = 1;
                requestSearchResultData(mSearchContent);
            }
        }
    };

    public static SearchVideoFragmentNew newInstance() {
        return new SearchVideoFragmentNew();
    }

    /**
     * Stores the keyword under "search_content", and initView reads it back from there.
     */
    public static SearchVideoFragmentNew newInstance(String searchText) {
        SearchVideoFragmentNew searchVideoFragment = new SearchVideoFragmentNew();
        Bundle bundle = new Bundle();
        bundle.putString("search_content", searchText);
        searchVideoFragment.setArguments(bundle);
        return searchVideoFragment;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.fitsSystemWindows(true)
                .statusBarColor(R.color.color_fcfcfc).statusBarDarkFont(true).init();
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
        // Registered early so that SearchEvent, EventScrollTo and EventDataSync reach the
        // fragment; onDestroyView unregisters it.
        EventBus.getDefault().register(this);
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_search_video, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The view can be created again after onDestroyView has unregistered while the fragment
        // itself lives on, so registration is renewed here. The check avoids a second
        // registration, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // initView must run before the request because it sets mSearchContent and the adapter that
        // the request callbacks use.
        initView();
        setLoadingState(true);
        pageNo = 1;
        requestSearchResultData(mSearchContent);
    }

    private void initView() {
        // 初始化下拉刷新
        initRefreshView();
        // Arguments must be present, as newInstance(String) sets them.
        mSearchContent = getArguments().getString("search_content");
        mSearchVideoAdapter = new SearchVideoAdapter(modelList);
        mSearchVideoAdapter.setOnItemListener(new SearchVideoAdapter.OnItemListener() {
            @Override
            public void selectVideo(boolean isSelect, ShortVideoInfoEntity result) {
            }

            @Override
            public void onClickItem(int position) {
                //点击短视频进入全屏
                if (!Tools.isConnected(getContext())) {
                    // Offline taps show a toast and do not open the player.
                    ToastUtil.ToastMessage(BaseApplication.getApplication(), "网络不给力，请检查网络设置");
                    return;
                }
                if (Tools.fittleQuickClick()) {
                    return;
                }
                // The extras carry the tapped position, source code 11, the keyword and the page
                // reached. The result comes back to onActivityResult under SHORT_VIDEO_PLAY.
                Intent intent = new Intent(context, ShortVideoActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("POSITION", position);
                // 11 marks the search screen as the source. The EventScrollTo and EventDataSync
                // handlers below act only on events that carry this same 11.
                bundle.putInt("FORMTYPPE", 11);
                bundle.putString("SEARCHWORD", mSearchContent);
                bundle.putInt("PAGENO", pageNo);
                intent.putExtras(bundle);
                startActivityForResult(intent, SHORT_VIDEO_PLAY);
            }
        });
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        // Pads each cell by its column. The cell at span index 0 gets dipHalf on the right, index
        // 1 gets dipHalf on both sides, and index 2 gets dipHalf on the left. Each inner gap is
        // therefore two dipHalf and the outer edges stay flush. Every cell also gets dp_1 on top,
        // and the padding goes on the item view itself while outRect is left empty.
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                GridLayoutManager.LayoutParams lp = (GridLayoutManager.LayoutParams) view.getLayoutParams();
                if (lp.getSpanIndex() % 3 == 1) {
                    view.setPadding(getResources().getDimensionPixelSize(R.dimen.dipHalf),
                            getResources().getDimensionPixelSize(R.dimen.dp_1),
                            getResources().getDimensionPixelSize(R.dimen.dipHalf),0);
                } else if (lp.getSpanIndex() % 3 == 0) {
                    view.setPadding(0,
                            getResources().getDimensionPixelSize(R.dimen.dp_1),
                            getResources().getDimensionPixelSize(R.dimen.dipHalf),0);
                } else {
                    view.setPadding(getResources().getDimensionPixelSize(R.dimen.dipHalf),
                            getResources().getDimensionPixelSize(R.dimen.dp_1), 0, 0);
                }
            }
        });
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mloadMoreView = new NewLoadMoreView();
        mSearchVideoAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mSearchVideoAdapter.setLoadMoreView(mloadMoreView);
        mRecyclerView.setAdapter(mSearchVideoAdapter);
    }

    @Override
    public void onLoadMoreRequested() {
        // Repeat calls are ignored while a page is loading. pageNo is raised before the request,
        // so after the first twelve items it moves from 1 to 2 and page 2 is fetched.
        if (!isLoading) {
            isLoading = true;
            pageNo++;
            requestSearchResultData(mSearchContent);
        }
    }

    /**
     * Runs first in every outcome of requestSearchResultData: offline, success and failure. The
     * spinner stops, isLoading resets and the adapter's footer leaves its loading state whatever
     * happened. A late callback may arrive after unbind, which is why the refresh view is checked
     * for null.
     */
    private void LoadMoreComplete() {
        setLoadingState(false);
        isLoading = false;
        mSearchVideoAdapter.loadMoreComplete();
        if (mRefreshView != null) {
            mRefreshView.setEnabled(true);
            mRefreshView.stopRefresh();
        }
    }

    /**
     * Pull-to-refresh and pull-up loading are both turned off here, so XRefreshView only wraps the
     * list and paging goes through the adapter's load-more. Its refresh and load callbacks are
     * left empty.
     */
    private void initRefreshView() {
        mRefreshView.setPinnedTime(1000);
        mRefreshView.setMoveForHorizontal(true);
        mRefreshView.setPullLoadEnable(false);
        mRefreshView.setAutoLoadMore(false);
        mRefreshView.enableReleaseToLoadMore(false);
        mRefreshView.enableRecyclerViewPullUp(false);
        mRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {

            }

            @Override
            public void onLoadMore(boolean isSilence) {

            }

            @Override
            public void onHeaderMove(double headerMovePercent, int offsetY, int deltaY) {
                super.onHeaderMove(headerMovePercent, offsetY, deltaY);
                if(offsetY == 0){
                    // 隐藏 HeaderView 的时候，立即收起，不需要等待 pinnedTimes
                    mRefreshView.setPinnedTime(0);
                    mRefreshView.stopRefresh();
                    // Restores the one-second pin for any later refresh.
                    mRefreshView.setPinnedTime(1000);
                }
            }

            @Override
            public void onHeaderAllHide() {
                super.onHeaderAllHide();
            }
        });
        mRefreshView.setEnabled(true);
        mRefreshView.setPullRefreshEnable(false);
    }

    /** 正在加载*/
    public void setLoadingState(boolean isLoadding) {
        // The loading view is null after unbind, so calls arriving from late network callbacks do
        // nothing.
        if (mLoaddingView != null) {
            if (!isLoadding) {
                mLoaddingView.stopLoading();
            } else {
                mLoaddingView.startLoading();
            }
        }
    }

    /**
     * Type 1 means no network, 2 no results and 3 a data or request error; 0 and any other value
     * show nothing. A full tip appears only while the adapter has no items, and only types 1 and 3
     * offer retry. When items are already shown, the failure is reported as a failed load-more
     * footer plus a toast instead.
     */
    public void showErrorTip(int type){
        if (mSearchVideoAdapter != null && mSearchVideoAdapter.getItemCount() == 0){
            if(mNoResultView!= null && mErrorTipView != null){
                switch (type) {
                    case 0:
                    default:
                        break;
                    case 1:
                        mErrorTipView.showNoNetWork(mNoResultView, mErrorTipViewListener);
                        break;
                    case 2:
                        mErrorTipView.showNoData(mNoResultView);
                        break;
                    case 3:
                        mErrorTipView.showDataException(mNoResultView, mErrorTipViewListener);
                        break;
                }
            }
        }else {
            mSearchVideoAdapter.loadMoreFail();
            ToastUtil.ToastMessageT(getActivity(),"网络不给力，请稍后再试");
        }
    }

    /**
     * Requests page pageNo for keyWord, sending the user id or null, the page size and the device
     * id. When offline it sends nothing: it ends the loading state, steps pageNo back and shows
     * the no-network tip.
     */
    private void requestSearchResultData(String keyWord){
        if(!Tools.isConnected(getActivity())){
            LoadMoreComplete();
            // Undoes the increment from onLoadMoreRequested so the next attempt asks for the same
            // page, and pageNo never drops below 1. For example, a failed load of page 3 leaves
            // pageNo at 2, and the next load-more asks for page 3 again.
            if (pageNo > 1){
                pageNo--;
            }
            showErrorTip(1);
            return;
        }
        Call<ResponseDateT<List<ShortVideoInfoEntity>>> call = NetWorkEngine.toGetRecommend()
                .searchVideoList(
                        Tools.getUidorNull(),
                        keyWord,
                        pageNo,
                        limit,
                        Tools.getDeviceId(BaseApplication.getApplication())
                );
        // Added to the list that onDestroyView cancels.
        NetRequestCallList.add(call);
        call.enqueue(new Ku6NetWorkCallBack<ResponseDateT<List<ShortVideoInfoEntity>>>() {

            @Override
            public void onSucess(Call<ResponseDateT<List<ShortVideoInfoEntity>>> call, ResponseDateT<List<ShortVideoInfoEntity>> t) {
                LoadMoreComplete();
                // Success requires a non-null body with data and the code string "200". Anything
                // else goes through the same rollback and error tip as a failed request.
                if (t != null && t.getData() != null && "200".equals(t.getCode())){
                    //成功
                    updateSearchResult(t.getData());
                }else {
                   //失败
                    if (pageNo > 1){
                        pageNo--;
                    }
                    showErrorTip(3);
                }
            }

            @Override
            public void onFail(Call<ResponseDateT<List<ShortVideoInfoEntity>>> call, Object errorMessage) {
               //失败
                LoadMoreComplete();
                if (pageNo > 1){
                    pageNo--;
                }
                showErrorTip(3);
            }
        });
    }

    /**
     * Appends a page and decides whether more pages exist. With 12 items, they are appended and
     * load-more stays on. With 7 items, they are appended and loadMoreEnd marks the end. With 0
     * items on page 1, the no-results tip appears, while 0 items on a later page just ends
     * loading.
     */
    private void updateSearchResult(List<ShortVideoInfoEntity> list){
        if (list.size() > 0){
            // A non-empty page removes any error tip left from an earlier failure.
            mErrorTipView.dismiss();
            modelList.addAll(list);
            if (list.size() < limit){
                mSearchVideoAdapter.loadMoreEnd(false);
            }
        }else {
            if (pageNo == 1){
                showErrorTip(2);
            } else {
                mSearchVideoAdapter.loadMoreEnd(false);
            }
        }
        // Needed because items were added to modelList directly rather than through the adapter.
        mSearchVideoAdapter.notifyDataSetChanged();
    }



    /**
     * A new search from elsewhere. The shown results are cleared, then setSearchContent restarts
     * at page 1 with the new text. The event is skipped while the activity is finishing or
     * destroyed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEventBus(SearchEvent event) {
        if (this !=null && !getActivity().isFinishing() && !getActivity().isDestroyed()) {
            if (mSearchVideoAdapter != null){
                modelList.clear();
                mSearchVideoAdapter.setNewData(modelList);
                mSearchVideoAdapter.notifyDataSetChanged();
            }
            setSearchContent(event.getSearchMsg());
        }
    }

    /**
     * 同步页码
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEventBus(EventScrollTo event) {
        // Only events from source 11 move pageNo, so the next load-more asks for the page after
        // the one reported.
        if (event.getFromType() == 11){
            pageNo = event.getPageNo();
        }
    }

    /**
     * 更新数据
     * @param dataSync
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEventBus(EventDataSync dataSync) {
        if (dataSync.getChannelId() == 11){
            pageNo = dataSync.getPageNo();
            // Re-reads the manager's search list and hands it to the adapter, so modelList and the
            // adapter keep sharing one list object.
            modelList = ShortVideoDataManager.getInstance().getSearchVideoList();
            mSearchVideoAdapter.setNewData(modelList);
        }
    }

    /**
     * Entry point for a new keyword: empties the shared list, resets to page 1 and requests that
     * page.
     */
    public void setSearchContent(String searchContent) {
        mSearchContent = searchContent;
        if (mSearchVideoAdapter != null){
            modelList.clear();
            mSearchVideoAdapter.setNewData(modelList);
            mSearchVideoAdapter.notifyDataSetChanged();
        }
        pageNo = 1;
        requestSearchResultData(mSearchContent);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Empties the list the adapter and this screen share. Unregisters from EventBus, which was
        // registered in onCreate or onViewCreated.
        modelList.clear();
        EventBus.getDefault().unregister(this);
        // Cancels every call this fragment queued. Any exception from cancelling is ignored so
        // that the rest of teardown, including unbind, still runs.
        try{
            for (Call call : NetRequestCallList) {
                call.cancel();
            }
        }catch (Exception e){
            //ignor Exception
        }
        // Unbinding sets the bound view fields to null, so later callbacks must check them for
        // null.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on a successful return from ShortVideoActivity. A missing currentItem defaults
        // to -1 and is ignored, as is any position at or past the adapter's item count.
        if (Activity.RESULT_OK == resultCode && SHORT_VIDEO_PLAY == requestCode) {
            if (null != data) {
                int currentItem = data.getIntExtra("currentItem", -1);
                if (-1 != currentItem && currentItem < mSearchVideoAdapter.getItemCount()) {
                    mRecyclerView.scrollToPosition(currentItem);
                }
            }
        }
    }

}
