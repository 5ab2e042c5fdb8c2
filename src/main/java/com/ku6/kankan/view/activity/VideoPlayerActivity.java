/*
 * Plays one local video file and closes when playback ends. The static starter puts the title,
 * path and an SD flag into the intent, and initParms reads the same keys. initView wires the views
 * and a player listener, and onResume starts playback through the single-player manager. Player
 * info events drive the UI: rendering start restores the saved position, builds the controller and
 * starts a once-per-second progress loop on mHandler, while buffering events switch the loading
 * view and cover mask. The lifecycle methods share isStop and mCurrentProgress so playback can
 * resume at the same spot, and they capture the current frame into the cover image before pausing.
 */
package com.ku6.kankan.view.activity;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.ku6.kankan.R;
import com.ku6.kankan.utils.Ku6Log;
import com.ku6.kankan.utils.Tools;

import java.lang.reflect.Method;

import galdavio.controller.VideoControllerView;
import galdavio.manager.SingleVideoPlayerManager;
import galdavio.manager.VideoPlayerManager;
import galdavio.meta.CurrentItemMetaData;
import galdavio.meta.MetaData;
import galdavio.ui.MediaPlayerWrapper;
import galdavio.ui.VideoPlayerView;

public class VideoPlayerActivity extends BaseActivity {

    private ImageView ivComplete_back;

    private ProgressBar mVideoProgressBar;

    private ImageView mVideoCoverMask;

    private FrameLayout mVideoFloatContainer;

    VideoPlayerView mVideoPlayerView;

    /**
     * Latest buffering percent (0-100) reported by the player. The controller reads it as is, and
     * the progress loop multiplies it by ten.
     */
    private int mCurrentBuffer;

    private VideoControllerView mCurrentVideoControllerView;
    /**
     * Set to true by the controller's pause and to false by its start.
     */
    private boolean isPauseByUser;

    private String mVid;

    private String mTitle;
    FrameLayout mFramelayoutForFrag;

    private final String PICPATH = "PicPath";

    private boolean isLockScreen;
    private PowerManager.WakeLock mWakeLock;

    private View mVideoPlayerBg;
    /**
     * Display size in pixels, captured in initView.
     */
    private int mHeight;
    private int mWidth;
    private static final String COMMENTID = "commentId";
    private boolean isFromSd;
    private String mSdVideoPath;
    /**
     * One manager per activity. videoPlay starts playback through it and onDestroy stops it.
     */
    private VideoPlayerManager<MetaData> mVideoPlayerManager = new SingleVideoPlayerManager(null);
    private View mVideoLoadingView;
    RelativeLayout centerLayout;

    /**
     * The extra keys must match the ones initParms reads. Nothing plays unless isFromSdcard is
     * true, because videoPlay ignores the path otherwise.
     */
    public static void startActivity(Context context, String videoTitle, String sdPath, boolean isFromSdcard) {
        Intent intent = new Intent(context, VideoPlayerActivity.class);
        intent.putExtra("title", videoTitle);
        intent.putExtra("sdPath", sdPath);
        intent.putExtra("isFromSd", isFromSdcard);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setScreenRoate(false);
    }

    @Override
    public void initParms(Bundle parms) {

        // With no bundle the fields keep their defaults: a null title and isFromSd false, so no
        // video is started.
        if (parms != null) {
            mTitle = parms.getString("title");
            isFromSd = parms.getBoolean("isFromSd");
            mSdVideoPath = parms.getString("sdPath");
        }
        Ku6Log.e(TAG, "title= " + mTitle);
        setScreenRoate(false);
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_videoplay;
    }

    @Override
    public void initView(final View view) {

        Point point = new Point();
        getWindowManager().getDefaultDisplay().getSize(point);
        mWidth = point.x;
        mHeight = point.y;

        centerLayout = (RelativeLayout) view.findViewById(R.id.centerLayout);
        mVideoFloatContainer = (FrameLayout) view.findViewById(R.id.layout_float_video_container);

        Ku6Log.e("contentViewID==" + view.getId() + "hashCode==" + view.hashCode());

        mVideoPlayerBg = (ImageView) view.findViewById(R.id.video_player_bg);
        mVideoCoverMask = (ImageView) view.findViewById(R.id.video_player_mask);
        mVideoPlayerView = (VideoPlayerView) view.findViewById(R.id.video_player_view);
        mVideoLoadingView = view.findViewById(R.id.video_progress_loading);
        mVideoProgressBar = (ProgressBar) view.findViewById(R.id.video_progress_bar);

        ivComplete_back = (ImageView) view.findViewById(R.id.iv_complete_back);
        ivComplete_back.setOnClickListener(this);

        mVideoLoadingView.setVisibility(View.VISIBLE);
        mFramelayoutForFrag = (FrameLayout) view.findViewById(R.id.layout_frag_detail_inactivity);
        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        mWakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, TAG);

        mVideoPlayerView.addMediaPlayerListener(new MediaPlayerWrapper.MainThreadMediaPlayerListener() {

            @Override
            public void onVideoPreparedMainThread() {
                // Duration is cached here because the progress loop divides by it. Until this
                // callback runs it stays 0 and the loop exits early.
                duration = mPlayerControlListener.getDuration();
                mVideoFloatContainer.setVisibility(View.VISIBLE);
                mVideoPlayerView.setVisibility(View.VISIBLE);
                mVideoLoadingView.setVisibility(View.VISIBLE);
                mVideoCoverMask.setVisibility(View.VISIBLE);

            }

            @Override
            public void onVideoCompletionMainThread() {

                // Reaching the end of the video closes the screen instead of showing a replay
                // state.
                finish();
            }

            @Override
            public void onErrorMainThread(int what, int extra) {
            }

            @Override
            public void onBufferingUpdateMainThread(int percent) {
                mCurrentBuffer = percent;
            }

            @Override
            public void onVideoSizeChangedMainThread(int width, int height) {
            }

            @Override
            public void onVideoStoppedMainThread() {
                Ku6Log.e("VIDEO_TAG", "check play onVideoStoppedMainThread");
                if (mCurrentVideoControllerView != null) {
                    mCurrentVideoControllerView.setCanShowControllerView(false);
                }

                if (mVideoProgressBar != null) {
                    mVideoProgressBar.setVisibility(View.GONE);
                }
                // Removing pending ticks stops the progress loop, which otherwise reposts itself
                // every second.
                mHandler.removeCallbacks(mProgressRunnable);
            }

            @Override
            public void onInfoMainThread(int what) {
                Ku6Log.e("VIDEO_TAG", "check play onInfoMainThread what:" + what);
                // On the first rendered frame the thin progress bar and its loop start, and the
                // loading view is hidden.
                if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                    mVideoProgressBar.setVisibility(View.VISIBLE);
                    mHandler.post(mProgressRunnable);
                    mVideoPlayerView.setVisibility(View.VISIBLE);
                    mVideoLoadingView.setVisibility(View.GONE);
                    // mCurrentProgress holds the position saved in onStop. It is reset to 0 so a
                    // later rendering start does not seek back there again.
                    mVideoPlayerView.getMediaPlayer().seekToPosition(mCurrentProgress);
                    mCurrentProgress = 0;

                    // A new controller is built on each rendering start; createVideoControllerView
                    // hides and drops the old one first.
                    createVideoControllerView();
                    // isStop is true when onPause or onStop ran before the first frame arrived, so
                    // the player is paused at once rather than playing in the background.
                    if (isStop) {
                        if (checkMediaPlayerInvalid()) {
                            mVideoPlayerView.getMediaPlayer().pause();
                        }
                    }

                } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                    // While buffering, the loading view is shown and the controller is blocked
                    // from appearing.
                    mVideoLoadingView.setVisibility(View.VISIBLE);

                    if (mCurrentVideoControllerView != null) {
                        mCurrentVideoControllerView.setCanShowControllerView(false);
                    }
                } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                    if (mCurrentVideoControllerView != null) {
                        mCurrentVideoControllerView.setCanShowControllerView(true);
                    }
                    // The cover mask is hidden 500 ms after buffering ends, so the captured frame
                    // keeps covering the surface for that short time.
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

        initStatusBar(false);

    }

    @Override
    public void doBusiness(Context mContext) {

    }

    private long duration = 0;

    /**
     * Callbacks the controller uses to drive playback. Every player call is guarded by
     * checkMediaPlayerInvalid, and the getters return 0 or false when no player exists.
     */
    private VideoControllerView.MediaPlayerControlListener mPlayerControlListener =
            new VideoControllerView.MediaPlayerControlListener() {

                @Override
                public void start() {
                    isPauseByUser = false;
                    if (checkMediaPlayerInvalid()) {
                        mVideoPlayerView.getMediaPlayer().start();
                    }
                }

                @Override
                public void pause() {
                    // The frame is captured before pause() because addCurrentFrameBitmap returns
                    // early unless the player is still playing.
                    mVideoCoverMask.setVisibility(View.VISIBLE);
                    isPauseByUser = true;
                    if (checkMediaPlayerInvalid()) {
                        addCurrentFrameBitmap();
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
                public void seekTo(long pos) {

                    // When paused, the mask is shown during a seek so the surface is covered while
                    // the position changes.
                    if (!isPlaying()) {
                        addCurrentFrameBitmap();
                        mVideoCoverMask.setVisibility(View.VISIBLE);
                    }

                    if (checkMediaPlayerInvalid()) {
                        mVideoPlayerView.getMediaPlayer().seekToPosition(pos);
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
                public boolean isComplete() {
                    return false;
                }

                @Override
                public int getBufferPercentage() {
                    return mCurrentBuffer;
                }

                @Override
                public boolean isFullScreen() {
                    // Only the requested orientation is checked, not the current configuration. A
                    // landscape view reached without a request therefore reports false.
                    return getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                            || getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
                }

                @Override
                public void toggleFullScreen() {
                    if (isFullScreen()) {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    } else {
                        // Sensor landscape exists only from API 9, so older devices get fixed
                        // landscape.
                        setRequestedOrientation(android.os.Build.VERSION.SDK_INT < 9 ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                                : ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                    }
                }

                @Override
                public void exit() {
                    finish();
                }

                @Override
                public void lastVideo() {

                }

                @Override
                public void nextVideo() {

                }

                @Override
                public void onClickMore() {

                }
            };

    /**
     * Updates the thin progress bar once a second while the controller is hidden. Both values use
     * a 0-1000 scale.
     */
    private Runnable mProgressRunnable = new Runnable() {
        @Override
        public void run() {

            if (mPlayerControlListener == null) {
                return;
            }

            // The thin bar is hidden while the full controller is on screen, so the two never show
            // together.
            if (mCurrentVideoControllerView != null && mCurrentVideoControllerView.isShowing()) {
                mVideoProgressBar.setVisibility(View.GONE);
            } else {
                mVideoProgressBar.setVisibility(View.VISIBLE);
            }

            long position = mPlayerControlListener.getCurrentPosition();
            // Returning here skips the repost, so the loop stops until something posts it again.
            if (duration == 0) {
                return;
            }

            // For example, position 30000 ms and duration 120000 ms give 1000 * 30000 / 120000 =
            // 250. A 40% buffer becomes 400 as the secondary progress.
            long pos = 1000L * position / duration;
            int bufferPercent = mPlayerControlListener.getBufferPercentage() * 10;
            mVideoProgressBar.setProgress((int) pos);
            mVideoProgressBar.setSecondaryProgress(bufferPercent);
            mHandler.postDelayed(this, 1000);
        }
    };

    /**
     * The handler is bound to the main looper, so the runnables it runs can touch views.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private long mCurrentProgress;
    private boolean isStop;

    @Override
    protected void onPause() {
        super.onPause();
        // isStop is set first so a rendering start that arrives later pauses at once. The frame is
        // captured before the pause below, while the player still reports playing.
        isStop = true;
        addCurrentFrameBitmap();

        Ku6Log.e("detailtest_onPause");

        if (mVideoPlayerView != null && mVideoPlayerView.getMediaPlayer() != null
                && mVideoPlayerView.getMediaPlayer().isPlaying()) {
            // Pausing happens while holding the player object's monitor.
            synchronized (mVideoPlayerView.getMediaPlayer()) {
                if (checkMediaPlayerInvalid()) {
                    if (mVideoPlayerView.getMediaPlayer() != null) {
                        mVideoPlayerView.getMediaPlayer().pause();
                        if (mVideoCoverMask != null) {
                            mVideoCoverMask.setVisibility(View.VISIBLE);
                        }
                    }

                }
            }
        } else {
            // The mask is shown even when the video is not playing, so the surface stays covered
            // when the screen comes back.
            if (mVideoCoverMask != null) {
                mVideoCoverMask.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();

    }

    /**
     * Builds a fresh controller over mVideoFloatContainer, with the title, brightness, volume and
     * seek controls enabled.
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
                // Any exception during building is swallowed and leaves the controller null. The
                // other callers check for null before using it.
                mCurrentVideoControllerView = new VideoControllerView.Builder(this, mPlayerControlListener)

                .withVideoTitle(mTitle).withVideoView(mVideoPlayerView).canControlBrightness(true)
                        .canControlVolume(true).canSeekVideo(true).pauseIcon(R.drawable.ic_media_pause)
                        .playIcon(R.drawable.ic_media_play).exitIcon(R.mipmap.video_icon_back_b).isSdPlayer(true)
                        .build(mVideoFloatContainer);
                mCurrentVideoControllerView.setTopTitleVisiable(View.VISIBLE);
            }
        } catch (Exception e) {
        }

        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                && getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE) {

        } else {

        }
    }

    /**
     * Despite its name, this returns true when both the view and its media player exist, and every
     * caller uses it as a precondition for calling the player.
     */
    private boolean checkMediaPlayerInvalid() {
        return mVideoPlayerView != null && mVideoPlayerView.getMediaPlayer() != null;
    }

    /**
     * 在控件中被单击时回调.
     */
    @Override
    public void widgetClick(View v) {
        // The back icon closes the screen directly.
        if (v == ivComplete_back) {
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Ku6Log.e("onResume");
        // Clearing isStop before videoPlay lets the next rendering start keep playing instead of
        // pausing.
        isStop = false;
        videoPlay();
    }

    @Override
    protected void onStop() {
        // The current position is saved so the next rendering start can seek back to it.
        isStop = true;
        super.onStop();
        if (checkMediaPlayerInvalid()) {
            mCurrentProgress = mVideoPlayerView.getMediaPlayer().getCurrentPosition();
        }
    }

    /**
     * Shows the mask and loading view until the first frame renders. Playback starts only for a
     * path from local storage.
     */
    private void videoPlay() {
        centerLayout.setVisibility(View.VISIBLE);
        mVideoCoverMask.setVisibility(View.VISIBLE);
        mVideoLoadingView.setVisibility(View.VISIBLE);
        if (isFromSd) {
            mVideoPlayerManager.playNewVideo(new CurrentItemMetaData(0, centerLayout), mVideoPlayerView, mSdVideoPath);
        }

    }

    @Override
    protected void onDestroy() {
        // Passing null removes all pending callbacks, both progress ticks and the delayed mask
        // hide, before playback is stopped.
        mHandler.removeCallbacksAndMessages(null);
        mVideoPlayerManager.stopAnyPlayback();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // A back press arriving while the activity is already finishing is ignored.
        if (isFinishing()) {
            return;
        }
        // If Tools.closeKeybord returns true, this press is consumed and the activity stays open.
        if (Tools.closeKeybord(VideoPlayerActivity.this)) {
            return;
        }
        super.onBackPressed();
    }

    /**
     * Reports whether the device has a secure lock. From API 16 it asks KeyguardManager; on older
     * versions it falls back to reflection.
     */
    private boolean checkPasswordToUnLock() {
        if (Build.VERSION.SDK_INT >= 16) {
            KeyguardManager km = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
            boolean checkpw = km.isKeyguardSecure();// 是否开启密码
            return checkpw;
        } else {
            return isSecured();
        }
    }

    private boolean isSecured() {
        boolean isSecure = false;
        try {
            // The internal lock utility class is reached by reflection. Any failure in lookup,
            // construction or invocation leaves the result false.
            Class<?> lockPatternClass = Class.forName("com.android.internal.widget.LockPatternUtils");
            Object lockPatternObject = lockPatternClass.getConstructor(Context.class).newInstance(
                    getApplicationContext());
            Method method = lockPatternClass.getMethod("isSecure");
            isSecure = (Boolean) method.invoke(lockPatternObject);
        } catch (Exception e) {
        }
        return isSecure;
    }

    @SuppressWarnings("deprecation")
    public void addCurrentFrameBitmap() {
        // A frame is grabbed only while the player is playing; in every other case the cover image
        // is left unchanged.
        if (mVideoCoverMask == null || mVideoPlayerView == null || mVideoPlayerView.getMediaPlayer() == null
                || !mVideoPlayerView.getMediaPlayer().isPlaying()) {
            return;
        }
        // 获得当前视频流的宽高
        int width = mVideoPlayerView.getMediaPlayer().getVideoWidth();
        int b = mVideoPlayerView.getMediaPlayer().getVideoHeight();
        Ku6Log.e(TAG, "width =" + width + ", b=" + b);
        // The bitmap is requested at the video's native size, where b holds the video height.
        Bitmap bitmap = mVideoPlayerView.getBitmap(width, b);
        if (bitmap != null) {
            Ku6Log.e(TAG, ">>>> 6");
            // 把当前帧设为封面，防止视频横竖屏切换闪屏
            FrameLayout.LayoutParams coverLayout = (FrameLayout.LayoutParams) mVideoCoverMask.getLayoutParams();
            // 竖屏下
            int orientation = getResources().getConfiguration().orientation;
            // The cover is scaled to the display height and keeps the video's aspect ratio. For
            // example, with a 600 px portrait height and a 1280x720 video, the ratio is 600 / 720
            // ≈ 0.833 and the width becomes 1066.
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                // 竖屏下视频区域高度
                int screenWidth = getResources().getDimensionPixelSize(R.dimen.video_item_portrait_height);
                Ku6Log.e(TAG, ">>>> 6" + "=" + screenWidth);
                double ratio = screenWidth / (b * 1.0);
                coverLayout.width = (int) (width * ratio);
            } else {

                // 横屏下使用屏幕高度
                int screenWidth = Tools.getScreenHeight(VideoPlayerActivity.this);
                Ku6Log.e(TAG, ">>>> 6" + "=" + screenWidth);
                double ratio = screenWidth / (b * 1.0);
                coverLayout.width = (int) (width * ratio);
            }
            mVideoCoverMask.setImageBitmap(bitmap);
        }
    }

}
