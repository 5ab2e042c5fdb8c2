/*
 * Feeds a ViewPager one ConstellationDetailFragment page per tab title and lets the page list be
 * replaced at runtime. setFragments removes the old fragments from the manager, stores the new
 * list and calls notifyDataSetChanged. Because getItemPosition answers POSITION_NONE, the pager
 * then rebuilds every page through getItem. setPrimaryItem records the page on screen.
 */
package com.ku6.kankan.view.fragment;

import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class ConstellationFmAdapter extends FragmentStatePagerAdapter {

    String[] mTabTittles;
    /**
     * Read by getItem; it needs at least as many entries as mTabTittles, or getItem throws
     * IndexOutOfBoundsException.
     */
    private  List<ConstellationDetailFragment> mFragments;
    FragmentManager fragmentManager=null;
    private FragmentManager fm;
    private ConstellationDetailFragment currentFragment;
    private String fromPage;

    public ConstellationFmAdapter(FragmentManager fm) {
        super(fm);
    }

    public ConstellationFmAdapter(FragmentManager fm, List<ConstellationDetailFragment> mFragments, String[] tabTittles) {
        super(fm);
        this.mFragments = mFragments;
        this.fm = fm;
        this.mTabTittles = tabTittles;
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
        // POSITION_NONE for every page makes notifyDataSetChanged discard and recreate all pages,
        // so a new list from setFragments is actually shown.
        return POSITION_NONE;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        // The count comes from the titles: three titles give pages 0 to 2, and each page is taken
        // from the fragment list.
        return mTabTittles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTabTittles[position];
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        currentFragment = (ConstellationDetailFragment) object;
        super.setPrimaryItem(container,position,object);
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        try{
            // Exceptions thrown while the base class finishes its transaction are caught and
            // dropped here.
            super.finishUpdate(container);
        }catch(Exception ex){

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

    /**
     * 移除旧的 Fragment，并替换为新的 Fragment 列表
     */
    public void setFragments(List<ConstellationDetailFragment> mFragments) {// 传一个fragment链表
        // Skipped before any list is set, so a first call only stores the list.
        if (this.mFragments != null) {
            FragmentTransaction ft = fm.beginTransaction();//拿到这个fragment的事物才可以移除fragment
            for (Fragment f : this.mFragments) {
                ft.remove(f);//移除链表中的fragment
            }
            ft.commit();
            // Runs the removal at once, so the old fragments are gone before notifyDataSetChanged
            // rebuilds the pages.
            fm.executePendingTransactions();//强制开始事务
        }
        this.mFragments = mFragments;
        notifyDataSetChanged();
    }
}
