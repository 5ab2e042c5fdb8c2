/*
 * Shows one user's profile page: a header with avatar, name, signature, follower, following and
 * video counts, a follow control, and a ViewPager of content tabs beneath a collapsing
 * AppBarLayout. onCreate reads the user id from the arguments. initView finds the views, wires the
 * listeners and then calls uiChangeToNoLive, which builds the tab adapter and sends the profile
 * request and the follow-state request. The profile response fills the header and loads the avatar
 * as a bitmap, and the bitmap's centre pixel tints the header, the top bar and the status bar.
 * Follow and unfollow responses update mIsWatch and mFansNum and post EventFollow on EventBus, and
 * incoming EventBus events either reload the profile or switch the page to another user.
 */
package com.ku6.kankan.view.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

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
import com.ku6.kankan.event.ViewPositionEvent;
import com.ku6.kankan.net.Ku6NetWorkCallBack;
import com.ku6.kankan.net.NetWorkEngine;
import com.ku6.kankan.utils.GlideUtils;
import com.ku6.kankan.utils.Ku6Log;
import com.ku6.kankan.utils.ShortVideoDataManager;
import com.ku6.kankan.utils.ToastUtil;
import com.ku6.kankan.utils.Tools;
import com.ku6.kankan.view.activity.MyFunsActivity;
import com.ku6.kankan.view.activity.MyWatchedPeopleActivity;
import com.ku6.kankan.view.activity.PhotoViewActivity;
import com.ku6.kankan.view.activity.RecordMainActivity;
import com.ku6.kankan.widget.CustomOnChangeListener;
import com.ku6.kankan.widget.LoadingView;
import com.ku6.kankan.widget.OnChangeListener;
import com.ku6.kankan.widget.ShareOrMoreView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

public class UserCenterFragment extends LSBaseFragment implements View.OnClickListener {
    private static final String TAG = "UserCenterFragment";
    /**
     * True when a user is logged in and the logged-in uid equals mUserId. In that case the follow
     * button is hidden and the follow-state request is skipped. It is recomputed when a
     * ViewPositionEvent switches the page to another user.
     */
    private boolean mIsOneSelf;
    private String currentUserId;
    private View rootView;
    /**
     * Id of the user whose profile is shown, read from the "userId" argument. It is parsed as a
     * long before each follow request, so a non-numeric id never reaches the follow APIs.
     */
    private String mUserId;
    private Unbinder unbinder;
    /**
     * Avatar URL, set only after a successful profile load. Both the share action and the photo
     * viewer do nothing while it is null.
     */
    private String mPicPath;
    @BindView(R.id.iv_usericon)
    ImageView ivUsericon;
    @BindView(R.id.tv_username)
    TextView tvUsername;
    @BindView(R.id.tv_watch)
    TextView tvWatch;
    @BindView(R.id.tv_watch_num)
    TextView tvWatchNum;
    @BindView(R.id.tv_fans)
    TextView tvFans;
    @BindView(R.id.tv_fans_num)
    TextView tvFansNum;
    // The exact fan count: the text shows it abbreviated from 10000 on.
    int mFansNum;
    @BindView(R.id.tv_sendKubNum)
    TextView tvSendKubNum;
    @BindView(R.id.fragment_partition_tablayout)
    TabLayout fragmentPartitionTabLayout;
    @BindView(R.id.ib_back)
    ImageButton ibBack;
    @BindView(R.id.tv_living)
    TextView tvLiving;
    private Context mContext;
    /**
     * Compact follow checkbox in the top bar. Its alpha follows how far the header has collapsed,
     * and its selected state mirrors the follow state.
     */
    CheckBox cbAddwatch;
    ImageView iv_sharepod;
    @BindView(R.id.rl_userinfo)
    RelativeLayout rlUserinfo;
    ImageView iv_recordvideo;
    @BindView(R.id.fragment_po_viewpager)
    ViewPager fragmentPoViewpager;
    private TextView tv_speak_content;
    @BindView(R.id.rl_podcast_bg)
    RelativeLayout rlPodcastBg;
    private TextView mTv_video_num;
    private TextView mTv_follow;
    /**
     * Height of mTv_follow, re-read on every offset change and used as the divisor for the fade-in
     * alpha.
     */
    private float mFlollowHeight;
    private AppBarLayout mAbl_root;
    private CoordinatorLayout mCoordinatorLayout;
    private LoadingView mLv_loading;
    /**
     * Current follow state. mWatchListenenr reads it to choose between sending an unfollow request
     * and a follow request.
     */
    private boolean mIsWatch;
    private ViewOnClickListener viewOnClickListener;
    private TextView mTv_top_name;
    private Toolbar tb_topbar;
    private RelativeLayout rl_topbar;
    /**
     * When true at onResume, a follow request is sent once and the flag is cleared.
     */
    private boolean isNeedFollow;
    /**
     * Replaced by a new adapter on every TabChangeTo call.
     */
    private PodcastPageFmAdapter adapter = null;
    private TextView mTv_video;

    public UserCenterFragment() {
    }

    /**
     * 创建实例
     */
    public static UserCenterFragment newInstance(String mUid) {
        Bundle bundle = new Bundle();
        bundle.putString("userId", mUid);
        UserCenterFragment fragment = new UserCenterFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Created when the fragment is constructed and used only to delay hiding the loading view
     * after a profile load.
     */
    private Handler mHandler = new Handler();

    /**
     * Left empty; loading starts from initView instead.
     */
    @Override
    protected void lazyLoad() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
        // Registering here subscribes the three onMessageEventBus overloads below.
        EventBus.getDefault().register(this);
        Bundle arguments = getArguments();
        if (arguments != null) {
            mUserId = arguments.getString("userId");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_podcastpage, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isNeedFollow && mUserId != null) {
            // The flag is cleared before the request goes out, so a later resume does not send a
            // second follow.
            isNeedFollow = false;
            requestAddFollow(Long.parseLong(mUserId));
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // isVisible is an inherited field that tracks whether the page is currently shown to the
        // user.
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            Ku6Log.i("renhong", "可见");
            isVisible = true;
        } else {
            Ku6Log.i("renhong", "不可见");
            isVisible = false;
        }
    }

    private void initView() {
        // Keeps the status bar shown, so the colour applied in setTopbarColor is visible.
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        // The ButterKnife-bound fields are looked up again here. Fields without @BindView, such as
        // cbAddwatch, iv_sharepod and iv_recordvideo, are assigned only in this method.
        ibBack = (ImageButton) rootView.findViewById(R.id.ib_back);
        ibBack.setOnClickListener(this);
        ivUsericon = (ImageView) rootView.findViewById(R.id.iv_usericon);
        tvUsername = (TextView) rootView.findViewById(R.id.tv_username);
        tvWatch = (TextView) rootView.findViewById(R.id.tv_watch);
        tvWatchNum = (TextView) rootView.findViewById(R.id.tv_watch_num);
        tvFans = (TextView) rootView.findViewById(R.id.tv_fans);
        tvFansNum = (TextView) rootView.findViewById(R.id.tv_fans_num);
        rl_topbar = (RelativeLayout) rootView.findViewById(R.id.rl_topbar);
        tb_topbar = (Toolbar) rootView.findViewById(R.id.toolbar);
        LinearLayout ivInfo = (LinearLayout) rootView.findViewById(R.id.ll_info);
        tv_speak_content = (TextView)rootView.findViewById(R.id.tv_speak_content);
        rlUserinfo = (RelativeLayout)rootView. findViewById(R.id.rl_userinfo);
        cbAddwatch = (CheckBox)rootView. findViewById(R.id.cb_addwatch);
        iv_sharepod = (ImageView)rootView.findViewById(R.id.iv_sharepod);
        iv_recordvideo = (ImageView)rootView.findViewById(R.id.iv_recordvideo);
        rlPodcastBg = (RelativeLayout)rootView. findViewById(R.id.rl_podcast_bg);
        fragmentPartitionTabLayout = (TabLayout)rootView. findViewById(R.id.fragment_partition_tablayout);
        fragmentPoViewpager = (ViewPager)rootView. findViewById(R.id.fragment_po_viewpager);
        mLv_loading = (LoadingView) rootView.findViewById(R.id.lv_loadding);
        tvSendKubNum = (TextView) rootView.findViewById(R.id.tv_sendKubNum);
        iv_sharepod.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sharing requires the avatar path, the id and a non-empty name and signature. The
                // signature falls back to placeholder text, so in practice this means waiting for
                // a successful profile load.
                if (mPicPath != null && mUserId != null && tvUsername != null && tv_speak_content != null &&
                        (!Tools.isEmptyString(tvUsername.getText().toString())) &&
                        (!Tools.isEmptyString(tv_speak_content.getText().toString()))) {

                    ShareOrMoreView.showShareDialog(getActivity(), mPicPath, mUserId, tvUsername.getText().toString(), tv_speak_content.getText().toString(), mShareMoreChangeListener);
                }
            }
        });
        // Must run after cbAddwatch is found above, because it sets that checkbox's visibility and
        // click listener.
        initAllMembersView();
        // Computed before uiChangeToNoLive below, so that RequestNetIsWatched already knows
        // whether to skip the follow-state request for the user's own profile.
        mIsOneSelf = (LocalDataManager.getInstance().isLogin() && LocalDataManager.getInstance() != null && LocalDataManager.getInstance().getLoginInfo() != null && LocalDataManager.getInstance().getLoginInfo().getUid() != null) && LocalDataManager.getInstance().getLoginInfo().getUid().equals(mUserId);
        iv_recordvideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RecordMainActivity.startActivity(mContext);
            }
        });
        ivUsericon.setOnClickListener(this);
        mTv_top_name = (TextView) rootView.findViewById(R.id.tv_username_ontop);
        // The top-bar name and checkbox start fully transparent and fade in as the header
        // collapses.
        mTv_top_name.setAlpha(0);
        cbAddwatch.setAlpha(0);
        uiChangeToNoLive();
        mTv_video_num = (TextView) rootView.findViewById(R.id.tv_video_num);
        mTv_follow = (TextView) rootView.findViewById(R.id.tv_follow);
        mAbl_root = (AppBarLayout) rootView.findViewById(R.id.appbar);
        mTv_follow.setOnClickListener(mWatchListenenr);
        mTv_video_num.setOnClickListener(this);
        mAbl_root.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Measures the vertical distance between the top of the toolbar and the top of the
                // follow button. For example, with a toolbar height of 150, a button height of 60
                // and a distance of 120: v = 30 and the alpha is 0.5. Any distance above 150 gives
                // alpha 0.
                int[] align = new int[2];
                int[] aligngroup = new int[2];
                mTv_follow.getLocationOnScreen(align);
                tb_topbar.getLocationOnScreen(aligngroup);
                mFlollowHeight = mTv_follow.getHeight();
                if (align[1] - aligngroup[1] > tb_topbar.getHeight()) {
                    mTv_top_name.setAlpha(0);
                    cbAddwatch.setAlpha(0);
                } else {
                    float v = tb_topbar.getHeight() - (align[1] - aligngroup[1]);
                    float i = v / mFlollowHeight;
                    // The result is 0 only when the distance equals the toolbar height exactly;
                    // that case is replaced by 0.01.
                    i = i <= 0 ? 0.01f : i;
                    mTv_top_name.setAlpha(i);
                    cbAddwatch.setAlpha(i);
                }
                // An EventScroll is posted on every offset change, not only on the threshold
                // crossings.
                sendScrollEvent();

            }
        });
        if (mIsOneSelf) {
            iv_recordvideo.setVisibility(View.VISIBLE);
            mTv_follow.setVisibility(View.GONE);
        } else {
            iv_recordvideo.setVisibility(View.GONE);
            mTv_follow.setVisibility(View.VISIBLE);
        }
        // Hides the record button in every case, overriding the choice made just above.
        iv_recordvideo.setVisibility(View.GONE);// 关闭短视频入口
        mTv_video = (TextView) rootView.findViewById(R.id.tv_video);
        mTv_video.setOnClickListener(this);
        mCoordinatorLayout = (CoordinatorLayout) rootView.findViewById(R.id.cl_root);
        // Returning true consumes touches that reach the root layout itself, instead of passing
        // them on to its own touch handling.
        mCoordinatorLayout.setEnabled(false);
        mCoordinatorLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return true;
            }
        });
    }

    /**
     * 初始化成员
     */
    protected void initAllMembersView() {
        // Consumes touches on the top bar so they do not fall through to the views beneath it.
        rl_topbar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return true;
            }
        });
        tvFansNum.setOnClickListener(this);
        tvFans.setOnClickListener(this);
        tvWatchNum.setOnClickListener(this);
        tvWatch.setOnClickListener(this);
        // With no id, the user gets a toast and the checkbox setup is skipped. The count click
        // listeners above are already attached.
        if (mUserId == null) {
            ToastUtil.ToastMessageT(mContext, "用户数据异常");
            return;
        }
        // The checkbox is hidden only on the viewer's own profile; logged-out viewers still see
        // it.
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
     * Clears the Kub count text and rebuilds the pager with the single tab "点播".
     */
    private void uiChangeToNoLive() {
        tvSendKubNum.setText("");
        TabChangeTo(new String[]{"点播"});
    }

    private void TabChangeTo(String[] item) {
        // The adapter is rebuilt only while the fragment is attached, but the two requests below
        // are sent in either case.
        if (this != null && !this.isDetached()) {
            if (getActivity().getSupportFragmentManager() != null) {
                adapter = new PodcastPageFmAdapter(getActivity().getSupportFragmentManager(), mUserId, item);
                fragmentPoViewpager.setAdapter(adapter);
                // Keeps up to two pages on each side of the current one alive.
                fragmentPoViewpager.setOffscreenPageLimit(2);
                fragmentPartitionTabLayout.setTabMode(TabLayout.MODE_FIXED);
                fragmentPartitionTabLayout.setupWithViewPager(fragmentPoViewpager);
                // With a single tab the TabLayout is hidden, since there is nothing to switch
                // between.
                if (item.length == 1) {
                    fragmentPartitionTabLayout.setVisibility(View.GONE);
                }
            }
        }
        // Both requests use the current mUserId, so a user switch takes effect by calling this
        // method again.
        RequestNet(mUserId);
        RequestNetIsWatched(mUserId);
        adapter.notifyDataSetChanged();
    }

    private void RequestNetIsWatched(String userId) {
        // Nothing is requested for the viewer's own profile; mIsWatch keeps its previous value.
        if (mIsOneSelf) {
            return;
        }
        Call<ResponseDateT<WatchState>> call;
        call = NetWorkEngine.kanKanDomain().isWatchSubscribed(Tools.getUidorNull(), userId);
        // The call is added to the inherited NetRequestCallList before it is enqueued.
        NetRequestCallList.add(call);
        call.enqueue(new Ku6NetWorkCallBack<ResponseDateT<WatchState>>() {
            @Override
            public void onSucess(Call<ResponseDateT<WatchState>> call, ResponseDateT<WatchState> t) {
                mIsWatch = t.getData().isIfsubscribe();
                setFollowState(mIsWatch);
            }

            @Override
            public void onFail(Call<ResponseDateT<WatchState>> call, Object o) {
                // A failed lookup is shown as "not following".
                mIsWatch = false;
                setFollowState(mIsWatch);
            }
        });
    }

    /**
     * 请求取消关注
     */
    private void requestCancelFollow(long userid) {
        Call<ResponseDateT> call = NetWorkEngine.kanKanDomain().CancelRecommenRequest(Tools.getUidorNull(), "" + userid + "");
        NetRequestCallList.add(call);
        call.enqueue(new Ku6NetWorkCallBack<ResponseDateT>() {

            @Override
            public void onSucess(Call<ResponseDateT> call, ResponseDateT t) {
                // Re-enables both follow controls, which mWatchListenenr disabled before sending
                // the request.
                cbAddwatch.setEnabled(true);
                mTv_follow.setEnabled(true);
                BaseApplication.mWatchCancleStateChange.add("" + userid);
                cbAddwatch.setSelected(false);
                mIsWatch = false;
                setFollowState(mIsWatch);
                // The local count drops by one, with a floor of 0: 5 becomes 4 and 0 stays 0. The
                // text is then set to the raw number, without the abbreviated formatting used in
                // UpdateInfoView.
                int fan_number = mFansNum;
                if (fan_number > 0) {
                    fan_number--;
                } else {
                    fan_number = 0;
                }
                mFansNum = fan_number;
                tvFansNum.setText(fan_number + "");
                // Other pages learn of the change through EventFollow. This fragment also receives
                // the event and reapplies the same state.
                sendFollowEvent(userid + "", false, TAG);
                ToastUtil.ToastMessageT(mContext, "已取消关注");

            }

            @Override
            public void onFail(Call<ResponseDateT> call, Object o) {
                cbAddwatch.setEnabled(true);
                mTv_follow.setEnabled(true);
                // On failure the checkbox is reselected and mIsWatch keeps its value, so the next
                // tap tries the unfollow again.
                cbAddwatch.setSelected(true);
                ToastUtil.ToastMessageT(mContext, (String) o);
            }
        });
    }

    /**
     * 请求添加
     */
    private void requestAddFollow(final long userid) {
        Call<ResponseDateT> call = NetWorkEngine.kanKanDomain().addRecommenRequest(Tools.getUidorNull(), "" + userid + "");
        NetRequestCallList.add(call);
        call.enqueue(new Ku6NetWorkCallBack<ResponseDateT>() {
            @Override
            public void onSucess(Call<ResponseDateT> call, ResponseDateT t) {
                cbAddwatch.setEnabled(true);
                mTv_follow.setEnabled(true);
                BaseApplication.mWatchAddStateChange.add("" + userid);
                // Any count of 0 or less becomes 1, and a positive count goes up by one, so 5
                // becomes 6.
                int fan_number = mFansNum;
                if (fan_number > 0) {
                    fan_number++;
                } else {
                    fan_number = 1;
                }
                mFansNum = fan_number;
                tvFansNum.setText(fan_number + "");
                cbAddwatch.setSelected(true);
                mIsWatch = true;
                setFollowState(mIsWatch);
                // The follow toast, showing the name and avatar, appears only while the fragment
                // is attached.
                if (!isDetached()) {
                    ToastUtil.showFollowToast(mContext, tvUsername.getText().toString(), mPicPath);
                }
                sendFollowEvent(userid + "", true, TAG);
            }

            @Override
            public void onFail(Call<ResponseDateT> call, Object o) {
                cbAddwatch.setEnabled(true);
                mTv_follow.setEnabled(true);
                cbAddwatch.setSelected(false);
                ToastUtil.ToastMessageT(mContext, "关注失败");
            }

            @Override
            public void onBackCode(String i) {
                cbAddwatch.setEnabled(true);
                mTv_follow.setEnabled(true);
                super.onBackCode(i);
            }
        });
    }

    /**
     * 请求网络
     */
    private void RequestNet(String userId) {
        // When offline, the loading view stops, a toast is shown and no request is made.
        if (!Tools.isConnected(mContext)) {
            setLoadingState(false);
            ToastUtil.ToastMessageT(mContext, "网络不给力，请稍后再试");
            return;
        }
        Call<ResponseDateT<PodCastData>> call = NetWorkEngine.kanKanDomain().getblogInfoRequest(userId);
        NetRequestCallList.add(call);
        call.enqueue(new Ku6NetWorkCallBack<ResponseDateT<PodCastData>>() {
            @Override
            public void onSucess(Call<ResponseDateT<PodCastData>> call, final ResponseDateT<PodCastData> t) {
                // The header is filled at once, while the loading view is hidden 800 ms later.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        setLoadingState(false);
                    }
                }, 800);
                UpdateInfoView(t);
            }

            @Override
            public void onFail(Call<ResponseDateT<PodCastData>> call, Object o) {
                setLoadingState(false);
            }
        });
    }

    private void UpdateInfoView(ResponseDateT<PodCastData> t) {
        // The fields are filled only for code "200". Any exception, such as from missing data,
        // ends filling at that point and is swallowed, leaving the header partly updated.
        try {
            if (t.getCode().equals("200")) {
                // This isDetached check has no braces, so it guards only the avatar block; the
                // counts below are set in either case.
                if (!isDetached())
                    if (ivUsericon != null && !Tools.isEmptyString(t.getData().getIcon())) {
                        mPicPath = t.getData().getIcon();
                        Ku6Log.e(TAG, "PATH =" + mPicPath);
                        GlideUtils.LoadCircleImageSlick(mContext, mPicPath, ivUsericon);
                        // A second load of the same URL as a bitmap, used only to sample a colour.
                        // If that load fails, a fixed fallback colour is used instead.
                        Glide.with(mContext).load(mPicPath).asBitmap().into(
                                new SimpleTarget<Bitmap>() {
                                    @Override
                                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                        getPixColor(resource);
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
                // Negative counts are skipped, and the previous text stays in place.
                if (tvFansNum != null && t.getData().getNum_followers() >= 0) {
                    // The exact count is kept in mFansNum so follow and unfollow can adjust it by
                    // one.
                    mFansNum = (int) t.getData().getNum_followers();
                    tvFansNum.setText(Tools.filtterText(Tools.getFormNum((int) t.getData().getNum_followers()), getResources().getDimensionPixelSize(R.dimen.sp_20), getResources().getDimensionPixelSize(R.dimen.sp_11)));
                }
                if (tvWatchNum != null && t.getData().getNum_followings() >= 0) {
                    tvWatchNum.setText(Tools.filtterText(Tools.getFormNum((int) t.getData().getNum_followings()), getResources().getDimensionPixelSize(R.dimen.sp_20), getResources().getDimensionPixelSize(R.dimen.sp_11)));
                }
                if (tvUsername != null) {
                    tvUsername.setText("" + t.getData().getNick());
                    mTv_top_name.setText(t.getData().getNick());
                }
                if (mTv_video_num != null) {
                    mTv_video_num.setText(Tools.filtterText(Tools.getFormNum((int) t.getData().getNum_video()), getResources().getDimensionPixelSize(R.dimen.sp_20), getResources().getDimensionPixelSize(R.dimen.sp_11)));
                }
                tvUsername.setTextColor(getResources().getColor(R.color.white));
                if (tv_speak_content != null) {
                    if (!Tools.isEmptyString(t.getData().getSignature())) {
                        tv_speak_content.setText("" + t.getData().getSignature());
                    } else {
                        tv_speak_content.setText("这个人很懒,什么也没有留下");
                    }
                }
                // With zero videos, taps on the video label and count are disabled, which also
                // disables the collapse they trigger in onClick.
                if (t != null && t.getData() != null && t.getData().getNum_video() == 0) {
                    mTv_video_num.setEnabled(false);
                    mTv_video.setEnabled(false);
                } else {
                    mTv_video_num.setEnabled(true);
                    mTv_video.setEnabled(true);
                }
            } else {
                ToastUtil.ToastMessageT(mContext, "获取信息失败");
            }
        } catch (Exception e) {
        }

    }

    /**
     * Samples the centre pixel; for example, a 100x80 bitmap gives the pixel at (50, 40).
     */
    public void getPixColor(Bitmap bitmap) {
        int h = bitmap.getHeight();
        int w = bitmap.getWidth();
        setTopbarColor(bitmap.getPixel(w / 2, h / 2));
    }

    private void setTopbarColor(int pixColor) {
        int red = Color.red(pixColor);
        int green = Color.green(pixColor);
        int blue = Color.blue(pixColor);
        // Only near-white colours are changed: when all three channels are above 210, each becomes
        // 200, so (230, 240, 220) becomes (200, 200, 200). A colour such as (250, 250, 100) is
        // kept as it is.
        if (red > 210 && green > 210 && blue > 210) {
            red = red > 210 ? 200 : red;
            green = green > 210 ? 200 : green;
            blue = blue > 210 ? 200 : blue;
        }
        // Pure cyan, (0, 255, 255), is changed to (127, 255, 255).
        if (red == 0 && green == 255 && blue == 255) {
            red = 127;
        }
        rlPodcastBg.setBackgroundColor(Color.rgb(red, green, blue));
        rl_topbar.setBackgroundColor(Color.rgb(red, green, blue));
        tb_topbar.setBackgroundColor(Color.rgb(red, green, blue));

        // The status bar colour can be set only from API 21 on; older versions keep their default
        // status bar.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getActivity().getWindow().setStatusBarColor(Color.rgb(red, green, blue));
        }
    }

    /**
     * The checkbox state is updated in every case, but the text and background of mTv_follow
     * change only while isAdded(), because getResources needs an attached fragment.
     */
    public void setFollowState(boolean followed) {
        if (followed) {
            cbAddwatch.setSelected(followed);
            if (isAdded()) {
                mTv_follow.setBackground(getResources().getDrawable(R.drawable.shape_followed));
                mTv_follow.setText(getResources().getText(R.string.followed));
                mTv_follow.setTextColor(getResources().getColor(R.color.color_a6a6a6));
            }
        } else {
            cbAddwatch.setSelected(false);
            if (isAdded()) {
                mTv_follow.setTextColor(getResources().getColor(R.color.white));
                mTv_follow.setText(getResources().getText(R.string.follow));
                mTv_follow.setBackground(getResources().getDrawable(R.drawable.shape_no_follow));
            }
        }
    }

    /**
     * Nothing happens while the loading view has not been found yet.
     */
    public void setLoadingState(boolean loadingState) {

        if (mLv_loading != null)
            if (!loadingState) {
                mLv_loading.stopLoading();
            } else {
                mLv_loading.startLoading();
            }
    }

    /**
     * Shows the loading view and reloads both the profile and the follow state for the current
     * user.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEventBus(EventPersonDetail event) {
        setLoadingState(true);
        RequestNet(mUserId);
        RequestNetIsWatched(mUserId);
    }

    //短视频详情
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEventBus(ViewPositionEvent viewPositionEvent) {
        // Looks up the user at the event's position in the ShortVideoDataManager list. The follow
        // state is requested before the comparison, so even the same user gets a follow-state
        // refresh.
        String mShortVideoUserId = String.valueOf(ShortVideoDataManager.getInstance().getShortVideoInfoList().get(viewPositionEvent.getPosition()).getUserId());
        RequestNetIsWatched(mShortVideoUserId);
        if (mShortVideoUserId.equals(mUserId)) {
            return;
        }
        setLoadingState(true);
        // Switches the page to the new user, recomputes mIsOneSelf, updates both follow controls
        // and rebuilds the pager, which sends the requests again.
        mUserId = mShortVideoUserId;
        mIsOneSelf = LocalDataManager.getInstance().isLogin() && LocalDataManager.getInstance().getLoginInfo() != null && mUserId.equals(LocalDataManager.getInstance().getLoginInfo().getUid());
        mTv_follow.setVisibility(mIsOneSelf ? View.GONE : View.VISIBLE);
        cbAddwatch.setVisibility(mIsOneSelf ? View.INVISIBLE : View.VISIBLE);
        uiChangeToNoLive();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEventBus(EventFollow event) {
        Ku6Log.e(TAG, "收到其他页面关注请求事件" + event.toString() + "===" + mUserId);
        // Acts only on events for the user shown here. Only the controls change; mIsWatch is not
        // touched.
        if (this != null && !this.isDetached() && event != null && mUserId != null && mUserId.equals(event.getUserId())) {
            if (event.isFollow()) {
                setFollowState(true);
            } else {
                setFollowState(false);
            }
        }
    }

    /**
     * 发送关注
     */
    public void sendFollowEvent(String userId, boolean isFollow, String tag) {
        // The event carries TAG as its tag.
        if (this != null && !this.isDetached()) {
            Ku6Log.e(TAG, "收到了关注或者取消关注，发送让别的页面接收");
            EventFollow event = new EventFollow(userId, isFollow, tag);
            EventBus.getDefault().post(event);
        }
    }

    /**
     * 发送滑动事件
     */
    public void sendScrollEvent() {
        // Posted on every AppBarLayout offset change.
        if (this != null && !this.isDetached()) {
            Ku6Log.e(TAG, "收到了关注或者取消关注，发送让别的页面接收");
            EventScroll scroll = new EventScroll();
            EventBus.getDefault().post(scroll);
        }
    }

    /**
     * Shared by the checkbox and the follow text. Both controls are disabled until the response
     * arrives, so repeated taps cannot send overlapping requests.
     */
    private View.OnClickListener mWatchListenenr = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (!Tools.isConnected(mContext)) {
                ToastUtil.ToastMessageT(mContext, "网络不给力，请稍后再试");
                return;
            }
            try {
                // A non-numeric id throws before the controls are disabled, so they stay enabled
                // after the error toast.
                long id = Long.parseLong(mUserId);
                cbAddwatch.setEnabled(false);
                mTv_follow.setEnabled(false);
                if (mIsWatch) {
                    requestCancelFollow(id);
                } else {
                    requestAddFollow(id);
                }
            } catch (NumberFormatException e) {
                ToastUtil.ToastMessageT(mContext, "用户信息错误");
                return;
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_back:
                // Back does nothing until the host registers a listener through
                // setViewOnClickListener.
                if (viewOnClickListener != null)
                    viewOnClickListener.backOnClick();
                break;
            case R.id.iv_usericon:
                // The photo viewer opens only after the avatar path has loaded.
                if (mPicPath == null || "".equals(mPicPath)) {
                    return;
                }
                PhotoViewActivity.startActivity(mContext, mPicPath);
                break;
            case R.id.tv_fans_num:
            case R.id.tv_fans:
                if (mUserId != null) {
                    MyFunsActivity.startActivity(mContext, mUserId);
                }
                break;
            case R.id.tv_watch_num:
            case R.id.tv_watch:
                if (mUserId != null) {
                    MyWatchedPeopleActivity.startActivity(mContext, mUserId);
                }
                break;
            case R.id.tv_video:
            case R.id.tv_video_num:
                // Collapses the header from code. The follow button's screen y is passed as the
                // scroll distance to the AppBarLayout behaviour, which scrolls the bar up by that
                // amount within its limits. The top-bar name and checkbox are then made fully
                // visible.
                int[] align = new int[2];
                mTv_follow.getLocationOnScreen(align);
                Ku6Log.e(TAG, "POSITON ==" + align[1]);
                CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) mAbl_root.getLayoutParams();
                CoordinatorLayout.Behavior behavior = layoutParams.getBehavior();
                behavior.onNestedPreScroll(mCoordinatorLayout, mAbl_root, fragmentPoViewpager, 0, align[1], new int[]{0, 0}, ViewCompat.TYPE_NON_TOUCH);
                Ku6Log.e(TAG, "POSITON ==" + behavior);
                mTv_top_name.setAlpha(1);
                cbAddwatch.setAlpha(1);
                break;
        }

    }

    /**
     * Lets the host react to the back button on this page.
     */
    public void setViewOnClickListener(ViewOnClickListener viewOnClickListener) {
        this.viewOnClickListener = viewOnClickListener;
    }

    public interface ViewOnClickListener {
        void backOnClick();
    }

    /**
     * A successful share is ignored. On a failed share the base handler runs first, and then the
     * error message is shown with the application context.
     */
    private OnChangeListener mShareMoreChangeListener = new CustomOnChangeListener() {
        @Override
        public void onShareSucess(String successMsg) {

        }

        @Override
        public void onShareFail(String errMsg) {
            super.onShareFail(errMsg);
            ToastUtil.ToastMessageT(BaseApplication.getApplication(), errMsg);
        }
    };

}
