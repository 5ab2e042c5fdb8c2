/*
 * Supplies one MusicListFragment page per music category to a ViewPager. Each fragment is built
 * from the category's id, and the category's name is the page title. setChannelList swaps in a new
 * category list, and because getItemPosition returns POSITION_NONE, the pager discards and
 * recreates its pages. setPrimaryItem records the page currently shown, so callers can reach it
 * through getCurrentFragment.
 */
package com.ku6.kankan.adapter;

import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.ku6.kankan.entity.MusicCateEntity;
import com.ku6.kankan.interf.HomeViewScrollListener;
import com.ku6.kankan.view.fragment.MusicListFragment;

import java.util.List;

public class MusicChannelFragmentAdapter extends FragmentStatePagerAdapter {

    /**
     * Set each time the pager calls setPrimaryItem, and null until the first page becomes primary.
     * The cast there relies on getItem creating only MusicListFragment pages.
     */
    private MusicListFragment currentFragments;

    public List<MusicCateEntity> channelList = null;
    private HomeViewScrollListener mHomeViewScrollListener;

    public MusicChannelFragmentAdapter(FragmentManager fm, HomeViewScrollListener homeViewScrollListener) {
        super(fm);
        this.mHomeViewScrollListener = homeViewScrollListener;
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
    public int getItemPosition(Object object) {
        // Existing pages are dropped, so notifyDataSetChanged rebuilds fragments from the
        // current list.
        return POSITION_NONE;
    }

    @Override
    public Fragment getItem(int position) {
        return getFragment(position);
    }

    @Override
    public int getCount() {
        // A null list yields zero pages, so the pager does not ask getItem for a position while no
        // list is set.
        return (channelList == null) ? 0 : channelList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // With no list set the title is empty. If the lookup throws, for example for a position
        // past the end, the stack trace is printed and null is returned as the title.
        String name = null;
        try {
            name = channelList != null ? channelList.get(position).getName() : "";
        } catch (Exception e) {
            e.printStackTrace();
        }

        return name;
    }

    public void setChannelList(List<MusicCateEntity> channelList) {
        // The previous list is emptied in place before the reference is replaced, so any caller
        // still holding that list object sees it cleared.
        if (this.channelList != null) {
            this.channelList.clear();
            this.channelList = null;
        }
        this.channelList = channelList;
        notifyDataSetChanged();
    }

    /**
     * A new fragment is created on each call from the category id at this position. It returns
     * null only when no list is set.
     */
    public Fragment getFragment(int position) {
        Fragment fragment =
                channelList != null ? MusicListFragment.newInstance(
                        channelList.get(position).getId()) : null;
        return fragment;
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        // Exceptions thrown while the base class commits its pending fragment transaction are
        // caught and discarded, so they do not propagate to the ViewPager.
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
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // The primary page is stored before the base class updates its menu and visibility hints
        // for it.
        currentFragments = (MusicListFragment) object;
        super.setPrimaryItem(container, position, object);
    }

    public MusicListFragment getCurrentFragment() {
        return currentFragments;
    }
}
