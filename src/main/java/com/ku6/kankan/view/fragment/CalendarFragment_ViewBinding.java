/*
 * Binds a CalendarFragment to its layout. The constructor looks up the date texts, calendar
 * widgets, a RecyclerView and two clickable views, the time selector and the today button, and
 * assigns them to the fragment. Both clickable views get a debounced listener forwarding to
 * onViewClicked(View). unbind runs once, clearing those fields and detaching both listeners.
 */
package com.ku6.kankan.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;
import com.ku6.kankan.R;
import com.ku6.kankan.view.CalendarLinearLayout;

public class CalendarFragment_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, and a later unbind call uses that null to throw.
   */
  private CalendarFragment target;

  private View selectTimeClickView;
  private View todayClickView;

  @UiThread
  public CalendarFragment_ViewBinding(final CalendarFragment target, View source) {
    this.target = target;

    // Every lookup is required; a missing id or wrong view class throws IllegalStateException
    // quoting the field, so binding never finishes with a null field.
    target.mGongliTime = Utils.findRequiredViewAsType(source, R.id.time_gongli, "field 'mGongliTime'", TextView.class);
    target.mNongliTime = Utils.findRequiredViewAsType(source, R.id.time_nongli, "field 'mNongliTime'", TextView.class);
    View view;
    // Fetched untyped because the same view is both cast into a field and given a click listener.
    view = Utils.findRequiredView(source, R.id.select_time_view, "field 'selectTimeView' and method 'onViewClicked'");
    target.selectTimeView = Utils.castView(view, R.id.select_time_view, "field 'selectTimeView'", LinearLayout.class);
    selectTimeClickView = view;
    // Rapid repeat clicks are dropped until the listener's posted re-enable runs. onViewClicked
    // also serves the today button, so it must distinguish the two by the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.changeDateIcon = Utils.findRequiredViewAsType(source, R.id.change_date_icon, "field 'changeDateIcon'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.today_btn, "field 'mTodayBtn' and method 'onViewClicked'");
    // The type check here is TextView, so a layout that declares today_btn as another widget class
    // fails at bind time.
    target.mTodayBtn = Utils.castView(view, R.id.today_btn, "field 'mTodayBtn'", TextView.class);
    todayClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.topView = Utils.findRequiredViewAsType(source, R.id.top_view, "field 'topView'", RelativeLayout.class);
    target.mCalendarView = Utils.findRequiredViewAsType(source, R.id.calendarView, "field 'mCalendarView'", CalendarView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mCalendarLineView = Utils.findRequiredViewAsType(source, R.id.calendar_line_view, "field 'mCalendarLineView'", ImageView.class);
    target.contentView = Utils.findRequiredViewAsType(source, R.id.content_view, "field 'contentView'", CalendarLinearLayout.class);
    target.mCalendarLayout = Utils.findRequiredViewAsType(source, R.id.calendarLayout, "field 'mCalendarLayout'", CalendarLayout.class);
    target.lineView = Utils.findRequiredViewAsType(source, R.id.line_view, "field 'lineView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CalendarFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding is marked cleared before the fields are reset, so any second call is rejected at
    // the check above.
    this.target = null;

    target.mGongliTime = null;
    target.mNongliTime = null;
    target.selectTimeView = null;
    target.changeDateIcon = null;
    target.mTodayBtn = null;
    target.topView = null;
    target.mCalendarView = null;
    target.mRecyclerView = null;
    target.mCalendarLineView = null;
    target.contentView = null;
    target.mCalendarLayout = null;
    target.lineView = null;

    // The listener is detached through the saved reference, since target.selectTimeView has
    // already been nulled.
    selectTimeClickView.setOnClickListener(null);
    selectTimeClickView = null;
    todayClickView.setOnClickListener(null);
    todayClickView = null;
  }
}
