/*
 * Binds HomeVideoFragment's header, app bar, pager, search icon and tab views, and wires the
 * upload button's clicks to the fragment's onViewClicked. The upload view is kept in its own field
 * so unbind can detach the listener after nulling the fragment's fields. A second unbind throws.
 */
package com.ku6.kankan.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ku6.kankan.R;
import com.ku6.kankan.widget.MyViewPager;

public class HomeVideoFragment_ViewBinding implements Unbinder {
  private HomeVideoFragment target;

  /**
   * Kept separately because target.mUploadBtn is nulled in unbind, while the listener still has to
   * be removed from this view.
   */
  private View uploadBtnView;

  @UiThread
  public HomeVideoFragment_ViewBinding(final HomeVideoFragment target, View source) {
    this.target = target;

    View view;
    target.llHomeTop = Utils.findRequiredViewAsType(source, R.id.ll_home_top, "field 'llHomeTop'", RelativeLayout.class);
    target.appbarHomeVideo = Utils.findRequiredViewAsType(source, R.id.appbar_home_video, "field 'appbarHomeVideo'", AppBarLayout.class);
    target.frameLayoutHomeVideo = Utils.findRequiredViewAsType(source, R.id.frameLayout_home_video, "field 'frameLayoutHomeVideo'", FrameLayout.class);
    target.coordinatorHomeVideo = Utils.findRequiredViewAsType(source, R.id.coordinator_home_video, "field 'coordinatorHomeVideo'", CoordinatorLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.fragment_video_viewpager, "field 'mViewPager'", MyViewPager.class);
    target.mSearchBtn = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'mSearchBtn'", ImageView.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
    // The view is found once and then cast, so the same instance gets both the field and the click
    // listener.
    view = Utils.findRequiredView(source, R.id.upload_btn, "field 'mUploadBtn' and method 'onViewClicked'");
    target.mUploadBtn = Utils.castView(view, R.id.upload_btn, "field 'mUploadBtn'", ImageView.class);
    uploadBtnView = view;
    // DebouncingOnClickListener drops clicks that follow one another too quickly before calling
    // doClick, which forwards the tapped view to target.onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeVideoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llHomeTop = null;
    target.appbarHomeVideo = null;
    target.frameLayoutHomeVideo = null;
    target.coordinatorHomeVideo = null;
    target.mViewPager = null;
    target.mSearchBtn = null;
    target.mTabLayout = null;
    target.mUploadBtn = null;

    // Removing the listener drops the anonymous listener's reference to the fragment captured as
    // target.
    uploadBtnView.setOnClickListener(null);
    uploadBtnView = null;
  }
}
