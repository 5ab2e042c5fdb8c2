package com.ku6.kankan.view.fragment;
import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.bumptech.glide.Glide;
import com.ku6.kankan.R;
import com.ku6.kankan.data.Constant;
import com.ku6.kankan.data.Ku6SharedPreference;
import com.ku6.kankan.data.LocalDataManager;
import com.ku6.kankan.entity.ChannelVideoEntity;
import com.ku6.kankan.entity.ResponseDateT;
import com.ku6.kankan.entity.VideoDetailInfoData;
import com.ku6.kankan.interf.HomeViewScrollListener;
import com.ku6.kankan.net.Ku6NetWorkCallBack;
import com.ku6.kankan.net.NetWorkEngine;
import com.ku6.kankan.utils.Ku6Log;
import com.ku6.kankan.utils.LocationUtil;
import com.ku6.kankan.utils.ToastUtil;
import com.ku6.kankan.utils.Tools;
import com.ku6.kankan.view.activity.HomeActivity;
import com.ku6.kankan.widget.VideoTipView;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

import galdavio.controller.VideoControllerView;

/**
 * Description:
 * 频道Fragment
 */
public class ChannelPageFragment extends LSBaseFragment implements View.OnClickListener {
    private BottomNavigationBar bottomnavition1;
    private View view2;
    private FrameLayout bottomnavition;
    private VideoTipView mVideoTipView;
    private String currentPicPath;
    private String currentVid;
    private String currentUploadTime;
    private String currentCid;
    private ImageView mVideoCoverMask;
    private RelativeLayout rl_detail;
    Context mContext;
    private FrameLayout mFragmentLayout;
    private boolean fromFrame;


    private VideoControllerView mCurrentVideoControllerView;// 所有的全局控制器都使用这个对象
    private View mCurrentPlayArea;
    private ProgressBar mVideoProgressBar;
    private long mCurrentProgress = 0;// 保存播放的进度
    private RelativeLayout rlplaycomplete;
    private FrameLayout mVideoFloatContainer;
    private View mVideoLoadingView;
    private Timer mTimer;
    private boolean isAllowChangeOrientation;
    private boolean isHide;
    PowerManager.WakeLock mWakeLock;
    private Handler mVVHandler;
    MyHandler mMyHandler;
    /**
     * 当前播放视频的 vid
     */
    private String mVid;
    /**
     * 联播推荐的下一个视频
     */
    private ChannelVideoEntity mReleaChannelVideoEntity;

    private String channelId;
    /***
     * 播放开始时生成的唯一uuid
     */
    private String mUUid;
    private VideoPlayDetailFragment mVideoPlayDetailFragment;
    private ChannelVideoEntity mRelationEntity;
    TimerTask task;//上传数据
    private static ChannelPageFragment instance;

    /**
     * Offsets are absolute pixels, so the layout starts 1000px above its place and settles 500px
     * below it with an overshoot over 3 seconds; fillAfter keeps it drawn at the end position once
     * the animation stops.
     */
    public void slideview(float fromYDelta, float toYDelta) {
        Animation mHiddenAction = new TranslateAnimation(Animation.ABSOLUTE, 0,
                Animation.ABSOLUTE, 0, Animation.ABSOLUTE, -1000,
                Animation.ABSOLUTE, 500);

        mHiddenAction.setDuration(3000);
        mHiddenAction.setInterpolator(new OvershootInterpolator());
        mHiddenAction.setFillAfter(true);
        mFragmentLayout.startAnimation(mHiddenAction);
    }


    public static Fragment newInstance() {
        // Only the two overloads without arguments record the shared instance. The three-argument
        // overload leaves it unchanged.
        instance = new ChannelPageFragment();
        return instance;
    }
    public static Fragment newInstance(HomeViewScrollListener pHomeViewScrollListener) {
        instance = new ChannelPageFragment();
        instance.setOnHomeViewScroolListener(pHomeViewScrollListener);
        return instance;
    }
    public static Fragment newInstance(String param1, int param2, HomeViewScrollListener pHomeViewScrollListener) {
        ChannelPageFragment fragment = new ChannelPageFragment();
        fragment.setOnHomeViewScroolListener(pHomeViewScrollListener);
        Bundle args = new Bundle();
        args.putString("channelurlname", param1);
        // The number is stored as a string, for example 5 becomes "5".
        args.putString("channelurlnum", param2 + "");
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public void onDetach() {
        Ku6Log.e("mFragmentLayout == channel_onDetach" + channelId);
        super.onDetach();
        try {
            // After detaching, the child fragment manager is cleared by reflection so a later
            // attach builds a fresh one instead of reusing the one tied to the old host. If the
            // field is absent or inaccessible, this is only logged and the detach still completes.
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);

        } catch (NoSuchFieldException e) {
            Ku6Log.e("ChannelPageFragment", "onDetach  reflect fail");

        } catch (IllegalAccessException e) {
            Ku6Log.e("ChannelPageFragment", "onDetach  reflect fail");
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This can be called before channelId is set, and nothing here should run until then.
        if (channelId == null) return;
        if (isVisibleToUser) {
            // Making the page visible works only while attached. Becoming invisible always stops
            // playback, so a swiped-away channel never keeps playing.
            if (getActivity() != null) {
                setFragmentInHomeActivity();
            }
        } else {
            stopPlaybackImmediately("setUserVisibleHint");
        }
    }

    private void switchFragment() {
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        int mDisplayHeight = Tools.getWindowHeigh(getActivity());
        int mDisplayWidth = Tools.getWindowWidth(getActivity());
        RelativeLayout.LayoutParams linearParams = new RelativeLayout.LayoutParams(mDisplayWidth, mDisplayHeight);
        linearParams.height = mDisplayHeight;
        linearParams.width = mDisplayWidth;
        mFragmentLayout.setLayoutParams(linearParams);
    }

    /**
     * 频道页面点开视频后回调
     *
     * @param pCHannelVideoInfo
     */
    public void onMessageEvent(ChannelVideoEntity pCHannelVideoInfo) {
        // The previous video's progress, tips and completion layer are cleared before the null
        // check, so a null entity still resets the screen.
        mCurrentProgress = 0;
        if (mVideoFloatContainer != null) {
            mVideoTipView.dismiss(mVideoFloatContainer);
        }
        Ku6Log.e("rlplaycomplete1");
        closeNextVideoTip();
        if (rlplaycomplete != null) {
            rlplaycomplete.setVisibility(View.GONE);
        }
        if (pCHannelVideoInfo == null) {
            return;
        }

        // 播放新视频，开启屏幕必须常亮模式
        if (mWakeLock != null) {
            mWakeLock.acquire();
        }

        fromFrame = true;
        // 关闭当前播放窗口的所有控制图标和提示。
        if (mCurrentVideoControllerView != null) {
            // The title is set but the controls stay hidden until the user touches the player.
            mCurrentVideoControllerView.showWithTitle(pCHannelVideoInfo.getTitle());
            mCurrentVideoControllerView.hide();
        }
        mRelationEntity = pCHannelVideoInfo;
        if (mContext != null) {
            Glide.with(getActivity()).load(currentPicPath).into(mVideoCoverMask);
            mVideoCoverMask.setVisibility(View.VISIBLE);
        }


        // The loading view is shown by hand because a slow request would otherwise leave the
        // switch without any loading feedback.
        if (mVideoLoadingView != null) {//视频切换时如果获取请求时间较长，加载动画不显示 ，需要手动设置显示
            mVideoLoadingView.setVisibility(View.VISIBLE);
        }
        // 显示视频题图，作为隐藏surfaceview的可能出现的cache页
        if (getActivity() != null) {
            Glide.with(getActivity()).load(currentPicPath).into(mVideoCoverMask);
            showVideoMask();
        }
        // 请求观看历史
        Tools.requestAddWatchHistory(mContext, currentVid);
        // 请求播放次数
        Tools.requestVVData(mContext, currentVid, currentUploadTime, mUUid, currentCid);

        playVideoParamsSet(mRelationEntity, false);
    }


    /**
     * 视频分享地址
     *
     * @param pVideoId 视频id
     * @return
     */
    private String combineVideoPath(String pVideoId) {
        StringBuffer mSBuffer = new StringBuffer("http://video.example/video/play?vid=");
        mSBuffer.append(pVideoId);
        return mSBuffer.toString();
    }

    /**
     * 隐藏动画
     */
    private void hiddenScrollAnim(RelativeLayout pLinearLayout) {
        if (pLinearLayout == null) {
            return;
        }
        pLinearLayout.setVisibility(View.GONE);
        // The view is marked GONE first, then slides right by its own full width over 400 ms.
        TranslateAnimation mHiddenAction = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                1.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f

        );

        mHiddenAction.setDuration(400);
        pLinearLayout.startAnimation(mHiddenAction);
    }

    private void hiddenScrollAnim(FrameLayout pLinearLayout) {
        Ku6Log.e("closeVideoDetailPage6.1" + pLinearLayout);
        if (pLinearLayout == null) {
            return;
        }
        Ku6Log.e("closeVideoDetailPage6.2" + pLinearLayout);
        Ku6Log.e("closeVideoDetailPage6.2.1" + pLinearLayout);
        pLinearLayout.setVisibility(View.GONE);
        Ku6Log.e("closeVideoDetailPage6.3" + pLinearLayout);
        TranslateAnimation mHiddenAction = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                1.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f

        );
        mHiddenAction.setDuration(400);
        Ku6Log.e("closeVideoDetailPage6.6" + pLinearLayout);
        pLinearLayout.startAnimation(mHiddenAction);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            // 停止播放视频
            isHide = true;
            stopPlaybackImmediately("onHiddenChanged");
        } else {
            isHide = false;
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must be a HomeActivity, or the cast throws.
        bottomnavition = (FrameLayout) ((HomeActivity) activity).findViewById(R.id.layFrame);
        bottomnavition1 = (BottomNavigationBar) ((HomeActivity) activity).findViewById(R.id.bottom_navigation_bar);

    }

    /**
     * Returns true when the back press was consumed. In landscape it goes back to portrait and
     * blocks auto rotation. Otherwise an open comment panel is closed before the detail page, so
     * one press closes one layer.
     */
    public boolean isUsingBackPress() {
        Configuration mConfiguration = getResources().getConfiguration(); //获取设置的配置信息
        int ori = mConfiguration.orientation; //获取屏幕方向
        if (checkVideoDetialIsShow() || ori == Configuration.ORIENTATION_LANDSCAPE) {
            Ku6Log.e("ChannelPageFragment", "返回键==");
            //横屏
            if (mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                isAllowChangeOrientation = false;
                Configuration configuration = new Configuration();
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                configuration.orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
            } else if (rl_detail.getVisibility() != View.GONE) {
                if (checkVideoDetialIsShow()) {
                    if (VideoPlayDetailFragment.isvisiable()) {
                        closeCommentFragment();
                        VideoPlayDetailFragment.setIsvisiable(false);
                    } else {
                        closeVideoDetailPage();
                    }

                }
            }
            return true;
        }
        return false;

    }

    public void closeCommentFragment() {
        EventBus.getDefault().post("closeCommentDetailFragment");
        // The state-loss commit lets this run from back-press handling after the activity state
        // has been saved. A finishing activity is skipped.
        if (getActivity() != null && getActivity().getSupportFragmentManager() != null && !getActivity().isFinishing()) {
            FragmentManager fm = getActivity().getSupportFragmentManager();
            Fragment mCommentFragment = fm.findFragmentByTag("commentFragment");
            FragmentTransaction ft = fm.beginTransaction();
            if (mCommentFragment != null) {
                ft.remove(mCommentFragment);
                ft.commitAllowingStateLoss();
            }
        }

    }

    /**
     * 返回是否有锁屏密码，有密码锁住了，无密码false
     *
     * @return
     */
    private boolean isSecured() {
        boolean flag = false;
        try {
            // Reaches a hidden platform class by reflection. Any failure, including a missing
            // class or method, reports false.
            Class<?> lockPatternClass = Class
                    .forName("com.android.internal.widget.LockPatternUtils");
            Object lockPatternObject = lockPatternClass.getConstructor(
                    Context.class).newInstance(
                    getActivity().getApplicationContext());
            Method method = lockPatternClass.getMethod("isSecure");
            flag = (Boolean) method.invoke(lockPatternObject);
        } catch (Exception e) {
        }

        return flag;
    }

    /**
     * 作用：判断是否设置了安全锁屏
     */
    private boolean checkPasswordToUnLock() {
        // KeyguardManager.isKeyguardSecure exists only from API 16, so older releases fall back to
        // reflection.
        if (Build.VERSION.SDK_INT >= 16) {
            KeyguardManager km = (KeyguardManager) mContext.getSystemService(Context.KEYGUARD_SERVICE);
            boolean flag = km.isKeyguardSecure();
            return flag;
        } else {
            return isSecured();
        }
    }

    /**
     * 记录每次播放该视频的情况
     *
     * @param isCacheVideo isBeg 字段
     * @param isConnetNet  是否联网
     * @param ttLen        总长度
     * @param plLen        播放长度
     * @param plPer        播放百分比
     */
    private void notifyServerPlayStart(boolean isCacheVideo, boolean isConnetNet, String ttLen, String plLen, String plPer) {
        try {
            // One play record is wrapped in an envelope holding a videoPlay array of one element.
            JSONObject mObject = new JSONObject();
            mObject.put("vid", mVid);
            mObject.put("isBeg", isCacheVideo);
            mObject.put("isOL", isConnetNet);
            mObject.put("ttLen", ttLen);
            mObject.put("plLen", plLen);
            mObject.put("plPer", plPer);
            mObject.put("logTime", Tools.getDateFromMillisecond(System.currentTimeMillis()));
            JSONArray mArray = new JSONArray();
            mArray.put(mObject);
            JSONObject user_play_log = new JSONObject();
            user_play_log.put("ksid", Constant.ksid);
            user_play_log.put("channelId", Constant.CHANNELID);
            user_play_log.put("ct", "1");
            user_play_log.put("clientName", Constant.CLIENTNAME);
            user_play_log.put("videoPlay", mArray);
            // When online, the current record is sent and then the offline queue is flushed. When
            // offline, the whole envelope is queued for later.
            if (Tools.isConnected(mContext)) {
                notifyServerPlayNet(user_play_log.toString());
                getNotifyPlay();
            } else {
                saveNotifyPlay(user_play_log);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    // 文件中保存的播放记录json数组发送给服务器，并将文件中对应的播放记录删除
    private void getNotifyPlay() {
        try {
            // Each stored element is a complete envelope, so each one is sent as its own request.
            // The queue is emptied right after the sends are issued, whatever they return. If the
            // stored text fails to parse, the queue is left untouched.
            String mPlayJsonStr = Ku6SharedPreference.GetNotifyPlayJsonStr(mContext);
            JSONArray mJsonArray;
            if (mPlayJsonStr.equals("")) {
                mJsonArray = new JSONArray();
            } else {
                mJsonArray = new JSONArray(mPlayJsonStr);
            }
            for (int i = 0; i < mJsonArray.length(); i++) {
                notifyServerPlayNet(mJsonArray.get(i).toString());
            }
            String temp = "";
            Ku6SharedPreference.SaveNotifyPlayJsonStr(mContext, temp);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // 无网络保存的播放记录
    private void saveNotifyPlay(JSONObject pObject) {
        try {
            // Appends to the stored array. If the stored text fails to parse, the new record is
            // not kept.
            String mPlayJsonStr = Ku6SharedPreference.GetNotifyPlayJsonStr(mContext);
            JSONArray mJsonArray;
            if (mPlayJsonStr.equals("")) {
                mJsonArray = new JSONArray();
            } else {
                mJsonArray = new JSONArray(mPlayJsonStr);
            }
            mJsonArray.put(pObject);
            Ku6SharedPreference.SaveNotifyPlayJsonStr(mContext, mJsonArray.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    private void initReportData() {
        // 播放开始时生成一个唯一uuid
        mUUid = UUID.randomUUID().toString();
    }


    /**
     * 网速等级为 10 时通知 mVVHandler
     */

    private void showNetSpeed(int netSpeed) {
        // Only level 10 reaches the handler. All other levels are ignored.
        if (netSpeed == 10) {
            mVVHandler.sendEmptyMessage(200);
        }
    }

    /**
     * 销毁timer
     */
    private void onDestoryTimer() {

        // Both the timer and its task are cancelled and nulled, so calling this twice does nothing
        // more.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        if (task != null) {
            task.cancel();
            task = null;
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        Ku6Log.e("mFragmentLayout == channel_onDestroy" + channelId);
        // Every request started by this page is in this list, so none can call back into a
        // destroyed fragment.
        for (Call call : NetRequestCallList) {
            call.cancel();
        }


        // Pending messages are removed only when both handlers exist.
        if (mMyHandler != null && mVVHandler != null) {
            mMyHandler.removeCallbacksAndMessages(null);
            mVVHandler.removeCallbacksAndMessages(null);
        }

        // view2 must be non-null here, or the unbinding throws.
        unbindDrawables(view2);
        super.onDestroy();
        Ku6Log.e("mFragmentLayout == channel_onDestroy_after" + channelId);
    }

    private void unbindDrawables(View view) {
        if (view.getBackground() != null) {
            view.getBackground().setCallback(null);
        }
        // Drawable callbacks are cleared depth-first. AdapterView is skipped because it does not
        // support removeAllViews.
        if (view instanceof ViewGroup && !(view instanceof AdapterView)) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                unbindDrawables(((ViewGroup) view).getChildAt(i));
            }
            ((ViewGroup) view).removeAllViews();
        }
    }

    /**
     * 请求视频详细内容的数据
     *
     * @param pContext
     * @param pVideoId
     */
    void requestDetailInfo(Context pContext, String pVideoId) {
        // A null id does nothing. Offline, the completion layer is shown so the user can retry.
        if (pVideoId == null) {
            return;
        }
        if (!Tools.isConnected(pContext)) {
            ToastUtil.ToastMessageT(getActivity(), "网络不不可用");
            if (rlplaycomplete != null) rlplaycomplete.setVisibility(View.VISIBLE);
            return;
        }
        // userId stays null for logged-out users.
        String userId = null;
        if (LocalDataManager.getInstance().isLogin()) {
            userId = LocalDataManager.getInstance().getLoginInfo().getUid();
        }
        Ku6Log.e("ChannelPageFragment", "重播==" + ChannelPageFragment.class.getSimpleName() + pVideoId + "==" + userId);
        Call call = NetWorkEngine.kanKanDomain().videoDetailInfo(pVideoId, userId, Tools.getPhoneTag(pContext), "0", LocationUtil.getLatitude(), LocationUtil.getLongitude(),
                "android");
        // Tracked so onDestroy can cancel it.
        NetRequestCallList.add(call);
        call.enqueue(new Ku6NetWorkCallBack<ResponseDateT<VideoDetailInfoData>>() {

            @Override
            public void onSucess(Call<ResponseDateT<VideoDetailInfoData>> call, ResponseDateT<VideoDetailInfoData> response) {
                // Only the first related video is kept as the next one to play. With no related
                // videos, the earlier choice stays.
                if (response != null && response.getData() != null) {
                    // 视频详情接口的联播视频的第一个
                    if (response.getData().getRelation_video() != null
                            && response.getData().getRelation_video().size() > 0) {
                        // 联播推荐的第一个
                        mReleaChannelVideoEntity = (ChannelVideoEntity) response.getData()
                                .getRelation_video().get(0);
                        Ku6Log.e("ChannelPageFragment", "watch " + mReleaChannelVideoEntity.toString());
                        return;
                    }

                }
            }

            @Override
            public void onFail(Call<ResponseDateT<VideoDetailInfoData>> call, Object t) {
                getActivity();
            }


        });
    }

    public void closePlayingVideo() {
        Ku6Log.e("closePlayingVideo_isvisible==" + isVisible);
        // Playback is stopped only when checkMediaPlayerInvalid returns true. The detail page
        // closes only in that case.
        if (checkMediaPlayerInvalid()) {
            stopPlaybackImmediately("closePlayingVideo");
            if (checkVideoDetialIsShow()) {
                closeVideoDetailPage();
            }
        }
    }

    public void playNextVideo() {
        if (mCurrentPlayArea != null) {
            mCurrentPlayArea.setClickable(true);
        }
        if (mCurrentPlayArea != null) {
            mCurrentPlayArea.setVisibility(View.VISIBLE);
        }
        if (mCurrentVideoControllerView != null) {
            mCurrentVideoControllerView.hide();

        }
        isAllowChangeOrientation = false;
        if (mVideoProgressBar != null) {
            mVideoProgressBar.setVisibility(View.GONE);
        }
        // mVideoLoadingView is used without a null check, so this must run only after the views
        // are set up.
        mVideoLoadingView.setVisibility(View.VISIBLE);

        // 联播应该获取视频详情接口的视频
        if (null != mVideoPlayDetailFragment && null != mVideoPlayDetailFragment.mDetailAdapter && null != mVideoPlayDetailFragment.mDetailAdapter.mVideoDetailInfoData) {
            if (mVideoPlayDetailFragment.mDetailAdapter.mVideoDetailInfoData.getRelation_video() != null
                    && mVideoPlayDetailFragment.mDetailAdapter.mVideoDetailInfoData.getRelation_video().size() > 0) {

                mReleaChannelVideoEntity = (ChannelVideoEntity) mVideoPlayDetailFragment.mDetailAdapter.mVideoDetailInfoData.getRelation_video().get(0);

            }
        }
        playVideoParamsSet(mReleaChannelVideoEntity, false);
    }

}
