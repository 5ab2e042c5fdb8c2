package com.ku6.kankan.view.fragment;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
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
import com.ku6.kankan.broadcast.NetBroadcastReceiver;
import com.ku6.kankan.entity.ChannelVideoEntity;
import com.ku6.kankan.statistics.CustomStatisticsManager;
import com.ku6.kankan.utils.Ku6Log;
import com.ku6.kankan.utils.Tools;
import com.ku6.kankan.widget.LoadMoreView;
import com.ku6.kankan.widget.LoadingView;
import com.ku6.kankan.widget.VideoPlayNextTipView;
import com.ku6.kankan.widget.VideoTipView;
import java.util.Stack;

import galdavio.controller.VideoControllerView;
import galdavio.manager.VideoPlayerManager;
import galdavio.meta.CurrentItemMetaData;
import galdavio.meta.MetaData;
import galdavio.ui.VideoPlayerView;

public class WatchFragment extends LSBaseFragment implements View.OnClickListener, NetBroadcastReceiver.NetEvevt {
    private TextView currentNameTextView;                        //用户名
    private TextView currentTalkNumTextView;
    //////////////////////////////////////////////////////////////////////////////////////////
    private RelativeLayout rl_detail;                        // 详情信息
    private RelativeLayout rlplaycomplete;
    private Integer currentVideoNumLove;                        //当前播放的视频
    private Integer currentVideoUserIfLove;
    private Integer currentVideoUserId;
    private String currentVideoUserName;
    private String currentPicPath;
    private String currentTitle;
    private String currentDesc;
    private String currentVideoPath;
    private String currentVid;
    private String currentCid;                                    //频道的类型
    private String currentUploadTime;                            //视频上传的时间
    private Integer currentVideoNumComment;    //播放的视频的评论的次数
    private Context mContext;
    private FrameLayout mVideoFloatContainer;
    private VideoPlayerView mVideoPlayerView;//视频播放控件
    private LoadMoreView mLl_loadMore;//加载更多
    private LoadingView mLv_loading;
    private VideoPlayNextTipView mNextTipView;

    private ImageView mVideoCoverMask;

    private RelativeLayout mRl_time;
    private RecyclerWatchVideoListAdapter mRecyclerAdapter;
    private LinearLayoutManager mLayoutManager;
    private XRefreshView mRefreshView;

    private ProgressBar mVideoProgressBar;

    //////////////////////////////////////////////////////////////////////////////////////////
    private int mCurrentActiveVideoItem = -1;
    private View mCurrentPlayArea;//当前播放的区域（视频播放区，控制区，播放loading，暂停播放按钮等）
    private long mCurrentProgress;
    private long mCurrentPlayTime;
    private VideoControllerView mCurrentVideoControllerView;//视频播放控制区（快进条 声音 显示时间进度等）

    private ChannelVideoEntity mCurrent_Small_VideoEntity;
    private ChannelVideoEntity mMorrelationInfo;    //播放相关视频的参数
    private ChannelVideoEntity mReleaChannelVideoEntity; // 保存播放完成界面的相关视频数据

    private VideoPlayerManager<MetaData> mVideoPlayerManager = null;//播放视频管理器
    private boolean isAllowChangeOrientation = true;
    private View mVideoLoadingView;
    private boolean isExecptionVideoStop;
    private boolean isStartLoadMore;
    private float mMoveDeltaY;
    private boolean isHide = true;
    private VideoPlayDetailFragment mVideoPlayDetailFragment = null;
    // 已播放过的视频，用于“上一个”
    private Stack<ChannelVideoEntity> mAlreadyPlayVideoUrl = new Stack<>();
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            int what = message.what;
        }
    };
    private boolean isHasHeader = false;
    private boolean isShowTopTip = false;
    /**
     * Retry and continue do the same thing: replay, then clear the stop flag.
     */
    private View.OnClickListener mVideoTip_NoNetWork_retry_listener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            playVideo();
            isExecptionVideoStop = false;
        }
    };
    private View.OnClickListener mVideoTip_flow_continue_listener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            playVideo();
            isExecptionVideoStop = false;
        }
    };
    private VideoTipView mVideoTipView = VideoTipView.getInstance();

    public void closePlayingVideo() {

        if (!isHide && checkVideoDetialIsShow()) {
            closeVideoDetailPage();

        }

    }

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

        // Orientation changes are blocked while the next video is being prepared.
        isAllowChangeOrientation = false;
        if (mVideoProgressBar != null) {
            mVideoProgressBar.setVisibility(View.GONE);
        }
        mVideoLoadingView.setVisibility(View.VISIBLE);

        //1获取下一个视频实体数据 2将数据初始化
        //取相关视频中的第一个作为下一个视频
        if (mVideoPlayDetailFragment != null && mVideoPlayDetailFragment.mDetailAdapter != null && mVideoPlayDetailFragment.mDetailAdapter.mVideoDetailInfoData.getRelation_video().size() > 0) {

            // The first related video becomes the next one. If the list is empty, the previous
            // value is replayed, and if that is null nothing is played.
            mReleaChannelVideoEntity = mVideoPlayDetailFragment.mDetailAdapter.mVideoDetailInfoData.getRelation_video().get(0);

        }

        playVideoParamsSet(mReleaChannelVideoEntity, false);
    }

    public void playVideoParamsSet(ChannelVideoEntity item, boolean isLastPlay) {

        if (item != null) {//播放相关视频在播放详情时的数据。
            if (!isLastPlay) {
                if (mMorrelationInfo != null && checkVideoDetialIsShow()) {
                    // History grows only on forward moves made while the detail page is open. When
                    // isLastPlay is true (going back), the outgoing video is not pushed again.
                    mAlreadyPlayVideoUrl.push(mMorrelationInfo);
                }
            }

            if (mCurrentVideoControllerView != null) {
                // The controller stays disabled unless playback actually starts below, where it is
                // enabled again.
                mCurrentVideoControllerView.setCanShowControllerView(false);//视频准备期间禁用控制栏
            }
            // Set before the fields below, so showMore and getCurrentVideoEntity report this item
            // from now on.
            mMorrelationInfo = item;
            //初始化当前正在播放的视频数据（视频标题 路径 视频描述等）
            currentPicPath = item.getPicpath();

            Ku6Log.e("zxc=picPath2=" + currentPicPath);
            currentTitle = item.getTitle();

            currentDesc = item.getDesc();

            currentVid = item.getVid();
            currentUploadTime = item.getUploadtime();
            currentCid = item.getCategoryid();
            currentVideoUserId = item.getUserid();
            currentVideoUserName = item.getNick();
            currentVideoNumComment = item.getNum_comment();
            currentVideoNumLove = item.getNum_love();
            currentVideoUserIfLove = item.getIflove();

            currentVideoPath = combineVideoPath(currentVid);
            if (currentNameTextView != null) {
                currentNameTextView.setText(item.getNick() + "");
            }

            if (currentTalkNumTextView != null) {
                currentTalkNumTextView.setText(item.getNum_comment() + "");
            }


            if (getActivity() != null && currentPicPath != null) {
                if (mVideoLoadingView != null && mVideoCoverMask != null) {
                    Glide.with(getActivity()).load(currentPicPath).into(mVideoCoverMask);
                    showVideoMask();
                    mVideoLoadingView.setVisibility(View.VISIBLE);

                }
            }

            // -1 means no list row is active. Without an active row, only the fields, cover and
            // detail page are updated.
            if (mCurrentActiveVideoItem != -1 && mVideoPlayerView != null && currentVid != null && mVideoPlayerManager != null) {//播放
                if (!Tools.isEmptyString(currentVideoPath)) {
                    // History and view-count requests go out just before playback, and only when a
                    // path could be built.
                    Tools.requestAddWatchHistory(mContext, currentVid);
                    Tools.requestVVData(getActivity(), currentVid, currentUploadTime, Tools.getUUID(), currentCid);

                    mVideoPlayerManager.playNewVideo(new CurrentItemMetaData(mCurrentActiveVideoItem, mCurrentPlayArea), mVideoPlayerView, currentVideoPath);
                    if (rlplaycomplete != null) {
                        rlplaycomplete.setVisibility(View.GONE);
                    }
                    if (mCurrentVideoControllerView != null) {
                        mCurrentVideoControllerView.setCanShowControllerView(true);
                    }
                }
            }
            if (getActivity() != null && checkVideoDetialIsShow()) {
                if (mVideoPlayDetailFragment != null) {
                    // The detail page is reloaded for the new vid so its related list follows the
                    // video.
                    mVideoPlayDetailFragment.mVid = currentVid;

                    mVideoPlayDetailFragment.doBusiness(getActivity());

                }

            }

        }
    }

    public boolean checkVideoDetialIsShow() {
        return rl_detail != null && rl_detail.getVisibility() == View.VISIBLE;
    }

    public void setLastNextButtonState() {
        if (checkVideoDetialIsShow()) {
            //初始化上一个 下一个按钮状态
            if (mVideoPlayDetailFragment != null && mVideoPlayDetailFragment.mDetailAdapter != null) {
                if (mVideoPlayDetailFragment.mDetailAdapter.mSimilarVideosList != null && mVideoPlayDetailFragment.mDetailAdapter.mSimilarVideosList.size() > 0) {//设置下一个是否有相关视频
                    if (mCurrentVideoControllerView != null) {
                        mCurrentVideoControllerView.setNextVideoStatus(true);
                    }
                }
            }
            // Enables "previous" only when the history has entries. Nothing here turns either
            // button off.
            if (mMorrelationInfo != null && mAlreadyPlayVideoUrl.size() > 0) {
                if (mCurrentVideoControllerView != null) {
                    mCurrentVideoControllerView.setLastVideoStatus(true);
                }
            }

        }
    }

    /**
     * 显示“更多”对话框；点击的是当前播放条目且正在播放相关视频时，使用相关视频的数据。
     *
     * @param entity
     */
    public void showMore(ChannelVideoEntity entity, boolean isFromDetail) {
        // Rapid repeated taps are ignored.
        if (Tools.fittleQuickClick()) {
            return;
        }
        // For the row that is playing, the dialog uses the related video that replaced it, if
        // there is one.
        if (mCurrentActiveVideoItem == entity.position) {
            if (mMorrelationInfo == null) {
                showMoreDialog(entity, entity.getIfsubscribe() == 1, isFromDetail);
            } else {
                showMoreDialog(mMorrelationInfo, mMorrelationInfo.getIfsubscribe() == 1, isFromDetail);
            }
        } else {
            showMoreDialog(entity, entity.getIfsubscribe() == 1, isFromDetail);
        }

    }

    public void replayVideo(View currentplayarea) {
        if (mVideoPlayerView != null) {
            mVideoPlayerView.setVisibility(View.VISIBLE);
        }
        // The view-count request is sent even when the guard below skips playback.
        Tools.requestVVData(mContext, currentVid, currentUploadTime, Tools.getUUID(), currentCid);
        if (mCurrentActiveVideoItem != -1 && mVideoPlayerView != null && currentVid != null && mVideoPlayerManager != null) {
            currentVideoPath = combineVideoPath(currentVid);
            mVideoPlayerManager.playNewVideo(new CurrentItemMetaData(mCurrentActiveVideoItem, currentplayarea), mVideoPlayerView, currentVideoPath);
            rlplaycomplete.setVisibility(View.GONE);
            if (mCurrentVideoControllerView != null) {
                mCurrentVideoControllerView.setCanShowControllerView(true);
            }
        }
    }

    public ChannelVideoEntity getCurrentVideoEntity() {
        ChannelVideoEntity currentEntity;
        // With exactly one history entry and the detail page hidden, this pop/push pair reads the
        // top entry and leaves the stack as it was.
        if (mAlreadyPlayVideoUrl.size() == 1 && !checkVideoDetialIsShow()) {
            currentEntity = mAlreadyPlayVideoUrl.pop();
            mAlreadyPlayVideoUrl.push(currentEntity);

        } else {
            if (mMorrelationInfo != null) {
                currentEntity = mMorrelationInfo;

            } else {

                currentEntity = mCurrent_Small_VideoEntity;

            }

        }
        return currentEntity;
    }

    public void addStatisticsPlayTime(long time, String vid, boolean isRecordPlayPositon) {
        // A start time of 0 means no timing is running; returning here also leaves
        // mCurrentPlayTime untouched.
        if (time == 0) {
            return;
        }

        if (mVideoPlayerView != null && mVideoPlayerView.getMediaPlayer() != null && isRecordPlayPositon) {
            mCurrentProgress = mVideoPlayerView.getMediaPlayer().getCurrentPosition();
        }
        // Whole seconds only, so anything under one second becomes 0 and is not recorded.
        int duration = (int) ((System.currentTimeMillis() - time) / (1000));
        long durationsize = mVideoPlayerView != null && mVideoPlayerView.getMediaPlayer() != null ? mVideoPlayerView.getMediaPlayer().getDuration() / (1000) : 0;
        Ku6Log.e("WatchFragment", "统计时长= " + duration + "= " + durationsize);
        // Only plausible durations are recorded: a value of zero, or one longer than the clip, is
        // dropped. For example, 30 s elapsed on a 120 s clip is recorded, but 200 s on that clip
        // is not. When no player is available, durationsize is 0 and any positive duration counts.
        if (duration > 0 && (duration <= durationsize || durationsize == 0)) {
            CustomStatisticsManager.addVideoPlayTime(duration, vid);
        }
        // After any non-zero start time, the timer is cleared whether or not the duration was
        // recorded.
        mCurrentPlayTime = 0;
    }

    /**
     * 关闭“下一个视频”提示浮层
     */
    public void closeNextVideoTip() {
        if (mNextTipView != null) {
            mNextTipView.detachView();
            mNextTipView.onDestory();
            // Both this fragment's reference and the application-wide one are cleared, so neither
            // holds the destroyed view.
            mNextTipView = null;
            BaseApplication.mCurrent_NextTipView = null;
        }
    }

    public synchronized void showFirstTime() {
        // One-shot flag set by onHeaderAllHide: that call skips exactly one header display and
        // clears the flag.
        if (isShowTopTip==true){
            isShowTopTip=false;
            return;
        }
        mRl_time.setVisibility(View.VISIBLE);

        if (getContext() != null) {
            LinearLayout tempHeaderView = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.view_header, null, false);
            TextView tempHeaderText = (TextView) tempHeaderView.findViewById(R.id.tv_header_title);
            //如果给header 头赋值的集合中没有数据，那么头部时间出现不了，
            tempHeaderText.setText(mRecyclerAdapter.getItem(mLayoutManager.findFirstVisibleItemPosition()).getList_date_time());
            RelativeLayout v = (RelativeLayout) tempHeaderView.getParent();
            if (v != null) {
                v.removeView(tempHeaderView);
            }
            Ku6Log.e("WatchFragment","showFirstTime");
            // Cleared first so the time bar holds only one header.
            mRl_time.removeAllViews();
            mRl_time.addView(tempHeaderView);
        }

    }

    public void showVideoMask() {
        Ku6Log.e("WatchFragment",">>>> showVideoMask ="+mVideoCoverMask.getWidth());
        if (mVideoCoverMask != null) {
            mVideoCoverMask.setVisibility(View.VISIBLE);
        }

    }

    public void addCurrentFrameBitmap(){
        if(mVideoCoverMask!=null){
            if(mVideoPlayerView!=null&&mVideoPlayerView.getMediaPlayer()!=null){
                if(mVideoPlayerView.getMediaPlayer().isPlaying()){
                    int videoWidth=mVideoPlayerView.getMediaPlayer().getVideoWidth();
                    final int videoHeight=mVideoPlayerView.getMediaPlayer().getVideoHeight();
                    Ku6Log.e("WatchFragment","width ="+videoWidth+", b="+videoHeight);
                     // A frame is grabbed only while playing, at the video's own pixel size.
                     Bitmap bitmap = mVideoPlayerView.getBitmap(videoWidth,videoHeight);
                    if(bitmap!=null){
                        Ku6Log.e("WatchFragment",">>>> 6");
                         FrameLayout.LayoutParams params= (FrameLayout.LayoutParams) mVideoCoverMask.getLayoutParams();
                        if(getResources().getConfiguration().orientation==Configuration.ORIENTATION_PORTRAIT){
                            int temp=getResources().getDimensionPixelSize(R.dimen.video_item_portrait_height);
                            Ku6Log.e("WatchFragment",">>>> 6="+temp);
                            // Scales the cover width to keep the frame's aspect ratio at the
                            // target height. For example, 1280x720 with temp 540 gives 1280 * 540
                            // / 720 = 960. The *1.0 forces floating division; integer division
                            // would truncate 540/720 to 0.
                            params.width = (int) (videoWidth*(temp/(videoHeight*1.0)));
                        }else{
                            int temp=Tools.getScreenHeight(getContext());
                            Ku6Log.e("WatchFragment",">>>> 6="+temp);
                            params.width = (int) (videoWidth*(temp/(videoHeight*1.0)));
                        }
                        mVideoCoverMask.setImageBitmap(bitmap);
                    }
                }
            }
        }
    }


    public void resetPlayAllParams() {
        currentVid = null;
        currentTitle = null;
        currentCid = null;
        currentDesc = null;
        currentPicPath = null;

        currentVideoPath = null;
        currentVideoNumComment = null;
        // Reset to 0, not -1, so the play guards still see an active row.
        mCurrentActiveVideoItem = 0;
        currentVideoUserId = null;
        // Set to 0 rather than null. currentVideoNumLove and currentUploadTime keep their old
        // values.
        currentVideoUserIfLove = 0;
        currentVideoUserName = null;
    }

    public void setLoadingState(boolean isLoading) {
        if (mLv_loading != null) {
            if (!isLoading) {
                mLv_loading.stopLoading();
            } else {
                mLv_loading.startLoading();
            }
        }
    }

    /**
     * 暂停播放没网络或流量受限时
     */
    public void showVideTip(int ErrorCode) {
        // Cleared again by the retry and continue listeners once playback restarts.
        isExecptionVideoStop = true;
        if (mVideoFloatContainer != null) {
            if (mVideoLoadingView != null) {
                mVideoLoadingView.setVisibility(View.GONE);
                if (mCurrentVideoControllerView != null) {
                    mCurrentVideoControllerView.setCanShowControllerView(false);
                    mCurrentVideoControllerView.hide();
                }
                // 1 means no network, 2 means data-usage warning, 3 means the play address failed.
                // Any other code only hides the loading view and controller.
                switch (ErrorCode) {
                    case 1:
                        mVideoTipView.showNoNetWork(mVideoFloatContainer, mVideoTip_NoNetWork_retry_listener);
                        break;
                    case 2:
                        mVideoTipView.showFlow(mVideoFloatContainer, 5 + "", mVideoTip_flow_continue_listener);
                        break;
                    case 3:
                        //请求视频播放地址出错
                        mVideoTipView.showNoVideo(mVideoFloatContainer, mVideoTip_NoNetWork_retry_listener);

                        break;
                }

            }
        }

    }
    public void showTopTip(final String msg){
        // After 200 ms, the time bar is hidden and the refresh header is closed with the message.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(mRl_time!=null){
                    mRl_time.setVisibility(View.GONE);
                }
                mRefreshView.stopRefresh(msg);
            }
        }, 200);
    }

    //////////////////////////Watch大头部浮层事件 开始////////////////////////////

    private void initRefreshView() {
        mRefreshView.setPullRefreshEnable(false);//禁用下拉刷新
        mRefreshView.setMoveHeadWhenDisablePullRefresh(false);//禁止当头部隐藏时是否允许上滑出现悬停布局。
        // A finished refresh keeps its header shown for 1000 ms.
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

                    // Playback stops before the list is reloaded, so the playing row is not
                    // replaced under the player.
                    stopPlaybackImmediately("onRefresh");
                    if (mRl_time != null) {
                        mRl_time.setVisibility(View.GONE);
                    }
                    requestChannelDetailInfo("onfresh");
                } else {
                    showTopTip(getString(R.string.error_no_network));
                }
            }

            @Override
            public void onLoadMore(boolean isSilence) {

            }

            @Override
            public void onHeaderMove(double headerMovePercent, int offsetY, int deltaY) {
                checkIsScrollRefresh();
                // While the detail page is open, header movement only runs the scroll check.
                if (checkVideoDetialIsShow()) return;

                if (mRl_time != null) {
                    mRl_time.setVisibility(View.GONE);
                }
                super.onHeaderMove(headerMovePercent, offsetY, deltaY);
                mMoveDeltaY = offsetY;
                // The header is at or above its rest position.
                if (offsetY <= 0) {

                    Ku6Log.e("isWatchChange", "444444=" + offsetY + "===" + deltaY + "=" + headerMovePercent);
                    if (!mRefreshView.mPullRefreshing) {

                        startMoveFloatContainer(true, "", 0);
                    } else {
                        // Pinned time is set to 0 so the header closes at once, then restored to
                        // 1000 ms for later refreshes.
                        isHasHeader = true;
                        mRefreshView.setPinnedTime(0);
                        mRefreshView.stopRefresh();
                        mRefreshView.setPinnedTime(1000);
                    }
                }
                // Runs on every header move, after the branch above.
                startMoveFloatContainer(false, "", 0);
            }


            @Override
            public void onFooterMove(final double footMovePercent, int deltaY) {
                super.onFooterMove(footMovePercent, deltaY);
                mMoveDeltaY = deltaY;
                startMoveFloatContainer(false, "loadmore", 0);
            }

            @Override
            public void onHeaderAllHide() {
                super.onHeaderAllHide();
                // Makes the next showFirstTime call skip the time header.
                isShowTopTip = true;
            }
        });
    }

    public void hideLoadMore() {
        if (mLl_loadMore != null) {
            if (mLl_loadMore.getVisibility() == View.VISIBLE) {
                mLl_loadMore.setVisibility(View.GONE);
                // Dropped after hiding, so later calls do nothing until the view is set again.
                mLl_loadMore = null;
                isStartLoadMore = false;
                // The float container is repositioned after a 200 ms delay.
                startMoveFloatContainer(false, "", 200);
            }
        }
    }
    //////////////////////////Watch大头部浮层事件 结束////////////////////////////

}
