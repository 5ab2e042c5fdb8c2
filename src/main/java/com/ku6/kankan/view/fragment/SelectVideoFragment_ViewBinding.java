/*
 * Wires SelectVideoFragment's seven view fields to views in its layout. Clicks on the
 * btn_choose_ok and tv_change views are sent to the fragment's onViewClicked. unbind clears the
 * fields, detaches both click listeners and throws if it is called a second time.
 */
package com.ku6.kankan.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ku6.kankan.R;
import com.ku6.kankan.view.DisableMoveRecyclerView;
import com.ku6.kankan.widget.LoadingView;

public class SelectVideoFragment_ViewBinding implements Unbinder {
  private SelectVideoFragment target;

  /**
   * The two clickable views are kept here so that unbind can remove their listeners.
   */
  private View chooseOkClickTarget;

  private View changeClickTarget;

  @UiThread
  public SelectVideoFragment_ViewBinding(final SelectVideoFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mNoResultView = Utils.findRequiredViewAsType(source, R.id.ll_noresult, "field 'mNoResultView'", RelativeLayout.class);
    target.mLoaddingView = Utils.findRequiredViewAsType(source, R.id.lv_loadding, "field 'mLoaddingView'", LoadingView.class);
    target.mRecommendRecyclerview = Utils.findRequiredViewAsType(source, R.id.recommend_recyclerview, "field 'mRecommendRecyclerview'", DisableMoveRecyclerView.class);
    View view;
    // The view is looked up once with findRequiredView and then used twice: castView stores it in
    // the field, and it receives the click listener.
    view = Utils.findRequiredView(source, R.id.btn_choose_ok, "field 'mChooseOkBtn' and method 'onViewClicked'");
    target.mChooseOkBtn = Utils.castView(view, R.id.btn_choose_ok, "field 'mChooseOkBtn'", TextView.class);
    chooseOkClickTarget = view;
    // DebouncingOnClickListener drops clicks that arrive before the previous click has been handed
    // off, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Both buttons pass the clicked view to the same onViewClicked method.
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_change, "field 'mChangeBtn' and method 'onViewClicked'");
    target.mChangeBtn = Utils.castView(view, R.id.tv_change, "field 'mChangeBtn'", TextView.class);
    changeClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // A required view like the others; binding throws if no_download_view is missing or is not a
    // LinearLayout.
    target.mNoDownloadView = Utils.findRequiredViewAsType(source, R.id.no_download_view, "field 'mNoDownloadView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectVideoFragment target = this.target;
    // A second unbind throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mNoResultView = null;
    target.mLoaddingView = null;
    target.mRecommendRecyclerview = null;
    target.mChooseOkBtn = null;
    target.mChangeBtn = null;
    target.mNoDownloadView = null;

    // The listeners capture target, so removing them stops the views from keeping the fragment
    // reachable after unbinding.
    chooseOkClickTarget.setOnClickListener(null);
    chooseOkClickTarget = null;
    changeClickTarget.setOnClickListener(null);
    changeClickTarget = null;
  }
}
