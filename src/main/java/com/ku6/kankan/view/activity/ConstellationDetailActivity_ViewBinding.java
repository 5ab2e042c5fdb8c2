/*
 * Binds ConstellationDetailActivity's views: each required view is found by ID under a root view,
 * cast to its field's type and stored in the activity. The back button and the constellation
 * switcher also get click listeners that call onViewClicked. unbind undoes all of this and may run
 * only once.
 */
package com.ku6.kankan.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ku6.kankan.R;
import com.ku6.kankan.widget.MyViewPager;

public class ConstellationDetailActivity_ViewBinding implements Unbinder {
  private ConstellationDetailActivity target;

  /**
   * Kept so unbind can detach the back button's listener.
   */
  private View view2131296376;

  /**
   * Kept so unbind can detach the constellation switcher's listener.
   */
  private View view2131296447;

  @UiThread
  public ConstellationDetailActivity_ViewBinding(ConstellationDetailActivity target) {
    // Uses the window's decor view as the search root, so the activity's layout must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConstellationDetailActivity_ViewBinding(final ConstellationDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // ButterKnife's Utils throws IllegalStateException naming the field when a view is missing or
    // of another type, so the layout and the fields must agree.
    target.mConstellationDetailBg = Utils.findRequiredViewAsType(source, R.id.constellation_detail_bg, "field 'mConstellationDetailBg'", ImageView.class);
    target.mConstellationTabLayout = Utils.findRequiredViewAsType(source, R.id.constellation_tab_layout, "field 'mConstellationTabLayout'", TabLayout.class);
    target.mConstellationViewpager = Utils.findRequiredViewAsType(source, R.id.constellation_viewpager, "field 'mConstellationViewpager'", MyViewPager.class);
    view = Utils.findRequiredView(source, R.id.back_btn, "field 'mBackBtn' and method 'onViewClicked'");
    target.mBackBtn = Utils.castView(view, R.id.back_btn, "field 'mBackBtn'", ImageView.class);
    view2131296376 = view;
    // Debouncing drops repeat clicks until a posted re-enable runs, so a double tap calls
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.change_constellation_view, "field 'mChangeConstellationView' and method 'onViewClicked'");
    target.mChangeConstellationView = Utils.castView(view, R.id.change_constellation_view, "field 'mChangeConstellationView'", LinearLayout.class);
    view2131296447 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mConstellationIcon = Utils.findRequiredViewAsType(source, R.id.constellation_icon, "field 'mConstellationIcon'", ImageView.class);
    target.mConstellationName = Utils.findRequiredViewAsType(source, R.id.constellation_name, "field 'mConstellationName'", TextView.class);
    target.mConstellationTime = Utils.findRequiredViewAsType(source, R.id.constellation_time, "field 'mConstellationTime'", TextView.class);
    target.mConstellationTag = Utils.findRequiredViewAsType(source, R.id.constellation_tag, "field 'mConstellationTag'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConstellationDetailActivity target = this.target;
    // A second call throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mConstellationDetailBg = null;
    target.mConstellationTabLayout = null;
    target.mConstellationViewpager = null;
    target.mBackBtn = null;
    target.mChangeConstellationView = null;
    target.mConstellationIcon = null;
    target.mConstellationName = null;
    target.mConstellationTime = null;
    target.mConstellationTag = null;

    // Removing the listeners lets each view drop its anonymous listener, which holds the activity.
    view2131296376.setOnClickListener(null);
    view2131296376 = null;
    view2131296447.setOnClickListener(null);
    view2131296447 = null;
  }
}
