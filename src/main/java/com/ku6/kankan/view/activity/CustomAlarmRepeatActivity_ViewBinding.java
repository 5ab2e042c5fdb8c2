/*
 * Binds CustomAlarmRepeatActivity's views: each required view is looked up by ID under a root
 * view, cast to its field's type and stored in the activity. Nine of them get a debouncing
 * listener that forwards the tapped view to onViewClicked: the back icon, the five ring_* layouts
 * and the three date text views. The rest, including seven weekday toggles, are only stored.
 * unbind clears every field, detaches the nine listeners and refuses a second call.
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

public class CustomAlarmRepeatActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; null afterwards marks the binding as released.
   */
  private CustomAlarmRepeatActivity target;

  /**
   * This field and the eight below each keep one clickable view so unbind can detach its listener;
   * they are set only in the constructor.
   */
  private View view2131296695;

  private View view2131297121;

  private View view2131297476;

  private View view2131297116;

  private View view2131297115;

  private View view2131297117;

  private View view2131297519;

  private View view2131297118;

  private View view2131297631;

  @UiThread
  public CustomAlarmRepeatActivity_ViewBinding(CustomAlarmRepeatActivity target) {
    // The decor view is the search root, so the layout must be set before this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CustomAlarmRepeatActivity_ViewBinding(final CustomAlarmRepeatActivity target,
      View source) {
    // Kept for unbind, which uses it to null the activity's fields.
    this.target = target;

    View view;
    // Clickable views are found and cast in two steps because the same view also receives a
    // listener; the message names both the field and the method for the error text.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view2131296695 = view;
    // Each listener forwards the tapped view itself to onViewClicked; debouncing drops a repeat
    // click until a posted re-enable runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views bound with findRequiredViewAsType get no listener; a missing view or a wrong type
    // throws IllegalStateException naming the field.
    target.topView = Utils.findRequiredViewAsType(source, R.id.top_view, "field 'topView'", RelativeLayout.class);
    target.ivRingOnce = Utils.findRequiredViewAsType(source, R.id.iv_ring_once, "field 'ivRingOnce'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ring_once_view, "field 'ringOnceView' and method 'onViewClicked'");
    target.ringOnceView = Utils.castView(view, R.id.ring_once_view, "field 'ringOnceView'", LinearLayout.class);
    view2131297121 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tvData is a TextView that also takes clicks, routed to the same onViewClicked as the ring_*
    // layouts.
    view = Utils.findRequiredView(source, R.id.tv_data, "field 'tvData' and method 'onViewClicked'");
    target.tvData = Utils.castView(view, R.id.tv_data, "field 'tvData'", TextView.class);
    view2131297476 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivRingEveryday = Utils.findRequiredViewAsType(source, R.id.iv_ring_everyday, "field 'ivRingEveryday'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ring_everyday_view, "field 'ringEverydayView' and method 'onViewClicked'");
    target.ringEverydayView = Utils.castView(view, R.id.ring_everyday_view, "field 'ringEverydayView'", LinearLayout.class);
    view2131297116 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivRingCustom = Utils.findRequiredViewAsType(source, R.id.iv_ring_custom, "field 'ivRingCustom'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ring_custom_view, "field 'ringCustomView' and method 'onViewClicked'");
    target.ringCustomView = Utils.castView(view, R.id.ring_custom_view, "field 'ringCustomView'", LinearLayout.class);
    view2131297115 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The seven weekday toggles are only stored; this class adds no listener to them.
    target.togBtnMonday = Utils.findRequiredViewAsType(source, R.id.tog_btn_monday, "field 'togBtnMonday'", ToggleButton.class);
    target.togBtnTuesday = Utils.findRequiredViewAsType(source, R.id.tog_btn_tuesday, "field 'togBtnTuesday'", ToggleButton.class);
    target.togBtnWednesday = Utils.findRequiredViewAsType(source, R.id.tog_btn_wednesday, "field 'togBtnWednesday'", ToggleButton.class);
    target.togBtnThursday = Utils.findRequiredViewAsType(source, R.id.tog_btn_thursday, "field 'togBtnThursday'", ToggleButton.class);
    target.togBtnFriday = Utils.findRequiredViewAsType(source, R.id.tog_btn_friday, "field 'togBtnFriday'", ToggleButton.class);
    target.togBtnSaturday = Utils.findRequiredViewAsType(source, R.id.tog_btn_saturday, "field 'togBtnSaturday'", ToggleButton.class);
    target.togBtnSunday = Utils.findRequiredViewAsType(source, R.id.tog_btn_sunday, "field 'togBtnSunday'", ToggleButton.class);
    target.selectWeekdayView = Utils.findRequiredViewAsType(source, R.id.select_weekday_view, "field 'selectWeekdayView'", LinearLayout.class);
    target.tvRingEveryday = Utils.findRequiredViewAsType(source, R.id.tv_ring_everyday, "field 'tvRingEveryday'", TextView.class);
    target.tvRingOnce = Utils.findRequiredViewAsType(source, R.id.tv_ring_once, "field 'tvRingOnce'", TextView.class);
    target.tvRingCustom = Utils.findRequiredViewAsType(source, R.id.tv_ring_custom, "field 'tvRingCustom'", TextView.class);
    // The month and year groups follow the same pattern: an icon and a label that are only stored,
    // then a clickable layout.
    target.ivRingEverymonth = Utils.findRequiredViewAsType(source, R.id.iv_ring_everymonth, "field 'ivRingEverymonth'", ImageView.class);
    target.tvRingEverymonth = Utils.findRequiredViewAsType(source, R.id.tv_ring_everymonth, "field 'tvRingEverymonth'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ring_everymonth_view, "field 'ringEverymonthView' and method 'onViewClicked'");
    target.ringEverymonthView = Utils.castView(view, R.id.ring_everymonth_view, "field 'ringEverymonthView'", LinearLayout.class);
    view2131297117 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivRingEveryyear = Utils.findRequiredViewAsType(source, R.id.iv_ring_everyyear, "field 'ivRingEveryyear'", ImageView.class);
    target.tvRingEveryyear = Utils.findRequiredViewAsType(source, R.id.tv_ring_everyyear, "field 'tvRingEveryyear'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ring_everyyear_view, "field 'ringEveryyearView' and method 'onViewClicked'");
    target.ringEveryyearView = Utils.castView(view, R.id.ring_everyyear_view, "field 'ringEveryyearView'", LinearLayout.class);
    view2131297118 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The month and year date text views take clicks, as tvData does.
    view = Utils.findRequiredView(source, R.id.tv_month_data, "field 'tvMonthData' and method 'onViewClicked'");
    target.tvMonthData = Utils.castView(view, R.id.tv_month_data, "field 'tvMonthData'", TextView.class);
    view2131297519 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_year_data, "field 'tvYearData' and method 'onViewClicked'");
    target.tvYearData = Utils.castView(view, R.id.tv_year_data, "field 'tvYearData'", TextView.class);
    view2131297631 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * May be called at most once; afterwards every bound field is null, so the activity must not
   * touch them.
   */
  @Override
  @CallSuper
  public void unbind() {
    CustomAlarmRepeatActivity target = this.target;
    // A second call throws IllegalStateException instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each of the 28 fields set in the constructor is cleared here.
    target.ivBack = null;
    target.topView = null;
    target.ivRingOnce = null;
    target.ringOnceView = null;
    target.tvData = null;
    target.ivRingEveryday = null;
    target.ringEverydayView = null;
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
    target.tvRingEveryday = null;
    target.tvRingOnce = null;
    target.tvRingCustom = null;
    target.ivRingEverymonth = null;
    target.tvRingEverymonth = null;
    target.ringEverymonthView = null;
    target.ivRingEveryyear = null;
    target.tvRingEveryyear = null;
    target.ringEveryyearView = null;
    target.tvMonthData = null;
    target.tvYearData = null;

    // Detaching lets each view drop its anonymous listener, which holds the activity; these nine
    // calls match the nine listeners set in the constructor.
    view2131296695.setOnClickListener(null);
    view2131296695 = null;
    view2131297121.setOnClickListener(null);
    view2131297121 = null;
    view2131297476.setOnClickListener(null);
    view2131297476 = null;
    view2131297116.setOnClickListener(null);
    view2131297116 = null;
    view2131297115.setOnClickListener(null);
    view2131297115 = null;
    view2131297117.setOnClickListener(null);
    view2131297117 = null;
    view2131297118.setOnClickListener(null);
    view2131297118 = null;
    view2131297519.setOnClickListener(null);
    view2131297519 = null;
    view2131297631.setOnClickListener(null);
    view2131297631 = null;
  }
}
