/*
 * Binds EditSelectVideoActivity's views. It looks up each view by id in a source view, casts it
 * into the matching activity field, and gives the four buttons a DebouncingOnClickListener that
 * forwards to onViewClicked. The button views are kept in fields so unbind can later detach those
 * listeners and clear every reference; unbind can run once only.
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

public class EditSelectVideoActivity_ViewBinding implements Unbinder {
  private EditSelectVideoActivity target;

  private View ivBackView;

  private View clearBtnView;

  private View completeBtnView;

  private View editBtnView;

  /**
   * Uses the activity window's decor view as the root to search.
   */
  @UiThread
  public EditSelectVideoActivity_ViewBinding(EditSelectVideoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditSelectVideoActivity_ViewBinding(final EditSelectVideoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an exception naming the field and method when the id is absent
    // from the layout.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mBackBtn' and method 'onViewClicked'");
    target.mBackBtn = Utils.castView(view, R.id.iv_back, "field 'mBackBtn'", ImageView.class);
    ivBackView = view;
    // The debouncing listener drops rapid repeat clicks before calling the activity's single
    // handler, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.clear_btn, "field 'mClearBtn' and method 'onViewClicked'");
    target.mClearBtn = Utils.castView(view, R.id.clear_btn, "field 'mClearBtn'", TextView.class);
    clearBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.complete_btn, "field 'mCompleteBtn' and method 'onViewClicked'");
    target.mCompleteBtn = Utils.castView(view, R.id.complete_btn, "field 'mCompleteBtn'", TextView.class);
    completeBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_btn, "field 'mEditBtn' and method 'onViewClicked'");
    target.mEditBtn = Utils.castView(view, R.id.edit_btn, "field 'mEditBtn'", TextView.class);
    editBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These three views only need their fields set; they get no listeners.
    target.topView = Utils.findRequiredViewAsType(source, R.id.top_view, "field 'topView'", RelativeLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mLoaddingView = Utils.findRequiredViewAsType(source, R.id.lv_loadding, "field 'mLoaddingView'", LoadingView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditSelectVideoActivity target = this.target;
    // A second unbind fails here, because target was already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackBtn = null;
    target.mClearBtn = null;
    target.mCompleteBtn = null;
    target.mEditBtn = null;
    target.topView = null;
    target.mRecyclerView = null;
    target.mLoaddingView = null;

    // Detaching the listeners stops the stored views from calling back into the finished activity.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    clearBtnView.setOnClickListener(null);
    clearBtnView = null;
    completeBtnView.setOnClickListener(null);
    completeBtnView = null;
    editBtnView.setOnClickListener(null);
    editBtnView = null;
  }
}
