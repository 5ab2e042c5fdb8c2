/*
 * Binds VideoEditActivity's views and clicks with ButterKnife. The constructor looks up each
 * required view in the source view, casts it into the activity's field, and gives the five
 * clickable views a debouncing listener that forwards to onViewClicked. Those clickable views are
 * also held here so unbind can detach their listeners after nulling the activity's fields. unbind
 * may run only once.
 */
package com.ku6.kankan.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ku6.kankan.R;
import com.zenmen.zmvideoedit.edit.ZMPlayView;

public class VideoEditActivity_ViewBinding implements Unbinder {
  private VideoEditActivity target;

  private View view2131296376;
  private View view2131296993;
  private View view2131296985;
  private View view2131296493;
  private View view2131297696;

  @UiThread
  public VideoEditActivity_ViewBinding(VideoEditActivity target) {
    // Searches from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoEditActivity_ViewBinding(final VideoEditActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups throw if the id is missing or the type does not match, and the description
    // string names the field in that error.
    target.mVideoPlayView = Utils.findRequiredViewAsType(source, R.id.video_play_view, "field 'mVideoPlayView'", ZMPlayView.class);
    view = Utils.findRequiredView(source, R.id.back_btn, "field 'mBackBtn' and method 'onViewClicked'");
    target.mBackBtn = Utils.castView(view, R.id.back_btn, "field 'mBackBtn'", ImageView.class);
    // Keeps the view so unbind can remove its listener later.
    view2131296376 = view;
    // ButterKnife's debouncing listener drops clicks arriving before it re-enables, so a rapid
    // double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.next_step, "field 'mNextStep' and method 'onViewClicked'");
    target.mNextStep = Utils.castView(view, R.id.next_step, "field 'mNextStep'", TextView.class);
    view2131296993 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The music name label is bound without a click listener.
    target.mMusicName = Utils.findRequiredViewAsType(source, R.id.music_name, "field 'mMusicName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.music_layout, "field 'mMusicLayout' and method 'onViewClicked'");
    target.mMusicLayout = Utils.castView(view, R.id.music_layout, "field 'mMusicLayout'", LinearLayout.class);
    view2131296985 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.volume_layout, "field 'mVolumeLayout' and method 'onViewClicked'");
    target.mVolumeLayout = Utils.castView(view, R.id.volume_layout, "field 'mVolumeLayout'", LinearLayout.class);
    view2131297696 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cover_layout, "field 'mCoverLayout' and method 'onViewClicked'");
    target.mCoverLayout = Utils.castView(view, R.id.cover_layout, "field 'mCoverLayout'", LinearLayout.class);
    view2131296493 = view;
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
    VideoEditActivity target = this.target;
    // Nulling target first makes a second unbind call throw IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVideoPlayView = null;
    target.mBackBtn = null;
    target.mNextStep = null;
    target.mMusicName = null;
    target.mMusicLayout = null;
    target.mVolumeLayout = null;
    target.mCoverLayout = null;

    // Removes each listener so these views no longer hold the activity through it.
    view2131296376.setOnClickListener(null);
    view2131296376 = null;
    view2131296993.setOnClickListener(null);
    view2131296993 = null;
    view2131296985.setOnClickListener(null);
    view2131296985 = null;
    view2131297696.setOnClickListener(null);
    view2131297696 = null;
    view2131296493.setOnClickListener(null);
    view2131296493 = null;


  }
}
