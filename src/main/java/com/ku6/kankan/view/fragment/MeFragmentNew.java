/*
 * Renders the "me" tab: a collapsing header shows either the signed-in user's avatar, nickname and
 * signature or a login prompt, above a list of six menu rows. The rows are built in initView from
 * TITLE_NAME, and row clicks come back through the adapter to itemClickEvent, which matches the
 * row title and opens the matching screen, sometimes after a permission or login check. initDate
 * reads the header state from LocalDataManager when the view is created and again whenever
 * EventBus delivers a login, logout or profile-update event. Two app bar offset listeners fade the
 * toolbar in as the avatar scrolls up under it. onDestroyView releases the ButterKnife view
 * bindings and drops the EventBus subscription.
 */
package com.ku6.kankan.view.fragment;

import android.Manifest;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.gyf.barlibrary.ImmersionBar;
import com.ku6.kankan.BaseApplication;
import com.ku6.kankan.R;
import com.ku6.kankan.adapter.UserCenterSetAdapter;
import com.ku6.kankan.data.LocalDataManager;
import com.ku6.kankan.entity.LoginEntity;
import com.ku6.kankan.entity.UserCenterSetBean;
import com.ku6.kankan.event.EventUpdateInfo;
import com.ku6.kankan.utils.GlideUtils;
import com.ku6.kankan.utils.LoginUtil;
import com.ku6.kankan.utils.MPermissionUtils;
import com.ku6.kankan.utils.ToastUtil;
import com.ku6.kankan.utils.Tools;
import com.ku6.kankan.view.activity.CommonProblemActivity;
import com.ku6.kankan.view.activity.FeedBackActivity;
import com.ku6.kankan.view.activity.LoveVideoActivity;
import com.ku6.kankan.view.activity.MyDownLoadActivity;
import com.ku6.kankan.view.activity.MyMessageActivity;
import com.ku6.kankan.view.activity.MySettingActivity;
import com.ku6.kankan.view.activity.UseGuideActivity;
import com.ku6.kankan.view.activity.UserCenterActivity;
import com.ku6.kankan.view.activity.UserInfoAcitivity;
import com.ku6.kankan.widget.dialog.LoginDialog;
import com.ku6.kankan.widget.xrecyclerview.AppBarStateChangeListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MeFragmentNew extends LSBaseFragment {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.ct_toolbar)
    CollapsingToolbarLayout ctToolbar;
    @BindView(R.id.appbar)
    AppBarLayout appbar;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    //use icon Height
    private int mUsericonHeight;
    @BindView(R.id.rl_topbar)
    RelativeLayout rlTopbar;
    @BindView(R.id.iv_usericon)
    ImageView mUsericon;
    @BindView(R.id.nick_name)
    TextView mNickName;
    @BindView(R.id.tv_sign)
    TextView mSignTxt;
    @BindView(R.id.tv_login)
    TextView mLoginBtn;
    @BindView(R.id.no_login_view)
    LinearLayout mNoLoginView;
    @BindView(R.id.login_view)
    LinearLayout mLoginView;
    @BindView(R.id.top_content)
    LinearLayout mTopContent;
    @BindView(R.id.use_guide_view)
    RelativeLayout mUseGuideView;

    private Context mContext;
    private View view;
    private Unbinder unbinder;

    private UserCenterSetAdapter mUserCenterSetAdapter;
    private List<UserCenterSetBean> mSetBeanList = new ArrayList<>();
    /**
     * Each title is both the label of a row and the key itemClickEvent matches clicks against, so
     * the text and order here must agree with getListData and the if-chain in itemClickEvent.
     */
    private String[] TITLE_NAME = {"下载的视频", "喜欢的视频", "消息通知", "意见反馈",
            "常见问题",  "设置"};

    private ImmersionBar mImmersionBar;

    public static MeFragmentNew newInstance() {
        return new MeFragmentNew();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    protected void lazyLoad() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
        // Registered here and again, if needed, each time the view is created. onDestroyView
        // unregisters only if still registered, so that call is guarded against running twice.
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_me_new, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        initDate();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    private void initView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter is handed mSetBeanList before it is filled. getListData then clears and
        // refills that same list object and returns it, so the field keeps its reference and
        // setNewData receives the list the adapter already holds.
        mUserCenterSetAdapter = new UserCenterSetAdapter(mSetBeanList, R.layout.view_item_usercentre, new UserCenterSetAdapter.OnClickItemListener() {
            @Override
            public void onClick(String dataInfo, int position, String imageUrl, String viewType) {
                itemClickEvent(dataInfo, position, imageUrl, viewType);
            }
        });
        mRecyclerView.setAdapter(mUserCenterSetAdapter);
        mSetBeanList = getListData();
        mUserCenterSetAdapter.setNewData(mSetBeanList);

        // Starts fully transparent so the toolbar stays hidden until the offset listener below
        // computes a visible alpha.
        mToolbar.setAlpha(0);
        appbar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                int[] iconLocation = new int[2];
                int[] toolbarLocaiton = new int[2];
                mUsericon.getLocationOnScreen(iconLocation);
                mToolbar.getLocationOnScreen(toolbarLocaiton);
                mUsericonHeight = mUsericon.getHeight();
                // The gap is the vertical distance on screen from the toolbar's top to the
                // avatar's top. While that gap is larger than the toolbar height, the avatar has
                // not yet reached the toolbar, so the toolbar stays hidden.
                if (iconLocation[1] - toolbarLocaiton[1] > mToolbar.getHeight()) {
                    mToolbar.setAlpha(0);
                } else {
                    // Alpha grows as the avatar slides under the toolbar. With a toolbar height of
                    // 150, an avatar height of 200 and a gap of 100, alpha = (150 - 100) / 200 =
                    // 0.25. A gap of -50 gives 200 / 200 = 1.
                    float alpha = ((float) (mToolbar.getHeight() - (iconLocation[1] - toolbarLocaiton[1])) / (float) mUsericonHeight);
                    // A gap exactly equal to the toolbar height gives 0 and is raised to 0.01, so
                    // only the branch above sets a full 0.
                    alpha = alpha <= 0 ? 0.01f : alpha;
                    mToolbar.setAlpha(alpha);
                }
            }
        });


        // Once the app bar reports COLLAPSED, this forces the toolbar fully opaque, whatever
        // fraction the listener above produced.
        appbar.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                if (state == State.COLLAPSED) {
                    mToolbar.setAlpha(1);
                }
            }
        });
    }

    /**
     * Sets every header view for the current login state, so repeated calls from the event
     * handlers never leave stale content. The logged-in branch hides the prompt with INVISIBLE,
     * which keeps its space, while the logged-out branch removes the user block with GONE.
     */
    private void initDate() {
        if (LocalDataManager.getInstance().isLogin()) {
            mLoginView.setVisibility(View.VISIBLE);
            mNoLoginView.setVisibility(View.INVISIBLE);


            // Loads the stored icon URL into the avatar through GlideUtils, passing
            // R.drawable.welcome along. The logged-out branch shows that same drawable directly.
            GlideUtils.LoadCircleImageSlick(getActivity(), LocalDataManager.getInstance().getLoginInfo().getIcon(), R.drawable.welcome, mUsericon);
            LoginEntity mLoginEntity = LocalDataManager.getInstance().getLoginInfo();

            mNickName.setText(mLoginEntity.getNick());

            // An empty signature shows the text of R.string.whensignisnull instead of a blank
            // line.
            if (Tools.isEmptyString(LocalDataManager.getInstance().getLoginInfo().getSign()))
                mSignTxt.setText(getResources().getString(R.string.whensignisnull));
            else
                mSignTxt.setText(LocalDataManager.getInstance().getLoginInfo().getSign());
        } else {
            mLoginView.setVisibility(View.GONE);
            mNoLoginView.setVisibility(View.VISIBLE);
            mUsericon.setImageResource(R.drawable.welcome);
        }
    }

    /**
     * Dispatch relies only on dataInfo, the row title, compared against TITLE_NAME. A title that
     * matches none of the six entries does nothing.
     */
    public void itemClickEvent(String dataInfo, int position, String imageUrl, String viewType) {
        if (dataInfo.equals(TITLE_NAME[0])) {
            //下载的视频
            String[] strPermissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
            // Request code 0 identifies this storage request. The download screen opens only from
            // the granted callback, and a denial shows a tips dialog naming the storage
            // permission.
            MPermissionUtils.requestPermissionsResult(this, 0, strPermissions,
                    new MPermissionUtils.OnPermissionListener() {
                        @Override
                        public void onPermissionGranted() {
                            MyDownLoadActivity.StartMyDownLoadActivity(getActivity());
                        }

                        @Override
                        public void onPermissionDenied() {
                            MPermissionUtils.showTipsDialog(getActivity(), "存储权限");
                        }
                    });
        } else if (dataInfo.equals(TITLE_NAME[1])) {
            //喜欢的视频
            LoveVideoActivity.startActivity(getActivity());
        } else if (dataInfo.equals(TITLE_NAME[2])) {
            //消息通知
            if (LocalDataManager.getInstance().isLogin()) {
                // A logged-in user goes straight to messages with their uid. Otherwise a
                // connectivity check runs first: offline shows a toast and returns, online opens
                // the login dialog.
                MyMessageActivity.startActivity(getActivity(), LocalDataManager.getInstance().getLoginInfo().getUid());
            } else {
                if (!Tools.isConnected(BaseApplication.getApplication())) {
                    ToastUtil.showOffestToast(getActivity(), "网络不给力，请稍后再试");
                    return;
                }else {
                    showLoginDialog();
                }
            }
        } else if (dataInfo.equals(TITLE_NAME[3])) {
            //意见反馈
            FeedBackActivity.startActivity(getActivity());
        } else if (dataInfo.equals(TITLE_NAME[4])) {
            //常见问题
            CommonProblemActivity.startActivity(getActivity());
        } else if(dataInfo.equals(TITLE_NAME[5])){
            MySettingActivity.startActivity(getActivity());
        }
    }


    //加载列表数据
    private List<UserCenterSetBean> getListData() {
        // Clearing first keeps the list at exactly six rows even if this method runs again on the
        // same list. Rows get ids 0 to 5 in TITLE_NAME order, and rows 2 to 5 also get an empty
        // rightTitle.
        mSetBeanList.clear();
        UserCenterSetBean setBean = new UserCenterSetBean();
        setBean.id = 0;
        setBean.imgResId = R.drawable.icon_download;
        setBean.title = TITLE_NAME[0];
        mSetBeanList.add(setBean);

        UserCenterSetBean setBean1 = new UserCenterSetBean();
        setBean1.id = 1;
        setBean1.imgResId = R.drawable.icon_mylike;
        setBean1.title = TITLE_NAME[1];
        mSetBeanList.add(setBean1);

        UserCenterSetBean setBean2 = new UserCenterSetBean();
        setBean2.id = 2;
        setBean2.imgResId = R.drawable.icon_message;
        setBean2.rightTitle = "";
        setBean2.title = TITLE_NAME[2];
        mSetBeanList.add(setBean2);

        UserCenterSetBean setBean3 = new UserCenterSetBean();
        setBean3.id = 3;
        setBean3.imgResId = R.drawable.icon_suggest;
        setBean3.rightTitle = "";
        setBean3.title = TITLE_NAME[3];
        mSetBeanList.add(setBean3);

        UserCenterSetBean setBean4 = new UserCenterSetBean();
        setBean4.id = 4;
        setBean4.imgResId = R.drawable.icon_tips;
        setBean4.rightTitle = "";
        setBean4.title = TITLE_NAME[4];
        mSetBeanList.add(setBean4);

        UserCenterSetBean setBean5 = new UserCenterSetBean();
        setBean5.id = 5;
        setBean5.imgResId = R.drawable.icon_setting;
        setBean5.rightTitle = "";
        setBean5.title = TITLE_NAME[5];
        mSetBeanList.add(setBean5);

        return mSetBeanList;
    }

    private void showLoginDialog() {
        // The dialog's only listener action, loginByWifi, starts the phone-code login flow through
        // LoginUtil.
        final LoginDialog loginDialog = new LoginDialog(getActivity());
        loginDialog.setActionListener(new LoginDialog.ActionListener() {
            @Override
            public void loginByWifi() {
                LoginUtil.Login_PhoneCode(getActivity());
            }
        });
        loginDialog.show();
        // After the dialog is shown, ImmersionBar is set up for it under the tag "LoginDialog"
        // with a transparent status bar, light status bar text and fitsSystemWindows turned off.
        ImmersionBar.with(getActivity(), loginDialog, "LoginDialog").
                fitsSystemWindows(false)
                .transparentStatusBar()
                .statusBarDarkFont(false)
                .init();
    }

    /**
     * Delivered on the main thread because initDate changes views. Only the strings "loginSuccess"
     * and "logout" are acted on. Both skip the refresh when the host activity is gone, destroyed
     * or finishing, and "loginSuccess" also requires LocalDataManager to report a login.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(String event) {
        if (event.equals("loginSuccess")) {
            if (LocalDataManager.getInstance().isLogin() && getActivity() != null && !getActivity().isDestroyed() && !getActivity().isFinishing()) {
                initDate();
            }
        } else if (event.equals("logout")) {
            if (getActivity() != null && !getActivity().isDestroyed() && !getActivity().isFinishing()) {
                initDate();
            }
        }
    }

    /**
     * Any EventUpdateInfo refreshes the header from LocalDataManager, with no activity-state
     * guard.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventUpdateInfo event) {
        initDate();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbinder is set only in onCreateView, so the null check covers a view that was never
        // created.
        if (unbinder != null) {
            unbinder.unbind();
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * The avatar and the nickname share the same rule: the profile screen when logged in, the
     * login dialog otherwise. The login button always opens the dialog.
     */
    @OnClick({R.id.iv_usericon, R.id.login_view, R.id.nick_name, R.id.tv_login
            , R.id.use_guide_view})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_usericon:
                if (LocalDataManager.getInstance().isLogin()) {
                    UserInfoAcitivity.startActivity(getActivity());
                } else {
                    showLoginDialog();
                }
                break;
            case R.id.login_view:
                // The user block is shown only when logged in, so this normally opens the user
                // center with the stored uid from Tools.getUidorNull.
                UserCenterActivity.startActivity(getActivity(),Tools.getUidorNull());
                break;
            case R.id.nick_name:
                if (LocalDataManager.getInstance().isLogin()) {
                    UserInfoAcitivity.startActivity(getActivity());
                } else {
                    showLoginDialog();
                }
                break;
            case R.id.tv_login:
                showLoginDialog();
                break;
            case R.id.use_guide_view:
                UseGuideActivity.startActivity(getActivity());
                break;
        }
    }
}
