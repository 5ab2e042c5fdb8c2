/*
 * Shows a paged list of common questions in a RecyclerView and fetches another page of limit items
 * each time the adapter asks for more. requestCommonProblem checks connectivity, then fetches the
 * current page. On success it appends the items through updateView, and on failure it sends an
 * error code to showErrorTip. When the list is empty, showErrorTip shows a full-screen tip whose
 * retry listener restarts from page 1. When items are already shown, it marks the footer as failed
 * and steps page back. The isLoading flag and the page counter are shared by these paths and keep
 * one load-more request in flight at a time.
 */
package com.ku6.kankan.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ku6.kankan.BaseApplication;
import com.ku6.kankan.R;
import com.ku6.kankan.adapter.CommonProblemAdapter;
import com.ku6.kankan.entity.CommonProblemEntity;
import com.ku6.kankan.entity.ResponseDateT;
import com.ku6.kankan.net.Ku6NetWorkCallBack;
import com.ku6.kankan.net.NetWorkEngine;
import com.ku6.kankan.utils.ToastUtil;
import com.ku6.kankan.utils.Tools;
import com.ku6.kankan.widget.ErrorTipView;
import com.ku6.kankan.widget.LoadingView;
import com.ku6.kankan.widget.NewLoadMoreView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * 常见问题
 */
public class CommonProblemActivity extends BaseActivity implements
        BaseQuickAdapter.RequestLoadMoreListener {

    private RecyclerView mRecyclerView;
    private ImageView mBackBtn;
    private TextView mTitle;
    private RelativeLayout ll_noresult;
    private LoadingView mLoadingView;
    private CommonProblemAdapter mAdapter;
    private NewLoadMoreView mLoadMoreView;
    /**
     * True only while a load-more request started by onLoadMoreRequested is pending.
     * LoadMoreComplete resets it on every completion path.
     */
    private boolean isLoading;

    /**
     * Page numbers start at 1, and each request asks for limit items of page page.
     */
    private int page = 1;
    private int limit = 20;

    List<CommonProblemEntity> mList = new ArrayList<>();

    //网络请求失败后提示
    private ErrorTipView mErrorTipView = ErrorTipView.getViews();

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, CommonProblemActivity.class));
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_common_problem;
    }

    @Override
    public void initView(View view) {
        mBackBtn = (ImageView) findViewById(R.id.iv_returnback);
        // This activity is the back icon's click listener. widgetClick finishes the screen for
        // iv_returnback.
        mBackBtn.setOnClickListener(this);
        mTitle = (TextView) findViewById(R.id.tv_title);
        mTitle.setText("常见问题");

        mLoadMoreView = new NewLoadMoreView();
        mLoadingView = (LoadingView) findViewById(R.id.loading_view);
        ll_noresult = (RelativeLayout) findViewById(R.id.ll_noresult);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new CommonProblemAdapter(mList);
        mAdapter.setLoadMoreView(mLoadMoreView);
        // The adapter calls onLoadMoreRequested when the list scrolls to its footer.
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mRecyclerView.setAdapter(mAdapter);

    }

    @Override
    public void doBusiness(Context mContext) {
            // The first page is requested here without setting isLoading. The loading view is
            // stopped by LoadMoreComplete once the request finishes.
            setLoadingState(true);
            requestCommonProblem();

    }

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public void onLoadMoreRequested() {
        // Ignoring calls while a request is pending prevents page from being incremented twice for
        // one load. For example, two quick triggers on page 1 still fetch page 2 only once.
        if (!isLoading) {
            page++;
            isLoading = true;
            requestCommonProblem();
        }
    }

    /**
     * 加载结束的状态
     */
    private void LoadMoreComplete() {
        setLoadingState(false);
        isLoading = false;
        // Lets the adapter request more again after this request, whether it succeeded or failed.
        mAdapter.loadMoreComplete();
    }


    /**
     * 是否正在加载
     *
     * @param isLoading
     */
    public void setLoadingState(boolean isLoading) {
        if (mLoadingView != null) {
            if (!isLoading) {
                mLoadingView.stopLoading();
            } else {
                mLoadingView.startLoading();
            }
        }
    }


    // 1: no network, 2: no data, 3: data exception
    public void showErrorTip(int errorType) {
        // The full-screen tip is only used while the adapter shows nothing. Once items are listed,
        // a failure is shown as a failed footer and a toast instead.
        if (ll_noresult != null && mErrorTipView != null && mAdapter.getItemCount() == 0) {
            switch (errorType) {
                case 1:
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

        } else {
            mAdapter.loadMoreFail();
            // The failed page is requested again when the footer is tapped.
            if (page > 1) {
                page--;
            }
            ToastUtil.ToastMessageT(this, getResources().getString(R.string.error_no_network_try));
        }
    }



    private void requestCommonProblem() {
        // Without a connection no call is made. The request is treated as finished, and error type
        // 1 is shown.
        if (!Tools.isConnected(BaseApplication.getApplication())) {
            LoadMoreComplete();
            showErrorTip(1);
            return;
        }
        Call getCommonProblem = NetWorkEngine.toGetRecommend().requestCommonProblem
                (page, limit);
        // The call is added to NetRequestCallList before it is enqueued.
        NetRequestCallList.add(getCommonProblem);
        getCommonProblem.enqueue(new Ku6NetWorkCallBack<ResponseDateT<List<CommonProblemEntity>>>() {
            @Override
            public void onSucess(Call<ResponseDateT<List<CommonProblemEntity>>> call, ResponseDateT<List<CommonProblemEntity>> response) {
                LoadMoreComplete();
                // A response with null data is handled like a failed request, as error type 3.
                if (response != null && response.getData() != null) {
                    updateView(response.getData());
                } else {
                    showErrorTip(3);
                }
            }

            @Override
            public void onFail(Call<ResponseDateT<List<CommonProblemEntity>>> call, Object obj) {
                LoadMoreComplete();
                showErrorTip(3);
            }
        });

    }


    /**
     * 刷新界面，加载数据
     */
    private void updateView(List<CommonProblemEntity> data) {
        mErrorTipView.dismiss();
        if (data.size() > 0) {
            mList.addAll(data);
            mAdapter.notifyDataSetChanged();
            // A page shorter than limit is taken as the last one. For example, with limit 20,
            // receiving 15 items ends load-more, while receiving 20 allows another page request.
            if (data.size() < limit) {
                mAdapter.loadMoreEnd(true);
            }
        } else {
            // An empty first page means there are no questions at all. An empty later page only
            // means the list has ended.
            if (page == 1) {
                showErrorTip(2);
            } else {
                mAdapter.loadMoreEnd(true);
            }
        }
    }


    /**
     * 网络请求失败提示界面点击监听
     */
    private View.OnClickListener mErrorTipViewListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!Tools.isConnected(BaseApplication.getApplication())) {
                ToastUtil.ToastMessageT(CommonProblemActivity.this, getString(R.string.error_no_network));
                return;
            }
            mErrorTipView.dismiss();
            setLoadingState(true);
            // A retry from the full-screen tip always restarts at page 1, because that tip only
            // appears when nothing is listed.
            page = 1;
            requestCommonProblem();
        }
    };

    @Override
    public void widgetClick(View view) {
        switch (view.getId()) {
            case R.id.iv_returnback:
                finish();
                break;
        }
    }

}
