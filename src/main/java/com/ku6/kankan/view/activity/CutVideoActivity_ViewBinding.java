/*
 * Butter Knife view binding for CutVideoActivity. The constructor looks up thirteen views in the
 * given source and assigns them to the activity's fields. It routes clicks on four of them (next
 * step, back, play icon and content view) to the single onViewClicked method. Those four views are
 * also kept here so that unbind can detach their listeners after it clears every activity field.
 * unbind may run only once.
 */
package com.ku6.kankan.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ku6.kankan.R;

public class CutVideoActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, and a second unbind checks this and throws.
   */
  private CutVideoActivity target;

  /**
   * Held only so unbind can remove this view's click listener.
   */
  private View viewNextStep;

  private View viewBackBtn;

  private View viewPlayIcon;

  private View viewContentView;

  @UiThread
  public CutVideoActivity_ViewBinding(CutVideoActivity target) {
    // Binds against the window's decor view, so the activity's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CutVideoActivity_ViewBinding(final CutVideoActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is absent from the source, and the description names the field and method
    // in the error.
    view = Utils.findRequiredView(source, R.id.next_step, "field 'mNextStep' and method 'onViewClicked'");
    // castView throws if the found view is not a TextView.
    target.mNextStep = Utils.castView(view, R.id.next_step, "field 'mNextStep'", TextView.class);
    viewNextStep = view;
    // The debouncing listener drops further clicks until a re-enable posted to the main thread
    // runs, so a fast double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four clickable views share this handler, which must tell them apart by view id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.back_btn, "field 'mBackBtn' and method 'onViewClicked'");
    target.mBackBtn = Utils.castView(view, R.id.back_btn, "field 'mBackBtn'", ImageView.class);
    viewBackBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mVideoFramesLayout = Utils.findRequiredViewAsType(source, R.id.video_frames_layout, "field 'mVideoFramesLayout'", FrameLayout.class);
    target.mSeekBarLayout = Utils.findRequiredViewAsType(source, R.id.seekBarLayout, "field 'mSeekBarLayout'", LinearLayout.class);
    target.mVideoFramesRecyclerView = Utils.findRequiredViewAsType(source, R.id.video_frames_recyclerView, "field 'mVideoFramesRecyclerView'", RecyclerView.class);
    target.mPositionIcon = Utils.findRequiredViewAsType(source, R.id.positionIcon, "field 'mPositionIcon'", ImageView.class);
    // Kept as a plain View, so no type cast is done.
    target.mLeftGrayView = Utils.findRequiredView(source, R.id.left_gray_view, "field 'mLeftGrayView'");
    target.mRightGrayView = Utils.findRequiredView(source, R.id.right_gray_view, "field 'mRightGrayView'");
    view = Utils.findRequiredView(source, R.id.img_play_id, "field 'mPlayIcon' and method 'onViewClicked'");
    target.mPlayIcon = Utils.castView(view, R.id.img_play_id, "field 'mPlayIcon'", ImageView.class);
    viewPlayIcon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.content_view, "field 'mContentView' and method 'onViewClicked'");
    target.mContentView = Utils.castView(view, R.id.content_view, "field 'mContentView'", RelativeLayout.class);
    viewContentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTrimDura = Utils.findRequiredViewAsType(source, R.id.trim_dura, "field 'mTrimDura'", TextView.class);
    target.mDuraView = Utils.findRequiredViewAsType(source, R.id.dura_view, "field 'mDuraView'", RelativeLayout.class);
    target.mPlayTextureView = Utils.findRequiredViewAsType(source, R.id.play_texture_view, "field 'mPlayTextureView'", TextureView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CutVideoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so any later call hits the guard above.
    this.target = null;

    target.mNextStep = null;
    target.mBackBtn = null;
    target.mVideoFramesLayout = null;
    target.mSeekBarLayout = null;
    target.mVideoFramesRecyclerView = null;
    target.mPositionIcon = null;
    target.mLeftGrayView = null;
    target.mRightGrayView = null;
    target.mPlayIcon = null;
    target.mContentView = null;
    target.mTrimDura = null;
    target.mDuraView = null;
    target.mPlayTextureView = null;

    // The stored view references let the listeners be detached even though the activity fields are
    // already null.
    viewNextStep.setOnClickListener(null);
    viewNextStep = null;
    viewBackBtn.setOnClickListener(null);
    viewBackBtn = null;
    viewPlayIcon.setOnClickListener(null);
    viewPlayIcon = null;
    viewContentView.setOnClickListener(null);
    viewContentView = null;
  }
}
