package com.ku6.kankan.view.fragment;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.bumptech.glide.Glide;
import com.ku6.kankan.BaseApplication;
import com.ku6.kankan.R;
import com.ku6.kankan.adapter.RecyclerWatchVideoListAdapter;
import com.ku6.kankan.adapter.WatchedPeopleAdapter;
import com.ku6.kankan.broadcast.NetBroadcastReceiver;
import com.ku6.kankan.data.LocalDataManager;
import com.ku6.kankan.entity.ChannelVideoEntity;
import com.ku6.kankan.entity.SpaceItemDecoration;
import com.ku6.kankan.interf.AdapterOnClickListener;
import com.ku6.kankan.statistics.CustomStatisticsManager;
import com.ku6.kankan.utils.Ku6Log;
import com.ku6.kankan.utils.ToastUtil;
import com.ku6.kankan.utils.Tools;
import com.ku6.kankan.utils.UMShareUtils;
import com.ku6.kankan.view.DisableRecyclerView;
import com.ku6.kankan.view.activity.PodCastPageActivity;
import com.ku6.kankan.widget.LoadMoreView;
import com.ku6.kankan.widget.VideoPlayNextTipView;
import com.umeng.socialize.bean.SHARE_MEDIA;

import galdavio.controller.VideoControllerView;
import galdavio.ui.MediaPlayerWrapper;
import galdavio.ui.VideoPlayerView;

public class WatchFragment extends LSBaseFragment implements View.OnClickListener, NetBroadcastReceiver.NetEvevt {

    /**
     * Reset to false each time a video starts rendering.
     */
    public boolean isPauseByUser = false;
    MyHandler mMyHandler;
    PowerManager.WakeLock mWakeLock;
    private boolean isLove;
    private ChannelVideoEntity mRelationEntity = null;
    private boolean isLoadAll;
    // watch page
    private RecyclerView rv_watchedpeple;
    private WatchedPeopleAdapter hAdapter;
    /**
     * adapter
     */
    private RecyclerWatchVideoListAdapter mRecyclerAdapter;
    private VideoControllerView.MediaPlayerControlListener mPlayerControlListener;
    private VideoPlayerView mVideoPlayerView;
    private View mVideoLoadingView;
    private XRefreshView mRefreshView;
    /**
     * Page size used by the load-more check.
     */
    private int DEFAULT_PER_LOAD_NUM = 8;
    private DisableRecyclerView mRecyclerView;
    private LinearLayoutManager mLayoutManager;
    private int mCurrentActiveVideoItem = -1;
    private View mCurrentPlayArea;
    private String currentUploadTime;
    private TextView currentNameTextView;
    private TextView currentTalkNumTextView;
    private String currentVid;
    private String currentPicPath;
    private String currentTitle;
    private String currentDesc;
    private VideoControllerView mCurrentVideoControllerView;
    private FrameLayout mFragmentLayout;
    /**
     * Sent as the channel in load-more statistics.
     */
    private String channelId = "-1";
    private int mLastActiveVideoItem = -1;
    private RelativeLayout rl_detail;
    private RelativeLayout rlplaycomplete;
    private RelativeLayout mRl_countDown;
    private ImageView ivComplete_back;
    private boolean fromFrame = false;
    private VideoPlayNextTipView mNextTipView;
    private boolean isStop = false;
    private long duration;
    private ImageView mVideoCoverMask;
    private String currentCid;
    private boolean mIsClickToStop;
    private ProgressBar mVideoProgressBar;
    private boolean isAllowChangeOrientation = true;
    private boolean isHide = true;
    private Context mContext;
    private boolean mCanTriggerStop = true;
    /**
     * View
     */
    private View view;
    private ImageView mVideoPlayerBg;
    private ImageView mIv_top_more;
    private RelativeLayout tb_back;
    private LinearLayout llReplay;
    private LinearLayout mLl_share_qq;
    private LinearLayout mLl_share_qqzone;
    private LinearLayout mLl_share_wechat;
    private LinearLayout mLl_share_wechat_friends;
    private FrameLayout mVideoFloatContainer;
    private LoadMoreView mLl_loadMore;
    private ChannelVideoEntity mReleaChannelVideoEntity;
    private Integer currentVideoNumLove;
    private Integer currentVideoNumComment;
    private VideoPlayDetailFragment mVideoPlayDetailFragment = null;
    private Integer currentVideoUserIfLove;
    private Integer currentVideoUserId;
    private String currentVideoUserName;
    private String currentVideoPath;
    private ChannelVideoEntity mInitVideoEntity;
    private ChannelVideoEntity mCurrent_Small_VideoEntity;
    private ChannelVideoEntity mMorrelationInfo;
    private View contentView;
    private long mCurrentPlayTime;
    private long mCurrentProgress;
    private int mCurrentBuffer;
    private RelativeLayout layoutfrag;
    public Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message message) {
            switch (message.what) {

                default:
                    break;
            }
        }
    };
    private int width;
    private RelativeLayout mRl_time;
    private int lastVisibleItem = 0;
    /**
     * 标识是否滑到最底部，要停止自动播放
     */
    private boolean isStartLoadMore;

    /**
     * Binds the watch page views and attaches every listener. mContext must already be a
     * FragmentActivity, because it is cast as one here and in several listeners.
     */
    public void initVideoList(View view) {

        registerListener();
        mMyHandler = new MyHandler();

        initSearchView();
        tb_back = (RelativeLayout) view.findViewById(R.id.tb_back);
        mIv_top_more = (ImageView) view.findViewById(R.id.iv_top_more);
        mIv_top_more.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View clickedView) {
                Ku6Log.e("WatchFragment", "点击了详情页更多");
                boolean flag = true;
                if (mVideoPlayDetailFragment != null) {
                    // When hideInputWindow returns true, this tap only dismisses the input window
                    // and the more menu stays closed.
                    flag = !mVideoPlayDetailFragment.hideInputWindow();
                }

                if (flag) {
                    showMore(getCurrentVideoEntity(), true);
                }

            }
        });

        mVideoFloatContainer = (FrameLayout) view.findViewById(R.id.layout_float_video_container);
        contentView = view;
        mVideoPlayerBg = (ImageView) view.findViewById(R.id.video_player_bg);
        mVideoCoverMask = (ImageView) view.findViewById(R.id.video_player_mask);
        mVideoPlayerView = (VideoPlayerView) view.findViewById(R.id.video_player_view);
        mVideoLoadingView = view.findViewById(R.id.video_progress_loading);
        mVideoProgressBar = (ProgressBar) view.findViewById(R.id.video_progress_bar);
        layoutfrag = (RelativeLayout) view.findViewById(R.id.layout_frag);
        rl_detail = (RelativeLayout) view.findViewById(R.id.rl_detail);
        rlplaycomplete = (RelativeLayout) view.findViewById(R.id.rl_playcomplete);
        ivComplete_back = (ImageView) view.findViewById(R.id.iv_complete_back);
        llReplay = (LinearLayout) view.findViewById(R.id.ll_replay);
        mLl_share_qq = (LinearLayout) view.findViewById(R.id.ll_share_qq);
        mLl_share_qqzone = (LinearLayout) view.findViewById(R.id.ll_share_qqzone);
        mLl_share_wechat = (LinearLayout) view.findViewById(R.id.ll_share_wechat);
        mLl_share_wechat_friends = (LinearLayout) view.findViewById(R.id.ll_share_wechat_friend);
        mFragmentLayout = (FrameLayout) view.findViewById(R.id.layout_frag_watch);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((FragmentActivity) mContext).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        Tools.getWindowHeigh(getActivity());
        width = Tools.getWindowWidth(getActivity());

        rl_detail.setVisibility(View.GONE);

        rlplaycomplete.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View touchedView, MotionEvent event) {
                if (mCurrentVideoControllerView != null && rlplaycomplete.getVisibility() == View.VISIBLE) {
                    mCurrentVideoControllerView.setCanShowControllerView(false);
                } else if (mCurrentVideoControllerView != null) {
                    mCurrentVideoControllerView.setCanShowControllerView(true);
                }
                return false;
            }
        });

        mRecyclerView = (DisableRecyclerView) view.findViewById(R.id.recycler_view);

        mLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLayoutManager);
        //设置条目之间的间隔
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(12));
        mRecyclerAdapter = new RecyclerWatchVideoListAdapter(WatchFragment.this, this);
        mRecyclerView.setAdapter(mRecyclerAdapter);

        mRecyclerAdapter.setAdapterlistener(new AdapterOnClickListener() {

            @Override
            public void onClick(final View view, String first, String second) {
                if (mRefreshView != null && mRefreshView.mPullRefreshing && mRl_time != null) {
                    mRl_time.setVisibility(View.GONE);
                }

                if (view.getId() == R.id.layout_play_area) {
                    closeNextVideoTip();

                    if (rlplaycomplete != null) {
                        rlplaycomplete.setVisibility(View.GONE);
                    }
                    // Set before any earlier video stops, so that onVideoStoppedMainThread leaves
                    // the tapped area hidden and unclickable instead of restoring it.
                    mIsClickToStop = true;
                    // Further taps on this area are blocked until playback completes, fails or
                    // stops.
                    view.setClickable(false);


                    if (mCurrentPlayArea != null) {

                        // Switching to another item shows the previous item's play area again and
                        // makes it clickable. The tapped area then becomes the current one.
                        if (mCurrentPlayArea != view) {
                            Ku6Log.e("相似=" + mCurrentPlayArea + "," + view);
                            Ku6Log.e("相似=不是相试视频");
                            mCurrentPlayArea.setClickable(true);
                            mCurrentPlayArea.setVisibility(View.VISIBLE);
                            mCurrentPlayArea = view;
                        } else {
                            Ku6Log.e("相似=" + mCurrentPlayArea + "," + view);
                            // A tap on the area that is already playing in the float container is
                            // ignored.
                            if (mVideoFloatContainer != null && mVideoFloatContainer.getVisibility() == View.VISIBLE) {
                                Ku6Log.e("相似==click same area");
                                return;
                            }
                        }
                    } else {
                        mCurrentPlayArea = view;
                    }
                    // The tapped area is hidden so the floating player shows over the item.
                    view.setVisibility(View.INVISIBLE);

                    final ChannelVideoEntity tag = (ChannelVideoEntity) view.getTag();

                    if (tag == null) {
                        return;
                    }
                    if (tag.getIflove() == 1) {
                        isLove = true;
                    } else {
                        isLove = false;
                    }

                    currentVideoUserId = null;
                    currentVideoUserName = null;

                    // Returns null when the item is off screen. The name and comment views from
                    // the previous video are then kept.
                    View findViewByPosition = mLayoutManager.findViewByPosition(tag.position);
                    if (findViewByPosition != null) {
                        currentNameTextView = (TextView) findViewByPosition.findViewById(R.id.tv_video_name);
                        currentTalkNumTextView = (TextView) findViewByPosition.findViewById(R.id.tv_numoftalk);
                    }

                    // Only a different item resets the cached detail fields and the cover. Tapping
                    // the same item again, with the float container hidden, skips this block and
                    // just restarts playback from 0. An index of -1 never matches a position, so
                    // the first tap always counts as new.
                    if (mCurrentActiveVideoItem != tag.position) {
                        if (mCurrentVideoControllerView != null) {
                            mCurrentVideoControllerView.hide();
                        }

                        // Cleared so the counts, likes and related info of the previous video are
                        // not shown or shared for this one.
                        currentVideoUserId = null;
                        currentVideoUserName = null;
                        currentVideoNumComment = null;
                        currentVideoNumLove = null;
                        currentVideoUserIfLove = null;
                        mMorrelationInfo = null;
                        currentVid = tag.vid;
                        currentPicPath = tag.getPicpath();
                        currentTitle = tag.title;
                        currentDesc = tag.desc;
                        currentUploadTime = tag.uploadtime;
                        currentCid = tag.categoryid;
                        currentVideoUserId = tag.getUserid();
                        mInitVideoEntity = tag;
                        // The video's thumbnail covers the player until 500 ms after buffering
                        // ends.
                        if (mContext != null && currentNameTextView != null && mVideoCoverMask != null) {
                            currentNameTextView.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View clickedView) {
                                    // Reads the field when clicked, so it always opens the page of
                                    // the video playing at that moment.
                                    PodCastPageActivity.startActivity(mContext, "" + currentVideoUserId);
                                }
                            });
                            Glide.with(getActivity())
                                    .load(tag.getPicpath())
                                    .into(mVideoCoverMask);
                            ViewGroup.LayoutParams layoutParams = mVideoCoverMask.getLayoutParams();
                            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                            showVideoMask();
                        }
                        mVideoFloatContainer.setVisibility(View.VISIBLE);
                        mVideoPlayerBg.setVisibility(View.GONE);
                        rlplaycomplete.setVisibility(View.GONE);

                        mCanTriggerStop = true;

                        startMoveFloatContainer(true, "", 0.0f);
                        mVideoLoadingView.setVisibility(View.VISIBLE);
                        // The player stays invisible with the spinner showing until
                        // onVideoPreparedMainThread makes it visible.
                        mVideoPlayerView.setVisibility(View.INVISIBLE);
                        currentVideoPath = combineVideoPath(tag.getVid());
                        fromFrame = false;

                        // Without reference counting, the acquire that runs for each new video is
                        // undone by a single release(), however many times acquire ran.
                        mWakeLock.setReferenceCounted(false);
                        mWakeLock.acquire();
                    }


                    // Both indices follow the tapped position, even when the same item is
                    // replayed.
                    mCurrentActiveVideoItem = tag.position;
                    mLastActiveVideoItem = tag.position;
                    mCurrent_Small_VideoEntity = tag;
                    // Starts from the beginning, because the render-start handler seeks to this
                    // value.
                    mCurrentProgress = 0;
                    playVideo();
                }

            }

            @Override
            public void onItemSubViewClick(View subView, int position) {

            }
        });

        rlplaycomplete.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View touchedView, MotionEvent event) {
                // Touches on the completion layer are consumed while the detail page is shown, and
                // pass through otherwise.
                if (checkVideoDetialIsShow()) {
                    return true;
                }
                return false;
            }
        });

        llReplay.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Ku6Log.e("llReplay");
                replayVideo(view);
            }
        });

        mLl_share_qq.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Sharing needs a connection. The offline toast differs depending on whether the
                // detail page is open.
                if (!Tools.isConnected(BaseApplication.getApplication())) {
                    if (checkVideoDetialIsShow()) {
                        ToastUtil.ToastMessageT(getActivity(),"网络不给力，请稍后再试");
                    } else {
                        ToastUtil.showOffestToast(getActivity(), "网络不给力，请稍后再试");
                    }
                    return;
                }
                UMShareUtils.share(getActivity(), currentPicPath, currentVid, currentTitle, currentDesc, currentVideoUserId, mShareListener, SHARE_MEDIA.QQ);
            }
        });
        mLl_share_qqzone.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (!Tools.isConnected(BaseApplication.getApplication())) {
                    if (checkVideoDetialIsShow()) {
                        ToastUtil.ToastMessageT(getActivity(),"网络不给力，请稍后再试");
                    } else {
                        ToastUtil.showOffestToast(getActivity(), "网络不给力，请稍后再试");
                    }
                    return;
                }
                UMShareUtils.share(getActivity(), currentPicPath, currentVid, currentTitle, currentDesc, currentVideoUserId, mShareListener, SHARE_MEDIA.QZONE);
            }
        });
        mLl_share_wechat.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (!Tools.isConnected(BaseApplication.getApplication())) {
                    if (checkVideoDetialIsShow()) {
                        ToastUtil.ToastMessageT(getActivity(),"网络不给力，请稍后再试");
                    } else {
                        ToastUtil.showOffestToast(getActivity(), "网络不给力，请稍后再试");
                    }
                    return;
                }
                UMShareUtils.share(getActivity(), currentPicPath, currentVid, currentTitle, currentDesc, currentVideoUserId, mShareListener, SHARE_MEDIA.WEIXIN);
            }
        });
        mLl_share_wechat_friends.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (!Tools.isConnected(BaseApplication.getApplication())) {
                    if (checkVideoDetialIsShow()) {
                        ToastUtil.ToastMessageT(getActivity(),"网络不给力，请稍后再试");
                    } else {
                        ToastUtil.showOffestToast(getActivity(), "网络不给力，请稍后再试");
                    }
                    return;
                }
                UMShareUtils.share(getActivity(), currentPicPath, currentVid, currentTitle, currentDesc, currentVideoUserId, mShareListener, SHARE_MEDIA.WEIXIN_CIRCLE);
            }
        });

        ivComplete_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // In landscape the back button only returns to portrait. The detail page closes on
                // a later press made in portrait.
                if (((FragmentActivity) mContext).getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE ||
                        ((FragmentActivity) mContext).getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE) { //横屏状态
                    isAllowChangeOrientation = false;
                    ((FragmentActivity) mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                } else { //竖屏状态
                    closeVideoDetailPage();
                }

            }
        });


        mVideoPlayerView.addMediaPlayerListener(new MediaPlayerWrapper.MainThreadMediaPlayerListener() {

            @Override
            public void onVideoPreparedMainThread() {
                mVideoFloatContainer.setVisibility(View.VISIBLE);
                mVideoPlayerView.setVisibility(View.VISIBLE);
                mVideoLoadingView.setVisibility(View.VISIBLE);
                showVideoMask();
                rlplaycomplete.setVisibility(View.GONE);
                // Duration is read once the player is prepared.
                duration = mPlayerControlListener.getDuration();

            }

            @Override
            public void onVideoCompletionMainThread() {
                // Play time is recorded on completion with false. The error path passes true.
                addStatisticsPlayTime(mCurrentPlayTime, currentVid, false);
                mCurrentProgress = 0;
                if (mCurrentPlayArea != null) {
                    mCurrentPlayArea.setClickable(true);
                }
                if (mCurrentPlayArea != null) {
                    mCurrentPlayArea.setVisibility(View.VISIBLE);
                }
                if (mCurrentVideoControllerView != null) {
                    mCurrentVideoControllerView.setCanShowControllerView(false);
                }
                if (mVideoPlayerView != null) {
                    mVideoPlayerView.setVisibility(View.GONE);
                }

                // Cleared so the orientation is not switched while the next-video tip or
                // completion layer is showing.
                isAllowChangeOrientation = false;
                // Auto-continue happens only when the continue-play setting is on and
                // Tools.getAPNType returns 1. Otherwise the activity goes back to portrait and the
                // completion layer with replay and share shows.
                if (getActivity() != null && LocalDataManager.getInstance().GetContinuePlay() && (Tools.getAPNType(getActivity()) == 1)) {

                    mNextTipView = new VideoPlayNextTipView(getContext());
                    mNextTipView.setOnVideoPlayNextTipCallBack(mOnVideoPlayNextTipCallBack);
                    mNextTipView.setVideoInfo(mReleaChannelVideoEntity, getCurrentVideoEntity());
                    mNextTipView.arttachView(mRl_countDown);

                    // Also kept in a static field of BaseApplication, so it stays reachable beyond
                    // this listener.
                    BaseApplication.mCurrent_NextTipView = mNextTipView;
                } else {
                    if (mContext != null) {
                        ((FragmentActivity) mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    }
                    if (rlplaycomplete != null) {
                        rlplaycomplete.setVisibility(View.VISIBLE);
                    }
                }
                mVideoProgressBar.setVisibility(View.GONE);
                // Stops the periodic progress updates started at render start.
                mHandler.removeCallbacks(mProgressRunnable);
            }

            @Override
            public void onErrorMainThread(int what, int extra) {
                if (mCurrentPlayArea != null) {
                    mCurrentPlayArea.setClickable(true);
                    mCurrentPlayArea.setVisibility(View.VISIBLE);
                }
                ((FragmentActivity) mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                addCurrentFrameBitmap();
                addStatisticsPlayTime(mCurrentPlayTime, currentVid, true);
                // Tip 3 is shown while connected and tip 1 when offline.
                if (Tools.isConnected(mContext)) {
                    showVideTip(3);
                } else {
                    showVideTip(1);
                }
                rlplaycomplete.setVisibility(View.GONE);
                mVideoProgressBar.setVisibility(View.GONE);
                mHandler.removeCallbacks(mProgressRunnable);
            }

            @Override
            public void onBufferingUpdateMainThread(int percent) {
                mCurrentBuffer = percent;
                setLastNextButtonState();
            }

            @Override
            public void onVideoStoppedMainThread() {
                closeNextVideoTip();
                if (rlplaycomplete != null) {
                    rlplaycomplete.setVisibility(View.GONE);
                }
                addStatisticsPlayTime(mCurrentPlayTime, currentVid, false);
                if (mCurrentVideoControllerView != null) {
                    mCurrentVideoControllerView.setCanShowControllerView(false);
                }
                // When the stop comes from tapping another item, the click handler has already
                // arranged the play areas, so they are not restored here.
                if (!mIsClickToStop) {
                    if (mCurrentPlayArea != null) {
                        mCurrentPlayArea.setClickable(true);
                        mCurrentPlayArea.setVisibility(View.VISIBLE);
                    }

                }
                if (mVideoProgressBar != null) {
                    mVideoProgressBar.setVisibility(View.GONE);
                }
                mHandler.removeCallbacks(mProgressRunnable);
            }

            @Override
            public void onInfoMainThread(int what) {
                switch (what) {
                    case MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                        // Resumes at the saved position once frames render, then resets it to 0 so
                        // later render starts do not seek again. The time set below is the start
                        // point that every addStatisticsPlayTime call measures from.
                        mVideoPlayerView.getMediaPlayer().seekToPosition(mCurrentProgress);
                        mCurrentProgress = 0;
                        mCurrentPlayTime = System.currentTimeMillis();
                        // With the detail page closed, fresh detail info is requested. With it
                        // open, the first related video from the loaded detail data becomes the
                        // next-video candidate.
                        if (!checkVideoDetialIsShow()) {
                            requestDetailInfo(getActivity(), currentVid);
                        } else { //当前视频详情界面已经展开，接下来需要执行的操作
                            if (mVideoPlayDetailFragment != null) {
                                if (mVideoPlayDetailFragment.mDetailAdapter != null && mVideoPlayDetailFragment.mDetailAdapter.mVideoDetailInfoData != null) {
                                    if (mVideoPlayDetailFragment.mDetailAdapter.mVideoDetailInfoData.getRelation_video() != null
                                            && mVideoPlayDetailFragment.mDetailAdapter.mVideoDetailInfoData.getRelation_video().size() > 0) {
                                        mReleaChannelVideoEntity = mVideoPlayDetailFragment.mDetailAdapter.mVideoDetailInfoData.getRelation_video().get(0);
                                    }
                                }
                            }
                        }
                        isPauseByUser = false;
                        mVideoProgressBar.setVisibility(View.VISIBLE);

                        mHandler.post(mProgressRunnable);
                        mVideoPlayerView.setVisibility(View.VISIBLE);
                        mVideoLoadingView.setVisibility(View.GONE);
                        mVideoPlayerBg.setVisibility(View.VISIBLE);
                        createVideoControllerView();
                        if (mVideoPlayDetailFragment != null) {
                            mVideoPlayDetailFragment.setVideoController(mCurrentVideoControllerView);
                        }

                        // If the fragment was stopped while this video was still preparing, the
                        // first frame still arrives. Record play time and pause straight away so
                        // it does not play in the background.
                        if (isStop && checkMediaPlayerInvalid()) { //正在播放视频时，打开了其他应用
                            if (mContext != null) {
                                addStatisticsPlayTime(mCurrentPlayTime, currentVid, false);
                                mVideoPlayerView.getMediaPlayer().pause();
                            }
                        }
                        break;
                    // The controller is hidden and blocked while buffering, and enabled again at
                    // buffering end.
                    case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                        if (mVideoLoadingView != null) {
                            mVideoLoadingView.setVisibility(View.VISIBLE);
                        }
                        if (mCurrentVideoControllerView != null) {
                            mCurrentVideoControllerView.setCanShowControllerView(false);
                        }
                        break;
                    case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                        //缓冲完成
                        if (mCurrentVideoControllerView != null) {
                            mCurrentVideoControllerView.setCanShowControllerView(true);

                            //显示播放的标题
                            if (!fromFrame) {
                                if (mCurrentVideoControllerView != null && !Tools.isEmptyString(currentTitle)) {
                                    mCurrentVideoControllerView.showWithTitle(currentTitle);
                                }
                            } else {
                                if (mCurrentVideoControllerView != null && mRelationEntity != null) {
                                    mCurrentVideoControllerView.showWithTitle(mRelationEntity.getTitle());
                                }
                            }
                        }
                        if (mVideoLoadingView != null) {
                            mVideoLoadingView.setVisibility(View.GONE);
                        }

                        // The cover mask is removed 500 ms after buffering ends, not at once.
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mVideoCoverMask.setVisibility(View.GONE);
                            }
                        }, 500);
                        if (mCurrentVideoControllerView != null) {
                            mCurrentVideoControllerView.hide();
                        }
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onVideoSizeChangedMainThread(int width, int height) {
            }
        });

        mRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Fires only when scrolling has settled with the last item visible.
                // lastVisibleItem is refreshed in onScrolled, and isStartLoadMore keeps a second
                // idle event from sending a duplicate request.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == mRecyclerAdapter.getItemCount()
                        && mRecyclerAdapter.getItemCount() > 0 && !isStartLoadMore) {

                    // Combined with the non-empty check above, this passes only when the list
                    // holds 8 or more items: a count of 0 to 7 fails both tests, since the only
                    // multiple of 8 below 8 is 0. So a list of 5 items never loads more, while 8
                    // or 16 items do.
                    if ((mRecyclerAdapter.getItemCount() > 7) || (mRecyclerAdapter.getItemCount() % DEFAULT_PER_LOAD_NUM == 0)) {
                        View item = mLayoutManager.findViewByPosition(lastVisibleItem);
                        mLl_loadMore = (LoadMoreView) item.findViewById(R.id.lmv_view);

                        if (mLl_loadMore != null) {
                            if (!isLoadAll) {
                                Ku6Log.e("call3==" + mLl_loadMore.toString());
                                // Set before stopping playback and requesting, and never cleared
                                // in this method. Load more stays blocked while it is true.
                                isStartLoadMore = true;
                                // Playback is stopped first, so loading more never runs while a
                                // video is playing.
                                stopPlaybackImmediately("onScrollStateChanged");
                                // The load-more statistic is recorded only while the fragment is
                                // visible.
                                if (isVisible) {
                                    CustomStatisticsManager.addCustomStatistics("refresh", "loadMore", 3, channelId, "followed");
                                }
                                requestChannelDetailInfo("loadmore");

                            } else {
                                // When everything has been loaded, the footer shows the loaded-all
                                // state instead of the spinner.
                                mLl_loadMore.hideLoadMore();
                                mLl_loadMore.showLoadedAll();
                            }
                        }
                    }
                }

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                addInView(false);
                // Kept for onScrollStateChanged, which compares it with the item count.
                lastVisibleItem = mLayoutManager.findLastVisibleItemPosition();

            }
        });

        // Runs only while the fragment is visible and not hidden. When offline it shows a toast
        // and returns before the touch listener below is attached.
        if(isVisible && !isHide) {
            if (LocalDataManager.getInstance().isLogin()) {
                if (!Tools.isConnected(mContext)) {
                    ToastUtil.showOffestToast(mContext,getString(R.string.error_no_network));
                    return;
                }
                // Logged in, the followed-people list is cleared. Logged out, it is cleared and
                // the follow data is requested again.
                if (hAdapter != null) {
                    hAdapter.list = null;
                }
            } else {
                if (!Tools.isConnected(mContext)) {
                    ToastUtil.showOffestToast(mContext,getString(R.string.error_no_network));
                    return;
                }
                changeVisiable();
                hAdapter.list = null;
                requestFollow();
            }
            rv_watchedpeple.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
                @Override
                public void onTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {

                }

                @Override
                public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
                    // Blocks touches on the followed-people list while the detail page is open, so
                    // it cannot be scrolled underneath.
                    return checkVideoDetialIsShow();
                }

                @Override
                public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

                }
            });
        }
    }
}
