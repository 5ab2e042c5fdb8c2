/*
 * Binds the views of MeFragmentNewTest1's layout into the fragment's fields, routes clicks from
 * five of them to the fragment's onViewClicked, and undoes all of it in unbind. The constructor
 * looks up each view by resource id inside the given source view and casts it to the field's type.
 * For each clickable view it also keeps the View in a private field, so unbind can detach that
 * listener later. unbind must follow the constructor exactly once, because a second call finds
 * target null and throws. Both run on the UI thread.
 */
package com.ku6.kankan.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ku6.kankan.R;

public class MeFragmentNewTest1_ViewBinding implements Unbinder {
  private MeFragmentNewTest1 target;

  /**
   * Each of these five fields holds a view that was given a click listener, so unbind can clear
   * that listener; they are set by the constructor and nulled by unbind.
   */
  private View usericonClickView;

  private View loginBtnClickView;

  private View nickNameClickView;

  private View loginViewClickView;

  private View useGuideClickView;

  @UiThread
  public MeFragmentNewTest1_ViewBinding(final MeFragmentNewTest1 target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is not found under source or the view is not of the
    // given class; the quoted text names the field in that error message.
    target.userInfoView = Utils.findRequiredViewAsType(source, R.id.user_info_view, "field 'userInfoView'", RelativeLayout.class);
    // The lookup is split into findRequiredView and castView so the same View can be stored in the
    // field and also given a listener; the message names both uses.
    view = Utils.findRequiredView(source, R.id.iv_usericon, "field 'mUsericon' and method 'onViewClicked'");
    target.mUsericon = Utils.castView(view, R.id.iv_usericon, "field 'mUsericon'", ImageView.class);
    usericonClickView = view;
    // A DebouncingOnClickListener ignores further clicks until the main thread has re-enabled it
    // after the previous click, so rapid taps reach onViewClicked once; the clicked view is passed
    // on so onViewClicked can tell the five sources apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.emptyView = Utils.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
    view = Utils.findRequiredView(source, R.id.tv_login, "field 'mLoginBtn' and method 'onViewClicked'");
    target.mLoginBtn = Utils.castView(view, R.id.tv_login, "field 'mLoginBtn'", TextView.class);
    loginBtnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mNoLoginView = Utils.findRequiredViewAsType(source, R.id.no_login_view, "field 'mNoLoginView'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.nick_name, "field 'mNickName' and method 'onViewClicked'");
    target.mNickName = Utils.castView(view, R.id.nick_name, "field 'mNickName'", TextView.class);
    nickNameClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mSign = Utils.findRequiredViewAsType(source, R.id.tv_sign, "field 'mSign'", TextView.class);
    view = Utils.findRequiredView(source, R.id.login_view, "field 'mLoginView' and method 'onViewClicked'");
    target.mLoginView = Utils.castView(view, R.id.login_view, "field 'mLoginView'", LinearLayout.class);
    loginViewClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mSetImageviewImg = Utils.findRequiredViewAsType(source, R.id.set_imageview_img, "field 'mSetImageviewImg'", ImageView.class);
    target.mSetTextviewTitle = Utils.findRequiredViewAsType(source, R.id.set_textview_title, "field 'mSetTextviewTitle'", TextView.class);
    target.mSetTextviewRightTitle = Utils.findRequiredViewAsType(source, R.id.set_textview_right_title, "field 'mSetTextviewRightTitle'", TextView.class);
    target.mSetImageviewRightArrow = Utils.findRequiredViewAsType(source, R.id.set_imageview_right_arrow, "field 'mSetImageviewRightArrow'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.use_guide_view, "field 'mUseGuideView' and method 'onViewClicked'");
    target.mUseGuideView = Utils.castView(view, R.id.use_guide_view, "field 'mUseGuideView'", RelativeLayout.class);
    useGuideClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTopContent = Utils.findRequiredViewAsType(source, R.id.top_content, "field 'mTopContent'", LinearLayout.class);
    target.mSetRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mSetRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying target to a local and nulling the field first makes a second unbind fail with
    // IllegalStateException instead of touching the fragment again.
    MeFragmentNewTest1 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field drops the fragment's references to the old view hierarchy.
    target.userInfoView = null;
    target.mUsericon = null;
    target.emptyView = null;
    target.mLoginBtn = null;
    target.mNoLoginView = null;
    target.mNickName = null;
    target.mSign = null;
    target.mLoginView = null;
    target.mSetImageviewImg = null;
    target.mSetTextviewTitle = null;
    target.mSetTextviewRightTitle = null;
    target.mSetImageviewRightArrow = null;
    target.mUseGuideView = null;
    target.mTopContent = null;
    target.mSetRecyclerView = null;

    // Detaching the listeners stops the views from holding the anonymous listeners, each of which
    // references the fragment.
    usericonClickView.setOnClickListener(null);
    usericonClickView = null;
    loginBtnClickView.setOnClickListener(null);
    loginBtnClickView = null;
    nickNameClickView.setOnClickListener(null);
    nickNameClickView = null;
    loginViewClickView.setOnClickListener(null);
    loginViewClickView = null;
    useGuideClickView.setOnClickListener(null);
    useGuideClickView = null;
  }
}
