package com.ku6.kankan.view.fragment;

import android.animation.AnimatorSet;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ku6.kankan.BaseApplication;
import com.ku6.kankan.R;
import com.ku6.kankan.adapter.RecommandToWatchPeopleAdapter;
import com.ku6.kankan.adapter.RecyclerWatchVideoListAdapter;
import com.ku6.kankan.adapter.WatchedPeopleAdapter;
import com.ku6.kankan.broadcast.NetBroadcastReceiver;
import com.ku6.kankan.entity.ChannelVideoEntity;
import com.ku6.kankan.interf.CloseOpenVideoDetailInterface;
import com.ku6.kankan.utils.Ku6Log;
import com.ku6.kankan.utils.ToastUtil;
import com.ku6.kankan.utils.Tools;
import com.ku6.kankan.utils.UMShareUtils;
import com.ku6.kankan.view.DisableMoveRecyclerView;
import com.ku6.kankan.view.DisableRecyclerView;
import com.ku6.kankan.view.activity.HomeActivity;
import com.ku6.kankan.widget.BounceScrollView;
import com.ku6.kankan.widget.CustomOnChangeListener;
import com.ku6.kankan.widget.ErrorTipView;
import com.ku6.kankan.widget.LoadMoreView;
import com.ku6.kankan.widget.LoadingView;
import com.ku6.kankan.widget.OnChangeListener;
import com.ku6.kankan.widget.SearchView;
import com.ku6.kankan.widget.VideoPlayNextTipView;
import com.ku6.kankan.widget.VideoTipView;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import java.util.Stack;

import org.greenrobot.eventbus.EventBus;

import galdavio.controller.VideoControllerView;
import galdavio.manager.VideoPlayerManager;
import galdavio.meta.MetaData;
import galdavio.ui.VideoPlayerView;

/**
 * This fragment shows the watch list, with a floating player that follows the list while
 * scrolling. It also receives network changes through NetEvevt.
 */
public class WatchFragment extends LSBaseFragment implements View.OnClickListener, NetBroadcastReceiver.NetEvevt {

    public static final String TAG = "WatchFragment";
    private static final String FRAGMENT_INDEX = "fragment_index";
    private static final String LOADMORE = "loadmore";
    public static final String NOTIPONFRESH = "notiponfresh";
    public static final String ONFRESH = "onfresh";
    public static final String DEFAULT = "default";
    public static final String DETAIL_COMMENT = "detail_comment";
    public static final String DETAIL_NORMAL = "detail_normal";
    public static NetBroadcastReceiver.NetEvevt evevt;
    private static ChannelPageFragment instance;
    private static int positionId = 223123;
    private AnimatorSet animatorSet;
    private Button btn_choose_ok;
    private View contentView;
    private Context context;
    private TextView currentNameTextView;
    private TextView currentTalkNumTextView;
    private String currentVid;
    private ChannelVideoEntity currentVideoEntity;
    private int defaultPositon;
    private long duration;
    private WatchedPeopleAdapter hAdapter;
    private boolean isDelectVideo;
    private boolean isExecptionVideoStop;
    private boolean isLoadAll;
    private boolean isPrepared;
    private boolean isStartLoadMore;
    boolean isWatched;
    private TextView iv_goto_watchedlist;
    private RelativeLayout layoutfrag;
    private RelativeLayout layoutfrag2;
    private LinearLayout llReplay;
    private HomeActivity mActivity;
    private AppBarLayout mAppBarLayout;
    private AppBarLayout.LayoutParams mAppBarParams;
    private CloseOpenVideoDetailInterface mCloseOpenVideoDetailInterface;
    private Context mContext;
    private CoordinatorLayout mCoordinator;
    private int mCurrentBuffer;
    private View mCurrentPlayArea;
    private View mCurrentPlayBottomBar;
    private long mCurrentProgress;
    private VideoControllerView mCurrentVideoControllerView;
    private ChannelVideoEntity mCurrent_Small_VideoEntity;
    private View mDecorView;
    private boolean mIsAppBarShow;
    private ImageView mIv_top_more;
    private float mLastScrollPosition;
    private LinearLayoutManager mLayoutManager;
    private LoadMoreView mLl_loadMore;
    private LinearLayout mLl_top;
    private LoadingView mLv_loading;
    private float mMoveDeltaY;
    private float mOriginalHeight;
    private RecommandToWatchPeopleAdapter mRecommandToWatchPeopleAdapter;
    private RecyclerWatchVideoListAdapter mRecyclerAdapter;
    private DisableRecyclerView mRecyclerView;
    private XRefreshView mRefreshView;
    private ChannelVideoEntity mReleaChannelVideoEntity;
    private RelativeLayout mRl_behavior;
    private RelativeLayout mRl_tip_contain;
    private ImageView mVideoCoverMask;
    private TextView mVideoCoverTitle;
    private FrameLayout mVideoFloatContainer;
    private View mVideoLoadingView;
    private VideoPlayerView mVideoPlayerView;
    PowerManager.WakeLock mWakeLock;
    private ChannelVideoEntity moreModel;
    private RelativeLayout rl_detail;
    private RelativeLayout rl_goto_watchedlist;
    private RelativeLayout rl_nowatch;
    private RelativeLayout rl_watcpeople_htop;
    private RelativeLayout rlplaycomplete;
    private BounceScrollView rsv_hwatchedpeople;
    private DisableMoveRecyclerView rv_recommendedwatchedpeple;
    private RecyclerView rv_watchedpeple;
    private Sensor sensor;
    private SensorEventListener sensorEventListener;
    private RelativeLayout tb_back;
    private TextView tv_findmore;
    private View view;
    private View view2;
    private int width;
    private ChannelVideoEntity channelMode = null;
    /**
     * -1 means no index was passed.
     */
    private int mCurIndex = -1;
    public boolean isPauseByUser = false;
    private ChannelVideoEntity mRelationEntity = null;
    private int recomentNum = 0;
    private Integer pageNo = 1;
    private int DEFAULT_PER_LOAD_NUM = 8;
    private String index = "-1";
    /**
     * -1 means no list item currently holds the player.
     */
    private int mCurrentActiveVideoItem = -1;
    private String channelId = "-1";
    /**
     * This starts true so the first time the active item scrolls away, playback stops.
     */
    private boolean mCanTriggerStop = true;
    float DistanceY = 0.0F;
    private VideoPlayerManager<MetaData> mVideoPlayerManager = null;
    private int wantHight = 0;
    private int WindowHeight = 0;
    private int lastVisibleItem = 0;
    private boolean fromFrame = false;
    private float refreshHight = 0.0F;
    private int netMobile = 0;
    private boolean iscancelWatchFromMore = false;
    private boolean isHide = true;
    private boolean isFirstClickWatch = true;
    private VideoPlayDetailFragment mVideoPlayDetailFragment = null;
    private int mLastActiveVideoItem = -1;
    private Stack<ChannelVideoEntity> mAlreadyPlayVideoUrl = new Stack<>();
    private int mWatchPageNo = 1;
    private LinearLayout mLl_share_qqzone;
    private ChannelVideoEntity mInitVideoEntity;
    private ChannelVideoEntity mMorrelationInfo;
    private String currentVideoUserName, currentUploadTime, currentTitle;
    private Integer currentVideoUserId, currentVideoUserIfLove, currentVideoNumComment;
    private ProgressBar mVideoProgressBar;
    MyHandler mMyHandler;
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Messages are ignored. The handler serves to post mProgressRunnable on the thread
            // that created the fragment.
            int what = msg.what;
        }
    };
    private Runnable mProgressRunnable = new Runnable() {
        public void run() {
            if (mPlayerControlListener != null) {
                // The thin bar is hidden while the full controller is showing, so only one
                // progress indicator is visible at a time.
                if (mCurrentVideoControllerView != null && mCurrentVideoControllerView.isShowing()
                        && mVideoProgressBar != null) {

                    mVideoProgressBar.setVisibility(View.GONE);
                } else {
                    mVideoProgressBar.setVisibility(View.VISIBLE);

                }
                long mCurrent = mPlayerControlListener.getCurrentPosition();
                // A zero duration would divide by zero below. Returning here also skips the
                // repost, so the updates stop until the runnable is posted again.
                if (duration == 0) {
                    return;
                }

                // Progress uses a 0–1000 scale. For example, 30,000 ms played of 120,000 ms gives
                // 1000*30000/120000 = 250. Multiplying before dividing keeps the precision that
                // long division would otherwise drop.
                long pos = 1000 * mCurrent / duration;
                // The buffer percentage (0–100) times 10 lands on the same 0–1000 scale, so 40%
                // buffered gives 400.
                int bar = mPlayerControlListener.getBufferPercentage() * 10;
                mVideoProgressBar.setProgress((int) pos);
                mVideoProgressBar.setSecondaryProgress(bar);
                // The runnable reschedules itself every second. The loop ends only when the
                // listener is null or the duration is zero.
                mHandler.postDelayed(this, 1000);
            }
        }
    };
    private LinearLayout mLl_share_wechat_friends;
    private LinearLayout mLl_share_qq;
    private LinearLayout mLl_share_wechat;
    /**
     * 下一个tip
     */
    private VideoPlayNextTipView mNextTipView;
    private VideoPlayNextTipView.OnVideoPlayNextTipCallBack mOnVideoPlayNextTipCallBack = new VideoPlayNextTipView.OnVideoPlayNextTipCallBack() {//下一条提示
        @Override
        public void onShare() {


        }

        @Override
        public void onPlayNext() {

            mVideoLoadingView.setVisibility(View.VISIBLE);
            try {
                if (mReleaChannelVideoEntity != null) {

                    // Any failure from clone or from the list edits falls into the catch below,
                    // and the tip stays set in that case.
                    ChannelVideoEntity model = (ChannelVideoEntity) mReleaChannelVideoEntity.clone();
                    if (mRecyclerAdapter != null && mRecyclerAdapter.modelList != null) {
                        // -1 means no item was active. The list is then left alone and only the
                        // player switches to the new entity.
                        if (mLastActiveVideoItem != -1) {
                            // Removing and then adding at the same index swaps the entry in place.
                            // The other items keep their positions, so only this row is rebound.
                            mRecyclerAdapter.modelList.remove(mLastActiveVideoItem);
                            mRecyclerAdapter.modelList.add(mLastActiveVideoItem, model);
                            mRecyclerAdapter.notifyItemChanged(mLastActiveVideoItem);
                        }
                    }
                    playVideoParamsSet(model, false);
                }
                // The tip is cleared even when there was no related entity to play.
                mNextTipView = null;

            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }

        }

        @Override
        public void onClose() {
        }

        @Override
        public void onReplay() {
            replayVideo(null);
        }

        @Override
        public void onShareFail(SHARE_MEDIA platform, Throwable t) {

            if (t != null) {
                String shareHintMsg = UMShareUtils.checkShareErroMsg(platform, t.getMessage());
                if (shareHintMsg != null) {
                    // The toast style depends on whether the detail page is showing. A null hint
                    // from checkShareErroMsg shows no toast at all.
                    if (checkVideoDetialIsShow()) {
                        ToastUtil.ToastMessageT(BaseApplication.getApplication(), shareHintMsg);
                    } else {
                        ToastUtil.showOffestToast(BaseApplication.getApplication(), shareHintMsg);
                    }
                }
            } else {
                // Without a throwable there is no message to map, so a generic network hint is
                // shown instead.
                if (checkVideoDetialIsShow()) {
                    ToastUtil.ToastMessageT(BaseApplication.getApplication(), "网络不给力，请稍后再试");
                } else {
                    ToastUtil.showOffestToast(BaseApplication.getApplication(), "网络不给力，请稍后再试");
                }
            }
        }
    };
    /**
     * 当前正在播放的视频分享相关信息
     */
    private String currentPicPath;
    private String currentDesc;
    private String currentCid;
    private String currentVideoPath;
    private Integer currentVideoNumLove;
    private boolean isLove;
    private UMShareListener mShareListener = new UMShareListener() {
        /**
         * @descrption 分享开始的回调
         * @param platform
         *            平台类型
         */
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        /**
         * @descrption 分享成功的回调
         * @param platform
         *            平台类型
         */
        @Override
        public void onResult(SHARE_MEDIA platform) {

        }

        /**
         * @descrption 分享失败的回调
         * @param platform
         *            平台类型
         * @param t
         *            错误原因
         */
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {

            // Unlike the next-tip callback, a null throwable here shows nothing.
            if (t != null) {
                String shareHintMsg = UMShareUtils.checkShareErroMsg(platform, t.getMessage());
                if (shareHintMsg != null) {
                    if (checkVideoDetialIsShow()) {
                        ToastUtil.ToastMessageT(BaseApplication.getApplication(), shareHintMsg);
                    } else {
                        ToastUtil.showOffestToast(BaseApplication.getApplication(), shareHintMsg);
                    }
                }
            }
        }

        /**
         * @descrption 分享取消的回调
         * @param platform
         *            平台类型
         */
        @Override
        public void onCancel(SHARE_MEDIA platform) {

        }
    };
    private boolean isHasHeader = false;
    private boolean isShowTopTip = false;
    private boolean isVideoOutPage = false;
    /**
     * The first onScrolled comes from layout, so it is skipped once.
     */
    private boolean isFirstScroll = true;
    RecyclerView.OnScrollListener mOnScrollListener = new RecyclerView.OnScrollListener() {
        int totalDy;

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            checkIsScrollRefresh();
            Log.e("WatchFragment", "onScrollStateChanged state:" + newState);
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                if (isVideoOutPage) {
                    Log.e("WatchFragment", "onScrolled to isVideoOutPage");
                    isVideoOutPage = false;
                    if (mRecyclerAdapter != null) {
                        Log.e("WatchFragment", "onScrolled to isVideoOutPage1");
                        // The saved head position is reset to -1 before its old row is refreshed,
                        // so the row rebinds without it.
                        int head_position = mRecyclerAdapter.head_position;
                        mRecyclerAdapter.head_position = -1;
                        // The list may have shrunk since the position was saved, so the row is
                        // refreshed only while it is still in range.
                        if (mRecyclerAdapter != null && head_position < mRecyclerAdapter.getItemCount()) {
                            mRecyclerAdapter.notifyItemChanged(head_position);
                        }
                    }
                }
                // This records where the floating container rests and restarts the drag total, so
                // the next scroll is measured from here.
                mOriginalHeight = mVideoFloatContainer.getTranslationY();
                totalDy = 0;
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // the first callback comes from layout, not from the user
            if (isFirstScroll) {
                isFirstScroll = false;
                return;
            }
            super.onScrolled(recyclerView, dx, dy);
            checkIsScrollRefresh();
            Log.e("WatchFragment", "onScrolled dx:" + dx + " , dy :" + dy);
            // In full screen the floating container stays where it is and no stop check runs.
            if (mPlayerControlListener.isFullScreen()) {
                return;
            }
            totalDy += dy;
            // The offset is negated so the floating player moves against the scroll delta and
            // follows the content. For example, 120 px scrolled gives -120.
            mMoveDeltaY = -totalDy;
            if (!checkVideoDetialIsShow()) {
                startMoveFloatContainer(false, "", 0.0F);
            }
            // This fires only when the active item lies wholly outside the first-to-last visible
            // range.
            if (mCurrentActiveVideoItem < mLayoutManager.findFirstVisibleItemPosition()
                    || mCurrentActiveVideoItem > mLayoutManager.findLastVisibleItemPosition()) {
                Log.e("WatchFragment",
                        "onScrolled to mCurrentActiveVideoItem=" + mCurrentActiveVideoItem
                        + "\uff0c f = " + mLayoutManager.findFirstVisibleItemPosition()
                        + "\uff0clast = " + mLayoutManager.findLastVisibleItemPosition());
                // the playing item has left the screen
                if (mCanTriggerStop && !isDelectVideo) {
                    // mCanTriggerStop makes the stop happen once per leave. When isDelectVideo is
                    // set, exactly one out-of-range event is swallowed and the flag is cleared.
                    isVideoOutPage = true;
                    mCanTriggerStop = false;
                    Log.e("WatchFragment", "onScrolled to isVideoOutPage2" + isVideoOutPage);
                    stopPlaybackImmediately("onScrolled");
                } else {
                    isDelectVideo = false;
                }
            }
        }
    };
    private OnChangeListener mShareMoreChangeListener = new CustomOnChangeListener() {
        @Override
        public void onShareFail(String msg) {
            super.onShareFail(msg);
            if (checkVideoDetialIsShow()) {
                ToastUtil.ToastMessageT(BaseApplication.getApplication(), msg);
            } else {
                ToastUtil.showOffestToast(getContext(), msg);
            }
        }

        @Override
        public void onShareSucess(String msg) {
        }
    };
    private View.OnClickListener mVideoTip_NoNetWork_retry_listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Like the traffic tip below, this plays again and then clears isExecptionVideoStop.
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
    private ErrorTipView mErrorTipView = ErrorTipView.getViews();
    private VideoTipView mVideoTipView = VideoTipView.getInstance();
    private View.OnClickListener mNoNetWorkAgainTryListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Connectivity is checked before any view changes, so a failed retry leaves the error
            // tip in place.
            if (!Tools.isConnected(BaseApplication.getApplication())) {
                ToastUtil.showOffestToast(BaseApplication.getApplication(),
                        getString(R.string.error_no_network_try));
                return;
            }
            rl_watcpeople_htop.setVisibility(View.VISIBLE);
            rl_nowatch.setVisibility(View.VISIBLE);
            mErrorTipView.dismiss();
            setLoadingState(true);
            refreshDefault(DEFAULT);
        }
    };
    int mFirst = -1;
    int mEnd = -1;
    private RelativeLayout mRl_time;
    private ImageView mVideoPlayerBg;
    private VideoControllerView.MediaPlayerControlListener mPlayerControlListener;

    /**
     * This variant carries a fragment index; the no-argument newInstance leaves it unset.
     */
    public static WatchFragment newInstance(int index) {
        // The index travels in the arguments Bundle and is read back into mCurIndex in onCreate.
        Bundle args = new Bundle();
        args.putInt(FRAGMENT_INDEX, index);
        WatchFragment fragment = new WatchFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static WatchFragment newInstance() {
        return new WatchFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();

        Ku6Log.e("mFragmentLayout == onCreate");
        // This is a static field, so only the most recently created instance receives
        // network-change callbacks.
        evevt = this;// 初始化网络，用于网络状态改变回调

        Bundle args = getArguments();
        if (args != null) {
            // Without arguments, as with newInstance(), mCurIndex keeps -1.
            mCurIndex = args.getInt(FRAGMENT_INDEX);
        }

        // EventBus throws if the same subscriber registers twice, so this runs once per onCreate.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_watch, container, false);
        Ku6Log.e("mFragmentLayout == onCreateView");
        // mContext is the host activity taken in onCreate. These casts require the host to be a
        // FragmentActivity.
        WindowManager wm = ((FragmentActivity) mContext).getWindowManager();

        initView(view);
        setLinster();
        // This flag is set only after the views and listeners exist, so anything checking it finds
        // them ready.
        isPrepared = true;
        PowerManager pm = (PowerManager) mContext.getSystemService(Context.POWER_SERVICE);
        // The wake lock is only created here, not acquired. ON_AFTER_RELEASE keeps the screen lit
        // briefly after it is released.
        mWakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, TAG);
        ((FragmentActivity) mContext).getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // This is the display height in pixels for the orientation current at view creation.
        WindowHeight = wm.getDefaultDisplay().getHeight();
        return view;
    }

    /**
     * 没有关注的人站位
     */
    private TextView tv_noone_title;
    private ImageView ivComplete_back;


    private int detailIndex = 0;
    private boolean haveGoto = false;

    private SearchView mSearchView;
    private FrameLayout mFragmentLayout;
    private long mCurrentPlayTime;
    private boolean isStop = false;
    private BottomNavigationBar bottomnavition1;
    private FrameLayout bottomnavition;

    private boolean mIsClickToStop;
    private RelativeLayout mRl_countDown;
    private ScreenBroadcastReceiver mScreenReceiver;
    private boolean isAllowChangeOrientation = true;//是否允许横竖屏互相切换
    private boolean isLockScreen = false;
    private boolean isSensor = false;


}
