package com.ku6.kankan.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 短视频页的左右两页：播放页和作者的个人页
 */
public class ShortVideoPageAdapter extends FragmentPagerAdapter {

    private final List<Fragment> mFragments;

    public ShortVideoPageAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }
}
