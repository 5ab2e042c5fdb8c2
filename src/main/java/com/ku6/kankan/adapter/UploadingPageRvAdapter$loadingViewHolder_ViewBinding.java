/*
 * Fills loadingViewHolder's rvLoading and cvLoading fields from views found by id under the source
 * view, and clears them on unbind. unbind works only once: it nulls the target first, so a second
 * call throws IllegalStateException.
 */
package com.ku6.kankan.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ku6.kankan.R;

public class UploadingPageRvAdapter$loadingViewHolder_ViewBinding implements Unbinder {
  private UploadingPageRvAdapter.loadingViewHolder target;

  @UiThread
  public UploadingPageRvAdapter$loadingViewHolder_ViewBinding(
      UploadingPageRvAdapter.loadingViewHolder target, View source) {
    this.target = target;

    // Fails if the id is missing or the view has another type; the quoted field name appears in
    // that error.
    target.rvLoading = Utils.findRequiredViewAsType(source, R.id.rv_loading, "field 'rvLoading'", RecyclerView.class);
    target.cvLoading = Utils.findRequiredViewAsType(source, R.id.cv_loading, "field 'cvLoading'", CardView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UploadingPageRvAdapter.loadingViewHolder target = this.target;
    // A null target means the bindings were already cleared by an earlier unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvLoading = null;
    target.cvLoading = null;
  }
}
