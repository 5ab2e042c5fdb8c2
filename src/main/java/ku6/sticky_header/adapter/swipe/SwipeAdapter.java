/*
 * Inflates one layout resource for every row and hands binding to convert with the row's position.
 */
package ku6.sticky_header.adapter.swipe;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.List;

import ku6.sticky_header.adapter.core.MultiItemViewType;
import ku6.sticky_header.adapter.core.base.HeaderFooterAdapter;
import ku6.sticky_header.viewholder.BaseViewHolder;

/**
 * 按布局创建列表项并交给convert绑定；子类可覆盖isCloseOtherItemsWhenThisWillOpen
 */
public abstract class SwipeAdapter<T> extends HeaderFooterAdapter<T> implements MultiItemViewType {

    /**
     * Stays 0 with the two-argument constructor, so such subclasses must override
     * getItemViewLayout or set it before rows are created.
     */
    protected int mLayoutResId;

    public SwipeAdapter(Context context, List<T> data) {
        super(context, data);
    }

    public SwipeAdapter(Context context, List<T> data, @LayoutRes int layoutResId) {
        super(context, data);
        this.mLayoutResId = layoutResId;
    }

    @Override
    public int getItemViewLayout(int viewType) {
        // viewType is ignored: every type gets the same layout unless overridden; PinnedAdapter
        // also uses it for the item half of group starts.
        return mLayoutResId;
    }

    public abstract void convert(BaseViewHolder holder, int position);

    public boolean isCloseOtherItemsWhenThisWillOpen() {
        return false;
    }

    @Override
    public BaseViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        // Inflating against parent without attaching gives the view RecyclerView layout params;
        // RecyclerView attaches it itself.
        return new BaseViewHolder(LayoutInflater.from(mContext).inflate(getItemViewLayout(viewType), parent, false));
    }

    @Override
    protected void onBindHolder(BaseViewHolder holder, int dataSectionPosition) {
        convert(holder, dataSectionPosition);
    }
}
