/*
 * Home screen where a tab bar switches among three lazily created fragments (video, alarm and me)
 * kept in mTabFragments and shown or hidden in the layFrame container. Launch extras can open a
 * video detail by vid, or open the alarm tab and the add-alarm screen through an add_alarm extra.
 * Feeds call back through the implemented interfaces to hide or show the tab bar around their
 * video detail, to claim the back key and to forward picked related videos. On each resume it
 * fetches the unread count for a logged-in user, then stores it and posts it on EventBus, where
 * the activity is registered from initView until onDestroy.
 */
package com.ku6.kankan.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.ku6.kankan.R;
import com.ku6.kankan.data.LocalDataManager;
import com.ku6.kankan.entity.ChannelVideoEntity;
import com.ku6.kankan.entity.MessageUnreadCountEntity;
import com.ku6.kankan.entity.ResponseDateT;
import com.ku6.kankan.entity.TransferMessageEntity;
import com.ku6.kankan.interf.CloseOpenVideoDetailInterface;
import com.ku6.kankan.interf.FragmentInterface;
import com.ku6.kankan.interf.IBackInterface;
import com.ku6.kankan.interf.MessageUnReadListener;
import com.ku6.kankan.net.Ku6NetWorkCallBack;
import com.ku6.kankan.net.NetWorkEngine;
import com.ku6.kankan.view.fragment.AlarmFragmentNew;
import com.ku6.kankan.view.fragment.ChannelPageFragment;
import com.ku6.kankan.view.fragment.HomeVideoFragment;
import com.ku6.kankan.view.fragment.MeFragment;
import com.ku6.kankan.view.fragment.WatchFragment;
import com.ku6.kankan.widget.TabBarView;

import java.util.List;

import butterknife.ButterKnife;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import retrofit2.Call;

/**
 * 首页：底部 TabBarView 在视频、闹钟、我的三个页面之间切换
 */
public class HomeActivity extends BaseActivity implements TabBarView.OnTabSelectedListener, FragmentInterface,
        IBackInterface, CloseOpenVideoDetailInterface, MessageUnReadListener {
    public static final String KEY_VID = "vid";
    AlarmFragmentNew mAlarmFragment;
    HomeVideoFragment mHomeVideoFragment;
    MeFragment mMeFragment;
    FrameLayout mLayFrame;
    BottomNavigationBar mBottomBar;
    FrameLayout mContainerView;
    TabBarView mTabBar;
    /**
     * Indexed by the TabBarView tab constants, and each slot stays null until that tab is first
     * selected.
     */
    private final Fragment[] mTabFragments = new Fragment[3];
    /**
     * The value -1 means no tab is shown yet, so the first selection hides nothing.
     */
    private int mCurrentTab = -1;
    private String mVid;
    private Handler mWatchHandler;
    private Fragment mSelectedFragment;

    public static void startActivity(Context context, String vid) {
        Intent intent = new Intent(context, HomeActivity.class);
        intent.putExtra(KEY_VID, vid);
        context.startActivity(intent);
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_home;
    }

    @Override
    public void initParms(Bundle params) {
        if (params != null) {
            mVid = params.getString(KEY_VID);
        }
    }

    @Override
    public void initView(View view) {
        // Fills the view fields through HomeActivity_ViewBinding, so mTabBar is usable only after
        // this call.
        ButterKnife.bind(this);
        mTabBar.setOnTabSelectedListener(this);
        // The listener is attached before the initial selection so that any callback it triggers
        // reaches this activity.
        mTabBar.setCurrentSelected(TabBarView.TAB_INDEX_VIDEO);
        EventBus.getDefault().register(this);
    }

    @Override
    public void widgetClick(View v) {

    }

    @Override
    public void doBusiness(Context mContext) {
        // Handles the add_alarm extra of the launching intent. Intents delivered later go through
        // onNewIntent.
        addAlarmFromWidget(getIntent());
        // A deep link's vid opens that video over the home.
        if (!TextUtils.isEmpty(mVid)) {
            DetailVideoPlayerActivity.startActivity(this, mVid);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only the add_alarm extra is read here, so a vid in a later intent is not opened.
        addAlarmFromWidget(intent);
    }

    /**
     * 桌面小部件点击（extra add_alarm）: the alarm tab, then the add-alarm screen.
     */
    private void addAlarmFromWidget(Intent intent) {
        // Any non-null add_alarm value triggers this, whatever its content.
        if (intent != null && intent.getStringExtra("add_alarm") != null) {
            mTabBar.setCurrentSelected(TabBarView.TAB_INDEX_ALARM);
            startActivity(new Intent(this, NewAddAlarmActivity.class));
        }
    }

    /**
     * The follow feed hands over its handler when it attaches.
     */
    public void setHandler(Handler handler) {
        mWatchHandler = handler;
    }

    @Override
    public void setSelectedFragment(Fragment fragment) {
        // Set by a fragment through FragmentInterface. onBackPressed consults it only when it is a
        // ChannelPageFragment.
        mSelectedFragment = fragment;
    }

    /**
     * Back first closes what a feed shows over the home (landscape, comment panel, video detail):
     * the channel page that handed itself over, or the follow feed while it shows its detail.
     */
    @Override
    public void onBackPressed() {
        // When the fragment's isUsingBackPress returns true, the fragment has taken the press and
        // the activity stays open.
        if (mSelectedFragment instanceof ChannelPageFragment && ((ChannelPageFragment) mSelectedFragment).isUsingBackPress()) {
            return;
        }
        // The follow feed is found by searching the fragment tree, not through mSelectedFragment.
        WatchFragment watch = watchShowingDetail(getSupportFragmentManager().getFragments());
        if (watch != null && watch.isUsingBackPress()) {
            return;
        }
        super.onBackPressed();
    }

    private WatchFragment watchShowingDetail(List<Fragment> fragments) {
        // Depth-first search: a WatchFragment showing its detail is returned at once. Otherwise
        // the children of each added fragment are searched, and the result is null when nothing
        // matches.
        for (Fragment fragment : fragments) {
            if (fragment instanceof WatchFragment && ((WatchFragment) fragment).checkVideoDetialIsShow()) {
                return (WatchFragment) fragment;
            }
            WatchFragment child = fragment.isAdded() ? watchShowingDetail(fragment.getChildFragmentManager().getFragments()) : null;
            if (child != null) {
                return child;
            }
        }
        return null;
    }

    /**
     * A feed's video detail finished opening over the home: the tab bar goes until it closes.
     */
    public void DetailPageAnimationComplete() {
        // Same effect as OpenVideoDetail.
        OpenVideoDetail();
    }

    @Override
    public void OpenVideoDetail() {
        // The tab bar stays hidden until closeVideoDetail or closeWatchVideoDetail shows it again.
        mTabBar.setVisibility(View.GONE);
    }

    @Override
    public void closeVideoDetail() {
        mTabBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void closeWatchVideoDetail() {
        mTabBar.setVisibility(View.VISIBLE);
    }

    /**
     * The video detail shown over a feed sends the related video the user picked: the feed
     * that shows the detail plays it.
     */
    @Override
    public void sendto(Object data) {
        // Data of any other type is ignored.
        if (data instanceof ChannelVideoEntity) {
            sendToDetailHost(getSupportFragmentManager().getFragments(), (ChannelVideoEntity) data);
        }
    }

    private void sendToDetailHost(List<Fragment> fragments, ChannelVideoEntity entity) {
        // Every fragment in the tree whose detail is showing receives the entity, not only the
        // first. The children of a matching fragment are not searched.
        for (Fragment fragment : fragments) {
            if (fragment instanceof ChannelPageFragment && ((ChannelPageFragment) fragment).checkVideoDetialIsShow()) {
                ((ChannelPageFragment) fragment).onMessageEvent(entity);
            } else if (fragment instanceof WatchFragment && ((WatchFragment) fragment).checkVideoDetialIsShow()) {
                ((WatchFragment) fragment).onMessageEvent(entity);
            } else if (fragment.isAdded()) {
                sendToDetailHost(fragment.getChildFragmentManager().getFragments(), entity);
            }
        }
    }

    @Override
    public void onTabBarSelected(int tab) {
        // Reselecting the current tab does nothing.
        if (tab == mCurrentTab) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Tabs are hidden, not removed, so each keeps its state across switches. For example,
        // going from video to me hides video and adds me, and going back hides me and shows the
        // existing video fragment.
        if (mCurrentTab >= 0 && mTabFragments[mCurrentTab] != null) {
            transaction.hide(mTabFragments[mCurrentTab]);
        }
        if (mTabFragments[tab] == null) {
            mTabFragments[tab] = createTabFragment(tab);
            if (mTabFragments[tab] != null) {
                transaction.add(R.id.layFrame, mTabFragments[tab]);
            }
        } else {
            transaction.show(mTabFragments[tab]);
        }
        // Allows the commit after the state is saved, where a plain commit would throw. The change
        // may then be lost if the activity is restored.
        transaction.commitAllowingStateLoss();
        // Recorded even when createTabFragment returns null for an unknown index, which leaves the
        // previous tab hidden and nothing shown.
        mCurrentTab = tab;
    }

    /**
     * Also keeps the new fragment in its typed field, and the me tab receives its own index.
     */
    private Fragment createTabFragment(int tab) {
        switch (tab) {
            case TabBarView.TAB_INDEX_VIDEO:
                mHomeVideoFragment = new HomeVideoFragment();
                return mHomeVideoFragment;
            case TabBarView.TAB_INDEX_ALARM:
                mAlarmFragment = AlarmFragmentNew.newInstance();
                return mAlarmFragment;
            case TabBarView.TAB_INDEX_ME:
                mMeFragment = MeFragment.newInstance(tab);
                return mMeFragment;
            default:
                return null;
        }
    }

    /**
     * "showLoginDialog" comes from the me tab's phone-login button.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(String event) {
        // Any other string posted on EventBus is ignored.
        if ("showLoginDialog".equals(event)) {
            showLoginDialog();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Requested again on every resume, so messages that arrived while the activity was away
        // are counted.
        requestMessageUnRead();
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy, matching the register call in initView.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Unread messages and notifications of the logged-in user; the me tab shows them.
     */
    private void requestMessageUnRead() {
        // Skipped for a logged-out user, which leaves the stored count unchanged.
        if (!LocalDataManager.getInstance().isLogin_UserIdToken()) {
            return;
        }
        Call<ResponseDateT<MessageUnreadCountEntity>> call = NetWorkEngine.kanKanDomain().GetMessageUnReadCount(
                LocalDataManager.getInstance().getLoginInfo().getUid(), LocalDataManager.getInstance().getLoginInfo().getAccessToken());
        // Added so BaseActivity.onDestroy cancels it if it is still pending.
        NetRequestCallList.add(call);
        call.enqueue(new Ku6NetWorkCallBack<ResponseDateT<MessageUnreadCountEntity>>() {
            @Override
            public void onSucess(Call<ResponseDateT<MessageUnreadCountEntity>> call, ResponseDateT<MessageUnreadCountEntity> response) {
                MessageUnreadCountEntity count = response.getData();
                // Null counts read as 0, so message 3 with notification null sums to 3, and a null
                // data object gives 0.
                int unRead = count == null ? 0 : (count.getMessage() == null ? 0 : count.getMessage())
                        + (count.getNotification() == null ? 0 : count.getNotification());
                // A total of 0 posts nothing and leaves the stored count as it was.
                if (unRead > 0) {
                    onUnReadMessageIsComing(new TransferMessageEntity(unRead));
                }
            }

            @Override
            public void onFail(Call<ResponseDateT<MessageUnreadCountEntity>> call, Object reponse) {
            }
        });
    }

    @Override
    public void onUnReadMessageIsComing(TransferMessageEntity transferEntity) {
        // Stored before posting, so subscribers that read LocalDataManager already see the new
        // count.
        LocalDataManager.getInstance().setMessageUnReadNum(transferEntity.getUnReadNum());
        EventBus.getDefault().post(transferEntity);
    }

    @Override
    public void onHideAllRedText() {
        // Only resets the stored count, and nothing is posted on EventBus.
        LocalDataManager.getInstance().setMessageUnReadNum(0);
    }
}
