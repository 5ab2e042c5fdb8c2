/*
 * Builds an end-of-playback overlay that shows the next video's title and picture, counts down
 * four seconds and then asks the callback to play that video. The caller constructs it with an
 * Activity context, passes the next and the current entity to setVideoInfo, sets the callback,
 * then calls arttachView to add the layout to a parent and start the timer. Clicks on close,
 * share, next and replay cancel the countdown; sharing sends the current video through
 * UMShareUtils, and mShareListener relays the outcome to the callback. After onDestory the timer
 * field is null, so cancelTimer no longer resets the countdown views.
 */
package com.ku6.kankan.widget;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ku6.kankan.BaseApplication;
import com.ku6.kankan.R;
import com.ku6.kankan.entity.ChannelVideoEntity;
import com.ku6.kankan.utils.Ku6Log;
import com.ku6.kankan.utils.Tools;
import com.ku6.kankan.utils.UMShareUtils;
import com.ku6.kankan.utils.glide.GlideManager;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class VideoPlayNextTipView  implements View.OnClickListener{

    //播放完成后的提示View
    private TextView mTv_replay,
            mTv_count_down,//倒计时
            mTv_video_title,//下个视频标题
            mTv_count_down_tip;//倒计时提示
    private ImageView mIv_pic,//下个视频图片
            mIv_share_qq,//分享到qq
            mIv_share_wechat,//分享到微信
            mIv_share_wechat_friends,//分享到朋友
            mIv_close;//关闭；

    private RelativeLayout mRl_next_video;//下一个视频区域
    /**
     * Saved in initView so arttachView can restore it after cancelTimer has replaced the tip with
     * the next_video string.
     */
    private CharSequence mCountDownTipText;//倒计时提示原文本

    private ImageView mIv_fullBack;//返回按钮
    private TextView mTv_fullTitle;//全屏状态下显示视频标题

    private View mContentView;//内容View布局
    private ChannelVideoEntity mVideoInfo;//视频的详细信息

    private ChannelVideoEntity mCurrentVideo;
    private Context mContext;//上下文
    private ViewGroup mParent;
    private OnVideoPlayNextTipCallBack mCallBack;//监听回调

    /**
     * 倒计时控件
     */
    private CountDownTimer mTimer = new CountDownTimer(4000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {

            // Shows whole seconds left by integer division, e.g. 2600 ms remaining displays "2".
            mTv_count_down.setText(millisUntilFinished / 1000 + "");
        }

        @Override
        public void onFinish() {

            detachView();
            if (mCallBack != null) {
                mCallBack.onPlayNext();
            }


        }
    };


    /**
     * mContext must be an Activity, since arttachView and the back button cast it; a null context
     * throws in initView.
     */
    public VideoPlayNextTipView(Context mContext) {

        this.mContext = mContext;
        initView();

    }

    private void initView() {
        if (mContext == null) {
            throw new NullPointerException("context is  null");
        }
        mContentView = LayoutInflater.from(mContext).inflate(R.layout.view_videoplaynexttipview, null, false);
        mTv_replay = (TextView) mContentView.findViewById(R.id.tv_replay);
        mTv_count_down = (TextView) mContentView.findViewById(R.id.tv_count_down_time);
        mTv_video_title = (TextView) mContentView.findViewById(R.id.tv_video_title);
        mIv_pic = (ImageView) mContentView.findViewById(R.id.iv_video_pic);
        mIv_close = (ImageView) mContentView.findViewById(R.id.iv_close);
        mIv_share_qq = (ImageView) mContentView.findViewById(R.id.iv_share_qq);
        mIv_share_wechat = (ImageView) mContentView.findViewById(R.id.iv_share_wechat);
        mIv_share_wechat_friends = (ImageView) mContentView.findViewById(R.id.iv_share_wechat_friend);
        mTv_count_down_tip = (TextView) mContentView.findViewById(R.id.tv_count_down_tip);
        // Captures the layout's original tip text before any cancelTimer call changes it.
        mCountDownTipText = mTv_count_down_tip.getText();
        mRl_next_video = (RelativeLayout) mContentView.findViewById(R.id.rl_nextvideo_play);

        //全屏状态显示
        mIv_fullBack = (ImageView) mContentView.findViewById(R.id.top_back);
        mTv_fullTitle = (TextView) mContentView.findViewById(R.id.top_title);


    }

    private void initData() {

        // Click listeners are registered only when a next-video entity is present, so without one
        // no button in the overlay responds.
        if (mVideoInfo != null) {

            mTv_video_title.setText(mVideoInfo.getTitle());
            String picpath = mVideoInfo.getPicpath();
            if (picpath != null && !"".equals(picpath)) {

                GlideManager.getInstance(mContext)
                        .load(picpath, mIv_pic, true);
            }
            mTv_replay.setOnClickListener(this);
            mIv_share_wechat_friends.setOnClickListener(this);
            mIv_share_wechat.setOnClickListener(this);
            mIv_close.setOnClickListener(this);
            mIv_share_qq.setOnClickListener(this);
            mRl_next_video.setOnClickListener(this);
            mIv_fullBack.setOnClickListener(this);

        }

        // The current video's title is shown only in the landscape header.
        if (mCurrentVideo != null) {

            mTv_fullTitle.setText(mCurrentVideo.getTitle());
        }

    }

    /**
     * Expects at least two entities: index 0 is the next video shown in the overlay, index 1 the
     * current video used for the header and sharing; fewer throws ArrayIndexOutOfBoundsException.
     */
    public void setVideoInfo(ChannelVideoEntity... entitys) {

        mVideoInfo = entitys[0];
        mCurrentVideo = entitys[1];

        initData();
    }


    public void arttachView(ViewGroup mParent) {

        // Landscape or sensor-landscape requested orientation shows the back button and title; any
        // other value hides them.
        if (((Activity) mContext).getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE || ((Activity) mContext).getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE) {
            showFullView();
        } else {
            hideFullView();
        }
        if (mParent == null) {
            throw new NullPointerException("parent view is null");
        }
        this.mParent = mParent;
        // Resets the views that cancelTimer hid or changed, so a reused overlay starts in its
        // countdown state.
        mRl_next_video.setVisibility(View.VISIBLE);
        mTv_count_down.setVisibility(View.VISIBLE);
        mTv_count_down_tip.setText(mCountDownTipText);
        // addView throws if the content view already has a parent, so detachView must run before
        // attaching again.
        mParent.addView(mContentView);
        mTimer.start();

    }

    @Override
    public void onClick(View v) {

        // All clicks are ignored while no callback is set or while Tools.fittleQuickClick()
        // returns true.
        if (mCallBack == null || Tools.fittleQuickClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.iv_close:
                cancelTimer();
                // Close hides only the next-video area; the overlay stays attached.
                mRl_next_video.setVisibility(View.GONE);
                mCallBack.onClose();


                break;
            case R.id.iv_share_qq:
                cancelTimer();
                hideFullView();
                Ku6Log.e("分享==开始");
                if (mCurrentVideo != null) {
                    Ku6Log.e("分享==qq");
                    share(SHARE_MEDIA.QQ);
                }
                break;
            case R.id.iv_share_wechat:
                cancelTimer();
                hideFullView();
                if (mCurrentVideo != null) {

                    share(SHARE_MEDIA.WEIXIN);
                }
                break;
            case R.id.iv_share_wechat_friend:
                cancelTimer();
                hideFullView();
                if (mCurrentVideo != null) {
                    share(SHARE_MEDIA.WEIXIN_CIRCLE);

                }
                break;
            case R.id.rl_nextvideo_play:
                cancelTimer();
                detachView();
                mCallBack.onPlayNext();
                break;
            // Back only hides the header and forces portrait; the countdown keeps running.
            case R.id.top_back:
                hideFullView();
                ((Activity) mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);


                break;
            case R.id.tv_replay:
                cancelTimer();
                detachView();
                mCallBack.onReplay();


                break;

        }

    }

    public void onDestory() {

        if (mTimer != null) {
            mTimer.cancel();
            detachView();
            mTimer = null;
        }
    }

    /**
     * 清除视图
     */
    public void detachView() {
        // Checking the content view's own parent makes repeated calls harmless, since the timer
        // finish, next, replay and onDestory paths all detach.
        if (mParent != null && mContentView.getParent() != null) {
            mParent.removeView(mContentView);
        }
    }

    /**
     * 取消倒计时
     */
    public void cancelTimer() {

        if (mTimer != null) {
            mTimer.cancel();
            // Puts the countdown text back to a starting value and hides it, and the tip switches
            // to the next_video string until the next arttachView.
            mTv_count_down.setText("5");
            mTv_count_down.setVisibility(View.GONE);
            mTv_count_down_tip.setText(mContext.getResources().getString(R.string.next_video));

        }
        hideFullView();

    }


    //监听回调
    public interface OnVideoPlayNextTipCallBack {

        void onPlayNext();//播放下一个

        void onReplay();//重新播放

        void onClose();//关闭

        /**
         * Reported for share start, result and cancel alike; only errors use onShareFail.
         */
        void onShare();//分享

        void onShareFail(SHARE_MEDIA platform, Throwable throwable);//分享失败
    }


    public void setOnVideoPlayNextTipCallBack(OnVideoPlayNextTipCallBack callBack) {

        this.mCallBack = callBack;
    }


    /**
     * Every platform event except onError is reported to the callback as onShare.
     */
    private UMShareListener mShareListener = new UMShareListener() {

        public void onStart(SHARE_MEDIA platform) {
            mCallBack.onShare();


        }

        public void onResult(SHARE_MEDIA platform) {
            mCallBack.onShare();

        }

        public void onError(SHARE_MEDIA platform, Throwable t) {
            mCallBack.onShareFail(platform, t);


        }

        public void onCancel(SHARE_MEDIA platform) {
            mCallBack.onShare();


        }
    };

    /**
     * 分享开始
     *
     * @param media
     */
    public void share(SHARE_MEDIA media) {

        // Without a network connection the failure is reported with a null throwable, and the null
        // checks below are skipped.
        if (!Tools.isConnected(BaseApplication.getApplication())) {

            mCallBack.onShareFail(media, null);
            return;
        }
        if (mCurrentVideo == null || media == null) {
            throw new NullPointerException("share content info is null or media is null");
        }
        UMShareUtils.share(mContext, mCurrentVideo.getPicpath(), mCurrentVideo.getVid(), mCurrentVideo.getTitle(),
                mCurrentVideo.getDesc(), mCurrentVideo.getUserid(), mShareListener, media);
    }


    /**
     * Null checks let this run before or after initView has found the header views.
     */
    public void hideFullView() {
        if (mTv_fullTitle != null) {
            mTv_fullTitle.setVisibility(View.GONE);
        }
        if (mIv_fullBack != null) {
            mIv_fullBack.setVisibility(View.GONE);
        }
    }

    public void showFullView() {

        if (mTv_fullTitle != null) {
            mTv_fullTitle.setVisibility(View.VISIBLE);
        }
        if (mIv_fullBack != null) {
            mIv_fullBack.setVisibility(View.VISIBLE);
        }

    }

}
