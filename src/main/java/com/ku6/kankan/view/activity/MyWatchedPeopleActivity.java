/*
 * Shows a paged list of the users followed by the user id passed in the intent, with follow and
 * unfollow buttons on each row. requestFollow fetches one page of DEFAULT_ITEM_COUNT entries for
 * the current pageNo and hands it to updataView. The scroll listener advances pageNo and calls
 * requestFollow again when the list is scrolled to its end. pageNo, isStartLoadMore and
 * mLl_loadMore are shared load-more state: each path that ends a load-more clears the footer and
 * the flag. Failed or empty load-more pages step pageNo back, so the same page is requested next
 * time. Errors become a full-screen tip only while the list is empty; otherwise they become a
 * toast.
 */
package com.ku6.kankan.view.activity;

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
import com.ku6.kankan.adapter.WatchedPeopleFromPodAdapter;
import com.ku6.kankan.data.LocalDataManager;
import com.ku6.kankan.entity.ResponseDateT;
import com.ku6.kankan.entity.WatchedPeopleEntity;
import com.ku6.kankan.interf.UploadOnClickListener;
import com.ku6.kankan.net.Ku6NetWorkCallBack;
import com.ku6.kankan.net.NetWorkEngine;
import com.ku6.kankan.utils.ToastUtil;
import com.ku6.kankan.utils.Tools;
import com.ku6.kankan.widget.ErrorTipView;
import com.ku6.kankan.widget.LoadMoreView;
import com.ku6.kankan.widget.LoadingView;

import java.util.List;

import retrofit2.Call;

public class MyWatchedPeopleActivity extends BaseActivity {
    private LoadingView mLv_loading;
    private WatchedPeopleFromPodAdapter hAdapter;
    private SwipeRefreshLayout srl_refresh;
    private RecyclerView rl_watched_people;
    private ImageView tv_returnback, iv_right;
    private TextView tv_title;
    /**
     * Zero-based page index sent with each request. It is incremented before a load-more and
     * decremented when that load fails, has no network or returns nothing.
     */
    private int pageNo = 0;
    public static final int DEFAULT_ITEM_COUNT = 20;
    private Handler mHandler = new Handler();
    private LoadMoreView mLl_loadMore;
    /**
     * True from the start of a load-more until its footer is hidden. It blocks a second load-more
     * while one is pending.
     */
    private boolean isStartLoadMore;
    private RelativeLayout ll_noresult;
    private String userId;
    /**
     * Intent extra key, written by startActivity and read in initView.
     */
    private static final String USERID = "watched_userId";
    LinearLayoutManager lm;
    /**
     * Updated on every scroll so that onScrollStateChanged can test it when scrolling stops.
     */
    private int lastVisibleItem = 0;
    RecyclerView.OnScrollListener mOnScrollListener = new RecyclerView.OnScrollListener() {
        int totalDy;
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Loads more only when four things hold: scrolling has stopped, the last visible
            // position is the adapter's final item, no load is pending, and the item count is a
            // whole multiple of DEFAULT_ITEM_COUNT. A full last page is taken as a sign that more
            // may exist. With 40 items and last visible position 39, 39+1 equals 40 and 40 % 20 is
            // 0, so pageNo goes from 1 to 2. With 35 items, 35 % 20 is 15 and nothing is
            // requested.
            if (newState == RecyclerView.SCROLL_STATE_IDLE
                    && lastVisibleItem + 1 == hAdapter.getItemCount() && !isStartLoadMore && hAdapter.getItemCount() % DEFAULT_ITEM_COUNT == 0) {
                // The footer is looked up inside the last visible row. findViewByPosition can
                // return that row because it is on screen.
                View view = lm.findViewByPosition(lastVisibleItem);
                mLl_loadMore = (LoadMoreView) view.findViewById(R.id.lmv_view);
                isStartLoadMore = true;
                pageNo++;
                requestFollow();
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            lastVisibleItem = lm.findLastVisibleItemPosition();
        }

    };
    /**
     * Shared tip instance from ErrorTipView.getViews, shown inside ll_noresult.
     */
    private ErrorTipView mErrorTipView = ErrorTipView.getViews();
    private View.OnClickListener mErrorTipViewListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Retry from the error tip. Without a connection it only toasts and leaves the tip in
            // place. Otherwise it hides the tip, shows the spinner and requests the current pageNo
            // again.
            if (!Tools.isConnected(BaseApplication.getApplication())) {
                ToastUtil.ToastMessageT(MyWatchedPeopleActivity.this, getString(R.string.error_no_network));
                return;
            }
            mErrorTipView.dismiss();
            setLoadingState(true);
            requestFollow();
        }
    };

    @Override
    public int bindLayout() {
        return R.layout.activity_mywatch;
    }

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public void initView(View view) {
        // This id is sent with every page request and compared with the login uid to choose the
        // title.
        userId = getIntent().getStringExtra(USERID);
        tv_returnback = (ImageView) findViewById(R.id.iv_returnback);
        iv_right = (ImageView) findViewById(R.id.iv_right);
        tv_title = (TextView) findViewById(R.id.tv_title);
        // The own-list title is used only when someone is logged in and the id matches their uid.
        // Every other case gets the other-user title.
        if (LocalDataManager.getInstance().isLogin()) {
            if (userId.equals(LocalDataManager.getInstance().getLoginInfo().getUid())) {
                tv_title.setText("我的关注");
            } else {
                tv_title.setText("TA的关注");
            }
        } else {
            tv_title.setText("TA的关注");
        }
        mLv_loading = (LoadingView) findViewById(R.id.lv_loadding);
        srl_refresh = (SwipeRefreshLayout) findViewById(R.id.srl_refresh);
        ll_noresult = (RelativeLayout) findViewById(R.id.ll_noresult);
        // Pull-to-refresh is switched off and only its colors are set. All loading comes from
        // initView and the scroll listener.
        srl_refresh.setEnabled(false);
        Tools.setSwipeColor(srl_refresh);
        rl_watched_people = (RecyclerView) findViewById(R.id.rl_watched_people);
        hAdapter = new WatchedPeopleFromPodAdapter(this);
        rl_watched_people.setAdapter(hAdapter);
        rl_watched_people.addOnScrollListener(mOnScrollListener);
        hAdapter.setOnClickListenr(new UploadOnClickListener() {
            @Override
            public void onItemClick(View view, int i, boolean b, Object o) {

            }

            @Override
            public void onItemLongClick(View view, int i, Object o) {

            }

            @Override
            public void onClick(View view, String tag, Object obj) {

            }

            @Override
            public void onItemSubViewClick(View view, int position) {

            }
        });
        lm = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rl_watched_people.setLayoutManager(lm);
        // Handles the follow buttons. The tag selects the request, and obj is cast to int as the
        // row position.
        hAdapter.setOnClickListenr(new UploadOnClickListener() {
            @Override
            public void onItemClick(View view, int i, boolean b, Object o) {
            }

            @Override
            public void onItemLongClick(View view, int i, Object o) {

            }

            @Override
            public void onClick(View view, String tag, Object obj) {
                if (tag.equals("addwatch")) {
                    requestAddWatch(view, (int) obj);
                } else if (tag.equals("cancelwatch")) {
                    requestCancelWatch(view, (int) obj);
                }
            }

            @Override
            public void onItemSubViewClick(View view, int position) {

            }

        });
        tv_returnback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyWatchedPeopleActivity.this.finish();
            }
        });
        iv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SearchActivity.startActivity(MyWatchedPeopleActivity.this);
            }
        });
        // Requests the first page, with pageNo at 0, as soon as the views are wired.
        requestFollow();
    }

    @Override
    public void widgetClick(View v) {

    }

    @Override
    public void doBusiness(Context mContext) {

    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Unfollows the user in the given row. It checks connectivity, then checks that position is
     * still inside the adapter list, then enqueues the call. The call is also added to
     * NetRequestCallList from the base class.
     */
    private void requestCancelWatch(View view, final int position) {
        if (!Tools.isConnected(BaseApplication.getApplication())) {
            ToastUtil.ToastMessageT(this, "网络不给力，请稍后再试");
            return;
        }
        if (hAdapter != null && hAdapter.list != null && hAdapter.list.size() > position) {
            final WatchedPeopleEntity entity = hAdapter.list.get(position);
            Call<ResponseDateT> call = NetWorkEngine.kanKanDomain().CancelRecommenRequest(Tools.getUidorNull(), "" + entity.getUserid());
            NetRequestCallList.add(call);
            call.enqueue(new Ku6NetWorkCallBack<ResponseDateT>() {
                @Override
                public void onSucess(Call<ResponseDateT> call, ResponseDateT response) {
                    // Records the id in the application-wide
                    // BaseApplication.mWatchCancleStateChange. Only this row is then redrawn, not
                    // the whole list.
                    BaseApplication.mWatchCancleStateChange.add("" + entity.getUserid());
                    ToastUtil.ToastMessageT(MyWatchedPeopleActivity.this, "已取消关注");
                    hAdapter.list.get(position).setIs_subscribed(0);// 0:未关注，1：已关注
                    hAdapter.notifyItemChanged(position);
                }

                @Override
                public void onFail(Call<ResponseDateT> call, Object obj) {
                    ToastUtil.ToastMessageT(MyWatchedPeopleActivity.this, (String) obj);
                }

            });

        }

    }

    /**
     * Mirror of requestCancelWatch for following: same connectivity and bounds checks, with a
     * different request and success handling.
     */
    private void requestAddWatch(View view, final int position) {
        if (!Tools.isConnected(BaseApplication.getApplication())) {
            ToastUtil.ToastMessageT(this, "网络不给力，请稍后再试");
            return;
        }
        if (hAdapter != null && hAdapter.list != null && hAdapter.list.size() > position) {
            final WatchedPeopleEntity entity = hAdapter.list.get(position);
            Call<ResponseDateT> call = NetWorkEngine.kanKanDomain().addRecommenRequest(Tools.getUidorNull(), "" + entity.getUserid());
            NetRequestCallList.add(call);
            call.enqueue(new Ku6NetWorkCallBack<ResponseDateT>() {

                @Override
                public void onSucess(Call<ResponseDateT> call, ResponseDateT response) {
                    // The followed id goes into BaseApplication.mWatchAddStateChange, the
                    // counterpart of the cancel set.
                    BaseApplication.mWatchAddStateChange.add("" + entity.getUserid());
                    ToastUtil.showFollowToast(MyWatchedPeopleActivity.this, entity.getNick(), entity.getIcon());
                    hAdapter.list.get(position).setIs_subscribed(1);
                    hAdapter.notifyItemChanged(position);
                }

                @Override
                public void onFail(Call<ResponseDateT> call, Object obj) {
                    String result = (String) obj;
                    // A failure message containing 405100 is replaced with a fixed message; any
                    // other message is shown as received.
                    if (obj.toString().contains("405100")) {
                        result = "不能关注自己";
                    }
                    ToastUtil.ToastMessageT(MyWatchedPeopleActivity.this, result);
                }

            });

        }

    }

    /**
     * Callers must pass the user id, because initView reads it back from USERID.
     */
    public static void startActivity(Context fromAc, String userId) {
        Intent intent = new Intent(fromAc, MyWatchedPeopleActivity.class);
        intent.putExtra(USERID, userId);
        fromAc.startActivity(intent);
    }

    private void requestFollow() {
        // Without a connection nothing is sent. The spinner stops and showErrorTip(1) runs. If a
        // load-more was running, the footer is hidden and pageNo stepped back, so the next scroll
        // to the end retries the same page.
        if (!Tools.isConnected(MyWatchedPeopleActivity.this)) {
            setLoadingState(false);
            showErrorTip(1);
            if (mLl_loadMore != null) {
                mLl_loadMore.setVisibility(View.GONE);
                mLl_loadMore = null;
                isStartLoadMore = false;
                pageNo--;
            }
            return;
        }
        // pageNo and DEFAULT_ITEM_COUNT are sent as strings, together with the values from
        // Tools.getUidorNull and Tools.getTokenorNull and the listed user's id.
        Call<ResponseDateT<List<WatchedPeopleEntity>>> call = NetWorkEngine.kanKanDomain()
                .requestOtherOneHaveWatchedPeople("" + Tools.getUidorNull(), Tools.getTokenorNull(), userId, "" + pageNo, DEFAULT_ITEM_COUNT + "");
        NetRequestCallList.add(call);
        call.enqueue(new Ku6NetWorkCallBack<ResponseDateT<List<WatchedPeopleEntity>>>() {

            @Override
            public void onSucess(Call<ResponseDateT<List<WatchedPeopleEntity>>> call, ResponseDateT<List<WatchedPeopleEntity>> response) {
                if (response != null && response.getData() != null) {
                    // The spinner and footer are cleared 800 ms later, while the data is applied
                    // right away. isStartLoadMore stays true until then, so no new load-more can
                    // start during that window.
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
                    updataView(response.getData());
                } else {
                    // A null response or null data takes the same failure path, including the
                    // pageNo rollback.
                    onFail(call, null);
                }
            }

            @Override
            public void onFail(Call<ResponseDateT<List<WatchedPeopleEntity>>> call, Object obj) {
                setLoadingState(false);
                if (mLl_loadMore != null) {
                    mLl_loadMore.setVisibility(View.GONE);
                    mLl_loadMore = null;
                    isStartLoadMore = false;
                    pageNo--;
                }
                showErrorTip(3);
            }

        });
    }

    /**
     * An empty or null page after the first only steps pageNo back and leaves the list as it is.
     * With 40 items, an empty third page resets pageNo from 2 to 1, and the next scroll to the end
     * asks for page 2 again. An empty first page shows the no-data tip and passes null to the
     * adapter.
     */
    private void updataView(List<WatchedPeopleEntity> list) {
        if (list == null || (list != null && list.size() == 0)) {
            if (pageNo >= 1) {
                pageNo--;
                return;
            }
            showErrorTip(2);
            hAdapter.setSubDataInfo(null);
        } else {
            hAdapter.setSubDataInfo(list);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * The null check covers calls made before initView has assigned mLv_loading.
     */
    public void setLoadingState(boolean isloading) {
        if (mLv_loading != null) {
            if (!isloading) {
                mLv_loading.stopLoading();
            } else {
                mLv_loading.startLoading();
            }
        }
    }

    // 1: no network, 2: no data, 3: data error
    public void showErrorTip(int tag) {
        // Once any rows exist, every error kind becomes a toast so the list stays visible. The
        // full tip in ll_noresult is used only for an empty list, and only the no-network and
        // data-error tips get the retry listener.
        if (hAdapter == null || hAdapter.getItemCount() != 0) {
            ToastUtil.ToastMessageT(this, "网络不给力，请稍后再试");
        } else {
            if (ll_noresult == null || mErrorTipView == null)
                return;
            switch (tag) {
                case 1:
                    mErrorTipView.showNoNetWork(ll_noresult, mErrorTipViewListener);
                    break;
                case 2:
                    mErrorTipView.showNoData(ll_noresult);
                    break;
                case 3:
                    mErrorTipView.showDataException(ll_noresult, mErrorTipViewListener);
                    break;
            }
        }
    }

}
