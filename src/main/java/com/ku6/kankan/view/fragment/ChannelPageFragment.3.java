package com.ku6.kankan.view.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.PowerManager;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.andview.refreshview.XRefreshView;
import com.ku6.kankan.R;
import com.ku6.kankan.adapter.RecyclerAdapter;
import com.ku6.kankan.data.Constant;
import com.ku6.kankan.entity.ChannelVideoEntity;
import com.ku6.kankan.interf.CustomDialogOnClickListener;
import com.ku6.kankan.utils.Ku6Log;
import com.ku6.kankan.utils.ToastUtil;
import com.ku6.kankan.utils.Tools;
import com.ku6.kankan.utils.glide.GlideManager;
import com.ku6.kankan.view.DisableRecyclerView;
import com.ku6.kankan.view.activity.PodCastPageActivity;
import com.ku6.kankan.widget.dialog.CustomDialog;

import galdavio.controller.VideoControllerView;
import galdavio.controller.ViewAnimator;
import galdavio.ui.VideoPlayerView;

public class ChannelPageFragment extends LSBaseFragment implements View.OnClickListener {
    private long mLastTimeRefresh;
    private String index = "-1";
    private View mCurrentPlayArea;
    private View mCurrentPlayBottomBar;
    private ChannelVideoEntity mInitVideoEntity;
    // 当前正在播放的视频的位置,等于-1为nothing
    private int mCurrentActiveVideoItem = -1;
    // 上次正在播放的视频的位置,等于-1为nothing
    private int mLastActiveVideoItem = -1;
    private XRefreshView mRefreshView;
    private View mVideoLoadingView;
    private FrameLayout mVideoFloatContainer;
    private VideoPlayerView mVideoPlayerView;
    private ImageView mVideoCoverMask;
    private ImageView mVideoPlayerBg;
    private boolean mIsClickToStop;
    private float mOriginalHeight;
    private float mMoveDeltaY;
    private TextView currentNameTextView , currentTalkNumTextView;
    private LinearLayout currentGoodLayout;
    private int positionId;
    private String channelId;   //频道大id
    private String currentVid, currentPicPath, currentTitle, currentDesc, currentUploadTime, currentCid;
    private String currentVideoUserName;
    private Integer currentVideoUserId;
    private DisableRecyclerView mRecyclerView;
    private ChannelVideoEntity mMorrelationInfo;   //相关推荐
    private ChannelVideoEntity mCurrent_Small_VideoEntity;
    private RecyclerAdapter mRecyclerAdapter;
    // 能不能触发stop视频的开关
    private boolean mCanTriggerStop;
    private int WindowHeight;
    private VideoControllerView mCurrentVideoControllerView;
    private boolean fromFrame;
    private boolean isHasHeader;
    private String currentVideoPath;
    private long mCurrentProgress;
    private View view2;
    Context mContext;
    PowerManager.WakeLock mWakeLock;
    private ScreenBroadcastReceiver mScreenReceiver;
    private RelativeLayout rlplaycomplete;

    /**
     * 移动FloatContainer
     * 视频浮动
     *
     * @param isStart 是否是起始
     */
    private synchronized void startMoveFloatContainer(final boolean isStart, final String str, final float viewLocationin) {

        // Returns before any change when the container is hidden. Callers must make it visible
        // first, as clickPlayArea does before calling this with isStart true.
        if (mVideoFloatContainer.getVisibility() != View.VISIBLE) {
            return;
        }

        float moveDelta;
        if (isStart) {
            // The translation is reset to 0 before measuring, so floatLocationOdIn below is the
            // container's untranslated position.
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
                        // The bar's bottom edge is used only when it has a height. A bar of height
                        // 0 gives its top edge.
                        playLocationOdIn[1] += mCurrentPlayBottomBar.getHeight();
                    }
                }
            }
            // 获取元素所在的屏幕位置
            mVideoFloatContainer.getLocationOnScreen(floatLocationOdIn);

            // Distance from the container to the play area. For example, a play area at y=400 and
            // a container at y=100 give 300. If neither view exists, playLocationOdIn stays {0,
            // 0}.
            moveDelta = playLocationOdIn[1] - floatLocationOdIn[1];
            // Kept for later scroll moves, which add it to mMoveDeltaY. With "onfresh",
            // viewLocationin is added on top.
            mOriginalHeight = moveDelta;
            if ("onfresh".equals(str)) {
                mOriginalHeight += viewLocationin;
            }
            if (!mRefreshView.mPullRefreshing || isHasHeader) {
                isHasHeader = false;
            } else {
                // While a pull refresh is running and isHasHeader is false, the stored offset is
                // reduced by a fixed 132. Otherwise isHasHeader is cleared, so a set header flag
                // only affects the next start move.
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
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);  //开屏
        filter.addAction(Intent.ACTION_SCREEN_OFF); //锁屏
        filter.addAction(Intent.ACTION_USER_PRESENT);   //解锁
        mScreenReceiver = new ScreenBroadcastReceiver();
        try {
            // An IllegalArgumentException is swallowed, and mScreenReceiver stays assigned even if
            // registration failed.
            mContext.registerReceiver(mScreenReceiver, filter);
        } catch (IllegalArgumentException e) {
        }

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        WindowManager wm = getActivity().getWindowManager();
        if (getArguments() != null && getArguments().getString("channelurlname") != null) {
            channelId = getArguments().getString("channelurlname");
            if (!Tools.isEmptyString(channelId)) {
                // The id must be numeric or parseInt throws. For example, "3" gives positionId 4.
                // An empty id leaves positionId at 0.
                positionId = Integer.parseInt(channelId) + 1;

            }
        }
        if (getArguments() != null && getArguments().getString("channelurlnum") != null) {

            // index stays "-1" when the argument is absent.
            index = getArguments().getString("channelurlnum");
        }
        mLastTimeRefresh = System.currentTimeMillis();
        PowerManager mPowerManager = (PowerManager) getActivity().getSystemService(Context.POWER_SERVICE);
        // The lock is only created here. It is acquired when a video starts in clickPlayArea.
        mWakeLock = mPowerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK
                | PowerManager.ON_AFTER_RELEASE, "ChannelPageFragment");
        // The flag applies to the whole activity window, not just this fragment.
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        WindowHeight = wm.getDefaultDisplay().getHeight(); // 屏幕高
        view2 = inflater.inflate(R.layout.fragment_recycler_view, container, false);
        return view2;
    }

    /**
     * Starts playback for the tapped area v. The tapped area is hidden and made unclickable. The
     * previously active area is restored. A tap on the same area while the floating container
     * shows does nothing more.
     */
    private void clickPlayArea(View v) {
        Ku6Log.e("相似==click layout_play_area");
        closeNextVideoTip();

        //只要播放就一定隐藏重播的布局
        if (rlplaycomplete != null) {
            rlplaycomplete.setVisibility(View.GONE);
        }

        mIsClickToStop = true;
        // 暂时不让自己的事件再触发
        v.setClickable(false);
        // 有可能焦点区域会更改
        if (mCurrentPlayArea != null) {
            Ku6Log.e("相似=" + String.valueOf(mCurrentPlayArea) + "," + String.valueOf(v));

            if (mCurrentPlayArea != v) {
                Ku6Log.e("相似=" + String.valueOf(mCurrentPlayArea) + "," + String.valueOf(v));
                Ku6Log.e("相似=不是相试视频");

                // The old area becomes clickable and visible again, since this click made it
                // unclickable and hidden.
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

        mCurrentPlayArea.setVisibility(View.INVISIBLE);

        // The tag must be a ChannelVideoEntity. With no tag the method stops here, and v stays
        // hidden and unclickable.
        final ChannelVideoEntity mLastChosenEntry = (ChannelVideoEntity) v.getTag();
        if (mLastChosenEntry == null) {
            return;
        } else {
            Ku6Log.e("获取要播放的空间");
        }


        currentVideoUserId = null;
        currentVideoUserName = null;

        if (mRecyclerView.getLayoutManager() != null) {
            // This is null when the row is not laid out. Then the text view fields keep whatever
            // they held before.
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
                // Must be visible before startMoveFloatContainer, which returns early for a hidden
                // container.
                mVideoFloatContainer.setVisibility(View.VISIBLE);
            }
            if (mVideoPlayerBg != null) {
                mVideoPlayerBg.setVisibility(View.VISIBLE);
            }

            currentVideoUserId = null;
            currentVideoUserName = null;

            mMorrelationInfo = null;
            // 可以触发stop
            mCanTriggerStop = true;

            // 移动控件
            startMoveFloatContainer(true, "", 0);

            // 显示加载
            if (mVideoLoadingView != null) {
                mVideoLoadingView.setVisibility(View.VISIBLE);
            }
            if (mVideoPlayerView != null) {
                mVideoPlayerView.setVisibility(View.GONE);
            }
            // 手动
            fromFrame = false;
            // 更改视频路径
            currentVid = mLastChosenEntry.vid;
            currentPicPath = mLastChosenEntry.getPicpath();
            currentTitle = mLastChosenEntry.title;
            currentDesc = mLastChosenEntry.desc;
            currentUploadTime = mLastChosenEntry.uploadtime;
            currentCid = mLastChosenEntry.getCategoryid();
            currentVideoUserId = mLastChosenEntry.getUserid();

            if (getActivity() != null && !getActivity().isDestroyed()
                    && currentNameTextView != null && mVideoCoverMask != null) {
                currentNameTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view2) {
                        // currentVideoUserId is read when the name is clicked, not when the
                        // listener is set, so it follows the latest selection.
                        PodCastPageActivity.startActivity(getActivity(), currentVideoUserId + "");
                    }
                });
                // 封面图
                GlideManager.getInstance(getActivity()).load(currentPicPath, mVideoCoverMask, false);
                ViewGroup.LayoutParams layoutParams = mVideoCoverMask.getLayoutParams();
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                showVideoMask();

            }
            currentVideoPath = combineVideoPath(mLastChosenEntry.getVid());
            mCurrentProgress = 0;

            // 变更同时做记录操作
            mCurrentActiveVideoItem = mLastChosenEntry.position;
            mLastActiveVideoItem = mLastChosenEntry.position;
            mCurrent_Small_VideoEntity = mLastChosenEntry;
            mInitVideoEntity = mLastChosenEntry;

            playVideo();
            if (mWakeLock != null) {
                // Ensure this device won't sleep anymore
                mWakeLock.setReferenceCounted(false);
                mWakeLock.acquire();
            }
        }

    }

    /**
     * Asks before playing on a mobile network. Only "继续观看" goes on to play v.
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
                // The left button does not start playback.
                mRecyclerAdapter.setHeadVisiable(-1);
            }

            @Override
            public void onClickMid(View bt, String content) {

            }

            @Override
            public void onClickRight(View bt, String content) {
                // The flag is set before clickPlayArea runs, so it is already true during that
                // call.
                Constant.NETWORK_MOBILE_CAN_PLAY = true;
                clickPlayArea(v);
                ToastUtil.ToastMessage(getContext(), "当前为非WIFI环境，请注意流量消耗");
            }
        });
        dialog.show();
    }
}
