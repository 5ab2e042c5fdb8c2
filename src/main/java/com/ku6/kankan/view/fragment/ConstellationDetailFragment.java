/*
 * Shows one period of a horoscope reading (today, tomorrow, week, month or year), chosen by the
 * label given to newInstance. onCreate stores that label in datePage, onCreateView inflates the
 * layout and binds its views through ButterKnife, and onViewCreated shows only the section for
 * that period. setDate then takes a ConstellationEntity, picks the sub-object for the same period
 * and hands it to one of the init*Date methods, which copy its fields into the views. tvTime and
 * the four luck text views are shared by every period, while the star bars and detail labels
 * belong to one section. setDate must run while the views are bound, that is between onCreateView
 * and onDestroyView.
 */
package com.ku6.kankan.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ku6.kankan.R;
import com.ku6.kankan.entity.ConstellationEntity;
import com.ku6.kankan.widget.StarBar;

/**
 * One instance serves one fixed period for its whole life, because datePage is read once in
 * onCreate and never changed afterwards.
 */
public class ConstellationDetailFragment extends LSBaseFragment {


    /**
     * Shared header for all five periods; each init*Date method writes its bean's time string
     * here.
     */
    @BindView(R.id.tv_time)
    TextView tvTime;
    /**
     * Day section: used for both the first and the second tab label, so today and tomorrow fill
     * the same widgets.
     */
    @BindView(R.id.day_zonghe_starbar)
    StarBar dayZongheStarbar;
    @BindView(R.id.day_work_starbar)
    StarBar dayWorkStarbar;
    @BindView(R.id.day_luck_color)
    TextView dayLuckColor;
    @BindView(R.id.day_luck_time)
    TextView dayLuckTime;
    @BindView(R.id.day_love_starbar)
    StarBar dayLoveStarbar;
    @BindView(R.id.day_money_starbar)
    StarBar dayMoneyStarbar;
    @BindView(R.id.day_luck_number)
    TextView dayLuckNumber;
    @BindView(R.id.day_luck_direction)
    TextView dayLuckDirection;
    @BindView(R.id.day_savior_constellation)
    TextView daySaviorConstellation;
    @BindView(R.id.day_notice)
    TextView dayNotice;
    /**
     * Container of the day section; initView toggles its visibility together with weekView,
     * monthView and yearView.
     */
    @BindView(R.id.day_view)
    LinearLayout dayView;


    /**
     * Week section, filled only by initWeekDate.
     */
    @BindView(R.id.week_zonghe_starbar)
    StarBar weekZongheStarbar;
    @BindView(R.id.week_work_starbar)
    StarBar weekWorkStarbar;
    @BindView(R.id.week_luck_color)
    TextView weekLuckColor;
    @BindView(R.id.week_luck_date)
    TextView weekLuckDate;
    @BindView(R.id.week_savior_constellation)
    TextView weekSaviorConstellation;
    @BindView(R.id.week_love_starbar)
    StarBar weekLoveStarbar;
    @BindView(R.id.week_money_starbar)
    StarBar weekMoneyStarbar;
    @BindView(R.id.week_luck_number)
    TextView weekLuckNumber;
    @BindView(R.id.week_luck_direction)
    TextView weekLuckDirection;
    @BindView(R.id.week_villain_constellation)
    TextView weekVillainConstellation;
    @BindView(R.id.week_notice)
    TextView weekNotice;
    @BindView(R.id.week_view)
    LinearLayout weekView;
    /**
     * Kept so the inflated layout outlives onCreateView; it is the view ButterKnife binds against.
     */
    private View rootView;
    /**
     * Period label copied from the arguments; it must equal one of the tabTitles entries, or
     * initView and setDate do nothing.
     */
    private String datePage;

    //年运势
    @BindView(R.id.year_zonghe_starbar)
    StarBar yearZongheStarbar;
    /**
     * Year scores are shown as raw text (suffix included) next to star bars that get the number
     * divided by ten.
     */
    @BindView(R.id.year_zonghe_score)
    TextView yearZongheScore;
    @BindView(R.id.year_love_starbar)
    StarBar yearLoveStarbar;
    @BindView(R.id.year_love_score)
    TextView yearLoveScore;
    @BindView(R.id.year_work_starbar)
    StarBar yearWorkStarbar;
    @BindView(R.id.year_work_score)
    TextView yearWorkScore;
    @BindView(R.id.year_money_starbar)
    StarBar yearMoneyStarbar;
    @BindView(R.id.year_money_score)
    TextView yearMoneyScore;
    @BindView(R.id.year_evalution)
    TextView yearEvalution;
    @BindView(R.id.year_view)
    LinearLayout yearView;

    /**
     * Month section, filled only by initMonthDate.
     */
    @BindView(R.id.month_zonghe_starbar)
    StarBar monthZongheStarbar;
    @BindView(R.id.month_work_starbar)
    StarBar monthWorkStarbar;
    @BindView(R.id.month_luck_direction)
    TextView monthLuckDirection;
    @BindView(R.id.month_savior_constellation)
    TextView monthSaviorConstellation;
    @BindView(R.id.month_love_starbar)
    StarBar monthLoveStarbar;
    @BindView(R.id.month_money_starbar)
    StarBar monthMoneyStarbar;
    @BindView(R.id.month_karma_constellation)
    TextView monthKarmaConstellation;
    @BindView(R.id.month_villain_constellation)
    TextView monthVillainConstellation;
    @BindView(R.id.month_superiority)
    TextView monthSuperiority;
    @BindView(R.id.month_defect)
    TextView monthDefect;
    @BindView(R.id.month_view)
    LinearLayout monthView;

    /**
     * Long-text views outside the period sections; every init*Date method overwrites all four with
     * the general, love, work and money text.
     */
    @BindView(R.id.zonghe_luck_text)
    TextView zongheLuckText;
    @BindView(R.id.love_luck_text)
    TextView loveLuckText;
    @BindView(R.id.work_luck_text)
    TextView workLuckText;
    @BindView(R.id.money_luck_text)
    TextView moneyLuckText;
    private Context context;
    /**
     * Period labels in tab order; index 0 and 1 both map to the day section, 2 to week, 3 to month
     * and 4 to year, and datePage is compared against these exact strings.
     */
    String[] tabTitles = {"今日", "明日", "本周", "本月", "本年"};
    private Unbinder unbinder;

    public ConstellationDetailFragment() {
    }

    /**
     * Stores the period label under the key "datePage", which onCreate reads back; an instance
     * made with the bare constructor has no arguments and would fail there.
     */
    public static ConstellationDetailFragment newInstance(String page) {
        ConstellationDetailFragment f = new ConstellationDetailFragment();
        Bundle args = new Bundle();
        args.putString("datePage", page);
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.context = getActivity();
        // getArguments() is only non-null when the fragment was built through newInstance.
        datePage = getArguments().getString("datePage");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.fragment_constellation_detail, container, false);
        // Fills every @BindView field; the Unbinder is kept so onDestroyView can clear them again.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Visibility must be decided after binding, since initView touches the bound section
        // containers.
        initView();
        initDate();
    }

    /**
     * Shows exactly one section and hides the other three; a datePage that matches no label leaves
     * the layout's default visibility untouched.
     */
    private void initView() {
        if (tabTitles[0].equals(datePage)) {
            dayView.setVisibility(View.VISIBLE);
            weekView.setVisibility(View.GONE);
            monthView.setVisibility(View.GONE);
            yearView.setVisibility(View.GONE);

        } else if (tabTitles[1].equals(datePage)) {
            // Tomorrow reuses the day layout, so its visibility matches the first branch.
            dayView.setVisibility(View.VISIBLE);
            weekView.setVisibility(View.GONE);
            monthView.setVisibility(View.GONE);
            yearView.setVisibility(View.GONE);
        } else if (tabTitles[2].equals(datePage)) {
            dayView.setVisibility(View.GONE);
            weekView.setVisibility(View.VISIBLE);
            monthView.setVisibility(View.GONE);
            yearView.setVisibility(View.GONE);
        } else if (tabTitles[3].equals(datePage)) {
            dayView.setVisibility(View.GONE);
            weekView.setVisibility(View.GONE);
            monthView.setVisibility(View.VISIBLE);
            yearView.setVisibility(View.GONE);
        } else if (tabTitles[4].equals(datePage)) {
            dayView.setVisibility(View.GONE);
            weekView.setVisibility(View.GONE);
            monthView.setVisibility(View.GONE);
            yearView.setVisibility(View.VISIBLE);

        }
    }

    /**
     * Fills the visible section from the entity; for example, a fragment created with the week
     * label reads only entity.getWeek() and ignores the other sub-objects. A null sub-object
     * leaves the views as they were, and an unmatched label does nothing.
     */
    public void setDate(ConstellationEntity entity) {
        // Skips the update once the host activity is gone or finishing, so late data does not
        // reach a screen being torn down.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (tabTitles[0].equals(datePage)) {
            ConstellationEntity.DayBean dayBean = entity.getDay();
            if (dayBean != null) {
                initTodayDate(dayBean);
            }

        } else if (tabTitles[1].equals(datePage)) {
            ConstellationEntity.TomorrowBean tomorrowBean = entity.getTomorrow();
            if (tomorrowBean != null) {
                initTommorrowDate(tomorrowBean);
            }

        } else if (tabTitles[2].equals(datePage)) {
            ConstellationEntity.WeekBean weekBean = entity.getWeek();
            if (weekBean != null) {
                initWeekDate(weekBean);
            }

        } else if (tabTitles[3].equals(datePage)) {
            ConstellationEntity.MonthBean monthBean = entity.getMonth();
            if (monthBean != null) {
                initMonthDate(monthBean);
            }
        } else if (tabTitles[4].equals(datePage)) {

            ConstellationEntity.YearBean yearBean = entity.getYear();
            if (yearBean != null) {
                initYearDate(yearBean);
            }
        }
    }

    private void initTodayDate(ConstellationEntity.DayBean dayBean) {
        tvTime.setText(dayBean.getTime());
        // Star values arrive as strings; a non-numeric or null value makes Integer.valueOf throw,
        // leaving the remaining fields unset.
        dayZongheStarbar.setStarMark(Integer.valueOf(dayBean.getSummary_star()));
        dayLoveStarbar.setStarMark(Integer.valueOf(dayBean.getLove_star()));
        dayWorkStarbar.setStarMark(Integer.valueOf(dayBean.getWork_star()));
        dayMoneyStarbar.setStarMark(Integer.valueOf(dayBean.getMoney_star()));
        dayLuckColor.setText(dayBean.getLucky_color());
        dayLuckNumber.setText(dayBean.getLucky_num());
        dayLuckDirection.setText(dayBean.getLucky_direction());
        dayLuckTime.setText(dayBean.getLucky_time());
        daySaviorConstellation.setText(dayBean.getGrxz());
        dayNotice.setText(dayBean.getDay_notice());
        zongheLuckText.setText(dayBean.getGeneral_txt());
        loveLuckText.setText(dayBean.getLove_txt());
        workLuckText.setText(dayBean.getWork_txt());
        moneyLuckText.setText(dayBean.getMoney_txt());
    }

    /**
     * Same field mapping as initTodayDate, but from TomorrowBean, writing into the shared day
     * widgets.
     */
    private void initTommorrowDate(ConstellationEntity.TomorrowBean tomorrowBean) {
        tvTime.setText(tomorrowBean.getTime());
        dayZongheStarbar.setStarMark(Integer.valueOf(tomorrowBean.getSummary_star()));
        dayLoveStarbar.setStarMark(Integer.valueOf(tomorrowBean.getLove_star()));
        dayWorkStarbar.setStarMark(Integer.valueOf(tomorrowBean.getWork_star()));
        dayMoneyStarbar.setStarMark(Integer.valueOf(tomorrowBean.getMoney_star()));
        dayLuckColor.setText(tomorrowBean.getLucky_color());
        dayLuckNumber.setText(tomorrowBean.getLucky_num());
        dayLuckDirection.setText(tomorrowBean.getLucky_direction());
        dayLuckTime.setText(tomorrowBean.getLucky_time());
        daySaviorConstellation.setText(tomorrowBean.getGrxz());
        dayNotice.setText(tomorrowBean.getDay_notice());
        zongheLuckText.setText(tomorrowBean.getGeneral_txt());
        loveLuckText.setText(tomorrowBean.getLove_txt());
        workLuckText.setText(tomorrowBean.getWork_txt());
        moneyLuckText.setText(tomorrowBean.getMoney_txt());
    }

    private void initWeekDate(ConstellationEntity.WeekBean weekBean) {
        tvTime.setText(weekBean.getTime());
        weekZongheStarbar.setStarMark(Integer.valueOf(weekBean.getSummary_star()));
        weekLoveStarbar.setStarMark(Integer.valueOf(weekBean.getLove_star()));
        weekWorkStarbar.setStarMark(Integer.valueOf(weekBean.getWork_star()));
        weekMoneyStarbar.setStarMark(Integer.valueOf(weekBean.getMoney_star()));
        weekLuckColor.setText(weekBean.getLucky_color());
        weekLuckNumber.setText(weekBean.getLucky_num());
        // The week section has a lucky-day field where the day section has a lucky-time field.
        weekLuckDate.setText(weekBean.getLucky_day());
        weekLuckDirection.setText(weekBean.getLucky_direction());
        weekSaviorConstellation.setText(weekBean.getGrxz());
        weekVillainConstellation.setText(weekBean.getXrxz());
        weekNotice.setText(weekBean.getWeek_notice());
        zongheLuckText.setText(weekBean.getGeneral_txt());
        loveLuckText.setText(weekBean.getLove_txt());
        workLuckText.setText(weekBean.getWork_txt());
        moneyLuckText.setText(weekBean.getMoney_txt());
    }

    private void initMonthDate(ConstellationEntity.MonthBean monthBean) {
        tvTime.setText(monthBean.getTime());
        monthZongheStarbar.setStarMark(Integer.valueOf(monthBean.getSummary_star()));
        monthLoveStarbar.setStarMark(Integer.valueOf(monthBean.getLove_star()));
        monthWorkStarbar.setStarMark(Integer.valueOf(monthBean.getWork_star()));
        monthMoneyStarbar.setStarMark(Integer.valueOf(monthBean.getMoney_star()));
        monthLuckDirection.setText(monthBean.getLucky_direction());
        // The month section shows no lucky color or number, but adds three constellation labels
        // plus the advantage and weakness texts.
        monthKarmaConstellation.setText(monthBean.getYfxz());
        monthSaviorConstellation.setText(monthBean.getGrxz());
        monthVillainConstellation.setText(monthBean.getXrxz());
        monthSuperiority.setText(monthBean.getMonth_advantage());
        monthDefect.setText(monthBean.getMonth_weakness());
        zongheLuckText.setText(monthBean.getGeneral_txt());
        loveLuckText.setText(monthBean.getLove_txt());
        workLuckText.setText(monthBean.getWork_txt());
        moneyLuckText.setText(monthBean.getMoney_txt());
    }

    private void initYearDate(ConstellationEntity.YearBean yearBean) {
        tvTime.setText(yearBean.getTime());
        // Year indexes arrive as text such as "85分"; removing the "分" suffix leaves "85", which
        // Integer.valueOf parses to 85. Any other non-digit text still throws.
        int generalIndex = Integer.valueOf(yearBean.getGeneral_index().replace("分", ""));
        int loveIndex = Integer.valueOf(yearBean.getLove_index().replace("分", ""));
        int workInde = Integer.valueOf(yearBean.getWork_index().replace("分", ""));
        int moneyIndex = Integer.valueOf(yearBean.getMoney_index().replace("分", ""));

        // Float division turns a score into a star mark, for example 85 / 10f = 8.5f; integer
        // division would drop the half star.
        yearZongheStarbar.setStarMark(generalIndex / 10f);
        yearLoveStarbar.setStarMark(loveIndex / 10f);
        yearWorkStarbar.setStarMark(workInde / 10f);
        yearMoneyStarbar.setStarMark(moneyIndex / 10f);
        // The score labels receive the unmodified string, so the suffix stays visible there.
        yearZongheScore.setText(yearBean.getGeneral_index());
        yearLoveScore.setText(yearBean.getLove_index());
        yearWorkScore.setText(yearBean.getWork_index());
        yearMoneyScore.setText(yearBean.getMoney_index());
        yearEvalution.setText(yearBean.getOneword());
        zongheLuckText.setText(yearBean.getGeneral_txt());
        loveLuckText.setText(yearBean.getLove_txt());
        workLuckText.setText(yearBean.getWork_txt());
        moneyLuckText.setText(yearBean.getMoney_txt());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null check covers a view that was never created; unbind clears every bound field,
        // and after this call setDate must not be called until onCreateView binds again.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    private void initDate() {
    }

    @Override
    protected void lazyLoad() {

    }
}
