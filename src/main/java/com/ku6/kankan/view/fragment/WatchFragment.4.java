package com.ku6.kankan.view.fragment;
import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.ku6.kankan.BaseApplication;
import com.ku6.kankan.R;
import com.ku6.kankan.adapter.RecommandToWatchPeopleAdapter;
import com.ku6.kankan.adapter.RecyclerWatchVideoListAdapter;
import com.ku6.kankan.adapter.WatchedPeopleAdapter;
import com.ku6.kankan.broadcast.NetBroadcastReceiver;
import com.ku6.kankan.data.LocalDataManager;
import com.ku6.kankan.entity.ChannelVideoEntity;
import com.ku6.kankan.entity.RecommenData;
import com.ku6.kankan.entity.ResponseDateT;
import com.ku6.kankan.entity.WatchedPeopleEntity;
import com.ku6.kankan.interf.CloseOpenVideoDetailInterface;
import com.ku6.kankan.net.Ku6NetWorkCallBack;
import com.ku6.kankan.net.NetWorkEngine;
import com.ku6.kankan.utils.Ku6Log;
import com.ku6.kankan.utils.ToastUtil;
import com.ku6.kankan.utils.Tools;
import com.ku6.kankan.view.activity.HomeActivity;
import com.ku6.kankan.widget.ErrorTipView;
import com.ku6.kankan.widget.LoadMoreView;
import java.util.LinkedList;
import java.util.List;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import galdavio.controller.ViewAnimator;

/**
 * 关注页
 */
public class WatchFragment extends LSBaseFragment implements android.view.View.OnClickListener, NetBroadcastReceiver.NetEvevt {

    private RecyclerWatchVideoListAdapter mRecyclerAdapter;
    private WatchedPeopleAdapter  hAdapter;
    private boolean isStartLoadMore;

    /**
     * The number of recommended people followed from the no-follow panel. The confirm button is
     * enabled only while it is above zero.
     */
    private int recomentNum=0;
    private Context mContext;


    private RelativeLayout rl_nowatch;
    private TextView tv_findmore;
    private TextView tv_noone_title;
    private LoadMoreView mLl_loadMore;
    private RecommandToWatchPeopleAdapter mRecommandToWatchPeopleAdapter;
    private HomeActivity mActivity;
    private Integer pageNo = 1;
    private int DEFAULT_PER_LOAD_NUM = 8;
    private CloseOpenVideoDetailInterface mCloseOpenVideoDetailInterface;
    /**
     * When true, the next successful followed-people load does not reload the video list.
     */
    private boolean iscancelWatchFromMore = false;
    private Button btn_choose_ok;
    private FrameLayout mVideoFloatContainer;
    private ScreenBroadcastReceiver mScreenReceiver;
    private float mMoveDeltaY;
    private View mCurrentPlayArea;
    private float mOriginalHeight;
    private View mCurrentPlayBottomBar;
    private XRefreshView mRefreshView;
    /**
     * The page number for the followed-people list, kept separately from pageNo, which pages the
     * video list.
     */
    private int mWatchPageNo=1;



    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            final int what = msg.what;
        }
    };


    private boolean isHasHeader=false;
    private ErrorTipView mErrorTipView;

    {
        // Runs at construction, so mErrorTipView exists before any request callback uses it.
        mErrorTipView=ErrorTipView.getViews();
    }

    /**
     * Shows the no-follow panel with the confirm button disabled until someone is followed.
     */
    void changeVisiable() {
        Ku6Log.e("changeVisiable");
        rl_nowatch.setVisibility(View.VISIBLE);
        btn_choose_ok.setVisibility(View.VISIBLE);
        btn_choose_ok.setEnabled(false);
        btn_choose_ok.setSelected(false);
        tv_findmore.setVisibility(View.VISIBLE);
        tv_noone_title.setVisibility(View.VISIBLE);

    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Ku6Log.e("mFragmentLayout == onAttach");
        // Only a HomeActivity host is supported. Any other activity throws a ClassCastException
        // here.
        mActivity = (HomeActivity) activity;
        // The host activity is given this fragment's handler.
        mActivity.setHandler(mHandler);

    }

    /**
     * The network check comes first, so recomentNum only changes when a request is actually sent.
     * The count drops as soon as the request is sent, whatever the server returns.
     */
    private void requestCancelFollow(final int position, final long userid) {
        if(!Tools.isConnected(BaseApplication.getApplication())){
            if (checkVideoDetialIsShow()) {
                ToastUtil.ToastMessageT(getActivity(), "网络不给力，请稍后再试");
            } else {
                ToastUtil.showOffestToast(getActivity(), "网络不给力，请稍后再试");
            }
            return;
        }
        recomentNum--;

        // When no recommended person remains followed, the confirm button goes back to disabled.
        if(recomentNum==0){
            btn_choose_ok.setEnabled(false);
            btn_choose_ok.setSelected(false);
        }
        String uid = Tools.getUidorNull();
        String userId = "" + userid;
        Call call = NetWorkEngine.kanKanDomain().CancelRecommenRequest(uid, userId + "");
        NetRequestCallList.add(call);
        call.enqueue(new Ku6NetWorkCallBack<ResponseDateT>() {
            @Override
            public void onSucess(Call<ResponseDateT> call, ResponseDateT data) {

                // The id is recorded on success even if the screen is gone, so the change is kept
                // outside this fragment.
                BaseApplication.mWatchCancleStateChange.add(userid + "");

                if (getActivity() != null && !getActivity().isFinishing() && !getActivity().isDestroyed()) {
                    // The adapter list may have been replaced or shortened while the request was
                    // in flight, so position is bounds-checked before use.
                    if (mRecommandToWatchPeopleAdapter != null && mRecommandToWatchPeopleAdapter.list != null && mRecommandToWatchPeopleAdapter.list.size() > position) {

                        mRecommandToWatchPeopleAdapter.list.get(position).setWatched(false);
                        mRecommandToWatchPeopleAdapter.notifyItemChanged(position);
                    }
                }


            }

            @Override
            public void onFail(Call<ResponseDateT> call, Object error) {
            }
        });
    }


    /**
     * Loads the followed-people header list, 9 per page on page mWatchPageNo. wpid is sent as two
     * request arguments.
     */
    private void requestHaveWatchedPeople(final String wpid, final String from) {

        if (!Tools.isConnected(mContext)) {
            iscancelWatchFromMore = false;
            if(mRecyclerAdapter != null && mRecyclerAdapter.getItemCount() == 0){
                showErrorTip(1);
            }
            setLoadingState(false);
            return;
        }

        Call call = NetWorkEngine.kanKanDomain().requestHaveWatchedPeople(wpid + "", wpid, mWatchPageNo + "", "9");
        NetRequestCallList.add(call);
        call.enqueue(new Ku6NetWorkCallBack<ResponseDateT<List<WatchedPeopleEntity>>>() {
            @Override
            public void onSucess(Call<ResponseDateT<List<WatchedPeopleEntity>>> call, ResponseDateT<List<WatchedPeopleEntity>> data) {
                mErrorTipView.dismiss();

                if (data.getData().size() > 0) {
                    hAdapter.list = null;
                    hAdapter.setSubDataInfo(data.getData());
                    rl_nowatch.setVisibility(View.GONE);
                    // The flag skips the video-list reload exactly once and is then cleared.
                    if (WatchFragment.this.iscancelWatchFromMore) {
                        iscancelWatchFromMore = false;
                    } else {

                        requestChannelDetailInfo(from);


                    }
                    LocalDataManager.getInstance().setIsFirstRun(false);
                } else {
                    LocalDataManager.getInstance().setIsFirstRun(true);

                    requestFollow();
                }
            }

            @Override
            public void onFail(Call<ResponseDateT<List<WatchedPeopleEntity>>> call, Object error) {

                Ku6Log.e("refresh=", (String) error);
                if (getActivity() != null && !getActivity().isFinishing() && !getActivity().isDestroyed()) {
                    // If videos are already shown they are kept and only a toast is shown.
                    // Otherwise the recommendation panel is shown instead.
                    if(mRecyclerAdapter != null && mRecyclerAdapter.getItemCount()>0) {
                        LocalDataManager.getInstance().setIsFirstRun(true);
                        setLoadingState(false);
                        if (checkVideoDetialIsShow()) {
                            ToastUtil.ToastMessageT(mContext, getString(R.string.error_getdata_fail));
                        } else {
                            ToastUtil.showOffestToast(mContext, getString(R.string.error_getdata_fail));
                        }
                    }else{

                        changeVisiable();
                    }
                }
            }
        });
    }

    private void requestAddFollow(final int position, final long userid) {
        if(!Tools.isConnected(BaseApplication.getApplication())){
            if (checkVideoDetialIsShow()) {
                ToastUtil.ToastMessageT(getActivity(), "网络不给力，请稍后再试");
            } else {
                ToastUtil.showOffestToast(getActivity(), "网络不给力，请稍后再试");
            }
            return;
        }

        // Any successful-looking follow tap enables the confirm button. changeVisiable starts it
        // disabled.
        recomentNum++;
        if(btn_choose_ok!=null) {
            btn_choose_ok.setEnabled(true);
            btn_choose_ok.setSelected(true);
        }


        String uid = Tools.getUidorNull();
        String userId = "" + userid;
        Call call = NetWorkEngine.kanKanDomain().addRecommenRequest(uid, userId + "");
        NetRequestCallList.add(call);
        call.enqueue(new Ku6NetWorkCallBack<ResponseDateT>() {
            @Override
            public void onSucess(Call<ResponseDateT> call, ResponseDateT data) {
                BaseApplication.mWatchAddStateChange.add(userid + "");
                if (getActivity() != null && !getActivity().isFinishing() && !getActivity().isDestroyed()) {
                    if (mRecommandToWatchPeopleAdapter != null && mRecommandToWatchPeopleAdapter.list != null && mRecommandToWatchPeopleAdapter.list.size() > position) {
                        mRecommandToWatchPeopleAdapter.list.get(position).setWatched(true);
                        mRecommandToWatchPeopleAdapter.notifyItemChanged(position);
                    }
                }
            }

            @Override
            public void onFail(Call<ResponseDateT> call, Object error) {
            }
        });
    }


    /**
     * Requests the first page of 6 recommended people. On success they are shown in the no-follow
     * panel.
     */
    private void requestFollow() {
        if(getActivity() == null || getActivity().isFinishing() || getActivity().isDestroyed()){
            return;
        }


        if (!Tools.isConnected(mContext)) {
            ToastUtil.showOffestToast(mContext, getString(R.string.error_no_network));
            showErrorTip(1);
            setLoadingState(false);
            return;
        }

        String uid = Tools.getUidorNull();
        Call call = NetWorkEngine.kanKanDomain().recommenRequest(uid, "1", "6");
        NetRequestCallList.add(call);
        call.enqueue(new Ku6NetWorkCallBack<ResponseDateT<List<RecommenData>>>() {

            @Override
            public void onSucess(Call<ResponseDateT<List<RecommenData>>> call, ResponseDateT<List<RecommenData>> data) {
                mErrorTipView.dismiss();

                setLoadingState(false);
                updataView(data.getData());
                changeVisiable();
            }

            @Override
            public void onFail(Call<ResponseDateT<List<RecommenData>>> call, Object error) {
                setLoadingState(false);
                showErrorTip(3);
            }
        });


    }


    private void updataView(List<RecommenData> data) {
        mRecommandToWatchPeopleAdapter.setSubDataInfo(data);
    }

    /**
     * Removes every pending callback, including the delayed video-list update, so none runs after
     * destroy.
     */
    @Override
    public void onDestroy() {
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(String event) {
        Ku6Log.e("event_watchfagment",event);
        if(event.equals("loginSuccess")){
            Ku6Log.e("event_watchfagment_CESS",event);
            // hAdapter being set shows the views exist. Both page counters restart at 1 before
            // reloading from the first page.
            if(hAdapter!=null){
                pageNo = 1;
                mWatchPageNo = 1;
                requestHaveWatchedPeople(Tools.getUidorNull(),"onfresh");
            }
        }else if(event.equals("watch_showDetail")){

        }else if(event.equals("logout")){
            // Logging out resets the page to its default state.
            refreshDefault("default");
        }
    }

    /**
     * Synchronized because this reads and rewrites shared fields (mOriginalHeight, isHasHeader)
     * that later calls depend on. With show true, the float container is placed over the current
     * play area. With show false, it is moved by mMoveDeltaY from that stored spot.
     */
    private synchronized void startMoveFloatContainer(boolean show, String msg, float deltaY) {
        Ku6Log.e("WatchFragment", "startMoveFloatContainer-->>1" + msg + "== " + isStartLoadMore );

        if (mVideoFloatContainer.getVisibility() != View.VISIBLE) {
            return;
        }
        Ku6Log.e("WatchFragment", "startMoveFloatContainer-->>2");
        float moveY = 0;
        if (show) {
            Ku6Log.e("WatchFragment", "startMoveFloatContainer-->>3");
            // Reset the translation first so getLocationOnScreen below measures the container's
            // untranslated position.
            ViewAnimator.putOn(mVideoFloatContainer).translationY(0);
            int[] originalLocation = new int[2];
            int[] moveToLocation = new int[2];
            // The play area takes priority. If only the bottom bar is set, the target is that
            // bar's lower edge. If neither is set, originalLocation stays {0,0}, so the container
            // moves to the top of the screen.
            if (null != mCurrentPlayArea) {
                mCurrentPlayArea.getLocationOnScreen(originalLocation);
            } else if (null != mCurrentPlayBottomBar) {
                mCurrentPlayBottomBar.getLocationOnScreen(originalLocation);
                if (mCurrentPlayBottomBar.getHeight() > 0) {
                    originalLocation[1] += mCurrentPlayBottomBar.getHeight();
                }
            }
            Ku6Log.e("WatchFragment", "startMoveFloatContainer-->>4 "+msg);

            mVideoFloatContainer.getLocationOnScreen(moveToLocation);
            // Example: play area top at y=520 and container top at y=200 give moveY=320, so the
            // container is translated down 320 px.
            moveY = originalLocation[1] - moveToLocation[1];
            mOriginalHeight = moveY;

            // The next adjustments change only mOriginalHeight, not this call's moveY. They affect
            // later calls with show false.
            if(isStartLoadMore && !mRefreshView.isStopLoadMore()){
                mOriginalHeight = mOriginalHeight + mRefreshView.getFooterH();
            }
            // While a pull refresh is in progress and no header has been counted, 132 px is taken
            // off the stored offset. In every other case isHasHeader is cleared.
            if (mRefreshView.mPullRefreshing && !isHasHeader) {
                mOriginalHeight = mOriginalHeight -132 ;
            }else{
                isHasHeader=false;
            }

            Ku6Log.e("WatchFragment", "startMoveFloatContainer-->>6");
        } else {
            moveY = mMoveDeltaY;

            Ku6Log.e("WatchFragment", "startMoveFloatContainer-->>7="+moveY+"="+mOriginalHeight);
        }

        // Show uses the freshly measured offset as is. Hide adds the stored offset, e.g.
        // mMoveDeltaY=-40 with mOriginalHeight=320 gives 280.
        moveY = moveY + (show ? 0 : mOriginalHeight);
        Ku6Log.e("WatchFragment", "startMoveFloatContainer-->>8="+mVideoFloatContainer.toString()+"="+moveY);

        ViewAnimator.putOn(mVideoFloatContainer).translationY(moveY);
        Ku6Log.e("WatchFragment", "startMoveFloatContainer--<<<<9");
    }


    private void registerListener() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.intent.action.SCREEN_ON");
        filter.addAction("android.intent.action.SCREEN_OFF");
        filter.addAction("android.intent.action.USER_PRESENT");

        //注册广播接收器
        mScreenReceiver = new ScreenBroadcastReceiver();
        mContext.registerReceiver(mScreenReceiver, filter);
    }



    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    private void setFragmentInHomeActivity() {
        // The interface is taken only when the context implements it. Otherwise the field keeps
        // its earlier value.
        if (mContext instanceof CloseOpenVideoDetailInterface) {
            Ku6Log.e("mCloseOpenVideoDetailInterface");
            mCloseOpenVideoDetailInterface = (CloseOpenVideoDetailInterface) mContext;
        }

    }

    /**
     * A str ending in "loadmore" marks a load-more request, which reports errors as a toast. Any
     * other value reports through the top tip or error view.
     */
    private void requestChannelDetailInfo(final String str) {

        if(!Tools.isConnected(BaseApplication.getApplication())){
            if(getActivity() == null || getActivity().isFinishing() || getActivity().isDestroyed()){
                return;
            }
            hideLoadMore();
            if(str.endsWith("loadmore")){
                ToastUtil.showOffestToast(BaseApplication.getApplication(),getString(R.string.error_no_network));
            }else {
                showTopTip(getString(R.string.error_no_network));
            }
            return;
        }



        Ku6Log.e("str===" + str);
        // userId stays null when not logged in, and the request is sent with it anyway.
        String userId = null;
        if (LocalDataManager.getInstance().isLogin()) {
            userId = Tools.getUidorNull();
        }


        Ku6Log.e("WatchFragment", userId + "=" + str);
        // pageNo and DEFAULT_PER_LOAD_NUM (8) select which slice of the followed users' videos to
        // fetch.
        Call call = NetWorkEngine.kanKanDomain().watchedPeopleVideoList(userId, pageNo + "", DEFAULT_PER_LOAD_NUM + "");
        NetRequestCallList.add(call);
        call.enqueue(new Ku6NetWorkCallBack<ResponseDateT<LinkedList<ChannelVideoEntity>>>() {
            @Override
            public void onSucess(Call<ResponseDateT<LinkedList<ChannelVideoEntity>>> call, final ResponseDateT<LinkedList<ChannelVideoEntity>> data) {
                if (str.equals("onfresh")) {
                }
                // The list update runs 800 ms later on mHandler. onDestroy clears mHandler, so a
                // pending update is dropped once the fragment is destroyed.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mLl_loadMore != null) {
                            mLl_loadMore.setVisibility(View.GONE);
                            isStartLoadMore = false;
                        }
                        setLoadingState(false);

                        updateView(data.getData(),str);
                    }
                },800);
            }

            @Override
            public void onFail(Call<ResponseDateT<LinkedList<ChannelVideoEntity>>> call, Object error) {
                try {

                    hideLoadMore();
                    setLoadingState(false);
                    if (getActivity() == null || getActivity().isFinishing() || getActivity().isDestroyed()) {
                        return;
                    }
                    if (str.endsWith("loadmore")) {
                        isStartLoadMore = false;
                        Ku6Log.e("refresh=", "加载失败33");
                        ToastUtil.showOffestToast(BaseApplication.getApplication(), getString(R.string.error_getdata_fail_try));
                    } else {
                        showErrorTip(3);
                    }
                } catch (Exception e) {
                }
            }
        });
    }



    @RequiresApi(api = 15)
    @Override
    public void onStart() {
        super.onStart();
        Ku6Log.e("mCloseOpenVideoDetailInterface2");
        setFragmentInHomeActivity();
    }




}
