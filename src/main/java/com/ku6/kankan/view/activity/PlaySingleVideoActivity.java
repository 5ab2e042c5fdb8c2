/*
 * Plays one short video in a loop on a portrait screen and offers, depending on how it was
 * launched, pause and resume, returning a downloaded item for deletion, or adding the video to an
 * alarm's selection list. The static launchers put position, playType, formType, alarm_type or a
 * serialized entity into the Intent. initParms reads them to pick the entity from an
 * AlarmVideoDataManager list or from the extra. initView, which relies on that entity, sets up the
 * buttons, the cover image and the player view, then loadVideo starts playback.
 * mPlayerControlListener and mCurrentProgress are shared by the info callback, onResume and
 * onStop, and onDestroy stops playback and gives up audio focus.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.ku6.kankan.BaseApplication;
import com.ku6.kankan.R;
import com.ku6.kankan.data.AlarmType;
import com.ku6.kankan.data.AlarmVideoDataManager;
import com.ku6.kankan.data.Constant;
import com.ku6.kankan.entity.ShortVideoInfoEntity;
import com.ku6.kankan.event.EventSelectPlayVideo;
import com.ku6.kankan.utils.AudioHold;
import com.ku6.kankan.utils.FileUtil;
import com.ku6.kankan.utils.Ku6Log;
import com.ku6.kankan.utils.ToastUtil;
import com.ku6.kankan.utils.Tools;

import java.util.LinkedList;

import org.greenrobot.eventbus.EventBus;

import galdavio.controller.VideoControllerView;
import galdavio.manager.SingleVideoPlayerManager;
import galdavio.manager.VideoPlayerManager;
import galdavio.meta.CurrentItemMetaData;
import galdavio.meta.MetaData;
import galdavio.ui.MediaPlayerWrapper;
import galdavio.ui.ScalableTextureView;
import galdavio.ui.VideoPlayerView;

/**
 * description：播放单个视频
 */
public class PlaySingleVideoActivity extends BaseActivity {
    /**
     * playType values read in initParms. Any playType other than 11, 12 or 13, including 10 and
     * the default 0, reads from the download list.
     */
    public final static int PLAY_DOWNLOAD_VIDEO = 10;
    public final static int PLAY_SELECT_VIDEO = 11;
    public final static int PLAY_LOCAL_VIDEO = 12;
    public final static int PLAY_LIVE_VIDEO = 13;
    /**
     * formType values decide which action buttons initView shows. Any other value, including the
     * default 0, hides all three.
     */
    public final static int FORM_DOWNLOAD = 30;
    public final static int FROM_SELECT_VIDEO = 31;
    @BindView(R.id.set_alarm_video)
    LinearLayout mSetAlarmVideo;
    @BindView(R.id.delete_btn)
    ImageView mDeleteBtn;
    @BindView(R.id.select_btn)
    TextView mSelectBtn;
    private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Set false in onResume and true in onStop.
     */
    private boolean isStop;
    private AudioHold mAudioHold;
    @BindView(R.id.back_btn)
    ImageView mBackBtn;
    @BindView(R.id.content_view)
    RelativeLayout mContentView;
    @BindView(R.id.iv_photo)
    ImageView mVideoImageBg;
    @BindView(R.id.img_play_id)
    ImageView mPlayIcon;
    @BindView(R.id.video_content_id)
    FrameLayout videoContentId;
    private ShortVideoInfoEntity mVideoInfoEntity;
    private VideoPlayerView mVideoPlayerView;
    private FrameLayout mVideoFloatContainer;
    /**
     * One manager for the single player view. loadVideo calls playNewVideo on it and onDestroy
     * calls stopAnyPlayback.
     */
    private VideoPlayerManager<MetaData> mVideoPlayerManager = new SingleVideoPlayerManager(null);
    /**
     * Wall-clock time in milliseconds, written by the listener's start().
     */
    private long mCurrentPlayTime; //当前播放视频时间
    /**
     * Playback position in milliseconds. pause() and seekTo() write it, and onResume replays it
     * through seekTo.
     */
    private long mCurrentProgress; //当前播放的进度
    private int playType;
    private int formType;
    /**
     * Index into the list that playType and alarmType select. The delete button also hands it back
     * to the caller as its result.
     */
    private int position;
    /**
     * Defaults to the TYPE1 code when the Intent has no alarm_type extra.
     */
    private int alarmType;

    /**
     * Sets no formType, so all action buttons stay hidden, and alarm_type falls back to TYPE1.
     */
    public static void startActivity(Context context, int position, int playType) {
        Intent intent = new Intent(context, PlaySingleVideoActivity.class);
        intent.putExtra("position", position);
        intent.putExtra("playType", playType);
        context.startActivity(intent);
    }

    /**
     * Like the first launcher, but selects which alarm list a PLAY_SELECT_VIDEO position indexes.
     */
    public static void startNewActivity(Context context, int position, int playType, int alarmType) {
        Intent intent = new Intent(context, PlaySingleVideoActivity.class);
        intent.putExtra("position", position);
        intent.putExtra("playType", playType);
        intent.putExtra("alarm_type", alarmType);
        context.startActivity(intent);
    }

    /**
     * The only launcher that sets formType, which is needed for the delete and select buttons to
     * appear.
     */
    public static void startActivity(Context context, int position, int playType, int formType, int alarmTyep) {
        Intent intent = new Intent(context, PlaySingleVideoActivity.class);
        intent.putExtra("position", position);
        intent.putExtra("playType", playType);
        intent.putExtra("formType", formType);
        intent.putExtra("alarm_type", alarmTyep);
        context.startActivity(intent);
    }

    /**
     * initParms reads the entity extra only when playType is PLAY_LIVE_VIDEO. With any other
     * playType, position defaults to 0 and the entity comes from a list instead.
     */
    public static void startActivity(Context context, ShortVideoInfoEntity entity, int playType) {
        Intent intent = new Intent(context, PlaySingleVideoActivity.class);
        intent.putExtra("video_entity", entity);
        intent.putExtra("playType", playType);
        context.startActivity(intent);
    }

    /**
     * Lets the layout extend under a transparent status bar that keeps light icons.
     */
    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.fitsSystemWindows(false)
                .transparentStatusBar()
                .statusBarDarkFont(false)
                .init();
    }

    /**
     * Creates a new AudioHold on every call, so the latest instance is the one AudioEndHold
     * releases.
     */
    private void AudioStartHold() {
        mAudioHold = new AudioHold();
        if (mAudioHold != null) {
            mAudioHold.requestAudioFocus(BaseApplication.getApplication());
        }
    }

    /**
     * Does nothing when no hold was ever requested.
     */
    private void AudioEndHold() {
        if (mAudioHold != null)
            mAudioHold.abandonAudioFocus();
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_play_single_video;
    }

    /**
     * Picks the entity in this order: playType first, then alarmType for selection lists. Example:
     * playType 11 with the TYPE3 code and position 2 gives the third entry of the countdown
     * selection list.
     */
    @Override
    public void initParms(Bundle parms) {
        position = getIntent().getIntExtra("position", 0);
        playType = getIntent().getIntExtra("playType", 0);
        formType = getIntent().getIntExtra("formType", 0);
        alarmType = getIntent().getIntExtra("alarm_type", AlarmType.TYPE1.getTypeCode());
        if (playType == PLAY_SELECT_VIDEO) {
            if (alarmType == AlarmType.TYPE1.getTypeCode()) {
                mVideoInfoEntity = AlarmVideoDataManager.getInstance().getSetupAlarmSelectVideoList().get(position);
            } else if (alarmType == AlarmType.TYPE2.getTypeCode()) {
                mVideoInfoEntity = AlarmVideoDataManager.getInstance().getCustomAlarmSelectVideoList().get(position);
            } else if (alarmType == AlarmType.TYPE3.getTypeCode()) {
                mVideoInfoEntity = AlarmVideoDataManager.getInstance().getCountDownSelectVideoList().get(position);
            } else if (alarmType == AlarmType.TYPE4.getTypeCode()) {
                mVideoInfoEntity = AlarmVideoDataManager.getInstance().getShiftSelectVideoList().get(position);
            }
        } else if (playType == PLAY_LOCAL_VIDEO) {
            mVideoInfoEntity = AlarmVideoDataManager.getInstance().getLocalVideoList().get(position);
        } else if (playType == PLAY_LIVE_VIDEO) {
            // The live entity comes only from the serialized extra. Without that extra,
            // mVideoInfoEntity stays unset.
            if (getIntent().getSerializableExtra("video_entity") != null) {
                mVideoInfoEntity = (ShortVideoInfoEntity) getIntent().getSerializableExtra("video_entity");
            }
        } else {
            mVideoInfoEntity = AlarmVideoDataManager.getInstance().getDownloadVideoList().get(position);
        }
        // An entity with no URL closes the activity. finish() does not return early here, so the
        // rest of the method still runs.
        if (TextUtils.isEmpty(mVideoInfoEntity.getUrl())) {
            finish();
        }
    }

    @Override
    public void initView(View rootView) {
        // Binding must happen before any of the injected views below are touched.
        ButterKnife.bind(this);
        // Keeps the display awake while this activity is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (formType == FORM_DOWNLOAD) {
            mDeleteBtn.setVisibility(View.VISIBLE);
            mSetAlarmVideo.setVisibility(View.GONE);
            mSelectBtn.setVisibility(View.GONE);
        } else if (formType == FROM_SELECT_VIDEO) {
            mDeleteBtn.setVisibility(View.GONE);
            mSetAlarmVideo.setVisibility(View.GONE);
            mSelectBtn.setVisibility(View.VISIBLE);
            // Loads the alarm's current selection so the select button can be hidden for a video
            // that is already chosen.
            LinkedList<ShortVideoInfoEntity> video = new LinkedList<>();
            if (alarmType == AlarmType.TYPE1.getTypeCode()) {
                video = AlarmVideoDataManager.getInstance().getSetupAlarmSelectVideoList();
            } else if (alarmType == AlarmType.TYPE2.getTypeCode()) {
                video = AlarmVideoDataManager.getInstance().getCustomAlarmSelectVideoList();
            } else if (alarmType == AlarmType.TYPE3.getTypeCode()) {
                video = AlarmVideoDataManager.getInstance().getCountDownSelectVideoList();
            } else if (alarmType == AlarmType.TYPE4.getTypeCode()) {
                video = AlarmVideoDataManager.getInstance().getShiftSelectVideoList();
            }
            // hide the select button if this video is already selected
            for (ShortVideoInfoEntity infoEntity : video) {
                // Entries with an empty URL are skipped. Matching is plain string equality of
                // URLs.
                if (!TextUtils.isEmpty(infoEntity.getUrl())) {
                    if (infoEntity.getUrl().equals(mVideoInfoEntity.getUrl())) {
                        mSelectBtn.setVisibility(View.GONE);
                        break;
                    }
                }
            }
        } else {
            mDeleteBtn.setVisibility(View.GONE);
            mSetAlarmVideo.setVisibility(View.GONE);
            mSelectBtn.setVisibility(View.GONE);
        }
        // Uses a remote cover image when present, otherwise the entity's own bitmap.
        // videoPlayStart hides the cover once playback begins.
        if (mVideoInfoEntity.getImg1() != null)
            Glide.with(BaseApplication.getApplication()).load(mVideoInfoEntity.getImg1()).into(mVideoImageBg);
        else
            mVideoImageBg.setImageBitmap(mVideoInfoEntity.getmBitmap());

        // Inflated without a parent. loadVideo attaches it to videoContentId.
        mVideoFloatContainer = (FrameLayout) LayoutInflater.from(mContext).inflate(R.layout.short_video_view_player, null);
        mVideoPlayerView = (VideoPlayerView) mVideoFloatContainer.findViewById(R.id.video_player_view);
        mVideoPlayerView.addMediaPlayerListener(new MediaPlayerWrapper.MainThreadMediaPlayerListener() {
            @Override
            public void onVideoSizeChangedMainThread(int width, int height) {
                // The float cast avoids integer division. Example: 720x1280 gives 0.5625, at or
                // below 0.75, so CENTER_CROP fills the portrait screen and crops the sides.
                // 1280x720 gives about 1.78, so FILL is used. A zero height makes the ratio
                // infinite or NaN, and both go to FILL.
                if ((float) width / height <= 0.75f) {
                    mVideoPlayerView.setScaleType(ScalableTextureView.ScaleType.CENTER_CROP);
                } else {
                    mVideoPlayerView.setScaleType(ScalableTextureView.ScaleType.FILL);
                }
            }

            @Override
            public void onVideoPreparedMainThread() {
                Ku6Log.i("player_dev", "onVideoPreparedMainThread");
                // The player view is shown once the media is prepared, before rendering starts.
                mVideoPlayerView.setVisibility(View.VISIBLE);

            }

            @Override
            public void onVideoCompletionMainThread() {
                Ku6Log.i("player_dev", "onVideoCompletionMainThread");
            }

            @Override
            public void onErrorMainThread(int what, int extra) {
                Ku6Log.i("player_dev", "onErrorMainThread");
            }

            @Override
            public void onBufferingUpdateMainThread(int percent) {
                Ku6Log.i("player_dev", "onBufferingUpdateMainThread");
            }

            @Override
            public void onVideoStoppedMainThread() {
                Ku6Log.i("player_dev", "onVideoStoppedMainThread");
            }

            @Override
            public void onInfoMainThread(int what) {
                Ku6Log.i("player_dev", "onInfoMainThread");
                // The first rendered frame builds the controller, which also starts looping
                // playback. Buffering while offline shows a toast and pauses through the listener,
                // which saves the position and shows the play icon.
                if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                    createVideoControllerView();
                } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                    if (!Tools.isConnected(mContext)) {
                        ToastUtil.ToastMessageT(mContext, "网络不给力");
                        if (mPlayerControlListener != null) {
                            mPlayerControlListener.pause();
                        }
                    }
                }
            }
        });
        loadVideo(videoContentId);
    }

    /**
     * A URL containing "/" is used as given. Otherwise it is treated as a file name under
     * Constant.video_path, so "abc.mp4" becomes video_path + "abc.mp4". Audio focus is requested
     * before playNewVideo so that sound starts with focus held.
     */
    private void loadVideo(ViewGroup parentView) {
        parentView.addView(mVideoFloatContainer);
        String videoUrl;
        if (mVideoInfoEntity.getUrl().contains("/"))
            videoUrl = mVideoInfoEntity.getUrl();
        else
            videoUrl = Constant.video_path + mVideoInfoEntity.getUrl();
        if (TextUtils.isEmpty(videoUrl)) {
            return;
        }
        AudioStartHold();
        mVideoPlayerManager.playNewVideo(new CurrentItemMetaData(0, mVideoFloatContainer), mVideoPlayerView, videoUrl);
    }

    @Override
    public void doBusiness(Context mContext) {

    }

    @Override
    public void widgetClick(View v) {

    }

    private VideoControllerView mCurrentVideoControllerView;

    /**
     * Called by the controller and by this activity in onResume, onStop and the buffering check.
     * Each player call is guarded by checkMediaPlayerInvalid, which is true only when the view and
     * its media player exist.
     */
    private VideoControllerView.MediaPlayerControlListener mPlayerControlListener = new VideoControllerView.MediaPlayerControlListener() {
        @Override
        public void start() {
            // Only records the wall-clock time and does not start the player.
            if (checkMediaPlayerInvalid()) {
                mCurrentPlayTime = System.currentTimeMillis();
            }
        }

        @Override
        public void pause() {

            if (checkMediaPlayerInvalid()) {
                // The position is saved before pausing so that onResume can seek back to it.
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
        public void seekTo(long i) {
            // The position is stored even when no player exists yet. Seeking also starts playback,
            // so returning to the activity resumes the video even if it was paused before leaving.
            mCurrentProgress = i;
            if (checkMediaPlayerInvalid()) {
                mVideoPlayerView.getMediaPlayer().seekToPosition(i);
                mVideoPlayerView.getMediaPlayer().start();
                if (mPlayIcon != null) {
                    mPlayIcon.setVisibility(View.GONE);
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

        // The remaining controls return fixed values or do nothing: no buffer percentage, never
        // full screen, never complete.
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
        public void lastVideo() {

        }

        @Override
        public void nextVideo() {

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
     * Any earlier controller is hidden and dropped, so each rendering-start event builds a fresh
     * one. It has no icons, no seeking or brightness control, volume control, and is told not to
     * show itself. Exceptions from building or starting are caught and ignored.
     */
    private void createVideoControllerView() {
        if (mCurrentVideoControllerView != null) {
            mCurrentVideoControllerView.hide();
            mCurrentVideoControllerView = null;
        }
        if (mVideoFloatContainer != null && mVideoPlayerView != null) {
            try {
                if (mCurrentVideoControllerView == null) {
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
            }
        } else {
            return;
        }


    }

    /**
     * Hides the cover and the play icon and starts with looping enabled, so the video repeats
     * instead of ending.
     */
    public void videoPlayStart() {
        if (checkMediaPlayerInvalid()) {
            mVideoImageBg.setVisibility(View.GONE);
            mVideoPlayerView.getMediaPlayer().start();
            mVideoPlayerView.getMediaPlayer().setLooping(true);
            mPlayIcon.setVisibility(View.GONE);
        }

    }

    /**
     * Locks the screen to portrait and replays the saved position through seekTo, which also
     * restarts playback. On the first resume the saved position is 0.
     */
    @Override
    protected void onResume() {
        super.onResume();
        isStop = false;
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        if (mPlayerControlListener != null) {
            mPlayerControlListener.seekTo(mCurrentProgress);
        }

    }


    /**
     * Despite its name, returns true when playback can be controlled, meaning both the view and
     * its media player exist.
     */
    private boolean checkMediaPlayerInvalid() {
        return mVideoPlayerView != null && mVideoPlayerView.getMediaPlayer() != null;
    }

    @Override
    protected void onPause() {
        Ku6Log.i("super_player_dev", "onPause");
        super.onPause();
    }

    /**
     * Pauses through the listener so the current position is saved for the next onResume.
     */
    @Override
    protected void onStop() {
        Ku6Log.i("super_player_dev", "onStop");
        isStop = true;
        super.onStop();
        if (mPlayerControlListener != null) {
            mPlayerControlListener.pause();
        }
    }

    /**
     * Tapping the content area toggles between STARTED and PAUSED and ignores the player's other
     * states. The play icon only resumes from PAUSED.
     */
    @OnClick({R.id.back_btn, R.id.content_view, R.id.img_play_id, R.id.delete_btn, R.id.set_alarm_video, R.id.select_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.content_view:
                if (checkMediaPlayerInvalid()) {
                    if (mVideoPlayerView.getMediaPlayer().getCurrentState() == MediaPlayerWrapper.State.STARTED) {
                        mVideoPlayerView.getMediaPlayer().pause();
                        mPlayIcon.setVisibility(View.VISIBLE);
                    } else if (mVideoPlayerView.getMediaPlayer().getCurrentState() == MediaPlayerWrapper.State.PAUSED) {
                        mVideoPlayerView.getMediaPlayer().start();
                        mPlayIcon.setVisibility(View.GONE);
                    }
                }

                break;
            case R.id.img_play_id:
                if (checkMediaPlayerInvalid() && mVideoPlayerView.getMediaPlayer().getCurrentState() == MediaPlayerWrapper.State.PAUSED) {
                    mPlayIcon.setVisibility(View.GONE);
                    mVideoPlayerView.getMediaPlayer().start();
                }
                break;
            // Only in download mode: returns position with RESULT_OK so the caller can remove that
            // item, then closes.
            case R.id.delete_btn:
                if (formType != FORM_DOWNLOAD)
                    return;
                Intent intent = new Intent();
                intent.putExtra("position", position);
                setResult(RESULT_OK, intent);
                finish();
                break;
            // Only in download mode, and only when the URL names an existing local file, that path
            // is passed to the alarm setup screen.
            case R.id.set_alarm_video:
                if (formType != FORM_DOWNLOAD)
                    return;
                String filePath = mVideoInfoEntity.getUrl();
                if (FileUtil.isExists(filePath)) {
                    NewAddAlarmActivity.startActivity(PlaySingleVideoActivity.this, filePath);
                }
                break;
            // Wraps the entity in a one-item list, appends it to the selection list that alarmType
            // picks, posts EventSelectPlayVideo for listeners, and closes. An alarmType outside
            // TYPE1 to TYPE4 adds nothing but still posts and closes.
            case R.id.select_btn:
                if (formType == FROM_SELECT_VIDEO && mVideoInfoEntity != null) {
                    mSelectBtn.setVisibility(View.GONE);
                    LinkedList<ShortVideoInfoEntity> infoEntityList = new LinkedList<>();
                    infoEntityList.add(mVideoInfoEntity);
                    if (alarmType == AlarmType.TYPE1.getTypeCode()) {
                        AlarmVideoDataManager.getInstance().addSetupAlarmSelectVideoList(infoEntityList);
                    } else if (alarmType == AlarmType.TYPE2.getTypeCode()) {
                        AlarmVideoDataManager.getInstance().addCustomAlarmSelectVideoList(infoEntityList);
                    } else if (alarmType == AlarmType.TYPE3.getTypeCode()) {
                        AlarmVideoDataManager.getInstance().addCountDownSelectVideoList(infoEntityList);
                    } else if (alarmType == AlarmType.TYPE4.getTypeCode()) {
                        AlarmVideoDataManager.getInstance().addShiftSelectVideoList(infoEntityList);
                    }
                    EventSelectPlayVideo playVideo = new EventSelectPlayVideo();
                    EventBus.getDefault().post(playVideo);
                    finish();
                }
                break;
        }
    }

    /**
     * Stops playback only when a player exists, then releases any audio focus that loadVideo took.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (checkMediaPlayerInvalid()) {
            mVideoPlayerManager.stopAnyPlayback();
        }
        AudioEndHold();
    }

}
