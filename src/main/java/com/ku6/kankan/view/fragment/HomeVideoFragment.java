/*
 * Hosts the home video screen: a tab bar over a pager of two child pages, plus a search button.
 * onCreateView inflates the layout, binds it with ButterKnife, and attaches a pager adapter that
 * builds each page from a class table. It then links the tabs to the pager and wires the search
 * click. onDestroyView releases the ButterKnife binding that onCreateView created. lazyLoad is
 * left empty.
 */
package com.ku6.kankan.view.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ku6.kankan.R;
import com.ku6.kankan.data.Constant;
import com.ku6.kankan.view.activity.RecordMainActivity;
import com.ku6.kankan.view.activity.SearchActivity;
import com.ku6.kankan.widget.MyViewPager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * 首页 视频
 */
public class HomeVideoFragment extends LSBaseFragment {

    /**
     * Tab titles line up by index with the page class table below: index 0 is "频道" with
     * IndexFragment, and index 1 is "关注" with WatchFragment. getCount reads the class table and
     * getPageTitle reads this one, so both arrays must keep the same length.
     */
    private final static String[] HOME_FRAGMENT_TITLES = {"频道", "关注"};
    private final static Class[] MAIN_ACTIVITY_FRAGMENT_CLS = {IndexFragment.class, WatchFragment.class};

    RelativeLayout llHomeTop;
    AppBarLayout appbarHomeVideo;
    FrameLayout frameLayoutHomeVideo;
    CoordinatorLayout coordinatorHomeVideo;
    MyViewPager mViewPager;
    ImageView mSearchBtn;
    TabLayout mTabLayout;
    ImageView mUploadBtn;
    private Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_home_video, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        // The child fragment manager makes the pages children of this fragment rather than of the
        // activity.
        mViewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Fragment.instantiate builds the page from its class name by reflection, so each
                // listed class needs a public no-argument constructor.
                return Fragment.instantiate(getContext(), MAIN_ACTIVITY_FRAGMENT_CLS[position].getName());
            }

            @Override
            public int getCount() {
                return MAIN_ACTIVITY_FRAGMENT_CLS.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return HOME_FRAGMENT_TITLES[position];
            }
        });
        mTabLayout.setupWithViewPager(mViewPager);
        mSearchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The shared static SEARCH_FROM is set to 0 just before search opens;
                // IndexFragment's top bar sets the same value.
                Constant.SEARCH_FROM = 0;
                SearchActivity.startActivity(getContext());
            }
        });
        return rootView;
    }

    /**
     * Only a view with the upload_btn id opens the record screen; any other id is ignored.
     */
    public void onViewClicked(View view) {
        if (view.getId() == R.id.upload_btn) {
            RecordMainActivity.startActivity(getContext());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Guards against unbinder never having been assigned, because only onCreateView sets it.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    protected void lazyLoad() {

    }
}
