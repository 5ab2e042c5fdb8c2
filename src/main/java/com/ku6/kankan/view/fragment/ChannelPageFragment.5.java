package com.ku6.kankan.view.fragment;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import com.andview.refreshview.XRefreshView;
import com.google.gson.Gson;
import com.ku6.kankan.BaseApplication;
import com.ku6.kankan.R;
import com.ku6.kankan.adapter.RecyclerAdapter;
import com.ku6.kankan.data.Ku6SharedPreference;
import com.ku6.kankan.data.LocalDataManager;
import com.ku6.kankan.entity.ChannelVideoEntity;
import com.ku6.kankan.entity.ResponseDateT;
import com.ku6.kankan.interf.CloseOpenVideoDetailInterface;
import com.ku6.kankan.interf.IBackInterface;
import com.ku6.kankan.net.Ku6NetWorkCallBack;
import com.ku6.kankan.net.NetWorkEngine;
import com.ku6.kankan.utils.Ku6Log;
import com.ku6.kankan.utils.LocationUtil;
import com.ku6.kankan.utils.ToastUtil;
import com.ku6.kankan.utils.Tools;
import com.ku6.kankan.view.DisableRecyclerView;
import com.ku6.kankan.view.activity.BaseActivity;
import com.ku6.kankan.view.activity.HomeActivity;
import com.ku6.kankan.widget.ErrorTipView;
import com.ku6.kankan.widget.LoadMoreView;
import com.ku6.kankan.widget.VideoPlayNextTipView;
import com.ku6.kankan.widget.VideoTipView;
import java.util.LinkedList;

import retrofit2.Call;

import galdavio.controller.VideoControllerView;
import galdavio.controller.ViewAnimator;
import galdavio.manager.VideoPlayerManager;
import galdavio.meta.MetaData;
import galdavio.ui.MediaPlayerWrapper;
import galdavio.ui.VideoPlayerView;
import galdavio.utils.Utils;

public class ChannelPageFragment extends LSBaseFragment implements View.OnClickListener {

    Context mContext;
    private DisableRecyclerView mRecyclerView;
    private RecyclerAdapter mRecyclerAdapter;
    private XRefreshView mRefreshView;

    private VideoPlayerView mVideoPlayerView;
    MyHandler mMyHandler;
    private int mCurrentActiveVideoItem = -1;
    private int mLastActiveVideoItem = -1;
    private VideoControllerView mCurrentVideoControllerView;
    private FrameLayout mVideoFloatContainer; // 框架布局；用来显示VideoControl

    private float mOriginalHeight;
    private VideoPlayerManager<MetaData> mVideoPlayerManager;
    private View mCurrentPlayArea;
    private ChannelVideoEntity mInitVideoEntity;

    private Handler mHandler;
    private long mCurrentProgress;
    private long mCurrentPlayTime;
    private VideoControllerView.MediaPlayerControlListener mPlayerControlListener;
    private String currentVid;
    private VideoPlayNextTipView mNextTipView;
    private boolean mIsClickToStop;
    private View.OnClickListener mNoNetWorkAgainTryListener;
    private ErrorTipView mErrorTipView;
    private boolean isStop;
    private CloseOpenVideoDetailInterface mCloseOpenVideoDetailInterface;
    private VideoTipView mVideoTipView;
    private LoadMoreView mLl_loadMore;
    private boolean isStartLoadMore;
    private ImageView mIv_top_more;
    private boolean isHide;
    private ImageView ivComplete_back;

    private String channelId;
    private RelativeLayout mRl_tip_contain;
    PowerManager.WakeLock mWakeLock;
    private ScreenBroadcastReceiver mScreenReceiver;
    private boolean hasRecordRefresh;
    private View view2;


    /**
     * Registers this fragment with the activity for back handling and keeps the activity as the
     * detail open/close callback when it implements that interface.
     */
    private void setFragmentInHomeActivity() {
        if (getActivity() instanceof IBackInterface) {
            ((IBackInterface) getActivity()).setSelectedFragment(this);
        }
        if (getActivity() instanceof CloseOpenVideoDetailInterface) {
            mCloseOpenVideoDetailInterface = (CloseOpenVideoDetailInterface) getActivity();
        }

    }


    /**
     * note is one of "default", "onfresh" or "loadmore" and decides how results merge into the
     * list and which error UI is shown.
     */
    private void requestChannelDetailInfo(final String note) {
        try {
            //无网络时，显示无网络
            if (!Tools.isConnected(getActivity())) {
                if (note.endsWith("loadmore")) {
                    ToastUtil.showOffestToast(BaseApplication.getApplication(), getString(R.string.error_no_network));
                } else {
                    showTopTip(getString(R.string.error_no_network));
                }
                // Channel "0" never shows the full-page error view. Other channels show it only
                // when the list is empty.
                if (!channelId.equals("0") && mRecyclerAdapter != null) {
                    if (mRecyclerAdapter.getItemCount() == 0) {
                        mErrorTipView.showNoNetWork(mRl_tip_contain, mNoNetWorkAgainTryListener);
                    }
                }
                setLoadingState(false);
                if (mLl_loadMore != null) {
                    mLl_loadMore.setVisibility(View.GONE);
                    // Nulling the footer lets only one path hide it. Clearing isStartLoadMore
                    // allows the next load-more to start.
                    mLl_loadMore = null;
                    isStartLoadMore = false;
                }
                return;
            }
        } catch (Exception e) {
        }

        if (!Tools.isEmptyString(channelId)) {
            Call<ResponseDateT<LinkedList<ChannelVideoEntity>>> channelDetailCall = NetWorkEngine
                    .kanKanDomain()
                    .channelPageInfo(
                            Tools.getUidorNull(),
                            TextUtils.isEmpty(Tools.getPhoneTag(getContext())) ?
                                    LocalDataManager.getInstance().GetDhid() : Tools.getPhoneTag(getContext()),
                            channelId,
                            LocationUtil.getLatitude(),
                            LocationUtil.getLongitude(),
                            "android", 1);
            NetRequestCallList.add(channelDetailCall);
            channelDetailCall
                    .enqueue(new Ku6NetWorkCallBack<ResponseDateT<LinkedList<ChannelVideoEntity>>>() {
                        @Override
                        public void onSucess(
                                Call<ResponseDateT<LinkedList<ChannelVideoEntity>>> call,
                                final ResponseDateT<LinkedList<ChannelVideoEntity>> data) {
                            Ku6Log.e("ChannelPageFragment", "onSucess = ");

                            //如果是主页，则存储数据到sp
                            if (channelId.equals("0") && (note.equals("default") || note.equals("onfresh"))) {
                                Gson gson = new Gson();
                                try {
                                    String result = gson.toJson(data);
                                    Ku6SharedPreference.setHomeInfoCache(getActivity(), result);
                                } catch (Exception ex) {
                                }

                            }

                            if (!channelId.equals("0")) {
                                mErrorTipView.dismiss();
                            }
                            //延迟显示数据
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (mRefreshView != null) {
                                        mRefreshView.setEnabled(true);
                                        mRefreshView.stopRefresh();
                                    }
                                    setLoadingState(false);

                                    if (mLl_loadMore != null) {
                                        mLl_loadMore.setVisibility(View.GONE);
                                        mLl_loadMore = null;
                                        isStartLoadMore = false;
                                    }


                                    if (note.equals("onfresh")) {
                                        // Playback stops before new items are prepended, since
                                        // prepending shifts the positions held in the active
                                        // indexes.
                                        stopPlaybackImmediately("refresh");
                                        if (data.getData() != null && data.getData().size() > 0) {
                                            showTopTip(data.getData().size());
                                        }
                                    }

                                    updateView(data.getData(), note);
                                }
                            }, 800);

                        }

                        @Override
                        public void onFail(
                                Call<ResponseDateT<LinkedList<ChannelVideoEntity>>> call,
                                Object errorMessage) {

                            Ku6Log.e("ChannelPageFragment", "ERROR = " + errorMessage);

                            if (note.equals("loadmore")) {

                                stopPlaybackImmediately("fail");
                                // Resources and toasts are used only while the activity is still
                                // alive, because this callback can arrive after it finishes.
                                if (getActivity() != null && !getActivity().isFinishing() && !getActivity().isDestroyed()) {
                                    ToastUtil.showOffestToast(BaseApplication.getApplication(), getString(R.string.error_getdata_fail_try));
                                }
                            } else {
                                if (getActivity() != null && !getActivity().isFinishing() && !getActivity().isDestroyed()) {
                                    showTopTip(getString(R.string.error_getdata_fail_try));
                                }
                            }

                            if (!channelId.equals("0")) {
                                if (mRecyclerAdapter.getItemCount() == 0) {
                                    mErrorTipView.showDataException(mRl_tip_contain, mNoNetWorkAgainTryListener);
                                }
                            }
                            setLoadingState(false);
                            if (mLl_loadMore != null) {
                                mLl_loadMore.setVisibility(View.GONE);
                                mLl_loadMore = null;
                                isStartLoadMore = false;
                            }
                            if (mRefreshView != null) {
                                mRefreshView.setEnabled(true);
                            }
                        }
                    });
        }
    }


    @Override
    public void onStart() {
        super.onStart();
        Ku6Log.e("mFragmentLayout == channel_onStart" + channelId);
        // The activity is told about this fragment only when it is the visible page.
        if (isVisible) {
            setFragmentInHomeActivity();
        }
    }

    /**
     * Applies fetched items according to note. A null or empty list changes nothing. "fromDB"
     * changes no data but still notifies. "default" replaces the whole list.
     */
    private void updateView(LinkedList<ChannelVideoEntity> infos, String note) {
        if (infos != null && mRecyclerAdapter != null && infos.size() > 0) {
            if (note.equals("fromDB")) {

            } else if (note.equals("default")) {
                mRecyclerAdapter.modelList = infos;
                addInView(false);

            } else if (note.equals("onfresh")) {
                // 新数据逆序插入列表头部
                if (infos != null && infos.size() > 0) {
                    // Walking the response backwards with addFirst keeps the response order at the
                    // head of the list. For example, response [A,B,C] on a list of [X] gives
                    // [A,B,C,X]. The first item prepended (C here) is the only one marked with
                    // setRefresh(1), and only once, because hasRecordRefresh is set and never
                    // cleared here.
                    int size = infos.size() - 1;
                    for (int index = size; index >= 0; index--) {
                        if (mRecyclerAdapter.modelList != null && !hasRecordRefresh) {
                            hasRecordRefresh = true;
                            infos.get(index).setRefresh(1);
                        }
                        if (mRecyclerAdapter.modelList != null) {
                            mRecyclerAdapter.modelList.addFirst(infos.get(index));
                            mRecyclerView.scrollToPosition(0);
                        }
                    }
                    addInView(true);
                }

            } else if (note.equals("loadmore")) {
                // Load-more appends to the tail and returns before the notifyDataSetChanged below.
                if (mRecyclerAdapter != null && mRecyclerAdapter.modelList != null) {
                    mRecyclerAdapter.modelList.addAll(infos);
                }
                return;
            }
            mRecyclerAdapter.notifyDataSetChanged();
        }
    }


    @Override
    public void onPause() {
        if (isVisible) {
            if (mNextTipView != null) {
                mNextTipView.cancelTimer();
            }
            addCurrentFrameBitmap();

            // The pause is done while holding the media player's monitor, and is skipped once
            // playback has completed. Play time is recorded before the mask covers the frame.
            if (mVideoPlayerView != null && mVideoPlayerView.getMediaPlayer() != null) {
                synchronized (mVideoPlayerView.getMediaPlayer()) {
                    if (checkMediaPlayerInvalid()) {
                        Ku6Log.e("rl_detail==pause");
                        if (mVideoPlayerView != null && mVideoPlayerView.getMediaPlayer() != null && mVideoPlayerView.getCurrentState() != null &&
                                mVideoPlayerView.getCurrentState() != MediaPlayerWrapper.State.PLAYBACK_COMPLETED) {
                            mVideoPlayerView.getMediaPlayer().pause();
                            addStatisticsPlayTime(mCurrentPlayTime, currentVid, true);
                            Ku6Log.e("progress= " + mCurrentProgress);
                            showVideoMask();
                        }
                    }
                }
            } else {
                showVideoMask();
            }
            try {
                Thread.sleep(200);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // isStop is set only when this fragment was visible at pause.
            isStop = true;
        }

        super.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        Ku6Log.e("mFragmentLayout == channel_onSaveInstanceState" + channelId);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroyView() {
        Ku6Log.e("mFragmentLayout == channel_onDestroyView" + channelId);
        // Each onDestroyView unregisters mScreenReceiver, so it must pair with exactly one
        // registration in the view setup.
        mContext.unregisterReceiver(mScreenReceiver);
        stopPlaybackImmediately("destroy");
        // Detaching view2 from its parent lets the player view be attached again when the view is
        // recreated.
        if (view2 != null) {
            ViewGroup parent = (ViewGroup) view2.getParent();
            parent.removeView(view2);
            mVideoPlayerView = null;
        }
        super.onDestroyView();
        mVideoTipView.dismiss(mVideoFloatContainer);
    }


    /**
     * Any existing controller is hidden and dropped first, so a fresh one is built on every call.
     * If the builder throws, mCurrentVideoControllerView stays null.
     */
    private void createVideoControllerView() {
        if (mCurrentVideoControllerView != null) {
            mCurrentVideoControllerView.hide();
            mCurrentVideoControllerView = null;
        }
        if (mVideoFloatContainer != null && mVideoPlayerView != null) {
            try {

                if (mCurrentVideoControllerView == null) {
                    mCurrentVideoControllerView = new VideoControllerView.Builder(getActivity(), mPlayerControlListener)
                            .withVideoTitle(" ")
                            .withVideoView(mVideoPlayerView)
                            .canControlBrightness(true)
                            .canControlVolume(true)
                            .canSeekVideo(true)
                            .exitIcon(R.drawable.video_icon_back_b)
                            .pauseIcon(R.drawable.ic_media_pause)
                            .playIcon(R.drawable.ic_media_play)
                            .shrinkIcon(R.drawable.video_icon_narrow_b)
                            .stretchIcon(R.drawable.video_icon_unfold_b)
                            .build(mVideoFloatContainer);

                }

                if (mCurrentVideoControllerView != null) {
                    mCurrentVideoControllerView.setTopTitleVisiable(View.VISIBLE);
                }
                setLastNextButtonState();// 设置上一个或下一个按钮

            } catch (Exception e) {
            }
        }
    }

    private boolean checkMediaPlayerInvalid() {
        return mVideoPlayerView != null && mVideoPlayerView.getMediaPlayer() != null;
    }

    /**
     * A "login" call refreshes without stopping the current video.
     */
    public void refreshDefault(String isLogin) {
        if (!"login".equals(isLogin)) {
            stopPlaybackImmediately("refreshDefault");
        }
        if (mRefreshView != null) {
            mRefreshView.startRefresh();
        }
    }

    /**
     * Stops playback, records play time and resets both active indexes to -1. A "refresh" call
     * leaves playback running while the detail view is shown.
     */
    public void stopPlaybackImmediately(String callType) {
        if ("refresh".equals(callType) && checkVideoDetialIsShow()) {
            return;
        }

        addStatisticsPlayTime(mCurrentPlayTime, currentVid, true);

        resetPlayAllParams();
        mIsClickToStop = false;

        // A scroll state of 0 is RecyclerView's idle state. Header visibility is reset only when
        // no scroll is in progress.
        if (mRecyclerAdapter != null && mRecyclerView != null && mRecyclerView.getScrollState() == 0) {
            Ku6Log.e("a scroll callback==" + mRecyclerView.getScrollState());
            mRecyclerAdapter.reSetHeadVisiable();
        }
        // The entity in mInitVideoEntity is put back at mLastActiveVideoItem when its vid differs
        // from what the row now holds. The size check keeps the index in range after the list has
        // changed. "close" skips this restore.
        if (!"close".equals(callType) && mInitVideoEntity != null && isVisible && mLastActiveVideoItem != -1) {
            if (mRecyclerAdapter != null && mRecyclerAdapter.modelList != null && mRecyclerAdapter.modelList.size() > mLastActiveVideoItem && mRecyclerAdapter.modelList.get(mLastActiveVideoItem) != null) {
                if (!mRecyclerAdapter.modelList.get(mLastActiveVideoItem).getVid().equals(mInitVideoEntity.getVid())) {
                    mRecyclerAdapter.modelList.remove(mLastActiveVideoItem);
                    mRecyclerAdapter.modelList.add(mLastActiveVideoItem, mInitVideoEntity);
                    mInitVideoEntity = null;
                    mRecyclerAdapter.notifyItemChanged(mLastActiveVideoItem);
                }
            }
        }
        mLastActiveVideoItem = -1;
        mCurrentActiveVideoItem = -1;
        if (mCurrentPlayArea != null) {
            mCurrentPlayArea.setClickable(true);
        }
        // The wake lock is released only while a media player exists.
        if (mVideoPlayerView != null && mVideoPlayerView.getMediaPlayer() != null) {
            if (mWakeLock != null) {
                mWakeLock.release();
            }
        }
        if (mVideoPlayerManager != null) {
            Log.e("ChannelPageFragment", "check play stopPlaybackImmediately");
            // The float container stays visible while the detail view is open.
            if (!checkVideoDetialIsShow() && mVideoFloatContainer != null) {
                mVideoFloatContainer.setVisibility(View.INVISIBLE);
            }
            mVideoPlayerManager.stopAnyPlayback();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Ku6Log.e("isVisible ==" + isVisible);
        Ku6Log.e("isHide ==" + isHide);
        // Rotation is ignored while this fragment is hidden or not visible.
        if (isHide || !isVisible) {
            return;
        }

        if (mVideoFloatContainer != null && mCurrentVideoControllerView != null) {
            ViewGroup.LayoutParams params = mVideoFloatContainer.getLayoutParams();
            mCurrentVideoControllerView.hide();
            if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
                if (ivComplete_back != null && checkVideoDetialIsShow()) {
                    ivComplete_back.setVisibility(View.VISIBLE);
                }
                if (mIv_top_more != null && checkVideoDetialIsShow()) {
                    mIv_top_more.setVisibility(View.VISIBLE);
                }
                if (checkVideoDetialIsShow()) {
                    Ku6Log.e("//在详情页时" + channelId);
                    if (mCurrentVideoControllerView != null) {
                        mCurrentVideoControllerView.setTopTitleVisiable(View.GONE);
                    }
                    // In portrait with the detail view open, the player keeps item height at full
                    // device width and the top title is hidden.
                    params.height = (int) getResources().getDimension(R.dimen.video_item_portrait_height);
                    params.width = Utils.getDeviceWidth(getActivity());
                    ((HomeActivity) getActivity()).findViewById(R.id.view_empty).setVisibility(View.GONE);
                } else {
                    mRefreshView.setEnabled(true);
                    Ku6Log.e("//不在详情页时" + channelId);

                    if (mCurrentVideoControllerView != null) {
                        mCurrentVideoControllerView.setTopTitleVisiable(View.VISIBLE);
                    }
                    // In portrait outside the detail view, the detail view is closed, the
                    // container slides back to mOriginalHeight, fullscreen is cleared and list
                    // scrolling returns.
                    if (mCloseOpenVideoDetailInterface != null) {
                        mCloseOpenVideoDetailInterface.closeVideoDetail();
                    }
                    params.height = (int) getResources().getDimension(R.dimen.video_item_portrait_height);
                    params.width = Utils.getDeviceWidth(getActivity());
                    ViewAnimator.putOn(mVideoFloatContainer).translationY(mOriginalHeight);
                    ((HomeActivity) getActivity()).findViewById(R.id.view_empty).setVisibility(View.VISIBLE);
                    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    if (mRecyclerView != null) {
                        mRecyclerView.setEnableScroll(true);
                    }
                }
                // The touch blocker set in landscape is removed when returning to portrait.
                mVideoFloatContainer.setOnTouchListener(null);
            } else {
                // In landscape, pull-to-refresh and list scrolling are disabled so gestures go to
                // the player.
                mRefreshView.setEnabled(false);
                if (ivComplete_back != null && checkVideoDetialIsShow()) {
                    ivComplete_back.setVisibility(View.GONE);
                }
                if (mIv_top_more != null && checkVideoDetialIsShow()) {
                    mIv_top_more.setVisibility(View.GONE);
                }
                if (mCurrentVideoControllerView != null) {
                    mCurrentVideoControllerView.setTopTitleVisiable(View.VISIBLE);
                }
                if (!checkVideoDetialIsShow()) {
                    mMyHandler.sendEmptyMessageDelayed(1, 0);
                }

                // Landscape size uses the full device height. The width is the decor view bottom
                // plus the navigation bar height.
                params.height = Utils.getDeviceHeight(getActivity());
                params.width = ((BaseActivity) getActivity()).mDecorView.getBottom() + Tools
                        .getNavigationBarHeight(getActivity(), true);
                ViewAnimator.putOn(mVideoFloatContainer).translationY(0);
                if (mRecyclerView != null) {
                    mRecyclerView.setEnableScroll(false);
                }
                // 横屏时拦截浮层上的触摸事件
                mVideoFloatContainer.setOnTouchListener(new View.OnTouchListener() {

                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        return true;
                    }
                });

            }
            if (mVideoFloatContainer != null) {
                mVideoFloatContainer.setLayoutParams(params);
            }
        }

    }


}
