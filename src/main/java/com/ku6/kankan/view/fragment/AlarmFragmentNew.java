/*
 * Hosts the alarm tab: one container shows either the alarm-list child or the calendar child,
 * switched by two tab buttons, plus a button that opens the add-alarm screen. Alarm data is
 * reloaded from AlarmOperate whenever the tab becomes visible or an add or update event arrives on
 * the EventBus. Each reload fills the full list and the calendar subset and pushes both to the
 * children. Enabled alarms are rescheduled through AlarmUtil, and an update broadcast is sent. The
 * fragment registers on the EventBus in onCreate, registers again in onViewCreated if needed, and
 * unregisters in onDestroyView.
 */
package com.ku6.kankan.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.ku6.kankan.BaseApplication;
import com.ku6.kankan.R;
import com.ku6.kankan.data.AlarmType;
import com.ku6.kankan.data.sharedpreference.PrefsHelper;
import com.ku6.kankan.db.AlarmOperate;
import com.ku6.kankan.entity.AlarmEntity;
import com.ku6.kankan.event.EventAddAlarm;
import com.ku6.kankan.event.EventAlarmUpdate;
import com.ku6.kankan.service.DaemonService;
import com.ku6.kankan.utils.AlarmUtil;
import com.ku6.kankan.utils.AnalyticsHelper;
import com.ku6.kankan.utils.Ku6Log;
import com.ku6.kankan.view.activity.NewAddAlarmActivity;
import com.ku6.kankan.widget.dialog.AlarmTipDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AlarmFragmentNew extends LSBaseFragment {

    private View rootView;
    private Unbinder unbinder;
    @BindView(R.id.alarm_list_tab)
    TextView mAlarmListTab;
    @BindView(R.id.calendar_tab)
    TextView mCalendarTab;
    @BindView(R.id.add_alarm_btn)
    ImageView mAddAlarmBtn;
    @BindView(R.id.container_view)
    FrameLayout mContainerView;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    /**
     * Whichever child the last selectedFragment call showed. onResume and onHiddenChanged check it
     * so they refresh the list child only while it is on screen.
     */
    private Fragment currentFragment;
    private AlarmListFragment mAlarmListFragment;
    private CalendarFragment mCalendarFragment;

    /**
     * Reused between reloads and cleared at the start of each. mAlarmList holds every stored alarm
     * in load order. mDateAlarmList holds the enabled subset handed to the calendar child.
     */
    private List<AlarmEntity> mAlarmList = new ArrayList<AlarmEntity>();
    private List<AlarmEntity> mDateAlarmList = new ArrayList<>();
    private AlarmTipDialog mAlarmTipDialog;

    /**
     * On becoming visible this reloads everything from storage, because alarms may have changed
     * while the tab was hidden. isVisible is the field showAddAlarmTip's caller checks before
     * popping the tip dialog.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            updateList();
            isVisible = true;
            if (currentFragment != null && currentFragment instanceof AlarmListFragment) {
                mAlarmListFragment.updateCommonAlalrmList();
            }
        } else {
            isVisible = false;
        }
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // Pads the toolbar under the status bar and asks for dark status-bar text. 0.20f is the
        // second argument passed with that request.
        mImmersionBar.titleBar(toolbar).statusBarDarkFont(true, 0.20f)
                .init();
    }

    public static AlarmFragmentNew newInstance() {
        AlarmFragmentNew fragment = new AlarmFragmentNew();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_alarm_new, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // onCreate already registers, but onDestroyView unregisters. This check re-registers when
        // the view is recreated without a new onCreate, and it avoids a double registration, which
        // EventBus rejects.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initView();
    }

    private void initView() {
        // The alarm list (index 1) is the default tab on every view creation.
        selectedFragment(1);
    }

    //切换tab按钮
    private void changeTabBtn(int index) {
        // Index 1 is the list tab and 2 the calendar tab. Any other value leaves both tab styles
        // unchanged.
        if (index == 1) {
            mAlarmListTab.setSelected(true);
            mCalendarTab.setSelected(false);
            mAlarmListTab.getPaint().setFakeBoldText(true);
            mCalendarTab.getPaint().setFakeBoldText(false);
        } else if (index == 2) {
            mAlarmListTab.setSelected(false);
            mCalendarTab.setSelected(true);
            mAlarmListTab.getPaint().setFakeBoldText(false);
            mCalendarTab.getPaint().setFakeBoldText(true);
        }
    }

    /**
     * Both children are created and added on the first call, so later calls only hide and show.
     * Tracing the first call with showID 1: both are added, both hidden, then the list is shown.
     * The later show overrides the earlier hide for the chosen child, so exactly one stays
     * visible.
     */
    private void selectedFragment(int showID) {
        //改变tab按钮的状态
        changeTabBtn(showID);

        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        if (mAlarmListFragment == null) {
            mAlarmListFragment = new AlarmListFragment();
            transaction.add(R.id.container_view, mAlarmListFragment);
        }
        if (mCalendarFragment == null) {
            mCalendarFragment = new CalendarFragment();
            transaction.add(R.id.container_view, mCalendarFragment);
        }
        hideFragment(transaction);

        switch (showID) {
            case 1:
                if (mAlarmListFragment == null) {
                    mAlarmListFragment = new AlarmListFragment();
                    transaction.add(R.id.container_view, mAlarmListFragment);
                } else {
                    transaction.show(mAlarmListFragment);
                }
                currentFragment = mAlarmListFragment;
                break;
            case 2:
                if (mCalendarFragment == null) {
                    mCalendarFragment = new CalendarFragment();
                    transaction.add(R.id.container_view, mCalendarFragment);
                } else {
                    transaction.show(mCalendarFragment);
                }
                currentFragment = mCalendarFragment;
                break;
        }
        // Commits even if the host state was already saved, so a tab switch made then is not lost
        // to an exception. The transaction itself may then be dropped on restore.
        transaction.commitAllowingStateLoss();
    }

    /**
     * Hides every child that exists, so the switch in selectedFragment needs to show only one.
     */
    private void hideFragment(FragmentTransaction transaction) {
        if (transaction != null) {
            if (mAlarmListFragment != null) {
                transaction.hide(mAlarmListFragment);
            }
            if (mCalendarFragment != null) {
                transaction.hide(mCalendarFragment);
            }
        }
    }

    @Override
    protected void lazyLoad() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the list child's common alarms only while the list tab is showing. The
        // calendar tab gets no refresh here.
        if (currentFragment != null && currentFragment instanceof AlarmListFragment) {
            mAlarmListFragment.updateCommonAlalrmList();
        }
    }

    /**
     * Rebuilds both lists after an alarm is added, schedules the new alarm if enabled, and tells
     * the list child where the new entry sits. Unlike updateList, it does not reset the running
     * flag of the other alarms or reschedule them.
     */
    private void addList(int alarmId) {
        mAlarmList.clear();
        mDateAlarmList.clear();

        AlarmEntity entity = AlarmOperate.getInstance().queryById(alarmId);
        if (entity.isOnOff()) {
            AlarmUtil.startAlarmClock(getActivity(), entity);
        }
        int currentP = 0;
        int count = 0;
        List<AlarmEntity> dataList = AlarmOperate.getInstance().loadAlarmClocks();
        for (AlarmEntity data : dataList) {
            mAlarmList.add(data);
            // The calendar subset takes enabled alarms whose repeat text equals the once, monthly
            // or yearly string resource, or whose type is TYPE3. The match is on resource text, so
            // stored repeat values must be those exact strings.
            if (data.isOnOff() && (BaseApplication.getApplication().getString(R.string.repeat_once).equals(data.getRepeat())
                    || BaseApplication.getApplication().getString(R.string.every_month).equals(data.getRepeat())
                    || BaseApplication.getApplication().getString(R.string.every_year).equals(data.getRepeat()) || AlarmType.TYPE3.getTypeCode() == data.getAlarmType())) {
                mDateAlarmList.add(data);
            }
            // currentP becomes the new alarm's index in load order. For stored ids 4, 7, 9 and
            // alarmId 7, currentP is 1. If the id is not found it stays 0.
            if (alarmId == data.getId()) {
                currentP = count;
            }
            count++;
        }

        if (mAlarmListFragment != null) {
            mAlarmListFragment.addList(mAlarmList, currentP);
        }
        if (mCalendarFragment != null) {
            mCalendarFragment.initDate(mAlarmList, mDateAlarmList);
        }

        if (getActivity() != null) {
            // The same action string is broadcast after every reload, so any receiver of it can
            // refresh from the new data.
            Intent intent = new Intent("com.ku6.kankan.weight.action.UPDATE");
            getActivity().sendBroadcast(intent);
        }

        getActivity().startService(new Intent(getActivity(), DaemonService.class));
    }

    /**
     * Full reload used on show, on update events and through updateData. For every stored alarm it
     * clears the running flag in storage, adds it to the full list, reschedules it when enabled,
     * and applies the same calendar filter as addList. No position is passed, so the list child
     * just redraws.
     */
    private void updateList() {
        mAlarmList.clear();
        mDateAlarmList.clear();
        List<AlarmEntity> dataList = AlarmOperate.getInstance().loadAlarmClocks();
// Logs the whole loaded list as JSON under the alarmdev tag before it is processed.
Ku6Log.i("alarmdev",new Gson().toJson(dataList));
        for (AlarmEntity data : dataList) {
            AlarmOperate.getInstance().updateAlarmClockRunning(false, data.getId());
            mAlarmList.add(data);
            if (data.isOnOff()) {
                AlarmUtil.startAlarmClock(getActivity(), data);
            }
            if (data.isOnOff() && (BaseApplication.getApplication().getString(R.string.repeat_once).equals(data.getRepeat())
                    || BaseApplication.getApplication().getString(R.string.every_month).equals(data.getRepeat())
                    || BaseApplication.getApplication().getString(R.string.every_year).equals(data.getRepeat()) || AlarmType.TYPE3.getTypeCode() == data.getAlarmType())) {
                mDateAlarmList.add(data);
            }
        }
        if (mAlarmListFragment != null) {
            mAlarmListFragment.updateList(mAlarmList);
        }
        if (mCalendarFragment != null) {
            mCalendarFragment.initDate(mAlarmList, mDateAlarmList);
        }

        if (getActivity() != null) {
            Intent intent = new Intent("com.ku6.kankan.weight.action.UPDATE");
            getActivity().sendBroadcast(intent);
        }
    }

    /**
     * Public entry so other code can force the same reload that showing the tab triggers.
     */
    public void updateData() {
        updateList();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the bound views. The EventBus unregister stops events from reaching a
        // fragment with no view; onViewCreated registers again.
        if (unbinder != null) {
            unbinder.unbind();
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @OnClick({R.id.alarm_list_tab, R.id.calendar_tab, R.id.add_alarm_btn})
    public void onViewClicked(View view) {
        // Clicks from all three bound views land here and are told apart by id. The add button
        // logs an analytics event before opening NewAddAlarmActivity.
        switch (view.getId()) {
            case R.id.alarm_list_tab:
                selectedFragment(1);
                break;
            case R.id.calendar_tab:
                selectedFragment(2);
                break;
            case R.id.add_alarm_btn:
                AnalyticsHelper.ddsp_event(getActivity(), "clock_add1_click");
                startActivity(new Intent(getActivity(), NewAddAlarmActivity.class));
                break;
        }
    }

    /**
     * Creates the dialog lazily and reuses it, then calls PrefsHelper.setAddAlarmTips(true). Both
     * event handlers call this only while getAddAlarmTips() returns false.
     */
    private void showAddAlarmTip() {
        if (mAlarmTipDialog == null) {
            mAlarmTipDialog = new AlarmTipDialog(getActivity());
        }
        mAlarmTipDialog.show();

        PrefsHelper.setAddAlarmTips(true);
    }

    /**
     * Delivered on the main thread because addList touches the child fragments' views. The tip is
     * shown only when this tab is visible.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventAddAlarm event) {
        if (event != null) {
            addList(event.getAlarmId());
        }
        if (!PrefsHelper.getAddAlarmTips() && isVisible) {
            showAddAlarmTip();
        }
    }

    /**
     * An edit that leads to an update event shows the tip even if this tab is hidden. The reload
     * then runs in every case.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventAlarmUpdate event) {
        if (!PrefsHelper.getAddAlarmTips() && event.isEditAlarm()) {
            showAddAlarmTip();
        }
        updateList();

    }
}
