/*
 * Connects MeFragmentNew's annotated fields and click handler to an inflated layout, and later
 * undoes that. The constructor finds each view in source by id, casts it to the field's type, and
 * assigns it on the target, binding thirteen fields including rlTopbar from rl_topbar, the
 * collapsing toolbar from ct_toolbar and the app bar from appbar. Five clickable views also get a
 * listener that forwards to target.onViewClicked and are kept so unbind can detach it.
 */
package com.ku6.kankan.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ku6.kankan.R;

/**
 * Implements Unbinder; the holder of this object calls unbind once when the bound views go away.
 */
public class MeFragmentNew_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by the first unbind, which is how a second call is detected.
   */
  private MeFragmentNew target;

  /**
   * This field and the four below keep the clickable views, which unbind needs to clear their
   * listeners.
   */
  private View view2131296691;

  private View view2131297280;

  private View view2131296846;

  private View view2131296808;

  private View view2131297403;

  /**
   * Must run on the UI thread; every lookup here is required, and the quoted text names the field
   * in the error ButterKnife reports when a view is missing or of the wrong type.
   */
  @UiThread
  public MeFragmentNew_ViewBinding(final MeFragmentNew target, View source) {
    this.target = target;

    View view;
    target.mTopContent = Utils.findRequiredViewAsType(source, R.id.top_content, "field 'mTopContent'", LinearLayout.class);
    // The top-bar container is bound as a RelativeLayout; a view of another type under this id
    // fails the cast.
    target.rlTopbar = Utils.findRequiredViewAsType(source, R.id.rl_topbar, "field 'rlTopbar'", RelativeLayout.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.ctToolbar = Utils.findRequiredViewAsType(source, R.id.ct_toolbar, "field 'ctToolbar'", CollapsingToolbarLayout.class);
    target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    // The icon is looked up once, cast and stored as a field, then kept in view2131296691 and
    // given a click listener.
    view = Utils.findRequiredView(source, R.id.iv_usericon, "field 'mUsericon' and method 'onViewClicked'");
    target.mUsericon = Utils.castView(view, R.id.iv_usericon, "field 'mUsericon'", ImageView.class);
    view2131296691 = view;
    // The debouncing listener ignores rapid repeat taps; doClick passes the tapped view to
    // onViewClicked, which chooses its action by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login, "field 'mLoginBtn' and method 'onViewClicked'");
    target.mLoginBtn = Utils.castView(view, R.id.tv_login, "field 'mLoginBtn'", TextView.class);
    view2131297280 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound without a listener, so taps on the logged-out container are not routed to
    // onViewClicked.
    target.mNoLoginView = Utils.findRequiredViewAsType(source, R.id.no_login_view, "field 'mNoLoginView'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.nick_name, "field 'mNickName' and method 'onViewClicked'");
    target.mNickName = Utils.castView(view, R.id.nick_name, "field 'mNickName'", TextView.class);
    view2131296846 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mSignTxt = Utils.findRequiredViewAsType(source, R.id.tv_sign, "field 'mSignTxt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.login_view, "field 'mLoginView' and method 'onViewClicked'");
    target.mLoginView = Utils.castView(view, R.id.login_view, "field 'mLoginView'", LinearLayout.class);
    view2131296808 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.use_guide_view, "field 'mUseGuideView' and method 'onViewClicked'");
    target.mUseGuideView = Utils.castView(view, R.id.use_guide_view, "field 'mUseGuideView'", RelativeLayout.class);
    view2131297403 = view;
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
    MeFragmentNew target = this.target;
    // Throws on a second call because the first call sets target to null before doing anything
    // else.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every view field assigned in the constructor, rlTopbar included, is set back to null.
    target.mTopContent = null;
    target.rlTopbar = null;
    target.mToolbar = null;
    target.ctToolbar = null;
    target.appbar = null;
    target.mRecyclerView = null;
    target.mUsericon = null;
    target.mLoginBtn = null;
    target.mNoLoginView = null;
    target.mNickName = null;
    target.mSignTxt = null;
    target.mLoginView = null;
    target.mUseGuideView = null;

    // Removing each listener drops its reference to the fragment, then the stored view is released
    // as well.
    view2131296691.setOnClickListener(null);
    view2131296691 = null;
    view2131297280.setOnClickListener(null);
    view2131297280 = null;
    view2131296846.setOnClickListener(null);
    view2131296846 = null;
    view2131296808.setOnClickListener(null);
    view2131296808 = null;
    view2131297403.setOnClickListener(null);
    view2131297403 = null;
  }
}
