/*
 * Wires SearchVideoFragmentNew's four bound view fields to views found by id in the inflated
 * layout, and unbind clears them again.
 */
package com.ku6.kankan.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.andview.refreshview.XRefreshView;
import com.ku6.kankan.R;
import com.ku6.kankan.widget.LoadingView;

public class SearchVideoFragmentNew_ViewBinding implements Unbinder {
  private SearchVideoFragmentNew target;

  @UiThread
  public SearchVideoFragmentNew_ViewBinding(SearchVideoFragmentNew target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, when the id is missing from the layout or
    // the view has a different type.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mNoResultView = Utils.findRequiredViewAsType(source, R.id.ll_noresult, "field 'mNoResultView'", RelativeLayout.class);
    target.mLoaddingView = Utils.findRequiredViewAsType(source, R.id.lv_loadding, "field 'mLoaddingView'", LoadingView.class);
    target.mRefreshView = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'mRefreshView'", XRefreshView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchVideoFragmentNew target = this.target;
    // A second unbind throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mNoResultView = null;
    target.mLoaddingView = null;
    target.mRefreshView = null;
  }
}
