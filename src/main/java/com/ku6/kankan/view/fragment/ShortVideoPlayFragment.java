/*
 * Plays a vertically swiped list of short videos from ShortVideoDataManager, reusing one
 * VideoPlayerView inside mVideoFloatContainer that is moved into whichever page settles. The page
 * transformer drives playback: when the page at mCurrentPosition reaches offset zero and differs
 * from mPlayPosition, the container is detached from its old page, the previous playback is
 * stopped, and loadVideo attaches it, caches the video's fields and starts the new URL. Player
 * callbacks then build the controller, start the once-per-second progress loop and toggle the
 * loading animation, while lifecycle and visibility callbacks pause or resume through isVisible,
 * isStop and isSkip. Like, follow, comment and share actions go through network calls whose
 * callbacks update the shared list entry and the playing page's holder, and reaching the last page
 * requests ten more videos that are appended to the adapter.
 */
package com.ku6.kankan.view.fragment;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.ku6.kankan.BaseApplication;
import com.ku6.kankan.R;
import com.ku6.kankan.broadcast.NetBroadcastReceiver;
import com.ku6.kankan.data.Constant;
import com.ku6.kankan.data.LocalDataManager;
import com.ku6.kankan.entity.ResponseDateT;
import com.ku6.kankan.entity.ShortVideoInfoEntity;
import com.ku6.kankan.entity.VideoCommentBackEntity;
import com.ku6.kankan.entity.WatchState;
import com.ku6.kankan.event.EventFollow;
import com.ku6.kankan.event.EventLogin;
import com.ku6.kankan.event.EventScrollTo;
import com.ku6.kankan.interf.CustomDialogOnClickListener;
import com.ku6.kankan.net.Ku6NetWorkCallBack;
import com.ku6.kankan.net.Ku6NetWorkCallBackV2;
import com.ku6.kankan.net.NetWorkEngine;
import com.ku6.kankan.utils.Ku6Log;
import com.ku6.kankan.utils.LoginUtil;
import com.ku6.kankan.utils.NetUtil;
import com.ku6.kankan.utils.ShortVideoDataManager;
import com.ku6.kankan.utils.ToastUtil;
import com.ku6.kankan.utils.Tools;
import com.ku6.kankan.utils.GlideUtils.GlideCircleTransform;
import com.ku6.kankan.widget.CustomOnChangeListener;
import com.ku6.kankan.widget.Love;
import com.ku6.kankan.widget.OnChangeListener;
import com.ku6.kankan.widget.ShareOrMoreView;
import com.ku6.kankan.widget.ShortVideoCommentPopupWindow;
import com.ku6.kankan.widget.VerticalViewPager;
import com.ku6.kankan.widget.dialog.CustomDialog;
import com.ku6.kankan.widget.dialog.SVCommentKeyMapDialog;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import galdavio.controller.VideoControllerView;
import galdavio.manager.SingleVideoPlayerManager;
import galdavio.manager.VideoPlayerManager;
import galdavio.meta.CurrentItemMetaData;
import galdavio.meta.MetaData;
import galdavio.ui.MediaPlayerWrapper;
import galdavio.ui.ScalableTextureView;
import galdavio.ui.VideoPlayerView;

public class ShortVideoPlayFragment extends LSBaseFragment implements NetBroadcastReceiver.NetEvevt {

    /**
     * Kept as the anchor view for the comment popup shown from the page holder.
     */
    private View rootView;
    private Unbinder unbinder;
    @BindView(R.id.view_pager)
    VerticalViewPager mViewPager;
    PagerAdapter mPagerAdapter;
    /**
     * The single manager that starts a video into mVideoPlayerView and stops any earlier playback;
     * the transformer and videoPlayStop both stop through it.
     */
    private VideoPlayerManager<MetaData> mVideoPlayerManager = new SingleVideoPlayerManager(null);
    private Context context;
    /**
     * Holder of the page that last received the player, assigned in the transformer just before
     * loadVideo; player callbacks and the like, follow, comment and volume code dereference it
     * without a null check, so they rely on a video having been loaded.
     */
    private VideoPageViewHolder mVideoPageViewHolder;
    private VideoPlayerView mVideoPlayerView;
    /**
     * Inflated once in initView and shared by all pages; a View can have only one parent, so it
     * must be removed from its old page before loadVideo adds it to another.
     */
    private FrameLayout mVideoFloatContainer;
    private VideoControllerView mCurrentVideoControllerView;
    /**
     * String form of the playing video's owner id, compared with EventFollow user ids and passed
     * to the follow requests.
     */
    private String mCurrentPositionUserId;
    /**
     * Main-looper handler that runs both the progress loop and the delayed hiding of the volume
     * bar.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Shared video list taken from ShortVideoDataManager when the fragment is built;
     * requestMoreVideoList appends to it and the like, follow, comment and share code writes
     * counts back into its entries.
     */
    List<ShortVideoInfoEntity> mShortVideoInfoList = ShortVideoDataManager.getInstance().getShortVideoInfoList();
    /**
     * Map from vid to like state (1 liked, 0 not), written by the like and unlike callbacks and
     * read in bindView to correct entries whose server state is stale.
     */
    Map<String, Integer> mShortVideoKeyMap = ShortVideoDataManager.getInstance().getKeyMap();
    /**
     * Updated on every scroll frame, so it can differ from mPlayPosition while a swipe is in
     * progress; the transformer loads a new video only when the two differ at offset zero.
     */
    private int mCurrentPosition = -1;//当前选中的position
    private int mPlayPosition = -1;//当前播放的position

    /**
     * Draft comment text, kept when the input dialog is dismissed or when the user is sent to log
     * in, and sent by onResume after a successful login.
     */
    private String inputContent = "";
    private SVCommentKeyMapDialog dialog;

    /**
     * Progress loop: reads the player position, divides it by duration with integer division and
     * reposts itself every 1000 ms; when duration is 0 it stops rescheduling. It is removed on
     * completion, error, stop and before each new video is loaded.
     */
    private Runnable mProgressRunnable = new Runnable() {
        @Override
        public void run() {
            if (mPlayerControlListener != null) {
                long currentPosition = mPlayerControlListener != null ? mPlayerControlListener.getCurrentPosition() : 0;
                if (duration != 0) {// 避免除数为0
                    long progress = 1 * currentPosition / duration;
                    mVideoPageViewHolder.mProgressBar.setProgress((int) progress);
                    mHandler.postDelayed(this, 1000);
                }
            }
        }
    };
    /**
     * Taken from the entity's getDura in loadVideo, not from the media player.
     */
    private long duration;
    private String mVid;
    /**
     * Set by pause paths and cleared only in videoPlayStart; the rendering-start callback reads it
     * to pause a video that started after the fragment paused.
     */
    private boolean isStop;
    /**
     * Cached like state of the playing video, deciding whether a tap on the like area calls
     * zanVideo or cancleZanVideo.
     */
    private int isLike;
    /**
     * Cached follow state of the playing video's owner, deciding whether the follow button cancels
     * or adds a follow.
     */
    private boolean isWatch;

    private ViewOnClickListener viewOnClickListener;
    /**
     * True when the logged-in uid equals the playing video's userId; RequestNetIsWatched uses it
     * to hide the follow button.
     */
    private boolean isOneSelf;
    /**
     * Written only by setUserVisibleHint and read by videoPlayStart, onResume and the
     * rendering-start callback.
     */
    public boolean isVisible;
    /**
     * Set in onResume when the fragment is not visible so that the next visible hint seeks back to
     * mCurrentProgress instead of calling videoPlayStart; no shown code sets it back to false.
     */
    private boolean isSkip = false;
    /**
     * Set before launching login; onResume clears it only once a token exists, so the pending
     * action is retried on each resume until then.
     */
    private boolean isSkipToLogin = false;
    /**
     * Position to resume from, recorded by pause and by seekTo, and passed to seekTo on resume.
     */
    private long mCurrentProgress;
    private long mCurrentPlayTime;


    /**
     * Bridge between VideoControllerView and the media player; each method first checks that a
     * player exists and otherwise returns 0, false or does nothing. start only records the time,
     * so actual playback is started through videoPlayStart or seekTo.
     */
    private VideoControllerView.MediaPlayerControlListener mPlayerControlListener = new VideoControllerView.MediaPlayerControlListener() {
        @Override
        public void start() {
            if (checkMediaPlayerInvalid()) {
                mCurrentPlayTime = System.currentTimeMillis();
            }
        }

        @Override
        public void pause() {
            if (checkMediaPlayerInvalid()) {
                mCurrentProgress = mVideoPlayerView.getMediaPlayer().getCurrentPosition();//暂停时记录当前播放的进度
                mVideoPlayerView.getMediaPlayer().pause();
                if (mVideoPageViewHolder != null) {
                    mVideoPageViewHolder.setPauseStatus();
                }
            }
        }

        @Override
        public void exit() {
        }

        @Override
        public long getDuration() {
            if (checkMediaPlayerInvalid()) {
                return mVideoPlayerView.getMediaPlayer().getDuration();
            }
            return 0;
        }

        @Override
        public long getCurrentPosition() {
            if (checkMediaPlayerInvalid()) {
                return mVideoPlayerView.getMediaPlayer().getCurrentPosition();
            }
            return 0;
        }

        @Override
        public void seekTo(long position) {
            // Recorded before the player check so a later resume still has the position even if no
            // player exists now.
            mCurrentProgress = position;
            if (checkMediaPlayerInvalid()) {
                mVideoPlayerView.getMediaPlayer().seekToPosition(position);
                // Starting right after the seek makes seekTo double as the resume path used by
                // onResume and setUserVisibleHint.
                mVideoPlayerView.getMediaPlayer().start();
            }
        }

        @Override
        public boolean isPlaying() {
            if (checkMediaPlayerInvalid()) {
                return mVideoPlayerView.getMediaPlayer().isPlaying();
            }
            return false;
        }

        // The remaining callbacks return fixed values or do nothing; page changes come from the
        // pager's transformer rather than from the controller.
        @Override
        public int getBufferPercentage() {
            return 0;
        }

        @Override
        public boolean isFullScreen() {
            return false;
        }

        @Override
        public void toggleFullScreen() {
        }

        @Override
        public void nextVideo() {
        }

        @Override
        public void lastVideo() {
        }

        @Override
        public void onClickMore() {
        }

        @Override
        public boolean isComplete() {
            return false;
        }
    };


    /**
     * Stores the start index under "POSITION"; init reads it into mCurrentPosition and initView
     * scrolls the pager there.
     */
    public static ShortVideoPlayFragment newInstance(int mPlayPosition) {
        Bundle args = new Bundle();
        args.putInt("POSITION", mPlayPosition);
        ShortVideoPlayFragment fragment = new ShortVideoPlayFragment();
        fragment.setArguments(args);
        return fragment;
    }

    //接受关注状态改变事件，修改是否关注按钮图标
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventFollow event) {
        // Reacts only when the event's user is the playing video's owner, updating the isFollow of
        // the entry at mCurrentPosition and the follow icon; ThreadMode.MAIN keeps the view
        // changes on the main thread.
        if (mCurrentPositionUserId != null && mCurrentPositionUserId.equals(event.getUserId())) {
            if (event.isFollow()) {
                mShortVideoInfoList.get(mCurrentPosition).setIsFollow(1);
                setFollowState(true);
            } else {
                mShortVideoInfoList.get(mCurrentPosition).setIsFollow(0);
                setFollowState(false);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity is captured here because the adapter, holders and toasts use it before the
        // view exists.
        context = getActivity();
        init();
    }

    // 获取传进来的信息
    private void init() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            mCurrentPosition = bundle.getInt("POSITION");
        }
        audioManager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
        // Cached once; onKeyDown divides by it to turn the current volume into a percentage.
        maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_short_video_play, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registered here and unregistered in onDestroyView, so events are received only while the
        // view exists.
        EventBus.getDefault().register(this);
        initView();
        // Guarded by the player check and isVisible, so this acts only if a player already exists;
        // the first video is started by the transformer.
        videoPlayStart();
    }

    private void initView() {
        // Both flags are added to the host activity's window, not just this fragment's view.
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        mPagerAdapter = new PagerAdapter(context);
        mViewPager.setAdapter(mPagerAdapter);
        mViewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Position here is the first page currently shown, so during a drag toward the
                // previous page mCurrentPosition already points at that page.
                mCurrentPosition = position;
            }
        });
        mViewPager.setCurrentItem(mCurrentPosition);
        // Called for each attached page with its offset from the selected item, negative for pages
        // above; page ids equal adapter positions, set in instantiateItem, so page.getId()
        // compares directly with list indices.
        mViewPager.setPageTransformer(false, new ViewPager.PageTransformer() {
            @Override
            public void transformPage(View page, float transformPos) {
                Ku6Log.i("renhong", "transformPos:" + transformPos);
                ViewGroup parent = (ViewGroup) page;
                ViewGroup container = (ViewGroup) parent.findViewById(R.id.video_content_id);
                if (transformPos < 0) {
                    // A page scrolled above that is no longer current still holding the player has
                    // it removed and playback stopped, so audio never continues from an off-screen
                    // page.
                    if (page.getId() != mCurrentPosition) {
                        if (container.getChildCount() > 0) {
                            container.removeView(mVideoFloatContainer);
                            mVideoPlayerManager.stopAnyPlayback();
                            mVideoPageViewHolder.setStopStatus();
                        }
                        // The last-page check also runs here; isLoadMore stops a second request
                        // while one is in flight.
                        if (mCurrentPosition == mShortVideoInfoList.size() - 1) {
                            if (isLoadMore == false) {
                                requestMoreVideoList();
                            }
                        }
                    }
                }
                if (page.getId() == mCurrentPosition) {
                    // Only the exact settled offset of 0 switches videos, so intermediate scroll
                    // frames never start a load.
                    if (transformPos == 0) {
                        if (mCurrentPosition != mPlayPosition) {
                            // The container may sit in any earlier page, so it is detached from
                            // whatever parent it has rather than from a known page.
                            if (mVideoFloatContainer.getParent() != null && mVideoFloatContainer.getParent() instanceof ViewGroup) {
                                ((ViewGroup) mVideoFloatContainer.getParent()).removeView(mVideoFloatContainer);
                                mVideoPlayerManager.stopAnyPlayback();
                                mVideoPageViewHolder.setStopStatus();
                            }

                            EventBus.getDefault().post(new EventScrollTo(mCurrentPosition));//将当前视频滑动到顶部

                            if (mCurrentPosition == mShortVideoInfoList.size() - 1) {
                                if (isLoadMore == false) {
                                    requestMoreVideoList();
                                }
                            }

                            // The holder was stored as the page's tag in instantiateItem; it must
                            // be assigned before loadVideo because player callbacks update
                            // mVideoPageViewHolder.
                            VideoPageViewHolder videoPageViewHolder = (VideoPageViewHolder) parent.getTag();
                            mVideoPageViewHolder = videoPageViewHolder;

                            loadVideo(container, mCurrentPosition);
                        }
                    }
                }
            }
        });
        // Inflated without a parent so it starts detached and can be added to the first page by
        // loadVideo.
        mVideoFloatContainer = (FrameLayout) LayoutInflater.from(context).inflate(R.layout.short_video_view_player, null);
        mVideoPlayerView = (VideoPlayerView) mVideoFloatContainer.findViewById(R.id.video_player_view);
        mVideoPlayerView.addMediaPlayerListener(new MediaPlayerWrapper.MainThreadMediaPlayerListener() {
            @Override
            public void onVideoSizeChangedMainThread(int width, int height) {
                Ku6Log.i("renhong", "onVideoSizeChangedMainThread");
                Ku6Log.d("onVideoSizeChangedMainThread width:" + width + " ,height:" + height);
                // 适合横竖屏
                changeVideoSize();
            }

            @Override
            public void onVideoPreparedMainThread() {
                Ku6Log.i("renhong", "onVideoPreparedMainThread");
                // The loading animation stays visible from prepare until rendering starts or
                // buffering ends.
                mVideoPlayerView.setVisibility(View.VISIBLE);
                mVideoPageViewHolder.lottieView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onVideoCompletionMainThread() {
                Ku6Log.i("renhong", "onVideoCompletionMainThread");
                // Completion, error and stop all end the progress loop so it does not keep polling
                // a finished player.
                mHandler.removeCallbacks(mProgressRunnable);
            }

            @Override
            public void onErrorMainThread(int what, int extra) {
                Ku6Log.i("renhong", "onErrorMainThread");
                mHandler.removeCallbacks(mProgressRunnable);
            }

            @Override
            public void onBufferingUpdateMainThread(int percent) {
                Ku6Log.i("renhong", "onBufferingUpdateMainThread");
            }

            @Override
            public void onVideoStoppedMainThread() {
                Ku6Log.i("renhong", "onVideoStoppedMainThread");
                mHandler.removeCallbacks(mProgressRunnable);
            }

            //缓冲监控
            @Override
            public void onInfoMainThread(int what) {
                Ku6Log.i("renhong", "onInfoMainThread");
                if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {// 视频开始渲染时
                    // The controller is rebuilt for each video and createVideoControllerView also
                    // calls videoPlayStart, which starts looping playback when visible.
                    createVideoControllerView();
                    if (mHandler != null) {
                        mHandler.post(mProgressRunnable);
                    }
                    mVideoPageViewHolder.lottieView.setVisibility(View.GONE);
                    // 已停止或不可见时，开始渲染后立即暂停
                    if (isStop || !isVisible) {
                        if (checkMediaPlayerInvalid()) {
                            mVideoPlayerView.getMediaPlayer().pause();
                        }
                    }
                } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                    // When buffering starts without a connection, playback is paused through the
                    // listener so the current position is saved in mCurrentProgress for a later
                    // resume.
                    if (!Tools.isConnected(context)) {// 在播放过程中断网，停在在这里的，加一个判断
                        ToastUtil.ToastMessageT(context, "网络不给力");
                        if (mPlayerControlListener != null) {
                            mPlayerControlListener.pause();
                        }
                    }
                    mVideoPageViewHolder.lottieView.setVisibility(View.VISIBLE);
                } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                    mVideoPageViewHolder.lottieView.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Chooses the scale type from the entity's stored width and height, not from the decoded size
     * passed to the callback. Example: 720x1280 gives 0.5625, at most 0.75, so CENTER_CROP;
     * 1280x720 gives about 1.78, so FILL; 3x4 is exactly 0.75 and also crops. A height of 0 leaves
     * the scale type unchanged.
     */
    private void changeVideoSize() {
        int screenWidth = mShortVideoInfoList.get(mCurrentPosition).getWidth();
        int screenHeight = mShortVideoInfoList.get(mCurrentPosition).getHeight();

        if (screenHeight != 0) {
            // 竖屏视频 根据宽高比设置缩放类型
            if ((float) screenWidth / screenHeight <= 0.75) {
                // 满屏裁剪
                mVideoPlayerView.setScaleType(ScalableTextureView.ScaleType.CENTER_CROP);
            } else {
                mVideoPlayerView.setScaleType(ScalableTextureView.ScaleType.FILL);
            }
        }
    }

    /**
     * Hides and drops any previous controller, then builds one attached to mVideoFloatContainer
     * with volume control on and brightness and seeking off, and hides its own control panel so
     * the page holder's views show play state.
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
                            .canControlBrightness(false)
                            .canControlVolume(true)
                            .canSeekVideo(false)
                            .exitIcon(0)
                            .pauseIcon(0)
                            .playIcon(0)
                            .shrinkIcon(0)
                            .stretchIcon(0)
                            .build(mVideoFloatContainer);
                    mCurrentVideoControllerView.setCanShowControllerView(false);
                }
                videoPlayStart();
            } catch (Exception e) {
            }
        } else {
            return;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Ku6Log.i("renhong", "hidden:" + hidden);
    }

    // 每次划动都会回调，第一个，划动到第二个即回调一次，并且会调用onResume(),onPause()
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Visible: resume from mCurrentProgress if onResume deferred to here, otherwise start
        // through videoPlayStart. Hidden: pause and mark the fragment stopped.
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            Ku6Log.i("renhong", "可见");
            isVisible = true;
            if (isSkip) {
                if (mVideoPageViewHolder != null) {
                    mVideoPageViewHolder.setPlayStatus();
                }
                if (mPlayerControlListener != null) {
                    mPlayerControlListener.seekTo(mCurrentProgress);
                }
            } else {
                videoPlayStart();
            }
        } else {
            Ku6Log.i("renhong", "不可见");
            isVisible = false;
            vodeoPlayPause();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        Ku6Log.i("renhong", "onResume");

        // Portrait is forced on resume, on configuration change and on pause.
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // 处于可见的状态时才会操作，因为fragment持有Fragment的管理器的时候，每次划动都会回调该方法，从而没有意义的处理
        // setUserVisibleHint（）  出现在onResume()方法之后，所以这么写
        if (isVisible) {
            if (mVideoPageViewHolder != null) {
                mVideoPageViewHolder.setPlayStatus();
            }
            if (mPlayerControlListener != null) {
                mPlayerControlListener.seekTo(mCurrentProgress);// 从暂停时记录的进度继续播放
            }
        } else {
            isSkip = true;// 交由setUserVisibleHint（）在可见时继续播放
        }

        if (isSkipToLogin) {
            // Only acts once a token exists: an empty draft posts EventLogin(true), otherwise the
            // draft is sent as a comment; the draft is cleared in both cases.
            if (LocalDataManager.getInstance().isLogin_UserIdToken()) {
                isSkipToLogin = false;
                if (TextUtils.isEmpty(inputContent)) {
                    EventLogin eventLogin = new EventLogin(true);
                    EventBus.getDefault().post(eventLogin);
                } else {
                    requestSendComment(inputContent);
                }
                inputContent = "";
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    public void onPause() {
        super.onPause();
        Ku6Log.i("renhong", "onPause");
        // Marked stopped before pausing so a rendering-start callback that arrives later pauses
        // the new video at once.
        isStop = true;
        // 不管是否判断，网络播放的时候都要只是暂停
        if (mPlayerControlListener != null) {
            mPlayerControlListener.pause();
        }
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    public void onStop() {
        super.onStop();
        isStop = true;
        Ku6Log.i("renhong", "onPause");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Ku6Log.i("renhong", "onDestroy");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Ku6Log.i("renhong", "onDestroyView");
        // Stops playback through the manager when the view goes away, then unregisters from
        // EventBus and clears NetRequestCallList, to which the request methods other than the like
        // calls add their calls.
        if (checkMediaPlayerInvalid()) {
            mVideoPlayerManager.stopAnyPlayback();// 停止播放，清空player
        }
        EventBus.getDefault().unregister(this);
        NetRequestCallList.clear();
    }

    /**
     * When visible and a player exists, starts it with looping on and shows the playing state,
     * which requires mVideoPageViewHolder to be set; when not visible it falls back to pausing.
     */
    public void videoPlayStart() {
        if (checkMediaPlayerInvalid()) {
            if (isVisible) {
                mVideoPlayerView.getMediaPlayer().start();
                mVideoPlayerView.getMediaPlayer().setLooping(true);
                mVideoPageViewHolder.setPlayStatus();
                isStop = false;
            } else {
                vodeoPlayPause();
            }
        }
    }

    /**
     * Public stop used by the host: stops any playback and shows the page's cover image.
     */
    public void videoPlayStop() {
        if (mVideoPlayerManager != null) {
            mVideoPlayerManager.stopAnyPlayback();
        }
        if (mVideoPageViewHolder != null) {
            mVideoPageViewHolder.setStopStatus();
        }
    }

    public void vodeoPlayPause() {
        // Marked stopped even when no player exists, so the pause still holds when rendering
        // starts later.
        isStop = true;
        if (checkMediaPlayerInvalid()) {
            mVideoPlayerView.getMediaPlayer().pause();
        }
        if (mVideoPageViewHolder != null) {
            mVideoPageViewHolder.setPauseStatus();
        }
    }

    /**
     * getCount returns a snapshot taken at construction, so videos appended to the shared list
     * appear only after changeData, which refreshes the count and calls notifyDataSetChanged as
     * ViewPager requires.
     */
    class PagerAdapter extends android.support.v4.view.PagerAdapter {
        Context context;
        int count;

        public PagerAdapter(Context context) {
            this.context = context;
            count = mShortVideoInfoList.size();
        }

        public void changeData() {
            count = mShortVideoInfoList.size();
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return count;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = LayoutInflater.from(container.getContext()).inflate(R.layout.view_short_video_item, null);
            // The page id equals its position; destroyItem and the transformer both rely on this
            // to find and compare pages.
            view.setId(position);
            container.addView(view);
            VideoPageViewHolder viewHolder = new VideoPageViewHolder(view);
            viewHolder.bindView(mShortVideoInfoList.get(position));
            // The holder is stored as the tag so the transformer can fetch it for the page that
            // starts playing.
            view.setTag(viewHolder);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the page by looking up the id that instantiateItem gave it.
            container.removeView(container.findViewById(position));
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    /**
     * One holder per instantiated page: it binds the entity's data, routes taps and gestures, and
     * exposes the views that the fragment's state methods update for the playing page.
     */
    class VideoPageViewHolder implements View.OnClickListener {
        /**
         * Confirmed single taps within 800 ms after a double tap are ignored. Example: double tap
         * at t=0, single tap at t=500 is ignored, at t=900 it toggles playback.
         */
        private static final int DOUBLE_CLICK_TIME = 800;
        boolean signleClick;
        private long lastClickTimeStamp = 0;

        /**
         * Fed only by touches on the love view, set in bindView.
         */
        GestureDetector mGestureDetector = new GestureDetector(context, new GISGestureListener(context));
        /**
         * Toggles between STARTED and PAUSED only when signleClick is true; other player states
         * are left alone.
         */
        Runnable singleClickRunnable = new Runnable() {
            @Override
            public void run() {
                if (checkMediaPlayerInvalid() && signleClick) {
                    if (mVideoPlayerView.getMediaPlayer().getCurrentState() == MediaPlayerWrapper.State.STARTED) {
                        mVideoPlayerView.getMediaPlayer().pause();
                        setPauseStatus();
                    } else if (mVideoPlayerView.getMediaPlayer().getCurrentState() == MediaPlayerWrapper.State.PAUSED) {
                        mVideoPlayerView.getMediaPlayer().start();
                        setPlayStatus();
                    }
                }

            }
        };

        public ImageView ownerImg;
        public LinearLayout mSendInputLayout;// 发送评论框区域
        public LinearLayout mZanLayout;// 点赞区域
        public LinearLayout mCommentLayout;// 评论区域
        public LinearLayout mShareLayout;// 分享区域
        public ProgressBar mProgressBar;
        public ProgressBar mSoundProgressBar;// 音量进度条
        public ImageView playImg;
        public ImageView ownerFollow;
        public TextView ownerNickName;
        public TextView videoTitle;
        public ImageView imageBg;
        public ImageView mBack;
        public LottieAnimationView lottieView;

        public Love love; // 点赞飞出爱心
        public View vLine;// 点赞上方的横线
        public TextView mZanCount;
        public TextView mCommentCount;
        public TextView mShareCount;
        public ImageView mZanIcon;


        /**
         * Looks up every child view once; no listeners are attached until bindView.
         */
        VideoPageViewHolder(View itemView) {
            love = (Love) itemView.findViewById(R.id.love_content_id);
            imageBg = (ImageView) itemView.findViewById(R.id.img_bg_id);
            ownerImg = (ImageView) itemView.findViewById(R.id.owner_icon);
            playImg = (ImageView) itemView.findViewById(R.id.img_play_id);
            ownerFollow = (ImageView) itemView.findViewById(R.id.owner_follow);
            ownerNickName = (TextView) itemView.findViewById(R.id.owner_nickname);
            videoTitle = (TextView) itemView.findViewById(R.id.video_title);
            mBack = (ImageView) itemView.findViewById(R.id.iv_back);

            mSendInputLayout = (LinearLayout) itemView.findViewById(R.id.input_layout);
            mZanLayout = (LinearLayout) itemView.findViewById(R.id.zan_layout);
            mCommentLayout = (LinearLayout) itemView.findViewById(R.id.comment_layout);
            mShareLayout = (LinearLayout) itemView.findViewById(R.id.share_layout);
            mProgressBar = (ProgressBar) itemView.findViewById(R.id.dura_progress_bar);
            mSoundProgressBar = (ProgressBar) itemView.findViewById(R.id.sound_progress_bar);
            lottieView = (LottieAnimationView) itemView.findViewById(R.id.lottieView);

            vLine = itemView.findViewById(R.id.v_line);
            mZanCount = (TextView) itemView.findViewById(R.id.zan_count);
            mCommentCount = (TextView) itemView.findViewById(R.id.comment_count);
            mShareCount = (TextView) itemView.findViewById(R.id.share_count);
            mZanIcon = (ImageView) itemView.findViewById(R.id.iv_zan_icon);
        }


        /**
         * Background uses img1 when present, otherwise img; the avatar is cropped to a circle and
         * its source is disk-cached. Image load errors are printed and do not stop binding.
         */
        public void bindView(ShortVideoInfoEntity mVideoInfoBean) {
            try {
                Glide.with(context)
                        .load(TextUtils.isEmpty(mVideoInfoBean.getImg1()) ? mVideoInfoBean.getImg() : mVideoInfoBean.getImg1())
                        .into(imageBg);

                Glide.with(context)
                        .load(mVideoInfoBean.getIcon())
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)// 缓存功能
                        .bitmapTransform(new CenterCrop(context), new GlideCircleTransform(context))
                        .crossFade()
                        .into(ownerImg);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // 如果关注了或是已登录和登陆的用户UId==当前视频播放者的id，都不显示关注按钮
            if (mVideoInfoBean.getIsFollow() == 1 || (LocalDataManager.getInstance().isLogin_UserIdToken() && LocalDataManager.getInstance().getLoginInfo().getUid().equals(String.valueOf(mVideoInfoBean.getUserId())))) {
                ownerFollow.setVisibility(View.GONE);
            } else {
                ownerFollow.setImageResource(R.drawable.sv_btn_unfollow);
                ownerFollow.setVisibility(View.VISIBLE);
            }

            // A like recorded locally overrides the server value and adjusts the count. Example:
            // entity isLike 0 and likeCount 10 with map value 1 gives isLike 1 and count 11; map 0
            // with entity 1 and count 10 gives 9. The entity is updated, so rebinding the same
            // entry does not adjust twice.
            if (mShortVideoKeyMap.containsKey(mVideoInfoBean.getVid())) {
                if (mVideoInfoBean.getIsLike() != mShortVideoKeyMap.get(mVideoInfoBean.getVid())) {
                    mVideoInfoBean.setIsLike(mShortVideoKeyMap.get(mVideoInfoBean.getVid()));
                    // 对该视频点赞数的处理
                    int likeCountI = mVideoInfoBean.getLikeCountI();
                    if (mShortVideoKeyMap.get(mVideoInfoBean.getVid()) == 1) {
                        // 视频设为点赞状态
                        likeCountI++;
                    } else {
                        likeCountI--;
                    }
                    mVideoInfoBean.setLikeCountI(likeCountI);
                    mVideoInfoBean.setIsLike(mShortVideoKeyMap.get(mVideoInfoBean.getVid()));
                }
            }

            if (mVideoInfoBean.getIsLike() == 1) {
                mZanIcon.setImageResource(R.drawable.sv_like_selected_icon);
            } else {
                mZanIcon.setImageResource(R.drawable.sv_like_icon);
            }

            playImg.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(mVideoInfoBean.getTitle())) {
                videoTitle.setText(mVideoInfoBean.getTitle());
            } else {
                videoTitle.setVisibility(View.GONE);
            }

            // A zero count shows the label text instead of a number; the comment and share counts
            // follow the same rule.
            if (mVideoInfoBean.getLikeCountI() == 0) mZanCount.setText("点赞");
            else
                mZanCount.setText(Tools.getFormNum(mVideoInfoBean.getLikeCountI()));

            if (mVideoInfoBean.getCommentCountI() == 0) mCommentCount.setText("评论");
            else
                mCommentCount.setText(Tools.getFormNum(mVideoInfoBean.getCommentCountI()));

            if (mVideoInfoBean.getShareCountI() == 0) mShareCount.setText("分享");
            else
                mShareCount.setText(Tools.getFormNum(mVideoInfoBean.getShareCountI()));

            ownerNickName.setText(mVideoInfoBean.getNick());
            // Listeners are attached on every bind and all point to this holder's onClick.
            mBack.setOnClickListener(this);
            ownerImg.setOnClickListener(this);
            ownerNickName.setOnClickListener(this);
            ownerFollow.setOnClickListener(this);
            mSendInputLayout.setOnClickListener(this);
            mZanLayout.setOnClickListener(this);
            mCommentLayout.setOnClickListener(this);
            mShareLayout.setOnClickListener(this);

            // 对本视频View触摸做处理
            love.setOnTouchListener((v, event) -> mGestureDetector.onTouchEvent(event));
        }

        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.owner_icon || view.getId() == R.id.owner_nickname) {
                if (viewOnClickListener != null) {
                    viewOnClickListener.userOnClick();
                }
            } else if (view.getId() == R.id.owner_follow) {
                // Disabled until the follow request's callback re-enables it, preventing repeated
                // requests.
                ownerFollow.setClickable(false);
                if (isWatch) {
                    requestCancelFollow(mCurrentPositionUserId);
                } else {
                    requestAddFollow(mCurrentPositionUserId);
                }
            } else if (view.getId() == R.id.input_layout) {
                // The arguments are not read by showReplyCommentDialog, which uses inputContent
                // and mVid from the fragment.
                showReplyCommentDialog("", null, false);
            } else if (view.getId() == R.id.zan_layout) {// 点赞控件
                // Disabled until the like or unlike callback re-enables it.
                mZanLayout.setClickable(false);
                if (isLike == 1) {// 当前状态是点赞的状态，再次点可控件为取消点赞
                    cancleZanVideo();
                } else {
                    zanVideo();
                }
            } else if (view.getId() == R.id.comment_layout) {// 评论控件
                // Built for mVid, the playing video; its callbacks route login through
                // isSkipToLogin so onResume can continue, and update the comment count either by
                // one or to an absolute value.
                ShortVideoCommentPopupWindow pop = new ShortVideoCommentPopupWindow(getContext(), mVid);
                pop.showPopupWindow();
                // 设置此参数获得焦点，否则无法点击
                pop.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
                pop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
                pop.showAtLocation(rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                pop.setOnClickListener(new ShortVideoCommentPopupWindow.OnClickListener() {
                    @Override
                    public void skipToLogin() {
                        if (getActivity() != null) {
                            isSkipToLogin = true;
                            LoginUtil.Login_PhoneCode(getActivity());
                        }
                    }

                    @Override
                    public void updateComment(boolean isAdd) {
                        setCommentState(isAdd);
                    }

                    @Override
                    public void updateCommnetCount(int commentCount) {
                        setCommentState(commentCount);
                    }
                });
            } else if (view.getId() == R.id.share_layout) {
                shareVideo();
            } else if (view.getId() == R.id.iv_back) {
                if (viewOnClickListener != null) {
                    viewOnClickListener.backOnClick();
                }
            }
        }

        /**
         * Playing state hides the cover, the play icon and the loading animation.
         */
        private void setPlayStatus() {
            imageBg.setVisibility(View.GONE);
            playImg.setVisibility(View.GONE);
            lottieView.setVisibility(View.GONE);
        }

        /**
         * Stopped state shows the cover image again, hiding the first frame area until the next
         * video plays.
         */
        private void setStopStatus() {
            imageBg.setVisibility(View.VISIBLE);
            playImg.setVisibility(View.GONE);
        }

        /**
         * Paused state shows the play icon and hides the loading animation.
         */
        private void setPauseStatus() {
            playImg.setVisibility(View.VISIBLE);
            lottieView.setVisibility(View.GONE);
        }

        private class GISGestureListener extends GestureDetector.SimpleOnGestureListener {
            private Context mContext;

            GISGestureListener(Context context) {
                mContext = context;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent event) {
                Ku6Log.i("renhong", "点击了一次");
                // Suppresses the tap that follows a double tap so a like gesture does not also
                // pause the video.
                if (System.currentTimeMillis() - lastClickTimeStamp < DOUBLE_CLICK_TIME) {
                    return true;
                }

                // Toggles only between STARTED and PAUSED; taps in any other player state do
                // nothing.
                if (checkMediaPlayerInvalid()) {
                    if (mVideoPlayerView.getMediaPlayer().getCurrentState() == MediaPlayerWrapper.State.STARTED) {
                        mVideoPlayerView.getMediaPlayer().pause();
                        setPauseStatus();
                    } else if (mVideoPlayerView.getMediaPlayer().getCurrentState() == MediaPlayerWrapper.State.PAUSED) {
                        mVideoPlayerView.getMediaPlayer().start();
                        setPlayStatus();
                    }
                }
                return super.onSingleTapConfirmed(event);
            }

            // 双击显示爱心，未点赞时点赞
            @Override
            public boolean onDoubleTap(MotionEvent event) {
                Ku6Log.i("renhong", "onDoubleTap");
                // Recorded so that onSingleTapConfirmed can ignore taps within DOUBLE_CLICK_TIME
                // of this one.
                lastClickTimeStamp = System.currentTimeMillis();
                love.showLove(event);
                // Only likes when the entry at mCurrentPosition is not liked; on a liked video the
                // double tap only shows the heart.
                if (mShortVideoInfoList.get(mCurrentPosition).getIsLike() == 0) {

                    zanVideo();
                }
                return true;
            }

            @Override
            public boolean onDoubleTapEvent(MotionEvent event) {
                return false;
            }

            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return true;
            }
        }

    }

    private AudioManager audioManager;
    private int maxVolume, currentVolume;

    /**
     * Returns true when both the player view and its media player exist; every direct player call
     * in this class is guarded by it.
     */
    private boolean checkMediaPlayerInvalid() {
        return mVideoPlayerView != null && mVideoPlayerView.getMediaPlayer() != null;
    }

    // 处理音量键，调整当前音量并显示音量进度条
    public boolean onKeyDown(int keyCode) {
        currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
                if (currentVolume < maxVolume) {
                    currentVolume++;
                    if (currentVolume >= audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)) {
                        currentVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                    }
                    // 不要显示设备右上角出现的音量进度条
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, currentVolume, 0);
                    mVideoPageViewHolder.mSoundProgressBar.setVisibility(View.VISIBLE);
                    mVideoPageViewHolder.mSoundProgressBar.setProgress(100 * currentVolume / maxVolume);
                    mHandler.removeCallbacks(soundRunable);
                    mHandler.postDelayed(soundRunable, 1000);
                }
                break;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                if (currentVolume > 0) {
                    currentVolume--;
                    if (currentVolume < 0) {
                        currentVolume = 0;
                    }
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, currentVolume, 0);
                    mVideoPageViewHolder.mSoundProgressBar.setVisibility(View.VISIBLE);
                    mVideoPageViewHolder.mSoundProgressBar.setProgress(100 * currentVolume / maxVolume);
                    mHandler.removeCallbacks(soundRunable);
                    mHandler.postDelayed(soundRunable, 1000);
                }
                break;
            default:
                break;
        }

        return true;
    }

    /**
     * Hides the volume bar of the current holder; posted one second after each volume change.
     */
    Runnable soundRunable = new Runnable() {
        @Override
        public void run() {
            mVideoPageViewHolder.mSoundProgressBar.setVisibility(View.GONE);
        }
    };


    @Override
    public void onNetChange(int netState) {
        Tools.isConnected(context);
    }


    /**
     * 加载并播放指定位置的视频，移动网络下未允许时先弹出提示
     *
     * @param container        视频容器
     * @param mCurrentPosition 要播放的位置
     */
    private void loadVideo(ViewGroup container, int mCurrentPosition) {
        // On a mobile network without prior consent, only the dialog is shown and nothing is
        // attached, so mPlayPosition keeps its old value.
        if (NetUtil.isMobileNetWork(getContext())) {
            if (!Constant.NETWORK_MOBILE_CAN_PLAY) {
                showMobileNetworkDialog(container, mCurrentPosition);
                return;
            }
        }
        //开始播放先移除进度更新
        mHandler.removeCallbacks(mProgressRunnable);
        // The container was detached from its previous page by the transformer before this call.
        container.addView(mVideoFloatContainer);
        mPlayPosition = mCurrentPosition;//更改当前播放的position
        if (this.viewOnClickListener != null) {
            // Reports the index now playing to the host.
            this.viewOnClickListener.backPosition(mCurrentPosition);
        }
        // Fields cached from the playing entry are used later by the comment, like, follow and
        // share requests.
        mCurrentPositionUserId = mShortVideoInfoList.get(mPlayPosition).getUserId() + "";
        mVid = mShortVideoInfoList.get(mPlayPosition).getVid();
        duration = mShortVideoInfoList.get(mPlayPosition).getDura();
        isLike = mShortVideoInfoList.get(mPlayPosition).getIsLike();
        isWatch = mShortVideoInfoList.get(mPlayPosition).getIsFollow() == 1;
        mVideoPlayerManager.playNewVideo(new CurrentItemMetaData(mPlayPosition, mVideoFloatContainer), mVideoPlayerView, mShortVideoInfoList.get(mPlayPosition).getUrl());
        isOneSelf = LocalDataManager.getInstance().isLogin() && (LocalDataManager.getInstance() != null) && (LocalDataManager.getInstance().getLoginInfo() != null) && (LocalDataManager.getInstance().getLoginInfo().getUid() != null) && LocalDataManager.getInstance().getLoginInfo().getUid().equals(String.valueOf(mShortVideoInfoList.get(mPlayPosition).getUserId()));
        // Records the view in watch history; both callbacks ignore the result.
        requestAddWatchHistory(mVid);
    }


    /**
     * 显示移动网络使用的提示
     *
     * @param container
     * @param currentItem
     */
    private void showMobileNetworkDialog(ViewGroup container, int currentItem) {
        // The left button only dismisses; the right sets the process-wide
        // Constant.NETWORK_MOBILE_CAN_PLAY flag, so later videos skip the dialog, and retries
        // loadVideo with the same container and index.
        CustomDialog customDialog = new CustomDialog(getContext());
        customDialog.title("提示");
        customDialog.setMessage("当前处于非WIFI环境，是否使用流量继续观看");
        customDialog.threeButtonVisiable(View.VISIBLE, View.GONE, View.VISIBLE);
        customDialog.threeButtonText("暂停播放", "", "继续观看");
        customDialog.setOnClickListener(new CustomDialogOnClickListener() {
            @Override
            public void onClickMid(View v, String result) {
            }

            @Override
            public void onClickRight(View v, String result) {
                Constant.NETWORK_MOBILE_CAN_PLAY = true;
                loadVideo(container, currentItem);
                ToastUtil.ToastMessage(getContext(), "当前为非WIFI环境，请注意流量消耗");
            }

            @Override
            public void onClickLeft(View v, String result) {

            }
        });

        customDialog.show();
    }

    /**
     * True while a load-more request is in flight; both callbacks clear it.
     */
    boolean isLoadMore = false;

    /**
     * Requests 10 videos with offset 0; on success the response's data is appended to the shared
     * list, the adapter is refreshed and the response is posted on EventBus for other subscribers.
     */
    private void requestMoreVideoList() {
        isLoadMore = true;
        int count = 10;

        Call<ResponseDateT<LinkedList<ShortVideoInfoEntity>>> recommendVideoCall = NetWorkEngine.toGetRecommend().shortVideoList(Tools.getUidorNull(), 0, count);
        NetRequestCallList.add(recommendVideoCall);
        recommendVideoCall.enqueue(new Ku6NetWorkCallBackV2<ResponseDateT<LinkedList<ShortVideoInfoEntity>>>() {

            @Override
            public void onSucess(Call<ResponseDateT<LinkedList<ShortVideoInfoEntity>>> call, ResponseDateT<LinkedList<ShortVideoInfoEntity>> response) {
                isLoadMore = false;
                Ku6Log.d(String.valueOf(response.getData()));
                // The append runs 200 ms later on the main thread, after isLoadMore has already
                // been cleared; an empty or null result changes nothing.
                Observable.just(1).delay(200, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(integer -> {
                    if (response.getData() != null && response.getData().size() > 0) {
                        mShortVideoInfoList.addAll(response.getData());
                        mPagerAdapter.changeData();
                        EventBus.getDefault().post(response);
                    }
                });
            }

            @Override
            public void onFail(Call<ResponseDateT<LinkedList<ShortVideoInfoEntity>>> call, Object errorMessage) {
                isLoadMore = false;
                Ku6Log.d(errorMessage.toString());
            }
        });
    }

    private OnChangeListener mShareMoreChangeListener = new CustomOnChangeListener() {
        @Override
        public void onShareFail(String error) {
            super.onShareFail(error);
            ToastUtil.ToastMessageT(BaseApplication.getApplication(), error);
        }

        @Override
        public void onShareSucess(String channelType) {
            super.onShareSucess(channelType);
            String channel = "1";
            // Maps the share channel name to the code sent to the server: WEIXIN 1, WEIXIN_CIRCLE
            // 2, QQ 4, QZONE 5, SINA 0; any other channel keeps the default 1.
            if (SHARE_MEDIA.WEIXIN.toString().equals(channelType)) {
                channel = "1";
            } else if (SHARE_MEDIA.WEIXIN_CIRCLE.toString().equals(channelType)) {
                channel = "2";
            } else if (SHARE_MEDIA.QQ.toString().equals(channelType)) {
                channel = "4";
            } else if (SHARE_MEDIA.QZONE.toString().equals(channelType)) {
                channel = "5";
            } else if (SHARE_MEDIA.SINA.toString().equals(channelType)) {
                channel = "0";
            }
            requestShareCreate(channel);
        }
    };

    // 分享当前视频
    private void shareVideo() {
        // Shares the entry at mCurrentPosition and reports success through
        // mShareMoreChangeListener.
        ShareOrMoreView.showShareDialog(getActivity(), mShortVideoInfoList.get(mCurrentPosition), false, mShareMoreChangeListener);
    }

    // 上报分享记录，成功后更新分享数
    private void requestShareCreate(String channelType) {
        // Uses mVid of the playing video; only a response code of "200" increments the share
        // count, and a failed call shows a retry toast.
        Call<ResponseDateT<List<Map<String, Integer>>>> call = NetWorkEngine.kanKanDomain().requestShareCreate(LocalDataManager.getInstance().GetDhid(), channelType, Tools.getUidorNull(), mVid);
        NetRequestCallList.add(call);
        call.enqueue(new Ku6NetWorkCallBack<ResponseDateT<List<Map<String, Integer>>>>() {

            @Override
            public void onSucess(Call<ResponseDateT<List<Map<String, Integer>>>> call, ResponseDateT<List<Map<String, Integer>>> listResponseDateT) {
                Ku6Log.i("renhong", listResponseDateT.getMsg());
                if ("200".equals(listResponseDateT.getCode())) {
                    setShareState();
                }
            }

            @Override
            public void onFail(Call<ResponseDateT<List<Map<String, Integer>>>> call, Object errorMessage) {
                ToastUtil.ToastMessage(context, context.getString(R.string.error_getdata_fail_try));
            }
        });

    }


    /**
     * 显示发送评论的弹窗
     */
    private void showReplyCommentDialog(String mVid, String nickName, boolean isOpenSoftKey) {
        // Does nothing while the activity is finishing; the dialog is prefilled with the saved
        // draft.
        if (getActivity().isFinishing()) return;

        dialog = new SVCommentKeyMapDialog(context, "", inputContent, new SVCommentKeyMapDialog.SendBackListener() {
            @Override
            public void sendBack(String comment) {
                // Logged in: send now. Otherwise the text is kept as the draft and the user is
                // sent to log in, and onResume sends it once a token exists.
                if (LocalDataManager.getInstance().isLogin_UserIdToken()) {
                    requestSendComment(comment);
                } else {
                    inputContent = comment;
                    isSkipToLogin = true;
                    LoginUtil.Login_PhoneCode(getActivity());
                }
            }

            @Override
            public void dismiss(String currentComment) {
                // Whatever text is in the dialog when it closes becomes the draft for the next
                // opening.
                inputContent = currentComment;
            }
        });
        dialog.show();
    }

    /**
     * 改变关注是否的状态
     */
    private void setFollowState(boolean isWatch) {
        // The parameter shadows the field, so the field is set explicitly; following shows the
        // followed icon and fades it out over 1000 ms before hiding it, while unfollowing shows
        // the unfollow icon and keeps it visible.
        if (isWatch) {
            this.isWatch = true;
            mVideoPageViewHolder.ownerFollow.setImageResource(R.drawable.sv_btn_followed);
            mVideoPageViewHolder.ownerFollow.setVisibility(View.VISIBLE);
            AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
            alphaAnimation.setDuration(1000);
            alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    mVideoPageViewHolder.ownerFollow.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            mVideoPageViewHolder.ownerFollow.startAnimation(alphaAnimation);
        } else {
            this.isWatch = false;
            mVideoPageViewHolder.ownerFollow.setImageResource(R.drawable.sv_btn_unfollow);
            mVideoPageViewHolder.ownerFollow.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 改变点赞是否的状态
     */
    private void setZanState(boolean isZan) {
        // Counts come from the entry at mCurrentPosition. Unliking never goes below zero. Example:
        // count 1 unliked gives 0 and shows the label text; count 0 liked gives 1.
        int count = mShortVideoInfoList.get(mCurrentPosition).getLikeCountI();
        if (isZan) {
            mVideoPageViewHolder.mZanIcon.setImageResource(R.drawable.sv_like_selected_icon);
            count++;
            mVideoPageViewHolder.mZanCount.setText(Tools.getFormNum(count));
            mShortVideoInfoList.get(mCurrentPosition).setLikeCountI(count);
        } else {
            mVideoPageViewHolder.mZanIcon.setImageResource(R.drawable.sv_like_icon);
            count--;
            if (count < 0) count = 0;
            mShortVideoInfoList.get(mCurrentPosition).setLikeCountI(count);
            if (count == 0) {
                mVideoPageViewHolder.mZanCount.setText("点赞");
            } else {
                mVideoPageViewHolder.mZanCount.setText(Tools.getFormNum(count));
            }
        }
    }

    /**
     * 根据isAdd改变评价条数的显示
     *
     * @param isAdd true增加评论数目，false减少评论数目
     */
    private void setCommentState(boolean isAdd) {
        // Uses the entry at mPlayPosition. Example: count 0 with isAdd false stays 0 and shows the
        // label text; count 4 with isAdd true shows the formatted 5.
        int count = mShortVideoInfoList.get(mPlayPosition).getCommentCountI();
        if (isAdd) {
            count++;
        } else {
            count--;
            if (count < 0) count = 0;
        }
        mShortVideoInfoList.get(mPlayPosition).setCommentCountI(count);
        if (count == 0) {
            mVideoPageViewHolder.mCommentCount.setText("评论");
        } else {
            mVideoPageViewHolder.mCommentCount.setText(Tools.getFormNum(count));
        }
    }

    // 直接设置评论的数目
    private void setCommentState(int comment) {
        // Used when the popup reports an absolute count; negative values are clamped to 0 before
        // storing and display.
        if (comment < 0) {
            comment = 0;
        }
        mShortVideoInfoList.get(mPlayPosition).setCommentCountI(comment);
        if (comment == 0) {
            mVideoPageViewHolder.mCommentCount.setText("评论");
        } else {
            mVideoPageViewHolder.mCommentCount.setText(Tools.getFormNum(comment));
        }
    }

    /**
     * 修改分享状态值
     */
    private void setShareState() {
        // Adds one share to the playing entry and shows the formatted count.
        int count = mShortVideoInfoList.get(mPlayPosition).getShareCountI();
        count += 1;
        mShortVideoInfoList.get(mPlayPosition).setShareCountI(count);
        if (count == 0) {
            mVideoPageViewHolder.mShareCount.setText("分享");
        } else {
            mVideoPageViewHolder.mShareCount.setText(Tools.getFormNum(count));
        }
    }


    /**
     * 记录小视频的播放数据
     */
    private void requestAddWatchHistory(String vid) {
        Call<ResponseDateT> call = NetWorkEngine.kanKanDomain().addWatchHistory(Tools.getUidorNull(), Tools.getTokenorNull(), vid, Tools.getPhoneTag(getActivity()));
        NetRequestCallList.add(call);
        call.enqueue(new Ku6NetWorkCallBack<ResponseDateT>() {

            @Override
            public void onSucess(Call<ResponseDateT> call, ResponseDateT responseDateT) {
            }

            @Override
            public void onFail(Call<ResponseDateT> call, Object errorMessage) {
            }
        });
    }

    /**
     * 发送评论
     *
     * @param text 评论内容
     */
    private void requestSendComment(String text) {
        // Requires a connection, a non-empty mVid and stored login info, since the uid and access
        // token are read from it.
        if (!Tools.isConnected(BaseApplication.getApplication())) {
            ToastUtil.ToastMessage(getActivity(), "网络不给力，请稍后再试");
            return;
        }
        if (TextUtils.isEmpty(mVid)) {
            ToastUtil.ToastMessage(getActivity(), "没有找到评论视频");
            return;
        }

        Call<ResponseDateT<VideoCommentBackEntity>> mSendCommentCall = NetWorkEngine.kanKanDomain().sendCommentToVideo(mVid, LocalDataManager.getInstance().getLoginInfo().getUid(), text, LocalDataManager.getInstance().getLoginInfo().getAccessToken());
        NetRequestCallList.add(mSendCommentCall);
        mSendCommentCall.enqueue(new Callback<ResponseDateT<VideoCommentBackEntity>>() {
            @Override
            public void onResponse(Call<ResponseDateT<VideoCommentBackEntity>> call, Response<ResponseDateT<VideoCommentBackEntity>> response) {
                if (response != null && response.body() != null && response.body().getCode() != null) {
                    // Only code "200" counts as success: it adds one comment and clears the draft;
                    // any other body shows the server's message, and a transport failure shows a
                    // generic toast.
                    if (response.body().getCode().equals("200")) {
                        ToastUtil.ToastMessage(getActivity(), "发送成功");
                        setCommentState(true);
                        inputContent = "";
                        return;
                    }
                }
                if (response != null && response.body() != null) {
                    ToastUtil.ToastMessageT(getActivity(), response.body().getMsg());
                }
            }

            @Override
            public void onFailure(Call<ResponseDateT<VideoCommentBackEntity>> call, Throwable t) {
                ToastUtil.ToastMessage(getActivity(), "发送失败！");
            }
        });
    }


    /**
     * 网络获取该视频作者是否被关注
     */
    private void RequestNetIsWatched(String userId) {
        // The owner's own videos hide the follow button without a request; otherwise the server's
        // answer sets the state, and a failure is treated as not followed.
        if (isOneSelf) {
            mVideoPageViewHolder.ownerFollow.setVisibility(View.GONE);
            return;
        } else {
            mVideoPageViewHolder.ownerFollow.setVisibility(View.VISIBLE);
        }

        Call<ResponseDateT<WatchState>> call = NetWorkEngine.kanKanDomain().isWatchSubscribed(Tools.getUidorNull(), userId);
        NetRequestCallList.add(call);
        call.enqueue(new Ku6NetWorkCallBack<ResponseDateT<WatchState>>() {
            @Override
            public void onSucess(Call<ResponseDateT<WatchState>> call, ResponseDateT<WatchState> watchState) {
                isWatch = watchState.getData().isIfsubscribe();
                setFollowState(isWatch);
            }

            @Override
            public void onFail(Call<ResponseDateT<WatchState>> call, Object errorMessage) {
                isWatch = false;
                setFollowState(isWatch);
            }
        });
    }

    //取消关注
    private void requestCancelFollow(final String userid) {
        // On success the entry is marked unfollowed, the user id is added to
        // BaseApplication.mWatchCancleStateChange and the unfollow icon is shown; on failure
        // errorMessage is cast to String for the toast. Both paths re-enable the button.
        String reqUserId = Tools.getUidorNull();
        Call<ResponseDateT> call = NetWorkEngine.kanKanDomain().CancelRecommenRequest(reqUserId, userid);
        NetRequestCallList.add(call);
        call.enqueue(new Ku6NetWorkCallBack<ResponseDateT>() {
            @Override
            public void onSucess(Call<ResponseDateT> call, ResponseDateT resultBean) {
                mVideoPageViewHolder.ownerFollow.setClickable(true);
                mShortVideoInfoList.get(mPlayPosition).setIsFollow(0);
                BaseApplication.mWatchCancleStateChange.add("" + userid);
                setFollowState(false);
            }

            @Override
            public void onFail(Call<ResponseDateT> call, Object errorMessage) {
                mVideoPageViewHolder.ownerFollow.setClickable(true);
                ToastUtil.ToastMessageT(getContext(), (String) errorMessage);
            }
        });
    }

    //添加关注
    private void requestAddFollow(final String userId) {
        // Without a connection nothing changes locally and the button is re-enabled.
        if (!Tools.isConnected(BaseApplication.getApplication())) {
            ToastUtil.ToastMessage(BaseApplication.getApplication(), "网络不给力，请稍后再试");
            mVideoPageViewHolder.ownerFollow.setClickable(true);
            return;
        }

        // The followed state is applied before the request is sent: the list entry,
        // mWatchAddStateChange and the icon all change at once. The callbacks re-enable the
        // button, and a failure restores the unfollowed state.
        mShortVideoInfoList.get(mPlayPosition).setIsFollow(1);
        BaseApplication.mWatchAddStateChange.add("" + userId);
        setFollowState(true);
        String reqUserId = Tools.getUidorNull();
        Call<ResponseDateT> call = NetWorkEngine.kanKanDomain().addRecommenRequest(reqUserId, userId);
        NetRequestCallList.add(call);
        call.enqueue(new Ku6NetWorkCallBack<ResponseDateT>() {
            @Override
            public void onSucess(Call<ResponseDateT> call, ResponseDateT resultBean) {
                mVideoPageViewHolder.ownerFollow.setClickable(true);
            }

            @Override
            public void onFail(Call<ResponseDateT> call, Object errorMessage) {
                mVideoPageViewHolder.ownerFollow.setClickable(true);
                mShortVideoInfoList.get(mPlayPosition).setIsFollow(0);
                BaseApplication.mWatchAddStateChange.remove("" + userId);
                setFollowState(false);
            }

            @Override
            public void onBackCode(String code) {
                mVideoPageViewHolder.ownerFollow.setClickable(true);
                // A returned code also re-enables the button before the base handling runs.
                super.onBackCode(code);
            }
        });
    }

    /**
     * Posts an EventFollow while the fragment is attached; this fragment's own onMessageEvent
     * receives it too while registered.
     */
    public void sendFollowEvent(String userId, boolean isFollow, String type) {
        if (this != null && !isDetached()) {
            EventFollow eventFollow = new EventFollow(userId, isFollow, type);
            EventBus.getDefault().post(eventFollow);
        }
    }


    // 点赞请求返回前不可重复点赞
    private boolean canZan = true;

    /**
     * 点赞视频
     */
    public void zanVideo() {
        // Guarded by canZan so a double tap and a click cannot send two like requests; the state
        // changes only on success. The success callback updates the entry at mPlayPosition, the
        // like map and isLike, so later binds show the liked state.
        if (!canZan) {
            return;
        }
        canZan = false;
        Ku6NetWorkCallBack<ResponseDateT> callBack = new Ku6NetWorkCallBack<ResponseDateT>() {
            @Override
            public void onSucess(Call<ResponseDateT> call, ResponseDateT resultBean) {
                canZan = true;
                mVideoPageViewHolder.mZanLayout.setClickable(true);
                setZanState(true);
                // 同步数据到这一个界面
                mShortVideoInfoList.get(mPlayPosition).setIsLike(1);
                mShortVideoKeyMap.put(mVid, 1);
                isLike = 1;
            }

            @Override
            public void onFail(Call<ResponseDateT> call, Object errorMessage) {
                canZan = true;
                mVideoPageViewHolder.mZanLayout.setClickable(true);
            }
        };
        if (LocalDataManager.getInstance().isLogin()) {
            NetWorkEngine.kanKanDomain().zanVideo(mVid, LocalDataManager.getInstance().getLoginInfo().getUid()).enqueue(callBack);
        } else {// 未登录时用户id传0
            NetWorkEngine.kanKanDomain().zanVideo(mVid, "0").enqueue(callBack);
        }
    }

    /**
     * 取消点赞视频
     */
    public void cancleZanVideo() {
        // Has no canZan guard and relies on the like area being unclickable until the callback; on
        // success it updates the count, the entry at mPlayPosition, the like map and isLike.
        Ku6NetWorkCallBack<ResponseDateT> callBack = new Ku6NetWorkCallBack<ResponseDateT>() {
            @Override
            public void onSucess(Call<ResponseDateT> call, ResponseDateT resultBean) {
                mVideoPageViewHolder.mZanLayout.setClickable(true);
                setZanState(false);
                mShortVideoInfoList.get(mPlayPosition).setIsLike(0);
                mShortVideoKeyMap.put(mVid, 0);
                isLike = 0;
            }

            @Override
            public void onFail(Call<ResponseDateT> call, Object errorMessage) {
                mVideoPageViewHolder.mZanLayout.setClickable(true);
            }
        };

        if (LocalDataManager.getInstance().isLogin()) {
            NetWorkEngine.kanKanDomain().cancleZanVideo(mVid, LocalDataManager.getInstance().getLoginInfo().getUid()).enqueue(callBack);
        } else {
            NetWorkEngine.kanKanDomain().cancleZanVideo(mVid, "0").enqueue(callBack);
        }
    }

    /**
     * Host callbacks for avatar, back and position events; while null those taps are ignored.
     */
    public void setViewOnClickListener(ViewOnClickListener viewOnClickListener) {
        this.viewOnClickListener = viewOnClickListener;
    }

    /**
     * userOnClick is fired by the avatar or nickname, backOnClick by the back button, and
     * backPosition with each index passed to loadVideo.
     */
    public interface ViewOnClickListener {

        void userOnClick();

        void backOnClick();

        void backPosition(int currentPosition);
    }

    @Override
    protected void lazyLoad() {

    }
}
