package com.ku6.kankan.view.fragment;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.PowerManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.andview.refreshview.XRefreshView;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.ku6.kankan.R;
import com.ku6.kankan.adapter.RecyclerAdapter;
import com.ku6.kankan.data.Ku6SharedPreference;
import com.ku6.kankan.data.LocalDataManager;
import com.ku6.kankan.entity.ChannelVideoEntity;
import com.ku6.kankan.entity.ResponseDateHomeInfo;
import com.ku6.kankan.entity.ResponseDateT;
import com.ku6.kankan.interf.CloseOpenVideoDetailInterface;
import com.ku6.kankan.net.Ku6NetWorkCallBack;
import com.ku6.kankan.net.NetWorkEngine;
import com.ku6.kankan.statistics.CustomStatisticsManager;
import com.ku6.kankan.utils.Ku6Log;
import com.ku6.kankan.utils.Tools;
import com.ku6.kankan.utils.UMShareUtils;
import com.ku6.kankan.view.DisableRecyclerView;
import com.ku6.kankan.view.activity.HomeActivity;
import com.ku6.kankan.widget.VideoPlayNextTipView;
import com.ku6.kankan.widget.VideoTipView;
import java.util.Stack;

import retrofit2.Call;

import galdavio.controller.VideoControllerView;
import galdavio.manager.VideoPlayerManager;
import galdavio.meta.CurrentItemMetaData;
import galdavio.meta.MetaData;
import galdavio.ui.VideoPlayerView;

public class ChannelPageFragment extends LSBaseFragment implements View.OnClickListener {
    private boolean isStop = false;
    private boolean isHide = false;

    private boolean isExecptionVideoStop;

    private String channelId;
    Context mContext;
    MyHandler mMyHandler;
    private long mLastTimeRefresh;
    private ChannelVideoEntity mMorrelationInfo;
    private ChannelVideoEntity mCurrent_Small_VideoEntity;
    private RecyclerAdapter mRecyclerAdapter;
    private DisableRecyclerView mRecyclerView;
    private XRefreshView mRefreshView;
    /**
     * -1 means no item is loaded in the player. It holds the adapter position of the video now
     * playing.
     */
    private int mCurrentActiveVideoItem = -1;
    /**
     * Position of the last tapped item, with -1 before any tap. onResume uses it to find the row
     * again.
     */
    private int mLastActiveVideoItem = -1;

    private FrameLayout mVideoFloatContainer;
    private View mCurrentPlayArea;
    private RelativeLayout rl_detail;
    private String currentVideoUserName;
    private String currentUploadTime;
    private ChannelVideoEntity channelMode;
    private String currentVideoPath;
    private String currentVid;
    private String currentPicPath;
    private String currentTitle;
    private String currentDesc;
    private String currentCid;
    private TextView currentNameTextView;
    private TextView currentTalkNumTextView;
    private LinearLayout currentGoodLayout;

    private ImageView ivComplete_back;

    private ImageView mIv_top_more;
    private RelativeLayout rlplaycomplete;

    private VideoPlayNextTipView mNextTipView;
    private boolean fromFrame;
    private CloseOpenVideoDetailInterface mCloseOpenVideoDetailInterface;
    public boolean isPauseByUser;
    private VideoControllerView mCurrentVideoControllerView;
    /**
     * Videos played in the current detail session, with the tapped one at the bottom. It is
     * cleared on every new click and when the detail page closes.
     */
    private Stack<ChannelVideoEntity> mAlreadyPlayVideoUrl;
    private VideoTipView mVideoTipView;
    private VideoPlayDetailFragment mVideoPlayDetailFragment;
    private ImageView mVideoCoverMask;
    PowerManager.WakeLock mWakeLock;
    private AnimatorSet animatorSet;


    private boolean isLockScreen;
    private FrameLayout mFragmentLayout;
    private long mCurrentProgress;
    private ImageView mVideoPlayerBg;
    private VideoPlayerManager<MetaData> mVideoPlayerManager;
    private VideoPlayerView mVideoPlayerView;
    private View mVideoLoadingView;
    private View mCurrentPlayBottomBar;
    private int positionId;

    void clickOnBottom(View v, String type) {
        mMyHandler.sendEmptyMessageDelayed(1, 0);
        ((HomeActivity) getActivity()).findViewById(R.id.view_empty).setVisibility(View.GONE);
        Ku6Log.e("moveToPosition_type==" + type);

        ChannelVideoEntity videoEntity = (ChannelVideoEntity) v.getTag();
        // The history stack restarts with just the tapped video on each click.
        mAlreadyPlayVideoUrl.clear();

        // mMorrelationInfo is one-shot: it overrides the tapped entity for a single click and is
        // cleared right after, whichever branch ran.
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
        // The detail fragment is later added by replacing the view with this id, so the click is
        // dropped when the fragment's view tree does not hold it. The history stack has already
        // been reset and pushed at this point.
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
                // Before the container's first layout its height is 0, so the portrait item height
                // stands in. Example: tapped view at screen y 900 and container height 600 give
                // DistanceY = 900 - 600 - 50 = 250, so the player starts 250 px lower and slides
                // up to 0. With v null, location stays {0, 0} and DistanceY comes out negative.
                DistanceY = location[1] - getResources().getDimension(R.dimen.video_item_portrait_height) - 50;
            } else {
                DistanceY = location[1] - mVideoFloatContainer.getHeight() - 50;
            }
        }

        Ku6Log.e("DistanceY ==play1==" + location[1] + "videoHight==" + mVideoFloatContainer.getHeight());

        mCurrentPlayBottomBar = v;
        mLastActiveVideoItem = videoEntity.position;
        LocalDataManager.getInstance().setVideoLike(videoEntity.getIflove());
        LocalDataManager.getInstance().setCommentNum(videoEntity.getNum_comment());
        LocalDataManager.getInstance().setLikeNum(videoEntity.getNum_love());

        Ku6Log.e("videoPath==" + currentVideoPath);
        Ku6Log.e("mVideoPlayerView.getVideoUrlDataSource==" + mVideoPlayerView.getVideoUrlDataSource());
        // Tapping the item already loaded in the player does not restart it; only the detail panel
        // and its slide-in run again below.
        if (mVideoPlayerView.getMediaPlayer() != null && videoEntity.position == mCurrentActiveVideoItem) {
            Ku6Log.e("正在播放的是相同视频");
        } else {
            closeNextVideoTip();
            if (rlplaycomplete != null) {
                rlplaycomplete.setVisibility(View.GONE);
            }

            // These fields are filled before the view-count report and playVideo() below, which
            // read the current video's data from them.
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
                // With reference counting off, a single release frees the lock however many times
                // it was acquired, so the second acquire below needs no extra release.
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
        // Player container and detail panel move together from DistanceY back to their laid-out
        // place in 400 ms.
        animatorSet = new AnimatorSet();
        ObjectAnimator animator1 = ObjectAnimator
                .ofFloat(mVideoFloatContainer, "translationY", DistanceY, 0);
        ObjectAnimator animator2 = ObjectAnimator
                .ofFloat(rl_detail, "translationY", DistanceY, 0);
        animatorSet.setDuration(400);
        animatorSet.playTogether(animator1, animator2);
        animatorSet.start();


        // Runs for every click, including a repeat of the playing video, so a new detail fragment
        // always replaces the old one.
        onRecyclerViewClick(currentVid, type);

    }

    /**
     * Both requests are sent without waiting for each other. Their callbacks do nothing, so
     * failures are ignored. Each call is kept in NetRequestCallList along with the fragment's
     * other requests.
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

    @Override
    public void onResume() {
         // Cleared before super.onResume() so the fragment no longer counts as stopped while
         // resume work runs.
         isStop = false;
        Ku6Log.e("prepared_pause_check play_onresume");
        super.onResume();
        Ku6Log.e("prepared_pause_check play_afterOnresume");
        Ku6Log.e("mFragmentLayout == channel_onResume" + channelId);
        if (!isHide) {
            if (isVisible && UMShareUtils.getshareWayIsQQ()) {
                UMShareUtils.setshareWayIsQQ(false);
                // After returning from a QQ share with the detail page open, the row views are
                // looked up again from the recycler at mLastActiveVideoItem, and the playing index
                // is restored from it.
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
                        // Checked before line 288 overwrites mCurrentActiveVideoItem, so the name
                        // is restored only when no item was marked as playing.
                        if (mCurrentActiveVideoItem == -1 && currentNameTextView != null && currentVideoUserName != null) {
                            currentNameTextView.setText("" + currentVideoUserName);
                        }
                        mCurrentActiveVideoItem = mLastActiveVideoItem;
                        Ku6Log.e("相似==获得2.5mLastActiveVideoItem" + mLastActiveVideoItem);
                    }

                }
            }
            Ku6Log.e("ChannelPageFragment", "我进来了" + !isLockScreen + (mNextTipView == null) + !isPauseByUser + (mVideoPlayerManager != null) + (mVideoPlayerView != null) + (currentVideoPath != null) + (rlplaycomplete.getVisibility() != View.VISIBLE));

            // Playback resumes only when nothing holds it back: no stop after an error, no lock
            // screen, no next-video tip, no user pause, and no completion panel on screen.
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
            // An empty list means no earlier load succeeded, so resuming triggers a fresh request.
            if (mRecyclerAdapter != null && mRecyclerAdapter.getItemCount() == 0) {
                Ku6Log.e("ChannelPageFragment", "no network refresh");
                Gson gson = new Gson();
                // For channel "0" with a cached home response, a reload is tried only while
                // connected, and otherwise loading just stops. Without a cache, the request goes
                // out regardless of connectivity.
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
     * Start offset for the slide-in of the player and detail panel. It is set in clickOnBottom and
     * keeps its previous value when the float container is null.
     */
    float DistanceY;
    private int WindowHeight;

    void closeVideoDetailPage() {
        Ku6Log.e("closeVideoDetailPage0");
        // When Tools.closeKeybord returns true, this call only closes the keyboard and the detail
        // page stays open.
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
        // Must run before the detail page is torn down, while LocalDataManager still holds the
        // counts from the detail page.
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
        // Hides the player and detail panel after playback has been stopped and the detail
        // callback has run.
        hiddenScrollAnim(mVideoFloatContainer);
        hiddenScrollAnim(rl_detail);
        Ku6Log.e("closeVideoDetailPage7");
        mMyHandler.sendEmptyMessageDelayed(2, 100);
        Ku6Log.e("closeVideoDetailPage8");
        mVideoPlayDetailFragment = null;
        // Progress is reset so the next video does not reuse this position.
        mCurrentProgress = 0;
        if(mVideoFloatContainer != null) {
            mVideoTipView.dismiss(mVideoFloatContainer);
        }
    }

    private void changeLikeAndComment() {
        // Counts are written back only while the row at channelMode.position still holds
        // currentVid, so a refreshed list with other content is left alone.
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
        // The shared counts are always zeroed afterwards. They have to be set again, as
        // clickOnBottom does, before the next call, or zeros are copied into the row.
        LocalDataManager.getInstance().setVideoLike(0);
        LocalDataManager.getInstance().setCommentNum(0);
        LocalDataManager.getInstance().setLikeNum(0);
    }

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
        // List scroll and pull-to-refresh stay disabled while the detail page is open.
        // closeVideoDetailPage turns them back on.
        if (mRecyclerView != null) {
            mRecyclerView.setEnableScroll(false);
        }
        Ku6Log.e("add detail fragment>>>>>>>111");
        if (getActivity() != null && getActivity().getSupportFragmentManager() != null && !getActivity().isFinishing()) {
            // Without an id there is no container to replace into, so the detail fragment is not
            // added and the last/next buttons keep their old state.
            if (mFragmentLayout.getId() == View.NO_ID) {
                return;
            }
            try {
                Ku6Log.e("add detail fragment>>>>>>2222");
                mVideoPlayDetailFragment = VideoPlayDetailFragment.getInstance(vid, type);
                mVideoPlayDetailFragment.setVideoController(mCurrentVideoControllerView);
                // commitAllowingStateLoss also commits after the activity has saved its state, and
                // any failure is swallowed by the catch below.
                getActivity().getSupportFragmentManager().beginTransaction().replace(mFragmentLayout.getId(), mVideoPlayDetailFragment).setTransitionStyle(4099).commitAllowingStateLoss();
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
}
