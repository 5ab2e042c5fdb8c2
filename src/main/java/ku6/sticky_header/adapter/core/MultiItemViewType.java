package ku6.sticky_header.adapter.core;

import android.support.annotation.LayoutRes;

/**
 * 为具有不同ItemType的Item提供不同的ItemView
 */

public interface MultiItemViewType {
    /**
     * 获取Item的布局layout
     * @param viewType
     * @return 该Item的ItemView布局
     */
    public @LayoutRes
    int getItemViewLayout(int viewType);
}
