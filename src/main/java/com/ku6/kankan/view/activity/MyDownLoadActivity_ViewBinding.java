/*
 * Binds a MyDownLoadActivity's views into its fields: the constructor looks up each required view
 * under a root view, casts it to its field type and stores it on the activity. Four of those views
 * also get a debouncing click listener that forwards to the activity's onViewClicked. The binding
 * keeps those four views so unbind can later detach the listeners. unbind must run at most once,
 * after which every bound field on the activity is null.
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

public class MyDownLoadActivity_ViewBinding implements Unbinder {
  private MyDownLoadActivity target;

  /**
   * Each of these four view fields holds a view that received a click listener, kept only so
   * unbind can remove that listener again.
   */
  private View view2131296695;

  private View view2131296454;

  private View view2131296468;

  private View view2131296548;

  @UiThread
  public MyDownLoadActivity_ViewBinding(MyDownLoadActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set when this runs, or the required lookups below find nothing and fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyDownLoadActivity_ViewBinding(final MyDownLoadActivity target, View source) {
    this.target = target;

    View view;
    // The description string is only used to build the error message if the view is missing or has
    // the wrong type.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mBackBtn' and method 'onViewClicked'");
    target.mBackBtn = Utils.castView(view, R.id.iv_back, "field 'mBackBtn'", ImageView.class);
    view2131296695 = view;
    // The debouncing listener drops rapid repeat clicks, so a quick double tap reaches
    // onViewClicked once rather than twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.clear_btn, "field 'mClearBtn' and method 'onViewClicked'");
    target.mClearBtn = Utils.castView(view, R.id.clear_btn, "field 'mClearBtn'", TextView.class);
    view2131296454 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.complete_btn, "field 'mCompleteBtn' and method 'onViewClicked'");
    target.mCompleteBtn = Utils.castView(view, R.id.complete_btn, "field 'mCompleteBtn'", TextView.class);
    view2131296468 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_btn, "field 'mEditBtn' and method 'onViewClicked'");
    target.mEditBtn = Utils.castView(view, R.id.edit_btn, "field 'mEditBtn'", TextView.class);
    view2131296548 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These four views are only assigned to fields and get no listener, so unbind just nulls them.
    target.mTopView = Utils.findRequiredViewAsType(source, R.id.top_view, "field 'mTopView'", RelativeLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mNoresultView = Utils.findRequiredViewAsType(source, R.id.ll_noresult, "field 'mNoresultView'", RelativeLayout.class);
    target.mLoaddingView = Utils.findRequiredViewAsType(source, R.id.lv_loadding, "field 'mLoaddingView'", LoadingView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyDownLoadActivity target = this.target;
    // Copying target to a local and nulling the field before anything else makes a second unbind
    // fail fast with IllegalStateException instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackBtn = null;
    target.mClearBtn = null;
    target.mCompleteBtn = null;
    target.mEditBtn = null;
    target.mTopView = null;
    target.mRecyclerView = null;
    target.mNoresultView = null;
    target.mLoaddingView = null;

    // Removing the listeners drops the views' references to the anonymous listeners, which hold
    // the activity as target.
    view2131296695.setOnClickListener(null);
    view2131296695 = null;
    view2131296454.setOnClickListener(null);
    view2131296454 = null;
    view2131296468.setOnClickListener(null);
    view2131296468 = null;
    view2131296548.setOnClickListener(null);
    view2131296548 = null;
  }
}
