/*
 * Binds and releases the views of ConstellationDetailFragment. ButterKnife.bind(target, view)
 * finds this class by the "_ViewBinding" name suffix, constructs it and returns it as the
 * Unbinder, so the fragment's onCreateView and onDestroyView drive both halves. The constructor
 * looks up every view by resource id in the inflated layout and assigns it to the matching
 * package-visible field. unbind() nulls the same fields so the fragment stops referencing the
 * destroyed view tree. Every @BindView field in the fragment has one lookup line here and one
 * clearing line in unbind, and the two lists must stay in step with the annotations.
 */
package com.ku6.kankan.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ku6.kankan.R;
import com.ku6.kankan.widget.StarBar;

/**
 * Works as the Unbinder that the fragment stores; one instance covers one bind/unbind cycle.
 */
public class ConstellationDetailFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; set to null by unbind, which is also how a second unbind call is
   * detected.
   */
  private ConstellationDetailFragment target;

  /**
   * Must be constructed on the UI thread, since it walks the view hierarchy.
   */
  @UiThread
  public ConstellationDetailFragment_ViewBinding(ConstellationDetailFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an IllegalStateException if the id is missing from the layout
    // or the view has another type; the quoted field name is used in that message.
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    // Day-section views start here; the order of assignments does not matter, since each lookup is
    // independent.
    target.dayZongheStarbar = Utils.findRequiredViewAsType(source, R.id.day_zonghe_starbar, "field 'dayZongheStarbar'", StarBar.class);
    target.dayWorkStarbar = Utils.findRequiredViewAsType(source, R.id.day_work_starbar, "field 'dayWorkStarbar'", StarBar.class);
    target.dayLuckColor = Utils.findRequiredViewAsType(source, R.id.day_luck_color, "field 'dayLuckColor'", TextView.class);
    target.dayLuckTime = Utils.findRequiredViewAsType(source, R.id.day_luck_time, "field 'dayLuckTime'", TextView.class);
    target.dayLoveStarbar = Utils.findRequiredViewAsType(source, R.id.day_love_starbar, "field 'dayLoveStarbar'", StarBar.class);
    target.dayMoneyStarbar = Utils.findRequiredViewAsType(source, R.id.day_money_starbar, "field 'dayMoneyStarbar'", StarBar.class);
    target.dayLuckNumber = Utils.findRequiredViewAsType(source, R.id.day_luck_number, "field 'dayLuckNumber'", TextView.class);
    target.dayLuckDirection = Utils.findRequiredViewAsType(source, R.id.day_luck_direction, "field 'dayLuckDirection'", TextView.class);
    target.daySaviorConstellation = Utils.findRequiredViewAsType(source, R.id.day_savior_constellation, "field 'daySaviorConstellation'", TextView.class);
    target.dayNotice = Utils.findRequiredViewAsType(source, R.id.day_notice, "field 'dayNotice'", TextView.class);
    target.dayView = Utils.findRequiredViewAsType(source, R.id.day_view, "field 'dayView'", LinearLayout.class);
    // Week-section views; they must exist in the layout even when initView hides this section,
    // because every lookup is required.
    target.weekZongheStarbar = Utils.findRequiredViewAsType(source, R.id.week_zonghe_starbar, "field 'weekZongheStarbar'", StarBar.class);
    target.weekWorkStarbar = Utils.findRequiredViewAsType(source, R.id.week_work_starbar, "field 'weekWorkStarbar'", StarBar.class);
    target.weekLuckColor = Utils.findRequiredViewAsType(source, R.id.week_luck_color, "field 'weekLuckColor'", TextView.class);
    target.weekLuckDate = Utils.findRequiredViewAsType(source, R.id.week_luck_date, "field 'weekLuckDate'", TextView.class);
    target.weekSaviorConstellation = Utils.findRequiredViewAsType(source, R.id.week_savior_constellation, "field 'weekSaviorConstellation'", TextView.class);
    target.weekLoveStarbar = Utils.findRequiredViewAsType(source, R.id.week_love_starbar, "field 'weekLoveStarbar'", StarBar.class);
    target.weekMoneyStarbar = Utils.findRequiredViewAsType(source, R.id.week_money_starbar, "field 'weekMoneyStarbar'", StarBar.class);
    target.weekLuckNumber = Utils.findRequiredViewAsType(source, R.id.week_luck_number, "field 'weekLuckNumber'", TextView.class);
    target.weekLuckDirection = Utils.findRequiredViewAsType(source, R.id.week_luck_direction, "field 'weekLuckDirection'", TextView.class);
    target.weekVillainConstellation = Utils.findRequiredViewAsType(source, R.id.week_villain_constellation, "field 'weekVillainConstellation'", TextView.class);
    target.weekNotice = Utils.findRequiredViewAsType(source, R.id.week_notice, "field 'weekNotice'", TextView.class);
    target.weekView = Utils.findRequiredViewAsType(source, R.id.week_view, "field 'weekView'", LinearLayout.class);
    // Month-section views, looked up the same way.
    target.monthZongheStarbar = Utils.findRequiredViewAsType(source, R.id.month_zonghe_starbar, "field 'monthZongheStarbar'", StarBar.class);
    target.monthWorkStarbar = Utils.findRequiredViewAsType(source, R.id.month_work_starbar, "field 'monthWorkStarbar'", StarBar.class);
    target.monthLuckDirection = Utils.findRequiredViewAsType(source, R.id.month_luck_direction, "field 'monthLuckDirection'", TextView.class);
    target.monthSaviorConstellation = Utils.findRequiredViewAsType(source, R.id.month_savior_constellation, "field 'monthSaviorConstellation'", TextView.class);
    target.monthLoveStarbar = Utils.findRequiredViewAsType(source, R.id.month_love_starbar, "field 'monthLoveStarbar'", StarBar.class);
    target.monthMoneyStarbar = Utils.findRequiredViewAsType(source, R.id.month_money_starbar, "field 'monthMoneyStarbar'", StarBar.class);
    target.monthKarmaConstellation = Utils.findRequiredViewAsType(source, R.id.month_karma_constellation, "field 'monthKarmaConstellation'", TextView.class);
    target.monthVillainConstellation = Utils.findRequiredViewAsType(source, R.id.month_villain_constellation, "field 'monthVillainConstellation'", TextView.class);
    target.monthSuperiority = Utils.findRequiredViewAsType(source, R.id.month_superiority, "field 'monthSuperiority'", TextView.class);
    target.monthDefect = Utils.findRequiredViewAsType(source, R.id.month_defect, "field 'monthDefect'", TextView.class);
    target.monthView = Utils.findRequiredViewAsType(source, R.id.month_view, "field 'monthView'", LinearLayout.class);
    // Year-section star bars and score labels, which initYearDate fills in pairs.
    target.yearZongheStarbar = Utils.findRequiredViewAsType(source, R.id.year_zonghe_starbar, "field 'yearZongheStarbar'", StarBar.class);
    target.yearZongheScore = Utils.findRequiredViewAsType(source, R.id.year_zonghe_score, "field 'yearZongheScore'", TextView.class);
    target.yearLoveStarbar = Utils.findRequiredViewAsType(source, R.id.year_love_starbar, "field 'yearLoveStarbar'", StarBar.class);
    target.yearLoveScore = Utils.findRequiredViewAsType(source, R.id.year_love_score, "field 'yearLoveScore'", TextView.class);
    target.yearWorkStarbar = Utils.findRequiredViewAsType(source, R.id.year_work_starbar, "field 'yearWorkStarbar'", StarBar.class);
    target.yearWorkScore = Utils.findRequiredViewAsType(source, R.id.year_work_score, "field 'yearWorkScore'", TextView.class);
    target.yearMoneyStarbar = Utils.findRequiredViewAsType(source, R.id.year_money_starbar, "field 'yearMoneyStarbar'", StarBar.class);
    target.yearMoneyScore = Utils.findRequiredViewAsType(source, R.id.year_money_score, "field 'yearMoneyScore'", TextView.class);
    target.yearEvalution = Utils.findRequiredViewAsType(source, R.id.year_evalution, "field 'yearEvalution'", TextView.class);
    target.yearView = Utils.findRequiredViewAsType(source, R.id.year_view, "field 'yearView'", LinearLayout.class);
    // Shared long-text views that every period writes into.
    target.zongheLuckText = Utils.findRequiredViewAsType(source, R.id.zonghe_luck_text, "field 'zongheLuckText'", TextView.class);
    target.loveLuckText = Utils.findRequiredViewAsType(source, R.id.love_luck_text, "field 'loveLuckText'", TextView.class);
    target.workLuckText = Utils.findRequiredViewAsType(source, R.id.work_luck_text, "field 'workLuckText'", TextView.class);
    target.moneyLuckText = Utils.findRequiredViewAsType(source, R.id.money_luck_text, "field 'moneyLuckText'", TextView.class);
  }

  /**
   * Subclasses that override unbind must call this implementation so these fields are still
   * cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    ConstellationDetailFragment target = this.target;
    // A second call fails here, because the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a repeated call is rejected even if clearing the
    // fields below throws.
    this.target = null;

    // Dropping the references lets the destroyed view tree be garbage-collected while the fragment
    // instance lives on; any later access to these fields finds null until the fragment binds
    // again.
    target.tvTime = null;
    target.dayZongheStarbar = null;
    target.dayWorkStarbar = null;
    target.dayLuckColor = null;
    target.dayLuckTime = null;
    target.dayLoveStarbar = null;
    target.dayMoneyStarbar = null;
    target.dayLuckNumber = null;
    target.dayLuckDirection = null;
    target.daySaviorConstellation = null;
    target.dayNotice = null;
    target.dayView = null;
    target.weekZongheStarbar = null;
    target.weekWorkStarbar = null;
    target.weekLuckColor = null;
    target.weekLuckDate = null;
    target.weekSaviorConstellation = null;
    target.weekLoveStarbar = null;
    target.weekMoneyStarbar = null;
    target.weekLuckNumber = null;
    target.weekLuckDirection = null;
    target.weekVillainConstellation = null;
    target.weekNotice = null;
    target.weekView = null;
    target.monthZongheStarbar = null;
    target.monthWorkStarbar = null;
    target.monthLuckDirection = null;
    target.monthSaviorConstellation = null;
    target.monthLoveStarbar = null;
    target.monthMoneyStarbar = null;
    target.monthKarmaConstellation = null;
    target.monthVillainConstellation = null;
    target.monthSuperiority = null;
    target.monthDefect = null;
    target.monthView = null;
    target.yearZongheStarbar = null;
    target.yearZongheScore = null;
    target.yearLoveStarbar = null;
    target.yearLoveScore = null;
    target.yearWorkStarbar = null;
    target.yearWorkScore = null;
    target.yearMoneyStarbar = null;
    target.yearMoneyScore = null;
    target.yearEvalution = null;
    target.yearView = null;
    // The shared text views are cleared last, matching the order of the lookups in the
    // constructor.
    target.zongheLuckText = null;
    target.loveLuckText = null;
    target.workLuckText = null;
    target.moneyLuckText = null;
  }
}
