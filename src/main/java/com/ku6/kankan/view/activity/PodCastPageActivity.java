/*
 * Shows one user's profile page. The user id comes from the launching intent, and two requests
 * then start: one loads the avatar, nickname, signature and follower, following and video counts,
 * and one asks whether the signed-in viewer follows this user. The avatar's centre pixel, loaded
 * through Glide, tints the header, the toolbar and the status bar. Follow and unfollow taps go
 * through one shared listener, which disables both follow controls until the request returns; the
 * callback then updates mIsWatch, the fan count and the button look, and posts an EventFollow on
 * EventBus. As the app bar collapses, the top nickname and follow checkbox fade in, and each
 * offset change posts an EventScroll.
 */
package com.ku6.kankan.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.RequiresApi;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.ku6.kankan.BaseApplication;
import com.ku6.kankan.R;
import com.ku6.kankan.data.LocalDataManager;
import com.ku6.kankan.entity.PodCastData;
import com.ku6.kankan.entity.ResponseDateT;
import com.ku6.kankan.entity.WatchState;
import com.ku6.kankan.event.EventFollow;
import com.ku6.kankan.event.EventPersonDetail;
import com.ku6.kankan.event.EventScroll;
import com.ku6.kankan.net.Ku6NetWorkCallBack;
import com.ku6.kankan.net.NetWorkEngine;
import com.ku6.kankan.utils.GlideUtils;
import com.ku6.kankan.utils.Ku6Log;
import com.ku6.kankan.utils.ToastUtil;
import com.ku6.kankan.utils.Tools;
import com.ku6.kankan.view.fragment.PodcastPageFmAdapter;
import com.ku6.kankan.widget.CustomOnChangeListener;
import com.ku6.kankan.widget.LoadingView;
import com.ku6.kankan.widget.OnChangeListener;
import com.ku6.kankan.widget.ShareOrMoreView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

/**
 * PodCastPage详情的页面
 */
public class PodCastPageActivity extends BaseActivity {

    ImageButton        ibBack;
    ImageView          ivUsericon;
    TextView           tvUsername;
    TextView           tvWatch;
    TextView           tvWatchNum;
    TextView           tvFans;
    TextView           tvFansNum;
    // The exact fan count: the text shows it abbreviated from 10000 on.
    int                mFansNum;
    TabLayout          fragmentPartitionTabLayout;
    ViewPager          fragmentPoViewpager;
    RelativeLayout     rlUserinfo;
    CheckBox           cbAddwatch;
    RelativeLayout     rlPodcastBg;
    ImageView          iv_sharepod;
    ImageView          iv_recordvideo;
    TextView           tvSendKubNum;
    TextView           tvLiving;
    private AppBarLayout mAbl_root;
    private TextView mTv_follow;
    private TextView mTv_video;
    private TextView mTv_video_num;
    private TextView mTv_top_name;
    private PodcastPageFmAdapter adapter=null;
    /**
     * Avatar URL from the profile response. It stays null until a non-empty icon arrives, and
     * sharing, the full photo view and the follow toast all use it.
     */
    private String           mPicPath;
    private String              mUserId;
    private CoordinatorLayout   mCoordinatorLayout;
    /**
     * Height of the follow text view. It is re-read on every app bar offset change and serves as
     * the fade distance.
     */
    private float               mFlollowHeight;
    private TextView            tv_speak_content;
    /**
     * Whether the viewer follows this user. It is set by the follow-state request, the follow and
     * unfollow callbacks and incoming EventFollow posts, and read by mWatchListenenr to choose
     * follow or unfollow.
     */
    private boolean             mIsWatch;
    private Context             mContext;
    /**
     * True only when the viewer is logged in and the stored login uid equals mUserId; in that case
     * the follow-state request is skipped and the follow text is hidden.
     */
    private boolean             mIsOneSelf;
    private Toolbar             tb_topbar;
    private RelativeLayout      rl_topbar;
    private LoadingView         mLv_loading;
    /**
     * When true, onResume sends one follow request and clears the flag.
     */
    private boolean isNeedFollow;

    /**
     * Sets result code 99 and unregisters from EventBus, pairing the register in onCreate.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        setResult(99);
        EventBus.getDefault().unregister(this);
    }

    /**
     * Created with the activity. It only delays hiding the loading view after a successful profile
     * load.
     */
    private Handler mHandler=new Handler();

    @Override
    public int bindLayout() {
        return R.layout.activity_podcastpage;
    }

    /**
     * The context is cast to Activity, so callers must pass an Activity. The id travels as the
     * "UserId" extra that initAllMembersView reads.
     */
    public static void startActivity(Context context, String userid) {
        Intent intent = new Intent(context, PodCastPageActivity.class);
        intent.putExtra("UserId", userid);
        ((Activity) context).startActivity(intent);
    }

    /**
     * Same launch as startActivity, but for a result with request code 1000.
     */
    public static void startActivityForResult(Context context, String userid) {
        Intent intent = new Intent(context, PodCastPageActivity.class);
        intent.putExtra("UserId", userid);
        ((Activity) context).startActivityForResult(intent,1000);
    }
    /**
     * Sends no UserId extra, so initAllMembersView finds no id, shows the data-error toast and
     * finishes the page.
     */
    public static void startActivityForResult(Context context) {
        Intent intent = new Intent(context, PodCastPageActivity.class);
        ((Activity) context).startActivityForResult(intent,1000);
    }

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        //订阅取消订阅后通知其他页面刷新
        EventBus.getDefault().register(this);

    }

    /**
     * The order of steps here matters. initAllMembersView sets mUserId first, mIsOneSelf is
     * derived from it next, and only then does uiChangeToNoLive start the requests, because
     * RequestNetIsWatched reads mIsOneSelf.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void initView(View view) {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        //返回
        ibBack = (ImageButton) findViewById(R.id.ib_back);
        ibBack.setOnClickListener(this);
        //用户头像
        ivUsericon = (ImageView) findViewById(R.id.iv_usericon);
        //昵称
        tvUsername = (TextView) findViewById(R.id.tv_username);
        //关注标题
        tvWatch = (TextView) findViewById(R.id.tv_watch);
        //关注
        tvWatchNum = (TextView) findViewById(R.id.tv_watch_num);
        //粉丝标题
        tvFans = (TextView) findViewById(R.id.tv_fans);
        //粉丝
        tvFansNum = (TextView) findViewById(R.id.tv_fans_num);
        rl_topbar = (RelativeLayout) findViewById(R.id.rl_topbar);
        tb_topbar = (Toolbar) findViewById(R.id.toolbar);
        LinearLayout ll_info = (LinearLayout) findViewById(R.id.ll_info);
        //个人介绍
        tv_speak_content = (TextView) findViewById(R.id.tv_speak_content);
        //背景区域
        rlUserinfo = (RelativeLayout) findViewById(R.id.rl_userinfo);
        //关注按钮
        cbAddwatch = (CheckBox) findViewById(R.id.cb_addwatch);
        //分享按钮
        iv_sharepod = (ImageView) findViewById(R.id.iv_sharepod);
        //摄像按钮
        iv_recordvideo = (ImageView) findViewById(R.id.iv_recordvideo);
        //背景图片
        rlPodcastBg = (RelativeLayout) findViewById(R.id.rl_podcast_bg);
        //类别标签布局
        fragmentPartitionTabLayout = (TabLayout) findViewById(R.id.fragment_partition_tablayout);
        fragmentPoViewpager = (ViewPager) findViewById(R.id.fragment_po_viewpager);
        //加载转圈
        mLv_loading = (LoadingView) findViewById(R.id.lv_loadding);
        //给主播充值的酷币
        tvSendKubNum = (TextView) findViewById(R.id.tv_sendKubNum);
        // Sharing opens only once the profile has loaded: the avatar path and user id must be set,
        // and the nickname and signature texts must be non-empty.
        iv_sharepod.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mPicPath != null && mUserId != null && tvUsername != null && tv_speak_content != null && !Tools.isEmptyString(tvUsername.getText().toString()) && !Tools.isEmptyString(tv_speak_content.getText().toString())) {
                    ShareOrMoreView.showShareDialog(PodCastPageActivity.this, mPicPath, mUserId, tvUsername.getText().toString(), tv_speak_content.getText().toString(), mShareMoreChangeListener);
                }
            }
        });
        //初始化所有控件
        initAllMembersView();
        //是否是自己
        mIsOneSelf = LocalDataManager.getInstance().isLogin();
        // A logged-in viewer counts as the owner only if the stored uid equals mUserId. Missing
        // login info or a different uid resets the flag to false.
        if (mIsOneSelf && (LocalDataManager.getInstance() == null || LocalDataManager.getInstance().getLoginInfo() == null || LocalDataManager.getInstance().getLoginInfo().getUid() == null || !LocalDataManager.getInstance().getLoginInfo().getUid().equals(mUserId))) {
            mIsOneSelf = false;
        }
        //摄像按钮点击
        iv_recordvideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RecordMainActivity.startActivity(mContext);
            }
        });
        ivUsericon.setOnClickListener(this);
        mTv_top_name = (TextView) findViewById(R.id.tv_username_ontop);
        // The top nickname and follow checkbox start fully transparent; the offset listener below
        // fades them in as the header scrolls away.
        mTv_top_name.setAlpha(0.0f);
        cbAddwatch.setAlpha(0.0f);
        Ku6Log.e(TAG, "初始化view");
        //1.默认当前不直播样式
        uiChangeToNoLive();

        mTv_video_num = (TextView) findViewById(R.id.tv_video_num);
        mTv_follow = (TextView) findViewById(R.id.tv_follow);
        mAbl_root = (AppBarLayout) findViewById(R.id.appbar);
        mTv_follow.setOnClickListener(mWatchListenenr);
        mTv_video_num.setOnClickListener(this);
        mAbl_root.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                //关注的前一部分移动位置
                final int[] Postion = new int[2];
                // Compares the screen Y of the follow text with the toolbar's. While the gap
                // exceeds the toolbar height, both views stay transparent. Otherwise alpha =
                // (toolbar height − gap) / follow height; for example, toolbar 150, gap 120 and
                // follow height 60 give 30 / 60 = 0.5.
                final int[] Postion2 = new int[2];
                mTv_follow.getLocationOnScreen(Postion);
                tb_topbar.getLocationOnScreen(Postion2);
                mFlollowHeight = mTv_follow.getHeight();
                Ku6Log.e(TAG, "detail = " + (Postion[1] - Postion2[1] > tb_topbar.getHeight()));
                if (Postion[1] - Postion2[1] > tb_topbar.getHeight()) {
                    //当数据比期望值大时
                    mTv_top_name.setAlpha(0.0f);
                    cbAddwatch.setAlpha(0.0f);
                } else {
                    // The divisor is a float, so this is float division. A result of zero, when
                    // the gap equals the toolbar height exactly, is raised to 0.01.
                    float detail = (tb_topbar.getHeight() - (Postion[1] - Postion2[1])) / mFlollowHeight;
                    if (detail <= 0) {
                        detail = 0.01f;
                    }
                    mTv_top_name.setAlpha(detail);
                    cbAddwatch.setAlpha(detail);
                }
                // Runs on every offset callback, so subscribers get one EventScroll per app bar
                // movement.
                sendScrollEvent();
            }
        });
        // The owner's page hides the follow text; everyone else sees it.
        if (mIsOneSelf) {
            iv_recordvideo.setVisibility(View.VISIBLE);
            mTv_follow.setVisibility(View.GONE);
        } else {
            iv_recordvideo.setVisibility(View.GONE);
            mTv_follow.setVisibility(View.VISIBLE);
        }
        //摄像按钮始终隐藏
        iv_recordvideo.setVisibility(View.GONE);
        mTv_video = (TextView) findViewById(R.id.tv_video);
        mTv_video.setOnClickListener(this);
        mCoordinatorLayout = (CoordinatorLayout) findViewById(R.id.cl_root);
        // The root is disabled, and its listener claims any touch stream that reaches the root
        // itself, so such events go no further.
        mCoordinatorLayout.setEnabled(false);
        mCoordinatorLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Ku6Log.e(TAG, "ontouch");
                return true;
            }
        });
    }

    @Override
    public void widgetClick(View v) {
        // Handles clicks from views whose listener is this activity. The follow checkbox and
        // follow text use mWatchListenenr instead.
        switch (v.getId()) {
            case R.id.ib_back:
                finish();
                break;
            case R.id.iv_usericon:
                // The full photo opens only after UpdateInfoView has stored a non-empty avatar
                // URL.
                if (mPicPath != null && !"".equals(mPicPath)) {
                    PhotoViewActivity.startActivity(this, mPicPath);
                }
                break;
            case R.id.tv_watch:
            case R.id.tv_watch_num:
                if (mUserId != null) {
                    MyWatchedPeopleActivity.startActivity(this, mUserId);
                }
                break;
            case R.id.tv_fans:
            case R.id.tv_fans_num:
                if (mUserId != null) {
                    MyFunsActivity.startActivity(this, mUserId);
                }
                break;
            case R.id.tv_video:
            case R.id.tv_video_num://到达视频区域点击

                final int[] Postion = new int[2];
                mTv_follow.getLocationOnScreen(Postion);
                Ku6Log.e(TAG, "POSITON ==" + Postion[1]);
                // Collapses the app bar by feeding its behavior a synthetic pre-scroll. Its dy is
                // the follow text's current screen Y, its target is the ViewPager, and the
                // trailing 1 is the nested-scroll type. The nickname and checkbox are then set to
                // full alpha directly.
                CoordinatorLayout.Behavior behavior = ((CoordinatorLayout.LayoutParams) mAbl_root.getLayoutParams()).getBehavior();
                behavior.onNestedPreScroll(mCoordinatorLayout, mAbl_root, fragmentPoViewpager, 0, Postion[1], new int[]{0, 0}, 1);
                Ku6Log.e(TAG, "POSITON ==" + behavior);
                mTv_top_name.setAlpha(1.0f);
                cbAddwatch.setAlpha(1.0f);
                break;
        }
    }

    /**
     * Wires the count labels to widgetClick, reads mUserId from the intent and decides whether the
     * follow checkbox is shown.
     */
    protected void initAllMembersView() {
        // The top bar claims every touch stream that reaches it, so those touches are not passed
        // on.
        rl_topbar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        //关注数量的点击事件
        tvFansNum.setOnClickListener(this);
        tvFans.setOnClickListener(this);
        tvWatchNum.setOnClickListener(this);
        tvWatch.setOnClickListener(this);
        //用户数据
        if (getIntent().getStringExtra("UserId") != null) {
            mUserId = getIntent().getStringExtra("UserId");
        }
        // finish() only schedules the close, so the rest of this method and initView still run
        // with mUserId null.
        if (mUserId == null) {
            ToastUtil.ToastMessageT(this, "用户数据异常");
            finish();
        }
        // On the viewer's own page the checkbox is made invisible but keeps its space. Logged-out
        // viewers, and viewers of other users, see it.
        if (LocalDataManager.getInstance().isLogin()) {
            if (mUserId != null && mUserId.equals(LocalDataManager.getInstance().getLoginInfo().getUid())) {
                cbAddwatch.setVisibility(View.INVISIBLE);
            } else {
                cbAddwatch.setVisibility(View.VISIBLE);
            }
        } else {
            cbAddwatch.setVisibility(View.VISIBLE);
        }
        cbAddwatch.setOnClickListener(mWatchListenenr);

    }

    /**
     * Default single-tab setup. It clears the coin text, then builds one on-demand tab through
     * TabChangeTo, which also starts loading.
     */
    private void uiChangeToNoLive() {
        tvSendKubNum.setText("");
        String[] titile = {"点播"};
        Ku6Log.e(TAG, "不是点播");
        TabChangeTo(titile);
    }

    /**
     * An empty amount clears the coin text. Otherwise the value goes through Integer.parseInt, so
     * a non-numeric value throws NumberFormatException, and the number is formatted by
     * Tools.getFormNum into the coins-sent sentence.
     */
    private void uiChangeToNoLive(String comming) {
        if (Tools.isEmptyString(comming)) {
            tvSendKubNum.setText("");
        } else {
            tvSendKubNum.setText("送出" + Tools.getFormNum(Integer.parseInt(comming)) + "酷币");
        }
        tvLiving.setText("");
        String[] titile = {"点播"};
        TabChangeTo(titile);
    }

    /**
     * Builds a fresh adapter for the given titles on each call, keeps up to 2 pages off screen on
     * each side and ties the tab strip to the pager. With a single title the strip is hidden. It
     * then starts the profile and follow-state requests, so page loading begins here.
     */
    private void TabChangeTo(String[] strings) {

        // The adapter is rebuilt only while the activity is not destroyed.
        if (this != null && !this.isDestroyed() && getSupportFragmentManager() != null) {
            adapter = new PodcastPageFmAdapter(getSupportFragmentManager(), mUserId, strings);
            fragmentPoViewpager.setAdapter(adapter);
            fragmentPoViewpager.setOffscreenPageLimit(2);
            fragmentPartitionTabLayout.setTabMode(TabLayout.MODE_FIXED);
            // 双界面时设置tablayout
            fragmentPartitionTabLayout.setupWithViewPager(fragmentPoViewpager);
            if (strings.length == 1) {
                fragmentPartitionTabLayout.setVisibility(View.GONE);
            }
        }
        Ku6Log.e(TAG, "初始化视频");
        RequestNet(mUserId);
        RequestNetIsWatched(mUserId);
        adapter.notifyDataSetChanged();
    }

    /**
     * 获取用户是否关注
     *
     * @param userId
     */
    private void RequestNetIsWatched(String userId) {
        // Returns at once on the viewer's own page. Otherwise it sends the value from
        // Tools.getUidorNull together with the target id. On success mIsWatch comes from
        // isIfsubscribe; on failure it is taken as not followed. Both paths refresh the button
        // look.
        Call<ResponseDateT<WatchState>> call;

        Ku6Log.e(TAG, "是否关注" + mIsOneSelf);
        if (mIsOneSelf) {
            return;
        }
        String cookie = Tools.getUidorNull();
        //是否订阅
        call = NetWorkEngine.kanKanDomain().isWatchSubscribed(cookie, userId);

        Ku6Log.e(TAG, "是否关注" + mIsOneSelf);
        // Each request call in this class is added to NetRequestCallList before it is enqueued.
        NetRequestCallList.add(call);
        call.enqueue(new Ku6NetWorkCallBack<ResponseDateT<WatchState>>() {
            @Override
            public void onSucess(Call<ResponseDateT<WatchState>> call, ResponseDateT<WatchState> t) {
                //是否关注
                Ku6Log.e(TAG, "是否关注" + t.getData() + "");
                mIsWatch = t.getData().isIfsubscribe();
                setFollowState(mIsWatch);
            }

            @Override
            public void onFail(Call<ResponseDateT<WatchState>> call, Object error) {
                Ku6Log.e(TAG, "是否关注" + error.toString());
                mIsWatch = false;
                setFollowState(mIsWatch);
            }
        });

    }

    /**
     * Shared by the follow checkbox and the follow text. Without a connection it shows a toast and
     * stops. A non-numeric mUserId fails parsing and shows an error toast before any control is
     * disabled.
     */
    private View.OnClickListener mWatchListenenr = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!Tools.isConnected(PodCastPageActivity.this)) {
                ToastUtil.ToastMessageT(PodCastPageActivity.this, "网络不给力，请稍后再试");
                return;
            }
            try {
                final long userid = Long.parseLong(mUserId);
                // Both controls stay disabled until a callback re-enables them, which stops a
                // second tap from sending a duplicate request.
                cbAddwatch.setEnabled(false);
                mTv_follow.setEnabled(false);
                // mIsWatch picks the direction: followed means unfollow, otherwise follow.
                if (mIsWatch) {
                    //解除关注
                    requestCancelFollow(userid);
                } else {
                    //请求关注
                    requestAddFollow(userid);
                }
            } catch (NumberFormatException e) {
                ToastUtil.ToastMessageT(PodCastPageActivity.this, "用户信息错误");
            }
        }
    };

    /**
     * A share failure shows its code string as a toast through the application context; a success
     * does nothing here.
     */
    private OnChangeListener mShareMoreChangeListener = new CustomOnChangeListener() {
        @Override
        public void onShareFail(String code) {
            super.onShareFail(code);
            ToastUtil.ToastMessageT(BaseApplication.getApplication(), code);
        }

        @Override
        public void onShareSucess(String code) {
        }
    };

    /**
     * 取消关注动作
     *
     * @param userid
     */
    private void requestCancelFollow(long userid) {
        // The numeric id goes back to a string for the request. On success the id is added to
        // BaseApplication.mWatchCancleStateChange, the state flips to not followed, the fan count
        // drops by one and an EventFollow informs other pages.
        String cookie = Tools.getUidorNull();
        String idUser = userid + "";
        Call<ResponseDateT> call = NetWorkEngine.kanKanDomain().CancelRecommenRequest(cookie, idUser + "");
        NetRequestCallList.add(call);
        call.enqueue(new Ku6NetWorkCallBack<ResponseDateT>() {
            @Override
            public void onSucess(Call<ResponseDateT> call, ResponseDateT t) {
                cbAddwatch.setEnabled(true);
                mTv_follow.setEnabled(true);
                BaseApplication.mWatchCancleStateChange.add(userid + "");

                cbAddwatch.setSelected(false);
                mIsWatch = false;
                setFollowState(mIsWatch);
                // The count never goes below 0.
                int num = mFansNum;
                num = num > 0 ? num - 1 : 0;
                mFansNum = num;
                // Shows the plain integer, for example 5 becomes "4", without the abbreviated
                // formatting that UpdateInfoView applies.
                tvFansNum.setText(num + "");
                //发送关注事件
                sendFollowEvent(userid + "", false, TAG);
                ToastUtil.ToastMessageT(PodCastPageActivity.this, "已取消关注");
            }

            @Override
            public void onFail(Call<ResponseDateT> call, Object error) {
                cbAddwatch.setEnabled(true);
                mTv_follow.setEnabled(true);
                // On failure the checkbox is set back to selected. The toast casts the error
                // object to String, so the callback must pass a String here.
                cbAddwatch.setSelected(true);
                ToastUtil.ToastMessageT(PodCastPageActivity.this, (String) error);
            }
        });
    }

    /**
     * 请求关注动作
     *
     * @param userid
     */
    private void requestAddFollow(long userid) {
        // On success the id is added to BaseApplication.mWatchAddStateChange, the fan count rises,
        // the state becomes followed, a follow toast shows and an EventFollow is posted. On
        // failure both controls are re-enabled and the checkbox is deselected.
        String cookie = Tools.getUidorNull();
        String idUser = userid + "";

        Call<ResponseDateT> call = NetWorkEngine.kanKanDomain().addRecommenRequest(cookie, idUser + "");
        NetRequestCallList.add(call);
        call.enqueue(new Ku6NetWorkCallBack<ResponseDateT>() {
            @Override
            public void onSucess(Call<ResponseDateT> call, ResponseDateT t) {
                cbAddwatch.setEnabled(true);
                mTv_follow.setEnabled(true);
                BaseApplication.mWatchAddStateChange.add(userid + "");
                int num = mFansNum;
                // A positive count rises by one, for example 5 to 6; zero or less becomes 1.
                num = num > 0 ? num + 1 : 1;
                mFansNum = num;
                tvFansNum.setText(num + "");
                cbAddwatch.setSelected(true);
                mIsWatch = true;
                setFollowState(mIsWatch);
                // The follow toast, built from the nickname and avatar, is skipped once the page
                // is finishing.
                if (!isFinishing()) {
                    ToastUtil.showFollowToast(PodCastPageActivity.this, tvUsername.getText().toString(), mPicPath);
                }
                //发送关注事件
                sendFollowEvent(userid + "", true, TAG);
            }

            @Override
            public void onFail(Call<ResponseDateT> call, Object error) {
                cbAddwatch.setEnabled(true);
                mTv_follow.setEnabled(true);
                cbAddwatch.setSelected(false);
                ToastUtil.ToastMessageT(PodCastPageActivity.this, "关注失败");
            }

            // A back code also re-enables both controls before the base handling runs, so they are
            // not left disabled.
            @Override
            public void onBackCode(String code) {
                cbAddwatch.setEnabled(true);
                mTv_follow.setEnabled(true);
                super.onBackCode(code);
            }
        });
    }

    //请求网络
    private void RequestNet(String userId) {
        // Without a connection the spinner stops and a toast shows, and no request is sent.
        if (!Tools.isConnected(this)) {
            setLoadingState(false);
            ToastUtil.ToastMessageT(PodCastPageActivity.this, "网络不给力，请稍后再试");
            return;
        }
        Call<ResponseDateT<PodCastData>> call = NetWorkEngine.kanKanDomain().getblogInfoRequest(userId);
        NetRequestCallList.add(call);
        call.enqueue(new Ku6NetWorkCallBack<ResponseDateT<PodCastData>>() {
            @Override
            public void onSucess(Call<ResponseDateT<PodCastData>> call, ResponseDateT<PodCastData> t) {
                // On success the views update at once while the loading view hides 800 ms later.
                // On failure it hides straight away.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        setLoadingState(false);
                    }
                },800);
                UpdateInfoView(t);
            }

            @Override
            public void onFail(Call<ResponseDateT<PodCastData>> call, Object error) {
                setLoadingState(false);
            }
        });
    }

    /**
     * 更新用户信息
     */
    private void UpdateInfoView(ResponseDateT<PodCastData> t) {
        // Any exception while filling the views, such as from null data, is caught and ignored,
        // and the remaining fields keep their previous values.
        try{
            // Only the string code "200" counts as success. Any other code shows a toast and
            // leaves the views unchanged.
            if (!t.getCode().equals("200")) {
                ToastUtil.ToastMessageT(PodCastPageActivity.this, "获取信息失败");
                return;
            }
            //用户头像
            if (!isFinishing() && ivUsericon != null && !Tools.isEmptyString(t.getData().getIcon())) {
                mPicPath = t.getData().getIcon();
                Ku6Log.e(TAG, "PATH =" + mPicPath);

                GlideUtils.LoadCircleImageSlick(PodCastPageActivity.this, mPicPath, ivUsericon);
                Glide.with(mContext)
                        .load(mPicPath)
                        .asBitmap().into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                        //获取bitmap的像素
                        getPixColor(bitmap);
                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        super.onLoadFailed(e, errorDrawable);
                        setTopbarColor(Color.parseColor("#f44336"));
                    }
                });
            }
            tvFansNum.setVisibility(View.VISIBLE);
            tvFans.setVisibility(View.VISIBLE);
            tvWatchNum.setVisibility(View.VISIBLE);
            tvWatch.setVisibility(View.VISIBLE);
            //粉丝数
            if (tvFansNum != null && t.getData().getNum_followers() >= 0) {
                mFansNum = (int) t.getData().getNum_followers();
                tvFansNum.setText(Tools.filtterText(Tools.getFormNum((int) t.getData().getNum_followers()), getResources().getDimensionPixelSize(R.dimen.sp_20), getResources().getDimensionPixelSize(R.dimen.sp_11)));
            }
            //关注数
            if (tvWatchNum != null && t.getData().getNum_followings() >= 0) {
                tvWatchNum.setText(Tools.filtterText(Tools.getFormNum((int) t.getData().getNum_followings()), getResources().getDimensionPixelSize(R.dimen.sp_20), getResources().getDimensionPixelSize(R.dimen.sp_11)));
            }
            //用户名
            if (tvUsername != null) {
                tvUsername.setText("" + t.getData().getNick());
                mTv_top_name.setText(t.getData().getNick());
            }
            //点播数量
            if (mTv_video_num != null) {
                mTv_video_num.setText(Tools.filtterText(Tools.getFormNum((int) t.getData().getNum_video()), getResources().getDimensionPixelSize(R.dimen.sp_20), getResources().getDimensionPixelSize(R.dimen.sp_11)));
            }
            tvUsername.setTextColor(getResources().getColor(R.color.white));
            //签名
            if (tv_speak_content != null) {
                if (!Tools.isEmptyString(t.getData().getSignature())) {
                    tv_speak_content.setText("" + t.getData().getSignature());
                } else {
                    tv_speak_content.setText("这个人很懒,什么也没有留下");
                }
            }

            //点播的数量为0
            if (t != null && t.getData() != null && t.getData().getNum_video() == 0) {
                mTv_video_num.setEnabled(false);
                mTv_video.setEnabled(false);
            } else {
                mTv_video_num.setEnabled(true);
                mTv_video.setEnabled(true);
            }
        }catch (Exception e){

        }

    }

    /**
     * Samples the centre pixel; for example, a 100×80 bitmap is read at (50, 40).
     */
    public void getPixColor(Bitmap bitmap) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        //中心点颜色采集
        int pixel = bitmap.getPixel(w / 2, h / 2);
        setTopbarColor(pixel);
    }

    private void setTopbarColor(int pixel) {
        int red = Color.red(pixel);
        int green = Color.green(pixel);
        int blue = Color.blue(pixel);
        // Clamping happens only when all three channels exceed 210: then each is set to 200. For
        // example, (230, 220, 215) becomes (200, 200, 200), while (230, 220, 100) stays as it is.
        // The exact colour (0, 255, 255) instead gets red 127.
        if (red > 210 && green > 210 && blue > 210) {
            if (red > 210) {
                red = 200;
            }
            if (green > 210) {
                green = 200;
            }
            if (blue > 210) {
                blue = 200;
            }
        }
        if (red == 0 && green == 255 && blue == 255) {
            red = 127;
        }
        //背景色
        rlPodcastBg.setBackgroundColor(Color.rgb(red, green, blue));
        rl_topbar.setBackgroundColor(Color.rgb(red, green, blue));
        tb_topbar.setBackgroundColor(Color.rgb(red, green, blue));
        // Setting the status bar colour needs FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS and exists only
        // from Lollipop, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(Color.rgb(red, green, blue));
        }
    }

    @Override
    public void doBusiness(Context mContext) {

    }


    /**
     * A pending follow runs only once, because the flag is cleared before the request is sent.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (isNeedFollow) {
            if (mUserId != null) {
                isNeedFollow = false;
                requestAddFollow(Long.parseLong(mUserId));
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back key event finishes the page; repeats from a held key fall through to
        // the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);

    }

    //设置关注的状态
    public void setFollowState(boolean isFollow) {
        // Keeps the checkbox selection and the follow text's label, colour and background in step.
        // It does not change mIsWatch, which callers set themselves.
        if (isFollow) {
            cbAddwatch.setSelected(isFollow);
            mTv_follow.setBackground(getResources().getDrawable(R.drawable.shape_followed));
            mTv_follow.setText(getResources().getText(R.string.followed));
            mTv_follow.setTextColor(getResources().getColor(R.color.color_a6a6a6));
        } else {
            cbAddwatch.setSelected(false);
            mTv_follow.setTextColor(getResources().getColor(R.color.white));
            mTv_follow.setText(getResources().getText(R.string.follow));
            mTv_follow.setBackground(getResources().getDrawable(R.drawable.shape_no_follow));
        }
    }

    /**
     * Does nothing if the loading view was not found in the layout.
     */
    public void setLoadingState(boolean isLoading) {
        if (mLv_loading != null) {
            if (isLoading == false) {
                mLv_loading.stopLoading();
            } else {
                mLv_loading.startLoading();
            }

        }
    }
    /**
     * A person-detail event shows the spinner and reloads both the profile and the follow state
     * for the current mUserId.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEventBus(EventPersonDetail event) {
        setLoadingState(true);
        RequestNet(mUserId);
        RequestNetIsWatched(mUserId);
    }


    /**
     * 收到其他页面的刷新页面的请求
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEventBus(EventFollow event) {
        Ku6Log.e(TAG, "收到其他页面关注请求事件" + event.toString() + "===" + mUserId);
        // Ignores events once the page is closing, when the event is null or when there is no user
        // id to compare.
        if (this == null || isFinishing() || isDestroyed() || event == null || mUserId == null) {
            return;
        }
        // Only events for this page's user change the button look and mIsWatch.
        if (mUserId.equals(event.getUserId())) {
            mIsWatch = event.isFollow();
            if (event.isFollow()) {
                setFollowState(true);
            } else {
                setFollowState(false);
            }
        }
    }

    /**
     * 发送通知，通知页面刷新状态
     * 参数1，被关注用户的id
     * 参数2代表了是需要处理成已关注还是需要解除关注
     * 参数3是给予的回馈，用来确定是否是此页面发出的请求出现了问题
     *
     * @param change
     */
    public void sendFollowEvent(String change, boolean isFollow, String type) {
        // The event carries the user id, the direction and this page's TAG. This activity is
        // registered too, so its own EventFollow subscriber also receives the post and sets
        // mIsWatch to the value just set. Nothing is posted once the page is finishing or
        // destroyed.
        if (this == null || isFinishing() || isDestroyed()) {
            return;
        }
        Ku6Log.e(TAG, "收到了关注或者取消关注，发送让别的页面接收");
        EventFollow follow = new EventFollow(change, isFollow, type);
        EventBus.getDefault().post(follow);
    }

    /**
     * Called from the app bar offset listener. It posts an empty EventScroll unless the page is
     * finishing or destroyed.
     */
    public void sendScrollEvent() {
        if (this == null || isFinishing() || isDestroyed()) {
            return;
        }
        Ku6Log.e(TAG, "收到了关注或者取消关注，发送让别的页面接收");
        EventScroll scroll = new EventScroll();
        EventBus.getDefault().post(scroll);
    }


}
