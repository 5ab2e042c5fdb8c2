/*
 * The constructor finds recycler_view under the given root and writes it into the fragment's
 * mRecyclerView; findRequiredViewAsType throws when that view is absent or not a RecyclerView.
 * Nulling this.target before clearing the field is what makes a repeated unbind detectable.
 */
package com.ku6.kankan.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ku6.kankan.R;

/**
 * Binds AlarmListFragment's alarm list. unbind clears it and may run only once.
 */
public class AlarmListFragment_ViewBinding implements Unbinder {
  private AlarmListFragment target;

  @UiThread
  public AlarmListFragment_ViewBinding(AlarmListFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AlarmListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
