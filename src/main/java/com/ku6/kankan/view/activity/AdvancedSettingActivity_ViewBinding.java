/*
 * Binds AdvancedSettingActivity's back button, title and cancellation row to its fields, and sends
 * clicks on the back button and the row to onViewClicked. Each lookup throws if its id is missing
 * under the root. unbind clears the fields and both listeners, and a second call throws.
 */
package com.ku6.kankan.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ku6.kankan.R;

public class AdvancedSettingActivity_ViewBinding implements Unbinder {
  private AdvancedSettingActivity target;

  /**
   * Back button view, kept only so unbind can detach its listener; the next field does the same
   * for the cancellation row.
   */
  private View view2131296757;

  private View view2131297644;

  @UiThread
  public AdvancedSettingActivity_ViewBinding(AdvancedSettingActivity target) {
    // Searches from the window's decor view, so the ids must be in the activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AdvancedSettingActivity_ViewBinding(final AdvancedSettingActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_returnback, "field 'ivReturnback' and method 'onViewClicked'");
    target.ivReturnback = Utils.castView(view, R.id.iv_returnback, "field 'ivReturnback'", ImageView.class);
    view2131296757 = view;
    // Debounced, so a quick double tap on back or on the row calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The title is bound without a listener.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.unresiget_view, "field 'mUnresigetView' and method 'onViewClicked'");
    target.mUnresigetView = Utils.castView(view, R.id.unresiget_view, "field 'mUnresigetView'", RelativeLayout.class);
    view2131297644 = view;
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
    AdvancedSettingActivity target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivReturnback = null;
    target.tvTitle = null;
    target.mUnresigetView = null;

    // Removing the listeners frees the anonymous listeners that capture the activity.
    view2131296757.setOnClickListener(null);
    view2131296757 = null;
    view2131297644.setOnClickListener(null);
    view2131297644 = null;
  }
}
