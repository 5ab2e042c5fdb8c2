/*
 * Attaches an AlarmShiftFragment to its inflated layout. The constructor finds icons, detail
 * texts, a video list, a shift RecyclerView and five clickable rows for add video, tag, more
 * settings, start date and cycle selection, and stores each in a fragment field. Every clickable
 * row gets a debounced listener that forwards to the fragment's single onViewClicked(View).
 * unbind, allowed once, nulls all those fields and then detaches the five listeners through the
 * references saved here.
 */
package com.ku6.kankan.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ku6.kankan.R;
import com.ku6.kankan.view.DisableMoveRecyclerView;

public class AlarmShiftFragment_ViewBinding implements Unbinder {
  /**
   * Cleared to null by unbind; that null is the only marker that the binding has already been
   * released.
   */
  private AlarmShiftFragment target;

  /**
   * These five views are saved here because unbind nulls the fragment's copies first but still
   * needs the views to remove their listeners.
   */
  private View addVideoClickView;
  private View tagClickView;
  private View moreSetClickView;
  private View startDateClickView;
  private View selectCycleClickView;

  @UiThread
  public AlarmShiftFragment_ViewBinding(final AlarmShiftFragment target, View source) {
    this.target = target;

    // If R.id.iv_icon is absent from source, or the view found is not an ImageView, this throws
    // IllegalStateException mentioning 'ivIcon', so a layout mismatch surfaces at bind time.
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    target.imageviewRightArrow = Utils.findRequiredViewAsType(source, R.id.imageview_right_arrow, "field 'imageviewRightArrow'", ImageView.class);
    target.textviewDetail = Utils.findRequiredViewAsType(source, R.id.textview_detail, "field 'textviewDetail'", TextView.class);
    // A single local is reused for each clickable row. It is looked up untyped first, then cast
    // into the field, then given the listener.
    View view;
    view = Utils.findRequiredView(source, R.id.add_video_view, "field 'addVideoView' and method 'onViewClicked'");
    target.addVideoView = Utils.castView(view, R.id.add_video_view, "field 'addVideoView'", RelativeLayout.class);
    addVideoClickView = view;
    // Debouncing drops further clicks until the listener's re-enable, posted to the main thread,
    // has run. This keeps a fast double tap from calling onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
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
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.ivMoreIcon = Utils.findRequiredViewAsType(source, R.id.iv_more_icon, "field 'ivMoreIcon'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.more_set_view, "field 'moreSetView' and method 'onViewClicked'");
    target.moreSetView = Utils.castView(view, R.id.more_set_view, "field 'moreSetView'", RelativeLayout.class);
    moreSetClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvStartDate = Utils.findRequiredViewAsType(source, R.id.tv_start_date, "field 'tvStartDate'", TextView.class);
    // The start-date row goes to the same onViewClicked as the other four rows, so the fragment
    // must pick the action from the clicked view.
    view = Utils.findRequiredView(source, R.id.start_date_view, "field 'mStartDateView' and method 'onViewClicked'");
    target.mStartDateView = Utils.castView(view, R.id.start_date_view, "field 'mStartDateView'", RelativeLayout.class);
    startDateClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Bound as a plain field with no listener, so it is absent from the listener cleanup in
    // unbind.
    target.mShiftRecyclerview = Utils.findRequiredViewAsType(source, R.id.shift_recyclerview, "field 'mShiftRecyclerview'", RecyclerView.class);
    target.mTextviewCycle = Utils.findRequiredViewAsType(source, R.id.textview_cycle, "field 'mTextviewCycle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.select_cycle_view, "field 'mSelectCycleView' and method 'onViewClicked'");
    target.mSelectCycleView = Utils.castView(view, R.id.select_cycle_view, "field 'mSelectCycleView'", RelativeLayout.class);
    selectCycleClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AlarmShiftFragment target = this.target;
    // unbind is not idempotent; a second call lands here because target was nulled the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled so the fragment drops its view references. If a
    // new bound field is added, it needs a matching line here.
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
    target.tvStartDate = null;
    target.mStartDateView = null;
    target.mShiftRecyclerview = null;
    target.mTextviewCycle = null;
    target.mSelectCycleView = null;

    // Setting the listener to null removes the one object that ties this view back to target.
    addVideoClickView.setOnClickListener(null);
    addVideoClickView = null;
    tagClickView.setOnClickListener(null);
    tagClickView = null;
    moreSetClickView.setOnClickListener(null);
    moreSetClickView = null;
    startDateClickView.setOnClickListener(null);
    startDateClickView = null;
    selectCycleClickView.setOnClickListener(null);
    selectCycleClickView = null;
  }
}
