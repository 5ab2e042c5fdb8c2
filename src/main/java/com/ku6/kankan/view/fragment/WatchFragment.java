/*
 * Plays videos from the feed of followed users inside one floating player container that sits over
 * the list row being played. A tap on a row's play area fills the shared current* fields and calls
 * playVideo, which hands the path to a single VideoPlayerManager. The MediaPlayer callbacks then
 * switch the cover mask, loading view, completion panel, progress runnable and statistics on or
 * off. Tapping a row's bottom bar opens a detail page (rl_detail plus a VideoPlayDetailFragment),
 * where related videos can be played forward and backward through the mAlreadyPlayVideoUrl stack.
 * Data loads in a chain: requestHaveWatchedPeople fills the followed-people strip and then
 * requestChannelDetailInfo, or falls back to requestFollow for recommendations when nobody is
 * followed. stopPlaybackImmediately is the one reset point that most hide, scroll, refresh and
 * lifecycle paths call.
 */
package com.ku6.kankan.view.fragment;

import android.animation.AnimatorSet;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ku6.kankan.BaseApplication;
import com.ku6.kankan.R;
import com.ku6.kankan.adapter.RecommandToWatchPeopleAdapter;
import com.ku6.kankan.adapter.RecyclerWatchVideoListAdapter;
import com.ku6.kankan.adapter.WatchedPeopleAdapter;
import com.ku6.kankan.broadcast.NetBroadcastReceiver;
import com.ku6.kankan.entity.ChannelVideoEntity;
import com.ku6.kankan.interf.CloseOpenVideoDetailInterface;
import com.ku6.kankan.utils.Ku6Log;
import com.ku6.kankan.utils.ToastUtil;
import com.ku6.kankan.utils.Tools;
import com.ku6.kankan.utils.UMShareUtils;
import com.ku6.kankan.view.DisableMoveRecyclerView;
import com.ku6.kankan.view.DisableRecyclerView;
import com.ku6.kankan.view.activity.HomeActivity;
import com.ku6.kankan.widget.BounceScrollView;
import com.ku6.kankan.widget.CustomOnChangeListener;
import com.ku6.kankan.widget.ErrorTipView;
import com.ku6.kankan.widget.LoadMoreView;
import com.ku6.kankan.widget.LoadingView;
import com.ku6.kankan.widget.OnChangeListener;
import com.ku6.kankan.widget.SearchView;
import com.ku6.kankan.widget.VideoPlayNextTipView;
import com.ku6.kankan.widget.VideoTipView;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import java.util.Stack;

import org.greenrobot.eventbus.EventBus;

import galdavio.controller.VideoControllerView;
import galdavio.manager.VideoPlayerManager;
import galdavio.meta.MetaData;
import galdavio.ui.VideoPlayerView;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.support.v7.widget.GridLayoutManager;
import android.view.MotionEvent;
import android.view.animation.ScaleAnimation;
import com.ku6.kankan.entity.RecommenData;
import com.ku6.kankan.interf.UploadOnClickListener;
import com.ku6.kankan.view.activity.MyWatchActivity;
import com.ku6.kankan.view.activity.RecommendWatchActivity;
import com.ku6.kankan.widget.FullyLinearLayoutManager;
import com.ku6.kankan.widget.SpaceHorItemDecoration;
import galdavio.manager.SingleVideoPlayerManager;
import android.media.MediaPlayer;
import android.util.DisplayMetrics;
import com.bumptech.glide.Glide;
import com.ku6.kankan.data.LocalDataManager;
import com.ku6.kankan.widget.SpaceVerItemDecoration;
import com.ku6.kankan.interf.AdapterOnClickListener;
import com.ku6.kankan.statistics.CustomStatisticsManager;
import com.ku6.kankan.view.activity.PodCastPageActivity;
import galdavio.ui.MediaPlayerWrapper;
import android.app.Activity;
import android.content.IntentFilter;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import com.ku6.kankan.entity.ResponseDateT;
import com.ku6.kankan.entity.WatchedPeopleEntity;
import com.ku6.kankan.net.Ku6NetWorkCallBack;
import com.ku6.kankan.net.NetWorkEngine;
import java.util.LinkedList;
import java.util.List;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import retrofit2.Call;
import galdavio.controller.ViewAnimator;
import android.content.res.Configuration;
import com.ku6.kankan.utils.NetUtil;
import com.ku6.kankan.view.activity.BaseActivity;
import com.ku6.kankan.widget.ShareOrMoreView;
import galdavio.utils.Utils;
import android.animation.ObjectAnimator;
import android.app.KeyguardManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;
import com.ku6.kankan.entity.VideoDetailInfoData;
import com.ku6.kankan.utils.LocationUtil;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import galdavio.meta.CurrentItemMetaData;
import android.graphics.Bitmap;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.os.Looper;
import com.ku6.kankan.event.EventCollect;
import com.ku6.kankan.event.EventFollow;
import com.ku6.kankan.event.EventVideoDetail;
import com.ku6.kankan.utils.glide.GlideManager;
import retrofit2.Response;

/**
 * Implements View.OnClickListener because the list adapter receives this fragment as its click
 * handler and routes row buttons to onClick. Implements NetEvevt so the static evevt field can
 * deliver connectivity changes to onNetChange.
 */
public class WatchFragment extends LSBaseFragment implements View.OnClickListener, NetBroadcastReceiver.NetEvevt {

    public static final String TAG = "WatchFragment";
    private static final String FRAGMENT_INDEX = "fragment_index";
    /**
     * These tags travel as the "from" argument through requestHaveWatchedPeople,
     * requestChannelDetailInfo and updateView, where they choose between replacing the list
     * ("default", "onfresh", "notiponfresh") and appending to it ("loadmore"). Most call sites
     * pass the literal strings rather than these constants, so both spellings must stay equal.
     */
    private static final String LOADMORE = "loadmore";
    public static final String NOTIPONFRESH = "notiponfresh";
    public static final String ONFRESH = "onfresh";
    public static final String DEFAULT = "default";
    public static final String DETAIL_COMMENT = "detail_comment";
    public static final String DETAIL_NORMAL = "detail_normal";
    /**
     * Set to this instance in onCreate. onDestroy clears it only when it still points at this
     * instance, so a newer instance that replaced it is left in place.
     */
    public static NetBroadcastReceiver.NetEvevt evevt;
    private static ChannelPageFragment instance;
    private static int positionId = 223123;
    private AnimatorSet animatorSet;
    private Button btn_choose_ok;
    private View contentView;
    private Context context;
    private TextView currentNameTextView;
    private TextView currentTalkNumTextView;
    private String currentVid;
    private ChannelVideoEntity currentVideoEntity;
    private int defaultPositon;
    private long duration;
    private WatchedPeopleAdapter hAdapter;
    private boolean isDelectVideo;
    private boolean isExecptionVideoStop;
    private boolean isLoadAll;
    private boolean isPrepared;
    private boolean isStartLoadMore;
    boolean isWatched;
    private TextView iv_goto_watchedlist;
    private RelativeLayout layoutfrag;
    private RelativeLayout layoutfrag2;
    private LinearLayout llReplay;
    private HomeActivity mActivity;
    private AppBarLayout mAppBarLayout;
    private AppBarLayout.LayoutParams mAppBarParams;
    private CloseOpenVideoDetailInterface mCloseOpenVideoDetailInterface;
    private Context mContext;
    private CoordinatorLayout mCoordinator;
    /**
     * Last buffering percent (0..100) from onBufferingUpdateMainThread; getBufferPercentage
     * returns it for the controller and for the secondary progress bar.
     */
    private int mCurrentBuffer;
    private View mCurrentPlayArea;
    private View mCurrentPlayBottomBar;
    /**
     * Position in milliseconds to restore when the next render starts. seekTo sets it, and
     * addStatisticsPlayTime sets it when asked to record the position.
     * MEDIA_INFO_VIDEO_RENDERING_START seeks to it and then sets it back to 0. A value of 0 means
     * play from the start.
     */
    private long mCurrentProgress;
    private VideoControllerView mCurrentVideoControllerView;
    /**
     * The feed entity from the last play-area tap or bottom-bar click; getCurrentVideoEntity falls
     * back to it when no related video is playing.
     */
    private ChannelVideoEntity mCurrent_Small_VideoEntity;
    private View mDecorView;
    private boolean mIsAppBarShow;
    private ImageView mIv_top_more;
    private float mLastScrollPosition;
    private LinearLayoutManager mLayoutManager;
    private LoadMoreView mLl_loadMore;
    private LinearLayout mLl_top;
    private LoadingView mLv_loading;
    /**
     * Scroll offset that startMoveFloatContainer(false, ...) adds to mOriginalHeight. It is
     * negative when the list content has moved up.
     */
    private float mMoveDeltaY;
    /**
     * Translation Y that lines up the floating container with the active row. It is measured in
     * startMoveFloatContainer(true, ...) and re-read from the container whenever scrolling goes
     * idle.
     */
    private float mOriginalHeight;
    private RecommandToWatchPeopleAdapter mRecommandToWatchPeopleAdapter;
    private RecyclerWatchVideoListAdapter mRecyclerAdapter;
    private DisableRecyclerView mRecyclerView;
    private XRefreshView mRefreshView;
    /**
     * First related video from the latest detail response. It is the candidate that playNextVideo
     * and the next-tip's onPlayNext play.
     */
    private ChannelVideoEntity mReleaChannelVideoEntity;
    private RelativeLayout mRl_behavior;
    private RelativeLayout mRl_tip_contain;
    private ImageView mVideoCoverMask;
    private TextView mVideoCoverTitle;
    private FrameLayout mVideoFloatContainer;
    private View mVideoLoadingView;
    private VideoPlayerView mVideoPlayerView;
    PowerManager.WakeLock mWakeLock;
    private ChannelVideoEntity moreModel;
    private RelativeLayout rl_detail;
    private RelativeLayout rl_goto_watchedlist;
    private RelativeLayout rl_nowatch;
    private RelativeLayout rl_watcpeople_htop;
    private RelativeLayout rlplaycomplete;
    private BounceScrollView rsv_hwatchedpeople;
    private DisableMoveRecyclerView rv_recommendedwatchedpeple;
    private RecyclerView rv_watchedpeple;
    private Sensor sensor;
    private SensorEventListener sensorEventListener;
    private RelativeLayout tb_back;
    private TextView tv_findmore;
    private View view;
    private View view2;
    private int width;
    private ChannelVideoEntity channelMode = null;
    /**
     * Tab index read from the arguments that newInstance(int) writes; -1 when the fragment was
     * created without arguments.
     */
    private int mCurIndex = -1;
    public boolean isPauseByUser = false;
    private ChannelVideoEntity mRelationEntity = null;
    private int recomentNum = 0;
    /**
     * Next page of the feed list to request. updateView increments it only after a non-empty page
     * arrives, and every refresh path sets it back to 1.
     */
    private Integer pageNo = 1;
    /**
     * Page size sent with each feed request. It is also the divisor in the load-more check of the
     * list scroll listener.
     */
    private int DEFAULT_PER_LOAD_NUM = 8;
    private String index = "-1";
    /**
     * Adapter position of the row whose video is loaded, or -1 when none. playVideo, replayVideo
     * and playVideoParamsSet start playback only when it is not -1.
     */
    private int mCurrentActiveVideoItem = -1;
    private String channelId = "-1";
    /**
     * Makes the "playing row scrolled off screen" stop fire once per playback. It is cleared when
     * that stop fires and set again when a new row is tapped.
     */
    private boolean mCanTriggerStop = true;
    float DistanceY = 0.0F;
    private VideoPlayerManager<MetaData> mVideoPlayerManager = null;
    private int wantHight = 0;
    private int WindowHeight = 0;
    private int lastVisibleItem = 0;
    /**
     * True when the current video was started from the detail page through
     * onMessageEvent(ChannelVideoEntity). BUFFERING_END then titles the controller with
     * mRelationEntity instead of currentTitle.
     */
    private boolean fromFrame = false;
    private float refreshHight = 0.0F;
    private int netMobile = 0;
    private boolean iscancelWatchFromMore = false;
    /**
     * Starts true and becomes false only in onHiddenChanged(false), so onResume,
     * onConfigurationChanged and closePlayingVideo do nothing until the page has been shown.
     */
    private boolean isHide = true;
    /**
     * Forces a full reload the first time the page is shown; onHiddenChanged clears it after that
     * reload.
     */
    private boolean isFirstClickWatch = true;
    private VideoPlayDetailFragment mVideoPlayDetailFragment = null;
    /**
     * Feed row that currently holds the playing entry. onPlayNext writes a related video into this
     * row and stopPlaybackImmediately writes the original back. -1 means no row.
     */
    private int mLastActiveVideoItem = -1;
    /**
     * History used by the "previous" button in the detail page. playVideoParamsSet pushes the
     * related video being left, and lastVideo pops it. clickOnBottom clears the stack and seeds it
     * with the opened row.
     */
    private Stack<ChannelVideoEntity> mAlreadyPlayVideoUrl = new Stack<>();
    /**
     * Page of the followed-people strip sent to requestHaveWatchedPeople; reset to 1 together with
     * pageNo.
     */
    private int mWatchPageNo = 1;
    private LinearLayout mLl_share_qqzone;
    private ChannelVideoEntity mInitVideoEntity;
    /**
     * Entity that is playing when it is a related video rather than the original row.
     * playVideoParamsSet sets it, and the detail close and bottom-bar paths clear it.
     * getCurrentVideoEntity and the share and more dialogs prefer it.
     */
    private ChannelVideoEntity mMorrelationInfo;
    private String currentVideoUserName, currentUploadTime, currentTitle;
    private Integer currentVideoUserId, currentVideoUserIfLove, currentVideoNumComment;
    private ProgressBar mVideoProgressBar;
    MyHandler mMyHandler;
    /**
     * Has no message handling of its own; it only runs posted runnables (progress, delayed list
     * update, mask hide, top tip). It is also handed to HomeActivity in onAttach, and onDestroy
     * clears its queue.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int what = msg.what;
        }
    };
    /**
     * Drives the thin progress bar while a video plays. RENDERING_START posts it; the completion,
     * error and stop callbacks remove it.
     */
    private Runnable mProgressRunnable = new Runnable() {
        public void run() {
            // While the full controller is showing, the thin bar is hidden so only one progress
            // display is visible.
            if (mPlayerControlListener != null) {
                if (mCurrentVideoControllerView != null && mCurrentVideoControllerView.isShowing()
                        && mVideoProgressBar != null) {

                    mVideoProgressBar.setVisibility(View.GONE);
                } else {
                    mVideoProgressBar.setVisibility(View.VISIBLE);

                }
                long mCurrent = mPlayerControlListener.getCurrentPosition();
                // A zero duration (unprepared or no player) returns before reposting, which ends
                // the once-a-second chain until the next RENDERING_START posts it again.
                if (duration == 0) {
                    return;
                }

                // Progress is scaled to thousandths: at 30000 ms of a 120000 ms video, pos =
                // 1000*30000/120000 = 250. Buffer percent 40 becomes 400 on the same scale. The
                // runnable reposts itself every 1000 ms.
                long pos = 1000 * mCurrent / duration;
                int bar = mPlayerControlListener.getBufferPercentage() * 10;
                mVideoProgressBar.setProgress((int) pos);
                mVideoProgressBar.setSecondaryProgress(bar);
                mHandler.postDelayed(this, 1000);
            }
        }
    };
    private LinearLayout mLl_share_wechat_friends;
    private LinearLayout mLl_share_qq;
    private LinearLayout mLl_share_wechat;
    /**
     * 下一个tip
     */
    private VideoPlayNextTipView mNextTipView;
    /**
     * Callbacks from the "play next" overlay that onVideoCompletionMainThread attaches to
     * mRl_countDown.
     */
    private VideoPlayNextTipView.OnVideoPlayNextTipCallBack mOnVideoPlayNextTipCallBack = new VideoPlayNextTipView.OnVideoPlayNextTipCallBack() {//下一条提示
        @Override
        public void onShare() {


        }

        @Override
        public void onPlayNext() {

            // onPlayNext swaps the related entity into the last active feed row, so the row shows
            // what is now playing, and then starts it. A clone of the entity goes into the list,
            // not the related entity itself.
            mVideoLoadingView.setVisibility(View.VISIBLE);
            try {
                if (mReleaChannelVideoEntity != null) {

                    ChannelVideoEntity model = (ChannelVideoEntity) mReleaChannelVideoEntity.clone();
                    // The swap happens only when a row is active; otherwise the related video
                    // plays without touching the list.
                    if (mRecyclerAdapter != null && mRecyclerAdapter.modelList != null) {
                        if (mLastActiveVideoItem != -1) {
                            mRecyclerAdapter.modelList.remove(mLastActiveVideoItem);
                            mRecyclerAdapter.modelList.add(mLastActiveVideoItem, model);
                            mRecyclerAdapter.notifyItemChanged(mLastActiveVideoItem);
                        }
                    }
                    playVideoParamsSet(model, false);
                }
                // Dropping the reference matters because onResume auto-resumes playback only when
                // mNextTipView is null.
                mNextTipView = null;

            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }

        }

        @Override
        public void onClose() {
        }

        @Override
        public void onReplay() {
            // A null play area is passed, so the replay's CurrentItemMetaData carries no row view.
            replayVideo(null);
        }

        @Override
        public void onShareFail(SHARE_MEDIA platform, Throwable t) {

            // Share errors are mapped to a readable message by UMShareUtils. The toast style
            // follows the page: ToastMessageT while the detail page is open, an offset toast over
            // the list otherwise. When there is no Throwable, the generic network message is
            // shown.
            if (t != null) {
                String shareHintMsg = UMShareUtils.checkShareErroMsg(platform, t.getMessage());
                if (shareHintMsg != null) {
                    if (checkVideoDetialIsShow()) {
                        ToastUtil.ToastMessageT(BaseApplication.getApplication(), shareHintMsg);
                    } else {
                        ToastUtil.showOffestToast(BaseApplication.getApplication(), shareHintMsg);
                    }
                }
            } else {
                if (checkVideoDetialIsShow()) {
                    ToastUtil.ToastMessageT(BaseApplication.getApplication(), "网络不给力，请稍后再试");
                } else {
                    ToastUtil.showOffestToast(BaseApplication.getApplication(), "网络不给力，请稍后再试");
                }
            }
        }
    };
    /**
     * 当前正在播放的视频分享相关信息
     */
    private String currentPicPath;
    private String currentDesc;
    private String currentCid;
    private String currentVideoPath;
    private Integer currentVideoNumLove;
    private boolean isLove;
    /**
     * Only onError reacts, with the same detail-or-list toast choice as above. Start, result and
     * cancel do nothing.
     */
    private UMShareListener mShareListener = new UMShareListener() {
        /**
         * @descrption 分享开始的回调
         * @param platform
         *            平台类型
         */
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        /**
         * @descrption 分享成功的回调
         * @param platform
         *            平台类型
         */
        @Override
        public void onResult(SHARE_MEDIA platform) {

        }

        /**
         * @descrption 分享失败的回调
         * @param platform
         *            平台类型
         * @param t
         *            错误原因
         */
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {

            if (t != null) {
                String shareHintMsg = UMShareUtils.checkShareErroMsg(platform, t.getMessage());
                if (shareHintMsg != null) {
                    if (checkVideoDetialIsShow()) {
                        ToastUtil.ToastMessageT(BaseApplication.getApplication(), shareHintMsg);
                    } else {
                        ToastUtil.showOffestToast(BaseApplication.getApplication(), shareHintMsg);
                    }
                }
            }
        }

        /**
         * @descrption 分享取消的回调
         * @param platform
         *            平台类型
         */
        @Override
        public void onCancel(SHARE_MEDIA platform) {

        }
    };
    /**
     * Set by onHeaderMove when the header is pushed back during a refresh. It keeps
     * startMoveFloatContainer(true, ...) from subtracting the refresh header offset once more.
     */
    private boolean isHasHeader = false;
    /**
     * Set when the refresh header fully hides. showFirstTime consumes it once and returns without
     * showing the time header.
     */
    private boolean isShowTopTip = false;
    /**
     * Marks that the playing row left the screen and playback was stopped for that reason. The
     * next idle scroll state clears it and redraws the head row.
     */
    private boolean isVideoOutPage = false;
    /**
     * Lets the first onScrolled call be skipped; the comment there gives the reason.
     */
    private boolean isFirstScroll = true;
    /**
     * Registered through mRefreshView.setOnRecyclerViewScrollListener in initRefreshView. It is
     * separate from the listener set directly on the RecyclerView in initVideoList, which handles
     * load-more and in-view statistics.
     */
    RecyclerView.OnScrollListener mOnScrollListener = new RecyclerView.OnScrollListener() {
        int totalDy;

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            checkIsScrollRefresh();
            Log.e("WatchFragment", "onScrollStateChanged state:" + newState);
            // When scrolling settles after the playing row went off screen, the adapter's
            // head_position is cleared and that row is redrawn, but only if the index still fits
            // the adapter.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                if (isVideoOutPage) {
                    Log.e("WatchFragment", "onScrolled to isVideoOutPage");
                    isVideoOutPage = false;
                    if (mRecyclerAdapter != null) {
                        Log.e("WatchFragment", "onScrolled to isVideoOutPage1");
                        int head_position = mRecyclerAdapter.head_position;
                        mRecyclerAdapter.head_position = -1;
                        if (mRecyclerAdapter != null && head_position < mRecyclerAdapter.getItemCount()) {
                            mRecyclerAdapter.notifyItemChanged(head_position);
                        }
                    }
                }
                // Takes the container's current translation as the new baseline and zeroes the
                // accumulated dy, so the next drag moves the container relative to where it now
                // is.
                mOriginalHeight = mVideoFloatContainer.getTranslationY();
                totalDy = 0;
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // the first callback comes from layout, not from the user
            if (isFirstScroll) {
                isFirstScroll = false;
                return;
            }
            super.onScrolled(recyclerView, dx, dy);
            checkIsScrollRefresh();
            Log.e("WatchFragment", "onScrolled dx:" + dx + " , dy :" + dy);
            // In full screen the container fills the window, so list scrolling must not move it.
            if (mPlayerControlListener.isFullScreen()) {
                return;
            }
            // totalDy sums dy since the last idle state and is negated into mMoveDeltaY. Example:
            // baseline 300, content scrolled up 120 px, so totalDy is 120 and the container is
            // translated to 300 + (-120) = 180, moving with its row.
            totalDy += dy;
            mMoveDeltaY = -totalDy;
            if (!checkVideoDetialIsShow()) {
                startMoveFloatContainer(false, "", 0.0F);
            }
            // An active index outside the visible range means the playing row scrolled out. With
            // no active row (-1) the test is also true, and then mCanTriggerStop decides what
            // happens.
            if (mCurrentActiveVideoItem < mLayoutManager.findFirstVisibleItemPosition()
                    || mCurrentActiveVideoItem > mLayoutManager.findLastVisibleItemPosition()) {
                Log.e("WatchFragment",
                        "onScrolled to mCurrentActiveVideoItem=" + mCurrentActiveVideoItem
                        + "\uff0c f = " + mLayoutManager.findFirstVisibleItemPosition()
                        + "\uff0clast = " + mLayoutManager.findLastVisibleItemPosition());
                // the playing item has left the screen
                if (mCanTriggerStop && !isDelectVideo) {
                    // The stop happens at most once per playback because mCanTriggerStop is
                    // cleared. After a dislike removes a row, isDelectVideo skips one stop and is
                    // cleared here instead.
                    isVideoOutPage = true;
                    mCanTriggerStop = false;
                    Log.e("WatchFragment", "onScrolled to isVideoOutPage2" + isVideoOutPage);
                    stopPlaybackImmediately("onScrolled");
                } else {
                    isDelectVideo = false;
                }
            }
        }
    };
    /**
     * Listener for the share dialog opened from a row's iv_share button; only failures produce a
     * toast.
     */
    private OnChangeListener mShareMoreChangeListener = new CustomOnChangeListener() {
        @Override
        public void onShareFail(String msg) {
            super.onShareFail(msg);
            if (checkVideoDetialIsShow()) {
                ToastUtil.ToastMessageT(BaseApplication.getApplication(), msg);
            } else {
                ToastUtil.showOffestToast(getContext(), msg);
            }
        }

        @Override
        public void onShareSucess(String msg) {
        }
    };
    /**
     * Retry from the no-network or no-video tip plays again and clears isExecptionVideoStop, so
     * onResume may auto-resume after that.
     */
    private View.OnClickListener mVideoTip_NoNetWork_retry_listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            playVideo();
            isExecptionVideoStop = false;
        }
    };
    /**
     * Continue from the mobile-data tip; the same effect as retry.
     */
    private View.OnClickListener mVideoTip_flow_continue_listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            playVideo();
            isExecptionVideoStop = false;
        }
    };
    /**
     * Taken from ErrorTipView.getViews(); the instance initializer further down assigns the same
     * call again, and it runs after this field initializer because initializers run in textual
     * order.
     */
    private ErrorTipView mErrorTipView = ErrorTipView.getViews();
    private VideoTipView mVideoTipView = VideoTipView.getInstance();
    /**
     * Retry on the empty-feed error tip. It refuses while offline, restores the header and
     * empty-state panels that showErrorTip hid, and reloads with the "default" tag.
     */
    private View.OnClickListener mNoNetWorkAgainTryListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!Tools.isConnected(BaseApplication.getApplication())) {
                ToastUtil.showOffestToast(BaseApplication.getApplication(),
                        getString(R.string.error_no_network_try));
                return;
            }
            rl_watcpeople_htop.setVisibility(View.VISIBLE);
            rl_nowatch.setVisibility(View.VISIBLE);
            mErrorTipView.dismiss();
            setLoadingState(true);
            refreshDefault(DEFAULT);
        }
    };
    /**
     * Visible range already reported by addInView; a scroll that keeps the same first and last
     * positions reports nothing.
     */
    int mFirst = -1;
    int mEnd = -1;
    private RelativeLayout mRl_time;
    private ImageView mVideoPlayerBg;
    private VideoControllerView.MediaPlayerControlListener mPlayerControlListener;

    /**
     * The index goes into the arguments bundle, and onCreate reads it back into mCurIndex.
     */
    public static WatchFragment newInstance(int index) {
        Bundle args = new Bundle();
        args.putInt(FRAGMENT_INDEX, index);
        WatchFragment fragment = new WatchFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static WatchFragment newInstance() {
        return new WatchFragment();
    }

    /**
     * mContext is the hosting activity from this point on; most view and window calls cast it to
     * FragmentActivity.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();

        Ku6Log.e("mFragmentLayout == onCreate");
        evevt = this;// 初始化网络，用于网络状态改变回调

        Bundle args = getArguments();
        if (args != null) {
            mCurIndex = args.getInt(FRAGMENT_INDEX);
        }

        // Registration happens here and again in onCreateView only if missing, because EventBus
        // rejects registering the same subscriber twice. onDestroyView unregisters.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_watch, container, false);
        Ku6Log.e("mFragmentLayout == onCreateView");
        WindowManager wm = ((FragmentActivity) mContext).getWindowManager();

        initView(view);
        setLinster();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Allows lazyLoad and onInvisible to act, since the views they reach now exist.
        isPrepared = true;
        PowerManager pm = (PowerManager) mContext.getSystemService(Context.POWER_SERVICE);
        // The wake lock is only created here. Tapping a row, clickOnBottom and the related-video
        // event acquire it, and stopPlaybackImmediately releases it.
        mWakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, TAG);
        ((FragmentActivity) mContext).getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Screen height, later used in clickOnBottom when sizing the detail slide-in.
        WindowHeight = wm.getDefaultDisplay().getHeight();
        return view;
    }

    /**
     * 没有关注的人站位
     */
    private TextView tv_noone_title;
    private ImageView ivComplete_back;


    private int detailIndex = 0;
    private boolean haveGoto = false;

    private SearchView mSearchView;
    private FrameLayout mFragmentLayout;
    private long mCurrentPlayTime;
    private boolean isStop = false;
    private BottomNavigationBar bottomnavition1;
    private FrameLayout bottomnavition;

    private boolean mIsClickToStop;
    private RelativeLayout mRl_countDown;
    private ScreenBroadcastReceiver mScreenReceiver;
    private boolean isAllowChangeOrientation = true;//是否允许横竖屏互相切换
    private boolean isLockScreen = false;
    private boolean isSensor = false;


    /**
     * Wires the two buttons of the "nobody followed" panel.
     */
    private void setLinster() {
        btn_choose_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (!Tools.isConnected(BaseApplication.getApplication())) {
                    if (checkVideoDetialIsShow()) {
                        ToastUtil.ToastMessageT(getActivity(), "网络不给力，请稍后再试");
                    } else {
                        ToastUtil.showOffestToast(getActivity(), "网络不给力，请稍后再试");
                    }
                    return;
                }
                rl_nowatch.setVisibility(View.GONE);
                // recomentNum counts follows added in that panel minus follows removed. With zero,
                // confirming does nothing besides hiding the panel. Otherwise the strip and page
                // counters are reset and the followed list is reloaded with "default", which then
                // replaces the feed.
                if (recomentNum != 0) {
                    recomentNum = 0;
                    hAdapter.list = null;
                    Tools.isWatchChange();
                    setLoadingState(true);                  // 加载更多状态为true
                    pageNo = 1;
                    mWatchPageNo = 1;
                    requestHaveWatchedPeople(Tools.getUidorNull(),"default");
                }
            }
        });


        // Opens the full recommendation screen for results.
        tv_findmore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RecommendWatchActivity.startActivityForResult(getActivity());
            }
        });
    }

    private void initView(View view) {
        if (view == null) {
            return;
        }

        // One manager for the whole fragment; every playNewVideo and stopAnyPlayback call goes
        // through it with mVideoPlayerView.
        mVideoPlayerManager = new SingleVideoPlayerManager(null); // 单个播放器内存管理

        rv_watchedpeple = (RecyclerView) view.findViewById(R.id.rv_watchedpeple);
        rl_goto_watchedlist = (RelativeLayout) view.findViewById(R.id.rl_goto_watchedlist);
        iv_goto_watchedlist = (TextView) view.findViewById(R.id.iv_goto_watchedlist);

        ScaleAnimation mOverallshawn = new ScaleAnimation(0.0f, 1.4f, 0.0f, 1.4f,

                ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);

        mOverallshawn.setDuration(2000);

        mRefreshView = (XRefreshView) view.findViewById(R.id.srl_refresh);
        initRefreshView();

        rsv_hwatchedpeople = (BounceScrollView)view.findViewById(R.id.rsv_hwatchedpeople);
        // When the strip's bounce offset drops below a third of the screen width, the followed
        // list opens once. For a 1080 px wide screen the threshold is 360. haveGoto is reset in
        // onResume so the gesture works again after returning.
        rsv_hwatchedpeople.setCallBack(new BounceScrollView.Callback() {
            @Override
            public void callback(int l) {
                if(!haveGoto && l<(width/3)){
                    haveGoto = true;
                    MyWatchActivity.startActivityForResult(getActivity());
                }
            }
        });
        rl_watcpeople_htop = (RelativeLayout)view.findViewById(R.id.rl_watcpeople_htop);
        // Bridge between VideoControllerView and the media player in mVideoPlayerView.
        // checkMediaPlayerInvalid returns true when a player exists, so each media call runs only
        // when a player is present, and the getters return 0 or false otherwise.
        mPlayerControlListener = new VideoControllerView.MediaPlayerControlListener() { // 播放器控制器回调
            // Resuming is not a plain start: with a player present it replays the video through
            // replayVideo(null). The position stored by pause is applied once rendering starts
            // again. A new statistics session begins here.
            @Override
            public void start() {
                showVideoMask();//显示截图覆盖层
                if (checkMediaPlayerInvalid()) {
                    //用户点击重播
                    mCurrentPlayTime = System.currentTimeMillis();
                    replayVideo(null);
                }
                isPauseByUser = false;
            }
            // Copies the current frame into the cover mask and shows it, so a still image stays
            // visible. The play time is recorded with the position saved into mCurrentProgress
            // before the player pauses.
            @Override
            public void pause() {
                addCurrentFrameBitmap();// 暂停画面
                showVideoMask();//显示截图覆盖层
                isPauseByUser = true;
                if (checkMediaPlayerInvalid()) {
                    addStatisticsPlayTime(mCurrentPlayTime, currentVid, true);
                    mVideoPlayerView.getMediaPlayer().pause();
                }

            }

            @Override
            public long getDuration() {
                if (checkMediaPlayerInvalid()) {
                    return  mVideoPlayerView.getMediaPlayer().getDuration();
                }

                return 0;
            }

            @Override
            public long getCurrentPosition() {
                if (checkMediaPlayerInvalid()) {
                    return  mVideoPlayerView.getMediaPlayer().getCurrentPosition();
                }
                return 0;
            }

            // The target position is kept in mCurrentProgress, and a paused video first gets a
            // frame snapshot. After seeking, a lost connection shows the no-network tip instead of
            // waiting on the buffer.
            @Override
            public void seekTo(long pos) {
                mCurrentProgress = pos;
                if (!isPlaying()){
                    addCurrentFrameBitmap();// 暂停画面
                    showVideoMask();//显示截图覆盖层
                }
                if (checkMediaPlayerInvalid()) {
                    mVideoPlayerView.getMediaPlayer().seekToPosition(pos);
                    if (!Tools.isConnected(BaseApplication.getApplication())) {
                        showVideTip(1);
                        return;
                    }
                }
            }

            @Override
            public boolean isPlaying() {
                if (checkMediaPlayerInvalid()) {
                    return mVideoPlayerView.getMediaPlayer().isPlaying();
                }

                return false;
            }

            @Override
            public int getBufferPercentage() {
                return mCurrentBuffer;
            }

            @Override
            public boolean isComplete() {
                return false;
            }

            // Full screen is judged by the requested orientation, not the current one; both
            // landscape variants count.
            @Override
            public boolean isFullScreen() { // 是否全屏
                return ((FragmentActivity) mContext).getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                        || ((FragmentActivity) mContext).getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
            }

            // Leaving full screen clears FLAG_FULLSCREEN and requests portrait; entering asks for
            // sensor landscape so either landscape side works.
            @Override
            public void toggleFullScreen() { // 横竖屏切换
                if (isFullScreen()) {
                    isAllowChangeOrientation = false;
                    ((FragmentActivity) mContext).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    ((FragmentActivity) mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

                } else {
                    ((FragmentActivity) mContext).setRequestedOrientation(Build.VERSION.SDK_INT >= 9 ?
                            ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
            }

            // The back icon leaves landscape first; in portrait it closes the detail page.
            @Override
            public void exit() {
                if (((FragmentActivity) mContext).getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE ||
                        ((FragmentActivity) mContext).getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE) {
                    isAllowChangeOrientation = false;
                    ((FragmentActivity) mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                } else {
                    closeVideoDetailPage();
                }
            }
            // The mask goes back to full size because addCurrentFrameBitmap may have narrowed its
            // width. Progress is zeroed so the next video starts at the beginning. Offline, only a
            // toast is shown.
            @Override
            public void nextVideo() { // 下一个视频
                if (mVideoCoverMask != null) {
                    ViewGroup.LayoutParams params = mVideoCoverMask.getLayoutParams();
                    params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    params.height = ViewGroup.LayoutParams.MATCH_PARENT;
                }
                mCurrentProgress = 0;

                if (Tools.isConnected(getContext())) {

                    playNextVideo();
                } else {

                    ToastUtil.ToastMessageT(getContext(), "网络不给力，请稍后再试");
                }
            }

            // Pops the previous related video and plays it with isLastPlay true, so it is not
            // pushed back. The button is enabled by setLastNextButtonState only when the stack is
            // non-empty, and it is disabled here once the stack becomes empty.
            @Override
            public void lastVideo() {
                if (mVideoCoverMask != null) {
                    ViewGroup.LayoutParams params = mVideoCoverMask.getLayoutParams();
                    params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    params.height = ViewGroup.LayoutParams.MATCH_PARENT;
                }
                mCurrentProgress = 0;
                ChannelVideoEntity lastVideo = mAlreadyPlayVideoUrl.pop();
                playVideoParamsSet(lastVideo, true);

                if (mAlreadyPlayVideoUrl.size() == 0) {
                    mCurrentVideoControllerView.setLastVideoStatus(false);
                }
            }

            @Override
            public void onClickMore() { // 更多

                showMore(getCurrentVideoEntity(),true);
            }
        };

        // 关注
        hAdapter = new WatchedPeopleAdapter(getActivity());
        // Horizontal strip of followed users, spaced 30 apart; its click callbacks do nothing.
        rv_watchedpeple.setAdapter(hAdapter);
        rv_watchedpeple.addItemDecoration(new SpaceHorItemDecoration(30));
        FullyLinearLayoutManager manager = new FullyLinearLayoutManager(mContext,RecyclerView.HORIZONTAL, false);
        rv_watchedpeple.setLayoutManager(manager);
        hAdapter.setOnClickListenr(new UploadOnClickListener() {
            @Override
            public void onClick(View view, String text, Object object) {
            }

            @Override
            public void onItemClick(View view, int position, boolean isJustClickItem, Object object) {
            }

            @Override
            public void onItemLongClick(View view, int position, Object object) {

            }

            @Override
            public void onItemSubViewClick(View view, int position) {

            }
        });




        tv_noone_title = (TextView)view.findViewById(R.id.tv_noone_title);
        rv_recommendedwatchedpeple = (DisableMoveRecyclerView)view.findViewById(R.id.rv_recommendedwatchedpeple);
        rv_recommendedwatchedpeple.setEnableScroll(false);
        rl_nowatch = (RelativeLayout)view.findViewById(R.id.rl_nowatch);
        // Returning true consumes every touch on the empty-state panel, so the list beneath it
        // gets none while it is shown.
        rl_nowatch.setOnTouchListener(new View.OnTouchListener(){

            @Override
            public boolean onTouch(View arg0, MotionEvent arg1) {
                // 拦截触摸，不向下层传递
                return true;
            }

        });
        btn_choose_ok = (Button)view.findViewById(R.id.btn_choose_ok);
        // The confirm button starts disabled and hidden; changeVisiable shows it and
        // requestAddFollow enables it.
        if(recomentNum == 0){
            btn_choose_ok.setEnabled(false);
            btn_choose_ok.setSelected(false);
        }
        btn_choose_ok.setVisibility(View.GONE);
        tv_noone_title.setVisibility(View.GONE);
        tv_findmore = (TextView)view.findViewById(R.id.tv_findmore);

        mRecommandToWatchPeopleAdapter = new RecommandToWatchPeopleAdapter(getActivity());
        // Recommendations are laid out three per row, each item spanning one column.
        GridLayoutManager gmanager = new GridLayoutManager(mContext,3);
        gmanager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int i) {
                int spanSize = 1; //跨列数默认为1
                return spanSize;
            }
        });
        rv_recommendedwatchedpeple.setLayoutManager(gmanager);
        rv_recommendedwatchedpeple.setAdapter(mRecommandToWatchPeopleAdapter);

        iv_goto_watchedlist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MyWatchActivity.startActivityForResult(getActivity());
            }
        });

        rl_goto_watchedlist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (checkVideoDetialIsShow()){

                    return;
                }
                MyWatchActivity.startActivityForResult(getActivity());
            }
        });
        mRecommandToWatchPeopleAdapter.setOnClickListenr(new UploadOnClickListener() {
            @Override
            public void onClick(View view, String text, Object object) {
            }

            // The adapter reports the item's new state: isJustClickItem true means follow, false
            // means unfollow. The position is passed on so the grid row can be updated when the
            // request returns.
            @Override
            public void onItemClick(View view, int position, boolean isJustClickItem, Object object) {
                if (isJustClickItem) {
                    requestAddFollow(position, ((RecommenData) object).getUserid());
                } else {
                    requestCancelFollow(position, ((RecommenData) object).getUserid());
                }
            }

            @Override
            public void onItemLongClick(View view, int position, Object object) {
            }

            @Override
            public void onItemSubViewClick(View view, int position) {

            }
        });

        mRl_countDown = (RelativeLayout)view.findViewById(R.id.rl_countdown);
        mRl_tip_contain = (RelativeLayout)view.findViewById(R.id.rl_tip_contain);
        mLv_loading = (LoadingView)view.findViewById(R.id.lv_loadding);

        // The rest of the setup (player, list, listeners) is done in initVideoList.
        initVideoList(view);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    /**
     * Builds the video list, the floating player and every playback callback. It must run after
     * the header views above exist because it reads rl_nowatch, btn_choose_ok and hAdapter.
     */
    public void initVideoList(View view) {

        registerListener();
        mMyHandler = new MyHandler();

        initSearchView();
        tb_back = (RelativeLayout) view.findViewById(R.id.tb_back);
        mIv_top_more = (ImageView) view.findViewById(R.id.iv_top_more);
        mIv_top_more.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View clickedView) {
                Ku6Log.e("WatchFragment", "点击了详情页更多");
                boolean flag = true;
                // If the detail fragment closes an open keyboard, the click only does that and the
                // more dialog is not opened.
                if (mVideoPlayDetailFragment != null) {
                    flag = !mVideoPlayDetailFragment.hideInputWindow();
                }

                if (flag) {
                    showMore(getCurrentVideoEntity(), true);
                }

            }
        });

        mVideoFloatContainer = (FrameLayout) view.findViewById(R.id.layout_float_video_container);
        contentView = view;
        mVideoPlayerBg = (ImageView) view.findViewById(R.id.video_player_bg);
        mVideoCoverMask = (ImageView) view.findViewById(R.id.video_player_mask);
        mVideoPlayerView = (VideoPlayerView) view.findViewById(R.id.video_player_view);
        mVideoLoadingView = view.findViewById(R.id.video_progress_loading);
        mVideoProgressBar = (ProgressBar) view.findViewById(R.id.video_progress_bar);
        layoutfrag = (RelativeLayout) view.findViewById(R.id.layout_frag);
        rl_detail = (RelativeLayout) view.findViewById(R.id.rl_detail);
        rlplaycomplete = (RelativeLayout) view.findViewById(R.id.rl_playcomplete);
        ivComplete_back = (ImageView) view.findViewById(R.id.iv_complete_back);
        llReplay = (LinearLayout) view.findViewById(R.id.ll_replay);
        mLl_share_qq = (LinearLayout) view.findViewById(R.id.ll_share_qq);
        mLl_share_qqzone = (LinearLayout) view.findViewById(R.id.ll_share_qqzone);
        mLl_share_wechat = (LinearLayout) view.findViewById(R.id.ll_share_wechat);
        mLl_share_wechat_friends = (LinearLayout) view.findViewById(R.id.ll_share_wechat_friend);
        mFragmentLayout = (FrameLayout) view.findViewById(R.id.layout_frag_watch);

        // Fills displayMetrics and queries the window height; only the width is kept, for the
        // strip's bounce threshold.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((FragmentActivity) mContext).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        Tools.getWindowHeigh(getActivity());
        width = Tools.getWindowWidth(getActivity());

        rl_detail.setVisibility(View.GONE);

        rlplaycomplete.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View touchedView, MotionEvent event) {
                if (mCurrentVideoControllerView != null && rlplaycomplete.getVisibility() == View.VISIBLE) {
                    mCurrentVideoControllerView.setCanShowControllerView(false);
                } else if (mCurrentVideoControllerView != null) {
                    mCurrentVideoControllerView.setCanShowControllerView(true);
                }
                return false;
            }
        });

        mRecyclerView = (DisableRecyclerView) view.findViewById(R.id.recycler_view);

        mLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLayoutManager);
        //设置条目之间的间隔
        mRecyclerView.addItemDecoration(new SpaceVerItemDecoration(12));
        // The adapter gets this fragment as its click handler, which routes row buttons to
        // onClick.
        mRecyclerAdapter = new RecyclerWatchVideoListAdapter(WatchFragment.this, this);
        mRecyclerView.setAdapter(mRecyclerAdapter);

        mRecyclerAdapter.setAdapterlistener(new AdapterOnClickListener() {

            // Handles taps on a row's play area: it stops the next-video overlay, switches the
            // floating player to that row and starts playback.
            @Override
            public void onClick(final View view, String first, String second) {
                // While a pull refresh is running the sticky time header is hidden so it does not
                // overlap the refresh header.
                if (mRefreshView != null && mRefreshView.mPullRefreshing && mRl_time != null) {
                    mRl_time.setVisibility(View.GONE);
                }

                if (view.getId() == R.id.layout_play_area) {
                    closeNextVideoTip();

                    if (rlplaycomplete != null) {
                        rlplaycomplete.setVisibility(View.GONE);
                    }
                    // Marks that the stop of any previous video was caused by this tap.
                    // onVideoStoppedMainThread then leaves play areas to this handler, and the
                    // screen receiver only acts while it is set. stopPlaybackImmediately clears
                    // it.
                    mIsClickToStop = true;
                    // The tapped area stays unclickable until completion, error, stop or a tap on
                    // another row makes it clickable again, which blocks repeated taps.
                    view.setClickable(false);


                    // Switching rows restores the previous row's play area. Tapping the same row
                    // while the floating container is visible does nothing.
                    if (mCurrentPlayArea != null) {

                        if (mCurrentPlayArea != view) {
                            Ku6Log.e("相似=" + mCurrentPlayArea + "," + view);
                            Ku6Log.e("相似=不是相试视频");
                            mCurrentPlayArea.setClickable(true);
                            mCurrentPlayArea.setVisibility(View.VISIBLE);
                            mCurrentPlayArea = view;
                        } else {
                            Ku6Log.e("相似=" + mCurrentPlayArea + "," + view);
                            if (mVideoFloatContainer != null && mVideoFloatContainer.getVisibility() == View.VISIBLE) {
                                Ku6Log.e("相似==click same area");
                                return;
                            }
                        }
                    } else {
                        mCurrentPlayArea = view;
                    }
                    // The row's own play area is hidden because the floating container covers that
                    // spot and shows the video.
                    view.setVisibility(View.INVISIBLE);

                    // The row entity is stored as the view tag by the adapter; without one nothing
                    // plays.
                    final ChannelVideoEntity tag = (ChannelVideoEntity) view.getTag();

                    if (tag == null) {
                        return;
                    }
                    if (tag.getIflove() == 1) {
                        isLove = true;
                    } else {
                        isLove = false;
                    }

                    currentVideoUserId = null;
                    currentVideoUserName = null;

                    // The row's name and comment-count views are kept so that playVideoParamsSet
                    // can rewrite them when a related video plays in this row.
                    View findViewByPosition = mLayoutManager.findViewByPosition(tag.position);
                    if (findViewByPosition != null) {
                        currentNameTextView = (TextView) findViewByPosition.findViewById(R.id.tv_video_name);
                        currentTalkNumTextView = (TextView) findViewByPosition.findViewById(R.id.tv_numoftalk);
                    }

                    // Only a different row resets the shared current* fields, the cover and the
                    // container position. Re-tapping the active row skips all that and just calls
                    // playVideo again.
                    if (mCurrentActiveVideoItem != tag.position) {
                        if (mCurrentVideoControllerView != null) {
                            mCurrentVideoControllerView.hide();
                        }

                        currentVideoUserId = null;
                        currentVideoUserName = null;
                        currentVideoNumComment = null;
                        currentVideoNumLove = null;
                        currentVideoUserIfLove = null;
                        mMorrelationInfo = null;
                        currentVid = tag.vid;
                        currentPicPath = tag.getPicpath();
                        currentTitle = tag.title;
                        currentDesc = tag.desc;
                        currentUploadTime = tag.uploadtime;
                        currentCid = tag.categoryid;
                        currentVideoUserId = tag.getUserid();
                        mInitVideoEntity = tag;
                        // The name view opens the uploader's page. The cover image is loaded into
                        // the mask and stretched to fill the container until the first frame
                        // renders.
                        if (mContext != null && currentNameTextView != null && mVideoCoverMask != null) {
                            currentNameTextView.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View clickedView) {
                                    PodCastPageActivity.startActivity(mContext, "" + currentVideoUserId);
                                }
                            });
                            Glide.with(getActivity())
                                    .load(tag.getPicpath())
                                    .into(mVideoCoverMask);
                            ViewGroup.LayoutParams layoutParams = mVideoCoverMask.getLayoutParams();
                            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                            showVideoMask();
                        }
                        // The container must be VISIBLE before startMoveFloatContainer(true, ...)
                        // runs, since that method returns early for a hidden container.
                        mVideoFloatContainer.setVisibility(View.VISIBLE);
                        mVideoPlayerBg.setVisibility(View.GONE);
                        rlplaycomplete.setVisibility(View.GONE);

                        mCanTriggerStop = true;

                        startMoveFloatContainer(true, "", 0.0f);
                        mVideoLoadingView.setVisibility(View.VISIBLE);
                        // The player view stays invisible until prepared; the loading view and
                        // cover mask show meanwhile.
                        mVideoPlayerView.setVisibility(View.INVISIBLE);
                        currentVideoPath = combineVideoPath(tag.getVid());
                        fromFrame = false;

                        // With reference counting off, one release in stopPlaybackImmediately
                        // undoes any number of acquires.
                        mWakeLock.setReferenceCounted(false);
                        mWakeLock.acquire();
                    }


                    // The active position is set after the branch so playVideo's "not -1" check
                    // passes. The progress is zeroed so a tapped row always starts from the
                    // beginning.
                    mCurrentActiveVideoItem = tag.position;
                    mLastActiveVideoItem = tag.position;
                    mCurrent_Small_VideoEntity = tag;
                    mCurrentProgress = 0;
                    playVideo();
                }

            }

            @Override
            public void onItemSubViewClick(View subView, int position) {

            }
        });

        // Sets the completion panel's touch listener: while the detail page is open, touches on it
        // are consumed. A View holds one OnTouchListener, so this one is the listener in effect.
        rlplaycomplete.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View touchedView, MotionEvent event) {
                if (checkVideoDetialIsShow()) {
                    return true;
                }
                return false;
            }
        });

        // Replay on the completion panel passes the panel button as the play-area view for the new
        // metadata.
        llReplay.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Ku6Log.e("llReplay");
                replayVideo(view);
            }
        });

        // The four completion-panel share buttons share the current* fields, which can describe a
        // related video rather than the row. Each refuses while offline, with the detail-or-list
        // toast choice.
        mLl_share_qq.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (!Tools.isConnected(BaseApplication.getApplication())) {
                    if (checkVideoDetialIsShow()) {
                        ToastUtil.ToastMessageT(getActivity(),"网络不给力，请稍后再试");
                    } else {
                        ToastUtil.showOffestToast(getActivity(), "网络不给力，请稍后再试");
                    }
                    return;
                }
                UMShareUtils.share(getActivity(), currentPicPath, currentVid, currentTitle, currentDesc, currentVideoUserId, mShareListener, SHARE_MEDIA.QQ);
            }
        });
        mLl_share_qqzone.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (!Tools.isConnected(BaseApplication.getApplication())) {
                    if (checkVideoDetialIsShow()) {
                        ToastUtil.ToastMessageT(getActivity(),"网络不给力，请稍后再试");
                    } else {
                        ToastUtil.showOffestToast(getActivity(), "网络不给力，请稍后再试");
                    }
                    return;
                }
                UMShareUtils.share(getActivity(), currentPicPath, currentVid, currentTitle, currentDesc, currentVideoUserId, mShareListener, SHARE_MEDIA.QZONE);
            }
        });
        mLl_share_wechat.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (!Tools.isConnected(BaseApplication.getApplication())) {
                    if (checkVideoDetialIsShow()) {
                        ToastUtil.ToastMessageT(getActivity(),"网络不给力，请稍后再试");
                    } else {
                        ToastUtil.showOffestToast(getActivity(), "网络不给力，请稍后再试");
                    }
                    return;
                }
                UMShareUtils.share(getActivity(), currentPicPath, currentVid, currentTitle, currentDesc, currentVideoUserId, mShareListener, SHARE_MEDIA.WEIXIN);
            }
        });
        mLl_share_wechat_friends.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (!Tools.isConnected(BaseApplication.getApplication())) {
                    if (checkVideoDetialIsShow()) {
                        ToastUtil.ToastMessageT(getActivity(),"网络不给力，请稍后再试");
                    } else {
                        ToastUtil.showOffestToast(getActivity(), "网络不给力，请稍后再试");
                    }
                    return;
                }
                UMShareUtils.share(getActivity(), currentPicPath, currentVid, currentTitle, currentDesc, currentVideoUserId, mShareListener, SHARE_MEDIA.WEIXIN_CIRCLE);
            }
        });

        // Same rule as the controller's exit: leave landscape first, otherwise close the detail
        // page.
        ivComplete_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (((FragmentActivity) mContext).getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE ||
                        ((FragmentActivity) mContext).getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE) { //横屏状态
                    isAllowChangeOrientation = false;
                    ((FragmentActivity) mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                } else { //竖屏状态
                    closeVideoDetailPage();
                }

            }
        });


        // Player state callbacks, delivered on the main thread by the player wrapper; they keep
        // the overlay views consistent with playback.
        mVideoPlayerView.addMediaPlayerListener(new MediaPlayerWrapper.MainThreadMediaPlayerListener() {

            // On prepare the player and loading view become visible while the mask stays up until
            // rendering starts. duration is read here for the progress runnable and is 0 when no
            // player exists.
            @Override
            public void onVideoPreparedMainThread() {
                mVideoFloatContainer.setVisibility(View.VISIBLE);
                mVideoPlayerView.setVisibility(View.VISIBLE);
                mVideoLoadingView.setVisibility(View.VISIBLE);
                showVideoMask();
                rlplaycomplete.setVisibility(View.GONE);
                // Must be captured before mProgressRunnable first runs, or the runnable returns on
                // a zero duration.
                duration = mPlayerControlListener.getDuration();

            }

            // On completion the play time is recorded without position, and the row's play area
            // comes back and is clickable. The controller is disabled and the player view hidden.
            @Override
            public void onVideoCompletionMainThread() {
                addStatisticsPlayTime(mCurrentPlayTime, currentVid, false);
                mCurrentProgress = 0;
                if (mCurrentPlayArea != null) {
                    mCurrentPlayArea.setClickable(true);
                }
                if (mCurrentPlayArea != null) {
                    mCurrentPlayArea.setVisibility(View.VISIBLE);
                }
                if (mCurrentVideoControllerView != null) {
                    mCurrentVideoControllerView.setCanShowControllerView(false);
                }
                if (mVideoPlayerView != null) {
                    mVideoPlayerView.setVisibility(View.GONE);
                }

                isAllowChangeOrientation = false;
                // The next-video overlay appears only when the continue-play setting is on and
                // Tools.getAPNType reports 1. Otherwise the screen returns to portrait and the
                // replay and share panel appears.
                if (getActivity() != null && LocalDataManager.getInstance().GetContinuePlay() && (Tools.getAPNType(getActivity()) == 1)) {

                    mNextTipView = new VideoPlayNextTipView(getContext());
                    mNextTipView.setOnVideoPlayNextTipCallBack(mOnVideoPlayNextTipCallBack);
                    mNextTipView.setVideoInfo(mReleaChannelVideoEntity, getCurrentVideoEntity());
                    mNextTipView.arttachView(mRl_countDown);

                    // The overlay is also published on BaseApplication; closeNextVideoTip clears
                    // both references.
                    BaseApplication.mCurrent_NextTipView = mNextTipView;
                } else {
                    if (mContext != null) {
                        ((FragmentActivity) mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    }
                    if (rlplaycomplete != null) {
                        rlplaycomplete.setVisibility(View.VISIBLE);
                    }
                }
                // Completion stops the progress updates and hides the thin bar.
                mVideoProgressBar.setVisibility(View.GONE);
                mHandler.removeCallbacks(mProgressRunnable);
            }

            // On error the row is restored, the screen returns to portrait and the frame and
            // position are kept so a retry resumes there. The tip says no video when connected and
            // no network otherwise. showVideTip sets isExecptionVideoStop, which blocks
            // auto-resume in onResume until a retry.
            @Override
            public void onErrorMainThread(int what, int extra) {
                if (mCurrentPlayArea != null) {
                    mCurrentPlayArea.setClickable(true);
                    mCurrentPlayArea.setVisibility(View.VISIBLE);
                }
                ((FragmentActivity) mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                addCurrentFrameBitmap();
                addStatisticsPlayTime(mCurrentPlayTime, currentVid, true);
                if (Tools.isConnected(mContext)) {
                    showVideTip(3);
                } else {
                    showVideTip(1);
                }
                rlplaycomplete.setVisibility(View.GONE);
                mVideoProgressBar.setVisibility(View.GONE);
                mHandler.removeCallbacks(mProgressRunnable);
            }

            // Each buffer update stores the percent and refreshes the previous and next buttons,
            // since the detail data may have arrived meanwhile.
            @Override
            public void onBufferingUpdateMainThread(int percent) {
                mCurrentBuffer = percent;
                setLastNextButtonState();
            }

            // On stop the next overlay and completion panel close, play time is recorded and the
            // controller is disabled.
            @Override
            public void onVideoStoppedMainThread() {
                closeNextVideoTip();
                if (rlplaycomplete != null) {
                    rlplaycomplete.setVisibility(View.GONE);
                }
                addStatisticsPlayTime(mCurrentPlayTime, currentVid, false);
                if (mCurrentVideoControllerView != null) {
                    mCurrentVideoControllerView.setCanShowControllerView(false);
                }
                // When a new tap caused the stop, the tap handler has already restored or replaced
                // the play areas, so they are not touched here.
                if (!mIsClickToStop) {
                    if (mCurrentPlayArea != null) {
                        mCurrentPlayArea.setClickable(true);
                        mCurrentPlayArea.setVisibility(View.VISIBLE);
                    }

                }
                if (mVideoProgressBar != null) {
                    mVideoProgressBar.setVisibility(View.GONE);
                }
                mHandler.removeCallbacks(mProgressRunnable);
            }

            // Info callbacks for render start and buffering.
            @Override
            public void onInfoMainThread(int what) {
                switch (what) {
                    // First frame: seek to the stored position (0 for a fresh start) and begin a
                    // statistics session. Outside the detail page the detail info is requested
                    // only to learn the next related video; inside it, the candidate comes from
                    // the detail fragment's data.
                    case MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                        mVideoPlayerView.getMediaPlayer().seekToPosition(mCurrentProgress);
                        mCurrentProgress = 0;
                        mCurrentPlayTime = System.currentTimeMillis();
                        if (!checkVideoDetialIsShow()) {
                            requestDetailInfo(getActivity(), currentVid);
                        } else { //当前视频详情界面已经展开，接下来需要执行的操作
                            if (mVideoPlayDetailFragment != null) {
                                if (mVideoPlayDetailFragment.mDetailAdapter != null && mVideoPlayDetailFragment.mDetailAdapter.mVideoDetailInfoData != null) {
                                    if (mVideoPlayDetailFragment.mDetailAdapter.mVideoDetailInfoData.getRelation_video() != null
                                            && mVideoPlayDetailFragment.mDetailAdapter.mVideoDetailInfoData.getRelation_video().size() > 0) {
                                        mReleaChannelVideoEntity = mVideoPlayDetailFragment.mDetailAdapter.mVideoDetailInfoData.getRelation_video().get(0);
                                    }
                                }
                            }
                        }
                        isPauseByUser = false;
                        mVideoProgressBar.setVisibility(View.VISIBLE);

                        mHandler.post(mProgressRunnable);
                        mVideoPlayerView.setVisibility(View.VISIBLE);
                        mVideoLoadingView.setVisibility(View.GONE);
                        mVideoPlayerBg.setVisibility(View.VISIBLE);
                        // A new controller is built for every render start;
                        // createVideoControllerView hides and drops the old one first. The detail
                        // fragment is given the new instance.
                        createVideoControllerView();
                        if (mVideoPlayDetailFragment != null) {
                            mVideoPlayDetailFragment.setVideoController(mCurrentVideoControllerView);
                        }

                        // isStop is set in onStop. If the app went to the background while the
                        // video was preparing, it is paused right after its first frame.
                        if (isStop && checkMediaPlayerInvalid()) { //正在播放视频时，打开了其他应用
                            if (mContext != null) {
                                addStatisticsPlayTime(mCurrentPlayTime, currentVid, false);
                                mVideoPlayerView.getMediaPlayer().pause();
                            }
                        }
                        break;
                    case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                        if (mVideoLoadingView != null) {
                            mVideoLoadingView.setVisibility(View.VISIBLE);
                        }
                        if (mCurrentVideoControllerView != null) {
                            mCurrentVideoControllerView.setCanShowControllerView(false);
                        }
                        break;
                    // When buffering ends the controller is enabled and briefly shows the title:
                    // currentTitle for list playback, the related entity's title when fromFrame is
                    // set.
                    case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                        //缓冲完成
                        if (mCurrentVideoControllerView != null) {
                            mCurrentVideoControllerView.setCanShowControllerView(true);

                            //显示播放的标题
                            if (!fromFrame) {
                                if (mCurrentVideoControllerView != null && !Tools.isEmptyString(currentTitle)) {
                                    mCurrentVideoControllerView.showWithTitle(currentTitle);
                                }
                            } else {
                                if (mCurrentVideoControllerView != null && mRelationEntity != null) {
                                    mCurrentVideoControllerView.showWithTitle(mRelationEntity.getTitle());
                                }
                            }
                        }
                        if (mVideoLoadingView != null) {
                            mVideoLoadingView.setVisibility(View.GONE);
                        }

                        // The mask is removed 500 ms later, so the cover stays up until frames are
                        // on screen; the controller is then hidden.
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mVideoCoverMask.setVisibility(View.GONE);
                            }
                        }, 500);
                        if (mCurrentVideoControllerView != null) {
                            mCurrentVideoControllerView.hide();
                        }
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onVideoSizeChangedMainThread(int width, int height) {
            }
        });

        // Second scroll listener on the list itself, used for load-more and in-view reporting.
        mRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Load-more fires when scrolling stops with the last row visible, the list is not
                // empty, and no load is already running.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == mRecyclerAdapter.getItemCount()
                        && mRecyclerAdapter.getItemCount() > 0 && !isStartLoadMore) {

                    // Short lists skip load-more. A first page of 5 rows gives 5 > 7 false and 5 %
                    // 8 = 5, so no request is sent. With 8 or 16 rows the request goes out.
                    if ((mRecyclerAdapter.getItemCount() > 7) || (mRecyclerAdapter.getItemCount() % DEFAULT_PER_LOAD_NUM == 0)) {
                        // The footer view sits inside the last row's layout; when it is not found
                        // nothing happens.
                        View item = mLayoutManager.findViewByPosition(lastVisibleItem);
                        mLl_loadMore = (LoadMoreView) item.findViewById(R.id.lmv_view);

                        if (mLl_loadMore != null) {
                            // Playback is stopped before the next page is requested.
                            // isStartLoadMore blocks repeats until the response or hideLoadMore
                            // clears it. When everything is loaded, the footer switches to its
                            // "all loaded" state.
                            if (!isLoadAll) {
                                Ku6Log.e("call3==" + mLl_loadMore.toString());
                                isStartLoadMore = true;
                                stopPlaybackImmediately("onScrollStateChanged");
                                if (isVisible) {
                                    CustomStatisticsManager.addCustomStatistics("refresh", "loadMore", 3, channelId, "followed");
                                }
                                requestChannelDetailInfo("loadmore");

                            } else {
                                mLl_loadMore.hideLoadMore();
                                mLl_loadMore.showLoadedAll();
                            }
                        }
                    }
                }

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Reports in-view statistics only when the visible range changed; lastVisibleItem
                // feeds the load-more check above.
                addInView(false);
                lastVisibleItem = mLayoutManager.findLastVisibleItemPosition();

            }
        });

        // Runs only when the page is visible and has already been shown (isHide false). Any path
        // that returns early for lack of network also skips the touch listener below.
        if(isVisible && !isHide) {
            // A logged-in user only has the strip cleared here. A guest gets the recommendation
            // panel and a recommendation request.
            if (LocalDataManager.getInstance().isLogin()) {
                if (!Tools.isConnected(mContext)) {
                    ToastUtil.showOffestToast(mContext,getString(R.string.error_no_network));
                    return;
                }
                if (hAdapter != null) {
                    hAdapter.list = null;
                }
            } else {
                if (!Tools.isConnected(mContext)) {
                    ToastUtil.showOffestToast(mContext,getString(R.string.error_no_network));
                    return;
                }
                changeVisiable();
                hAdapter.list = null;
                requestFollow();
            }
            // While the detail page is open, touches on the followed-people strip are intercepted
            // so it cannot be scrolled.
            rv_watchedpeple.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
                @Override
                public void onTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {

                }

                @Override
                public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
                    return checkVideoDetialIsShow();
                }

                @Override
                public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

                }
            });
        }
    }

    {
        mErrorTipView=ErrorTipView.getViews();
    }

    /**
     * Shows the empty-state panel with its confirm button visible but disabled; requestAddFollow
     * enables it after the first follow.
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
        // The host must be a HomeActivity, otherwise this cast throws. The activity receives
        // mHandler.
        mActivity = (HomeActivity) activity;
        mActivity.setHandler(mHandler);

    }

    /**
     * Unfollows a recommended user from the grid. The counter and button are updated before the
     * request, and onFail does nothing, so they keep those values when the call fails.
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
        // At zero follows the confirm button is disabled again.
        recomentNum--;

        if(recomentNum==0){
            btn_choose_ok.setEnabled(false);
            btn_choose_ok.setSelected(false);
        }
        String uid = Tools.getUidorNull();
        String userId = "" + userid;
        Call call = NetWorkEngine.kanKanDomain().CancelRecommenRequest(uid, userId + "");
        // Each request is added to NetRequestCallList, held by the base fragment.
        NetRequestCallList.add(call);
        call.enqueue(new Ku6NetWorkCallBack<ResponseDateT>() {
            @Override
            public void onSucess(Call<ResponseDateT> call, ResponseDateT data) {

                // The unfollowed id is recorded in BaseApplication.mWatchCancleStateChange. The
                // grid row is updated only if the activity is alive and the position is still
                // within the list.
                BaseApplication.mWatchCancleStateChange.add(userid + "");

                if (getActivity() != null && !getActivity().isFinishing() && !getActivity().isDestroyed()) {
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
     * Loads one page of followed people (9 per page; the same id fills two parameters) and decides
     * what follows. A non-empty result fills the strip and loads the feed with the same tag,
     * unless iscancelWatchFromMore asks to skip that once. An empty result switches to
     * recommendations.
     */
    private void requestHaveWatchedPeople(final String wpid, final String from) {

        if (!Tools.isConnected(mContext)) {
            iscancelWatchFromMore = false;
            // Offline: the error tip appears only when the feed is empty; the loading spinner
            // always stops.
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

                // data.getData() is used without a null check, so the callback expects a list,
                // possibly empty, in every success.
                if (data.getData().size() > 0) {
                    hAdapter.list = null;
                    hAdapter.setSubDataInfo(data.getData());
                    rl_nowatch.setVisibility(View.GONE);
                    // The flag suppresses exactly one feed reload and is cleared when it does.
                    if (WatchFragment.this.iscancelWatchFromMore) {
                        iscancelWatchFromMore = false;
                    } else {

                        requestChannelDetailInfo(from);


                    }
                    LocalDataManager.getInstance().setIsFirstRun(false);
                } else {
                    LocalDataManager.getInstance().setIsFirstRun(true);

                    // Nobody is followed, so recommendations are fetched and the first-run flag is
                    // set.
                    requestFollow();
                }
            }

            @Override
            public void onFail(Call<ResponseDateT<List<WatchedPeopleEntity>>> call, Object error) {

                // The error is cast to String for logging, so the callback must deliver a String
                // here.
                Ku6Log.e("refresh=", (String) error);
                if (getActivity() != null && !getActivity().isFinishing() && !getActivity().isDestroyed()) {
                    // With content already shown, a failure only toasts; with an empty feed, the
                    // recommendation panel appears instead.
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

    /**
     * Follows a recommended user. The counter and button are updated before the request; success
     * records the id in BaseApplication.mWatchAddStateChange and ticks the grid row if it still
     * exists.
     */
    private void requestAddFollow(final int position, final long userid) {
        if(!Tools.isConnected(BaseApplication.getApplication())){
            if (checkVideoDetialIsShow()) {
                ToastUtil.ToastMessageT(getActivity(), "网络不给力，请稍后再试");
            } else {
                ToastUtil.showOffestToast(getActivity(), "网络不给力，请稍后再试");
            }
            return;
        }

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
     * Requests the first page of six recommendations. It returns without doing anything when the
     * activity is gone, and shows the no-network tip when offline.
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
        // Recommendations are fetched with fixed page "1" and size "6".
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
     * Pending runnables (progress, delayed list update, mask hide, top tip) are removed so none of
     * them runs after destruction.
     */
    @Override
    public void onDestroy() {
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        if (evevt == this) {
            evevt = null;
        }
        super.onDestroy();
    }

    /**
     * String events: "loginSuccess" reloads the followed list with the "onfresh" tag, and "logout"
     * does a default refresh. "watch_showDetail", which MyHandler posts, also reaches this method
     * and is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(String event) {
        Ku6Log.e("event_watchfagment",event);
        if(event.equals("loginSuccess")){
            Ku6Log.e("event_watchfagment_CESS",event);
            if(hAdapter!=null){
                pageNo = 1;
                mWatchPageNo = 1;
                requestHaveWatchedPeople(Tools.getUidorNull(),"onfresh");
            }
        }else if(event.equals("watch_showDetail")){

        }else if(event.equals("logout")){
            refreshDefault("default");
        }
    }

    /**
     * Positions the floating container. With show true it measures the distance from the container
     * to the active row on screen and stores it as mOriginalHeight. With show false it translates
     * to mOriginalHeight plus the scroll offset mMoveDeltaY. Example: row at y 600 and container
     * at y 200 give 400; scrolling up 150 then gives 400 - 150 = 250. The deltaY argument is not
     * read.
     */
    private synchronized void startMoveFloatContainer(boolean show, String msg, float deltaY) {
        Ku6Log.e("WatchFragment", "startMoveFloatContainer-->>1" + msg + "== " + isStartLoadMore );

        // A hidden container is never moved, so callers must make it visible first.
        if (mVideoFloatContainer.getVisibility() != View.VISIBLE) {
            return;
        }
        Ku6Log.e("WatchFragment", "startMoveFloatContainer-->>2");
        float moveY = 0;
        if (show) {
            Ku6Log.e("WatchFragment", "startMoveFloatContainer-->>3");
            // The translation is set to 0 before the two screen locations are read.
            ViewAnimator.putOn(mVideoFloatContainer).translationY(0);
            int[] originalLocation = new int[2];
            int[] moveToLocation = new int[2];
            // The target is the play area, or when the detail page was opened from a bottom bar,
            // that bar's bottom edge.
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
            // The difference in screen Y between the target and the container becomes the new
            // baseline.
            moveY = originalLocation[1] - moveToLocation[1];
            mOriginalHeight = moveY;

            // While a load-more footer is visible, its height is added.
            if(isStartLoadMore && !mRefreshView.isStopLoadMore()){
                mOriginalHeight = mOriginalHeight + mRefreshView.getFooterH();
            }
            // During a pull refresh, 132 px is subtracted unless onHeaderMove already set
            // isHasHeader. In every other case isHasHeader is cleared.
            if (mRefreshView.mPullRefreshing && !isHasHeader) {
                mOriginalHeight = mOriginalHeight -132 ;
            }else{
                isHasHeader=false;
            }

            Ku6Log.e("WatchFragment", "startMoveFloatContainer-->>6");
        } else {
            // Following a scroll or drag: mMoveDeltaY is added to the stored baseline.
            moveY = mMoveDeltaY;

            Ku6Log.e("WatchFragment", "startMoveFloatContainer-->>7="+moveY+"="+mOriginalHeight);
        }

        // With show true the measured distance is used as is; otherwise the baseline is added.
        moveY = moveY + (show ? 0 : mOriginalHeight);
        Ku6Log.e("WatchFragment", "startMoveFloatContainer-->>8="+mVideoFloatContainer.toString()+"="+moveY);

        ViewAnimator.putOn(mVideoFloatContainer).translationY(moveY);
        Ku6Log.e("WatchFragment", "startMoveFloatContainer--<<<<9");
    }


    /**
     * Listens for screen on, screen off and unlock; ScreenBroadcastReceiver pauses or times
     * playback from these.
     */
    private void registerListener() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.intent.action.SCREEN_ON");
        filter.addAction("android.intent.action.SCREEN_OFF");
        filter.addAction("android.intent.action.USER_PRESENT");

        //注册广播接收器
        mScreenReceiver = new ScreenBroadcastReceiver();
        // Registered on the activity in initVideoList and unregistered in onDestroyView, once per
        // created view.
        mContext.registerReceiver(mScreenReceiver, filter);
    }



    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Keeps the host as the detail open/close callback when it implements the interface; called
     * from onStart and when the page becomes visible.
     */
    private void setFragmentInHomeActivity() {
        if (mContext instanceof CloseOpenVideoDetailInterface) {
            Ku6Log.e("mCloseOpenVideoDetailInterface");
            mCloseOpenVideoDetailInterface = (CloseOpenVideoDetailInterface) mContext;
        }

    }

    /**
     * Loads one page of the followed users' videos. The str tag tells updateView whether to
     * replace or append.
     */
    private void requestChannelDetailInfo(final String str) {

        if(!Tools.isConnected(BaseApplication.getApplication())){
            if(getActivity() == null || getActivity().isFinishing() || getActivity().isDestroyed()){
                return;
            }
            hideLoadMore();
            // Offline load-more gets a toast; other modes get the message in the refresh header
            // through showTopTip.
            if(str.endsWith("loadmore")){
                ToastUtil.showOffestToast(BaseApplication.getApplication(),getString(R.string.error_no_network));
            }else {
                showTopTip(getString(R.string.error_no_network));
            }
            return;
        }



        Ku6Log.e("str===" + str);
        // A guest sends a null user id.
        String userId = null;
        if (LocalDataManager.getInstance().isLogin()) {
            userId = Tools.getUidorNull();
        }


        Ku6Log.e("WatchFragment", userId + "=" + str);
        // Requests page pageNo with DEFAULT_PER_LOAD_NUM items.
        Call call = NetWorkEngine.kanKanDomain().watchedPeopleVideoList(userId, pageNo + "", DEFAULT_PER_LOAD_NUM + "");
        NetRequestCallList.add(call);
        call.enqueue(new Ku6NetWorkCallBack<ResponseDateT<LinkedList<ChannelVideoEntity>>>() {
            @Override
            public void onSucess(Call<ResponseDateT<LinkedList<ChannelVideoEntity>>> call, final ResponseDateT<LinkedList<ChannelVideoEntity>> data) {
                if (str.equals("onfresh")) {
                }
                // The list update is delayed by 800 ms. The footer is hidden and isStartLoadMore
                // cleared first, so a new load-more can start after the update.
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
                    // A failed load-more only toasts and allows another try; a failed first load
                    // shows the data-error tip.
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



    /**
     * Registers the host as the detail callback each time the fragment starts.
     */
    @RequiresApi(api = 15)
    @Override
    public void onStart() {
        super.onStart();
        Ku6Log.e("mCloseOpenVideoDetailInterface2");
        setFragmentInHomeActivity();
    }
    /**
     * Applies a page of feed data. A non-empty page increments pageNo, then replaces the list for
     * "default", "onfresh" and "notiponfresh" or appends for "loadmore". Example: a first page of
     * 8 sets pageNo to 2; a later empty "loadmore" sets isLoadAll, after which reaching the end
     * shows "all loaded" without a request.
     */
    private void updateView(LinkedList<ChannelVideoEntity> model, String frompter) {
        if (model != null && mRecyclerAdapter != null && model.size() > 0) {
            // The page counter moves only on non-empty data, so an empty response asks for the
            // same page next time.
            pageNo++; //刷新成功以后加1
            // Any other tag neither replaces nor appends but still calls notifyDataSetChanged.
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
            // An empty pull refresh keeps the current list and shows "no new videos" in the
            // header; statistics are sent only while the page is visible.
            if(frompter.equals("onfresh")) {
                if(getActivity()!=null && (!getActivity().isFinishing()  && !getActivity().isDestroyed()))
                    showTopTip(getString(R.string.tip_no_video_update));
                // 如果当前页面可见
                if(isVisible){
                   CustomStatisticsManager.addCustomStatistics("refresh","pullDown",3,channelId,"followed");
                }
            }
            Ku6Log.e("WatchFragment", "updateView = " + frompter);

            // An empty default load clears the list and shows the no-data tip.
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
            // Empty load-more means the end was reached. The flag is also given to the adapter and
            // the footer switches to "all loaded".
            if (frompter.equals("loadmore")) {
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
                //防止footView受刷新影响而显示
                if (mLl_loadMore != null) {
                    mLl_loadMore.hideLoadMore();
                    mLl_loadMore.hideLoadedAll();
                }
            }
        }
    }

    /**
     * Pausing the fragment cancels the next-video countdown and keeps the current frame on the
     * mask. The player is paused with its position recorded, so onResume can resume from there.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (mNextTipView != null) mNextTipView.cancelTimer();
        // The frame must be grabbed before pause, because addCurrentFrameBitmap only captures
        // while the player is playing.
        addCurrentFrameBitmap();
        if (mVideoPlayerView != null && mVideoPlayerView.getMediaPlayer() != null) {
            // The pause and the statistics run while holding the player object's monitor, the same
            // lock that ScreenBroadcastReceiver takes.
            synchronized (mVideoPlayerView.getMediaPlayer()){
                if (checkMediaPlayerInvalid()) {
                    mVideoPlayerView.getMediaPlayer().pause();
                    addStatisticsPlayTime(mCurrentPlayTime, currentVid, true);
                    Ku6Log.e("progress= " + mCurrentProgress);
                    showVideoMask();
                }
            }
            try {
                Thread.sleep(200);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }else{
            showVideoMask();
        }
    }

    /**
     * Undoes the receiver registration from initVideoList and the EventBus registration from
     * onCreate, then stops playback.
     */
    @Override
    public void onDestroyView() {
        mContext.unregisterReceiver(mScreenReceiver);
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
        stopPlaybackImmediately("onDestroyView");
    }
    /**
     * Rebuilds the on-screen controller for the current player. Any old controller is hidden and
     * dropped first. The new one is attached to the floating container with brightness, volume and
     * seek enabled.
     */
    private void createVideoControllerView() {
        if (mCurrentVideoControllerView != null) {
            mCurrentVideoControllerView.hide();
            mCurrentVideoControllerView = null;
        }
        // Without the container or player no controller exists afterwards, so every caller
        // null-checks mCurrentVideoControllerView.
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
                // The title bar is shown by default and hidden below when the detail page is open
                // in portrait, where the page shows its own header.
                mCurrentVideoControllerView.setTopTitleVisiable(View.VISIBLE);

            }
            //详情页竖屏显示时 隐藏视频正片标题栏
            if(checkVideoDetialIsShow() && ((FragmentActivity) mContext).getRequestedOrientation()!=ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE && ((FragmentActivity) mContext).getRequestedOrientation()!=ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE) {
                mCurrentVideoControllerView.setTopTitleVisiable(View.GONE);
            }
            // An exception while building ends the method, leaving a null controller.
            setLastNextButtonState();
        } catch (Exception e) {
            return;
        }
    }

    /**
     * Returns true when a player exists; every direct player call in this class is guarded by it.
     */
    private boolean checkMediaPlayerInvalid() {
        return mVideoPlayerView != null && mVideoPlayerView.getMediaPlayer() != null;
    }
    /**
     * Stores the state reported by NetBroadcastReceiver and reloads through isNetConnect.
     */
    @Override
    public void onNetChange(int netMobile) {
        this.netMobile = netMobile;
        isNetConnect();
    }

    /**
     * States 1 and 0 both reload the followed list and return true; -1 and any other value return
     * false without reloading.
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

    /**
     * Full reload starting from the followed list with the "default" tag; skipped until hAdapter
     * exists.
     */
    private void requestDefaultInfo(){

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

    /**
     * Reads the state from NetUtil directly instead of waiting for a broadcast.
     */
    public boolean inspectNet() {
        this.netMobile = NetUtil.getNetWorkState(getActivity());
        return isNetConnect();
    }

    // 停止视频播放，重置当前播放项
    public void stopPlaybackImmediately(String from) {
        // A refresh or top tip does not stop a video that the open detail page is playing.
        if (("onRefresh".equals(from) || "showTopTip".equals(from)) && checkVideoDetialIsShow()) {
            Ku6Log.e("WatchFragment", "stopPlaybackImmediately =======" + from);
            return;
        }
        // The position is recorded before resetting, so mCurrentProgress keeps where the video
        // was.
        addStatisticsPlayTime(mCurrentPlayTime, currentVid, true);
        resetPlayAllParams();
        mIsClickToStop = false;
        //  列表静止时恢复头部显示
        if (mRecyclerAdapter != null && mRecyclerView !=null && mRecyclerView.getScrollState() == 0)
            mRecyclerAdapter.reSetHeadVisiable();
        // Unless closing the detail page, a row that now shows a related video gets its original
        // entity back. Example: row 3 held video A, onPlayNext put related video B there, and this
        // stop writes A back. With "close", B stays in the row.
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
        // Both positions go to -1 after resetPlayAllParams set the active one to 0, so playVideo
        // will not start until a row is chosen again.
        mLastActiveVideoItem = -1;
        mCurrentActiveVideoItem = -1;

        if(mCurrentPlayArea !=null)mCurrentPlayArea.setClickable(true);
        // The wake lock is released only when a player exists.
        if (mVideoPlayerView != null && mVideoPlayerView.getMediaPlayer() != null) {
            mWakeLock.release();
        }
        // Outside the detail page the container is hidden; inside it the container stays so the
        // detail header keeps its area.
        if (mVideoPlayerManager != null) {
            if(!checkVideoDetialIsShow() && mVideoFloatContainer!= null)mVideoFloatContainer.setVisibility(View.INVISIBLE);
            mVideoPlayerManager.stopAnyPlayback();
        }

    }
    /**
     * Resizes the floating container on rotation, but only once the page has been shown and a
     * controller exists.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (mVideoFloatContainer != null && mCurrentVideoControllerView != null) {
            if (!isHide) {
                final ViewGroup.LayoutParams layoutParams = mVideoFloatContainer.getLayoutParams();
                mCurrentVideoControllerView.hide();
                // Portrait: navigation keys come back and the back bar shows. The detail page
                // keeps its header hidden and the container returns to item height across the full
                // device width.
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
                        // The container returns to the portrait item height and full device width.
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
                        // Back in the list, the app bar scrolls away and re-enters again. The host
                        // is told the detail is closed and the container returns to the stored
                        // baseline.
                        mAppBarParams.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL | AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS);
                        layoutParams.height = (int) getResources().getDimension(R.dimen.video_item_portrait_height);
                        layoutParams.width = Utils.getDeviceWidth(getActivity());
                        ViewAnimator.putOn(mVideoFloatContainer)
                                .translationY(mOriginalHeight);
                        rl_watcpeople_htop.setVisibility(View.VISIBLE);
                        if(mRl_time!= null)mRl_time.setVisibility(View.VISIBLE);
                        ((HomeActivity) getActivity()).findViewById(R.id.view_empty).setVisibility(View.VISIBLE);
                        ((FragmentActivity) mContext).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);



                    }
                    // The full-screen touch blocker is removed in portrait.
                    mVideoFloatContainer.setOnTouchListener(null);
                } else {
                    //横屏操作
                    if (!checkVideoDetialIsShow()) {
                        // Landscape: the list header rows are hidden unless the detail page is
                        // open.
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
                    // In landscape the container takes the device height and a width of the decor
                    // view's bottom plus the navigation bar height, with translation 0.
                    layoutParams.height = Utils.getDeviceHeight(getActivity());
                    layoutParams.width = ((BaseActivity)getActivity()).mDecorView.getBottom() + Tools.getNavigationBarHeight(getActivity(), true);
                    Tools.hideNavKey(getContext());

                    ViewAnimator.putOn(mVideoFloatContainer)
                            .translationY(0);

                    Ku6Log.e("WatchFragment", "EDN = " + mLayoutManager.findLastCompletelyVisibleItemPosition() + ",,,,START= " + mLayoutManager.getItemCount());

                    mLayoutManager.findLastCompletelyVisibleItemPosition();
                    mLayoutManager.getItemCount();
                    if (mRecyclerAdapter != null) {
                        mRecyclerView.setEnableScroll(false);
                    }
                    // Feed scrolling is off and the container consumes all touches, so gestures
                    // cannot reach the list behind the video.
                    mVideoFloatContainer.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View view, MotionEvent event) {
                            return true;
                        }
                    });
                }
                // The new size is applied for both orientations.
                mVideoFloatContainer.setLayoutParams(layoutParams);
            }
        }
    }


    /**
     * Row buttons from the adapter; each view's tag is that row's entity.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_share_wechat_friend:
                // Share to a WeChat timeline. It refuses while offline and drops rapid repeat
                // clicks.
                if (!Tools.isConnected(BaseApplication.getApplication())) {
                    if (checkVideoDetialIsShow()) {
                        ToastUtil.ToastMessageT(getActivity(), "网络不给力，请稍后再试");
                    } else {
                        ToastUtil.showOffestToast(getActivity(), "网络不给力，请稍后再试");
                    }
                    return;
                }
                if (Tools.fittleQuickClick()) return;
                ChannelVideoEntity videoEntity3 = (ChannelVideoEntity) v.getTag();
                // 如果点击的是正在播放的条目，直接使用当前视频的分享信息
                if (mCurrentActiveVideoItem == videoEntity3.position) {
                    // For the playing row, the current* fields are shared, because they describe
                    // whatever video is in that row now.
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
            // Opens the share dialog. For the playing row it uses the related entity when one is
            // active.
            case R.id.iv_share: // 分享图标
                if (Tools.fittleQuickClick()) return;
                ChannelVideoEntity videoEntity = (ChannelVideoEntity) v.getTag();
                Ku6Log.e("WatchFragment", videoEntity.toString());
                // 如果点击的是正在播放的条目，直接使用当前视频的分享信息
                if (mCurrentActiveVideoItem == videoEntity.position && mMorrelationInfo != null) {
                    // The related entity is used only when one is set; otherwise the row entity.
                    ShareOrMoreView.showShareDialog(getActivity(), mMorrelationInfo, false, mShareMoreChangeListener);
                } else {
                    ShareOrMoreView.showShareDialog(getActivity(), videoEntity, false, mShareMoreChangeListener);
                }
                break;
            // Row "more" goes through showMore with the status bar not hidden.
            case R.id.iv_more:
                showMore((ChannelVideoEntity) v.getTag(), false);
                break;
            // The tag is inspected but the click has no effect.
            case R.id.iv_photo:
                Object tag1 = v.getTag();
                boolean isEntity = tag1 instanceof ChannelVideoEntity;
                break;
            // The comment count and icon open the detail page at comments; the row's bottom bar
            // opens it normally.
            case R.id.tv_numoftalk:
            case R.id.iv_talkicon:
                clickOnBottom(v, "detail_comment");
                break;
            case R.id.rl_bottom_info:
                clickOnBottom(v, "detail_normal");
                break;
        }
    }

    /**
     * 分享或者更多Dialog
     */
    private void showMoreDialog(final ChannelVideoEntity model, final boolean isLiked, final boolean isHideStatusBar) {
        // Opens the combined share, like, collect, report and follow dialog for one entity. Its
        // callbacks update the feed row and the detail fragment to match. When the entity's
        // position is 0 and a row is active, updates go to mLastActiveVideoItem instead of row 0.
        if(model == null){
            return;
        }
        ShareOrMoreView shareView = new ShareOrMoreView(getActivity(), ShareOrMoreView.TYPE_ALL,
                isLiked,model.getNum_praise());
        shareView.setPicPath(model.picpath).setVid(model.vid).setTitle(model.title)
                .setVideoDesc(model.desc)
                .setVideoUserId(model.userid).setAuthor_nick_name(model.getNick()).setAuthor_pic_path(model.getIcon())
        .setVideoEntity(model);
        shareView.setIsHideStatusBar(isHideStatusBar);
        // Reports toast in the same detail-or-list style as other messages.
        shareView.setOnChangeListener(new CustomOnChangeListener() {
            @Override
            public void onReportSucess(String message) {
                if (checkVideoDetialIsShow()) {
                    ToastUtil.ToastMessageT(getActivity(), message);
                } else {
                    ToastUtil.showOffestToast(getContext(), message);
                }
            }

            @Override
            public void onShareSucess(String message) {
            }

            // Liking adds one to the row's count: 5 becomes 6, and 0 or below becomes 1; the row
            // is then marked as liked and redrawn.
            @Override
            public void onZanSucess(String message) {
                super.onZanSucess(message);
                if (model.position == 0 && mLastActiveVideoItem != -1) {
                    ChannelVideoEntity entity = mRecyclerAdapter.modelList.get(mLastActiveVideoItem);
                    if (entity != null) {
                        int praiseNum = entity.getNum_praise() > 0 ? entity.getNum_praise() + 1 : 1;
                        entity.setNum_praise(praiseNum);
                        entity.setIfpraise(1);
                    }

                    mRecyclerAdapter.notifyItemChanged(mLastActiveVideoItem);
                } else {
                    ChannelVideoEntity entity = mRecyclerAdapter.modelList.get(model.position);
                    if (entity != null) {
                        int praiseNum = entity.getNum_praise() > 0 ? entity.getNum_praise() + 1 : 1;
                        entity.setNum_praise(praiseNum);
                        entity.setIfpraise(1);
                    }

                    mRecyclerAdapter.notifyItemChanged(model.position);
                }
            }

            // Unliking takes one off, never below 0: 3 becomes 2 and 0 stays 0.
            @Override
            public void onCancleZanSucess(String message) {
                super.onCancleZanSucess(message);
                if (model.position == 0 && mLastActiveVideoItem != -1) {
                    ChannelVideoEntity entity = mRecyclerAdapter.modelList.get(mLastActiveVideoItem);
                    if (entity != null) {
                        int praiseNum = entity.getNum_praise() > 0 ? entity.getNum_praise() - 1 : 0;
                        entity.setNum_praise(praiseNum);
                        entity.setIfpraise(0);
                    }
                    mRecyclerAdapter.notifyItemChanged(mLastActiveVideoItem);
                } else {
                    ChannelVideoEntity entity = mRecyclerAdapter.modelList.get(model.position);
                    if (entity != null) {
                        int praiseNum = entity.getNum_praise() > 0 ? entity.getNum_praise() - 1 : 0;
                        entity.setNum_praise(praiseNum);
                        entity.setIfpraise(0);
                    }
                    mRecyclerAdapter.notifyItemChanged(model.position);
                }
            }

            @Override
            public void onDownloadStatus(String message) {
                super.onDownloadStatus(message);
                if (checkVideoDetialIsShow()) {
                    ToastUtil.ToastMessageT(BaseApplication.getApplication(), message);
                } else {
                    ToastUtil.showOffestToast(BaseApplication.getApplication(), message);
                }
            }

            // Collect success updates the detail button and the row's iflove flag; the row is not
            // redrawn here.
            @Override
            public void onCollectSucess(String message) {
                super.onCollectSucess(message);
                if (checkVideoDetialIsShow()) {
                    ToastUtil.ToastMessageT(getActivity(), message);
                } else {
                    ToastUtil.showOffestToast(getContext(), message);
                }
                // 更新收藏按钮
                if (mVideoPlayDetailFragment != null) {
                    mVideoPlayDetailFragment.setCollectState(true);
                }

                if (model.position == 0 && mLastActiveVideoItem != -1) {
                    mRecyclerAdapter.modelList.get(mLastActiveVideoItem).setIflove(1);
                } else {
                    mRecyclerAdapter.modelList.get(model.position).setIflove(1);
                }
            }

            @Override
            public void onCollectFail(String message) {
                super.onCollectFail(message);
                if (checkVideoDetialIsShow()) {
                    ToastUtil.ToastMessageT(getActivity(), message);
                } else {
                    ToastUtil.showOffestToast(getContext(), message);
                }
            }

            @Override
            public void onShareFail(String message) {
                if (checkVideoDetialIsShow()) {
                    ToastUtil.ToastMessageT(BaseApplication.getApplication(), message);
                } else {
                    ToastUtil.showOffestToast(BaseApplication.getApplication(), message);
                }
            }

            @Override
            public void onReportFail(String message) {
                super.onReportFail(message);
                if (checkVideoDetialIsShow()) {
                    ToastUtil.ToastMessageT(BaseApplication.getApplication(), message);
                } else {
                    ToastUtil.showOffestToast(BaseApplication.getApplication(), message);
                }
            }

            // Dislike removes the row. isDelectVideo makes the scroll listener skip the one stop
            // that the removal would otherwise trigger.
            @Override
            public void onCommitDisLikeSucess() {
                isDelectVideo = true;
                Ku6Log.e("WatchFragment", "commit disLike  sucess");
                if (!checkVideoDetialIsShow()) {
                    stopPlaybackImmediately("showMoreDialog");
                }
                // The removed index follows the same position-0 rule; after removing the active
                // row, mLastActiveVideoItem becomes -1.
                if (model.position == 0 && mLastActiveVideoItem != -1) {
                    mRecyclerAdapter.modelList.remove(mLastActiveVideoItem);
                    mRecyclerAdapter.notifyItemRemoved(mLastActiveVideoItem);
                    mLastActiveVideoItem = -1;
                } else {
                    mRecyclerAdapter.modelList.remove(model.position);
                    mRecyclerAdapter.notifyItemRemoved(model.position);
                }

                mRecyclerAdapter.notifyDataSetChanged();
                if (checkVideoDetialIsShow()) {
                    closeVideoDetailPage();
                    ToastUtil.showOffestToast(getContext(),getString(R.string.no_interes_tvideoTip));
                } else {
                    ToastUtil.showOffestToast(getContext(),getString(R.string.no_interes_tvideoTip));
                }

            }

            @Override
            public void onCommitDisLikeFail() {
                super.onCommitDisLikeFail();
                if (checkVideoDetialIsShow()) {
                    ToastUtil.ToastMessageT(getActivity(), "网络不给力，请稍后再试");
                } else {
                    ToastUtil.showOffestToast(getContext(), "网络不给力，请稍后再试");
                }
            }

            // Unfollow success updates the detail page and the row's subscribe flag.
            @Override
            public void cancelFollowSucess() {
                super.cancelFollowSucess();
                if (checkVideoDetialIsShow()) {
                    ToastUtil.ToastMessageT(mContext, "已取消关注");
                } else {
                    ToastUtil.showOffestToast(mContext, "已取消关注");
                }
                // 更新订阅按钮的状态
                if (mVideoPlayDetailFragment != null) {
                    mVideoPlayDetailFragment.updateFollowState(false);
                }

                if (model.position == 0 && mLastActiveVideoItem != -1) {
                    mRecyclerAdapter.modelList.get(mLastActiveVideoItem).setIfsubscribe(0);
                    mRecyclerAdapter.notifyItemChanged(mLastActiveVideoItem);
                } else {
                    mRecyclerAdapter.modelList.get(model.position).setIfsubscribe(0);
                    mRecyclerAdapter.notifyItemChanged(model.position);
                }

                //订阅发生改变
                if(Tools.isWatchChange()) {
                    // When Tools.isWatchChange reports a change, playback stops and both pages are
                    // reset before a full reload, since the feed depends on who is followed.
                    stopPlaybackImmediately("addFollowSucess");
                    //获取订阅列表的最新视频列表
                    mWatchPageNo = 1;
                    pageNo = 1;
                    requestDefaultInfo();
                }
            }

            @Override
            public void addFollowFail(String message) {
                if (checkVideoDetialIsShow()) {
                    ToastUtil.ToastMessageT(BaseApplication.getApplication(), message);
                } else {
                    ToastUtil.showOffestToast(BaseApplication.getApplication(), message);
                }
            }

            // Follow success shows the followed user's name and picture in a toast and sets the
            // row's subscribe flag.
            @Override
            public void addFollowSucess(String nickName, String pic_path) {
                if (checkVideoDetialIsShow()) {
                    ToastUtil.showFollowToast(mContext, nickName, pic_path);
                } else {
                    ToastUtil.showFollowOffestToast(mContext, nickName, pic_path);
                }
                if (mVideoPlayDetailFragment != null) {
                    mVideoPlayDetailFragment.updateFollowState(true);
                }

                if (model.position == 0 && mLastActiveVideoItem != -1) {
                    mRecyclerAdapter.modelList.get(mLastActiveVideoItem).setIfsubscribe(1);
                    mRecyclerAdapter.notifyItemChanged(mLastActiveVideoItem);
                } else {
                    mRecyclerAdapter.modelList.get(model.position).setIfsubscribe(1);
                    mRecyclerAdapter.notifyItemChanged(model.position);
                }

            }

            @Override
            public void cancelFoloowFail(String message) {
                if (checkVideoDetialIsShow()) {
                    ToastUtil.ToastMessageT(BaseApplication.getApplication(), message);
                } else {
                    ToastUtil.showOffestToast(BaseApplication.getApplication(), message);
                }
            }

            @Override
            public void onCancleCollectSucess(String message) {
                super.onCancleCollectSucess(message);
                if (checkVideoDetialIsShow()) {
                    ToastUtil.ToastMessageT(getActivity(), message);
                } else {
                    ToastUtil.showOffestToast(getContext(), message);
                }
                // 更新收藏按钮
                if (mVideoPlayDetailFragment != null) {
                    mVideoPlayDetailFragment.setCollectState(false);
                }

                if (model.position == 0 && mLastActiveVideoItem != -1) {
                    mRecyclerAdapter.modelList.get(mLastActiveVideoItem).setIflove(0);
                } else {
                    mRecyclerAdapter.modelList.get(model.position).setIflove(0);
                }
            }

            @Override
            public void onCancleCollectFail(String message) {
                super.onCancleCollectFail(message);
                if (checkVideoDetialIsShow()) {
                    ToastUtil.ToastMessageT(getActivity(), message);
                } else {
                    ToastUtil.showOffestToast(getContext(), message);
                }
            }
        });
        shareView.show();
    }

    void clickOnBottom(View view, String ifpraise) {
        ((HomeActivity) getActivity()).findViewById(R.id.view_empty).setVisibility(View.GONE);
        // Opens the detail page for the row whose bottom bar was tapped. The bar's tag is that
        // row's entity.
        ChannelVideoEntity model = (ChannelVideoEntity) view.getTag();
        channelMode = model;
        // The previous-video history is restarted with this row.
        mAlreadyPlayVideoUrl.clear();
        // If a related video is currently playing, it stays the current small entity; the related
        // marker is then cleared.
        if (mMorrelationInfo != null) {
            mCurrent_Small_VideoEntity = mMorrelationInfo;
        } else {
            mCurrent_Small_VideoEntity = model;
        }

        mMorrelationInfo = null;
        mAlreadyPlayVideoUrl.push(model);
        int[] location = new int[2];
        if (view != null) {
            view.getLocationOnScreen(location);
        }
        // Start offset for the slide-in: the bar's screen Y minus the container height minus 50.
        // Example: bar at 1200 and container 600 high give 550, so the container and the detail
        // layer animate from 550 up to 0 over 400 ms.
        DistanceY = location[1] - mVideoFloatContainer.getHeight() - 50;
        mCurrentPlayBottomBar = view;
        mLastActiveVideoItem = model.getPosition();

        combineVideoPath(model.vid);

        // Like state and counts are stored in LocalDataManager so changeLikeAndComment can copy
        // them back to this row when the detail page closes.
        LocalDataManager.getInstance().setVideoLike(model.getIflove());
        LocalDataManager.getInstance().setCommentNum(model.getNum_comment());
        LocalDataManager.getInstance().setLikeNum(model.getNum_love());


        // A new video starts only when no player exists or a different row was playing. Opening
        // the detail for the playing row keeps playback running.
        if (mVideoPlayerView.getMediaPlayer() == null
                || model.position != mCurrentActiveVideoItem) {
            closeNextVideoTip();
            if (rlplaycomplete != null) {
                rlplaycomplete.setVisibility(View.GONE);
            }
            channelMode = model;

            currentVid = model.vid;
            currentPicPath = model.getPicpath();
            currentTitle = model.title;
            currentDesc = model.desc;
            currentUploadTime = model.uploadtime;
            currentCid = model.getCategoryid();
            mCurrentActiveVideoItem = model.position; // 判断条件
            if (mContext != null && mVideoCoverMask != null) {
                Glide.with(getActivity()).load(model.getPicpath()).into(mVideoCoverMask);
                showVideoMask();
            }

            mVideoFloatContainer.setVisibility(View.VISIBLE);
            mVideoLoadingView.setVisibility(View.VISIBLE);
            mVideoPlayerBg.setVisibility(View.INVISIBLE);
            mVideoPlayerView.setVisibility(View.VISIBLE);
            rlplaycomplete.setVisibility(View.GONE);
            mWakeLock.setReferenceCounted(false);
            mWakeLock.acquire();
            fromFrame = false;

            Tools.requestAddWatchHistory(mContext, model.vid);
            //观看人数上报
            Tools.requestVVData(mContext, currentVid, currentUploadTime, Tools.getUUID(), currentCid);

            currentVideoPath = Tools.combineVideoPath(model.getVid());
            playVideo();
        }
        // rl_detail becomes visible here; from this point checkVideoDetialIsShow returns true.
        rl_detail.setVisibility(View.VISIBLE);
        int height = Tools.dp2px(mContext, 200);
        int heightB = Tools.dp2px(mContext, 40);
        int needHeight = WindowHeight - height - heightB;
        // Container and detail layer slide up together.
        animatorSet = new AnimatorSet();
        ObjectAnimator translationY = ObjectAnimator.ofFloat(mVideoFloatContainer, "translationY", DistanceY, 0);
        ObjectAnimator translationY2 = ObjectAnimator.ofFloat(rl_detail, "translationY", DistanceY, 0);
        animatorSet.setDuration(400);
        animatorSet.playTogether(translationY, translationY2);
        animatorSet.start();
        // The second argument, the "detail_comment" or "detail_normal" tag, is passed to the
        // detail fragment in the title position.
        onRecyclerViewClick(currentVid, ifpraise);
    }

    /**
     * 同步点赞和评论的状态和 数量
     */
    private void changeLikeAndComment() {
        // Copies the stored like and comment values back only if the row at channelMode.position
        // still holds currentVid; either way the stored values are reset to 0 afterwards.
        if (mRecyclerAdapter != null && channelMode != null && channelMode.position < mRecyclerAdapter.getItemCount()
                && mRecyclerAdapter.getItem(channelMode.position).getVid() != null
                && mRecyclerAdapter.getItem(channelMode.position).getVid().equals(currentVid)) {
            mRecyclerAdapter.getItem(channelMode.position).setNum_love(LocalDataManager.getInstance().getLikeNum());
            mRecyclerAdapter.getItem(channelMode.position).setIflove(LocalDataManager.getInstance().getVideoLike());
            mRecyclerAdapter.getItem(channelMode.position).setNum_comment(Integer.valueOf(Tools.getFormNum(Integer.valueOf(LocalDataManager.getInstance().getCommentNum()))));
            mRecyclerAdapter.notifyItemChanged(channelMode.position, channelMode);
        }
        LocalDataManager.getInstance().setVideoLike(0);
        LocalDataManager.getInstance().setCommentNum(0);
        LocalDataManager.getInstance().setLikeNum(0);
    }

    /**
     * Resuming clears haveGoto and isStop, repairs the row views after a QQ share, and may restart
     * the last video.
     */
    @Override
    public void onResume() {
        super.onResume();

        haveGoto = false;
        isStop = false;
        // After returning from a QQ share with the detail page open, the row's views are looked up
        // again and the row is marked as the head position.
        if (!isHide && UMShareUtils.getshareWayIsQQ() && !Tools.isEmptyString(currentVideoPath) && (mRecyclerView.getLayoutManager() != null)) {
            UMShareUtils.setshareWayIsQQ(false);
            if (checkVideoDetialIsShow() && !Tools.isEmptyString(currentVideoPath) && (mRecyclerView.getLayoutManager() != null)) {
                View tmpView = mRecyclerView.getLayoutManager().findViewByPosition(mLastActiveVideoItem);
                if (tmpView != null) {
                    RecyclerView.ViewHolder holder = mRecyclerView.getChildViewHolder(tmpView);
                    currentNameTextView = (TextView) holder.itemView.findViewById(R.id.tv_video_name);
                    Ku6Log.e("相似==获得2textview" + currentNameTextView);
                    Ku6Log.e("相似==获得2.5textview" + currentNameTextView);
                    currentTalkNumTextView = (TextView) holder.itemView.findViewById(R.id.tv_numoftalk);
                    if (mCurrentActiveVideoItem == -1) {
                        if (currentNameTextView != null && currentVideoUserName != null) {
                            currentNameTextView.setText("" + currentVideoUserName);
                        }
                        if (currentTalkNumTextView != null && currentVideoNumComment != null) {
                            currentTalkNumTextView.setText("" + currentVideoNumComment);
                        }
                        ImageView iv = (ImageView) holder.itemView.findViewById(R.id.iv_photo);
                        iv.setVisibility(View.GONE);
                        // When no row was active, the playing row's avatar is hidden and the row
                        // becomes the adapter's head row.
                        mRecyclerAdapter.head_position = mLastActiveVideoItem;
                    }
                    mCurrentActiveVideoItem = mLastActiveVideoItem;
                }
            }
        }

        Ku6Log.e("WatchFragment", "我进来了" + (!isLockScreen) + (mNextTipView == null) + (!isPauseByUser) + (mVideoPlayerManager != null) + (mVideoPlayerView != null) + (currentVideoPath != null));
        // Auto-resume needs all of these: no error tip, screen not locked, no next overlay, not
        // paused by the user, a player and a path, and no completion panel. It restarts from
        // currentVideoPath; the saved position is applied when rendering starts.
        if (!isExecptionVideoStop && !isLockScreen && mNextTipView == null && !isPauseByUser && mVideoPlayerManager != null && mVideoPlayerView != null && currentVideoPath != null && (rlplaycomplete.getVisibility() != View.VISIBLE)) {
            if (mVideoLoadingView != null) {
                mVideoLoadingView.setVisibility(View.VISIBLE);
            }
            Ku6Log.e("我要播放关注也视频了");
            // The last active row is used for the new metadata.
            mVideoPlayerManager.playNewVideo(new CurrentItemMetaData(mLastActiveVideoItem, mCurrentPlayArea), mVideoPlayerView, currentVideoPath);
        }
    }


    /**
     * 关闭视频详情组件
     */
    void closeVideoDetailPage() {
        // 关闭键盘输入
        if (Tools.closeKeybord(getActivity())) {
            // When this back press only closed the soft keyboard, the detail page stays open.
            return;
        }
        // Closing the detail page clears the history and restores the list header. Playback stops
        // with "close", so a related video stays in its row. The container and detail layer slide
        // out, and a message 100 ms later moves the detail layout back and stops once more.
        if (mAlreadyPlayVideoUrl != null) {
            mAlreadyPlayVideoUrl.clear();
            mMorrelationInfo = null;
        }

        ivComplete_back.setVisibility(View.GONE);
        mIv_top_more.setVisibility(View.GONE);
        tb_back.setVisibility(View.GONE);
        mLl_top.setVisibility(View.VISIBLE);
        rl_watcpeople_htop.setVisibility(View.VISIBLE);
        // 暂停当前播放
        if (checkMediaPlayerInvalid()) {
            // Playback is stopped only when a player exists.
            stopPlaybackImmediately("close");
        }

        // Re-enables the collapsing app bar that onRecyclerViewClick turned off.
        mAppBarParams.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL | AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS);
        if (mCurrentVideoControllerView != null) {
            mCurrentVideoControllerView.setTopTitleVisiable(View.VISIBLE);
        }
        if (mCloseOpenVideoDetailInterface != null) {
            mCloseOpenVideoDetailInterface.closeVideoDetail();
        }
        ((HomeActivity) getActivity()).findViewById(R.id.view_empty).setVisibility(View.VISIBLE);
        mRecyclerView.setEnableScroll(true);

        // Both layers slide out to the right and become GONE.
        hiddenScrollAnim(mVideoFloatContainer);//底部上划界面隐藏，关注默认界面展示
        hiddenScrollAnim(rl_detail);
        // Message 3 runs moveToBack(layoutfrag), undoing the bringToFront from
        // onRecyclerViewClick.
        mMyHandler.sendEmptyMessageDelayed(3, 100);

        fromFrame = false;
        // Like and comment counts changed in the detail page are copied back to the row.
        changeLikeAndComment();
        mCurrentProgress = 0;
        if (mVideoPlayDetailFragment != null) {
            mVideoPlayDetailFragment.onDestroy();
            mVideoPlayDetailFragment = null;
        }
        if (mVideoFloatContainer != null) {
            mVideoTipView.dismiss(mVideoFloatContainer);
        }
    }

    /**
     * Switches the screen into detail mode. The list header is hidden, the app bar is frozen and
     * layoutfrag comes to the front. Then a new VideoPlayDetailFragment replaces the content of
     * layout_frag_watch.
     */
    public void onRecyclerViewClick(String vid, String title) {
        ivComplete_back.setVisibility(View.VISIBLE);
        mIv_top_more.setVisibility(View.VISIBLE);
        tb_back.setVisibility(View.VISIBLE);
        mLl_top.setVisibility(View.GONE);
        rl_watcpeople_htop.setVisibility(View.GONE);
        // Scroll flags 0 keep the app bar from collapsing while the detail is open; message 1
        // posts "watch_showDetail".
        mAppBarParams.setScrollFlags(0);
        mMyHandler.sendEmptyMessageDelayed(1, 0);
        // The original child index of layoutfrag is kept before it is moved to the front.
        detailIndex = getViewIndex(layoutfrag);
        if (mCurrentVideoControllerView != null) {
            mCurrentVideoControllerView.setTopTitleVisiable(View.GONE);
        }
        layoutfrag.bringToFront();

        mVideoPlayerBg.setVisibility(View.VISIBLE);//显示一张图片背景
        rl_detail.setVisibility(View.VISIBLE);
        // The detail container is sized to the full window before the fragment is placed in it.
        switchFragment();
        mRecyclerView.setEnableScroll(false);
        // The transaction uses commitAllowingStateLoss, so it does not throw if state was already
        // saved. It is skipped while the activity is finishing.
        if (mContext != null && ((FragmentActivity) mContext).getSupportFragmentManager() != null) {
            if (!((FragmentActivity) mContext).isFinishing()) {
                mVideoPlayDetailFragment = VideoPlayDetailFragment.getInstance(vid, title);
                mVideoPlayDetailFragment.setVideoController(mCurrentVideoControllerView);
                ((FragmentActivity) mContext).getSupportFragmentManager().beginTransaction().replace(R.id.layout_frag_watch, mVideoPlayDetailFragment).setTransitionStyle(FragmentTransaction.TRANSIT_FRAGMENT_FADE).commitAllowingStateLoss();
                setLastNextButtonState();
            }
        }
    }

    /**
     * isStop lets the render-start callback pause a video that finished preparing while the app
     * was in the background.
     */
    @Override
    public void onStop() {
        isStop = true;
        super.onStop();
    }

    /**
     * Runs a 3 s overshoot slide on the detail container, from 1000 px above to 500 px below, and
     * keeps the end position; the x and y arguments are not read.
     */
    public void slideview(float x, float y) {
        TranslateAnimation ta = new TranslateAnimation(0
                , 0, -1000, 500);
        ta.setDuration(3000);
        ta.setInterpolator(new OvershootInterpolator());
        ta.setFillAfter(true);
        mFragmentLayout.startAnimation(ta);
    }

    /**
     * This overload builds a ChannelPageFragment, not a WatchFragment, passing the URL name and
     * the number as a string.
     */
    public static Fragment newInstance(String url, int num) {
        Fragment fragment = new ChannelPageFragment();
        Bundle bundle = new Bundle();
        bundle.putString("channelurlname", url);
        bundle.putString("channelurlnum", "" + num);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 通过反射清空子FragmentManager
     */
    @Override
    public void onDetach() {
        // After detaching, the private mChildFragmentManager field of the support Fragment is set
        // to null through reflection. If the field is missing or access is refused, a log line is
        // written and nothing else happens.
        super.onDetach();
        try {
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            Ku6Log.e("WatchFragment", "onDetach  reflect fail");
        }
    }

    /**
     * 关注界面可见性变化时的回调
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Becoming visible refreshes the detail callback; becoming invisible stops playback.
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (mContext != null) {
                setFragmentInHomeActivity();
            }
        } else {
            stopPlaybackImmediately("setUserVisibleHint");
        }
    }

    private void switchFragment() {

        DisplayMetrics dm = new DisplayMetrics();
        ((FragmentActivity) mContext).getWindowManager().getDefaultDisplay().getMetrics(dm);
        int heigh = Tools.getWindowHeigh(getActivity());
        int width = Tools.getWindowWidth(getActivity());
        // The detail container gets the full window width and height; the DisplayMetrics read
        // above are not used for this.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, heigh);
        layoutParams.height = heigh;
        layoutParams.width = width;
        mFragmentLayout.setLayoutParams(layoutParams);
    }

    /**
     * Plays a related video chosen in the detail page. It closes any overlays, marks fromFrame,
     * reports the view and history, and hands the entity to playVideoParamsSet, which pushes the
     * previous video onto the history.
     */
    public void onMessageEvent(ChannelVideoEntity channelVideoEntity) {
        mCurrentProgress = 0;

        closeNextVideoTip();
        if (mVideoFloatContainer != null) {
            mVideoTipView.dismiss(mVideoFloatContainer);
        }
        if (rlplaycomplete != null) {
            rlplaycomplete.setVisibility(View.GONE);
        }

        // With reference counting off, a repeated acquire does not need a matching release.
        mWakeLock.acquire();
        fromFrame = true;
        combineVideoPath(channelVideoEntity.getVid());

        if (mCurrentVideoControllerView != null) {
            mCurrentVideoControllerView.showWithTitle(channelVideoEntity.getTitle());
            mCurrentVideoControllerView.hide();
        }

        mRelationEntity = channelVideoEntity;

        if (mContext != null) {
            Glide.with(getActivity()).load(channelVideoEntity.getPicpath()).into(mVideoCoverMask);
            showVideoMask();
        }

        if (mVideoLoadingView != null) {
            mVideoLoadingView.setVisibility(View.VISIBLE);
        }

        Tools.requestVVData(mContext, channelVideoEntity.getVid(), channelVideoEntity.getUploadtime(), Tools.getUUID(), channelVideoEntity.getCategoryid());
        Tools.requestAddWatchHistory(mContext, channelVideoEntity.getVid());
        currentVideoPath = combineVideoPath(channelVideoEntity.getVid());
        // mRelationEntity also supplies the controller title when buffering ends.
        playVideoParamsSet(mRelationEntity, false);
    }

    /**
     * Builds the play URL by appending the id unescaped to a fixed prefix; a null id yields the
     * text "null".
     */
    private String combineVideoPath(String vid) {
        return "http://video.example/video/play?vid=" + vid;
    }

    /**
     * 向右滑出的隐藏动画
     */
    private void hiddenScrollAnim(RelativeLayout layout) {
        // The layout is set to GONE first and then animated right by its own width over 400 ms.
        layout.setVisibility(View.GONE);
        Animation mHiddenAction = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, +1.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        mHiddenAction.setDuration(400);
        layout.startAnimation(mHiddenAction);
    }

    /**
     * 向右滑出的隐藏动画
     */
    private void hiddenScrollAnim(FrameLayout layout) {
        // Same slide-out for the floating container.
        layout.setVisibility(View.GONE);
        Animation mHiddenAction = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, +1.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        mHiddenAction.setDuration(400);
        layout.startAnimation(mHiddenAction);
    }

    /**
     * 隐藏时停止播放，显示时按需重置页数到1并重新请求数据
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        // Hiding stops playback. Showing reloads everything from page 1 on first show, after a
        // follow change, or when the feed or strip is empty; otherwise the current data stays.
        super.onHiddenChanged(hidden);
        if (hidden) {
            isHide = true;
            stopPlaybackImmediately("onHiddenChanged");
        } else {
            /*显示当前fragment时调用*/
            Ku6Log.e("watch_hidden");
            isHide = false;

            // Tools.isWatchChange is evaluated on every show, unless isFirstClickWatch already
            // decided the reload.
            if (isFirstClickWatch || Tools.isWatchChange() || (mRecyclerAdapter != null && mRecyclerAdapter.getItemCount() == 0) || (hAdapter != null && hAdapter.getItemCount() == 0)) {
                isLoadAll = false;
                if (mRecyclerAdapter != null) {
                    mRecyclerAdapter.setIsLoadAll(isLoadAll);
                }
                mWatchPageNo = 1;
                pageNo = 1;
                setLoadingState(true);
                requestDefaultInfo();
                isFirstClickWatch = false;
            }
        }
    }

    /**
     * 判断是否是该捕获BackPress的界面
     */
    public boolean isUsingBackPress() {
        // Returns true when this fragment consumed the back press. Rapid repeat presses are
        // swallowed.
        if (Tools.fittleQuickClick()) {
            return true;
        }
        // In landscape, back returns to portrait. In portrait with the detail open, it closes the
        // comment layer if that is visible, otherwise the detail page.
        if (checkVideoDetialIsShow() || getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                isAllowChangeOrientation = false;
                Configuration mConfiguration = new Configuration();
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                mConfiguration.orientation = Configuration.ORIENTATION_PORTRAIT;
            } else {
                // With the detail layer GONE nothing closes, but the press still counts as
                // consumed.
                if (rl_detail.getVisibility() != View.GONE && checkVideoDetialIsShow()) {
                    if (VideoPlayDetailFragment.isvisiable()) {
                        closeCommentFragment();
                        VideoPlayDetailFragment.setIsvisiable(false);
                    } else {
                        closeVideoDetailPage();
                    }
                }
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * 关闭评论详情界面
     */
    public void closeCommentFragment() {
        // Posts the close event and also removes the fragment tagged "commentFragment" if present,
        // so both the event subscriber and the fragment manager close it.
        EventBus.getDefault().post("closeCommentDetailFragment");
        if ((FragmentActivity) mContext != null && !getActivity().isDestroyed()) {
            if (((FragmentActivity) mContext).getSupportFragmentManager() != null) {
                FragmentManager fragmentManager = ((FragmentActivity) mContext).getSupportFragmentManager();
                Fragment f = fragmentManager.findFragmentByTag("commentFragment");
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                if (f != null) {
                    if (!((FragmentActivity) mContext).isFinishing()) {
                        transaction.remove(f);
                        transaction.commitAllowingStateLoss();
                    }
                }
            }
        }

    }

    /**
     * Asks the hidden LockPatternUtils class through reflection whether a secure lock is set; any
     * reflection failure gives false.
     */
    private boolean isSecured() {
        boolean isSecure = false;
        try {
            Class<?> LockPatternUtilsCls = Class.forName("com.android.internal.widget.LockPatternUtils");
            Object obj = LockPatternUtilsCls.getConstructor(Context.class).newInstance(((FragmentActivity) mContext).getApplicationContext());
            Method method = LockPatternUtilsCls.getMethod("isSecure");
            isSecure = (Boolean) method.invoke(obj);
        } catch (Exception ignored) {
        }

        return isSecure;

    }

    /**
     * On API 16 and later the public KeyguardManager answer is used; older versions use the
     * reflection path.
     */
    private boolean checkPasswordToUnLock() {
        if (Build.VERSION.SDK_INT >= 16) {
            KeyguardManager km = (KeyguardManager) mContext.getSystemService(Context.KEYGUARD_SERVICE);
            return km.isKeyguardSecure();
        } else {
            return isSecured();
        }
    }

    /**
     * Moves body back to index 1 by bringing the child at index 1 to the front index-1 times.
     * Example: [A, B, C, body, D] with index 3 becomes [A, C, body, D, B] and then [A, body, D, B,
     * C].
     */
    private void moveToBack(View body) {
        ViewGroup viewGroup = (ViewGroup) body.getParent();
        int index = viewGroup.indexOfChild(body);
        for (int i = 1; i < index; i++) {
            viewGroup.bringChildToFront(viewGroup.getChildAt(1));
        }
    }


    /**
     * Index of the view within its parent, saved before layoutfrag is brought to the front.
     */
    private int getViewIndex(View targetView) {
        ViewGroup viewGroup = (ViewGroup) targetView.getParent();
        return viewGroup.indexOfChild(targetView);
    }

    /**
     * 重新进行默认的网络接口请求
     */
    public void refreshDefault(String stringExtra) {
        // Starts a refresh from page 1: clears isLoadAll, stops playback and, when online, reloads
        // the followed list with the given tag.
        isLoadAll = false;
        if (mRecyclerAdapter != null) {
            mRecyclerAdapter.setIsLoadAll(isLoadAll);
        }
        // "notiponfresh" also starts the refresh header animation.
        if (stringExtra.equals("notiponfresh")) {
            if(mRefreshView != null){
                mWatchPageNo = 1;
                mRefreshView.startRefresh();
            }
        }
        Ku6Log.e("refreshDefault =" + stringExtra);
        // Playback stops before the connectivity check, so even an offline refresh stops the
        // video.
        stopPlaybackImmediately("refreshDefault");
        if (!Tools.isConnected(mContext)) {
            showErrorTip(1);
            return;
        }
        if (hAdapter == null) {
            return;
        } else {
            pageNo = 1;
            mWatchPageNo = 1;
        }
        // The tag passes through to requestChannelDetailInfo and then updateView.
        requestHaveWatchedPeople(Tools.getUidorNull(), stringExtra);
    }

    /**
     * Fetches the video detail only to keep the first related video as the next candidate; a null
     * id or a failure leaves the candidate unchanged.
     */
    void requestDetailInfo(final Context context, String vid) {//接口-视频详情
        if (vid == null)
            return;
        String mUid;
        if (LocalDataManager.getInstance().isLogin()) {
            mUid = LocalDataManager.getInstance().getLoginInfo().getUid();
        } else {
            mUid = null;
        }
        Ku6Log.e("WatchFragment", "重播==" + vid + "==" + mUid + "=" + Tools.getPhoneTag(mContext) + "=" + LocationUtil.getLatitude() + "=" + LocationUtil.getLongitude());
        // The request carries the uid (null for guests), the phone tag, a fixed "0", the location
        // and the platform name.
        Call<ResponseDateT<VideoDetailInfoData>> call = NetWorkEngine.kanKanDomain().videoDetailInfo(vid, mUid, Tools.getPhoneTag(mContext), "0", LocationUtil.getLatitude(), LocationUtil.getLongitude(), "android");
        NetRequestCallList.add(call);
        call.enqueue(new Ku6NetWorkCallBack<ResponseDateT<VideoDetailInfoData>>() {
            @Override
            public void onSucess(Call<ResponseDateT<VideoDetailInfoData>> call, ResponseDateT<VideoDetailInfoData> response) {
                if (response != null) {
                    if (response.getData() != null) {
                        if (response.getData().getRelation_video() != null && response.getData().getRelation_video().size() > 0) {
                            mReleaChannelVideoEntity = response.getData().getRelation_video().get(0);
                        }
                    }
                }
            }

            @Override
            public void onFail(Call<ResponseDateT<VideoDetailInfoData>> call, Object error) {
                Ku6Log.e("WatchFragment", "重播==" + error);
            }
        });
    }

    /**
     * Closes the detail page only while this page is shown and the detail is open.
     */
    public void closePlayingVideo() {

        if (!isHide && checkVideoDetialIsShow()) {
            closeVideoDetailPage();

        }

    }

    /**
     * Restores the row's play area, hides the controller and bar, and plays the next related
     * video.
     */
    public void playNextVideo() {
        if (mCurrentPlayArea != null) {
            mCurrentPlayArea.setClickable(true);
        }

        if (mCurrentPlayArea != null) {
            mCurrentPlayArea.setVisibility(View.VISIBLE);
        }
        if (mCurrentVideoControllerView != null) {
            mCurrentVideoControllerView.hide();
        }

        isAllowChangeOrientation = false;
        if (mVideoProgressBar != null) {
            mVideoProgressBar.setVisibility(View.GONE);
        }
        mVideoLoadingView.setVisibility(View.VISIBLE);

        //1获取下一个视频实体数据 2将数据初始化
        //取相关视频中的第一个作为下一个视频
        if (mVideoPlayDetailFragment != null && mVideoPlayDetailFragment.mDetailAdapter != null && mVideoPlayDetailFragment.mDetailAdapter.mVideoDetailInfoData.getRelation_video().size() > 0) {

            // When the detail fragment has related videos, the first one replaces the candidate
            // from requestDetailInfo.
            mReleaChannelVideoEntity = mVideoPlayDetailFragment.mDetailAdapter.mVideoDetailInfoData.getRelation_video().get(0);

        }

        // With no candidate, playVideoParamsSet does nothing and the loading view stays visible.
        playVideoParamsSet(mReleaChannelVideoEntity, false);
    }

    /**
     * Loads an entity as the current video. It fills every current* field, rewrites the row's name
     * and comment count, shows its cover and starts it. In the detail page the fragment reloads
     * for the new id.
     */
    public void playVideoParamsSet(ChannelVideoEntity item, boolean isLastPlay) {

        if (item != null) {//播放相关视频在播放详情时的数据。
            // A normal advance in the detail page pushes the related video being left; going back
            // (isLastPlay true) pushes nothing, so the stack shrinks.
            if (!isLastPlay) {
                if (mMorrelationInfo != null && checkVideoDetialIsShow()) {
                    mAlreadyPlayVideoUrl.push(mMorrelationInfo);
                }
            }

            // The controller is disabled until the new video is set up.
            if (mCurrentVideoControllerView != null) {
                mCurrentVideoControllerView.setCanShowControllerView(false);//视频准备期间禁用控制栏
            }
            // From here on the entity counts as the playing related video for sharing, "more" and
            // the history.
            mMorrelationInfo = item;
            //初始化当前正在播放的视频数据（视频标题 路径 视频描述等）
            currentPicPath = item.getPicpath();

            Ku6Log.e("zxc=picPath2=" + currentPicPath);
            currentTitle = item.getTitle();

            currentDesc = item.getDesc();

            currentVid = item.getVid();
            currentUploadTime = item.getUploadtime();
            currentCid = item.getCategoryid();
            currentVideoUserId = item.getUserid();
            currentVideoUserName = item.getNick();
            currentVideoNumComment = item.getNum_comment();
            currentVideoNumLove = item.getNum_love();
            currentVideoUserIfLove = item.getIflove();

            // The path is rebuilt from the new id, so the URL prefix lives only in
            // combineVideoPath.
            currentVideoPath = combineVideoPath(currentVid);
            if (currentNameTextView != null) {
                currentNameTextView.setText(item.getNick() + "");
            }

            if (currentTalkNumTextView != null) {
                currentTalkNumTextView.setText(item.getNum_comment() + "");
            }


            if (getActivity() != null && currentPicPath != null) {
                if (mVideoLoadingView != null && mVideoCoverMask != null) {
                    Glide.with(getActivity()).load(currentPicPath).into(mVideoCoverMask);
                    showVideoMask();
                    mVideoLoadingView.setVisibility(View.VISIBLE);

                }
            }

            // Playback starts only while a row is active; after stopPlaybackImmediately set -1,
            // only fields and views change.
            if (mCurrentActiveVideoItem != -1 && mVideoPlayerView != null && currentVid != null && mVideoPlayerManager != null) {//播放
                if (!Tools.isEmptyString(currentVideoPath)) {
                    Tools.requestAddWatchHistory(mContext, currentVid);
                    Tools.requestVVData(getActivity(), currentVid, currentUploadTime, Tools.getUUID(), currentCid);

                    mVideoPlayerManager.playNewVideo(new CurrentItemMetaData(mCurrentActiveVideoItem, mCurrentPlayArea), mVideoPlayerView, currentVideoPath);
                    if (rlplaycomplete != null) {
                        rlplaycomplete.setVisibility(View.GONE);
                    }
                    if (mCurrentVideoControllerView != null) {
                        mCurrentVideoControllerView.setCanShowControllerView(true);
                    }
                }
            }
            // The detail fragment gets the new id and reloads its content through doBusiness.
            if (getActivity() != null && checkVideoDetialIsShow()) {
                if (mVideoPlayDetailFragment != null) {
                    mVideoPlayDetailFragment.mVid = currentVid;

                    mVideoPlayDetailFragment.doBusiness(getActivity());

                }

            }

        }
    }

    /**
     * The detail page counts as open exactly when rl_detail is VISIBLE; toasts, touch handling,
     * stop rules and title visibility all depend on this.
     */
    public boolean checkVideoDetialIsShow() {
        return rl_detail != null && rl_detail.getVisibility() == View.VISIBLE;
    }

    /**
     * Only ever enables the buttons: "next" when the detail has similar videos, "previous" when a
     * related video plays and the history is not empty. Disabling "previous" happens in lastVideo.
     */
    public void setLastNextButtonState() {
        if (checkVideoDetialIsShow()) {
            //初始化上一个 下一个按钮状态
            if (mVideoPlayDetailFragment != null && mVideoPlayDetailFragment.mDetailAdapter != null) {
                if (mVideoPlayDetailFragment.mDetailAdapter.mSimilarVideosList != null && mVideoPlayDetailFragment.mDetailAdapter.mSimilarVideosList.size() > 0) {//设置下一个是否有相关视频
                    if (mCurrentVideoControllerView != null) {
                        mCurrentVideoControllerView.setNextVideoStatus(true);
                    }
                }
            }
            if (mMorrelationInfo != null && mAlreadyPlayVideoUrl.size() > 0) {
                if (mCurrentVideoControllerView != null) {
                    mCurrentVideoControllerView.setLastVideoStatus(true);
                }
            }

        }
    }

    /**
     * 显示“更多”对话框；点击的是当前播放条目且正在播放相关视频时，使用相关视频的数据。
     *
     * @param entity
     */
    public void showMore(ChannelVideoEntity entity, boolean isFromDetail) {
        // Drops rapid repeat taps.
        if (Tools.fittleQuickClick()) {
            return;
        }
        // For the playing row, a related video takes over when one is active; the follow state
        // comes from the chosen entity.
        if (mCurrentActiveVideoItem == entity.position) {
            if (mMorrelationInfo == null) {
                showMoreDialog(entity, entity.getIfsubscribe() == 1, isFromDetail);
            } else {
                showMoreDialog(mMorrelationInfo, mMorrelationInfo.getIfsubscribe() == 1, isFromDetail);
            }
        } else {
            showMoreDialog(entity, entity.getIfsubscribe() == 1, isFromDetail);
        }

    }

    /**
     * Restarts the current video from the same id and reports a view. Nothing plays when no row is
     * active.
     */
    public void replayVideo(View currentplayarea) {
        if (mVideoPlayerView != null) {
            mVideoPlayerView.setVisibility(View.VISIBLE);
        }
        Tools.requestVVData(mContext, currentVid, currentUploadTime, Tools.getUUID(), currentCid);
        // The passed view becomes the play area in the metadata; null is allowed.
        if (mCurrentActiveVideoItem != -1 && mVideoPlayerView != null && currentVid != null && mVideoPlayerManager != null) {
            currentVideoPath = combineVideoPath(currentVid);
            mVideoPlayerManager.playNewVideo(new CurrentItemMetaData(mCurrentActiveVideoItem, currentplayarea), mVideoPlayerView, currentVideoPath);
            rlplaycomplete.setVisibility(View.GONE);
            if (mCurrentVideoControllerView != null) {
                mCurrentVideoControllerView.setCanShowControllerView(true);
            }
        }
    }

    /**
     * Returns the entity now shown. Outside the detail page with exactly one history entry it
     * peeks at that entry (pop then push leaves the stack unchanged); otherwise the related video
     * if any, else the last tapped row.
     */
    public ChannelVideoEntity getCurrentVideoEntity() {
        ChannelVideoEntity currentEntity;
        if (mAlreadyPlayVideoUrl.size() == 1 && !checkVideoDetialIsShow()) {
            currentEntity = mAlreadyPlayVideoUrl.pop();
            mAlreadyPlayVideoUrl.push(currentEntity);

        } else {
            if (mMorrelationInfo != null) {
                currentEntity = mMorrelationInfo;

            } else {

                currentEntity = mCurrent_Small_VideoEntity;

            }

        }
        return currentEntity;
    }

    public void addStatisticsPlayTime(long time, String vid, boolean isRecordPlayPositon) {
        // A start time of 0 means no session is open, so nothing is reported and the stored
        // position is kept.
        if (time == 0) {
            return;
        }

        // With the flag, the player's position is stored so the next start can seek back to it.
        if (mVideoPlayerView != null && mVideoPlayerView.getMediaPlayer() != null && isRecordPlayPositon) {
            mCurrentProgress = mVideoPlayerView.getMediaPlayer().getCurrentPosition();
        }
        // Watched seconds since the session started. Example: 45.7 s gives 45; against a 30000 ms
        // video (30 s) 45 > 30, so nothing is sent. A duration of 0 s accepts any positive value.
        int duration = (int) ((System.currentTimeMillis() - time) / (1000));
        long durationsize = mVideoPlayerView != null && mVideoPlayerView.getMediaPlayer() != null ? mVideoPlayerView.getMediaPlayer().getDuration() / (1000) : 0;
        Ku6Log.e("WatchFragment", "统计时长= " + duration + "= " + durationsize);
        if (duration > 0 && (duration <= durationsize || durationsize == 0)) {
            CustomStatisticsManager.addVideoPlayTime(duration, vid);
        }
        // The session is closed after every call, so a second call for the same stretch reports
        // nothing.
        mCurrentPlayTime = 0;
    }

    /**
     * 关闭“下一个视频”提示浮层
     */
    public void closeNextVideoTip() {
        // Detaches and disposes the next-video overlay and clears the application-wide reference
        // too.
        if (mNextTipView != null) {
            mNextTipView.detachView();
            mNextTipView.onDestory();
            mNextTipView = null;
            BaseApplication.mCurrent_NextTipView = null;
        }
    }

    /**
     * Shows the sticky time header with the date of the first visible row, unless the refresh
     * header just hid, which consumes the flag once.
     */
    public synchronized void showFirstTime() {
        if (isShowTopTip==true){
            isShowTopTip=false;
            return;
        }
        mRl_time.setVisibility(View.VISIBLE);

        if (getContext() != null) {
            // A fresh header view is inflated each time and replaces whatever mRl_time held; the
            // first visible row must exist in the adapter.
            LinearLayout tempHeaderView = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.view_header, null, false);
            TextView tempHeaderText = (TextView) tempHeaderView.findViewById(R.id.tv_header_title);
            //如果给header 头赋值的集合中没有数据，那么头部时间出现不了，
            tempHeaderText.setText(mRecyclerAdapter.getItem(mLayoutManager.findFirstVisibleItemPosition()).getList_date_time());
            RelativeLayout v = (RelativeLayout) tempHeaderView.getParent();
            if (v != null) {
                v.removeView(tempHeaderView);
            }
            Ku6Log.e("WatchFragment","showFirstTime");
            mRl_time.removeAllViews();
            mRl_time.addView(tempHeaderView);
        }

    }

    /**
     * Makes the cover mask visible; the mask is hidden again only by the delayed runnable after
     * buffering ends.
     */
    public void showVideoMask() {
        Ku6Log.e("WatchFragment",">>>> showVideoMask ="+mVideoCoverMask.getWidth());
        if (mVideoCoverMask != null) {
            mVideoCoverMask.setVisibility(View.VISIBLE);
        }

    }

    /**
     * While playing, copies the current frame into the cover mask. The mask's width is set so the
     * frame keeps its aspect at the target height.
     */
    public void addCurrentFrameBitmap(){
        if(mVideoCoverMask!=null){
            if(mVideoPlayerView!=null&&mVideoPlayerView.getMediaPlayer()!=null){
                if(mVideoPlayerView.getMediaPlayer().isPlaying()){
                    int videoWidth=mVideoPlayerView.getMediaPlayer().getVideoWidth();
                    final int videoHeight=mVideoPlayerView.getMediaPlayer().getVideoHeight();
                    Ku6Log.e("WatchFragment","width ="+videoWidth+", b="+videoHeight);
                     // The frame is requested at the video's native size.
                     Bitmap bitmap = mVideoPlayerView.getBitmap(videoWidth,videoHeight);
                    if(bitmap!=null){
                        Ku6Log.e("WatchFragment",">>>> 6");
                         FrameLayout.LayoutParams params= (FrameLayout.LayoutParams) mVideoCoverMask.getLayoutParams();
                        if(getResources().getConfiguration().orientation==Configuration.ORIENTATION_PORTRAIT){
                            int temp=getResources().getDimensionPixelSize(R.dimen.video_item_portrait_height);
                            Ku6Log.e("WatchFragment",">>>> 6="+temp);
                            // Width = video width × target height ÷ video height. Example: a
                            // 1280×720 video at a portrait height of 600 px gives 1280 × 600 / 720
                            // = 1066 px. In landscape the screen height is used as the target.
                            params.width = (int) (videoWidth*(temp/(videoHeight*1.0)));
                        }else{
                            int temp=Tools.getScreenHeight(getContext());
                            Ku6Log.e("WatchFragment",">>>> 6="+temp);
                            params.width = (int) (videoWidth*(temp/(videoHeight*1.0)));
                        }
                        mVideoCoverMask.setImageBitmap(bitmap);
                    }
                }
            }
        }
    }


    /**
     * Clears every current* field so shares and replays cannot use stale data. Among the callers
     * in this class, stopPlaybackImmediately sets the active position to -1 right after.
     */
    public void resetPlayAllParams() {
        currentVid = null;
        currentTitle = null;
        currentCid = null;
        currentDesc = null;
        currentPicPath = null;

        currentVideoPath = null;
        currentVideoNumComment = null;
        // Set to 0 here; stopPlaybackImmediately overwrites it with -1 afterwards.
        mCurrentActiveVideoItem = 0;
        currentVideoUserId = null;
        currentVideoUserIfLove = 0;
        currentVideoUserName = null;
    }

    /**
     * Starts or stops the full-page loading animation.
     */
    public void setLoadingState(boolean isLoading) {
        if (mLv_loading != null) {
            if (!isLoading) {
                mLv_loading.stopLoading();
            } else {
                mLv_loading.startLoading();
            }
        }
    }

    /**
     * 暂停播放没网络或流量受限时
     */
    public void showVideTip(int ErrorCode) {
        // The flag is set even if no tip can be shown. It blocks auto-resume in onResume until a
        // retry or continue listener clears it.
        isExecptionVideoStop = true;
        if (mVideoFloatContainer != null) {
            if (mVideoLoadingView != null) {
                mVideoLoadingView.setVisibility(View.GONE);
                if (mCurrentVideoControllerView != null) {
                    mCurrentVideoControllerView.setCanShowControllerView(false);
                    mCurrentVideoControllerView.hide();
                }
                // 1 shows no network, 2 the mobile-data prompt, and 3 that the video could not be
                // obtained. Codes 1 and 3 both retry with the same listener.
                switch (ErrorCode) {
                    case 1:
                        mVideoTipView.showNoNetWork(mVideoFloatContainer, mVideoTip_NoNetWork_retry_listener);
                        break;
                    case 2:
                        // The data prompt is given the fixed text "5".
                        mVideoTipView.showFlow(mVideoFloatContainer, 5 + "", mVideoTip_flow_continue_listener);
                        break;
                    case 3:
                        //请求视频播放地址出错
                        mVideoTipView.showNoVideo(mVideoFloatContainer, mVideoTip_NoNetWork_retry_listener);

                        break;
                }

            }
        }

    }
    /**
     * After 200 ms, hides the time header and ends the refresh header showing the message.
     */
    public void showTopTip(final String msg){
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(mRl_time!=null){
                    mRl_time.setVisibility(View.GONE);
                }
                mRefreshView.stopRefresh(msg);
            }
        }, 200);
    }

    //////////////////////////Watch大头部浮层事件 开始////////////////////////////

    private void initRefreshView() {
        // Pull-to-refresh is disabled here, and refreshes start only through startRefresh in
        // refreshDefault. Load-more is enabled in the view, but its callback is empty; the list
        // scroll listener performs loading.
        mRefreshView.setPullRefreshEnable(false);//禁用下拉刷新
        mRefreshView.setMoveHeadWhenDisablePullRefresh(false);//禁止当头部隐藏时是否允许上滑出现悬停布局。
        mRefreshView.setPinnedTime(1000);
        mRefreshView.setMoveForHorizontal(true);
        mRefreshView.setPullLoadEnable(true);
        mRefreshView.setAutoLoadMore(false);
        mRefreshView.enableReleaseToLoadMore(false);
        mRefreshView.enableRecyclerViewPullUp(false);
        // Scroll events reach mOnScrollListener through the refresh view.
        mRefreshView.setOnRecyclerViewScrollListener(mOnScrollListener);
        mRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {

            // A refresh stops playback, hides the time header and reloads with "onfresh"; offline,
            // the header ends with the no-network text.
            @Override
            public void onRefresh(boolean isPullDown) {

                if (Tools.isConnected(getActivity())) {

                    stopPlaybackImmediately("onRefresh");
                    if (mRl_time != null) {
                        mRl_time.setVisibility(View.GONE);
                    }
                    requestChannelDetailInfo("onfresh");
                } else {
                    showTopTip(getString(R.string.error_no_network));
                }
            }

            @Override
            public void onLoadMore(boolean isSilence) {

            }

            // Header movement drags the floating container along; nothing moves while the detail
            // is open.
            @Override
            public void onHeaderMove(double headerMovePercent, int offsetY, int deltaY) {
                checkIsScrollRefresh();
                if (checkVideoDetialIsShow()) return;

                if (mRl_time != null) {
                    mRl_time.setVisibility(View.GONE);
                }
                super.onHeaderMove(headerMovePercent, offsetY, deltaY);
                mMoveDeltaY = offsetY;
                // Once the header is fully back, the container is realigned to its row. If a
                // refresh is still running, it is ended at once: the pinned time is set to 0, the
                // refresh stopped, then the pinned time set back to 1000.
                if (offsetY <= 0) {

                    Ku6Log.e("isWatchChange", "444444=" + offsetY + "===" + deltaY + "=" + headerMovePercent);
                    if (!mRefreshView.mPullRefreshing) {

                        startMoveFloatContainer(true, "", 0);
                    } else {
                        isHasHeader = true;
                        mRefreshView.setPinnedTime(0);
                        mRefreshView.stopRefresh();
                        mRefreshView.setPinnedTime(1000);
                    }
                }
                // The container always follows the header offset last, whatever happened above.
                startMoveFloatContainer(false, "", 0);
            }


            // Footer movement moves the container by the footer's delta.
            @Override
            public void onFooterMove(final double footMovePercent, int deltaY) {
                super.onFooterMove(footMovePercent, deltaY);
                mMoveDeltaY = deltaY;
                startMoveFloatContainer(false, "loadmore", 0);
            }

            // Records that the header hid, so the next showFirstTime skips once.
            @Override
            public void onHeaderAllHide() {
                super.onHeaderAllHide();
                isShowTopTip = true;
            }
        });
    }

    /**
     * Only a visible footer is hidden. The reference is dropped, isStartLoadMore cleared, and the
     * container realigned.
     */
    public void hideLoadMore() {
        if (mLl_loadMore != null) {
            if (mLl_loadMore.getVisibility() == View.VISIBLE) {
                mLl_loadMore.setVisibility(View.GONE);
                mLl_loadMore = null;
                isStartLoadMore = false;
                startMoveFloatContainer(false, "", 200);
            }
        }
    }

    /**
     * Pauses playback when the screen turns off or a secure lock shows, and restarts play-time
     * statistics when the user comes back. isLockScreen blocks auto-resume in onResume while the
     * screen is off.
     */
    private class ScreenBroadcastReceiver extends BroadcastReceiver{
        private String action = null;

        @Override
        public void onReceive(Context context, Intent intent) {
            // Ignores all broadcasts unless a video was started by a tap since the last stop.
            if(!mIsClickToStop){
                return;
            }
            action = intent.getAction();
            Ku6Log.e("应用是否在前=="+Tools.isAppIsInBackground(context));
            // A null action while the app is in the background is ignored.
            if(action==null&&Tools.isAppIsInBackground(context)){
                return;
            }
            // Screen on with a secure lock: the user still sees the lock screen, so a playing
            // video is paused. Without a secure lock, a new statistics session starts when the
            // surface is ready and the user had not paused.
            if (Intent.ACTION_SCREEN_ON.equals(action)) {//屏幕亮起
                isLockScreen=false;
                //判断密码是否解锁，要是解锁
                if(checkPasswordToUnLock()){
                    if(mVideoPlayerView!=null&&mVideoPlayerView.getMediaPlayer()!=null&&mVideoPlayerView.getMediaPlayer().isPlaying()) {
                        synchronized (mVideoPlayerView.getMediaPlayer()) {
                            if(checkMediaPlayerInvalid()){
                                addStatisticsPlayTime(mCurrentPlayTime, currentVid, false);
                            }
                            mVideoPlayerView.getMediaPlayer().pause();
                        }
                    }
                }else{
                    if(mVideoPlayerView!=null&&mVideoPlayerView.getMediaPlayer()!=null&&!isPauseByUser){
                        synchronized (mVideoPlayerView.getMediaPlayer()) {
                            //视频播放中或被暂停时执行
                            if(checkMediaPlayerInvalid()){
                                if(mVideoPlayerView.mReadyForPlaybackIndicator.isSurfaceTextureAvailable()) {
                                    //媒体重新开始播放的时间
                                    mCurrentPlayTime = System.currentTimeMillis();
                                }
                            }
                        }
                    }
                }
            } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {//屏幕暗去

                // Screen off pauses a playing video after recording its time.
                isLockScreen=true;
                //1.判断视频播放器是不是打开
                if(mVideoPlayerView!=null&&mVideoPlayerView.getMediaPlayer()!=null&&mVideoPlayerView.getMediaPlayer().isPlaying()) {
                    synchronized (mVideoPlayerView.getMediaPlayer()) {
                        if(checkMediaPlayerInvalid()){
                            addStatisticsPlayTime(mCurrentPlayTime, currentVid, false);
                        }
                        mVideoPlayerView.getMediaPlayer().pause();
                    }
                }
            } else if (Intent.ACTION_USER_PRESENT.equals(action)) {//手动解锁
                // On unlock, timing resumes unless the user paused or the video completed.
                isLockScreen=false;
                if(mVideoPlayerView!=null&&mVideoPlayerView.getMediaPlayer()!=null&&!isPauseByUser){
                    synchronized (mVideoPlayerView.getMediaPlayer()) {
                        //视频播放中或被暂停时执行
                        if(mVideoPlayerView!=null&&mVideoPlayerView.getCurrentState()!=null&&mVideoPlayerView.getCurrentState()!= MediaPlayerWrapper.State.PLAYBACK_COMPLETED) {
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
     * 线程传递值
     **/
    class MyHandler extends Handler {
        /**
         * The no-argument constructor binds to the creating thread's looper, which is the main
         * thread here since initVideoList creates it.
         */
        public MyHandler() {
        }

        public MyHandler(Looper looper) {
            super(looper);
        }

        /**
         * 1 posts "watch_showDetail"; 2 hides the detail container; 3 moves layoutfrag back and
         * stops playback; 4 closes the detail page if open; 5 hides the controller and then
         * reaches the empty default branch.
         */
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
        // Shows the cover, clears any tip and shows the loading view. The video itself starts only
        // when a row is active and an id and a path exist; otherwise the loading view stays up.
        if (getActivity() != null && !getActivity().isDestroyed() && currentPicPath != null
                && mVideoLoadingView != null && mVideoCoverMask != null) {
            GlideManager.getInstance(getActivity()).load(currentPicPath, mVideoCoverMask, false);
        }
        // Any no-network or no-video tip is dismissed before a new attempt.
        mVideoTipView.dismiss(mVideoFloatContainer);
        showVideoMask();
        mVideoLoadingView.setVisibility(View.VISIBLE);
        // Each start reports a history entry and a view before playNewVideo.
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

    // 显示没有网的时候
    public void showErrorTip(int res) {
        // Error tips only replace an empty feed; with content present, any code gives the same
        // network toast.
        if (mRecyclerAdapter != null
                && mRecyclerAdapter.getItemCount() == 0) {
            if (mRl_tip_contain != null
                    && mErrorTipView != null) {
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
            // The code passed in does not change this toast.
            ToastUtil.ToastMessageT(getActivity(), "网络不给力，请稍后再试");
        }
    }

    /**
     * Detail data arrived, so the previous and next buttons are recomputed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventVideoDetail message) {
        setLastNextButtonState();
        Ku6Log.e("WatchFragment", "onMessageEvent == ");
    }

    public void initSearchView() {
        // Uses the fragment's root view field set in onCreateView, so onCreateView must have run
        // first.
        mCoordinator = (CoordinatorLayout) view.findViewById(R.id.coordinator_watch);
        mAppBarLayout = (AppBarLayout) view.findViewById(R.id.appbar_home);
        mSearchView = (SearchView) view.findViewById(R.id.searchview_watch);
        mLl_top = (LinearLayout) view.findViewById(R.id.ll_top);
        // Layout params of the app bar's first child; the detail and full-screen paths set its
        // scroll flags to 0 and restore them later.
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
                // Offset 0 means the bar is fully expanded. Any negative offset, partly or fully
                // collapsed, counts as not shown.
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
     * At the very top of the list the refresh view is enabled only while the app bar is fully
     * expanded; anywhere else it is always enabled.
     */
    public void checkIsScrollRefresh() {
        if (mLayoutManager == null) {
            return;
        }
        if (mRefreshView == null) {
            return;
        }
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

    /**
     * Page visibility from the base fragment maps onto the hide and show logic once the views
     * exist.
     */
    @Override
    protected void lazyLoad() {
        // As a page of the home's video tab, showing the page is what showing this fragment was.
        if (isPrepared) {
            onHiddenChanged(false);
        }
    }

    @Override
    protected void onInvisible() {
        if (isPrepared) {
            onHiddenChanged(true);
        }
    }

    /**
     * Collect changes made elsewhere update the shown entity, but only while the detail is open
     * and the event's user id matches the entity's user id as text.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventCollect message) {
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

    /**
     * Follow changes from elsewhere are applied the same way to the shown entity's subscribe flag.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventFollow message) {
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
        // Reports an "inview" statistic once for each row that enters the visible range. List
        // positions are used directly as indexes into modelList.
        if (mRecyclerView != null && mRecyclerAdapter.modelList!= null&&mRecyclerAdapter.modelList.size() > 0 && mLayoutManager != null && mRecyclerAdapter != null && mRecyclerAdapter.getItemCount() > 0) {
            int fistPosition =
                    mLayoutManager.findFirstVisibleItemPosition();
            int lastPosition = mLayoutManager.findLastVisibleItemPosition();
            Ku6Log.e("WatchFragment", "inView 进来了");
            // An unchanged range is skipped unless isUseMessage forces a new pass.
            if (mFirst == fistPosition && mEnd == lastPosition && !isUseMessage) {
                return;
            } else {
                mFirst = fistPosition;
                mEnd = lastPosition;
                // Inclusive range: first 2 and last 5 check rows 2, 3, 4 and 5.
                for (int i = fistPosition; i <= lastPosition; i++) {
                    final ChannelVideoEntity entity = mRecyclerAdapter.modelList.get(i);
                    if (entity != null) {
                        if (!entity.isUpload() || !entity.isUploadSucess()) {
                            Ku6Log.e("WatchFragment", "inView ==" + entity.getTitle() + entity.isUpload() + ",," + entity.isUploadSucess());
                            // Marked before the request so a second pass while it is pending does
                            // not send it again.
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
                                    // A failed report also sets the success flag, so each row is
                                    // reported at most once.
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
