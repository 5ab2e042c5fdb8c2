package com.ku6.kankan.view.fragment;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import com.andview.refreshview.XRefreshView;
import com.ku6.kankan.BaseApplication;
import com.ku6.kankan.R;
import com.ku6.kankan.adapter.RecyclerAdapter;
import com.ku6.kankan.data.Constant;
import com.ku6.kankan.data.LocalDataManager;
import com.ku6.kankan.entity.ChannelVideoEntity;
import com.ku6.kankan.interf.AdapterOnClickListener;
import com.ku6.kankan.statistics.CustomStatisticsManager;
import com.ku6.kankan.utils.Ku6Log;
import com.ku6.kankan.utils.NetUtil;
import com.ku6.kankan.utils.ToastUtil;
import com.ku6.kankan.utils.Tools;
import com.ku6.kankan.utils.UMShareUtils;
import com.ku6.kankan.view.DisableRecyclerView;
import com.ku6.kankan.widget.LoadMoreView;
import com.ku6.kankan.widget.LoadingView;
import com.ku6.kankan.widget.SpaceVerItemDecoration;
import com.ku6.kankan.widget.VideoPlayNextTipView;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import galdavio.controller.VideoControllerView;
import galdavio.ui.MediaPlayerWrapper;
import galdavio.ui.VideoPlayerView;

import static android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
import static android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
import static android.content.pm.ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;

/**
 * 频道 Fragment.
 */
public class ChannelPageFragment extends LSBaseFragment implements View.OnClickListener {

    /**
     * 友盟分享列表的监听
     */
    private UMShareListener mShareListener;
    private FrameLayout mVideoFloatContainer;
    private DisableRecyclerView mRecyclerView;

    private VideoPlayerView mVideoPlayerView;
    private ImageView mVideoPlayerBg;
    private View mVideoLoadingView;
    private ImageView mVideoCoverMask;
    private ProgressBar mVideoProgressBar;
    private ImageView mIv_top_more;
    private LinearLayout llReplay;
    private LinearLayout mLl_share_qqzone;
    private LinearLayout mLl_share_wechat;
    private LinearLayout mLl_share_qq;
    private LinearLayout mLl_share_wechat_friends;
    private RelativeLayout rlplaycomplete;
    private ImageView ivComplete_back;
    private XRefreshView mRefreshView;
    private RelativeLayout layoutfrag;
    private FrameLayout mFragmentLayout;
    private RelativeLayout mRl_countDown;
    private RelativeLayout mRl_tip_contain;
    private LoadingView mLv_loading;
    private LoadMoreView mLl_loadMore;
    Context mContext;
    private boolean mIsClickToStop;

    /**
     * Control view for current play video.
     */
    private VideoControllerView mCurrentVideoControllerView;


    /**
     * 当前播放的视频进度
     */
    private long mCurrentProgress;
    private boolean isStartLoadMore;
    private int DEFAULT_PER_LOAD_NUM;
    private VideoPlayNextTipView mNextTipView;
    private RecyclerAdapter mRecyclerAdapter;
    private View mCurrentPlayArea;
    private boolean isShowTip;

    private boolean isHide;
    private Handler mHandler;
    private Runnable mProgressRunnable;
    private RelativeLayout rl_detail;
    private long duration;

    /**
     * VideoControllerView的监听
     */
    private VideoControllerView.MediaPlayerControlListener mPlayerControlListener;
    private LinearLayoutManager mLayoutManager;
    private int lastVisibleItem;
    private VideoPlayDetailFragment mVideoPlayDetailFragment;
    private boolean isStop;
    MyHandler mMyHandler;
    private ChannelVideoEntity mReleaChannelVideoEntity;
    private String currentTitle;
    private String currentPicPath;
    private String currentVid;
    private Integer currentVideoUserId;
    private String currentDesc;

    private VideoPlayNextTipView.OnVideoPlayNextTipCallBack mOnVideoPlayNextTipCallBack;
    private boolean isAllowChangeOrientation;
    private String channelId;
    private int mCurrentBuffer;
    private long mCurrentPlayTime;
    private View contentView;


    @Override
    public void onViewCreated(final View contentView, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(contentView, savedInstanceState);


        // Registers this fragment with EventBus, so it receives posted events from this point on.
        EventBus.getDefault().register(this);
        mContext = getActivity();
        registerListener();
        initReportData();
        mMyHandler = new MyHandler();
        mVideoFloatContainer = (FrameLayout) contentView.findViewById(R.id.layout_float_video_container);
        this.contentView = contentView;
        mVideoPlayerBg = (ImageView) contentView.findViewById(R.id.video_player_bg);
        mVideoCoverMask = (ImageView) contentView.findViewById(R.id.video_player_mask);
        mVideoPlayerView = (VideoPlayerView) contentView.findViewById(R.id.video_player_view);
        mVideoLoadingView = contentView.findViewById(R.id.video_progress_loading);
        mVideoProgressBar = (ProgressBar) contentView.findViewById(R.id.video_progress_bar);
        layoutfrag = (RelativeLayout) contentView.findViewById(R.id.layout_frag);
        rl_detail = (RelativeLayout) contentView.findViewById(R.id.rl_detail);
        rlplaycomplete = (RelativeLayout) contentView.findViewById(R.id.rl_playcomplete);
        rlplaycomplete.setVisibility(View.GONE);
        ivComplete_back = (ImageView) contentView.findViewById(R.id.iv_complete_back);
        mIv_top_more = (ImageView) contentView.findViewById(R.id.iv_top_more);
        llReplay = (LinearLayout) contentView.findViewById(R.id.ll_replay);
        mLl_share_qq = (LinearLayout) contentView.findViewById(R.id.ll_share_qq);
        mLl_share_qqzone = (LinearLayout) contentView.findViewById(R.id.ll_share_qqzone);
        mLl_share_wechat = (LinearLayout) contentView.findViewById(R.id.ll_share_wechat);
        mLl_share_wechat_friends = (LinearLayout) contentView.findViewById(R.id.ll_share_wechat_friend);
        // This container fills the whole window. Here widthpixels holds the window height and
        // widthpixel holds the width.
        mFragmentLayout = new FrameLayout(getActivity());
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        int widthpixels = Tools.getWindowHeigh(getActivity());
        int widthpixel = Tools.getWindowWidth(getActivity());
        RelativeLayout.LayoutParams mUserCenterLayoutParams = new RelativeLayout.LayoutParams(widthpixel, widthpixels);
        mFragmentLayout.setLayoutParams(mUserCenterLayoutParams);
        Ku6Log.d("oncreatview");
        rl_detail.setVisibility(View.GONE);
        // The detail container starts hidden. The full-window layout is added to it once, here.
        rl_detail.addView(mFragmentLayout);
        mRefreshView = (XRefreshView) contentView.findViewById(R.id.srl_refresh);
        initRefreshView();
        mRecyclerView = (DisableRecyclerView) contentView.findViewById(R.id.recycler_view);
        mLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.addItemDecoration(new SpaceVerItemDecoration(1));
        mRecyclerAdapter = new RecyclerAdapter(this, (this));
        // Returning true keeps the same ViewHolder across change animations, so an updated item's
        // view is not swapped for a second holder.
        DefaultItemAnimator itemAnimator = new DefaultItemAnimator() {
            @Override
            public boolean canReuseUpdatedViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, @NonNull List<Object> payloads) {
                return true;
            }
        };
        mRecyclerView.setItemAnimator(itemAnimator);
        mRecyclerView.setAdapter(mRecyclerAdapter);
        mRecyclerAdapter.setAdapterlistener(new AdapterOnClickListener() {
            @Override
            public void onItemSubViewClick(View view, int s) {
            }

            @Override
            public void onClick(View v, String isTab, String from) {
                // While the next-video tip is showing, any tap stops playback and is not handled
                // further.
                if (isShowTip) {
                    stopPlaybackImmediately("onClick");
                    return;
                }
                if (v.getId() == R.id.layout_play_area) {
                    // On a mobile network, playback needs a confirming dialog unless mobile
                    // playback has already been allowed.
                    if (NetUtil.isMobileNetWork(getContext()) && !Constant.NETWORK_MOBILE_CAN_PLAY) {
                        showMobileNetworkDialog(v);
                    } else {
                        clickPlayArea(v);
                    }
                }
            }


        });

        // Returns false so the touch still reaches the views underneath. The controller is blocked
        // from showing while the completion overlay is visible.
        rlplaycomplete.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (mCurrentVideoControllerView != null && rlplaycomplete.getVisibility() == View.VISIBLE) {
                    mCurrentVideoControllerView.setCanShowControllerView(false);
                } else if (mCurrentVideoControllerView != null) {
                    mCurrentVideoControllerView.setCanShowControllerView(true);
                }
                return false;
            }
        });
        llReplay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                replayVideo(view);
            }
        });

        //播放结束的分享及返回按钮
        mLl_share_qq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The share buttons check connectivity before sharing. The detail page and the
                // list use different toast styles for the offline message.
                if (!Tools.isConnected((BaseApplication.getApplication()))) {
                    if(checkVideoDetialIsShow()){
                        ToastUtil.ToastMessageT(getActivity(), "网络不给力，请稍后再试");
                    }else{
                        ToastUtil.showOffestToast(getActivity(), "网络不给力，请稍后再试");
                    }

                } else {
                    // Shares whatever video the current* fields describe, so those fields must
                    // match the video that just played.
                    UMShareUtils.share(getActivity(), currentPicPath, currentVid, currentTitle, currentDesc, currentVideoUserId, mShareListener, SHARE_MEDIA.QQ);
                }
            }
        });
        mLl_share_qqzone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!Tools.isConnected((BaseApplication.getApplication()))) {
                    if(checkVideoDetialIsShow()){
                        ToastUtil.ToastMessageT(getActivity(), "网络不给力，请稍后再试");
                    }else{
                        ToastUtil.showOffestToast(getActivity(), "网络不给力，请稍后再试");
                    }
                } else {
                    UMShareUtils.share(getActivity(), currentPicPath, currentVid, currentTitle, currentDesc, currentVideoUserId, mShareListener, SHARE_MEDIA.QZONE);
                }
            }
        });
        mLl_share_wechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!Tools.isConnected((BaseApplication.getApplication()))) {
                    if(checkVideoDetialIsShow()){
                        ToastUtil.ToastMessageT(getActivity(), "网络不给力，请稍后再试");
                    }else{
                        ToastUtil.showOffestToast(getActivity(), "网络不给力，请稍后再试");
                    }
                } else {
                    UMShareUtils.share(getActivity(), currentPicPath, currentVid, currentTitle, currentDesc, currentVideoUserId, mShareListener, SHARE_MEDIA.WEIXIN);
                }


            }
        });
        mLl_share_wechat_friends.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!Tools.isConnected((BaseApplication.getApplication()))) {
                    if(checkVideoDetialIsShow()){
                        ToastUtil.ToastMessageT(getActivity(), "网络不给力，请稍后再试");
                    }else {
                        ToastUtil.showOffestToast(getActivity(), "网络不给力，请稍后再试");
                    }
                } else {
                    UMShareUtils.share(getActivity(), currentPicPath, currentVid, currentTitle, currentDesc, currentVideoUserId, mShareListener, SHARE_MEDIA.WEIXIN_CIRCLE);
                }
            }
        });

        ivComplete_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // In landscape, back first rotates to portrait. Only a press in portrait closes
                // the detail page.
                if (getActivity().getRequestedOrientation() == SCREEN_ORIENTATION_LANDSCAPE || getActivity().getRequestedOrientation() == SCREEN_ORIENTATION_SENSOR_LANDSCAPE) {
                    isAllowChangeOrientation = false;
                    getActivity().setRequestedOrientation(SCREEN_ORIENTATION_PORTRAIT);
                } else {
                    closeVideoDetailPage();
                }
            }
        });


        //右上角的更多
        mIv_top_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Ku6Log.e("ChannelPageFragment", "mIv_top_more");
                if (mVideoPlayDetailFragment != null) {
                    // An open input window takes the click. The more menu opens only when
                    // hideInputWindow reports nothing to hide.
                    if (mVideoPlayDetailFragment.hideInputWindow()) {
                        return;
                    } else {
                        showMore(getCurrentVideoEntity(),true);
                    }
                } else {
                    showMore(getCurrentVideoEntity(),true);
                }
            }
        });

        mVideoPlayerView.addMediaPlayerListener(new MediaPlayerWrapper.MainThreadMediaPlayerListener() {
            @Override
            public void onVideoPreparedMainThread() {
                // The duration is read once, when the video is prepared.
                duration = mPlayerControlListener.getDuration();
                Ku6Log.e("VIDEO_TAG", "check play onVideoPreparedMainThread");
                if (mVideoFloatContainer != null) {
                    mVideoFloatContainer.setVisibility(View.VISIBLE);
                }
                if (mVideoPlayerView != null) {
                    mVideoPlayerView.setVisibility(View.VISIBLE);
                }
                if (mVideoLoadingView != null) {
                    mVideoLoadingView.setVisibility(View.VISIBLE);
                }
                showVideoMask();
                if (rlplaycomplete != null) {
                    rlplaycomplete.setVisibility(View.GONE);
                }
                Ku6Log.e("prepared_pause_wai");
            }

            @Override
            public void onVideoCompletionMainThread() {
                addStatisticsPlayTime(mCurrentPlayTime, currentVid, false);
                // Cleared so that the next start of this video does not seek into the finished
                // position.
                mCurrentProgress=0;
                Ku6Log.e("VIDEO_TAG", "check play onVideoCompletionMainThread");
                if (mCurrentPlayArea != null) {
                    mCurrentPlayArea.setClickable(true);
                }
                if (mCurrentPlayArea != null) {
                    mCurrentPlayArea.setVisibility(View.VISIBLE);
                }
                if (mCurrentVideoControllerView != null) {
                    mCurrentVideoControllerView.setCanShowControllerView(false);
                }
                isAllowChangeOrientation = false;
                if (mVideoProgressBar != null) {
                    mVideoProgressBar.setVisibility(View.GONE);
                }
                if (mVideoPlayerView != null) {
                    mVideoPlayerView.setVisibility(View.GONE);
                }

                // Auto-next runs only when continue-play is enabled and Tools.getAPNType returns
                // 1. Otherwise the screen goes back to portrait and the replay/share overlay is
                // shown.
                if (getActivity() != null && LocalDataManager.getInstance().GetContinuePlay() && Tools.getAPNType(getActivity()) == 1) {
                    mNextTipView = new VideoPlayNextTipView(getContext());

                    mNextTipView.setOnVideoPlayNextTipCallBack(mOnVideoPlayNextTipCallBack);
                    mNextTipView.setVideoInfo(mReleaChannelVideoEntity, getCurrentVideoEntity());
                    mNextTipView.arttachView(mRl_countDown);
                    // Kept in a static field on BaseApplication so the tip view can be reached
                    // outside this fragment.
                    BaseApplication.mCurrent_NextTipView = mNextTipView;
                } else {
                    getActivity().setRequestedOrientation(SCREEN_ORIENTATION_PORTRAIT);
                    if (rlplaycomplete != null) {
                       rlplaycomplete.setVisibility(View.VISIBLE);
                    }
                }
                // Stops the progress updates that were posted when the first frame rendered.
                mHandler.removeCallbacks(mProgressRunnable);


            }

            @Override
            public void onBufferingUpdateMainThread(int percent) {
                Log.e("VIDEO_TAG", "check play onBufferingUpdateMainThread===");
                // The latest buffer percentage is stored before the previous and next buttons are
                // updated from it.
                mCurrentBuffer = percent;
                setLastNextButtonState();
            }


            @Override
            public void onVideoStoppedMainThread() {

                Log.e("VIDEO_TAG", "check play onVideoStoppedMainThread," + isHide + ", " + isVisible);
                closeNextVideoTip();
                if (rlplaycomplete != null) {
                    rlplaycomplete.setVisibility(View.GONE);
                }
                addStatisticsPlayTime(mCurrentPlayTime, currentVid, false);
                if (mCurrentVideoControllerView != null) {
                    mCurrentVideoControllerView.setCanShowControllerView(false);
                }
                // When playback was stopped by a user click, the play area is left as it is. It is
                // restored only for other stops.
                if (!mIsClickToStop) {
                    if (mCurrentPlayArea != null) {
                        mCurrentPlayArea.setClickable(true);
                    }

                    if (mCurrentPlayArea != null) {
                        mCurrentPlayArea.setVisibility(View.VISIBLE);
                    }
                }

                if (mVideoProgressBar != null) {
                    mVideoProgressBar.setVisibility(View.GONE);
                }

                // Progress updates end with playback. The same is done on completion and on error.
                mHandler.removeCallbacks(mProgressRunnable);
            }

            @Override
            public void onVideoSizeChangedMainThread(int width, int height) {

            }

            /**
             * 这里处理了视频播放的各个状态
             * @param what
             */
            @Override
            public void onInfoMainThread(int what) {
                Ku6Log.e("VIDEO_TAG", "check play onInfoMainThread what:" + what);
                if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                    // On the first rendered frame, playback jumps to the saved progress. Progress
                    // is then reset to 0, so a later render start does not seek back to the old
                    // position.
                    mVideoPlayerView.getMediaPlayer().seekToPosition(mCurrentProgress);
                    Ku6Log.e("VIDEO_TAG","onInfoMainThread progress= "+mCurrentProgress);
                    mCurrentProgress = 0;
                    // Start time for the play-time statistics that addStatisticsPlayTime reports
                    // on completion, stop, error or pause.
                    mCurrentPlayTime = System.currentTimeMillis();
                    // Outside the detail page, the details are requested. Inside it, the next
                    // related video is taken from the detail data already loaded. get(0) needs a
                    // non-empty relation list.
                    if (!checkVideoDetialIsShow()) {
                        requestDetailInfo(getActivity(), currentVid);
                    } else {
                        if (mVideoPlayDetailFragment != null && mVideoPlayDetailFragment.mDetailAdapter != null
                                && mVideoPlayDetailFragment.mDetailAdapter.mVideoDetailInfoData != null) {
                            mReleaChannelVideoEntity = mVideoPlayDetailFragment.mDetailAdapter.mVideoDetailInfoData
                                    .getRelation_video().get(0);
                        }

                    }
                    if (mVideoProgressBar != null) {
                        mVideoProgressBar.setVisibility(View.VISIBLE);
                    }
                    if (mHandler != null) {
                        mHandler.post(mProgressRunnable);
                    }
                    if (mVideoPlayerView != null) {
                        mVideoPlayerView.setVisibility(View.VISIBLE);
                    }
                    if (mVideoPlayerBg != null) {
                        mVideoPlayerBg.setVisibility(View.VISIBLE);
                    }
                    if (mVideoLoadingView != null) {
                        mVideoLoadingView.setVisibility(View.GONE);
                    }
                    createVideoControllerView();

                    // In the detail page in portrait, the controller's top title is hidden. It
                    // stays visible only in landscape or in the list.
                    if (checkVideoDetialIsShow()&&getActivity().getRequestedOrientation() != SCREEN_ORIENTATION_LANDSCAPE && getActivity().getRequestedOrientation() != SCREEN_ORIENTATION_SENSOR_LANDSCAPE) {
                        if(mCurrentVideoControllerView!=null){
                            mCurrentVideoControllerView.setTopTitleVisiable(View.GONE);
                        }
                    }

                    if (mVideoPlayDetailFragment != null) {
                        mVideoPlayDetailFragment.setVideoController(mCurrentVideoControllerView);
                    }
                    // If a stop was asked for while the video was still preparing, it is paused as
                    // soon as the first frame renders. The play time up to that point is counted
                    // first.
                    if (isStop && checkMediaPlayerInvalid() && getActivity() != null)
                    {
                        addStatisticsPlayTime(mCurrentPlayTime, currentVid, false);
                        mVideoPlayerView.getMediaPlayer().pause();
                    }
                } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                    mVideoLoadingView.setVisibility(View.VISIBLE);
                    if (mCurrentVideoControllerView != null) {
                        mCurrentVideoControllerView.setCanShowControllerView(false);
                    }
                } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                    if (mCurrentVideoControllerView != null) {
                        mCurrentVideoControllerView.setCanShowControllerView(true);
                        if(mCurrentVideoControllerView!=null && !Tools.isEmptyString(currentTitle) ){
                            mCurrentVideoControllerView.showWithTitle(currentTitle);
                        }
                    }
                    // The cover mask is removed 500 ms after buffering ends, not at once.
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (mVideoCoverMask != null) {
                                mVideoCoverMask.setVisibility(View.GONE);
                            }
                        }
                    }, 500);
                    mVideoLoadingView.setVisibility(View.GONE);
                    if (mCurrentVideoControllerView != null) {
                        mCurrentVideoControllerView.hide();
                    }
                }
            }

            @Override
            public void onErrorMainThread(int what, int extra) {
                Ku6Log.e("VIDEO_TAG", "check play onErrorMainThread" + what + "==" + extra);
                if(mCurrentPlayArea != null) {
                    mCurrentPlayArea.setClickable(true);
                    mCurrentPlayArea.setVisibility(View.VISIBLE);
                }
                // A frame is captured and the play time is reported with the error flag set before
                // the tips and orientation are changed.
                addCurrentFrameBitmap();
                addStatisticsPlayTime(mCurrentPlayTime, currentVid, true);

                // Tip 3 is shown when a connection exists and tip 1 when none exists. Both
                // branches force portrait.
                if (getActivity() != null) {
                    if(Tools.isConnected(mContext)){
                        showVideTip(3);
                        getActivity().setRequestedOrientation(SCREEN_ORIENTATION_PORTRAIT);
                    }else {
                        showVideTip(1);
                        getActivity().setRequestedOrientation(SCREEN_ORIENTATION_PORTRAIT);
                    }
                }
                if (isVisible) {
                    if (checkVideoDetialIsShow()) {
                        if (mVideoPlayerBg != null) {
                            mVideoPlayerBg.setVisibility(View.VISIBLE);
                        }
                        if (!LocalDataManager.getInstance().GetContinuePlay() && getActivity() != null) {
                            getActivity().setRequestedOrientation(SCREEN_ORIENTATION_PORTRAIT);
                        }
                    } else {
                        Ku6Log.e("SCREEN_ORIENTATION_LANDSCAPE1");
                        if (!LocalDataManager.getInstance().GetContinuePlay() && getActivity() != null) {
                            getActivity().setRequestedOrientation(SCREEN_ORIENTATION_PORTRAIT);
                        }
                    }
                }
                rlplaycomplete.setVisibility(View.GONE);
                mVideoProgressBar.setVisibility(View.GONE);
                mHandler.removeCallbacks(mProgressRunnable);

            }
        });
        mRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Load-more fires only when scrolling has stopped, the last visible position is
                // the adapter's last item, the list is not empty, no load is already running, and
                // the count is either a multiple of DEFAULT_PER_LOAD_NUM or above 4. With
                // DEFAULT_PER_LOAD_NUM at 10, 3 items do not load (3 % 10 is 3 and 3 is not above
                // 4), while 6 items do (6 is above 4). DEFAULT_PER_LOAD_NUM must be nonzero before
                // this test can be reached, since % by zero throws ArithmeticException.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == mRecyclerAdapter.getItemCount()
                        && mRecyclerAdapter.getItemCount() > 0 && !isStartLoadMore && (mRecyclerAdapter.getItemCount() % DEFAULT_PER_LOAD_NUM == 0||mRecyclerAdapter.getItemCount()>4)) {
                    // The last visible position was taken from the layout manager during
                    // scrolling, so its view is expected to be laid out. findViewByPosition
                    // returns null for a position that is not laid out.
                    View itemView = mLayoutManager.findViewByPosition(lastVisibleItem);
                    mLl_loadMore = (LoadMoreView) itemView.findViewById(R.id.lmv_view);
                    // Set before the request so that later idle events cannot start a second load.
                    // It stays true until something clears it.
                    isStartLoadMore = true;
                    requestChannelDetailInfo("loadmore");
                    CustomStatisticsManager.addCustomStatistics("refresh", "loadMore", 1, channelId, "main");
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Refreshed on every scroll step. onScrollStateChanged reads this value when
                // scrolling goes idle.
                lastVisibleItem = mLayoutManager.findLastVisibleItemPosition();
            }
        });
        // These views are looked up last. The callbacks above read them only when they fire, after
        // this method has returned.
        mRl_countDown = (RelativeLayout) contentView.findViewById(R.id.rl_countdown);
        mLv_loading = (LoadingView) contentView.findViewById(R.id.lv_loadding);
        mRl_tip_contain = (RelativeLayout) contentView.findViewById(R.id.rl_tip_contain);
    }


}
