/*
 * Supplies a two-page ViewPager for search results: page 0 gets a video-results fragment and page
 * 1 a people-results fragment, each built from the stored query string. getItem creates the
 * fragment for a page when the pager needs one, and every other callback hands straight to the
 * state pager superclass. The query given to setSearchContent reaches only fragments built after
 * that call.
 */
package com.ku6.kankan.view.fragment;

import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.View;
import android.view.ViewGroup;

public class SearchResultFmAdapter extends FragmentStatePagerAdapter {

    String[] mTabTittles;
    FragmentManager fragmentManager = null;

    String mSearchContent = null;
    public SearchResultFmAdapter(FragmentManager fm,String searchContent) {
        super(fm);
        mSearchContent = searchContent;
    }
    public SearchResultFmAdapter(FragmentManager fm,String searchContent,String[] tabTittles) {
        super(fm);
        mSearchContent = searchContent;
        mTabTittles = tabTittles;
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
        return super.getItemPosition(object);
    }

    @Override
    public Fragment getItem(int position) {

        return getFragment(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles come only from the array given to the three-argument constructor, indexed by page
        // position 0 or 1.
        return mTabTittles[position];
    }

    @Override
    public int getCount() {
        // Fixed at two pages, matching the two branches in getFragment.
        return 2;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        // Any exception from committing the pending fragment transactions is caught and discarded,
        // so the pager keeps going.
        try{
            super.finishUpdate(container);
        }catch (Exception e){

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

    public Fragment getFragment(int position){
        // Any position other than 0 gives the people fragment. Each call builds a new instance
        // that carries the current mSearchContent.
        return (position == 0) ? SearchVideoFragment.newInstance(mSearchContent) : SearchPeopleFragment.newInstance(mSearchContent);
    }
    /**
     * Changes only the query used for fragments created afterwards; pages that already exist keep
     * their own.
     */
    public void setSearchContent(String searchContent){
            mSearchContent = searchContent;
    }
}
