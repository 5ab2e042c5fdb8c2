package ku6.sticky_header.adapter.core.base;

import android.view.View;

/**
 * 系统级别Footer设置如无网络提示/加载失败提示
 */

public interface ISysFooter {
    /**
     *
     * 设置系统级别的footer
     *
     * @param footerView 底部的View,避免和IUserFooter重复定义，故取名为SysFooterView
     * @return
     */
    int setSysFooterView(View footerView);

    /**
     *
     * 删除系统级别的footer
     *
     * @param footerView Footer
     * @return
     */
    int removeSysFooterView(View footerView);

    /**
     * 清除所有的系统级别的footer
     */
    void clearSysFooters();

    /**
     * 查找指定系统级别的footer的位置{@link #setSysFooterView(View)}
     * @param footerView
     */
    int findSysFooterViewPosition(View footerView);

    /**
     * 获取此Adapter的系统级别的footer的个数
     * @return
     */
    int getSysFooterViewCount();

    /**
     * 判断此id是否是footer
     * @param viewType 相当于pos
     * @return
     */
    boolean isSysFooterView(int viewType);

    /**
     * 判断是否有System的Footer
     * @return
     */
    boolean isEmptyOfSysFooters();
}
