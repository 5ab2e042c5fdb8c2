/*
 * Binds a PlaySingleVideoActivity's views from a view tree into its fields, and sends clicks on
 * six of them to the activity's single onViewClicked handler. The constructor looks up each
 * required view and stores it on the target. For each clickable view it also keeps the view in a
 * private field, so that unbind can later detach that view's listener. unbind reverses the binding
 * and may run only once after construction, since a second call throws.
 */
package com.ku6.kankan.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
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

public class PlaySingleVideoActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity while bindings are live; unbind nulls it, and that null is how a repeated
   * unbind is detected.
   */
  private PlaySingleVideoActivity target;

  /**
   * Kept only so unbind can remove the back button's click listener; the other five view fields do
   * the same for the delete, alarm, play, content and select views.
   */
  private View view2131296376;

  private View view2131296525;

  private View view2131297286;

  private View view2131296678;

  private View view2131296482;

  private View view2131297272;

  @UiThread
  public PlaySingleVideoActivity_ViewBinding(PlaySingleVideoActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set or
    // the required lookups find nothing.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PlaySingleVideoActivity_ViewBinding(final PlaySingleVideoActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups fail if the id is absent or the view has the wrong type; the quoted text
    // names the field in that failure.
    target.videoContentId = Utils.findRequiredViewAsType(source, R.id.video_content_id, "field 'videoContentId'", FrameLayout.class);
    target.mVideoImageBg = Utils.findRequiredViewAsType(source, R.id.iv_photo, "field 'mVideoImageBg'", ImageView.class);
    // Found as a plain View first because the same object both fills a field (after castView
    // checks its type) and receives a listener.
    view = Utils.findRequiredView(source, R.id.back_btn, "field 'mBackBtn' and method 'onViewClicked'");
    target.mBackBtn = Utils.castView(view, R.id.back_btn, "field 'mBackBtn'", ImageView.class);
    view2131296376 = view;
    // The debouncing listener drops further clicks until the current one is handled, so a quick
    // double tap does not reach onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every bound listener calls this same method, and the activity tells the views apart by
        // p0's id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.delete_btn, "field 'mDeleteBtn' and method 'onViewClicked'");
    target.mDeleteBtn = Utils.castView(view, R.id.delete_btn, "field 'mDeleteBtn'", ImageView.class);
    view2131296525 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.set_alarm_video, "field 'mSetAlarmVideo' and method 'onViewClicked'");
    target.mSetAlarmVideo = Utils.castView(view, R.id.set_alarm_video, "field 'mSetAlarmVideo'", LinearLayout.class);
    view2131297286 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_play_id, "field 'mPlayIcon' and method 'onViewClicked'");
    target.mPlayIcon = Utils.castView(view, R.id.img_play_id, "field 'mPlayIcon'", ImageView.class);
    view2131296678 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.content_view, "field 'mContentView' and method 'onViewClicked'");
    target.mContentView = Utils.castView(view, R.id.content_view, "field 'mContentView'", RelativeLayout.class);
    view2131296482 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_btn, "field 'mSelectBtn' and method 'onViewClicked'");
    target.mSelectBtn = Utils.castView(view, R.id.select_btn, "field 'mSelectBtn'", TextView.class);
    view2131297272 = view;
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
    // Copy to a local and clear the field before any other work, so a repeated unbind throws
    // instead of running on cleared state.
    PlaySingleVideoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the activity's references to its views so they are not used after unbinding.
    target.videoContentId = null;
    target.mVideoImageBg = null;
    target.mBackBtn = null;
    target.mDeleteBtn = null;
    target.mSetAlarmVideo = null;
    target.mPlayIcon = null;
    target.mContentView = null;
    target.mSelectBtn = null;

    // The anonymous listeners capture the target, so removing them stops the views from keeping
    // the activity reachable.
    view2131296376.setOnClickListener(null);
    view2131296376 = null;
    view2131296525.setOnClickListener(null);
    view2131296525 = null;
    view2131297286.setOnClickListener(null);
    view2131297286 = null;
    view2131296678.setOnClickListener(null);
    view2131296678 = null;
    view2131296482.setOnClickListener(null);
    view2131296482 = null;
    view2131297272.setOnClickListener(null);
    view2131297272 = null;
  }
}
