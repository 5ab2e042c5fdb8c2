/*
 * Draws playback controls that attach to an anchor ViewGroup when shown and detach when hidden,
 * and turns taps, seek-bar drags and swipes into calls on a MediaPlayerControlListener. A Handler
 * runs two timed jobs: a progress refresh that re-posts itself about once a second while the
 * player is playing and the controls are visible, and a delayed hide after a tap. A separate
 * Runnable hides the controls three seconds after they are shown or touched, but only while
 * playing. Horizontal swipes move a preview position in one-second steps and seek to it when the
 * finger lifts, vertical swipes in full screen change the music stream volume, and the two
 * directions lock each other out until the gesture ends. An optional OnTouchChangeListener can
 * claim touches and button clicks before the default handling runs, and instances are built
 * through Builder.
 */
package galdavio.controller;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import java.lang.ref.WeakReference;
import java.util.Formatter;
import java.util.Locale;

import tv.danmaku.ijk.media.playerLib.R;

public class VideoControllerView extends FrameLayout implements VideoGestureListener {
    private static final String TAG = "VideoControllerView";

    /**
     * Held as an Activity rather than a plain Context because brightness changes go through its
     * Window.
     */
    private Activity mContext;
    /**
     * Parent that show() adds this view to and hide() removes it from; when null, show() skips
     * attaching and hide() returns at once.
     */
    private ViewGroup mAnchorView;
    private View mRootView;
    private View mTopLayout;
    private View mCenterLayout;
    private View mBottomLayout;
    private ImageButton mPauseButton;//视频播放暂停
    private ImageView mFullscreenButton;//全屏按钮
    private ImageView mBackButton;//顶部返回
    private TextView mTitleText;//顶部标题
    private ImageView mCenterImage;//定在中间部位的图片
    private ProgressBar mCenterProgress;//回退或是快进的进度条
    private SeekBar mSeekBar;
    private TextView mEndTime;//视频总时间
    private TextView tv_progress;//视频回退快进时间显示
    private TextView mCurrentTime;//视频进度显示
    private ImageView mIv_Video_last;//播放上一个视频
    private ImageView mIv_Video_next;//播放下一个视频
    private ImageView mIv_top_more;//点击更多

    private static final long ANIMATE_TIME = 300L;//动画时间
    private static final int HANDLER_ANIMATE_OUT = 1;
    private static final int HANDLER_UPDATE_PROGRESS = 2;
    private static final long AUTO_HIDE_TIME = 3000L;//自动消失时间
    /**
     * Used both as the step of one swipe seek and as the period of the progress refresh, in
     * milliseconds.
     */
    private static final long PROGRESS_SEEK = 1000L;//回退和快进的事件进度条
    /**
     * True while this view is attached to the anchor; set in show() and cleared in hide().
     */
    private boolean mIsShowing;
    /**
     * True while the user drags the seek bar; progress refreshes are skipped then, so they don't
     * move the thumb under the finger.
     */
    private boolean mIsDragging;
    private boolean isSdPlayer;
    /**
     * These two flags record that the previous/next buttons were visible before a gesture hid
     * them, so show() or the end of the gesture restores each one exactly once.
     */
    private boolean isLastShow;//上一个视频是否显示
    private boolean isNextShow;//下一个视频是否显示

    private MediaPlayerControlListener mMediaPlayerControlListener;
    private StringBuilder mFormatBuilder;
    private Formatter mFormatter;
    private String mVideoTitle;

    private boolean mCanSeekVideo;//是否可以快进播放
    private boolean mCanControlVolume;//是否开启音量控制
    private boolean mCanControlBrightness;//是否开启屏幕亮度控制
    private @DrawableRes
    int mExitIcon;
    private @DrawableRes
    int mPauseIcon;
    private @DrawableRes
    int mPlayIcon;
    private @DrawableRes
    int mStretchIcon;
    private @DrawableRes
    int mShrinkIcon;

    private GestureDetector mGestureDetector;
    private AudioManager mAudioManager;
    private int mMaxVolume;//最大音量大小

    /**
     * Both use -1 to mean "not captured yet": the first volume or brightness change of a gesture
     * reads the current system value as its baseline, and ACTION_UP resets them to -1.
     */
    private float mCurBrightness = -1;
    private int mCurVolume = -1;
    private Handler mHandler = new ControllerViewHandler(this);

    /**
     * Preview position in milliseconds that horizontal swipes move; it is loaded from the player
     * on the first horizontal event of a gesture and sought to on ACTION_UP.
     */
    private long posF = 0;//初始当前播放位置
    /**
     * isHorizontal and isVertical lock a gesture to one direction: each scroll handler returns
     * early while the other flag is set. isVertical is cleared on ACTION_UP, isHorizontal in
     * SeekkToPostion.
     */
    private boolean isHorizontal = false;//左右滑动标志
    private boolean isVertical = false;//上下滑动标志
    private View mVideoView;
    /**
     * When set, it sees touches on the video view and on this view, and clicks in the fullscreen,
     * previous, next and more listeners, before the default handling; returning true skips that
     * handling.
     */
    private OnTouchChangeListener mOnTouchChangeListenenr;

    /**
     * Holds the controller only through a WeakReference, so messages still waiting in the queue
     * don't keep the view reachable after it is discarded.
     */
    private static class ControllerViewHandler extends Handler {
        private final WeakReference<VideoControllerView> mView;

        ControllerViewHandler(VideoControllerView view) {
            mView = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            VideoControllerView view = mView.get();
            // Messages are dropped when the view has been collected or no player listener is set.
            if (view == null || view.mMediaPlayerControlListener == null) {
                return;
            }

            long pos;
            switch (msg.what) {
                case HANDLER_ANIMATE_OUT:
                    view.hide();
                    break;
                case HANDLER_UPDATE_PROGRESS:
                    // The refresh chain continues only while playing, visible and not dragging;
                    // once any of these fails it stops, and show() or the end of a seek-bar drag
                    // starts it again.
                    if (!view.mIsDragging && view.mIsShowing && view.mMediaPlayerControlListener.isPlaying()) {//在播放的时候
                        pos = view.setSeekProgress();
                        // Schedules the next refresh for the next whole second of playback: pos
                        // 12345 gives a delay of 1000 - 345 = 655 ms. When setSeekProgress returns
                        // 0 the delay is a full 1000 ms.
                        msg = obtainMessage(HANDLER_UPDATE_PROGRESS);
                        sendMessageDelayed(msg, PROGRESS_SEEK - (pos % PROGRESS_SEEK));
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 媒体监听回调接口
     */
    public interface MediaPlayerControlListener {
        /**
         * Calls made on the player. Positions and durations are formatted below as milliseconds,
         * and getBufferPercentage is scaled by 10 onto the 0 to 1000 seek bar.
         */
        void start();

        void pause();

        long getDuration();

        long getCurrentPosition();

        void seekTo(long pos);

        boolean isPlaying();

        boolean isComplete();

        int getBufferPercentage();

        boolean isFullScreen();

        void toggleFullScreen();

        /**
         * 返回
         */
        void exit();

        /**
         * 上一个视频
         */
        void lastVideo();

        /**
         * 下一个视频
         */
        void nextVideo();

        /**
         * 更多
         */
        void onClickMore();
    }

    /**
     * The seek bar runs from 0 to 1000, so a progress value maps to duration * progress / 1000 ms;
     * during a drag only the time label changes, and the actual seek happens when the drag ends.
     */
    private SeekBar.OnSeekBarChangeListener mSeekListener = new SeekBar.OnSeekBarChangeListener() {
        // Last user-chosen progress; seeded in onStartTrackingTouch, so a touch without movement
        // seeks to where the thumb already was.
        int progress;

        @Override
        public void onStartTrackingTouch(SeekBar bar) {
            show();
            mIsDragging = true;
            progress = bar.getProgress();
            // Stops the refresh chain and the auto-hide timer, so neither moves the thumb nor
            // removes the controls during the drag.
            mHandler.removeMessages(HANDLER_UPDATE_PROGRESS);
            mHandler.removeCallbacks(mHideRunnable);
        }

        @Override
        public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
            if (mMediaPlayerControlListener == null) {
                return;
            }
            // setProgress calls from setSeekProgress also arrive here; only moves made by the user
            // update the label.
            if (!fromUser) {
                return;
            }
            this.progress = progress;
            // Example: duration 120000 ms and progress 250 give 30000 ms, shown as 00:30.
            long newTime = (mMediaPlayerControlListener.getDuration() * progress) / 1000L;
            if (mCurrentTime != null) {
                mCurrentTime.setText(stringToTime((int) newTime));
            }
        }

        @Override
        public void onStopTrackingTouch(SeekBar bar) {

            if (mMediaPlayerControlListener == null) {
                return;
            }
            long newposition = (mMediaPlayerControlListener.getDuration() * progress) / 1000L;
            if (newposition <= 0) {
                newposition = 0;
            }
            mMediaPlayerControlListener.seekTo(newposition);
            // mIsDragging must be cleared before setSeekProgress, which returns early while it is
            // set.
            mIsDragging = false;
            setSeekProgress();
            togglePausePlay();
            show();//定住播放并主动消失
            // Restarts the refresh chain that onStartTrackingTouch cancelled, then re-arms the
            // auto-hide so the controls disappear three seconds after the drag.
            mHandler.sendEmptyMessage(HANDLER_UPDATE_PROGRESS);
            mHandler.removeCallbacks(mHideRunnable);
            mHandler.postDelayed(mHideRunnable, AUTO_HIDE_TIME);
        }
    };

    private View.OnClickListener mBackListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mMediaPlayerControlListener != null) {
                mMediaPlayerControlListener.exit();//退出
            }
        }
    };

    private View.OnClickListener mPauseListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // show() attaches the controls if they are hidden and refreshes progress and icons
            // either way.
            doPauseResume();
            show();
        }
    };

    /**
     * Listener for full screen switching
     */
    private OnClickListener mFullscreenListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mOnTouchChangeListenenr != null) {
                // A click has no MotionEvent, so the outside listener receives null as the event
                // here and in the previous, next and more listeners.
                boolean touchChanged = mOnTouchChangeListenenr.onTouch(v, null);
                if (touchChanged) {
                    return;
                }
            }
            doToggleFullscreen();
            show();
        }
    };


    private Runnable mHideRunnable = new Runnable() {
        @Override
        public void run() {
            // Hides only while playing, so the controls stay on screen while playback is paused.
            if (mMediaPlayerControlListener != null && mMediaPlayerControlListener.isPlaying()) {
                hide();
            }
        }
    };

    /**
     * 默认对视频播放进行控制
     */
    private boolean mCanShowControllerView = true;

    /**
     * 判断决定是否拦截移动事件
     *
     * @param canShowControllerView false代表拦截不处理,否则处理
     */
    public void setCanShowControllerView(boolean canShowControllerView) {
        // Detaches the controls first, because once the flag is false toggleControllerView no
        // longer shows or hides them.
        hide();
        this.mCanShowControllerView = canShowControllerView;
    }

    public boolean getCanShowControllerView() {
        return this.mCanShowControllerView;
    }

    /**
     * 上一个视频
     */
    private OnClickListener mLastVideoListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mOnTouchChangeListenenr != null) {
                boolean touchChanged = mOnTouchChangeListenenr.onTouch(v, null);
                if (touchChanged) {
                    return;
                }
            }
            if (mMediaPlayerControlListener != null) {
                mMediaPlayerControlListener.lastVideo();
            }
        }
    };

    /**
     * 下一个视频
     */
    private OnClickListener mNextVideoListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mOnTouchChangeListenenr != null) {
                boolean touchChanged = mOnTouchChangeListenenr.onTouch(v, null);
                if (touchChanged) {
                    return;
                }
            }
            if (mMediaPlayerControlListener != null) {
                mMediaPlayerControlListener.nextVideo();
            }
        }
    };

    private OnClickListener mMoreListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mOnTouchChangeListenenr != null) {
                boolean touchChanged = mOnTouchChangeListenenr.onTouch(v, null);
                if (touchChanged) {
                    return;
                }
            }
            if (mMediaPlayerControlListener != null) {
                mMediaPlayerControlListener.onClickMore();
            }
        }
    };

    /**
     * 构造方法
     *
     * @param builder
     */
    public VideoControllerView(Builder builder) {
        super(builder.context);
        this.mContext = builder.context;
        this.mMediaPlayerControlListener = builder.mediaPlayerControlListener;
        this.mVideoTitle = builder.videoTitle;
        this.mCanSeekVideo = builder.canSeekVideo;
        this.mCanControlVolume = builder.canControlVolume;
        this.mCanControlBrightness = builder.canControlBrightness;
        this.mExitIcon = builder.exitIcon;
        this.mPauseIcon = builder.pauseIcon;
        this.mPlayIcon = builder.playIcon;
        this.mStretchIcon = builder.stretchIcon;
        this.mShrinkIcon = builder.shrinkIcon;
        this.mVideoView = builder.videoView;
        this.isSdPlayer = builder.isSdPlayer;

        // Must follow the field copies above: inflating the controls reads mExitIcon and
        // isSdPlayer, and the gesture setup reads mCanControlVolume and mContext.
        setAnchorView(builder.anchorView);
        //绑定全局的触摸事件
        mVideoView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The touch listener is attached to the Builder's video view with no null check,
                // so withVideoView must be called before build().
                if (mOnTouchChangeListenenr != null) {
                    boolean touchChanged = mOnTouchChangeListenenr.onTouch(v, event);
                    if (touchChanged) {
                        return true;
                    }
                }
                // Every event this listener receives toggles the controls; returning false while
                // the controller is enabled leaves the event to the video view's own handling,
                // returning true consumes it.
                toggleControllerView();
                Log.e(TAG, "点击视频控制器" + event.getAction());
                if (mCanShowControllerView) {
                    return false;
                } else {
                    return true;
                }
            }
        });
    }

    /**
     * 创建该界面
     *
     * @return
     */
    private View makeControllerView() {
        // Inflated without a parent; setAnchorView then adds the result to this FrameLayout at
        // full width.
        mRootView = ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.media_controller, null);
        initControllerView();
        return mRootView;
    }

    /**
     * type is a View visibility constant such as VISIBLE or GONE, applied to both the back button
     * and the title.
     */
    public void setTopTitleVisiable(int type) {
        mBackButton.setVisibility(type);
        mTitleText.setVisibility(type);
    }

    private void initControllerView() {
        //顶部层
        mTopLayout = mRootView.findViewById(R.id.layout_top);
        mBackButton = (ImageView) mRootView.findViewById(R.id.top_back);
        mBackButton.setImageResource(mExitIcon);//退出按钮图标
        if (mBackButton != null) {
            mBackButton.requestFocus();
            mBackButton.setOnClickListener(mBackListener);
        }
        //顶部大标题
        mTitleText = (TextView) mRootView.findViewById(R.id.top_title);
        //中央层
        mCenterLayout = mRootView.findViewById(R.id.layout_center);
        mCenterLayout.setVisibility(View.GONE);
        mCenterImage = (ImageView) mRootView.findViewById(R.id.image_center_bg);
        tv_progress = (TextView) mRootView.findViewById(R.id.tv_progress);
        mCenterProgress = (ProgressBar) mRootView.findViewById(R.id.progress_center);
        //底部层
        mBottomLayout = mRootView.findViewById(R.id.layout_bottom);
        //暂停播放按钮
        mPauseButton = (ImageButton) mRootView.findViewById(R.id.bottom_pause);
        if (mPauseButton != null) {
            mPauseButton.requestFocus();
            mPauseButton.setOnClickListener(mPauseListener);
        }
        //全屏按钮
        mFullscreenButton = (ImageView) mRootView.findViewById(R.id.bottom_fullscreen);
        if (mFullscreenButton != null) {
            mFullscreenButton.requestFocus();
            mFullscreenButton.setOnClickListener(mFullscreenListener);
        }
        //进度条
        mSeekBar = (SeekBar) mRootView.findViewById(R.id.bottom_seekbar);
        if (mSeekBar != null) {
            mSeekBar.setOnSeekBarChangeListener(mSeekListener);
            // A maximum of 1000 gives per-mille resolution; every conversion between time and
            // progress multiplies or divides by 1000 to match.
            mSeekBar.setMax(1000);
        }
        mEndTime = (TextView) mRootView.findViewById(R.id.bottom_time);
        mCurrentTime = (TextView) mRootView.findViewById(R.id.bottom_time_current);
        // Shared by stringToTime, which clears the builder before each format.
        mFormatBuilder = new StringBuilder();
        mFormatter = new Formatter(mFormatBuilder, Locale.getDefault());
        //上一个视频
        mIv_Video_last = (ImageView) mRootView.findViewById(R.id.iv_video_last);
        //下一个视频
        mIv_Video_next = (ImageView) mRootView.findViewById(R.id.iv_video_next);
        mIv_Video_last.setOnClickListener(mLastVideoListener);
        mIv_Video_next.setOnClickListener(mNextVideoListener);
        mIv_top_more = (ImageView) mRootView.findViewById(R.id.iv_top_more);
        //预览界面不需要退出按钮和全屏按钮
        if(isSdPlayer){
            mBackButton.setVisibility(GONE);
            mFullscreenButton.setVisibility(GONE);
        }
    }

    /**
     * The title is written into mTitleText by setSeekProgress, which show() calls.
     */
    public void showWithTitle(String videoTitle) {
        this.mVideoTitle = videoTitle;
        show();
    }


    /**
     * On the first call while hidden it resets gesture-only UI, arms auto-hide, sizes the bars for
     * the current screen mode, attaches to the anchor and starts the refresh chain; every call
     * then refreshes progress, title and icons.
     */
    public void show() {
        if (!mIsShowing && mAnchorView != null) {
            if (mCenterLayout != null && mPauseButton != null) {
                mCenterLayout.setVisibility(GONE);
                mPauseButton.setVisibility(VISIBLE);
                // Restores previous/next buttons that a swipe hid, clearing each flag so it is
                // used once.
                if (isLastShow) {
                    mIv_Video_last.setVisibility(VISIBLE);
                    isLastShow = false;
                }
                if (isNextShow) {
                    mIv_Video_next.setVisibility(VISIBLE);
                    isNextShow = false;
                }
            }
            mHandler.removeCallbacks(mHideRunnable);
            mHandler.postDelayed(mHideRunnable, AUTO_HIDE_TIME);
            FrameLayout.LayoutParams tlp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // Sizes are set before attaching, so the bars first appear at the size for the current
            // mode.
            adjustUiDisplay();
            mAnchorView.addView(this, tlp);
            mIsShowing = true;
            mHandler.sendEmptyMessage(HANDLER_UPDATE_PROGRESS);
        }
        setSeekProgress();
        if (mPauseButton != null) {
            mPauseButton.requestFocus();
        }
        togglePausePlay();
        toggleFullScreen();
        // Posted even when already showing; if the player is paused, the handler runs one refresh
        // and does not re-post.
        mHandler.sendEmptyMessage(HANDLER_UPDATE_PROGRESS);
    }

    /**
     * 适配不同屏幕下的UI显示
     */
    private void adjustUiDisplay() {
        // Expects the title's parent to be a RelativeLayout, since its layout params are cast to
        // that type.
        ViewGroup.LayoutParams bottomlayoutParams = mBottomLayout.getLayoutParams();
        RelativeLayout.LayoutParams topLayPrams = (RelativeLayout.LayoutParams) mTitleText.getLayoutParams();
        if (mMediaPlayerControlListener != null && mMediaPlayerControlListener.isFullScreen()) {
            // Replaces the play/pause icons with the library's large or small drawables on each
            // attach, so icons passed to Builder.pauseIcon and playIcon are overridden from the
            // first show() on.
            mPauseIcon = R.drawable.ic_media_pause;
            mPlayIcon = R.drawable.ic_media_play;
            mPauseButton.setImageResource(mPauseIcon);
            bottomlayoutParams.height = (int) (getResources().getDimension(R.dimen.video_bottom_landscape));
            topLayPrams.topMargin = (int) (getResources().getDimension(R.dimen.video_top_landscape));
            // The back button appears only in full screen, and never for the preview player, where
            // initControllerView already hid it.
            if (!isSdPlayer) {
                mBackButton.setVisibility(VISIBLE);
            }

        } else {
            mPauseIcon = R.drawable.ic_media_pause_small;
            mPlayIcon = R.drawable.ic_media_play_small;
            mPauseButton.setImageResource(mPauseIcon);
            bottomlayoutParams.height = (int) (getResources().getDimension(R.dimen.video_bottom_portrait));
            topLayPrams.topMargin = (int) (getResources().getDimension(R.dimen.video_top_portrait));
            if (!isSdPlayer) {
                mBackButton.setVisibility(GONE);
            }
        }
        mBottomLayout.setLayoutParams(bottomlayoutParams);
        mTitleText.setLayoutParams(topLayPrams);
    }


    public void toggleControllerView() {
        if (!mCanShowControllerView) {//表明让其他人处理,这里不拦截
            return;
        }
        if (!isShowing()) {
            show();
        } else {//调用消失延迟
            // Hiding goes through a HANDLER_ANIMATE_OUT message 100 ms later; any pending one is
            // removed first, so repeated taps leave at most one in the queue.
            Message msg = mHandler.obtainMessage(HANDLER_ANIMATE_OUT);
            mHandler.removeMessages(HANDLER_ANIMATE_OUT);
            mHandler.sendMessageDelayed(msg, 100);
        }
    }

    public void removeAllCallBacks() {
        // hide() stops the progress refresh but leaves a posted auto-hide Runnable in place; that
        // Runnable can only call hide() again.
        hide();
    }

    public boolean isShowing() {
        return mIsShowing;
    }

    public void hide() {
        if (mAnchorView == null) {
            return;
        }
        mAnchorView.removeView(this);
        mHandler.removeMessages(HANDLER_UPDATE_PROGRESS);
        mIsShowing = false;
    }

    /**
     * Formats milliseconds as mm:ss, or as h:mm:ss from one hour up: 65000 gives 01:05 and 3725000
     * gives 1:02:05.
     */
    private String stringToTime(long time) {
        long totalSeconds = time / 1000;
        long seconds = totalSeconds % 60;
        long minutes = (totalSeconds / 60) % 60;
        long hours = totalSeconds / 3600;
        // The Formatter appends to mFormatBuilder, so clearing it first makes toString return only
        // this result.
        mFormatBuilder.setLength(0);
        if (hours > 0) {
            return mFormatter.format("%d:%02d:%02d", hours, minutes, seconds).toString();
        } else {
            return mFormatter.format("%02d:%02d", minutes, seconds).toString();
        }
    }

    /**
     * Writes the current or preview position into the seek bar, center progress, time labels,
     * title and play/pause icon, and returns the position used, which the handler uses to time the
     * next refresh. Returns 0 without touching the UI while dragging or during a vertical gesture.
     */
    private long setSeekProgress() {
        if (mMediaPlayerControlListener == null || mIsDragging) {
            return 0;
        }
        long position = 0;//当前播放位置
        if (isVertical) {
            return 0;
        } else {
            if (isHorizontal) {
                // During a horizontal swipe the UI shows the preview position posF instead of
                // where the player actually is.
                position = posF;
            } else {
                position = mMediaPlayerControlListener.getCurrentPosition();
            }
        }
        long duration = 0;//总长度
        if (mMediaPlayerControlListener != null) {
            duration = mMediaPlayerControlListener.getDuration();
        }
        int intDuration = (int) duration;
        // Builds the unpadded minutes:seconds text for the center label: 65000 ms becomes 1:5 and
        // 125000 ms becomes 2:5.
        String sDuration = intDuration / 60000 + "";
        String mDuration = intDuration %60000 / 1000 + "";
        sDuration = sDuration + ":" + mDuration;
        String sPos = ((int) position) / 60000 + "";
        String mPos = (int) (position % 60000) / 1000 + "";
        sPos = sPos + ":" + mPos;
        if (mSeekBar != null) {
            // Skipped while the duration is 0 or negative, which avoids dividing by zero before
            // the player knows the length.
            if (duration > 0) {
                // Example: position 30000 of 120000 gives seek progress 250 of 1000 and center
                // progress 25.
                long pos = 1000L * position / duration;
                long centerPro = 100L * position / duration;
                mSeekBar.setProgress((int) pos);
                mCenterProgress.setProgress((int) centerPro);
            }
            tv_progress.setText(sPos + "/" + sDuration);
            int percent = mMediaPlayerControlListener.getBufferPercentage();
            // Buffer percentage 0 to 100 times 10 lands on the 0 to 1000 bar.
            mSeekBar.setSecondaryProgress(percent * 10);
        }
        if (mEndTime != null) {
            mEndTime.setText(stringToTime(duration));
        }
        if (mCurrentTime != null) {
            // Caps the shown time at the duration; this also caps the returned position.
            if (position >= duration) {
                position = duration;
            }
            mCurrentTime.setText(stringToTime(position));
            // Once playback is complete, the label and bar are forced to the end whatever position
            // the player reports.
            if (mMediaPlayerControlListener.isComplete()){
                mCurrentTime.setText(stringToTime(duration));
                mSeekBar.setProgress(1000);
            }
        }
        mTitleText.setText(mVideoTitle);
        mPauseButton.setImageResource(mMediaPlayerControlListener.isPlaying() ? mPauseIcon : mPlayIcon);
        return position;
    }

    /**
     * Same display update as setSeekProgress, but always from posF, with no check of isVertical or
     * isHorizontal, a negative duration clamped to 0 and no cap of the position at the duration.
     */
    private long setSeekProgressClick() {
        if (mMediaPlayerControlListener == null || mIsDragging) {
            return 0;
        }
        long position = posF;//当前播放位置
        long duration = mMediaPlayerControlListener.getDuration();//总长度
        int intDuration = (int) duration;
        String sDuration = intDuration / 60000 + "";
        String mDuration = (intDuration %60000) / 1000 + "";
        sDuration = sDuration + ":" + mDuration;
        String sPos = ((int) position) / 60000 + "";
        String mPos = (int) (position % 60000) / 1000 + "";
        sPos = sPos + ":" + mPos;
        if (mSeekBar != null) {
            if (duration < 0) {
                duration = 0;
            }
            if (duration > 0) {
                long pos = 1000L * position / duration;
                long centerPro = 100L * position / duration;
                mSeekBar.setProgress((int) pos);
                mCenterProgress.setProgress((int) centerPro);
            }
            tv_progress.setText(sPos + "/" + sDuration);
            int percent = mMediaPlayerControlListener.getBufferPercentage();
            mSeekBar.setSecondaryProgress(percent * 10);
        }
        if (mEndTime != null) {
            mEndTime.setText(stringToTime(duration));
        }
        if (mCurrentTime != null) {
            mCurrentTime.setText(stringToTime(position));
            if (mMediaPlayerControlListener.isComplete()){
                mCurrentTime.setText(stringToTime(duration));
                mSeekBar.setProgress(1000);
            }
        }
        mTitleText.setText(mVideoTitle);
        mPauseButton.setImageResource(mMediaPlayerControlListener.isPlaying() ? mPauseIcon : mPlayIcon);
        return position;
    }

    /**
     * Touch handling on the overlay itself. Events other than ACTION_UP feed the gesture detector
     * and cancel auto-hide; ACTION_UP never reaches the detector and instead ends the gesture: it
     * re-arms auto-hide, toggles the controls, resets the direction lock and baselines, restores
     * hidden buttons and commits a swipe seek.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mOnTouchChangeListenenr != null) {
            boolean touchChanged = mOnTouchChangeListenenr.onTouch(this, ev);
            if (touchChanged) {
                return true;
            }
        }
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            mHandler.removeCallbacks(mHideRunnable);
            mHandler.postDelayed(mHideRunnable, AUTO_HIDE_TIME);
        } else {
            mHandler.removeCallbacks(mHideRunnable);
        }
        if (ev.getAction() != MotionEvent.ACTION_UP) {
            if (mGestureDetector != null) {
                mGestureDetector.onTouchEvent(ev);
            }
        } else {
            isVertical = false;
            toggleControllerView();
            // Resetting to -1 makes the next volume or brightness gesture re-read the system value
            // as its baseline.
            mCurVolume = -1;
            mCurBrightness = -1;
            mCenterLayout.setVisibility(GONE);
            mPauseButton.setVisibility(VISIBLE);
            if (isLastShow) {
                mIv_Video_last.setVisibility(VISIBLE);
                isLastShow = false;
            }
            if (isNextShow) {
                mIv_Video_next.setVisibility(VISIBLE);
                isNextShow = false;
            }
            // Reads isHorizontal to decide whether to seek, then clears it.
            SeekkToPostion();//快进回退操作
        }
        // Consumes the event only in full screen; outside it, returning false for ACTION_DOWN
        // tells Android not to send this view the rest of that gesture.
        return mMediaPlayerControlListener != null && mMediaPlayerControlListener.isFullScreen();
    }

    /**
     * 快进回退操作
     */
    private void SeekkToPostion() {
        if (mMediaPlayerControlListener != null) {
            // Seeks only when a horizontal gesture moved the preview position away from the
            // current one. isHorizontal is cleared whenever the gesture ends.
            if (posF >= 0 && (posF != mMediaPlayerControlListener.getCurrentPosition())) {//移动至该位置进行播放
                // Example: three forward steps from 10000 ms leave posF at 13000, which differs
                // from the player's position, so the player seeks there.
                if (isHorizontal) {
                    mMediaPlayerControlListener.seekTo(posF);
                }
            }
            isHorizontal = false;
        }
    }

    private void togglePausePlay() {
        if (mRootView == null || mPauseButton == null || mMediaPlayerControlListener == null) {
            return;
        }
        if (mMediaPlayerControlListener.isPlaying()) {
            mPauseButton.setImageResource(mPauseIcon);
        } else {
            mPauseButton.setImageResource(mPlayIcon);
        }
    }

    /**
     * Only sets the fullscreen button icon to match the player's current mode; doToggleFullscreen
     * switches the mode itself.
     */
    public void toggleFullScreen() {
        if (mRootView == null || mFullscreenButton == null || mMediaPlayerControlListener == null) {
            return;
        }

        if (mMediaPlayerControlListener.isFullScreen()) {
            mFullscreenButton.setImageResource(mShrinkIcon);
        } else {
            mFullscreenButton.setImageResource(mStretchIcon);
        }
    }

    private void doPauseResume() {
        if (mMediaPlayerControlListener == null) {
            return;
        }
        if (mMediaPlayerControlListener.isPlaying()) {
            mMediaPlayerControlListener.pause();
        } else {
            mMediaPlayerControlListener.start();
        }
        togglePausePlay();
    }

    private void doToggleFullscreen() {
        if (mMediaPlayerControlListener == null) {
            return;
        }
        mMediaPlayerControlListener.toggleFullScreen();
    }

    @Override
    public void setEnabled(boolean enabled) {
        if (mPauseButton != null) {
            mPauseButton.setEnabled(enabled);
        }
        if (mSeekBar != null) {
            mSeekBar.setEnabled(enabled);
        }
        super.setEnabled(enabled);
    }

    public void setMediaPlayerControlListener(MediaPlayerControlListener listener) {
        // Refreshes both icons so they match the player just set.
        mMediaPlayerControlListener = listener;
        togglePausePlay();
        toggleFullScreen();
    }

    /**
     * Rebuilds the child views from scratch: clears children, inflates the layout and creates the
     * gesture detector. It does not attach this view to the anchor; show() does that.
     */
    private void setAnchorView(ViewGroup view) {
        mAnchorView = view;
        FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        removeAllViews();
        View v = makeControllerView();
        addView(v, frameParams);
        setGestureListener();
    }

    private void setGestureListener() {
        if (mCanControlVolume) {
            // Read only when volume control is enabled; updateVolume relies on mAudioManager and
            // mMaxVolume set here.
            mAudioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
            mMaxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        }
        // The detector's listener gets this view as its VideoGestureListener, the interface whose
        // onSingleTap and scroll methods follow.
        mGestureDetector = new GestureDetector(mContext, new ViewGestureListener(mContext, this));
    }

    @Override
    public void onSingleTap() {
        Log.e(TAG, "点击视频控制器onSingleTap");
        toggleControllerView();
    }

    /**
     * Each call moves the preview by one PROGRESS_SEEK step. The first call of a gesture copies
     * the player's position into posF and locks the gesture to horizontal, even when mCanSeekVideo
     * is false and the preview doesn't move.
     */
    @Override
    public void onHorizontalScroll(boolean left2right) {
        if (isVertical) {
            return;
        }
        if (!isHorizontal) {
            if (mMediaPlayerControlListener != null) {
                posF = mMediaPlayerControlListener.getCurrentPosition();
                isHorizontal = true;
            }
        }
        Log.e(TAG, "水平滚动");
        if (mCanSeekVideo) {
            if (left2right) {
                seekForWard();
                mCenterImage.setImageResource(R.drawable.video_icon_next);
                mPauseButton.setVisibility(GONE);
                mCenterLayout.setVisibility(VISIBLE);
                // isShown is checked before hiding, so only buttons that were actually visible are
                // restored later.
                if (mIv_Video_next.isShown()) {
                    isNextShow = true;
                }
                if (mIv_Video_last.isShown()) {
                    isLastShow = true;
                }
                mIv_Video_last.setVisibility(GONE);
                mIv_Video_next.setVisibility(GONE);

            } else {
                seekBackWard();
                mCenterImage.setImageResource(R.drawable.video_icon_last);
                mPauseButton.setVisibility(GONE);
                if (mIv_Video_next.isShown()) {
                    isNextShow = true;
                }
                if (mIv_Video_last.isShown()) {
                    isLastShow = true;
                }
                mIv_Video_last.setVisibility(GONE);
                mIv_Video_next.setVisibility(GONE);
                mCenterLayout.setVisibility(VISIBLE);
            }
        }
    }

    /**
     * 回退时间
     */
    private void seekBackWard() {
        if (mMediaPlayerControlListener == null) {
            return;
        }
        // Example: posF 500 minus the 1000 ms step is -500, clamped to 0.
        posF = posF - PROGRESS_SEEK;
        if (posF < 0) {
            posF = 0;
        }
        // setSeekProgress shows posF because isHorizontal is already set; show() attaches the
        // controls if they were hidden.
        setSeekProgress();
        show();
    }

    /**
     * 快进时间
     */
    private void seekForWard() {
        if (mMediaPlayerControlListener == null) {
            return;
        }
        posF = posF + PROGRESS_SEEK;
        long duration = 0;
        try {
            if (mMediaPlayerControlListener != null) {
                duration = mMediaPlayerControlListener.getDuration();
            }
        } catch (Exception e) {
        }
        // Example: duration 60000 and posF 59500 step to 60500 and clamp to 60000. If getDuration
        // throws, duration stays 0 and posF is clamped to 0.
        if (posF > duration) {
            posF = duration;
        }
        setSeekProgress();
        show();
    }


    /**
     * 音量调节
     *
     * @param percent
     * @param left2right
     */
    @Override
    public void onVerticalScroll(float percent, int left2right) {
        if (isHorizontal) {//防止水平滚动以后再进行垂直滚动造成视频进度混乱
            return;
        }
        // isVertical is set only when a player listener exists; it blocks horizontal scrolls and
        // freezes setSeekProgress until ACTION_UP.
        if (!isVertical) {
            if (mMediaPlayerControlListener != null) {
                isVertical = true;
            }
        }
        Log.e(TAG, "垂直滚动");
        // Volume changes only in full screen and only when volume control was enabled in the
        // Builder.
        if (mMediaPlayerControlListener.isFullScreen() && mCanControlVolume) {
            mCenterImage.setImageResource(R.drawable.video_icon_sound);
            mPauseButton.setVisibility(GONE);
            if (mIv_Video_next.isShown()) {
                isNextShow = true;
            }
            if (mIv_Video_last.isShown()) {
                isLastShow = true;
            }
            mIv_Video_last.setVisibility(GONE);
            mIv_Video_next.setVisibility(GONE);

            updateVolume(percent);
        }
    }

    /**
     * New index = baseline + percent of the maximum, clamped to 0..max. Example: max 15, baseline
     * 5, percent 0.4 give 6 + 5 = 11 and a label of 73%; percent -0.5 gives -7 + 5 = -2, clamped
     * to 0 with the muted icon.
     */
    private void updateVolume(float percent) {
        mCenterLayout.setVisibility(VISIBLE);
        if (mCurVolume == -1) {
            mCurVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            if (mCurVolume < 0) {
                mCurVolume = 0;
            }
        }

        int index = (int) (percent * mMaxVolume) + mCurVolume;
        if (index > mMaxVolume) {
            index = mMaxVolume;
        }
        if (index <= 0) {
            mCenterImage.setImageResource(R.drawable.video_icon_sound_off);
            index = 0;
        }
        // Flags 0 sets the level without showing the system volume panel or playing a sound.
        mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, index, 0);
        int temp = index * 100 / mMaxVolume;
        mCenterProgress.setProgress(temp);
        tv_progress.setText(temp + "%");
    }

    /**
     * Same baseline-plus-offset scheme for the window brightness, kept within 0.01..1.0 and shown
     * as 1 to 100 on the center bar. Example: baseline 0.5 and percent 0.3 give 0.8, so the
     * progress is 80.
     */
    private void updateBrightness(float percent) {
        if (mCurBrightness == -1) {
            mCurBrightness = mContext.getWindow().getAttributes().screenBrightness;
            // A negative stored value, such as the window's default of following the system
            // setting, becomes 0.01, so the first change starts from a real level.
            if (mCurBrightness <= 0.01f) {
                mCurBrightness = 0.01f;
            }
        }
        mCenterLayout.setVisibility(VISIBLE);
        WindowManager.LayoutParams attributes = mContext.getWindow().getAttributes();
        attributes.screenBrightness = mCurBrightness + percent;
        if (attributes.screenBrightness >= 1.0f) {
            attributes.screenBrightness = 1.0f;
        } else if (attributes.screenBrightness <= 0.01f) {
            attributes.screenBrightness = 0.01f;
        }
        mContext.getWindow().setAttributes(attributes);
        float temp = attributes.screenBrightness * 100;
        mCenterProgress.setProgress((int) temp);
    }

    /**
     * 实现上一个视频是否显示
     */
    public void setLastVideoStatus(boolean b) {
        // Sets whether the previous-video button is offered; a swipe may hide it for a while and
        // restores it only if it was visible when hidden.
        if (mIv_Video_last != null) {
            if (b) {
                if (mIv_Video_last.getVisibility() != VISIBLE) {
                    mIv_Video_last.setVisibility(VISIBLE);
                }
            } else {
                mIv_Video_last.setVisibility(GONE);
            }
        }
    }

    /**
     * 实现下一个视频是否显示
     */
    public void setNextVideoStatus(boolean b) {
        // Same rule as setLastVideoStatus, for the next-video button.
        if (mIv_Video_next != null) {
            if (b) {
                if (mIv_Video_next.getVisibility() != VISIBLE) {
                    mIv_Video_next.setVisibility(VISIBLE);
                }
            } else {
                mIv_Video_next.setVisibility(GONE);
            }
        }
    }

    /**
     * 设置更多按钮的显示
     *
     * @param b
     */
    public void setMoreButtonState(boolean b) {
        if (mIv_top_more != null) {
            if (b) {
                if (mIv_top_more.getVisibility() != VISIBLE) {
                    mIv_top_more.setVisibility(VISIBLE);
                }
            } else {
                mIv_top_more.setVisibility(GONE);
            }
        }
    }

    /**
     * view事件处理
     */
    public interface OnTouchChangeListener {
        /**
         * Return true to consume the event. v is the video view, this controller or the clicked
         * button; ev is null when called from a click.
         */
        boolean onTouch(View v, MotionEvent ev);
    }

    public void setOnTouchChangeListenenr(OnTouchChangeListener onTouchChangeListenenr) {
        mOnTouchChangeListenenr = onTouchChangeListenenr;
    }

    /**
     * Collects settings for VideoControllerView. The context must be non-null for inflation, and a
     * video view must be set through withVideoView before build().
     */
    public static class Builder {
        private Activity context;//视频为主
        private View videoView;//视频View
        private boolean canSeekVideo = true;//是否可以快进播放
        private boolean canControlVolume = true;//是否开启音量控制
        private boolean canControlBrightness = true;//是否开启屏幕亮度控制
        private ViewGroup anchorView;//挂载的View
        private MediaPlayerControlListener mediaPlayerControlListener;
        private String videoTitle = "";
        private boolean isSdPlayer;//是否是视频预览界面
        // 自定义图标
        private @DrawableRes
        int exitIcon = R.drawable.video_top_back;
        private @DrawableRes
        int pauseIcon = R.drawable.ic_media_pause;
        private @DrawableRes
        int playIcon = R.drawable. ic_media_play;
        private @DrawableRes
        int shrinkIcon = R.drawable.video_icon_narrow_b;
        private @DrawableRes
        int stretchIcon = R.drawable.ic_media_fullscreen_stretch;

        public Builder(@Nullable Activity context, @Nullable MediaPlayerControlListener mediaPlayerControlListener) {
            this.context = context;
            this.mediaPlayerControlListener = mediaPlayerControlListener;
        }

        public Builder with(@Nullable Activity context) {
            this.context = context;
            return this;
        }

        public Builder withMediaControlListener(@Nullable MediaPlayerControlListener mediaPlayerControlListener) {
            this.mediaPlayerControlListener = mediaPlayerControlListener;
            return this;
        }

        public Builder withVideoTitle(String videoTitle) {
            this.videoTitle = videoTitle;
            return this;
        }

        public Builder withVideoView(@Nullable View view) {
            this.videoView = view;
            return this;
        }

        /**
         * 自定义图标(退出)
         */
        public Builder exitIcon(@DrawableRes int res) {
            this.exitIcon = res;
            return this;
        }

        /**
         * 自定义图标(暂停)
         */
        public Builder pauseIcon(@DrawableRes int res) {
            this.pauseIcon = res;
            return this;
        }

        /**
         * 自定义图标(开始/播放)
         */
        public Builder playIcon(@DrawableRes int res) {
            this.playIcon = res;
            return this;
        }

        /**
         * 自定义图标(缩小)
         */
        public Builder shrinkIcon(@DrawableRes int res) {
            this.shrinkIcon = res;
            return this;
        }

        /**
         * 自定义图标(拉伸)
         */
        public Builder stretchIcon(@DrawableRes int res) {
            this.stretchIcon = res;
            return this;
        }

        public Builder canSeekVideo(boolean canSeekVideo) {
            this.canSeekVideo = canSeekVideo;
            return this;
        }

        public Builder canControlVolume(boolean canControlVolume) {
            this.canControlVolume = canControlVolume;
            return this;
        }

        public Builder canControlBrightness(boolean canControlBrightness) {
            this.canControlBrightness = canControlBrightness;
            return this;
        }

        public Builder isSdPlayer(boolean isSdPlayer) {
            this.isSdPlayer = isSdPlayer;
            return this;
        }

        /**
         * The returned view is not yet on screen; it attaches to anchorView only when show() runs.
         */
        public VideoControllerView build(@Nullable ViewGroup anchorView) {
            this.anchorView = anchorView;
            return new VideoControllerView(this);
        }
    }
}
