/*
 * Base RecyclerView holder that adds two identical child-view lookups, f and findChildView, on top
 * of findViewById, with the returned view type inferred from the caller's assignment.
 */
package com.ku6.kankan.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class BaseRvViewHolder extends RecyclerView.ViewHolder {

    public BaseRvViewHolder(View itemView) {
        super(itemView);
    }

    protected <T extends View> T f(View parent, int id) {
        return parent.findViewById(id);
    }

    /**
     * The same lookup under the name most adapters call.
     */
    protected <T extends View> T findChildView(View parent, int id) {
        return parent.findViewById(id);
    }
}
