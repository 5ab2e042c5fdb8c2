package ku6.sticky_header.adapter.core.base;

import android.view.View;

/**
 * User级别Header设置方法如广告轮播、导航栏等
 */

public interface IUserHeader {

    /**
     * 添加在mHeaders集合内部的最后一个位置
     * @param headerView
     * @return
     */
    int addHeaderView(View headerView);

    /**
     * 添加在mHeaders集合内部的指定位置
     * @param headerView
     * @param position 相对于mHeaders的position
     */
    void addHeaderView(View headerView, int position);


    /**
     * 删除指定的headerView
     * @param headerView
     * @return
     */
    int removeHeaderView(View headerView);

    /**
     * 查找指定的headerView的位置
     * @return 相对于mHeaders的position
     */
    int findHeaderViewPosition(View headerView);

    /**
     * 清空该类型（User、System）下的所有header
     */
    void clearHeaders();

    /**
     * 获取User级别的header的数量，具体情况有看RecyclerView还是SectionRecyclerView
     * @return
     */
    int getHeaderViewCount();

    /**
     * 判断此id是否是header
     * @param pos 相对于整个Adapter的position
     * @return
     */
    boolean isHeaderItemView(int pos);


    /**
     * 判断是否有User的Header
     * @return
     */
    boolean isEmptyOfHeaders();
}
