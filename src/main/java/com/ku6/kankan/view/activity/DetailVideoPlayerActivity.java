/*
 * Runs the video detail screen: a player area on top and a VideoPlayDetailFragment below it, with
 * sharing, the more-actions dialog and related-video navigation. The static starters put extras on
 * the intent. initParms turns them into mRelationVideoEntity, and initView binds the views and
 * installs the player listener that moves overlays, the progress loop and statistics through each
 * playback state. doBusiness relies on mMyHandler from initView and on mRelationVideoEntity from
 * initParms, so it must come after both; it adds the fragment and starts the first video through
 * videoPlay. Every later switch (sendto, nextVideo, lastVideo, the next-video tip) goes through
 * playVideo or videoPlay, which push the previous entity onto mAlreadyPlayVideoUrl. The lifecycle
 * callbacks and ScreenBroadcastReceiver pause playback, close the watch-time window and save the
 * position, which onInfoMainThread seeks back to when rendering restarts.
 */
package com.ku6.kankan.view.activity;

import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.PowerManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.ku6.kankan.BaseApplication;
import com.ku6.kankan.R;
import com.ku6.kankan.data.LocalDataManager;
import com.ku6.kankan.entity.ChannelVideoEntity;
import com.ku6.kankan.entity.VideoDetailInfoData;
import com.ku6.kankan.event.EventCollect;
import com.ku6.kankan.event.EventFollow;
import com.ku6.kankan.event.EventKeyBordNavationBar;
import com.ku6.kankan.event.EventVideoDetail;
import com.ku6.kankan.interf.FragmentInterface;
import com.ku6.kankan.statistics.CustomStatisticsManager;
import com.ku6.kankan.utils.Ku6Log;
import com.ku6.kankan.utils.ToastUtil;
import com.ku6.kankan.utils.Tools;
import com.ku6.kankan.utils.UMShareUtils;
import com.ku6.kankan.view.fragment.VideoPlayDetailFragment;
import com.ku6.kankan.widget.CustomOnChangeListener;
import com.ku6.kankan.widget.ShareOrMoreView;
import com.ku6.kankan.widget.VideoPlayNextTipView;
import com.ku6.kankan.widget.VideoTipView;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.lang.reflect.Method;
import java.util.Stack;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import galdavio.controller.VideoControllerView;
import galdavio.manager.SingleVideoPlayerManager;
import galdavio.manager.VideoPlayerManager;
import galdavio.meta.CurrentItemMetaData;
import galdavio.meta.MetaData;
import galdavio.ui.MediaPlayerWrapper;
import galdavio.ui.VideoPlayerView;
import galdavio.utils.Utils;

/**
 * 视频详情页面容器
 */
public class DetailVideoPlayerActivity extends BaseActivity implements FragmentInterface {

    /**
     * Video id from the launching intent. It seeds mRelationVideoEntity and the detail fragment,
     * and when it is null doBusiness shows a toast and schedules finish instead of setting
     * anything up.
     */
    String mVid = null;
    private String mPicPath;
    private String mCommentId;
    private static final String COMMENTID = "commentId";
    /**
     * Holds the same "PicPath" key that the static starters write as a literal, so initParms can
     * read the poster path back under it.
     */
    private final String PICPATH = "PicPath";
    /**
     * Path of a local file. When isFromSd is true, every playNewVideo call plays mSdVideoPath
     * instead of the URL built from currentVid, and the auto-next tip, the last/next buttons and
     * the offline tip after seeking are all skipped.
     */
    private String mSdVideoPath;//本地视频地址
    private boolean isFromSd;

    /**
     * 是否正在使用KK播放器视频
     */
    boolean IjkMediaPlayerIsBegin = false;

    /**
     * 是否可以横竖屏切换，默认不允许
     */
    private boolean isAllowChangeOrientation = false;

    /**
     * Container that holds the detail fragment. onKeyDown looks up the current fragment by this
     * id, and doBusiness replaces into it.
     */
    FrameLayout mFramelayoutForFrag;

    /**
     * Main-looper handler that runs mProgressRunnable and the delayed hiding of the cover mask.
     * onDestroy clears its callbacks together with mMyHandler.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private Toolbar tb_back;
    RelativeLayout centerLayout;

    /**
     * Playback surface. getMediaPlayer() can return null, so nearly every player call first checks
     * checkMediaPlayerInvalid, which returns true when both the view and its player exist.
     */
    VideoPlayerView mVideoPlayerView;
    private VideoControllerView mCurrentVideoControllerView;
    private FrameLayout mVideoFloatContainer;
    /**
     * Image laid over the video. It shows the poster before the first frame and a frame captured
     * by addCurrentFrameBitmap when playback pauses or fails. After buffering ends it is hidden
     * with a 500 ms delay.
     */
    private ImageView mVideoCoverMask;//封面覆盖层
    private View mVideoLoadingView;
    private ProgressBar mVideoProgressBar;
    private View mVideoPlayerBg;

    /**
     * Screen-bright lock created with ON_AFTER_RELEASE. It is acquired when playback starts or
     * resumes and released on lifecycle pause, user pause and stopPlaybackImmediately.
     */
    private PowerManager.WakeLock mWakeLock;
    /**
     * Length in milliseconds, read once the video is prepared. mProgressRunnable divides by it,
     * and while it is zero the runnable does not reschedule itself.
     */
    private long duration = 0;


    private boolean mBackPressed;//是否点击物理返回键
    /**
     * Created and registered in registerListener, which only runs when a vid exists; onDestroy
     * unregisters it only if it was created.
     */
    private ScreenBroadcastReceiver mScreenReceiver;
    //屏幕是否被锁
    private boolean isLockScreen = false;


    /**
     * Fragment below the player that shows details, similar videos and comments. Playback code
     * reads its adapter to decide whether the next button and the auto-next tip apply.
     */
    private VideoPlayDetailFragment mVideoPlayDetailFragment;


    /**
     * currentVid through currentCid are copied from the entity passed to videoPlay. They drive the
     * view reports, sharing and replay, and resetPlayAllParams clears most of them when playback
     * stops.
     */
    private String currentVid;
    private String currentPicPath;
    private String currentTitle;
    private String currentDesc;
    private String currentUploadTime;
    private String currentCid;

    private ImageView ivComplete_back;
    private RelativeLayout rlplaycomplete;
    private ImageView iv_complete_back;
    private ImageView iv_play;
    ImageView ivPlay;
    private LinearLayout llReplay;
    private LinearLayout mLl_share_qq;
    private LinearLayout mLl_share_qqzone;
    private LinearLayout mLl_share_wechat;
    private LinearLayout mLl_share_wechat_friends;
    private ImageView mIv_top_more;
    /**
     * currentVideoPath is the stream URL from Tools.combineVideoPath(currentVid). onResume only
     * restarts playback when it is non-null.
     */
    private String nextVid, currentVideoPath;
    private ImageView sdv_videoimage;
    /**
     * 记录当前需要播放的实体类
     */
    private ChannelVideoEntity mMorrelationInfo;

    /**
     * 弹栈，存放已经播放过的实体类
     */
    private Stack<ChannelVideoEntity> mAlreadyPlayVideoUrl = new Stack<>();

    /**
     * 记录当前视频开始播放的时间
     */
    private long mCurrentPlayTime;

    /**
     * 当前视频的播放进度（会变化）
     */
    private long mCurrentProgress;

    /**
     * Parent that the next-video countdown tip attaches to when a video completes. initView finds
     * it through the activity's findViewById rather than through the passed view.
     */
    private RelativeLayout mRl_countDown;

    /**
     * Non-null only while the countdown tip is attached. onResume will not restart playback while
     * it exists, and closeNextVideoTip detaches it and clears the BaseApplication mirror too.
     */
    private VideoPlayNextTipView mNextTipView;
    /**
     * Delayed-message handler: message 6 finishes the activity and message 5 hides the controller.
     */
    private MyHandler mMyHandler;
    /**
     * Mutable entity built from the intent extras. sendto either fills it with detail data or
     * replaces it with a chosen related video, and getCurrentEntity may fill it from the fragment.
     * videoPlay always receives a clone of it, never the object itself.
     */
    private ChannelVideoEntity mRelationVideoEntity;


    /**
     * Launches with only a vid. Without a "PicPath" extra, initView shows no poster on the cover
     * mask before the first frame.
     */
    public static void startActivity(Context mContext, String vid) {
        Intent intent = new Intent(mContext, DetailVideoPlayerActivity.class);
        intent.putExtra("vid", vid);
        mContext.startActivity(intent);
    }

    /**
     * The poster path given here is loaded into the cover mask both in initView and in doBusiness.
     */
    public static void startActivity(Context mContext, String vid, String picPath) {
        Intent intent = new Intent(mContext, DetailVideoPlayerActivity.class);
        intent.putExtra("vid", vid);
        intent.putExtra("PicPath", picPath);
        mContext.startActivity(intent);
    }

    /**
     * 跳转到详情页面并定位到评论
     * vid 头部视频实例
     * picPath 头部显示图片
     * commentId 评论id
     */
    public static void startActivityToCommentDetailPage(Context mContext, String vid, String picPath, String commentId) {
        // A non-null commentId makes doBusiness create the fragment in "detail_comment" mode with
        // that id, instead of "detail_normal".
        Intent intent = new Intent(mContext, DetailVideoPlayerActivity.class);
        intent.putExtra("vid", vid);
        intent.putExtra("PicPath", picPath);
        intent.putExtra(COMMENTID, commentId);
        mContext.startActivity(intent);
    }

    /**
     * 跳转到详情页面 传递的
     * vid 头部视频实例
     * picPath 头部显示图片
     * videoTime 头部显示视频时间
     * videoTitle 头部显示视频标题
     */
    public static void startActivity(Context mContext, String vid, String picPath, String videoTime, String videoTitle) {
        // The time and title extras end up in mRelationVideoEntity through initParms. That lets
        // the controller show a title when buffering ends, before any detail data has arrived.
        Intent intent = new Intent(mContext, DetailVideoPlayerActivity.class);
        intent.putExtra("vid", vid);
        intent.putExtra("PicPath", picPath);
        intent.putExtra("video_time", videoTime);
        intent.putExtra("video_title", videoTitle);
        mContext.startActivity(intent);
    }

    /**
     * 播放本地视频
     */
    public static void startActivity(Context mContext, String vid, String sdPath, boolean isFromSd) {
        // Plays a local file. No poster extra is passed, so the cover mask stays empty until a
        // later entity supplies a picture.
        Intent intent = new Intent(mContext, DetailVideoPlayerActivity.class);
        intent.putExtra("vid", vid);
        intent.putExtra("sdPath", sdPath);
        intent.putExtra("isFromSd", isFromSd);
        mContext.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers the @Subscribe methods below. onDestroy unregisters, so each registration is
        // paired with exactly one removal.
        EventBus.getDefault().register(this);
        // This focus listener only writes a log line.
        mDecorView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                Ku6Log.e(TAG, "onFocusChange ,焦点发生变化");
            }
        });

    }

    /**
     * @param bundle
     */
    @Override
    public void initParms(Bundle bundle) {
        // With no bundle, every extra stays null or false, and a null mVid then makes doBusiness
        // toast and finish.
        if (bundle != null) {
            mVid = bundle.getString("vid");
            mPicPath = bundle.getString(PICPATH);
            mCommentId = bundle.getString(COMMENTID);
            isFromSd = bundle.getBoolean("isFromSd");
            mSdVideoPath = bundle.getString("sdPath");
            mVideo_title = bundle.getString("video_title");
            mVideoTime = bundle.getString("video_time");
        }
        // Initial entity for the first play. Any extra that is missing leaves the matching field
        // null; doBusiness clones this object before handing it to videoPlay.
        mRelationVideoEntity = new ChannelVideoEntity();
        mRelationVideoEntity.setPicpath(mPicPath);
        mRelationVideoEntity.setVid(mVid);
        mRelationVideoEntity.setVideotime_f(mVideoTime);
        mRelationVideoEntity.setTitle(mVideo_title);
    }

    private int mWidth;
    private int mHeight;

    @Override
    public void initView(View view) {
        // Display size taken once at creation. setLandscapeState and setPortraitState reuse it;
        // for example a 1080×1920 portrait screen stores mWidth 1080 and mHeight 1920.
        Point size = new Point();
        getWindowManager().getDefaultDisplay().getSize(size);
        mWidth = size.x;
        mHeight = size.y;


        centerLayout = (RelativeLayout) view.findViewById(R.id.centerLayout);
        mMyHandler = new MyHandler();
        mVideoFloatContainer = (FrameLayout) view.findViewById(R.id.layout_float_video_container);
        Ku6Log.e("contentViewID==" + view.getId()
                + "hashCode==" + view.hashCode());
        mVideoPlayerBg = (ImageView) view.findViewById(R.id.video_player_bg);
        mVideoCoverMask = (ImageView) view.findViewById(R.id.video_player_mask);
        mVideoPlayerView = (VideoPlayerView) view.findViewById(R.id.video_player_view);
        mVideoLoadingView = view.findViewById(R.id.video_progress_loading);
        mVideoProgressBar = (ProgressBar) view.findViewById(R.id.video_progress_bar);
        rlplaycomplete = (RelativeLayout) view.findViewById(R.id.rl_playcomplete);
        ivComplete_back = (ImageView) view.findViewById(R.id.iv_complete_back);
        // The loading spinner is visible from the start and stays up until onInfoMainThread
        // reports that rendering has begun.
        mVideoLoadingView.setVisibility(View.VISIBLE);
        if (mPicPath != null) {
            mVideoCoverMask.setVisibility(View.VISIBLE);
            Glide.with(this).load(mPicPath).into(mVideoCoverMask);
        }
        llReplay = (LinearLayout) view.findViewById(R.id.ll_replay);
        mLl_share_qq = (LinearLayout) view.findViewById(R.id.ll_share_qq);
        mLl_share_qqzone = (LinearLayout) view.findViewById(R.id.ll_share_qqzone);
        mLl_share_wechat = (LinearLayout) view.findViewById(R.id.ll_share_wechat);
        mLl_share_wechat_friends = (LinearLayout) view.findViewById(R.id.ll_share_wechat_friend);
        mIv_top_more = (ImageView) view.findViewById(R.id.iv_top_more);
        mFramelayoutForFrag = (FrameLayout) view.findViewById(R.id.layout_frag_detail_inactivity);
        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // The lock is created here but only acquired in doBusiness, once a vid is known.
        mWakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK
                | PowerManager.ON_AFTER_RELEASE, TAG);


        // Returning true consumes every touch on the completion panel, so taps do not reach the
        // player or controller underneath.
        rlplaycomplete.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        llReplay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rePlayVideo();
            }
        });
        // The four share buttons and the more icon all route to onClick further down.
        mLl_share_qq.setOnClickListener(this);
        mLl_share_qqzone.setOnClickListener(this);
        mLl_share_wechat.setOnClickListener(this);
        mLl_share_wechat_friends.setOnClickListener(this);
        mIv_top_more.setOnClickListener(this);
        // Callbacks arrive on the main thread, so they can change views directly. Together they
        // move the screen from loading to rendering and then to completion, error or stop.
        mVideoPlayerView.addMediaPlayerListener(new MediaPlayerWrapper.MainThreadMediaPlayerListener() {


            @Override
            public void onVideoPreparedMainThread() {
                // Cached for mProgressRunnable. It reads 0 if the player is missing at this
                // moment.
                duration = mPlayerControlListener.getDuration();
                // The container and surface are shown, but the mask and spinner stay until
                // rendering starts, so no blank surface shows in between.
                mVideoFloatContainer.setVisibility(View.VISIBLE);
                mVideoPlayerView.setVisibility(View.VISIBLE);
                mVideoLoadingView.setVisibility(View.VISIBLE);
                mVideoCoverMask.setVisibility(View.VISIBLE);
                rlplaycomplete.setVisibility(View.GONE);
            }


            @Override
            public void onVideoCompletionMainThread() {
                // Counts the watched time without saving a position, then resets mCurrentProgress
                // so the next start of this video begins at 0.
                addStatisticsPlayTime(mCurrentPlayTime, currentVid, false);
                mCurrentProgress = 0;
                if (mCurrentVideoControllerView != null) {
                    mCurrentVideoControllerView.setCanShowControllerView(false);
                }

                isAllowChangeOrientation = false;
                mVideoProgressBar.setVisibility(View.GONE);
                mHandler.removeCallbacks(mProgressRunnable);
                // Auto-next needs all of these: not a local file, the continue-play setting on,
                // Tools.getAPNType returning 1, and a non-empty similar list in the fragment's
                // adapter. If any one fails, the completion panel is shown instead.
                if (!isFromSd && LocalDataManager.getInstance().GetContinuePlay() &&
                        Tools.getAPNType(DetailVideoPlayerActivity.this) == 1 &&
                        mVideoPlayDetailFragment != null &&
                        mVideoPlayDetailFragment.mDetailAdapter != null &&
                        mVideoPlayDetailFragment.mDetailAdapter.mSimilarVideosList != null &&
                        mVideoPlayDetailFragment.mDetailAdapter.mSimilarVideosList.size() > 0) {
                    // The first similar video is offered for the countdown. BaseApplication keeps
                    // a global reference, which closeNextVideoTip clears.
                    mNextTipView = new VideoPlayNextTipView(DetailVideoPlayerActivity.this);
                    mNextTipView.setOnVideoPlayNextTipCallBack(mOnVideoPlayNextTipCallBack);
                    mNextTipView.setVideoInfo(mVideoPlayDetailFragment.mDetailAdapter.mSimilarVideosList.get(0), getCurrentEntity());
                    mNextTipView.arttachView(mRl_countDown);
                    BaseApplication.mCurrent_NextTipView=mNextTipView;
                } else {
                    // Forces portrait before showing the completion panel with its replay and
                    // share buttons.
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    //显示播放完成界面
                    if (rlplaycomplete != null) {
                        rlplaycomplete.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onErrorMainThread(int what, int extra) {
                // The frame is captured first, because addCurrentFrameBitmap needs the player to
                // still report playing. Passing true also saves the position, so a retry seeks
                // back to it when rendering starts.
                addCurrentFrameBitmap();
                addStatisticsPlayTime(mCurrentPlayTime, currentVid, true);

                // Shows tip type 3 (video error) when a network is connected and type 1 (no
                // network) when it is not. Both set isExecptionVideoStop, which then blocks the
                // automatic restart in onResume.
                if (Tools.isConnected(BaseApplication.getApplication())) {
                    showVideTip(3);
                } else {
                    showVideTip(1);
                }
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                rlplaycomplete.setVisibility(View.GONE);
                mVideoProgressBar.setVisibility(View.GONE);
                mHandler.removeCallbacks(mProgressRunnable);
            }

            @Override
            public void onBufferingUpdateMainThread(int percent) {
                // Stored for getBufferPercentage and the secondary progress. Each update also
                // refreshes the last/next buttons, because the fragment's adapter may have filled
                // in since the last call.
                mCurrentBuffer = percent;
                setLastNextButtonState();
            }

            @Override
            public void onVideoSizeChangedMainThread(int width, int height) {
            }

            @Override
            public void onVideoStoppedMainThread() {
                Ku6Log.e("VIDEO_TAG", "check play onVideoStoppedMainThread");
                // A stop removes the countdown tip and the completion panel, closes the statistics
                // window without saving a position, and stops the progress loop.
                closeNextVideoTip();
                if (rlplaycomplete != null) {
                    rlplaycomplete.setVisibility(View.GONE);
                }
                addStatisticsPlayTime(mCurrentPlayTime, currentVid, false);

                if (mCurrentVideoControllerView != null) {
                    mCurrentVideoControllerView.setCanShowControllerView(false);
                }
                if (mVideoProgressBar != null) {
                    mVideoProgressBar.setVisibility(View.GONE);
                }

                mHandler.removeCallbacks(mProgressRunnable);
            }


            @Override
            public void onInfoMainThread(int what) {
                // Handles three info codes: rendering start, buffering start and buffering end.
                // Any other code is only logged.
                Ku6Log.e("VIDEO_TAG", "check play onInfoMainThread what:" + what);
                //开始渲染画面
                if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                    // Opens the watch-time window that addStatisticsPlayTime measures from.
                    mCurrentPlayTime = System.currentTimeMillis();
                    mVideoProgressBar.setVisibility(View.VISIBLE);
                    // Starts the once-per-second progress loop; the stop, completion and error
                    // paths remove it again.
                    mHandler.post(mProgressRunnable);


                    mVideoPlayerView.setVisibility(View.VISIBLE);
                    mVideoLoadingView.setVisibility(View.GONE);
                    mVideoPlayerBg.setVisibility(View.VISIBLE);

                    // A fresh controller is built on every rendering start;
                    // createVideoControllerView hides and drops the previous one.
                    createVideoControllerView();

                    // Resumes from the saved position, then zeroes it so a later restart begins at
                    // the start. Example: a user pause at 45 000 ms saves 45 000, start() replays
                    // the stream through rePlayVideo, and this seek jumps back to 45 000.
                    mVideoPlayerView.getMediaPlayer().seekToPosition(mCurrentProgress);
                    Ku6Log.e("VIDEO_TAG", "onInfoMainThread progress= " + mCurrentProgress);
                    mCurrentProgress = 0;
                    setLastNextButtonState();
                    // Passes the controller created just above to the fragment. When doBusiness
                    // first added the fragment, no controller existed yet.
                    if (mVideoPlayDetailFragment != null) {
                        mVideoPlayDetailFragment.setVideoController(mCurrentVideoControllerView);
                    }
                    //已退到后台则暂停播放
                    if (isStop) {
                        if (checkMediaPlayerInvalid()) {
                            addStatisticsPlayTime(mCurrentPlayTime, currentVid, false);
                            mVideoPlayerView.getMediaPlayer().pause();
                        }
                    }
                } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                    // While buffering, the spinner shows and the controller is not allowed to
                    // appear.
                    mVideoLoadingView.setVisibility(View.VISIBLE);
                    if (mCurrentVideoControllerView != null) {
                        mCurrentVideoControllerView.setCanShowControllerView(false);
                    }
                } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {

                    if (mCurrentVideoControllerView != null) {
                        // The controller is allowed again. showWithTitle refreshes the title from
                        // mRelationVideoEntity, and the hide() below closes it again.
                        mCurrentVideoControllerView.setCanShowControllerView(true);
                        if (mRelationVideoEntity != null && mCurrentVideoControllerView != null)
                            mCurrentVideoControllerView.showWithTitle(mRelationVideoEntity.getTitle());
                    }
                    // The mask is hidden 500 ms after buffering ends rather than at once.
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mVideoCoverMask.setVisibility(View.GONE);
                        }
                    }, 500);

                    mVideoLoadingView.setVisibility(View.GONE);
                    if (mCurrentVideoControllerView != null) {
                        mCurrentVideoControllerView.hide();
                    }
                }
            }


        });
        ivComplete_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In landscape the back icon only returns to portrait. In portrait it first closes
                // the soft keyboard if one is open, and only otherwise finishes.
                if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                        ||
                        getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE) {
                    isAllowChangeOrientation = false;
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                } else {

                    if (Tools.closeKeybord(DetailVideoPlayerActivity.this)) return;

                    finish();

                }

            }
        });


        // Looked up after the listener setup; the completion callback reads it, so it must be set
        // before any video completes.
        mRl_countDown = (RelativeLayout) findViewById(R.id.rl_countdown);
        initStatusBar(false);

    }

    /**
     * True from onPause or onStop until onResume. onInfoMainThread reads it to pause a video that
     * began rendering while the screen was in the background.
     */
    private boolean isStop;


    @Override
    protected void onPause() {
        super.onPause();
        // Releases the lock and stops the countdown so the tip does not fire while the activity is
        // in the background.
        isStop = true;
        if (mWakeLock != null && mWakeLock.isHeld()) {
            mWakeLock.release();
        }
        if (mNextTipView != null) {
            mNextTipView.cancelTimer();
        }
        Ku6Log.e("detailtest_onPause");
        // Runs before the pause below, because addCurrentFrameBitmap only captures while the
        // player reports playing.
        addCurrentFrameBitmap();
        if (mVideoPlayerView != null && mVideoPlayerView.getMediaPlayer() != null && mVideoPlayerView.getMediaPlayer().isPlaying()) {
            // Locks on the player object and then checks the view and player again inside the
            // lock. The screen receiver uses the same lock.
            synchronized (mVideoPlayerView.getMediaPlayer()) {
                if (checkMediaPlayerInvalid()) {
                    if (mVideoPlayerView == null || mVideoPlayerView.getMediaPlayer() == null) {
                        return;
                    }
                    mVideoPlayerView.getMediaPlayer().pause();
                    // Passing true saves the position, which onResume's restart seeks back to once
                    // rendering begins.
                    addStatisticsPlayTime(mCurrentPlayTime, currentVid, true);
                    if (mVideoCoverMask != null) {
                        mVideoCoverMask.setVisibility(View.VISIBLE);
                    }
                }
            }
        } else {
            // Even when nothing is playing, the mask is shown, so the frozen surface is covered
            // when the activity comes back.
            if (mVideoCoverMask != null) {
                mVideoCoverMask.setVisibility(View.VISIBLE);
            }
        }


    }

    @Override
    protected void onRestart() {
        super.onRestart();

        // Coming back to a landscape request switches to portrait.
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                ||
                getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE) {
            Ku6Log.e("detailAcitivy_onRestart_LandTOPor");
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

    }

    /**
     * 创建依附于播放器的控制浮层
     */
    private void createVideoControllerView() {
        // Any old controller is hidden and dropped first, so only one controller is attached to
        // mVideoFloatContainer at a time.
        if (mCurrentVideoControllerView != null) {
            mCurrentVideoControllerView.hide();
            mCurrentVideoControllerView = null;
        }
        if (mVideoFloatContainer == null || mVideoPlayerView == null) {
            return;
        }
        try {
            // Any exception from the builder is caught and ignored here.
            if (mCurrentVideoControllerView == null)
                mCurrentVideoControllerView = new VideoControllerView.Builder(this, mPlayerControlListener)
                        .withVideoTitle(" ")//设置标题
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
        } catch (Exception e) {
        }
        // In landscape the top title stays visible; in portrait it is hidden.
        // onConfigurationChanged keeps switching it on later rotations.
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                ||
                getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE) {

        } else {
            mCurrentVideoControllerView.setTopTitleVisiable(View.GONE);
        }


    }


    /**
     * Returns true when the player is usable, that is when both the view and its media player are
     * non-null.
     */
    private boolean checkMediaPlayerInvalid() {
        return mVideoPlayerView != null && mVideoPlayerView.getMediaPlayer() != null;
    }


    /**
     * 视频播放错误提示框容器
     */
    private VideoTipView mVideoTipView = VideoTipView.getInstance();
    /**
     * mVideo_title and mVideoTime come from the intent and are used only to seed
     * mRelationVideoEntity.
     */
    private String mVideo_title;
    private String mVideoTime;


    @Override
    public void doBusiness(Context mContext) {
        Ku6Log.e(TAG, "========");
        // With no vid, a toast is shown and message 6 finishes the screen 2000 ms later. No
        // receiver, wake lock, fragment or playback is set up in that case.
        if (mVid == null) {
            ToastUtil.ToastMessageT(DetailVideoPlayerActivity.this, "数据异常，vid获取为空");
            mMyHandler.sendEmptyMessageDelayed(6, 2000);
            return;
        }
        // The screen receiver is registered only on this path, which is why onDestroy checks it
        // for null.
        registerListener();

        if (mPicPath != null) {
            // Reloads the poster with a colour placeholder while the image loads.
            Glide.with(this).load(mPicPath).placeholder(R.color.color_6a6a6a).into(mVideoCoverMask);
        }
        // Without reference counting, repeated acquire() calls from here and onResume are undone
        // by a single release().
        mWakeLock.setReferenceCounted(false);
        mWakeLock.acquire();
        // commitAllowingStateLoss lets the fragment be added even if the activity state was
        // already saved.
        if (getSupportFragmentManager() != null && !isFinishing()) {
            if (mCommentId != null) {
                mVideoPlayDetailFragment = VideoPlayDetailFragment.getInstance(mVid, "detail_comment", mCommentId);
            } else {
                mVideoPlayDetailFragment = VideoPlayDetailFragment.getInstance(mVid, "detail_normal");
            }
            // The controller is still null at this point, because it is only built when rendering
            // starts; onInfoMainThread passes the real one to the fragment later.
            mVideoPlayDetailFragment.setVideoController(mCurrentVideoControllerView);
            getSupportFragmentManager().beginTransaction()
                    .replace(mFramelayoutForFrag.getId(), mVideoPlayDetailFragment)
                    .setTransitionStyle(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                    .commitAllowingStateLoss();
        }
        try {
            // First play uses a clone with isPrevious false. mMorrelationInfo is still null, so
            // nothing is pushed onto the history stack.
            videoPlay(false, (ChannelVideoEntity) mRelationVideoEntity.clone());
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            Ku6Log.e(TAG, "克隆对象出错");
        }

    }


    //手动点击全屏按钮
    private void setLandscapeState() {
        // Requests sensor landscape from API 9 on. The size is the captured display size swapped,
        // so a 1080×1920 capture gives an area 1920 wide and 1080 high.
        setRequestedOrientation(Build.VERSION.SDK_INT < 9 ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        if (Tools.getVersionCode(this, "com.ku6.kankan") >= 14) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
        centerLayout.setLayoutParams(new RelativeLayout.LayoutParams(mHeight, mWidth));

    }

    //切换为竖屏
    private void setPortraitState() {
        // The player height is kept at 16:9 of the width with integer division: 1080 × 9 / 16 =
        // 607.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        if (centerLayout != null) {
            centerLayout.setLayoutParams(new RelativeLayout.LayoutParams(mWidth, mWidth * 9 / 16));
        }
    }

    /**
     * Set by the controller's pause() and cleared by start(). While it is true, onResume does not
     * reacquire the lock or restart playback, and screen-on and unlock do not reopen the
     * statistics window.
     */
    private boolean isPauseByUser;

    /**
     * Skips the first onResume, because doBusiness has already started playback.
     */
    private boolean isFirst = true;


    @Override
    protected void onResume() {
        super.onResume();

        Ku6Log.e("onResume");
        isStop = false;
        // When UMShareUtils.getshareWayIsQQ() is set and a stream path exists, the flag is cleared
        // and the lock is acquired again as non-reference-counted.
        if (UMShareUtils.getshareWayIsQQ() && !Tools.isEmptyString(currentVideoPath)) {
            if (mVideoPlayerManager != null && mVideoPlayerView != null) {
                UMShareUtils.setshareWayIsQQ(false);
                if (mWakeLock != null) {
                    mWakeLock.setReferenceCounted(false);
                    mWakeLock.acquire();
                }
            }
        }


        if (isFirst) {
            isFirst = false;
        } else {
            // A lock is only reacquired if the user had not paused playback.
            if (!isPauseByUser && mWakeLock != null) {
                mWakeLock.acquire();
            }
            // A restart needs no error tip, no locked screen, no pending countdown tip and no user
            // pause. It only happens when the player exists but is not currently playing.
            if (!isExecptionVideoStop &&
                    !isLockScreen &&
                    mNextTipView == null &&
                    !isPauseByUser) {
                if (mVideoPlayerManager != null && mVideoPlayerView != null && mVideoPlayerView.getMediaPlayer() != null && !mVideoPlayerView.getMediaPlayer().isPlaying()) {
                    // A visible completion panel means the video ended, so nothing restarts.
                    // Otherwise the stream is reloaded and onInfoMainThread seeks to the position
                    // saved in onPause.
                    if (currentVideoPath != null && rlplaycomplete.getVisibility() != View.VISIBLE) {
                        Ku6Log.e("我要播放了！！");
                        mVideoPlayerManager.playNewVideo(new CurrentItemMetaData(0, null), mVideoPlayerView, isFromSd ? mSdVideoPath : currentVideoPath);
                    }

                }
            }
        }

    }

    @Override
    protected void onStop() {
        Ku6Log.e("podtest_onStop");
        // Set here too, so a video that starts rendering after onStop gets paused by
        // onInfoMainThread.
        isStop = true;
        super.onStop();
    }


    /**
     * The one manager behind every playNewVideo call. stopPlaybackImmediately ends playback
     * through stopAnyPlayback.
     */
    private VideoPlayerManager<MetaData> mVideoPlayerManager = new SingleVideoPlayerManager(null);

    /**
     * 切换视频
     *
     * @param isPrevious 是否是上一个视频
     */
    private void videoPlay(boolean isPrevious, ChannelVideoEntity mMorrelationInfo) {

        // Clears any no-network or flow tip and the countdown tip before switching videos.
        if (mVideoFloatContainer != null) {
            //NoNetWorkView 和 flowIndicateView 消掉
            mVideoTipView.dismiss(mVideoFloatContainer);
        }
        closeNextVideoTip();
        if (rlplaycomplete != null) {
            rlplaycomplete.setVisibility(View.GONE);
        }
        Ku6Log.e(TAG, "next开始播放");
        centerLayout.setVisibility(View.VISIBLE);
        Ku6Log.e(TAG, "是否是下一个视频" + isPrevious + mMorrelationInfo.toString());
        // A forward play (isPrevious false) pushes the current entity onto the history. Example: A
        // is playing and B is chosen, so A is pushed and B becomes current; lastVideo then pops A
        // and passes isPrevious true, so B is not pushed.
        if (!isPrevious) {
            if (this.mMorrelationInfo != null) {
                Ku6Log.e(TAG, "上一个" + isPrevious + this.mMorrelationInfo.toString());
                //保存看过的视频
                mAlreadyPlayVideoUrl.push(this.mMorrelationInfo);
                Ku6Log.e(TAG, "当前站中：" + isPrevious + mAlreadyPlayVideoUrl.get(0).toString());

                //重置
                this.mMorrelationInfo = null;
                //当前播放视频依赖的实体
                this.mMorrelationInfo = mMorrelationInfo;
            } else {
                this.mMorrelationInfo = mMorrelationInfo;
            }
        } else {
            this.mMorrelationInfo = mMorrelationInfo;
        }
        // An entity with no vid only replaces mMorrelationInfo and hides the panels; nothing is
        // played.
        if (mMorrelationInfo.getVid() != null) {
            currentVid = mMorrelationInfo.getVid();
            currentPicPath = mMorrelationInfo.getPicpath();
            currentTitle = mMorrelationInfo.getTitle();
            currentDesc = mMorrelationInfo.getDesc();
            currentUploadTime = mMorrelationInfo.getUploadtime();
            currentCid = mMorrelationInfo.getCategoryid();
            // Each new play sends a view report and a watch-history request before the stream
            // starts.
            Tools.requestVVData(DetailVideoPlayerActivity.this, currentVid, currentUploadTime, Tools.getUUID(), currentCid);
            Tools.requestAddWatchHistory(DetailVideoPlayerActivity.this, currentVid);
            currentVideoPath = Tools.combineVideoPath(currentVid);

            // After an error stop, the poster is not reloaded, so the mask keeps whatever image it
            // already shows.
            if (!isExecptionVideoStop&&currentPicPath!=null) {
                Glide.with(this).load(currentPicPath).placeholder(R.color.color_6a6a6a).into(mVideoCoverMask);
            }
            mVideoCoverMask.setVisibility(View.VISIBLE);
            mVideoLoadingView.setVisibility(View.VISIBLE);
            if (isFromSd) {
                mVideoPlayerManager.playNewVideo(new CurrentItemMetaData(0, centerLayout), mVideoPlayerView, mSdVideoPath);
            } else {
                mVideoPlayerManager.playNewVideo(new CurrentItemMetaData(0, centerLayout), mVideoPlayerView, currentVideoPath);
            }
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first, non-repeated back press is handled here.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            // In landscape, back switches to portrait and returns false without calling super.
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                isOritention = true;
                isAllowChangeOrientation = false;
                //可用于监测变化
                Configuration orientation = new Configuration();
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                orientation.orientation = Configuration.ORIENTATION_PORTRAIT;
                setPortraitState();
                return false;

            } else if (Tools.closeKeybord(this)) {
                return false;
            } else {
                // In portrait: pop the fragment back stack if it has entries; otherwise close the
                // comment view if the fragment reports it visible; otherwise finish and fall
                // through to super.onKeyDown.
                if (getSupportFragmentManager() != null) {
                    FragmentManager fragmentManager = getSupportFragmentManager();
                    if (fragmentManager != null) {
                        if (fragmentManager != null && fragmentManager.getBackStackEntryCount() > 0) {

                            fragmentManager.popBackStack();
                            return true;
                        } else {
                            if (mFramelayoutForFrag != null) {
                                Fragment fragment = fragmentManager.findFragmentById(mFramelayoutForFrag.getId());
                                if (fragment != null) {
                                    // Casts whatever fragment sits in the detail container to
                                    // VideoPlayDetailFragment.
                                    VideoPlayDetailFragment videoPlayDetailFragment = (VideoPlayDetailFragment) fragment;
                                    if (VideoPlayDetailFragment.isvisiable()) {
                                        closeCommentFragment();
                                        VideoPlayDetailFragment.setIsvisiable(false);
                                        return true;
                                    }
                                }

                            } else {
                                return false;
                            }
                        }
                    }
                    finish();


                }
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Posts the "closeCommentDetailFragment" string on the bus first, then removes the fragment
     * tagged "commentFragment" if one exists.
     */
    public void closeCommentFragment () {
        EventBus.getDefault().post("closeCommentDetailFragment");
        if (getSupportFragmentManager() != null) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            if (fragmentManager != null && !isFinishing()) {
                Fragment fragmentById = fragmentManager.findFragmentByTag
                        ("commentFragment");
                FragmentTransaction fragmentTransaction = fragmentManager
                        .beginTransaction();
                if (fragmentById != null) {
                    fragmentTransaction.remove(fragmentById);
                    fragmentTransaction.commitAllowingStateLoss();
                }
            }
        }
    }


    @Override
    protected void onDestroy () {
        // Unregisters the screen receiver, clears pending messages on both handlers, stops
        // playback and unregisters from the bus.
        super.onDestroy();

        if (mScreenReceiver != null) {
            unregisterReceiver(mScreenReceiver);
        }

        // The handler messages are cleared only when both handlers exist.
        if (mMyHandler != null&&mHandler!=null) {
            mMyHandler.removeCallbacksAndMessages(null);
            mHandler.removeCallbacksAndMessages(null);
        }
        stopPlaybackImmediately();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onBackPressed () {
        // A back press that closes the soft keyboard does not go on to finish the activity.
        mBackPressed = true;
        if (isFinishing()) {
            return;
        }

        if (Tools.closeKeybord(this))
            return;
        super.onBackPressed();
    }

    /**
     * 接收详情页传回的数据
     *
     * @param o
     */
    @Override
    public void sendto (Object o){
        // Takes two kinds of payload from the fragment. Detail data only updates
        // mRelationVideoEntity and the next candidate; a ChannelVideoEntity switches playback to
        // that video.
        if (isFinishing()) {
            return;
        }
        if (o instanceof VideoDetailInfoData) {
            Ku6Log.e(TAG, "下一个播放的视频");
            //重置
            mCurrentProgress = 0;
            VideoDetailInfoData data = (VideoDetailInfoData) o;
            mRelationVideoEntity.setVid(data.getVid());
            mRelationVideoEntity.setDesc(data.getDesc());
            mRelationVideoEntity.setTitle(data.getTitle());
            mRelationVideoEntity.setPicpath(data.getPicpath());
            //当前视频页在显示栈中吗
            if (mAlreadyPlayVideoUrl.size() > 0) {
                Ku6Log.e(TAG, "当前站中：" + mAlreadyPlayVideoUrl.get(0).toString());
            }
            // The first related video becomes nextVideoEntity, which nextVideo and the countdown's
            // onPlayNext play. An empty or missing list sets it to null.
            if (data != null && data.getRelation_video() != null && data.getRelation_video().size() > 0 && data.getRelation_video().get(0) != null) {
                nextVideoEntity = data.getRelation_video().get(0);
            } else {
                nextVideoEntity = null;
            }

        } else if (o instanceof ChannelVideoEntity) {
            // The reference itself is replaced, so later writes from getCurrentEntity go into this
            // object.
            mRelationVideoEntity = ((ChannelVideoEntity) o);
            Ku6Log.e("RelationVideoEntity");
            mVideoLoadingView.setVisibility(View.VISIBLE);
            if (mCurrentVideoControllerView != null) {
                mCurrentVideoControllerView.showWithTitle(mRelationVideoEntity.getTitle());
                mCurrentVideoControllerView.hide();
            }

            if (mVideoLoadingView != null) {
                mVideoLoadingView.setVisibility(View.VISIBLE);
            }
            if (mRelationVideoEntity.getPicpath() != null) {
                mVideoCoverMask.setVisibility(View.VISIBLE);
                Glide.with(this).load(mRelationVideoEntity.getPicpath()).placeholder(R.color.color_6a6a6a).into(mVideoCoverMask);
            }
            try {
                // As in doBusiness, a clone is played with isPrevious false, which pushes the
                // video that was playing onto the history.
                videoPlay(false, (ChannelVideoEntity) mRelationVideoEntity.clone());
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
                Ku6Log.e(TAG, "克隆对象出错");
            }
        }
    }

    /**
     * 注册开屏 锁屏广播监听
     */
    private void registerListener () {
        // Listens for screen on, screen off and user unlock; ScreenBroadcastReceiver pauses or
        // reopens the statistics window on each of these.
        IntentFilter intentFilter = new IntentFilter();
        //开屏、锁屏广播
        intentFilter.addAction(Intent.ACTION_SCREEN_ON);
        intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
        //解锁广播
        intentFilter.addAction(Intent.ACTION_USER_PRESENT);
        mScreenReceiver = new ScreenBroadcastReceiver();
        registerReceiver(mScreenReceiver, intentFilter);
    }

    /**
     * 是否有解锁密码
     *
     * @return
     */
    private boolean checkPasswordToUnLock () {
        // From API 16 this asks KeyguardManager whether a secure lock is set; older versions fall
        // back to isSecured.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            KeyguardManager mKeyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
            return mKeyguardManager.isKeyguardSecure();
        } else {
            return isSecured();
        }
    }

    /**
     * Calls isSecure on the internal LockPatternUtils through reflection. Any failure is caught
     * and the result is false.
     */
    private boolean isSecured () {
        boolean value = false;
        try {
            Class<?> lockPatternClass = Class.forName("com.android.internal.widget.LockPatternUtils");
            Object lockPatternObject = lockPatternClass.getConstructor(Context.class).newInstance(getApplicationContext());
            Method method = lockPatternClass.getMethod("isSecure");
            value = (Boolean) method.invoke(lockPatternObject);
        } catch (Exception e) {
        }
        return value;
    }

    public void stopPlaybackImmediately () {
        Ku6Log.e(TAG, "暂停播放");
        // Clears the current-video fields, closes the watch-time window saving the position,
        // releases the lock, hides the player container and stops playback.
        resetPlayAllParams();
        addStatisticsPlayTime(mCurrentPlayTime, currentVid, true);
        if (mWakeLock != null && mWakeLock.isHeld()) {
            mWakeLock.release();
        }
        if (mVideoPlayerManager != null) {
            if (mVideoFloatContainer != null) {
                mVideoFloatContainer.setVisibility(View.INVISIBLE);

            }
            mVideoPlayerManager.stopAnyPlayback();
        }
    }


    @Override
    public void onConfigurationChanged (Configuration newConfig){
        super.onConfigurationChanged(newConfig);
        // Resizing only happens once a controller exists.
        if (mVideoFloatContainer != null && mCurrentVideoControllerView != null) {
            ViewGroup.LayoutParams layoutParams = centerLayout.getLayoutParams();
            mCurrentVideoControllerView.hide();
            // Portrait: the height comes from the video_item_portrait_height dimension, the width
            // is the device width, and touches on the container pass through again.
            if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
                ivComplete_back.setVisibility(View.VISIBLE);
                if (mCurrentVideoControllerView != null) {
                    mCurrentVideoControllerView.setTopTitleVisiable(View.GONE);
                }

                mIv_top_more.setVisibility(View.VISIBLE);
                isOritention = false;
                layoutParams.height = (int) getResources().getDimension(R.dimen.video_item_portrait_height);

                layoutParams.width = Utils.getDeviceWidth(this);
                // 取消触摸事件
                mVideoFloatContainer.setOnTouchListener(null);

            } else {

                ivComplete_back.setVisibility(View.GONE);

                if (mCurrentVideoControllerView != null) {
                    mCurrentVideoControllerView.setTopTitleVisiable(View.VISIBLE);
                    mIv_top_more.setVisibility(View.GONE);
                }

                // Landscape: the height is the device height and the width is the decor view's
                // bottom plus the navigation bar height, for example 1080 + 126 = 1206. The
                // container then swallows all touches.
                layoutParams.height = Utils.getDeviceHeight(this);
                layoutParams.width = mDecorView.getBottom() + Tools.getNavigationBarHeight(this, true);
                // 禁止触摸事件
                mVideoFloatContainer.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        return true;
                    }
                });

            }
            mVideoFloatContainer.setLayoutParams(layoutParams);

        }


    }

    /**
     * Set to true when back leaves landscape and to false when the configuration becomes portrait.
     */
    private boolean isOritention;

    /**
     * 定时刷新底部播放进度条
     */
    private Runnable mProgressRunnable = new Runnable() {
        @Override
        public void run() {
            // The bottom bar is hidden while the controller is on screen, which shows its own
            // progress.
            if (mPlayerControlListener != null) {
                if (mCurrentVideoControllerView != null && mCurrentVideoControllerView.isShowing()) {
                    mVideoProgressBar.setVisibility(View.GONE);
                } else {
                    mVideoProgressBar.setVisibility(View.VISIBLE);
                }
                // Progress and buffer are both in thousandths: position 30 000 ms of a 120 000 ms
                // video gives 250, and a 40 % buffer gives 400. The loop reposts itself every 1000
                // ms only while duration is non-zero.
                long position = mPlayerControlListener.getCurrentPosition();
                if (duration != 0) {
                    long pos = position * 1000L / duration;
                    int secondaryProgress = mPlayerControlListener.getBufferPercentage() * 10;
                    mVideoProgressBar.setProgress((int) pos);
                    mVideoProgressBar.setSecondaryProgress(secondaryProgress);
                    mHandler.postDelayed(this, 1000);
                }
            }
        }
    };

    /**
     * 播放器控制回调
     */
    private VideoControllerView.MediaPlayerControlListener mPlayerControlListener = new VideoControllerView.MediaPlayerControlListener() {
        @Override
        public void start() {
            // Resuming clears the user-pause flag, takes the lock and opens a new statistics
            // window. rePlayVideo reloads the stream, and onInfoMainThread seeks to the position
            // that pause() saved.
            isPauseByUser = false;
            if (mWakeLock != null) {
                mWakeLock.acquire();
            }
            if (checkMediaPlayerInvalid()) {
                mCurrentPlayTime = System.currentTimeMillis();
                rePlayVideo();
            }
        }

        @Override
        public void pause() {
            // Statistics and frame capture run before the player is paused, because the capture
            // needs the player to still report playing.
            addStatisticsPlayTime(mCurrentPlayTime, currentVid, true);
            addCurrentFrameBitmap();
            mVideoCoverMask.setVisibility(View.VISIBLE);
            isPauseByUser = true;
            if (mWakeLock != null && mWakeLock.isHeld()) {
                mWakeLock.release();
            }
            // The position saved here is what start() seeks back to after rePlayVideo reloads the
            // stream.
            mCurrentProgress = mVideoPlayerView.getMediaPlayer().getCurrentPosition();
            if (checkMediaPlayerInvalid()) {
                mVideoPlayerView.getMediaPlayer().pause();
            }
        }

        @Override
        public long getDuration() {
            if (checkMediaPlayerInvalid()) {
                return mVideoPlayerView.getMediaPlayer().getDuration();
            }
            return 0;
        }

        @Override
        public long getCurrentPosition() {
            if (checkMediaPlayerInvalid()) {
                return mVideoPlayerView.getMediaPlayer().getCurrentPosition();
            }
            return 0;
        }

        @Override
        public void seekTo(long position) {
            // Seeking while paused brings up the cover mask.
            if (!isPlaying()) {
                addCurrentFrameBitmap();
                mVideoCoverMask.setVisibility(View.VISIBLE);
            }
            // Keeps the target, so if the stream is restarted before it plays, rendering start
            // seeks to this position.
            mCurrentProgress = position;
            if (checkMediaPlayerInvalid()) {
                mVideoPlayerView.getMediaPlayer().seekToPosition(position);
                // Seeking in a network video while offline shows the no-network tip, whose retry
                // replays mMorrelationInfo.
                if (!Tools.isConnected(BaseApplication.getApplication()) && !isFromSd) {
                    showVideTip(1);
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
            // Returns the value last stored by onBufferingUpdateMainThread, not a fresh query to
            // the player.
            return mCurrentBuffer;
        }

        @Override
        public boolean isFullScreen() {
            // Judged from the requested orientation, not from the current configuration.
            return getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                    || getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
        }

        @Override
        public void toggleFullScreen() {
            if (isFullScreen()) {
                isAllowChangeOrientation = false;
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else {
                // Sensor landscape from API 9 on, fixed landscape below that.
                setRequestedOrientation(Build.VERSION.SDK_INT >= 9 ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        }

        @Override
        public void exit() {
            if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                    || getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE) {
                isAllowChangeOrientation = false;
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }

        @Override
        public void nextVideo() {
            // Resets the mask to full size, because addCurrentFrameBitmap may have given it a
            // computed width.
            if (mVideoCoverMask != null) {
                ViewGroup.LayoutParams layoutParams = mVideoCoverMask.getLayoutParams();
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            }
            mCurrentProgress = 0;
            closeNextVideoTip();
            if (rlplaycomplete != null) {
                rlplaycomplete.setVisibility(View.GONE);
            }
            // Needs a connection. playVideo ignores a null nextVideoEntity, so with no related
            // video the switch does nothing.
            if (Tools.isConnected(DetailVideoPlayerActivity.this)) {
                playVideo(false, nextVideoEntity);
            } else {
                ToastUtil.ToastMessageT(DetailVideoPlayerActivity.this, "网络不给力，请稍后再试");
            }
        }

        @Override
        public void lastVideo() {
            if (mVideoCoverMask != null) {
                ViewGroup.LayoutParams layoutParams = mVideoCoverMask.getLayoutParams();
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            }
            mCurrentProgress = 0;
            closeNextVideoTip();
            if (rlplaycomplete != null) {
                rlplaycomplete.setVisibility(View.GONE);
            }
            // Pops the last watched entity and plays it as previous, so the current one is not
            // pushed. Once the stack is empty, the last button is switched off.
            playVideo(true, mAlreadyPlayVideoUrl.pop());
            if (mAlreadyPlayVideoUrl.size() == 0) {
                mCurrentVideoControllerView.setLastVideoStatus(false);
            }
        }

        @Override
        public void onClickMore() {
            // Opens the more dialog for the entity getCurrentEntity resolves, with the status bar
            // hidden.
            showMore(getCurrentEntity(), true);
        }

        @Override
        public boolean isComplete() {
            // Always reports not complete.
            return false;
        }
    };

    public void playVideo ( boolean isPrevious, ChannelVideoEntity entity){
        // Stops the progress loop and shows the spinner before switching. Then it points the
        // fragment at the new vid and reruns its doBusiness so the details below follow the video.
        if (mCurrentVideoControllerView != null) {
            mCurrentVideoControllerView.hide();
        }

        isAllowChangeOrientation = false;
        mVideoProgressBar.setVisibility(View.GONE);
        mHandler.removeCallbacks(mProgressRunnable);
        mVideoLoadingView.setVisibility(View.VISIBLE);
        // Without an entity or a fragment, only the UI reset above happens and nothing plays.
        if (entity != null && mVideoPlayDetailFragment != null) {
            mVideoPlayDetailFragment.mVid = (entity.getVid());
            mVideoPlayDetailFragment.doBusiness(this);
            if (entity != null) {
                videoPlay(isPrevious, entity);
            }
        }
    }

    private VideoPlayNextTipView.OnVideoPlayNextTipCallBack mOnVideoPlayNextTipCallBack = new VideoPlayNextTipView.OnVideoPlayNextTipCallBack() {

        @Override
        public void onClose() {

        }

        @Override
        public void onPlayNext() {
            // playVideo reaches videoPlay, which detaches the tip through closeNextVideoTip; the
            // field is also cleared here.
            playVideo(false, nextVideoEntity);
            mNextTipView = null;

        }

        @Override
        public void onReplay() {
            // Replays the video that just ended from its start, since completion set
            // mCurrentProgress to 0.
            rePlayVideo();
        }

        @Override
        public void onShareFail(SHARE_MEDIA share_media, Throwable throwable) {
            // A throwable is mapped to a message by checkShareErroMsg, and a null mapping shows
            // nothing. A missing throwable shows a generic network toast.
            if (throwable != null) {
                String msg = UMShareUtils.checkShareErroMsg(share_media, throwable.getMessage());
                if (msg != null) {
                    ToastUtil.ToastMessageT(BaseApplication.getApplication(), msg);
                }
            } else {
                ToastUtil.ToastMessageT(BaseApplication.getApplication(), "网络不给力，请稍后再试");
            }

        }

        @Override
        public void onShare() {

        }

    };

    public void showMore ( final ChannelVideoEntity entity,boolean hideStatusBar){
        Ku6Log.e(TAG, "showMore= " + entity);
        // Counts as subscribed only when the entity's flag is exactly 1; a null entity means the
        // dialog is not opened at all.
        boolean ifsubscribe = entity != null && entity.getIfsubscribe() == 1;
        showMoreDialog(entity, ifsubscribe, hideStatusBar);
    }

    private void showMoreDialog(final ChannelVideoEntity model, boolean ifsubscribe, boolean hideStatusBar) {
        if (model != null) {
            // The dialog's callbacks below keep the model's flags and the fragment's follow and
            // collect state in step with what the server confirmed.
            ShareOrMoreView shareOrMoreView = new ShareOrMoreView(this, ShareOrMoreView.TYPE_ALL, ifsubscribe, model.getNum_praise());
            shareOrMoreView.setPicPath(model.picpath).setVid(model.vid).setTitle(model.title).setVideoDesc(model.desc)
                    .setVideoUserId(model.userid).setAuthor_nick_name(model.getNick()).setVideoEntity(model)
                    .setAuthor_pic_path(model.getIcon());
            shareOrMoreView.setIsHideStatusBar(hideStatusBar);
            shareOrMoreView.setOnChangeListener(new CustomOnChangeListener() {
                @Override
                public void onCommitDisLikeSucess() {
                    Ku6Log.e(DetailVideoPlayerActivity.this.TAG, "commit disLike  sucess");
                    ToastUtil.ToastMessageT(BaseApplication.getApplication(), getString(R.string.no_interes_tvideoTip));
                    // After a successful dislike the screen closes.
                    finish();
                }

                @Override
                public void addFollowSucess(String userId, String msg) {
                    // Follow changes are applied only when the fragment exists. The posted
                    // EventFollow reaches this activity's own onMessageEvent(EventFollow) as well
                    // as other subscribers.
                    if (mVideoPlayDetailFragment != null) {
                        mVideoPlayDetailFragment.updateFollowState(true);
                        if (model != null) {
                            sendFollowEvent("" + model.userid, true, DetailVideoPlayerActivity.this.TAG);
                        }
                        model.setIfsubscribe(1);
                    }
                }

                @Override
                public void cancelFollowSucess() {
                    super.cancelFollowSucess();
                    if (mVideoPlayDetailFragment != null) {
                        mVideoPlayDetailFragment.updateFollowState(false);
                        if (model != null) {
                            sendFollowEvent("" + model.userid, false, DetailVideoPlayerActivity.this.TAG);
                        }
                        model.setIfsubscribe(0);
                    }
                }

                @Override
                public void onShareFail(String msg) {
                    ToastUtil.ToastMessageT(BaseApplication.getApplication(), msg);
                }

                @Override
                public void onCommitDisLikeFail() {
                    super.onCommitDisLikeFail();
                    ToastUtil.ToastMessageT(BaseApplication.getApplication(), "网络不给力，请稍后再试");
                }

                @Override
                public void addFollowFail(String msg) {
                    super.addFollowFail(msg);
                    ToastUtil.ToastMessageT(BaseApplication.getApplication(), msg);
                }

                @Override
                public void cancelFoloowFail(String msg) {
                    super.cancelFoloowFail(msg);
                    ToastUtil.ToastMessageT(BaseApplication.getApplication(), msg);
                }

                @Override
                public void onReportFail(String msg) {
                    super.onReportFail(msg);
                    ToastUtil.ToastMessageT(BaseApplication.getApplication(), msg);
                }

                @Override
                public void onReportSucess(String msg) {
                    super.onReportSucess(msg);
                    ToastUtil.ToastMessageT(BaseApplication.getApplication(), msg);
                }

                @Override
                public void onDownloadStatus(String msg) {
                    super.onDownloadStatus(msg);
                    ToastUtil.ToastMessageT(BaseApplication.getApplication(), msg);
                }

                @Override
                public void onCollectFail(String msg) {
                    super.onCollectFail(msg);
                }

                @Override
                public void onCollectSucess(String msg) {
                    super.onCollectSucess(msg);
                    ToastUtil.ToastMessageT(BaseApplication.getApplication(), msg);
                    // A successful collect sets iflove to 1 on the model and marks the fragment as
                    // collected; cancelling does the reverse.
                    model.setIflove(1);
                    if (mVideoPlayDetailFragment != null) {
                        mVideoPlayDetailFragment.setCollectState(true);
                    }
                }

                @Override
                public void onCancleCollectSucess(String msg) {
                    super.onCancleCollectSucess(msg);
                    ToastUtil.ToastMessageT(BaseApplication.getApplication(), msg);
                    model.setIflove(0);
                    if (mVideoPlayDetailFragment != null) {
                        mVideoPlayDetailFragment.setCollectState(false);
                    }
                }

                @Override
                public void onCancleCollectFail(String msg) {
                    super.onCancleCollectFail(msg);
                }

                @Override
                public void onCancleZanSucess(String msg) {
                    super.onCancleZanSucess(msg);
                    model.setIfpraise(0);
                    // Cancelling a like never lets the count go below zero: 5 becomes 4, and 0
                    // stays 0.
                    model.setNum_praise(model.getNum_praise() > 0 ? model.getNum_praise() - 1 : 0);
                }

                @Override
                public void onZanSucess(String msg) {
                    super.onZanSucess(msg);
                    model.setIfpraise(1);
                    // Liking adds one, and a count of 0 or less becomes 1: 5 becomes 6, and 0
                    // becomes 1.
                    model.setNum_praise(model.getNum_praise() > 0 ? 1 + model.getNum_praise() : 1);
                }
            });
            shareOrMoreView.show();
        }
    }


    /**
     * Returns the playing entity unless it lacks a picture, description or title. In that case the
     * shared mRelationVideoEntity is filled from the fragment's loaded detail data and returned
     * instead. That path is taken only when mVideoPlayDetailFragment and its mDetailAdapter exist.
     */
    public ChannelVideoEntity getCurrentEntity () {
        ChannelVideoEntity relationInfoEntity = mMorrelationInfo;
        if (mMorrelationInfo != null && mRelationVideoEntity != null) {
            if ((Tools.isEmptyString(relationInfoEntity.getPicpath()) || Tools.isEmptyString(relationInfoEntity.getDesc()) || Tools.isEmptyString(relationInfoEntity.getTitle()))
                    && mVideoPlayDetailFragment != null && mVideoPlayDetailFragment.mDetailAdapter != null) {
                VideoDetailInfoData videoDetailInfoData = mVideoPlayDetailFragment.mDetailAdapter.mVideoDetailInfoData;
                if (videoDetailInfoData != null) {
                    Ku6Log.e(TAG, "event = 获取的是当前首次视频" + videoDetailInfoData);
                    mRelationVideoEntity.setPicpath(videoDetailInfoData.getPicpath());
                    mRelationVideoEntity.setDesc(videoDetailInfoData.getDesc());
                    mRelationVideoEntity.setTitle(videoDetailInfoData.getTitle());
                    mRelationVideoEntity.setVid(videoDetailInfoData.getVid());
                    mRelationVideoEntity.setUserid(videoDetailInfoData.getUserid());
                    mRelationVideoEntity.setNick(videoDetailInfoData.getNick());
                    mRelationVideoEntity.setIflove(videoDetailInfoData.getIflove());
                    mRelationVideoEntity.setIfpraise(videoDetailInfoData.getIfpraise());
                    mRelationVideoEntity.setIfsubscribe(videoDetailInfoData.getIfsubscribe());
                    relationInfoEntity = mRelationVideoEntity;
                }
            }
        }
        return relationInfoEntity;
    }

    public void rePlayVideo () {
        // Replay needs the view, a current vid, the manager and the layout. resetPlayAllParams
        // clears currentVid, so after stopPlaybackImmediately this returns early.
        if (mVideoPlayerView == null || currentVid == null || mVideoPlayerManager == null || centerLayout == null) {
            Ku6Log.e(TAG, "重播失败可能是mVideoPlayerView or currentVid  or  mVideoPlayerManager or centerLayout is null");
            return;
        }
        // Rebuilds the URL and restarts the stream; rendering start then seeks to
        // mCurrentProgress, which is 0 after a completion. A new view report is sent as well.
        currentVideoPath = Tools.combineVideoPath(currentVid);
        mVideoPlayerManager.playNewVideo(new CurrentItemMetaData(0, centerLayout), mVideoPlayerView, isFromSd ? mSdVideoPath : currentVideoPath);
        Tools.requestVVData(DetailVideoPlayerActivity.this, currentVid, currentUploadTime, Tools.getUUID(), currentCid);
        rlplaycomplete.setVisibility(View.GONE);


    }

    /**
     * 统计视频播放时长，需要时保存当前播放进度
     *
     * @param playStartTime  开始播放的时间
     * @param vid            视频id
     * @param updateProgress 是否保存当前播放进度
     */
    public void addStatisticsPlayTime ( long playStartTime, String vid,boolean updateProgress){

        // A start time of 0 means no window is open. Because the method ends by zeroing
        // mCurrentPlayTime, a second call before the next rendering start, start() or screen-on
        // returns here and nothing is counted twice.
        if (playStartTime == 0) {
            return;
        }
        if (mVideoPlayerView != null && mVideoPlayerView.getMediaPlayer() != null) {
            if (updateProgress) {
                mCurrentProgress = mVideoPlayerView.getMediaPlayer().getCurrentPosition();
                Ku6Log.e(TAG, "已播放时长= " + mCurrentProgress);
            }
        }
        // Whole elapsed seconds: a window opened 10 500 ms ago gives 10, and a 120 000 ms video
        // gives videoAllTime 120.
        int playTime = (int) ((System.currentTimeMillis() - playStartTime) / (1000));
        long videoAllTime = 0;
        if (mVideoPlayerView != null && mVideoPlayerView.getMediaPlayer() != null) {
            videoAllTime = mVideoPlayerView.getMediaPlayer().getDuration() / 1000;
        }
        Ku6Log.e(TAG, "统计时长= " + playTime + "= " + videoAllTime);
        //播放时长不能超过视频总时长
        if (playTime > 0 && (playTime <= videoAllTime || videoAllTime == 0)) {
            CustomStatisticsManager.addVideoPlayTime(playTime, vid);
        }
        mCurrentPlayTime = 0;
    }

    public void closeNextVideoTip () {
        if (mNextTipView != null) {
            if (mNextTipView != null) {
                // Detaches and destroys the tip and clears both this field and the global mirror,
                // so onResume can restart playback again.
                mNextTipView.detachView();
                mNextTipView.onDestory();
                mNextTipView = null;
                BaseApplication.mCurrent_NextTipView = null;
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Rapid repeated clicks are dropped.
        if (Tools.fittleQuickClick())
            return;
        switch (v.getId()) {
            case R.id.ll_share_qq:
                if (!Tools.isConnected(BaseApplication.getApplication())) {
                    ToastUtil.ToastMessageT(DetailVideoPlayerActivity.this, "网络不给力，请稍后再试");
                    return;
                }
                // Shares the playing video's picture, id, title and description, with the uploader
                // id taken from mRelationVideoEntity.
                UMShareUtils.share(DetailVideoPlayerActivity.this, currentPicPath, currentVid, currentTitle, currentDesc, mRelationVideoEntity.getUserid(), mShareListener, SHARE_MEDIA.QQ);
                break;
            case R.id.ll_share_qqzone:
                if (!Tools.isConnected(BaseApplication.getApplication())) {
                    ToastUtil.ToastMessageT(DetailVideoPlayerActivity.this, "网络不给力，请稍后再试");
                    return;
                }
                UMShareUtils.share(DetailVideoPlayerActivity.this, currentPicPath, currentVid, currentTitle, currentDesc, mRelationVideoEntity.getUserid(), mShareListener, SHARE_MEDIA.QZONE);
                break;
            case R.id.ll_share_wechat:
                if (!Tools.isConnected(BaseApplication.getApplication())) {
                    ToastUtil.ToastMessageT(DetailVideoPlayerActivity.this, "网络不给力，请稍后再试");
                    return;
                }
                UMShareUtils.share(DetailVideoPlayerActivity.this, currentPicPath, currentVid, currentTitle, currentDesc, mRelationVideoEntity.getUserid(), mShareListener, SHARE_MEDIA.WEIXIN);
                break;
            case R.id.ll_share_wechat_friend:
                if (!Tools.isConnected(BaseApplication.getApplication())) {
                    ToastUtil.ToastMessageT(DetailVideoPlayerActivity.this, "网络不给力，请稍后再试");
                    return;
                }
                UMShareUtils.share(DetailVideoPlayerActivity.this, currentPicPath, currentVid, currentTitle, currentDesc,mRelationVideoEntity.getUserid(), mShareListener, SHARE_MEDIA.WEIXIN_CIRCLE);
                break;
            case R.id.iv_top_more:
                // If the fragment's hideInputWindow returns true, that click only closes the input
                // and the dialog is not shown. With no fragment the dialog always opens.
                boolean isSucess = false;
                if (mVideoPlayDetailFragment != null) {
                    isSucess = !mVideoPlayDetailFragment.hideInputWindow();
                } else {
                    isSucess = true;
                }
                if (isSucess) {
                    showMore(getCurrentEntity(),true);
                }
                break;
        }

    }

    private UMShareListener mShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {

        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            // Only share errors reach the user, as a toast mapped by checkShareErroMsg; start,
            // result and cancel are ignored.
            if (throwable != null) {
                String msg = UMShareUtils.checkShareErroMsg(share_media, throwable.getMessage());
                if (msg != null) {
                    ToastUtil.ToastMessageT(BaseApplication.getApplication(), msg);
                }
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
        }
    };

    /**
     * 下一个要播放的视频
     */
    private ChannelVideoEntity nextVideoEntity;

    // 定义广播接受者
    private class ScreenBroadcastReceiver extends BroadcastReceiver {
        private String action = null;

        @Override
        public void onReceive ( Context context, Intent intent){
            action = intent.getAction();
            Ku6Log.e("开屏" + checkPasswordToUnLock());
            Ku6Log.e("应用是否在前==" + Tools.isAppIsInBackground(context));
            // Returns early only when the action is null and the app is in the background.
            if (action== null&&Tools.isAppIsInBackground(context)) {
                return;
            }
            // On screen-on, a secure keyguard pauses anything that is playing. Without one,
            // playback is not resumed; only a new statistics window is opened, and only if the
            // video has not completed and its surface is ready.
            if (Intent.ACTION_SCREEN_ON.equals(action)) {// 开屏
                isLockScreen = false;
                //获取解锁策略
                if (checkPasswordToUnLock()) {
                    if (mVideoPlayerView != null && mVideoPlayerView.getMediaPlayer() != null && mVideoPlayerView.getMediaPlayer().isPlaying()) {
                        synchronized (mVideoPlayerView.getMediaPlayer()) {

                            if (checkMediaPlayerInvalid()) {
                                mVideoPlayerView.getMediaPlayer().pause();
                                addStatisticsPlayTime(mCurrentPlayTime, currentVid, false);
                            }
                        }
                    }

                } else {
                    if (mVideoPlayerView != null && mVideoPlayerView.getMediaPlayer() != null && !isPauseByUser) {
                        synchronized (mVideoPlayerView.getMediaPlayer()) {
                            if (mVideoPlayerView != null &&
                                    mVideoPlayerView.getCurrentState() != null &&
                                    mVideoPlayerView.getCurrentState() != MediaPlayerWrapper.State.PLAYBACK_COMPLETED &&
                                    mVideoPlayerView.mReadyForPlaybackIndicator.isSurfaceTextureAvailable()) {
                                if (checkMediaPlayerInvalid()) {
                                    //只记录播放开始时间，不恢复播放
                                    mCurrentPlayTime = System.currentTimeMillis();
                                }
                            }
                        }
                    }
                }

            } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {// 锁屏
                // Screen-off closes the statistics window and then pauses, inside the same lock on
                // the player that onPause uses.
                isLockScreen = true;
                if (mVideoPlayerView != null && mVideoPlayerView.getMediaPlayer() != null && mVideoPlayerView.getMediaPlayer().isPlaying()) {
                    synchronized (mVideoPlayerView.getMediaPlayer()) {
                        if (checkMediaPlayerInvalid()) {
                            addStatisticsPlayTime(mCurrentPlayTime, currentVid, false);
                            mVideoPlayerView.getMediaPlayer().pause();
                        }
                    }
                }
            } else if (Intent.ACTION_USER_PRESENT.equals(action)) {// 解锁
                // On unlock, a video that is not user-paused, not completed and has a ready
                // surface gets a new statistics window; playback itself stays paused.
                isLockScreen = false;
                if (mVideoPlayerView != null && mVideoPlayerView.getMediaPlayer() != null && !isPauseByUser) {
                    synchronized (mVideoPlayerView.getMediaPlayer()) {
                        if (mVideoPlayerView != null && mVideoPlayerView.getCurrentState() != null && mVideoPlayerView.getCurrentState() != MediaPlayerWrapper.State.PLAYBACK_COMPLETED && mVideoPlayerView.mReadyForPlaybackIndicator.isSurfaceTextureAvailable()) {
                            if (checkMediaPlayerInvalid()) {
                                //只记录播放开始时间，不恢复播放
                                mCurrentPlayTime = System.currentTimeMillis();
                            }
                        }
                    }
                }
            }
        }
    }

    class MyHandler extends Handler {
        /**
         * The no-argument constructor binds to the looper of the creating thread, which is the
         * main thread because initView creates it.
         */
        public MyHandler() {

        }

        public MyHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 5:
                    if (mCurrentVideoControllerView != null) {
                        mCurrentVideoControllerView.hide();
                    }
                    break;
                case 6:
                    finish();
                    break;
            }
        }
    }

    //当前缓冲百分比
    private int mCurrentBuffer;

    public void addCurrentFrameBitmap() {
        if (mVideoCoverMask == null || mVideoPlayerView == null) {
            return;
        }
        if (mVideoPlayerView == null || mVideoPlayerView.getMediaPlayer() == null) {
            return;
        }
        // Captures only while playing. The mask width is scaled to the target height so the aspect
        // ratio is kept.
        if (mVideoPlayerView.getMediaPlayer().isPlaying()) {
            int width = mVideoPlayerView.getMediaPlayer().getVideoWidth();
            int height = mVideoPlayerView.getMediaPlayer().getVideoHeight();
            Ku6Log.e(TAG, "width =" + width + ", b=" + height);
            Bitmap currentBitmap = mVideoPlayerView.getBitmap(width, height);
            if (currentBitmap != null) {
                FrameLayout.LayoutParams layoutParams = ((FrameLayout.LayoutParams) mVideoCoverMask.getLayoutParams());
                Ku6Log.e(TAG, ">>>> 6");

                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    int heigth = getResources().getDimensionPixelSize(R.dimen.video_item_portrait_height);
                    Ku6Log.e(TAG, ">>>> 6=" + heigth);
                    // Example: a 1280×720 frame with a 600 px portrait height gives 1280 × 600 /
                    // 720 = 1066 px wide.
                    layoutParams.width = (int) (width * (heigth / (height * 1.0)));
                } else {
                    int screenHeigth = Tools.getScreenHeight(this);
                    Ku6Log.e(TAG, ">>>> 6=" + screenHeigth);
                    // In landscape the screen height is the target, so a 1280×720 frame on a 1080
                    // px high screen gives 1920.
                    layoutParams.width = (int) (width * (screenHeigth / (height * 1.0)));
                }
                mVideoCoverMask.setImageBitmap(currentBitmap);
            }
        }
    }


    public void resetPlayAllParams () {
        // Clears the id, title, category, description and picture. currentVideoPath and
        // currentUploadTime are kept.
        currentVid = null;
        currentTitle = null;
        currentCid = null;
        currentDesc = null;
        currentPicPath = null;

    }

    /**
     * Set by showVideTip and cleared by both retry listeners after they replay. While it is set,
     * onResume does not restart playback and videoPlay keeps the current mask image.
     */
    private boolean isExecptionVideoStop = false;
    private View.OnClickListener mVideoTip_NoNetWork_retry_listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Retry replays the current entity from the start of its stream; the saved
            // mCurrentProgress still applies when rendering starts.
            videoPlay(false, mMorrelationInfo);
            isExecptionVideoStop = false;
        }
    };

    public void showVideTip(int type) {
        isExecptionVideoStop = true;
        // Hides the spinner and blocks the controller before attaching the tip, so the tip is the
        // only thing over the video.
        if (mVideoFloatContainer != null && mVideoLoadingView != null) {
            mVideoLoadingView.setVisibility(View.GONE);
            if (mCurrentVideoControllerView != null) {
                mCurrentVideoControllerView.setCanShowControllerView(false);
                mCurrentVideoControllerView.hide();
            }
            switch (type) {
                case 1://无网络
                    mVideoTipView.showNoNetWork(mVideoFloatContainer, mVideoTip_NoNetWork_retry_listener);
                    break;
                case 2://流量提示
                    // The flow tip's continue button replays through
                    // mVideoTip_flow_continue_listener.
                    mVideoTipView.showFlow(mVideoFloatContainer, "5", mVideoTip_flow_continue_listener);
                    break;
                case 3://视频出错
                    mVideoTipView.showNoVideo(mVideoFloatContainer, mVideoTip_NoNetWork_retry_listener);
                    break;
                default:
                    break;
            }

        }
    }

    private View.OnClickListener mVideoTip_flow_continue_listener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            videoPlay(false, mMorrelationInfo);
            isExecptionVideoStop = false;
        }
    };

    /**
     * 刷新按钮上下首状态
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventVideoDetail event) {
        // Triggered by EventVideoDetail so the buttons update once the fragment's adapter has
        // data.
        setLastNextButtonState();
        Ku6Log.e(TAG, "onMessageEvent == ");
    }
    //发送关注状态

    public void sendFollowEvent ( String userId,
                                  boolean subscribe, String tag){
        // Posts nothing once the activity is finishing or destroyed.
        if (this == null || isFinishing() || isDestroyed()) {
            return;
        }
        EventFollow eventFollow = new EventFollow(userId, subscribe, tag);
        EventBus.getDefault().post(eventFollow);
    }

    /**
     * @param isShow          是否显示软键盘
     * @param isNavigationBar 是否有底部虚拟导航条
     */
    @Override
    public void onKeyBordNavagationBarChange ( boolean isShow, boolean isNavigationBar){

        //控制发送按钮的位置，更新bottomview底部到底部的距离
        EventBus.getDefault().post(new EventKeyBordNavationBar(isShow, isNavigationBar));

    }


    public void setLastNextButtonState () {
        // Local files never get last/next buttons.
        if (isFromSd) {
            return;
        }
        // This method only switches buttons on. Next is enabled when the fragment's adapter has
        // items, and last when the history stack has entries; lastVideo switches last off again.
        if (mCurrentVideoControllerView != null && mVideoPlayDetailFragment != null
                && (mVideoPlayDetailFragment.mDetailAdapter != null
                && mVideoPlayDetailFragment.mDetailAdapter.getItemCount() > 0)) {
            mCurrentVideoControllerView.setNextVideoStatus(true);
        }
        if (mAlreadyPlayVideoUrl.size() > 0 && mCurrentVideoControllerView != null) {
            mCurrentVideoControllerView.setLastVideoStatus(true);
        }
    }

    /**
     * 收藏事件
     *
     * @param
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventCollect event) {
        // Updates iflove on whatever getCurrentEntity returns when its uploader id, as a string,
        // equals the event's user id. A null id becomes "null" and so matches nothing numeric.
        ChannelVideoEntity channelVideoEntity = getCurrentEntity();
        Ku6Log.e(TAG, "onMessageEvent == " + event.toString() + channelVideoEntity);
        if (channelVideoEntity != null && (channelVideoEntity.getUserid() + "").equals(event.getUserId())) {
            Ku6Log.e(TAG, "onMessageEvent == " + event.toString() + channelVideoEntity);
            if (event.isCollect()) {
                channelVideoEntity.setIflove(1);
            } else {
                channelVideoEntity.setIflove(0);
            }
            Ku6Log.e(TAG, "onMessageEvent == " + event.toString() + channelVideoEntity);
        }

    }

    /**
     * 关注事件
     *
     * @param
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventFollow event) {
        // Same matching as the collect event, but it sets ifsubscribe. This also catches follows
        // posted by this activity's own more dialog.
        ChannelVideoEntity channelVideoEntity = getCurrentEntity();
        if (channelVideoEntity != null && (channelVideoEntity.getUserid() + "").equals(event.getUserId())) {

            if (event.isFollow()) {
                Ku6Log.e(TAG, "onMessageEvent == " + event.toString() + channelVideoEntity.toString());
                channelVideoEntity.setIfsubscribe(1);
            } else {
                channelVideoEntity.setIfsubscribe(0);
            }

            Ku6Log.e(TAG, "onMessageEvent == " + event.toString() + channelVideoEntity.toString());
        }
    }

    @Override
    public int bindLayout() {
        // Layout that holds the player area, the fragment container and the completion and
        // countdown panels.
        return R.layout.activity_playdetailinfo;
    }


    @Override
    public void widgetClick(View v) {

    }
}
