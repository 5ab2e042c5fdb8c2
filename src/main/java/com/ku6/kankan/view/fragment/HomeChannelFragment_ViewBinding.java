/*
 * Binds HomeChannelFragment's tab bar, app bar, collapsing toolbar, pager and container fields to
 * views in its layout, and clears them on unbind. The constructor finds each id in source and
 * assigns it to the target, cast to the listed type. unbind nulls the same eight fields and the
 * target, and throws if called again.
 */
package com.ku6.kankan.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ku6.kankan.R;
import com.ku6.kankan.widget.MyViewPager;

public class HomeChannelFragment_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and the first unbind.
   */
  private HomeChannelFragment target;

  @UiThread
  public HomeChannelFragment_ViewBinding(HomeChannelFragment target, View source) {
    this.target = target;

    // Each lookup throws when the id is missing from source or the view has another type, naming
    // the quoted field in the message.
    target.mChannelTabLayout = Utils.findRequiredViewAsType(source, R.id.channel_tab_layout, "field 'mChannelTabLayout'", TabLayout.class);
    target.rlTablayout = Utils.findRequiredViewAsType(source, R.id.rl_tablayout, "field 'rlTablayout'", RelativeLayout.class);
    target.collapsingToolbarLayoutChannel = Utils.findRequiredViewAsType(source, R.id.collapsingToolbarLayout_channel, "field 'collapsingToolbarLayoutChannel'", CollapsingToolbarLayout.class);
    target.mAppbarChannel = Utils.findRequiredViewAsType(source, R.id.appbar_channel, "field 'mAppbarChannel'", AppBarLayout.class);
    target.mNetworkError = Utils.findRequiredViewAsType(source, R.id.tv_network_error, "field 'mNetworkError'", TextView.class);
    // The pager is bound as the project's MyViewPager class, so the layout must declare that class
    // for channel_viewpager.
    target.mChannelViewPager = Utils.findRequiredViewAsType(source, R.id.channel_viewpager, "field 'mChannelViewPager'", MyViewPager.class);
    target.mFrameLayoutChannel = Utils.findRequiredViewAsType(source, R.id.frameLayout_channel, "field 'mFrameLayoutChannel'", FrameLayout.class);
    target.mCoordinatorChannel = Utils.findRequiredViewAsType(source, R.id.coordinator_channel, "field 'mCoordinatorChannel'", CoordinatorLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeChannelFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is cleared here, so a field added above needs a matching
    // null here.
    target.mChannelTabLayout = null;
    target.rlTablayout = null;
    target.collapsingToolbarLayoutChannel = null;
    target.mAppbarChannel = null;
    target.mNetworkError = null;
    target.mChannelViewPager = null;
    target.mFrameLayoutChannel = null;
    target.mCoordinatorChannel = null;
  }
}
