/*
 * Looks up the views of the local-video screen inside a root view, stores them in the activity's
 * fields and sends taps on the back icon to the activity's onViewClicked. The constructor does
 * every lookup at once and fails if a required view is absent. unbind later clears each field and
 * detaches the click listener, and it may run only once.
 */
package com.ku6.kankan.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ku6.kankan.R;
import com.ku6.kankan.widget.LoadingView;

public class LocalVideoActivity_ViewBinding implements Unbinder {
  private LocalVideoActivity target;

  /**
   * Kept only so unbind can remove the click listener set on it.
   */
  private View returnbackView;

  @UiThread
  public LocalVideoActivity_ViewBinding(LocalVideoActivity target) {
    // Searches from the window's decor view, so the activity must already have set its content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LocalVideoActivity_ViewBinding(final LocalVideoActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_returnback, "field 'mReturnback' and method 'onViewClicked'");
    target.mReturnback = Utils.castView(view, R.id.iv_returnback, "field 'mReturnback'", ImageView.class);
    returnbackView = view;
    // Taps reach onViewClicked through a debouncing listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mLoaddingView = Utils.findRequiredViewAsType(source, R.id.lv_loadding, "field 'mLoaddingView'", LoadingView.class);
    target.mNoResultView = Utils.findRequiredViewAsType(source, R.id.ll_noresult, "field 'mNoResultView'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LocalVideoActivity target = this.target;
    // A second unbind finds target already cleared and fails here instead of touching the views
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mReturnback = null;
    target.mTitle = null;
    target.mRecyclerView = null;
    target.mLoaddingView = null;
    target.mNoResultView = null;

    returnbackView.setOnClickListener(null);
    returnbackView = null;
  }
}
