package com.ku6.kankan.view.fragment;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.PowerManager;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import com.ku6.kankan.BaseApplication;
import com.ku6.kankan.R;
import com.ku6.kankan.adapter.RecyclerWatchVideoListAdapter;
import com.ku6.kankan.adapter.WatchedPeopleAdapter;
import com.ku6.kankan.broadcast.NetBroadcastReceiver;
import com.ku6.kankan.entity.ChannelVideoEntity;
import com.ku6.kankan.interf.CloseOpenVideoDetailInterface;
import com.ku6.kankan.statistics.CustomStatisticsManager;
import com.ku6.kankan.utils.Ku6Log;
import com.ku6.kankan.utils.NetUtil;
import com.ku6.kankan.utils.ToastUtil;
import com.ku6.kankan.utils.Tools;
import com.ku6.kankan.utils.UMShareUtils;
import com.ku6.kankan.view.DisableRecyclerView;
import com.ku6.kankan.view.activity.BaseActivity;
import com.ku6.kankan.view.activity.HomeActivity;
import com.ku6.kankan.widget.ErrorTipView;
import com.ku6.kankan.widget.LoadMoreView;
import com.ku6.kankan.widget.ShareOrMoreView;
import com.ku6.kankan.widget.VideoPlayNextTipView;
import com.umeng.socialize.bean.SHARE_MEDIA;
import java.util.LinkedList;

import org.greenrobot.eventbus.EventBus;

import galdavio.controller.VideoControllerView;
import galdavio.controller.ViewAnimator;
import galdavio.manager.VideoPlayerManager;
import galdavio.meta.MetaData;
import galdavio.ui.VideoPlayerView;
import galdavio.utils.Utils;

public class WatchFragment extends LSBaseFragment implements View.OnClickListener, NetBroadcastReceiver.NetEvevt {

    private boolean isLoadAll;
    /**
     * Starts at 0, a value isNetConnect treats as connected.
     */
    private int netMobile = 0;
    private boolean isHide = true;
    private VideoControllerView mCurrentVideoControllerView;
    private FrameLayout mVideoFloatContainer;
    private VideoPlayerManager<MetaData> mVideoPlayerManager = null;
    private VideoControllerView.MediaPlayerControlListener mPlayerControlListener;
    private int mLastActiveVideoItem = -1;
    //可移除 那个view
    private ChannelVideoEntity mInitVideoEntity;
    private WatchedPeopleAdapter hAdapter;
    private Context mContext;
    private View mCurrentPlayArea;
    private long mCurrentPlayTime;
    private long mCurrentProgress;
    private boolean mIsClickToStop;
    private ImageView mIv_top_more;
    private LinearLayoutManager mLayoutManager;
    private LoadMoreView mLl_loadMore;
    MyHandler mMyHandler;
    private RecyclerWatchVideoListAdapter mRecyclerAdapter;
    private RelativeLayout mRl_tip_contain;
    private ScreenBroadcastReceiver mScreenReceiver;
    PowerManager.WakeLock mWakeLock;
    private RelativeLayout rl_watcpeople_htop;
    private Integer pageNo = 1;
    private int mCurrentActiveVideoItem = -1;
    private int mWatchPageNo = 1;

    private ErrorTipView mErrorTipView = ErrorTipView.getViews();
    /**
     * frompter must not be null, since equals() is called on it. A non-empty result replaces the
     * list for "default", "onfresh" and "notiponfresh" and appends for "loadmore". A null or empty
     * model takes the else branch.
     */
    private void updateView(LinkedList<ChannelVideoEntity> model, String frompter) {
        if (model != null && mRecyclerAdapter != null && model.size() > 0) {
            // The page counter advances only after data arrives, so the next request asks for the
            // following page.
            pageNo++; //刷新成功以后加1
            if (frompter.equals("default")) {
                Ku6Log.e("WatchFragment",model.get(0).toString());
                mRecyclerAdapter.modelList.clear();
                mRecyclerAdapter.modelList.addAll(model);
            } else if (frompter.equals("onfresh") || frompter.equals("notiponfresh")) {
                Ku6Log.e("WatchFragment",model.get(0).toString());
                mRecyclerAdapter.modelList.clear();
                mRecyclerAdapter.modelList.addAll(model);
            } else if (frompter.equals("loadmore")) {
                if (mRecyclerAdapter != null) {
                    mRecyclerAdapter.modelList.addAll(model);
                }
            }
            mRecyclerAdapter.notifyDataSetChanged();
        } else {
            if(frompter.equals("onfresh")) {
                // getString needs an attached activity, and the tip is skipped while the activity
                // is finishing or destroyed.
                if(getActivity()!=null && (!getActivity().isFinishing()  && !getActivity().isDestroyed()))
                    showTopTip(getString(R.string.tip_no_video_update));
                // 如果当前页面可见
                if(isVisible){
                   CustomStatisticsManager.addCustomStatistics("refresh","pullDown",3,channelId,"followed");
                }
            }
            Ku6Log.e("WatchFragment", "updateView = " + frompter);

            // Only "default" and "notiponfresh" clear the list and show the no-data view on an
            // empty result. An empty "onfresh" keeps the current list and shows only the top tip.
            if ((frompter.equals("default") || frompter.equals("notiponfresh")) && mRecyclerAdapter != null) {
                if (mRecyclerAdapter.modelList != null) {
                    mRecyclerAdapter.modelList.clear();
                    mRecyclerAdapter.notifyDataSetChanged();
                }
                // 如果当前页面可见
               if(isVisible){
                 CustomStatisticsManager.addCustomStatistics("refresh","pullDown",3,channelId,"followed");
               }
                mErrorTipView.showNoData(mRl_tip_contain);
            }
            // An empty load-more marks the list as fully loaded. Both the adapter and the footer
            // get this flag, so the footer switches from loading to "loaded all".
            if (frompter.equals("loadmore")) {
                pageNo--;
                this.isLoadAll = true;
                if (mRecyclerAdapter != null) {
                    mRecyclerAdapter.setIsLoadAll(this.isLoadAll);
                }
                if (mLl_loadMore != null) {
                    Ku6Log.e("WatchFragment", "updateView =-== " + frompter);
                    mLl_loadMore.hideLoadMore();
                    mLl_loadMore.showLoadedAll();
                }
                Ku6Log.e("WatchFragment", "updateView ===== " + frompter);
            } else {
                pageNo++;
                //防止footView受刷新影响而显示
                if (mLl_loadMore != null) {
                    mLl_loadMore.hideLoadMore();
                    mLl_loadMore.hideLoadedAll();
                }
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mNextTipView != null) mNextTipView.cancelTimer();
        addCurrentFrameBitmap();
        if (mVideoPlayerView != null && mVideoPlayerView.getMediaPlayer() != null) {
            // Locks on the media player object, so this pause cannot interleave with other code
            // that locks on the same player.
            synchronized (mVideoPlayerView.getMediaPlayer()){
                if (checkMediaPlayerInvalid()) {
                    mVideoPlayerView.getMediaPlayer().pause();
                    addStatisticsPlayTime(mCurrentPlayTime, currentVid, true);
                    Ku6Log.e("progress= " + mCurrentProgress);
                    showVideoMask();
                }
            }
            // Blocks the calling thread for 200 ms before onPause returns. An interrupt is only
            // logged.
            try {
                Thread.sleep(200);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }else{
            showVideoMask();
        }
    }

    @Override
    public void onDestroyView() {
        // Receiver and EventBus are unregistered before super.onDestroyView(). unregisterReceiver
        // throws IllegalArgumentException if the receiver was never registered on mContext.
        mContext.unregisterReceiver(mScreenReceiver);
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
        stopPlaybackImmediately("onDestroyView");
    }


    private VideoPlayerView mVideoPlayerView;
    private ChannelVideoEntity mMorrelationInfo;
    private ImageView ivComplete_back;
    private void createVideoControllerView() {
        // Any previous controller is hidden and dropped first, so each call builds a new one bound
        // to the current player view. With no container or player the method returns with no
        // controller.
        if (mCurrentVideoControllerView != null) {
            mCurrentVideoControllerView.hide();
            mCurrentVideoControllerView = null;
        }
        if(mVideoFloatContainer == null || mVideoPlayerView == null ) return;
        try {
            if (mCurrentVideoControllerView == null) {
                mCurrentVideoControllerView = new VideoControllerView
                        .Builder((FragmentActivity) mContext, mPlayerControlListener)
                        .withVideoTitle(" ")
                        .withVideoView(mVideoPlayerView)
                        .canControlBrightness(true)
                        .canControlVolume(true)
                        .canSeekVideo(true)
                        .exitIcon(R.drawable.video_icon_back_b)
                        .pauseIcon(R.drawable.ic_media_pause)
                        .playIcon(R.drawable.ic_media_play)
                        .shrinkIcon(R.drawable.video_icon_narrow_b)
                        .stretchIcon(R.drawable.video_icon_unfold_b)
                        .build(mVideoFloatContainer);
                mCurrentVideoControllerView.setTopTitleVisiable(View.VISIBLE);

            }
            //详情页竖屏显示时 隐藏视频正片标题栏
            if(checkVideoDetialIsShow() && ((FragmentActivity) mContext).getRequestedOrientation()!=ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE && ((FragmentActivity) mContext).getRequestedOrientation()!=ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE) {
                mCurrentVideoControllerView.setTopTitleVisiable(View.GONE);
            }
            setLastNextButtonState();
        } catch (Exception e) {
            return;
        }
    }


    private CloseOpenVideoDetailInterface mCloseOpenVideoDetailInterface;

    /**
     * Returns true when both the player view and its media player exist, so onPause pauses only
     * when there is a player to call.
     */
    private boolean checkMediaPlayerInvalid() {
        return mVideoPlayerView != null && mVideoPlayerView.getMediaPlayer() != null;
    }
    @Override
    public void onNetChange(int netMobile) {
        this.netMobile = netMobile;
        isNetConnect();
    }

    /**
     * Only values 1 and 0 trigger a reload and return true. -1 and any other value return false
     * without a request.
     */
    public boolean isNetConnect() {
        if (netMobile == 1) {
            requestDefaultInfo();
            return true;
        } else if (netMobile == 0) {
            requestDefaultInfo();
            return true;
        } else if (netMobile == -1) {
            return false;
        }
        return false;
    }

    private void requestDefaultInfo(){

        // Nothing is requested until hAdapter exists. Both page counters go back to 1 so the
        // request starts from the first page.
        if(hAdapter != null) {
            hAdapter.list = null;
            /**
             * 所有参数重置
             */
            pageNo = 1;
            mWatchPageNo = 1;
            requestHaveWatchedPeople(Tools.getUidorNull(), "default");
        }
    }

    public boolean inspectNet() {
        this.netMobile = NetUtil.getNetWorkState(getActivity());
        return isNetConnect();
    }

    // 停止视频播放，重置当前播放项
    public void stopPlaybackImmediately(String from) {
        // Calls from "onRefresh" or "showTopTip" are ignored while the detail page is shown, so a
        // list refresh does not stop the video playing in the detail view. All other sources,
        // including "onDestroyView" and "close", always run the full reset below.
        if (("onRefresh".equals(from) || "showTopTip".equals(from)) && checkVideoDetialIsShow()) {
            Ku6Log.e("WatchFragment", "stopPlaybackImmediately =======" + from);
            return;
        }
        addStatisticsPlayTime(mCurrentPlayTime, currentVid, true);
        resetPlayAllParams();
        mIsClickToStop = false;
        //  列表静止时恢复头部显示
        if (mRecyclerAdapter != null && mRecyclerView !=null && mRecyclerView.getScrollState() == 0)
            mRecyclerAdapter.reSetHeadVisiable();
        // Puts the saved entity back at the last active position when a different video (compared
        // by vid) sits there, then clears it so it is restored only once. Skipped for "close".
        // mLastActiveVideoItem must be a valid index into modelList, or get() throws
        // IndexOutOfBoundsException.
        if (!"close".equals(from) && (mInitVideoEntity != null && mLastActiveVideoItem != -1 && mRecyclerAdapter != null && mRecyclerAdapter.modelList != null)) {
            Ku6Log.e("WatchFragment", "stopPlaybackImmediately1 =" + from);
            if (mRecyclerAdapter.modelList.get(mLastActiveVideoItem) != null) {
                Ku6Log.e("WatchFragment", "stopPlaybackImmediately2 =" + from);
                if (!mRecyclerAdapter.modelList.get(mLastActiveVideoItem).getVid().equals(mInitVideoEntity.getVid())) {
                    Ku6Log.e("WatchFragment", "stopPlaybackImmediately3 =" + from);
                    mRecyclerAdapter.modelList.remove(mLastActiveVideoItem);
                    mRecyclerAdapter.modelList.add(mLastActiveVideoItem, mInitVideoEntity);
                    mInitVideoEntity = null;
                    mRecyclerAdapter.notifyItemChanged(mLastActiveVideoItem);
                }
            }
        }
        // -1 means no active item. onClick compares it with an entity's position, so after a stop
        // every share uses the tapped entity's own data.
        mLastActiveVideoItem = -1;
        mCurrentActiveVideoItem = -1;

        if(mCurrentPlayArea !=null)mCurrentPlayArea.setClickable(true);
        if (mVideoPlayerView != null && mVideoPlayerView.getMediaPlayer() != null) {
            mWakeLock.release();
        }
        if (mVideoPlayerManager != null) {
            // The container is hidden only outside the detail page, where it must stay visible,
            // and then any playback is stopped.
            if(!checkVideoDetialIsShow() && mVideoFloatContainer!= null)mVideoFloatContainer.setVisibility(View.INVISIBLE);
            mVideoPlayerManager.stopAnyPlayback();
        }

    }

    private float mOriginalHeight;
    private AppBarLayout.LayoutParams mAppBarParams;
    private RelativeLayout tb_back;
    private LinearLayout mLl_top;
    private RelativeLayout mRl_time;
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (mVideoFloatContainer != null && mCurrentVideoControllerView != null) {
            // Layout is switched only while isHide is false and both the container and the
            // controller exist. Otherwise a rotation leaves the views unchanged.
            if (!isHide) {
                final ViewGroup.LayoutParams layoutParams = mVideoFloatContainer.getLayoutParams();
                mCurrentVideoControllerView.hide();
                if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
                    //竖屏操作
                    Tools.showNavKey(getContext(), 0);
                    tb_back.setVisibility(View.VISIBLE);
                    if (checkVideoDetialIsShow()) {
                        if (mCurrentVideoControllerView != null) {
                            //详情页面隐藏显示
                            mCurrentVideoControllerView.setTopTitleVisiable(View.GONE);
                        }
                        if (ivComplete_back != null)
                            ivComplete_back.setVisibility(View.VISIBLE);
                        if (mIv_top_more != null)
                            ivComplete_back.setVisibility(View.VISIBLE);
                        layoutParams.height = (int) getResources().getDimension(R.dimen.video_item_portrait_height);
                        layoutParams.width = Utils.getDeviceWidth(getActivity());
                        if(mRl_time!= null)mRl_time.setVisibility(View.VISIBLE);
                        ((HomeActivity) getActivity()).findViewById(R.id.view_empty).setVisibility(View.GONE);

                    } else {
                        if (mCurrentVideoControllerView != null) {
                            //普通非播放状态
                            mCurrentVideoControllerView.setTopTitleVisiable(View.VISIBLE);
                        }
                        if (mCloseOpenVideoDetailInterface != null)
                            mCloseOpenVideoDetailInterface.closeVideoDetail();
                        if (mLl_top != null)
                            mLl_top.setVisibility(View.VISIBLE);
                        mRecyclerView.setEnableScroll(true);
                        // Restores scroll and enter-always on the app bar. Landscape sets the
                        // flags to 0 so the bar stays put behind the full-screen player.
                        mAppBarParams.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL | AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS);
                        layoutParams.height = (int) getResources().getDimension(R.dimen.video_item_portrait_height);
                        layoutParams.width = Utils.getDeviceWidth(getActivity());
                        // Moves the floating player back to its list offset. Landscape uses 0 so
                        // it covers the screen from the top.
                        ViewAnimator.putOn(mVideoFloatContainer)
                                .translationY(mOriginalHeight);
                        rl_watcpeople_htop.setVisibility(View.VISIBLE);
                        if(mRl_time!= null)mRl_time.setVisibility(View.VISIBLE);
                        ((HomeActivity) getActivity()).findViewById(R.id.view_empty).setVisibility(View.VISIBLE);
                        ((FragmentActivity) mContext).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);



                    }
                    // Removes the touch-consuming listener installed for landscape, so touches
                    // reach the views beneath again.
                    mVideoFloatContainer.setOnTouchListener(null);
                } else {
                    //横屏操作
                    if (!checkVideoDetialIsShow()) {
                        rl_watcpeople_htop.setVisibility(View.GONE);
                        if(mRl_time!= null)mRl_time.setVisibility(View.GONE);

                    }
                    // 全屏显示 视频正片标题栏
                    if (mCurrentVideoControllerView != null) {
                        mCurrentVideoControllerView.setTopTitleVisiable(View.VISIBLE);
                    }
                    ivComplete_back.setVisibility(View.GONE);
                    //隐藏顶部控制栏
                    tb_back.setVisibility(View.GONE);
                    if(mLl_top!= null  && !checkVideoDetialIsShow())mLl_top.setVisibility(View.GONE);

                    //进入全屏

                    mAppBarParams.setScrollFlags(0);
                    //delay 开启沉浸式
                    mMyHandler.sendEmptyMessageDelayed(1,0);
                    layoutParams.height = Utils.getDeviceHeight(getActivity());
                    // The width is the decor view's bottom plus the navigation bar height from
                    // Tools, so in landscape the player also spans the navigation bar area.
                    layoutParams.width = ((BaseActivity)getActivity()).mDecorView.getBottom() + Tools.getNavigationBarHeight(getActivity(), true);
                    Tools.hideNavKey(getContext());

                    ViewAnimator.putOn(mVideoFloatContainer)
                            .translationY(0);

                    Ku6Log.e("WatchFragment", "EDN = " + mLayoutManager.findLastCompletelyVisibleItemPosition() + ",,,,START= " + mLayoutManager.getItemCount());

                    mLayoutManager.findLastCompletelyVisibleItemPosition();
                    mLayoutManager.getItemCount();
                    if (mRecyclerAdapter != null) {
                        // List scrolling is turned off while the player is full screen and turned
                        // back on for portrait outside the detail page.
                        mRecyclerView.setEnableScroll(false);
                    }
                    // Returning true consumes every touch on the container, so nothing under the
                    // full-screen player reacts.
                    mVideoFloatContainer.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View view, MotionEvent event) {
                            return true;
                        }
                    });
                }
                // The same LayoutParams object was changed above. Setting it again applies the new
                // size.
                mVideoFloatContainer.setLayoutParams(layoutParams);
            }
        }
    }

    private String currentVid;
    private String currentPicPath;
    private String currentTitle;
    private String currentDesc;
    private Integer currentVideoUserId;
    private DisableRecyclerView mRecyclerView;

    /**
     * Passed as the channel id in the refresh statistics.
     */
    private String channelId = "-1";


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_share_wechat_friend:
                // The network check runs before the quick-click filter. The toast style depends on
                // whether the detail page is shown.
                if (!Tools.isConnected(BaseApplication.getApplication())) {
                    if (checkVideoDetialIsShow()) {
                        ToastUtil.ToastMessageT(getActivity(), "网络不给力，请稍后再试");
                    } else {
                        ToastUtil.showOffestToast(getActivity(), "网络不给力，请稍后再试");
                    }
                    return;
                }
                if (Tools.fittleQuickClick()) return;
                // The tag must be a ChannelVideoEntity. A tap on the playing item shares the
                // current video's fields instead of the list entry.
                ChannelVideoEntity videoEntity3 = (ChannelVideoEntity) v.getTag();
                // 如果点击的是正在播放的条目，直接使用当前视频的分享信息
                if (mCurrentActiveVideoItem == videoEntity3.position) {
                    UMShareUtils.share(getActivity(), currentPicPath, currentVid, currentTitle, currentDesc, currentVideoUserId,
                            mShareListener, SHARE_MEDIA.WEIXIN_CIRCLE);
                } else {
                    UMShareUtils.share(getActivity(), videoEntity3.getPicpath(), videoEntity3.getVid(), videoEntity3.title, videoEntity3.getDesc(), videoEntity3.getUserid(),
                            mShareListener, SHARE_MEDIA.WEIXIN_CIRCLE);
                }
                break;
            case R.id.iv_share_wechat:
                if (!Tools.isConnected(BaseApplication.getApplication())) {
                    if (checkVideoDetialIsShow()) {
                        ToastUtil.ToastMessageT(getActivity(), "网络不给力，请稍后再试");
                    } else {
                        ToastUtil.showOffestToast(getActivity(), "网络不给力，请稍后再试");
                    }
                    return;
                }
                if (Tools.fittleQuickClick()) return;
                ChannelVideoEntity videoEntity2 = (ChannelVideoEntity) v.getTag();
                // 如果点击的是正在播放的条目，直接使用当前视频的分享信息
                if (mCurrentActiveVideoItem == videoEntity2.position) {
                    UMShareUtils.share(getActivity(), currentPicPath, currentVid, currentTitle, currentDesc, currentVideoUserId,
                            mShareListener, SHARE_MEDIA.WEIXIN);
                } else {
                    UMShareUtils.share(getActivity(), videoEntity2.getPicpath(), videoEntity2.getVid(), videoEntity2.title, videoEntity2.getDesc(), videoEntity2.getUserid(),
                            mShareListener, SHARE_MEDIA.WEIXIN);
                }
                break;
            case R.id.iv_share: // 分享图标
                if (Tools.fittleQuickClick()) return;
                ChannelVideoEntity videoEntity = (ChannelVideoEntity) v.getTag();
                Ku6Log.e("WatchFragment", videoEntity.toString());
                // 如果点击的是正在播放的条目，直接使用当前视频的分享信息
                if (mCurrentActiveVideoItem == videoEntity.position && mMorrelationInfo != null) {
                    ShareOrMoreView.showShareDialog(getActivity(), mMorrelationInfo, false, mShareMoreChangeListener);
                } else {
                    ShareOrMoreView.showShareDialog(getActivity(), videoEntity, false, mShareMoreChangeListener);
                }
                break;
            case R.id.iv_more:
                showMore((ChannelVideoEntity) v.getTag(), false);
                break;
            case R.id.iv_photo:
                Object tag1 = v.getTag();
                boolean isEntity = tag1 instanceof ChannelVideoEntity;
                break;
            case R.id.tv_numoftalk:
            case R.id.iv_talkicon:
                clickOnBottom(v, "detail_comment");
                break;
            case R.id.rl_bottom_info:
                clickOnBottom(v, "detail_normal");
                break;
        }
    }
    private VideoPlayNextTipView mNextTipView;

}
