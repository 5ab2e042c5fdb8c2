package com.ku6.kankan.utils;

import android.support.v4.widget.SwipeRefreshLayout;

import com.ku6.kankan.R;

/**
 * Small view helpers shared by the list screens.
 */
public class ViewUtils {

    /** The app's colours for the spinning refresh indicator. */
    public static void setSwipeRefreshLayoutColor(SwipeRefreshLayout layout) {
        layout.setColorSchemeResources(R.color.colorPrimary);
    }
}
