/*
 * Drives the profile tab. On each view creation it builds the settings list, fills the header from
 * LocalDataManager's login state, and re-registers on EventBus so login, logout and profile-update
 * events re-run initDate. Taps reach the code two ways: list rows go through the adapter callback
 * into itemClickEvent, which dispatches on the row title, and header views go through the
 * ButterKnife-bound onViewClicked. An AppBarLayout offset listener sets the toolbar alpha from the
 * icon's screen position relative to the toolbar. Bound views exist only between onCreateView and
 * onDestroyView, so any view work must fall inside that span.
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

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Profile tab screen: a header that switches between logged-in and logged-out views, a fixed list
 * of six entries, and a toolbar that fades in as the header collapses. It subscribes to EventBus
 * in onCreate and again whenever its view is recreated, and unsubscribes in onDestroyView.
 */
public class MeFragmentNewTest extends LSBaseFragment {


    /**
     * ButterKnife fields are assigned when onCreateView binds the layout and set back to null by
     * unbind in onDestroyView, so reading them outside that span yields null.
     */
    @BindView(R.id.nick_name)
    TextView mNickName;
    @BindView(R.id.tv_sign)
    TextView mSignTxt;
    /**
     * 登录后的用户背景
     */
    @BindView(R.id.login_view)
    LinearLayout mLoginView;

    @BindView(R.id.top_content)
    LinearLayout mTopContent;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.toolbar_layout)
    CollapsingToolbarLayout ctToolbar;
    @BindView(R.id.app_bar)
    AppBarLayout appbar;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.iv_usericon)
    ImageView mUsericon;
    @BindView(R.id.use_guide_view)
    RelativeLayout mUseGuideView;
    private ImmersionBar mImmersionBar;

    private Context mContext;
    /**
     * Refreshed from the icon's height on every offset callback and used as the divisor that turns
     * pixel overlap into toolbar alpha.
     */
    private int mUsericonHeight;


    /**
     * These strings are both the row labels and the keys itemClickEvent matches on, so changing
     * one text or reordering the array changes which screen a row opens.
     */
    private String[] TITLE_NAME = {"下载的视频", "喜欢的视频", "消息通知", "意见反馈", "常见问题", "设置"};




    /**
     * Created in initView around mSetBeanList; rows call back into itemClickEvent.
     */
    private UserCenterSetAdapter mUserCenterSetAdapter;


    @BindView(R.id.tv_login)
    TextView mLoginBtn;

    /**
     * 未登录时的用户背景
     */
    @BindView(R.id.no_login_view)
    LinearLayout mNoLoginView;



    /**
     * Passes no arguments; everything shown is read from LocalDataManager when the view is built.
     */
    public static MeFragmentNewTest newInstance() {
        MeFragmentNewTest meFragmentNew = new MeFragmentNewTest();
        return meFragmentNew;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    private View view;
    /**
     * Set in onCreateView and used in onDestroyView to null the bound fields and detach their
     * listeners.
     */
    private Unbinder unbinder;
    /**
     * The same list object is handed to the adapter constructor and later refilled in place by
     * getListData, so the adapter and this field always refer to one list.
     */
    private List<UserCenterSetBean> mSetBeanList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
        EventBus.getDefault().register(this);

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.fragment_me_new_test, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs on every view recreation, so the list and header are rebuilt from current state
        // rather than kept from the previous view.
        initView();
        initDate();
        // Required after a view is recreated, since onDestroyView unregisters; on the first pass
        // onCreate has already registered and the check skips a second register.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }


    /**
     * Hands the toolbar to ImmersionBar, wires the list to its adapter, and attaches the listener
     * that fades the toolbar in.
     */
    private void initView() {
        ImmersionBar.setTitleBar(getActivity(), mToolbar);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter receives the list while it is still empty; getListData fills that same
        // object two lines later.
        mUserCenterSetAdapter = new UserCenterSetAdapter(mSetBeanList, R.layout.view_item_usercentre, new UserCenterSetAdapter.OnClickItemListener() {
            @Override
            public void onClick(String title, int position, String rightTitle, String extra) {
                itemClickEvent(title, position, rightTitle, extra);
            }
        });
        mRecyclerView.setAdapter(mUserCenterSetAdapter);
        mSetBeanList = getListData();
        mUserCenterSetAdapter.setNewData(mSetBeanList);
        // The toolbar starts fully transparent until the first offset callback computes an alpha.
        mToolbar.setAlpha(0);
        // Each callback measures on-screen positions, so the result follows the icon's real place
        // regardless of how the collapsing layout moves it.
        appbar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
                // fade the toolbar in as the user icon scrolls up under it

                int usericonLocation[] = new int[2];
                int toolbarlocation[] = new int[2];
                mUsericon.getLocationOnScreen(usericonLocation);
                mToolbar.getLocationOnScreen(toolbarlocation);
                mUsericonHeight = mUsericon.getHeight();
                // The icon's top is still more than one toolbar height below the toolbar's top,
                // e.g. a distance of 200 px with a 168 px toolbar, so the toolbar stays invisible.
                if((usericonLocation[1] - toolbarlocation[1]) > mToolbar.getHeight() ) {
                    mToolbar.setAlpha(0);
                } else {
                    // Overlap into the toolbar band divided by icon height; e.g. toolbar 168 px,
                    // icon 120 px below, icon 240 px tall gives (168 - 120) / 240 = 0.2.
                    float alpha = (float) ((mToolbar.getHeight() - ( usericonLocation[1] - toolbarlocation[1])) ) / (float) mUsericonHeight;
                    // When the distance equals the toolbar height the numerator is 0, so alpha is
                    // held at 0.01 instead of 0 inside this branch.
                    alpha = alpha > 0 ? alpha : (float) 0.01;
                    mToolbar.setAlpha(alpha);
                }
            }
        });
    }

    /**
     * Chooses the header from LocalDataManager.isLogin(); every event handler below calls this to
     * refresh the header.
     */
    private void initDate() {
        if (LocalDataManager.getInstance().isLogin()) {
            mLoginView.setVisibility(View.VISIBLE);
            // The logged-out view is made INVISIBLE, keeping its space, while the logout branch
            // uses GONE for the logged-in view, removing it from layout.
            mNoLoginView.setVisibility(View.INVISIBLE);
            GlideUtils.LoadCircleImageSlick(getActivity(), LocalDataManager.getInstance().getLoginInfo().getIcon(), R.drawable.welcome, mUsericon);
            LoginEntity login = LocalDataManager.getInstance().getLoginInfo();
            mNickName.setText(login.getNick());
            // An empty signature shows the whensignisnull string resource instead of blank text.
            if (Tools.isEmptyString(LocalDataManager.getInstance().getLoginInfo().getSign())) {
                mSignTxt.setText(getResources().getString(R.string.whensignisnull));
            } else {
                mSignTxt.setText(LocalDataManager.getInstance().getLoginInfo().getSign());
            }
        } else {
            mLoginView.setVisibility(View.GONE);
            mNoLoginView.setVisibility(View.VISIBLE);
            // Resets the icon so a previous user's picture does not remain after logout.
            mUsericon.setImageResource(R.drawable.welcome);
        }
    }

    /**
     * item 点击监听
     *
     * @param title
     * @param position
     */
    public void itemClickEvent(String title, int position, String rightTitle, String extra) {

        // Matches the tapped row's title against TITLE_NAME in order; a title matching none of the
        // six does nothing. The downloads row first requests both storage permissions with request
        // code 0, opening downloads only when granted and showing a tips dialog when denied.
        if (title.equals(TITLE_NAME[0])) {
            //下载的视频
            MPermissionUtils.requestPermissionsResult(this, 0, new String[]{
                    Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE
                    }
                    , new MPermissionUtils.OnPermissionListener() {
                        @Override
                        public void onPermissionGranted() {
                            MyDownLoadActivity.StartMyDownLoadActivity(getActivity());
                        }

                        @Override
                        public void onPermissionDenied() {
                            MPermissionUtils.showTipsDialog(getActivity(), "存储权限");
                        }
                    });


        } else if (title.equals(TITLE_NAME[1])) {
            //喜欢的视频
            LoveVideoActivity.startActivity(getActivity());

        } else if (title.equals(TITLE_NAME[2])) {
            //消息通知
            if (LocalDataManager.getInstance().isLogin()) {
                // Logged-in users open messages directly, passing their uid from the stored login
                // info.
                MyMessageActivity.startActivity(getActivity(), LocalDataManager.getInstance().getLoginInfo().getUid());
            } else {
                // When logged out and offline, only a toast is shown and the login dialog is
                // skipped.
                if (!Tools.isConnected(BaseApplication.getApplication())) {
                    ToastUtil.showOffestToast(getActivity(), "网络不给力，请稍后再试");
                    return;
                }
                showLoginDialog();
            }

        } else if (title.equals(TITLE_NAME[3])) {
            //意见反馈
            FeedBackActivity.startActivity(getActivity());

        } else if (title.equals(TITLE_NAME[4])) {
            //常见问题
            CommonProblemActivity.startActivity(getActivity());

        } else if (title.equals(TITLE_NAME[5])) {
            //设置
            MySettingActivity.startActivity(getActivity());
        }

    }

    //获取当前item的数据
    private List<UserCenterSetBean> getListData() {
        // Clearing first keeps repeated calls from duplicating rows; each entry's id equals its
        // TITLE_NAME index, 0 to 5.
        mSetBeanList.clear();
        UserCenterSetBean myvideo = new UserCenterSetBean();
        myvideo.id = 0;
        myvideo.imgResId = R.drawable.icon_download;
        myvideo.title = TITLE_NAME[0];
        mSetBeanList.add(myvideo);
        UserCenterSetBean likevideo = new UserCenterSetBean();
        likevideo.id = 1;
        likevideo.imgResId = R.drawable.icon_mylike;
        likevideo.title = TITLE_NAME[1];
        mSetBeanList.add(likevideo);
        UserCenterSetBean message = new UserCenterSetBean();
        message.id = 2;
        message.imgResId = R.drawable.icon_message;
        message.rightTitle = "";
        message.title = TITLE_NAME[2];
        mSetBeanList.add(message);
        UserCenterSetBean feedbak = new UserCenterSetBean();
        feedbak.id = 3;
        feedbak.imgResId = R.drawable.icon_suggest;
        feedbak.rightTitle = "";
        feedbak.title = TITLE_NAME[3];
        mSetBeanList.add(feedbak);
        UserCenterSetBean problem = new UserCenterSetBean();
        problem.id = 4;
        problem.imgResId = R.drawable.icon_tips;
        problem.rightTitle = "";
        problem.title = TITLE_NAME[4];
        mSetBeanList.add(problem);
        UserCenterSetBean setting = new UserCenterSetBean();
        setting.id = 5;
        setting.imgResId = R.drawable.icon_setting;
        setting.rightTitle = "";
        setting.title = TITLE_NAME[5];
        mSetBeanList.add(setting);

        return mSetBeanList;
    }

    /**
     * 调取当前dialog
     */
    private void showLoginDialog() {
        // Builds a new dialog on each call; choosing its login action starts phone-code login
        // through LoginUtil.
        LoginDialog loginDialog = new LoginDialog(getActivity());
        loginDialog.setActionListener(new LoginDialog.ActionListener() {
            @Override
            public void loginByWifi() {
                LoginUtil.Login_PhoneCode(getActivity());
            }
        });
        loginDialog.show();
        // Status-bar styling is applied to the dialog, tagged "LoginDialog", after it is shown,
        // with a transparent status bar and light font.
        ImmersionBar.with(getActivity(), loginDialog, "LoginDialog").fitsSystemWindows(false).transparentStatusBar().statusBarDarkFont(false).init();
    }


    //登录事件eventbus
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(String event) {
        // ThreadMode.MAIN delivers events on the UI thread so initDate can touch views. A
        // loginSuccess event refreshes only if the login state is already set; strings other than
        // loginSuccess and logout are ignored.
        if (event.equals("loginSuccess")) {
            if (LocalDataManager.getInstance().isLogin()) {
                // Skips the refresh when the host activity is gone or finishing.
                if (getActivity() == null || getActivity().isDestroyed() || getActivity().isFinishing()) {
                    return;
                }
                initDate();
            }
        } else if (event.equals("logout")) {
            if (getActivity() == null || getActivity().isDestroyed() || getActivity().isFinishing()) {
                return;
            }
            initDate();
        }
    }

    //信息修改成功eventbus
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventUpdateInfo event) {
        // Refreshes on every profile-update event, with no activity check.
        initDate();
    }

    @Override
    public void onDestroyView() {
        // Calls unbind and unregisters here, so events posted while the view is gone are not
        // delivered; onViewCreated re-registers and re-runs initDate to catch up.
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }




    @OnClick({R.id.iv_usericon, R.id.tv_login, R.id.nick_name, R.id.login_view, R.id.use_guide_view})
    public void onViewClicked(View view) {
        // Icon and nickname open user info when logged in and the login dialog otherwise; the
        // login text always opens the dialog.
        switch (view.getId()) {
            case R.id.iv_usericon:
                if (LocalDataManager.getInstance().isLogin()) {
                    UserInfoAcitivity.startActivity(getActivity());
                } else {
                    showLoginDialog();
                }
                break;
            case R.id.tv_login:
                showLoginDialog();
                break;
            case R.id.nick_name:
                if (LocalDataManager.getInstance().isLogin()) {
                    UserInfoAcitivity.startActivity(getActivity());
                } else {
                    showLoginDialog();
                }
                break;
            case R.id.login_view:
                // Tools.getUidorNull() supplies the uid passed to UserCenterActivity.
                UserCenterActivity.startActivity(getActivity(), Tools.getUidorNull());
                break;
            case R.id.use_guide_view:
                UseGuideActivity.startActivity(getActivity());
                break;
        }
    }
}
