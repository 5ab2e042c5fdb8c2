package com.ku6.kankan.view.fragment;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.bumptech.glide.Glide;
import com.ku6.kankan.R;
import com.ku6.kankan.adapter.RecyclerWatchVideoListAdapter;
import com.ku6.kankan.adapter.WatchedPeopleAdapter;
import com.ku6.kankan.broadcast.NetBroadcastReceiver;
import com.ku6.kankan.data.LocalDataManager;
import com.ku6.kankan.entity.ChannelVideoEntity;
import com.ku6.kankan.entity.ResponseDateT;
import com.ku6.kankan.entity.VideoDetailInfoData;
import com.ku6.kankan.interf.CloseOpenVideoDetailInterface;
import com.ku6.kankan.net.Ku6NetWorkCallBack;
import com.ku6.kankan.net.NetWorkEngine;
import com.ku6.kankan.utils.Ku6Log;
import com.ku6.kankan.utils.LocationUtil;
import com.ku6.kankan.utils.Tools;
import com.ku6.kankan.utils.UMShareUtils;
import com.ku6.kankan.view.DisableRecyclerView;
import com.ku6.kankan.view.activity.HomeActivity;
import com.ku6.kankan.widget.VideoPlayNextTipView;
import com.ku6.kankan.widget.VideoTipView;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Stack;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;

import galdavio.controller.VideoControllerView;
import galdavio.manager.VideoPlayerManager;
import galdavio.meta.CurrentItemMetaData;
import galdavio.meta.MetaData;
import galdavio.ui.VideoPlayerView;

/**
 * 关注界面
 */
public class WatchFragment extends LSBaseFragment implements View.OnClickListener, NetBroadcastReceiver.NetEvevt {

    public boolean isPauseByUser = false;
    private boolean isLoadAll;
    private RelativeLayout layoutfrag;
    private FrameLayout mFragmentLayout;//详情页的公共容器
    private RelativeLayout rl_detail;
    private ChannelVideoEntity mRelationEntity = null;

    private boolean isExecptionVideoStop;

    // 关注界面各个组件

    private XRefreshView mRefreshView; //下拉刷新界面组件
    private VideoPlayNextTipView mNextTipView;//下一个视频的布局

    // 关注视频列表展示的View
    private DisableRecyclerView mRecyclerView;
    private RecyclerWatchVideoListAdapter mRecyclerAdapter;//关注视频列表的适配器
    private WatchedPeopleAdapter hAdapter;

    private View mCurrentPlayArea;
    private View view;
    private boolean fromFrame = false;
    private boolean isStop = false;
    private boolean isAllowChangeOrientation = true;
    private boolean isLockScreen = false;
    private Integer currentVideoNumComment;
    private String currentVideoPath;
    private String currentVideoUserName;
    private String currentVid;
    private String currentCid;
    private String currentUploadTime;
    private String currentPicPath;
    private int detailIndex = 0;
    private boolean haveGoto = false;

    private VideoPlayerView mVideoPlayerView; //当前播放Video child的引用
    private long mCurrentProgress; //当前播放的进度
    private View mVideoLoadingView; //视频加载View
    private VideoControllerView mCurrentVideoControllerView; // 当前播放Video child的视频控制组件
    private RelativeLayout tb_back;
    private RelativeLayout rlplaycomplete;

    private RelativeLayout rl_watcpeople_htop;
    private ImageView mIv_top_more;
    private ImageView ivComplete_back;//播放完的返回
    private LinearLayout mLl_top;
    private AppBarLayout.LayoutParams mAppBarParams;
    private TextView currentTalkNumTextView;
    private TextView currentNameTextView;
    private boolean isHide = true;
    private boolean isFirstClickWatch = true;
    //获取播放时的唤醒锁
    PowerManager.WakeLock mWakeLock;

    private VideoPlayDetailFragment mVideoPlayDetailFragment = null;
    private ChannelVideoEntity mMorrelationInfo;
    //可播放区域的封面图
    private ImageView mVideoCoverMask;
    //视频播放器的浮动容器
    private FrameLayout mVideoFloatContainer;
    private VideoPlayerManager<MetaData> mVideoPlayerManager = null;
    /**
     * -1 means no item is active or was played.
     */
    private int mCurrentActiveVideoItem = -1;
    private int mLastActiveVideoItem = -1;

    private Stack<ChannelVideoEntity> mAlreadyPlayVideoUrl = new Stack<>();

    private CloseOpenVideoDetailInterface mCloseOpenVideoDetailInterface;
    private ImageView mVideoPlayerBg;
    private Integer pageNo = 1;
    MyHandler mMyHandler;
    private ChannelVideoEntity mReleaChannelVideoEntity;

    private int mWatchPageNo = 1;

    private Context mContext;
    private VideoTipView mVideoTipView = VideoTipView.getInstance();

    @Override
    public void onResume() {
        super.onResume();

        haveGoto = false;
        isStop = false;
        // This branch runs only when returning from a QQ share while this page is shown. The flag
        // is reset first so the restore happens once per share.
        if (!isHide && UMShareUtils.getshareWayIsQQ() && !Tools.isEmptyString(currentVideoPath) && (mRecyclerView.getLayoutManager() != null)) {
            UMShareUtils.setshareWayIsQQ(false);
            if (checkVideoDetialIsShow() && !Tools.isEmptyString(currentVideoPath) && (mRecyclerView.getLayoutManager() != null)) {
                View tmpView = mRecyclerView.getLayoutManager().findViewByPosition(mLastActiveVideoItem);
                if (tmpView != null) {
                    RecyclerView.ViewHolder holder = mRecyclerView.getChildViewHolder(tmpView);
                    currentNameTextView = (TextView) holder.itemView.findViewById(R.id.tv_video_name);
                    Ku6Log.e("相似==获得2textview" + currentNameTextView);
                    Ku6Log.e("相似==获得2.5textview" + currentNameTextView);
                    currentTalkNumTextView = (TextView) holder.itemView.findViewById(R.id.tv_numoftalk);
                    // With no active item, the name, comment count and photo of the last played
                    // row are restored by hand. That row is then marked as the adapter's head
                    // position.
                    if (mCurrentActiveVideoItem == -1) {
                        if (currentNameTextView != null && currentVideoUserName != null) {
                            currentNameTextView.setText("" + currentVideoUserName);
                        }
                        if (currentTalkNumTextView != null && currentVideoNumComment != null) {
                            currentTalkNumTextView.setText("" + currentVideoNumComment);
                        }
                        ImageView iv = (ImageView) holder.itemView.findViewById(R.id.iv_photo);
                        iv.setVisibility(View.GONE);
                        mRecyclerAdapter.head_position = mLastActiveVideoItem;
                    }
                    // The last played row becomes active again, whether or not the texts above
                    // were restored.
                    mCurrentActiveVideoItem = mLastActiveVideoItem;
                }
            }
        }

        Ku6Log.e("WatchFragment", "我进来了" + (!isLockScreen) + (mNextTipView == null) + (!isPauseByUser) + (mVideoPlayerManager != null) + (mVideoPlayerView != null) + (currentVideoPath != null));
        // Resumes playback only when every condition holds: no exception stop, screen not locked,
        // no next-video tip, not paused by the user, player, view and path all present, and the
        // play-complete layout not showing. If any one fails, the video stays stopped after
        // returning.
        if (!isExecptionVideoStop && !isLockScreen && mNextTipView == null && !isPauseByUser && mVideoPlayerManager != null && mVideoPlayerView != null && currentVideoPath != null && (rlplaycomplete.getVisibility() != View.VISIBLE)) {
            if (mVideoLoadingView != null) {
                mVideoLoadingView.setVisibility(View.VISIBLE);
            }
            Ku6Log.e("我要播放关注也视频了");
            mVideoPlayerManager.playNewVideo(new CurrentItemMetaData(mLastActiveVideoItem, mCurrentPlayArea), mVideoPlayerView, currentVideoPath);
        }
    }


    /**
     * 关闭视频详情组件
     */
    void closeVideoDetailPage() {
        // 关闭键盘输入
        if (Tools.closeKeybord(getActivity())) {
            // If a keyboard was open, this call only closes it. The detail page stays open until
            // the next call.
            return;
        }
        if (mAlreadyPlayVideoUrl != null) {
            // The history of played entities and the related info are dropped together, so a
            // reopened detail page starts empty.
            mAlreadyPlayVideoUrl.clear();
            mMorrelationInfo = null;
        }

        ivComplete_back.setVisibility(View.GONE);
        mIv_top_more.setVisibility(View.GONE);
        tb_back.setVisibility(View.GONE);
        mLl_top.setVisibility(View.VISIBLE);
        rl_watcpeople_htop.setVisibility(View.VISIBLE);
        // 暂停当前播放
        if (checkMediaPlayerInvalid()) {
            stopPlaybackImmediately("close");
        }

        mAppBarParams.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL | AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS);
        if (mCurrentVideoControllerView != null) {
            mCurrentVideoControllerView.setTopTitleVisiable(View.VISIBLE);
        }
        if (mCloseOpenVideoDetailInterface != null) {
            mCloseOpenVideoDetailInterface.closeVideoDetail();
        }
        ((HomeActivity) getActivity()).findViewById(R.id.view_empty).setVisibility(View.VISIBLE);
        mRecyclerView.setEnableScroll(true);

        hiddenScrollAnim(mVideoFloatContainer);//底部上划界面隐藏，关注默认界面展示
        hiddenScrollAnim(rl_detail);
        // Posted 100 ms later so it runs after this method returns and the hide animations have
        // started.
        mMyHandler.sendEmptyMessageDelayed(3, 100);

        fromFrame = false;
        changeLikeAndComment();
        mCurrentProgress = 0;
        if (mVideoPlayDetailFragment != null) {
            mVideoPlayDetailFragment.onDestroy();
            mVideoPlayDetailFragment = null;
        }
        if (mVideoFloatContainer != null) {
            mVideoTipView.dismiss(mVideoFloatContainer);
        }
    }

    public void onRecyclerViewClick(String vid, String title) {
        ivComplete_back.setVisibility(View.VISIBLE);
        mIv_top_more.setVisibility(View.VISIBLE);
        tb_back.setVisibility(View.VISIBLE);
        mLl_top.setVisibility(View.GONE);
        rl_watcpeople_htop.setVisibility(View.GONE);
        mAppBarParams.setScrollFlags(0);
        // Even with zero delay the message is queued, so it runs after this method finishes.
        mMyHandler.sendEmptyMessageDelayed(1, 0);
        // The index is captured before bringToFront below changes the child order.
        detailIndex = getViewIndex(layoutfrag);
        if (mCurrentVideoControllerView != null) {
            mCurrentVideoControllerView.setTopTitleVisiable(View.GONE);
        }
        layoutfrag.bringToFront();

        mVideoPlayerBg.setVisibility(View.VISIBLE);//显示一张图片背景
        rl_detail.setVisibility(View.VISIBLE);
        switchFragment();
        mRecyclerView.setEnableScroll(false);
        if (mContext != null && ((FragmentActivity) mContext).getSupportFragmentManager() != null) {
            if (!((FragmentActivity) mContext).isFinishing()) {
                mVideoPlayDetailFragment = VideoPlayDetailFragment.getInstance(vid, title);
                mVideoPlayDetailFragment.setVideoController(mCurrentVideoControllerView);
                ((FragmentActivity) mContext).getSupportFragmentManager().beginTransaction().replace(R.id.layout_frag_watch, mVideoPlayDetailFragment).setTransitionStyle(FragmentTransaction.TRANSIT_FRAGMENT_FADE).commitAllowingStateLoss();
                setLastNextButtonState();
            }
        }
    }

    @Override
    public void onStop() {
        // The flag is set before the superclass handles the stop.
        isStop = true;
        super.onStop();
    }

    public void slideview(float x, float y) {
        // The animation slides vertically from 1000 px above to 500 px below its position over
        // 3000 ms. The overshoot goes past the end and settles back, and fillAfter keeps the final
        // offset.
        TranslateAnimation ta = new TranslateAnimation(0
                , 0, -1000, 500);
        ta.setDuration(3000);
        ta.setInterpolator(new OvershootInterpolator());
        ta.setFillAfter(true);
        mFragmentLayout.startAnimation(ta);
    }

    public static Fragment newInstance(String url, int num) {
        Fragment fragment = new ChannelPageFragment();
        Bundle bundle = new Bundle();
        bundle.putString("channelurlname", url);
        // The number is stored as a String, so 3 becomes "3".
        bundle.putString("channelurlnum", "" + num);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 通过反射清空子FragmentManager
     */
    @Override
    public void onDetach() {
        super.onDetach();
        try {
            // Clears the support Fragment's private child manager field by its name. If the field
            // does not exist or cannot be written, the reflection throws and only a log line is
            // written, so detaching still completes.
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            Ku6Log.e("WatchFragment", "onDetach  reflect fail");
        }
    }

    /**
     * 关注界面可见性变化时的回调
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Setup runs only once a context exists. Becoming invisible always stops playback.
        if (isVisibleToUser) {
            if (mContext != null) {
                setFragmentInHomeActivity();
            }
        } else {
            stopPlaybackImmediately("setUserVisibleHint");
        }
    }

    private void switchFragment() {

        DisplayMetrics dm = new DisplayMetrics();
        ((FragmentActivity) mContext).getWindowManager().getDefaultDisplay().getMetrics(dm);
        int heigh = Tools.getWindowHeigh(getActivity());
        int width = Tools.getWindowWidth(getActivity());
        // The detail container is sized to the full window width and height.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, heigh);
        layoutParams.height = heigh;
        layoutParams.width = width;
        mFragmentLayout.setLayoutParams(layoutParams);
    }

    public void onMessageEvent(ChannelVideoEntity channelVideoEntity) {
        mCurrentProgress = 0;

        closeNextVideoTip();
        if (mVideoFloatContainer != null) {
            mVideoTipView.dismiss(mVideoFloatContainer);
        }
        if (rlplaycomplete != null) {
            rlplaycomplete.setVisibility(View.GONE);
        }

        // Acquired on every call before the new video is prepared.
        mWakeLock.acquire();
        fromFrame = true;
        combineVideoPath(channelVideoEntity.getVid());

        if (mCurrentVideoControllerView != null) {
            mCurrentVideoControllerView.showWithTitle(channelVideoEntity.getTitle());
            mCurrentVideoControllerView.hide();
        }

        mRelationEntity = channelVideoEntity;

        if (mContext != null) {
            Glide.with(getActivity()).load(currentPicPath).into(mVideoCoverMask);
            showVideoMask();
        }

        if (mVideoLoadingView != null) {
            mVideoLoadingView.setVisibility(View.VISIBLE);
        }

        Tools.requestVVData(mContext, currentVid, currentUploadTime, Tools.getUUID(), currentCid);
        Tools.requestAddWatchHistory(mContext, currentVid);
        // The play path is rebuilt from the entity's vid, replacing the previous path before
        // playback parameters are set.
        currentVideoPath = combineVideoPath(channelVideoEntity.getVid());
        playVideoParamsSet(mRelationEntity, false);
    }

    private String combineVideoPath(String vid) {
        // The vid is appended without encoding; a null vid yields the text "null" in the query.
        return "http://video.example/video/play?vid=" + vid;
    }

    /**
     * 向右滑出的隐藏动画
     */
    private void hiddenScrollAnim(RelativeLayout layout) {
        // The view is set to GONE before the animation, so it is already out of layout while the
        // slide plays.
        layout.setVisibility(View.GONE);
        // Moves from 0 to one full own width to the right over 400 ms. For example, a 1080 px wide
        // view slides 1080 px right.
        Animation mHiddenAction = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, +1.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        mHiddenAction.setDuration(400);
        layout.startAnimation(mHiddenAction);
    }

    /**
     * 向右滑出的隐藏动画
     */
    private void hiddenScrollAnim(FrameLayout layout) {
        layout.setVisibility(View.GONE);
        Animation mHiddenAction = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, +1.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        mHiddenAction.setDuration(400);
        layout.startAnimation(mHiddenAction);
    }

    /**
     * 隐藏时停止播放，显示时按需重置页数到1并重新请求数据
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            isHide = true;
            stopPlaybackImmediately("onHiddenChanged");
        } else {
            /*显示当前fragment时调用*/
            Ku6Log.e("watch_hidden");
            isHide = false;

            // A reload happens on the first show, after the followed list changed, or when either
            // adapter is empty. Otherwise the existing list is kept as it is.
            if (isFirstClickWatch || Tools.isWatchChange() || (mRecyclerAdapter != null && mRecyclerAdapter.getItemCount() == 0) || (hAdapter != null && hAdapter.getItemCount() == 0)) {
                isLoadAll = false;
                if (mRecyclerAdapter != null) {
                    mRecyclerAdapter.setIsLoadAll(isLoadAll);
                }
                // Both page counters restart at 1 so the request fetches the first page again.
                mWatchPageNo = 1;
                pageNo = 1;
                setLoadingState(true);
                requestDefaultInfo();
                isFirstClickWatch = false;
            }
        }
    }

    /**
     * 判断是否是该捕获BackPress的界面
     */
    public boolean isUsingBackPress() {
        // A quick repeated click is swallowed: returning true consumes the back press without
        // doing anything.
        if (Tools.fittleQuickClick()) {
            return true;
        }
        if (checkVideoDetialIsShow() || getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // In landscape, back only returns to portrait and blocks further orientation changes.
            // The detail page stays open.
            if (mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                isAllowChangeOrientation = false;
                Configuration mConfiguration = new Configuration();
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                mConfiguration.orientation = Configuration.ORIENTATION_PORTRAIT;
            } else {
                if (rl_detail.getVisibility() != View.GONE && checkVideoDetialIsShow()) {
                    // An open comment view is closed first, and only a later back press closes the
                    // detail page.
                    if (VideoPlayDetailFragment.isvisiable()) {
                        closeCommentFragment();
                        VideoPlayDetailFragment.setIsvisiable(false);
                    } else {
                        closeVideoDetailPage();
                    }
                }
            }
            // Returning true means this fragment handled the back press, even when neither branch
            // above did anything.
            return true;
        } else {
            return false;
        }
    }

    /**
     * 关闭评论详情界面
     */
    public void closeCommentFragment() {
        EventBus.getDefault().post("closeCommentDetailFragment");
        // The remove is skipped when the activity is destroyed or finishing, or when no fragment
        // has the tag. The EventBus post above is still sent in those cases.
        if ((FragmentActivity) mContext != null && !getActivity().isDestroyed()) {
            if (((FragmentActivity) mContext).getSupportFragmentManager() != null) {
                FragmentManager fragmentManager = ((FragmentActivity) mContext).getSupportFragmentManager();
                Fragment f = fragmentManager.findFragmentByTag("commentFragment");
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                if (f != null) {
                    if (!((FragmentActivity) mContext).isFinishing()) {
                        transaction.remove(f);
                        transaction.commitAllowingStateLoss();
                    }
                }
            }
        }

    }

    private boolean isSecured() {
        boolean isSecure = false;
        try {
            Class<?> LockPatternUtilsCls = Class.forName("com.android.internal.widget.LockPatternUtils");
            Object obj = LockPatternUtilsCls.getConstructor(Context.class).newInstance(((FragmentActivity) mContext).getApplicationContext());
            Method method = LockPatternUtilsCls.getMethod("isSecure");
            isSecure = (Boolean) method.invoke(obj);
        } catch (Exception ignored) {
        }

        return isSecure;

    }

    private boolean checkPasswordToUnLock() {
        // On API 16 and above the public KeyguardManager check is used. Below that, a hidden
        // platform class is reached by reflection.
        if (Build.VERSION.SDK_INT >= 16) {
            KeyguardManager km = (KeyguardManager) mContext.getSystemService(Context.KEYGUARD_SERVICE);
            return km.isKeyguardSecure();
        } else {
            return isSecured();
        }
    }

    private void moveToBack(View body) {
        ViewGroup viewGroup = (ViewGroup) body.getParent();
        int index = viewGroup.indexOfChild(body);
        // Each pass moves the child at index 1 to the top of the drawing order, so after index - 1
        // passes the body sits at index 1. For example, [a, b, c, body, d] becomes [a, body, d, b,
        // c]. At index 0 or 1 nothing moves.
        for (int i = 1; i < index; i++) {
            viewGroup.bringChildToFront(viewGroup.getChildAt(1));
        }
    }


    private int getViewIndex(View targetView) {
        ViewGroup viewGroup = (ViewGroup) targetView.getParent();
        return viewGroup.indexOfChild(targetView);
    }

    /**
     * 重新进行默认的网络接口请求
     */
    public void refreshDefault(String stringExtra) {
        isLoadAll = false;
        if (mRecyclerAdapter != null) {
            mRecyclerAdapter.setIsLoadAll(isLoadAll);
        }
        // Only this value resets the watch page and starts the pull-to-refresh animation.
        if (stringExtra.equals("notiponfresh")) {
            if(mRefreshView != null){
                mWatchPageNo = 1;
                mRefreshView.startRefresh();
            }
        }
        Ku6Log.e("refreshDefault =" + stringExtra);
        stopPlaybackImmediately("refreshDefault");
        // When offline, error tip 1 is shown and no request is made. Playback has already been
        // stopped above.
        if (!Tools.isConnected(mContext)) {
            showErrorTip(1);
            return;
        }
        // Without the people adapter the request is skipped and page numbers keep their old
        // values.
        if (hAdapter == null) {
            return;
        } else {
            pageNo = 1;
            mWatchPageNo = 1;
        }
        requestHaveWatchedPeople(Tools.getUidorNull(), stringExtra);
    }

    void requestDetailInfo(final Context context, String vid) {//接口-视频详情
        // A null vid returns without any request or log.
        if (vid == null)
            return;
        String mUid;
        if (LocalDataManager.getInstance().isLogin()) {
            mUid = LocalDataManager.getInstance().getLoginInfo().getUid();
        } else {
            mUid = null;
        }
        Ku6Log.e("WatchFragment", "重播==" + vid + "==" + mUid + "=" + Tools.getPhoneTag(mContext) + "=" + LocationUtil.getLatitude() + "=" + LocationUtil.getLongitude());
        Call<ResponseDateT<VideoDetailInfoData>> call = NetWorkEngine.kanKanDomain().videoDetailInfo(vid, mUid, Tools.getPhoneTag(mContext), "0", LocationUtil.getLatitude(), LocationUtil.getLongitude(), "android");
        NetRequestCallList.add(call);
        call.enqueue(new Ku6NetWorkCallBack<ResponseDateT<VideoDetailInfoData>>() {
            @Override
            public void onSucess(Call<ResponseDateT<VideoDetailInfoData>> call, ResponseDateT<VideoDetailInfoData> response) {
                if (response != null) {
                    if (response.getData() != null) {
                        // Only the first related video is kept. A null or empty list leaves the
                        // previous value untouched.
                        if (response.getData().getRelation_video() != null && response.getData().getRelation_video().size() > 0) {
                            mReleaChannelVideoEntity = response.getData().getRelation_video().get(0);
                        }
                    }
                }
            }

            @Override
            public void onFail(Call<ResponseDateT<VideoDetailInfoData>> call, Object error) {
                Ku6Log.e("WatchFragment", "重播==" + error);
            }
        });
    }

}
