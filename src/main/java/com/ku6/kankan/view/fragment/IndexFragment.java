/*
 * Shows the channel tab screen: a TabLayout over a MyViewPager fed by ChannelFragmentFmAdapter,
 * under a collapsing top bar with search, record and history buttons. On view creation it first
 * fills the adapter from a JSON channel cache in Ku6SharedPreference, then requests the list over
 * the network if connected. A successful request rewrites the cache and the adapter; a failed one
 * shows retry text and reloads the cache. Opening or closing a video detail hides or restores the
 * collapsing bar and locks or unlocks both pager swiping and tab clicks. This comes from direct
 * calls or a "close" EventBus string received while started. An AppBarLayout offset listener
 * tracks whether the bar is fully shown, which onScrolled reports back to scroll callers.
 */
package com.ku6.kankan.view.fragment;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Environment;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.andview.refreshview.XRefreshView;
import com.google.gson.Gson;
import com.ku6.kankan.BaseApplication;
import com.ku6.kankan.R;
import com.ku6.kankan.adapter.ChannelFragmentFmAdapter;
import com.ku6.kankan.data.Constant;
import com.ku6.kankan.data.Ku6SharedPreference;
import com.ku6.kankan.entity.ChannelInfo;
import com.ku6.kankan.entity.ResponseDateChannelInfo;
import com.ku6.kankan.entity.ResponseDateT;
import com.ku6.kankan.interf.HomeViewScrollListener;
import com.ku6.kankan.net.Ku6NetWorkCallBack;
import com.ku6.kankan.net.NetWorkEngine;
import com.ku6.kankan.statistics.CustomStatisticsManager;
import com.ku6.kankan.utils.Ku6Log;
import com.ku6.kankan.utils.ToastUtil;
import com.ku6.kankan.utils.Tools;
import com.ku6.kankan.view.activity.RecordMainActivity;
import com.ku6.kankan.view.activity.SearchActivity;
import com.ku6.kankan.view.activity.WatchHistoryActivity;
import com.ku6.kankan.widget.MyViewPager;

import java.io.File;
import java.lang.reflect.Field;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

/**
 * 视频列表界面
 */
public class IndexFragment extends LSBaseFragment implements HomeViewScrollListener,
        TabLayout.OnTabSelectedListener {

    /**
     * Page index constants that setView compares against mCurIndex.
     */
    private final int FIRST_FRAGMENT = 0;
    private final int SECOND_FRAGMENT = 1;
    private final int THIRD_FRAGMENT = 2;
    private static final String FRAGMENT_INDEX = "fragment_index";
    /**
     * Stays -1 unless the arguments carry FRAGMENT_INDEX; -1 matches no case in setView.
     */
    private int mCurIndex = -1;
    /* 显示第几个界面*/

    private Context context;
    /**
     * Set to true once initView has run, just before lazyLoad is called.
     */
    private boolean isPrepared;
    private RelativeLayout rl_tablayout;
    private MyViewPager mViewPager = null;
    private TabLayout mTabLayout;
    /**
     * Public so callers can reach the adapter; this class reads its channelList directly, indexed
     * by pager or tab position.
     */
    public ChannelFragmentFmAdapter mChannelFragmentFmAdapter;
    private boolean canTouch = true;
    private TextView contentText;

    private String mStreamer;
    private TextView tv_network_error;

    private ProgressBar progressBar;

    private RelativeLayout mLl_top;//主页上面的控件布局
    private CoordinatorLayout mCoordinator;
    private FrameLayout mFrameLayout;
    private CollapsingToolbarLayout mCollapsingToolbarLayout;
    private AppBarLayout mAppBarLayout;
    private ImageView iv_shadow;
    private ImageView iv_record;//录播按钮
    private ImageView mIv_history;//播放记录按钮
    /**
     * True only while the app bar offset is zero or positive; it is what onScrolled returns.
     */
    private boolean mIsAppBarShow;//标记上面是否完全显示


    public IndexFragment() {
    }

    /**
     * 实例化IndexFragment
     */
    public static IndexFragment newInstance(int index) {
        // The index goes into the arguments Bundle, so it survives recreation; onCreate reads it
        // back into mCurIndex.
        IndexFragment fragment = new IndexFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(FRAGMENT_INDEX, index);
        fragment.setArguments(bundle);
        return fragment;
    }

    public static IndexFragment newInstance() {
        // Without arguments, mCurIndex keeps its default of -1.
        IndexFragment fragment = new IndexFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity is captured here for the click handlers, the network callbacks and the
        // cache helpers; it is null until the fragment is attached.
        context = getActivity();
        if (getArguments() != null) {
            mCurIndex = getArguments().getInt(FRAGMENT_INDEX);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mFmView;
        mFmView = inflater.inflate(R.layout.fragment, container, false);
        // Views are found and wired before isPrepared is set and lazyLoad runs, so both see a
        // ready view tree.
        initView(mFmView);
        isPrepared = true;
        lazyLoad();
        return mFmView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration here is paired with unregistration in onStop, so events reach this fragment
        // only while it is started; keeping the two calls paired avoids registering twice.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        Ku6Log.e("mFragmentLayout == Index_onStop");
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread because it touches views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(String event) {
        // The test reduces to event being "close"; "open" or any other string does nothing. For
        // "close" it performs the same steps as openVideoDetail, with a null check on the top bar.
        if (!event.equals("open") && event.equals("close")) {
            setTableLayoutCanClick(false);
            hiddentabScrollAnim(mCollapsingToolbarLayout);
            iv_shadow.setVisibility(View.GONE);
            mViewPager.setScrollble(false);
            if (mLl_top != null) {
                mLl_top.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 初始化视图
     */
    private void initView(View view) {
        // Finds the views, sets up the pager and tabs and the app bar listener, wires the click
        // handlers, then loads channels. The adapter and mLl_top must exist before the listeners
        // below can fire.
        mTabLayout = (TabLayout) view.findViewById(R.id.fragment_partition_tab_layout);
        rl_tablayout = (RelativeLayout) view.findViewById(R.id.rl_tablayout);
        mViewPager = (MyViewPager) view.findViewById(R.id.fragment_partition_viewpager);
        iv_shadow = (ImageView) view.findViewById(R.id.iv_shadow);
        tv_network_error = (TextView) view.findViewById(R.id.tv_network_error);

        iv_record = (ImageView) view.findViewById(R.id.iv_record);
        mIv_history = (ImageView) view.findViewById(R.id.iv_history);

        // The adapter receives this fragment, and its current page is later used by refreshDefault
        // and onHiddenChanged.
        mChannelFragmentFmAdapter = new ChannelFragmentFmAdapter(getChildFragmentManager(), IndexFragment.this);
        mViewPager.setAdapter(mChannelFragmentFmAdapter);
        // Keeps one page on each side of the current one alive off screen.
        mViewPager.setOffscreenPageLimit(1);
        mTabLayout.setTabMode(TabLayout.MODE_FIXED);
        // setupWithViewPager builds the tabs from the adapter's page titles. The selection
        // listener added next feeds the statistics in onTabSelected.
        mTabLayout.setupWithViewPager(mViewPager);
        mTabLayout.addOnTabSelectedListener(this);
        mLl_top = (RelativeLayout) view.findViewById(R.id.ll_home_top);

        mCoordinator = (CoordinatorLayout) view.findViewById(R.id.coordinator_home);
        mFrameLayout = (FrameLayout) view.findViewById(R.id.frameLayout_home);
        mCollapsingToolbarLayout = (CollapsingToolbarLayout) view.findViewById(R.id.collapsingToolbarLayout_home);
        mAppBarLayout = (AppBarLayout) view.findViewById(R.id.appbar_home);

        // verticalOffset is 0 when the bar is fully expanded and becomes negative as it collapses.
        // Example: if mLl_top is 120 px tall, an offset of -120 counts as fully hidden and sets
        // mLastAppBarY to -120. An offset of -60 only clears mIsAppBarShow and leaves mLastAppBarY
        // unchanged. The hidden case needs an exact match with the top bar's height.
        mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                int height = mLl_top.getHeight();
                Ku6Log.e("home=", "height= " + height + ",verticalOffset =  " + verticalOffset);
                if (verticalOffset >= 0) {//完全显示
                    mLastAppBarY = 0;
                    Ku6Log.e("home=", "已完全显示");
                    mIsAppBarShow = true;
                    mAppBarLayout.setEnabled(false);
                } else if (height == (-verticalOffset)) {//完全不显示
                    mLastAppBarY = verticalOffset;
                    Ku6Log.e("home=", "已完全隐藏");
                    mIsAppBarShow = false;
                } else {
                    mIsAppBarShow = false;
                }
            }
        });

        tv_network_error.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry shows a loading label and reissues the request; the callback then hides
                // the text on success or restores the error text on failure.
                tv_network_error.setText("加载中...");
                requestChannelList();
            }
        });

        mLl_top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Constant.SEARCH_FROM = 0;
                SearchActivity.startActivity(context);
            }
        });

        iv_record.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RecordMainActivity.startActivity(context);
            }
        });
        mIv_history.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WatchHistoryActivity.startActivity(context);
            }
        });

        // The cached list is shown first so tabs appear without waiting for the network. When
        // offline, only the cache is used and the error text stays hidden.
        tv_network_error.setVisibility(View.GONE);
        loadLocalChannel();
        if (Tools.isConnected(context)) {
            requestChannelList();
        }
    }

    /**
     * Reaches TabLayout's private mTabStrip field by reflection and gives every tab a zero width
     * with weight 1, so the tabs share the width equally. Each tab gets its padding removed and dp
     * margins added. Example: leftDip 10 on a 2.0-density display gives a 20 px left margin.
     */
    public void setIndicator(TabLayout tabs, int leftDip, int rightDip) {
        Class<?> tabLayout = tabs.getClass();
        Field tabStrip = null;
        try {
            tabStrip = tabLayout.getDeclaredField("mTabStrip");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }

        tabStrip.setAccessible(true);
        LinearLayout llTab = null;
        try {
            llTab = (LinearLayout) tabStrip.get(tabs);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        // Converts dp to px with the system display metrics rather than this context's.
        int left = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, leftDip, Resources.getSystem().getDisplayMetrics());
        int right = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, rightDip, Resources.getSystem().getDisplayMetrics());

        for (int i = 0; i < llTab.getChildCount(); i++) {
            View child = llTab.getChildAt(i);
            child.setPadding(0, 0, 0, 0);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = left;
            params.rightMargin = right;
            child.setLayoutParams(params);
            child.invalidate();
        }
    }

    /**
     * Returns the storage root plus "/Video/". The root is external storage when it is mounted;
     * otherwise a toast appears and the app's internal files directory is used. mkdir creates only
     * that last folder level, and any exception during creation is swallowed, so the returned path
     * may not exist.
     */
    public static String getSDPath(Context context) {
        File sdDir = null;
        boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);//判断sd卡是否存在
        if (sdCardExist) {
            sdDir = Environment.getExternalStorageDirectory();//获取根目录

        } else if (sdCardExist == false) {

            Toast.makeText(context, "SD卡不存在", Toast.LENGTH_SHORT)
                    .show();
            sdDir = context.getFilesDir();

        }
        File f = new File(sdDir.toString() + "/Video/");

        try {
            if (!f.exists()) {
                f.mkdir();
            }
        } catch (Exception e) {
        }

        return sdDir.toString() + "/Video/";


    }

    @Override
    public void onConfigurationChanged(Configuration paramConfiguration) {
        super.onConfigurationChanged(paramConfiguration);
        // Any orientation but portrait makes the tabs unclickable.
        if (paramConfiguration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            setTableLayoutCanClick(true);
        } else {

            LinearLayout llTab = (LinearLayout) mTabLayout.getChildAt(0);

            setTableLayoutCanClick(false);

        }
    }

    /**
     * 设置tablayout上的各项是否可以点击
     */
    private void setTableLayoutCanClick(boolean isCan) {

        LinearLayout llTab = null;
        // The TabLayout's first child is its tab strip LinearLayout, and every tab view in it gets
        // the given clickable flag. mTabLayout must already be set by initView.
        llTab = (LinearLayout) mTabLayout.getChildAt(0);

        for (int i = 0; i < llTab.getChildCount(); i++) {
            View child = llTab.getChildAt(i);
            if (child != null) {
                child.setClickable(isCan);
            }
        }


    }


    /**
     * 获取频道列表
     */
    private void requestChannelList() {
        // The call is added to NetRequestCallList and then run asynchronously. The callbacks below
        // touch views, the cache and the adapter.
        Call<ResponseDateT<List<ChannelInfo>>> call = NetWorkEngine.kanKanDomain()
                .getChannelInfoList();
        NetRequestCallList.add(call);
        call.enqueue(
                new Ku6NetWorkCallBack<ResponseDateT<List<ChannelInfo>>>() {
                    @Override
                    public void onSucess(Call<ResponseDateT<List<ChannelInfo>>> call, ResponseDateT<List<ChannelInfo>> response) {
                        // The whole response is stored as JSON, which loadLocalChannel later
                        // parses as ResponseDateChannelInfo.
                        Ku6SharedPreference.setChannelInfoCache(context, new Gson().toJson(response));
                        tv_network_error.setVisibility(View.GONE);
                        mChannelFragmentFmAdapter.setChannelList(response.getData());
                    }

                    @Override
                    public void onFail(Call<ResponseDateT<List<ChannelInfo>>> call, Object failMsg) {
                        try {
                            tv_network_error.setVisibility(View.VISIBLE);
                            tv_network_error.setText("网络不通，请点击重试");

                            // The error text is set before this check, but the toast and the cache
                            // reload happen only while the activity still exists and is not
                            // destroyed. Any exception in this block is swallowed.
                            if (getActivity() == null || getActivity().isDestroyed()) {
                                return;
                            }
                            ToastUtil.showOffestToast(BaseApplication.getApplication(), BaseApplication.getApplication().getResources().getString(R.string.error_getdata_fail));
                            loadLocalChannel();
                        } catch (Exception e) {
                        }
                    }
                }
        );
    }

    /**
     * Maps mCurIndex 0, 1 and 2 to a label; any other value, including -1, leaves the text
     * unchanged.
     */
    private void setView() {
        switch (mCurIndex) {
            case FIRST_FRAGMENT:
                contentText.setText("第一个");
                break;

            case SECOND_FRAGMENT:
                contentText.setText("第二个");
                break;

            case THIRD_FRAGMENT:
                contentText.setText("第三个");
                break;
        }
    }

    @Override
    public void onDestroyView() {
        try {
            // By reflection, sets the support Fragment's private mChildFragmentManager field to
            // null before the normal teardown. If the field is missing or access is refused, it
            // only logs, and teardown still proceeds.
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);

        } catch (NoSuchFieldException e) {
            Ku6Log.e("mFragmentLayout == Index_onDetach_NoSuchFieldException");
        } catch (IllegalAccessException e) {
            Ku6Log.e("mFragmentLayout == Index_onDetach_IllegalAccessException");
        }
        super.onDestroyView();
        Ku6Log.e("mFragmentLayout == Index_onDestroyView");
    }

    @Override
    public void onDetach() {
        Ku6Log.e("mFragmentLayout == Index_onDetach");
        super.onDetach();
        Ku6Log.e("mFragmentLayout == Index_onDetach_finish");
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Forwards the hidden state to the adapter's current page, when there is one.
        super.onHiddenChanged(hidden);
        if (hidden) {
            if (mChannelFragmentFmAdapter != null && mChannelFragmentFmAdapter.getCurrentFragment() != null) {
                mChannelFragmentFmAdapter.getCurrentFragment().onHiddenChanged(true);
            }
        } else {
            if (mChannelFragmentFmAdapter != null && mChannelFragmentFmAdapter.getCurrentFragment() != null) {
                mChannelFragmentFmAdapter.getCurrentFragment().onHiddenChanged(false);
            }
        }
    }

    /**
     * The view is set to GONE at once, then slides up by its own height over 500 ms.
     */
    private void hiddentabScrollAnim(View v) {
        v.setVisibility(View.GONE);
        TranslateAnimation mHiddenAction = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, -1.0f);
        mHiddenAction.setDuration(500);
        v.startAnimation(mHiddenAction);
    }

    /**
     * Makes the view visible, then slides it down from one full height above its place to its
     * resting position over 500 ms.
     */
    private void showtabScrollAnim(View v) {
        v.setVisibility(View.VISIBLE);
        TranslateAnimation mHiddenAction = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1.0f,
                Animation.RELATIVE_TO_SELF, 0.0f);
        mHiddenAction.setDuration(500);
        v.startAnimation(mHiddenAction);
    }

    @Override
    public void onResume() {
        super.onResume();
        Ku6Log.e("mFragmentLayout ==onResume");
        // Posted so the body runs after the tab layout has been laid out. It reaches mTabStrip and
        // each tab's private mTextView by reflection. It then zeroes each tab view's padding and
        // measures any text view that still has zero width. Reflection failures are only printed.
        mTabLayout.post(new Runnable() {
            @Override
            public void run() {
                try {
                    Field indicatorField = mTabLayout.getClass().getDeclaredField("mTabStrip");
                    indicatorField.setAccessible(true);
                    LinearLayout linearLayout = (LinearLayout) indicatorField.get(mTabLayout);
                    Tools.dip2px(context, 15.0f);
                    for (int i = 0; i < linearLayout.getChildCount(); i++) {
                        View child = linearLayout.getChildAt(i);
                        Field textView = child.getClass().getDeclaredField("mTextView");
                        textView.setAccessible(true);
                        TextView mTextView = (TextView) textView.get(child);
                        child.setPadding(0, 0, 0, 0);
                        if (mTextView.getWidth() == 0) {
                            mTextView.measure(0, 0);
                            mTextView.getMeasuredWidth();
                        }
                    }
                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        Ku6Log.e("mFragmentLayout == Index_onSaveInstanceState");
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        Ku6Log.e("mFragmentLayout == Index_onDestroy");
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Asks the current page to refresh with an empty source, then records a "refresh" statistic
     * tagged with from and the cid of the pager's current channel. Nothing happens while there is
     * no adapter or current page.
     */
    public void refreshDefault(String from) {
        if (mChannelFragmentFmAdapter != null && mChannelFragmentFmAdapter.getCurrentFragment() != null) {
            mChannelFragmentFmAdapter.getCurrentFragment().refreshDefault("");
            CustomStatisticsManager.addCustomStatistics("refresh", from, 1, mChannelFragmentFmAdapter.channelList.get(mViewPager.getCurrentItem()).getCid(), "main");
        }
    }

    /**
     * Reverses openVideoDetail: slides the collapsing bar back, then shows the top bar and
     * re-enables swiping and tab clicks.
     */
    public void closeVideoDetail() {
        showtabScrollAnim(mCollapsingToolbarLayout);
        mLl_top.setVisibility(View.VISIBLE);
        mViewPager.setScrollble(true);
        setTableLayoutCanClick(true);
    }

    /**
     * Tab clicks are disabled first, then the collapsing bar slides away, the shadow and top bar
     * are hidden, and pager swiping is locked.
     */
    public void openVideoDetail() {
        setTableLayoutCanClick(false);
        hiddentabScrollAnim(mCollapsingToolbarLayout);
        iv_shadow.setVisibility(View.GONE);
        mLl_top.setVisibility(View.GONE);
        mViewPager.setScrollble(false);
    }

    /**
     * Gson returns null for a missing cache, so the adapter is replaced only when the cache parses
     * to a non-empty channel list. An empty or missing cache leaves the current tabs as they are.
     */
    public void loadLocalChannel() {

        ResponseDateChannelInfo channelInfo;
        Gson gson = new Gson();
        Ku6Log.e("get=3=");
        channelInfo = gson.fromJson(Ku6SharedPreference.getChannelInfoCache(context), ResponseDateChannelInfo.class);
        if (channelInfo != null && channelInfo.getData() != null && channelInfo.getData().size() > 0) {
            mChannelFragmentFmAdapter.setChannelList(channelInfo.getData());
        }

    }

    /**
     * 0 after the bar is fully shown, and the negative offset after it is fully hidden; partial
     * offsets leave it unchanged.
     */
    private int mLastAppBarY;//mAppBarLayout上一次滑动移动的偏移量位置

    /**
     * Returns false for a null view, and otherwise whether the app bar is fully shown; dy is only
     * logged.
     */
    @Override
    public boolean onScrolled(XRefreshView recyclerView, boolean dy) {
        Ku6Log.e("home=", "dy ==" + dy + ", mIsAppBarShow = " + mIsAppBarShow);
        if (recyclerView == null) {
            return false;
        }
        return mIsAppBarShow;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Records two statistics on each tab selection: a "refresh" with "switchChan" for the
        // channel at the pager's current item, and a "click" on "channel" carrying the selected
        // tab's cid. Both index channelList by position.
        CustomStatisticsManager.addCustomStatistics("refresh", "switchChan", 1, mChannelFragmentFmAdapter.channelList.get(mViewPager.getCurrentItem()).getCid(), "main");
        CustomStatisticsManager.addCustomStatistics("click", "channel", null, mChannelFragmentFmAdapter.channelList.get(tab.getPosition()).getCid(), null, null, 1, mChannelFragmentFmAdapter.channelList.get(mViewPager.getCurrentItem()).getCid(), "main");
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    /**
     * Returns null when the adapter or its channel list is missing or empty; otherwise returns the
     * channel at the pager's current item.
     */
    public ChannelInfo getCurrentChannel() {
        if (mChannelFragmentFmAdapter != null && mChannelFragmentFmAdapter.channelList != null && !mChannelFragmentFmAdapter.channelList.isEmpty()) {
            return mChannelFragmentFmAdapter.channelList.get(mViewPager.getCurrentItem());
        }
        return null;
    }

    /**
     * Called from onCreateView once isPrepared is set, but does nothing here.
     */
    @Override
    protected void lazyLoad() {

    }
}
