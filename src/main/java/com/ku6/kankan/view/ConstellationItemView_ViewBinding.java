/*
 * Connects ConstellationItemView's annotated fields to child views found by id under a source
 * view. It routes clicks on the change area and the card to onViewClicked through debouncing
 * listeners. It also keeps the two clicked views so that unbind can detach their listeners and
 * null every field again.
 */
package com.ku6.kankan.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ku6.kankan.R;
import com.ku6.kankan.widget.StarBar;

public class ConstellationItemView_ViewBinding implements Unbinder {
  private ConstellationItemView target;

  /**
   * Kept only so that unbind can remove this view's click listener; the next field plays the same
   * role for the card.
   */
  private View view2131296447;

  private View view2131296692;

  @UiThread
  public ConstellationItemView_ViewBinding(ConstellationItemView target) {
    // Uses the target itself as the root for searching views by id.
    this(target, target);
  }

  @UiThread
  public ConstellationItemView_ViewBinding(final ConstellationItemView target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing from the source or the view has another
    // type.
    target.mConstellationIcon = Utils.findRequiredViewAsType(source, R.id.constellation_icon, "field 'mConstellationIcon'", ImageView.class);
    target.mConstellationName = Utils.findRequiredViewAsType(source, R.id.constellation_name, "field 'mConstellationName'", TextView.class);
    target.mStarBar = Utils.findRequiredViewAsType(source, R.id.starBar, "field 'mStarBar'", StarBar.class);
    target.mLuckTime = Utils.findRequiredViewAsType(source, R.id.luck_time, "field 'mLuckTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.change_constellation_view, "field 'mChangeConstellationView' and method 'onViewClicked'");
    target.mChangeConstellationView = Utils.castView(view, R.id.change_constellation_view, "field 'mChangeConstellationView'", LinearLayout.class);
    view2131296447 = view;
    // ButterKnife's DebouncingOnClickListener filters out rapid repeat clicks before forwarding
    // the click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_view, "field 'mItemView' and method 'onViewClicked'");
    target.mItemView = Utils.castView(view, R.id.item_view, "field 'mItemView'", RelativeLayout.class);
    view2131296692 = view;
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
    ConstellationItemView target = this.target;
    // Unbinding is allowed only once; a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first marks the bindings as released before the fields and listeners are
    // reset.
    this.target = null;

    target.mConstellationIcon = null;
    target.mConstellationName = null;
    target.mStarBar = null;
    target.mLuckTime = null;
    target.mChangeConstellationView = null;
    target.mItemView = null;

    view2131296447.setOnClickListener(null);
    view2131296447 = null;
    view2131296692.setOnClickListener(null);
    view2131296692 = null;
  }
}
