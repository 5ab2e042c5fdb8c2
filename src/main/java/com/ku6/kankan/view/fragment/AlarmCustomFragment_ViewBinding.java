/*
 * Binds the custom alarm fragment's layout views into its fields. Clicks on the add-video, repeat,
 * tag and more-settings rows all go to its one onViewClicked(View), which tells them apart by view
 * id. All lookups happen in the constructor against an already inflated root view. unbind()
 * reverses the binding by nulling each field and detaching the four listeners, and it is valid
 * only once.
 */
package com.ku6.kankan.view.fragment;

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

public class AlarmCustomFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind(). A null here means the bindings are already gone and makes a repeat call
   * throw.
   */
  private AlarmCustomFragment target;

  /**
   * These four view fields exist only so unbind() can remove the click listeners it set. The
   * matching target fields are nulled separately.
   */
  private View addVideoClickView;

  private View repeatClickView;

  private View tagClickView;

  private View moreSetClickView;

  @UiThread
  public AlarmCustomFragment_ViewBinding(final AlarmCustomFragment target, View source) {
    this.target = target;

    View view;
    // A required lookup throws when the id is absent from source or the view is not the named
    // type. A mismatch between layout and fragment therefore surfaces here, when the fragment
    // binds.
    target.wheelview1 = Utils.findRequiredViewAsType(source, R.id.wheelview1, "field 'wheelview1'", WheelView.class);
    target.wheelview2 = Utils.findRequiredViewAsType(source, R.id.wheelview2, "field 'wheelview2'", WheelView.class);
    // Fetched once as a View so the same instance can be cast into mAddVideoView and also given a
    // listener. The message names both the field and the method for the error text.
    view = Utils.findRequiredView(source, R.id.add_video_view, "field 'mAddVideoView' and method 'onViewClicked'");
    target.mAddVideoView = Utils.castView(view, R.id.add_video_view, "field 'mAddVideoView'", RelativeLayout.class);
    addVideoClickView = view;
    // Debounced: after one accepted click, further clicks are ignored until a posted re-enable
    // runs on the main thread, so double taps do not open two flows.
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
    repeatClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mSleepDetail = Utils.findRequiredViewAsType(source, R.id.tv_sleep_detail, "field 'mSleepDetail'", TextView.class);
    // The sleep row is bound as a field only, with no listener, so its clicks are not routed to
    // onViewClicked by this binding.
    target.mSleepView = Utils.findRequiredViewAsType(source, R.id.sleep_view, "field 'mSleepView'", RelativeLayout.class);
    target.mTagDetail = Utils.findRequiredViewAsType(source, R.id.tv_tag_detail, "field 'mTagDetail'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tag_view, "field 'mTagView' and method 'onViewClicked'");
    target.mTagView = Utils.castView(view, R.id.tag_view, "field 'mTagView'", RelativeLayout.class);
    tagClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mSelectTimeView = Utils.findRequiredViewAsType(source, R.id.select_time_view, "field 'mSelectTimeView'", LinearLayout.class);
    target.ivTimeIcon = Utils.findRequiredViewAsType(source, R.id.iv_time_icon, "field 'ivTimeIcon'", ImageView.class);
    target.ivRepeatIcon = Utils.findRequiredViewAsType(source, R.id.iv_repeat_icon, "field 'ivRepeatIcon'", ImageView.class);
    target.mLineView = Utils.findRequiredViewAsType(source, R.id.line_view, "field 'mLineView'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.more_set_view, "field 'mMoreSetView' and method 'onViewClicked'");
    target.mMoreSetView = Utils.castView(view, R.id.more_set_view, "field 'mMoreSetView'", RelativeLayout.class);
    moreSetClickView = view;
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
    AlarmCustomFragment target = this.target;
    // Reading then clearing target before anything else means a second unbind() throws instead of
    // nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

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
    target.mSelectTimeView = null;
    target.ivTimeIcon = null;
    target.ivRepeatIcon = null;
    target.mLineView = null;
    target.mMoreSetView = null;
    target.mRepeatText = null;

    // Each listener is detached before its reference is dropped, so the views no longer keep the
    // anonymous listeners, and through them the fragment, alive.
    addVideoClickView.setOnClickListener(null);
    addVideoClickView = null;
    repeatClickView.setOnClickListener(null);
    repeatClickView = null;
    tagClickView.setOnClickListener(null);
    tagClickView = null;
    moreSetClickView.setOnClickListener(null);
    moreSetClickView = null;
  }
}
