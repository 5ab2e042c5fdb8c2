package com.ku6.kankan.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.ku6.kankan.R;
import com.ku6.kankan.view.fragment.AlarmFragmentNew;
import com.ku6.kankan.view.fragment.HomeVideoFragment;
import com.ku6.kankan.widget.TabBarView;

import butterknife.ButterKnife;

/**
 * 首页：底部 TabBarView 在视频、闹钟、我的三个页面之间切换
 */
public class HomeActivity extends BaseActivity implements TabBarView.OnTabSelectedListener {
    public static final String KEY_VID = "vid";
    AlarmFragmentNew mAlarmFragment;
    HomeVideoFragment mHomeVideoFragment;
    FrameLayout mLayFrame;
    BottomNavigationBar mBottomBar;
    FrameLayout mContainerView;
    TabBarView mTabBar;
    private final Fragment[] mTabFragments = new Fragment[3];
    private int mCurrentTab = -1;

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

    }

    @Override
    public void initView(View view) {
        ButterKnife.bind(this);
        mTabBar.setOnTabSelectedListener(this);
        mTabBar.setCurrentSelected(TabBarView.TAB_INDEX_VIDEO);
    }

    @Override
    public void widgetClick(View v) {

    }

    @Override
    public void doBusiness(Context mContext) {
        // 桌面小部件点击: open the alarm tab and the add-alarm screen
        if (getIntent().getStringExtra("add_alarm") != null) {
            mTabBar.setCurrentSelected(TabBarView.TAB_INDEX_ALARM);
            startActivity(new Intent(this, NewAddAlarmActivity.class));
        }
    }

    @Override
    public void onTabBarSelected(int tab) {
        if (tab == mCurrentTab) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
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
        transaction.commitAllowingStateLoss();
        mCurrentTab = tab;
    }

    private Fragment createTabFragment(int tab) {
        switch (tab) {
            case TabBarView.TAB_INDEX_VIDEO:
                mHomeVideoFragment = new HomeVideoFragment();
                return mHomeVideoFragment;
            case TabBarView.TAB_INDEX_ALARM:
                mAlarmFragment = AlarmFragmentNew.newInstance();
                return mAlarmFragment;
            default:
                return null;
        }
    }
}
