/*
 * Binds the views of UseGuideActivity's layout into the activity's fields and sends clicks on
 * seventeen of them to the activity's single onViewClicked method. The constructor looks up each
 * view by resource id under a root view and casts it to the field's widget type. For clickable
 * views it also keeps its own reference and installs a debouncing listener. unbind undoes all of
 * this by clearing the activity's fields and then detaching and dropping every listener, so it
 * must follow the constructor and can succeed only once.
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

/**
 * Holds the bound activity plus one reference for each view that received a click listener. The
 * activity reference also serves as the flag that tells unbind whether bindings are still live.
 */
public class UseGuideActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled in unbind; null means the bindings have already been
   * cleared.
   */
  private UseGuideActivity target;

  /**
   * Each of these fields keeps a view whose listener this class installed, so unbind can remove it
   * even though it nulls the activity's own fields before touching listeners.
   */
  private View view2131296757;

  private View view2131296657;

  private View view2131297739;

  private View view2131297016;

  private View view2131297693;

  private View view2131297221;

  private View view2131297760;

  private View view2131296483;

  private View view2131297344;

  private View view2131297291;

  private View view2131297290;

  private View view2131297346;

  private View view2131297340;

  private View view2131297341;

  private View view2131297343;

  private View view2131297345;

  private View view2131296490;

  @UiThread
  public UseGuideActivity_ViewBinding(UseGuideActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UseGuideActivity_ViewBinding(final UseGuideActivity target, View source) {
    this.target = target;

    // One local is reused for every clickable view; its value is copied into a dedicated field
    // before the next lookup overwrites it.
    View view;
    // Lookup and cast are split so the same untyped view can be both stored in the activity field
    // and kept here for listener removal.
    view = Utils.findRequiredView(source, R.id.iv_returnback, "field 'mReturnback' and method 'onViewClicked'");
    target.mReturnback = Utils.castView(view, R.id.iv_returnback, "field 'mReturnback'", ImageView.class);
    view2131296757 = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession. All clickable views
    // go to the same onViewClicked, which has to tell them apart by the id of v.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views without a click handler are found and cast in one step and are not tracked by this
    // class.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.huawei_play, "field 'huaweiPlay' and method 'onViewClicked'");
    target.huaweiPlay = Utils.castView(view, R.id.huawei_play, "field 'huaweiPlay'", TextView.class);
    view2131296657 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.xiaomi_play, "field 'xiaomiPlay' and method 'onViewClicked'");
    target.xiaomiPlay = Utils.castView(view, R.id.xiaomi_play, "field 'xiaomiPlay'", TextView.class);
    view2131297739 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.oppo_play, "field 'oppoPlay' and method 'onViewClicked'");
    target.oppoPlay = Utils.castView(view, R.id.oppo_play, "field 'oppoPlay'", TextView.class);
    view2131297016 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.vivo_play, "field 'vivoPlay' and method 'onViewClicked'");
    target.vivoPlay = Utils.castView(view, R.id.vivo_play, "field 'vivoPlay'", TextView.class);
    view2131297693 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.samsung_play, "field 'samsungPlay' and method 'onViewClicked'");
    target.samsungPlay = Utils.castView(view, R.id.samsung_play, "field 'samsungPlay'", TextView.class);
    view2131297221 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The RelativeLayout containers are bound as plain fields only, so clicks on them outside
    // their clickable children reach no handler bound here.
    target.samsungView = Utils.findRequiredViewAsType(source, R.id.samsung_view, "field 'samsungView'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.yijia_play, "field 'yijiaPlay' and method 'onViewClicked'");
    target.yijiaPlay = Utils.castView(view, R.id.yijia_play, "field 'yijiaPlay'", TextView.class);
    view2131297760 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.yijiaView = Utils.findRequiredViewAsType(source, R.id.yijia_view, "field 'yijiaView'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.coolpad_play, "field 'coolpadPlay' and method 'onViewClicked'");
    target.coolpadPlay = Utils.castView(view, R.id.coolpad_play, "field 'coolpadPlay'", TextView.class);
    view2131296483 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.coolpadView = Utils.findRequiredViewAsType(source, R.id.coolpad_view, "field 'coolpadView'", RelativeLayout.class);
    // The remaining entries follow the same two patterns: clickable text views are tracked and get
    // a listener, and labels and images are only assigned.
    view = Utils.findRequiredView(source, R.id.spread_more, "field 'spreadMore' and method 'onViewClicked'");
    target.spreadMore = Utils.castView(view, R.id.spread_more, "field 'spreadMore'", TextView.class);
    view2131297344 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.phoneTips = Utils.findRequiredViewAsType(source, R.id.phone_tips, "field 'phoneTips'", TextView.class);
    view = Utils.findRequiredView(source, R.id.set_start_up, "field 'setStartUp' and method 'onViewClicked'");
    target.setStartUp = Utils.castView(view, R.id.set_start_up, "field 'setStartUp'", TextView.class);
    view2131297291 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.set_show_shock, "field 'setShowShock' and method 'onViewClicked'");
    target.setShowShock = Utils.castView(view, R.id.set_show_shock, "field 'setShowShock'", TextView.class);
    view2131297290 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvTencent = Utils.findRequiredViewAsType(source, R.id.tv_tencent, "field 'tvTencent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.spread_tencent_manager, "field 'spreadTencentManager' and method 'onViewClicked'");
    target.spreadTencentManager = Utils.castView(view, R.id.spread_tencent_manager, "field 'spreadTencentManager'", TextView.class);
    view2131297346 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tencentImg = Utils.findRequiredViewAsType(source, R.id.tencent_img, "field 'tencentImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.spread_360_manager, "field 'spread360Manager' and method 'onViewClicked'");
    target.spread360Manager = Utils.castView(view, R.id.spread_360_manager, "field 'spread360Manager'", TextView.class);
    view2131297340 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.qikuImg = Utils.findRequiredViewAsType(source, R.id.qiku_img, "field 'qikuImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.spread_baidu_manager, "field 'spreadBaiduManager' and method 'onViewClicked'");
    target.spreadBaiduManager = Utils.castView(view, R.id.spread_baidu_manager, "field 'spreadBaiduManager'", TextView.class);
    view2131297341 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.baiduImg = Utils.findRequiredViewAsType(source, R.id.baidu_img, "field 'baiduImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.spread_liebao_manager, "field 'spreadLiebaoManager' and method 'onViewClicked'");
    target.spreadLiebaoManager = Utils.castView(view, R.id.spread_liebao_manager, "field 'spreadLiebaoManager'", TextView.class);
    view2131297343 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.liebaoImg = Utils.findRequiredViewAsType(source, R.id.liebao_img, "field 'liebaoImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.spread_shenqi_manager, "field 'spreadShenqiManager' and method 'onViewClicked'");
    target.spreadShenqiManager = Utils.castView(view, R.id.spread_shenqi_manager, "field 'spreadShenqiManager'", TextView.class);
    view2131297345 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.shenqiImg = Utils.findRequiredViewAsType(source, R.id.shenqi_img, "field 'shenqiImg'", ImageView.class);
    target.tvQq = Utils.findRequiredViewAsType(source, R.id.tv_qq, "field 'tvQq'", TextView.class);
    // This is the last view that gets a listener; the lookups after it only fill activity fields.
    view = Utils.findRequiredView(source, R.id.copy_qq, "field 'copyQq' and method 'onViewClicked'");
    target.copyQq = Utils.castView(view, R.id.copy_qq, "field 'copyQq'", TextView.class);
    view2131296490 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These label lookups run last, but a missing id still throws before unbind can ever be
    // reached.
    target.tvQiku = Utils.findRequiredViewAsType(source, R.id.tv_qiku, "field 'tvQiku'", TextView.class);
    target.tvBaidu = Utils.findRequiredViewAsType(source, R.id.tv_baidu, "field 'tvBaidu'", TextView.class);
    target.tvLibao = Utils.findRequiredViewAsType(source, R.id.tv_libao, "field 'tvLibao'", TextView.class);
    target.tvShenqi = Utils.findRequiredViewAsType(source, R.id.tv_shenqi, "field 'tvShenqi'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UseGuideActivity target = this.target;
    // A second call throws here instead of doing nothing, because target was nulled by the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields means that, if the activity outlives this layout, it no longer
    // holds the old views.
    target.mReturnback = null;
    target.mTitle = null;
    target.huaweiPlay = null;
    target.xiaomiPlay = null;
    target.oppoPlay = null;
    target.vivoPlay = null;
    target.samsungPlay = null;
    target.samsungView = null;
    target.yijiaPlay = null;
    target.yijiaView = null;
    target.coolpadPlay = null;
    target.coolpadView = null;
    target.spreadMore = null;
    target.phoneTips = null;
    target.setStartUp = null;
    target.setShowShock = null;
    target.tvTencent = null;
    target.spreadTencentManager = null;
    target.tencentImg = null;
    target.spread360Manager = null;
    target.qikuImg = null;
    target.spreadBaiduManager = null;
    target.baiduImg = null;
    target.spreadLiebaoManager = null;
    target.liebaoImg = null;
    target.spreadShenqiManager = null;
    target.shenqiImg = null;
    target.tvQq = null;
    target.copyQq = null;
    target.tvQiku = null;
    target.tvBaidu = null;
    target.tvLibao = null;
    target.tvShenqi = null;

    // Removing each listener also drops the anonymous listener, which captured the activity. Views
    // that outlive the binding then no longer keep the activity alive.
    view2131296757.setOnClickListener(null);
    view2131296757 = null;
    view2131296657.setOnClickListener(null);
    view2131296657 = null;
    view2131297739.setOnClickListener(null);
    view2131297739 = null;
    view2131297016.setOnClickListener(null);
    view2131297016 = null;
    view2131297693.setOnClickListener(null);
    view2131297693 = null;
    view2131297221.setOnClickListener(null);
    view2131297221 = null;
    view2131297760.setOnClickListener(null);
    view2131297760 = null;
    view2131296483.setOnClickListener(null);
    view2131296483 = null;
    view2131297344.setOnClickListener(null);
    view2131297344 = null;
    view2131297291.setOnClickListener(null);
    view2131297291 = null;
    view2131297290.setOnClickListener(null);
    view2131297290 = null;
    view2131297346.setOnClickListener(null);
    view2131297346 = null;
    view2131297340.setOnClickListener(null);
    view2131297340 = null;
    view2131297341.setOnClickListener(null);
    view2131297341 = null;
    view2131297343.setOnClickListener(null);
    view2131297343 = null;
    view2131297345.setOnClickListener(null);
    view2131297345 = null;
    view2131296490.setOnClickListener(null);
    view2131296490 = null;
  }
}
