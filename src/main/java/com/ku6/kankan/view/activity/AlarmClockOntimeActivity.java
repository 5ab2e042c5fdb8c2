/*
 * Shows a full-screen ringing alarm: it reads the alarm entity and snooze count from the launching
 * intent, picks a locally stored video from the alarm's list, and loops it once rendering starts,
 * with sound, rising volume or vibration as the alarm asks. Closing by slide, the snooze button,
 * keys, a screen-off or home event, or a five-minute timeout each lead to finishAlarm, which saves
 * the played video and ends or deletes the alarm, or to ringLater, which stops playback and
 * schedules a new broadcast through AlarmManager. Lifecycle callbacks manage the wake lock, volume
 * restore, vibration and posted tasks, and a background thread refreshes the clock text every
 * second.
 */
package com.ku6.kankan.view.activity;

import android.annotation.TargetApi;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.os.Vibrator;
import android.support.v4.app.NotificationManagerCompat;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.ku6.kankan.BaseApplication;
import com.ku6.kankan.R;
import com.ku6.kankan.broadcast.AlarmClockBroadcast;
import com.ku6.kankan.broadcast.MyBroadcastReceiver;
import com.ku6.kankan.data.AlarmStatus;
import com.ku6.kankan.data.AlarmType;
import com.ku6.kankan.db.AlarmOperate;
import com.ku6.kankan.entity.AlarmEntity;
import com.ku6.kankan.statistics.CustomStatisticsManager;
import com.ku6.kankan.utils.AnalyticsHelper;
import com.ku6.kankan.utils.AudioHold;
import com.ku6.kankan.utils.DataUtil;
import com.ku6.kankan.utils.FileUtil;
import com.ku6.kankan.utils.Ku6Log;
import com.ku6.kankan.utils.ParcelablesUtil;
import com.ku6.kankan.utils.Tools;
import com.ku6.kankan.widget.CustomSlideToUnlockView;

import java.lang.ref.WeakReference;

import galdavio.controller.VideoControllerView;
import galdavio.manager.SingleVideoPlayerManager;
import galdavio.manager.VideoPlayerManager;
import galdavio.meta.CurrentItemMetaData;
import galdavio.meta.MetaData;
import galdavio.ui.MediaPlayerWrapper;
import galdavio.ui.ScalableTextureView;
import galdavio.ui.VideoPlayerView;

public class AlarmClockOntimeActivity extends BaseActivity {

    private static final int DEFAULT_RING_TIME = 5;
    /**
     * Snooze limit: once mNapTimes reaches this value, nap() and the timeout task end the alarm
     * instead of scheduling another ring.
     */
    private static final int DEFAULT_NAP_TIME = 3;
    @BindView(R.id.iv_photo)
    ImageView ivPhoto;
    @BindView(R.id.tv_tag)
    TextView tvTag;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.video_content_id)
    FrameLayout videoContentId;
    @BindView(R.id.sleep_btn)
    TextView sleepBtn;
    @BindView(R.id.slide_to_close)
    CustomSlideToUnlockView mSlideToClose;
    @BindView(R.id.top_bg)
    View topBg;
    @BindView(R.id.content_view)
    RelativeLayout mContentView;
    @BindView(R.id.click_view)
    RelativeLayout mClickView;
    /**
     * Created only when the alarm uses rising volume; onStop closes it so it stops raising the
     * volume after the screen goes away.
     */
    VolumeStrongThread mVolumeStrongThread;
    private AudioManager audioManager;
    /**
     * Music-stream volume captured in initParms before any change, written back in onStop and
     * onDestroy so the alarm does not leave the device louder.
     */
    private int currentVolume;
    private int maxVolume;
    /**
     * How many snoozes led to this ring, read from the "nap_times" extra; nap() increments it and
     * writes it into the next broadcast.
     */
    private int mNapTimes;
    private AlarmEntity mAlarmEntity;
    private long mCurrentPlayTime;
    private long mCurrentProgress;
    private VideoControllerView mCurrentVideoControllerView;
    private FrameLayout mVideoFloatContainer;
    private VideoPlayerView mVideoPlayerView;
    private VideoPlayerManager<MetaData> mVideoPlayerManager = new SingleVideoPlayerManager(null);
    private Vibrator mVibrator;
    private String[] videoUrls;
    /**
     * Index of the last played URL within videoUrls; it stays 0 if that URL is no longer in the
     * list.
     */
    private int lastPosition;
    private String playVideoUrl;//最终要播放的视频地址
    private NotificationManagerCompat mNotificationManager;
    private AudioHold mAudioHold;


    /**
     * Acquired on every onResume and released on onPause, so each acquire is paired with one
     * release.
     */
    private PowerManager.WakeLock mWakelock;
    private MyBroadcastReceiver broadcastReceiver;

    /**
     * Holds the activity weakly, so pending clock messages and delayed tasks do not keep a
     * finished activity alive.
     */
    private MyHandler mHandler = new MyHandler(this);
    /**
     * In quiet mode this hides the controls again; it is posted 3 seconds after a tap or a
     * slide-back.
     */
    Runnable showRunnable = new Runnable() {
        @Override
        public void run() {
            mContentView.setVisibility(View.GONE);
        }
    };

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar
                .fitsSystemWindows(false)
                .transparentStatusBar()
                .statusBarDarkFont(false)
                .init();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // ACQUIRE_CAUSES_WAKEUP turns the screen on when the lock is taken, instead of only
        // keeping it on if it is already lit.
        PowerManager pManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // 点亮屏幕
        mWakelock = pManager.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK
                | PowerManager.ACQUIRE_CAUSES_WAKEUP, "SimpleTimer");
        mWakelock.acquire();

        AnalyticsHelper.ddsp_event(AlarmClockOntimeActivity.this, "ddsp_AlarmClockOntimeActivity");
    }

    /**
     * Posted by videoPlayStart to run 5 minutes after playback starts: while snoozes remain and
     * the alarm allows snoozing it calls ringLater, otherwise finishAlarm. Example: a ring
     * launched with nap_times 3 ends the alarm at the timeout.
     */
    Runnable closeOrNapRunning = new Runnable() {
        @Override
        public void run() {
            if (mNapTimes < DEFAULT_NAP_TIME) {
                if (mAlarmEntity != null && mAlarmEntity.getSleepTime() == 0) {
                    finishAlarm();
                } else {
                    ringLater();
                }
            } else {
                finishAlarm();
            }
        }
    };


    @Override
    public void initParms(Bundle parms) {
        Ku6Log.i("xiaoming", "闹钟响起");
        // Counts open alarm screens; onStop resets it to 0 rather than decrementing.
        AlarmStatus.sActivityNumber++;
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);

        mAlarmEntity = getIntent().getParcelableExtra("alarm_entity");
        // The stored video field holds several paths joined by a separator string resource; a null
        // entity or null field gives an empty array, which finishes the screen.
        videoUrls = mAlarmEntity == null || mAlarmEntity.getVideoUrl() == null ? new String[0]
                : mAlarmEntity.getVideoUrl().split(getString(R.string.percent));
        if (mAlarmEntity == null || videoUrls.length == 0) {
            finish();
            return;
        }
        // Rotates through the videos: the search starts right after the last played one and wraps
        // to the start. Example: urls [a, b, c] with last b gives position 2, so c is tried first,
        // then a and b if c is missing locally.
        String lastPlayUrl = mAlarmEntity.getLastPlayUrl();
        if (!TextUtils.isEmpty(lastPlayUrl)) {  //如果上次播放的视频不为空
            // No break, so with duplicate URLs the last matching index wins.
            for (int i = 0; i < videoUrls.length; i++) {  //找到上次播放的视频的下标
                if (lastPlayUrl.equals(videoUrls[i])) {
                    lastPosition = i;
                }
            }
            int position = 0;
            // Wrapping case: after the last video the search begins at index 0 and so already
            // covers the whole array.
            if (lastPosition == videoUrls.length - 1) { //如果是最后一个
                position = 0;
            } else {
                position = lastPosition + 1;
            }
            for (int i = position; i < videoUrls.length; i++) {  //从最后一个的下一个开始找，优先找下一个
                if (FileUtil.isExists(videoUrls[i])) {  //查询本地视频是否存在
                    playVideoUrl = videoUrls[i];
                    break;
                }
            }
            if (TextUtils.isEmpty(playVideoUrl)) {  //下一个没找到
                // From position 0 the first loop has already checked every entry, so there is
                // nothing left to search.
                if (position == 0) {
                    return;
                }
                for (int i = 0; i < position; i++) {  //从0到正在播放的视频的位置依次查找
                    if (FileUtil.isExists(videoUrls[i])) {  //查询本地视频是否存在
                        playVideoUrl = videoUrls[i];
                        break;
                    }
                }
            }
        } else { //播放轮到的视频
            getPlayVideoUrl();
        }
        Ku6Log.i("xiaoming", "playVideoUrl:" + playVideoUrl);
        if (TextUtils.isEmpty(playVideoUrl)) {  //没有找到本地存在的视频
            finish();
        }
        // Lets the alarm show over the lock screen, turn the display on and keep it on while
        // ringing.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED //显示在锁屏上面
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON  //保持屏幕不锁屏
                | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD  //从此窗口中移除keyguard如果可见的话
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);  //唤醒屏幕并点亮

        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.systemUiVisibility = View.SYSTEM_UI_FLAG_LOW_PROFILE;
        getWindow().setAttributes(params);

        // Read after the video choice; a first ring comes without the extra and starts at 0
        // snoozes.
        mNapTimes = getIntent().getIntExtra("nap_times", 0);

        // Marks the alarm as running in storage; onStop clears this flag.
        AlarmOperate.getInstance().updateAlarmClockRunning(true, mAlarmEntity.getId());

        CustomStatisticsManager.uploadAlarmDate(new Gson().toJson(mAlarmEntity), 2);

        // Starts the per-second clock refresh; the thread stops by itself once the activity is
        // finishing or collected.
        new TimeThread(this).start();
    }

    /**
     * 初始化广播接收者
     */
    private void initBroadcast() {
        // Registered only when videoPlayStart sees the screen on, so turning the screen off or
        // pressing home while ringing counts as a snooze or a close.
        broadcastReceiver = new MyBroadcastReceiver(this);
        broadcastReceiver.startObserver(new MyBroadcastReceiver.ScreenStateListener() {
            @Override
            public void onUserPresent() {
                Ku6Log.i("xiaoming", " 解锁----------------------");
            }

            @Override
            public void onScreenOn() {
                Ku6Log.i("xiaoming", "开屏---------------------");
            }

            @Override
            public void onScreenOff() {
                Ku6Log.i("xiaoming", "锁屏----------------------");
                // Resetting the count means a screen-off always snoozes when the alarm has a
                // snooze time, starting the snooze cycle over instead of using up the limit.
                mNapTimes = 0;
                if (mAlarmEntity != null && mAlarmEntity.getSleepTime() == 0) {
                    finishAlarm();
                } else {
                    ringLater();
                }
            }

            @Override
            public void onHomePressed() {
                Ku6Log.i("xiaoming", "home键----------------------");
                mNapTimes = 0;
                if (mAlarmEntity != null && mAlarmEntity.getSleepTime() == 0) {
                    finishAlarm();
                } else {
                    ringLater();
                }
            }
        });
    }

    /**
     * 获取下次该播闹钟视频的地址
     */
    private void getPlayVideoUrl() {
        // Used when no last-played URL is stored: picks the first URL whose file exists locally,
        // leaving playVideoUrl empty if none exist.
        for (String videoUrl : videoUrls) {  //查询一个存在的视频离线文件
            if (FileUtil.isExists(videoUrl)) {
                playVideoUrl = videoUrl;
                break;
            }
        }
    }

    @Override
    public void initView(View v) {
        ButterKnife.bind(this);
        // initParms may have called finish() without an entity; the views are still bound but
        // nothing else is set up.
        if (mAlarmEntity == null) return;
        ViewGroup.LayoutParams layoutParams = topBg.getLayoutParams();
        // Integer math on the screen height, e.g. 1920 pixels gives 1920 * 27 / 100 = 518.
        layoutParams.height = Tools.getScreenHeight(this) * 27 / 100;  //占屏幕高度的27%
        topBg.setLayoutParams(layoutParams);
        if (mAlarmEntity.getSleepTime() == 0) { //不显示小睡
            sleepBtn.setVisibility(View.GONE);
        } else {
            sleepBtn.setVisibility(View.VISIBLE);
        }
        // Quiet mode starts with the controls hidden; each tap on the click area shows them and
        // restarts a 3-second hide timer.
        if (mAlarmEntity.isQuiet()) {
            mContentView.setVisibility(View.GONE);
            mClickView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mHandler.removeCallbacks(showRunnable);
                    mContentView.setVisibility(View.VISIBLE);
                    mHandler.postDelayed(showRunnable, 3 * 1000);
                }
            });
        } else {
            mContentView.setVisibility(View.VISIBLE);
        }
        // Sliding keeps the controls visible and cancels the hide timer; releasing before the end
        // restores them and, in quiet mode, schedules the hide again, while a full slide closes
        // the alarm.
        mSlideToClose.setmCallBack(new CustomSlideToUnlockView.CallBack() {
            @Override
            public void onSlide(int value) {
                mHandler.removeCallbacks(showRunnable);
                mContentView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onClose() {
                finishAlarm();
            }

            @Override
            public void onBack() {
                mContentView.setVisibility(View.VISIBLE);
                if (mAlarmEntity.isQuiet()) {
                    mHandler.postDelayed(showRunnable, 3 * 1000);
                }
            }
        });
        // The player layout is inflated without a parent and added to videoContentId by loadVideo.
        mVideoFloatContainer = (FrameLayout) LayoutInflater.from(mContext)
                .inflate(R.layout.short_video_view_player, null);
        mVideoPlayerView = (VideoPlayerView) mVideoFloatContainer
                .findViewById(R.id.video_player_view);
        mVideoPlayerView
                .addMediaPlayerListener(new MediaPlayerWrapper.MainThreadMediaPlayerListener() {
                    @Override
                    public void onVideoSizeChangedMainThread(int width, int height) {
                        // Portrait or near-portrait video fills the screen by cropping, wider
                        // video is stretched. Example: 720x1280 gives 0.5625, so CENTER_CROP, and
                        // 1280x720 gives 1.78, so FILL.
                        if ((float) width / (float) height <= 0.75) {
                            mVideoPlayerView.setScaleType(ScalableTextureView.ScaleType.CENTER_CROP);
                        } else {
                            mVideoPlayerView.setScaleType(ScalableTextureView.ScaleType.FILL);
                        }
                    }

                    @Override
                    public void onVideoPreparedMainThread() {
                        Ku6Log.i("xiaoming", "onVideoPreparedMainThread");
                        mVideoPlayerView.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onVideoCompletionMainThread() {
                        Ku6Log.i("xiaoming", "onVideoCompletionMainThread");
                    }

                    @Override
                    public void onErrorMainThread(int what, int extra) {
                        Ku6Log.i("xiaoming", "onErrorMainThread");
                    }

                    @Override
                    public void onBufferingUpdateMainThread(int percent) {
                        Ku6Log.i("xiaoming", "onBufferingUpdateMainThread");
                    }

                    @Override
                    public void onVideoStoppedMainThread() {
                        Ku6Log.i("xiaoming", "onVideoStoppedMainThread");
                    }

                    @Override
                    public void onInfoMainThread(int arg) {
                        Ku6Log.i("xiaoming", "onInfoMainThread");
                        // 3: 视频开始渲染
                        if (arg == 3) {
                            // Building the controller calls videoPlayStart, so sound, vibration,
                            // looping and the 5-minute timeout begin only once frames actually
                            // render.
                            createVideoControllerView();
                        }
                    }
                });

        // 增加视频显示view到试图上
        loadVideo(mVideoFloatContainer, videoContentId);
    }

    /**
     * The container is attached even when no URL was found; in that case the screen finishes
     * before any audio focus or playback request.
     */
    private void loadVideo(FrameLayout container, ViewGroup content) {
        content.addView(container);
        if (TextUtils.isEmpty(playVideoUrl)) {
            finish();
            return;
        }
        // Audio focus is requested before the player starts so other apps' audio can react.
        AudioStartHold();
        mVideoPlayerManager.playNewVideo(new CurrentItemMetaData(0,
                        mVideoFloatContainer), mVideoPlayerView,
                playVideoUrl);
    }


    // 创建VideoControllerView
    private void createVideoControllerView() {
        // Any earlier controller is hidden and dropped, so each rendering-start event builds a
        // fresh one.
        if (mCurrentVideoControllerView != null) {
            mCurrentVideoControllerView.hide();
            mCurrentVideoControllerView = null;
        }
        if (mVideoFloatContainer == null || mVideoPlayerView == null) {
            return;
        }
        try {
            if (null == mCurrentVideoControllerView) {
                // Seek, brightness and all icons are disabled, and the controller is set never to
                // show, so it only wraps the player for the listener below.
                mCurrentVideoControllerView = new VideoControllerView.Builder(
                        this, mPlayerControlListener)
                        .withVideoTitle(" ")
                        .withVideoView(mVideoPlayerView)
                        .canControlBrightness(false).canControlVolume(true)
                        .canSeekVideo(false).exitIcon(0).pauseIcon(0)
                        .playIcon(0).shrinkIcon(0).stretchIcon(0).build(mVideoFloatContainer);
                mCurrentVideoControllerView.setCanShowControllerView(false);
            }
            videoPlayStart();
        } catch (Exception e) {
        }
    }

    /**
     * Adapter between the controller and the media player; every call checks that the view and its
     * player exist and returns 0 or false otherwise. onPause also uses pause() to stop playback
     * when the screen leaves the foreground.
     */
    private VideoControllerView.MediaPlayerControlListener mPlayerControlListener = new VideoControllerView.MediaPlayerControlListener() {
        @Override
        public void start() {
            if (checkMediaPlayerInvalid()) {
                // Records the wall-clock time only; it does not start the player.
                mCurrentPlayTime = System.currentTimeMillis();
            }
        }

        @Override
        public void pause() {
            if (checkMediaPlayerInvalid()) {
                // The position is saved before pausing, so mCurrentProgress holds where playback
                // stopped.
                mCurrentProgress = mVideoPlayerView.getMediaPlayer()
                        .getCurrentPosition();
                mVideoPlayerView.getMediaPlayer().pause();
            }
        }

        @Override
        public long getDuration() {
            if (checkMediaPlayerInvalid()) {
                return mVideoPlayerView.getMediaPlayer().getDuration();
            } else {
                return 0L;
            }
        }

        @Override
        public long getCurrentPosition() {
            if (checkMediaPlayerInvalid()) {
                return mVideoPlayerView.getMediaPlayer().getCurrentPosition();
            } else {
                return 0L;
            }
        }

        @Override
        public void seekTo(long pos) {
            // The requested position is stored even when there is no player to seek.
            mCurrentProgress = pos;
            if (checkMediaPlayerInvalid()) {
                mVideoPlayerView.getMediaPlayer().seekToPosition(
                        pos);
                mVideoPlayerView.getMediaPlayer().start();
            }
        }

        @Override
        public boolean isPlaying() {
            if (checkMediaPlayerInvalid()) {
                return mVideoPlayerView.getMediaPlayer().isPlaying();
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
        public void nextVideo() {
        }

        @Override
        public void lastVideo() {

        }

        @Override
        public void exit() {
        }

        @Override
        public boolean isComplete() {
            return false;
        }

        @Override
        public void onClickMore() {

        }
    };

    /**
     * Chooses the alert mode from the alarm's remind string: the ring value plays sound only, the
     * shock value mutes the player and vibrates, and anything else plays sound and vibrates.
     */
    public void videoPlayStart() {
        if (checkMediaPlayerInvalid()) {
            // Remind is compared as stored text; a null remind would throw here.
            if (mAlarmEntity.getRemind().equals(getString(R.string.ring))) {
                if (mAlarmEntity.isVolumeStrong()) {
                    volumeStrong();
                } else {
                    setVolume();
                }
            } else if (mAlarmEntity.getRemind().equals(getString(R.string.shock))) {
                mVideoPlayerView.getMediaPlayer().setVolume(0, 0);
                vibrate();
            } else {
                if (mAlarmEntity.isVolumeStrong()) {
                    volumeStrong();
                } else {
                    setVolume();
                }
                vibrate();
            }
            // The still photo stays up until playback starts, then is hidden so the video shows.
            ivPhoto.setVisibility(View.GONE);
            mVideoPlayerView.getMediaPlayer().start();
            mVideoPlayerView.getMediaPlayer().setLooping(true);
            // Timeout of 5 * 60 * 1000 = 300000 ms, removed in onDestroy so it cannot fire on a
            // destroyed screen.
            mHandler.postDelayed(closeOrNapRunning, 5 * 60 * 1000);
        }
        PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        boolean isScreenOn = powerManager.isScreenOn();
        if (isScreenOn) {
            initBroadcast();
        }

    }

    /**
     * 音量渐强
     */
    private void volumeStrong() {
        mVolumeStrongThread = new VolumeStrongThread();
        mVolumeStrongThread.start();
    }

    /**
     * 设置音量
     */
    private void setVolume() {
        // A stored volume of 0 means 80 percent; the value is a percentage of the stream maximum.
        // Example: maximum 15 and 50 percent gives 15 * 50 / 100 = 7.
        int volumeProportion = mAlarmEntity.getVolume();
        if (volumeProportion == 0) {
            volumeProportion = 80;
        }
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, maxVolume * volumeProportion / 100, 0);
    }

    /**
     * 音量渐强线程
     */
    private class VolumeStrongThread extends Thread {
        /**
         * Set from the UI thread by close() and read by the loop, which checks it once per step.
         */
        private boolean stop = false;

        @Override
        public void run() {
            try {
                int volumeProportion = mAlarmEntity.getVolume();
                if (volumeProportion == 0) {
                    volumeProportion = 80;
                }
                // Raises the volume by one percent every 300 ms until the target percentage.
                // Example: maximum 15 and target 80 ends at 12 after about 24 seconds, and integer
                // division keeps the volume at 0 for the first six steps.
                for (int i = 1; i <= volumeProportion; i++) {
                    if (stop) { //停止时跳出循环
                        break;
                    }
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, maxVolume * i / 100, 0);//音量从0-最大值
                    try {
                        Thread.sleep(300);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public void close() {
            stop = true;
        }
    }

    public void videoPlayStop() {
        if (checkMediaPlayerInvalid()) {
            mVideoPlayerView.getMediaPlayer().stop();
        }
    }

    /**
     * 震动
     */
    public void vibrate() {
        // The pattern waits 1000 ms, vibrates 1000 ms, and repeat index 0 loops it until cancel()
        // in onStop or onDestroy.
        mVibrator = (Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE);
        long[] pattern = {1000, 1000}; // 停止 开启
        mVibrator.vibrate(pattern, 0);
    }

    /**
     * Despite its name, returns true when the view and its media player both exist, which is when
     * player calls can proceed.
     */
    private boolean checkMediaPlayerInvalid() {
        return mVideoPlayerView != null
                && mVideoPlayerView.getMediaPlayer() != null;
    }

    @Override
    public void doBusiness(Context mContext) {
        if (mAlarmEntity == null) return;
        // The photo is stored as bytes and decoded to a bitmap before Glide loads it; it stays
        // until videoPlayStart hides it.
        if (mAlarmEntity.getImg() != null) {
            Glide.with(BaseApplication.getApplication()).load(Tools.Bytes2Bimap(mAlarmEntity.getImg())).into(ivPhoto);
        }
        tvTag.setText(mAlarmEntity.getTag());
        // Shows the current time at once; TimeThread refreshes it every second after that.
        CharSequence sysTimeStr = DateFormat.format("HH:mm", System.currentTimeMillis());
        if (tvTime != null) {
            tvTime.setText(sysTimeStr);
        }
    }

    @Override
    public void widgetClick(View v) {

    }

    @OnClick(R.id.sleep_btn)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.sleep_btn:
                // A manual snooze resets the count, so the snooze button always schedules another
                // ring instead of reaching the limit.
                mNapTimes = 0;
                ringLater();
                break;
        }
    }

    /**
     * 稍后响铃
     */
    private void ringLater() {
        // Playback stops before scheduling so the sound ends at once; finish() follows even when
        // nap() ended the alarm itself.
        videoPlayStop();
        nap();
        finish();
    }

    /**
     * 小睡
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void nap() {
        // A no-op without an entity. ringLater still stops playback and finishes.
        if (mAlarmEntity == null) return;
        // After the last snooze the alarm ends, so its nap flag is cleared and it is armed again.
        if (mNapTimes >= DEFAULT_NAP_TIME) {
            finishAlarm();
            return;
        }
        mNapTimes++;
        Ku6Log.i("xiaoming", "开启小睡：mNapTimes=" + mNapTimes);
        AlarmOperate.getInstance().updateAlarmClockRunNap(true, mAlarmEntity.getId());
        Intent intent = new Intent(mContext, AlarmClockBroadcast.class);
        // The entity is packed into bytes so the receiver can rebuild it and relaunch this screen
        // with the incremented count.
        intent.putExtra("alarm_entity", ParcelablesUtil.toByteArray(mAlarmEntity));
        intent.putExtra("nap_times", mNapTimes);
        // The alarm id is the request code, so FLAG_UPDATE_CURRENT replaces the extras of any
        // pending ring for the same alarm instead of adding a second one.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(
                mContext, mAlarmEntity.getId(), intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        // Snooze time is in minutes. Example: a sleep time of 10 sets the trigger 60 * 1000 * 10 =
        // 600000 ms from now.
        long triggerAtTime = System.currentTimeMillis() + 60 * 1000 * mAlarmEntity.getSleepTime();

        Ku6Log.i("xiaoming", "下次响铃时间：" + DataUtil.getFormatTime(triggerAtTime, "yyyy年MM月dd日 HH:mm:ss"));
        // From KITKAT on, set() may be delivered late, so setExact is used to ring on time.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, triggerAtTime, pendingIntent);
        } else {
            alarmManager.set(AlarmManager.RTC_WAKEUP, triggerAtTime, pendingIntent);
        }
    }


    /**
     * 结束闹钟
     */
    private void finishAlarm() {
        Ku6Log.i("xiaoming", "结束闹钟");
        // Saving the played URL lets the next ring start with the video after it.
        mAlarmEntity.setLastPlayUrl(playVideoUrl);
        mAlarmEntity.setRunNap(false);
        AlarmOperate.getInstance().updateAlarmClock(mAlarmEntity);
        // Only alarms without weekdays are checked: a one-time repeat or an alarm of TYPE3 is
        // removed from storage once it ends.
        if (mAlarmEntity.getWeeks() == null) {  //重复周期是否为空，为空没设置周期
            if (getString(R.string.repeat_once).equals(mAlarmEntity.getRepeat())) {  //为一次
                AlarmOperate.getInstance().deleteById(mAlarmEntity.getId()); //删除数据
            } else if (AlarmType.TYPE3.getTypeCode() == mAlarmEntity.getAlarmType()) {
                AlarmOperate.getInstance().deleteById(mAlarmEntity.getId()); //删除数据
            }
        }
        // Setting the count to the limit makes any later nap() call end the alarm instead of
        // snoozing.
        mNapTimes = DEFAULT_NAP_TIME;
        // Tells other screens that the stored alarms changed.
        sendBroadcast(new Intent("com.ku6.kankan.AlarmClockUpdate"));//发广播
        finish();
    }

    public String getChannel() {
        String channel = ((BaseApplication) getApplication()).getChannel();
        // An empty channel falls back to "dev".
        if (TextUtils.isEmpty(channel)) {
            channel = "dev";
        }
        Log.e("xiaoqiang", "channel is:" + channel);
        return channel;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back, Home and Power are consumed and follow the same snooze-or-finish rule. Unlike the
        // receiver callbacks, they keep the nap count, so after the third snooze the alarm ends.
        if (keyCode == KeyEvent.KEYCODE_BACK
                || keyCode == KeyEvent.KEYCODE_HOME
                || keyCode == KeyEvent.KEYCODE_POWER) {
            if (mAlarmEntity != null && mAlarmEntity.getSleepTime() == 0) {
                finishAlarm();
            } else {
                ringLater();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_alarm_running;
    }

    /**
     * 开启音频焦点
     */
    private void AudioStartHold() {
        // A fresh AudioHold is created per playback; AudioEndHold in onStop gives the focus back.
        mAudioHold = new AudioHold();
        if (null != mAudioHold) {
            mAudioHold.requestAudioFocus(BaseApplication.getApplication());
        }
    }

    /**
     * 释放焦点
     */
    private void AudioEndHold() {
        if (null != mAudioHold) {
            mAudioHold.abandonAudioFocus();
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        Ku6Log.i("xiaoming", "onPause");
        // Pausing the player here keeps the video silent while another screen is on top; the wake
        // lock taken in onResume is released in the same step.
        if (null != mPlayerControlListener) {
            mPlayerControlListener.pause();
        }
        if (null != mWakelock) {
            mWakelock.release();
        }
    }


    @Override
    public void onStop() {
        super.onStop();
        Ku6Log.i("xiaoming", "onStop");
        if (null != mVibrator) {
            mVibrator.cancel();
        }
        // Stops the rising-volume loop before the saved volume is restored, so the thread cannot
        // raise it again.
        if (mVolumeStrongThread != null) {
            mVolumeStrongThread.close();
        }
        if (audioManager != null) {
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, currentVolume, 0);
        }
        AudioEndHold();
        AlarmStatus.sActivityNumber = 0;
        // Clears the running flag set in initParms.
        if (mAlarmEntity != null)
            AlarmOperate.getInstance().updateAlarmClockRunning(false, mAlarmEntity.getId());
    }


    @Override
    protected void onDestroy() {
        if (null != mVibrator) {
            mVibrator.cancel();
        }
        // Stops playback through the manager, ends the screen receiver, and removes both delayed
        // tasks so neither runs after the activity is gone.
        if (checkMediaPlayerInvalid()) {
            mVideoPlayerManager.stopAnyPlayback();
        }
        if (broadcastReceiver != null) {
            broadcastReceiver.endObserver();
        }
        if (mHandler != null) {
            if (closeOrNapRunning != null) {
                mHandler.removeCallbacks(closeOrNapRunning);
            }
            if (showRunnable != null) {
                mHandler.removeCallbacks(showRunnable);
            }
        }
        // The volume is restored again here in case onStop did not run after the last change.
        if (audioManager != null) {
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, currentVolume, 0);
        }
        super.onDestroy();
    }

    private static class MyHandler extends Handler {
        private final WeakReference<AlarmClockOntimeActivity> mActivity;

        MyHandler(AlarmClockOntimeActivity activity) {
            mActivity = new WeakReference<AlarmClockOntimeActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            AlarmClockOntimeActivity activity = mActivity.get();
            // Message 1 is sent once per second by TimeThread and rewrites the clock text; other
            // codes are ignored.
            switch (msg.what) {
                case 1:
                    CharSequence sysTimeStr = DateFormat.format("HH:mm", System.currentTimeMillis());
                    if (activity != null && activity.tvTime != null) {
                        activity.tvTime.setText(sysTimeStr);
                    }
                    break;
                default:
                    break;
            }
        }
    }


    private static class TimeThread extends Thread {
        private final WeakReference<AlarmClockOntimeActivity> mActivity;

        TimeThread(AlarmClockOntimeActivity activity) {
            mActivity = new WeakReference<AlarmClockOntimeActivity>(activity);
        }

        @Override
        public void run() {
            // Sleeps one second before each tick, so the first refresh comes a second after start;
            // an interrupt is logged and the loop goes on.
            while (true) {
                try {
                    Thread.sleep(1000);
                    AlarmClockOntimeActivity activity = mActivity.get();
                    // Stops once the activity is collected or finishing, which is the only exit
                    // from the loop.
                    if (activity == null || activity.isFinishing()) {
                        break;
                    }
                    Message msg = Message.obtain();
                    msg.what = 1;
                    activity.mHandler.sendMessage(msg);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
