package com.ku6.kankan.view.fragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.andview.refreshview.XRefreshView;
import com.ku6.kankan.R;
import com.ku6.kankan.adapter.RecyclerWatchVideoListAdapter;
import com.ku6.kankan.broadcast.NetBroadcastReceiver;
import com.ku6.kankan.entity.ChannelVideoEntity;
import com.ku6.kankan.event.EventCollect;
import com.ku6.kankan.event.EventFollow;
import com.ku6.kankan.event.EventVideoDetail;
import com.ku6.kankan.statistics.CustomStatisticsManager;
import com.ku6.kankan.utils.Ku6Log;
import com.ku6.kankan.utils.ToastUtil;
import com.ku6.kankan.utils.Tools;
import com.ku6.kankan.utils.glide.GlideManager;
import com.ku6.kankan.view.DisableRecyclerView;
import com.ku6.kankan.view.activity.RecommendWatchActivity;
import com.ku6.kankan.widget.ErrorTipView;
import com.ku6.kankan.widget.SearchView;
import com.ku6.kankan.widget.VideoTipView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Response;

import galdavio.controller.VideoControllerView;
import galdavio.manager.VideoPlayerManager;
import galdavio.meta.CurrentItemMetaData;
import galdavio.meta.MetaData;
import galdavio.ui.MediaPlayerWrapper;
import galdavio.ui.VideoPlayerView;

public class WatchFragment extends LSBaseFragment implements View.OnClickListener,
        NetBroadcastReceiver.NetEvevt {
    private AppBarLayout mAppBarLayout;
    private LinearLayout mLl_top;
    private com.ku6.kankan.widget.SearchView mSearchView;
    private android.support.design.widget.CoordinatorLayout mCoordinator;
    private android.support.design.widget.AppBarLayout.LayoutParams mAppBarParams;
    private String currentCid;
    private String currentPicPath;
    private String currentUploadTime;
    private String currentVid;
    private String currentVideoPath;
    private RelativeLayout layoutfrag;
    private Context mContext;
    private VideoControllerView mCurrentVideoControllerView;
    private FrameLayout mFragmentLayout;
    private boolean mIsAppBarShow;
    private DisableRecyclerView mRecyclerView;
    private XRefreshView mRefreshView;
    private ImageView mVideoCoverMask;
    private FrameLayout mVideoFloatContainer;
    private View mVideoLoadingView;
    private VideoPlayerView mVideoPlayerView;
    private RelativeLayout rl_nowatch;
    private RelativeLayout rl_watcpeople_htop;
    private RelativeLayout rlplaycomplete;
    private View view;
    /**
     * Set when the user pauses; keeps screen and unlock events from restarting the play-time
     * clock.
     */
    public boolean isPauseByUser = false;
    /**
     * -1 means no list item is active; playVideo() does not start playback in that state.
     */
    private int mCurrentActiveVideoItem = -1;
    private VideoTipView mVideoTipView = VideoTipView.getInstance();
    /**
     * Sent as the channel with each inview report; stays "-1" unless assigned elsewhere.
     */
    private String channelId ="-1";
    /**
     * 管理当前播放的video.
     **/
    private VideoPlayerManager<MetaData> mVideoPlayerManager = null;

    private android.view.View mCurrentPlayArea;
    private Context context;

    private boolean isLockScreen =false;
    /**
     * Wall-clock time in milliseconds when the current play segment started.
     */
    private long mCurrentPlayTime;
    private boolean mIsClickToStop;

    /**
     * Pauses playback when the screen turns off or a locked screen comes on, and restarts the
     * play-time clock when the user unlocks, so time spent locked is not counted as play time.
     */
    private class ScreenBroadcastReceiver extends BroadcastReceiver{
        private String action = null;

        @Override
        public void onReceive(Context context, Intent intent) {
            // The receiver does nothing unless mIsClickToStop is set.
            if(!mIsClickToStop){
                return;
            }
            action = intent.getAction();
            Ku6Log.e("应用是否在前=="+Tools.isAppIsInBackground(context));
            // An intent with no action is ignored only while the app is in the background.
            if(action==null&&Tools.isAppIsInBackground(context)){
                return;
            }
            if (Intent.ACTION_SCREEN_ON.equals(action)) {//屏幕亮起
                isLockScreen=false;
                //判断密码是否解锁，要是解锁
                if(checkPasswordToUnLock()){
                    // If the screen comes on still password-locked, playback is stopped here
                    // instead of resuming behind the lock screen.
                    if(mVideoPlayerView!=null&&mVideoPlayerView.getMediaPlayer()!=null&&mVideoPlayerView.getMediaPlayer().isPlaying()) {
                        // Locking on the media player makes the play-time bookkeeping and the
                        // pause one step for any other code that locks the same player.
                        synchronized (mVideoPlayerView.getMediaPlayer()) {
                            if(checkMediaPlayerInvalid()){
                                // Play time is recorded from mCurrentPlayTime before pausing; the
                                // next segment is timed from a fresh start value.
                                addStatisticsPlayTime(mCurrentPlayTime, currentVid, false);
                            }
                            mVideoPlayerView.getMediaPlayer().pause();
                        }
                    }
                }else{
                    // No lock, so playback may continue; a pause the user chose is left as it is.
                    if(mVideoPlayerView!=null&&mVideoPlayerView.getMediaPlayer()!=null&&!isPauseByUser){
                        synchronized (mVideoPlayerView.getMediaPlayer()) {
                            //视频播放中或被暂停时执行
                            if(checkMediaPlayerInvalid()){
                                // The clock restarts only when the surface is available, since
                                // only then can the video be shown again.
                                if(mVideoPlayerView.mReadyForPlaybackIndicator.isSurfaceTextureAvailable()) {
                                    //媒体重新开始播放的时间
                                    mCurrentPlayTime = System.currentTimeMillis();
                                }
                            }
                        }
                    }
                }
            } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {//屏幕暗去

                isLockScreen=true;
                //1.判断视频播放器是不是打开
                if(mVideoPlayerView!=null&&mVideoPlayerView.getMediaPlayer()!=null&&mVideoPlayerView.getMediaPlayer().isPlaying()) {
                    // Same order as on screen-on: record play time first, then pause.
                    synchronized (mVideoPlayerView.getMediaPlayer()) {
                        if(checkMediaPlayerInvalid()){
                            addStatisticsPlayTime(mCurrentPlayTime, currentVid, false);
                        }
                        mVideoPlayerView.getMediaPlayer().pause();
                    }
                }
            } else if (Intent.ACTION_USER_PRESENT.equals(action)) {//手动解锁
                isLockScreen=false;
                // Manual unlock restarts the clock for the next segment unless the user paused the
                // video.
                if(mVideoPlayerView!=null&&mVideoPlayerView.getMediaPlayer()!=null&&!isPauseByUser){
                    synchronized (mVideoPlayerView.getMediaPlayer()) {
                        //视频播放中或被暂停时执行
                        if(mVideoPlayerView!=null&&mVideoPlayerView.getCurrentState()!=null&&mVideoPlayerView.getCurrentState()!= MediaPlayerWrapper.State.PLAYBACK_COMPLETED) {
                            // A completed video has nothing left to time, so the clock is not
                            // reset for it.
                            if(mVideoPlayerView.mReadyForPlaybackIndicator.isSurfaceTextureAvailable()) {
                                if (checkMediaPlayerInvalid()) {
                                    //媒体重新开始播放的时间
                                    mCurrentPlayTime = System.currentTimeMillis();
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 当前使用的Video 适配器
     **/
    private RecyclerWatchVideoListAdapter mRecyclerAdapter;

    private LinearLayoutManager mLayoutManager;

    /**
     * 线程传递值
     **/
    class MyHandler extends Handler {
        /**
         * Message codes: 1 posts "watch_showDetail", 2 hides the fragment layout, 3 moves the
         * layout back and stops playback, 4 closes an open detail page, 5 hides the current
         * controller.
         */
        public MyHandler() {
        }

        public MyHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    super.handleMessage(msg);
                    //显示详情
                    EventBus.getDefault().post("watch_showDetail");
                    String color=msg.getData().getString("color");
                    break;
                case 2:
                    mFragmentLayout.setVisibility(View.GONE);
                    break;
                case 3:
                    //完成
                    moveToBack(layoutfrag);
                    stopPlaybackImmediately("handleMessage");
                    break;
                case 4:
                    //关闭详情页
                    if (checkVideoDetialIsShow()) {
                        closeVideoDetailPage();
                    }
                    break;
                case 5:
                    if (mCurrentVideoControllerView != null){
                        mCurrentVideoControllerView.hide();
                    }

                default:
                    break;
            }
        }

    }

    // 加载封面并播放当前选中的视频
    public void playVideo() {
        // The cover is loaded only while the activity is alive; Glide needs a live activity.
        if (getActivity() != null && !getActivity().isDestroyed() && currentPicPath != null
                && mVideoLoadingView != null && mVideoCoverMask != null) {
            GlideManager.getInstance(getActivity()).load(currentPicPath, mVideoCoverMask, false);
        }
        // The tip, mask and loading view are set up even when nothing can be played.
        mVideoTipView.dismiss(mVideoFloatContainer);
        showVideoMask();
        mVideoLoadingView.setVisibility(View.VISIBLE);
        // Playback, the watch-history request and the VV report all need an active item, a player,
        // a vid and a non-empty video path; if any is missing only the loading state is shown.
        if (mCurrentActiveVideoItem != -1 && mVideoPlayerView != null && currentVid != null
                && mVideoPlayerManager != null && !Tools.isEmptyString(currentVideoPath)) {
            Tools.requestAddWatchHistory(mContext, currentVid);
            Tools.requestVVData(getActivity(), currentVid, currentUploadTime, Tools.getUUID(), currentCid);
            mVideoPlayerManager.playNewVideo(new CurrentItemMetaData(mCurrentActiveVideoItem, mCurrentPlayArea),
                    mVideoPlayerView, currentVideoPath);
            if (rlplaycomplete != null) {
                rlplaycomplete.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 当没有数据的时候，用来显示提示信息，比如网络加载失败，没有网络等
     **/
    private RelativeLayout mRl_tip_contain;
    private ErrorTipView mErrorTipView = ErrorTipView.getViews();

    // 显示没有网的时候
    public void showErrorTip(int res) {
        // Tips replace the list only when it is empty; with items already shown, a toast is used
        // so the content stays visible.
        if (mRecyclerAdapter != null
                && mRecyclerAdapter.getItemCount() == 0) {
            if (mRl_tip_contain != null
                    && mErrorTipView != null) {
                // 1 = no network, 2 = no data, 3 = data exception; other codes show nothing.
                switch (res) {
                    case 1:
                        //没有网络
                        rl_watcpeople_htop.setVisibility(View.GONE);
                       rl_nowatch.setVisibility(View.GONE);
                        mErrorTipView.showNoNetWork(mRl_tip_contain,
                                mNoNetWorkAgainTryListener);
                        break;
                    case 2:
                        //没有数据
                        mErrorTipView.showNoData(mRl_tip_contain);
                        break;
                    case 3:
                        //数据异常
                        rl_watcpeople_htop.setVisibility(View.GONE);
                        rl_nowatch.setVisibility(View.GONE);
                        mErrorTipView.showDataException(mRl_tip_contain,
                                mNoNetWorkAgainTryListener);
                        break;
                }
            }
        } else {
            ToastUtil.ToastMessageT(getActivity(), "网络不给力，请稍后再试");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventVideoDetail message) {
        setLastNextButtonState();
        Ku6Log.e("WatchFragment", "onMessageEvent == ");
    }

    public void initSearchView() {
        mCoordinator = (CoordinatorLayout) view.findViewById(R.id.coordinator_watch);
        mAppBarLayout = (AppBarLayout) view.findViewById(R.id.appbar_home);
        mSearchView = (SearchView) view.findViewById(R.id.searchview_watch);
        mLl_top = (LinearLayout) view.findViewById(R.id.ll_top);
        mAppBarParams = (AppBarLayout.LayoutParams) mAppBarLayout.getChildAt(0).getLayoutParams();
        mSearchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!checkVideoDetialIsShow()){
                    RecommendWatchActivity.startActivityForResult(getActivity());
                }
            }
        });
        mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                int height = mAppBarLayout.getHeight();
                Ku6Log.e("home=", "height= " + height + ",verticalOffset =  " + i);
                // A verticalOffset of 0 means fully expanded. Any negative offset counts as not
                // shown, e.g. with height 150 both -40 (partly collapsed) and -150 (fully hidden).
                if (i >= 0) {
                    Ku6Log.e("home=", "已完全显示");
                    mIsAppBarShow = true;
                } else if (height == (-i)) {
                    Ku6Log.e("home=", "已完全隐藏");
                    mIsAppBarShow = false;
                } else {
                    mIsAppBarShow = false;
                }
            }
        });
    }

    /**
     * First and last visible positions last reported by addInView(); -1 until the first report.
     */
    int mFirst = -1;
    int mEnd = -1;

    public void checkIsScrollRefresh() {
        if (mLayoutManager == null) {
            return;
        }
        if (mRefreshView == null) {
            return;
        }
        // At the very top of the list, pull-to-refresh is allowed only while the app bar is fully
        // expanded; anywhere else it stays enabled.
        if (mLayoutManager.findFirstCompletelyVisibleItemPosition() == 0 && mLayoutManager.findFirstVisibleItemPosition() == 0) {
            if (mIsAppBarShow) {
                mRefreshView.setEnabled(true);
            } else {
                mRefreshView.setEnabled(false);
            }

        } else {
            mRefreshView.setEnabled(true);
        }
    }

    @Override
    protected void lazyLoad() {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventCollect message) {
        // Collect state is mirrored only while the detail page is open. The entity's numeric user
        // id is turned into a String before comparing it with the event's.
        if (checkVideoDetialIsShow()) {
            Ku6Log.e("WatchFragment", "onMessageEvent == " + message.toString() + getCurrentVideoEntity());
            if (getCurrentVideoEntity() != null && ((getCurrentVideoEntity().getUserid() + "").equals(message.getUserId()))) {
                Ku6Log.e("WatchFragment", "onMessageEvent == " + message.toString() + getCurrentVideoEntity());
                if (message.isCollect()) {
                    getCurrentVideoEntity().setIflove(1);
                } else {
                    getCurrentVideoEntity().setIflove(0);
                }
                Ku6Log.e("WatchFragment", "onMessageEvent == " + message.toString() + getCurrentVideoEntity());
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventFollow message) {
        // Same rule as for collect events: only while the detail page is open, and only for a
        // matching user id.
        if (checkVideoDetialIsShow()) {
            Ku6Log.e("WatchFragment", "onMessageEvent == " + message.toString() + getCurrentVideoEntity());
            if (getCurrentVideoEntity() != null && (getCurrentVideoEntity().getUserid() + "").equals(message.getUserId())) {
                Ku6Log.e("WatchFragment", "onMessageEvent == " + message.toString() + getCurrentVideoEntity());
                if (message.isFollow()) {
                    getCurrentVideoEntity().setIfsubscribe(1);
                } else {
                    getCurrentVideoEntity().setIfsubscribe(0);
                }
                Ku6Log.e("WatchFragment", "onMessageEvent == " + message.toString() + getCurrentVideoEntity());
            }
        }
    }

    /**
     * inview统计
     *
     * @param isUseMessage 为true时即使可见范围未变也重新统计
     */
    public void addInView(boolean isUseMessage) {
        if (mRecyclerView != null && mRecyclerAdapter.modelList!= null&&mRecyclerAdapter.modelList.size() > 0 && mLayoutManager != null && mRecyclerAdapter != null && mRecyclerAdapter.getItemCount() > 0) {
            int fistPosition =
                    mLayoutManager.findFirstVisibleItemPosition();
            int lastPosition = mLayoutManager.findLastVisibleItemPosition();
            Ku6Log.e("WatchFragment", "inView 进来了");
            // With an unchanged visible range nothing is reported again, unless isUseMessage
            // forces it.
            if (mFirst == fistPosition && mEnd == lastPosition && !isUseMessage) {
                return;
            } else {
                mFirst = fistPosition;
                mEnd = lastPosition;
                // Both ends are inclusive: first 2 and last 5 report items 2, 3, 4 and 5.
                for (int i = fistPosition; i <= lastPosition; i++) {
                    final ChannelVideoEntity entity = mRecyclerAdapter.modelList.get(i);
                    if (entity != null) {
                        // An item is reported when it has not been sent yet or has not been marked
                        // successful.
                        if (!entity.isUpload() || !entity.isUploadSucess()) {
                            Ku6Log.e("WatchFragment", "inView ==" + entity.getTitle() + entity.isUpload() + ",," + entity.isUploadSucess());
                            // Marked before the request returns, so a second pass over the same
                            // range does not send it again while the request is still pending.
                            entity.setUpload(true);
                            CustomStatisticsManager.addInViewStatistics("inview", entity.getVid(), channelId, 3, new retrofit2.Callback() {
                                @Override
                                public void onResponse(Call call, Response response) {
                                    Ku6Log.e("WatchFragment", "inView sucess");
                                    entity.setUploadSucess(true);
                                    if (response != null && response.isSuccessful()) {
                                        entity.setUploadSucess(true);
                                    }
                                }

                                @Override
                                public void onFailure(Call call, Throwable t) {
                                    Ku6Log.e("WatchFragment", "inView fail");
                                    entity.setUploadSucess(true);
                                }
                            });
                        }
                    }
                }
            }
        }
    }
}
