/*
 * Gives PinnedAdapter a public abstract base for items that extend ItemWrapper, passing both
 * constructors, with or without a layout resource id, straight through.
 */
package ku6.sticky_header.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;

import java.util.List;

import ku6.sticky_header.adapter.pinned.PinnedAdapter;

/**
 * 置顶取消置顶Adapter
 */

public abstract class SuperPinnedAdapter<T extends ItemWrapper> extends PinnedAdapter<T> {

    public SuperPinnedAdapter(Context context, List<T> data) {
        super(context, data);
    }

    public SuperPinnedAdapter(Context context, List<T> data, @LayoutRes int layoutResId) {
        super(context, data, layoutResId);
    }


}
