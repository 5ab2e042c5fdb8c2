/*
 * Wires NewAddAlarmActivity's six fields to views found in a source view and routes clicks on the
 * back and OK views to onViewClicked. Clicks go through DebouncingOnClickListener, which ignores
 * further clicks until a posted re-enable runs. The two clicked views are kept in private fields
 * so unbind can remove their listeners after clearing the activity's fields.
 */
package com.ku6.kankan.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ku6.kankan.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class NewAddAlarmActivity_ViewBinding implements Unbinder {
  private NewAddAlarmActivity target;

  private View view7f0901b7;

  private View view7f0904fc;

  @UiThread
  public NewAddAlarmActivity_ViewBinding(NewAddAlarmActivity target) {
    // Searches the whole window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewAddAlarmActivity_ViewBinding(final NewAddAlarmActivity target, View source) {
    this.target = target;

    View view;
    target.mMagicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'mMagicIndicator'", MagicIndicator.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    // Looked up once as a plain View so one reference serves the typed field, the stored field for
    // unbind and the click wiring.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mBackBtn' and method 'onViewClicked'");
    target.mBackBtn = Utils.castView(view, R.id.iv_back, "field 'mBackBtn'", ImageView.class);
    view7f0901b7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mAlarmTitle = Utils.findRequiredViewAsType(source, R.id.alarm_title, "field 'mAlarmTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_ok, "field 'mOkBtn' and method 'onViewClicked'");
    target.mOkBtn = Utils.castView(view, R.id.tv_ok, "field 'mOkBtn'", TextView.class);
    view7f0904fc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mTopView = Utils.findRequiredViewAsType(source, R.id.top_view, "field 'mTopView'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewAddAlarmActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first turns a second unbind into the IllegalStateException above.
    this.target = null;

    target.mMagicIndicator = null;
    target.mViewPager = null;
    target.mBackBtn = null;
    target.mAlarmTitle = null;
    target.mOkBtn = null;
    target.mTopView = null;

    // Removing the listeners drops the references from the views back to the activity.
    view7f0901b7.setOnClickListener(null);
    view7f0901b7 = null;
    view7f0904fc.setOnClickListener(null);
    view7f0904fc = null;
  }
}
