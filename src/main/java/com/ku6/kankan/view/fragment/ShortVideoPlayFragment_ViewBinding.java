/*
 * Binds ShortVideoPlayFragment's mViewPager to the VerticalViewPager with id view_pager in the
 * given root view. unbind() sets it back to null and throws if called again after the first time.
 */
package com.ku6.kankan.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ku6.kankan.R;
import com.ku6.kankan.widget.VerticalViewPager;

public class ShortVideoPlayFragment_ViewBinding implements Unbinder {
  private ShortVideoPlayFragment target;

  @UiThread
  public ShortVideoPlayFragment_ViewBinding(ShortVideoPlayFragment target, View source) {
    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", VerticalViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShortVideoPlayFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
  }
}
