/*
 * Shows search results as a fixed-mode TabLayout over a MyViewPager whose pages come from
 * SearchResultFmAdapter, titled from tabTitles. setSearchContent posts each query as a SearchEvent
 * on the default EventBus and jumps to the page index in Constant.SEARCH_FROM. On its first call
 * it also gives the query to the adapter and schedules inviladate. inviladate posts setIndicator,
 * which uses reflection on the tab strip to set each tab's width to its text width and give it
 * fixed side margins.
 */
package com.ku6.kankan.widget;

import android.content.Context;
import android.content.res.Resources;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentActivity;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ku6.kankan.R;
import com.ku6.kankan.data.Constant;
import com.ku6.kankan.event.SearchEvent;
import com.ku6.kankan.view.fragment.SearchResultFmAdapter;

import java.lang.reflect.Field;

import org.greenrobot.eventbus.EventBus;

public class SearchResultView extends RelativeLayout {
    /**
     * init casts the given Context to FragmentActivity because the pager adapter needs its support
     * fragment manager. Any other kind of context throws ClassCastException.
     */
    private FragmentActivity mContext;
    private TabLayout mTabLayout;
    private MyViewPager mViewPager;
    private SearchResultFmAdapter mPagerAdapter;
    private String mSearch_content = "";

    public SearchResultView(Context context) {
        super(context);
    }

    public SearchResultView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);

    }

    public SearchResultView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public SearchResultView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    /**
     * Passed to the adapter as page titles, one per page.
     */
    String[] tabTitles = {"视频", "作者"};

    private void init(Context context) {
        mContext = (FragmentActivity) context;
        LayoutInflater.from(mContext).inflate(R.layout.view_search_view, this, true);
        mViewPager = (MyViewPager) findViewById(R.id.search_result_viewPager);
        mTabLayout = (TabLayout) findViewById(R.id.search_tab_layout);
        // Keeps pages up to four positions away from the current one alive, so switching tabs does
        // not recreate neighbouring result pages.
        mViewPager.setOffscreenPageLimit(4);
        mTabLayout.setTabMode(TabLayout.MODE_FIXED);
        mTabLayout.setupWithViewPager(mViewPager);
        // The adapter is created with the initial empty query; real queries arrive later through
        // setSearchContent.
        if (mPagerAdapter == null) {
            mPagerAdapter = new SearchResultFmAdapter(mContext.getSupportFragmentManager(), mSearch_content, tabTitles);
            if (mViewPager != null) {
                mViewPager.setAdapter(mPagerAdapter);
            }
        }
    }

    /**
     * Posted to the tab layout so it runs after pending layout work and the tabs exist. It reads
     * the private field mTabStrip and then each tab's private mTextView. If either field is
     * missing, NoSuchFieldException is printed and tabs from that point on keep their old look.
     */
    public void setIndicator(final TabLayout tabs, final int leftDip, final int rightDip) {
        mTabLayout.post(new Runnable() {
            @Override
            public void run() {
                Class<?> tabLayout = mTabLayout.getClass();
                Field tabStrip = null;
                try {
                    tabStrip = tabLayout.getDeclaredField("mTabStrip");

                    tabStrip.setAccessible(true);
                    LinearLayout llTab = null;
                    try {
                        llTab = (LinearLayout) tabStrip.get(mTabLayout);

                        // Converts dip to pixels using the system display metrics. For example, 70
                        // dip at density 2.0 gives 140 px; the int cast drops any fraction.
                        int left = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, leftDip, Resources.getSystem().getDisplayMetrics());
                        int right = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rightDip, Resources.getSystem().getDisplayMetrics());

                        for (int i = 0; i < llTab.getChildCount(); i++) {
                            View child = llTab.getChildAt(i);
                            //重点:设置间距
                            Field mTextViewfield = child.getClass().getDeclaredField("mTextView");
                            mTextViewfield.setAccessible(true);
                            TextView mTextView = (TextView) mTextViewfield.get(child);

                            //设置文字字号
                            mTextView.setTextSize(15);
                            child.setPadding(0, 0, 0, 0);
                            int width = mTextView.getWidth();
                            // A width of 0 means the text has not been laid out yet. measure(0, 0)
                            // passes UNSPECIFIED specs, so the measured width is the text's
                            // natural width.
                            if (width == 0) {
                                mTextView.measure(0, 0);
                                width = mTextView.getMeasuredWidth();
                            }

                            // The cast holds because the strip is read as a LinearLayout, so its
                            // children carry LinearLayout.LayoutParams.
                            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) child.getLayoutParams();
                            params.width = width;
                            params.leftMargin = left;
                            params.rightMargin = right;
                            child.setLayoutParams(params);
                            child.invalidate();
                        }
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Set by the first setSearchContent call, so tab styling and the adapter update happen only
     * once.
     */
    private boolean isInvalidateTab = false;

    /**
     * Every query is posted as a SearchEvent to any EventBus subscribers. Only the first call also
     * passes the query to the adapter and reloads the pages; later calls reach the pages through
     * the event alone.
     */
    public void setSearchContent(String search_content) {
        mSearch_content = search_content;
        SearchEvent event = new SearchEvent();
        event.setSearchMsg(mSearch_content);
        EventBus.getDefault().post(event);
        if (mViewPager != null) {
            mViewPager.setCurrentItem(Constant.SEARCH_FROM);
        }
        if (!isInvalidateTab) {
            isInvalidateTab = true;
            inviladate();
            if (mPagerAdapter != null) {
                mPagerAdapter.setSearchContent(mSearch_content);
                mPagerAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Posting with zero delay queues setIndicator, which posts again, behind pending work. Each
     * tab gets 70 dip margins on both sides.
     */
    public void inviladate() {
        if (mTabLayout != null) {
            mTabLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    final int leftDip = 70;
                    final int rightDip = 70;
                    setIndicator(mTabLayout, leftDip, rightDip);
                }
            }, 0);
        }
    }
}
