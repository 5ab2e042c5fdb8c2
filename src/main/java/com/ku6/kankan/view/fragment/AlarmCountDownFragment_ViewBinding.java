/*
 * Binds the count-down alarm fragment's layout views into its fields and sends clicks on the
 * add-video, tag and more-settings rows to its single onViewClicked(View), which has to tell them
 * apart by view id. The constructor does every lookup at once against the given root view, so it
 * must run after that view is inflated. unbind() later nulls the same fields and detaches the
 * three listeners, and it may be called only once per binding.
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

public class AlarmCountDownFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind(), which is how a second unbind() call is detected.
   */
  private AlarmCountDownFragment target;

  /**
   * Kept only so unbind() can remove the listener set on this view. The same holds for the two
   * view fields below.
   */
  private View addVideoClickView;

  private View tagClickView;

  private View moreSetClickView;

  @UiThread
  public AlarmCountDownFragment_ViewBinding(final AlarmCountDownFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing from source or the view has another type,
    // so a layout change fails here at bind time rather than as a later null field.
    target.ivTimeIcon = Utils.findRequiredViewAsType(source, R.id.iv_time_icon, "field 'ivTimeIcon'", ImageView.class);
    target.wheelview1 = Utils.findRequiredViewAsType(source, R.id.wheelview1, "field 'wheelview1'", WheelView.class);
    target.wheelview2 = Utils.findRequiredViewAsType(source, R.id.wheelview2, "field 'wheelview2'", WheelView.class);
    target.wheelview3 = Utils.findRequiredViewAsType(source, R.id.wheelview3, "field 'wheelview3'", WheelView.class);
    target.selectTimeView = Utils.findRequiredViewAsType(source, R.id.select_time_view, "field 'selectTimeView'", LinearLayout.class);
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    target.imageviewRightArrow = Utils.findRequiredViewAsType(source, R.id.imageview_right_arrow, "field 'imageviewRightArrow'", ImageView.class);
    target.textviewDetail = Utils.findRequiredViewAsType(source, R.id.textview_detail, "field 'textviewDetail'", TextView.class);
    // Looked up as a plain View first because the same object is both cast into the field and
    // given a click listener. The message names both uses for the error thrown when the id is
    // missing.
    view = Utils.findRequiredView(source, R.id.add_video_view, "field 'addVideoView' and method 'onViewClicked'");
    target.addVideoView = Utils.castView(view, R.id.add_video_view, "field 'addVideoView'", RelativeLayout.class);
    addVideoClickView = view;
    // The debouncing listener ignores clicks until the main thread has run the re-enable it posts
    // after each accepted click, so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mVideoRecyclerview = Utils.findRequiredViewAsType(source, R.id.video_recyclerview, "field 'mVideoRecyclerview'", DisableMoveRecyclerView.class);
    target.ivTagIcon = Utils.findRequiredViewAsType(source, R.id.iv_tag_icon, "field 'ivTagIcon'", ImageView.class);
    target.mTagDetail = Utils.findRequiredViewAsType(source, R.id.tv_tag_detail, "field 'mTagDetail'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tag_view, "field 'tagView' and method 'onViewClicked'");
    target.tagView = Utils.castView(view, R.id.tag_view, "field 'tagView'", RelativeLayout.class);
    tagClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivMoreIcon = Utils.findRequiredViewAsType(source, R.id.iv_more_icon, "field 'ivMoreIcon'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.more_set_view, "field 'moreSetView' and method 'onViewClicked'");
    target.moreSetView = Utils.castView(view, R.id.more_set_view, "field 'moreSetView'", RelativeLayout.class);
    moreSetClickView = view;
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
    AlarmCountDownFragment target = this.target;
    // The target is read into a local and cleared first, so a repeated call fails here instead of
    // touching the fragment again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivTimeIcon = null;
    target.wheelview1 = null;
    target.wheelview2 = null;
    target.wheelview3 = null;
    target.selectTimeView = null;
    target.ivIcon = null;
    target.imageviewRightArrow = null;
    target.textviewDetail = null;
    target.addVideoView = null;
    target.mVideoRecyclerview = null;
    target.ivTagIcon = null;
    target.mTagDetail = null;
    target.tagView = null;
    target.ivMoreIcon = null;
    target.moreSetView = null;

    // Listeners are removed before the references are dropped, so the views stop holding the
    // anonymous listeners, which capture the fragment as target.
    addVideoClickView.setOnClickListener(null);
    addVideoClickView = null;
    tagClickView.setOnClickListener(null);
    tagClickView = null;
    moreSetClickView.setOnClickListener(null);
    moreSetClickView = null;
  }
}
