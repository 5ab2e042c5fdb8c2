/*
 * Pairs a data item with an int type that PinnedAdapter compares between neighbours to split
 * groups.
 */
package ku6.sticky_header.adapter;

/**
 * 列表项包装：type 相同的相邻项属于同一组，共用一个置顶头部
 */
public class ItemWrapper<T> {

    public int type;

    public T data;

    public ItemWrapper(int type, T data) {
        this.type = type;
        this.data = data;
    }
}
