package ku6.sticky_header.adapter.core.base;

import java.util.List;

/**
 *
 * 用于增删改查
 *
 */

public interface CRUD<T>{
    /**
     * Adds one item with no position given. Use the indexed overload to place it within the data
     * section.
     */
    void add(T item);

    /**
     * 添加数据到指定位置
     * @param dataSectionPosition 相对于数据的position
     * @param item
     */
    void add(int dataSectionPosition, T item);

    /**
     * List counterpart of add(T). The indexed overload below inserts at a data position.
     */
    void addAll(List<T> list);

    /**
     * 添加数据到指定位置
     * @param dataSectionPosition 相对于数据的position
     * @param items
     */
    void addAll(int dataSectionPosition, List<T> items);

    /**
     * 移除指定的item
     * @param item
     */
    void remove(T item);

    /**
     * 移除指定位置的item
     * @param dataSectionPosition 相对于数据的position
     */
    void remove(int dataSectionPosition);

    /**
     * 移除列表中的items
     * @param items
     */
    void removeAll(List<T> items);

    /**
     * 用items替换全部数据
     * @param items
     */
    void replaceAll(List<T> items);

    /**
     * 用newItem替换指定位置的item
     * @param dataSectionPosition 相对于数据的position
     * @param newItem
     */
    void replace(int dataSectionPosition, T newItem);

    /**
     *用newItem替换指定的item
     * @param oldItem
     * @param newItem
     */
    void replace(T oldItem, T newItem);

    /**
     * 清空Item
     */
    void clear();

    /**
     * 判断是否没有数据
     * @return
     */
    boolean isEmptyOfData();
}
