/*
 * Shows a vertically swiped list of short videos, drawn from a shared list held by
 * ShortVideoDataManager, and plays the page that is in view. One player view inside one inflated
 * container is reused for every page. The pager's page transformer detaches that container from
 * pages that slide away, stops playback, and attaches it to the page that settles in place. Each
 * page's VideoPageViewHolder shows the cover and author data and switches cover and play-icon
 * visibility as playback changes. Reaching the last page asks the network for more entries, which
 * are appended to the same list the adapter counts.
 */
package com.ku6.kankan.view.activity;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.ku6.kankan.R;
import com.ku6.kankan.data.Constant;
import com.ku6.kankan.entity.ResponseDateT;
import com.ku6.kankan.entity.ShortVideoInfoEntity;
import com.ku6.kankan.event.ViewPositionEvent;
import com.ku6.kankan.interf.CustomDialogOnClickListener;
import com.ku6.kankan.net.Ku6NetWorkCallBackV2;
import com.ku6.kankan.net.NetWorkEngine;
import com.ku6.kankan.utils.Ku6Log;
import com.ku6.kankan.utils.ShortVideoDataManager;
import com.ku6.kankan.utils.ToastUtil;
import com.ku6.kankan.utils.Tools;
import com.ku6.kankan.utils.GlideUtils.GlideCircleTransform;
import com.ku6.kankan.widget.InputMethodUtils;
import com.ku6.kankan.widget.Love;
import com.ku6.kankan.widget.VerticalViewPager;
import com.ku6.kankan.widget.dialog.CustomDialog;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;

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

/**
 * Lifecycle hooks from BaseActivity run initParms to read the start page, bindLayout, then
 * initView, which builds the pager and the shared player.
 */
public class ShortVideoPlayActivity extends BaseActivity {

    @BindView(R.id.view_pager)
    VerticalViewPager mViewPager;
    /**
     * 视频播放竖向列表
     */
    PagerAdapter mPagerAdapter;
    /**
     * 内置播放View
     */
    private VideoPlayerView mVideoPlayerView;
    /**
     * Holds the player view and is moved between pages; it is attached to at most one page's video
     * container at a time.
     */
    private FrameLayout mVideoFloatContainer;
    /**
     * Built in createVideoControllerView but kept hidden, so it never shows controls.
     */
    private VideoControllerView mCurrentVideoControllerView;

    /**
     * Single-player manager: stopAnyPlayback halts whatever it is playing before another video
     * starts through playNewVideo.
     */
    private VideoPlayerManager<MetaData> mVideoPlayerManager = new SingleVideoPlayerManager(null);

    /**
     * 视频列表信息
     */
    List<ShortVideoInfoEntity> mShortVideoInfoList = ShortVideoDataManager.getInstance().getShortVideoInfoList();

    /**
     * 当前竖直列表展示的页码
     */
    private int mCurrentPosition = -1;
    /**
     * Index of the page whose video was last loaded; -1 means none yet. The transformer compares
     * it to mCurrentPosition so a page already playing is not loaded again on every transform
     * call.
     */
    private int mPlayPosition = -1;

    /**
     * 视频容器View
     */
    private VideoPageViewHolder mVideoPageViewHolder;

    /**
     * Packs the start index under the "POSITION" extra that initParms reads back.
     */
    public static void StartShortVideoPlayActivity(Context context, int position) {
        Intent intent = new Intent(context, ShortVideoPlayActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("POSITION", position);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    public void initParms(Bundle parms) {
        // Reads the extras of the launching intent; the start page defaults to 0 when the key is
        // absent.
        Bundle bundle = getIntent().getExtras();
        if (parms != null) {
            mCurrentPosition = bundle.getInt("POSITION", 0);
        }
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_short_video_play;
    }

    @Override
    public void initView(View view) {
        // Binds mViewPager through the generated ShortVideoPlayActivity_ViewBinding before it is
        // used below.
        ButterKnife.bind(this);
        mPagerAdapter = new PagerAdapter(this);
        mViewPager.setAdapter(mPagerAdapter);
        // onPageScrolled reports the index of the page at the top of the visible area, so
        // mCurrentPosition follows the swipe while it is in progress.
        mViewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                mCurrentPosition = position;
            }
        });

        // transformPage is called for every attached page on each scroll step, so both branches
        // must be cheap and must not repeat work. Page ids equal adapter positions because
        // instantiateItem sets them.
        mViewPager.setPageTransformer(false, new ViewPager.PageTransformer() {
            @Override
            public void transformPage(View page, float position) {
                ViewGroup currentPageView = (ViewGroup) page;
                ViewGroup videoContainer = (ViewGroup) currentPageView.findViewById(R.id.video_content_id);
                // A negative position means the page has moved above the current one; if it is not
                // the current page and its container still holds the player, the player is taken
                // off it and the page's cover is shown again.
                if ((position < 0.0f && page.getId() != mCurrentPosition) && videoContainer.getChildCount() > 0) {
                    //移除View
                    videoContainer.removeView(mVideoFloatContainer);
                    mVideoPlayerManager.stopAnyPlayback();
                    mVideoPageViewHolder.setStopStatus();
                }
                //将当前页展示播放
                if (page.getId() == mCurrentPosition && position == 0.0f) {
                    if (mCurrentPosition != mPlayPosition) {
                        // The container may still sit in the previous page's video slot; it must
                        // be removed first, because addView in loadVideo fails on a view that
                        // already has a parent.
                        if (mVideoFloatContainer.getParent() != null && mVideoFloatContainer.getParent() instanceof ViewGroup) {
                            ((ViewGroup) mVideoFloatContainer.getParent()).removeView(mVideoFloatContainer);
                            mVideoPlayerManager.stopAnyPlayback();
                            mVideoPageViewHolder.setStopStatus();
                        }
                        // Tells other screens which index is now showing.
                        EventBus.getDefault().post(new ViewPositionEvent(mCurrentPosition));
                        //滑到最后一页的时候加载更多数据
                        if (mCurrentPosition == mShortVideoInfoList.size() - 1) {
                            requestMoreVideoList();
                        }
                        //加载视频数据
                        mVideoPageViewHolder = (VideoPageViewHolder) currentPageView.getTag();
                        loadVideo(videoContainer, mCurrentPosition);
                    }
                }
            }
        });
        //跳转至指定的页面
        mViewPager.setCurrentItem(mCurrentPosition);
        //显示的时候初始化一个
        mVideoFloatContainer = (FrameLayout) LayoutInflater.from(this).inflate(R.layout.short_video_view_player, null);
        //显示的时候初始化一个
        mVideoPlayerView = (VideoPlayerView) mVideoFloatContainer.findViewById(R.id.video_player_view);
        mVideoPlayerView.addMediaPlayerListener(new MediaPlayerWrapper.MainThreadMediaPlayerListener() {
            @Override
            public void onVideoPreparedMainThread() {

            }

            @Override
            public void onVideoSizeChangedMainThread(int width, int height) {
                Ku6Log.d("onVideoSizeChangedMainThread width:"+width+" ,height:"+height);
                // Portrait or near-portrait frames are cropped to fill the screen, wider ones are
                // stretched. Example: 720x1280 gives 0.5625, at most 0.75, so CENTER_CROP;
                // 1280x720 gives about 1.78, so FILL.
                if(((float)width/(float)height)<=0.75f){
                    mVideoPlayerView.setScaleType(ScalableTextureView.ScaleType.CENTER_CROP);
                }else{
                    mVideoPlayerView.setScaleType(ScalableTextureView.ScaleType.FILL);
                }
            }

            @Override
            public void onVideoCompletionMainThread() {

            }

            @Override
            public void onErrorMainThread(int what, int extra) {


            }

            @Override
            public void onBufferingUpdateMainThread(int percent) {

            }

            @Override
            public void onVideoStoppedMainThread() {

            }

            @Override
            public void onInfoMainThread(int what) {
                Ku6Log.e("VIDEO_TAG", "check play onInfoMainThread what:" + what);
                // Hides the cover only once the first frame is drawn, so no blank screen shows in
                // between, then loops the clip.
                if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                    mVideoPageViewHolder.setPlayStatus();
                    mVideoPlayerView.getMediaPlayer().setLooping(true);
                }
            }
        });
        // Runs after mVideoFloatContainer and mVideoPlayerView exist, since the builder needs
        // both.
        createVideoControllerView();
    }

    @Override
    public void doBusiness(Context mContext) {

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Restarts the paused player on return to the screen and hides the cover.
        videoPlayStart();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Only pauses here; the player and its position are kept so onResume can continue.
        if (checkMediaPlayerInvalid()) {
            mVideoPlayerView.getMediaPlayer().pause();
        }
    }

    @Override
    protected void onStop() {
        // Full playback stop happens only when the activity is closing, not when it is merely
        // hidden.
        if (isFinishing()) {
            if (checkMediaPlayerInvalid()) {
                mVideoPlayerManager.stopAnyPlayback();
            }
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (checkMediaPlayerInvalid()) {
            mVideoPlayerView.release();
        }
        // Drops the network calls recorded by requestMoreVideoList.
        NetRequestCallList.clear();
    }

    @Override
    public void widgetClick(View v) {

    }

    /**
     * 视频页面
     */
    class PagerAdapter extends android.support.v4.view.PagerAdapter {

        Context context;

        public PagerAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            // Reads the shared list on every call, so entries appended by requestMoreVideoList
            // show after notifyDataSetChanged.
            return mShortVideoInfoList.size();
        }

        @Override
        public Object instantiateItem(ViewGroup parent, int position) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_short_video_item, null);
            // The id lets destroyItem find the page by position and lets the transformer match
            // pages to mCurrentPosition.
            view.setId(position);
            parent.addView(view);
            VideoPageViewHolder videoPageViewHolder = new VideoPageViewHolder(view);
            //数据绑定进入界面
            videoPageViewHolder.bindView(mShortVideoInfoList.get(position));
            // The transformer reads this tag to find the holder of the page that becomes current.
            view.setTag(videoPageViewHolder);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Looks the page up by the id set in instantiateItem rather than using the passed
            // object.
            container.removeView(container.findViewById(position));
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as its key, so identity comparison is
            // enough.
            return view == object;
        }
    }

    /**
     * 初始化视频控制器
     */
    private void createVideoControllerView() {
        // Any earlier controller is hidden and dropped, so repeated calls leave one controller.
        if (mCurrentVideoControllerView != null) {
            mCurrentVideoControllerView.hide();
            mCurrentVideoControllerView = null;
        }
        if (mVideoFloatContainer != null && mVideoPlayerView != null) {
            try {
                if (mCurrentVideoControllerView == null) {
                    // Every control, icon and gesture is turned off and
                    // setCanShowControllerView(false) keeps it hidden; if build throws, the field
                    // stays null.
                    mCurrentVideoControllerView = new VideoControllerView.Builder(this, mPlayerControlListener)
                            .withVideoTitle(" ")
                            .withVideoView(mVideoPlayerView)
                            .canControlBrightness(false)
                            .canControlVolume(false)
                            .canSeekVideo(false)
                            .exitIcon(0)
                            .pauseIcon(0)
                            .playIcon(0)
                            .shrinkIcon(0)
                            .stretchIcon(0)
                            .build(mVideoFloatContainer);
                    mCurrentVideoControllerView.setCanShowControllerView(false);
                }
            } catch (Exception e) {

            }
        }
    }


    public void videoPlayStart() {
        // Requires both the player view and its media player; when called, mVideoPageViewHolder
        // must already refer to a page.
        if (checkMediaPlayerInvalid()) {
            mVideoPlayerView.getMediaPlayer().start();
            mVideoPageViewHolder.setPlayStatus();
        }
    }

    /**
     * 在不在WIFI情况下，弹出提示框
     */
    private void showMobileNetworkDialog() {
        // Two buttons are shown, left and right; only the right one has an action.
        final CustomDialog customDialog = new CustomDialog(this);
        customDialog.title("提示");
        customDialog.setMessage("当前处于非WIFI环境，是否使用流量继续观看");
        customDialog.threeButtonVisiable(View.VISIBLE, View.GONE, View.VISIBLE);
        customDialog.threeButtonText("暂停播放", "", "继续观看");
        customDialog.setOnClickListener(new CustomDialogOnClickListener() {


                    @Override
                    public void onClickRight(View v, String tag) {
                        // Sets the app-wide flag that mobile-data playback is allowed, then
                        // resumes the video.
                        Constant.NETWORK_MOBILE_CAN_PLAY = true;
                        customDialog.dismiss();
                        videoPlayStart();
                        ToastUtil.ToastMessage(mContext, "当前为非WIFI环境，请注意流量消耗");

                    }

                    @Override
                    public void onClickLeft(View v, String tag) {

                    }

                    @Override
                    public void onClickMid(View v, String tag) {

                    }
                });
        customDialog.show();
    }


    /**
     * Callbacks for the hidden controller; the queries report defaults (not playing, zero
     * position, duration and buffer, not full screen, not complete) and the commands do nothing.
     */
    private VideoControllerView.MediaPlayerControlListener mPlayerControlListener = new VideoControllerView.MediaPlayerControlListener() {
        @Override
        public void lastVideo() {

        }

        @Override
        public void nextVideo() {

        }

        @Override
        public void start() {

        }

        @Override
        public void pause() {

        }

        @Override
        public void seekTo(long pos) {

        }

        @Override
        public boolean isPlaying() {
            return false;
        }

        @Override
        public long getCurrentPosition() {
            return 0;
        }

        @Override
        public long getDuration() {
            return 0;
        }

        @Override
        public void onClickMore() {

        }

        @Override
        public boolean isFullScreen() {
            return false;
        }

        @Override
        public void toggleFullScreen() {

        }

        @Override
        public int getBufferPercentage() {
            return 0;
        }

        @Override
        public boolean isComplete() {
            return false;
        }

        @Override
        public void exit() {

        }
    };

    /**
     * 点击评论输入区域弹出软键盘
     */
    private void showSoftInput() {
        InputMethodUtils.showInputMethod(mContext);
    }

    private boolean checkMediaPlayerInvalid() {
        // Returns true only when the player view and its media player both exist, which every
        // caller checks before touching the player.
        return mVideoPlayerView != null &&
                mVideoPlayerView.getMediaPlayer() != null;
    }

    private void loadVideo(ViewGroup parentView, int position) {
        // The container must have no parent here; the transformer removes it from the previous
        // page first.
        parentView.addView(mVideoFloatContainer);
        mPlayPosition = position;
        // Starts the URL of the entry at mPlayPosition; the metadata pairs that index with the
        // shared container.
        mVideoPlayerManager.playNewVideo(new CurrentItemMetaData(mPlayPosition, mVideoFloatContainer),
                mVideoPlayerView, mShortVideoInfoList.get(mPlayPosition).getUrl());

    }

    /**
     * 视频容器View
     */
    class VideoPageViewHolder implements View.OnClickListener {

        public Love love;
        public ImageView imageBg;
        public ImageView ownerImg;
        public ImageView ownerFollow;
        public ImageView playImg;
        public TextView ownerNickName;
        public TextView videoTitle;
        public ImageView mBack;
        public LinearLayout mSendInputLayout;
        public LinearLayout mZanLayout;
        public LinearLayout mCommentLayout;
        public LinearLayout mShareLayout;
        // 区分单击与双击的间隔（毫秒）
        private static final int DOUBLE_CLICK_TIME = 350;
        /**
         * Time of the last touch on the love view; 0 means no touch yet.
         */
        private long lastClickTimeStamp = 0;

        VideoPageViewHolder(View view) {
            love = (Love) view.findViewById(R.id.love_content_id);
            imageBg = (ImageView) view.findViewById(R.id.img_bg_id);
            ownerImg = (ImageView) view.findViewById(R.id.owner_icon);
            playImg = (ImageView) view.findViewById(R.id.img_play_id);
            ownerFollow = (ImageView) view.findViewById(R.id.owner_follow);
            ownerNickName = (TextView) view.findViewById(R.id.owner_nickname);
            videoTitle = (TextView) view.findViewById(R.id.video_title);
            mBack = (ImageView) view.findViewById(R.id.iv_back);
            mSendInputLayout = (LinearLayout) view.findViewById(R.id.input_layout);
            mZanLayout = (LinearLayout) view.findViewById(R.id.zan_layout);
            mCommentLayout = (LinearLayout) view.findViewById(R.id.comment_layout);
            mShareLayout = (LinearLayout) view.findViewById(R.id.share_layout);
        }

        public void bindView(ShortVideoInfoEntity entity) {
            try {
                // Cover image is center-cropped; the author icon is cropped and made circular.
                // Load failures are only logged so the text fields below are still bound.
                Glide.with(ShortVideoPlayActivity.this)
                        .load(entity.getImg())
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .centerCrop()
                        .into(imageBg);
                Glide.with(ShortVideoPlayActivity.this)
                        .load(entity.getIcon())
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .bitmapTransform(new CenterCrop(ShortVideoPlayActivity.this), new GlideCircleTransform(ShortVideoPlayActivity.this))
                        .crossFade()
                        .into(ownerImg);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A value of 1 hides the follow button; any other value shows it.
            if (entity.getIsFollow() == 1) {
                ownerFollow.setVisibility(View.GONE);
            } else {
                ownerFollow.setVisibility(View.VISIBLE);
            }
            playImg.setVisibility(View.GONE);
            // An empty or null title hides the title view instead of setting blank text.
            if (!TextUtils.isEmpty(entity.getTitle())) {
                videoTitle.setText(entity.getTitle());
            } else {
                videoTitle.setVisibility(View.GONE);
            }
            ownerNickName.setText(entity.getNick());
            mBack.setOnClickListener(this);
            ownerImg.setOnClickListener(this);
            ownerFollow.setOnClickListener(this);
            mSendInputLayout.setOnClickListener(this);
            mZanLayout.setOnClickListener(this);
            mCommentLayout.setOnClickListener(this);
            mShareLayout.setOnClickListener(this);
            // A touch more than 350 ms after the last one schedules a single-tap check 350 ms
            // later, which runs only if no touch came in between. A touch within 350 ms updates
            // the timestamp, cancelling that check through the filter, and shows the heart.
            // Example: touches at 0 and 200 ms; at 350 ms the gap is 150, not over 350, so no
            // pause happens.
            love.setOnTouchListener((v, event) -> {
                if (System.currentTimeMillis() - lastClickTimeStamp > DOUBLE_CLICK_TIME) {
                    lastClickTimeStamp = System.currentTimeMillis();
                    Observable.just(1).delay(DOUBLE_CLICK_TIME, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .filter(integer -> System.currentTimeMillis() - lastClickTimeStamp > DOUBLE_CLICK_TIME)
                            .subscribe(integer -> {
                                Ku6Log.d("单击touch！！");
                                if (checkMediaPlayerInvalid()) {
                                    // A single tap pauses a started video and shows the play icon,
                                    // or resumes a paused one; other player states are left alone.
                                    if (mVideoPlayerView.getMediaPlayer().getCurrentState() == MediaPlayerWrapper.State.STARTED) {
                                        mVideoPlayerView.getMediaPlayer().pause();
                                        setPauseStatus();
                                    } else if (mVideoPlayerView.getMediaPlayer().getCurrentState() == MediaPlayerWrapper.State.PAUSED) {
                                        mVideoPlayerView.getMediaPlayer().start();
                                        setPlayStatus();
                                    }
                                }
                            });
                } else {
                    lastClickTimeStamp = System.currentTimeMillis();
                    love.showLove(event);
                }
                // Returning false leaves the touch unconsumed by this listener.
                return false;
            });
        }

        @Override
        public void onClick(View v) {
            // Handlers use mCurrentPosition, so they act on the entry of the page currently shown.
            if (v.getId() == R.id.owner_icon) {
                //作者信息
                PodCastPageActivity.startActivity(ShortVideoPlayActivity.this, "" + mShortVideoInfoList.get(mCurrentPosition).getUserId());
            } else if (v.getId() == R.id.owner_follow) {
                //关注
            } else if (v.getId() == R.id.input_layout) {
                showSoftInput();
            } else if (v.getId() == R.id.zan_layout) {
                //点赞
                ToastUtil.ToastMessage(mContext, "点赞");
            } else if (v.getId() == R.id.comment_layout) {
                //评论
                ToastUtil.ToastMessage(mContext, "评论");
            } else if (v.getId() == R.id.share_layout) {
                //分享
                ToastUtil.ToastMessage(mContext, "分享");
            } else if (v.getId() == R.id.iv_back) {
                //返回
                finish();
            }
        }

        /**
         * Playing: cover and play icon both hidden.
         */
        private void setPlayStatus() {
            imageBg.setVisibility(View.GONE);
            playImg.setVisibility(View.GONE);
        }

        /**
         * Stopped: cover shown again over the empty video slot.
         */
        private void setStopStatus() {
            imageBg.setVisibility(View.VISIBLE);
            playImg.setVisibility(View.GONE);
        }

        /**
         * Paused: cover stays hidden, play icon appears.
         */
        private void setPauseStatus() {
            playImg.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 请求下一页的数据
     */
    private void requestMoreVideoList() {
        // The call is recorded in NetRequestCallList so onDestroy can clear it.
        Call<ResponseDateT<LinkedList<ShortVideoInfoEntity>>> shortVideoInfoCall = NetWorkEngine.toGetRecommend().shortVideoList(Tools.getUidorNull(),0,10);
        NetRequestCallList.add(shortVideoInfoCall);
        shortVideoInfoCall.enqueue(new Ku6NetWorkCallBackV2<ResponseDateT<LinkedList<ShortVideoInfoEntity>>>() {

            @Override
            public void onSucess(Call<ResponseDateT<LinkedList<ShortVideoInfoEntity>>> call, ResponseDateT<LinkedList<ShortVideoInfoEntity>> t) {
                Ku6Log.d(String.valueOf(t.getData()));
                // Results are applied after a 200 ms delay on the main thread, because the pager
                // and the list must be changed there. Null or empty data changes nothing.
                Observable.just(1).delay(200, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(integer -> {
                            if (t.getData() != null && t.getData().size() > 0) {
                                // Appends to the shared list, so other screens reading
                                // ShortVideoDataManager see the new entries too.
                                mShortVideoInfoList.addAll(t.getData());
                                mPagerAdapter.notifyDataSetChanged();
                                EventBus.getDefault().post(t);//告诉列表页面获取网络数据成功；
                            }
                        });
            }

            @Override
            public void onFail(Call<ResponseDateT<LinkedList<ShortVideoInfoEntity>>> call, Object t) {
                // Failures are only logged; arriving on the last page again triggers another
                // request.
                Ku6Log.d(t.toString());
            }
        });
    }

}
