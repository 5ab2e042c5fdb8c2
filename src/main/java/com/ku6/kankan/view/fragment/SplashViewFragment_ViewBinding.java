/*
 * Connects SplashViewFragment to its inflated layout: the constructor fills the fragment's view
 * fields and routes add-alarm clicks to onViewClicked, and unbind reverses each of those steps.
 */
package com.ku6.kankan.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ku6.kankan.R;

public class SplashViewFragment_ViewBinding implements Unbinder {
  private SplashViewFragment target;

  private View addAlarmBtnView;

  @UiThread
  public SplashViewFragment_ViewBinding(final SplashViewFragment target, View source) {
    this.target = target;

    // Required lookups throw an exception naming the field when the layout has no view with this
    // id.
    target.mAniView = Utils.findRequiredViewAsType(source, R.id.ani_view, "field 'mAniView'", ImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.add_alarm_btn, "field 'mAddAlarmBtn' and method 'onViewClicked'");
    target.mAddAlarmBtn = Utils.castView(view, R.id.add_alarm_btn, "field 'mAddAlarmBtn'", Button.class);
    addAlarmBtnView = view;
    // The debouncing listener drops a click that follows another too closely, so one quick double
    // tap runs onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SplashViewFragment target = this.target;
    // Bindings can be cleared only once; a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAniView = null;
    target.mAddAlarmBtn = null;

    addAlarmBtnView.setOnClickListener(null);
    addAlarmBtnView = null;
  }
}
