/*
 * Feeds a ViewPager one ChannelPageFragment per ChannelInfo, built fresh from the channel's cid
 * and position. Because getItemPosition always answers POSITION_NONE, each notifyDataSetChanged
 * makes the pager drop its existing pages and ask getItem again. setChannelList relies on this to
 * replace every page. setPrimaryItem records the page on screen, so that callers can reach it
 * through getCurrentFragment.
 */
package com.ku6.kankan.adapter;

import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.ku6.kankan.entity.ChannelInfo;
import com.ku6.kankan.interf.HomeViewScrollListener;
import com.ku6.kankan.view.fragment.ChannelPageFragment;

import java.util.List;

public class ChannelFragmentFmAdapter extends FragmentStatePagerAdapter {
    private String mContentId;
    public List<ChannelInfo> channelList = null;
    private ChannelPageFragment currentFragments;
    private HomeViewScrollListener mHomeViewScrollListener;
    private Object mChannelPageInfoData;
    private String mChannelName;

    public ChannelFragmentFmAdapter(FragmentManager fm, HomeViewScrollListener mHomeViewScrollListener) {
        super(fm);
        this.mHomeViewScrollListener = mHomeViewScrollListener;
    }

    public ChannelFragmentFmAdapter(FragmentManager fm, List<ChannelInfo> list) {
        super(fm);
        this.channelList = list;
    }


    @Override
    public void startUpdate(ViewGroup paramViewGroup) {
        super.startUpdate(paramViewGroup);
    }

    @Override
    public Object instantiateItem(ViewGroup paramViewGroup, int paramInt) {
        return super.instantiateItem(paramViewGroup, paramInt);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE tells the pager that no existing fragment keeps its slot, so every page is
        // destroyed and rebuilt after a data change, not just the new ones.
        return POSITION_NONE;
    }

    @Override
    public Fragment getItem(int position) {
        return getFragment(position);
    }

    @Override
    public int getCount() {

        // A null list means zero pages, which is the state the first constructor leaves until
        // setChannelList is called.
        return channelList == null ? 0 : channelList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {


        String mChannleName = null;
        // An out-of-range position or a null entry throws here and is caught, so the title falls
        // back to null instead of crashing the tab strip.
        try {
            mChannleName = channelList != null ? channelList.get(position).getName() : "";
        } catch (Exception e) {
            e.printStackTrace();
        }


        return mChannleName;

    }

    public void setChannelList(List<ChannelInfo> channelList) {
        // Clears the previously supplied list object itself, so any other code holding that same
        // list also sees it emptied.
        if (this.channelList != null) {
            this.channelList.clear();
            this.channelList = null;
        }

        // The first notify runs while the list is null, so the count is 0 and the pager removes
        // all old pages before the new list is attached and announced.
        notifyDataSetChanged();

        this.channelList = channelList;
        notifyDataSetChanged();

    }

    public Fragment getFragment(int position) {

        return (channelList != null) ? ChannelPageFragment.newInstance(channelList.get(position).getCid(), position, mHomeViewScrollListener) : ChannelPageFragment.newInstance(mHomeViewScrollListener);
    }

    @Override
    public void destroyItem(ViewGroup paramViewGroup, int paramInt, Object paramObject) {
        super.destroyItem(paramViewGroup, paramInt, paramObject);
    }

    @Override
    public void finishUpdate(ViewGroup paramViewGroup) {
        try {
            super.finishUpdate(paramViewGroup);
        } catch (Exception e) {
        }

    }

    @Override
    public boolean isViewFromObject(View paramView, Object paramObject) {
        return super.isViewFromObject(paramView, paramObject);
    }

    @Override
    public Parcelable saveState() {
        return super.saveState();
    }

    @Override
    public void restoreState(Parcelable paramParcelable, ClassLoader paramClassLoader) {
        super.restoreState(paramParcelable, paramClassLoader);
    }

    @Override
    public void setPrimaryItem(ViewGroup paramViewGroup, int paramInt, Object paramObject) {
        // The cast assumes every page is a ChannelPageFragment, which holds because getFragment
        // only creates that type; the field stays null until the pager first sets a primary item.
        currentFragments = (ChannelPageFragment) paramObject;
        super.setPrimaryItem(paramViewGroup, paramInt, paramObject);
    }

    public ChannelPageFragment getCurrentFragment() {
        return currentFragments;
    }
}
