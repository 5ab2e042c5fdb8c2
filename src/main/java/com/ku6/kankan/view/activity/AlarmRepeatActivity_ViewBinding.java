/*
 * Looks up the alarm-repeat screen's views under a root view and stores them in
 * AlarmRepeatActivity's fields. It also sends taps on eight clickable views to the activity's
 * single onViewClicked method: the back icon, tv_data, and the ring-once, everyday, workday,
 * custom, Monday-to-Friday and Monday-to-Saturday rows. The constructor does every lookup up front
 * and keeps each clickable view in its own field so that unbind can detach those listeners later.
 * unbind clears the activity's fields and listeners, and it may run only once per binding.
 */
package com.ku6.kankan.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ku6.kankan.R;

public class AlarmRepeatActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; unbind sets it to null, so a null value also marks the binding as already
   * cleared.
   */
  private AlarmRepeatActivity target;

  /**
   * This and the seven view fields below keep the clickable views so unbind can remove their
   * listeners. They stay set from construction until unbind.
   */
  private View view2131296695;

  private View view2131297121;

  private View view2131297476;

  private View view2131297116;

  private View view2131297124;

  private View view2131297115;

  private View view2131297119;

  private View view2131297120;

  /**
   * Uses the window's decor view as the search root, so the activity's layout must already be
   * inflated before this runs, or the required lookups fail.
   */
  @UiThread
  public AlarmRepeatActivity_ViewBinding(AlarmRepeatActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Here target is final because every anonymous click listener below captures it. Each ID is
   * searched for under source.
   */
  @UiThread
  public AlarmRepeatActivity_ViewBinding(final AlarmRepeatActivity target, View source) {
    this.target = target;

    View view;
    // Views that need both a field and a click handler are found with findRequiredView and then
    // cast separately. The quoted description goes into the exception message if the view is
    // missing or has the wrong type.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view2131296695 = view;
    // A debouncing listener ignores further clicks until the current one has been dispatched, so a
    // rapid double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All eight clickable views share this one handler, so the activity has to tell them apart
        // by the ID of v.
        target.onViewClicked(v);
      }
    });
    // Views that only fill a field, with no listener, are found and type-checked in one call.
    target.topView = Utils.findRequiredViewAsType(source, R.id.top_view, "field 'topView'", RelativeLayout.class);
    target.ivRingOnce = Utils.findRequiredViewAsType(source, R.id.iv_ring_once, "field 'ivRingOnce'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ring_once_view, "field 'ringOnceView' and method 'onViewClicked'");
    target.ringOnceView = Utils.castView(view, R.id.ring_once_view, "field 'ringOnceView'", LinearLayout.class);
    view2131297121 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_data, "field 'tvData' and method 'onViewClicked'");
    target.tvData = Utils.castView(view, R.id.tv_data, "field 'tvData'", TextView.class);
    view2131297476 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivRingEveryday = Utils.findRequiredViewAsType(source, R.id.iv_ring_everyday, "field 'ivRingEveryday'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ring_everyday_view, "field 'ringEverydayView' and method 'onViewClicked'");
    target.ringEverydayView = Utils.castView(view, R.id.ring_everyday_view, "field 'ringEverydayView'", LinearLayout.class);
    view2131297116 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivWorkday = Utils.findRequiredViewAsType(source, R.id.iv_workday, "field 'ivWorkday'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ring_workday_view, "field 'ringWorkdayView' and method 'onViewClicked'");
    target.ringWorkdayView = Utils.castView(view, R.id.ring_workday_view, "field 'ringWorkdayView'", LinearLayout.class);
    view2131297124 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivRingCustom = Utils.findRequiredViewAsType(source, R.id.iv_ring_custom, "field 'ivRingCustom'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ring_custom_view, "field 'ringCustomView' and method 'onViewClicked'");
    target.ringCustomView = Utils.castView(view, R.id.ring_custom_view, "field 'ringCustomView'", LinearLayout.class);
    view2131297115 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The seven weekday toggles are bound without listeners here, so toggling one does not go
    // through onViewClicked.
    target.togBtnMonday = Utils.findRequiredViewAsType(source, R.id.tog_btn_monday, "field 'togBtnMonday'", ToggleButton.class);
    target.togBtnTuesday = Utils.findRequiredViewAsType(source, R.id.tog_btn_tuesday, "field 'togBtnTuesday'", ToggleButton.class);
    target.togBtnWednesday = Utils.findRequiredViewAsType(source, R.id.tog_btn_wednesday, "field 'togBtnWednesday'", ToggleButton.class);
    target.togBtnThursday = Utils.findRequiredViewAsType(source, R.id.tog_btn_thursday, "field 'togBtnThursday'", ToggleButton.class);
    target.togBtnFriday = Utils.findRequiredViewAsType(source, R.id.tog_btn_friday, "field 'togBtnFriday'", ToggleButton.class);
    target.togBtnSaturday = Utils.findRequiredViewAsType(source, R.id.tog_btn_saturday, "field 'togBtnSaturday'", ToggleButton.class);
    target.togBtnSunday = Utils.findRequiredViewAsType(source, R.id.tog_btn_sunday, "field 'togBtnSunday'", ToggleButton.class);
    target.selectWeekdayView = Utils.findRequiredViewAsType(source, R.id.select_weekday_view, "field 'selectWeekdayView'", LinearLayout.class);
    target.tvWorkday = Utils.findRequiredViewAsType(source, R.id.tv_workday, "field 'tvWorkday'", TextView.class);
    target.tvRingEveryday = Utils.findRequiredViewAsType(source, R.id.tv_ring_everyday, "field 'tvRingEveryday'", TextView.class);
    target.tvRingOnce = Utils.findRequiredViewAsType(source, R.id.tv_ring_once, "field 'tvRingOnce'", TextView.class);
    target.tvRingCustom = Utils.findRequiredViewAsType(source, R.id.tv_ring_custom, "field 'tvRingCustom'", TextView.class);
    target.ivMondayToFriday = Utils.findRequiredViewAsType(source, R.id.iv_monday_to_friday, "field 'ivMondayToFriday'", ImageView.class);
    target.tvMondayToFriday = Utils.findRequiredViewAsType(source, R.id.tv_monday_to_friday, "field 'tvMondayToFriday'", TextView.class);
    // The Monday-to-Friday and Monday-to-Saturday rows are bound like the other rows, each with
    // its own icon and text fields found just before it.
    view = Utils.findRequiredView(source, R.id.ring_monday_to_friday_view, "field 'ringMondayToFridayView' and method 'onViewClicked'");
    target.ringMondayToFridayView = Utils.castView(view, R.id.ring_monday_to_friday_view, "field 'ringMondayToFridayView'", LinearLayout.class);
    view2131297119 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivMondayToSaturday = Utils.findRequiredViewAsType(source, R.id.iv_monday_to_saturday, "field 'ivMondayToSaturday'", ImageView.class);
    target.tvMondayToSaturday = Utils.findRequiredViewAsType(source, R.id.tv_monday_to_saturday, "field 'tvMondayToSaturday'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ring_monday_to_saturday_view, "field 'ringMondayToSaturdayView' and method 'onViewClicked'");
    target.ringMondayToSaturdayView = Utils.castView(view, R.id.ring_monday_to_saturday_view, "field 'ringMondayToSaturdayView'", LinearLayout.class);
    view2131297120 = view;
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
    // Copies target to a local first so the field can be cleared before the activity's fields are
    // reset.
    AlarmRepeatActivity target = this.target;
    // A second unbind call throws instead of silently doing nothing, because this.target is
    // already null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every bound field stops the activity from holding view references after unbind.
    target.ivBack = null;
    target.topView = null;
    target.ivRingOnce = null;
    target.ringOnceView = null;
    target.tvData = null;
    target.ivRingEveryday = null;
    target.ringEverydayView = null;
    target.ivWorkday = null;
    target.ringWorkdayView = null;
    target.ivRingCustom = null;
    target.ringCustomView = null;
    target.togBtnMonday = null;
    target.togBtnTuesday = null;
    target.togBtnWednesday = null;
    target.togBtnThursday = null;
    target.togBtnFriday = null;
    target.togBtnSaturday = null;
    target.togBtnSunday = null;
    target.selectWeekdayView = null;
    target.tvWorkday = null;
    target.tvRingEveryday = null;
    target.tvRingOnce = null;
    target.tvRingCustom = null;
    target.ivMondayToFriday = null;
    target.tvMondayToFriday = null;
    target.ringMondayToFridayView = null;
    target.ivMondayToSaturday = null;
    target.tvMondayToSaturday = null;
    target.ringMondayToSaturdayView = null;

    // Removing each listener drops the anonymous objects that capture target, so views that
    // outlive the binding no longer keep the activity reachable.
    view2131296695.setOnClickListener(null);
    view2131296695 = null;
    view2131297121.setOnClickListener(null);
    view2131297121 = null;
    view2131297476.setOnClickListener(null);
    view2131297476 = null;
    view2131297116.setOnClickListener(null);
    view2131297116 = null;
    view2131297124.setOnClickListener(null);
    view2131297124 = null;
    view2131297115.setOnClickListener(null);
    view2131297115 = null;
    view2131297119.setOnClickListener(null);
    view2131297119 = null;
    view2131297120.setOnClickListener(null);
    view2131297120 = null;
  }
}
