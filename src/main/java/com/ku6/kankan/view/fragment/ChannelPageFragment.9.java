package com.ku6.kankan.view.fragment;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.andview.refreshview.XRefreshView;
import com.ku6.kankan.BaseApplication;
import com.ku6.kankan.R;
import com.ku6.kankan.adapter.RecyclerAdapter;
import com.ku6.kankan.entity.ChannelVideoEntity;
import com.ku6.kankan.statistics.CustomStatisticsManager;
import com.ku6.kankan.utils.Ku6Log;
import com.ku6.kankan.utils.Tools;
import com.ku6.kankan.utils.glide.GlideManager;
import com.ku6.kankan.widget.ErrorTipView;
import com.ku6.kankan.widget.LoadingView;
import com.ku6.kankan.widget.VideoPlayNextTipView;
import com.ku6.kankan.widget.VideoTipView;
import java.util.Stack;

import galdavio.controller.VideoControllerView;
import galdavio.manager.VideoPlayerManager;
import galdavio.meta.CurrentItemMetaData;
import galdavio.meta.MetaData;
import galdavio.ui.VideoPlayerView;

public class ChannelPageFragment extends LSBaseFragment implements View.OnClickListener{
    private String channelId;
    private XRefreshView mRefreshView;
    private long mLastTimeRefresh;
    private boolean isHasHeader;
    private RecyclerAdapter mRecyclerAdapter;
    private Handler mHandler;
    private ErrorTipView mErrorTipView;
    private RelativeLayout mRl_tip_contain;
    private boolean hasRecordRefresh;
    private boolean isShowTip;
    boolean isWatched;
    private VideoPlayerView mVideoPlayerView;
    /**
     * -1 means no list item is active.
     */
    private int mCurrentActiveVideoItem = -1;
    private VideoPlayerManager<MetaData> mVideoPlayerManager;
    private long mCurrentProgress;
    private long mCurrentPlayTime;
    private String currentTitle;
    private String currentDesc;
    private String currentVideoPath;
    private String currentPicPath;
    private String currentVid;
    private String currentUploadTime;
    private String currentCid;
    private View mVideoLoadingView;
    private ImageView mVideoCoverMask;
    private FrameLayout mVideoFloatContainer;
    private Runnable mProgressRunnable;
    private float mMoveDeltaY;
    private Integer currentVideoUserId;
    private String currentVideoUserName;
    private RelativeLayout rlplaycomplete;
    private View mCurrentPlayArea;
    private VideoControllerView mCurrentVideoControllerView;
    private boolean isExecptionVideoStop;
    private VideoTipView mVideoTipView;
    private LinearLayout currentGoodLayout;
    private TextView currentNameTextView;
    private TextView currentTalkNumTextView;
    private ProgressBar mVideoProgressBar;
    private RelativeLayout rl_detail;
    private VideoPlayNextTipView mNextTipView;
    private ChannelVideoEntity mCurrent_Small_VideoEntity;
    private ChannelVideoEntity mMorrelationInfo;
    private LoadingView mLv_loading;
    private VideoPlayDetailFragment mVideoPlayDetailFragment;
    Context mContext;
    /**
     * Back history of videos played while the detail panel was open, most recent on top.
     */
    private Stack<ChannelVideoEntity> mAlreadyPlayVideoUrl;
    RecyclerView.OnScrollListener mOnScrollListener;

    public void playVideoParamsSet(ChannelVideoEntity model, boolean isBack) {
        Ku6Log.e("ChannelPageFragment", "watch " + model.toString());
        if (!isBack) {
            // Only a forward step (isBack false) with the detail panel open pushes the outgoing
            // video. This happens before mMorrelationInfo is overwritten below, so the stack holds
            // the previous entry that the "last" button returns to.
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
        // The progress runnable is removed before the new video's state is set, so it cannot keep
        // acting on the outgoing item.
        mHandler.removeCallbacks(mProgressRunnable);
        // With a null model the current* fields keep their previous values, and the steps below
        // reuse them.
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
        // The -1 check means a list item must be active. Watch history and a VV report are sent
        // only when a playable path was built.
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
        // When the detail panel is open it is pointed at the new vid and reloaded, so it matches
        // the video now playing.
        if (getActivity() != null) {
            if (checkVideoDetialIsShow()) {
                if (mVideoPlayDetailFragment != null) {
                    mVideoPlayDetailFragment.mVid = currentVid;
                    mVideoPlayDetailFragment.doBusiness(getActivity());
                }
            }
        }
    }

    public boolean checkVideoDetialIsShow() {
        // True only when the detail layout exists and is VISIBLE.
        return (rl_detail == null || rl_detail.getVisibility() != View.VISIBLE) ? false : true;
    }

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
            // The "last" button is enabled only while the back stack has an entry. Nothing here
            // disables it when the stack is empty.
            if (mMorrelationInfo != null && mAlreadyPlayVideoUrl.size() > 0) {
                if (mCurrentVideoControllerView != null) {
                    mCurrentVideoControllerView.setLastVideoStatus(true);
                }
            }
            if (mCurrentVideoControllerView != null) {
            }
        }
    }

    public void showMore(ChannelVideoEntity model, boolean isShowDelete) {
        Ku6Log.e("ChannelPageFragment", "点击了showMore");
        // Taps the quick-click filter rejects are ignored entirely.
        if (Tools.fittleQuickClick()) {
            return;
        }
        isWatched = false;
        // On the item that is currently playing, the menu uses mMorrelationInfo. That is the
        // entity last passed to playVideoParamsSet, so the menu describes the video actually shown
        // rather than the list row.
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

    public void replayVideo(View view) {
        if (mVideoPlayerView != null) {
            mVideoPlayerView.setVisibility(View.VISIBLE);
        }
        if (mCurrentActiveVideoItem != -1 && mVideoPlayerView != null && currentVid != null && mVideoPlayerManager != null) {
            if (!Tools.isEmptyString(this.currentVideoPath)) {
                // Replay reports a VV only. Unlike playVideoParamsSet, it adds no watch-history
                // entry.
                Tools.requestVVData(mContext, currentVid, currentUploadTime, Tools.getUUID(), currentCid);
                mVideoPlayerManager.playNewVideo(new CurrentItemMetaData(mCurrentActiveVideoItem, view), mVideoPlayerView, currentVideoPath);
                rlplaycomplete.setVisibility(View.GONE);
                if (mCurrentVideoControllerView != null) {
                    mCurrentVideoControllerView.setCanShowControllerView(true);
                }
            }
        }
    }

    public ChannelVideoEntity getCurrentVideoEntity() {
        ChannelVideoEntity channelVideoEntity;
        // Pop followed by push leaves the stack unchanged, which acts as a peek. The single
        // stacked entry wins only while the detail panel is closed. Otherwise the playing related
        // video is used, then the small-window entity.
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

    public void addStatisticsPlayTime(long startTime, String vid, boolean isTrack) {
        if (startTime == 0) {
            return;
        }
        // Elapsed wall time since startTime, whole seconds truncated: 12500 ms gives 12. A
        // startTime of 0 means no play is being timed, so the call returns early.
        long diff = System.currentTimeMillis() - startTime;
        int secondTime = (int) (diff / 1000);
        if (mVideoPlayerView != null && mVideoPlayerView.getMediaPlayer() != null) {
            if (isTrack) {
                long currentPosition = mVideoPlayerView.getMediaPlayer().getCurrentPosition();
                // The progress is only saved after more than one second of playback and at least
                // one elapsed second, so a play that barely started leaves mCurrentProgress as it
                // was.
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
            // The getDuration() result is divided by 1000, so both sides are seconds. A 12 s count
            // is recorded against a 10 s clip only when duration is 0 (unknown); otherwise it is
            // dropped as impossible.
            if (secondTime <= duration || duration == 0) {
                CustomStatisticsManager.addVideoPlayTime(secondTime, vid);
            }
        }
        // This zeroes mCurrentPlayTime, so a second call passing that field returns at the
        // startTime check and the same play is not counted twice.
        startTime = 0;
        mCurrentPlayTime = startTime;
    }

    public void closeNextVideoTip() {
        // Both this field and the application-wide reference are cleared, so neither keeps the
        // destroyed tip view.
        if (mNextTipView != null) {
            mNextTipView.detachView();
            mNextTipView.onDestory();
            mNextTipView = null;
            BaseApplication.mCurrent_NextTipView = null;
        }
    }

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
                        // The cover is scaled to the target height while keeping the frame's
                        // aspect ratio. A 1280x720 frame shown at 400 px high gets width 1280 *
                        // 400 / 720 = 711.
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

    public void showVideoMask() {
        Ku6Log.e("ChannelPageFragment", ">>>> showVideoMask =" + mVideoCoverMask.getWidth());
        if (mVideoCoverMask != null) {
            mVideoCoverMask.setVisibility(View.VISIBLE);
        }
    }

    /**
     * mCurrentActiveVideoItem becomes 0, not -1, so the -1 guards still pass. Playback is then
     * blocked only by currentVid being null.
     */
    public void resetPlayAllParams() {
        currentVid = null;
        currentTitle = null;
        currentCid = null;
        currentDesc = null;
        currentGoodLayout = null;
        currentPicPath = null;
        currentVideoPath = null;
        // Zero is a valid item position here, unlike the -1 "no active item" value.
        mCurrentActiveVideoItem = 0;
        currentVideoUserId = null;
        currentVideoUserName = null;
    }

    public void setLoadingState(boolean isChecked) {
        if (mLv_loading != null) {
            if (!isChecked) {
                mLv_loading.stopLoading();
            } else {
                mLv_loading.startLoading();
            }
        }
    }

    public void showTopTip(final String text) {
        // isShowTip stays true until the posted runnable stops the refresh. Here that is after 200
        // ms; the count variant posts with no delay.
        isShowTip = true;
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mRefreshView.stopRefresh(text);
                isShowTip = false;
            }
        }, 200);
    }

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
                if (Tools.isConnected(getActivity())) {
                    stopPlaybackImmediately("refresh");
                    hasRecordRefresh = false;
                    // The first refresh only records the time. Later refreshes pass the interval
                    // since the previous one to the adapter before updating it.
                    if (mLastTimeRefresh == 0) {
                        mLastTimeRefresh = System.currentTimeMillis();
                    } else {
                        mRecyclerAdapter.setBetweenTime(Tools.getTimeText(System.currentTimeMillis(), mLastTimeRefresh));
                        mLastTimeRefresh = System.currentTimeMillis();
                    }
                    if (mRecyclerAdapter != null) {
                        // Refresh flags are cleared only once the list holds at least 8 entries.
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
                    // Offline, the full-page error view appears only when the list is empty. A
                    // non-empty list just gets the top tip.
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
                // While the detail panel is open, the floating video container is not moved with
                // the header.
                if (checkVideoDetialIsShow()) {
                    return;
                }
                mMoveDeltaY = offsetY;
                // A header offset of 0 while a refresh is running ends it at once. The pinned time
                // is set to 0 for that stop, then restored to the 1000 ms set in initRefreshView.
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

    private View.OnClickListener mNoNetWorkAgainTryListener;

    private View.OnClickListener mVideoTip_flow_continue_listener;

    /**
     * 播放网络判断失败的时候的
     */
    public void showVideTip(int type) {
        // This is set before the container check, so the exception stop is recorded even when no
        // tip can be shown.
        isExecptionVideoStop = true;
        if (mVideoFloatContainer != null && mVideoLoadingView != null) {
            mVideoLoadingView.setVisibility(View.GONE);
            if (mCurrentVideoControllerView != null) {
                mCurrentVideoControllerView.setCanShowControllerView(false);
                mCurrentVideoControllerView.hide();
            }
            // Type 1 is no network, 2 is the data-usage prompt and 3 is no video; 1 and 3 share
            // the retry listener. Any other value hides loading and the controller but shows no
            // tip.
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

    private View.OnClickListener mVideoTip_NoNetWork_retry_listener;
}
