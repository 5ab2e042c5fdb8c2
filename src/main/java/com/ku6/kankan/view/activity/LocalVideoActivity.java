/*
 * Lists the device's videos in a four-column grid and opens CutVideoActivity for a tapped video
 * whose duration is within the allowed range. doBusiness starts a background thread that reads the
 * videos from VideoProvider. The result is then handed to the adapter on the UI thread, and an
 * empty result shows the no-data view.
 */
package com.ku6.kankan.view.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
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
import com.ku6.kankan.adapter.LocalVideoAdapter;
import com.ku6.kankan.entity.ShortVideoInfoEntity;
import com.ku6.kankan.provider.VideoProvider;
import com.ku6.kankan.utils.ToastUtil;
import com.ku6.kankan.widget.ErrorTipView;
import com.ku6.kankan.widget.LoadingView;

import java.util.LinkedList;

public class LocalVideoActivity extends BaseActivity {

    @BindView(R.id.iv_returnback)
    ImageView mReturnback;
    @BindView(R.id.tv_title)
    TextView mTitle;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.lv_loadding)
    LoadingView mLoaddingView;
    @BindView(R.id.ll_noresult)
    RelativeLayout mNoResultView;
    /**
     * Helper that shows the empty-result tip inside mNoResultView.
     */
    private ErrorTipView mErrorTipView = ErrorTipView.getViews();
    private LocalVideoAdapter mAdapter;

    /**
     * Starts empty so the adapter has data before loading. The background load replaces this
     * reference, and the click handler always reads whichever list is current.
     */
    private LinkedList<ShortVideoInfoEntity> list = new LinkedList<>();

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, LocalVideoActivity.class));
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_local_video;
    }

    @Override
    public void initParms(Bundle paramsBundle) {

    }

    @Override
    public void initView(View view) {
        ButterKnife.bind(this);
        mTitle.setText("本地视频");

        // Spacing comes from padding by column, with dp_1 on top of every item. Column 0 pads
        // right by dipHalf, column 1 both sides by dipHalf, column 2 left by dipHalf, and column 3
        // left by dp_1.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL);
                //设置item之间的间隔
                mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {

                    @Override
                    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                        StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
                        if (layoutParams.getSpanIndex() % 4 == 3) {//说明该item是在瀑布流中最右侧的一个
                            view.setPadding(getResources().getDimensionPixelSize(R.dimen.dp_1),
                                    getResources().getDimensionPixelSize(R.dimen.dp_1), 0,
                                    0);
                        } else if (layoutParams.getSpanIndex() % 4 == 0) {
                            view.setPadding(0,
                                    getResources().getDimensionPixelSize(R.dimen.dp_1),
                                    getResources().getDimensionPixelSize(R.dimen.dipHalf),
                                    0);
                        } else if (layoutParams.getSpanIndex() % 4 == 2) {
                            view.setPadding(getResources().getDimensionPixelSize(R.dimen.dipHalf), getResources().getDimensionPixelSize(R.dimen.dp_1), 0, 0);
                        } else {
                            view.setPadding(getResources().getDimensionPixelSize(R.dimen.dipHalf),
                                    getResources().getDimensionPixelSize(R.dimen.dp_1),
                                    getResources().getDimensionPixelSize(R.dimen.dipHalf),
                                    0);
                        }
                    }
                });
                mRecyclerView.setLayoutManager(layoutManager);
                mAdapter = new LocalVideoAdapter(list);
                mRecyclerView.setAdapter(mAdapter);
                mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                        ShortVideoInfoEntity bean = list.get(i);
                        // Durations are compared in milliseconds. For example, 4000 is rejected as
                        // too short, 300000 (5*60*1000) is still accepted, and 300001 is rejected
                        // as too long.
                        if (bean.getDura() < 5000){
                            ToastUtil.ToastMessage(BaseApplication.getApplication(), "暂不支持上传5秒钟以下的视频");
                            return;
                        }else if (bean.getDura() > 5 * 60 * 1000) {
                            ToastUtil.ToastMessage(BaseApplication.getApplication(), "暂不支持上传5分钟以上的视频");
                            return;
                        }
                        CutVideoActivity.startActivity(LocalVideoActivity.this, bean);
                    }
                });

    }

    @Override
    public void widgetClick(View v) {

    }

    @Override
    public void doBusiness(Context mContext) {
        requestLoaclVideo();
    }

    /**
     * Shows the spinner, then queries VideoProvider on a new thread so the UI stays responsive.
     * Only a non-null result is passed on to the UI.
     */
    private void requestLoaclVideo() {
        setLoadingState(true);

        new Thread(new Runnable() {
            @Override
            public void run() {
                VideoProvider videoProvider = new VideoProvider(LocalVideoActivity.this);
                list = videoProvider.getList();
                if (list != null) {
                    updateLocalVideoData();
                }
            }
        }).start();

    }

    /**
     * Runs on the UI thread because it touches views. It stops the spinner, swaps in the new list,
     * and shows the no-data tip when the list is empty.
     */
    private void updateLocalVideoData() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                setLoadingState(false);
                mAdapter.setNewData(list);
                if (list.size() == 0){
                    mErrorTipView.showNoData(mNoResultView);
                }
            }
        });
    }

    /**
     * Does nothing while the loading view is not bound.
     */
    public void setLoadingState(boolean isLoading) {
        if (mLoaddingView != null) {
            if (!isLoading) {
                mLoaddingView.stopLoading();
            } else {
                mLoaddingView.startLoading();
            }
        }
    }

    @OnClick(R.id.iv_returnback)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_returnback:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }
}
