/*
 * Plays one video full screen, with an overlay for likes, follow state and counts, for a video
 * entity passed in through the launching Intent. startActivity puts the entity in the Intent and
 * initParms reads it back. initView fills the poster, owner and count views, then builds a player
 * view whose listener reacts to prepare, buffering and rendering events. doBusiness then calls
 * loadVideo, which takes audio focus and hands the URL to the single-video manager. Once rendering
 * starts, a controller is built, looping playback begins and a runnable polls the position into
 * the progress bar. Taps on the overlay pause or resume playback and double taps send a like,
 * while onStop, onResume and onDestroy pause, restore and stop playback.
 */
package com.ku6.kankan.view.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.ku6.kankan.BaseApplication;
import com.ku6.kankan.R;
import com.ku6.kankan.data.Constant;
import com.ku6.kankan.data.LocalDataManager;
import com.ku6.kankan.entity.ResponseDateT;
import com.ku6.kankan.entity.ShortVideoInfoEntity;
import com.ku6.kankan.net.Ku6NetWorkCallBack;
import com.ku6.kankan.net.NetWorkEngine;
import com.ku6.kankan.utils.AudioHold;
import com.ku6.kankan.utils.Ku6Log;
import com.ku6.kankan.utils.NetUtil;
import com.ku6.kankan.utils.ToastUtil;
import com.ku6.kankan.utils.Tools;
import com.ku6.kankan.utils.GlideUtils.GlideCircleTransform;
import com.ku6.kankan.widget.Love;

import retrofit2.Call;

import galdavio.controller.VideoControllerView;
import galdavio.manager.SingleVideoPlayerManager;
import galdavio.manager.VideoPlayerManager;
import galdavio.meta.CurrentItemMetaData;
import galdavio.meta.MetaData;
import galdavio.ui.MediaPlayerWrapper;
import galdavio.ui.ScalableTextureView;
import galdavio.ui.VideoPlayerView;

/**
 * Every view setup below dereferences mVideoInfoEntity without a null check, so initView and
 * doBusiness depend on initParms having already loaded the entity.
 */
public class PlayLiveVideoActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView mBackBtn;
    @BindView(R.id.video_title)
    TextView videoTitle;
    @BindView(R.id.owner_icon)
    ImageView mOwnerIcon;
    @BindView(R.id.owner_follow)
    ImageView mOwnerFollow;
    @BindView(R.id.owner_nickname)
    TextView mOwnerNickname;
    @BindView(R.id.img_play_id)
    ImageView mPlayIcon;
    @BindView(R.id.comment_layout)
    LinearLayout mCommentLayout;
    @BindView(R.id.comment_count)
    TextView mCommentCount;
    @BindView(R.id.share_layout)
    LinearLayout mShareLayout;
    @BindView(R.id.share_count)
    TextView mShareCount;
    @BindView(R.id.zan_layout)
    LinearLayout mZanLayout;
    @BindView(R.id.iv_zan_icon)
    ImageView mZanIcon;
    @BindView(R.id.zan_count)
    TextView mZanCount;
    @BindView(R.id.iv_photo)
    ImageView mVideoImageBg;
    @BindView(R.id.lottieView)
    LottieAnimationView mLottieView;
    @BindView(R.id.love_content_id)
    Love mLoveContentView;
    @BindView(R.id.dura_progress_bar)
    ProgressBar mProgressBar;
    @BindView(R.id.sound_progress_bar)
    ProgressBar mSoundProgressBar;
    @BindView(R.id.video_bottom_content_id)
    RelativeLayout videoBottomContentId;
    @BindView(R.id.video_content_id)
    FrameLayout videoContentId;
    @BindView(R.id.owner_content)
    LinearLayout mOwnerContent;
    @BindView(R.id.v_line)
    View vLine;
    @BindView(R.id.bottom_bar)
    LinearLayout mBottomBar;
    @BindView(R.id.download_view)
    LinearLayout mDownloadView;
    @BindView(R.id.download_btn)
    ImageView downloadBtn;
    @BindView(R.id.tv_download_num)
    TextView mDownloadNum;
    @BindView(R.id.input_layout)
    LinearLayout mInputLayout;

    private VideoControllerView mCurrentVideoControllerView;
    private VideoPlayerView mVideoPlayerView;
    private FrameLayout mVideoFloatContainer;
    private long mCurrentPlayTime;
    private boolean isWatch;
    private ShortVideoInfoEntity mVideoInfoEntity;
    /**
     * Set true in onStop and false in onResume; when rendering starts while this is true, the
     * freshly started video is paused again so it does not play behind a stopped screen.
     */
    private boolean isStop;
    /**
     * Resume point in milliseconds; pause() stores the current position here and seekTo() stores
     * its target, and onResume seeks back to it.
     */
    private long mCurrentProgress;
    /**
     * Duration last read by the progress runnable; it is 0 when there is no media player, and then
     * polling stops.
     */
    private long duration;
    /**
     * 1 while the video counts as liked, 0 otherwise; it decides whether a double tap sends a like
     * request.
     */
    private int isLike;
    /**
     * Captured in onStop from the play icon's visibility, so a video the user paused stays paused
     * when the activity comes back.
     */
    private boolean mUserPaused;
    /**
     * Bound to the main looper because the progress runnable writes to a ProgressBar.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Manages one video at a time; loadVideo hands it the player view and URL, and onDestroy asks
     * it to stop.
     */
    private VideoPlayerManager<MetaData> mVideoPlayerManager = new SingleVideoPlayerManager(null);
    public static final int PLAY_DOWNLOAD_VIDEO = 10;
    public static final int PLAY_SELECT_VIDEO = 11;
    public static final int PLAY_LOCAL_VIDEO = 12;
    public static final int PLAY_LIVE_VIDEO = 13;
    private AudioHold mAudioHold;
    /**
     * Maps the playback position onto the bar's scale, multiplying before dividing so integer
     * division keeps precision: with a max of 1000, pos 30000 and duration 120000,
     * 30000*1000/120000 gives 250, whereas pos/duration alone would give 0.
     */
    private Runnable mProgressRunnable = new Runnable() {
        @Override
        public void run() {
            if (mPlayerControlListener != null) {
                long pos = mPlayerControlListener != null ? mPlayerControlListener.getCurrentPosition() : 0;
                duration = mPlayerControlListener.getDuration();
                // Guards the division; once the duration reads 0, the runnable stops rescheduling
                // itself until the next rendering-start event posts it again.
                if (duration != 0) {
                    long a = pos * (long) mProgressBar.getMax();
                    long progress = a / duration;
                    mProgressBar.setProgress((int) progress);
                    // Repeats once a second; the completion, error and stop callbacks remove the
                    // pending post.
                    mHandler.postDelayed(this, 1000);
                }
            }
        }
    };
    /**
     * Built when the activity instance is constructed; it receives every touch on the love overlay
     * and turns it into single-tap or double-tap callbacks.
     */
    GestureDetector mGestureDetector = new GestureDetector(PlayLiveVideoActivity.this, new GISGestureListener(PlayLiveVideoActivity.this));
    /**
     * Time of the last double tap; single taps confirmed within DOUBLE_CLICK_TIME of it are
     * ignored.
     */
    private long lastClickTimeStamp = 0;
    private static final int DOUBLE_CLICK_TIME = 800;

    /**
     * The entity travels as a Serializable extra under "video_entity", the same key initParms
     * reads.
     */
    public static void startActivity(Context context, ShortVideoInfoEntity videoInfoEntityT) {
        Intent intent = new Intent(context, PlayLiveVideoActivity.class);
        intent.putExtra("video_entity", videoInfoEntityT);
        context.startActivity(intent);
    }

    // 子类重写此方法来设置状态栏的属性
    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // Lets the video draw under a transparent status bar with light icons.
        mImmersionBar.fitsSystemWindows(false).transparentStatusBar().statusBarDarkFont(false).init();
    }

    /**
     * Called from loadVideo before playback starts, with the application context; AudioEndHold in
     * onDestroy gives the focus back.
     */
    private void AudioStartHold() {
        mAudioHold = new AudioHold();
        if (mAudioHold != null) {
            mAudioHold.requestAudioFocus(BaseApplication.getApplication());
        }
    }

    private void AudioEndHold() {
        if (mAudioHold != null) {
            mAudioHold.abandonAudioFocus();
        }
    }

    @Override
    public void initParms(Bundle parms) {
        // The entity is required; without it the activity is finished.
        if (getIntent().getSerializableExtra("video_entity") != null) {
            mVideoInfoEntity = (ShortVideoInfoEntity) getIntent().getSerializableExtra("video_entity");
        }
        if(mVideoInfoEntity == null){
            finish();
        }
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_play_live_video;
    }

    @Override
    public void initView(View view) {
        // Must run before any @BindView field is touched.
        ButterKnife.bind(this);
        // Keeps the display awake for the whole time this window is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Image loading errors are only printed, so a bad poster or avatar URL does not stop the
        // rest of the setup.
        try {
            //海报
            Glide.with(this).load(TextUtils.isEmpty(mVideoInfoEntity.getImg1()) ? mVideoInfoEntity.getImg() : mVideoInfoEntity.getImg1()).into(mVideoImageBg);
            // The avatar is center-cropped and then made circular; RESULT caches the transformed
            // bitmap rather than the source.
            Glide.with(this).load(mVideoInfoEntity.getIcon()).diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .bitmapTransform(new CenterCrop(this), new GlideCircleTransform(BaseApplication.getApplication())).into(mOwnerIcon);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Hides the follow button when the owner is already followed or when the logged-in uid
        // equals the owner id as a string, e.g. uid "42" and userId 42 give "42".equals("42").
        if (mVideoInfoEntity.getIsFollow() == 1 || (LocalDataManager.getInstance().isLogin_UserIdToken() && LocalDataManager.getInstance().getLoginInfo().getUid().equals(String.valueOf(mVideoInfoEntity.getUserId())))
                ) {
            mOwnerFollow.setVisibility(View.GONE);
        } else {
            mOwnerFollow.setImageResource(R.drawable.sv_btn_unfollow);
            mOwnerFollow.setVisibility(View.VISIBLE);
        }
        // Seeds isLike from the entity; otherwise it keeps its default 0.
        if (mVideoInfoEntity.getIsLike() == 1) {
            isLike = 1;
            mZanIcon.setImageResource(R.drawable.sv_like_selected_icon);
        } else {
            mZanIcon.setImageResource(R.drawable.sv_like_icon);
        }
        // The play icon starts hidden and is shown later only by the pause paths.
        mPlayIcon.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(mVideoInfoEntity.getTitle())) {
            videoTitle.setText(mVideoInfoEntity.getTitle());
        } else {
            videoTitle.setVisibility(View.GONE);
        }
        // A count of 0 shows a fixed text label instead of "0"; other counts go through
        // Tools.getFormNum, except the clock count, which is printed as a plain number.
        if (mVideoInfoEntity.getLikeCountI() == 0) {
            mZanCount.setText("点赞");
        } else {
            mZanCount.setText(Tools.getFormNum(mVideoInfoEntity.getLikeCountI()));
        }
        if (mVideoInfoEntity.getCommentCountI() == 0) {
            mCommentCount.setText("评论");
        } else {
            mCommentCount.setText(Tools.getFormNum(mVideoInfoEntity.getCommentCountI()));
        }
        if (mVideoInfoEntity.getShareCountI() == 0) {
            mShareCount.setText("分享");
        } else {
            mShareCount.setText(Tools.getFormNum(mVideoInfoEntity.getShareCountI()));
        }
        if (mVideoInfoEntity.getClockCountI() == 0) {
            mDownloadNum.setText("设为闹钟");
        } else {
            mDownloadNum.setText(String.valueOf(mVideoInfoEntity.getClockCountI()));
        }
        mOwnerNickname.setText(mVideoInfoEntity.getNick());
        // 单击暂停/播放，双击点赞
        mLoveContentView.setOnTouchListener((v, event) -> {
            return mGestureDetector.onTouchEvent(event);
        });
        // Inflated without a parent; loadVideo attaches it to the content frame.
        mVideoFloatContainer = (FrameLayout) LayoutInflater.from(mContext).inflate(R.layout.short_video_view_player, null);
        mVideoPlayerView = (VideoPlayerView) mVideoFloatContainer.findViewById(R.id.video_player_view);
        mVideoPlayerView.addMediaPlayerListener(new MediaPlayerWrapper.MainThreadMediaPlayerListener() {

            @Override
            public void onVideoSizeChangedMainThread(int width, int height) {
                // Center-crop fills the screen whatever the reported video size.
                mVideoPlayerView.setScaleType(ScalableTextureView.ScaleType.CENTER_CROP);
            }

            @Override
            public void onVideoPreparedMainThread() {
                Ku6Log.i("playlog", "onVideoPreparedMainThread");
                mVideoPlayerView.setVisibility(View.VISIBLE);
                // On mobile data with mobile playback not allowed, the prepared video is paused at
                // once with no loading animation; otherwise the animation shows until rendering
                // starts.
                if (NetUtil.isMobileNetWork(BaseApplication.getApplication()) && !Constant.NETWORK_MOBILE_CAN_PLAY) {
                    mLottieView.setVisibility(View.GONE);
                    mVideoPlayerView.pause();
                }else{
                    mLottieView.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void onVideoCompletionMainThread() {
                Ku6Log.i("playlog", "onVideoCompletionMainThread");
                mHandler.removeCallbacks(mProgressRunnable);
            }

            @Override
            public void onErrorMainThread(int what, int extra) {
                Ku6Log.i("playlog", "onErrorMainThread");
                mHandler.removeCallbacks(mProgressRunnable);
            }

            @Override
            public void onBufferingUpdateMainThread(int percent) {
                Ku6Log.i("playlog", "onBufferingUpdateMainThread");
            }

            @Override
            public void onVideoStoppedMainThread() {
                Ku6Log.i("playlog", "onVideoStoppedMainThread");
                mHandler.removeCallbacks(mProgressRunnable);
            }

            @Override
            public void onInfoMainThread(int what) {
                Ku6Log.i("playlog", "onInfoMainThread");
                // Building the controller calls videoPlayStart, which starts looping playback and
                // hides the poster, so the isStop check after it can pause again when the activity
                // stopped meanwhile.
                if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                    createVideoControllerView();
                    if (mHandler != null) {
                        mHandler.post(mProgressRunnable);
                    }
                    mLottieView.setVisibility(View.GONE);
                    if (isStop && checkMediaPlayerInvalid()) {
                        mVideoPlayerView.getMediaPlayer().pause();
                    }
                } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                    // Buffering with no connection pauses through the control listener, which also
                    // saves the position and shows the play icon; the loading animation shows in
                    // both cases.
                    if (!Tools.isConnected(mContext)) {
                        ToastUtil.ToastMessageT(mContext, "网络不给力");
                        if (mPlayerControlListener != null) {
                            mPlayerControlListener.pause();
                        }
                    }
                    mLottieView.setVisibility(View.VISIBLE);
                } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                    mLottieView.setVisibility(View.GONE);
                }
            }

        });
    }

    /**
     * Used after a tap resumes playback: poster, play icon and loading animation all hidden.
     */
    private void setPlayStatus() {
        mVideoImageBg.setVisibility(View.GONE);
        mPlayIcon.setVisibility(View.GONE);
        mLottieView.setVisibility(View.GONE);
    }

    private void setStopStatus() {
        mVideoImageBg.setVisibility(View.VISIBLE);
        mPlayIcon.setVisibility(View.GONE);
    }

    /**
     * Used after a tap pauses playback; the poster is left as it is, so the paused frame stays
     * visible.
     */
    private void setPauseStatus() {
        mPlayIcon.setVisibility(View.VISIBLE);
        mLottieView.setVisibility(View.GONE);
    }

    private void setNetPauseStatus() {
        mVideoImageBg.setVisibility(View.VISIBLE);
        mPlayIcon.setVisibility(View.VISIBLE);
        mLottieView.setVisibility(View.GONE);
    }

    private void setFollowStateNoAnimation(boolean state) {
        if (state) {
            isWatch = true;
            mOwnerFollow.setVisibility(View.GONE);
            mOwnerFollow.setImageResource(R.drawable.sv_btn_followed);
        } else {
            isWatch = false;
            mOwnerFollow.setImageResource(R.drawable.sv_btn_unfollow);
            mOwnerFollow.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The followed image fades from opaque to transparent over 600 ms; because the animation does
     * not keep its end state, the view is set to GONE in onAnimationEnd so it does not reappear.
     */
    private void setFollowState(boolean state) {
        if (state) {
            isWatch = true;
            mOwnerFollow.setImageResource(R.drawable.sv_btn_followed);
            mOwnerFollow.setVisibility(View.VISIBLE);
            AlphaAnimation animation = new AlphaAnimation(1, 0);
            animation.setDuration(600);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    mOwnerFollow.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            mOwnerFollow.startAnimation(animation);
        } else {
            isWatch = false;
            mOwnerFollow.setImageResource(R.drawable.sv_btn_unfollow);
            mOwnerFollow.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Adjusts the entity's like count by one and writes it back so the next change builds on it;
     * e.g. 1 unliked gives 0 and the label text, and -1 is clamped to 0.
     */
    private void setZanState(boolean state) {
        int count = mVideoInfoEntity.getLikeCountI();
        if (state) {
            mZanIcon.setImageResource(R.drawable.sv_like_selected_icon);
            count++;
            mZanCount.setText(Tools.getFormNum(count));
            mVideoInfoEntity.setLikeCountI(count);
        } else {
            mZanIcon.setImageResource(R.drawable.sv_like_icon);
            count -= 1;
            if (count < 0) {
                count = 0;
            }
            mVideoInfoEntity.setLikeCountI(count);
            if (count == 0) {
                mZanCount.setText("点赞");
            } else {
                mZanCount.setText(Tools.getFormNum(count));
            }
        }
    }

    @Override
    public void doBusiness(Context mContext) {
        // Starts loading once the views from initView exist.
        loadVideo(videoContentId);
    }

    /**
     * A URL without a slash is treated as a bare file name and prefixed with Constant.video_path,
     * e.g. "a.mp4" becomes video_path + "a.mp4"; a value containing a slash is used unchanged.
     */
    private void loadVideo(ViewGroup videoContentId) {
        // The container is attached before playback is requested so the player view is in the
        // layout.
        videoContentId.addView(mVideoFloatContainer);
        String mPlayInfo = mVideoInfoEntity.getUrl();
        if (!mVideoInfoEntity.getUrl().contains("/")) {
            mPlayInfo = Constant.video_path + mVideoInfoEntity.getUrl();
        }
        // Audio focus is requested before the manager starts the new video.
        AudioStartHold();
        mVideoPlayerManager.playNewVideo(new CurrentItemMetaData(0, mVideoFloatContainer), mVideoPlayerView, mPlayInfo);
    }

    @Override
    public void widgetClick(View v) {

    }

    @OnClick({R.id.iv_back,R.id.owner_icon,R.id.comment_layout,R.id.share_layout,R.id.zan_layout,R.id.owner_follow,R.id.download_view,R.id.download_btn,R.id.iv_photo,R.id.img_play_id})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Only the back button is handled here; it finishes the activity, which then runs
            // onStop and onDestroy.
            case R.id.iv_back:
                finish();
                break;
        }
    }

    /**
     * Any earlier controller is hidden and dropped first, so a repeated rendering-start event
     * replaces it instead of stacking a second one.
     */
    private void createVideoControllerView() {
        if (mCurrentVideoControllerView != null) {
            mCurrentVideoControllerView.hide();
            mCurrentVideoControllerView = null;
        }
        if (mVideoFloatContainer == null || mVideoPlayerView == null) {
            return;
        }
        try {
            if (mCurrentVideoControllerView == null) {
                // The controller is built over the float container with seeking and brightness
                // disabled and volume enabled, and setCanShowControllerView(false) keeps its panel
                // from showing.
                mCurrentVideoControllerView = new VideoControllerView.Builder(this, mPlayerControlListener)
                        .withVideoTitle(" ")
                        .withVideoView(mVideoPlayerView)
                        .canControlBrightness(false)
                        .canControlVolume(true)
                        .canSeekVideo(false)
                        .exitIcon(0)
                        .pauseIcon(0)
                        .playIcon(0)
                        .shrinkIcon(0)
                        .stretchIcon(0)
                        .build(mVideoFloatContainer);
                mCurrentVideoControllerView.setCanShowControllerView(false);
            }
            videoPlayStart();
        } catch (Exception e) {
            return;
        }
    }

    /**
     * Links the controller and this activity to the media player; each method first checks that a
     * player exists and otherwise does nothing or returns 0 or false.
     */
    private VideoControllerView.MediaPlayerControlListener mPlayerControlListener = new VideoControllerView.MediaPlayerControlListener() {

        @Override
        public void start() {
            if (checkMediaPlayerInvalid()) {
                mCurrentPlayTime = System.currentTimeMillis();
            }
        }

        @Override
        public void pause() {
            if (checkMediaPlayerInvalid()) {
                // The position is saved before pausing so onResume can seek back to it, and the
                // shown play icon is what onStop reads as a user pause.
                mCurrentProgress = mVideoPlayerView.getMediaPlayer().getCurrentPosition();
                mVideoPlayerView.getMediaPlayer().pause();
                mPlayIcon.setVisibility(View.VISIBLE);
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
        public void seekTo(long pos) {
            // Stored even without a player, so the next resume still uses this position.
            mCurrentProgress = pos;
            if (checkMediaPlayerInvalid()) {
                mVideoPlayerView.getMediaPlayer().seekToPosition(pos);
                // Seeking is followed by start(), so a seek also resumes playback.
                mVideoPlayerView.getMediaPlayer().start();
                if (mPlayIcon != null) {
                    mPlayIcon.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public boolean isPlaying() {
            if (checkMediaPlayerInvalid() && mVideoPlayerView.getMediaPlayer().isPlaying()) {
                return true;
            } else {
                return false;
            }
        }

        @Override
        public int getBufferPercentage() {
            return 0;
        }

        @Override
        public boolean isFullScreen() {
            return false;
        }

        @Override
        public void toggleFullScreen() {
        }

        @Override
        public void exit() {
        }

        @Override
        public boolean isComplete() {
            return false;
        }

        @Override
        public void nextVideo() {
        }

        @Override
        public void lastVideo() {
        }

        @Override
        public void onClickMore() {
        }

    };

    /**
     * Looping is set here, so the video repeats until paused or stopped.
     */
    public void videoPlayStart() {
        if (checkMediaPlayerInvalid()) {
            mVideoImageBg.setVisibility(View.GONE);
            mVideoPlayerView.getMediaPlayer().start();
            mVideoPlayerView.getMediaPlayer().setLooping(true);
            mPlayIcon.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        isStop = false;
        // Portrait is requested again on every resume.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Seeking also restarts playback, so returning to the activity resumes from the saved
        // position, unless the user had paused or mobile playback is not allowed. On the first
        // resume the saved position is 0.
        boolean mobileBlocked = NetUtil.isMobileNetWork(BaseApplication.getApplication()) && !Constant.NETWORK_MOBILE_CAN_PLAY;
        if (mPlayerControlListener != null && !mUserPaused && !mobileBlocked) {
            mPlayerControlListener.seekTo(mCurrentProgress);
        }
    }

    /**
     * Returns true when both the player view and its media player exist; each getMediaPlayer()
     * call in this class sits behind it.
     */
    private boolean checkMediaPlayerInvalid() {
        if (mVideoPlayerView != null && mVideoPlayerView.getMediaPlayer() != null) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    protected void onPause() {
        Ku6Log.i("superplaylog", "onPause");
        super.onPause();
    }

    @Override
    protected void onStop() {
        Ku6Log.i("superplaylog", "onStop");
        // isStop is set first so a rendering start that arrives after this point pauses the video.
        isStop = true;
        // Captured before the pause() below, which would show the icon itself; so only a pause
        // that happened before stopping counts, e.g. a tap-paused video stays paused on return
        // while a playing one resumes.
        mUserPaused = mPlayIcon != null && mPlayIcon.getVisibility() == View.VISIBLE;
        super.onStop();
        if (mPlayerControlListener != null) {
            mPlayerControlListener.pause();
        }
    }

    /**
     * False while a like request is in flight, so repeated double taps send one request; reset by
     * both callbacks.
     */
    private boolean canZan = true;

    public void zanVideo() {

        // Offline requests end here before canZan is cleared, so the next tap can try again.
        if (!Tools.isConnected(this)) {
            ToastUtil.ToastMessage(this, "网络不给力,请稍后重试");
            mZanLayout.setClickable(true);
            return;
        }
        if (!canZan) {

            return;
        }
        canZan = false;

        Ku6NetWorkCallBack<ResponseDateT> callBack = new Ku6NetWorkCallBack<ResponseDateT>() {
            @Override
            public void onSucess(Call<ResponseDateT> call, ResponseDateT response) {
                canZan = true;
                mZanLayout.setClickable(true);
                setZanState(true);
                mVideoInfoEntity.setIsLike(1);
                isLike = 1;
            }

            @Override
            public void onFail(Call<ResponseDateT> call, Object error) {
                canZan = true;
                mZanLayout.setClickable(true);
            }
        };
        NetWorkEngine.toGetRecommend().requestVideoLike(
                Tools.getUidorNull(), Tools.getTokenorNull(),
                mVideoInfoEntity.getVid(), Tools.getPhoneTag(BaseApplication.getApplication())).enqueue(callBack);

    }

    /**
     * Mirrors zanVideo with the unlike request; on success the count drops by one, clamped at 0,
     * and isLike returns to 0 so double taps can like again.
     */
    public void cancleZanVideo() {

        if (!Tools.isConnected(BaseApplication.getApplication())) {
            ToastUtil.ToastMessage(BaseApplication.getApplication(), "网络不给力,请稍后重试");
            mZanLayout.setClickable(true);
            return;
        }

        Ku6NetWorkCallBack<ResponseDateT> callBack = new Ku6NetWorkCallBack<ResponseDateT>() {
            @Override
            public void onSucess(Call<ResponseDateT> call, ResponseDateT response) {
                mZanLayout.setClickable(true);
                setZanState(false);
                mVideoInfoEntity.setIsLike(0);
                isLike = 0;
            }

            @Override
            public void onFail(Call<ResponseDateT> call, Object error) {
                mZanLayout.setClickable(true);
            }
        };
        NetWorkEngine.toGetRecommend().requestVideoDeleteLike(
                Tools.getUidorNull(), Tools.getTokenorNull(),
                mVideoInfoEntity.getVid(), Tools.getPhoneTag(BaseApplication.getApplication())).enqueue(callBack);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Playback is stopped through the manager only when a player exists; audio focus is
        // released either way.
        if (checkMediaPlayerInvalid()) {
            mVideoPlayerManager.stopAnyPlayback();
        }
        AudioEndHold();
    }

    /**
     * onDown and onSingleTapUp return true so the detector keeps tracking the gesture and can tell
     * single from double taps.
     */
    private class GISGestureListener extends GestureDetector.SimpleOnGestureListener {

        private Context mContext;

        GISGestureListener(Context context) {
            this.mContext = context;
        }

        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            return true;
        }

        /**
         * Called only after the double-tap timeout passes without a second tap, so one gesture
         * never both toggles playback and likes.
         */
        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            Ku6Log.i("playlog", "点击了一次");
            long nowtime = System.currentTimeMillis();
            // Ignores taps right after a double tap: double tap at 1000 ms and a confirmed tap at
            // 1500 ms gives 500 < 800, so it is dropped; a tap at 1900 ms toggles playback.
            if ((nowtime - lastClickTimeStamp) < DOUBLE_CLICK_TIME) {
                return true;
            }
            if (checkMediaPlayerInvalid()) {
                // STARTED pauses and PAUSED resumes; any other player state leaves playback
                // unchanged.
                if (mVideoPlayerView.getMediaPlayer().getCurrentState() == MediaPlayerWrapper.State.STARTED) {
                    mVideoPlayerView.getMediaPlayer().pause();
                    setPauseStatus();
                } else if (mVideoPlayerView.getMediaPlayer().getCurrentState() == MediaPlayerWrapper.State.PAUSED) {
                    // Resuming is refused with a toast when offline, and without a message on
                    // mobile data when mobile playback is not allowed.
                    if (!Tools.isConnected(BaseApplication.getApplication())) {
                        ToastUtil.ToastMessage(BaseApplication.getApplication(), getResources().getString(R.string.error_no_network));
                        return true;
                    }
                    if (NetUtil.isMobileNetWork(BaseApplication.getApplication()) && !Constant.NETWORK_MOBILE_CAN_PLAY) {
                        return true;
                    }
                    mVideoPlayerView.getMediaPlayer().start();
                    setPlayStatus();
                }
            }
            return super.onSingleTapConfirmed(e);
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            Ku6Log.i("playlog", "onDoubleTap");
            // Stamping the time here is what lets onSingleTapConfirmed ignore the taps that
            // follow.
            lastClickTimeStamp = System.currentTimeMillis();
            mLoveContentView.showLove(e);
            // The heart animation always plays, but a like request is sent only while isLike is 0.
            // isLike starts from the entity's like state and is then changed only by the like and
            // unlike callbacks.
            if (isLike == 0) {
                zanVideo();
            }
            return true;
        }

        /**
         * Returning false leaves the events inside a double tap to the default handling; the like
         * itself is done in onDoubleTap.
         */
        @Override
        public boolean onDoubleTapEvent(MotionEvent e) {
            return false;
        }
    }
}
