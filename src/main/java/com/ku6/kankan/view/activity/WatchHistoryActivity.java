/*
 * Shows the signed-in user's watch history as a paged, date-grouped list, and lets the user play
 * an entry, delete one entry or clear all entries. initView wires the views and listeners and asks
 * for the first page. Each page goes through requestWatchHistory and then updataView, which
 * flattens the date groups into wrapped rows for MyHistoryAdapter. Scrolling to the bottom bumps
 * pageNo and loads the next page until isLoadAll is set. The delete and clear calls change the
 * adapter's rows only after the server returns code "200". Empty, offline and failure states go
 * through showErrorTip, whose retry listener reloads.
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
import com.ku6.kankan.widget.stickyBeader.MyHistoryAdapter;

import java.util.ArrayList;
import java.util.List;

import ku6.sticky_header.adapter.ItemWrapper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WatchHistoryActivity extends BaseActivity{
    /**
     * Zero-based page index sent to the server. It is advanced before each load-more request and
     * stepped back when that page fails or comes back empty.
     */
    private int pageNo = 0;
    public static final int DEFAULT_ITEM_COUNT = 20;
    /**
     * Set once a page comes back empty or shorter than Tools.rn. After that, reaching the bottom
     * shows a toast instead of loading. Nothing in this class clears it.
     */
    private boolean isLoadAll;
    private int deletePosition;

    /**
     * True from the start of a load-more request until hideLoadMore runs, so repeated idle scroll
     * events cannot start a second page.
     */
    private boolean isStartLoadMore;
    /**
     * Updated in onScrolled and read by the idle check to see whether the final row is on screen.
     */
    private int lastVisibleItem = 0;
    private TextView rltitle;
    private TextView tv_right_second;
    private ImageView iback;
    private TextView tveditor;
    private LinearLayoutManager mLinearLayoutManager;
    private MyHistoryAdapter mRvLinearAdapter;

    /**
     * Backing list handed to the adapter at construction; the clear-all path empties it directly.
     */
    private List<ItemWrapper<PodCastVideoData>> mHistoryList = new ArrayList<>();

    private Handler mHandler = new Handler();
    private Context mContext;
    private RecyclerView loveVideo;
    /**
     * Allows only one single-entry delete at a time; both network callbacks reset it.
     */
    private boolean isDelecting;
    private RelativeLayout ll_noresult;

    /**
     * Casts the context to Activity, so a non-Activity context throws ClassCastException.
     */
    public static void startActivity(Context context){
        Intent intent = new Intent(context,WatchHistoryActivity.class);
        ((Activity)context).startActivity(intent);
    }
    private LoadingView mLv_loading;
    private LoadMoreView mLl_loadMore;
    private FixSwipeRefreshLayout swipeFreshLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_lovevideo;
    }

    @Override
    public void initView(View view) {
        iback = ((ImageView)findViewById(R.id.iv_returnback));
        rltitle = ((TextView)findViewById(R.id.tv_title));
        rltitle.setText("观看历史");
        tv_right_second = (TextView) findViewById(R.id.tv_right_second);
        tv_right_second.setText("清空");
        tveditor = ((TextView)findViewById(R.id.tv_right));
        tveditor.setText("编辑");
        tveditor.setVisibility(View.VISIBLE);
        ll_noresult = (RelativeLayout) findViewById(R.id.ll_noresult);

        mLv_loading = (LoadingView) findViewById(R.id.lv_loadding);
        loveVideo = (RecyclerView) findViewById(R.id.rv_lovevideo);
        swipeFreshLayout = (FixSwipeRefreshLayout) findViewById(R.id.swipe_fresh_layout);
        // Pull-to-refresh is off; new pages come only from the scroll listener below.
        swipeFreshLayout.setEnabled(false);

        mRvLinearAdapter = new MyHistoryAdapter(this, mHistoryList);
        mLinearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);

        loveVideo.setLayoutManager(mLinearLayoutManager);
        loveVideo.setAdapter(mRvLinearAdapter);
        iback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WatchHistoryActivity.this.finish();
            }
        });
        mRvLinearAdapter.setOnClickListener(new UploadOnClickListener() {
            @Override
            public void onClick(View v, String postion, Object vid) {
                // The string decides the action: fewer than six characters is read as an adapter
                // position to delete, for example "3" deletes row 3; anything longer opens the
                // player.
                if (postion != null){
                    if (postion.length() < 6){
                        // Integer.valueOf throws NumberFormatException if the short string is not
                        // numeric.
                        deletePosition = Integer.valueOf(postion);
                        deleteWatchHistory(vid.toString(),deletePosition);
                    }else {
                        // The clicked view's tag is expected to hold a PodCastVideoData. Without a
                        // tag, the player gets the vid and the long string instead.
                        PodCastVideoData videoData = (PodCastVideoData) v.getTag();
                        if (videoData != null){
                            DetailVideoPlayerActivity.startActivity(WatchHistoryActivity.this,videoData.getVid(),videoData.getPicpath(),videoData.getVideotime_f(),videoData.getTitle());
                        }else {
                            DetailVideoPlayerActivity.startActivity(WatchHistoryActivity.this,vid.toString(),postion);
                        }
                    }

                }

            }

            @Override
            public void onItemLongClick(View view, int position, Object vid) {
                // A long press asks for confirmation first; the delete runs only from the dialog.
                showDeleteDialog((String) vid,position);
            }


            @Override
            public void onItemSubViewClick(View view, int position) {

            }

            @Override
            public void onItemClick(View view, int position,boolean isEdit, Object id) {

            }
        });


        loveVideo.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Acts only when scrolling stops with the adapter's final row visible. For
                // example, with 21 rows, lastVisibleItem 20 plus 1 equals the count of 21.
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        && lastVisibleItem + 1 == mRvLinearAdapter.getItemCount()) {
                    if (mRvLinearAdapter.getItemCount() > 0 && !isStartLoadMore && !isLoadAll) {
                        // The LoadMoreView inside that last row is kept so hideLoadMore can hide
                        // it once the page settles.
                        View view = mLinearLayoutManager.findViewByPosition(lastVisibleItem);
                        mLl_loadMore = (LoadMoreView) view.findViewById(R.id.lmv_view);
                        isStartLoadMore = true;
                        // pageNo is incremented here because requestWatchHistory sends the field,
                        // not its argument, as the page number.
                        requestWatchHistory(++pageNo);
                        CustomStatisticsManager.addCustomStatistics("refresh", "loadMore", 7, "-1", "mine");
                    } else if (isLoadAll) {
                        ToastUtil.ToastMessageT(WatchHistoryActivity.this, "没有更多了");
                    }
                }
            }


            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisibleItem = mLinearLayoutManager.findLastVisibleItemPosition();
            }
        });
        tveditor.setOnClickListener(this);
        tv_right_second.setOnClickListener(this);
        // Loads the first page as soon as the views exist.
        requestWatchHistory(0);
    }



    /**
     * Only the middle confirm button acts; it deletes the given vid at the given adapter position.
     */
    private void showDeleteDialog(final String vid,final int position){
        new CustomDialog(this)
                .title("提示")
                .setMessage("确定要删除观看记录吗？")
                .threeButtonVisiable(0,0,0)
                .threeButtonText("","确定","取消")
                .setOnClickListener(new CustomDialogOnClickListener() {
                    @Override
                    public void onClickLeft(View v, String value) {

                    }

                    @Override
                    public void onClickMid(View v,String value) {
                        deleteWatchHistory(vid,position);
                    }

                    @Override
                    public void onClickRight(View v, String value) {

                    }
                }).show();
    }
    /**
     * 删除单条观看记录
     */
    private void deleteWatchHistory(String vid, final int position){
        // Going offline returns before isDelecting is set, so the user can retry later.
        if (!Tools.isConnected(this)){
            ToastUtil.ToastMessageT(this,"网络不给力，请稍后再试");
            return;
        }
        // Taps that arrive while a delete is pending are dropped.
        if (isDelecting)return;
        isDelecting = true;
        String uid = Tools.getUidorNull();
        String token = Tools.getTokenorNull();
        String pt = Tools.getPhoneTag(this);

        Call<ResponseDateT> call = NetWorkEngine.kanKanDomain().deleteWatchedList(uid,token,pt,vid);
        NetRequestCallList.add(call);
        call.enqueue(new Callback<ResponseDateT>() {
            @Override
            public void onResponse(Call<ResponseDateT> call, Response<ResponseDateT> response) {
                // Cleared first so that every return path below allows another delete.
                isDelecting =false;
                // Anything other than code "200" counts as failure. The server's message is
                // toasted when a body exists, and the rows stay unchanged.
                if (response == null || response.body() == null ||response.body().getCode() == null ||!response.body().getCode().equals("200")) {
                    if (response != null && response.body() != null){
                        ToastUtil.ToastMessageT(WatchHistoryActivity.this,response.body().getMsg());
                    }
                    return;
                }
                // The position was captured at click time, so it is checked against the current
                // count before use.
                if (mRvLinearAdapter != null && mRvLinearAdapter.getItemCount()>0 && position < mRvLinearAdapter.getItemCount()){
                    mRvLinearAdapter.remove(mRvLinearAdapter.getItem(position));
                    mRvLinearAdapter.notifyDataSetChanged();
                    // When the last row is removed, both header buttons are hidden and the no-data
                    // tip (code 2) is shown.
                    if (mRvLinearAdapter.getItemCount() <= 0){
                        tveditor.setVisibility(View.GONE);
                        tv_right_second.setVisibility(View.GONE);
                        showErrorTip(2);
                    }
                }

            }

            @Override
            public void onFailure(Call<ResponseDateT> call, Throwable t) {
                isDelecting = false;
            }
        });
    }

    /**
     * pn > 0 marks a load-more, so a failure can undo the pageNo increment. The page actually
     * requested is read from pageNo.
     */
    private void requestWatchHistory(final int pn) {
        if (!Tools.isConnected(this)) {
            // With an empty list, going offline shows the full no-network tip with retry;
            // otherwise a toast appears and the loaded rows stay.
            if (mRvLinearAdapter != null && mRvLinearAdapter.getItemCount() == 0){
                tveditor.setVisibility(View.GONE);
                showErrorTip(1);
            }else {
                ToastUtil.ToastMessageT(WatchHistoryActivity.this, getString(R.string.error_no_network));
            }
            if (pn > 0) {
                pageNo--;
            }
            hideLoadMore();
            setLoadingState(false);
            return;
        }

        // Tools.rn is sent as the page size and is later parsed as an int to detect the last page.
        Call call = NetWorkEngine.kanKanDomain().watchHistory(Tools.getUidorNull(), Tools.getTokenorNull(), Tools.getPhoneTag(this), pageNo+"", Tools.rn);

        NetRequestCallList.add(call);
        call.enqueue(new Ku6NetWorkCallBack<ResponseDateT<List<NewPodCastVideoData>>>() {

            @Override
            public void onSucess(Call<ResponseDateT<List<NewPodCastVideoData>>> call, ResponseDateT<List<NewPodCastVideoData>> result) {
                // The rows update at once, but the spinner and load-more footer are hidden only
                // after 800 ms.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        setLoadingState(false);
                        hideLoadMore();
                    }
                }, 800);

                updataView(result);
            }

            @Override
            public void onFail(Call<ResponseDateT<List<NewPodCastVideoData>>> call, Object errorTip) {
                // If rows are already shown, a failure only toasts; with no rows, the
                // data-exception tip (code 3) offers a retry.
                if (mRvLinearAdapter != null &&  mRvLinearAdapter.getItemCount() > 0) {
                    ToastUtil.ToastMessageT(WatchHistoryActivity.this, getString(R.string.error_getdata_fail_try));
                } else {
                    showErrorTip(3);
                }
                if (pn > 0) {
                    pageNo--;
                }
                setLoadingState(false);
                hideLoadMore();
            }
        });

    }

    private void updataView(ResponseDateT<List<NewPodCastVideoData>> result) {
        // An empty first page shows the no-data tip. An empty later page marks everything as
        // loaded and steps pageNo back to the last page that had data.
        if (result.getData() == null || result.getData().size() == 0) {
            if (pageNo == 0) {//第一次刷新
                showErrorTip(2);
                tveditor.setVisibility(View.GONE);
            }else {
                ToastUtil.ToastMessageT(WatchHistoryActivity.this, "没有更多了");
                isLoadAll = true;
                if (mRvLinearAdapter != null) {
                    mRvLinearAdapter.setIsLoadAll(isLoadAll);
                }
                pageNo--;
            }
            return;
        }
        List<NewPodCastVideoData> newHistoryData = result.getData();
        List<ItemWrapper<PodCastVideoData>> newHistoryList = new ArrayList<>();
        // Each date group is flattened. Every video is stamped with its group's date and wrapped
        // with that date string's hashCode as its key, so all videos from one date share a key.
        for (NewPodCastVideoData newPodcast : newHistoryData){
            List<PodCastVideoData> newPodcastlist = newPodcast.getList();
            if(newPodcastlist != null){
                for (PodCastVideoData podcast : newPodcastlist){
                    podcast.setList_date_time(newPodcast.getDate());
                    newHistoryList.add(new ItemWrapper(podcast.getList_date_time().hashCode(), podcast));
                }
            }
        }
        // A page with fewer videos than the page size is treated as the last one. For example,
        // with rn "20" and 12 flattened videos, isLoadAll is set.
        if (newHistoryList != null && newHistoryList.size() > 0 &&newHistoryList.size() < Integer.parseInt(Tools.rn)) {
            isLoadAll = true;
            if (mRvLinearAdapter != null){
                mRvLinearAdapter.setIsLoadAll(true);
            }
        }

        if (mRvLinearAdapter != null) {
            mRvLinearAdapter.addAll(newHistoryList);
        }

        // The edit button shows only when the adapter has rows.
        if (mRvLinearAdapter != null && mRvLinearAdapter.getItemCount()==0){
            tveditor.setVisibility(View.GONE);
        }else {
            tveditor.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()){
            case R.id.tv_right:
                // Edit mode follows tv_right_second's visibility: INVISIBLE means not editing,
                // VISIBLE means editing. When it is GONE, after a clear or after deleting the last
                // row, neither branch matches and only the refresh runs.
                if(tv_right_second.getVisibility()==View.INVISIBLE){
                    tveditor.setText("完成");
                    tv_right_second.setVisibility(View.VISIBLE);
                    mRvLinearAdapter.isEdit = true;
                }else if(tv_right_second.getVisibility()== View.VISIBLE){
                    tveditor.setText("编辑");
                    tv_right_second.setVisibility(View.INVISIBLE);
                    mRvLinearAdapter.isEdit = false;
                }
                mRvLinearAdapter.notifyDataSetChanged();
                break;
            case R.id.tv_right_second:
                showCleanDialog();
                break;
        }
    }

    /**
     * Only the middle confirm button acts, and it triggers the clear-all request.
     */
    private void showCleanDialog(){
        new CustomDialog(this)
                .title("提示")
                .setMessage("确定要删除全部观看记录吗？")
                .threeButtonVisiable(0,0,0)
                .threeButtonText("","确定","取消")
                .setOnClickListener(new CustomDialogOnClickListener() {
                    @Override
                    public void onClickLeft(View v, String value) {

                    }

                    @Override
                    public void onClickMid(View v,String value) {
                        cleanWatchHistory();
                    }

                    @Override
                    public void onClickRight(View v, String value) {

                    }
                }).show();
    }
    /**
     * 清空观看记录
     */
    private void cleanWatchHistory(){
        requestDeleteWatchHistory();
    }


    private void requestDeleteWatchHistory() {
        // Offline taps toast and send nothing.
        if (!Tools.isConnected(this)) {
            ToastUtil.ToastMessageT(this, getString(R.string.error_no_network));
            return;
        }

        Call<ResponseDateT> call = NetWorkEngine.kanKanDomain().clearWatchedList(Tools.getUidorNull(), Tools.getTokenorNull(),Tools.getPhoneTag(this));
        NetRequestCallList.add(call);
        call.enqueue(new Callback<ResponseDateT>() {
            @Override
            public void onResponse(Call<ResponseDateT> call, Response<ResponseDateT> response) {
                // A response without code "200", and the onFailure path, leave the list unchanged
                // without any message.
                if (response == null || response.body() == null || response.body().getCode() == null ||!response.body().getCode().equals("200")) {
                    return;
                }
                // The backing list is emptied, then the adapter is refreshed. The header buttons
                // are hidden and the no-data tip is shown.
                mHistoryList.clear();
                mRvLinearAdapter.notifyDataSetChanged();
                tveditor.setVisibility(View.GONE);
                tv_right_second.setVisibility(View.GONE);
                showErrorTip(2);
            }

            @Override
            public void onFailure(Call<ResponseDateT> call, Throwable t) {
            }
        });
    }
    /**
     * Obtained through ErrorTipView.getViews() when the activity instance is created.
     */
    private ErrorTipView mErrorTipView = ErrorTipView.getViews();


    @Override
    public void doBusiness(Context mContext) {

    }

    @Override
    public void initParms(Bundle parms) {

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
        // Does nothing until initView has found the loading view.
        if (mLv_loading == null) return;
        if (!isLoading) {
            mLv_loading.stopLoading();
        } else {
            mLv_loading.startLoading();
        }
    }

    /**
     * 隐藏加载更多提示栏
     */
    public void hideLoadMore() {
        // Does nothing when no load-more is in progress. Otherwise it hides the footer, drops the
        // reference and clears isStartLoadMore so the next bottom scroll can load again.
        if (mLl_loadMore == null) return;
        Ku6Log.e(TAG, "hide");
        mLl_loadMore.setVisibility(View.GONE);
        mLl_loadMore = null;
        isStartLoadMore = false;
    }


    private View.OnClickListener mErrorTipViewListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // While offline the tip stays up. Otherwise the tip is dismissed, the spinner is shown
            // and the list is requested with pn 0, so a failure does not decrement pageNo.
            if (!Tools.isConnected(BaseApplication.getApplication())) {
                ToastUtil.ToastMessageT(WatchHistoryActivity.this, getString(R.string.error_no_network));
                return;
            }
            mErrorTipView.dismiss();
            setLoadingState(true);
            requestWatchHistory(0);
        }
    };


    public void showErrorTip(int what) {
        if (ll_noresult == null || mErrorTipView == null) return;
        // Codes: 1 shows no network with retry, 2 shows no data, 3 shows a data error with retry.
        // Any other value shows nothing.
        switch (what) {
            case 1:// 无网络
                mErrorTipView.showNoNetWork(ll_noresult, mErrorTipViewListener);
                break;
            case 2:// 无数据
                mErrorTipView.showNoData(ll_noresult);
                break;
            case 3:// 数据异常
                mErrorTipView.showDataException(ll_noresult, mErrorTipViewListener);
                break;
        }
    }
}
