/*
 * Connects an AlarmFragment to the views of an inflated layout. The constructor finds each
 * required view under source by resource id and stores it in a fragment field. It also attaches
 * debounced click listeners to the add-alarm button, the time selector and the today button, and
 * all three forward to the fragment's single onViewClicked(View). unbind undoes this exactly once:
 * it nulls every field set here and detaches the three listeners.
 */
package com.ku6.kankan.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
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
import com.ku6.kankan.widget.LoadingView;

public class AlarmFragment_ViewBinding implements Unbinder {
  /**
   * A null value marks the binding as cleared, which is how unbind detects a second call.
   */
  private AlarmFragment target;

  /**
   * Held apart from the fragment's own field so unbind can still remove the listener after it has
   * nulled mAddClockBtn.
   */
  private View addAlarmClickView;
  private View selectTimeClickView;
  private View todayClickView;

  @UiThread
  public AlarmFragment_ViewBinding(final AlarmFragment target, View source) {
    this.target = target;

    // Throws IllegalStateException quoting the field description if the id is missing from source
    // or the view has another type, so a broken layout fails here rather than later with a
    // NullPointerException.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    View view;
    // The view is fetched untyped because it is used twice: it is cast into the field and it is
    // given the click listener.
    view = Utils.findRequiredView(source, R.id.add_alarm_btn, "field 'mAddClockBtn' and method 'onViewClicked'");
    target.mAddClockBtn = Utils.castView(view, R.id.add_alarm_btn, "field 'mAddClockBtn'", ImageView.class);
    addAlarmClickView = view;
    // Repeat clicks are dropped until the listener's re-enable, posted to the main thread, has
    // run. Because the three views share onViewClicked, that method must tell them apart by the
    // clicked view, for example by its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mTopView = Utils.findRequiredViewAsType(source, R.id.top_view, "field 'mTopView'", RelativeLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mLoaddingView = Utils.findRequiredViewAsType(source, R.id.lv_loadding, "field 'mLoaddingView'", LoadingView.class);
    target.mNoResultView = Utils.findRequiredViewAsType(source, R.id.ll_noresult, "field 'mNoResultView'", RelativeLayout.class);
    target.mGongliTime = Utils.findRequiredViewAsType(source, R.id.time_gongli, "field 'mGongliTime'", TextView.class);
    target.mNongliTime = Utils.findRequiredViewAsType(source, R.id.time_nongli, "field 'mNongliTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.select_time_view, "field 'mSelectTimeView' and method 'onViewClicked'");
    target.mSelectTimeView = Utils.castView(view, R.id.select_time_view, "field 'mSelectTimeView'", LinearLayout.class);
    selectTimeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.today_btn, "field 'mTodayBtn' and method 'onViewClicked'");
    target.mTodayBtn = Utils.castView(view, R.id.today_btn, "field 'mTodayBtn'", ImageView.class);
    todayClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mCalendarLineView = Utils.findRequiredViewAsType(source, R.id.calendar_line_view, "field 'mCalendarLineView'", ImageView.class);
    target.mCalendarLayout = Utils.findRequiredViewAsType(source, R.id.calendarLayout, "field 'mCalendarLayout'", CalendarLayout.class);
    target.mCalendarView = Utils.findRequiredViewAsType(source, R.id.calendarView, "field 'mCalendarView'", CalendarView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AlarmFragment target = this.target;
    // this.target is cleared just below, so a second unbind reaches this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.mAddClockBtn = null;
    target.mTopView = null;
    target.mRecyclerView = null;
    target.mLoaddingView = null;
    target.mNoResultView = null;
    target.mGongliTime = null;
    target.mNongliTime = null;
    target.mSelectTimeView = null;
    target.mTodayBtn = null;
    target.mCalendarLineView = null;
    target.mCalendarLayout = null;
    target.mCalendarView = null;

    // This detaches the anonymous listener, which captures target, so a view that outlives the
    // binding no longer reaches the fragment.
    addAlarmClickView.setOnClickListener(null);
    addAlarmClickView = null;
    selectTimeClickView.setOnClickListener(null);
    selectTimeClickView = null;
    todayClickView.setOnClickListener(null);
    todayClickView = null;
  }
}
