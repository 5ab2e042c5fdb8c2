/*
 * Binds an AddAlarmActivity's views to its fields and sends clicks on eight of them to the
 * activity's single onViewClicked method; unbind reverses all of it. The constructor looks up each
 * view by id under a root view and casts it to the field's type. For each clickable view it also
 * keeps a private reference, so that unbind can remove that view's listener later. unbind must run
 * after construction and at most once: it clears the activity's fields and listeners, then drops
 * the target so that a second call fails.
 */
package com.ku6.kankan.view.activity;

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
import com.ku6.kankan.view.DisableMoveRecyclerView;
import com.ku6.kankan.widget.WheelView;

/**
 * Holds the bound activity and one View per click-wired view; those View fields exist only so
 * unbind can detach the listeners.
 */
public class AddAlarmActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind treats null here as the sign that bindings
   * were already cleared.
   */
  private AddAlarmActivity target;

  /**
   * Back button view, kept so unbind can clear its listener; the other View fields below play the
   * same role for their own clickable views.
   */
  private View view2131296695;

  private View view2131296346;

  private View view2131297100;

  private View view2131297320;

  private View view2131297382;

  private View view2131296361;

  private View view2131296359;

  private View view2131296979;

  @UiThread
  public AddAlarmActivity_ViewBinding(AddAlarmActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddAlarmActivity_ViewBinding(final AddAlarmActivity target, View source) {
    this.target = target;

    View view;
    // Clickable views use findRequiredView followed by castView, because the raw View is needed to
    // attach the listener; views that only fill a field use findRequiredViewAsType in one step.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mBackBtn' and method 'onViewClicked'");
    target.mBackBtn = Utils.castView(view, R.id.iv_back, "field 'mBackBtn'", ImageView.class);
    view2131296695 = view;
    // The debouncing listener ignores repeated clicks that come in quick succession, so a fast
    // double tap reaches the activity once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All eight listeners call this same method, and the activity tells them apart by the
        // clicked view's id.
        target.onViewClicked(p0);
      }
    });
    target.mTopView = Utils.findRequiredViewAsType(source, R.id.top_view, "field 'mTopView'", RelativeLayout.class);
    target.wheelview1 = Utils.findRequiredViewAsType(source, R.id.wheelview1, "field 'wheelview1'", WheelView.class);
    target.wheelview2 = Utils.findRequiredViewAsType(source, R.id.wheelview2, "field 'wheelview2'", WheelView.class);
    view = Utils.findRequiredView(source, R.id.add_video_view, "field 'mAddVideoView' and method 'onViewClicked'");
    target.mAddVideoView = Utils.castView(view, R.id.add_video_view, "field 'mAddVideoView'", RelativeLayout.class);
    view2131296346 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mVideoRecyclerview = Utils.findRequiredViewAsType(source, R.id.video_recyclerview, "field 'mVideoRecyclerview'", DisableMoveRecyclerView.class);
    target.mRepeatDetail = Utils.findRequiredViewAsType(source, R.id.tv_repeat_detail, "field 'mRepeatDetail'", TextView.class);
    view = Utils.findRequiredView(source, R.id.repeat_view, "field 'repeatView' and method 'onViewClicked'");
    target.repeatView = Utils.castView(view, R.id.repeat_view, "field 'repeatView'", RelativeLayout.class);
    view2131297100 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mSleepDetail = Utils.findRequiredViewAsType(source, R.id.tv_sleep_detail, "field 'mSleepDetail'", TextView.class);
    view = Utils.findRequiredView(source, R.id.sleep_view, "field 'mSleepView' and method 'onViewClicked'");
    target.mSleepView = Utils.castView(view, R.id.sleep_view, "field 'mSleepView'", RelativeLayout.class);
    view2131297320 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTagDetail = Utils.findRequiredViewAsType(source, R.id.tv_tag_detail, "field 'mTagDetail'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tag_view, "field 'mTagView' and method 'onViewClicked'");
    target.mTagView = Utils.castView(view, R.id.tag_view, "field 'mTagView'", RelativeLayout.class);
    view2131297382 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tvOk, like the wheel views and icons, gets no listener here, so clicks on it do not go
    // through this binding.
    target.tvOk = Utils.findRequiredViewAsType(source, R.id.tv_ok, "field 'tvOk'", TextView.class);
    target.mSelectTimeView = Utils.findRequiredViewAsType(source, R.id.select_time_view, "field 'mSelectTimeView'", LinearLayout.class);
    target.ivTimeIcon = Utils.findRequiredViewAsType(source, R.id.iv_time_icon, "field 'ivTimeIcon'", ImageView.class);
    target.ivRepeatIcon = Utils.findRequiredViewAsType(source, R.id.iv_repeat_icon, "field 'ivRepeatIcon'", ImageView.class);
    target.mLineView = Utils.findRequiredViewAsType(source, R.id.line_view, "field 'mLineView'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.alarm_type_btn, "field 'mAlarmTypeBtn' and method 'onViewClicked'");
    target.mAlarmTypeBtn = Utils.castView(view, R.id.alarm_type_btn, "field 'mAlarmTypeBtn'", ImageView.class);
    view2131296361 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.alarm_title, "field 'mAlarmTitle' and method 'onViewClicked'");
    target.mAlarmTitle = Utils.castView(view, R.id.alarm_title, "field 'mAlarmTitle'", TextView.class);
    view2131296359 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.more_set_view, "field 'mMoreSetView' and method 'onViewClicked'");
    target.mMoreSetView = Utils.castView(view, R.id.more_set_view, "field 'mMoreSetView'", RelativeLayout.class);
    view2131296979 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRepeatText = Utils.findRequiredViewAsType(source, R.id.tv_repeat, "field 'mRepeatText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reading the field into a local keeps the rest of the method working after the field is
    // nulled, and nulling it first makes a repeated unbind throw instead of running twice.
    AddAlarmActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Releases the activity's references into the view hierarchy; after this, the activity must
    // not use these fields.
    target.mBackBtn = null;
    target.mTopView = null;
    target.wheelview1 = null;
    target.wheelview2 = null;
    target.mAddVideoView = null;
    target.mVideoRecyclerview = null;
    target.mRepeatDetail = null;
    target.repeatView = null;
    target.mSleepDetail = null;
    target.mSleepView = null;
    target.mTagDetail = null;
    target.mTagView = null;
    target.tvOk = null;
    target.mSelectTimeView = null;
    target.ivTimeIcon = null;
    target.ivRepeatIcon = null;
    target.mLineView = null;
    target.mAlarmTypeBtn = null;
    target.mAlarmTitle = null;
    target.mMoreSetView = null;
    target.mRepeatText = null;

    // Removing each listener breaks the path from the view back to the activity that the anonymous
    // listener holds; the stored view is then released.
    view2131296695.setOnClickListener(null);
    view2131296695 = null;
    view2131296346.setOnClickListener(null);
    view2131296346 = null;
    view2131297100.setOnClickListener(null);
    view2131297100 = null;
    view2131297320.setOnClickListener(null);
    view2131297320 = null;
    view2131297382.setOnClickListener(null);
    view2131297382 = null;
    view2131296361.setOnClickListener(null);
    view2131296361 = null;
    view2131296359.setOnClickListener(null);
    view2131296359 = null;
    view2131296979.setOnClickListener(null);
    view2131296979 = null;
  }
}
