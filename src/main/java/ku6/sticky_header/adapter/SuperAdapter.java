/*
 * Narrows SwipeAdapter to an everyday adapter. Holder creation, binding and the data-section count
 * are sealed as final overrides that only delegate to the parent, so subclasses cannot change
 * these.
 */
package ku6.sticky_header.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.view.ViewGroup;

import java.util.List;

import ku6.sticky_header.adapter.swipe.SwipeAdapter;
import ku6.sticky_header.viewholder.BaseViewHolder;

/**
 * 日常应用Adapter，屏蔽其它一些不太常用的Adapter
 */

public abstract class SuperAdapter<T> extends SwipeAdapter<T> {


    public SuperAdapter(Context context, List<T> data) {
        super(context, data);
    }

    public SuperAdapter(Context context, List<T> data, @LayoutRes int layoutResId) {
        super(context, data, layoutResId);
    }


    /**
     * Final: every subclass keeps SwipeAdapter's way of creating holders for each view type.
     */
    @Override
    public final BaseViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        return super.onCreateHolder(parent, viewType);
    }

    @Override
    protected final void onBindHolder(BaseViewHolder holder, int dataSectionPosition) {
        super.onBindHolder(holder, dataSectionPosition);
    }

    @Override
    public final int getDataSectionItemCount() {
        return super.getDataSectionItemCount();
    }

}
