/*
 * Shows one channel's video feed in a pull-to-refresh RecyclerView and plays the chosen row in a
 * single floating player. The player is translated to sit over that row, and a detail fragment
 * slides in beneath it when the row's bottom bar is tapped. Channel data arrives from one network
 * call whose note string decides, in updateView, whether rows are replaced, prepended or appended.
 * Playback state lives in shared fields (the active row indexes, the current* metadata, the
 * related entry and a history stack), which the play paths fill and stopPlaybackImmediately
 * clears. Player callbacks, scroll events, screen broadcasts, lifecycle methods and EventBus
 * events pause, restart or tear down playback, and timing segments are closed through
 * addStatisticsPlayTime.
 */
package com.ku6.kankan.view.fragment;

import android.animation.AnimatorSet;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.os.Handler;
import android.os.PowerManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.ku6.kankan.adapter.RecyclerAdapter;
import com.ku6.kankan.entity.ChannelVideoEntity;
import com.ku6.kankan.interf.CloseOpenVideoDetailInterface;
import com.ku6.kankan.interf.HomeViewScrollListener;
import com.ku6.kankan.view.DisableRecyclerView;
import com.ku6.kankan.widget.ErrorTipView;
import com.ku6.kankan.widget.LoadMoreView;
import com.ku6.kankan.widget.LoadingView;
import com.ku6.kankan.widget.OnChangeListener;
import com.ku6.kankan.widget.VideoPlayNextTipView;
import com.ku6.kankan.widget.VideoTipView;
import com.ku6.kankan.widget.dialog.AlertDialogForMuti;
import com.umeng.socialize.UMShareListener;
import java.net.HttpURLConnection;
import java.util.Stack;
import java.util.Timer;
import java.util.TimerTask;

import galdavio.controller.VideoControllerView;
import galdavio.manager.VideoPlayerManager;
import galdavio.meta.MetaData;
import galdavio.ui.VideoPlayerView;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Looper;
import android.os.Message;
import android.view.ViewGroup;
import com.ku6.kankan.BaseApplication;
import com.ku6.kankan.R;
import com.ku6.kankan.utils.Ku6Log;
import com.ku6.kankan.utils.ToastUtil;
import com.ku6.kankan.utils.Tools;
import com.ku6.kankan.utils.UMShareUtils;
import com.ku6.kankan.widget.CustomOnChangeListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import galdavio.manager.SingleVideoPlayerManager;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.WindowManager;
import com.ku6.kankan.data.Constant;
import com.ku6.kankan.interf.CustomDialogOnClickListener;
import com.ku6.kankan.utils.glide.GlideManager;
import com.ku6.kankan.view.activity.PodCastPageActivity;
import com.ku6.kankan.widget.dialog.CustomDialog;
import galdavio.controller.ViewAnimator;
import android.media.MediaPlayer;
import android.support.annotation.NonNull;
import android.support.v7.widget.DefaultItemAnimator;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import com.ku6.kankan.data.LocalDataManager;
import com.ku6.kankan.interf.AdapterOnClickListener;
import com.ku6.kankan.statistics.CustomStatisticsManager;
import com.ku6.kankan.utils.NetUtil;
import com.ku6.kankan.widget.SpaceVerItemDecoration;
import java.util.List;
import org.greenrobot.eventbus.EventBus;
import galdavio.ui.MediaPlayerWrapper;
import static android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
import static android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
import static android.content.pm.ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
import android.content.res.Configuration;
import android.text.TextUtils;
import com.google.gson.Gson;
import com.ku6.kankan.data.Ku6SharedPreference;
import com.ku6.kankan.entity.ResponseDateT;
import com.ku6.kankan.interf.IBackInterface;
import com.ku6.kankan.net.Ku6NetWorkCallBack;
import com.ku6.kankan.net.NetWorkEngine;
import com.ku6.kankan.utils.LocationUtil;
import com.ku6.kankan.view.activity.BaseActivity;
import com.ku6.kankan.view.activity.HomeActivity;
import java.util.LinkedList;
import retrofit2.Call;
import galdavio.utils.Utils;
import com.ku6.kankan.widget.ShareOrMoreView;
import android.animation.ObjectAnimator;
import com.bumptech.glide.Glide;
import com.ku6.kankan.entity.ResponseDateHomeInfo;
import galdavio.meta.CurrentItemMetaData;
import android.app.Activity;
import android.app.KeyguardManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import com.ku6.kankan.entity.VideoDetailInfoData;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.UUID;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import android.graphics.Bitmap;
import android.content.BroadcastReceiver;
import com.ku6.kankan.event.EventCollect;
import com.ku6.kankan.event.EventFollow;
import com.ku6.kankan.event.EventVideoDetail;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import retrofit2.Response;

/**
 * Serves as the click listener for row views: the adapter is built with this fragment in both
 * arguments, and onClick below dispatches on view id, reading the row's ChannelVideoEntity from
 * the view tag. The visibility flag isVisible and the onVisible and lazyLoad hooks come from
 * LSBaseFragment.
 */
public class ChannelPageFragment extends LSBaseFragment implements View.OnClickListener {
	public static final String TAG = "ChannelPageFragment";
	public static final String DETAIL_NORMAL = "detail_normal";
	public static final String DETAIL_COMMENT = "detail_comment";

	/**
	 * Overwritten by each call to the two shorter factories. The three-argument newInstance builds
	 * a separate fragment and leaves this field untouched.
	 */
	private static ChannelPageFragment instance;
	private Toolbar tb_back;
	private ImageView mIv_top_more;



	/**
	 * 声明视频控制层
	 */
	private VideoControllerView mCurrentVideoControllerView;

	/**
	 * Set to true when a row's play area is tapped and back to false by stopPlaybackImmediately.
	 * ScreenBroadcastReceiver ignores every broadcast while it is false. onVideoStoppedMainThread
	 * only restores the play area's visibility and clickability when it is false.
	 */
	private boolean mIsClickToStop;

	/**
	 * Holds the "channelurlnum" argument as a string and stays "-1" when the fragment was created
	 * without that argument.
	 */
	private String index = "-1";
	private XRefreshView mRefreshView;
	private DisableRecyclerView mRecyclerView;
	private LinearLayoutManager mLayoutManager;
	/**
	 * Owns modelList, the live list of rows. Entity positions, mLastActiveVideoItem and
	 * mCurrentActiveVideoItem are indexes into it, so any insert or removal must be followed by
	 * the matching notify call. mCurrentActiveVideoItem uses -1 for no active row; playVideo,
	 * replayVideo and playVideoParamsSet only start a stream when it is not -1.
	 */
	private RecyclerAdapter mRecyclerAdapter;

	//当前可以播放的Item
	private int mCurrentActiveVideoItem = -1;
	//上一次播放的Item
	private int mLastActiveVideoItem = -1;

	/**
	 * 下拉刷新标识
	 */
	private final String LOADMORE = "loadmore";
	private final String ONFRESH = "onfresh";
    private final String DEFAULT = "default";
	/**
	 * 区分文件接口数据解析和服务接口数据解析
	 */
	private final String FRMDB = "fromDB";
    /**
     * Bound to the main looper, so the progress runnable, the delayed list update after a channel
     * response and the top-tip runnables all touch views on the UI thread whichever thread posts
     * them.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
	private VideoPlayerView mVideoPlayerView;

	/**
	 * 进行中的pllay area
	 */
	private View mCurrentPlayArea;
	/**
	 * 进行中的Bottom bar
	 */
	private View mCurrentPlayBottomBar;

	/**
	 * 视频标题
	 */
	private TextView mVideoCoverTitle;
	private ImageView mVideoCoverMask;
	private View mVideoLoadingView;
	private LoadMoreView mLl_loadMore;
	/**
	 * Wall-clock start, in milliseconds, of the watch segment being timed. A value of 0 means no
	 * segment is open: addStatisticsPlayTime returns at once for 0 and resets the field to 0 after
	 * reporting, so each segment is counted once.
	 */
	private long mCurrentPlayTime;
	private String mVid;
    private int mPlen = 0;
	private ImageView mVideoPlayerBg;
    /**
     * Lets the scroll listener stop playback only once per playing row. It is cleared when a
     * scroll stop fires and set again when clickPlayArea starts a different row.
     */
    private boolean mCanTriggerStop = true;
	private long mLastTimeRefresh;
	private LinearLayout mLl_share_wechat_friends;
	private LinearLayout mLl_share_wechat;
	private LinearLayout mLl_share_qq;
	private LinearLayout mLl_share_qqzone;
    public boolean isFromHomeNewIntent = false;
	/**
	 * Related entry currently playing in place of the tapped row, or null while the row's own
	 * video plays. Share, more and history logic prefer it when it is set.
	 */
	private ChannelVideoEntity mMorrelationInfo;
	private FrameLayout mVideoFloatContainer;
	private ProgressBar mVideoProgressBar;
	/**
	 * Latest buffering percentage, 0 to 100; the progress runnable multiplies it by 10 to match
	 * the bar's 0 to 1000 scale.
	 */
	private int mCurrentBuffer;
    /**
     * Resume position in milliseconds. seekTo and a tracked addStatisticsPlayTime store it, and
     * onInfoMainThread seeks there once rendering starts and then sets it back to 0, so it applies
     * to one start only. Choosing a new video also zeroes it.
     */
    private long mCurrentProgress = 0;// 保存播放的进度
    private String mUUid = null;
	private RelativeLayout mRl_tip_contain;
	private VideoPlayNextTipView mNextTipView;
    /**
     * History of entries played inside the detail page. clickOnBottom clears it and pushes the
     * tapped entry, playVideoParamsSet pushes the previously playing related entry when moving
     * forward, and lastVideo pops it. The previous-video button is disabled once the history
     * empties.
     */
    private Stack<ChannelVideoEntity> mAlreadyPlayVideoUrl = new Stack<>();
    /**
     * True after the controller's pause and false after its start. onResume and the screen
     * receiver do not restart the stream or timing while it is set, so a user pause survives
     * locking the screen or leaving the app.
     */
    public boolean isPauseByUser = false;
	/**
	 * Baseline vertical translation of the floating player. startMoveFloatContainer(true, ...)
	 * computes it from the play row's screen position, and the scroll listener replaces it with
	 * the container's actual translation each time scrolling goes idle. Per-scroll offsets are
	 * added to it.
	 */
	private float mOriginalHeight;
	private RelativeLayout mRl_countDown;
    /**
     * Only onError acts. It turns the throwable's message into user text through UMShareUtils and
     * shows the in-detail toast when the detail page is visible, otherwise the offset toast. A
     * null text result shows nothing.
     */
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

	/**
	 * First related video from the latest detail-info response, or from the open detail fragment's
	 * data. Auto-play-next and playNextVideo start this entry, and it stays null until such data
	 * arrives.
	 */
	private ChannelVideoEntity mReleaChannelVideoEntity;
	private View contentView;
    private VideoPlayDetailFragment mVideoPlayDetailFragment = null;
    /**
     * Page size used by the load-more check in onViewCreated, where a list qualifies when its
     * count is a multiple of 8 or simply larger than 4.
     */
    private int DEFAULT_PER_LOAD_NUM = 8;

	/**
	 * Offset used by the non-start branch of startMoveFloatContainer: either the negated sum of dy
	 * since scrolling last went idle, or the refresh header's offsetY while pulling.
	 */
	private float mMoveDeltaY;
    /**
     * Set when scrolling pushed the playing row off screen and stopped it. The next idle scroll
     * state clears it and resets the adapter's head_position so that row is redrawn without the
     * player.
     */
    private boolean isVideoOutPage = false;
    private AlertDialogForMuti moreDialog = null;

	private BottomNavigationBar bottomnavition1;

	private String channelId;

	private String currentTitle;
	private String currentPicPath;

	private TextView currentNameTextView;
	private TextView currentTalkNumTextView;
	private LinearLayout currentGoodLayout;
	private String currentCid;
	private String currentVid;
	private String currentUploadTime;
    /**
     * Stream URL built from the current vid by combineVideoPath. It is null after
     * resetPlayAllParams. The play methods require it to be non-empty, and onResume requires it to
     * be non-null before restarting a stream.
     */
    private String currentVideoPath = null;

	private ImageView ivComplete_back;
	/**
	 * True from a showTopTip call until its runnable fires. While it is set, a tap on a row stops
	 * playback instead of starting it.
	 */
	private boolean isShowTip;

	private LinearLayout llReplay;
	private String currentDesc;
	private RelativeLayout rlplaycomplete;
	private String currentVideoUserName;
	private Integer currentVideoUserId;

    /**
     * Retry action for the no-network and no-video tips. It starts the current video again and
     * clears the exception flag so onResume may restart playback later.
     */
    private View.OnClickListener mVideoTip_NoNetWork_retry_listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            playVideo();
            isExecptionVideoStop = false;
        }
    };
    /**
     * Both tip views come from static accessors rather than being built here. They are shown
     * inside the float container and the tip container, and dismissed by passing that view back.
     */
    private VideoTipView mVideoTipView = VideoTipView.getInstance();
    private ErrorTipView mErrorTipView = ErrorTipView.getViews();
    /**
     * Retry for the list-level error tip. Offline it only shows a toast. Online it shows the
     * loading view, removes the tip and starts a pull refresh through refreshDefault, which also
     * stops playback.
     */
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
    private boolean fromFrame = false;
	private AnimatorSet animatorSet;
	private View view2;

	private HttpURLConnection conn;

	Context mContext;
	private RelativeLayout rl_detail;
	private RelativeLayout layoutfrag;
    /**
     * Entity whose row receives the stored like and comment counts when the detail page closes; it
     * is set in clickOnBottom.
     */
    private ChannelVideoEntity channelMode = null;


    private View.OnClickListener mVideoTip_flow_continue_listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            playVideo();
            isExecptionVideoStop = false;
        }
    };
	private SensorEventListener sensorEventListener;
	private Sensor sensor;
    /**
     * Set by screen off and cleared by screen on and user present; onResume does not restart the
     * stream while it is true.
     */
    private boolean isLockScreen = false;
	private HomeViewScrollListener mHomeViewScrollListener;

	private long betweenTime;
	private FrameLayout bottomnavition;
	/**
	 * Set by showVideTip whenever a playback error tip is shown, and cleared by the tip's retry
	 * listeners. onResume will not restart the stream while it is true.
	 */
	private boolean isExecptionVideoStop;
	/**
	 * Guards against overlapping load-more requests. It is set when one is sent and cleared on
	 * success, on failure and in the offline early return, each time together with hiding the
	 * footer view.
	 */
	private boolean isStartLoadMore;
    /**
     * True between onPause or onStop and the next onResume. If rendering starts while it is set,
     * onInfoMainThread closes the timing segment and pauses at once, so a stream prepared in the
     * background stays paused.
     */
    private boolean isStop = false;
	boolean isWatched;
	private CloseOpenVideoDetailInterface mCloseOpenVideoDetailInterface;
	/**
	 * Entity of the row last opened, or the related entry that was playing when the detail page
	 * opened. getCurrentVideoEntity falls back to it.
	 */
	private ChannelVideoEntity mCurrent_Small_VideoEntity;
	private FrameLayout mFragmentLayout;
	/**
	 * The row's original entity, kept so stopPlaybackImmediately can put it back after related
	 * videos replaced the row. It is cleared once restored.
	 */
	private ChannelVideoEntity mInitVideoEntity;
	private LoadingView mLv_loading;
	/**
	 * Created in onViewCreated. Message 1 posts the string event "close", 2 removes the detail
	 * fragment from mFragmentLayout, 4 closes the detail page if it is open, and 5 hides the
	 * controller.
	 */
	MyHandler mMyHandler;
	private ScreenBroadcastReceiver mScreenReceiver;
	/**
	 * Screen-bright wake lock built in onCreateView. The play paths set it non-reference-counted
	 * before acquiring, so after that the single release in stopPlaybackImmediately undoes any
	 * number of acquires.
	 */
	PowerManager.WakeLock mWakeLock;
	/**
	 * Channel id plus one, computed in onCreateView. It becomes the view id of mFragmentLayout so
	 * the detail fragment has a container id; channel "0" gives id 1.
	 */
	private int positionId;
    /**
     * Start offset of the open-detail slide animation, computed in clickOnBottom from the tapped
     * bar's screen y.
     */
    float DistanceY = 0;
    /**
     * Streams are started through playNewVideo on this manager and ended through stopAnyPlayback
     * in stopPlaybackImmediately.
     */
    private VideoPlayerManager<MetaData> mVideoPlayerManager = new SingleVideoPlayerManager(null);
    private int wantHight = 0;
    private int WindowHeight = 0;
    /**
     * Refreshed on every scroll event by the list's own listener. When scrolling goes idle it is
     * compared with the item count to detect that the end was reached.
     */
    private int lastVisibleItem = 0;
    private float refreshHight = 0;
    private boolean isAllowChangeOrientation = true;
    private boolean isSensor = false;
    private int closesen = 0;
    /**
     * Limits the refresh marker to one entry per pull refresh: onRefresh clears it, and updateView
     * sets it after marking the first entry it inserts.
     */
    private boolean hasRecordRefresh = false;
	private Timer mTimer = null;
    private int speedTime = 0;
    /**
     * Running totals for the speed-sample average that mVVHandler computes.
     */
    private long speedAll = 0;
    private float tmpAvgSpeed = 0;
    private boolean isSendReport = true;
    private ChannelVideoEntity mRelationEntity = null;
    /**
     * Mirrors onHiddenChanged; onConfigurationChanged and onResume skip their work while the
     * fragment is hidden.
     */
    private boolean isHide = false;

    /**
     * Bridge between the controller view and the player. Each query first checks
     * checkMediaPlayerInvalid, which is true when a player exists, and falls back to 0 or false
     * otherwise, so the controller can outlive the stream.
     */
    private VideoControllerView.MediaPlayerControlListener mPlayerControlListener = new VideoControllerView.MediaPlayerControlListener() {
        @Override
        public void start() {
            // start restarts the stream through replayVideo rather than resuming the paused
            // player; the position saved at pause is applied once rendering begins. Example:
            // pausing at 42 s, with at least one full second timed, stores 42000 ms, and start
            // plays the URL anew and seeks to 42000.
            showVideoMask();
            if (checkMediaPlayerInvalid()) {
                mCurrentPlayTime = System.currentTimeMillis();
                replayVideo(null);
            }
            isPauseByUser = false;
        }

        @Override
        public void pause() {
            // Order matters here. The statistics call reads the current position into
            // mCurrentProgress and the snapshot copies the current picture into the mask, both
            // before the player is paused.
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
            // The position is kept even when no player exists, so a later start still resumes
            // there. When offline, the no-network tip is shown right after the seek.
            mCurrentProgress = position;
            if (!isPlaying()) {
                addCurrentFrameBitmap();
                showVideoMask();
            }
            if (checkMediaPlayerInvalid()) {
                mVideoPlayerView.getMediaPlayer().seekToPosition(position);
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
            // Full screen is judged from the orientation the activity requested, not from the
            // current configuration, so it becomes true as soon as landscape is requested.
            return (getActivity().getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                    || getActivity().getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);

        }

        @Override
        public void toggleFullScreen() {
            if (isFullScreen()) {
                // Leaving full screen clears isAllowChangeOrientation before forcing portrait.
                // Entering full screen locks list scrolling first, so the feed cannot move under
                // the landscape player.
                isAllowChangeOrientation = false;
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else {
                mRecyclerView.setEnableScroll(false);
                // Sensor landscape is requested on API 9 and later so either landscape direction
                // works; older versions get fixed landscape.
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
                closeVideoDetailPage();
            }
        }

        @Override
        public void nextVideo() {
            if (mVideoCoverMask != null) {
                // The mask may have been narrowed by addCurrentFrameBitmap to fit a snapshot, so
                // it is restored to fill the container before the next cover appears.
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

            // Goes back one entry with isBack true, so playVideoParamsSet does not push the
            // current entry again. When the pop empties the history, the previous button is
            // disabled.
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
            // Always false, so the controller never treats playback as finished through this
            // listener.
            return false;
        }
    };

    private long duration = 0L;
    private Runnable mProgressRunnable = new Runnable() {
        @Override
        public void run() {
            // Hides the thin progress bar while the controller is showing and shows it otherwise.
            if (mPlayerControlListener != null) {
                if (mCurrentVideoControllerView != null && mCurrentVideoControllerView.isShowing() && mVideoProgressBar != null) {
                    mVideoProgressBar.setVisibility(View.GONE);
                } else {
                    mVideoProgressBar.setVisibility(View.VISIBLE);
                }
                long position = mPlayerControlListener != null ? mPlayerControlListener.getCurrentPosition() : 0;
                if (duration != 0) {
                    // Maps the position onto a 0 to 1000 scale: 30000 ms of a 120000 ms video
                    // gives 250, and a 40 percent buffer gives 400 for the secondary progress. The
                    // runnable reposts itself every second only while duration is nonzero.
                    // Completion, stop, error and playVideoParamsSet remove it.
                    position = position * 1000 / duration;
                    int percent = mPlayerControlListener.getBufferPercentage() * 10;
                    mVideoProgressBar.setProgress((int) position);
                    mVideoProgressBar.setSecondaryProgress(percent);
                    mHandler.postDelayed(this, 1000);
                }
            }
        }
    };
    /**
     * Counts timer ticks; on the tenth tick showNetSpeed sends message 200, which cancels the
     * timer and this task.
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
                    long dataLen = (long) msg.obj;
                    speedAll += dataLen;
                    // Average sample size, truncated to two decimals: speedAll 1000 over speedTime
                    // 3 gives 333.33..., times 100 is 33333.3, cast to 33333, divided by 100 is
                    // 333.33.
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
    /**
     * Callbacks from the auto-play countdown shown after completion. Only play-next, replay and
     * share failure do anything.
     */
    private VideoPlayNextTipView.OnVideoPlayNextTipCallBack mOnVideoPlayNextTipCallBack = new VideoPlayNextTipView.OnVideoPlayNextTipCallBack() {

        @Override
        public void onShare() {
        }

        @Override
        public void onClose() {
        }

        @Override
        public void onPlayNext() {
            // The loading view is shown before the switch, so there is feedback while the next
            // stream prepares.
            mVideoLoadingView.setVisibility(View.VISIBLE);
            try {
                if (mReleaChannelVideoEntity != null) {
                    // The related entry is cloned, and the clone replaces the row at
                    // mLastActiveVideoItem so the list row shows the video about to play.
                    // stopPlaybackImmediately later swaps the original row back by comparing vids.
                    // The try catches exceptions thrown from clone or the list update.
                    ChannelVideoEntity entity = (ChannelVideoEntity) mReleaChannelVideoEntity.clone();
                    //刷新列表当前item
                    if (mRecyclerAdapter != null && mRecyclerAdapter.modelList != null && mLastActiveVideoItem != -1) {
                        mRecyclerAdapter.modelList.remove(mLastActiveVideoItem);
                        mRecyclerAdapter.modelList.add(mLastActiveVideoItem, entity);
                        mRecyclerAdapter.notifyItemChanged(mLastActiveVideoItem);
                    }

                    playVideoParamsSet(entity, false);
                }
                // The tip is dropped after playing next, so onResume's restart check, which
                // requires mNextTipView to be null, applies again.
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
                if (msg != null) {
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
    private boolean isHasHeader = false;
    /**
     * Installed through the refresh view's recycler scroll hook in initRefreshView. It keeps the
     * floating player aligned with its row and stops playback when that row leaves the screen.
     */
    RecyclerView.OnScrollListener mOnScrollListener = new RecyclerView.OnScrollListener() {
        // Sum of dy since the last idle state.
        int totalDy;

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            checkIsScrollRefresh();
            Ku6Log.e("newState==" + newState);
            // Once scrolling settles after a scroll-triggered stop, head_position is cleared and
            // the old row is redrawn. The index is bounds-checked against modelList first.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                if (isVideoOutPage) {
                    isVideoOutPage = false;
                    if (mRecyclerAdapter != null) {
                        int head_position = mRecyclerAdapter.head_position;
                        mRecyclerAdapter.head_position = -1;
                        if (mRecyclerAdapter.modelList != null && head_position < mRecyclerAdapter.modelList.size()) {
                            mRecyclerAdapter.notifyItemChanged(head_position);
                        }
                    }
                }
                // The container's present translation becomes the new baseline and the delta sum
                // restarts, so the next scroll moves the container relative to where it now sits.
                mOriginalHeight = mVideoFloatContainer.getTranslationY();
                totalDy = 0;
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // In landscape the player fills the screen and list scrolling is locked, so scroll
            // events must not move it.
            if (mPlayerControlListener.isFullScreen()) {
                return;
            }
            addInView(false);
            // Example: scrolling the content up by a total of 50 px gives mMoveDeltaY -50, and the
            // container is translated to the baseline minus 50, staying over its row.
            totalDy += dy;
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
                // The flag makes this fire once. stopPlaybackImmediately with "scroll" then
                // restores any replaced row, clears the active positions and, outside the detail
                // page, hides the container.
                mCanTriggerStop = false;
                isVideoOutPage = true;
                stopPlaybackImmediately("scroll");
                Ku6Log.e("newState=scorll=");
            }
        }
    };
    /**
     * Share listener for the row share dialog. Only failures are reported, with the toast style
     * chosen by whether the detail page is visible.
     */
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
    /**
     * Visible range reported by the previous addInView pass. A pass is skipped when the range is
     * unchanged, unless it is forced.
     */
    int mFirst = -1;
    int mEnd = -1;

    public ChannelPageFragment() {
    }

    /**
     * 移动FloatContainer
     * 视频浮动
     *
     * @param isStart 是否是起始
     */
    private synchronized void startMoveFloatContainer(final boolean isStart, final String str, final float viewLocationin) {

        // Returns at once unless the container is visible, so callers must show it first. Start
        // mode snaps the translation to 0 and measures a delta: the play row's screen y, or the
        // bottom of the bottom bar when no play area is set, minus the container's screen y.
        // Example: a row at y 640 and the container at y 200 give 440, which becomes both the
        // baseline and the new translation. Other calls translate to mMoveDeltaY plus the
        // baseline.
        if (mVideoFloatContainer.getVisibility() != View.VISIBLE) {
            return;
        }

        float moveDelta;
        if (isStart) {
            ViewAnimator.putOn(mVideoFloatContainer).translationY(0);
            // 获取videoview near 的 view
            final int[] playLocationOdIn = new int[2];
            final int[] floatLocationOdIn = new int[2];

            if (mCurrentPlayArea != null) {
                mCurrentPlayArea.getLocationOnScreen(playLocationOdIn);
            } else {
                if (mCurrentPlayBottomBar != null) {
                    mCurrentPlayBottomBar.getLocationOnScreen(playLocationOdIn);

                    // bar 的大小不为0就需要全部更改,视情况+(0 or bar高度)
                    if (mCurrentPlayBottomBar.getHeight() > 0) {
                        playLocationOdIn[1] += mCurrentPlayBottomBar.getHeight();
                    }
                }
            }
            // 获取元素所在的屏幕位置
            mVideoFloatContainer.getLocationOnScreen(floatLocationOdIn);

            moveDelta = playLocationOdIn[1] - floatLocationOdIn[1];
            mOriginalHeight = moveDelta;
            // Only the string "onfresh" adds the extra offset; any other value ignores
            // viewLocationin.
            if ("onfresh".equals(str)) {
                mOriginalHeight += viewLocationin;
            }
            // While a pull refresh is running and the header flag is not set, the baseline is
            // lowered by a fixed 132 px. Otherwise the header flag is consumed here, so it affects
            // a single start call.
            if (!mRefreshView.mPullRefreshing || isHasHeader) {
                isHasHeader = false;
            } else {
                mOriginalHeight -= 132f;
            }

        } else {
            moveDelta = mMoveDeltaY;
            Log.e("ChannelPageFragment", "ListView moveDelta :" + moveDelta);
        }

        // 开始移动容器：起始时直接对齐播放区域，滑动时叠加原始偏移
        ViewAnimator.putOn(mVideoFloatContainer).translationY(moveDelta + (!isStart ? mOriginalHeight : 0f));

    }

    /**
     * 注册SCREEN改变接收器
     */
    private void registerListener() {
        // Screen on, screen off and user present are delivered to ScreenBroadcastReceiver.
        // Registration uses mContext, so it must run after mContext is set; onDestroyView
        // unregisters the receiver. An IllegalArgumentException during registration is swallowed.
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);  //开屏
        filter.addAction(Intent.ACTION_SCREEN_OFF); //锁屏
        filter.addAction(Intent.ACTION_USER_PRESENT);   //解锁
        mScreenReceiver = new ScreenBroadcastReceiver();
        try {
            mContext.registerReceiver(mScreenReceiver, filter);
        } catch (IllegalArgumentException e) {
        }

    }

    /**
     * Reads the channel arguments, creates the wake lock and keeps the screen on before inflating.
     * The "channelurlname" value must parse as an integer, because Integer.parseInt turns it into
     * positionId; an empty value leaves positionId at 0. The root view is stored in view2 for
     * onDestroyView and onDestroy.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        WindowManager wm = getActivity().getWindowManager();
        if (getArguments() != null && getArguments().getString("channelurlname") != null) {
            channelId = getArguments().getString("channelurlname");
            if (!Tools.isEmptyString(channelId)) {
                positionId = Integer.parseInt(channelId) + 1;

            }
        }
        if (getArguments() != null && getArguments().getString("channelurlnum") != null) {

            index = getArguments().getString("channelurlnum");
        }
        mLastTimeRefresh = System.currentTimeMillis();
        PowerManager mPowerManager = (PowerManager) getActivity().getSystemService(Context.POWER_SERVICE);
        mWakeLock = mPowerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK
                | PowerManager.ON_AFTER_RELEASE, "ChannelPageFragment");
        // The keep-screen-on flag applies to the whole host window, not just this fragment's
        // views.
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Display height is read once here into WindowHeight, which clickOnBottom logs.
        WindowHeight = wm.getDefaultDisplay().getHeight(); // 屏幕高
        view2 = inflater.inflate(R.layout.fragment_recycler_view, container, false);
        return view2;
    }

    /**
     * Starts inline playback for the tapped play area. The view's tag must be the row's
     * ChannelVideoEntity, whose position is the adapter index used as the active item. A tap on
     * the row that is already active changes only the click and visibility bookkeeping. A tap on
     * another row loads its metadata, aligns the floating container with the row and calls
     * playVideo.
     */
    private void clickPlayArea(View v) {
        Ku6Log.e("相似==click layout_play_area");
        closeNextVideoTip();

        //只要播放就一定隐藏重播的布局
        if (rlplaycomplete != null) {
            rlplaycomplete.setVisibility(View.GONE);
        }

        // The area is made unclickable so a second tap cannot start the same row twice.
        // Completion, stop, error and stopPlaybackImmediately make it clickable again.
        mIsClickToStop = true;
        // 暂时不让自己的事件再触发
        v.setClickable(false);
        // 有可能焦点区域会更改
        if (mCurrentPlayArea != null) {
            Ku6Log.e("相似=" + String.valueOf(mCurrentPlayArea) + "," + String.valueOf(v));

            // When a different row is tapped, the previous row's area is restored before the
            // reference moves; otherwise that area would stay hidden and unclickable.
            if (mCurrentPlayArea != v) {
                Ku6Log.e("相似=" + String.valueOf(mCurrentPlayArea) + "," + String.valueOf(v));
                Ku6Log.e("相似=不是相试视频");

                mCurrentPlayArea.setClickable(true);
                mCurrentPlayArea.setVisibility(View.VISIBLE);
                mCurrentPlayArea = v;
            } else {
                // 相同区域并且浮动容器正在显示，直接return
                if (mVideoFloatContainer == null) {
                    // continue all
                } else {
                    if (mVideoFloatContainer.getVisibility() == View.VISIBLE) {
                        Ku6Log.e("相似==click same area");
                        return;
                    }
                }
            }
        } else {
            mCurrentPlayArea = v;
        }

        // Hidden so the floating player shows through in its place.
        mCurrentPlayArea.setVisibility(View.INVISIBLE);

        final ChannelVideoEntity mLastChosenEntry = (ChannelVideoEntity) v.getTag();
        // A view without an entity tag stops here, after the area has already been hidden.
        if (mLastChosenEntry == null) {
            return;
        } else {
            Ku6Log.e("获取要播放的空间");
        }


        currentVideoUserId = null;
        currentVideoUserName = null;

        // The row's name, comment-count and like views are captured so playVideoParamsSet can
        // rewrite them when a related video takes over this row.
        if (mRecyclerView.getLayoutManager() != null) {
            View view2 = mRecyclerView.getLayoutManager().findViewByPosition(mLastChosenEntry.position);
            if (view2 != null) {
                RecyclerView.ViewHolder viewHolder = mRecyclerView.getChildViewHolder(view2);
                currentNameTextView = (TextView) viewHolder.itemView.findViewById(R.id.tv_video_name);
                currentTalkNumTextView = (TextView) viewHolder.itemView.findViewById(R.id.tv_numoftalk);
                currentGoodLayout = (LinearLayout) viewHolder.itemView.findViewById(R.id.ll_like);
            }
        }

        // 不是点同一个地点的视频
        if (mCurrentActiveVideoItem != mLastChosenEntry.position) {
            // video controller
            if (mCurrentVideoControllerView != null) {
                mCurrentVideoControllerView.hide();
            }
            if (rlplaycomplete != null) {
                rlplaycomplete.setVisibility(View.GONE);
            }
            if (mVideoFloatContainer != null) {
                mVideoFloatContainer.setVisibility(View.VISIBLE);
            }
            if (mVideoPlayerBg != null) {
                mVideoPlayerBg.setVisibility(View.VISIBLE);
            }

            currentVideoUserId = null;
            currentVideoUserName = null;

            // Clearing the related entry makes the share and more actions use this row's own
            // entity until a related video plays.
            mMorrelationInfo = null;
            // 可以触发stop
            mCanTriggerStop = true;

            // 移动控件
            startMoveFloatContainer(true, "", 0);

            // 显示加载
            if (mVideoLoadingView != null) {
                // The container was made visible just above, which startMoveFloatContainer
                // requires, and has been snapped over this row before the loading view appears.
                mVideoLoadingView.setVisibility(View.VISIBLE);
            }
            if (mVideoPlayerView != null) {
                mVideoPlayerView.setVisibility(View.GONE);
            }
            // 手动
            fromFrame = false;
            // 更改视频路径
            currentVid = mLastChosenEntry.vid;
            // These current* fields are the single source for sharing, statistics and the stream
            // URL; resetPlayAllParams clears them all when playback stops.
            currentPicPath = mLastChosenEntry.getPicpath();
            currentTitle = mLastChosenEntry.title;
            currentDesc = mLastChosenEntry.desc;
            currentUploadTime = mLastChosenEntry.uploadtime;
            currentCid = mLastChosenEntry.getCategoryid();
            currentVideoUserId = mLastChosenEntry.getUserid();

            if (getActivity() != null && !getActivity().isDestroyed()
                    && currentNameTextView != null && mVideoCoverMask != null) {
                // The name click opens the uploader page using currentVideoUserId as read at click
                // time, so it follows whichever video later replaces this one.
                currentNameTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view2) {
                        PodCastPageActivity.startActivity(getActivity(), currentVideoUserId + "");
                    }
                });
                // 封面图
                GlideManager.getInstance(getActivity()).load(currentPicPath, mVideoCoverMask, false);
                // The mask is reset to fill the container because a frame snapshot may have
                // narrowed it.
                ViewGroup.LayoutParams layoutParams = mVideoCoverMask.getLayoutParams();
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                showVideoMask();

            }
            // The new URL and the active position must be set before playVideo, which only starts
            // a stream when the active item is not -1 and the URL is non-empty.
            currentVideoPath = combineVideoPath(mLastChosenEntry.getVid());
            mCurrentProgress = 0;

            // 变更同时做记录操作
            mCurrentActiveVideoItem = mLastChosenEntry.position;
            mLastActiveVideoItem = mLastChosenEntry.position;
            mCurrent_Small_VideoEntity = mLastChosenEntry;
            // Keeps the row's original entity so stopPlaybackImmediately can restore it if related
            // videos replace this row.
            mInitVideoEntity = mLastChosenEntry;

            playVideo();
            if (mWakeLock != null) {
                // Ensure this device won't sleep anymore
                mWakeLock.setReferenceCounted(false);
                // With reference counting off, repeated acquires here and in the other play paths
                // are all undone by the single release in stopPlaybackImmediately.
                mWakeLock.acquire();
            }
        }

    }

    /**
     * Asks before playing on mobile data. Declining resets the adapter head to -1. Accepting sets
     * the static Constant.NETWORK_MOBILE_CAN_PLAY flag, so later taps skip this dialog, and then
     * plays the same view.
     */
    private void showMobileNetworkDialog(final View v) {
        CustomDialog dialog = new CustomDialog(getContext());
        dialog.title("提示");// 提示
        dialog.setMessage("当前处于非WIFI环境，是否使用流量继续观看");
        dialog.threeButtonVisiable(View.VISIBLE, View.GONE, View.VISIBLE);
        dialog.threeButtonText("暂停播放", "", "继续观看");
        dialog.setOnClickListener(new CustomDialogOnClickListener() {
            @Override
            public void onClickLeft(View bt, String content) {
                mRecyclerAdapter.setHeadVisiable(-1);
            }

            @Override
            public void onClickMid(View bt, String content) {

            }

            @Override
            public void onClickRight(View bt, String content) {
                Constant.NETWORK_MOBILE_CAN_PLAY = true;
                clickPlayArea(v);
                ToastUtil.ToastMessage(getContext(), "当前为非WIFI环境，请注意流量消耗");
            }
        });
        dialog.show();
    }


    /**
     * Wires the views and listeners. mContext is set before registerListener, which needs it.
     * mFragmentLayout is sized to the window and added to the initially hidden detail container,
     * so the detail fragment has a place to go.
     */
    @Override
    public void onViewCreated(final View contentView, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(contentView, savedInstanceState);


        // Guarded because registering the same subscriber twice with EventBus throws.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mContext = getActivity();
        registerListener();
        initReportData();
        mMyHandler = new MyHandler();
        mVideoFloatContainer = (FrameLayout) contentView.findViewById(R.id.layout_float_video_container);
        this.contentView = contentView;
        mVideoPlayerBg = (ImageView) contentView.findViewById(R.id.video_player_bg);
        mVideoCoverMask = (ImageView) contentView.findViewById(R.id.video_player_mask);
        mVideoPlayerView = (VideoPlayerView) contentView.findViewById(R.id.video_player_view);
        mVideoLoadingView = contentView.findViewById(R.id.video_progress_loading);
        mVideoProgressBar = (ProgressBar) contentView.findViewById(R.id.video_progress_bar);
        layoutfrag = (RelativeLayout) contentView.findViewById(R.id.layout_frag);
        rl_detail = (RelativeLayout) contentView.findViewById(R.id.rl_detail);
        rlplaycomplete = (RelativeLayout) contentView.findViewById(R.id.rl_playcomplete);
        rlplaycomplete.setVisibility(View.GONE);
        ivComplete_back = (ImageView) contentView.findViewById(R.id.iv_complete_back);
        mIv_top_more = (ImageView) contentView.findViewById(R.id.iv_top_more);
        llReplay = (LinearLayout) contentView.findViewById(R.id.ll_replay);
        mLl_share_qq = (LinearLayout) contentView.findViewById(R.id.ll_share_qq);
        mLl_share_qqzone = (LinearLayout) contentView.findViewById(R.id.ll_share_qqzone);
        mLl_share_wechat = (LinearLayout) contentView.findViewById(R.id.ll_share_wechat);
        mLl_share_wechat_friends = (LinearLayout) contentView.findViewById(R.id.ll_share_wechat_friend);
        mFragmentLayout = new FrameLayout(getActivity());
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        int widthpixels = Tools.getWindowHeigh(getActivity());
        int widthpixel = Tools.getWindowWidth(getActivity());
        RelativeLayout.LayoutParams mUserCenterLayoutParams = new RelativeLayout.LayoutParams(widthpixel, widthpixels);
        mFragmentLayout.setLayoutParams(mUserCenterLayoutParams);
        Ku6Log.d("oncreatview");
        rl_detail.setVisibility(View.GONE);
        rl_detail.addView(mFragmentLayout);
        mRefreshView = (XRefreshView) contentView.findViewById(R.id.srl_refresh);
        initRefreshView();
        mRecyclerView = (DisableRecyclerView) contentView.findViewById(R.id.recycler_view);
        mLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.addItemDecoration(new SpaceVerItemDecoration(1));
        mRecyclerAdapter = new RecyclerAdapter(this, (this));
        // Returning true lets a changed row keep its existing view holder, so notifyItemChanged
        // updates the row in place instead of cross-fading between two holders.
        DefaultItemAnimator itemAnimator = new DefaultItemAnimator() {
            @Override
            public boolean canReuseUpdatedViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, @NonNull List<Object> payloads) {
                return true;
            }
        };
        mRecyclerView.setItemAnimator(itemAnimator);
        mRecyclerView.setAdapter(mRecyclerAdapter);
        mRecyclerAdapter.setAdapterlistener(new AdapterOnClickListener() {
            @Override
            public void onItemSubViewClick(View view, int s) {
            }

            @Override
            public void onClick(View v, String isTab, String from) {
                // A tap during the refresh tip window stops playback and is otherwise ignored. Of
                // the adapter's clicks, only taps on the play area are handled here.
                if (isShowTip) {
                    stopPlaybackImmediately("onClick");
                    return;
                }
                if (v.getId() == R.id.layout_play_area) {
                    // On mobile data the confirmation dialog is shown until the user has accepted
                    // once, since the flag is static.
                    if (NetUtil.isMobileNetWork(getContext()) && !Constant.NETWORK_MOBILE_CAN_PLAY) {
                        showMobileNetworkDialog(v);
                    } else {
                        clickPlayArea(v);
                    }
                }
            }


        });

        rlplaycomplete.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false lets the touch continue to the views below. The listener only
                // decides whether the controller may appear, forbidding it while the replay
                // overlay is visible.
                if (mCurrentVideoControllerView != null && rlplaycomplete.getVisibility() == View.VISIBLE) {
                    mCurrentVideoControllerView.setCanShowControllerView(false);
                } else if (mCurrentVideoControllerView != null) {
                    mCurrentVideoControllerView.setCanShowControllerView(true);
                }
                return false;
            }
        });
        llReplay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                replayVideo(view);
            }
        });

        //播放结束的分享及返回按钮
        mLl_share_qq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each end-of-play share button checks connectivity first and shows a toast in the
                // style that matches the detail page. When online it shares the current* metadata
                // to its platform through mShareListener.
                if (!Tools.isConnected((BaseApplication.getApplication()))) {
                    if(checkVideoDetialIsShow()){
                        ToastUtil.ToastMessageT(getActivity(), "网络不给力，请稍后再试");
                    }else{
                        ToastUtil.showOffestToast(getActivity(), "网络不给力，请稍后再试");
                    }

                } else {
                    UMShareUtils.share(getActivity(), currentPicPath, currentVid, currentTitle, currentDesc, currentVideoUserId, mShareListener, SHARE_MEDIA.QQ);
                }
            }
        });
        mLl_share_qqzone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!Tools.isConnected((BaseApplication.getApplication()))) {
                    if(checkVideoDetialIsShow()){
                        ToastUtil.ToastMessageT(getActivity(), "网络不给力，请稍后再试");
                    }else{
                        ToastUtil.showOffestToast(getActivity(), "网络不给力，请稍后再试");
                    }
                } else {
                    UMShareUtils.share(getActivity(), currentPicPath, currentVid, currentTitle, currentDesc, currentVideoUserId, mShareListener, SHARE_MEDIA.QZONE);
                }
            }
        });
        mLl_share_wechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!Tools.isConnected((BaseApplication.getApplication()))) {
                    if(checkVideoDetialIsShow()){
                        ToastUtil.ToastMessageT(getActivity(), "网络不给力，请稍后再试");
                    }else{
                        ToastUtil.showOffestToast(getActivity(), "网络不给力，请稍后再试");
                    }
                } else {
                    UMShareUtils.share(getActivity(), currentPicPath, currentVid, currentTitle, currentDesc, currentVideoUserId, mShareListener, SHARE_MEDIA.WEIXIN);
                }


            }
        });
        mLl_share_wechat_friends.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!Tools.isConnected((BaseApplication.getApplication()))) {
                    if(checkVideoDetialIsShow()){
                        ToastUtil.ToastMessageT(getActivity(), "网络不给力，请稍后再试");
                    }else {
                        ToastUtil.showOffestToast(getActivity(), "网络不给力，请稍后再试");
                    }
                } else {
                    UMShareUtils.share(getActivity(), currentPicPath, currentVid, currentTitle, currentDesc, currentVideoUserId, mShareListener, SHARE_MEDIA.WEIXIN_CIRCLE);
                }
            }
        });

        ivComplete_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // In landscape the back icon only returns to portrait; in portrait it closes the
                // detail page.
                if (getActivity().getRequestedOrientation() == SCREEN_ORIENTATION_LANDSCAPE || getActivity().getRequestedOrientation() == SCREEN_ORIENTATION_SENSOR_LANDSCAPE) {
                    isAllowChangeOrientation = false;
                    getActivity().setRequestedOrientation(SCREEN_ORIENTATION_PORTRAIT);
                } else {
                    closeVideoDetailPage();
                }
            }
        });


        //右上角的更多
        mIv_top_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Ku6Log.e("ChannelPageFragment", "mIv_top_more");
                // If the detail fragment reports that it hid the input window, this tap is
                // consumed by that and the more dialog does not open.
                if (mVideoPlayDetailFragment != null) {
                    if (mVideoPlayDetailFragment.hideInputWindow()) {
                        return;
                    } else {
                        showMore(getCurrentVideoEntity(),true);
                    }
                } else {
                    showMore(getCurrentVideoEntity(),true);
                }
            }
        });

        mVideoPlayerView.addMediaPlayerListener(new MediaPlayerWrapper.MainThreadMediaPlayerListener() {
            @Override
            public void onVideoPreparedMainThread() {
                // Duration is captured once per prepared stream. The progress runnable divides by
                // it and stops reposting while it is 0.
                duration = mPlayerControlListener.getDuration();
                Ku6Log.e("VIDEO_TAG", "check play onVideoPreparedMainThread");
                if (mVideoFloatContainer != null) {
                    mVideoFloatContainer.setVisibility(View.VISIBLE);
                }
                if (mVideoPlayerView != null) {
                    mVideoPlayerView.setVisibility(View.VISIBLE);
                }
                if (mVideoLoadingView != null) {
                    mVideoLoadingView.setVisibility(View.VISIBLE);
                }
                showVideoMask();
                if (rlplaycomplete != null) {
                    rlplaycomplete.setVisibility(View.GONE);
                }
                Ku6Log.e("prepared_pause_wai");
            }

            @Override
            public void onVideoCompletionMainThread() {
                // Completion reports time without tracking, so no resume position is kept, and the
                // progress is zeroed so that a replay starts at the beginning.
                addStatisticsPlayTime(mCurrentPlayTime, currentVid, false);
                mCurrentProgress=0;
                Ku6Log.e("VIDEO_TAG", "check play onVideoCompletionMainThread");
                if (mCurrentPlayArea != null) {
                    mCurrentPlayArea.setClickable(true);
                }
                if (mCurrentPlayArea != null) {
                    mCurrentPlayArea.setVisibility(View.VISIBLE);
                }
                if (mCurrentVideoControllerView != null) {
                    mCurrentVideoControllerView.setCanShowControllerView(false);
                }
                isAllowChangeOrientation = false;
                if (mVideoProgressBar != null) {
                    mVideoProgressBar.setVisibility(View.GONE);
                }
                if (mVideoPlayerView != null) {
                    mVideoPlayerView.setVisibility(View.GONE);
                }

                // The next-video countdown appears only when the continue-play setting is on and
                // Tools.getAPNType returns 1. It is attached to the countdown container and also
                // published in BaseApplication.mCurrent_NextTipView. Otherwise the screen returns
                // to portrait and the replay overlay is shown.
                if (getActivity() != null && LocalDataManager.getInstance().GetContinuePlay() && Tools.getAPNType(getActivity()) == 1) {
                    mNextTipView = new VideoPlayNextTipView(getContext());

                    mNextTipView.setOnVideoPlayNextTipCallBack(mOnVideoPlayNextTipCallBack);
                    mNextTipView.setVideoInfo(mReleaChannelVideoEntity, getCurrentVideoEntity());
                    mNextTipView.arttachView(mRl_countDown);
                    BaseApplication.mCurrent_NextTipView = mNextTipView;
                } else {
                    getActivity().setRequestedOrientation(SCREEN_ORIENTATION_PORTRAIT);
                    if (rlplaycomplete != null) {
                       rlplaycomplete.setVisibility(View.VISIBLE);
                    }
                }
                // Stops the progress runnable, which would otherwise keep reposting itself.
                mHandler.removeCallbacks(mProgressRunnable);


            }

            @Override
            public void onBufferingUpdateMainThread(int percent) {
                Log.e("VIDEO_TAG", "check play onBufferingUpdateMainThread===");
                // Each buffering update also re-evaluates the previous and next buttons.
                mCurrentBuffer = percent;
                setLastNextButtonState();
            }


            @Override
            public void onVideoStoppedMainThread() {

                Log.e("VIDEO_TAG", "check play onVideoStoppedMainThread," + isHide + ", " + isVisible);
                closeNextVideoTip();
                if (rlplaycomplete != null) {
                    rlplaycomplete.setVisibility(View.GONE);
                }
                addStatisticsPlayTime(mCurrentPlayTime, currentVid, false);
                if (mCurrentVideoControllerView != null) {
                    mCurrentVideoControllerView.setCanShowControllerView(false);
                }
                // After a tap-initiated play the stop callback leaves the play area alone;
                // otherwise the row's play area is made visible and clickable again.
                if (!mIsClickToStop) {
                    if (mCurrentPlayArea != null) {
                        mCurrentPlayArea.setClickable(true);
                    }

                    if (mCurrentPlayArea != null) {
                        mCurrentPlayArea.setVisibility(View.VISIBLE);
                    }
                }

                if (mVideoProgressBar != null) {
                    mVideoProgressBar.setVisibility(View.GONE);
                }

                mHandler.removeCallbacks(mProgressRunnable);
            }

            @Override
            public void onVideoSizeChangedMainThread(int width, int height) {

            }

            /**
             * 这里处理了视频播放的各个状态
             * @param what
             */
            @Override
            public void onInfoMainThread(int what) {
                Ku6Log.e("VIDEO_TAG", "check play onInfoMainThread what:" + what);
                // Rendering start is where the stream becomes visible. It seeks to the saved
                // resume position and clears it, opens a new timing segment, finds the next
                // related video, starts the progress runnable and rebuilds the controller. Outside
                // the detail page the related video comes from the network; inside it comes from
                // the detail fragment's data.
                if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                    mVideoPlayerView.getMediaPlayer().seekToPosition(mCurrentProgress);
                    Ku6Log.e("VIDEO_TAG","onInfoMainThread progress= "+mCurrentProgress);
                    mCurrentProgress = 0;
                    mCurrentPlayTime = System.currentTimeMillis();
                    if (!checkVideoDetialIsShow()) {
                        requestDetailInfo(getActivity(), currentVid);
                    } else {
                        if (mVideoPlayDetailFragment != null && mVideoPlayDetailFragment.mDetailAdapter != null
                                && mVideoPlayDetailFragment.mDetailAdapter.mVideoDetailInfoData != null
                                && mVideoPlayDetailFragment.mDetailAdapter.mVideoDetailInfoData.getRelation_video() != null
                                && mVideoPlayDetailFragment.mDetailAdapter.mVideoDetailInfoData.getRelation_video().size() > 0) {
                            mReleaChannelVideoEntity = mVideoPlayDetailFragment.mDetailAdapter.mVideoDetailInfoData
                                    .getRelation_video().get(0);
                        }

                    }
                    if (mVideoProgressBar != null) {
                        mVideoProgressBar.setVisibility(View.VISIBLE);
                    }
                    if (mHandler != null) {
                        mHandler.post(mProgressRunnable);
                    }
                    if (mVideoPlayerView != null) {
                        mVideoPlayerView.setVisibility(View.VISIBLE);
                    }
                    if (mVideoPlayerBg != null) {
                        mVideoPlayerBg.setVisibility(View.VISIBLE);
                    }
                    if (mVideoLoadingView != null) {
                        mVideoLoadingView.setVisibility(View.GONE);
                    }
                    // A fresh controller is built for each rendering start and handed to the
                    // detail fragment below, so the detail page always drives the current one.
                    createVideoControllerView();

                    // In portrait inside the detail page the controller's top title is hidden.
                    if (checkVideoDetialIsShow()&&getActivity().getRequestedOrientation() != SCREEN_ORIENTATION_LANDSCAPE && getActivity().getRequestedOrientation() != SCREEN_ORIENTATION_SENSOR_LANDSCAPE) {
                        if(mCurrentVideoControllerView!=null){
                            mCurrentVideoControllerView.setTopTitleVisiable(View.GONE);
                        }
                    }

                    if (mVideoPlayDetailFragment != null) {
                        mVideoPlayDetailFragment.setVideoController(mCurrentVideoControllerView);
                    }
                    // A stream that starts rendering after onPause or onStop has its timing
                    // segment closed and is paused at once.
                    if (isStop && checkMediaPlayerInvalid() && getActivity() != null)
                    {
                        addStatisticsPlayTime(mCurrentPlayTime, currentVid, false);
                        mVideoPlayerView.getMediaPlayer().pause();
                    }
                } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                    // During buffering the loading view shows and the controller is blocked from
                    // appearing.
                    mVideoLoadingView.setVisibility(View.VISIBLE);
                    if (mCurrentVideoControllerView != null) {
                        mCurrentVideoControllerView.setCanShowControllerView(false);
                    }
                } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                    if (mCurrentVideoControllerView != null) {
                        mCurrentVideoControllerView.setCanShowControllerView(true);
                        if(mCurrentVideoControllerView!=null && !Tools.isEmptyString(currentTitle) ){
                            mCurrentVideoControllerView.showWithTitle(currentTitle);
                        }
                    }
                    // The cover mask is removed 500 ms after buffering ends, while the loading
                    // view and the controller are hidden at once.
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (mVideoCoverMask != null) {
                                mVideoCoverMask.setVisibility(View.GONE);
                            }
                        }
                    }, 500);
                    mVideoLoadingView.setVisibility(View.GONE);
                    if (mCurrentVideoControllerView != null) {
                        mCurrentVideoControllerView.hide();
                    }
                }
            }

            @Override
            public void onErrorMainThread(int what, int extra) {
                Ku6Log.e("VIDEO_TAG", "check play onErrorMainThread" + what + "==" + extra);
                if(mCurrentPlayArea != null) {
                    mCurrentPlayArea.setClickable(true);
                    mCurrentPlayArea.setVisibility(View.VISIBLE);
                }
                addCurrentFrameBitmap();
                // Errors report time with tracking, so the current position is saved for a retry.
                // The tip is no-video when a connection exists and no-network otherwise, and
                // portrait is forced in both cases.
                addStatisticsPlayTime(mCurrentPlayTime, currentVid, true);

                if (getActivity() != null) {
                    if(Tools.isConnected(mContext)){
                        showVideTip(3);
                        getActivity().setRequestedOrientation(SCREEN_ORIENTATION_PORTRAIT);
                    }else {
                        showVideTip(1);
                        getActivity().setRequestedOrientation(SCREEN_ORIENTATION_PORTRAIT);
                    }
                }
                if (isVisible) {
                    if (checkVideoDetialIsShow()) {
                        if (mVideoPlayerBg != null) {
                            mVideoPlayerBg.setVisibility(View.VISIBLE);
                        }
                        if (!LocalDataManager.getInstance().GetContinuePlay() && getActivity() != null) {
                            getActivity().setRequestedOrientation(SCREEN_ORIENTATION_PORTRAIT);
                        }
                    } else {
                        Ku6Log.e("SCREEN_ORIENTATION_LANDSCAPE1");
                        if (!LocalDataManager.getInstance().GetContinuePlay() && getActivity() != null) {
                            getActivity().setRequestedOrientation(SCREEN_ORIENTATION_PORTRAIT);
                        }
                    }
                }
                rlplaycomplete.setVisibility(View.GONE);
                mVideoProgressBar.setVisibility(View.GONE);
                mHandler.removeCallbacks(mProgressRunnable);

            }
        });
        // The list's own scroll listener, separate from mOnScrollListener, handles load-more.
        // Example: with 6 rows, the last one visible and scrolling idle, 6 > 4 qualifies. With 4
        // rows, 4 % 8 is 4 and 4 is not above 4, so nothing loads. The footer view is taken from
        // the last row and remembered so the response can hide it.
        mRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == mRecyclerAdapter.getItemCount()
                        && mRecyclerAdapter.getItemCount() > 0 && !isStartLoadMore && (mRecyclerAdapter.getItemCount() % DEFAULT_PER_LOAD_NUM == 0||mRecyclerAdapter.getItemCount()>4)) {
                    View itemView = mLayoutManager.findViewByPosition(lastVisibleItem);
                    mLl_loadMore = (LoadMoreView) itemView.findViewById(R.id.lmv_view);
                    isStartLoadMore = true;
                    requestChannelDetailInfo("loadmore");
                    CustomStatisticsManager.addCustomStatistics("refresh", "loadMore", 1, channelId, "main");
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisibleItem = mLayoutManager.findLastVisibleItemPosition();
            }
        });
        mRl_countDown = (RelativeLayout) contentView.findViewById(R.id.rl_countdown);
        mLv_loading = (LoadingView) contentView.findViewById(R.id.lv_loadding);
        mRl_tip_contain = (RelativeLayout) contentView.findViewById(R.id.rl_tip_contain);
    }


    /**
     * Registers this fragment with the host as the selected one when the host implements
     * IBackInterface. Keeps the host as the detail-close callback when it implements
     * CloseOpenVideoDetailInterface; other hosts are left alone.
     */
    private void setFragmentInHomeActivity() {
        if (getActivity() instanceof IBackInterface) {
            ((IBackInterface) getActivity()).setSelectedFragment(this);
        }
        if (getActivity() instanceof CloseOpenVideoDetailInterface) {
            mCloseOpenVideoDetailInterface = (CloseOpenVideoDetailInterface) getActivity();
        }

    }


    /**
     * Loads channel data. The note is "default", "onfresh" or "loadmore" and only changes how the
     * result is handled; the request is the same for all three. Offline, a load-more shows a toast
     * while other notes show the top tip, and the no-network tip appears only for channels other
     * than "0" with an empty list. Exceptions from the offline check are swallowed. A request is
     * sent only when channelId is non-empty.
     */
    private void requestChannelDetailInfo(final String note) {
        try {
            //无网络时，显示无网络
            if (!Tools.isConnected(getActivity())) {
                if (note.endsWith("loadmore")) {
                    ToastUtil.showOffestToast(BaseApplication.getApplication(), getString(R.string.error_no_network));
                } else {
                    showTopTip(getString(R.string.error_no_network));
                }
                if (!channelId.equals("0") && mRecyclerAdapter != null) {
                    if (mRecyclerAdapter.getItemCount() == 0) {
                        mErrorTipView.showNoNetWork(mRl_tip_contain, mNoNetWorkAgainTryListener);
                    }
                }
                setLoadingState(false);
                if (mLl_loadMore != null) {
                    mLl_loadMore.setVisibility(View.GONE);
                    mLl_loadMore = null;
                    isStartLoadMore = false;
                }
                return;
            }
        } catch (Exception e) {
        }

        if (!Tools.isEmptyString(channelId)) {
            // The device tag falls back to the stored dhid when Tools.getPhoneTag is empty. The
            // call is tracked in NetRequestCallList so onDestroy can cancel it.
            Call<ResponseDateT<LinkedList<ChannelVideoEntity>>> channelDetailCall = NetWorkEngine
                    .kanKanDomain()
                    .channelPageInfo(
                            Tools.getUidorNull(),
                            TextUtils.isEmpty(Tools.getPhoneTag(getContext())) ?
                                    LocalDataManager.getInstance().GetDhid() : Tools.getPhoneTag(getContext()),
                            channelId,
                            LocationUtil.getLatitude(),
                            LocationUtil.getLongitude(),
                            "android", 1);
            NetRequestCallList.add(channelDetailCall);
            channelDetailCall
                    .enqueue(new Ku6NetWorkCallBack<ResponseDateT<LinkedList<ChannelVideoEntity>>>() {
                        @Override
                        public void onSucess(
                                Call<ResponseDateT<LinkedList<ChannelVideoEntity>>> call,
                                final ResponseDateT<LinkedList<ChannelVideoEntity>> data) {
                            Ku6Log.e("ChannelPageFragment", "onSucess = ");

                            //如果是主页，则存储数据到sp
                            if (channelId.equals("0") && (note.equals("default") || note.equals("onfresh"))) {
                                Gson gson = new Gson();
                                // Serialization or storage errors are ignored, so caching never
                                // blocks the display of the response.
                                try {
                                    String result = gson.toJson(data);
                                    Ku6SharedPreference.setHomeInfoCache(getActivity(), result);
                                } catch (Exception ex) {
                                }

                            }

                            if (!channelId.equals("0")) {
                                mErrorTipView.dismiss();
                            }
                            //延迟显示数据
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // Runs 800 ms after the response. It ends the refresh
                                    // animation and hides the loading and load-more views. For a
                                    // refresh it also stops playback and shows the new-item count,
                                    // then merges the data through updateView.
                                    if (mRefreshView != null) {
                                        mRefreshView.setEnabled(true);
                                        mRefreshView.stopRefresh();
                                    }
                                    setLoadingState(false);

                                    if (mLl_loadMore != null) {
                                        mLl_loadMore.setVisibility(View.GONE);
                                        mLl_loadMore = null;
                                        isStartLoadMore = false;
                                    }


                                    if (note.equals("onfresh")) {
                                        // Stopping first matters because updateView then prepends
                                        // rows, which would shift the active row's index.
                                        stopPlaybackImmediately("refresh");
                                        if (data.getData() != null && data.getData().size() > 0) {
                                            showTopTip(data.getData().size());
                                        }
                                    }

                                    updateView(data.getData(), note);
                                }
                            }, 800);

                        }

                        @Override
                        public void onFail(
                                Call<ResponseDateT<LinkedList<ChannelVideoEntity>>> call,
                                Object errorMessage) {

                            Ku6Log.e("ChannelPageFragment", "ERROR = " + errorMessage);

                            // On failure, a load-more stops playback and shows a toast, while
                            // other notes show the failure in the top tip. The activity checks
                            // keep UI from appearing on a finishing or destroyed host.
                            if (note.equals("loadmore")) {

                                stopPlaybackImmediately("fail");
                                if (getActivity() != null && !getActivity().isFinishing() && !getActivity().isDestroyed()) {
                                    ToastUtil.showOffestToast(BaseApplication.getApplication(), getString(R.string.error_getdata_fail_try));
                                }
                            } else {
                                if (getActivity() != null && !getActivity().isFinishing() && !getActivity().isDestroyed()) {
                                    showTopTip(getString(R.string.error_getdata_fail_try));
                                }
                            }

                            // Channels other than "0" with no rows get the data-exception tip,
                            // whose retry starts a refresh.
                            if (!channelId.equals("0")) {
                                if (mRecyclerAdapter.getItemCount() == 0) {
                                    mErrorTipView.showDataException(mRl_tip_contain, mNoNetWorkAgainTryListener);
                                }
                            }
                            setLoadingState(false);
                            if (mLl_loadMore != null) {
                                mLl_loadMore.setVisibility(View.GONE);
                                mLl_loadMore = null;
                                isStartLoadMore = false;
                            }
                            if (mRefreshView != null) {
                                mRefreshView.setEnabled(true);
                            }
                        }
                    });
        }
    }


    @Override
    public void onStart() {
        super.onStart();
        Ku6Log.e("mFragmentLayout == channel_onStart" + channelId);
        // Re-registers with the host only if the fragment is the page currently visible.
        if (isVisible) {
            setFragmentInHomeActivity();
        }
    }

    /**
     * Merges a response into modelList according to note. Null or empty data changes nothing, not
     * even a notify. "default" replaces the list object, and "fromDB" only notifies.
     */
    private void updateView(LinkedList<ChannelVideoEntity> infos, String note) {
        if (infos != null && mRecyclerAdapter != null && infos.size() > 0) {
            if (note.equals("fromDB")) {

            } else if (note.equals("default")) {
                mRecyclerAdapter.modelList = infos;
                addInView(false);

            } else if (note.equals("onfresh")) {
                // 新数据逆序插入列表头部
                if (infos != null && infos.size() > 0) {
                    // Walking the batch backwards with addFirst keeps its order: new [A, B, C] is
                    // inserted C, then B, then A, giving A, B, C ahead of the old rows. The first
                    // entry handled, C, gets setRefresh(1), which marks the boundary before the
                    // old rows; the list also scrolls to the top.
                    int size = infos.size() - 1;
                    for (int index = size; index >= 0; index--) {
                        if (mRecyclerAdapter.modelList != null && !hasRecordRefresh) {
                            hasRecordRefresh = true;
                            infos.get(index).setRefresh(1);
                        }
                        if (mRecyclerAdapter.modelList != null) {
                            mRecyclerAdapter.modelList.addFirst(infos.get(index));
                            mRecyclerView.scrollToPosition(0);
                        }
                    }
                    // This inview pass is forced because the visible range may be unchanged
                    // although its contents are new.
                    addInView(true);
                }

            } else if (note.equals("loadmore")) {
                // Load-more appends to the tail, notifies, and returns before the notifyDataSetChanged below.
                if (mRecyclerAdapter != null && mRecyclerAdapter.modelList != null) {
                    mRecyclerAdapter.modelList.addAll(infos);
                    mRecyclerAdapter.notifyDataSetChanged();
                }
                return;
            }
            mRecyclerAdapter.notifyDataSetChanged();
        }
    }


    /**
     * Only the visible page pauses. The countdown is cancelled and the current frame is captured
     * into the mask. Unless playback already completed, the player is paused and its segment is
     * reported with tracking, which saves the resume position. isStop then makes a stream that
     * starts rendering later pause itself.
     */
    @Override
    public void onPause() {
        if (isVisible) {
            if (mNextTipView != null) {
                mNextTipView.cancelTimer();
            }
            addCurrentFrameBitmap();

            if (mVideoPlayerView != null && mVideoPlayerView.getMediaPlayer() != null) {
                synchronized (mVideoPlayerView.getMediaPlayer()) {
                    if (checkMediaPlayerInvalid()) {
                        Ku6Log.e("rl_detail==pause");
                        if (mVideoPlayerView != null && mVideoPlayerView.getMediaPlayer() != null && mVideoPlayerView.getCurrentState() != null &&
                                mVideoPlayerView.getCurrentState() != MediaPlayerWrapper.State.PLAYBACK_COMPLETED) {
                            mVideoPlayerView.getMediaPlayer().pause();
                            addStatisticsPlayTime(mCurrentPlayTime, currentVid, true);
                            Ku6Log.e("progress= " + mCurrentProgress);
                            showVideoMask();
                        }
                    }
                }
            } else {
                showVideoMask();
            }
            try {
                Thread.sleep(200);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            isStop = true;
        }

        super.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        Ku6Log.e("mFragmentLayout == channel_onSaveInstanceState" + channelId);
        super.onSaveInstanceState(outState);
    }

    /**
     * Unregisters the screen receiver, stops playback, detaches the root view from its parent and
     * drops the player view, so later checkMediaPlayerInvalid calls return false.
     */
    @Override
    public void onDestroyView() {
        Ku6Log.e("mFragmentLayout == channel_onDestroyView" + channelId);
        mContext.unregisterReceiver(mScreenReceiver);
        stopPlaybackImmediately("destroy");
        if (view2 != null) {
            ViewGroup parent = (ViewGroup) view2.getParent();
            parent.removeView(view2);
            mVideoPlayerView = null;
        }
        super.onDestroyView();
        mVideoTipView.dismiss(mVideoFloatContainer);
    }


    /**
     * Replaces the controller: the old one is hidden and dropped, then a new one is built on the
     * floating container for the current player view. Any exception while building is swallowed
     * and leaves mCurrentVideoControllerView null, which callers check for.
     */
    private void createVideoControllerView() {
        if (mCurrentVideoControllerView != null) {
            mCurrentVideoControllerView.hide();
            mCurrentVideoControllerView = null;
        }
        if (mVideoFloatContainer != null && mVideoPlayerView != null) {
            try {

                if (mCurrentVideoControllerView == null) {
                    mCurrentVideoControllerView = new VideoControllerView.Builder(getActivity(), mPlayerControlListener)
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

                }

                if (mCurrentVideoControllerView != null) {
                    mCurrentVideoControllerView.setTopTitleVisiable(View.VISIBLE);
                }
                setLastNextButtonState();// 设置上一个或下一个按钮

            } catch (Exception e) {
            }
        }
    }

    /**
     * True when a player view and its media player both exist; it guards the direct player calls
     * throughout this fragment.
     */
    private boolean checkMediaPlayerInvalid() {
        return mVideoPlayerView != null && mVideoPlayerView.getMediaPlayer() != null;
    }

    /**
     * A login or logout refresh keeps the current video playing; any other caller stops playback
     * before the pull refresh starts.
     */
    public void refreshDefault(String isLogin) {
        if (!"login".equals(isLogin)) {
            stopPlaybackImmediately("refreshDefault");
        }
        if (mRefreshView != null) {
            mRefreshView.startRefresh();
        }
    }

    /**
     * Ends playback and restores list state. "refresh" is ignored while the detail page is open,
     * and "close" leaves any replaced row as it is. The steps are: close the timing segment with
     * tracking, clear the current* fields, restore the row's original entity if a related video
     * replaced it (found by differing vids), set both active positions to -1, release the wake
     * lock, hide the container outside the detail page and stop the stream.
     */
    public void stopPlaybackImmediately(String callType) {
        if ("refresh".equals(callType) && checkVideoDetialIsShow()) {
            return;
        }

        addStatisticsPlayTime(mCurrentPlayTime, currentVid, true);

        resetPlayAllParams();
        mIsClickToStop = false;

        // head_position is reset here only when the list is not scrolling; a scroll-triggered stop
        // resets it instead once the list goes idle.
        if (mRecyclerAdapter != null && mRecyclerView != null && mRecyclerView.getScrollState() == 0) {
            Ku6Log.e("a scroll callback==" + mRecyclerView.getScrollState());
            mRecyclerAdapter.reSetHeadVisiable();
        }
        if (!"close".equals(callType) && mInitVideoEntity != null && isVisible && mLastActiveVideoItem != -1) {
            if (mRecyclerAdapter != null && mRecyclerAdapter.modelList != null && mRecyclerAdapter.modelList.size() > mLastActiveVideoItem && mRecyclerAdapter.modelList.get(mLastActiveVideoItem) != null) {
                if (!mRecyclerAdapter.modelList.get(mLastActiveVideoItem).getVid().equals(mInitVideoEntity.getVid())) {
                    mRecyclerAdapter.modelList.remove(mLastActiveVideoItem);
                    mRecyclerAdapter.modelList.add(mLastActiveVideoItem, mInitVideoEntity);
                    mInitVideoEntity = null;
                    mRecyclerAdapter.notifyItemChanged(mLastActiveVideoItem);
                }
            }
        }
        // -1 in both positions means no active row, and the play methods refuse to start while
        // mCurrentActiveVideoItem is -1.
        mLastActiveVideoItem = -1;
        mCurrentActiveVideoItem = -1;
        if (mCurrentPlayArea != null) {
            mCurrentPlayArea.setClickable(true);
        }
        if (mVideoPlayerView != null && mVideoPlayerView.getMediaPlayer() != null) {
            if (mWakeLock != null) {
                mWakeLock.release();
            }
        }
        if (mVideoPlayerManager != null) {
            Log.e("ChannelPageFragment", "check play stopPlaybackImmediately");
            if (!checkVideoDetialIsShow() && mVideoFloatContainer != null) {
                mVideoFloatContainer.setVisibility(View.INVISIBLE);
            }
            mVideoPlayerManager.stopAnyPlayback();
        }
    }

    /**
     * Resizes the floating player for the new orientation. Nothing happens when the fragment is
     * hidden or not visible, or when there is no controller. Portrait restores the item height and
     * device width; outside the detail page it also asks the host to close detail, returns the
     * container to its baseline and re-enables scrolling. Landscape fills the screen, disables
     * refresh and scrolling, and swallows all touches on the container.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Ku6Log.e("isVisible ==" + isVisible);
        Ku6Log.e("isHide ==" + isHide);
        if (isHide || !isVisible) {
            return;
        }

        if (mVideoFloatContainer != null && mCurrentVideoControllerView != null) {
            ViewGroup.LayoutParams params = mVideoFloatContainer.getLayoutParams();
            mCurrentVideoControllerView.hide();
            if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
                if (ivComplete_back != null && checkVideoDetialIsShow()) {
                    ivComplete_back.setVisibility(View.VISIBLE);
                }
                if (mIv_top_more != null && checkVideoDetialIsShow()) {
                    mIv_top_more.setVisibility(View.VISIBLE);
                }
                if (checkVideoDetialIsShow()) {
                    Ku6Log.e("//在详情页时" + channelId);
                    if (mCurrentVideoControllerView != null) {
                        mCurrentVideoControllerView.setTopTitleVisiable(View.GONE);
                    }
                    params.height = (int) getResources().getDimension(R.dimen.video_item_portrait_height);
                    params.width = Utils.getDeviceWidth(getActivity());
                    ((HomeActivity) getActivity()).findViewById(R.id.view_empty).setVisibility(View.GONE);
                } else {
                    mRefreshView.setEnabled(true);
                    Ku6Log.e("//不在详情页时" + channelId);

                    if (mCurrentVideoControllerView != null) {
                        mCurrentVideoControllerView.setTopTitleVisiable(View.VISIBLE);
                    }
                    if (mCloseOpenVideoDetailInterface != null) {
                        mCloseOpenVideoDetailInterface.closeVideoDetail();
                    }
                    params.height = (int) getResources().getDimension(R.dimen.video_item_portrait_height);
                    params.width = Utils.getDeviceWidth(getActivity());
                    ViewAnimator.putOn(mVideoFloatContainer).translationY(mOriginalHeight);
                    ((HomeActivity) getActivity()).findViewById(R.id.view_empty).setVisibility(View.VISIBLE);
                    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    if (mRecyclerView != null) {
                        mRecyclerView.setEnableScroll(true);
                    }
                }
                mVideoFloatContainer.setOnTouchListener(null);
            } else {
                mRefreshView.setEnabled(false);
                if (ivComplete_back != null && checkVideoDetialIsShow()) {
                    ivComplete_back.setVisibility(View.GONE);
                }
                if (mIv_top_more != null && checkVideoDetialIsShow()) {
                    mIv_top_more.setVisibility(View.GONE);
                }
                if (mCurrentVideoControllerView != null) {
                    mCurrentVideoControllerView.setTopTitleVisiable(View.VISIBLE);
                }
                if (!checkVideoDetialIsShow()) {
                    // Outside the detail page, message 1 posts the "close" event before the player
                    // goes full screen.
                    mMyHandler.sendEmptyMessageDelayed(1, 0);
                }

                params.height = Utils.getDeviceHeight(getActivity());
                // Landscape width is taken as the decor view's bottom edge plus the navigation bar
                // height.
                params.width = ((BaseActivity) getActivity()).mDecorView.getBottom() + Tools
                        .getNavigationBarHeight(getActivity(), true);
                ViewAnimator.putOn(mVideoFloatContainer).translationY(0);
                if (mRecyclerView != null) {
                    mRecyclerView.setEnableScroll(false);
                }
                // 横屏时拦截浮层上的触摸事件
                mVideoFloatContainer.setOnTouchListener(new View.OnTouchListener() {

                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        return true;
                    }
                });

            }
            if (mVideoFloatContainer != null) {
                mVideoFloatContainer.setLayoutParams(params);
            }
        }

    }


    /**
     * Handles row clicks routed from the adapter; each branch reads the row's ChannelVideoEntity
     * from the view tag. The share branches drop rapid repeat taps through Tools.fittleQuickClick.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_photo:
                if (v.getTag() instanceof ChannelVideoEntity) {
                    Ku6Log.e("ChannelVideoEntity");
                }
                break;
            case R.id.iv_share: {// 分享
                if (Tools.fittleQuickClick()) {
                    return;
                }
                ChannelVideoEntity v_tag_bean = (ChannelVideoEntity) v.getTag();
                Ku6Log.e("ChannelPageFragment", v_tag_bean.toString());
                // For the playing row, the related entry that took over the row is shared when one
                // is loaded; otherwise the row's own entity is shared.
                if (mCurrentActiveVideoItem == v_tag_bean.position && mMorrelationInfo != null) {
                    ShareOrMoreView.showShareDialog(getActivity(), mMorrelationInfo, false, mShareMoreChangeListener);
                } else {
                    ShareOrMoreView.showShareDialog(getActivity(), v_tag_bean, false, mShareMoreChangeListener);

                }
                break;
            }
            case R.id.iv_share_wechat: {// 微信分享

                if (!Tools.isConnected(BaseApplication.getApplication())) {
                    // 如果是播放详情页  提示
                    if (checkVideoDetialIsShow()) {
                        ToastUtil.ToastMessageT(getActivity(), "网络不给力，请稍后再试");
                    } else {
                        ToastUtil.showOffestToast(getActivity(), "网络不给力，请稍后再试");
                    }
                    return;
                }
                if (Tools.fittleQuickClick()) {
                    return;
                }
                ChannelVideoEntity v_tag_bean = (ChannelVideoEntity) v.getTag();
                // The playing row shares the current* metadata, which may belong to a related
                // video; other rows share their own tag entity.
                if (mCurrentActiveVideoItem == v_tag_bean.position) {
                    UMShareUtils.share(getActivity(), currentPicPath, currentVid
                            , currentTitle, currentDesc, currentVideoUserId, mShareListener, SHARE_MEDIA.WEIXIN);
                } else {
                    UMShareUtils.share(getActivity(), v_tag_bean.getPicpath(), v_tag_bean.getVid()
                            , v_tag_bean.title, v_tag_bean.getDesc(), v_tag_bean.getUserid(), mShareListener, SHARE_MEDIA.WEIXIN);
                }
                break;
            }
            case R.id.iv_share_wechat_friend: { // 微信朋友圈
                if (!Tools.isConnected(BaseApplication.getApplication())) {
                    // 如果是播放详情页  提示
                    if (checkVideoDetialIsShow()) {
                        ToastUtil.ToastMessageT(getActivity(), "网络不给力，请稍后再试");
                    } else {
                        ToastUtil.showOffestToast(getActivity(), "网络不给力，请稍后再试");
                    }
                    return;
                }
                if (Tools.fittleQuickClick()) {
                    return;
                }
                ChannelVideoEntity v_tag_bean = (ChannelVideoEntity) v.getTag();
                if (mCurrentActiveVideoItem == v_tag_bean.position) {
                    UMShareUtils.share(getActivity(), currentPicPath, currentVid
                            , currentTitle, currentDesc, currentVideoUserId, mShareListener, SHARE_MEDIA.WEIXIN_CIRCLE);
                } else {
                    UMShareUtils.share(getActivity(), v_tag_bean.getPicpath(), v_tag_bean.getVid()
                            , v_tag_bean.title, v_tag_bean.getDesc(), v_tag_bean.getUserid(), mShareListener, SHARE_MEDIA.WEIXIN_CIRCLE);

                }
                break;
            }
            case R.id.iv_more:
                // 更多内容
                showMore((ChannelVideoEntity) v.getTag(), false);
                break;
            case R.id.ll_comment:
            case R.id.tv_numoftalk: // 去评论列表页
                Ku6Log.e("clikc", "点击了评论进入详情页");
                clickOnBottom(v, "detail_comment");
                break;
            case R.id.ll_gotodetail:
            case R.id.rl_bottom_info:// 点击进入详情页
                clickOnBottom(v, "detail_normal");
                break;
            // Scrolls back to the top and starts a refresh, hiding the tapped view and logging a
            // statistics event.
            case R.id.re_refresh://点击刷新
                if (mRefreshView != null) {
                    mRefreshView.setEnabled(true);
                }
                v.setVisibility(View.GONE);
                if (mRecyclerView != null) {
                    mRecyclerView.scrollToPosition(0);
                }
                if (mRefreshView != null) {
                    mRefreshView.startRefresh();
                    // 埋点
                    CustomStatisticsManager.addCustomStatistics("refresh", "lastView"
                            , 1, channelId, "main");
                }
                break;
        }
    }

    /**
     * 更多内容 "不喜欢" "分享" "收藏"
     */
    private void showMoreDialog(ChannelVideoEntity model, boolean isLove, boolean isHideStatusBar) {
        // Opens the more dialog for model, and its callbacks update modelList. When model.position
        // is 0 and a row is active, the active row's index is used instead of 0. Follow changes
        // are applied to every row by the same uploader, with user ids compared as strings so that
        // Integer and string values match.
        if (model != null) {
            Ku6Log.e("ChannelPageFragment", "显示更多==" + model.title);
            ShareOrMoreView share = new ShareOrMoreView(getActivity(), ShareOrMoreView.TYPE_ALL
                    , isLove,model.getNum_praise() );

            share.setPicPath(model.picpath).setVid(model.vid)
                    .setTitle(model.title)
                    .setVideoDesc(model.desc)
                    .setVideoUserId(model.userid)
                    .setAuthor_nick_name(model.getNick())
                    .setAuthor_pic_path(model.getIcon()).setVideoEntity(model);
            share.setIsHideStatusBar(isHideStatusBar);
            share.setOnChangeListener(new CustomOnChangeListener() {

                /**
                 * 提交不喜欢
                 */
                @Override
                public void onCommitDisLikeSucess() {
                    Ku6Log.e("ChannelPageFragment", "commit disLike  sucess=" + model.position + "title ==" + model.title);
                    // 如果是第一个视频 刷新当前的数据

                    if (!checkVideoDetialIsShow()) {
                        stopPlaybackImmediately("no love");
                    }

                    // Removal is followed by notifyItemRemoved and then notifyDataSetChanged, so
                    // later rows are redrawn at their shifted positions as well.
                    if (model.position == 0 && mLastActiveVideoItem != -1) {
                        mRecyclerAdapter.modelList.remove(mLastActiveVideoItem);
                        mRecyclerAdapter.notifyItemRemoved(mLastActiveVideoItem);
                        mLastActiveVideoItem = -1;
                    } else {
                        mRecyclerAdapter.modelList.remove(model.position);
                        mRecyclerAdapter.notifyItemRemoved(model.position);
                    }
                    mRecyclerAdapter.notifyDataSetChanged();
                    //如果在视频播放页
                    if (checkVideoDetialIsShow()) {
                        closeVideoDetailPage();
                        ToastUtil.showOffestToast(getContext(), getString(R.string.no_interes_tvideoTip));
                    } else {
                        ToastUtil.showOffestToast(getContext(), getString(R.string.no_interes_tvideoTip));
                    }
                }

                /**
                 * 添加关注成功
                 */
                @Override
                public void addFollowSucess(String userName, String picPath) {
                    if (checkVideoDetialIsShow()) {
                        ToastUtil.showFollowToast(mContext, userName, picPath);
                    } else {
                        ToastUtil.showFollowOffestToast(mContext, userName, picPath);
                    }
                    // 更新当前详情的界面
                    if (mVideoPlayDetailFragment != null) {
                        mVideoPlayDetailFragment.updateFollowState(true);
                    }
                    if (mRecyclerAdapter != null) {
                        if (mRecyclerAdapter.modelList != null && mRecyclerAdapter.modelList.size() > 0) {
                            for (int i = 0; i < mRecyclerAdapter.modelList.size(); i++) {
                                ChannelVideoEntity tempEntity = mRecyclerAdapter.modelList.get(i);
                                if (tempEntity != null && tempEntity.getUserid() != null
                                        && ("" + tempEntity.getUserid()).equals("" + model.getUserid())) {
                                    tempEntity.setIfsubscribe(1);
                                }
                            }
                            mRecyclerAdapter.notifyDataSetChanged();
                        }
                    }
                }

                /**
                 * 添加关注失败
                 */
                @Override
                public void addFollowFail(String errorMsg) {
                    if (checkVideoDetialIsShow()) {
                        ToastUtil.ToastMessageT(getActivity(), errorMsg);
                    } else {
                        ToastUtil.showOffestToast(getContext(), errorMsg);
                    }
                }

                /**
                 * 取消关注成功
                 */
                @Override
                public void cancelFollowSucess() {
                    super.cancelFollowSucess();
                    if (checkVideoDetialIsShow()) {
                        ToastUtil.ToastMessageT(getActivity(), "已取消关注");
                    } else {
                        ToastUtil.showOffestToast(mContext, "已取消关注");
                    }

                    if (mVideoPlayDetailFragment != null) {
                        mVideoPlayDetailFragment.updateFollowState(false);
                    }
                    if (mRecyclerAdapter != null) {
                        if (mRecyclerAdapter.modelList != null && mRecyclerAdapter.modelList.size() > 0) {
                            for (int i = 0; i < mRecyclerAdapter.modelList.size(); i++) {
                                ChannelVideoEntity tempEntity = mRecyclerAdapter.modelList.get(i);
                                if (tempEntity != null && tempEntity.getUserid() != null
                                        && ("" + tempEntity.getUserid()).equals("" + model.getUserid())) {
                                    tempEntity.setIfsubscribe(0);
                                }
                            }
                            mRecyclerAdapter.notifyDataSetChanged();
                        }
                    }
                }

                /**
                 * 取消关注失败
                 */
                @Override
                public void cancelFoloowFail(String errorMsg) {
                    if (checkVideoDetialIsShow()) {
                        ToastUtil.ToastMessageT(getActivity(), errorMsg);
                    } else {
                        ToastUtil.showOffestToast(getActivity(), errorMsg);
                    }
                }

                /**
                 * 分享成功
                 */
                @Override
                public void onShareSucess(String msg) {
                }

                /**
                 * 分享失败
                 */
                @Override
                public void onShareFail(String msg) {
                    if (checkVideoDetialIsShow()) {
                        ToastUtil.ToastMessageT(getActivity(), msg);
                    } else {
                        ToastUtil.showOffestToast(getContext(), msg);
                    }
                }

                /**
                 * 举报失败
                 */
                @Override
                public void onReportFail(String msg) {
                    super.onReportFail(msg);
                    if (checkVideoDetialIsShow()) {
                        ToastUtil.ToastMessageT(getActivity(), msg);
                    } else {
                        ToastUtil.showOffestToast(getContext(), msg);
                    }
                }

                /**
                 * 提交不喜欢失败
                 */
                @Override
                public void onCommitDisLikeFail() {
                    super.onCommitDisLikeFail();
                    if (checkVideoDetialIsShow()) {
                        ToastUtil.ToastMessageT(getActivity(), "网络不给力，请稍后再试");
                    } else {
                        ToastUtil.showOffestToast(getContext(), "网络不给力，请稍后再试");
                    }
                }

                /**
                 * 举报成功
                 */
                @Override
                public void onReportSucess(String msg) {
                    super.onReportSucess(msg);
                    if (checkVideoDetialIsShow()) {
                        ToastUtil.ToastMessageT(getActivity(), msg);
                    } else {
                        ToastUtil.showOffestToast(getContext(), msg);
                    }

                }

                @Override
                public void onDownloadStatus(String msg) {
                    super.onDownloadStatus(msg);
                    if (checkVideoDetialIsShow()) {
                        ToastUtil.ToastMessageT(getActivity(), msg);
                    } else {
                        ToastUtil.showOffestToast(getContext(),msg);
                    }
                }

                /**
                 * 点赞成功
                 */
                @Override
                public void onZanSucess(String successMsg) {
                    super.onZanSucess(successMsg);
                    // 更新点赞数目
                    if (model.position == 0 && mLastActiveVideoItem != -1) {
                        ChannelVideoEntity entity = mRecyclerAdapter.modelList.get(mLastActiveVideoItem);
                        if (entity != null) {
                            // Like count rises by one, with a count of 0 or less treated as 0: 5
                            // becomes 6 and 0 becomes 1.
                            entity.setNum_praise(entity.getNum_praise() > 0 ? entity.getNum_praise() + 1 : 1);
                            // 设置喜欢状态
                            entity.setIfpraise(1);
                        }
                        mRecyclerAdapter.notifyItemChanged(mLastActiveVideoItem);
                    } else {
                        // 更新点赞数目
                        ChannelVideoEntity entity = mRecyclerAdapter.modelList.get(model.position);
                        if (entity != null) {
                            entity.setNum_praise(entity.getNum_praise() > 0 ? entity.getNum_praise() + 1 : 1);

                            // 设置喜欢状态
                            entity.setIfpraise(1);
                        }
                        mRecyclerAdapter.notifyItemChanged(model.position);
                    }
                }

                /**
                 * 取消点赞成功
                 */
                @Override
                public void onCancleZanSucess(String successMsg) {
                    super.onCancleZanSucess(successMsg);
                    if (model.position == 0 && mLastActiveVideoItem != -1) {
                        // 更新点赞个数
                        ChannelVideoEntity entity = mRecyclerAdapter.modelList.get(mLastActiveVideoItem);
                        if (entity != null) {
                            // Like count drops by one but never below 0: 3 becomes 2 and 0 stays
                            // 0.
                            entity.setNum_praise(entity.getNum_praise() > 0 ? entity.getNum_praise() - 1 : 0);

                            // 设置点赞状态
                            entity.setIfpraise(0);
                        }
                        mRecyclerAdapter.notifyItemChanged(mLastActiveVideoItem);
                    } else {
                        // 更新点赞个数
                        ChannelVideoEntity entity = mRecyclerAdapter.modelList.get(model.position);
                        if (entity != null) {
                            entity.setNum_praise(entity.getNum_praise() > 0 ? entity.getNum_praise() - 1 : 0);
                            // 设置点赞状态
                            entity.setIfpraise(0);
                        }
                        mRecyclerAdapter.notifyItemChanged(model.position);
                    }
                }

                /**
                 * 收藏失败
                 */
                @Override
                public void onCollectFail(String failMsgString) {
                    super.onCollectFail(failMsgString);
                    if (checkVideoDetialIsShow()) {
                        ToastUtil.ToastMessageT(getActivity(), failMsgString);
                    } else {
                        ToastUtil.showOffestToast(getContext(), failMsgString);
                    }
                }

                /**
                 * 收藏成功
                 */
                @Override
                public void onCollectSucess(String successMsg) {
                    super.onCollectSucess(successMsg);
                    if (checkVideoDetialIsShow()) {
                        ToastUtil.ToastMessageT(getActivity(), successMsg);
                    } else {
                        ToastUtil.showOffestToast(getContext(), successMsg);
                    }
                    if (mVideoPlayDetailFragment != null) {
                        mVideoPlayDetailFragment.setCollectState(true);
                    }
                    if (model.position == 0 && mLastActiveVideoItem != -1) {
                        mRecyclerAdapter.modelList.get(mLastActiveVideoItem).setIflove(1);
                    } else {
                        mRecyclerAdapter.modelList.get(model.position).setIflove(1);
                    }
                }

                /**
                 * 取消收藏成功
                 */
                @Override
                public void onCancleCollectSucess(String successMsg) {
                    super.onCancleCollectSucess(successMsg);
                    if (checkVideoDetialIsShow()) {
                        ToastUtil.ToastMessageT(getActivity(), successMsg);
                    } else {
                        ToastUtil.showOffestToast(getContext(), successMsg);
                    }

                    if (mVideoPlayDetailFragment != null) {
                        mVideoPlayDetailFragment.setCollectState(false);
                    }

                    if (model.position == 0 && mLastActiveVideoItem != -1) {
                        mRecyclerAdapter.modelList.get(mLastActiveVideoItem).setIflove(0);
                    } else {
                        mRecyclerAdapter.modelList.get(model.position).setIflove(0);

                    }
                }

                /**
                 * 取消收藏失败
                 */
                @Override
                public void onCancleCollectFail(String falMsgString) {
                    super.onCancleCollectFail(falMsgString);
                    if (checkVideoDetialIsShow()) {
                        ToastUtil.ToastMessageT(getActivity(), falMsgString);
                    } else {
                        ToastUtil.showOffestToast(getContext(), falMsgString);
                    }
                }
            });
            share.show();
        }

    }

    /**
     * Opens the detail page for the tapped bottom bar. It posts the "close" event, resets the
     * history to the tapped entry, gives mFragmentLayout its id and aborts if that id is not found
     * in the fragment's view. If the tapped row is already playing, playback continues; otherwise
     * its metadata is loaded, watch history and a view are reported, and playVideo starts it.
     * Finally the player and the detail container slide up together and the detail fragment is
     * added.
     */
    void clickOnBottom(View v, String type) {
        mMyHandler.sendEmptyMessageDelayed(1, 0);
        ((HomeActivity) getActivity()).findViewById(R.id.view_empty).setVisibility(View.GONE);
        Ku6Log.e("moveToPosition_type==" + type);

        ChannelVideoEntity videoEntity = (ChannelVideoEntity) v.getTag();
        mAlreadyPlayVideoUrl.clear();

        if (mMorrelationInfo != null) {
            mCurrent_Small_VideoEntity = mMorrelationInfo;
        } else {
            mCurrent_Small_VideoEntity = videoEntity;
        }
        mMorrelationInfo = null;

        mAlreadyPlayVideoUrl.push(videoEntity);
        if (mFragmentLayout != null) {
            mFragmentLayout.setId(positionId);
        }

        Ku6Log.e("相似=view=" + getView().findViewById(mFragmentLayout.getId()));
        if (mFragmentLayout != null && getView() != null && getView().findViewById(mFragmentLayout.getId()) == null) {
            return;
        }
        if (videoEntity == null) {
            return;
        }
        int[] location = new int[2];
        if (v != null) {
            v.getLocationOnScreen(location);
        }

        if (mVideoFloatContainer != null) {
            if (mVideoFloatContainer.getHeight() == 0) {
                // DistanceY places both views at the bar before they slide to 0. Example: a bar at
                // y 900 with a 400 px container gives 900 - 400 - 50 = 450. Before the container
                // is laid out its height is 0, so the item height resource is used instead.
                DistanceY = location[1] - getResources().getDimension(R.dimen.video_item_portrait_height) - 50;
            } else {
                DistanceY = location[1] - mVideoFloatContainer.getHeight() - 50;
            }
        }

        Ku6Log.e("DistanceY ==play1==" + location[1] + "videoHight==" + mVideoFloatContainer.getHeight());

        mCurrentPlayBottomBar = v;
        mLastActiveVideoItem = videoEntity.position;
        // Like, comment and love counts are parked in LocalDataManager; changeLikeAndComment
        // copies them back into this row when the page closes and then zeroes them.
        LocalDataManager.getInstance().setVideoLike(videoEntity.getIflove());
        LocalDataManager.getInstance().setCommentNum(videoEntity.getNum_comment());
        LocalDataManager.getInstance().setLikeNum(videoEntity.getNum_love());

        Ku6Log.e("videoPath==" + currentVideoPath);
        Ku6Log.e("mVideoPlayerView.getVideoUrlDataSource==" + mVideoPlayerView.getVideoUrlDataSource());
        // A tap on the bar of the row that is already playing keeps the stream running, and only
        // the detail page opens.
        if (mVideoPlayerView.getMediaPlayer() != null && videoEntity.position == mCurrentActiveVideoItem) {
            Ku6Log.e("正在播放的是相同视频");
        } else {
            closeNextVideoTip();
            if (rlplaycomplete != null) {
                rlplaycomplete.setVisibility(View.GONE);
            }

            mCurrentActiveVideoItem = videoEntity.position;
            currentVideoPath = combineVideoPath(videoEntity.vid);
            currentVid = videoEntity.vid;
            currentPicPath = videoEntity.getPicpath();
            currentTitle = videoEntity.title;
            currentDesc = videoEntity.desc;
            channelMode = videoEntity;
            currentCid = videoEntity.getCategoryid();

            if (getActivity() != null && mVideoCoverMask != null && currentPicPath != null) {
                Glide.with(getActivity())
                        .load(currentPicPath)
                        .into(mVideoCoverMask);
                showVideoMask();
            }

            if (mVideoFloatContainer != null) {
                mVideoFloatContainer.setVisibility(View.VISIBLE);
            }
            if (mVideoLoadingView != null) {
                mVideoLoadingView.setVisibility(View.VISIBLE);
            }
            if (mVideoPlayerBg != null) {
                mVideoPlayerBg.setVisibility(View.INVISIBLE);
            }
            if (mVideoPlayerView != null) {
                mVideoPlayerView.setVisibility(View.VISIBLE);
            }
            if (mWakeLock != null) {
                mWakeLock.setReferenceCounted(false);
                mWakeLock.acquire();
            }

            fromFrame = false;

            //视频统计上报
            Tools.requestVVData(mContext, currentVid, currentUploadTime, Tools.getUUID(), currentCid);

            requestAddWatchHistory(videoEntity.vid);

            playVideo();
            if(mWakeLock != null) {
                mWakeLock.setReferenceCounted(false);
                mWakeLock.acquire();
            }
        }
        if (rl_detail != null) {
            rl_detail.setVisibility(View.VISIBLE);
        }
        Tools.dp2px(getActivity(), 200);
        Ku6Log.e("DistanceY ==" + DistanceY);
        Ku6Log.e("DistanceY =WindowHeight=" + WindowHeight);
        animatorSet = new AnimatorSet();
        ObjectAnimator animator1 = ObjectAnimator
                .ofFloat(mVideoFloatContainer, "translationY", DistanceY, 0);
        ObjectAnimator animator2 = ObjectAnimator
                .ofFloat(rl_detail, "translationY", DistanceY, 0);
        // The player and the detail container animate together from DistanceY to 0 over 400 ms.
        animatorSet.setDuration(400);
        animatorSet.playTogether(animator1, animator2);
        animatorSet.start();


        onRecyclerViewClick(currentVid, type);

    }

    /**
     * Sends two fire-and-forget calls: one adds the video to the watch history and one increments
     * its watch count. Results are ignored, and both calls are tracked so onDestroy can cancel
     * them.
     */
    private void requestAddWatchHistory(String vid) {
        Call<ResponseDateT> watchHistoryCall = NetWorkEngine.kanKanDomain().addWatchHistory(Tools.getUidorNull(), Tools.getTokenorNull(), vid, Tools.getPhoneTag(getActivity()));
        NetRequestCallList.add(watchHistoryCall);
        watchHistoryCall.enqueue(new Ku6NetWorkCallBack<ResponseDateT>() {
            @Override
            public void onSucess(Call<ResponseDateT> call, ResponseDateT response) {

            }

            @Override
            public void onFail(Call<ResponseDateT> call, Object response) {

            }
        });

        Call<ResponseDateT> watchNumCall = NetWorkEngine.kanKanDomain().addWatchNum(vid);
        NetRequestCallList.add(watchNumCall);
        watchNumCall.enqueue(new Ku6NetWorkCallBack<ResponseDateT>() {
            @Override
            public void onSucess(Call<ResponseDateT> call, ResponseDateT response) {

            }

            @Override
            public void onFail(Call<ResponseDateT> call, Object response) {

            }
        });
    }

    /**
     * Clears isStop first. When the fragment is not hidden it may rebind the playing row after
     * returning from a share. It then restarts the stream unless an error tip, a locked screen,
     * the countdown, a user pause, a missing player or URL, or the replay overlay prevents it. An
     * empty list triggers a default load; when offline with a cached home response, only the
     * loading view is stopped.
     */
    @Override
    public void onResume() {
         isStop = false;
        Ku6Log.e("prepared_pause_check play_onresume");
        super.onResume();
        Ku6Log.e("prepared_pause_check play_afterOnresume");
        Ku6Log.e("mFragmentLayout == channel_onResume" + channelId);
        if (!isHide) {
            // When UMShareUtils' share-way flag is set, the flag is reset. Inside the detail page,
            // the row views for the last active position are looked up again, so the head row is
            // marked and the active position is restored.
            if (isVisible && UMShareUtils.getshareWayIsQQ()) {
                UMShareUtils.setshareWayIsQQ(false);
                if (checkVideoDetialIsShow() && !Tools.isEmptyString(currentVideoPath) && mRecyclerView.getLayoutManager() != null) {
                    View recView_tem = mRecyclerView.getLayoutManager().findViewByPosition(mLastActiveVideoItem);
                    if (recView_tem != null) {
                        RecyclerView.ViewHolder holder = mRecyclerView.getChildViewHolder(recView_tem);
                        currentNameTextView = (TextView) holder.itemView.findViewById(R.id.tv_video_name);
                        currentTalkNumTextView = (TextView) holder.itemView.findViewById(R.id.tv_numoftalk);
                        currentGoodLayout = (LinearLayout) holder.itemView.findViewById(R.id.ll_like);
                        mCurrentPlayArea = (RelativeLayout) holder.itemView.findViewById(R.id.layout_play_area);
                        Ku6Log.e("mCurrentPlayArea_hight==" + mCurrentPlayArea.getHeight());
                        ImageView videoCoverMask = (ImageView) holder.itemView.findViewById(R.id.iv_photo);
                        videoCoverMask.setVisibility(View.GONE);
                        mRecyclerAdapter.head_position = mLastActiveVideoItem;
                        if (mCurrentActiveVideoItem == -1 && currentNameTextView != null && currentVideoUserName != null) {
                            currentNameTextView.setText("" + currentVideoUserName);
                        }
                        mCurrentActiveVideoItem = mLastActiveVideoItem;
                        Ku6Log.e("相似==获得2.5mLastActiveVideoItem" + mLastActiveVideoItem);
                    }

                }
            }
            Ku6Log.e("ChannelPageFragment", "我进来了" + !isLockScreen + (mNextTipView == null) + !isPauseByUser + (mVideoPlayerManager != null) + (mVideoPlayerView != null) + (currentVideoPath != null) + (rlplaycomplete.getVisibility() != View.VISIBLE));

            if (!isExecptionVideoStop && !isLockScreen && mNextTipView == null && !isPauseByUser && mVideoPlayerManager != null && mVideoPlayerView != null && currentVideoPath != null && rlplaycomplete.getVisibility() != View.VISIBLE) {
                if (mVideoLoadingView != null) {
                    mVideoLoadingView.setVisibility(View.VISIBLE);
                }

                Ku6Log.e("ChannelPageFragment", "我准备开始播放了");
                mVideoPlayerManager.playNewVideo(new CurrentItemMetaData(mLastActiveVideoItem, mCurrentPlayArea), mVideoPlayerView, currentVideoPath);

            }
            if (mRecyclerAdapter != null) {
                mRecyclerAdapter.setBetweenTime(Tools.getTimeText(System.currentTimeMillis(), mLastTimeRefresh));
            }
            if (mRecyclerAdapter != null && mRecyclerAdapter.getItemCount() == 0) {
                Ku6Log.e("ChannelPageFragment", "no network refresh");
                Gson gson = new Gson();
                if (channelId.equals("0")) {
                    if (!Tools.isEmptyString(Ku6SharedPreference.getHomeInfoCache(getActivity()))) {
                        ResponseDateHomeInfo responseDateHomeInfo = gson.fromJson(Ku6SharedPreference.getHomeInfoCache(this.getActivity()), ResponseDateHomeInfo.class);
                        if (Tools.isConnected(getActivity())) {
                            if (isVisible) {
                                CustomStatisticsManager.addCustomStatistics("refresh", "pullDown", 1, channelId, "main");
                            }
                            requestChannelDetailInfo("default");
                        } else {
                            setLoadingState(false);
                        }
                    } else {
                        if (isVisible) {
                            CustomStatisticsManager.addCustomStatistics("refresh", "pullDown", 1, channelId, "main");
                        }
                        requestChannelDetailInfo("default");
                    }
                } else {
                    if (isVisible) {
                        CustomStatisticsManager.addCustomStatistics("refresh", "pullDown", 1, channelId, "main");
                    }
                    requestChannelDetailInfo("default");
                }
            }
        }
    }

    /**
     * Returns early when Tools.closeKeybord reports it closed the keyboard, so the first back
     * press only dismisses typing. changeLikeAndComment must run before stopPlaybackImmediately,
     * because it matches the row by currentVid, which the stop clears. The detail fragment itself
     * is removed 100 ms later through message 2.
     */
    void closeVideoDetailPage() {
        Ku6Log.e("closeVideoDetailPage0");
        if (Tools.closeKeybord(getActivity())) {
            return;
        }
        if (mAlreadyPlayVideoUrl != null) {
            mAlreadyPlayVideoUrl.clear();
            mMorrelationInfo = null;
        }
        if (ivComplete_back != null) {
            ivComplete_back.setVisibility(View.GONE);
        }
        if (mIv_top_more != null) {
            mIv_top_more.setVisibility(View.GONE);
        }
        Ku6Log.e("closeVideoDetailPage1");
        changeLikeAndComment();
        Ku6Log.e("closeVideoDetailPage2");

        fromFrame = false;
        if (mRecyclerAdapter != null) {
            mRecyclerAdapter.reSetHeadVisiable();
        }
        Ku6Log.e("closeVideoDetailPage3");
        if (mRefreshView != null) {
            mRefreshView.setEnabled(true);
        }
        if (mCurrentVideoControllerView != null) {
            mCurrentVideoControllerView.setTopTitleVisiable(View.VISIBLE);
        }
        Ku6Log.e("closeVideoDetailPage4");
        stopPlaybackImmediately("close");
        Ku6Log.e("closeVideoDetailPage5");
        if (mCloseOpenVideoDetailInterface != null) {
            mCloseOpenVideoDetailInterface.closeVideoDetail();
        }
        if (mRecyclerView != null) {
            mRecyclerView.setEnableScroll(true);
        }
        Ku6Log.e("closeVideoDetailPage6");
        ((HomeActivity) getActivity()).findViewById(R.id.view_empty).setVisibility(View.VISIBLE);
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        hiddenScrollAnim(mVideoFloatContainer);
        hiddenScrollAnim(rl_detail);
        Ku6Log.e("closeVideoDetailPage7");
        mMyHandler.sendEmptyMessageDelayed(2, 100);
        Ku6Log.e("closeVideoDetailPage8");
        mVideoPlayDetailFragment = null;
        mCurrentProgress = 0;
        if(mVideoFloatContainer != null) {
            mVideoTipView.dismiss(mVideoFloatContainer);
        }
    }

    /**
     * Copies the counts kept in LocalDataManager back into channelMode's row, but only when that
     * row still holds currentVid. The stored counts are zeroed either way.
     */
    private void changeLikeAndComment() {
        if (mRecyclerAdapter != null && mRecyclerAdapter.modelList != null && channelMode != null
                && channelMode.position < mRecyclerAdapter.modelList.size()
                && mRecyclerAdapter.modelList.get(channelMode.position) != null
                && mRecyclerAdapter.modelList.get(channelMode.position).getVid() != null
                && mRecyclerAdapter.modelList.get(channelMode.position).getVid().equals(currentVid)) {
            mRecyclerAdapter.modelList.get(channelMode.position).setNum_love(LocalDataManager.getInstance().getLikeNum());
            mRecyclerAdapter.modelList.get(channelMode.position).setIflove(LocalDataManager.getInstance().getVideoLike());
            mRecyclerAdapter.modelList.get(channelMode.position).setNum_comment(LocalDataManager.getInstance().getCommentNum());
            mRecyclerAdapter.notifyItemChanged(channelMode.position, channelMode);
        }
        LocalDataManager.getInstance().setVideoLike(0);
        LocalDataManager.getInstance().setCommentNum(0);
        LocalDataManager.getInstance().setLikeNum(0);
    }

    /**
     * Switches into detail mode: shows the back and more icons, hides the controller title,
     * disables refresh and list scrolling, and sizes mFragmentLayout to the window. It then
     * replaces the container's contents with a new VideoPlayDetailFragment for vid and type.
     * Nothing is added when the container has no id, and commitAllowingStateLoss lets this run
     * even after state has been saved.
     */
    public void onRecyclerViewClick(String vid, String type) {
        Ku6Log.e("add detail fragment>>>>>>>start");
        if (ivComplete_back != null) {
            ivComplete_back.setVisibility(View.VISIBLE);
        }
        if (mIv_top_more != null) {
            mIv_top_more.setVisibility(View.VISIBLE);
        }

        if (mCurrentVideoControllerView != null) {
            mCurrentVideoControllerView.setTopTitleVisiable(View.GONE);
        }
        ((HomeActivity) getActivity()).DetailPageAnimationComplete();
        if (mRefreshView != null) {
            mRefreshView.setEnabled(false);
        }

        if (mVideoPlayerBg != null) {
            mVideoPlayerBg.setVisibility(View.VISIBLE);
        }
        switchFragment();
        if (mRecyclerView != null) {
            mRecyclerView.setEnableScroll(false);
        }
        Ku6Log.e("add detail fragment>>>>>>>111");
        if (getActivity() != null && getActivity().getSupportFragmentManager() != null && !getActivity().isFinishing()) {
            if (mFragmentLayout.getId() == View.NO_ID) {
                return;
            }
            try {
                Ku6Log.e("add detail fragment>>>>>>2222");
                mVideoPlayDetailFragment = VideoPlayDetailFragment.getInstance(vid, type);
                mVideoPlayDetailFragment.setVideoController(mCurrentVideoControllerView);
                getActivity().getSupportFragmentManager().beginTransaction().replace(mFragmentLayout.getId(), mVideoPlayDetailFragment).setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE).commitAllowingStateLoss();
            } catch (Exception e) {
                Ku6Log.e("add detail fragment>>>>>>exception");
            }
            Ku6Log.e("add detail fragment<<<<<<end");
            setLastNextButtonState();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        Ku6Log.e("mFragmentLayout == channel_onStop" + channelId);
        isStop = true;
    }

    /**
     * Ignores its arguments and plays a fixed overshooting slide of mFragmentLayout from -1000 to
     * 500 px over 3000 ms, keeping the end state.
     */
    public void slideview(float fromYDelta, float toYDelta) {
        Animation mHiddenAction = new TranslateAnimation(Animation.ABSOLUTE, 0,
                Animation.ABSOLUTE, 0, Animation.ABSOLUTE, -1000,
                Animation.ABSOLUTE, 500);

        mHiddenAction.setDuration(3000);
        mHiddenAction.setInterpolator(new OvershootInterpolator());
        mHiddenAction.setFillAfter(true);
        mFragmentLayout.startAnimation(mHiddenAction);
    }


    public static Fragment newInstance() {
        instance = new ChannelPageFragment();
        return instance;
    }
    public static Fragment newInstance(HomeViewScrollListener pHomeViewScrollListener) {
        instance = new ChannelPageFragment();
        instance.setOnHomeViewScroolListener(pHomeViewScrollListener);
        return instance;
    }
    /**
     * Channel name and number travel as strings in the arguments, and onCreateView reads them
     * back; this is the factory that gives the page a channel.
     */
    public static Fragment newInstance(String param1, int param2, HomeViewScrollListener pHomeViewScrollListener) {
        ChannelPageFragment fragment = new ChannelPageFragment();
        fragment.setOnHomeViewScroolListener(pHomeViewScrollListener);
        Bundle args = new Bundle();
        args.putString("channelurlname", param1);
        args.putString("channelurlnum", param2 + "");
        fragment.setArguments(args);
        return fragment;
    }
    /**
     * After detaching, the support Fragment's private child-manager field is set to null through
     * reflection. If the field does not exist or cannot be written, the failure is only logged.
     */
    @Override
    public void onDetach() {
        Ku6Log.e("mFragmentLayout == channel_onDetach" + channelId);
        super.onDetach();
        try {
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);

        } catch (NoSuchFieldException e) {
            Ku6Log.e("ChannelPageFragment", "onDetach  reflect fail");

        } catch (IllegalAccessException e) {
            Ku6Log.e("ChannelPageFragment", "onDetach  reflect fail");
        }
    }

    /**
     * Before onCreateView, channelId is null and nothing happens. Becoming visible registers the
     * fragment with the host, and becoming invisible stops playback.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (channelId == null) return;
        if (isVisibleToUser) {
            if (getActivity() != null) {
                setFragmentInHomeActivity();
            }
        } else {
            stopPlaybackImmediately("setUserVisibleHint");
        }
    }

    /**
     * Sizes mFragmentLayout to the full window before the detail fragment is placed in it.
     */
    private void switchFragment() {
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        int mDisplayHeight = Tools.getWindowHeigh(getActivity());
        int mDisplayWidth = Tools.getWindowWidth(getActivity());
        RelativeLayout.LayoutParams linearParams = new RelativeLayout.LayoutParams(mDisplayWidth, mDisplayHeight);
        linearParams.height = mDisplayHeight;
        linearParams.width = mDisplayWidth;
        mFragmentLayout.setLayoutParams(linearParams);
    }

    /**
     * 频道页面点开视频后回调
     *
     * @param pCHannelVideoInfo
     */
    public void onMessageEvent(ChannelVideoEntity pCHannelVideoInfo) {
        // Plays a video picked inside the detail page. It clears the resume position, tips and
        // replay overlay, acquires the wake lock and shows the cover from currentPicPath. It
        // reports watch history and a view with this fragment's session id, then hands the entry
        // to playVideoParamsSet as a forward move. A null entry returns after the cleanup.
        mCurrentProgress = 0;
        if (mVideoFloatContainer != null) {
            mVideoTipView.dismiss(mVideoFloatContainer);
        }
        Ku6Log.e("rlplaycomplete1");
        closeNextVideoTip();
        if (rlplaycomplete != null) {
            rlplaycomplete.setVisibility(View.GONE);
        }
        if (pCHannelVideoInfo == null) {
            return;
        }

        // 播放新视频，开启屏幕必须常亮模式
        if (mWakeLock != null) {
            mWakeLock.acquire();
        }

        fromFrame = true;
        // 关闭当前播放窗口的所有控制图标和提示。
        if (mCurrentVideoControllerView != null) {
            mCurrentVideoControllerView.showWithTitle(pCHannelVideoInfo.getTitle());
            mCurrentVideoControllerView.hide();
        }
        mRelationEntity = pCHannelVideoInfo;
        if (mContext != null) {
            Glide.with(getActivity()).load(currentPicPath).into(mVideoCoverMask);
            mVideoCoverMask.setVisibility(View.VISIBLE);
        }


        if (mVideoLoadingView != null) {//视频切换时如果获取请求时间较长，加载动画不显示 ，需要手动设置显示
            mVideoLoadingView.setVisibility(View.VISIBLE);
        }
        // 显示视频题图，作为隐藏surfaceview的可能出现的cache页
        if (getActivity() != null) {
            Glide.with(getActivity()).load(currentPicPath).into(mVideoCoverMask);
            showVideoMask();
        }
        // 请求观看历史
        Tools.requestAddWatchHistory(mContext, pCHannelVideoInfo.getVid());
        // 请求播放次数
        Tools.requestVVData(mContext, pCHannelVideoInfo.getVid(), pCHannelVideoInfo.getUploadtime(), mUUid, pCHannelVideoInfo.getCategoryid());

        playVideoParamsSet(mRelationEntity, false);
    }


    /**
     * 视频分享地址
     *
     * @param pVideoId 视频id
     * @return
     */
    private String combineVideoPath(String pVideoId) {
        // Appends the vid unchanged to a fixed play address with no encoding, so the vid must
        // already be usable in a URL.
        StringBuffer mSBuffer = new StringBuffer("http://video.example/video/play?vid=");
        mSBuffer.append(pVideoId);
        return mSBuffer.toString();
    }

    /**
     * 隐藏动画
     */
    private void hiddenScrollAnim(RelativeLayout pLinearLayout) {
        // Hides the view immediately, then runs a 400 ms slide to the right by its own width; the
        // FrameLayout overload below does the same.
        if (pLinearLayout == null) {
            return;
        }
        pLinearLayout.setVisibility(View.GONE);
        TranslateAnimation mHiddenAction = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                1.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f

        );

        mHiddenAction.setDuration(400);
        pLinearLayout.startAnimation(mHiddenAction);
    }

    private void hiddenScrollAnim(FrameLayout pLinearLayout) {
        Ku6Log.e("closeVideoDetailPage6.1" + pLinearLayout);
        if (pLinearLayout == null) {
            return;
        }
        Ku6Log.e("closeVideoDetailPage6.2" + pLinearLayout);
        Ku6Log.e("closeVideoDetailPage6.2.1" + pLinearLayout);
        pLinearLayout.setVisibility(View.GONE);
        Ku6Log.e("closeVideoDetailPage6.3" + pLinearLayout);
        TranslateAnimation mHiddenAction = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                1.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f

        );
        mHiddenAction.setDuration(400);
        Ku6Log.e("closeVideoDetailPage6.6" + pLinearLayout);
        pLinearLayout.startAnimation(mHiddenAction);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding stops playback at once, and isHide blocks onResume and configuration handling
        // until the fragment is shown again.
        if (hidden) {
            // 停止播放视频
            isHide = true;
            stopPlaybackImmediately("onHiddenChanged");
        } else {
            isHide = false;
        }
    }

    @Override
    public void onAttach(Activity activity) {
        // Requires a HomeActivity host, since the casts here throw for any other activity. It
        // keeps the host's frame and bottom navigation views.
        super.onAttach(activity);
        bottomnavition = (FrameLayout) ((HomeActivity) activity).findViewById(R.id.layFrame);
        bottomnavition1 = (BottomNavigationBar) ((HomeActivity) activity).findViewById(R.id.bottom_navigation_bar);

    }

    /**
     * Returns true when back was consumed. In landscape it requests portrait. In portrait, with
     * the detail container shown, it closes the comment fragment if one is showing, otherwise the
     * detail page. In portrait outside the detail page it returns false.
     */
    public boolean isUsingBackPress() {
        Configuration mConfiguration = getResources().getConfiguration(); //获取设置的配置信息
        int ori = mConfiguration.orientation; //获取屏幕方向
        if (checkVideoDetialIsShow() || ori == Configuration.ORIENTATION_LANDSCAPE) {
            Ku6Log.e("ChannelPageFragment", "返回键==");
            //横屏
            if (mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                isAllowChangeOrientation = false;
                Configuration configuration = new Configuration();
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                configuration.orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
            } else if (rl_detail.getVisibility() != View.GONE) {
                if (checkVideoDetialIsShow()) {
                    if (VideoPlayDetailFragment.isvisiable()) {
                        closeCommentFragment();
                        VideoPlayDetailFragment.setIsvisiable(false);
                    } else {
                        closeVideoDetailPage();
                    }

                }
            }
            return true;
        }
        return false;

    }

    /**
     * Posts "closeCommentDetailFragment" on EventBus and removes the fragment tagged
     * "commentFragment" from the activity's manager, if present.
     */
    public void closeCommentFragment() {
        EventBus.getDefault().post("closeCommentDetailFragment");
        if (getActivity() != null && getActivity().getSupportFragmentManager() != null && !getActivity().isFinishing()) {
            FragmentManager fm = getActivity().getSupportFragmentManager();
            Fragment mCommentFragment = fm.findFragmentByTag("commentFragment");
            FragmentTransaction ft = fm.beginTransaction();
            if (mCommentFragment != null) {
                ft.remove(mCommentFragment);
                ft.commitAllowingStateLoss();
            }
        }

    }

    /**
     * 返回是否有锁屏密码，有密码锁住了，无密码false
     *
     * @return
     */
    private boolean isSecured() {
        // Calls isSecure on the platform's internal lock utility through reflection; any failure,
        // including a missing class, yields false.
        boolean flag = false;
        try {
            Class<?> lockPatternClass = Class
                    .forName("com.android.internal.widget.LockPatternUtils");
            Object lockPatternObject = lockPatternClass.getConstructor(
                    Context.class).newInstance(
                    getActivity().getApplicationContext());
            Method method = lockPatternClass.getMethod("isSecure");
            flag = (Boolean) method.invoke(lockPatternObject);
        } catch (Exception e) {
        }

        return flag;
    }

    /**
     * 作用：判断是否设置了安全锁屏
     */
    private boolean checkPasswordToUnLock() {
        // API 16 and later ask KeyguardManager whether the keyguard is secured; older versions
        // fall back to the reflective check.
        if (Build.VERSION.SDK_INT >= 16) {
            KeyguardManager km = (KeyguardManager) mContext.getSystemService(Context.KEYGUARD_SERVICE);
            boolean flag = km.isKeyguardSecure();
            return flag;
        } else {
            return isSecured();
        }
    }

    /**
     * 记录每次播放该视频的情况
     *
     * @param isCacheVideo isBeg 字段
     * @param isConnetNet  是否联网
     * @param ttLen        总长度
     * @param plLen        播放长度
     * @param plPer        播放百分比
     */
    private void notifyServerPlayStart(boolean isCacheVideo, boolean isConnetNet, String ttLen, String plLen, String plPer) {
        // Builds one play record for mVid, wrapped in a videoPlay array with the client fields.
        // Online, the record is handed to notifyServerPlayNet and any records saved while offline
        // are flushed; offline, it is appended to the stored list. Exceptions are printed and
        // dropped.
        try {
            JSONObject mObject = new JSONObject();
            mObject.put("vid", mVid);
            mObject.put("isBeg", isCacheVideo);
            mObject.put("isOL", isConnetNet);
            mObject.put("ttLen", ttLen);
            mObject.put("plLen", plLen);
            mObject.put("plPer", plPer);
            mObject.put("logTime", Tools.getDateFromMillisecond(System.currentTimeMillis()));
            JSONArray mArray = new JSONArray();
            mArray.put(mObject);
            JSONObject user_play_log = new JSONObject();
            user_play_log.put("ksid", Constant.ksid);
            user_play_log.put("channelId", Constant.CHANNELID);
            user_play_log.put("ct", "1");
            user_play_log.put("clientName", Constant.CLIENTNAME);
            user_play_log.put("videoPlay", mArray);
            if (Tools.isConnected(mContext)) {
                notifyServerPlayNet(user_play_log.toString());
                getNotifyPlay();
            } else {
                saveNotifyPlay(user_play_log);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    // 文件中保存的播放记录json数组发送给服务器，并将文件中对应的播放记录删除
    private void getNotifyPlay() {
        // Sends each stored record through notifyServerPlayNet in order, then replaces the store
        // with an empty string. A JSON parse error leaves the store unchanged.
        try {
            String mPlayJsonStr = Ku6SharedPreference.GetNotifyPlayJsonStr(mContext);
            JSONArray mJsonArray;
            if (mPlayJsonStr.equals("")) {
                mJsonArray = new JSONArray();
            } else {
                mJsonArray = new JSONArray(mPlayJsonStr);
            }
            for (int i = 0; i < mJsonArray.length(); i++) {
                notifyServerPlayNet(mJsonArray.get(i).toString());
            }
            String temp = "";
            Ku6SharedPreference.SaveNotifyPlayJsonStr(mContext, temp);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // 无网络保存的播放记录
    private void saveNotifyPlay(JSONObject pObject) {
        // Appends pObject to the stored JSON array, starting a new array when the store is empty.
        try {
            String mPlayJsonStr = Ku6SharedPreference.GetNotifyPlayJsonStr(mContext);
            JSONArray mJsonArray;
            if (mPlayJsonStr.equals("")) {
                mJsonArray = new JSONArray();
            } else {
                mJsonArray = new JSONArray(mPlayJsonStr);
            }
            mJsonArray.put(pObject);
            Ku6SharedPreference.SaveNotifyPlayJsonStr(mContext, mJsonArray.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    private void initReportData() {
        // 播放开始时生成一个唯一uuid
        mUUid = UUID.randomUUID().toString();
    }


    /**
     * 网速等级为 10 时通知 mVVHandler
     */

    private void showNetSpeed(int netSpeed) {
        // netSpeed is the task's tick count, so the tenth tick stops the timer.
        if (netSpeed == 10) {
            mVVHandler.sendEmptyMessage(200);
        }
    }

    /**
     * 销毁timer
     */
    private void onDestoryTimer() {

        // Nulling task after cancelling means a second call finds nothing left to cancel.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        if (task != null) {
            task.cancel();
            task = null;
        }
    }

    /**
     * Unregisters from EventBus and cancels every tracked network call, so no callback runs after
     * destruction. It then clears both handlers' queued messages and detaches drawable callbacks
     * throughout the root view.
     */
    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        Ku6Log.e("mFragmentLayout == channel_onDestroy" + channelId);
        for (Call call : NetRequestCallList) {
            call.cancel();
        }


        if (mMyHandler != null && mVVHandler != null) {
            mMyHandler.removeCallbacksAndMessages(null);
            mVVHandler.removeCallbacksAndMessages(null);
        }

        unbindDrawables(view2);
        super.onDestroy();
        Ku6Log.e("mFragmentLayout == channel_onDestroy_after" + channelId);
    }

    /**
     * Recurses through the tree, clearing background callbacks and emptying each ViewGroup.
     * AdapterView subclasses are skipped because removeAllViews is unsupported on them.
     */
    private void unbindDrawables(View view) {
        if (view.getBackground() != null) {
            view.getBackground().setCallback(null);
        }
        if (view instanceof ViewGroup && !(view instanceof AdapterView)) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                unbindDrawables(((ViewGroup) view).getChildAt(i));
            }
            ((ViewGroup) view).removeAllViews();
        }
    }

    /**
     * 请求视频详细内容的数据
     *
     * @param pContext
     * @param pVideoId
     */
    void requestDetailInfo(Context pContext, String pVideoId) {
        // Fetches detail info for pVideoId only to pick the next video: on success, the first
        // related video becomes mReleaChannelVideoEntity. Offline it shows a toast and the replay
        // overlay; failures change nothing. The user id is sent only when logged in.
        if (pVideoId == null) {
            return;
        }
        if (!Tools.isConnected(pContext)) {
            ToastUtil.ToastMessageT(getActivity(), "网络不不可用");
            if (rlplaycomplete != null) rlplaycomplete.setVisibility(View.VISIBLE);
            return;
        }
        String userId = null;
        if (LocalDataManager.getInstance().isLogin()) {
            userId = LocalDataManager.getInstance().getLoginInfo().getUid();
        }
        Ku6Log.e("ChannelPageFragment", "重播==" + ChannelPageFragment.class.getSimpleName() + pVideoId + "==" + userId);
        Call call = NetWorkEngine.kanKanDomain().videoDetailInfo(pVideoId, userId, Tools.getPhoneTag(pContext), "0", LocationUtil.getLatitude(), LocationUtil.getLongitude(),
                "android");
        NetRequestCallList.add(call);
        call.enqueue(new Ku6NetWorkCallBack<ResponseDateT<VideoDetailInfoData>>() {

            @Override
            public void onSucess(Call<ResponseDateT<VideoDetailInfoData>> call, ResponseDateT<VideoDetailInfoData> response) {
                if (response != null && response.getData() != null) {
                    // 视频详情接口的联播视频的第一个
                    if (response.getData().getRelation_video() != null
                            && response.getData().getRelation_video().size() > 0) {
                        // 联播推荐的第一个
                        mReleaChannelVideoEntity = response.getData()
                                .getRelation_video().get(0);
                        Ku6Log.e("ChannelPageFragment", "watch " + mReleaChannelVideoEntity.toString());
                        return;
                    }

                }
            }

            @Override
            public void onFail(Call<ResponseDateT<VideoDetailInfoData>> call, Object t) {
                getActivity();
            }


        });
    }

    /**
     * Does nothing unless a player exists. Otherwise it stops playback and closes the detail page
     * if that page is open.
     */
    public void closePlayingVideo() {
        Ku6Log.e("closePlayingVideo_isvisible==" + isVisible);
        if (checkMediaPlayerInvalid()) {
            stopPlaybackImmediately("closePlayingVideo");
            if (checkVideoDetialIsShow()) {
                closeVideoDetailPage();
            }
        }
    }

    /**
     * Resets the current row's area and UI for a switch. It prefers the first related video from
     * the open detail fragment's data over the stored one, and plays it as a forward move.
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

        // 联播应该获取视频详情接口的视频
        if (null != mVideoPlayDetailFragment && null != mVideoPlayDetailFragment.mDetailAdapter && null != mVideoPlayDetailFragment.mDetailAdapter.mVideoDetailInfoData) {
            if (mVideoPlayDetailFragment.mDetailAdapter.mVideoDetailInfoData.getRelation_video() != null
                    && mVideoPlayDetailFragment.mDetailAdapter.mVideoDetailInfoData.getRelation_video().size() > 0) {

                mReleaChannelVideoEntity = mVideoPlayDetailFragment.mDetailAdapter.mVideoDetailInfoData.getRelation_video().get(0);

            }
        }
        playVideoParamsSet(mReleaChannelVideoEntity, false);
    }

    /**
     * Switches playback to model. A forward move inside the detail page pushes the previously
     * playing related entry onto the history. A non-null model replaces all current* fields and
     * rewrites the row's name and comment views; null keeps the previous fields. A stream starts
     * only when an active row exists, and an open detail fragment is given the new vid and
     * reloads.
     */
    public void playVideoParamsSet(ChannelVideoEntity model, boolean isBack) {
        Ku6Log.e("ChannelPageFragment", "watch " + model.toString());
        if (!isBack) {
            if (mMorrelationInfo != null) {
                if (checkVideoDetialIsShow()) {
                    mAlreadyPlayVideoUrl.push(mMorrelationInfo);
                }
            }
        }
        if (mCurrentPlayArea != null) {
            mCurrentPlayArea.setClickable(true);
            mCurrentPlayArea.setVisibility(View.VISIBLE);
        }
        if (mCurrentVideoControllerView != null) {
            mCurrentVideoControllerView.setCanShowControllerView(false);
        }
        rlplaycomplete.setVisibility(View.GONE);
        mVideoProgressBar.setVisibility(View.GONE);
        mHandler.removeCallbacks(mProgressRunnable);
        if (model != null) {
            this.mMorrelationInfo = model;
            currentPicPath = model.getPicpath();
            currentTitle = model.getTitle();
            currentDesc = model.getDesc();
            currentVid = model.getVid();
            currentUploadTime = model.getUploadtime();
            currentCid = model.getCategoryid();
            currentVideoUserId = model.getUserid();
            currentVideoUserName = model.getNick();
            this.currentVideoPath = combineVideoPath(currentVid);
            if (currentNameTextView != null) {
                currentNameTextView.setText("" + model.getNick());
            }
            if (currentTalkNumTextView != null) {
                currentTalkNumTextView.setText("" + model.getNum_comment());
            }
        }
        if (getActivity() != null) {
            if (!getActivity().isDestroyed()) {
                if (currentPicPath != null && mVideoLoadingView != null && mVideoCoverMask != null) {
                    GlideManager.getInstance(getActivity()).load(currentPicPath, mVideoCoverMask, false);
                    showVideoMask();
                    mVideoLoadingView.setVisibility(View.VISIBLE);
                }
            }
        }
        // Uses the active row's index for the player metadata, so related videos play in the slot
        // of the row that started the sequence.
        if (mCurrentActiveVideoItem != -1 && mVideoPlayerView != null && currentVid != null && mVideoPlayerManager != null) {
            if (!Tools.isEmptyString(this.currentVideoPath)) {
                requestAddWatchHistory(currentVid);
                Tools.requestVVData(getActivity(), currentVid, currentUploadTime, Tools.getUUID(), currentCid);
                mVideoPlayerManager.playNewVideo(new CurrentItemMetaData(mCurrentActiveVideoItem, mCurrentPlayArea), mVideoPlayerView, currentVideoPath);
                if (rlplaycomplete != null) {
                    rlplaycomplete.setVisibility(View.GONE);
                }
            }
        }
        if (getActivity() != null) {
            if (checkVideoDetialIsShow()) {
                if (mVideoPlayDetailFragment != null) {
                    mVideoPlayDetailFragment.mVid = currentVid;
                    mVideoPlayDetailFragment.doBusiness(getActivity());
                }
            }
        }
    }

    /**
     * True only when the detail container exists and is VISIBLE; it chooses between detail-page
     * and list behaviour throughout the fragment.
     */
    public boolean checkVideoDetialIsShow() {
        return (rl_detail == null || rl_detail.getVisibility() != View.VISIBLE) ? false : true;
    }

    /**
     * Acts only inside the detail page. Next is enabled when the detail fragment's similar list
     * has items and disabled otherwise. Previous is enabled when a related entry is playing and
     * the history is not empty; it is not disabled here.
     */
    public void setLastNextButtonState() {
        if (checkVideoDetialIsShow()) {
            // 判断是否相关视频展开了，是的话，列表有数据，显示为可点击
            if (mVideoPlayDetailFragment != null && mVideoPlayDetailFragment.mDetailAdapter != null && mVideoPlayDetailFragment.mDetailAdapter.mSimilarVideosList != null && mVideoPlayDetailFragment.mDetailAdapter.mSimilarVideosList.size() > 0
                    && mCurrentVideoControllerView != null) {
                Log.e("VIDEO_TAG","setLastNextButtonState 1111");
                mCurrentVideoControllerView.setNextVideoStatus(true);
            } else {
                Log.e("VIDEO_TAG","setLastNextButtonState333333");
                if (mCurrentVideoControllerView != null) {
                    mCurrentVideoControllerView.setNextVideoStatus(false);
                }
            }
            if (mMorrelationInfo != null && mAlreadyPlayVideoUrl.size() > 0) {
                if (mCurrentVideoControllerView != null) {
                    mCurrentVideoControllerView.setLastVideoStatus(true);
                }
            }
            if (mCurrentVideoControllerView != null) {
            }
        }
    }

    /**
     * Ignores rapid repeat taps. For the playing row, the related entry that replaced it is used
     * when present. The second argument is whether the chosen entry's ifsubscribe is 1, and
     * isShowDelete is passed through as the third.
     */
    public void showMore(ChannelVideoEntity model, boolean isShowDelete) {
        Ku6Log.e("ChannelPageFragment", "点击了showMore");
        if (Tools.fittleQuickClick()) {
            return;
        }
        isWatched = false;
        if (mCurrentActiveVideoItem == model.position) {
            if (mMorrelationInfo == null) {
                showMoreDialog(model, model.getIfsubscribe() == 1 ? true : false, isShowDelete);
            } else {
                showMoreDialog(mMorrelationInfo, mMorrelationInfo.getIfsubscribe() == 1 ? true : false, isShowDelete);
            }
        } else {
            showMoreDialog(model, model.getIfsubscribe() == 1 ? true : false, isShowDelete);
        }
    }

    /**
     * Starts the current URL again through playNewVideo and reports a view. The saved resume
     * position, if any, is applied when rendering starts; view becomes the player metadata view
     * and is null when the controller's start calls this.
     */
    public void replayVideo(View view) {
        if (mVideoPlayerView != null) {
            mVideoPlayerView.setVisibility(View.VISIBLE);
        }
        if (mCurrentActiveVideoItem != -1 && mVideoPlayerView != null && currentVid != null && mVideoPlayerManager != null) {
            if (!Tools.isEmptyString(this.currentVideoPath)) {
                Tools.requestVVData(mContext, currentVid, currentUploadTime, Tools.getUUID(), currentCid);
                mVideoPlayerManager.playNewVideo(new CurrentItemMetaData(mCurrentActiveVideoItem, view), mVideoPlayerView, currentVideoPath);
                rlplaycomplete.setVisibility(View.GONE);
                if (mCurrentVideoControllerView != null) {
                    mCurrentVideoControllerView.setCanShowControllerView(true);
                }
            }
        }
    }

    /**
     * With exactly one history entry outside the detail page, it peeks at that entry by popping
     * and pushing it back. Otherwise it returns the playing related entry, falling back to the
     * entity of the row last opened.
     */
    public ChannelVideoEntity getCurrentVideoEntity() {
        ChannelVideoEntity channelVideoEntity;
        if (mAlreadyPlayVideoUrl.size() == 1 && !checkVideoDetialIsShow()) {
            Ku6Log.e("ChannelPageFragment","POP");
            channelVideoEntity = mAlreadyPlayVideoUrl.pop();
            mAlreadyPlayVideoUrl.push(channelVideoEntity);
        } else {
            Ku6Log.e("ChannelPageFragment","mMorrelationInfo");
            if (mMorrelationInfo != null) {
                channelVideoEntity = mMorrelationInfo;
            } else {
                Ku6Log.e("ChannelPageFragment","mCurrent_Small_VideoEntity");
                channelVideoEntity = mCurrent_Small_VideoEntity;
            }
        }
        return channelVideoEntity;
    }

    /**
     * Reports the watch segment that began at startTime, in whole seconds by integer division, so
     * a segment under 1000 ms reports nothing. Example: started 45 s ago with a 120 s video, 45 is
     * reported; 200 s against 120 s is dropped, and an unknown duration of 0 lets any value
     * through. With isTrack, a position past 1000 ms is saved as the resume point. Afterwards
     * mCurrentPlayTime is reset to 0.
     */
    public void addStatisticsPlayTime(long startTime, String vid, boolean isTrack) {
        if (startTime == 0) {
            return;
        }
        long diff = System.currentTimeMillis() - startTime;
        int secondTime = (int) (diff / 1000);
        if (mVideoPlayerView != null && mVideoPlayerView.getMediaPlayer() != null) {
            if (isTrack) {
                long currentPosition = mVideoPlayerView.getMediaPlayer().getCurrentPosition();
                if (currentPosition > 1000) {
                    if (secondTime > 0) {
                        mCurrentProgress = currentPosition;
                    }
                }
            }
        }
        long duration = 0;
        if (mVideoPlayerView != null) {
            if (mVideoPlayerView.getMediaPlayer() != null) {
                duration = mVideoPlayerView.getMediaPlayer().getDuration() / 1000;
            }
        }
        Ku6Log.e("ChannelPageFragment", "统计时长= " + secondTime + "= " + duration);
        if (secondTime > 0) {
            if (secondTime <= duration || duration == 0) {
                CustomStatisticsManager.addVideoPlayTime(secondTime, vid);
            }
        }
        startTime = 0;
        mCurrentPlayTime = startTime;
    }

    /**
     * Detaches and destroys the countdown view and clears the global reference to it; it does
     * nothing when no countdown is shown.
     */
    public void closeNextVideoTip() {
        if (mNextTipView != null) {
            mNextTipView.detachView();
            mNextTipView.onDestory();
            mNextTipView = null;
            BaseApplication.mCurrent_NextTipView = null;
        }
    }

    /**
     * While playing, copies the current frame into the cover mask, so a pause or exit shows the
     * last picture. The mask width is scaled to keep the frame's aspect at the target height: a
     * 1280 x 720 frame at a 540 px portrait height gives 1280 x 540 / 720 = 960 px. Landscape
     * scales to the screen height instead.
     */
    public void addCurrentFrameBitmap() {
        if (mVideoCoverMask != null) {
            if (mVideoPlayerView != null && mVideoPlayerView.getMediaPlayer() != null && mVideoPlayerView.getMediaPlayer().isPlaying()) {
                int width = mVideoPlayerView.getMediaPlayer().getVideoWidth();
                int height = mVideoPlayerView.getMediaPlayer().getVideoHeight();
                Ku6Log.e("ChannelPageFragment", "width =" + width + ", b=" + height);
                Bitmap bitmap = mVideoPlayerView.getBitmap(width, height);
                if (bitmap != null) {
                    Ku6Log.e("ChannelPageFragment", ">>>> 6");
                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mVideoCoverMask.getLayoutParams();
                    int orientation = getResources().getConfiguration().orientation;
                    if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                        int dimensionPixelSize = getResources().getDimensionPixelSize(R.dimen.video_item_portrait_height);
                        Ku6Log.e("ChannelPageFragment", ">>>> 6=" + dimensionPixelSize);
                        params.width = (int) ((width * (dimensionPixelSize / (1.0 * height))));
                    } else {
                        int screenHeight = Tools.getScreenHeight(getContext());
                        Ku6Log.e("ChannelPageFragment", ">>>> 6=" + screenHeight);
                        params.width = (int) ((width * (screenHeight / (1.0 * height))));
                    }
                    mVideoCoverMask.setImageBitmap(bitmap);
                }
            }
        }
    }

    /**
     * Only shows the mask; within this fragment it is hidden only in the buffering-end path.
     */
    public void showVideoMask() {
        Ku6Log.e("ChannelPageFragment", ">>>> showVideoMask =" + mVideoCoverMask.getWidth());
        if (mVideoCoverMask != null) {
            mVideoCoverMask.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Clears the current video's metadata and URL. The active row becomes 0 here, and
     * stopPlaybackImmediately sets it to -1 afterwards.
     */
    public void resetPlayAllParams() {
        currentVid = null;
        currentTitle = null;
        currentCid = null;
        currentDesc = null;
        currentGoodLayout = null;
        currentPicPath = null;
        currentVideoPath = null;
        mCurrentActiveVideoItem = 0;
        currentVideoUserId = null;
        currentVideoUserName = null;
    }

    /**
     * true starts the loading animation and false stops it; before the loading view exists it does
     * nothing.
     */
    public void setLoadingState(boolean isChecked) {
        if (mLv_loading != null) {
            if (!isChecked) {
                mLv_loading.stopLoading();
            } else {
                mLv_loading.startLoading();
            }
        }
    }

    /**
     * Marks the tip window and, 200 ms later, ends the refresh with text as the header message.
     */
    public void showTopTip(final String text) {
        isShowTip = true;
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mRefreshView.stopRefresh(text);
                isShowTip = false;
            }
        }, 200);
    }

    /**
     * Builds the recommended-count message for data new items and ends the refresh with it on the
     * next pass of the main loop.
     */
    public void showTopTip(int data) {
        final String str = "为您推荐了" + data + "条更新";
        isShowTip = true;
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mRefreshView.stopRefresh(str);
                isShowTip = false;
            }
        }, 0);
    }

    /**
     * Configures pull-to-refresh: the header stays pinned for 1000 ms, and automatic and release
     * load-more are off. Load-more comes from the list's own scroll listener instead, and
     * mOnScrollListener is attached to the inner list.
     */
    private void initRefreshView() {
        mRefreshView.setPinnedTime(1000);
        mRefreshView.setMoveForHorizontal(true);
        mRefreshView.setPullLoadEnable(true);
        mRefreshView.setAutoLoadMore(false);
        mRefreshView.enableReleaseToLoadMore(false);
        mRefreshView.enableRecyclerViewPullUp(false);
        mRefreshView.setOnRecyclerViewScrollListener(mOnScrollListener);
        mRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {

            @Override
            public void onRefresh(boolean isPullDown) {
                // Online, it stops playback, resets the refresh marker and updates the adapter's
                // elapsed-time label with the time since the last refresh. It then clears the
                // markers on all but the last row when there are at least 8 rows, and requests
                // "onfresh". Offline, it shows the no-network tip for an empty list and the top
                // tip.
                if (Tools.isConnected(getActivity())) {
                    stopPlaybackImmediately("refresh");
                    hasRecordRefresh = false;
                    if (mLastTimeRefresh == 0) {
                        mLastTimeRefresh = System.currentTimeMillis();
                    } else {
                        mRecyclerAdapter.setBetweenTime(Tools.getTimeText(System.currentTimeMillis(), mLastTimeRefresh));
                        mLastTimeRefresh = System.currentTimeMillis();
                    }
                    if (mRecyclerAdapter != null) {
                        if (mRecyclerAdapter.modelList != null && mRecyclerAdapter.modelList.size() >= 8) {
                            try {
                                for (int i = 0; i < mRecyclerAdapter.modelList.size() - 1; i++) {
                                    mRecyclerAdapter.modelList.get(i).setRefresh(0);
                                }
                            } catch (Exception e) {
                            }
                        }
                    }
                    CustomStatisticsManager.addCustomStatistics("refresh", "pullDown", 1, channelId, "main");
                    requestChannelDetailInfo("onfresh");
                } else {
                    if (mRecyclerAdapter != null) {
                        if (mRecyclerAdapter.getItemCount() == 0) {
                            mErrorTipView.showNoNetWork(mRl_tip_contain, mNoNetWorkAgainTryListener);
                        }
                    }
                    mRefreshView.setEnabled(true);
                    showTopTip(getString(R.string.error_no_network));
                }
            }

            @Override
            public void onLoadMore(boolean isSilence) {
            }

            @Override
            public void onHeaderMove(double headerMovePercent, int offsetY, int deltaY) {
                super.onHeaderMove(headerMovePercent, offsetY, deltaY);
                checkIsScrollRefresh();
                if (checkVideoDetialIsShow()) {
                    return;
                }
                mMoveDeltaY = offsetY;
                // offsetY 0 means the header has fully retracted. Without a running refresh the
                // container is snapped back to its row. During a refresh the header is collapsed
                // at once by stopping with a pinned time of 0, then 1000 is restored, and
                // isHasHeader tells the next start call to skip the header adjustment.
                if ((offsetY == 0)) {
                    if (!mRefreshView.mPullRefreshing) {
                        startMoveFloatContainer(true, "", 0);
                    } else {
                        isHasHeader = true;
                        mRefreshView.setPinnedTime(0);
                        mRefreshView.stopRefresh();
                        mRefreshView.setPinnedTime(1000);
                    }
                }
                startMoveFloatContainer(false, "", 0);
            }

            @Override
            public void onHeaderAllHide() {
                super.onHeaderAllHide();
                Ku6Log.e("ChannelPageFragment", "onHeaderAllHide");
            }
        });
    }

    /**
     * 播放网络判断失败的时候的
     */
    public void showVideTip(int type) {
        // Marks playback as stopped by an error and hides the loading view and controller. It then
        // shows the tip for type: 1 no network, 2 the data-usage tip with continue, 3 no video;
        // other types only hide.
        isExecptionVideoStop = true;
        if (mVideoFloatContainer != null && mVideoLoadingView != null) {
            mVideoLoadingView.setVisibility(View.GONE);
            if (mCurrentVideoControllerView != null) {
                mCurrentVideoControllerView.setCanShowControllerView(false);
                mCurrentVideoControllerView.hide();
            }
            switch (type) {
                case 1:
                    //无网络
                    mVideoTipView.showNoNetWork(mVideoFloatContainer, mVideoTip_NoNetWork_retry_listener);
                    break;
                case 2:
                    mVideoTipView.showFlow(mVideoFloatContainer, "5", mVideoTip_flow_continue_listener);
                    break;
                case 3:
                    mVideoTipView.showNoVideo(mVideoFloatContainer, mVideoTip_NoNetWork_retry_listener);
                    break;
            }
        }
    }


    @Override
    protected void lazyLoad() {

    }
    /**
     * Reports each visible entity once as an in-view statistic. A pass runs only when the visible
     * range changed or isInvisible forces it; with rows 2 to 5 visible, those four are reported
     * unless already marked. The upload flag is set before sending, and the failure callback also
     * marks success, so no entity is sent twice.
     */
    public void addInView(boolean isInvisible) {
        if (!isVisible) {
            return;
        }
        if (mRecyclerView != null && mRecyclerAdapter != null && mRecyclerAdapter.modelList != null && mRecyclerAdapter.modelList.size() > 0 && mLayoutManager != null && mRecyclerAdapter.getItemCount()>0) {
            int first = mLayoutManager.findFirstVisibleItemPosition();
            int endPosition = mLayoutManager.findLastVisibleItemPosition();
            if (first != mFirst || mEnd != endPosition || isInvisible) {
                mFirst = first;
                mEnd = endPosition;
                for (int realPostion = first; realPostion >=0 && realPostion<= endPosition; realPostion++) {
                    final ChannelVideoEntity entity = mRecyclerAdapter.modelList.get(realPostion);
                    Ku6Log.e("ChannelPageFragment","inView ==" + entity.getTitle()+entity.isUpload()+",,"+entity.isUploadSucess());
                    if (entity != null && !entity.isUpload()) {
                        entity.setUpload(true);
                        CustomStatisticsManager.addInViewStatistics("inview",entity.getVid(),channelId, 1,new retrofit2.Callback() {
                            @Override
                            public void onResponse(Call call, Response response) {
                                if(response!=null && response.isSuccessful()){
                                    Ku6Log.e("ChannelPageFragment","inView sucess");
                                    entity.setUploadSucess(true);
                                }

                            }

                            @Override
                            public void onFailure(Call call, Throwable t) {
                                Ku6Log.e("ChannelPageFragment","inView fail"+t.getMessage());
                                //失败不做重试
                                entity.setUploadSucess(true);
                            }
                        });
                    }
                }
            }

        }
    }

    public void setOnHomeViewScroolListener(
            HomeViewScrollListener mHomeViewScrollListener) {
        this.mHomeViewScrollListener = mHomeViewScrollListener;
    }

    /**
     * Loads the cover, dismisses any tip and shows the loading view. The stream starts only when
     * an active row, player, vid and URL all exist, after watch history and a view are reported.
     */
    public void playVideo() {

        if(getActivity()!=null&&!getActivity().isDestroyed()){
            if (currentPicPath != null && mVideoLoadingView != null && mVideoCoverMask != null) {
                GlideManager.getInstance(getActivity()).load(currentPicPath, mVideoCoverMask, false);
            }
        }

        mVideoTipView.dismiss(mVideoFloatContainer);
        showVideoMask();
        mVideoLoadingView.setVisibility(View.VISIBLE);

        if (mCurrentActiveVideoItem != -1 && mVideoPlayerView != null && currentVid != null && mVideoPlayerManager != null
                && !Tools.isEmptyString(currentVideoPath)) {
            requestAddWatchHistory(currentVid);
            Tools.requestVVData(getActivity(), currentVid, currentUploadTime, Tools.getUUID(), currentCid);
            mVideoPlayerManager.playNewVideo(new CurrentItemMetaData(mCurrentActiveVideoItem, mCurrentPlayArea),
                    mVideoPlayerView, currentVideoPath);
            if (rlplaycomplete != null) {
                rlplaycomplete.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Enables pull refresh whenever the list is not exactly at its top; at the top, the host's
     * scroll listener decides. Without a host listener it does nothing.
     */
    public void checkIsScrollRefresh() {
        if (mHomeViewScrollListener == null || mLayoutManager == null || mRefreshView == null) {
            return;
        }

        if (mLayoutManager.findFirstCompletelyVisibleItemPosition() != 0 || mLayoutManager.findFirstVisibleItemPosition() != 0) {
            mRefreshView.setEnabled(true);
        } else {
            if (mHomeViewScrollListener.onScrolled(mRefreshView, true)) {
                mRefreshView.setEnabled(true);
            } else {
                mRefreshView.setEnabled(false);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventVideoDetail event) {
        // Re-evaluates the previous and next buttons when the detail page signals new data.
        setLastNextButtonState();
        Ku6Log.e("ChannelPageFragment", "onMessageEvent == ");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventCollect event) {

        // Inside the detail page, the playing entity's love flag follows the event when the
        // event's user id equals the entity's uploader id; outside the page the event is ignored.
        if (checkVideoDetialIsShow()) {
            if (getCurrentVideoEntity() != null && (getCurrentVideoEntity().getUserid() + "").equals(event.getUserId())) {
                if (event.isCollect()) {
                    getCurrentVideoEntity().setIflove(1);
                } else {
                    getCurrentVideoEntity().setIflove(0);
                }
            }
        }
    }

    //关注
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventFollow eventFollow) {
        // Inside the detail page only the playing entity is updated; in the list, every row by
        // that uploader changes and the list is redrawn.
        Ku6Log.e("ChannelPageFragment", "eventFollow = " + eventFollow.toString());
        if (checkVideoDetialIsShow()) {
            if (getCurrentVideoEntity() != null && (getCurrentVideoEntity().getUserid() + "").equals(eventFollow.getUserId())) {
                if (eventFollow.isFollow()) {
                    getCurrentVideoEntity().setIfsubscribe(1);
                } else {
                    getCurrentVideoEntity().setIfsubscribe(0);
                }
            }
        } else {
            if (mRecyclerAdapter != null && mRecyclerAdapter.modelList != null && mRecyclerAdapter.modelList.size() > 0) {

                for (int i = 0; i < mRecyclerAdapter.modelList.size(); i++) {
                    ChannelVideoEntity item = mRecyclerAdapter.modelList.get(i);
                    if (item != null && item.getUserid() != null && (item.getUserid()+"").equals(eventFollow.getUserId())) {
                        item.setIfsubscribe(eventFollow.isFollow() ? 1 : 0);
                    }
                }
                mRecyclerAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Login and logout both refresh without stopping playback. Every String event arrives here,
     * including "close" from MyHandler and "closeCommentDetailFragment", and each one dismisses
     * the error tip.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(String msg) {
        Ku6Log.e("event_watchfagment", msg);
        if (msg.equals("loginSuccess")) {
            Ku6Log.e("event_watchfagment_CESS", msg);
            refreshDefault("login");
        } else if (msg.equals("logout")) {
            refreshDefault("login");
        }
        if (mErrorTipView != null) {
            mErrorTipView.dismiss();
        }
    }

    /**
     * The no-argument constructor binds to the looper of the thread that creates the handler;
     * onViewCreated creates it on the main thread.
     */
    class MyHandler extends Handler {

        public MyHandler() {
            super();
        }

        public MyHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // The posted string reaches every String subscriber, this fragment's own
                    // onMessageEvent(String) included.
                    super.handleMessage(msg);
                    EventBus.getDefault().post("close");
                    break;
                case 2:
                    if (getActivity() == null || getActivity().isFinishing() || getActivity().getSupportFragmentManager() == null) {
                        return;
                    }
                    // Removes whatever fragment sits in mFragmentLayout, and skips the commit once
                    // the activity is finishing.
                    FragmentManager manager = getActivity().getSupportFragmentManager();
                    if (manager == null || mFragmentLayout == null) {
                        return;
                    }
                    Fragment fragment = manager.findFragmentById(mFragmentLayout.getId());
                    FragmentTransaction ft = manager.beginTransaction();
                    if (fragment != null) {
                        ft.remove(fragment);
                        if (!getActivity().isFinishing()) {
                            ft.commitAllowingStateLoss();
                        }
                    }
                    break;
                case 4:
                    if (checkVideoDetialIsShow()) {
                        closeVideoDetailPage();
                    }
                    break;
                case 5:
                    mCurrentVideoControllerView.hide();
                    break;
            }
        }
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // Each time the page becomes visible, the visible rows are reported, subject to the range
        // check in addInView.
        addInView(false);
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();

    }



    /** 接收屏幕广播的receiver **/
    private class ScreenBroadcastReceiver extends BroadcastReceiver {
        private String action = null;

        /**
         * Reacts only after a tap has started playback. Screen on with a secure lock snapshots the
         * frame and pauses the player; without a secure lock, only timing restarts. Screen off
         * closes the timing segment, snapshots and pauses. User present restarts timing unless the
         * user paused or playback completed. No branch resumes the player itself.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            if (!mIsClickToStop) {
                return;
            }
            action = intent.getAction();
            // A null action while the app is in the background is dropped here; otherwise a null
            // action matches no branch.
            if (action == null && Tools.isAppIsInBackground(context)) {
                return;
            }
            if (Intent.ACTION_SCREEN_ON.equals(action)) { // 开屏
                Ku6Log.e("ChannelPageFragment", "开屏了");
                isLockScreen = false; //如果发现是这种方式开屏的，说明屏幕没锁
                if (checkPasswordToUnLock()) {
                    Ku6Log.e("ChannelPageFragment", "有密码开屏了");
                    if (mVideoPlayerView != null && mVideoPlayerView.getMediaPlayer() != null
                            && mVideoPlayerView.getMediaPlayer().isPlaying()) {
                        synchronized (mVideoPlayerView.getMediaPlayer()) {
                            if (checkMediaPlayerInvalid()) {
                                addCurrentFrameBitmap();
                                mVideoPlayerView.getMediaPlayer().pause();
                            }
                        }
                    }
                } else {
                    Ku6Log.e("ChannelPageFragment", "无密码开屏了");
                    if (mVideoPlayerView != null && mVideoPlayerView.getMediaPlayer() != null && !isPauseByUser) {
                        synchronized (mVideoPlayerView.getMediaPlayer()) {
                            if (mVideoPlayerView != null && mVideoPlayerView.getCurrentState() != null
                                    && mVideoPlayerView.getCurrentState() != MediaPlayerWrapper.State.PLAYBACK_COMPLETED
                                    && mVideoPlayerView.mReadyForPlaybackIndicator.isSurfaceTextureAvailable()) {
                                if (checkMediaPlayerInvalid()) {
                                    Ku6Log.e("rl_detail=screen_start=");
                                    mCurrentPlayTime = System.currentTimeMillis();
                                }
                            }
                        }
                    }
                }
            } else if (Intent.ACTION_SCREEN_OFF.equals(action)) { // 锁屏
                Ku6Log.e("ChannelPageFragment", "锁屏了");
                isLockScreen = true;
                if (mVideoPlayerView != null && mVideoPlayerView.getMediaPlayer() != null
                        && mVideoPlayerView.getMediaPlayer().isPlaying()) {
                    synchronized (mVideoPlayerView.getMediaPlayer()) {
                        if (checkMediaPlayerInvalid()) {
                            addStatisticsPlayTime(mCurrentPlayTime, currentVid, false);
                            addCurrentFrameBitmap();
                            mVideoPlayerView.getMediaPlayer().pause();
                        }
                    }
                }
            } else if (Intent.ACTION_USER_PRESENT.equals(action)) { // 解锁
                Ku6Log.e("ChannelPageFragment", "解开锁屏了");
                isLockScreen = false;
                if (mVideoPlayerView != null && mVideoPlayerView.getMediaPlayer() != null && !isPauseByUser) {
                    synchronized (mVideoPlayerView.getMediaPlayer()) {
                        if (mVideoPlayerView != null && mVideoPlayerView.getCurrentState() != null
                                && mVideoPlayerView.getCurrentState() != MediaPlayerWrapper.State.PLAYBACK_COMPLETED
                                && mVideoPlayerView.mReadyForPlaybackIndicator.isSurfaceTextureAvailable()) {
                            if (checkMediaPlayerInvalid())
                                mCurrentPlayTime = System.currentTimeMillis();
                        }
                    }
                }
            }
        }
    }

    private void notifyServerPlayNet(String vid){

    }
}
