/*
 * Pages through a fragment list supplied by the caller. The page count is the list size, and each
 * position returns the fragment already stored at that index.
 */
package com.ku6.kankan.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * A fixed list of fragment pages (the add-alarm screen: one per alarm kind).
 */
public class AlarmFragmentAdapter extends FragmentPagerAdapter {

    private final List<Fragment> mFragments;

    public AlarmFragmentAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        // The reference is kept, not copied, so later changes the caller makes to the list change
        // the pages.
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
