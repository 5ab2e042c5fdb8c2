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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ku6.kankan.BaseApplication;
import com.ku6.kankan.R;
import com.ku6.kankan.adapter.WatchedPeopleVerAdapter;
import com.ku6.kankan.entity.ResponseDateT;
import com.ku6.kankan.entity.WatchedPeopleEntity;
import com.ku6.kankan.net.Ku6NetWorkCallBack;
import com.ku6.kankan.net.NetWorkEngine;
import com.ku6.kankan.utils.Ku6Log;
import com.ku6.kankan.utils.ToastUtil;
import com.ku6.kankan.utils.Tools;
import com.ku6.kankan.widget.ErrorTipView;
import com.ku6.kankan.widget.LoadMoreView;
import com.ku6.kankan.widget.LoadingView;

import java.util.List;

import retrofit2.Call;

/**
 * 我关注的人列表显示，右上角按钮进入推荐关注界面：
 *     com.ku6.kankan.view.activity.RecommendWatchActivity
 */
public class MyWatchActivity extends BaseActivity {

    /**
     * The swipe gesture is switched off in initView, so the refresh listener attached there only
     * runs if the layout is enabled again somewhere else.
     */
    private SwipeRefreshLayout srl_refresh;                   //刷新
    private RecyclerView rl_watched_people;                   //列表视图
    private WatchedPeopleVerAdapter hAdapter;                 //视图服务适配器

    private TextView tv_title;
    private ImageView tv_returnback;
    private ImageView iv_right;
    private  RelativeLayout ll_noresult;
    private  LoadingView mLv_loading;        // 加载中
    /**
     * The 1-based page requested next. Load-more increments it, an empty later page rolls it back,
     * and both refresh and resume reset it to 1.
     */
    private int pageNo = 1;
    /**
     * This is the starting page size. The scroll listener checks for a full last page against the
     * literal 20, not against this constant.
     */
    public static final int DEFAULT_ITEM_COUNT = 20; //默认显示个数

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public int bindLayout() {
        return R.layout.activity_mywatch;
    }

    @Override
    public void initView(View view) {
        tv_returnback = (ImageView) findViewById(R.id.iv_returnback);
        iv_right = (ImageView) findViewById(R.id.iv_right);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("我关注的");
        iv_right.setImageDrawable(getResources().getDrawable(R.mipmap.nav_attention));
        srl_refresh = (SwipeRefreshLayout) findViewById(R.id.srl_refresh);

        srl_refresh.setEnabled(false);
        ll_noresult=(RelativeLayout) findViewById(R.id.ll_noresult);
        mLv_loading = (LoadingView) findViewById(R.id.lv_loadding);

        Tools.setSwipeColor(srl_refresh);
        rl_watched_people = (RecyclerView) findViewById(R.id.rl_watched_people);
        hAdapter = new WatchedPeopleVerAdapter(this);
        rl_watched_people.setAdapter(hAdapter);
        // The scroll listener reads this manager, so it must be assigned before scrolling can
        // happen.
        lm= new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rl_watched_people.setLayoutManager(lm);
        iv_right.setImageDrawable(getResources().getDrawable(R.mipmap.nav_icon_add));
        iv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            RecommendWatchActivity.startActivity(MyWatchActivity.this);
            }
        });
        rl_watched_people.addOnScrollListener(mOnScrollListener);
        tv_returnback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The caller opened through startActivityForResult gets RESULT_OK whether the user
                // leaves by this button or by the back key.
                setResult(RESULT_OK);
                finish();
            }
        });
        srl_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if(hAdapter!=null){
                    // A refresh drops the current rows and restarts from page 1.
                    hAdapter.list=null;
                }
                pageNo = 1;
                requestHaveWatchedPeople(Tools.getUidorNull());
            }
        });

    }

    @Override
    public void widgetClick(View v) {

    }

    @Override
    public void doBusiness(Context mContext) {

    }

    /**
     * onScrolled updates this and onScrollStateChanged reads it, so the load-more check always
     * uses the latest scroll position.
     */
    private int lastVisibleItem;
    //上拉加载
    LinearLayoutManager lm;
    RecyclerView.OnScrollListener mOnScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // A load-more starts only when all four hold: scrolling has stopped, the last adapter
            // row is visible, no load is running, and the row count is a multiple of 20. For
            // example, 40 rows with row 39 visible asks for the next page, but 35 rows never does.
            if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == hAdapter.getItemCount() && !isStartLoadMore && (hAdapter.getItemCount() % 20 == 0)) {
                // If the last row is not laid out, nothing happens. Otherwise its lmv_view child
                // is kept so it can be hidden when the request finishes.
                View lastView = lm.findViewByPosition(lastVisibleItem);
                if (lastView != null) {
                    mLl_loadMore = (LoadMoreView) lastView.findViewById(R.id.lmv_view);
                    // The flag is set before the request, so further idle events cannot start a
                    // duplicate load while this one is pending.
                    isStartLoadMore = true;
                    pageNo++;
                    requestHaveWatchedPeople(Tools.getUidorNull());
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
    private boolean isStartLoadMore;
    private LoadMoreView mLl_loadMore;

    private Handler mHandler = new Handler();
    /**
     * The page size sent with each request. It starts at 20, and only onResume changes it.
     */
    private int mCurrentItemCount= DEFAULT_ITEM_COUNT;

    // 加载我关注的人列表
    private void requestHaveWatchedPeople(String uid) {
        if (Tools.isConnected(this)) {
            mErrorTipView.dismiss();
        } else {
            showErrorTip(1);
            setLoadingState(false);
            if (mLl_loadMore != null) {
                mLl_loadMore.setVisibility(View.GONE);
                mLl_loadMore = null;
                isStartLoadMore = false;
            }
            return;
        }
        Call<ResponseDateT<List<WatchedPeopleEntity>>> call =
                NetWorkEngine.kanKanDomain().requestHaveWatchedPeople(uid, uid, pageNo + "", mCurrentItemCount + "");
        call.enqueue(new Ku6NetWorkCallBack<ResponseDateT<List<WatchedPeopleEntity>>>() {
            @Override
            public void onSucess(Call<ResponseDateT<List<WatchedPeopleEntity>>> call, ResponseDateT<List<WatchedPeopleEntity>> response) {
                // The spinner and footer are cleared 800 ms later. isStartLoadMore stays true
                // until then, so scrolling cannot start another page during that time.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        setLoadingState(false);
                        if (mLl_loadMore != null) {
                            mLl_loadMore.setVisibility(View.GONE);
                            mLl_loadMore = null;
                            isStartLoadMore = false;
                        }

                    }
                }, 800);
                // && binds tighter than ||, so this branch runs when data is null, or when data is
                // empty while rows are already shown. For example, an empty page 3 with 40 rows
                // sets pageNo back to 2 and shows the toast. Null data on page 1 with no rows
                // shows the no-data tip.
                if (response.getData() == null || response.getData().size() == 0 && hAdapter.getItemCount() > 0) {
                    if (pageNo > 1) {
                        pageNo--;
                        ToastUtil.ToastMessageT(MyWatchActivity.this,"没有更多了");
                    } else if (hAdapter.getItemCount() == 0) {
                        showErrorTip(2);
                    }
                } else {
                    // An empty page with an empty list reaches this branch rather than the one
                    // above, so the no-data tip is shown here before the empty list is handed on.
                    if (response.getData().size() == 0 && hAdapter != null && hAdapter.getItemCount() == 0) {
                        showErrorTip(2);
                    }
                    // The page's rows are handed to the adapter.
                    hAdapter.setSubDataInfo(response.getData());
                }
            }

            @Override
            public void onFail(Call<ResponseDateT<List<WatchedPeopleEntity>>> call, Object error) {
                // On failure the spinner and footer are reset at once, without the delay used on
                // success, and then tip mode 3 is requested.
                setLoadingState(false);
                if (mLl_loadMore != null) {
                    mLl_loadMore.setVisibility(View.GONE);
                    mLl_loadMore = null;
                    isStartLoadMore = false;
                }
                showErrorTip(3);
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();

    }


    @Override
    protected void onStop() {
        super.onStop();
    }

    public static void startActivity(Context context){
        Intent intent = new Intent(context,MyWatchActivity.class);
        context.startActivity(intent);
    }
    /**
     * The context must be an Activity because of the cast. The result comes back under request
     * code 1000.
     */
    public static void startActivityForResult(Context context) {
        Intent intent = new Intent(context, MyWatchActivity.class);
        ((Activity) context).startActivityForResult(intent, 1000);
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_OK);
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every resume reloads. If rows are shown, one request for page 1 refetches them all. For
        // example, 45 rows asks for 45, and 12 rows asks for the minimum of 20.
        if (hAdapter != null) {
            if (hAdapter.getItemCount() != 0) {
                mCurrentItemCount = hAdapter.getItemCount();
                if(mCurrentItemCount<DEFAULT_ITEM_COUNT){
                    mCurrentItemCount = DEFAULT_ITEM_COUNT;
                }
                pageNo = 1;
                // The shown rows are cleared so the refetch of page 1 starts from an empty list.
                // This call expects list to be non-null.
                hAdapter.list.clear();
            }
        }
        requestHaveWatchedPeople(Tools.getUidorNull());
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * 设置加载数据时的条目显示
     *
     * @param isLoading
     */
    public void setLoadingState(boolean isLoading) {
        // The loading view may be missing from the layout, so each start or stop is skipped when
        // it is null.
        if (mLv_loading != null) {
            if (!isLoading) {
                mLv_loading.stopLoading();
            } else {
                mLv_loading.startLoading();
            }
        }
    }

    /**
     * A single tip view is fetched once when the field is initialised and reused for every mode
     * and every dismiss.
     */
    private ErrorTipView mErrorTipView = ErrorTipView.getViews();
    public void showErrorTip(int errorMode) {
        // When rows are shown, or there is no adapter, a toast replaces the tip for every mode, so
        // an existing list is never covered.
        if (hAdapter==null || hAdapter.getItemCount()!=0){
            ToastUtil.ToastMessageT(MyWatchActivity.this, "网络不给力，请稍后再试");
            return;
        }
        Ku6Log.e(TAG, "showErrorTip = " + errorMode);
        if (ll_noresult == null || mErrorTipView == null) {
            return;
        }
        Ku6Log.e(TAG, "showErrorTip2 = " + errorMode);
        // Mode 1 means offline, 2 means no data and 3 means a failed request. Only modes 1 and 3
        // attach the retry listener, and any other value shows nothing.
        switch (errorMode) {
            case 1:
                Ku6Log.e(TAG, "showErrorTip3 = " + errorMode);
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


    //当网络请求失败时点击重新加载
    private View.OnClickListener mErrorTipViewListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Retry checks connectivity first. When still offline, it shows a toast and leaves the
            // tip in place.
            if (!Tools.isConnected(BaseApplication.getApplication())) {
                ToastUtil.ToastMessageT(MyWatchActivity.this, getString(R.string.error_no_network));
                return;
            }
            mErrorTipView.dismiss();
            // The retry reuses the current pageNo and page size. It shows the spinner, which the
            // request's callbacks later stop.
            setLoadingState(true);
            requestHaveWatchedPeople(Tools.getUidorNull());
        }
    };
}
