/*
 * Feeds a two-tab ViewPager for messages. Page 0 is a MessageOfMineFragment titled "我的消息", and
 * page 1 is a MessageOfSystemFragment titled "系统通知". Both are created with the content id given to
 * the constructor. The page count is fixed, and getItemPosition keeps the default behaviour, so
 * existing pages are reused instead of rebuilt when the data changes.
 */
package com.ku6.kankan.adapter;

import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.ku6.kankan.view.fragment.MessageOfMineFragment;
import com.ku6.kankan.view.fragment.MessageOfSystemFragment;

public class MessageFragmentFmAdapter extends FragmentStatePagerAdapter {
    private String mContentId;

    /**
     * The same content id is handed to each page fragment when it is created.
     */
    public MessageFragmentFmAdapter(FragmentManager fm, String mContentId) {
        super(fm);
        this.mContentId = mContentId;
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
        // The default result keeps existing fragments in place, so notifyDataSetChanged does not
        // recreate the two pages.
        return super.getItemPosition(object);
    }

    @Override
    public Fragment getItem(int position) {


        return getFragment(position);
    }

    @Override
    public int getCount() {
        // Always two pages; getPageTitle and getFragment send any index other than 0 to the
        // system-notification tab.
        return 2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        String mChannleName = "我的消息";
        if (position == 0) {
            mChannleName = "我的消息";
        } else {
            mChannleName = "系统通知";
        }

        return mChannleName;

    }

    public Fragment getFragment(int position) {
        // Index 0 gives the user's own messages; 1, and any other index, gives the system
        // notifications.
        return (position == 0) ? MessageOfMineFragment.newInstance(mContentId) : (position == 1) ? MessageOfSystemFragment.newInstance(mContentId) :
                MessageOfSystemFragment.newInstance(mContentId);
    }

    @Override
    public void destroyItem(ViewGroup paramViewGroup, int paramInt, Object paramObject) {
        super.destroyItem(paramViewGroup, paramInt, paramObject);
    }

    @Override
    public void finishUpdate(ViewGroup paramViewGroup) {
        try {
            // Any exception thrown while the pending fragment changes are committed is caught and
            // discarded.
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
        super.setPrimaryItem(paramViewGroup, paramInt, paramObject);
    }
}
