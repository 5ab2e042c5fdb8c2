/*
 * Binds MusicListFragment's recycler view, tip container and loading view from the inflated
 * layout, and clears them on unbind. Each lookup throws if its id is missing or the view has the
 * wrong type, and a second unbind throws as well. After unbind, the fragment's null checks on
 * these fields make it skip the UI work.
 */
package com.ku6.kankan.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ku6.kankan.R;
import com.ku6.kankan.view.DisableRecyclerView;
import com.ku6.kankan.widget.LoadingView;

public class MusicListFragment_ViewBinding implements Unbinder {
  private MusicListFragment target;

  @UiThread
  public MusicListFragment_ViewBinding(MusicListFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", DisableRecyclerView.class);
    target.mRl_tip_contain = Utils.findRequiredViewAsType(source, R.id.rl_tip_contain, "field 'mRl_tip_contain'", RelativeLayout.class);
    target.mLoadingIVew = Utils.findRequiredViewAsType(source, R.id.lv_loadding, "field 'mLoadingIVew'", LoadingView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MusicListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mRl_tip_contain = null;
    target.mLoadingIVew = null;
  }
}
