/*
 * Connects SelectDayAlarmListView's annotated fields to its inflated children. The constructor
 * finds add_alarm_view and select_recycler_view under source, stores them in the view, and sends
 * taps on the add panel through a debouncing listener to onViewClicked. unbind clears those fields
 * and the click listener, and calling it a second time throws IllegalStateException.
 */
package com.ku6.kankan.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ku6.kankan.R;

public class SelectDayAlarmListView_ViewBinding implements Unbinder {
  private SelectDayAlarmListView target;

  /**
   * Keeps the clickable view so that unbind can detach its listener.
   */
  private View view7f090057;

  @UiThread
  public SelectDayAlarmListView_ViewBinding(SelectDayAlarmListView target) {
    // Uses the view itself as the root for the lookups.
    this(target, target);
  }

  @UiThread
  public SelectDayAlarmListView_ViewBinding(final SelectDayAlarmListView target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.add_alarm_view, "field 'mAddAlarmView' and method 'onViewClicked'");
    target.mAddAlarmView = Utils.castView(view, R.id.add_alarm_view, "field 'mAddAlarmView'", RelativeLayout.class);
    view7f090057 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.select_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectDayAlarmListView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAddAlarmView = null;
    target.mRecyclerView = null;

    view7f090057.setOnClickListener(null);
    view7f090057 = null;
  }
}
