package ku6.sticky_header.adapter.core.base;

import android.view.View;

/**
 * 系统级别Header设置如无网络提示/加载失败提示
 */

public interface ISysHeader {
    /**
     *
     * 设置系统级别的Header（比如无网络提示/加载失败提示等）
     *
     * @param sysHeaderView Header
     * @return
     */
    int setSysHeaderView(View sysHeaderView);

    /**
     *
     * 添加系统级别的Header到最后一个位置
     *
     * @param sysHeaderView
     * @return
     */
    int addSysHeaderView(View sysHeaderView);

    /**
     * 添加系统级别的Header到指定位置
     * @param sysHeaderView
     * @param position
     */
    void addSysHeaderView(View sysHeaderView, int position);

    /**
     *
     * 删除系统级别的Header
     *
     * @param sysHeaderView Header
     * @return
     */
    int removeSysHeaderView(View sysHeaderView);

    /**
     * 清除所有的系统级别的Header
     */
    void clearSysHeaders();

    /**
     * 查找指定系统级别的Header的位置{@link #setSysHeaderView(View)}
     * @param sysHeaderView
     */
    int findSysHeaderViewPosition(View sysHeaderView);

    /**
     * 获取此Adapter的系统级别的Header的个数
     * @return
     */
    int getSysHeaderViewCount();

    /**
     * 判断此id是否是Header
     * @param viewType 相当于pos
     * @return
     */
    boolean isSysHeaderItemView(int viewType);
    /**
     * 判断是否有System的Header
     * @return
     */
    boolean isEmptyOfSysHeaders();
}
