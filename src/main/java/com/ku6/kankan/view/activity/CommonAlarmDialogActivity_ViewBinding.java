/*
 * Binds CommonAlarmDialogActivity's title, alarm type and tip texts, pager and download-progress
 * views from a root view. It routes taps on the close button and the download button to the
 * activity's onViewClicked. The two clickable views are kept in fields so unbind can remove their
 * listeners, and unbind may run only once per binding.
 */
package com.ku6.kankan.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ku6.kankan.R;
import com.ku6.kankan.widget.GalleryViewPager;

public class CommonAlarmDialogActivity_ViewBinding implements Unbinder {
  private CommonAlarmDialogActivity target;

  /**
   * This field and the one below hold the close and download views for listener removal in unbind.
   */
  private View view2131296458;

  private View view2131296538;

  /**
   * The decor-view root requires the activity's layout to be in place before this constructor
   * runs.
   */
  @UiThread
  public CommonAlarmDialogActivity_ViewBinding(CommonAlarmDialogActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommonAlarmDialogActivity_ViewBinding(final CommonAlarmDialogActivity target, View source) {
    this.target = target;

    View view;
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    // The close button and the download button share onViewClicked, so the handler must branch on
    // the clicked view's ID.
    view = Utils.findRequiredView(source, R.id.close_btn, "field 'mCloseBtn' and method 'onViewClicked'");
    target.mCloseBtn = Utils.castView(view, R.id.close_btn, "field 'mCloseBtn'", ImageView.class);
    view2131296458 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.alarmType = Utils.findRequiredViewAsType(source, R.id.alarm_type, "field 'alarmType'", TextView.class);
    target.alarmTip = Utils.findRequiredViewAsType(source, R.id.alarm_tip, "field 'alarmTip'", TextView.class);
    // view_pager must be a GalleryViewPager; a view of any other type fails the type check with
    // this field's description in the message.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", GalleryViewPager.class);
    view = Utils.findRequiredView(source, R.id.download_btn, "field 'mDownloadBtn' and method 'onViewClicked'");
    target.mDownloadBtn = Utils.castView(view, R.id.download_btn, "field 'mDownloadBtn'", LinearLayout.class);
    view2131296538 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mDownloadProgress = Utils.findRequiredViewAsType(source, R.id.download_progress, "field 'mDownloadProgress'", ProgressBar.class);
    target.mProgressText = Utils.findRequiredViewAsType(source, R.id.text_progress, "field 'mProgressText'", TextView.class);
    target.mProgressView = Utils.findRequiredViewAsType(source, R.id.progress_view, "field 'mProgressView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommonAlarmDialogActivity target = this.target;
    // A repeated unbind throws, since target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mCloseBtn = null;
    target.alarmType = null;
    target.alarmTip = null;
    target.mViewPager = null;
    target.mDownloadBtn = null;
    target.mDownloadProgress = null;
    target.mProgressText = null;
    target.mProgressView = null;

    // Detaching listeners stops the views from keeping the captured activity reachable after
    // unbind.
    view2131296458.setOnClickListener(null);
    view2131296458 = null;
    view2131296538.setOnClickListener(null);
    view2131296538 = null;
  }
}
