/*
 * Positions map straight to the subclass's rows, and only a footer can be added, unlike
 * XRefreshView's adapter, which also takes a custom header view and shifts row positions past it.
 */
package com.andview.refreshview.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for XRefreshView's BaseRecyclerAdapter: an adapter whose subclasses give their own
 * rows (getAdapterItemCount, the three-argument create/bind) and that adds an optional custom
 * load-more footer as the last row, made through getViewHolder(View).
 */
public abstract class BaseRecyclerAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int VIEW_TYPE_FOOTER = -3;
    private View mCustomLoadMoreView;

    public abstract VH getViewHolder(View view);

    public abstract VH onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem);

    public abstract void onBindViewHolder(VH holder, int position, boolean isItem);

    public abstract int getAdapterItemCount();

    public int getAdapterItemViewType(int position) {
        return 0;
    }

    public void setCustomLoadMoreView(View footerView) {
        mCustomLoadMoreView = footerView;
        notifyDataSetChanged();
    }

    public View getCustomLoadMoreView() {
        return mCustomLoadMoreView;
    }

    private boolean isFooter(int position) {
        return mCustomLoadMoreView != null && position == getAdapterItemCount();
    }

    @Override
    public int getItemCount() {
        return getAdapterItemCount() + (mCustomLoadMoreView != null ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        return isFooter(position) ? VIEW_TYPE_FOOTER : getAdapterItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_FOOTER) {
            if (mCustomLoadMoreView.getParent() instanceof ViewGroup) {
                ((ViewGroup) mCustomLoadMoreView.getParent()).removeView(mCustomLoadMoreView);
            }
            return getViewHolder(mCustomLoadMoreView);
        }
        return onCreateViewHolder(parent, viewType, true);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (!isFooter(position)) {
            onBindViewHolder((VH) holder, position, true);
        }
    }
}
