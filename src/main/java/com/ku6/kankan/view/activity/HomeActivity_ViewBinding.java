/*
 * Looks up the four required views of HomeActivity in a source view, stores them in the activity's
 * fields, and clears them again on unbind. Each lookup throws an exception naming the field if the
 * id is missing or the view has another type.
 */
package com.ku6.kankan.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.ku6.kankan.R;
import com.ku6.kankan.widget.TabBarView;

/**
 * Binds the four views of HomeActivity. There are no click bindings, so unbind only clears
 * fields.
 */
public class HomeActivity_ViewBinding implements Unbinder {
  private HomeActivity target;

  @UiThread
  public HomeActivity_ViewBinding(HomeActivity target) {
    // Uses the window's decor view as the root, so every id is searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeActivity_ViewBinding(HomeActivity target, View source) {
    this.target = target;

    target.mLayFrame = Utils.findRequiredViewAsType(source, R.id.layFrame, "field 'mLayFrame'", FrameLayout.class);
    target.mBottomBar = Utils.findRequiredViewAsType(source, R.id.bottom_bar, "field 'mBottomBar'", BottomNavigationBar.class);
    target.mContainerView = Utils.findRequiredViewAsType(source, R.id.container_view, "field 'mContainerView'", FrameLayout.class);
    target.mTabBar = Utils.findRequiredViewAsType(source, R.id.tab_bar, "field 'mTabBar'", TabBarView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a second unbind call hit the check above and throw.
    this.target = null;

    target.mLayFrame = null;
    target.mBottomBar = null;
    target.mContainerView = null;
    target.mTabBar = null;
  }
}
