/*
 * Fills SplashActivity's five view fields with views looked up by id under a root view, which
 * defaults to the window's decor view. A missing id or a mismatched type makes the lookup throw.
 * No listeners are attached here. unbind sets every field back to null and accepts just one call.
 */
package com.ku6.kankan.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ku6.kankan.R;
import com.ku6.kankan.widget.MyViewPager;

public class SplashActivity_ViewBinding implements Unbinder {
  private SplashActivity target;

  @UiThread
  public SplashActivity_ViewBinding(SplashActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SplashActivity_ViewBinding(SplashActivity target, View source) {
    this.target = target;

    target.mScreenonPic = Utils.findRequiredViewAsType(source, R.id.iv_screenon_pic, "field 'mScreenonPic'", ImageView.class);
    target.mLayoutBanner = Utils.findRequiredViewAsType(source, R.id.layout_banner, "field 'mLayoutBanner'", RelativeLayout.class);
    target.mJumptimeDesc = Utils.findRequiredViewAsType(source, R.id.tv_jumptime_desc, "field 'mJumptimeDesc'", TextView.class);
    target.mJumpView = Utils.findRequiredViewAsType(source, R.id.rl_jump, "field 'mJumpView'", RelativeLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", MyViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SplashActivity target = this.target;
    // A null target shows that unbind already ran, so a second call fails instead of clearing
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mScreenonPic = null;
    target.mLayoutBanner = null;
    target.mJumptimeDesc = null;
    target.mJumpView = null;
    target.mViewPager = null;
  }
}
