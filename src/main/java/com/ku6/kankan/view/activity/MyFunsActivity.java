/*
 * Shows a paged list of the followers of the user whose id arrives in the launching intent, and
 * lets the viewer follow or unfollow each one. initView wires the views and fetches page 1; the
 * scroll listener then raises pageNo and calls the same fetch for more pages. pageNo,
 * isStartLoadMore and mLl_loadMore are shared by the scroll listener and the fetch callbacks: a
 * successful load clears them, and a failed load rolls pageNo back. Follow and unfollow results
 * are written into the adapter's list by position and recorded in static sets on BaseApplication.
 */
package com.ku6.kankan.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ku6.kankan.BaseApplication;
import com.ku6.kankan.R;
import com.ku6.kankan.adapter.MyFunsRvFromPodAdapter;
import com.ku6.kankan.data.LocalDataManager;
import com.ku6.kankan.entity.ResponseDateT;
import com.ku6.kankan.entity.WatchedPeopleEntity;
import com.ku6.kankan.interf.UploadOnClickListener;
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
import retrofit2.Response;

public class MyFunsActivity extends BaseActivity {

    /**
     * Page size used to detect a full page: more pages are requested only while the item count is
     * a multiple of this. The fetch sends a literal 20 as its page size, so the two values must be
     * kept equal.
     */
    public static final int DEFAULT_ITEM_COUNT = 20;

    /**
     * Intent extra key shared by startActivity (writer) and initView (reader).
     */
    private static String USERID = "userIdfuns";

    private RelativeLayout ll_noresult;

    @Override
    public int bindLayout() {
        return R.layout.activity_mywatch;
    }

    @Override
    public void initView(View view) {
        // userId must be present in the intent, so launch through startActivity. It is
        // dereferenced below when a user is logged in and is sent as the target of every page
        // request.
        userId = getIntent().getStringExtra(USERID);
        tv_returnback = findViewById(R.id.iv_returnback);
        iv_right = findViewById(R.id.iv_right);
        tv_title = (TextView) findViewById(R.id.tv_title);
        iv_right.setVisibility(View.GONE);
        ll_noresult = findViewById(R.id.ll_noresult);
        if (LocalDataManager.getInstance().isLogin()) {
            String loginUid = LocalDataManager.getInstance().getLoginInfo().getUid();
            // The title reads "mine" only when the logged-in uid matches the viewed user. Guests
            // always get the "their followers" title.
            if (userId.equals(loginUid)) {
                tv_title.setText("我的粉丝");
            } else {
                tv_title.setText("TA的粉丝");
            }
        } else {
            tv_title.setText("TA的粉丝");

        }
        mLv_loading = findViewById(R.id.lv_loadding);
        srl_refresh = findViewById(R.id.srl_refresh);
        Tools.setSwipeColor(srl_refresh);
        rl_watched_people = findViewById(R.id.rl_watched_people);
        hAdapter = new MyFunsRvFromPodAdapter(this);
        rl_watched_people.setAdapter(hAdapter);
        hAdapter.setOnClickListenr(new UploadOnClickListener() {
            @Override
            public void onClick(View mView, String mType, Object object) {
                // The adapter reports follow and unfollow taps by a type string, with the row
                // position boxed in object, so the cast to int relies on the adapter passing an
                // Integer.
                if (mType.equals("addwatch")) {
                    requestAddWatch(mView, (int) object);
                } else if (mType.equals("cancelwatch")) {
                    requestCancelWatch(mView, (int) object);
                }
            }

            @Override
            public void onItemClick(View mView, int postion, boolean mType, Object o) {
            }

            @Override
            public void onItemLongClick(View mView, int postion, Object o) {
            }

            @Override
            public void onItemSubViewClick(View mView, int viewid) {
            }
        });
        lm = new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false);
        rl_watched_people.setLayoutManager(lm);
        rl_watched_people.addOnScrollListener(mOnScrollListener);
        tv_returnback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Pull-to-refresh is switched off, and paging happens only through the scroll listener.
        srl_refresh.setEnabled(false);
        rl_watched_people.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes the touch, so scrolling and taps on the list are blocked
                // while isFreshing is set.
                return isFreshing;
            }
        });
        // The first load uses pageNo 1, so the success path replaces the adapter list instead of
        // appending to it.
        requestHaveWatchedFreshPeople(userId);
    }

    /**
     * Unfollows the row at postion and, on a "200" code, sets its is_subscribed to 0 and redraws
     * just that row. Out-of-range positions are ignored without a request.
     */
    private void requestCancelWatch(View mView, final int postion) {
        if (!Tools.isConnected(BaseApplication.getApplication())) {
            ToastUtil.ToastMessageT(this, "网络不给力，请稍后再试");
            return;
        }

        if (hAdapter != null && hAdapter.list != null) {
            if (hAdapter.list.size() > postion) {
                final WatchedPeopleEntity mWp = hAdapter.list.get(postion);
                Call<ResponseDateT> cancel = NetWorkEngine.kanKanDomain().CancelRecommenRequest(
                        Tools.getUidorNull(), mWp.getUserid() + "");
                // Registering the call in NetRequestCallList lets the base activity track
                // in-flight requests.
                NetRequestCallList.add(cancel);
                cancel.enqueue(new retrofit2.Callback<ResponseDateT>() {
                    @Override
                    public void onResponse(Call<ResponseDateT> call, Response<ResponseDateT> response) {
                        if (response != null && response.body() != null && response.body().getCode() != null && response.body().getCode().equals("200")) {
                            // The callback may arrive after the screen closed, so the list is only
                            // touched while the activity is alive.
                            if (MyFunsActivity.this != null && !MyFunsActivity.this.isFinishing() && !MyFunsActivity.this.isDestroyed()) {
                                // Records the unfollowed id in a process-wide set, so other
                                // screens can learn of the change.
                                BaseApplication.mWatchCancleStateChange.add(mWp.getUserid() + "");
                                ToastUtil.ToastMessageT(MyFunsActivity.this, "已取消关注");
                                hAdapter.list.get(postion).setIs_subscribed(0);
                                hAdapter.notifyItemChanged(postion);
                            }
                        } else if (response != null && response.body() != null) {
                            // A non-200 body shows the server's own message, while a null body
                            // shows nothing.
                            ToastUtil.ToastMessageT(MyFunsActivity.this, response.body().getMsg());
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseDateT> call, Throwable throwable) {

                    }
                });

            }
        }


    }

    /**
     * Follow counterpart of requestCancelWatch: on success it sets is_subscribed to 1, records the
     * id in mWatchAddStateChange and shows the follow toast with the user's nick and icon.
     */
    private void requestAddWatch(View mView, final int postion) {
        if (!Tools.isConnected(BaseApplication.getApplication())) {
            ToastUtil.ToastMessageT(this, "网络不给力，请稍后再试");
            return;
        }
        if (hAdapter != null && hAdapter.list != null) {
            if (hAdapter.list.size() > postion) {
                final WatchedPeopleEntity mWp = hAdapter.list.get(postion);
                Call call = NetWorkEngine.kanKanDomain().addRecommenRequest(
                        Tools.getUidorNull(), mWp.getUserid() + "");
                NetRequestCallList.add(call);
                call.enqueue(new Ku6NetWorkCallBack<ResponseDateT>() {

                    @Override
                    public void onFail(Call<ResponseDateT> call, Object response) {
                        // Ku6NetWorkCallBack hands the failure as an Object; it is cast to String
                        // here. A message containing 405100 is replaced with the "cannot follow
                        // yourself" text.
                        String msg = (String) response;
                        if (msg.contains("405100")) {
                            msg = "不能关注自己";
                        }
                        ToastUtil.ToastMessageT(MyFunsActivity.this, msg);
                    }

                    @Override
                    public void onSucess(Call<ResponseDateT> call, ResponseDateT response) {
                        if (MyFunsActivity.this != null && !MyFunsActivity.this.isFinishing() && !MyFunsActivity.this.isDestroyed()) {
                            BaseApplication.mWatchAddStateChange.add(mWp.getUserid() + "");
                            ToastUtil.showFollowToast(MyFunsActivity.this, mWp.getNick(), mWp.getIcon());
                            hAdapter.list.get(postion).setIs_subscribed(1);
                            hAdapter.notifyItemChanged(postion);
                        }
                    }
                });
            }
        }
    }

    /**
     * Fetches page pageNo of the followers of userId. Every exit either clears the load-more state
     * or, on failure, undoes the pageNo++ made by the scroll listener, so the next scroll retries
     * the same page.
     */
    private void requestHaveWatchedFreshPeople(String uid) {
        if (!Tools.isConnected(this)) {
            showErrorTip(1);
            setLoadingState(false);
            if (mLl_loadMore != null) {
                // Offline during a load-more: the page counter is rolled back. For example, pageNo
                // 3 becomes 2, and the footer is hidden and released.
                pageNo--;
                mLl_loadMore.setVisibility(View.GONE);
                mLl_loadMore = null;
                isStartLoadMore = false;
            }
            return;
        }
        // Sends the viewer's uid or null, the viewed userId, the page number and page size 20, all
        // as strings.
        Call<ResponseDateT<List<WatchedPeopleEntity>>> call = NetWorkEngine.kanKanDomain().requestOtherOneFuns("" + Tools.getUidorNull(), userId, "" + pageNo, "" + 20);
        NetRequestCallList.add(call);
        call.enqueue(new Ku6NetWorkCallBack<ResponseDateT<List<WatchedPeopleEntity>>>() {
            @Override
            public void onSucess(Call<ResponseDateT<List<WatchedPeopleEntity>>> call,
                                 ResponseDateT<List<WatchedPeopleEntity>> responseDateT) {
                Ku6Log.e(TAG, "请求我的粉丝数0");
                if (responseDateT != null) {
                    Ku6Log.e(TAG, "请求我的粉丝数");
                    // The loading spinner is stopped 800 ms later rather than at once, while the
                    // list itself is updated immediately.
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            setLoadingState(false);
                        }
                    }, 800);
                    // Page 1 replaces the adapter's list and later pages go through
                    // setSubDataInfo. This choice is made on pageNo, not on whether the list is
                    // empty.
                    if (pageNo == 1) {
                        updataView(responseDateT.getData(), true);
                    } else {
                        updataView(responseDateT.getData(), false);
                    }
                    if (mLl_loadMore != null) {
                        mLl_loadMore.setVisibility(View.GONE);
                        mLl_loadMore = null;
                        isStartLoadMore = false;
                    }
                }
            }

            @Override
            public void onFail(Call<ResponseDateT<List<WatchedPeopleEntity>>> call, Object o) {
                setLoadingState(false);
                // 获取粉丝列表失败
                showErrorTip(3);
                if (mLl_loadMore != null) {
                    pageNo--;
                    mLl_loadMore.setVisibility(View.GONE);
                    mLl_loadMore = null;
                    isStartLoadMore = false;
                }
            }
        });

    }

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    protected void onStart() {
        super.onStart();

    }
    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void doBusiness(Context mContext) {

    }

    /**
     * Single entry point that sets the USERID extra which initView requires.
     */
    public static void startActivity(Context mContext, String userId) {
        Intent intent = new Intent(mContext, MyFunsActivity.class);
        intent.putExtra(USERID, userId);
        mContext.startActivity(intent);

    }

    @Override
    public void widgetClick(View v) {
    }

    private ImageView tv_returnback;
    private ImageView iv_right;
    private TextView tv_title;
    private String userId;

    private LoadMoreView mLl_loadMore;
    private LoadingView mLv_loading;

    private RecyclerView rl_watched_people;

    private MyFunsRvFromPodAdapter hAdapter;

    private SwipeRefreshLayout srl_refresh;

    private int pageNo = 1;

    LinearLayoutManager lm;

    /**
     * Applies one fetched page to the adapter, but only while the activity is alive.
     */
    private void updataView(List<WatchedPeopleEntity> mWatchedPeopleEntities, boolean isFirst) {
        if (this != null && !this.isFinishing() && !this.isDestroyed()) {
            if (hAdapter != null) {
                if ((mWatchedPeopleEntities == null) || (mWatchedPeopleEntities != null && mWatchedPeopleEntities.size() == 0)) {
                    // Nothing fetched and nothing shown yields the no-data tip. With rows already
                    // on screen an empty page is treated as the end of the list.
                    if (hAdapter != null && ((hAdapter.list == null) || (hAdapter.list != null && hAdapter.list.size() == 0))) {
                        showErrorTip(2);
                    } else {
                        if (pageNo >= 1) {
                            // Undoes the load-more increment, so a later scroll asks for the same
                            // page again: page 4 coming back empty leaves pageNo at 3.
                            pageNo = pageNo - 1;
                        } else {
                            hAdapter.setSubDataInfo(null);
                        }
                    }
                } else {
                    Ku6Log.e("updataView", "updataView===" + mWatchedPeopleEntities.size());
                    if (isFirst) {
                        // The adapter's list reference is replaced with the response list and not
                        // copied.
                        hAdapter.list = mWatchedPeopleEntities;
                    } else {
                        hAdapter.setSubDataInfo(mWatchedPeopleEntities);
                    }
                    hAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    //用于刷新数据
    private void updataViewFresh(List<WatchedPeopleEntity> mWatchedPeopleEntities) {
        if (mWatchedPeopleEntities == null || mWatchedPeopleEntities.size() == 0) {
            if (pageNo >= 1) {
                pageNo = pageNo - 1;
            } else {
                hAdapter.setSubDataInfo(null);
            }
        } else {
            //插入值
            hAdapter.list = mWatchedPeopleEntities;
        }
    }

    /**
     * True from the moment a load-more starts until its response or failure is handled; blocks
     * overlapping page requests.
     */
    private boolean isStartLoadMore;
    private boolean isFreshing;
    private Handler mHandler = new Handler();
    /**
     * Adapter position of the last visible row, updated on each scroll and read when scrolling
     * stops.
     */
    private int lastVisibleItem = 0;
    /**
     * RecyvlerView的滑动事件
     */
    RecyclerView.OnScrollListener mOnScrollListener = new RecyclerView.OnScrollListener() {
        int totalDy;

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // 保证了前面加载完成才进行后面的请求，避免多次请求
            if (newState == RecyclerView.SCROLL_STATE_IDLE && (lastVisibleItem + 1 == hAdapter.getItemCount())) {
                // Continuing that example, 40 % 20 == 0 means the last page was full, so another
                // may exist. A count of 35 shows the last page was short, and nothing is
                // requested.
                if (!isStartLoadMore && hAdapter.getItemCount() % DEFAULT_ITEM_COUNT == 0) {
                    // The last visible row's view is expected to contain the lmv_view footer; it
                    // is kept in mLl_loadMore so the fetch callbacks can hide it.
                    View item = lm.findViewByPosition(lastVisibleItem);
                    mLl_loadMore = (LoadMoreView) item.findViewById(R.id.lmv_view);
                    isStartLoadMore = true;
                    pageNo++;
                    requestHaveWatchedFreshPeople(userId);
                }
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Recorded on every scroll event so the idle check above sees the final position.
            lastVisibleItem = lm.findLastVisibleItemPosition();
        }
    };

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    /**
     * No-op if the loading view was not found in the layout.
     */
    public void setLoadingState(boolean isOnLoading) {
        if (mLv_loading != null)
            if (!isOnLoading) {
                mLv_loading.stopLoading();
            } else {
                mLv_loading.startLoading();
            }
    }

    /**
     * Shared tip view used for the no-network, no-data and data-exception states inside
     * ll_noresult.
     */
    private ErrorTipView mErrorTipView = ErrorTipView.getViews();

    private View.OnClickListener mErrorTipViewListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Retry does nothing but show a toast while still offline. Once online it dismisses
            // the tip, shows the spinner and refetches the current pageNo.
            if (!Tools.isConnected(BaseApplication.getApplication())) {
                ToastUtil.ToastMessageT(MyFunsActivity.this, getString(R.string.error_no_network));
                return;
            }
            mErrorTipView.dismiss();
            setLoadingState(true);
            requestHaveWatchedFreshPeople(userId);
        }
    };

    // 1: 无网络, 2: 无数据, 3: 数据异常
    public void showErrorTip(int error) {
        // Full-screen tips are shown only over an empty list. Whenever rows exist, or the adapter
        // is null, any error code falls back to the network toast.
        if (hAdapter == null || hAdapter.getItemCount() != 0) {
            ToastUtil.ToastMessageT(this, "网络不给力，请稍后再试");
        } else {
            // Codes 1 and 3 attach the retry listener, code 2 does not, and any other code shows
            // nothing.
            if (ll_noresult != null && mErrorTipView != null)
                switch (error) {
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
        }
    }
}
