/*
 * Binds PublishVideoActivity's seven annotated views from a view tree into its fields, and routes
 * clicks on the back, publish and cover views to onViewClicked. Those three clickable views are
 * also kept privately so unbind can remove their listeners. unbind clears the fields and listeners
 * and may run only once.
 */
package com.ku6.kankan.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ku6.kankan.R;

public class PublishVideoActivity_ViewBinding implements Unbinder {
  private PublishVideoActivity target;

  /**
   * Kept only so unbind can detach the back button's listener; the next two fields do the same for
   * the publish button and the cover view.
   */
  private View view2131296757;

  private View view2131297056;

  private View view2131296494;

  @UiThread
  public PublishVideoActivity_ViewBinding(PublishVideoActivity target) {
    // Uses the decor view as the search root, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PublishVideoActivity_ViewBinding(final PublishVideoActivity target, View source) {
    this.target = target;

    View view;
    // Looked up as a plain View because it both fills mReturnback after a type check and gets a
    // click listener.
    view = Utils.findRequiredView(source, R.id.iv_returnback, "field 'mReturnback' and method 'onViewClicked'");
    target.mReturnback = Utils.castView(view, R.id.iv_returnback, "field 'mReturnback'", ImageView.class);
    view2131296757 = view;
    // The debouncing listener ignores repeat clicks until the current one is handled, so publish
    // is not triggered twice by a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
    target.mContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'mContent'", EditText.class);
    target.mCover = Utils.findRequiredViewAsType(source, R.id.cover, "field 'mCover'", ImageView.class);
    target.mSwitchCb = Utils.findRequiredViewAsType(source, R.id.cb_switch, "field 'mSwitchCb'", ToggleButton.class);
    view = Utils.findRequiredView(source, R.id.publish_btn, "field 'mPublishBtn' and method 'onViewClicked'");
    target.mPublishBtn = Utils.castView(view, R.id.publish_btn, "field 'mPublishBtn'", TextView.class);
    view2131297056 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cover_view, "field 'mCoverView' and method 'onViewClicked'");
    target.mCoverView = Utils.castView(view, R.id.cover_view, "field 'mCoverView'", LinearLayout.class);
    view2131296494 = view;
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
    PublishVideoActivity target = this.target;
    // A second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mReturnback = null;
    target.mTitle = null;
    target.mContent = null;
    target.mCover = null;
    target.mSwitchCb = null;
    target.mPublishBtn = null;
    target.mCoverView = null;

    // Removing the listeners, which capture the activity, stops the views from keeping it
    // reachable.
    view2131296757.setOnClickListener(null);
    view2131296757 = null;
    view2131297056.setOnClickListener(null);
    view2131297056 = null;
    view2131296494.setOnClickListener(null);
    view2131296494 = null;
  }
}
