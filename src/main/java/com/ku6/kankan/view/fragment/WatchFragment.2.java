package com.ku6.kankan.view.fragment;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.ku6.kankan.BaseApplication;
import com.ku6.kankan.R;
import com.ku6.kankan.adapter.RecommandToWatchPeopleAdapter;
import com.ku6.kankan.adapter.WatchedPeopleAdapter;
import com.ku6.kankan.broadcast.NetBroadcastReceiver;
import com.ku6.kankan.entity.ChannelVideoEntity;
import com.ku6.kankan.entity.RecommenData;
import com.ku6.kankan.interf.UploadOnClickListener;
import com.ku6.kankan.utils.ToastUtil;
import com.ku6.kankan.utils.Tools;
import com.ku6.kankan.view.DisableMoveRecyclerView;
import com.ku6.kankan.view.activity.MyWatchActivity;
import com.ku6.kankan.view.activity.RecommendWatchActivity;
import com.ku6.kankan.widget.BounceScrollView;
import com.ku6.kankan.widget.FullyLinearLayoutManager;
import com.ku6.kankan.widget.LoadingView;
import com.ku6.kankan.widget.SpaceHorItemDecoration;
import java.util.Stack;

import galdavio.controller.VideoControllerView;
import galdavio.manager.SingleVideoPlayerManager;
import galdavio.manager.VideoPlayerManager;
import galdavio.meta.MetaData;
import galdavio.ui.VideoPlayerView;

/**
 *   描 述 :观看界面
 */

public class WatchFragment extends LSBaseFragment implements  View.OnClickListener,NetBroadcastReceiver.NetEvevt{

    private Context mContext; // UI上下文
    private RecyclerView rv_watchedpeple; // 横向列表
    private WatchedPeopleAdapter hAdapter; // 适配器
    private RelativeLayout rl_watcpeople_htop; // 顶部包裹view
    private TextView iv_goto_watchedlist; // 查看更多按钮
    private RelativeLayout rl_goto_watchedlist; // 查看更多按钮整个View
    private RelativeLayout rl_nowatch; // 无关注人列表view
    private DisableMoveRecyclerView rv_recommendedwatchedpeple; // 推荐关注
    private Button btn_choose_ok; // 提交选择按钮
    private RelativeLayout mRl_countDown; // 松开刷新弹框

    private RelativeLayout mRl_tip_contain;// 首页提示气泡view
    private TextView tv_noone_title; // 暂无关注
    private RecommandToWatchPeopleAdapter mRecommandToWatchPeopleAdapter; //  适配器
    private TextView tv_findmore; // 找一下
    private XRefreshView mRefreshView; // 整包下拉刷新
    private BounceScrollView rsv_hwatchedpeople; // 横向关注成员Scrollview

    private int width; // scrollview宽度
    private LoadingView mLv_loading; // loading view

    public boolean isPauseByUser = false; // 是否是用户暂停的

    private int recomentNum = 0; // 关注数量

    /** 分页下标 默认是第一页*/
    private Integer pageNo = 1;

    private long mCurrentPlayTime; // 当前播放时间
    private long mCurrentProgress; // 当前暂停进度
    private VideoPlayerView mVideoPlayerView; // 用于播放视频和控制视频的详情UI,播放器

    /**  背景黑色，播放后消失 */
    private ImageView mVideoCoverMask;

    private String currentVid; // 播放视频的VID

    private VideoControllerView mCurrentVideoControllerView; // 自定制视频播放控制器

    private int mCurrentBuffer; // 缓冲

    private VideoControllerView.MediaPlayerControlListener mPlayerControlListener;// 自定制播放器功能接口

    private VideoPlayerManager<MetaData> mVideoPlayerManager = null; // 播放器管理

    private boolean isAllowChangeOrientation = true;

    private boolean haveGoto = false; //防止重复跳转查看更多页面

    /**
     * LIFO: the most recently played entry is on top and is the one lastVideo plays.
     */
    private Stack<ChannelVideoEntity> mAlreadyPlayVideoUrl = new Stack<ChannelVideoEntity>();// 已播放的视频，用于播放上一个

    /**观看记录分页下标 默认是第一页*/
    private int mWatchPageNo = 1;


    /**
     * Binds the submit and find-more buttons. Needs initView to have set btn_choose_ok and
     * tv_findmore.
     */
    private void setLinster() {
        btn_choose_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // When offline it returns before hiding rl_nowatch, so the empty view stays. The
                // toast style depends on whether the video detail is showing.
                if (!Tools.isConnected(BaseApplication.getApplication())) {
                    if (checkVideoDetialIsShow()) {
                        ToastUtil.ToastMessageT(getActivity(), "网络不给力，请稍后再试");
                    } else {
                        ToastUtil.showOffestToast(getActivity(), "网络不给力，请稍后再试");
                    }
                    return;
                }
                rl_nowatch.setVisibility(View.GONE);
                // Acts only when recomentNum is non-zero. It resets the count, clears the adapter
                // list and both page indexes to 1 before the first-page request, so the reload
                // starts from page one.
                if (recomentNum != 0) {
                    recomentNum = 0;
                    hAdapter.list = null;
                    Tools.isWatchChange();
                    setLoadingState(true);                  // 加载更多状态为true
                    pageNo = 1;
                    mWatchPageNo = 1;
                    requestHaveWatchedPeople(Tools.getUidorNull(),"default");
                }
            }
        });


        tv_findmore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RecommendWatchActivity.startActivityForResult(getActivity());
            }
        });
    }

    /**
     * Looks up views, creates the player manager and control listener, and wires the adapters.
     */
    private void initView(View view) {
        // A null view leaves every field unset.
        if (view == null) {
            return;
        }

        mVideoPlayerManager = new SingleVideoPlayerManager(null); // 单个播放器内存管理

        rv_watchedpeple = (RecyclerView) view.findViewById(R.id.rv_watchedpeple);
        rl_goto_watchedlist = (RelativeLayout) view.findViewById(R.id.rl_goto_watchedlist);
        iv_goto_watchedlist = (TextView) view.findViewById(R.id.iv_goto_watchedlist);

        ScaleAnimation mOverallshawn = new ScaleAnimation(0.0f, 1.4f, 0.0f, 1.4f,

                ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);

        mOverallshawn.setDuration(2000);

        mRefreshView = (XRefreshView) view.findViewById(R.id.srl_refresh);
        // Must follow the lookup of mRefreshView.
        initRefreshView();

        rsv_hwatchedpeople = (BounceScrollView)view.findViewById(R.id.rsv_hwatchedpeople);
        rsv_hwatchedpeople.setCallBack(new BounceScrollView.Callback() {
            @Override
            public void callback(int l) {
                // Fires once per fragment instance because haveGoto is set before starting the
                // activity. Integer division sets the threshold: with width 900, any l below 300
                // opens the list.
                if(!haveGoto && l<(width/3)){
                    haveGoto = true;
                    MyWatchActivity.startActivityForResult(getActivity());
                }
            }
        });
        rl_watcpeople_htop = (RelativeLayout)view.findViewById(R.id.rl_watcpeople_htop);
        // Player control callbacks. Each player call sits behind checkMediaPlayerInvalid.
        mPlayerControlListener = new VideoControllerView.MediaPlayerControlListener() { // 播放器控制器回调
            @Override
            public void start() {
                showVideoMask();//显示截图覆盖层
                if (checkMediaPlayerInvalid()) {
                    //用户点击重播
                    mCurrentPlayTime = System.currentTimeMillis();
                    replayVideo(null);
                }
                isPauseByUser = false;
            }
            @Override
            public void pause() {
                addCurrentFrameBitmap();// 暂停画面
                showVideoMask();//显示截图覆盖层
                isPauseByUser = true;
                if (checkMediaPlayerInvalid()) {
                    // Play time is recorded from mCurrentPlayTime before the player pauses.
                    addStatisticsPlayTime(mCurrentPlayTime, currentVid, true);
                    mVideoPlayerView.getMediaPlayer().pause();
                }

            }

            @Override
            public long getDuration() {
                // Getters return 0 or false unless checkMediaPlayerInvalid is true. Only then is
                // the media player touched.
                if (checkMediaPlayerInvalid()) {
                    return  mVideoPlayerView.getMediaPlayer().getDuration();
                }

                return 0;
            }

            @Override
            public long getCurrentPosition() {
                if (checkMediaPlayerInvalid()) {
                    return  mVideoPlayerView.getMediaPlayer().getCurrentPosition();
                }
                return 0;
            }

            @Override
            public void seekTo(long pos) {
                // The progress is stored even when the player branch below is skipped.
                mCurrentProgress = pos;
                // When not playing, the current frame is captured and the mask shown, so the
                // paused picture covers the seek.
                if (!isPlaying()){
                    addCurrentFrameBitmap();// 暂停画面
                    showVideoMask();//显示截图覆盖层
                }
                if (checkMediaPlayerInvalid()) {
                    // The seek is issued before the network check, so offline the position still
                    // moves and tip 1 is shown afterwards.
                    mVideoPlayerView.getMediaPlayer().seekToPosition(pos);
                    if (!Tools.isConnected(BaseApplication.getApplication())) {
                        showVideTip(1);
                        return;
                    }
                }
            }

            @Override
            public boolean isPlaying() {
                if (checkMediaPlayerInvalid()) {
                    return mVideoPlayerView.getMediaPlayer().isPlaying();
                }

                return false;
            }

            @Override
            public int getBufferPercentage() {
                return (int)mCurrentBuffer;
            }

            @Override
            public boolean isComplete() {
                // Always false, so the controller never sees a completed state from here.
                return false;
            }

            @Override
            public boolean isFullScreen() { // 是否全屏
                // Checks the orientation the activity requested, not the device's physical one.
                // Only the two landscape constants count as full screen.
                return ((FragmentActivity) mContext).getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                        || ((FragmentActivity) mContext).getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
            }

            @Override
            public void toggleFullScreen() { // 横竖屏切换
                if (isFullScreen()) {
                    // Cleared on every path that forces portrait, here and in exit.
                    isAllowChangeOrientation = false;
                    ((FragmentActivity) mContext).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    ((FragmentActivity) mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

                } else {
                    ((FragmentActivity) mContext).setRequestedOrientation(Build.VERSION.SDK_INT >= 9 ?
                            ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
            }

            @Override
            public void exit() {
                // Exit works in two steps. In landscape it only returns to portrait, and the
                // detail page closes on a later exit from portrait.
                if (((FragmentActivity) mContext).getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE ||
                        ((FragmentActivity) mContext).getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE) {
                    isAllowChangeOrientation = false;
                    ((FragmentActivity) mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                } else {
                    closeVideoDetailPage();
                }
            }
            @Override
            public void nextVideo() { // 下一个视频
                if (mVideoCoverMask != null) {
                    // The mask's layout params are changed in place to fill the parent. The same
                    // reset happens in lastVideo.
                    ViewGroup.LayoutParams params = mVideoCoverMask.getLayoutParams();
                    params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    params.height = ViewGroup.LayoutParams.MATCH_PARENT;
                }
                // Progress restarts at 0 for the new video.
                mCurrentProgress = 0;

                // The next video is played only while connected, otherwise only a toast is shown.
                if (Tools.isConnected(getContext())) {

                    playNextVideo();
                } else {

                    ToastUtil.ToastMessageT(getContext(), "网络不给力，请稍后再试");
                }
            }

            @Override
            public void lastVideo() {
                if (mVideoCoverMask != null) {
                    ViewGroup.LayoutParams params = mVideoCoverMask.getLayoutParams();
                    params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    params.height = ViewGroup.LayoutParams.MATCH_PARENT;
                }
                mCurrentProgress = 0;
                // Pop needs at least one entry on the stack. Once it is empty, the previous-video
                // status is set false below.
                ChannelVideoEntity lastVideo = mAlreadyPlayVideoUrl.pop();
                playVideoParamsSet(lastVideo, true);

                if (mAlreadyPlayVideoUrl.size() == 0) {
                    mCurrentVideoControllerView.setLastVideoStatus(false);
                }
            }

            @Override
            public void onClickMore() { // 更多

                showMore(getCurrentVideoEntity(),true);
            }
        };

        // 关注
        hAdapter = new WatchedPeopleAdapter(getActivity());
        rv_watchedpeple.setAdapter(hAdapter);
        rv_watchedpeple.addItemDecoration(new SpaceHorItemDecoration(30));
        FullyLinearLayoutManager manager = new FullyLinearLayoutManager(mContext,RecyclerView.HORIZONTAL, false);
        rv_watchedpeple.setLayoutManager(manager);
        hAdapter.setOnClickListenr(new UploadOnClickListener() {
            @Override
            public void onClick(View view, String text, Object object) {
            }

            @Override
            public void onItemClick(View view, int position, boolean isJustClickItem, Object object) {
            }

            @Override
            public void onItemLongClick(View view, int position, Object object) {

            }

            @Override
            public void onItemSubViewClick(View view, int position) {

            }
        });




        tv_noone_title = (TextView)view.findViewById(R.id.tv_noone_title);
        rv_recommendedwatchedpeple = (DisableMoveRecyclerView)view.findViewById(R.id.rv_recommendedwatchedpeple);
        // Scrolling is off for the recommended grid.
        rv_recommendedwatchedpeple.setEnableScroll(false);
        rl_nowatch = (RelativeLayout)view.findViewById(R.id.rl_nowatch);
        rl_nowatch.setOnTouchListener(new View.OnTouchListener(){

            @Override
            public boolean onTouch(View arg0, MotionEvent arg1) {
                // 拦截触摸，不向下层传递
                return true;
            }

        });
        btn_choose_ok = (Button)view.findViewById(R.id.btn_choose_ok);
        // With nothing chosen the button starts disabled and unselected. It is also hidden here.
        if(recomentNum == 0){
            btn_choose_ok.setEnabled(false);
            btn_choose_ok.setSelected(false);
        }
        btn_choose_ok.setVisibility(View.GONE);
        tv_noone_title.setVisibility(View.GONE);
        tv_findmore = (TextView)view.findViewById(R.id.tv_findmore);

        mRecommandToWatchPeopleAdapter = new RecommandToWatchPeopleAdapter(getActivity());
        // Three columns. Every item spans one cell, giving three per row.
        GridLayoutManager gmanager = new GridLayoutManager(mContext,3);
        gmanager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int i) {
                int spanSize = 1; //跨列数默认为1
                return spanSize;
            }
        });
        rv_recommendedwatchedpeple.setLayoutManager(gmanager);
        rv_recommendedwatchedpeple.setAdapter(mRecommandToWatchPeopleAdapter);

        iv_goto_watchedlist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MyWatchActivity.startActivityForResult(getActivity());
            }
        });

        rl_goto_watchedlist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Ignored while the video detail is showing. The text link above opens the list
                // without this check.
                if (checkVideoDetialIsShow()){

                    return;
                }
                MyWatchActivity.startActivityForResult(getActivity());
            }
        });
        mRecommandToWatchPeopleAdapter.setOnClickListenr(new UploadOnClickListener() {
            @Override
            public void onClick(View view, String text, Object object) {
            }

            @Override
            public void onItemClick(View view, int position, boolean isJustClickItem, Object object) {
                // isJustClickItem true means follow and false means cancel. The object must be a
                // RecommenData.
                if (isJustClickItem) {
                    requestAddFollow(position, ((RecommenData) object).getUserid());
                } else {
                    requestCancelFollow(position, ((RecommenData) object).getUserid());
                }
            }

            @Override
            public void onItemLongClick(View view, int position, Object object) {
            }

            @Override
            public void onItemSubViewClick(View view, int position) {

            }
        });

        mRl_countDown = (RelativeLayout)view.findViewById(R.id.rl_countdown);
        mRl_tip_contain = (RelativeLayout)view.findViewById(R.id.rl_tip_contain);
        mLv_loading = (LoadingView)view.findViewById(R.id.lv_loadding);

        // Runs last, after all views and listeners are bound.
        initVideoList(view);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

}
