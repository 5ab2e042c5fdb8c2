/*
 * Links MoreCommonAlarmActivity's annotated fields to views found under a root view and forwards
 * clicks on the return icon to onViewClicked. unbind nulls those fields, removes the click
 * listener and may run only once.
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

public class MoreCommonAlarmActivity_ViewBinding implements Unbinder {
  private MoreCommonAlarmActivity target;

  private View view7f0901f5;

  @UiThread
  public MoreCommonAlarmActivity_ViewBinding(MoreCommonAlarmActivity target) {
    // Uses the window's decor view as the root, so the activity's layout must already be set or
    // the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MoreCommonAlarmActivity_ViewBinding(final MoreCommonAlarmActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is absent. The same view is cast into mReturnback and
    // kept in view7f0901f5 for unbind. It also gets a debouncing listener that forwards clicks to
    // onViewClicked.
    view = Utils.findRequiredView(source, R.id.iv_returnback, "field 'mReturnback' and method 'onViewClicked'");
    target.mReturnback = Utils.castView(view, R.id.iv_returnback, "field 'mReturnback'", ImageView.class);
    view7f0901f5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mLoadding = Utils.findRequiredViewAsType(source, R.id.lv_loadding, "field 'mLoadding'", LoadingView.class);
    target.mNoresultView = Utils.findRequiredViewAsType(source, R.id.ll_noresult, "field 'mNoresultView'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MoreCommonAlarmActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mReturnback = null;
    target.mTitle = null;
    target.mRecyclerView = null;
    target.mLoadding = null;
    target.mNoresultView = null;

    view7f0901f5.setOnClickListener(null);
    view7f0901f5 = null;
  }
}
