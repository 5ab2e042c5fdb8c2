/*
 * Connects ShortVideoListFragment to its layout: the constructor looks up four views by id in the
 * given root view and stores them in the fragment's fields. findRequiredViewAsType fails if a view
 * is missing or has the wrong type. unbind() may be called only once: it drops the fragment
 * reference and sets the four fields to null, and a second call throws IllegalStateException.
 */
package com.ku6.kankan.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.andview.refreshview.XRefreshView;
import com.ku6.kankan.R;
import com.ku6.kankan.view.DisableRecyclerView;
import com.ku6.kankan.widget.LoadingView;

public class ShortVideoListFragment_ViewBinding implements Unbinder {
  private ShortVideoListFragment target;

  @UiThread
  public ShortVideoListFragment_ViewBinding(ShortVideoListFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", DisableRecyclerView.class);
    target.mRefreshView = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'mRefreshView'", XRefreshView.class);
    target.mRl_tip_contain = Utils.findRequiredViewAsType(source, R.id.rl_tip_contain, "field 'mRl_tip_contain'", RelativeLayout.class);
    target.mLoadingIVew = Utils.findRequiredViewAsType(source, R.id.lv_loadding, "field 'mLoadingIVew'", LoadingView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShortVideoListFragment target = this.target;
    // The target reference doubles as the bound flag, so a second unbind fails instead of clearing
    // the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mRefreshView = null;
    target.mRl_tip_contain = null;
    target.mLoadingIVew = null;
  }
}
