package com.ku6.kankan.view.fragment;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.PowerManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import com.bumptech.glide.Glide;
import com.ku6.kankan.BaseApplication;
import com.ku6.kankan.R;
import com.ku6.kankan.adapter.RecyclerWatchVideoListAdapter;
import com.ku6.kankan.broadcast.NetBroadcastReceiver;
import com.ku6.kankan.data.LocalDataManager;
import com.ku6.kankan.entity.ChannelVideoEntity;
import com.ku6.kankan.utils.Ku6Log;
import com.ku6.kankan.utils.ToastUtil;
import com.ku6.kankan.utils.Tools;
import com.ku6.kankan.view.activity.HomeActivity;
import com.ku6.kankan.widget.CustomOnChangeListener;
import com.ku6.kankan.widget.ShareOrMoreView;
import java.util.Stack;
import galdavio.ui.VideoPlayerView;

public class WatchFragment extends LSBaseFragment implements   View.OnClickListener, NetBroadcastReceiver.NetEvevt {
    private View view;

    private AnimatorSet animatorSet;
    private String currentCid;
    private String currentDesc;
    private String currentPicPath;
    private String currentTitle;
    private String currentUploadTime;
    private String currentVid;
    private String currentVideoPath;
    private boolean isDelectVideo;
    private Context mContext;
    private View mCurrentPlayBottomBar;
    private ChannelVideoEntity mCurrent_Small_VideoEntity;
    private ChannelVideoEntity mMorrelationInfo;
    private RecyclerWatchVideoListAdapter mRecyclerAdapter;
    private ImageView mVideoCoverMask;
    private FrameLayout mVideoFloatContainer;
    private View mVideoLoadingView;
    private ImageView mVideoPlayerBg;
    private VideoPlayerView mVideoPlayerView;
    PowerManager.WakeLock mWakeLock;
    private RelativeLayout rl_detail;
    private RelativeLayout rlplaycomplete;
    private ChannelVideoEntity channelMode = null;
    private Integer pageNo = 1;
    private int mCurrentActiveVideoItem = -1;
    float DistanceY = 0.0F;
    private int WindowHeight = 0;
    private boolean fromFrame = false;
    private VideoPlayDetailFragment mVideoPlayDetailFragment = null;
    private int mLastActiveVideoItem = -1;
    private Stack<ChannelVideoEntity> mAlreadyPlayVideoUrl = new Stack<>();
    private int mWatchPageNo = 1;

    /**
     * 分享或者更多Dialog
     */
    private void showMoreDialog(final ChannelVideoEntity model, final boolean isLiked, final boolean isHideStatusBar) {
        // A null model shows no dialog.
        if(model == null){
            return;
        }
        ShareOrMoreView shareView = new ShareOrMoreView(getActivity(), ShareOrMoreView.TYPE_ALL,
                isLiked,model.getNum_praise());
        shareView.setPicPath(model.picpath).setVid(model.vid).setTitle(model.title)
                .setVideoDesc(model.desc)
                .setVideoUserId(model.userid).setAuthor_nick_name(model.getNick()).setAuthor_pic_path(model.getIcon())
        .setVideoEntity(model);
        shareView.setIsHideStatusBar(isHideStatusBar);
        shareView.setOnChangeListener(new CustomOnChangeListener() {
            @Override
            public void onReportSucess(String message) {
                // A plain toast is used while the video detail page is showing, and an offset
                // toast over the list otherwise; every callback below follows the same choice.
                if (checkVideoDetialIsShow()) {
                    ToastUtil.ToastMessageT(getActivity(), message);
                } else {
                    ToastUtil.showOffestToast(getContext(), message);
                }
            }

            @Override
            public void onShareSucess(String message) {
            }

            @Override
            public void onZanSucess(String message) {
                super.onZanSucess(message);
                // A dialog model at position 0 stands for the active list row whenever one is set,
                // so the update goes to mLastActiveVideoItem rather than to row 0; every callback
                // below repeats this rule.
                if (model.position == 0 && mLastActiveVideoItem != -1) {
                    ChannelVideoEntity entity = mRecyclerAdapter.modelList.get(mLastActiveVideoItem);
                    if (entity != null) {
                        // The count never ends below 1 after a like: 5 becomes 6, while 0 or a
                        // negative count becomes 1.
                        int praiseNum = entity.getNum_praise() > 0 ? entity.getNum_praise() + 1 : 1;
                        entity.setNum_praise(praiseNum);
                        entity.setIfpraise(1);
                    }

                    mRecyclerAdapter.notifyItemChanged(mLastActiveVideoItem);
                } else {
                    ChannelVideoEntity entity = mRecyclerAdapter.modelList.get(model.position);
                    if (entity != null) {
                        int praiseNum = entity.getNum_praise() > 0 ? entity.getNum_praise() + 1 : 1;
                        entity.setNum_praise(praiseNum);
                        entity.setIfpraise(1);
                    }

                    mRecyclerAdapter.notifyItemChanged(model.position);
                }
            }

            @Override
            public void onCancleZanSucess(String message) {
                super.onCancleZanSucess(message);
                if (model.position == 0 && mLastActiveVideoItem != -1) {
                    ChannelVideoEntity entity = mRecyclerAdapter.modelList.get(mLastActiveVideoItem);
                    if (entity != null) {
                        // The count never drops below 0 after an unlike: 5 becomes 4, and 0 stays
                        // 0.
                        int praiseNum = entity.getNum_praise() > 0 ? entity.getNum_praise() - 1 : 0;
                        entity.setNum_praise(praiseNum);
                        entity.setIfpraise(0);
                    }
                    mRecyclerAdapter.notifyItemChanged(mLastActiveVideoItem);
                } else {
                    ChannelVideoEntity entity = mRecyclerAdapter.modelList.get(model.position);
                    if (entity != null) {
                        int praiseNum = entity.getNum_praise() > 0 ? entity.getNum_praise() - 1 : 0;
                        entity.setNum_praise(praiseNum);
                        entity.setIfpraise(0);
                    }
                    mRecyclerAdapter.notifyItemChanged(model.position);
                }
            }

            @Override
            public void onDownloadStatus(String message) {
                super.onDownloadStatus(message);
                if (checkVideoDetialIsShow()) {
                    ToastUtil.ToastMessageT(BaseApplication.getApplication(), message);
                } else {
                    ToastUtil.showOffestToast(BaseApplication.getApplication(), message);
                }
            }

            @Override
            public void onCollectSucess(String message) {
                super.onCollectSucess(message);
                if (checkVideoDetialIsShow()) {
                    ToastUtil.ToastMessageT(getActivity(), message);
                } else {
                    ToastUtil.showOffestToast(getContext(), message);
                }
                // 更新收藏按钮
                if (mVideoPlayDetailFragment != null) {
                    mVideoPlayDetailFragment.setCollectState(true);
                }

                // The flag is changed on the entity only here, with no item notification.
                if (model.position == 0 && mLastActiveVideoItem != -1) {
                    mRecyclerAdapter.modelList.get(mLastActiveVideoItem).setIflove(1);
                } else {
                    mRecyclerAdapter.modelList.get(model.position).setIflove(1);
                }
            }

            @Override
            public void onCollectFail(String message) {
                super.onCollectFail(message);
                if (checkVideoDetialIsShow()) {
                    ToastUtil.ToastMessageT(getActivity(), message);
                } else {
                    ToastUtil.showOffestToast(getContext(), message);
                }
            }

            @Override
            public void onShareFail(String message) {
                if (checkVideoDetialIsShow()) {
                    ToastUtil.ToastMessageT(BaseApplication.getApplication(), message);
                } else {
                    ToastUtil.showOffestToast(BaseApplication.getApplication(), message);
                }
            }

            @Override
            public void onReportFail(String message) {
                super.onReportFail(message);
                if (checkVideoDetialIsShow()) {
                    ToastUtil.ToastMessageT(BaseApplication.getApplication(), message);
                } else {
                    ToastUtil.showOffestToast(BaseApplication.getApplication(), message);
                }
            }

            @Override
            public void onCommitDisLikeSucess() {
                isDelectVideo = true;
                Ku6Log.e("WatchFragment", "commit disLike  sucess");
                if (!checkVideoDetialIsShow()) {
                    // Playback stops here only in the list view; when the detail page is showing,
                    // closeVideoDetailPage below handles it.
                    stopPlaybackImmediately("showMoreDialog");
                }
                if (model.position == 0 && mLastActiveVideoItem != -1) {
                    // An int index is passed, so List.remove(int) removes by position, not by
                    // object.
                    mRecyclerAdapter.modelList.remove(mLastActiveVideoItem);
                    mRecyclerAdapter.notifyItemRemoved(mLastActiveVideoItem);
                    // The active row has just been removed, so reset to -1 so that later callbacks
                    // fall back to model.position instead of indexing a removed or shifted row.
                    mLastActiveVideoItem = -1;
                } else {
                    mRecyclerAdapter.modelList.remove(model.position);
                    mRecyclerAdapter.notifyItemRemoved(model.position);
                }

                // Rebinds every row after the removal, on top of the single-item notification
                // above.
                mRecyclerAdapter.notifyDataSetChanged();
                // Both branches show the same tip, and the detail page is closed first when it is
                // open.
                if (checkVideoDetialIsShow()) {
                    closeVideoDetailPage();
                    ToastUtil.showOffestToast(getContext(),getString(R.string.no_interes_tvideoTip));
                } else {
                    ToastUtil.showOffestToast(getContext(),getString(R.string.no_interes_tvideoTip));
                }

            }

            @Override
            public void onCommitDisLikeFail() {
                super.onCommitDisLikeFail();
                if (checkVideoDetialIsShow()) {
                    ToastUtil.ToastMessageT(getActivity(), "网络不给力，请稍后再试");
                } else {
                    ToastUtil.showOffestToast(getContext(), "网络不给力，请稍后再试");
                }
            }

            @Override
            public void cancelFollowSucess() {
                super.cancelFollowSucess();
                if (checkVideoDetialIsShow()) {
                    ToastUtil.ToastMessageT(mContext, "已取消关注");
                } else {
                    ToastUtil.showOffestToast(mContext, "已取消关注");
                }
                // 更新订阅按钮的状态
                if (mVideoPlayDetailFragment != null) {
                    mVideoPlayDetailFragment.updateFollowState(false);
                }

                if (model.position == 0 && mLastActiveVideoItem != -1) {
                    mRecyclerAdapter.modelList.get(mLastActiveVideoItem).setIfsubscribe(0);
                    mRecyclerAdapter.notifyItemChanged(mLastActiveVideoItem);
                } else {
                    mRecyclerAdapter.modelList.get(model.position).setIfsubscribe(0);
                    mRecyclerAdapter.notifyItemChanged(model.position);
                }

                //订阅发生改变
                if(Tools.isWatchChange()) {
                    stopPlaybackImmediately("addFollowSucess");
                    //获取订阅列表的最新视频列表
                    mWatchPageNo = 1;
                    pageNo = 1;
                    requestDefaultInfo();
                }
            }

            @Override
            public void addFollowFail(String message) {
                if (checkVideoDetialIsShow()) {
                    ToastUtil.ToastMessageT(BaseApplication.getApplication(), message);
                } else {
                    ToastUtil.showOffestToast(BaseApplication.getApplication(), message);
                }
            }

            @Override
            public void addFollowSucess(String nickName, String pic_path) {
                if (checkVideoDetialIsShow()) {
                    ToastUtil.showFollowToast(mContext, nickName, pic_path);
                } else {
                    ToastUtil.showFollowOffestToast(mContext, nickName, pic_path);
                }
                if (mVideoPlayDetailFragment != null) {
                    mVideoPlayDetailFragment.updateFollowState(true);
                }

                if (model.position == 0 && mLastActiveVideoItem != -1) {
                    mRecyclerAdapter.modelList.get(mLastActiveVideoItem).setIfsubscribe(1);
                    mRecyclerAdapter.notifyItemChanged(mLastActiveVideoItem);
                } else {
                    mRecyclerAdapter.modelList.get(model.position).setIfsubscribe(1);
                    mRecyclerAdapter.notifyItemChanged(model.position);
                }

            }

            @Override
            public void cancelFoloowFail(String message) {
                if (checkVideoDetialIsShow()) {
                    ToastUtil.ToastMessageT(BaseApplication.getApplication(), message);
                } else {
                    ToastUtil.showOffestToast(BaseApplication.getApplication(), message);
                }
            }

            @Override
            public void onCancleCollectSucess(String message) {
                super.onCancleCollectSucess(message);
                if (checkVideoDetialIsShow()) {
                    ToastUtil.ToastMessageT(getActivity(), message);
                } else {
                    ToastUtil.showOffestToast(getContext(), message);
                }
                // 更新收藏按钮
                if (mVideoPlayDetailFragment != null) {
                    mVideoPlayDetailFragment.setCollectState(false);
                }

                if (model.position == 0 && mLastActiveVideoItem != -1) {
                    mRecyclerAdapter.modelList.get(mLastActiveVideoItem).setIflove(0);
                } else {
                    mRecyclerAdapter.modelList.get(model.position).setIflove(0);
                }
            }

            @Override
            public void onCancleCollectFail(String message) {
                super.onCancleCollectFail(message);
                if (checkVideoDetialIsShow()) {
                    ToastUtil.ToastMessageT(getActivity(), message);
                } else {
                    ToastUtil.showOffestToast(getContext(), message);
                }
            }
        });
        shareView.show();
    }

    void clickOnBottom(View view, String ifpraise) {
        ((HomeActivity) getActivity()).findViewById(R.id.view_empty).setVisibility(View.GONE);
        // The view's tag must hold a ChannelVideoEntity, or this cast throws.
        ChannelVideoEntity model = (ChannelVideoEntity) view.getTag();
        channelMode = model;
        // The play stack restarts with the tapped entity as its only entry.
        mAlreadyPlayVideoUrl.clear();
        // A pending mMorrelationInfo takes priority once and is then cleared, so the next tap uses
        // the tapped model.
        if (mMorrelationInfo != null) {
            mCurrent_Small_VideoEntity = mMorrelationInfo;
        } else {
            mCurrent_Small_VideoEntity = model;
        }

        mMorrelationInfo = null;
        mAlreadyPlayVideoUrl.push(model);
        int[] location = new int[2];
        if (view != null) {
            view.getLocationOnScreen(location);
        }
        // Start offset for the slide-in, measured from the tapped view's screen top: y = 900 with
        // a container height of 600 gives 900 - 600 - 50 = 250 px, animated back to 0.
        DistanceY = location[1] - mVideoFloatContainer.getHeight() - 50;
        mCurrentPlayBottomBar = view;
        mLastActiveVideoItem = model.getPosition();

        combineVideoPath(model.vid);

        // These values are seeded from the tapped row, and changeLikeAndComment later copies them
        // back to that same row.
        LocalDataManager.getInstance().setVideoLike(model.getIflove());
        LocalDataManager.getInstance().setCommentNum(model.getNum_comment());
        LocalDataManager.getInstance().setLikeNum(model.getNum_love());


        // Playback restarts only when there is no media player or a different row was tapped;
        // tapping the playing row again just reshows the detail panel and replays the slide-in.
        if (mVideoPlayerView.getMediaPlayer() == null
                || model.position != mCurrentActiveVideoItem) {
            closeNextVideoTip();
            if (rlplaycomplete != null) {
                rlplaycomplete.setVisibility(View.GONE);
            }
            channelMode = model;

            currentVid = model.vid;
            currentPicPath = model.getPicpath();
            currentTitle = model.title;
            currentDesc = model.desc;
            currentUploadTime = model.uploadtime;
            currentCid = model.getCategoryid();
            // This is the value the check above compares against on the next tap.
            mCurrentActiveVideoItem = model.position; // 判断条件
            if (mContext != null && mVideoCoverMask != null) {
                Glide.with(getActivity()).load(model.getPicpath()).into(mVideoCoverMask);
                showVideoMask();
            }

            mVideoFloatContainer.setVisibility(View.VISIBLE);
            mVideoLoadingView.setVisibility(View.VISIBLE);
            mVideoPlayerBg.setVisibility(View.INVISIBLE);
            mVideoPlayerView.setVisibility(View.VISIBLE);
            rlplaycomplete.setVisibility(View.GONE);
            // Reference counting is off, so acquiring again for each new video still needs only
            // one release.
            mWakeLock.setReferenceCounted(false);
            mWakeLock.acquire();
            fromFrame = false;

            Tools.requestAddWatchHistory(mContext, model.vid);
            //观看人数上报
            Tools.requestVVData(mContext, currentVid, currentUploadTime, Tools.getUUID(), currentCid);

            currentVideoPath = Tools.combineVideoPath(model.getVid());
            playVideo();
        }
        rl_detail.setVisibility(View.VISIBLE);
        int height = (int) Tools.dp2px(mContext, 200);
        int heightB = (int) Tools.dp2px(mContext, 40);
        int needHeight = WindowHeight - height - heightB;
        animatorSet = new AnimatorSet();
        // The player container and rl_detail move together from the same offset, so they stay
        // aligned during the 400 ms slide.
        ObjectAnimator translationY = ObjectAnimator.ofFloat(mVideoFloatContainer, "translationY", DistanceY, 0);
        ObjectAnimator translationY2 = ObjectAnimator.ofFloat(rl_detail, "translationY", DistanceY, 0);
        animatorSet.setDuration(400);
        animatorSet.playTogether(translationY, translationY2);
        animatorSet.start();
        onRecyclerViewClick(currentVid, ifpraise);
    }

    /**
     * 同步点赞和评论的状态和 数量
     */
    private void changeLikeAndComment() {
        // Writes back only if the remembered position still exists and still holds the same vid,
        // so values for a video are never applied to a row that now shows another one.
        if (mRecyclerAdapter != null && channelMode != null && channelMode.position < mRecyclerAdapter.getItemCount()
                && mRecyclerAdapter.getItem(channelMode.position).getVid() != null
                && mRecyclerAdapter.getItem(channelMode.position).getVid().equals(currentVid)) {
            mRecyclerAdapter.getItem(channelMode.position).setNum_love(LocalDataManager.getInstance().getLikeNum());
            mRecyclerAdapter.getItem(channelMode.position).setIflove(LocalDataManager.getInstance().getVideoLike());
            // The result of getFormNum must parse as an integer, or Integer.valueOf throws.
            mRecyclerAdapter.getItem(channelMode.position).setNum_comment(Integer.valueOf(Tools.getFormNum(Integer.valueOf(LocalDataManager.getInstance().getCommentNum()))));
            mRecyclerAdapter.notifyItemChanged(channelMode.position, channelMode);
        }
        // The shared values are reset to 0 whether or not a row was updated, so a later call
        // cannot apply them again.
        LocalDataManager.getInstance().setVideoLike(0);
        LocalDataManager.getInstance().setCommentNum(0);
        LocalDataManager.getInstance().setLikeNum(0);
    }
}
