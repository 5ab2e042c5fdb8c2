/*
 * A ViewPager state adapter with a single page. That page is a PodcastDianboFragment, and the
 * channel name is passed in as its user id. Titles come from an array set only by the
 * three-argument constructor. Most overrides just delegate to the superclass, while finishUpdate
 * swallows exceptions.
 */
package com.ku6.kankan.view.fragment;

import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.View;
import android.view.ViewGroup;

public class PodcastPageFmAdapter extends FragmentStatePagerAdapter {

  FragmentManager fragmentManager = null;
  String [] mTabTittles;
  String  mChannelName= null;
  /**
   * With this constructor mTabTittles stays null, so getPageTitle has no array to read.
   */
  public PodcastPageFmAdapter(FragmentManager fm, String ChannelName) {
    super(fm);
    mChannelName = ChannelName;

  }

  public PodcastPageFmAdapter(FragmentManager fm, String ChannelName,String []tabTittles) {
    super(fm);
    mChannelName = ChannelName;
    mTabTittles = tabTittles;

  }

  @Override public void startUpdate(ViewGroup container) {
    super.startUpdate(container);
  }

  @Override public Object instantiateItem(ViewGroup container, int position) {
    return super.instantiateItem(container, position);
  }

  @Override public int getItemPosition(Object object) {
    return super.getItemPosition(object);
  }

  /**
   * Each call builds a fresh fragment from mChannelName through getFragment, and position is not
   * used.
   */
  @Override
  public Fragment getItem(int position) {
    if (mChannelName == null) {
      return getFragment(position);
    } else {
      return getFragment(position);
    }

  }


  @Override
  public int getCount() {
    // Fixed at one page, so getPageTitle only ever reads index 0.
    return 1;
  }

  @Override
  public CharSequence getPageTitle(int position) {
    return mTabTittles[position];
  }
  public Fragment getFragment(int positon ){
    return PodcastDianboFragment.newInstance(mChannelName);
  }
  @Override public void destroyItem(ViewGroup container, int position, Object object) {
    super.destroyItem(container, position, object);
  }

  @Override public void setPrimaryItem(ViewGroup container, int position, Object object) {
    super.setPrimaryItem(container, position, object);
  }

  @Override public void finishUpdate(ViewGroup container) {
    // Exceptions thrown by the superclass finishUpdate are caught and discarded, so they never
    // reach the pager.
    try {
      super.finishUpdate(container);
    } catch (Exception e) {
    }

  }

  @Override public boolean isViewFromObject(View view, Object object) {
    return super.isViewFromObject(view, object);
  }

  @Override public Parcelable saveState() {
    return super.saveState();
  }

  @Override public void restoreState(Parcelable state, ClassLoader loader) {
    super.restoreState(state, loader);
  }


}
