package ku6.sticky_header.adapter.core.base;

import android.view.View;

/**
 * User级别Footer设置方法
 */

public interface IUserFooter {

    /**
     * 添加在footer集合内部的最后一个位置
     * @param footerView
     * @return
     */
    int addFooterView(View footerView);

    /**
     * 添加在footer集合内部的指定位置
     * @param footerView
     * @param position
     */
    void addFooterView(View footerView, int position);

    /**
     * 删除指定的footerView
     * @param footerView
     * @return
     */
    int removeFooterView(View footerView);

    /**
     * 删除指定位置的footerView
     * @param position 针对于footer集合
     */
    void removeFooterView(int position);

    /**
     * 清空该类型（User、System）下的所有footer
     */
    void clearFooters();

    /**
     * 查找指定的footerView的位置
     * @return
     */
    int findFooterViewPosition(View footerView);

    /**
     * 获取User级别的footer的数量，具体情况有看RecyclerView还是SectionRecyclerView
     * @return
     */
    int getFooterViewCount();

    /**
     * 判断此id是否是footer
     * @param pos 针对于整个Item的position
     * @return
     */
    boolean isFooterItemView(int pos);

    /**
     * 判断是否有User的Footer
     * @return
     */
    boolean isEmptyOfFooters();
}
