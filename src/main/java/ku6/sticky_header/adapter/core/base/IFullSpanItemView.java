package ku6.sticky_header.adapter.core.base;

/**
 * 设置该Item是否具有跟屏幕一样宽的ItemView
 * 一般用于Adapter类/或者ViewHolder
 *
 * 但一般建议实用该方法在ViewHolder内部方便操作
 *
 *
 * *
 * 一个比较典型的使用场景如下
 * <p>
 * <p>Header1</p>（FullSpan布局的设置）<br>
 * content 1<br>
 * content 2<br>
 * content 3<br>
 * <p>Header2</p>（FullSpan布局的设置）<br>
 * content1<br>
 * content2<br>
 * content3<br>
 * ......<br>
 *
 */

public interface IFullSpanItemView {
    /**
     * 设置指定的Item是否FullSpan（在GridLayoutManager下占满屏幕宽度）
     *
     * 如果只想针对于单个ViewHolder有效，其他ViewHolder无效，那么请结合
     * {@link BaseViewHolder#isFullSpanItemView()}使用
     *
     * @param position
     * @return
     */
    boolean isFullSpanWithItemView(int position);
}
