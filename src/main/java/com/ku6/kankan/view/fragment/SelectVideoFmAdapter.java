/*
 * Backs a tabbed pager with one SelectVideoFragment per entry in mTabTittles. Each page is created
 * with its tab index plus the adapter's alarmType and fromPage. FragmentStatePagerAdapter creates
 * and destroys the pages and saves their state. This class also records whichever page the pager
 * makes primary so that getCurrentFragment can return it. Most of the other overrides only pass
 * through to the superclass.
 */
package com.ku6.kankan.view.fragment;

import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * 精选视频长标题标签页fragment的适配器
 *
 */

public class SelectVideoFmAdapter extends FragmentStatePagerAdapter {

    FragmentManager fragmentManager = null;
    String[] mTabTittles;
    private int alarmType;
    private String fromPage;//from哪个Activity跳进该类

    /**
     * Set in setPrimaryItem each time the pager chooses its current page; null until that first
     * happens.
     */
    private SelectVideoFragment currentFragment;

    public SelectVideoFmAdapter(FragmentManager fm) {
        super(fm);
    }

    public SelectVideoFmAdapter(FragmentManager fm, int alarmType, String[] mTabTittles, String fromPage) {
        super(fm);
        this.mTabTittles = mTabTittles;
        this.fromPage = fromPage;
        this.alarmType = alarmType;
    }

    @Override
    public Fragment getItem(int position) {
        return getFragment(position);
    }

    @Override
    public int getCount() {
        // The tab count is the number of titles, so titles and pages always match one to one.
        return mTabTittles.length;
    }


    /**
     * Builds a new fragment on every call. The superclass calls this only when it holds no live
     * fragment for the position, and then applies any saved state to it.
     */
    public Fragment getFragment(int position) {
        Fragment fragment;
        fragment = SelectVideoFragment.newInstance(position, alarmType, fromPage);
        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTabTittles[position];
    }

    @Override
    public void startUpdate(ViewGroup container) {
        super.startUpdate(container);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return super.instantiateItem(container, position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // The cast holds because getItem only ever returns SelectVideoFragment instances.
        currentFragment = (SelectVideoFragment) object;
        super.setPrimaryItem(container, position, object);
    }


    @Override
    public void finishUpdate(ViewGroup container) {
        // Exceptions thrown while the superclass commits its pending fragment transaction are
        // swallowed, so paging carries on even if that commit fails.
        try {
            super.finishUpdate(container);
        } catch (Exception e) {
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return super.isViewFromObject(view, object);
    }

    @Override
    public Parcelable saveState() {
        return super.saveState();
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
        super.restoreState(state, loader);
    }

    @Override
    public int getItemPosition(Object object) {
        return super.getItemPosition(object);
    }

    public SelectVideoFragment getCurrentFragment() {
        return currentFragment;
    }
}
