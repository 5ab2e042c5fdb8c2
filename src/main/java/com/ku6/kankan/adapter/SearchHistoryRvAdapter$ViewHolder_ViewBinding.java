/*
 * Binds three views of SearchHistoryRvAdapter.ViewHolder by id and clears them again.
 * Utils.findRequiredViewAsType fails with a message naming the field when a view is missing or has
 * the wrong type. The constructor is meant for the UI thread. Unbind may run only once: it nulls
 * target, so a second call throws IllegalStateException.
 */
package com.ku6.kankan.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ku6.kankan.R;

public class SearchHistoryRvAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SearchHistoryRvAdapter.ViewHolder target;

  @UiThread
  public SearchHistoryRvAdapter$ViewHolder_ViewBinding(SearchHistoryRvAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.ivSearchHistory = Utils.findRequiredViewAsType(source, R.id.iv_search_history, "field 'ivSearchHistory'", ImageView.class);
    target.tvTittle = Utils.findRequiredViewAsType(source, R.id.tv_tittle, "field 'tvTittle'", TextView.class);
    target.cvCategroyItem = Utils.findRequiredViewAsType(source, R.id.cv_categroy_item, "field 'cvCategroyItem'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchHistoryRvAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivSearchHistory = null;
    target.tvTittle = null;
    target.cvCategroyItem = null;
  }
}
