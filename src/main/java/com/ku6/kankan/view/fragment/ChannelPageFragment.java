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

import com.alibaba.sdk.android.httpdns.HttpDnsService;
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

/**
 * The fragment is the click listener for its own views, so a click on any view that registers it
 * goes to the one onClick method.
 */
public class ChannelPageFragment extends LSBaseFragment implements View.OnClickListener {
	public static final String TAG = "ChannelPageFragment";
	public static final String DETAIL_NORMAL = "detail_normal";
	public static final String DETAIL_COMMENT = "detail_comment";

	/**
	 * This is shared by all instances, so it holds only one fragment at a time. Whatever is stored
	 * last replaces the earlier one.
	 */
	private static ChannelPageFragment instance;
	private Toolbar tb_back;
	private ImageView mIv_top_more;



	/**
	 * 声明视频控制层
	 */
	private VideoControllerView mCurrentVideoControllerView;

	private boolean mIsClickToStop;

	/**
	 * The current position is kept as a String, not an int. "-1" is the starting value.
	 */
	private String index = "-1";
	private XRefreshView mRefreshView;
	private DisableRecyclerView mRecyclerView;
	private LinearLayoutManager mLayoutManager;
	private RecyclerAdapter mRecyclerAdapter;

	//当前可以播放的Item
	private int mCurrentActiveVideoItem = -1;
	//上一次播放的Item
	private int mLastActiveVideoItem = -1;

	/**
	 * 下拉刷新标识
	 */
	private final String LOADMORE;
	/**
	 * Like LOADMORE and DEFAULT, this is final, so every constructor must assign it exactly once
	 * before returning, and it can never change afterwards.
	 */
	private final String ONFRESH;
	private final String DEFAULT;
	/**
	 * 区分文件接口数据解析和服务接口数据解析
	 */
	private final String FRMDB;
	private Handler mHandler;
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
	 * This is a long, so it can hold values outside the int range.
	 */
	private long mCurrentPlayTime;
	private String mVid;
	private int mPlen;
	private ImageView mVideoPlayerBg;
	private boolean mCanTriggerStop;
	private long mLastTimeRefresh;
	private LinearLayout mLl_share_wechat_friends;
	private LinearLayout mLl_share_wechat;
	private LinearLayout mLl_share_qq;
	private LinearLayout mLl_share_qqzone;
	public boolean isFromHomeNewIntent;
	private ChannelVideoEntity mMorrelationInfo;
	private FrameLayout mVideoFloatContainer;
	private ProgressBar mVideoProgressBar;
	private int mCurrentBuffer;
	private long mCurrentProgress;

	private String mUUid;
	private RelativeLayout mRl_tip_contain;
	private VideoPlayNextTipView mNextTipView;
	/**
	 * Entries come back in last-in, first-out order, so pop returns the most recently pushed video
	 * first.
	 */
	private Stack<ChannelVideoEntity> mAlreadyPlayVideoUrl;

	public boolean isPauseByUser;
	private float mOriginalHeight;
	private RelativeLayout mRl_countDown;

	private UMShareListener mShareListener;

	private ChannelVideoEntity mReleaChannelVideoEntity;
	private View contentView;
	private VideoPlayDetailFragment mVideoPlayDetailFragment;

	private int DEFAULT_PER_LOAD_NUM;

	private float mMoveDeltaY;

	private boolean isVideoOutPage;

	private AlertDialogForMuti moreDialog;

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
	private String currentVideoPath;

	private ImageView ivComplete_back;
	private boolean isShowTip;

	private LinearLayout llReplay;
	private String currentDesc;
	private RelativeLayout rlplaycomplete;
	private String currentVideoUserName;
	/**
	 * This is boxed rather than int, so it can be null. Unboxing it while null throws a
	 * NullPointerException, so check it before doing arithmetic or comparisons.
	 */
	private Integer currentVideoUserId;


	private View.OnClickListener mVideoTip_NoNetWork_retry_listener;
	private VideoTipView mVideoTipView;
	private ErrorTipView mErrorTipView;
	private View.OnClickListener mNoNetWorkAgainTryListener;

	private boolean fromFrame;
	private AnimatorSet animatorSet;
	private View view2;

	/**
	 * The connection's resources stay in use until disconnect is called.
	 */
	private HttpURLConnection conn;

	Context mContext;
	private RelativeLayout rl_detail;
	private RelativeLayout layoutfrag;
	private ChannelVideoEntity channelMode;
	private View.OnClickListener mVideoTip_flow_continue_listener;
	private SensorEventListener sensorEventListener;
	private Sensor sensor;

	private boolean isLockScreen;
	private HttpDnsService httpdns;
	private HomeViewScrollListener mHomeViewScrollListener;

	private long betweenTime;
	private FrameLayout bottomnavition;
	private boolean isExecptionVideoStop;
	private boolean isStartLoadMore;
	private boolean isStop;
	boolean isWatched;
	private CloseOpenVideoDetailInterface mCloseOpenVideoDetailInterface;
	private ChannelVideoEntity mCurrent_Small_VideoEntity;
	private FrameLayout mFragmentLayout;
	private ChannelVideoEntity mInitVideoEntity;
	private LoadingView mLv_loading;
	MyHandler mMyHandler;
	private ScreenBroadcastReceiver mScreenReceiver;
	/**
	 * While this lock is held, it keeps the device awake. Every acquire needs a matching release.
	 */
	PowerManager.WakeLock mWakeLock;
	private int positionId;
	float DistanceY;
	private VideoPlayerManager<MetaData> mVideoPlayerManager;
	private int wantHight;
	private int WindowHeight;
	private int lastVisibleItem;
	private float refreshHight;
	private boolean isAllowChangeOrientation;
	private boolean isSensor;
	private int closesen;
	private boolean hasRecordRefresh;
	/**
	 * A java.util.Timer runs every scheduled task on one background thread, so the task must not
	 * touch views directly. A task that throws also ends that thread, and later tasks on this
	 * Timer will not run.
	 */
	private Timer mTimer;
	private int speedTime;
	private long speedAll;
	private float tmpAvgSpeed;
	private boolean isSendReport;
	private ChannelVideoEntity mRelationEntity;
	private boolean isHide;
	private VideoControllerView.MediaPlayerControlListener mPlayerControlListener;
	private long duration;
	private Runnable mProgressRunnable;
	TimerTask task;
	private Handler mVVHandler;
	private VideoPlayNextTipView.OnVideoPlayNextTipCallBack mOnVideoPlayNextTipCallBack;
	private boolean isHasHeader;
	RecyclerView.OnScrollListener mOnScrollListener;
	private OnChangeListener mShareMoreChangeListener;
	int mFirst;
	int mEnd;
}
