/*
 * Connects MoreAlarmSetActivity to its layout. It finds each annotated view under a root view,
 * casts it to the field's type and stores it in the activity. The back icon and the low, default
 * and high volume labels get click listeners that all call the activity's single onViewClicked,
 * which tells them apart by view id. Those four views are also kept here, because unbind must
 * remove their listeners after it nulls every field on the activity. unbind can run only once.
 */
package com.ku6.kankan.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ku6.kankan.R;
import com.ku6.kankan.widget.CustomSeekBar;
import com.zhy.view.flowlayout.TagFlowLayout;

public class MoreAlarmSetActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, and a null value marks the bindings as already released.
   */
  private MoreAlarmSetActivity target;

  /**
   * This field and the next three each hold a clickable view only so that unbind can detach its
   * listener.
   */
  private View returnbackView;

  private View volumeLowView;

  private View volumeDefaultView;

  private View volumeHightView;

  @UiThread
  public MoreAlarmSetActivity_ViewBinding(MoreAlarmSetActivity target) {
    // Searches from the window's decor view, so this form works only after the activity has set
    // its content view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MoreAlarmSetActivity_ViewBinding(final MoreAlarmSetActivity target, View source) {
    this.target = target;

    View view;
    // The description string names the field and method that need this view, and it ends up in the
    // error raised if the id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.iv_returnback, "field 'mReturnback' and method 'onViewClicked'");
    target.mReturnback = Utils.castView(view, R.id.iv_returnback, "field 'mReturnback'", ImageView.class);
    returnbackView = view;
    // The debouncing listener ignores a tap that arrives before the previous one's handling is
    // released, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.tvRightSecond = Utils.findRequiredViewAsType(source, R.id.tv_right_second, "field 'tvRightSecond'", TextView.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.toolbarCommon = Utils.findRequiredViewAsType(source, R.id.toolbar_common, "field 'toolbarCommon'", RelativeLayout.class);
    target.layoutTitle = Utils.findRequiredViewAsType(source, R.id.layout_title, "field 'layoutTitle'", RelativeLayout.class);
    target.ivImmersiveIcon = Utils.findRequiredViewAsType(source, R.id.iv_immersive_icon, "field 'ivImmersiveIcon'", ImageView.class);
    target.tvImmersive = Utils.findRequiredViewAsType(source, R.id.tv_immersive, "field 'tvImmersive'", TextView.class);
    target.cbImmersiveSwitch = Utils.findRequiredViewAsType(source, R.id.cb_immersive_switch, "field 'cbImmersiveSwitch'", ToggleButton.class);
    target.ivRemindIcon = Utils.findRequiredViewAsType(source, R.id.iv_remind_icon, "field 'ivRemindIcon'", ImageView.class);
    target.remindView = Utils.findRequiredViewAsType(source, R.id.remind_view, "field 'remindView'", RelativeLayout.class);
    target.idFlowlayout = Utils.findRequiredViewAsType(source, R.id.id_flowlayout, "field 'idFlowlayout'", TagFlowLayout.class);
    target.ivVolumeIcon = Utils.findRequiredViewAsType(source, R.id.iv_volume_icon, "field 'ivVolumeIcon'", ImageView.class);
    target.tvVolume = Utils.findRequiredViewAsType(source, R.id.tv_volume, "field 'tvVolume'", TextView.class);
    target.volumeView = Utils.findRequiredViewAsType(source, R.id.volume_view, "field 'volumeView'", RelativeLayout.class);
    // The seek bar and the toggles are only bound here. The activity sets their listeners itself
    // in initView.
    target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.seek_bar, "field 'mSeekBar'", CustomSeekBar.class);
    // The three volume presets share one handler, and onViewClicked picks the progress from the
    // view id.
    view = Utils.findRequiredView(source, R.id.volume_low, "field 'mVolumeLow' and method 'onViewClicked'");
    target.mVolumeLow = Utils.castView(view, R.id.volume_low, "field 'mVolumeLow'", TextView.class);
    volumeLowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.volume_default, "field 'mVolumeDefault' and method 'onViewClicked'");
    target.mVolumeDefault = Utils.castView(view, R.id.volume_default, "field 'mVolumeDefault'", TextView.class);
    volumeDefaultView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.volume_hight, "field 'mVolumeHight' and method 'onViewClicked'");
    target.mVolumeHight = Utils.castView(view, R.id.volume_hight, "field 'mVolumeHight'", TextView.class);
    volumeHightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The volume-boost toggle is bound last but, like the other plain fields, gets no listener
    // here.
    target.mVolumeStrongSwitchCb = Utils.findRequiredViewAsType(source, R.id.cb_volume_strong_switch, "field 'mVolumeStrongSwitchCb'", ToggleButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MoreAlarmSetActivity target = this.target;
    // A second call fails fast instead of nulling fields on an activity whose bindings were
    // already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the bound views, so they are no longer
    // reachable through it.
    target.mReturnback = null;
    target.mTitle = null;
    target.tvRight = null;
    target.tvRightSecond = null;
    target.ivRight = null;
    target.rlTitle = null;
    target.toolbarCommon = null;
    target.layoutTitle = null;
    target.ivImmersiveIcon = null;
    target.tvImmersive = null;
    target.cbImmersiveSwitch = null;
    target.ivRemindIcon = null;
    target.remindView = null;
    target.idFlowlayout = null;
    target.ivVolumeIcon = null;
    target.tvVolume = null;
    target.volumeView = null;
    target.mSeekBar = null;
    target.mVolumeLow = null;
    target.mVolumeDefault = null;
    target.mVolumeHight = null;
    target.mVolumeStrongSwitchCb = null;

    // Listeners are removed so the views stop holding callbacks into the activity, and each view
    // reference is then dropped.
    returnbackView.setOnClickListener(null);
    returnbackView = null;
    volumeLowView.setOnClickListener(null);
    volumeLowView = null;
    volumeDefaultView.setOnClickListener(null);
    volumeDefaultView = null;
    volumeHightView.setOnClickListener(null);
    volumeHightView = null;
  }
}
