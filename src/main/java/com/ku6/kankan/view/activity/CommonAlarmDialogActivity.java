/*
 * Shows a dialog-sized screen for one preset alarm entity. Its videos appear in a gallery pager,
 * and the centered page previews its video in one shared player container. Videos not yet stored
 * under the video path are downloaded one after another, then an AlarmEntity is built and saved.
 * The intent entity is read in initParms, and initView builds the pager and the player. The page
 * transformer moves the shared container into the centered page and calls loadVideo, and player
 * callbacks create the controller and start playback only when isAutoPlay is set. A download
 * click, or the isDowmloadRunning extra, runs addAlarm, then permission, the download chain,
 * addAlarm again, saveCommonAlarm and finish.
 */
package com.ku6.kankan.view.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.downloader.OnCancelListener;
import com.downloader.OnDownloadListener;
import com.downloader.OnPauseListener;
import com.downloader.OnProgressListener;
import com.downloader.OnStartOrResumeListener;
import com.downloader.PRDownloader;
import com.downloader.Progress;
import com.google.gson.Gson;
import com.ku6.kankan.BaseApplication;
import com.ku6.kankan.R;
import com.ku6.kankan.data.AlarmType;
import com.ku6.kankan.data.Constant;
import com.ku6.kankan.db.AlarmOperate;
import com.ku6.kankan.entity.AlarmEntity;
import com.ku6.kankan.entity.CommonAlarmEntity;
import com.ku6.kankan.entity.ResponseDateT;
import com.ku6.kankan.event.EventAddAlarm;
import com.ku6.kankan.net.Ku6NetWorkCallBack;
import com.ku6.kankan.net.NetWorkEngine;
import com.ku6.kankan.statistics.CustomStatisticsManager;
import com.ku6.kankan.utils.AnalyticsHelper;
import com.ku6.kankan.utils.AudioHold;
import com.ku6.kankan.utils.DataUtil;
import com.ku6.kankan.utils.FileUtil;
import com.ku6.kankan.utils.Ku6Log;
import com.ku6.kankan.utils.MPermissionUtils;
import com.ku6.kankan.utils.ToastUtil;
import com.ku6.kankan.utils.Tools;
import com.ku6.kankan.widget.GalleryViewPager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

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
 * Views bound with ButterKnife exist only after initView calls ButterKnife.bind, so code that
 * touches them must run after that call.
 */
public class CommonAlarmDialogActivity extends BaseActivity {

    @BindView(R.id.close_btn)
    ImageView mCloseBtn;
    @BindView(R.id.download_btn)
    LinearLayout mDownloadBtn;
    @BindView(R.id.download_progress)
    ProgressBar mDownloadProgress;
    @BindView(R.id.alarm_type)
    TextView alarmType;
    @BindView(R.id.alarm_tip)
    TextView alarmTip;
    @BindView(R.id.title)
    TextView mTitle;

    @BindView(R.id.view_pager)
    GalleryViewPager mViewPager;

    private Handler mHandler = new Handler(Looper.getMainLooper());
    private PagerAdapter mPagerAdapter;
    /**
     * One manager drives the one player view: loadVideo starts new videos through it, while page
     * swipes and onDestroy stop it.
     */
    private VideoPlayerManager<MetaData> mVideoPlayerManager = new SingleVideoPlayerManager(null);
    private VideoPlayerView mVideoPlayerView;
    /**
     * A single inflated player layout is moved between pages. A View can have only one parent, so
     * it is removed from the old page's container before being added to the new one.
     */
    private FrameLayout mVideoFloatContainer;

    /**
     * mCurrentPosition is the selected page. mPlayPosition is the page whose container last
     * received the player, and it is -1 before any load. The transformer compares the two so each
     * page is loaded once rather than on every scroll frame.
     */
    private int mCurrentPosition = 0;
    private int mPlayPosition = -1;

    private List<CommonAlarmEntity.VideosBean> mVideoList = new ArrayList<>();

    /**
     * Starts false, so a prepared video is paused right away. Tapping a paused video sets it true,
     * tapping a playing one sets it false, and videoPlayStart and seekTo only start playback while
     * it is true.
     */
    private boolean isAutoPlay = false;
    /**
     * Holder of the page that currently holds the player. It is taken from that page's tag in the
     * transformer, and every play or pause icon update goes through it.
     */
    private VideoPageViewHolder mVideoPageViewHolder;
    private VideoControllerView mCurrentVideoControllerView;

    @BindView(R.id.text_progress)
    TextView mProgressText;
    @BindView(R.id.progress_view)
    LinearLayout mProgressView;

    private CommonAlarmEntity mCommonAlarmEntity;
    /**
     * Id of the file download in progress, cancelled in onDestroy. It stays 0 if no download was
     * started.
     */
    private int downloadId;
    /**
     * When true, doBusiness starts adding the alarm at once without waiting for a click.
     */
    private boolean isDowmloadRunning;
    /**
     * Only used to build the analytics event name in onViewClicked.
     */
    private int position;
    private AudioHold mAudioHold;

    @Override
    public void widgetClick(View v) {

    }

    /**
     * Puts only the entity into the intent. The isDowmloadRunning and position extras read in
     * initParms are not set here, so launches through this method get false and 0.
     */
    public static void startActivity(Context context, CommonAlarmEntity commonAlarmEntity) {
        Intent intent = new Intent(context, CommonAlarmDialogActivity.class);
        intent.putExtra("CommonAlarmEntity", commonAlarmEntity);
        context.startActivity(intent);
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();

        mImmersionBar.fitsSystemWindows(false).transparentStatusBar().statusBarDarkFont(false).init();
    }


    /**
     * Creates a fresh AudioHold on every call, replacing the previous reference, and requests
     * focus with the application context. It runs each time loadVideo plays a video.
     */
    private void AudioStartHold() {
        mAudioHold = new AudioHold();
        if (mAudioHold != null) {
            mAudioHold.requestAudioFocus(BaseApplication.getApplication());
        }
    }

    /**
     * Releases focus only through the most recent AudioHold; this is called from onDestroy.
     */
    private void AudioEndHold() {
        if (mAudioHold != null) {
            mAudioHold.abandonAudioFocus();
        }
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_common_alarm_dialog;
    }

    @Override
    public void initParms(Bundle parms) {
        // If the extra is missing, the entity is null, mVideoList stays the empty list and the
        // pager has no pages.
        mCommonAlarmEntity = (CommonAlarmEntity) getIntent().getSerializableExtra("CommonAlarmEntity");

        if (mCommonAlarmEntity != null && mCommonAlarmEntity.getVideos() != null) {
            mVideoList = mCommonAlarmEntity.getVideos();
        }

        isDowmloadRunning = getIntent().getBooleanExtra("isDowmloadRunning", false);

        position = getIntent().getIntExtra("position", 0);

        mCurrentPosition = 0;
    }

    /**
     * Sizes the window to 90 percent of the display width; for example, a 1080 px wide display
     * gives 972 px. The transparent window background lets the rounded drawable on the decor view
     * give the dialog its shape.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        WindowManager windowManager = getWindowManager();
        View decorView = getWindow().getDecorView();
        Display display = windowManager.getDefaultDisplay();

        WindowManager.LayoutParams layoutParams =
            (WindowManager.LayoutParams) decorView.getLayoutParams();
        layoutParams.width = (int) (display.getWidth() * 0.90);

        getWindow().setAttributes(layoutParams);
        getWindow().setBackgroundDrawable(new ColorDrawable(0));

        decorView.setBackgroundResource(R.drawable.bg_cycle_white_12_stroke);
    }

    @Override
    public void initView(View view) {
        ButterKnife.bind(this);
        //点亮屏幕
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // A touch outside the window closes the screen.
        setFinishOnTouchOutside(true);

        mPagerAdapter = new PagerAdapter(CommonAlarmDialogActivity.this);
        // The listener only records the selected page; playback is switched in the transformer,
        // which reads mCurrentPosition.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                mCurrentPosition = position;
                Ku6Log.i("renhong", "currentPosition:" + mCurrentPosition);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Keeps up to two pages on each side alive, so neighbours stay laid out and visible beside
        // the centered page.
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.setPageMargin(30);
        mViewPager.setCurrentItem(mCurrentPosition);
        mViewPager.setAdapter(mPagerAdapter);

        // Fades and shrinks pages by distance from the center, and also moves playback to the page
        // that settles at offset 0. transformPos is 0 for the centered page, -1 one page to the
        // left and +1 one page to the right.
        mViewPager.setPageTransformer(true, new ViewPager.PageTransformer() {
            private static final float MIN_SCALE = 0.8f;
            private static final float MIN_ALPHA = 0.5f;

            public void transformPage(View view, float transformPos) {
                Ku6Log.i("renhong", "transformPos:" + transformPos);
                if (transformPos < -1) { // [-Infinity,-1)  /// 当前项左侧的页面
                    view.setScaleY(MIN_SCALE);
                    view.setAlpha(MIN_ALPHA);
                } else if (transformPos == 0) { // [0]
                    view.setScaleY(1);
                    view.setAlpha(1);
                } else if (transformPos <= 1) { // [-1,1] // 当前项所在的页面
                    // Linear between full size at 0 and the minimum at 1. For example, at -0.5 the
                    // scale is 0.8 + 0.5 * 0.2 = 0.9 and alpha is 0.5 + 0.5 * 0.5 = 0.75.
                    float scaleFactor = MIN_SCALE + (1.0f - Math.abs(transformPos)) * (1 - MIN_SCALE);
                    float alphaFactor = MIN_ALPHA + (1 - Math.abs(transformPos)) * (1.0f - MIN_ALPHA);
                    view.setScaleY(scaleFactor);
                    view.setAlpha(alphaFactor);
                } else { // (1,+Infinity]  ///当前项右侧的页面
                    view.setScaleY(MIN_SCALE);
                    view.setAlpha(MIN_ALPHA);
                }

                Ku6Log.i("testrenhong", "mCurrentPosition:" + mCurrentPosition + ",transformPos:" + transformPos + ",page.getId():" + view.getId() + ",mPlayPosition:" + mPlayPosition);
                // Page views carry their adapter position as their id (set in instantiateItem), so
                // view.getId() can be compared with page indexes.
                ViewGroup viewGroup = (ViewGroup) view;
                ViewGroup videoContentContainer = (ViewGroup) viewGroup.findViewById(R.id.video_content_id);

                // A page to the left of center that is not the selected one, and still holds
                // children in its video container, loses the shared player. Playback stops and its
                // cover image returns.
                if (transformPos < 0 && view.getId() != mCurrentPosition) {
                    if (videoContentContainer.getChildCount() > 0) {
                        videoContentContainer.removeView(mVideoFloatContainer);
                        mVideoPlayerManager.stopAnyPlayback();
                        mVideoPageViewHolder.setStopStatus();
                    }
                }

                // Only the selected page at exactly offset 0 takes the player, and only if it does
                // not already hold it. Any existing parent is detached first and playback stopped,
                // so the container can be re-added.
                if (transformPos == 0 && view.getId() == mCurrentPosition) {
                    if (mCurrentPosition != mPlayPosition) {
                        if (mVideoFloatContainer != null && mVideoFloatContainer.getParent() != null && mVideoFloatContainer.getParent() instanceof ViewGroup) {
                            ViewGroup viewGroup2 = ((ViewGroup) mVideoFloatContainer.getParent());
                            viewGroup2.removeView(mVideoFloatContainer);

                            mVideoPlayerManager.stopAnyPlayback();
                            mVideoPageViewHolder.setStopStatus();
                        }

                        Ku6Log.i("testrenhong", "mCurrentPosition:" + mCurrentPosition + ",mShortVideoInfoList.size():" + mVideoList.size());
                        // The holder must switch before loadVideo so that later player callbacks
                        // update this page's cover and icon.
                        mVideoPageViewHolder = (VideoPageViewHolder) viewGroup.getTag();
                        loadVideo(videoContentContainer, mCurrentPosition);
                    }
                }
            }
        });

        // Inflated once with no parent; loadVideo adds it into whichever page plays.
        mVideoFloatContainer = (FrameLayout) LayoutInflater.from(this).inflate(R.layout.short_video_view_player, null);
        mVideoPlayerView = (VideoPlayerView) mVideoFloatContainer.findViewById(R.id.video_player_view);
        mVideoPlayerView.addMediaPlayerListener(new MediaPlayerWrapper.MainThreadMediaPlayerListener() {
            @Override
            public void onVideoSizeChangedMainThread(int width, int height) {
                Ku6Log.i("renhong", "onVideoSizeChangedMainThread");
                Ku6Log.d("onVideoSizeChangedMainThread" + " width:" + width + " ,height:" + height);
                changeVideoSize();
            }

            @Override
            public void onVideoPreparedMainThread() {
                Ku6Log.i("renhong", "onVideoPreparedMainThread");

                // Once prepared, the player becomes visible. Without auto play it is paused
                // immediately and the page shows its play icon.
                mVideoPlayerView.setVisibility(View.VISIBLE);
                if (!isAutoPlay) {
                    videoPlayPause();
                }
            }

            @Override
            public void onVideoCompletionMainThread() {
                Ku6Log.i("renhong", "onVideoCompletionMainThread");
            }

            @Override
            public void onErrorMainThread(int what, int extra) {
                Ku6Log.i("renhong", "onErrorMainThread");
                // On a player error, the play icon is shown again so the user can tap.
                if (mVideoPageViewHolder != null) {
                    mVideoPageViewHolder.setPauseStatus();
                }
            }

            @Override
            public void onBufferingUpdateMainThread(int percent) {
                Ku6Log.i("renhong", "onBufferingUpdateMainThread");
            }

            @Override
            public void onVideoStoppedMainThread() {
                Ku6Log.i("renhong", "onVideoStoppedMainThread");
            }

            @Override
            public void onInfoMainThread(int code) {
                Ku6Log.i("renhong", "onInfoMainThread");
                if (code == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                    Ku6Log.i("renhong", "MEDIA_INFO_VIDEO_RENDERING_START");
                    // The first rendered frame builds a fresh controller and tries to start
                    // playback.
                    createVideoControllerView();
                } else if (code == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                    Ku6Log.i("renhong", "MEDIA_INFO_BUFFERING_START");
                } else if (code == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                    Ku6Log.i("renhong", "MEDIA_INFO_BUFFERING_END");
                    // If buffering ends while the device is offline, the page shows the play icon.
                    if (!Tools.isConnected(CommonAlarmDialogActivity.this)) {
                        if (mVideoPageViewHolder != null) {
                            mVideoPageViewHolder.setPauseStatus();
                        }
                    }
                }
            }
        });
    }

    /**
     * Clears the page's video container, attaches the shared player and records the play position
     * even when it is out of range. It returns without playing for -1 or an index past the list.
     * Otherwise it requests audio focus and plays the entry's URL through the manager.
     */
    private void loadVideo(ViewGroup container, int playPosition) {
        if (container.getChildCount() > 0) {
            container.removeAllViews();
        }
        container.addView(mVideoFloatContainer);
        mPlayPosition = playPosition;

        if (mPlayPosition >= mVideoList.size() || mPlayPosition == -1) return;
        AudioStartHold();
        mVideoPlayerManager.playNewVideo(new CurrentItemMetaData(mPlayPosition, mVideoFloatContainer),
            mVideoPlayerView,
            mVideoList.get(mPlayPosition).getUrl());
    }

    /**
     * Uses the width and height declared in the list entry, not the decoded size passed to the
     * callback. A ratio of 0.75 or less crops, for example 720x1280 gives 0.5625 and exactly 3:4
     * gives 0.75. A wider ratio fills, for example 1280x720 gives about 1.78.
     */
    private void changeVideoSize() {
        if (mCurrentPosition >= mVideoList.size() || mCurrentPosition == -1) return;

        int videoWidth = mVideoList.get(mCurrentPosition).getWidth();
        int videoHeight = mVideoList.get(mCurrentPosition).getHeight();
        // A zero height returns before the division.
        if (videoHeight == 0) return;

        float scaleRatio = (float) videoWidth / videoHeight;

        if (scaleRatio <= 0.75) {
            mVideoPlayerView.setScaleType(ScalableTextureView.ScaleType.CENTER_CROP);
        } else {
            mVideoPlayerView.setScaleType(ScalableTextureView.ScaleType.FILL);
        }
    }

    /**
     * Hides and drops any previous controller, then builds a new one over the shared container.
     * The new controller has volume control only, no seeking and no icons, and it never shows its
     * overlay. videoPlayStart then starts only when auto play is on, and setPlayStatus hides the
     * cover and icon either way, so a paused video shows its first frame.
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
                mCurrentVideoControllerView = new VideoControllerView.Builder(CommonAlarmDialogActivity.this, mPlayerControlListener)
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
            mVideoPageViewHolder.setPlayStatus();
        } catch (Exception e) {
        }
    }

    /**
     * mCurrentPlayTime stores the wall-clock time when the controller's start is called.
     * mCurrentProgress stores the position saved on pause and reused by onResume.
     */
    private long mCurrentPlayTime;
    private long mCurrentProgress;
    /**
     * Besides serving the controller, onPause and onResume call this listener directly to save and
     * restore the playback position.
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
                // The position is saved before pausing so onResume can seek back to it.
                mCurrentProgress = mVideoPlayerView.getMediaPlayer().getCurrentPosition();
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

        // The position is always stored. Playback resumes, looping, only when auto play is on, so
        // returning to the screen restarts a video the user had playing and leaves a paused one
        // paused.
        @Override
        public void seekTo(long position) {
            mCurrentProgress = position;

            if (checkMediaPlayerInvalid() && isAutoPlay) {
                mVideoPlayerView.getMediaPlayer().seekToPosition(position);
                mVideoPlayerView.getMediaPlayer().setLooping(true);
                mVideoPlayerView.getMediaPlayer().start();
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
        public boolean isComplete() {
            return false;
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

        @Override
        public void exit() {

        }
    };

    /**
     * Starts and loops the video only while auto play is on and a media player exists.
     */
    public void videoPlayStart() {
        if (checkMediaPlayerInvalid() && isAutoPlay) {
            mVideoPlayerView.getMediaPlayer().start();
            mVideoPlayerView.getMediaPlayer().setLooping(true);
        }
    }

    /**
     * Pausing shows the play icon but leaves isAutoPlay unchanged.
     */
    public void videoPlayPause() {
        if (checkMediaPlayerInvalid()) {
            mVideoPlayerView.getMediaPlayer().pause();
        }
        if (mVideoPageViewHolder != null) {
            mVideoPageViewHolder.setPauseStatus();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        if (mPlayerControlListener != null) {
            mPlayerControlListener.seekTo(mCurrentProgress);
        }
    }


    /**
     * Returns true when the player view and its media player both exist; every caller treats true
     * as meaning the player can be used.
     */
    private boolean checkMediaPlayerInvalid() {
        return mVideoPlayerView != null && mVideoPlayerView.getMediaPlayer() != null;
    }

    @Override
    protected void onPause() {
        Ku6Log.i("superrenhong", "onPause");
        super.onPause();

        if (mPlayerControlListener != null) {
            mPlayerControlListener.pause();
        }
    }

    @Override
    protected void onStop() {
        Ku6Log.i("superrenhong", "onStop");
        super.onStop();
    }

    @Override
    public void doBusiness(Context mContext) {

        // Fills the title, time and description from the entity when one was passed.
        if (mCommonAlarmEntity != null) {
            mTitle.setText(mCommonAlarmEntity.getTypeName());
            alarmType.setText(mCommonAlarmEntity.getTime());
            alarmTip.setText(mCommonAlarmEntity.getDesc());
        }

        // A launch with isDowmloadRunning set begins the download and save flow with no click.
        if (isDowmloadRunning) {
            addAlarm();
        }
    }

    @OnClick({R.id.close_btn, R.id.download_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.close_btn:
                finish();
                break;
            case R.id.download_btn:
                // The event name embeds the one-based position; for example, position 0 gives
                // clock_recommend01_add2.
                AnalyticsHelper.ddsp_event(CommonAlarmDialogActivity.this, "clock_recommend0" + (position + 1) + "_" + "add2");
                addAlarm();
                break;
            default:
                break;
        }
    }

    /**
     * count is copied from mVideoList at construction. If the list changes, changeData must be
     * called to refresh count and notify the pager.
     */
    class PagerAdapter extends android.support.v4.view.PagerAdapter {
        Context context;
        int count;

        public PagerAdapter(Context context) {
            this.context = context;

            count = mVideoList.size();
        }

        public void changeData() {
            count = mVideoList.size();
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return count;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            View view = LayoutInflater
                .from(container.getContext())
                .inflate(R.layout.common_alarm_video_item, null);
            // The view id is set to the position; the transformer and destroyItem both rely on
            // this.
            view.setId(position);
            container.addView(view);

            VideoPageViewHolder videoPageViewHolder = new VideoPageViewHolder(view);
            // Only positions inside the list get an image and label.
            if (position < mVideoList.size()) {
                videoPageViewHolder.bindView(mVideoList.get(position));
            }
            // The holder is stored as the view's tag so the transformer can fetch it for the
            // centered page.
            view.setTag(videoPageViewHolder);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Finds the page to remove by its id, which equals its position.
            container.removeView(container.findViewById(position));
        }
    }

    /**
     * Holds one page's cover image, play icon and size label, plus the tap handling. Its status
     * methods only toggle the cover and icon visibility.
     */
    class VideoPageViewHolder implements View.OnClickListener {
        private RelativeLayout videoItemView;
        public ImageView imageBg;
        public ImageView playIcon;
        private TextView videoSize;

        VideoPageViewHolder(View view) {
            videoItemView = (RelativeLayout) view.findViewById(R.id.video_item_view);
            imageBg = (ImageView) view.findViewById(R.id.img_bg_id);
            playIcon = (ImageView) view.findViewById(R.id.play_icon);
            videoSize = (TextView) view.findViewById(R.id.video_size);
        }

        public void bindView(CommonAlarmEntity.VideosBean videoInfoBean) {
            try {
                // Prefers img1 and falls back to img when img1 is empty. Load failures are printed
                // and do not stop binding.
                Glide.with(CommonAlarmDialogActivity.this).load(TextUtils.isEmpty(videoInfoBean.getImg1()) ? videoInfoBean.getImg() : videoInfoBean.getImg1()).into(imageBg);

            } catch (Exception e) {
                e.printStackTrace();
            }
            playIcon.setOnClickListener(this);
            videoItemView.setOnClickListener(this);

            // The local file name is vid plus the mp4 string resource under the video path; if
            // that file exists, a downloaded label replaces the size.
            if (FileUtil.isExists(Constant.video_path + videoInfoBean.getVid() + BaseApplication.getApplication().getString(R.string.mp4))) {
                videoSize.setText("已下载");
            } else {
                videoSize.setText(videoInfoBean.getVideoSize());
            }
        }

        @Override
        public void onClick(View v) {
            // A tap toggles by player state. STARTED pauses, shows the icon and turns auto play
            // off. PAUSED needs network, then turns auto play on, starts and hides the icon. ERROR
            // only shows the no-network toast when offline and does not retry. Other states do
            // nothing.
            if (v.getId() == R.id.video_item_view || v.getId() == R.id.play_icon) {
                if (checkMediaPlayerInvalid()) {
                    if (mVideoPlayerView.getMediaPlayer().getCurrentState() == MediaPlayerWrapper.State.STARTED) {
                        mVideoPlayerView.getMediaPlayer().pause();

                        setPauseStatus();

                        isAutoPlay = false;

                    } else if (mVideoPlayerView.getMediaPlayer().getCurrentState() == MediaPlayerWrapper.State.PAUSED) {

                        if (!Tools.isConnected(CommonAlarmDialogActivity.this)) {
                            ToastUtil.ToastMessage(CommonAlarmDialogActivity.this, CommonAlarmDialogActivity.this.getResources().getString(R.string.error_no_network));
                            return;
                        }

                        isAutoPlay = true;

                        videoPlayStart();
                        setPlayIconStatus();

                    } else if (mVideoPlayerView.getMediaPlayer().getCurrentState() == MediaPlayerWrapper.State.ERROR) {
                        if (!Tools.isConnected(CommonAlarmDialogActivity.this)) {
                            ToastUtil.ToastMessage(CommonAlarmDialogActivity.this, CommonAlarmDialogActivity.this.getResources().getString(R.string.error_no_network));
                            return;
                        }
                    }
                }
            }
        }

        private void setPlayStatus() {
            imageBg.setVisibility(View.GONE);
            playIcon.setVisibility(View.GONE);
        }

        /**
         * Shows the cover; the icon stays hidden while auto play is on.
         */
        private void setStopStatus() {
            imageBg.setVisibility(View.VISIBLE);

            if (isAutoPlay) {
                playIcon.setVisibility(View.GONE);
            } else {
                playIcon.setVisibility(View.VISIBLE);
            }
        }

        private void setPauseStatus() {
            playIcon.setVisibility(View.VISIBLE);
        }

        private void setPlayIconStatus() {
            playIcon.setVisibility(View.GONE);
        }
    }


    /**
     * 下载尚未缓存的视频；全部已存在时直接保存闹钟
     */
    private void addAlarm() {
        // Builds a new entity holding only the videos missing on disk, plus the sum of their
        // declared byte sizes. For example, three videos of 2, 3 and 5 MB with the first already
        // stored give two entries and 8 MB in total. An empty list does nothing. When nothing is
        // missing, the original entity is saved. Otherwise storage permission and network are
        // checked before the download chain starts.
        CommonAlarmEntity commonAlarmEntity = new CommonAlarmEntity();
        long totalBytes = 0;
        List<CommonAlarmEntity.VideosBean> needDownList = new ArrayList<>();
        for (CommonAlarmEntity.VideosBean bean : mVideoList) {
            String vid = bean.getVid() + mContext.getString(R.string.mp4);
            if (!FileUtil.isExists(Constant.video_path + vid)) {
                totalBytes += bean.getVideoSizeByte();
                needDownList.add(bean);
            }
        }
        commonAlarmEntity.setVideos(needDownList);
        commonAlarmEntity.setTotalBytes(totalBytes);

        if (mVideoList.size() > 0) {
            if (needDownList.size() == 0) {
                if (mCommonAlarmEntity != null) {
                    // The save uses the original entity, so its full video list is stored with the
                    // alarm.
                    saveCommonAlarm(mCommonAlarmEntity);
                }
            } else {


                MPermissionUtils.requestPermissionsResult(this, 0, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new MPermissionUtils.OnPermissionListener() {
                    @Override
                    public void onPermissionGranted() {
                        if (!Tools.isConnected(BaseApplication.getApplication())) {

                            ToastUtil.ToastMessage(BaseApplication.getApplication(), "网络不给力，请检查网络设置");
                            return;
                        }

                        download(commonAlarmEntity);
                    }

                    @Override
                    public void onPermissionDenied() {
                        MPermissionUtils.showTipsDialog(CommonAlarmDialogActivity.this, "存储权限");
                    }

                });


            }
        }
    }

    /**
     * Hides the button, shows progress and picks the first video in the entity that is still
     * missing on disk. Each completed file calls this again, so files download one at a time in
     * list order.
     */
    private void download(final CommonAlarmEntity commonAlarmEntity) {
        mDownloadBtn.setVisibility(View.GONE);
        mProgressView.setVisibility(View.VISIBLE);

        String url = "";
        String vid = "";
        long downloadBytes = 0;
        for (CommonAlarmEntity.VideosBean bean : commonAlarmEntity.getVideos()) {
            vid = bean.getVid() + mContext.getString(R.string.mp4);
            if (!FileUtil.isExists(Constant.video_path + vid)) {
                url = bean.getUrl();
                downloadBytes = bean.getVideoSizeByte();
                break;
            }
        }

        // When nothing is missing any more, the button comes back and addAlarm runs again. This
        // time it finds every file on disk and saves the alarm.
        if (TextUtils.isEmpty(url)) {
            mDownloadBtn.setVisibility(View.VISIBLE);
            mProgressView.setVisibility(View.GONE);
            addAlarm();
            return;
        }

        if (TextUtils.isEmpty(vid)) {
            return;
        }

        download(url, vid, downloadBytes, commonAlarmEntity);
    }

    /**
     * Downloads one file into the video path and keeps its id for cancellation in onDestroy. On
     * error, the button returns and the chain stops; the next click restarts from whichever files
     * are still missing.
     */
    private void download(String url, String fileName, final long finalDownloadBytes, final CommonAlarmEntity commonAlarmEntity) {

        downloadId = PRDownloader.download(url, Constant.video_path, fileName)
            .build()
            .setOnStartOrResumeListener(new OnStartOrResumeListener() {
                @Override
                public void onStartOrResume() {

                }
            })
            .setOnPauseListener(new OnPauseListener() {
                @Override
                public void onPause() {

                }
            })
            .setOnCancelListener(new OnCancelListener() {
                @Override
                public void onCancel() {

                }
            })
            .setOnProgressListener(new OnProgressListener() {
                @Override
                public void onProgress(Progress progress) {
                    // Overall progress is the bytes credited for finished files plus this file's
                    // bytes, divided by the total. For example, 3,000,000 finished plus 1,000,000
                    // current over 8,000,000 gives 50 percent.
                    long currentBytes = commonAlarmEntity.getDownloadBytes() + progress.currentBytes;

                    long progressPercent = (currentBytes * 100 / commonAlarmEntity.getTotalBytes());
                    Ku6Log.i("renhong", "progressPercent:" + progressPercent);
                    mDownloadProgress.setProgress((int) progressPercent);
                    mProgressText.setText(String.format("已下载%d", (int) progressPercent) + "%");
                }
            })
            .start(new OnDownloadListener() {
                @Override
                public void onDownloadComplete() {
                    // Finished files are credited with their declared size rather than the bytes
                    // actually received, so the percentage is only as accurate as the declared
                    // sizes.
                    long estimated = commonAlarmEntity.getDownloadBytes() + finalDownloadBytes;
                    commonAlarmEntity.setDownloadBytes(estimated);
                    download(commonAlarmEntity);
                }

                @Override
                public void onError(com.downloader.Error error) {
                    mDownloadBtn.setVisibility(View.VISIBLE);
                    mProgressView.setVisibility(View.GONE);
                    ToastUtil.ToastMessage(BaseApplication.getApplication(), "网络不给力，请检查网络设置");
                }
            });
    }


    /**
     * Builds an alarm that starts from common defaults: not quiet, ring remind, volume 80, strong
     * volume, switched on, not running, no nap, and the type name as the tag. The schedule then
     * depends on clockTypeId matching the TYPE1, TYPE2 or TYPE3 code. Under TYPE2, a typeId other
     * than 3, 6, 14 or 10 to 13 gets neither a repeat nor a time here.
     */
    private void saveCommonAlarm(CommonAlarmEntity commonAlarmEntity) {
        StringBuilder videoUrls = new StringBuilder();
        AlarmEntity mAlarm = new AlarmEntity();
        mAlarm.setQuiet(false);
        mAlarm.setRemind(BaseApplication.getApplication().getResources().getString(R.string.ring));
        mAlarm.setVolume(80);
        mAlarm.setVolumeStrong(true);
        mAlarm.setOnOff(true);
        mAlarm.setRunning(false);
        mAlarm.setRunNap(false);
        mAlarm.setTag(commonAlarmEntity.getTypeName());
        // TYPE1 repeats on work days at 07:00 with a sleep time of 5.
        if (AlarmType.TYPE1.getTypeCode() == commonAlarmEntity.getClockTypeId()) {
            mAlarm.setAlarmType(AlarmType.TYPE1.getTypeCode());
            mAlarm.setRepeat(BaseApplication.getApplication().getResources().getString(R.string.work_day));
            mAlarm.setWeeks("2,3,4,5,6,7,1");
            mAlarm.setHour(7);
            mAlarm.setMinute(0);

            mAlarm.setSleepTime(5);

        } else if (AlarmType.TYPE2.getTypeCode() == commonAlarmEntity.getClockTypeId()) {
            mAlarm.setAlarmType(AlarmType.TYPE2.getTypeCode());
            // These typeIds repeat every day at the fixed times below, and 3 and 14 are also set
            // quiet.
            if (commonAlarmEntity.getTypeId() == 3 || commonAlarmEntity.getTypeId() == 6 || commonAlarmEntity.getTypeId() == 14) {
                mAlarm.setRepeat(BaseApplication.getApplication().getResources().getString(R.string.every_day));
                mAlarm.setWeeks("2,3,4,5,6,7,1");

                if (commonAlarmEntity.getTypeId() == 3) {
                    mAlarm.setHour(20);
                    mAlarm.setMinute(30);
                    mAlarm.setQuiet(true);
                } else if (commonAlarmEntity.getTypeId() == 6) {
                    mAlarm.setHour(23);
                    mAlarm.setMinute(0);
                } else if (commonAlarmEntity.getTypeId() == 14) {
                    mAlarm.setHour(8);
                    mAlarm.setMinute(0);
                    mAlarm.setQuiet(true);
                } else {
                    mAlarm.setHour(20);
                    mAlarm.setMinute(0);
                }
            } else if (commonAlarmEntity.getTypeId() == 10 || commonAlarmEntity.getTypeId() == 11 || commonAlarmEntity.getTypeId() == 12 || commonAlarmEntity.getTypeId() == 13) {
                mAlarm.setRepeat(BaseApplication.getApplication().getResources().getString(R.string.every_year));
                mAlarm.setHour(0);
                mAlarm.setMinute(0);

                if (commonAlarmEntity.getTypeId() == 10) {
                    mAlarm.setMonth(12);
                    mAlarm.setDay(25);
                } else if (commonAlarmEntity.getTypeId() == 11) {
                    mAlarm.setMonth(1);
                    mAlarm.setDay(1);
                } else if (commonAlarmEntity.getTypeId() == 12) {
                    mAlarm.setChineseCalendar(true);
                    mAlarm.setChineseMonth(1);
                    mAlarm.setChineseDay(1);
                } else if (commonAlarmEntity.getTypeId() == 13) {
                    mAlarm.setMonth(2);
                    mAlarm.setDay(14);
                }
            }
        } else if (AlarmType.TYPE3.getTypeCode() == commonAlarmEntity.getClockTypeId()) {
            // TYPE3 is a countdown: 1 minute by default, or 30, 15 or 10 minutes by typeId. typeId
            // 10 also switches to the vibrate-style remind and turns off strong volume.
            mAlarm.setAlarmType(AlarmType.TYPE3.getTypeCode());
            mAlarm.setRepeat(BaseApplication.getApplication().getResources().getString(R.string.every_day));
            int second = 0;
            int mintues = 1;
            if (commonAlarmEntity.getTypeId() == 2) {
                mintues = 30;
            } else if (commonAlarmEntity.getTypeId() == 5) {
                mintues = 15;
            } else if (commonAlarmEntity.getTypeId() == 9) {
                mintues = 10;
                mAlarm.setQuiet(true);
                mAlarm.setRemind(BaseApplication.getApplication().getResources().getString(R.string.ring_shock));
                mAlarm.setVolumeStrong(false);
            }

            mAlarm.setCountdown_hour(0);
            mAlarm.setCountdown_minute(mintues);
            mAlarm.setCountdown_second(0);
            Calendar mCalendar = Calendar.getInstance();
            // The hour and second terms are zero, so the offset is minutes * 60000 ms. For
            // example, with typeId 2 at 14:50:20, the ring time is 15:20:20.
            mCalendar.setTimeInMillis(mCalendar.getTimeInMillis() + (0 * 60 * 60 * 1000) + mintues * 60 * 1000 + (second * 1000));
            int hour = mCalendar.get(Calendar.HOUR_OF_DAY);

            int minute = mCalendar.get(Calendar.MINUTE);
            int sec = mCalendar.get(Calendar.SECOND);
            String formatDate = DataUtil.getFormatTime(mCalendar.getTimeInMillis(), DataUtil.dateFormater.get().toPattern());
            mAlarm.setHour(hour);
            mAlarm.setMinute(minute);
            mAlarm.setSecond(sec);
            mAlarm.setRingDate(formatDate);

        }

        // Each local path is followed by the percent string resource as a separator, including
        // after the last path.
        for (CommonAlarmEntity.VideosBean bean : commonAlarmEntity.getVideos()) {
            String vid = bean.getVid() + getString(R.string.mp4);
            videoUrls.append(Constant.video_path + vid);
            videoUrls.append(getResources().getString(R.string.percent));
        }
        mAlarm.setVideoUrl(videoUrls.toString());
        // Only a successful save reports the count to the server, posts the new alarm id, uploads
        // statistics and closes with RESULT_OK. A failed save leaves the dialog open.
        if (AlarmOperate.getInstance().saveAlarm(mAlarm)) {
            incCommonAlarmCount(commonAlarmEntity.getTypeId());

            EventBus.getDefault().post(new EventAddAlarm(mAlarm.getId()));
            String mJson = new Gson().toJson(mAlarm);
            CustomStatisticsManager.uploadAlarmDate(mJson, 1);
            CustomStatisticsManager.statisticAddAlarm(mAlarm.getAlarmType());

            String urlVideos = mAlarm.getVideoUrl();
            if (!TextUtils.isEmpty(urlVideos)) {
                // Splitting on the same separator drops the trailing empty piece. For matching
                // paths, the text after the last slash minus its final four characters is counted;
                // for example, a path ending in /abc.mp4 yields abc.
                for (String videoPath : urlVideos.split(getResources().getString(R.string.percent))) {
                    if (videoPath.endsWith(getResources().getString(R.string.mp4)) && videoPath.contains("kankanclient")) {
                        CustomStatisticsManager.addAlarmCount(videoPath.substring(videoPath.lastIndexOf("/") + 1, videoPath.length() - 4));
                    }
                }
            }

            setResult(RESULT_OK);
            finish();
        }
    }


    /**
     * 增加通用闹铃添加个数
     */
    private void incCommonAlarmCount(int typeID) {
        // Fires an asynchronous request; both callbacks are empty, so the result does not affect
        // the saved alarm.
        NetWorkEngine
            .toGetRecommend()
            .incCommonAlarmCount(typeID)
            .enqueue(new Ku6NetWorkCallBack<ResponseDateT>() {

                @Override
                public void onSucess(Call<ResponseDateT> call, ResponseDateT response) {

                }

                @Override
                public void onFail(Call<ResponseDateT> mCall, Object o) {
                }
            });
    }


    /**
     * Stops any playback, cancels the stored download id and releases audio focus.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (checkMediaPlayerInvalid()) {
            mVideoPlayerManager.stopAnyPlayback();
        }

        PRDownloader.cancel(downloadId);

        AudioEndHold();
    }

    @Override
    public void finish() {
        super.finish();
        // Every finish call in this class, including the one after saving, closes with the fade-in
        // and fade-out animations.
        overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
    }
}
