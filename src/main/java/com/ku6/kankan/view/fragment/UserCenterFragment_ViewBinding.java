/*
 * Writes thirteen views from the given root into UserCenterFragment's fields, each through
 * findRequiredViewAsType, which throws when its id is missing or the view is of another class, so
 * the layout must hold all thirteen. unbind reverses this by nulling the same thirteen fields
 * after clearing target. Only lookups happen here: no listeners are set, and nothing links the tab
 * layout to the pager.
 */
package com.ku6.kankan.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ku6.kankan.R;

/**
 * Binds the header, tabs and pager of activity_podcastpage into UserCenterFragment's fields.
 */
public class UserCenterFragment_ViewBinding implements Unbinder {
  private UserCenterFragment target;

  @UiThread
  public UserCenterFragment_ViewBinding(UserCenterFragment target, View source) {
    this.target = target;

    // The "field ..." string names the field in the exception thrown when the view is missing or
    // of the wrong type.
    target.ivUsericon = Utils.findRequiredViewAsType(source, R.id.iv_usericon, "field 'ivUsericon'", ImageView.class);
    target.tvUsername = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'tvUsername'", TextView.class);
    target.tvWatch = Utils.findRequiredViewAsType(source, R.id.tv_watch, "field 'tvWatch'", TextView.class);
    target.tvWatchNum = Utils.findRequiredViewAsType(source, R.id.tv_watch_num, "field 'tvWatchNum'", TextView.class);
    target.tvFans = Utils.findRequiredViewAsType(source, R.id.tv_fans, "field 'tvFans'", TextView.class);
    target.tvFansNum = Utils.findRequiredViewAsType(source, R.id.tv_fans_num, "field 'tvFansNum'", TextView.class);
    target.tvSendKubNum = Utils.findRequiredViewAsType(source, R.id.tv_sendKubNum, "field 'tvSendKubNum'", TextView.class);
    target.fragmentPartitionTabLayout = Utils.findRequiredViewAsType(source, R.id.fragment_partition_tablayout, "field 'fragmentPartitionTabLayout'", TabLayout.class);
    target.ibBack = Utils.findRequiredViewAsType(source, R.id.ib_back, "field 'ibBack'", ImageButton.class);
    target.tvLiving = Utils.findRequiredViewAsType(source, R.id.tv_living, "field 'tvLiving'", TextView.class);
    target.rlUserinfo = Utils.findRequiredViewAsType(source, R.id.rl_userinfo, "field 'rlUserinfo'", RelativeLayout.class);
    target.fragmentPoViewpager = Utils.findRequiredViewAsType(source, R.id.fragment_po_viewpager, "field 'fragmentPoViewpager'", ViewPager.class);
    target.rlPodcastBg = Utils.findRequiredViewAsType(source, R.id.rl_podcast_bg, "field 'rlPodcastBg'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserCenterFragment target = this.target;
    // The target is read into a local and the field nulled first, so a second unbind throws
    // instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these drops the fragment's references to the views, so a fragment that outlives its
    // view does not keep the view tree.
    target.ivUsericon = null;
    target.tvUsername = null;
    target.tvWatch = null;
    target.tvWatchNum = null;
    target.tvFans = null;
    target.tvFansNum = null;
    target.tvSendKubNum = null;
    target.fragmentPartitionTabLayout = null;
    target.ibBack = null;
    target.tvLiving = null;
    target.rlUserinfo = null;
    target.fragmentPoViewpager = null;
    target.rlPodcastBg = null;
  }
}
