/*
 * Looks up the views of a live-video playback screen in a root view and stores them in fields of a
 * PlayLiveVideoActivity, then attaches click handlers that all forward to the activity's single
 * onViewClicked(View) method. The two-argument constructor does all lookups and wiring, and unbind
 * reverses both steps. Views that have a click handler are also kept in fields here, so unbind can
 * detach those listeners later. Calls must happen in order: construct once, then call unbind at
 * most once, because a second call throws.
 */
package com.ku6.kankan.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.ku6.kankan.R;
import com.ku6.kankan.widget.Love;

/**
 * Implements Unbinder so the owning screen can release every bound view through one unbind call
 * when it tears down.
 */
public class PlayLiveVideoActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind; null afterwards, and that null is how unbind detects a
   * repeated call.
   */
  private PlayLiveVideoActivity target;

  /**
   * Each of these View fields keeps one clickable view whose listener must be removed in unbind;
   * views bound without a click handler are not stored here.
   */
  private View view2131296695;

  private View view2131296678;

  private View view2131297025;

  private View view2131297026;

  private View view2131297024;

  private View view2131296541;

  private View view2131296686;

  private View view2131296465;

  private View view2131297304;

  private View view2131296931;

  /**
   * Convenience entry point that takes the activity's window decor view as the search root, so
   * every id below must exist somewhere in that activity's window hierarchy.
   */
  @UiThread
  public PlayLiveVideoActivity_ViewBinding(PlayLiveVideoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Target is final because the anonymous listeners below capture it and call back into it on
   * every click.
   */
  @UiThread
  public PlayLiveVideoActivity_ViewBinding(final PlayLiveVideoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view is not the requested class,
    // and its message includes the quoted description, so a layout mismatch fails here rather than
    // later as a null field.
    target.videoContentId = Utils.findRequiredViewAsType(source, R.id.video_content_id, "field 'videoContentId'", FrameLayout.class);
    target.mVideoImageBg = Utils.findRequiredViewAsType(source, R.id.iv_photo, "field 'mVideoImageBg'", ImageView.class);
    // For clickable views the lookup and the cast are split: the untyped view is needed for
    // setOnClickListener and for the field kept for unbind, while castView checks the type for the
    // activity's field.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mBackBtn' and method 'onViewClicked'");
    target.mBackBtn = Utils.castView(view, R.id.iv_back, "field 'mBackBtn'", ImageView.class);
    view2131296695 = view;
    // DebouncingOnClickListener calls doClick for a click, but drops a second click that arrives
    // before the first has been handled, so a double tap does not run onViewClicked twice; the
    // same guard applies across all these listeners.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every clickable view here sends its click to the same method, so onViewClicked must
        // branch on the view's id to tell the back button, play icon, owner views and so on apart.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_play_id, "field 'mPlayIcon' and method 'onViewClicked'");
    target.mPlayIcon = Utils.castView(view, R.id.img_play_id, "field 'mPlayIcon'", ImageView.class);
    view2131296678 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.owner_icon, "field 'mOwnerIcon' and method 'onViewClicked'");
    target.mOwnerIcon = Utils.castView(view, R.id.owner_icon, "field 'mOwnerIcon'", ImageView.class);
    view2131297025 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.owner_nickname, "field 'mOwnerNickname' and method 'onViewClicked'");
    target.mOwnerNickname = Utils.castView(view, R.id.owner_nickname, "field 'mOwnerNickname'", TextView.class);
    view2131297026 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.owner_follow, "field 'mOwnerFollow' and method 'onViewClicked'");
    target.mOwnerFollow = Utils.castView(view, R.id.owner_follow, "field 'mOwnerFollow'", ImageView.class);
    view2131297024 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mOwnerContent = Utils.findRequiredViewAsType(source, R.id.owner_content, "field 'mOwnerContent'", LinearLayout.class);
    target.videoTitle = Utils.findRequiredViewAsType(source, R.id.video_title, "field 'videoTitle'", TextView.class);
    target.videoBottomContentId = Utils.findRequiredViewAsType(source, R.id.video_bottom_content_id, "field 'videoBottomContentId'", RelativeLayout.class);
    target.downloadBtn = Utils.findRequiredViewAsType(source, R.id.download_btn, "field 'downloadBtn'", ImageView.class);
    target.mDownloadNum = Utils.findRequiredViewAsType(source, R.id.tv_download_num, "field 'mDownloadNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.download_view, "field 'mDownloadView' and method 'onViewClicked'");
    target.mDownloadView = Utils.castView(view, R.id.download_view, "field 'mDownloadView'", LinearLayout.class);
    view2131296541 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Bound as a plain View with no type check, because the activity's field needs no specific
    // widget class.
    target.vLine = Utils.findRequiredView(source, R.id.v_line, "field 'vLine'");
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.dura_progress_bar, "field 'mProgressBar'", ProgressBar.class);
    target.mSoundProgressBar = Utils.findRequiredViewAsType(source, R.id.sound_progress_bar, "field 'mSoundProgressBar'", ProgressBar.class);
    // Lookup fails with an exception if the layout's view is not a LottieAnimationView or a
    // subclass of it.
    target.mLottieView = Utils.findRequiredViewAsType(source, R.id.lottieView, "field 'mLottieView'", LottieAnimationView.class);
    view = Utils.findRequiredView(source, R.id.input_layout, "field 'mInputLayout' and method 'onViewClicked'");
    target.mInputLayout = Utils.castView(view, R.id.input_layout, "field 'mInputLayout'", LinearLayout.class);
    view2131296686 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mZanIcon = Utils.findRequiredViewAsType(source, R.id.iv_zan_icon, "field 'mZanIcon'", ImageView.class);
    target.mZanCount = Utils.findRequiredViewAsType(source, R.id.zan_count, "field 'mZanCount'", TextView.class);
    target.mZanLayout = Utils.findRequiredViewAsType(source, R.id.zan_layout, "field 'mZanLayout'", LinearLayout.class);
    target.mCommentCount = Utils.findRequiredViewAsType(source, R.id.comment_count, "field 'mCommentCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.comment_layout, "field 'mCommentLayout' and method 'onViewClicked'");
    target.mCommentLayout = Utils.castView(view, R.id.comment_layout, "field 'mCommentLayout'", LinearLayout.class);
    view2131296465 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mShareCount = Utils.findRequiredViewAsType(source, R.id.share_count, "field 'mShareCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.share_layout, "field 'mShareLayout' and method 'onViewClicked'");
    target.mShareLayout = Utils.castView(view, R.id.share_layout, "field 'mShareLayout'", LinearLayout.class);
    view2131297304 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mBottomBar = Utils.findRequiredViewAsType(source, R.id.bottom_bar, "field 'mBottomBar'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.love_content_id, "field 'mLoveContentView' and method 'onViewClicked'");
    // The view is cast to the custom Love widget, so the layout must declare that class for this
    // id or the cast check throws.
    target.mLoveContentView = Utils.castView(view, R.id.love_content_id, "field 'mLoveContentView'", Love.class);
    view2131296931 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * CallSuper requires any subclass that overrides unbind to call this method, so these fields and
   * listeners are still cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    PlayLiveVideoActivity target = this.target;
    // A second unbind, or one after the target was already released, fails loudly here instead of
    // quietly setting fields on a null target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first means a call that fails partway still marks the bindings as
    // cleared.
    this.target = null;

    // Nulling the activity's view fields drops its references to the view tree, so any later use
    // of them shows up as a NullPointerException rather than work on detached views.
    target.videoContentId = null;
    target.mVideoImageBg = null;
    target.mBackBtn = null;
    target.mPlayIcon = null;
    target.mOwnerIcon = null;
    target.mOwnerNickname = null;
    target.mOwnerFollow = null;
    target.mOwnerContent = null;
    target.videoTitle = null;
    target.videoBottomContentId = null;
    target.downloadBtn = null;
    target.mDownloadNum = null;
    target.mDownloadView = null;
    target.vLine = null;
    target.mProgressBar = null;
    target.mSoundProgressBar = null;
    target.mLottieView = null;
    target.mInputLayout = null;
    target.mZanIcon = null;
    target.mZanCount = null;
    target.mZanLayout = null;
    target.mCommentCount = null;
    target.mCommentLayout = null;
    target.mShareCount = null;
    target.mShareLayout = null;
    target.mBottomBar = null;
    target.mLoveContentView = null;

    // Removing each listener matters because the anonymous listeners hold the activity; while
    // attached, a view kept alive elsewhere would keep the activity alive through them.
    view2131296695.setOnClickListener(null);
    view2131296695 = null;
    view2131296678.setOnClickListener(null);
    view2131296678 = null;
    view2131297025.setOnClickListener(null);
    view2131297025 = null;
    view2131297026.setOnClickListener(null);
    view2131297026 = null;
    view2131297024.setOnClickListener(null);
    view2131297024 = null;
    view2131296541.setOnClickListener(null);
    view2131296541 = null;
    view2131296686.setOnClickListener(null);
    view2131296686 = null;
    view2131296465.setOnClickListener(null);
    view2131296465 = null;
    view2131297304.setOnClickListener(null);
    view2131297304 = null;
    // Only the views stored at bind time appear here, so a new clickable binding needs both a
    // field and a matching pair of lines in this block.
    view2131296931.setOnClickListener(null);
    view2131296931 = null;
  }
}
