/*
 * Callback given an XRefreshView and a header flag; it returns a boolean result.
 */
package com.ku6.kankan.interf;

import com.andview.refreshview.XRefreshView;

public interface HomeViewScrollListener {
    boolean onScrolled(XRefreshView refreshView,boolean isHeader);
}
