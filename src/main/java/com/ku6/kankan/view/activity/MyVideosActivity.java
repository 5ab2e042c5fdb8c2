/*
 * Shows the upload list for the user from Tools.getUidorNull() in a three-column grid, loaded a
 * page of 12 at a time, and lets the user play, edit and delete entries. BaseActivity hooks drive
 * it: initParms empties the list, initView binds views and builds the adapter, doBusiness requests
 * page 1, and the adapter's load-more callback asks for later pages. pageNo, isLoading and
 * mLikeList are shared between these paths and the network callbacks. mLikeList is the
 * ShortVideoDataManager's upload list itself, so the adapter, this activity and the manager all
 * see the same entries. Any failed request rolls pageNo back and reports through showErrorTip.
 */
package com.ku6.kankan.view.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ku6.kankan.BaseApplication;
import com.ku6.kankan.R;
import com.ku6.kankan.adapter.DownloadAdapter;
import com.ku6.kankan.entity.ResponseDateT;
import com.ku6.kankan.entity.ShortVideoInfoEntity;
import com.ku6.kankan.interf.CustomDialogOnClickListener;
import com.ku6.kankan.net.Ku6NetWorkCallBack;
import com.ku6.kankan.net.NetWorkEngine;
import com.ku6.kankan.utils.ShortVideoDataManager;
import com.ku6.kankan.utils.ToastUtil;
import com.ku6.kankan.utils.Tools;
import com.ku6.kankan.widget.ErrorTipView;
import com.ku6.kankan.widget.LoadingView;
import com.ku6.kankan.widget.NewLoadMoreView;
import com.ku6.kankan.widget.dialog.CommonDialog;

import java.util.LinkedList;
import java.util.concurrent.TimeUnit;

import retrofit2.Call;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MyVideosActivity extends BaseActivity
        implements BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.rv_lovevideo)
    RecyclerView mRecyclerView;
    @BindView(R.id.ll_noresult)
    RelativeLayout mNoresultView;
    @BindView(R.id.lv_loadding)
    LoadingView mLoaddingView;
    @BindView(R.id.iv_back)
    ImageView mBackBtn;
    @BindView(R.id.complete_btn)
    TextView mCompleteBtn;
    @BindView(R.id.edit_btn)
    TextView mEditBtn;

    private DownloadAdapter mAdapter;

    private NewLoadMoreView mLoadMoreView;
    /**
     * Page size sent to the server; a page with fewer items than this is treated as the last page.
     */
    private static final int limit = 12;
    /**
     * One-based page index: incremented before each load-more request and decremented again on any
     * failure, so a retry asks for the same page.
     */
    private int pageNo = 1;
    /**
     * True while a load-more request is in flight, so further load-more callbacks are ignored;
     * cleared by LoadMoreComplete.
     */
    private boolean isLoading = false;

    /**
     * Held by reference, not copied, so appending here and calling notifyDataSetChanged is how new
     * pages reach the adapter.
     */
    private LinkedList<ShortVideoInfoEntity> mLikeList = ShortVideoDataManager.getInstance().getUploadVideoList();

    private ErrorTipView mErrorTipView = ErrorTipView.getViews();
    private View.OnClickListener mErrorTipViewListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {

            // The retry listener only reloads when online; it dismisses the tip, shows the spinner
            // and restarts from page 1.
            if (!Tools.isConnected(BaseApplication.getApplication())) {
                ToastUtil.ToastMessageT(MyVideosActivity.this, getString(R.string.error_no_network));
                return;
            }
            mErrorTipView.dismiss();
            setLoadingState(true);
            pageNo = 1;
            requestMyVideos();
        }
    };

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, MyVideosActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_my_videos;
    }

    @Override
    public void widgetClick(View v) {

    }

    @Override
    public void initParms(Bundle parms) {
        // Empties the shared upload list so this screen starts without entries left from an
        // earlier use.
        mLikeList.clear();
    }

    @Override
    public void initView(View view) {
        ButterKnife.bind(this);

        mAdapter = new DownloadAdapter(mLikeList);
        mLoadMoreView = new NewLoadMoreView();

        mAdapter.setLoadMoreView(mLoadMoreView);
        // The adapter calls onLoadMoreRequested when mRecyclerView is scrolled to the end of the
        // loaded items.
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);

        mAdapter.setOnItemListener(new DownloadAdapter.OnItemListener() {
            @Override
            public void onClickItem(int position) {
                // The player plays the shared short-video list: it is given the uploaded videos.
                ShortVideoDataManager.getInstance().clear();
                ShortVideoDataManager.getInstance().addAll(mLikeList);
                // position indexes the list just copied into the manager, which matches the tapped
                // grid item.
                ShortVideoActivity.StartShortVideoActivity(mContext, position);
            }

            @Override
            public void deleteVideo(int position) {
                showDeleteVideoDialog(position);
            }
        });

        GridLayoutManager manager = new GridLayoutManager(this, 3);
        // The decoration pads the item view itself rather than outRect: first column pads right by
        // half a dip, second column both sides, third column left, and all pad the top by one dip.
        // For example, span index 1 falls into the middle-column branch.
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                GridLayoutManager.LayoutParams params = (GridLayoutManager.LayoutParams) view.getLayoutParams();

                if (params.getSpanIndex() % 3 == 1) {
                    // 每行的第2个
                    view.setPadding(getResources().getDimensionPixelSize(R.dimen.dipHalf), getResources().getDimensionPixelSize(R.dimen.dp_1), getResources().getDimensionPixelSize(R.dimen.dipHalf), 0);
                } else if (params.getSpanIndex() % 3 == 0) {
                    // 每行的第1个
                    view.setPadding(0, getResources().getDimensionPixelSize(R.dimen.dp_1), getResources().getDimensionPixelSize(R.dimen.dipHalf), 0);
                } else {
                    // Third item of each row (span index 2).
                    view.setPadding(getResources().getDimensionPixelSize(R.dimen.dipHalf), getResources().getDimensionPixelSize(R.dimen.dp_1), 0, 0);
                }
            }
        });

        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(mAdapter);

        // The spinner runs until the first response, when LoadMoreComplete stops it.
        setLoadingState(true);

    }

    @Override
    public void doBusiness(Context mContext) {
        // Requests the first page with pageNo still at 1.
        requestMyVideos();
    }

    @Override
    public void onLoadMoreRequested() {
        // Without this guard, two callbacks before a response would bump pageNo twice and skip a
        // page.
        if (!isLoading) {
            isLoading = true;
            pageNo++;
            requestMyVideos();
        }
    }

    @OnClick({R.id.iv_back, R.id.complete_btn, R.id.edit_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.complete_btn:
                // The button visibility and the adapter's edit state switch together, so the UI
                // and the items stay in the same mode.
                setEditStatus(false);
                mAdapter.changeEditStatus(false);
                break;
            case R.id.edit_btn:
                setEditStatus(true);
                mAdapter.changeEditStatus(true);
                break;
        }
    }

    private void requestMyVideos() {

        // Offline path: ends any load in progress and rolls the page back, so a load-more from
        // page 1 to 2 returns to 1, then reports no network.
        if (!Tools.isConnected(BaseApplication.getApplication())) {
            LoadMoreComplete();
            if (pageNo > 1) pageNo--;
            showErrorTip(1);
            return;
        }

        Call<ResponseDateT<LinkedList<ShortVideoInfoEntity>>> call = NetWorkEngine.toGetRecommend().requestUploadVideoList(Tools.getUidorNull(), pageNo, limit);
        NetRequestCallList.add(call);
        call.enqueue(new Ku6NetWorkCallBack<ResponseDateT<LinkedList<ShortVideoInfoEntity>>>() {
            @Override
            public void onSucess(Call<ResponseDateT<LinkedList<ShortVideoInfoEntity>>> call, ResponseDateT<LinkedList<ShortVideoInfoEntity>> t) {

                // The result is handled after a 200 ms delay and switched to the main thread,
                // where the list and views are touched.
                Observable.just(1)
                        .delay(200, TimeUnit.MILLISECONDS)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(integer -> {

                            LoadMoreComplete();

                            // Success is the string code "200"; a successful response with null
                            // data changes nothing beyond ending the load.
                            if ("200".equals(t.getCode())) {
                                LinkedList<ShortVideoInfoEntity> datas = t.getData();

                                if (datas != null) {
                                    updataView(datas);
                                }
                            } else {
                                // A non-success code is treated like a failure: roll back the page
                                // and show the data-error state.
                                if (pageNo > 1) pageNo--;
                                showErrorTip(3);
                            }
                        });
            }

            @Override
            public void onFail(Call<ResponseDateT<LinkedList<ShortVideoInfoEntity>>> call, Object error) {
                LoadMoreComplete();

                if (pageNo > 1) pageNo--;

                showErrorTip(3);
            }
        });

    }

    private void updataView(LinkedList<ShortVideoInfoEntity> datas) {

        mErrorTipView.dismiss();

        // Appends the page. A short page, e.g. 5 items when limit is 12, ends load-more; a full
        // page of 12 keeps it on. An empty page shows the no-data tip on page 1 and ends load-more
        // on later pages.
        if (datas.size() > 0) {
            mLikeList.addAll(datas);
            mAdapter.notifyDataSetChanged();
            if(datas.size() < limit){
                mAdapter.loadMoreEnd(false);
            }
        } else {
            if (pageNo == 1) {
                // 显示没有数据
                showErrorTip(2);
            } else {
                // 显示已经加载全部
                mAdapter.loadMoreEnd(false);
            }
        }
    }

    /**
     * 删除视频提示框
     *
     * @param position
     */
    private void showDeleteVideoDialog(int position) {
        CommonDialog dialog = new CommonDialog(mContext);
        dialog.setMessage("删除视频？");
        dialog.threeButtonVisiable(0, 0);
        dialog.threeButtonText("确定", "取消");
        dialog.setOnClickListener(new CustomDialogOnClickListener() {
            @Override
            public void onClickLeft(View v, String info) {
                // The left button runs the delete; the right and middle handlers do nothing here.
                deleteSelectVideo(position);
            }

            @Override
            public void onClickRight(View v, String info) {
                //取消
            }

            @Override
            public void onClickMid(View v, String info) {
                //中间按钮
            }
        });
        dialog.show();
    }

    /**
     * 删除选中的视频
     * @param mDeletePos
     */
    private void deleteSelectVideo(int mDeletePos) {
        // Positions outside the current list are ignored silently, since the list can change
        // between showing the dialog and confirming it.
        if(mDeletePos >= mLikeList.size() || mDeletePos < 0)
            return;

        String vid = mLikeList.get(mDeletePos).getVid();
        deleteUploadVideo(vid,mDeletePos);
    }

    /**
     * 删除上传视频接口
     */
    private void deleteUploadVideo(String vid,final int position) {

        // When offline, only a toast is shown and the list is left unchanged.
        if (!Tools.isConnected(BaseApplication.getApplication())) {
            ToastUtil.ToastMessage(BaseApplication.getApplication(), getString(R.string.error_no_network));
            return;
        }

        Call<ResponseDateT> call = NetWorkEngine.toGetRecommend().deleteUploadVideo(Tools.getUidorNull(),vid);
        NetRequestCallList.add(call);
        call.enqueue(new Ku6NetWorkCallBack<ResponseDateT>() {
            @Override
            public void onSucess(Call<ResponseDateT> call, ResponseDateT t) {

                if ("200".equals(t.getCode())) {
                    // position is the index captured when the delete was confirmed. When the last
                    // item is removed, a full refresh runs and the empty-list tip is shown.
                    mAdapter.notifyItemRemoved(position);
                    mLikeList.remove(position);
                    if(mLikeList.size() == 0){
                        mAdapter.notifyDataSetChanged();
                        showErrorTip(2);
                    }
                    return;
                }
                // A non-success code and a network failure both show the same toast and leave the
                // list unchanged.
                ToastUtil.ToastMessage(BaseApplication.getApplication(),"删除失败！");
            }

            @Override
            public void onFail(Call<ResponseDateT> call, Object error) {
                ToastUtil.ToastMessage(BaseApplication.getApplication(),"删除失败！");
            }
        });
    }

    /**
     * 设置编辑状态
     *
     * @param isEdit
     */
    private void setEditStatus(boolean isEdit) {
        // Exactly one of the complete and edit buttons is visible, matching the current mode.
        if (isEdit) {
            mCompleteBtn.setVisibility(View.VISIBLE);
            mEditBtn.setVisibility(View.GONE);
        } else {
            mCompleteBtn.setVisibility(View.GONE);
            mEditBtn.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Ends any load in progress: stops the spinner, clears isLoading so the next load-more can
     * run, resets the adapter's load-more footer and halts any fling. Every response path calls it
     * before using the data.
     */
    private void LoadMoreComplete() {
        setLoadingState(false);
        isLoading = false;
        mAdapter.loadMoreComplete();
        if (mRecyclerView != null) {
            mRecyclerView.stopScroll();
        }
    }

    /**
     * 设置加载动画
     *
     * @param isShow
     */
    public void setLoadingState(boolean isShow) {
        // The view is null when not bound, in which case this does nothing.
        if (mLoaddingView != null) {
            if (!isShow) {
                mLoaddingView.stopLoading();
            } else {
                mLoaddingView.startLoading();
            }
        }
    }

    /**
     * 展示异常提示
     *
     * @param state
     */
    public void showErrorTip(int state) {
        // State 1 is no network with retry, 2 is no data without retry, and 3 is a data error with
        // retry. The full-screen tip is used only when the adapter has no items. Otherwise, for
        // any state, the load-more footer is marked failed and a toast is shown.
        if (mAdapter != null && mAdapter.getItemCount() == 0) {
            if (mNoresultView != null && mErrorTipView != null) {
                switch (state) {
                    case 1:
                        mErrorTipView
                                .showNoNetWork(mNoresultView, mErrorTipViewListener);
                        break;
                    case 2:
                        mErrorTipView.showNoData(mNoresultView);
                        break;
                    case 3:
                        mErrorTipView
                                .showDataException(mNoresultView, mErrorTipViewListener);
                        break;
                }
            }
        } else {
            mAdapter.loadMoreFail();
            ToastUtil.ToastMessageT(BaseApplication.getApplication(), "网络不给力，请稍后再试");
        }
    }

    @Override
    protected void onDestroy() {
        // Empties the shared upload list on exit so the manager does not keep this screen's
        // entries.
        mLikeList.clear();
        super.onDestroy();
    }
}
