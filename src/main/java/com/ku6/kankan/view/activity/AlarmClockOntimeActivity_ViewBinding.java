/*
 * Binds nine views of AlarmClockOntimeActivity's layout to its fields and routes clicks to
 * onViewClicked for the sleep button only. Each lookup searches under the given root and throws if
 * the id is absent or the view has the wrong type. unbind nulls the fields, removes the one
 * listener and can run only once.
 */
package com.ku6.kankan.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ku6.kankan.R;
import com.ku6.kankan.widget.CustomSlideToUnlockView;

public class AlarmClockOntimeActivity_ViewBinding implements Unbinder {
  private AlarmClockOntimeActivity target;

  /**
   * Sleep button view, kept only so unbind can remove its click listener.
   */
  private View view2131297319;

  @UiThread
  public AlarmClockOntimeActivity_ViewBinding(AlarmClockOntimeActivity target) {
    // Uses the window's decor view as the lookup root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AlarmClockOntimeActivity_ViewBinding(final AlarmClockOntimeActivity target, View source) {
    this.target = target;

    View view;
    target.videoContentId = Utils.findRequiredViewAsType(source, R.id.video_content_id, "field 'videoContentId'", FrameLayout.class);
    target.ivPhoto = Utils.findRequiredViewAsType(source, R.id.iv_photo, "field 'ivPhoto'", ImageView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvTag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'tvTag'", TextView.class);
    view = Utils.findRequiredView(source, R.id.sleep_btn, "field 'sleepBtn' and method 'onViewClicked'");
    target.sleepBtn = Utils.castView(view, R.id.sleep_btn, "field 'sleepBtn'", TextView.class);
    view2131297319 = view;
    // Debounced, so repeated taps on the sleep button in quick succession reach onViewClicked
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mContentView = Utils.findRequiredViewAsType(source, R.id.content_view, "field 'mContentView'", RelativeLayout.class);
    // mClickView and the slide-to-close view get no listeners here; any touch or slide handling
    // for them has to be set up elsewhere.
    target.mClickView = Utils.findRequiredViewAsType(source, R.id.click_view, "field 'mClickView'", RelativeLayout.class);
    // topBg is bound as a plain View with no cast, so any view type with this id is accepted.
    target.topBg = Utils.findRequiredView(source, R.id.top_bg, "field 'topBg'");
    target.mSlideToClose = Utils.findRequiredViewAsType(source, R.id.slide_to_close, "field 'mSlideToClose'", CustomSlideToUnlockView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AlarmClockOntimeActivity target = this.target;
    // The first unbind nulls target, so any later call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoContentId = null;
    target.ivPhoto = null;
    target.tvTime = null;
    target.tvTag = null;
    target.sleepBtn = null;
    target.mContentView = null;
    target.mClickView = null;
    target.topBg = null;
    target.mSlideToClose = null;

    // Detaching the listener drops the last link from the button to the activity before the
    // reference is cleared.
    view2131297319.setOnClickListener(null);
    view2131297319 = null;
  }
}
