/*
 * Binds an AlarmSetupFragment to its layout. The constructor looks up two WheelViews, a video
 * list, detail text views, icons and five clickable rows, and assigns them to the fragment's
 * fields. The add-video, repeat, sleep, tag and more-settings rows each get a debounced listener
 * that calls the fragment's shared onViewClicked(View). unbind can run only once. It clears every
 * field assigned in the constructor and then removes the five listeners through the references
 * kept in this class.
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

public class AlarmSetupFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses its null state to reject a repeated call.
   */
  private AlarmSetupFragment target;

  /**
   * These five references exist only so unbind can reach the clickable views after the fragment's
   * fields have been nulled. Each must be assigned in the constructor, or unbind would fail on a
   * null reference.
   */
  private View addVideoClickView;
  private View repeatClickView;
  private View sleepClickView;
  private View tagClickView;
  private View moreSetClickView;

  @UiThread
  public AlarmSetupFragment_ViewBinding(final AlarmSetupFragment target, View source) {
    this.target = target;

    // Each lookup is required. A missing id, or a view that is not of the requested class, throws
    // IllegalStateException with the quoted field name, before the fragment ever sees a partly
    // bound layout.
    target.wheelview1 = Utils.findRequiredViewAsType(source, R.id.wheelview1, "field 'wheelview1'", WheelView.class);
    target.wheelview2 = Utils.findRequiredViewAsType(source, R.id.wheelview2, "field 'wheelview2'", WheelView.class);
    View view;
    // The description names both the field and onViewClicked, because this one view serves as a
    // field and as a click source.
    view = Utils.findRequiredView(source, R.id.add_video_view, "field 'mAddVideoView' and method 'onViewClicked'");
    target.mAddVideoView = Utils.castView(view, R.id.add_video_view, "field 'mAddVideoView'", RelativeLayout.class);
    addVideoClickView = view;
    // All five rows route to the same onViewClicked, so that method has to branch on the clicked
    // view's identity, such as its id, to tell the add-video row from the repeat or sleep rows.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mVideoRecyclerview = Utils.findRequiredViewAsType(source, R.id.video_recyclerview, "field 'mVideoRecyclerview'", DisableMoveRecyclerView.class);
    target.mRepeatDetail = Utils.findRequiredViewAsType(source, R.id.tv_repeat_detail, "field 'mRepeatDetail'", TextView.class);
    view = Utils.findRequiredView(source, R.id.repeat_view, "field 'repeatView' and method 'onViewClicked'");
    target.repeatView = Utils.castView(view, R.id.repeat_view, "field 'repeatView'", RelativeLayout.class);
    repeatClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mSleepDetail = Utils.findRequiredViewAsType(source, R.id.tv_sleep_detail, "field 'mSleepDetail'", TextView.class);
    view = Utils.findRequiredView(source, R.id.sleep_view, "field 'mSleepView' and method 'onViewClicked'");
    target.mSleepView = Utils.castView(view, R.id.sleep_view, "field 'mSleepView'", RelativeLayout.class);
    sleepClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mTagDetail = Utils.findRequiredViewAsType(source, R.id.tv_tag_detail, "field 'mTagDetail'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tag_view, "field 'mTagView' and method 'onViewClicked'");
    target.mTagView = Utils.castView(view, R.id.tag_view, "field 'mTagView'", RelativeLayout.class);
    tagClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // This time selector is bound only as a field and gets no listener here, so it has no entry in
    // the unbind listener cleanup.
    target.mSelectTimeView = Utils.findRequiredViewAsType(source, R.id.select_time_view, "field 'mSelectTimeView'", LinearLayout.class);
    target.ivTimeIcon = Utils.findRequiredViewAsType(source, R.id.iv_time_icon, "field 'ivTimeIcon'", ImageView.class);
    target.ivRepeatIcon = Utils.findRequiredViewAsType(source, R.id.iv_repeat_icon, "field 'ivRepeatIcon'", ImageView.class);
    target.mLineView = Utils.findRequiredViewAsType(source, R.id.line_view, "field 'mLineView'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.more_set_view, "field 'mMoreSetView' and method 'onViewClicked'");
    target.mMoreSetView = Utils.castView(view, R.id.more_set_view, "field 'mMoreSetView'", RelativeLayout.class);
    moreSetClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mRepeatText = Utils.findRequiredViewAsType(source, R.id.tv_repeat, "field 'mRepeatText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AlarmSetupFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding is marked cleared before anything else runs, so a second call always throws
    // rather than repeating the work.
    this.target = null;

    // Nulling the fragment's fields keeps it from holding views of a layout that may already be
    // gone. Code in the fragment that runs after unbind must check these fields for null.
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

    // The listener is removed before the reference is dropped, because the listener holds the
    // fragment.
    addVideoClickView.setOnClickListener(null);
    addVideoClickView = null;
    repeatClickView.setOnClickListener(null);
    repeatClickView = null;
    sleepClickView.setOnClickListener(null);
    sleepClickView = null;
    tagClickView.setOnClickListener(null);
    tagClickView = null;
    moreSetClickView.setOnClickListener(null);
    moreSetClickView = null;
  }
}
