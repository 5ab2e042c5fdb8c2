/*
 * Lets the user pick a segment of a video from a horizontal thumbnail strip and a range seek bar,
 * previews that segment on a TextureView, and trims it before opening VideoEditActivity. The
 * selected range is kept as absolute times in milliseconds: mLeftProgressPos and mRightProgressPos
 * are the seek bar thumb values plus scrollPos, the time offset produced by scrolling the strip.
 * The scroll listener and the seek bar listener both write these fields; playback (through
 * setPlayRange), the position-icon animation and trimVideo read them. initRangeSeekBarView sizes
 * the strip from mDuration, so mDuration must be read from the intent entity in initParms before
 * it runs. Player, trim helper, native editor and audio focus are acquired on startup and released
 * in onDestroy.
 */
package com.ku6.kankan.view.activity;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ku6.kankan.BaseApplication;
import com.ku6.kankan.R;
import com.ku6.kankan.adapter.VideoThumbAdapter;
import com.ku6.kankan.entity.ShortVideoInfoEntity;
import com.ku6.kankan.interf.CustomDialogOnClickListener;
import com.ku6.kankan.utils.AudioHold;
import com.ku6.kankan.utils.Ku6Log;
import com.ku6.kankan.utils.ToastUtil;
import com.ku6.kankan.utils.Tools;
import com.ku6.kankan.utils.VideoTrimmerUtil;
import com.ku6.kankan.widget.RangeSeekBarView;
import com.ku6.kankan.widget.SpacesItemDecoration;
import com.ku6.kankan.widget.dialog.CommonDialog;
import com.ku6.kankan.widget.dialog.DownloadDialog;
import com.zenmen.media.player.MediaPlayerNotificationInfo;
import com.zenmen.media.player.MediaPlayerProxy;
import com.zenmen.media.player.OnLogListener;
import com.zenmen.media.player.OnStateChangeListener;
import com.zenmen.media.player.PlayStatus;
import com.zenmen.zmvideoedit.ZMVideoEdit;
import com.zenmen.zmvideoedit.inter.RetrieveCallback;
import com.zenmen.zmvideoedit.inter.TrimCallback;
import com.zenmen.zmvideoedit.trim.ZMVideoTrimHelper;

import iknow.android.utils.callback.SingleCallback;
import iknow.android.utils.thread.UiThreadExecutor;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频裁剪页面
 */

public class CutVideoActivity extends BaseActivity implements TextureView.SurfaceTextureListener{
    @BindView(R.id.next_step)
    TextView mNextStep;
    @BindView(R.id.back_btn)
    ImageView mBackBtn;
    @BindView(R.id.video_frames_layout)
    FrameLayout mVideoFramesLayout;
    @BindView(R.id.seekBarLayout)
    LinearLayout mSeekBarLayout;
    @BindView(R.id.video_frames_recyclerView)
    RecyclerView mVideoFramesRecyclerView;
    @BindView(R.id.positionIcon)
    ImageView mPositionIcon;
    @BindView(R.id.left_gray_view)
    View mLeftGrayView;
    @BindView(R.id.right_gray_view)
    View mRightGrayView;
    @BindView(R.id.img_play_id)
    ImageView mPlayIcon;
    @BindView(R.id.content_view)
    RelativeLayout mContentView;
    @BindView(R.id.trim_dura)
    TextView mTrimDura;
    @BindView(R.id.dura_view)
    RelativeLayout mDuraView;
    @BindView(R.id.play_texture_view)
    TextureView mPlayTextureView;

    /**
     * Read from the intent extra "ShortVideoInfoEntity"; supplies the video URL used for playback,
     * thumbnails and trimming, and the duration in milliseconds.
     */
    private ShortVideoInfoEntity mShortVideoInfoEntity;

    /**
     * Created in initParms with the native library directory and released in onDestroy; the
     * texture, scroll and seek bar callbacks all call into it.
     */
    private MediaPlayerProxy mPlayProxy = null;

    private AudioHold mAudioHold;
    private int mVideoContext;
    private Surface mSurface;

    /**
     * Time in ms from which the position icon animation starts; reset to mLeftProgressPos whenever
     * the range changes or playback wraps around.
     */
    private long mWhiteProgressBarPos = 0;
    /**
     * Left and right ends of the selection in absolute video milliseconds, i.e. seek bar thumb
     * value plus scrollPos.
     */
    private long mLeftProgressPos;
    private long mRightProgressPos;
    private long mDuration = 0;
    /**
     * Milliseconds by which the strip has been scrolled, computed as mAverageMsPx times the
     * scrolled pixels; 0 while the strip sits at its start.
     */
    private long scrollPos = 0;

    /**
     * Thumbnail count: 10 for videos up to one minute, otherwise 10 per minute of video, with a
     * floor of 10.
     */
    private int mThumbsTotalCount;
    /**
     * Pixel width that stands for one 60-second window, spread over 10 thumbnails.
     */
    private int mMaxWidth = VideoTrimmerUtil.VIDEO_FRAMES_WIDTH;
    /**
     * Milliseconds per pixel over the whole strip, used to turn scroll distance into scrollPos.
     */
    private float mAverageMsPx;

    /**
     * Pixels per millisecond inside the seek bar window, used to place the position icon.
     */
    private float averagePxMs;
    private RangeSeekBarView mRangeSeekBarView;
    private Handler mAnimationHandler = new Handler();
    private List<Bitmap> mThumbBitmaps = new ArrayList<>();

    private VideoThumbAdapter mVideoThumbAdapter;
    private boolean isOverScaledTouchSlop;

    /**
     * Scroll offset at the last handled scroll step; a step that moves less than mScaledTouchSlop
     * from it is ignored.
     */
    private int lastScrollX;
    private int mScaledTouchSlop;
    /**
     * TextureView size taken once the surface exists; onVideoFormatchanged fits the video inside
     * these bounds.
     */
    private int surfaceWidth;
    private int surfaceHeight;
    private int mWidth;
    private int mHeight;

    private ValueAnimator mProgressAnimator;

    private ZMVideoTrimHelper zmVideoTrimHelper;
    /**
     * True while a thumb or the strip is being dragged; the animator then pins the icon to
     * mWhiteProgressBarPos instead of its animated value.
     */
    private boolean isSeeking;
    DownloadDialog downloadDialog;
    /**
     * Passes the entity under the same key initParms reads back with getSerializableExtra, so the
     * entity must be Serializable.
     */
    public static void startActivity(Context context, ShortVideoInfoEntity shortVideoInfoEntity){
        Intent intent = new Intent(context, CutVideoActivity.class);
        intent.putExtra("ShortVideoInfoEntity", shortVideoInfoEntity);
        context.startActivity(intent);
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // Draws the content under a transparent status bar with light icons and pans rather than
        // resizes for the soft keyboard.
        mImmersionBar
                .fitsSystemWindows(false)
                .transparentStatusBar()
                .statusBarDarkFont(false)
                .keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
                .init();
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_cut_vidoe;
    }

    @Override
    public void initParms(Bundle parms) {
        mShortVideoInfoEntity = (ShortVideoInfoEntity) getIntent().getSerializableExtra("ShortVideoInfoEntity");
        // Without the extra, nothing below runs, so the player and trim helper stay null.
        if (mShortVideoInfoEntity == null){
            return;
        }
        // Paired with ZMVideoEdit.release, which onDestroy runs on a background thread.
        ZMVideoEdit.init();
        String path = this.getApplicationInfo().nativeLibraryDir;
        // Any earlier proxy is released first so only one player instance holds native resources.
        if (null != mPlayProxy) {
            mPlayProxy.release();
            mPlayProxy = null;
        }
        mPlayProxy = new MediaPlayerProxy(path);
        mPlayProxy.setOnStateChangeListener(mStateListener);
        mPlayProxy.setOnLogListener(mNotifyLogListener);
        zmVideoTrimHelper = new ZMVideoTrimHelper();
        // The helper gets the same URL as the player; trimVideo sets it again right before
        // trimming.
        zmVideoTrimHelper.setDataSource(mShortVideoInfoEntity.getUrl());
        mDuration = mShortVideoInfoEntity.getDura();
    }

    @Override
    public void initView(View view) {
        ButterKnife.bind(this);
        // Keeps the screen on while the preview plays.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        mPlayTextureView.setSurfaceTextureListener(this);
        mVideoFramesRecyclerView.setLayoutManager(new LinearLayoutManager(BaseApplication.getApplication(), LinearLayoutManager.HORIZONTAL, false));
        // The adapter is built on mThumbBitmaps; thumbnails are appended one at a time as
        // extraction delivers them.
        mVideoThumbAdapter = new VideoThumbAdapter(mThumbBitmaps,1);
        mVideoFramesRecyclerView.setAdapter(mVideoThumbAdapter);
        mVideoFramesRecyclerView.addOnScrollListener(mOnScrollListener);
        // Runs after initParms has set mDuration, since the thumb count, strip width and pixel
        // scales all derive from it.
        initRangeSeekBarView();
        // Shows the initial selection length, e.g. "45.0s" for a 45-second video.
        setTrimDura(false);
    }

    /**
     * Builds the seek bar once; a second call returns immediately because mRangeSeekBarView is
     * already set.
     */
    private void initRangeSeekBarView() {
        if (mRangeSeekBarView != null) {
            return;
        }

        mLeftProgressPos = 0;
        mWhiteProgressBarPos = mLeftProgressPos;
        int maxWidth;
        // Example: a 45 s video gets 10 thumbnails, range 0–45000 and a hidden right gray view; a
        // 150 s video gets 150000/60000*10 = 25 thumbnails, a strip 25*(mMaxWidth/10) px wide and
        // an initial range of 0–60000.
        if (mDuration <= 60 * 1000) {
            mThumbsTotalCount = 10;
            mRightProgressPos = mDuration;
            mRightGrayView.setVisibility(View.INVISIBLE);
            maxWidth = mMaxWidth;
        } else {
            mThumbsTotalCount = (int) (mDuration * 1.0f / (60 * 1000f) * 10);
            // A video just over a minute, such as 61 s, computes 10.17, truncates to 10 and keeps
            // 10.
            mThumbsTotalCount = mThumbsTotalCount < 10 ? 10 : mThumbsTotalCount;
            maxWidth = mThumbsTotalCount * (mMaxWidth / 10);
            mRightProgressPos = 60 * 1000;
            mRightGrayView.setVisibility(View.VISIBLE);
        }
        mVideoFramesRecyclerView.addItemDecoration(new SpacesItemDecoration(VideoTrimmerUtil.RECYCLER_VIEW_PADDING, mThumbsTotalCount));
        mRangeSeekBarView = new RangeSeekBarView(mContext, mLeftProgressPos, mRightProgressPos);
        mRangeSeekBarView.setSelectedMinValue(mLeftProgressPos);
        mRangeSeekBarView.setSelectedMaxValue(mRightProgressPos);
        mRangeSeekBarView.setStartEndTime(mLeftProgressPos, mRightProgressPos);
        // Thumbs cannot be pulled closer than 5 s, the same lower bound trimVideo enforces.
        mRangeSeekBarView.setMinShootTime(5 * 1000);
        mRangeSeekBarView.setNotifyWhileDragging(true);
        mRangeSeekBarView.setOnRangeSeekBarChangeListener(mOnRangeSeekBarChangeListener);
        mSeekBarLayout.addView(mRangeSeekBarView);

        // With a 150 s video and mMaxWidth of 1000 px, maxWidth is 2500, so one scrolled pixel is
        // 60 ms and averagePxMs is 1000/60000 ≈ 0.0167 px per ms.
        mAverageMsPx = mDuration * 1.0f / maxWidth*1.0f;
        averagePxMs = mMaxWidth * 1.0f / (mRightProgressPos - mLeftProgressPos);
    }

    /**
     * Formats the selection with one decimal, e.g. 12340 ms shows "12.3s", and highlights the
     * label while seeking or when the selection equals the maximum allowed length, min(duration,
     * 60000).
     */
    private void setTrimDura(boolean isSeeking){
        long value = mRightProgressPos - mLeftProgressPos;
        String sValue = String.format("%.1f", value / 1000.0);
        mTrimDura.setText(sValue+"s");
        if (isSeeking || (value == (mDuration > 60000 ? 60000 : mDuration))){
            mDuraView.setBackgroundResource(R.drawable.bg_cycle_ff4d68_60);
        } else {
            mDuraView.setBackgroundResource(R.drawable.bg_cycle_black_60_transparent);
        }

    }

    /**
     * Asks the trim helper for 60x80 thumbnails spanning the whole duration and appends each one
     * as it is delivered.
     */
    private void getVideoThumbs() {
        zmVideoTrimHelper.getThumbnailsBitmap(0, mDuration, 60, 80, new RetrieveCallback() {
            @Override
            public void onRetrieveFinish(int index, Bitmap bitmap) {
                mVideoThumbAdapter.addBitmaps(bitmap);
            }
        });

    }

    /**
     * Extracts thumbnails in the background; each non-null bitmap is posted to the UI thread
     * before the adapter is touched, because adapter updates must happen on the main thread, and
     * null results are dropped.
     */
    private void startShootVideoThumbs(final Context context, final Uri videoUri, int numThumbs, long startPosition, long endPosition) {
        VideoTrimmerUtil.shootVideoThumbInBackground(context, videoUri, numThumbs, startPosition, endPosition, new SingleCallback<Bitmap, Integer>() {
            @Override
            public void onSingleCallback(Bitmap bitmap, Integer interval) {
                if (bitmap != null) {
                    UiThreadExecutor.runTask("", new Runnable() {
                        @Override
                        public void run() {
                            mVideoThumbAdapter.addBitmaps(bitmap);
                        }
                    }, 0L);
                }
            }
        });
    }

    @Override
    public void doBusiness(Context mContext) {
        // Requests at least 10 thumbnails covering the full video from 0 to mDuration.
        startShootVideoThumbs(this, Uri.parse(mShortVideoInfoEntity.getUrl()), mThumbsTotalCount < 10 ? 10 : mThumbsTotalCount, 0, mDuration);
    }

    @Override
    public void widgetClick(View v) {

    }
    /**
     * Tapping the video area and tapping the play icon both toggle playback.
     */
    @OnClick({R.id.back_btn, R.id.content_view,R.id.img_play_id,R.id.next_step})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_btn:
                showFinishActivity();
                break;
            case R.id.next_step:
                trimVideo();
                break;
            case R.id.content_view:
            case R.id.img_play_id:
                playVideoOrPause();
               break;
        }
    }

    /**
     * Asks for confirmation before leaving; only the left button ("放弃") finishes the activity, the
     * other button does nothing.
     */
    private void showFinishActivity() {
        CommonDialog commonDialog = new CommonDialog(this);
        commonDialog.setMessage("是否放弃裁剪？");
        commonDialog.threeButtonVisiable(0,0);
        commonDialog.threeButtonText("放弃","取消");
        commonDialog.setOnClickListener(new CustomDialogOnClickListener() {
            @Override
            public void onClickLeft(View view, String messag) {
                finish();
            }

            @Override
            public void onClickRight(View view, String messag) {

            }

            @Override
            public void onClickMid(View view, String messag) {

            }
        });
        commonDialog.show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key opens the same confirmation instead of closing directly; other keys follow
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK){
            showFinishActivity();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Trims the selected range and opens VideoEditActivity on success; a failure shows a toast,
     * and in both cases the progress dialog is dismissed.
     */
    private void trimVideo() {
        // Example: a range of 12000–15000 gives 3000 ms, under 5000, so it is rejected with a
        // toast and no trim starts.
        long dura = mRightProgressPos - mLeftProgressPos;
        if (dura < 5 * 1000){
            ToastUtil.ToastMessage(BaseApplication.getApplication(),"暂不支持上传5秒钟以下的视频");
            return;
        }
        if (dura > 5 * 60 * 1000){
            ToastUtil.ToastMessage(BaseApplication.getApplication(),"暂不支持上传5分钟以上的视频");
            return;
        }
        showDownloadDialog();
        zmVideoTrimHelper.setDataSource(mShortVideoInfoEntity.getUrl());

        zmVideoTrimHelper.trim(mLeftProgressPos, mRightProgressPos, new TrimCallback() {
            @Override
            public void onTrimProgress(int time) {
                Log.e(TAG,"裁剪进度："+time);
                if (downloadDialog != null) {
                    downloadDialog.updateProgress(time);
                }
            }

            @Override
            public void onTrimFinish() {
                if (downloadDialog != null) {
                    downloadDialog.dismiss();
                }
                VideoEditActivity.startActivity(CutVideoActivity.this);
            }

            @Override
            public void onTrimFailure() {
                Toast.makeText(CutVideoActivity.this,"裁剪失败",Toast.LENGTH_SHORT).show();
                if (downloadDialog != null) {
                    downloadDialog.dismiss();
                }
            }
        });

    }

    private void showDownloadDialog() {
        // The dialog is created once and reused; its stop action cancels the running trim before
        // dismissing.
        if (downloadDialog == null){
            downloadDialog = new DownloadDialog(this, 2);
            downloadDialog.setDownloadListener(new DownloadDialog.DownloadListener() {
                @Override
                public void stopDownload() {
                    zmVideoTrimHelper.cancelTrim();
                    downloadDialog.dismiss();
                }
            });
        }
        downloadDialog.show();
    }
    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // Playback starts only once the surface exists; a failure to open the URL is logged and
        // the preview stays empty.
        mSurface = new Surface(surface);
        mPlayProxy.setSurface(mSurface);
        try {
            mPlayProxy.play(mShortVideoInfoEntity.getUrl());
            AudioStartHold();
            mPlayProxy.start();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Measured here because the view has been laid out by the time its surface is available.
        surfaceWidth = mPlayTextureView.getWidth();
        surfaceHeight = mPlayTextureView.getHeight();
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        Ku6Log.i("devtester", "onSurfaceTextureSizeChanged");
        // A size change restarts playback on the same surface.
        mPlayProxy.start();
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        Ku6Log.i("devtester", "onSurfaceTextureDestroyed");
        if (mPlayProxy != null) {
            // Playback is stopped before the Surface wrapper is released so the player no longer
            // renders into it.
            mPlayProxy.StopVideoView(mVideoContext);
            mPlayProxy.stop();
        }
        if (mSurface != null) {
            mSurface.release();
            mSurface = null;
        }
        // Returning true lets the TextureView release the SurfaceTexture itself.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }


    /**
     * Keeps playback, the gray masks and the selection in step with horizontal scrolling of the
     * thumbnail strip.
     */
    private final RecyclerView.OnScrollListener mOnScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            Log.d(TAG,"newState = "+newState);

            // After the strip has left its start, audio is muted while dragging or settling and
            // restored when scrolling stops; at the start position the volume is restored in every
            // state.
            if (scrollPos != 0) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE){
                    isSeeking = false;
                    mPlayProxy.setVolume(1.0f,0.0f);
                } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING){
                    mPlayProxy.setVolume(0.0f,0.0f);
                } else if (newState == RecyclerView.SCROLL_STATE_SETTLING){
                    mPlayProxy.setVolume(0.0f,0.0f);
                }
            } else {
                isSeeking = false;
                mPlayProxy.setVolume(1.0f,0.0f);
            }

        }
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            isSeeking = false;
            int scrollX = calcScrollXDistance();
            Log.d(TAG,"scrollX = "+scrollX);
            Log.d(TAG,"lastScrollX = "+lastScrollX);
            // scrollX is negative while the first thumbnail sits right of its start edge because
            // of the padding, so the left gray view is shifted by that amount.
            if (scrollX < 0){
                setLeftGrayViewParam(-scrollX);
            } else {
                setLeftGrayViewParam(0);
            }
            Log.d(TAG,"getRecycleTotalLong() = "+getRecycleTotalLong()+"---scrollX:"+scrollX);
            Log.d(TAG,"getRecycleTotalLong()-Tools.getScreenWidth(BaseApplication.getApplication() = "+(getRecycleTotalLong() - Tools.getScreenWidth(BaseApplication.getApplication())));

            // Once scrollX passes the strip width minus the screen width, the right gray view
            // margin grows by the overshoot.
            if (scrollX >= getRecycleTotalLong() - Tools.getScreenWidth(BaseApplication.getApplication())){
                setRightGrayViewParam(scrollX - (getRecycleTotalLong() - Tools.getScreenWidth(BaseApplication.getApplication())));
            } else {
                setRightGrayViewParam(0);
            }

            // Steps smaller than the touch slop leave the range unchanged and do not update
            // lastScrollX.
            if (Math.abs(lastScrollX - scrollX) < mScaledTouchSlop) {
                Log.d(TAG,"scrollX 达不到滑动的距离");
                isOverScaledTouchSlop =  false;
                return;
            }
            isOverScaledTouchSlop =  true;

            // scrollX equal to minus the padding means the strip is back at its start, so
            // scrollPos resets and the range equals the raw thumb values.
            if (scrollX == -VideoTrimmerUtil.RECYCLER_VIEW_PADDING) {
                scrollPos = 0;
                mLeftProgressPos = mRangeSeekBarView.getSelectedMinValue();
                mRightProgressPos = mRangeSeekBarView.getSelectedMaxValue();
                mWhiteProgressBarPos = mLeftProgressPos;
                mPlayProxy.setPlayRange((int) mLeftProgressPos, (int) mRightProgressPos);
                mRangeSeekBarView.setStartEndTime(mLeftProgressPos, mRightProgressPos);
                mRangeSeekBarView.invalidate();
            } else {
                isSeeking = true;
                // Example: at 60 ms/px, padding plus scrollX of 500 px gives scrollPos 30000, so
                // thumbs at 0 and 60000 become a range of 30000–90000.
                scrollPos = (long) (mAverageMsPx * (VideoTrimmerUtil.RECYCLER_VIEW_PADDING + scrollX));
                mLeftProgressPos = mRangeSeekBarView.getSelectedMinValue() + scrollPos;
                mRightProgressPos = mRangeSeekBarView.getSelectedMaxValue() + scrollPos;
                Log.d(TAG,"onScrolled >>>> mLeftProgressPos = " + mLeftProgressPos);
                Log.d(TAG,"onScrolled >>>> mRightProgressPos = " + mRightProgressPos);
                mWhiteProgressBarPos = mLeftProgressPos;
                // Limits playback to the shifted range so the preview loops over what will be
                // trimmed.
                mPlayProxy.setPlayRange((int) mLeftProgressPos, (int) mRightProgressPos);

                mRangeSeekBarView.setStartEndTime(mLeftProgressPos, mRightProgressPos);
                mRangeSeekBarView.invalidate();
            }

            lastScrollX = scrollX;
        }
    };

    private OnLogListener mNotifyLogListener = new OnLogListener() {
        @Override
        public void onLogEvent(int type, Object string1, Object string2) {
            Log.e(TAG, "TestLog " + string1 + "  " + string2);
        }
    };

    /**
     * Player callbacks: start on prepare, re-apply the range and restart the icon animation on
     * start, rewind on completion, fit the view to the video format.
     */
    private OnStateChangeListener mStateListener = new OnStateChangeListener() {
        @Override
        public void onPrepared(int width, int height) {
            Ku6Log.i("devtester", "onPrepared");
            mPlayProxy.start();
        }

        @Override
        public void onStarted() {
            Ku6Log.i("devtester", "onStarted");
            mPlayProxy.start();
            // The range is applied again here because playback may begin before any scroll or drag
            // has set it on the player.
            mPlayProxy.setPlayRange((int) mLeftProgressPos, (int) mRightProgressPos);
            playingProgressAnimation();
        }

        @Override
        public void onPaused() {
            Ku6Log.i("devtester", "onPaused");
        }

        @Override
        public void onCompleted() {
            Ku6Log.i("devtester", "onCompleted");
            // Restarts from position 0 and moves the icon start back to the left edge so the
            // preview loops.
            mPlayProxy.pause(false);
            mPlayProxy.setPosition(0, 0);
            mPlayProxy.resume(false);
            mWhiteProgressBarPos = mLeftProgressPos;
        }

        @Override
        public void onError(int nProvider, int what, MediaPlayerNotificationInfo sdkInfo) {
            Ku6Log.i("devtester", "onError");
            mPlayProxy.stop();
        }

        @Override
        public void onSeekCompleted() {

        }

        @Override
        public void onBufferingStarted() {

        }

        @Override
        public void onBufferingDone() {

        }

        @Override
        public void onBufferingUpdate(int nPercent) {
            Ku6Log.i("devtester", "" + "nPercent:" + nPercent);
        }

        @Override
        public void onVideoFormatchanged(int videoWidth, int videoHeight) {
            // Fits the video into the surface bounds keeping its aspect ratio; e.g. a 1080x1920
            // surface and 1280x720 video give 1080 wide and 1080*720/1280 = 607 high.
            ViewGroup.LayoutParams params = mPlayTextureView.getLayoutParams();

            // A zero dimension would cause division by zero in the scaling below, so such formats
            // are ignored.
            if (videoWidth == 0 || videoHeight == 0) {
                return;
            }
            mWidth = videoWidth;
            mHeight = videoHeight;
            int width = surfaceWidth;
            int height = surfaceHeight;
            if (surfaceWidth * mHeight > mWidth * surfaceHeight) {
                height = surfaceHeight;
                width = Math.round(surfaceHeight * mWidth / mHeight);
            } else {
                width = surfaceWidth;
                height = Math.round(surfaceWidth * mHeight / mWidth);
            }
            // Skips the layout pass when the target size is within 2 px of the current layout size
            // or of the surface size.
            if (Math.abs(params.width - width) < 2 && Math.abs(params.height - height) < 2) {
                return;
            }

            if (Math.abs(surfaceWidth - width) < 2 && Math.abs(surfaceHeight - height) < 2) {
                return;
            }
            params.width = width;
            params.height = height;
            mPlayTextureView.setLayoutParams(params);
        }

        @Override
        public void onVideoFormatUnSupport() {
        }

        @Override
        public void onAudioFormatUnSupport() {
        }

        @Override
        public void onBindWidthUpdate(int nKbps) {

        }

        @Override
        public void onFirstFrameAvailable() {

        }

        @Override
        public void onBufferFinished() {

        }

    };

    /**
     * seek bar 的拖动位置值发生改变的时候回调的接口
     */
    private final RangeSeekBarView.OnRangeSeekBarChangeListener mOnRangeSeekBarChangeListener = new RangeSeekBarView.OnRangeSeekBarChangeListener() {

        // Thumb values are relative to the visible window, so scrollPos is added to get absolute
        // times; during a drag audio is muted and playback is limited to start at the dragged
        // thumb.
        @Override
        public void onRangeSeekBarValuesChanged(RangeSeekBarView bar, long minValue, long maxValue, int action, boolean isMin,
                                                RangeSeekBarView.Thumb pressedThumb) {
            Log.d(TAG, "-----minValue----->>>>>>" + minValue);
            Log.d(TAG, "-----maxValue----->>>>>>" + maxValue);
            mLeftProgressPos = minValue + scrollPos;
            mWhiteProgressBarPos = mLeftProgressPos;
            mRightProgressPos = maxValue + scrollPos;
            Log.d(TAG, "-----mLeftProgressPos----->>>>>>" + mLeftProgressPos);
            Log.d(TAG, "-----mRightProgressPos----->>>>>>" + mRightProgressPos);
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    isSeeking = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    isSeeking = true;
                    mPlayProxy.setVolume(0.0f,0.0f);
                    // Dragging the left thumb plays from the new left edge; dragging the right
                    // thumb passes mRightProgressPos as both start and end.
                    mPlayProxy.setPlayRange((int) (pressedThumb == RangeSeekBarView.Thumb.MIN ?
                            mLeftProgressPos : mRightProgressPos), (int) mRightProgressPos);
                    // Passing isMin highlights the duration label while the left thumb is moving.
                    setTrimDura(isMin);
                    mRangeSeekBarView.setStartEndTime(mLeftProgressPos, mRightProgressPos);
                    break;
                case MotionEvent.ACTION_UP:
                    mPlayProxy.setVolume(1.0f,0.0f);
                    isSeeking = false;
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Moves the left mask by its left margin so it tracks the start of the thumbnail strip.
     */
    private void setLeftGrayViewParam(int width){
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mLeftGrayView.getLayoutParams();
        params.leftMargin = width;
        mLeftGrayView.setLayoutParams(params);
    }

    /**
     * Moves the right mask by its right margin once the strip is scrolled past its end.
     */
    private void setRightGrayViewParam(int width){
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mRightGrayView.getLayoutParams();
        params.rightMargin = width;
        mRightGrayView.setLayoutParams(params);
    }

    private void seekTo(long msec) {
        mPlayProxy.setPlayRangeStart((int) msec);
    }

    /**
     * 播放视频 进度条动画
     */
    private void playingProgressAnimation() {
        pauseProgressAnimation();
        playingAnimation();
        mAnimationHandler.post(mAnimationRunnable);
    }

    /**
     * 播放位置指示图标的移动动画
     */
    private void playingAnimation() {
        // The icon is hidden by onVideoPause and shown again here when playback animates.
        if (mPositionIcon.getVisibility() == View.GONE) {
            mPositionIcon.setVisibility(View.VISIBLE);
        }
        Log.d(TAG, "-----mLeftProgressPos----->>>>>>" + mLeftProgressPos);
        Log.d(TAG, "-----mRightProgressPos----->>>>>>" + mRightProgressPos);
        final FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mPositionIcon.getLayoutParams();
        // Icon x = padding + (time − scrollPos) × averagePxMs, minus a small dp offset; e.g. 30000
        // ms into the window at 1/60 px per ms lands 500 px after the padding.
        int start = (int) ((VideoTrimmerUtil.RECYCLER_VIEW_PADDING + (mWhiteProgressBarPos-scrollPos) * averagePxMs)
                - com.ku6.kankan.utils.Tools.dp2px(BaseApplication.getApplication(),7));
        int end = (int) (VideoTrimmerUtil.RECYCLER_VIEW_PADDING +(mRightProgressPos-scrollPos) * averagePxMs
                - com.ku6.kankan.utils.Tools.dp2px(BaseApplication.getApplication(),5));
        Log.d(TAG, "-----start----->>>>>>" + start);
        Log.d(TAG, "-----end----->>>>>>" + end);

        // The duration equals the remaining milliseconds from the start point to the right edge,
        // so the linear animation moves at the speed of playback.
        mProgressAnimator = ValueAnimator.ofInt(start, end).setDuration(mRightProgressPos - scrollPos - (mWhiteProgressBarPos - scrollPos));
        mProgressAnimator.setInterpolator(new LinearInterpolator());
        mProgressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                // While seeking, the icon stays at the start point computed from the current range
                // instead of following the animation.
                if (isSeeking) {
                    params.leftMargin = (int) (VideoTrimmerUtil.RECYCLER_VIEW_PADDING + (mWhiteProgressBarPos-scrollPos)*averagePxMs
                            - Tools.dp2px(BaseApplication.getApplication(),7));
                } else {
                    params.leftMargin = (int) valueAnimator.getAnimatedValue();
                }
                mPositionIcon.setLayoutParams(params);
                Log.d(TAG, "----onAnimationUpdate--->>>>>>>" + mWhiteProgressBarPos);
            }
        });
        mProgressAnimator.start();
    }

    /**
     * 停止滚动动画
     */
    private void pauseProgressAnimation() {
        if (mPositionIcon != null) {
            mPositionIcon.clearAnimation();
        }
        // The polling callbacks are removed only when the animator is still running.
        if (mProgressAnimator != null && mProgressAnimator.isRunning()) {
            mAnimationHandler.removeCallbacks(mAnimationRunnable);
            mProgressAnimator.cancel();
        }
    }

    /**
     * Polls the player position by re-posting itself from updateVideoProgress.
     */
    private Runnable mAnimationRunnable = new Runnable() {
        @Override
        public void run() {
            updateVideoProgress();
        }
    };

    /**
     * 更新视频播放的进度
     */
    private void updateVideoProgress() {
        // Once the player reaches the right edge the animation stops and the start point resets;
        // otherwise the runnable is re-posted with no delay, polling on every pass of the message
        // loop.
        long currentPosition = mPlayProxy.getPosition();
        Log.d(TAG,"updateVideoProgress currentPosition = "+currentPosition);
        if (currentPosition >= mRightProgressPos) {
            mWhiteProgressBarPos = mLeftProgressPos;
            pauseProgressAnimation();
        } else {
            mAnimationHandler.post(mAnimationRunnable);
        }
    }

    /**
     * 视频播放或暂停
     */
    private void playVideoOrPause() {
        // Records the resume point before toggling; the play icon then follows the status read
        // after the pause or resume call.
        mWhiteProgressBarPos = mPlayProxy.getPosition()+mLeftProgressPos;
        if (mPlayProxy.getPlayStatus()== PlayStatus.STATUS_PLAYING){
            mPlayProxy.pause(false);
            pauseProgressAnimation();
        } else {
            mPlayProxy.resume(false);
            playingProgressAnimation();
        }
        setPlayPauseViewIcon(mPlayProxy.getPlayStatus()== PlayStatus.STATUS_PLAYING);
    }

    /**
     * 计算缩略图列表的横向滚动距离
     */
    private int calcScrollXDistance() {
        // Assumes equal-width items and at least one laid-out child; e.g. first visible position
        // 3, width 100 and left −40 gives 340.
        LinearLayoutManager layoutManager = (LinearLayoutManager) mVideoFramesRecyclerView.getLayoutManager();
        int position = layoutManager.findFirstVisibleItemPosition();
        View firstVisibleChildView = layoutManager.findViewByPosition(position);
        int itemWidth = firstVisibleChildView.getWidth();
        return (position) * itemWidth - firstVisibleChildView.getLeft();
    }

    /**
     * 缩略图列表的总宽度
     */
    private int getRecycleTotalLong() {
        // Total strip length estimated as the first visible item's width times mThumbsTotalCount.
        LinearLayoutManager layoutManager = (LinearLayoutManager) mVideoFramesRecyclerView.getLayoutManager();
        int position = layoutManager.findFirstVisibleItemPosition();
        View firstVisibleChildView = layoutManager.findViewByPosition(position);
        return firstVisibleChildView.getWidth() * mThumbsTotalCount;
    }

    /**
     * 视频暂停
     */
    public void onVideoPause() {
        // Pauses only when playing and hides the position icon as well as showing the play button.
        if (mPlayProxy.getPlayStatus()== PlayStatus.STATUS_PLAYING) {
            mPlayProxy.pause(false);
            setPlayPauseViewIcon(false);
            mPositionIcon.setVisibility(View.GONE);
        }
    }

    private void setPlayPauseViewIcon(boolean isPlaying) {
        if (isPlaying){
            mPlayIcon.setVisibility(View.GONE);
        } else {
            mPlayIcon.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Called from onPause; stores the resume point, pauses playback and stops the icon animation.
     */
    private void pauseVideo() {
        if (mPlayProxy != null){
            mWhiteProgressBarPos = mPlayProxy.getPosition()+mLeftProgressPos;
            mPlayProxy.pause(false);
            pauseProgressAnimation();
            setPlayPauseViewIcon(mPlayProxy.getPlayStatus()== PlayStatus.STATUS_PLAYING);
        }
    }
    /**
     * Requests audio focus when playback starts; AudioEndHold gives it up in onDestroy.
     */
    private void AudioStartHold() {
        mAudioHold = new AudioHold();
        if (mAudioHold != null) {
            mAudioHold.requestAudioFocus(BaseApplication.getApplication());// 获取音频焦点
        }
    }

    private void AudioEndHold() {
        if (mAudioHold != null) {
            mAudioHold.abandonAudioFocus();// 释放焦点
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        pauseVideo();
    }


    @Override
    protected void onStop() {
        super.onStop();
    }


    @Override
    protected void onDestroy() {
        // Tears down in order: stop polling, stop and release the player, detach the trim
        // listener, release the native editor on a new thread so the main thread is not held, then
        // abandon audio focus.
        super.onDestroy();
        if (mAnimationHandler != null) {
            mAnimationHandler.removeCallbacks(mAnimationRunnable);
            // Nulling the handler stops further posts from reaching it after destruction.
            mAnimationHandler = null;
        }
        if (mPlayProxy != null) {
            mPlayProxy.stop();
            if (mVideoContext != 0) {
                mPlayProxy.StopVideoView(mVideoContext);
                mVideoContext = 0;
            }
        }
        if (mPlayProxy != null) {
            mPlayProxy.release();
            mPlayProxy = null;
        }
        if (null != zmVideoTrimHelper) {
            zmVideoTrimHelper.destroyTrimListener();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                ZMVideoEdit.release();
                Log.e(TAG, "native_release");
            }
        }).start();
        AudioEndHold();
    }

}
