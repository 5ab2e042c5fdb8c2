package com.ku6.kankan.view.fragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import com.andview.refreshview.XRefreshView;
import com.ku6.kankan.adapter.RecyclerAdapter;
import com.ku6.kankan.entity.ChannelVideoEntity;
import com.ku6.kankan.event.EventCollect;
import com.ku6.kankan.event.EventFollow;
import com.ku6.kankan.event.EventVideoDetail;
import com.ku6.kankan.interf.HomeViewScrollListener;
import com.ku6.kankan.statistics.CustomStatisticsManager;
import com.ku6.kankan.utils.Ku6Log;
import com.ku6.kankan.utils.Tools;
import com.ku6.kankan.utils.glide.GlideManager;
import com.ku6.kankan.view.DisableRecyclerView;
import com.ku6.kankan.widget.ErrorTipView;
import com.ku6.kankan.widget.VideoTipView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Response;

import galdavio.controller.VideoControllerView;
import galdavio.manager.VideoPlayerManager;
import galdavio.meta.CurrentItemMetaData;
import galdavio.meta.MetaData;
import galdavio.ui.MediaPlayerWrapper;
import galdavio.ui.VideoPlayerView;

/**
 * Channel list page that plays the active item inline, reports which items were on screen, and
 * pauses or resumes its play-time tracking as the screen is locked and unlocked.
 */
public class ChannelPageFragment extends LSBaseFragment implements View.OnClickListener {
    //arguments
    private int                             mCurrentActiveVideoItem     = -1;

    //video load
    private VideoPlayerManager<MetaData>    mVideoPlayerManager;
    private boolean                         isLockScreen;
    private boolean                         mIsClickToStop;

    private DisableRecyclerView             mRecyclerView;
    private RecyclerAdapter                 mRecyclerAdapter;
    private View                            mCurrentPlayArea;
    private ImageView                       mVideoCoverMask;
    private View                            mVideoLoadingView;
    private VideoControllerView             mCurrentVideoControllerView;
    private VideoPlayerView                 mVideoPlayerView;
    private LinearLayoutManager     mLayoutManager;
    private HomeViewScrollListener          mHomeViewScrollListener;
    private XRefreshView                    mRefreshView;


    private FrameLayout mFragmentLayout;

    private RelativeLayout rlplaycomplete;

    private ErrorTipView mErrorTipView;

    private VideoTipView mVideoTipView;

    private String currentCid;
    private String currentVid;
    private String currentPicPath;
    private String currentVideoPath;
    private long mCurrentPlayTime;
    private String currentUploadTime;
    public boolean isPauseByUser;

    private FrameLayout mVideoFloatContainer;
    private String channelId;


    @Override
    protected void lazyLoad() {

    }

    int mFirst;
    int mEnd;
    /**
     * Sends one "inview" report per list item. Each item is reported at most once, because its
     * upload flag is set before the request goes out. Passing true forces a pass even when the
     * visible range is unchanged.
     */
    public void addInView(boolean isInvisible) {
        if (!isVisible) {
            return;
        }
        if (mRecyclerView != null && mRecyclerAdapter != null && mRecyclerAdapter.modelList != null && mRecyclerAdapter.modelList.size() > 0 && mLayoutManager != null && mRecyclerAdapter.getItemCount()>0) {
            int first = mLayoutManager.findFirstVisibleItemPosition();
            int endPosition = mLayoutManager.findLastVisibleItemPosition();
            // Skips the pass when the visible range matches the last pass; for example, 2..5 again
            // does nothing. mFirst and mEnd cache that range between calls.
            if (first != mFirst || mEnd != endPosition || isInvisible) {
                mFirst = first;
                mEnd = endPosition;
                // The layout manager returns -1 when nothing is visible, so the lower bound stops
                // the loop before any list access.
                for (int realPostion = first; realPostion >=0 && realPostion<= endPosition; realPostion++) {
                    final ChannelVideoEntity entity = mRecyclerAdapter.modelList.get(realPostion);
                    Ku6Log.e("ChannelPageFragment","inView ==" + entity.getTitle()+entity.isUpload()+",,"+entity.isUploadSucess());
                    if (entity != null && !entity.isUpload()) {
                        // The flag is set before the request so that scroll events arriving while
                        // it is in flight do not send the same item again.
                        entity.setUpload(true);
                        CustomStatisticsManager.addInViewStatistics("inview",entity.getVid(),channelId, 1,new retrofit2.Callback() {
                            @Override
                            public void onResponse(Call call, Response response) {
                                if(response!=null && response.isSuccessful()){
                                    Ku6Log.e("ChannelPageFragment","inView sucess");
                                    entity.setUploadSucess(true);
                                }

                            }

                            @Override
                            public void onFailure(Call call, Throwable t) {
                                Ku6Log.e("ChannelPageFragment","inView fail"+t.getMessage());
                                //失败不做重试
                                entity.setUploadSucess(true);
                            }
                        });
                    }
                }
            }

        }
    }

    public void setOnHomeViewScroolListener(
            HomeViewScrollListener mHomeViewScrollListener) {
        this.mHomeViewScrollListener = mHomeViewScrollListener;
    }

    /**
     * Shows the cover and loading view first, then starts playback only if an item is active (-1
     * means none) and a video path exists. Otherwise the loading view stays visible.
     */
    public void playVideo() {

        // Glide rejects loads for a destroyed activity, so the cover is loaded only while the
        // activity is alive.
        if(getActivity()!=null&&!getActivity().isDestroyed()){
            if (currentPicPath != null && mVideoLoadingView != null && mVideoCoverMask != null) {
                GlideManager.getInstance(getActivity()).load(currentPicPath, mVideoCoverMask, false);
            }
        }

        mVideoTipView.dismiss(mVideoFloatContainer);
        showVideoMask();
        mVideoLoadingView.setVisibility(View.VISIBLE);

        if (mCurrentActiveVideoItem != -1 && mVideoPlayerView != null && currentVid != null && mVideoPlayerManager != null
                && !Tools.isEmptyString(currentVideoPath)) {
            // Watch history and the view count are requested before playback starts, once per
            // playNewVideo call.
            requestAddWatchHistory(currentVid);
            Tools.requestVVData(getActivity(), currentVid, currentUploadTime, Tools.getUUID(), currentCid);
            mVideoPlayerManager.playNewVideo(new CurrentItemMetaData(mCurrentActiveVideoItem, mCurrentPlayArea),
                    mVideoPlayerView, currentVideoPath);
            if (rlplaycomplete != null) {
                rlplaycomplete.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Pull-to-refresh stays enabled when the first item is not fully at the top. At the very top,
     * the scroll listener decides.
     */
    public void checkIsScrollRefresh() {
        if (mHomeViewScrollListener == null || mLayoutManager == null || mRefreshView == null) {
            return;
        }

        if (mLayoutManager.findFirstCompletelyVisibleItemPosition() != 0 || mLayoutManager.findFirstVisibleItemPosition() != 0) {
            mRefreshView.setEnabled(true);
        } else {
            if (mHomeViewScrollListener.onScrolled(mRefreshView, true)) {
                mRefreshView.setEnabled(true);
            } else {
                mRefreshView.setEnabled(false);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventVideoDetail event) {
        setLastNextButtonState();
        Ku6Log.e("ChannelPageFragment", "onMessageEvent == ");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventCollect event) {

        // While the detail page is open, only its current video is updated. The list is left
        // untouched.
        if (checkVideoDetialIsShow()) {
            // The user id is turned into a string before comparing with the event; a null id
            // becomes "null" and never matches a real id.
            if (getCurrentVideoEntity() != null && (getCurrentVideoEntity().getUserid() + "").equals(event.getUserId())) {
                if (event.isCollect()) {
                    getCurrentVideoEntity().setIflove(1);
                } else {
                    getCurrentVideoEntity().setIflove(0);
                }
            }
        }
    }

    //关注
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventFollow eventFollow) {
        Ku6Log.e("ChannelPageFragment", "eventFollow = " + eventFollow.toString());
        if (checkVideoDetialIsShow()) {
            if (getCurrentVideoEntity() != null && (getCurrentVideoEntity().getUserid() + "").equals(eventFollow.getUserId())) {
                if (eventFollow.isFollow()) {
                    getCurrentVideoEntity().setIfsubscribe(1);
                } else {
                    getCurrentVideoEntity().setIfsubscribe(0);
                }
            }
        } else {
            // With no detail page open, every list item by that user gets the new follow state.
            // The whole adapter is then redrawn.
            if (mRecyclerAdapter != null && mRecyclerAdapter.modelList != null && mRecyclerAdapter.modelList.size() > 0) {

                for (int i = 0; i < mRecyclerAdapter.modelList.size(); i++) {
                    ChannelVideoEntity item = mRecyclerAdapter.modelList.get(i);
                    if (item != null && item.getUserid() != null && (item.getUserid()+"").equals(eventFollow.getUserId())) {
                        item.setIfsubscribe(eventFollow.isFollow() ? 1 : 0);
                    }
                }
                mRecyclerAdapter.notifyDataSetChanged();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(String msg) {
        Ku6Log.e("event_watchfagment", msg);
        if (msg.equals("loginSuccess")) {
            Ku6Log.e("event_watchfagment_CESS", msg);
            // Login and logout both trigger the same refresh. Any other string only dismisses the
            // error tip.
            refreshDefault("login");
        } else if (msg.equals("logout")) {
            refreshDefault("login");
        }
        if (mErrorTipView != null) {
            mErrorTipView.dismiss();
        }
    }

    class MyHandler extends Handler {

        public MyHandler() {
            super();
        }

        public MyHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            // Message codes: 1 broadcasts "close", 2 removes the fragment inside mFragmentLayout,
            // 4 closes an open detail page, and 5 hides the controller. Other codes are ignored.
            switch (msg.what) {
                case 1:
                    super.handleMessage(msg);
                    EventBus.getDefault().post("close");
                    break;
                case 2:
                    if (getActivity() == null || getActivity().isFinishing() || getActivity().getSupportFragmentManager() == null) {
                        return;
                    }
                    FragmentManager manager = getActivity().getSupportFragmentManager();
                    if (manager == null || mFragmentLayout == null) {
                        return;
                    }
                    Fragment fragment = manager.findFragmentById(mFragmentLayout.getId());
                    FragmentTransaction ft = manager.beginTransaction();
                    if (fragment != null) {
                        ft.remove(fragment);
                        if (!getActivity().isFinishing()) {
                            // Allowing state loss lets the removal go through even if the activity
                            // has already saved its state.
                            ft.commitAllowingStateLoss();
                        }
                    }
                    break;
                case 4:
                    if (checkVideoDetialIsShow()) {
                        closeVideoDetailPage();
                    }
                    break;
                case 5:
                    mCurrentVideoControllerView.hide();
                    break;
            }
        }
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // Passes false, so a pass runs only if the visible range changed since the last one.
        addInView(false);
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();

    }



    /** 接收屏幕广播的receiver **/
    private class ScreenBroadcastReceiver extends BroadcastReceiver {
        private String action = null;

        @Override
        public void onReceive(Context context, Intent intent) {
            // All screen events are ignored unless mIsClickToStop is set.
            if (!mIsClickToStop) {
                return;
            }
            action = intent.getAction();
            // A broadcast with no action is dropped only when the app is in the background. In the
            // foreground it falls through and matches no branch.
            if (action == null && Tools.isAppIsInBackground(context)) {
                return;
            }
            if (Intent.ACTION_SCREEN_ON.equals(action)) { // 开屏
                Ku6Log.e("ChannelPageFragment", "开屏了");
                isLockScreen = false; //如果发现是这种方式开屏的，说明屏幕没锁
                // Screen on with a lock password: the video is paused behind the lock screen, and
                // its current frame is kept as a still image.
                if (checkPasswordToUnLock()) {
                    Ku6Log.e("ChannelPageFragment", "有密码开屏了");
                    if (mVideoPlayerView != null && mVideoPlayerView.getMediaPlayer() != null
                            && mVideoPlayerView.getMediaPlayer().isPlaying()) {
                        // Locks on the media player so the pause is not interleaved with other
                        // code that locks the same player object.
                        synchronized (mVideoPlayerView.getMediaPlayer()) {
                            if (checkMediaPlayerInvalid()) {
                                addCurrentFrameBitmap();
                                mVideoPlayerView.getMediaPlayer().pause();
                            }
                        }
                    }
                } else {
                    Ku6Log.e("ChannelPageFragment", "无密码开屏了");
                    // Screen on without a password: playback is not resumed here. Only the
                    // play-time start is reset, unless the user paused or the video had finished.
                    if (mVideoPlayerView != null && mVideoPlayerView.getMediaPlayer() != null && !isPauseByUser) {
                        synchronized (mVideoPlayerView.getMediaPlayer()) {
                            if (mVideoPlayerView != null && mVideoPlayerView.getCurrentState() != null
                                    && mVideoPlayerView.getCurrentState() != MediaPlayerWrapper.State.PLAYBACK_COMPLETED
                                    && mVideoPlayerView.mReadyForPlaybackIndicator.isSurfaceTextureAvailable()) {
                                if (checkMediaPlayerInvalid()) {
                                    Ku6Log.e("rl_detail=screen_start=");
                                    mCurrentPlayTime = System.currentTimeMillis();
                                }
                            }
                        }
                    }
                }
            } else if (Intent.ACTION_SCREEN_OFF.equals(action)) { // 锁屏
                Ku6Log.e("ChannelPageFragment", "锁屏了");
                // Screen off reports the play time counted since mCurrentPlayTime, keeps the
                // current frame, and then pauses.
                isLockScreen = true;
                if (mVideoPlayerView != null && mVideoPlayerView.getMediaPlayer() != null
                        && mVideoPlayerView.getMediaPlayer().isPlaying()) {
                    synchronized (mVideoPlayerView.getMediaPlayer()) {
                        if (checkMediaPlayerInvalid()) {
                            addStatisticsPlayTime(mCurrentPlayTime, currentVid, false);
                            addCurrentFrameBitmap();
                            mVideoPlayerView.getMediaPlayer().pause();
                        }
                    }
                }
            } else if (Intent.ACTION_USER_PRESENT.equals(action)) { // 解锁
                Ku6Log.e("ChannelPageFragment", "解开锁屏了");
                isLockScreen = false;
                if (mVideoPlayerView != null && mVideoPlayerView.getMediaPlayer() != null && !isPauseByUser) {
                    synchronized (mVideoPlayerView.getMediaPlayer()) {
                        if (mVideoPlayerView != null && mVideoPlayerView.getCurrentState() != null
                                && mVideoPlayerView.getCurrentState() != MediaPlayerWrapper.State.PLAYBACK_COMPLETED
                                && mVideoPlayerView.mReadyForPlaybackIndicator.isSurfaceTextureAvailable()) {
                            if (checkMediaPlayerInvalid())
                                mCurrentPlayTime = System.currentTimeMillis();
                        }
                    }
                }
            }
        }
    }

    private void notifyServerPlayNet(String vid){

    }
}
