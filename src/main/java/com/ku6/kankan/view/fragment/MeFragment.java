/*
 * Drives the "me" tab: it binds the profile header, menu rows and a horizontal watch-history
 * strip, and shows either the logged-in header or the login row depending on LocalDataManager.
 * onCreate registers with EventBus. While registered, String events ("loginSuccess", "logout") and
 * TransferMessageEntity events update the header and unread badge, until onDestroyView
 * unregisters. onResume re-reads login state, and both onResume and onHiddenChanged(false) fire
 * two Retrofit requests, watch history and user info. Each request's Call is added to
 * NetRequestCallList so onDestroy can cancel it. Every click goes through one onClick switch,
 * which opens an activity or, when no user is logged in, starts the phone-code login flow.
 */
package com.ku6.kankan.view.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ku6.kankan.BaseApplication;
import com.ku6.kankan.R;
import com.ku6.kankan.adapter.ChannelFragmentFmAdapter;
import com.ku6.kankan.adapter.MeWatchHistoryAdapter;
import com.ku6.kankan.data.LocalDataManager;
import com.ku6.kankan.entity.LoginEntity;
import com.ku6.kankan.entity.NewPodCastVideoData;
import com.ku6.kankan.entity.PodCastData;
import com.ku6.kankan.entity.PodCastVideoData;
import com.ku6.kankan.entity.ResponseDateT;
import com.ku6.kankan.entity.TransferMessageEntity;
import com.ku6.kankan.interf.MessageUnReadListener;
import com.ku6.kankan.net.Ku6NetWorkCallBack;
import com.ku6.kankan.net.NetWorkEngine;
import com.ku6.kankan.utils.GlideUtils;
import com.ku6.kankan.utils.Ku6Log;
import com.ku6.kankan.utils.LoginUtil;
import com.ku6.kankan.utils.ToastUtil;
import com.ku6.kankan.utils.Tools;
import com.ku6.kankan.view.LoginView;
import com.ku6.kankan.view.activity.DownLoadActivity;
import com.ku6.kankan.view.activity.FeedBackActivity;
import com.ku6.kankan.view.activity.LoveVideoActivity;
import com.ku6.kankan.view.activity.MyMessageActivity;
import com.ku6.kankan.view.activity.MyVideoActivity;
import com.ku6.kankan.view.activity.MySettingActivity;
import com.ku6.kankan.view.activity.PodCastPageActivity;
import com.ku6.kankan.view.activity.RecordMainActivity;
import com.ku6.kankan.view.activity.UserInfoAcitivity;
import com.ku6.kankan.view.activity.WatchHistoryActivity;
import com.ku6.kankan.widget.SpaceHorItemDecoration;
import com.elbebex.auth.openapi.IWkAPI;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MeFragment extends LSBaseFragment implements View.OnClickListener,MessageUnReadListener {

    /**
     * Argument key written by newInstance(int) and read back in onCreate into mCurIndex.
     */
    private static final String FRAGMENT_INDEX = "fragment_index";
    private final int FIRST_FRAGMENT = 0;
    private final int SECOND_FRAGMENT = 1;
    private final int THIRD_FRAGMENT = 2;
    /**
     * Stays -1 when the fragment is built without arguments; it is only read by the lifecycle log
     * lines in onDestroyView and onDestroy.
     */
    private int mCurIndex = -1;
    private TextView edt_password;
    private EditText edt_phone;
    private Button btn_login;
    private ImageView login_select_wifi, login_select_wifi_indialog;
    private ImageView login_select_phone;
    private TextView tv_send_phonecode;

    LoginView mLoginView;
    private LinearLayout mLl_wifi_login;
    private LinearLayout mLl_phone_login;
    private RelativeLayout rl_mysetting;//用户设置
    private RelativeLayout rl_myupload;//意见建议
    private RelativeLayout rl_mymessage;//我的消息
    private RelativeLayout rl_mylike;//我喜欢的视频；
    private RelativeLayout rl_myhistory;//我的观看记录
    private RelativeLayout rl_myblog;//我的博客
    private RelativeLayout rl_login_success;//登陆成功
    private LinearLayout login;//登陆
    private TextView tv_username;//用户名字
    private TextView tv_speak_content;//说说内容
    private TextView tv_unread_num;//未读消息数目
    private ImageView iv_usericon;//用户头像
    private FrameLayout mFl_person_detial;
    private ImageView tv_recordvideo;

    private ImageView mIv_back;
    private TextView mTv_title;

    private RecyclerView mRv_watch_history;
    private TextView mTv_collect_num;
    private RelativeLayout mRl_Download;

    /**
     * Set to true in onCreateView, after initView has bound every view and before lazyLoad is
     * called.
     */
    private boolean isPrepared;
    private boolean mHasLoadedOnce;

    private ViewPager mViewPager = null;
    private TabLayout mTabLayout;
    private ChannelFragmentFmAdapter mChannelFragmentFmAdapter;
    private String mStreamer;
    private IWkAPI mApi;

    private Context context;

    private MeWatchHistoryAdapter mMeWatchHistoryAdapter;
    /**
     * requestWatchHistory clears and refills this list in place, then notifies the adapter that
     * was given this list in initView.
     */
    private List<PodCastVideoData> mWatchHistoryList = new ArrayList<>();


    /**
     * The index goes into the arguments Bundle, which Android keeps across fragment recreation;
     * onCreate reads it back.
     */
    public static MeFragment newInstance(int index) {

        Bundle args = new Bundle();
        args.putInt(FRAGMENT_INDEX, index);
        MeFragment fragment = new MeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * No arguments are set, so onCreate leaves mCurIndex at -1.
     */
    public static MeFragment newInstance() {
        MeFragment fragment = new MeFragment();
        return fragment;
    }

    public MeFragment() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The host activity is kept as the context used for image loading, adapters and starting
        // MySettingActivity.
        context = getActivity();
        // Paired with the unregister in onDestroyView, so the event handlers below are live from
        // creation until the view is torn down.
        EventBus.getDefault().register(this);
        Bundle args = getArguments();
        if (args != null) {
            mCurIndex = args.getInt(FRAGMENT_INDEX);
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_me, container, false);
        // initView must finish before isPrepared is set and lazyLoad runs; lazyLoad is empty in
        // this class.
        initView(rootView);
        isPrepared = true;

        this.lazyLoad();
        return rootView;
    }


    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    private void initView(View rootView) {
        login_select_wifi = (ImageView) rootView.findViewById(R.id.login_select_wifi);
        login_select_phone = (ImageView) rootView.findViewById(R.id.login_select_phone);

        rl_mysetting = (RelativeLayout) rootView.findViewById(R.id.rl_mysetting);
        rl_myupload = (RelativeLayout) rootView.findViewById(R.id.rl_myupload);
        rl_mymessage = (RelativeLayout) rootView.findViewById(R.id.rl_mymessage);
        rl_mylike = (RelativeLayout) rootView.findViewById(R.id.rl_mylike);
        rl_myhistory = (RelativeLayout) rootView.findViewById(R.id.rl_myhistory);
        rl_myblog = (RelativeLayout) rootView.findViewById(R.id.rl_myblog);
        RelativeLayout rl_myvideo = (RelativeLayout) rootView.findViewById(R.id.rl_myvideo);
        rl_myvideo.setOnClickListener(this);
        rl_login_success = (RelativeLayout) rootView.findViewById(R.id.rl_login_success);
        login = (LinearLayout) rootView.findViewById(R.id.login);
        tv_username = (TextView) rootView.findViewById(R.id.tv_username);
        tv_speak_content = (TextView) rootView.findViewById(R.id.tv_speak_content);
        tv_unread_num = (TextView) rootView.findViewById(R.id.tv_unread_num);
        iv_usericon = (ImageView) rootView.findViewById(R.id.iv_usericon);
        tv_recordvideo = (ImageView) rootView.findViewById(R.id.tv_recordvideo);
        // The badge starts hidden and is shown further down only when the stored unread count is
        // positive.
        tv_unread_num.setVisibility(View.GONE);
        mLl_wifi_login = (LinearLayout) rootView.findViewById(R.id.ll_wifi_login);
        mLl_phone_login = (LinearLayout) rootView.findViewById(R.id.ll_phone_login);
        mFl_person_detial = (FrameLayout) rootView.findViewById(R.id.fl_person_detial);
        // The logged-in header and avatar start hidden; onResume decides which of the two layouts
        // is finally shown.
        rl_login_success.setVisibility(View.GONE);
        iv_usericon.setVisibility(View.GONE);
        iv_usericon.setOnClickListener(this);
        tv_recordvideo.setOnClickListener(this);
        tv_username.setOnClickListener(this);
        login_select_phone.setOnClickListener(this);
        login_select_wifi.setOnClickListener(this);
        rl_myupload.setOnClickListener(this);
        rl_mymessage.setOnClickListener(this);
        rl_mylike.setOnClickListener(this);
        rl_myhistory.setOnClickListener(this);
        rl_myblog.setOnClickListener(this);
        rl_mysetting.setOnClickListener(this);
        mFl_person_detial.setOnClickListener(this);
        mLl_wifi_login.setOnClickListener(this);
        mLl_phone_login.setOnClickListener(this);

        // With a stored count of 3 the badge reads "3" and is visible; with 0 it stays hidden.
        if (LocalDataManager.getInstance().getMessageUnReadNum() > 0) {
            tv_unread_num.setText(LocalDataManager.getInstance().getMessageUnReadNum() + "");
            tv_unread_num.setVisibility(View.VISIBLE);
        } else {
            tv_unread_num.setVisibility(View.GONE);
        }

        mIv_back = (ImageView) rootView.findViewById(R.id.iv_returnback);
        // Back arrow hidden and title fixed because this screen is shown as a top-level tab.
        mIv_back.setVisibility(View.GONE);
        mTv_title = (TextView) rootView.findViewById(R.id.tv_title);
        mTv_title.setText("我的");

        mRv_watch_history = (RecyclerView) rootView.findViewById(R.id.rv_watch_history);
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(context);
        mLinearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRv_watch_history.setLayoutManager(mLinearLayoutManager);

        // Adds horizontal spacing of 12 between items of the watch-history strip.
        mRv_watch_history.addItemDecoration(new SpaceHorItemDecoration(12));

        mMeWatchHistoryAdapter = new MeWatchHistoryAdapter(context, mWatchHistoryList);
        mRv_watch_history.setAdapter(mMeWatchHistoryAdapter);

        mTv_collect_num = (TextView) rootView.findViewById(R.id.tv_collect_num);

        mRl_Download = (RelativeLayout) rootView.findViewById(R.id.rl_myDownload);
        mRl_Download.setOnClickListener(this);
    }

    private void setView() {
    }

    //监听未读消息
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEventBus(TransferMessageEntity messageEntity) {
        // Any non-null event shows the badge with the count currently stored in LocalDataManager,
        // not a count carried by the event; a stored 0 is shown as "0".
        if (messageEntity != null) {
            tv_unread_num.setText(LocalDataManager.getInstance().getMessageUnReadNum() + "");
            tv_unread_num.setVisibility(View.VISIBLE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(String dialog) {
        Log.e("event2", dialog);
        if (dialog.equals("loginSuccess")) {
            // Acts only when a login is stored and the host activity is still alive. The
            // visibilities are set twice, and the second set wins: header and avatar end up
            // visible and the login row gone.
            if (LocalDataManager.getInstance().isLogin() && getActivity() != null && !getActivity().isDestroyed() && !getActivity().isFinishing()) {
                login.setVisibility(View.VISIBLE);
                rl_login_success.setVisibility(View.GONE);
                iv_usericon.setVisibility(View.GONE);
                ToastUtil.ToastMessageT(BaseApplication.getApplication(), getResources().getString(R.string.tip_loginsucess));
                rl_login_success.setVisibility(View.VISIBLE);
                iv_usericon.setVisibility(View.VISIBLE);
                login.setVisibility(View.GONE);
                LoginEntity loginEntity = LocalDataManager.getInstance().getLoginInfo();
                GlideUtils.LoadCircleImageSlick(context,LocalDataManager.getInstance().getLoginInfo().getIcon(), iv_usericon);
                tv_username.setText(loginEntity.getNick());
                // An empty signature falls back to the whensignisnull string resource.
                if (Tools.isEmptyString(LocalDataManager.getInstance().getLoginInfo().getSign())) {
                    tv_speak_content.setText(getResources().getString(R.string.whensignisnull));
                } else {
                    tv_speak_content.setText(LocalDataManager.getInstance().getLoginInfo().getSign());
                }

            }
        } else if (dialog.equals("logout")) {
            // Returns before touching any view when the host activity is gone or finishing.
            if (getActivity() == null || getActivity().isDestroyed() || getActivity().isFinishing()) {
                return;
            }
            login.setVisibility(View.VISIBLE);
            rl_login_success.setVisibility(View.GONE);
            iv_usericon.setVisibility(View.GONE);
            ToastUtil.ToastMessageT(BaseApplication.getApplication(), getResources().getString(R.string.tip_logoutsucess));
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Log.d("FragTrace", "onDestroyView: curIndex=" + mCurIndex);
        // After this point, events posted before onDestroy no longer reach the handlers above.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroy() {
        // Cancels every call that the request methods recorded. Any exception is swallowed so that
        // the handler cleanup and super.onDestroy still run.
        try {
            //取消现有的网络请求
            for (Call call : NetRequestCallList) {
                call.cancel();
            }
        } catch (Exception e) {
        }
        if (handler != null) {
            // Drops pending ticks of phonecodeRunnable so the countdown does not run after the
            // fragment is destroyed.
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
        Log.d("FragTrace", "onDestroy: curIndex=" + mCurIndex);

    }


    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id; each case either opens an activity or starts login.
        switch (v.getId()) {
            case R.id.btn_login:
                if (Tools.isEmptyString(edt_phone.getText().toString().trim()) && edt_phone.getText().toString().trim().length() != 11) {
                    ToastUtil.ToastMessageT(getActivity(), "请输入正确手机号");
                    return;
                }
                if (Tools.isEmptyString(edt_password.getText().toString().trim())) {
                    ToastUtil.ToastMessageT(getActivity(), "请输入验证码");
                    return;
                }
                // Both values are trimmed before they are sent.
                phoneLogin(edt_phone.getText().toString().trim(), edt_password.getText().toString().trim());
                break;

            case R.id.login_select_wifi:
            case R.id.login_select_wifi_indialog:
            case R.id.ll_wifi_login:

                // When offline, only a toast is shown and the login flow is not started.
                if (!Tools.isConnected(BaseApplication.getApplication())) {

                    ToastUtil.showOffestToast(getActivity(), "网络不给力，请稍后再试");
                    return;
                }

                LoginUtil.Login_PhoneCode(getActivity());
                break;

            case R.id.login_select_phone:
                // This post also reaches this fragment's own onMessageEvent, which only logs it.
                EventBus.getDefault().post("showLoginDialog");
                break;
            case R.id.rl_myupload://意见反馈
                FeedBackActivity.startActivity(getActivity());
                break;

            case R.id.tv_username:
            case R.id.iv_usericon:
                // Tapping the name or avatar opens user info when logged in, otherwise it starts
                // the login flow.
                if (LocalDataManager.getInstance().isLogin()) {
                    UserInfoAcitivity.startActivity(getActivity());
                } else {
                    LoginUtil.Login_PhoneCode(getActivity());
                }
                break;

            case R.id.tv_recordvideo:
                RecordMainActivity.startActivity(getActivity());
                break;
            case R.id.rl_mymessage://我的消息
                if (LocalDataManager.getInstance().isLogin()) {
                    // Opens the message list for the stored uid.
                    MyMessageActivity.startActivity(getActivity(), LocalDataManager.getInstance().getLoginInfo().getUid());

                    ((MessageUnReadListener) getActivity()).onHideAllRedText();
                    tv_unread_num.setText(LocalDataManager.getInstance().getMessageUnReadNum() + "");
                    tv_unread_num.setVisibility(View.GONE);

                } else {
                    // Logged-out users who are offline only get a toast, without starting the
                    // login flow.
                    if (!Tools.isConnected(BaseApplication.getApplication())) {

                        ToastUtil.showOffestToast(getActivity(), "网络不给力，请稍后再试");
                        return;
                    }
                    LoginUtil.Login_PhoneCode(getActivity());
                }
                break;
            case R.id.rl_mylike:
                LoveVideoActivity.startActivity(getActivity());
                break;
            case R.id.rl_myhistory:
                WatchHistoryActivity.startActivity(getActivity());
                break;
            case R.id.rl_myblog:
                if (LocalDataManager.getInstance().isLogin()) {
                    PodCastPageActivity.startActivity(getActivity(), LocalDataManager.getInstance().getLoginInfo().getUid());
                } else {
                    LoginUtil.Login_PhoneCode(getActivity());
                }
                break;
            // Same behaviour as the blog row: the user's own podcast page when logged in,
            // otherwise login.
            case R.id.fl_person_detial:
                if (LocalDataManager.getInstance().isLogin()) {
                    PodCastPageActivity.startActivity(getActivity(), LocalDataManager.getInstance().getLoginInfo().getUid());
                } else {
                    LoginUtil.Login_PhoneCode(getActivity());
                }
                break;
            case R.id.rl_mysetting:
                // Starts the activity from the context captured in onCreate instead of calling
                // getActivity again.
                Intent intent = new Intent(context, MySettingActivity.class);
                context.startActivity(intent);
                break;
            case R.id.rl_myDownload:
                DownLoadActivity.startActivity(getActivity());
                break;

            case R.id.rl_myvideo:
                if (LocalDataManager.getInstance().isLogin()) {
                    MyVideoActivity.startActivity(getActivity());
                } else {
                    LoginUtil.Login_PhoneCode(getActivity());
                }
                break;
            //发送验证码
            case R.id.tv_send_phonecode:
                // A code is requested only for an 11-character number that passes Tools.isPhoneNO.
                // A 10-digit entry, for example, does nothing and shows no toast.
                String phone_num = edt_phone.getText().toString().trim();
                if (edt_phone.getText().toString().trim().length() == 0) {
                    ToastUtil.ToastMessageT(context, "请填写手机号码");
                    return;
                }
                if (phone_num.length() == 11) {
                    if (!Tools.isPhoneNO(phone_num.toString().trim())) {
                        return;
                    }
                    requestGetPhoneCode(phone_num);
                }
                break;
        }
    }

    //弹窗 手机号登录
    private void phoneLogin(String number, String verifiction) {
        // Success needs a non-null body with data. The login is then saved and "loginSuccess" is
        // posted, which onMessageEvent uses to switch the header. The failure callback does
        // nothing.
        Call<ResponseDateT<LoginEntity>> login = NetWorkEngine.kanKanDomain().phoneLogin(number, verifiction);
        // Recorded so that onDestroy cancels the call if it is still pending.
        NetRequestCallList.add(login);
        login.enqueue(new Callback<ResponseDateT<LoginEntity>>() {
            @Override
            public void onResponse(Call<ResponseDateT<LoginEntity>> call, Response<ResponseDateT<LoginEntity>> response) {
                if (response != null && response.body() != null && response.body().getData() != null) {
                    LocalDataManager.getInstance().saveLoginInfo(response.body().getData());
                    EventBus.getDefault().post("loginSuccess");
                    mLoginView.dismiss();
                } else {
                    ToastUtil.ToastMessageT(getActivity(), response.body().getMsg());
                }
            }

            @Override
            public void onFailure(Call<ResponseDateT<LoginEntity>> call, Throwable t) {

            }
        });
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    public void onResume() {
        super.onResume();

        // Chooses between the logged-in header (avatar, nick, signature or its fallback) and the
        // login row, based on stored login state.
        if (LocalDataManager.getInstance().isLogin()) {

            GlideUtils.LoadCircleImageSlick(context, LocalDataManager.getInstance().getLoginInfo().getIcon(),iv_usericon);
            rl_login_success.setVisibility(View.VISIBLE);
            iv_usericon.setVisibility(View.VISIBLE);
            login.setVisibility(View.GONE);
            LoginEntity loginEntity = LocalDataManager.getInstance().getLoginInfo();
            tv_username.setText(loginEntity.getNick());
        if (Tools.isEmptyString(LocalDataManager.getInstance().getLoginInfo().getSign())) {
            tv_speak_content.setText(getResources().getString(R.string.whensignisnull));
        } else {
            tv_speak_content.setText(LocalDataManager.getInstance().getLoginInfo().getSign());
        }
        } else {
            login.setVisibility(View.VISIBLE);
            rl_login_success.setVisibility(View.GONE);
            iv_usericon.setVisibility(View.GONE);

        }
        com.ku6.kankan.utils.Ku6Log.e("onResume", "onResumne");
        if (getActivity() != null && !getActivity().isFinishing() && !getActivity().isDestroyed()) {
            // Clears the fullscreen window flag so the status bar is shown while this tab is
            // active, but only if the host activity is still alive.
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        // Both requests fire again on every resume, so the history strip and like count are
        // refreshed each time the tab returns.
        requestWatchHistory();
        RequestNet(Tools.getUidorNull());
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Show and hide transactions call onHiddenChanged instead of onResume, so becoming visible
        // here repeats the two refresh requests. The login header itself is not re-checked on this
        // path.
        super.onHiddenChanged(hidden);
        if (hidden) {
            //如果隐藏，则什么也不做
        } else {
            requestWatchHistory();
            RequestNet(Tools.getUidorNull());
        }
    }

    /**
     * 发送验证码
     *
     * @param phone_num
     */
    private void requestGetPhoneCode(String phone_num) {
        // Timestamp in whole seconds; for example, 12345678 ms becomes "12345".
        String timestamp = "" + System.currentTimeMillis() / 1000;
        String code = Tools.getCode();

        // The hash covers the phone number followed by Tools.getCode(). The timestamp is sent as a
        // separate parameter and is not part of the hash.
        String md5_string = Tools.StringMD5(phone_num + code);
        Call<ResponseDateT> phoneCode = NetWorkEngine.kanKanDomain().getPhoneCode(phone_num, timestamp, md5_string);
        NetRequestCallList.add(phoneCode);
        phoneCode.enqueue(new Callback<ResponseDateT>() {
            @Override
            public void onResponse(Call<ResponseDateT> call, Response<ResponseDateT> response) {
                // Any non-null body starts the countdown, whatever the body contains.
                if (response != null && response.body() != null) {
                    //开启倒计时30s
                    handler.post(phonecodeRunnable);
                }
            }

            @Override
            public void onFailure(Call<ResponseDateT> call, Throwable t) {
            }
        });
    }

    /**
     * Countdown value shared by the runnable. It is reset to 30 when it reaches 0, so the next
     * countdown starts fresh.
     */
    private int phoneCodeCount = 30;
    private Handler handler = new Handler();
    /**
     * Trace: the first run shows "(30s)", schedules itself after 1000 ms and drops the count to
     * 29. The run at 1 shows "(1s)" and leaves 0. The following run resets to 30, makes the button
     * clickable again and shows the final label.
     */
    private Runnable phonecodeRunnable = new Runnable() {
        @Override
        public void run() {
            if (phoneCodeCount > 0) {
                handler.postDelayed(this, 1000);
                tv_send_phonecode.setText("重新获取(" + phoneCodeCount + "s)");
                phoneCodeCount--;
            } else {
                phoneCodeCount = 30;
                tv_send_phonecode.setClickable(true);
                tv_send_phonecode.setText("重新获取验证码");
            }
        }
    };

    @Override
    public void onDetach() {
        super.onDetach();
        try {
            // Uses reflection to set the support Fragment's private mChildFragmentManager field to
            // null after detach. If the field is missing or cannot be written, the error is only
            // logged and detach continues.
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);
        } catch (NoSuchFieldException e) {
            Ku6Log.e("MeFragment", "onDetach  reflect fail");
        } catch (IllegalAccessException e) {
            Ku6Log.e("MeFragment", "onDetach  reflect fail");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }


    //未读消息提示
    @Override
    public void onUnReadMessageIsComing(TransferMessageEntity transferMessageEntity) {

    }

    @Override
    public void onHideAllRedText() {

    }


    /**
     * 请求用户观看历史
     */
    private void requestWatchHistory() {
        // When offline, no request is made and the current list and strip stay as they are.
        if (!Tools.isConnected(context)) {
            return;
        }
        String stoken = Tools.getTokenorNull();
        // Sends the uid and token (from Tools), the phone tag and two fixed string arguments.
        Call<ResponseDateT<List<NewPodCastVideoData>>> userInfoRequest = NetWorkEngine
                .kanKanDomain().watchHistory(Tools.getUidorNull(), stoken, Tools
                        .getPhoneTag(context), "0", "8");
        NetRequestCallList.add(userInfoRequest);
        userInfoRequest.enqueue(new Ku6NetWorkCallBack<ResponseDateT<List<NewPodCastVideoData>>>() {

            @Override
            public void onSucess(Call<ResponseDateT<List<NewPodCastVideoData>>> call, ResponseDateT<List<NewPodCastVideoData>> result) {

                // Only the first group's list is checked for null before the strip is hidden;
                // after that, the lists of all groups are flattened.
                if (result.getData() == null || result.getData().size() <= 0 || result.getData().get(0).getList() == null) {
                    mRv_watch_history.setVisibility(View.GONE);
                    return;
                }

                mWatchHistoryList.clear();
                List<NewPodCastVideoData> newPodCastVideoData = result.getData();
                // For example, two groups holding 3 and 5 videos give 8 entries in
                // mWatchHistoryList.
                for (NewPodCastVideoData podCastVideoData : newPodCastVideoData) {
                    mWatchHistoryList.addAll(podCastVideoData.getList());
                }

                // The strip is shown only when the flattened result has at least one video.
                if (mWatchHistoryList.size() > 0) {
                    mMeWatchHistoryAdapter.notifyDataSetChanged();
                    mRv_watch_history.setVisibility(View.VISIBLE);
                } else {
                    mRv_watch_history.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFail(Call<ResponseDateT<List<NewPodCastVideoData>>> call, Object t) {

            }
        });
    }

    /**
     * Fetches the profile for the given uid; the result updates the cached avatar and the like
     * count.
     */
    private void RequestNet(String user_id) {
        Call<ResponseDateT<PodCastData>> userInfoRequest = NetWorkEngine
                .kanKanDomain().getUserInfoRequest(user_id);
        NetRequestCallList.add(userInfoRequest);
        userInfoRequest.enqueue(new Ku6NetWorkCallBack<ResponseDateT<PodCastData>>() {

            @Override
            public void onSucess(Call<ResponseDateT<PodCastData>> call, ResponseDateT<PodCastData> result) {

                if (result == null) {
                    return;
                }
                PodCastData podCastData = result.getData();
                if (podCastData != null) {
                    LoginEntity loginInfo = LocalDataManager.getInstance().getLoginInfo();
                    // The cached icon is replaced, and the avatar reloaded, only when both the
                    // stored login and the returned icon exist.
                    if (loginInfo != null && podCastData.getIcon() != null) {
                        loginInfo.setIcon(podCastData.getIcon());
                        if (iv_usericon != null) {
                            GlideUtils.LoadCircleImageSlick(context, loginInfo.getIcon(),iv_usericon);
                        }
                    }
                    // The login info is saved back whether or not the icon changed.
                    LocalDataManager.getInstance().saveLoginInfo(loginInfo);
                    // A like count of 5, for example, renders as "5个收藏视频". The text is set only
                    // while the host activity is alive.
                    if (podCastData.getNum_like() >= 0) {
                        if (mTv_collect_num != null) {
                            if (getActivity() != null && !getActivity().isFinishing() && !getActivity().isDestroyed()) {
                                mTv_collect_num.setText(podCastData.getNum_like() + "个收藏视频");
                            }
                        }
                    }
                }
            }

            @Override
            public void onFail(Call<ResponseDateT<PodCastData>> call, Object t) {

            }
        });
    }
}
