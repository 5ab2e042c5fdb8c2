/*
 * ButterKnife-style binding for MusicLibraryActivity: the constructor finds the back arrow, title,
 * tab layout and pager under the given root, which defaults to the window's decor view. It assigns
 * them to the activity's fields and sends back-arrow clicks to onViewClicked. unbind nulls those
 * fields and detaches the click listener, and a second call throws.
 */
package com.ku6.kankan.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ku6.kankan.R;

public class MusicLibraryActivity_ViewBinding implements Unbinder {
  private MusicLibraryActivity target;

  private View view2131296757;

  @UiThread
  public MusicLibraryActivity_ViewBinding(MusicLibraryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MusicLibraryActivity_ViewBinding(final MusicLibraryActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails if the id is absent from the layout; the description names the field
    // and method for that error message.
    view = Utils.findRequiredView(source, R.id.iv_returnback, "field 'mReturnback' and method 'onViewClicked'");
    target.mReturnback = Utils.castView(view, R.id.iv_returnback, "field 'mReturnback'", ImageView.class);
    // The clicked view is kept so unbind can later remove its listener.
    view2131296757 = view;
    // The debouncing listener drops repeat clicks that arrive before the next frame, so a double
    // tap calls finish only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
    target.mChannelTabLayout = Utils.findRequiredViewAsType(source, R.id.channel_tab_layout, "field 'mChannelTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MusicLibraryActivity target = this.target;
    // The null target marks bindings already cleared, so unbind works only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mReturnback = null;
    target.mTitle = null;
    target.mChannelTabLayout = null;
    target.mViewPager = null;

    view2131296757.setOnClickListener(null);
    view2131296757 = null;
  }
}
