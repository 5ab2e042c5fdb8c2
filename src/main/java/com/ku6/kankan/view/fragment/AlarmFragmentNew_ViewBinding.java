/*
 * Binds the alarm tab fragment's toolbar, content container, two tab buttons and add button into
 * its fields. Clicks on the two tabs and the add button all go to its onViewClicked(View). The
 * constructor must run on an inflated root view, and unbind() undoes it once, nulling the fields
 * and detaching the three listeners.
 */
package com.ku6.kankan.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ku6.kankan.R;

public class AlarmFragmentNew_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind(), which makes a second unbind() throw.
   */
  private AlarmFragmentNew target;

  /**
   * Held only so unbind() can remove the listener from each clickable view.
   */
  private View alarmListTabClickView;

  private View calendarTabClickView;

  private View addAlarmBtnClickView;

  @UiThread
  public AlarmFragmentNew_ViewBinding(final AlarmFragmentNew target, View source) {
    this.target = target;

    View view;
    // Each clickable view is looked up once, cast into its field, and given a debounced listener.
    // A missing id or wrong type throws right away, naming both the field and the method.
    view = Utils.findRequiredView(source, R.id.alarm_list_tab, "field 'mAlarmListTab' and method 'onViewClicked'");
    target.mAlarmListTab = Utils.castView(view, R.id.alarm_list_tab, "field 'mAlarmListTab'", TextView.class);
    alarmListTabClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.calendar_tab, "field 'mCalendarTab' and method 'onViewClicked'");
    target.mCalendarTab = Utils.castView(view, R.id.calendar_tab, "field 'mCalendarTab'", TextView.class);
    calendarTabClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_alarm_btn, "field 'mAddAlarmBtn' and method 'onViewClicked'");
    target.mAddAlarmBtn = Utils.castView(view, R.id.add_alarm_btn, "field 'mAddAlarmBtn'", ImageView.class);
    addAlarmBtnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The container and toolbar get no listener. The container is where the fragment adds its
    // child fragments.
    target.mContainerView = Utils.findRequiredViewAsType(source, R.id.container_view, "field 'mContainerView'", FrameLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AlarmFragmentNew target = this.target;
    // The check and clear happen first, so calling unbind() twice throws instead of nulling fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAlarmListTab = null;
    target.mCalendarTab = null;
    target.mAddAlarmBtn = null;
    target.mContainerView = null;
    target.toolbar = null;

    // Detaching before dropping each reference leaves no listener on the views that could still
    // reach the fragment.
    alarmListTabClickView.setOnClickListener(null);
    alarmListTabClickView = null;
    calendarTabClickView.setOnClickListener(null);
    calendarTabClickView = null;
    addAlarmBtnClickView.setOnClickListener(null);
    addAlarmBtnClickView = null;
  }
}
