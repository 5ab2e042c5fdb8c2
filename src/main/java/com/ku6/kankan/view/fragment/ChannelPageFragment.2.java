package com.ku6.kankan.view.fragment;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import com.ku6.kankan.BaseApplication;
import com.ku6.kankan.R;
import com.ku6.kankan.adapter.RecyclerAdapter;
import com.ku6.kankan.entity.ChannelVideoEntity;
import com.ku6.kankan.utils.Ku6Log;
import com.ku6.kankan.utils.ToastUtil;
import com.ku6.kankan.utils.Tools;
import com.ku6.kankan.utils.UMShareUtils;
import com.ku6.kankan.view.DisableRecyclerView;
import com.ku6.kankan.widget.CustomOnChangeListener;
import com.ku6.kankan.widget.ErrorTipView;
import com.ku6.kankan.widget.OnChangeListener;
import com.ku6.kankan.widget.VideoPlayNextTipView;
import com.ku6.kankan.widget.VideoTipView;
import com.ku6.kankan.widget.dialog.AlertDialogForMuti;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import java.util.Stack;
import java.util.Timer;
import java.util.TimerTask;

import galdavio.controller.VideoControllerView;
import galdavio.manager.SingleVideoPlayerManager;
import galdavio.manager.VideoPlayerManager;
import galdavio.meta.MetaData;
import galdavio.ui.VideoPlayerView;

public class ChannelPageFragment extends LSBaseFragment implements View.OnClickListener {
    private View mVideoLoadingView;
    private final String LOADMORE = "loadmore";
    private final String ONFRESH = "onfresh";
    private final String DEFAULT = "default";
    private final String FRMDB = "fromDB";
    private LinearLayoutManager mLayoutManager;
    private RecyclerAdapter mRecyclerAdapter;

    private ChannelVideoEntity mReleaChannelVideoEntity;

    /**
     * A value of -1 means no item is currently active.
     */
    private int mCurrentActiveVideoItem = -1;
    private int mLastActiveVideoItem = -1;
    /**
     * Bound to the main looper, so posted runnables can update views.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private boolean mCanTriggerStop = true;
    private ImageView mVideoCoverMask;
    private DisableRecyclerView mRecyclerView;
    float DistanceY = 0;
    private FrameLayout mVideoFloatContainer;
    private VideoPlayerView mVideoPlayerView;
    private VideoPlayerManager<MetaData> mVideoPlayerManager = new SingleVideoPlayerManager(null);
    private int wantHight = 0;
    private int WindowHeight = 0;
    private int lastVisibleItem = 0;
    private boolean fromFrame = false;
    private VideoControllerView mCurrentVideoControllerView;
    private float refreshHight = 0;
    private ProgressBar mVideoProgressBar;
    private boolean isAllowChangeOrientation = true;
    private boolean isLockScreen = false;
    private boolean isSensor = false;
    private int closesen = 0;
    private boolean hasRecordRefresh = false;
    private AlertDialogForMuti moreDialog = null;
    private ChannelVideoEntity channelMode = null;
    private Timer mTimer = null;
    private int speedTime = 0;
    private long speedAll = 0;
    private float tmpAvgSpeed = 0;
    private boolean isSendReport = true;
    private ChannelVideoEntity mRelationEntity = null;
    private boolean isHide = false;
    private String currentVideoPath = null;
    private VideoPlayDetailFragment mVideoPlayDetailFragment = null;
    /**
     * Holds previously played entities, so lastVideo can step back through them in reverse order.
     */
    private Stack<ChannelVideoEntity> mAlreadyPlayVideoUrl = new Stack<>();
    private int DEFAULT_PER_LOAD_NUM = 8;
    public boolean isPauseByUser = false;
    public boolean isFromHomeNewIntent = false;
    private float mMoveDeltaY;
    private float mOriginalHeight;

    private VideoControllerView.MediaPlayerControlListener mPlayerControlListener = new VideoControllerView.MediaPlayerControlListener() {
        @Override
        public void start() {
            showVideoMask();
            if (checkMediaPlayerInvalid()) {
                // The play start time is reset before a replay, so the next statistics entry
                // counts from now.
                mCurrentPlayTime = System.currentTimeMillis();
                replayVideo(null);
            }
            isPauseByUser = false;
        }

        @Override
        public void pause() {
            // Play time is recorded before pausing, using the start time that was set when
            // playback started.
            addStatisticsPlayTime(mCurrentPlayTime, currentVid, true);
            addCurrentFrameBitmap();
            showVideoMask();
            isPauseByUser = true;
            if (checkMediaPlayerInvalid()) {
                mVideoPlayerView.getMediaPlayer().pause();
            }

        }

        @Override
        public long getDuration() {
            if (checkMediaPlayerInvalid()) {
                return mVideoPlayerView.getMediaPlayer().getDuration();
            } else {
                return 0;
            }
        }

        @Override
        public long getCurrentPosition() {
            long currentPosition = 0;
            if (checkMediaPlayerInvalid()) {
                currentPosition = mVideoPlayerView.getMediaPlayer().getCurrentPosition();
            }
            return currentPosition;
        }

        @Override
        public void seekTo(long position) {
            mCurrentProgress = position;
            // When paused, a seek grabs the current frame and shows the mask, so the cover matches
            // the new position.
            if (!isPlaying()) {
                addCurrentFrameBitmap();
                showVideoMask();
            }
            if (checkMediaPlayerInvalid()) {
                mVideoPlayerView.getMediaPlayer().seekToPosition(position);
                // A seek while offline shows the video tip right away.
                if (!Tools.isConnected(BaseApplication.getApplication())) {
                    showVideTip(1);
                }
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
            return mCurrentBuffer;
        }

        @Override
        public boolean isFullScreen() {
            return (getActivity().getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                    || getActivity().getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);

        }

        @Override
        public void toggleFullScreen() {
            if (isFullScreen()) {
                // Orientation changes are blocked when the user leaves full screen this way.
                isAllowChangeOrientation = false;
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else {
                // List scrolling is turned off before entering landscape, so the list stays put
                // while the player fills the screen.
                mRecyclerView.setEnableScroll(false);
                // SENSOR_LANDSCAPE, which allows either landscape side, is used on API 9 and
                // above. Older versions fall back to fixed landscape.
                getActivity().setRequestedOrientation(Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        }

        @Override
        public void exit() {
            if (getActivity().getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                    || getActivity().getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE) {
                isAllowChangeOrientation = false;
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else {
                // In portrait, exit closes the detail page instead of changing orientation.
                closeVideoDetailPage();
            }
        }

        @Override
        public void nextVideo() {
            if (mVideoCoverMask != null) {
                ViewGroup.LayoutParams layoutParams = mVideoCoverMask.getLayoutParams();
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            }
            mCurrentProgress = 0;
            if (!Tools.isConnected(getContext())) {
                ToastUtil.ToastMessageT(getActivity(), "网络不给力，请稍后再试");
            } else
                playNextVideo();

        }

        @Override
        public void lastVideo() {
            if (mVideoCoverMask != null) {
                ViewGroup.LayoutParams layoutParams = mVideoCoverMask.getLayoutParams();
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            }
            mCurrentProgress = 0;

            // pop() needs a non-empty stack, or it throws EmptyStackException. The check just
            // below turns off the last-video control as soon as the stack becomes empty.
            playVideoParamsSet(mAlreadyPlayVideoUrl.pop(), true);
            if (mAlreadyPlayVideoUrl.size() == 0) {
                mCurrentVideoControllerView.setLastVideoStatus(false);
            }
        }

        @Override
        public void onClickMore() {
            showMore(getCurrentVideoEntity(), true);
        }

        @Override
        public boolean isComplete() {
            // This always reports not complete.
            return false;
        }
    };

    private long duration = 0L;
    private Runnable mProgressRunnable = new Runnable() {
        @Override
        public void run() {
            if (mPlayerControlListener != null) {
                // The thin progress bar is hidden while the full controller is showing, and shown
                // otherwise.
                if (mCurrentVideoControllerView != null && mCurrentVideoControllerView.isShowing() && mVideoProgressBar != null) {
                    mVideoProgressBar.setVisibility(View.GONE);
                } else {
                    mVideoProgressBar.setVisibility(View.VISIBLE);
                }
                long position = mPlayerControlListener != null ? mPlayerControlListener.getCurrentPosition() : 0;
                if (duration != 0) {
                    // Scales the position to a per-mille value: 30000 ms played of a 120000 ms
                    // duration gives 30000 * 1000 / 120000 = 250. The duration check keeps the
                    // division from running on zero.
                    position = position * 1000 / duration;
                    // Multiplying by 10 puts the buffer percentage on the same per-mille scale as
                    // the position, so 40% buffered becomes 400.
                    int percent = mPlayerControlListener.getBufferPercentage() * 10;
                    mVideoProgressBar.setProgress((int) position);
                    mVideoProgressBar.setSecondaryProgress(percent);
                    // The runnable only reposts itself while the duration is non-zero. Once the
                    // duration is 0 the one-second refresh loop ends, and it stays stopped until
                    // the runnable is posted again.
                    mHandler.postDelayed(this, 1000);
                }
            }
        }
    };
    private int mCurrentBuffer;
    private long mCurrentProgress;
    private long mCurrentPlayTime;
    private int mPlen = 0;
    private String mUUid = null;
    private String currentVid;
    private boolean isExecptionVideoStop;
    /**
     * count rises by one on each timer tick and is passed to showNetSpeed. A TimerTask instance
     * can be scheduled only once.
     */
    TimerTask task = new TimerTask() {

        int count = 0;

        @Override
        public void run() {
            count++;

            showNetSpeed(count);
        }
    };
    // 100: a speed sample arrived, 200: stop the speed timer
    private Handler mVVHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 100:
                    speedTime++;
                    // msg.obj must be a non-null Long for a what of 100. The cast unboxes it, so
                    // any other object, or null, throws here.
                    long dataLen = (long) msg.obj;
                    speedAll += dataLen;
                    // This is the running average of bytes per sample, truncated to two decimals.
                    // For example, speedAll 1000 over speedTime 3 gives 333.333, then 33333 after
                    // scaling and the int cast, then 333.33.
                    tmpAvgSpeed = ((int) (((float) speedAll / (float) speedTime) * 100)) / 100f;
                    break;

                case 200:
                    onDestoryTimer();
                    break;

                default:
                    break;
            }
        }

    };
    private VideoPlayNextTipView mNextTipView;
    private VideoPlayNextTipView.OnVideoPlayNextTipCallBack mOnVideoPlayNextTipCallBack = new VideoPlayNextTipView.OnVideoPlayNextTipCallBack() {

        @Override
        public void onShare() {
        }

        @Override
        public void onClose() {
        }

        @Override
        public void onPlayNext() {
            mVideoLoadingView.setVisibility(View.VISIBLE);
            try {
                if (mReleaChannelVideoEntity != null) {
                    // A clone is placed in the list and played, rather than the related entity
                    // itself.
                    ChannelVideoEntity entity = (ChannelVideoEntity) mReleaChannelVideoEntity.clone();
                    //刷新列表当前item
                    if (mRecyclerAdapter != null && mRecyclerAdapter.modelList != null && mLastActiveVideoItem != -1) {
                        // Removing and then inserting at the same index replaces the row without
                        // shifting any other position. notifyItemChanged then rebinds only that
                        // row.
                        mRecyclerAdapter.modelList.remove(mLastActiveVideoItem);
                        mRecyclerAdapter.modelList.add(mLastActiveVideoItem, entity);
                        mRecyclerAdapter.notifyItemChanged(mLastActiveVideoItem);
                    }

                    playVideoParamsSet(entity, false);
                }
                // The tip view reference is dropped after a play-next, even when there is no
                // related entity.
                mNextTipView = null;
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        @Override
        public void onReplay() {
            replayVideo(null);
        }

        @Override
        public void onShareFail(SHARE_MEDIA platform, Throwable t) {
            if (t != null) {
                String msg = UMShareUtils.checkShareErroMsg(platform, t.getMessage());
                // A null message from checkShareErroMsg means no toast is shown.
                if (msg != null) {
                	// The toast style depends on whether the detail page is visible.
                	if (checkVideoDetialIsShow()) {
                        ToastUtil.ToastMessageT(getActivity(), msg);
                    } else
                        ToastUtil.showOffestToast(getActivity(), msg);
                }
            } else {
            	if (checkVideoDetialIsShow()) {
                    ToastUtil.ToastMessageT(getActivity(), "网络不给力，请稍后再试");
                } else
                    ToastUtil.showOffestToast(getActivity(), "网络不给力，请稍后再试");
            }
        }
    };
    private UMShareListener mShareListener = new UMShareListener() {
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            if (t != null) {
                String msg = UMShareUtils.checkShareErroMsg(platform, t.getMessage());
                if (msg != null) {
                    if (checkVideoDetialIsShow()) {
                        ToastUtil.ToastMessageT(getActivity(), msg);
                    } else
                        ToastUtil.showOffestToast(BaseApplication.getApplication(), msg);
                }
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
        }

        @Override
        public void onStart(SHARE_MEDIA platform) {
        }
    };
    private boolean isHasHeader = false;
    private boolean isVideoOutPage = false;
    RecyclerView.OnScrollListener mOnScrollListener = new RecyclerView.OnScrollListener() {
        int totalDy;

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            checkIsScrollRefresh();
            Ku6Log.e("newState==" + newState);
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                if (isVideoOutPage) {
                    isVideoOutPage = false;
                    if (mRecyclerAdapter != null) {
                        int head_position = mRecyclerAdapter.head_position;
                        // head_position is read first and then reset to -1 before the refresh. The
                        // size check keeps the refresh from using an index past the end of the
                        // list.
                        mRecyclerAdapter.head_position = -1;
                        if (mRecyclerAdapter.modelList != null && head_position < mRecyclerAdapter.modelList.size()) {
                            mRecyclerAdapter.notifyItemChanged(head_position);
                        }
                    }
                }
                // When scrolling stops, the container's current translation becomes the new
                // baseline and the running dy total restarts at zero. The next scroll is then
                // measured from rest.
                mOriginalHeight = mVideoFloatContainer.getTranslationY();
                totalDy = 0;
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // In full screen the list scroll must not move the floating player or stop playback.
            if (mPlayerControlListener.isFullScreen()) {
                return;
            }
            addInView(false);
            totalDy += dy;
            // The negated total means that scrolling the content up (positive dy) moves the
            // floating container up by the same amount.
            mMoveDeltaY = -totalDy;
            checkIsScrollRefresh();
            if (!checkVideoDetialIsShow()) {
                startMoveFloatContainer(false, "", 0);
            }
            // 当前播放的条目滑出可视范围时停止播放
            if (mCurrentActiveVideoItem != -1
                    && (mCurrentActiveVideoItem < mLayoutManager.findFirstVisibleItemPosition()
                    || mCurrentActiveVideoItem > mLayoutManager.findLastVisibleItemPosition())
                    && mCanTriggerStop) {
                mCanTriggerStop = false;
                // This marks that the next idle state must reset the adapter's head_position and
                // refresh that row.
                isVideoOutPage = true;
                stopPlaybackImmediately("scroll");
                Ku6Log.e("newState=scorll=");
            }
        }
    };
    private OnChangeListener mShareMoreChangeListener = new CustomOnChangeListener() {
        @Override
        public void onShareFail(String msg) {
            super.onShareFail(msg);
            if (checkVideoDetialIsShow()) {
                ToastUtil.ToastMessageT(getActivity(), msg);
            } else
                ToastUtil.showOffestToast(getContext(), msg);
        }

        @Override
        public void onShareSucess(String msg) {
        }
    };

    private View.OnClickListener mVideoTip_NoNetWork_retry_listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            playVideo();
            isExecptionVideoStop = false;
        }
    };


    private View.OnClickListener mVideoTip_flow_continue_listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            playVideo();
            isExecptionVideoStop = false;
        }
    };
    private View.OnClickListener mNoNetWorkAgainTryListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!Tools.isConnected(BaseApplication.getApplication())) {
                ToastUtil.showOffestToast(BaseApplication.getApplication(), getString(R.string.error_no_network_try));
            } else {
                setLoadingState(true);
                mErrorTipView.dismiss();
                refreshDefault("");
            }

        }
    };
    private ErrorTipView mErrorTipView = ErrorTipView.getViews();
    private VideoTipView mVideoTipView = VideoTipView.getInstance();
    int mFirst = -1;
    int mEnd = -1;

    public ChannelPageFragment() {
    }

}
