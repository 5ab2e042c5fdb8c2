/*
 * Binds a MyVideosActivity's views into its fields. Three views are only looked up and cast; three
 * more also get a debouncing click listener that forwards to onViewClicked. The binding keeps
 * those clicked views so unbind can detach their listeners. unbind must run at most once and
 * leaves every bound field on the activity null.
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

public class MyVideosActivity_ViewBinding implements Unbinder {
  private MyVideosActivity target;

  /**
   * Each of these three view fields holds a view that received a click listener, kept so unbind
   * can remove it.
   */
  private View view2131296695;

  private View view2131296468;

  private View view2131296548;

  @UiThread
  public MyVideosActivity_ViewBinding(MyVideosActivity target) {
    // Looks up views under the window's decor view, so the content view must be set before this
    // constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyVideosActivity_ViewBinding(final MyVideosActivity target, View source) {
    this.target = target;

    View view;
    // These three views get no listener; a missing view or a wrong type makes the lookup fail with
    // the given description.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_lovevideo, "field 'mRecyclerView'", RecyclerView.class);
    target.mNoresultView = Utils.findRequiredViewAsType(source, R.id.ll_noresult, "field 'mNoresultView'", RelativeLayout.class);
    target.mLoaddingView = Utils.findRequiredViewAsType(source, R.id.lv_loadding, "field 'mLoaddingView'", LoadingView.class);
    // Back, complete and edit all share onViewClicked, which switches on the view id.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mBackBtn' and method 'onViewClicked'");
    target.mBackBtn = Utils.castView(view, R.id.iv_back, "field 'mBackBtn'", ImageView.class);
    view2131296695 = view;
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
  }

  @Override
  @CallSuper
  public void unbind() {
    MyVideosActivity target = this.target;
    // Nulling target first makes a second unbind throw IllegalStateException instead of clearing
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mNoresultView = null;
    target.mLoaddingView = null;
    target.mBackBtn = null;
    target.mCompleteBtn = null;
    target.mEditBtn = null;

    // Detaching the listeners removes the views' references to the activity through the listeners.
    view2131296695.setOnClickListener(null);
    view2131296695 = null;
    view2131296468.setOnClickListener(null);
    view2131296468 = null;
    view2131296548.setOnClickListener(null);
    view2131296548 = null;
  }
}
