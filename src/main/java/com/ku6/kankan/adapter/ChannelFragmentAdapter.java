/*
 * Supplies a ViewPager with one ShortVideoListFragment per channel and uses channel names as page
 * titles. getItemPosition always returns POSITION_NONE, so every notifyDataSetChanged drops the
 * existing pages and builds new ones through getFragment. setPrimaryItem records the page on
 * screen so that getCurrentFragment can return it. The constructor that takes a
 * HomeViewScrollListener leaves channelList null, which means zero pages until setChannelList is
 * called.
 */
package com.ku6.kankan.adapter;

import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.ku6.kankan.entity.ChannelEntity;
import com.ku6.kankan.interf.HomeViewScrollListener;
import com.ku6.kankan.view.fragment.ShortVideoListFragment;

import java.util.List;

public class ChannelFragmentAdapter extends FragmentStatePagerAdapter {
    /**
     * A null list means getCount reports zero pages.
     */
    public List<ChannelEntity> channelList = null;
    private ShortVideoListFragment currentFragments;
    private HomeViewScrollListener mHomeViewScrollListener;

    public ChannelFragmentAdapter(FragmentManager fm, HomeViewScrollListener homeViewScrollListener) {
        super(fm);
        this.mHomeViewScrollListener = homeViewScrollListener;
    }

    public ChannelFragmentAdapter(FragmentManager fm,
                                  List<ChannelEntity> channelList) {
        super(fm);
        this.channelList = channelList;
    }

    @Override
    public void startUpdate(ViewGroup container) {
        super.startUpdate(container);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return super.instantiateItem(container, position);
    }

    /**
     * Reports POSITION_NONE, so notifyDataSetChanged rebuilds fragments for the current channels.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public Fragment getItem(int position) {
        return getFragment(position);
    }

    @Override
    public int getCount() {
        return channelList == null ? 0 : channelList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Returns "" when the list is null and null when the lookup throws, for example on an
        // out-of-range position.
        String title = null;
        try {
            title = channelList != null ? channelList
                    .get(position).getChannelName() : "";
        } catch (Exception e) {
            e.printStackTrace();
        }
        return title;
    }

    /**
     * The previous list is cleared in place, which also empties it for whoever passed it in.
     * Passing the list already held keeps its contents.
     */
    public void setChannelList(List<ChannelEntity> list) {
        if (this.channelList != null) {
            if (this.channelList != list) {
                this.channelList.clear();
            }
            this.channelList = null;
        }
        // The first notify runs with a null list, so the pager sees zero pages and removes the old
        // fragments. The second notify builds pages for the new list.
        notifyDataSetChanged();

        this.channelList = list;
        notifyDataSetChanged();
    }

    public Fragment getFragment(int position) {
        // Each fragment gets its page position and its channel's id. With no list, a default
        // instance is created.
        Fragment itemFragments = channelList != null ? ShortVideoListFragment.newInstance(position, channelList.get(position).getChannel())
                : ShortVideoListFragment.newInstance();
        return itemFragments;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        try {
            // The base finishUpdate commits the pending fragment transaction; any exception it
            // throws is swallowed here, so the pager continues.
            super.finishUpdate(container);
        } catch (Exception e) {
            // failures while finishing the pager update are ignored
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
        // The cast holds because getItem only ever creates ShortVideoListFragment pages.
        currentFragments = ((ShortVideoListFragment) object);
        super.setPrimaryItem(container, position, object);
    }

    /**
     * Returns null until the pager has set a primary item.
     */
    public ShortVideoListFragment getCurrentFragment() {
        return currentFragments;
    }
}
