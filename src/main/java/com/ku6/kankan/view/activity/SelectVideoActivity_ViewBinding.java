/*
 * Binds SelectVideoActivity's four view fields by id under a root view, which defaults to the
 * window's decor view. Each lookup throws if the id is missing or the view has the wrong type. No
 * click listeners are attached here, since the activity sets its own. unbind clears the fields and
 * can run only once.
 */
package com.ku6.kankan.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ku6.kankan.R;
import com.ku6.kankan.widget.MyViewPager;

public class SelectVideoActivity_ViewBinding implements Unbinder {
  private SelectVideoActivity target;

  @UiThread
  public SelectVideoActivity_ViewBinding(SelectVideoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectVideoActivity_ViewBinding(SelectVideoActivity target, View source) {
    this.target = target;

    target.mBackBtn = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mBackBtn'", ImageView.class);
    target.mSelectTabLayout = Utils.findRequiredViewAsType(source, R.id.select_tab_layout, "field 'mSelectTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.select_result_viewPager, "field 'mViewPager'", MyViewPager.class);
    target.mOkBtn = Utils.findRequiredViewAsType(source, R.id.tv_ok, "field 'mOkBtn'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectVideoActivity target = this.target;
    // A null target means the bindings were already cleared, so a repeated unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackBtn = null;
    target.mSelectTabLayout = null;
    target.mViewPager = null;
    target.mOkBtn = null;
  }
}
