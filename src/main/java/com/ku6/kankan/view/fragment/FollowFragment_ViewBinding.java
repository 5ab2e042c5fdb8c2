/*
 * Binds the FollowFragment's view fields to the views of its inflated layout and clears them
 * again. The constructor looks up each id in the source view, checks its type and writes it into
 * the matching target field. unbind then nulls every one of those fields and the stored target. A
 * binding instance is single-use: a second unbind throws.
 */
package com.ku6.kankan.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.andview.refreshview.XRefreshView;
import com.ku6.kankan.R;
import com.ku6.kankan.view.DisableMoveRecyclerView;
import com.ku6.kankan.widget.BounceScrollView;
import com.ku6.kankan.widget.LoadingView;

public class FollowFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; its null state is how a repeated unbind is
   * detected.
   */
  private FollowFragment target;

  /**
   * Must run on the UI thread; source is the root of the fragment's layout, and every id below has
   * to exist in it.
   */
  @UiThread
  public FollowFragment_ViewBinding(FollowFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view is not of the given class,
    // and the quoted field text is what that message names.
    target.mFollowPeopleRecyclerview = Utils.findRequiredViewAsType(source, R.id.follow_people_recyclerview, "field 'mFollowPeopleRecyclerview'", RecyclerView.class);
    target.rsvHwatchedpeople = Utils.findRequiredViewAsType(source, R.id.rsv_hwatchedpeople, "field 'rsvHwatchedpeople'", BounceScrollView.class);
    target.mGotoWatchedlistBtn = Utils.findRequiredViewAsType(source, R.id.iv_goto_watchedlist, "field 'mGotoWatchedlistBtn'", LinearLayout.class);
    target.mGotoWatchedlistView = Utils.findRequiredViewAsType(source, R.id.rl_goto_watchedlist, "field 'mGotoWatchedlistView'", RelativeLayout.class);
    target.mWatcpeopleHtop = Utils.findRequiredViewAsType(source, R.id.rl_watcpeople_htop, "field 'mWatcpeopleHtop'", RelativeLayout.class);
    target.mFollowVideoRecyclerview = Utils.findRequiredViewAsType(source, R.id.follow_video_recyclerview, "field 'mFollowVideoRecyclerview'", RecyclerView.class);
    target.mHasfollowView = Utils.findRequiredViewAsType(source, R.id.rl_hasfollow, "field 'mHasfollowView'", RelativeLayout.class);
    target.mNoneTitle = Utils.findRequiredViewAsType(source, R.id.tv_none_title, "field 'mNoneTitle'", TextView.class);
    target.mNoneTips = Utils.findRequiredViewAsType(source, R.id.tv_none_tips, "field 'mNoneTips'", TextView.class);
    // The recommendation list is bound as DisableMoveRecyclerView rather than a plain
    // RecyclerView, so the layout must use that widget class for this id.
    target.mRecommendFollowRecyclerview = Utils.findRequiredViewAsType(source, R.id.recommend_follow_recyclerview, "field 'mRecommendFollowRecyclerview'", DisableMoveRecyclerView.class);
    target.mChooseOkBtn = Utils.findRequiredViewAsType(source, R.id.btn_choose_ok, "field 'mChooseOkBtn'", TextView.class);
    target.mFindMoreBtn = Utils.findRequiredViewAsType(source, R.id.tv_findmore, "field 'mFindMoreBtn'", TextView.class);
    target.mNoFollowView = Utils.findRequiredViewAsType(source, R.id.rl_nofollow, "field 'mNoFollowView'", RelativeLayout.class);
    target.mLoaddingView = Utils.findRequiredViewAsType(source, R.id.lv_loadding, "field 'mLoaddingView'", LoadingView.class);
    target.mRefreshView = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'mRefreshView'", XRefreshView.class);
    // The ll_noresult id is bound as a RelativeLayout, so the layout element under that id must be
    // one or a subclass of it.
    target.mNoResultView = Utils.findRequiredViewAsType(source, R.id.ll_noresult, "field 'mNoResultView'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FollowFragment target = this.target;
    // Throws on a second call because the first one already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields removes the fragment's references to this view tree, so the views are not
    // held through it.
    target.mFollowPeopleRecyclerview = null;
    target.rsvHwatchedpeople = null;
    target.mGotoWatchedlistBtn = null;
    target.mGotoWatchedlistView = null;
    target.mWatcpeopleHtop = null;
    target.mFollowVideoRecyclerview = null;
    target.mHasfollowView = null;
    target.mNoneTitle = null;
    target.mNoneTips = null;
    target.mRecommendFollowRecyclerview = null;
    target.mChooseOkBtn = null;
    target.mFindMoreBtn = null;
    target.mNoFollowView = null;
    target.mLoaddingView = null;
    target.mRefreshView = null;
    target.mNoResultView = null;
  }
}
