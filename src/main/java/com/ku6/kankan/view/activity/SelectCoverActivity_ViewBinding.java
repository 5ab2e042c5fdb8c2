/*
 * Binds SelectCoverActivity's annotated view fields by looking up ids under a root view, and
 * routes clicks on the back and confirm views to onViewClicked. The one-argument constructor uses
 * the window's decor view as that root. Each required lookup throws if an id is missing or the
 * view has the wrong type. unbind clears the fields and listeners, and it can succeed only once.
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

public class SelectCoverActivity_ViewBinding implements Unbinder {
  private SelectCoverActivity target;

  /**
   * Kept separately from the target's fields so that unbind can still remove the click listeners
   * after those fields are nulled.
   */
  private View mReturnbackView;

  private View mTvRightView;

  @UiThread
  public SelectCoverActivity_ViewBinding(SelectCoverActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectCoverActivity_ViewBinding(final SelectCoverActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_returnback, "field 'mReturnback' and method 'onViewClicked'");
    target.mReturnback = Utils.castView(view, R.id.iv_returnback, "field 'mReturnback'", ImageView.class);
    mReturnbackView = view;
    // A debouncing listener drops a click that arrives while an earlier debounced click is still
    // being handled, so a double tap does not call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    mTvRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.layoutTitle = Utils.findRequiredViewAsType(source, R.id.layout_title, "field 'layoutTitle'", RelativeLayout.class);
    target.lineView = Utils.findRequiredViewAsType(source, R.id.line_view, "field 'lineView'", ImageView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mSelectCover = Utils.findRequiredViewAsType(source, R.id.select_cover, "field 'mSelectCover'", ImageView.class);
    target.thumb_selected = Utils.findRequiredViewAsType(source, R.id.iv_selected_cover, "field 'thumb_selected'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectCoverActivity target = this.target;
    // A null target means unbind already ran, so a second call fails instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mReturnback = null;
    target.mTitle = null;
    target.tvRight = null;
    target.layoutTitle = null;
    target.lineView = null;
    target.mRecyclerView = null;
    target.mSelectCover = null;
    target.thumb_selected = null;

    // Removing the listeners stops these views from keeping the activity reachable through the
    // anonymous listener classes.
    mReturnbackView.setOnClickListener(null);
    mReturnbackView = null;
    mTvRightView.setOnClickListener(null);
    mTvRightView = null;
  }
}
