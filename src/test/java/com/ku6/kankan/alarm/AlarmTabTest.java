/*
 * Drives the alarm tab from the home screen under Robolectric: wake-up, custom-repeat, monthly,
 * countdown and shift alarms are added through NewAddAlarmActivity and its pages, then checked in
 * what AlarmOperate stored and what the shadow AlarmManager holds. openTheAlarmTab resets
 * services, empties the alarm video folder, turns off guides, gives the default alarm video to the
 * fake media player, starts ApiServer and opens the home on the alarm tab. Activities are built
 * with open, which keeps their controllers for closed and closeEverything; those the app starts
 * are taken from the launching activity's shadow with started, and results are handed back by hand
 * with receiveResult. Ringing runs the real AlarmClockBroadcast with the intent saved in the
 * scheduled PendingIntent.
 */
package com.ku6.kankan.alarm;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.ku6.kankan.R;
import com.ku6.kankan.widget.dialog.ConstellationDialog;
import com.ku6.kankan.view.activity.ConstellationDetailActivity;
import com.ku6.kankan.data.LocalDataManager;
import com.ku6.kankan.StartApp;
import com.ku6.kankan.broadcast.AlarmClockBroadcast;
import com.ku6.kankan.data.AlarmStatus;
import com.ku6.kankan.data.Constant;
import com.ku6.kankan.db.AlarmOperate;
import com.ku6.kankan.entity.AlarmEntity;
import com.ku6.kankan.event.EventAddAlarm;
import com.ku6.kankan.entity.ShiftAlarmEntity;
import com.ku6.kankan.net.NetWorkEngine;
import com.ku6.kankan.server.ApiServer;
import com.ku6.kankan.utils.AlarmUtil;
import com.ku6.kankan.view.activity.AlarmClockOntimeActivity;
import com.ku6.kankan.view.activity.MoreAlarmSetActivity;
import com.ku6.kankan.view.activity.AlarmRepeatActivity;
import com.ku6.kankan.view.activity.CustomAlarmRepeatActivity;
import com.ku6.kankan.view.activity.HomeActivity;
import com.ku6.kankan.view.activity.NewAddAlarmActivity;
import com.haibin.calendarview.CalendarView;
import com.ku6.kankan.view.fragment.AlarmCountDownFragment;
import com.ku6.kankan.view.fragment.AlarmCustomFragment;
import com.ku6.kankan.view.fragment.AlarmListFragment;
import com.ku6.kankan.view.fragment.AlarmShiftFragment;
import com.ku6.kankan.view.fragment.AlarmSetupFragment;
import com.ku6.kankan.widget.MyWidgetProvider;

import com.ku6.kankan.Services;
import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The alarm tab's jobs, driven from the home screen as a user would. */
@RunWith(RobolectricTestRunner.class)
public class AlarmTabTest {

    private Application app;
    private HomeActivity home;
    /**
     * Every fake player the app creates, in order; ring takes the last one as the ring screen's
     * player.
     */
    private final List<ShadowMediaPlayer> players = new ArrayList<>();
    /**
     * Controllers still to close; closed removes one when its activity finishes itself.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    /**
     * setup takes the activity through create, start and resume; settle then lets its first loads
     * and posted work run.
     */
    private <T extends Activity> T open(Class<T> cls, Intent intent) throws Exception {
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        opened.add(controller);
        StartApp.settle();
        return controller.get();
    }

    /** The system stops and destroys an activity that has finished itself. */
    private void closed(Activity activity) {
        assertTrue(activity.isFinishing());
        for (ActivityController<?> c : opened) {
            if (c.get() == activity) {
                c.pause().stop().destroy();
                opened.remove(c);
                return;
            }
        }
    }

    /** The next activity the given one started, of the given class (others started before are skipped). */
    private static Intent started(Activity from, Class<?> cls) {
        // Reading the queue consumes it: intents of other classes are skipped and lost, and
        // running out of intents fails the test.
        for (Intent i = shadowOf(from).getNextStartedActivity(); i != null; i = shadowOf(from).getNextStartedActivity()) {
            if (i.getComponent() != null && cls.getName().equals(i.getComponent().getClassName())) return i;
        }
        throw new AssertionError("not started: " + cls.getSimpleName());
    }

    @After
    public void closeEverything() {
        // Newest first, so started activities close before the home.
        for (int i = opened.size() - 1; i >= 0; i--) {
            try {
                opened.get(i).pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already finished by the app
            }
        }
    }

    @Before
    public void openTheAlarmTab() throws Exception {
        Services.reset();
        app = RuntimeEnvironment.getApplication();
        // Storage permissions are granted so the app can read and write the alarm video folder.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The alarm video folder outlives a test (Constant keeps its path): start it empty.
        File[] videos = new File(Constant.video_path).listFiles();
        // listFiles gives null when the folder does not exist; the loop then does nothing.
        for (int i = 0; videos != null && i < videos.length; i++) {
            videos[i].delete();
        }
        // Both guides are off, so no overlay covers the pages the tests tap.
        Constant.ADD_ALARM_IS_SHOW_GUIDE = false;
        Constant.H5_GUIDE_IS_SHOW_GUIDE = false;
        // Set before any activity is built, so every player the app creates is recorded.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        // Only this source has media info: one second long and prepared with no delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(Constant.video_path + "alarm_default_video.mp4"),
                new ShadowMediaPlayer.MediaInfo(1000, 0));
        NetWorkEngine.setBaseUrl(ApiServer.start());
        // Static ring bookkeeping is zeroed; ring zeroes sLastStartTime again before each ring.
        AlarmStatus.sActivityNumber = 0;
        AlarmStatus.sLastStartTime = 0;
        // A null intent leaves Robolectric to build the launch intent.
        home = open(HomeActivity.class, null);
        home.findViewById(R.id.alarm_tab).performClick();
        StartApp.settle();
    }

    /** "+" on the alarm tab, the wake-up page at hh:mm with the default video, optional tag, OK. */
    private NewAddAlarmActivity openAdd(int hour, int minute, String tag) throws Exception {
        // The hour and minute are wheel indexes, and the tests read them back as the same values:
        // index 7 on the hour wheel is stored as 7.
        tap(home.findViewById(R.id.add_alarm_btn));
        NewAddAlarmActivity add = open(NewAddAlarmActivity.class, started(home, NewAddAlarmActivity.class));
        View page = setupPage(add).getView();
        turn(page.findViewById(R.id.wheelview1), hour);
        turn(page.findViewById(R.id.wheelview2), minute);
        if (tag != null) {
            tap(page.findViewById(R.id.tag_view));
            // The tag dialog is the latest one shown; its decor view holds the text field and the
            // confirm button.
            View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
            ((EditText) dialog.findViewById(R.id.custom_tag)).setText(tag);
            dialog.findViewById(R.id.confirm_btn).performClick();
        }
        return add;
    }

    /**
     * The first AlarmSetupFragment among the add screen's fragments; none attached fails the test.
     */
    private static AlarmSetupFragment setupPage(NewAddAlarmActivity add) {
        for (Fragment f : add.getSupportFragmentManager().getFragments()) {
            if (f instanceof AlarmSetupFragment) return (AlarmSetupFragment) f;
        }
        throw new AssertionError("no wake-up page");
    }

    /**
     * setCurrentItem only moves the wheel; onItemSelected is called too, so the selection reaches
     * the wheel's listener as a user scroll would.
     */
    private static void turn(View wheel, int index) {
        com.contrarywind.view.WheelView w = (com.contrarywind.view.WheelView) wheel;
        w.setCurrentItem(index);
        w.onItemSelected();
    }

    /** A tap; ButterKnife takes the next tap only once the main looper has run. */
    private static void tap(View view) throws Exception {
        StartApp.settle();
        view.performClick();
        StartApp.settle();
    }

    private void save(NewAddAlarmActivity add) throws Exception {
        tap(add.findViewById(R.id.tv_ok));
    }

    private List<ShadowAlarmManager.ScheduledAlarm> scheduled() {
        return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms();
    }

    /**
     * Alarms are matched by their PendingIntent's request code, which the tests expect to be the
     * alarm id; null when that alarm has nothing scheduled.
     */
    private ShadowAlarmManager.ScheduledAlarm scheduledFor(int alarmId) {
        for (ShadowAlarmManager.ScheduledAlarm a : scheduled()) {
            if (shadowOf(a.operation).getRequestCode() == alarmId) return a;
        }
        return null;
    }

    /**
     * The alarm list fragment sits in a child fragment manager of one of the home's fragments, so
     * both levels are searched.
     */
    private RecyclerView list() {
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            for (Fragment child : f.getChildFragmentManager().getFragments()) {
                if (child instanceof AlarmListFragment) return child.getView().findViewById(R.id.recycler_view);
            }
        }
        throw new AssertionError("no alarm list");
    }

    /**
     * A 720 wide and up to 4000 tall layout binds every row; position 0 is the header, hence
     * alarmIndex + 1.
     */
    private View row(int alarmIndex) {
        RecyclerView rv = list();
        rv.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 720, 4000);
        return rv.findViewHolderForAdapterPosition(alarmIndex + 1).itemView;
    }

    /**
     * The repeat is left at the add page's default, which the lookup expects to be 法定工作日.
     */
    private AlarmEntity addWorkDayAlarm() throws Exception {
        save(openAdd(7, 30, "上班"));
        return stored("法定工作日");
    }

    /**
     * The first stored alarm with that repeat text.
     */
    private static AlarmEntity stored(String repeat) {
        for (AlarmEntity a : AlarmOperate.getInstance().loadAlarmClocks()) {
            if (repeat.equals(a.getRepeat())) return a;
        }
        throw new AssertionError("no alarm repeating " + repeat);
    }

    private AlarmEntity addOnceAlarmTomorrow() throws Exception {
        NewAddAlarmActivity add = openAdd(7, 30, null);
        tap(setupPage(add).getView().findViewById(R.id.repeat_view));
        // The intent sent for a result; it is handed back unchanged with receiveResult below.
        Intent repeatIntent = shadowOf(add).getNextStartedActivityForResult().intent;
        AlarmRepeatActivity repeat = open(AlarmRepeatActivity.class, repeatIntent);
        tap(repeat.findViewById(R.id.ring_once_view));
        tap(repeat.findViewById(R.id.tv_data));
        // The wheels take tomorrow as indexes: year Y is index Y - 1900, the month is Calendar's
        // zero-based month, and the day is day of month minus one.
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DATE, 1);
        ViewGroup picker = repeat.findViewById(R.id.timepicker);
        turn(picker.getChildAt(0), tomorrow.get(Calendar.YEAR) - 1900);
        turn(picker.getChildAt(1), tomorrow.get(Calendar.MONTH));
        turn(picker.getChildAt(2), tomorrow.get(Calendar.DAY_OF_MONTH) - 1);
        repeat.findViewById(R.id.confirm_btn).performClick();
        // Robolectric does not pass a finished activity's result back on its own, so it is
        // delivered to the add screen by hand.
        repeat.finish();
        shadowOf(add).receiveResult(repeatIntent, Activity.RESULT_OK, shadowOf(repeat).getResultIntent());
        save(add);
        return stored("只响一次");
    }

    @Test
    public void addWorkDayAndOneTimeAlarms() throws Exception {
        AlarmEntity workDay = addWorkDayAlarm();
        assertEquals("法定工作日", workDay.getRepeat());
        assertEquals("上班", workDay.getTag());
        assertEquals(7, workDay.getHour());
        assertEquals(30, workDay.getMinute());
        assertTrue(workDay.getVideoUrl().contains("alarm_default_video.mp4"));
        // The scheduled trigger must be exactly the time AlarmUtil.calculateNextTime gives for the
        // stored alarm.
        assertEquals(AlarmUtil.calculateNextTime(workDay), scheduledFor(workDay.getId()).triggerAtTime);

        AlarmEntity once = addOnceAlarmTomorrow();
        assertEquals(2, AlarmOperate.getInstance().loadAlarmClocks().size());
        assertEquals(AlarmUtil.calculateNextTime(once), scheduledFor(once.getId()).triggerAtTime);
        // Row 0 is the first alarm after the header; both are at 7:30.
        assertEquals("07:30", ((TextView) row(0).findViewById(R.id.tv_time)).getText().toString());
        assertEquals(4, list().getAdapter().getItemCount()); // header, two alarms, footer
    }

    @Test
    public void moreSettingsAreSavedAndAQuietAlarmRingsWithoutItsControls() throws Exception {
        NewAddAlarmActivity add = openAdd(7, 30, "上班");
        tap(setupPage(add).getView().findViewById(R.id.more_set_view));
        Intent moreIntent = shadowOf(add).getNextStartedActivityForResult().intent;
        MoreAlarmSetActivity more = open(MoreAlarmSetActivity.class, moreIntent);
        // The checks below expect: the immersive switch turns on isQuiet, the strong-volume switch
        // ends off, and the low preset sets volume 30.
        tap(more.findViewById(R.id.cb_immersive_switch));
        tap(more.findViewById(R.id.cb_volume_strong_switch));
        tap(more.findViewById(R.id.volume_low));
        // Leaving through the back icon sets the result that is handed back next.
        tap(more.findViewById(R.id.iv_returnback));
        shadowOf(add).receiveResult(moreIntent, Activity.RESULT_OK, shadowOf(more).getResultIntent());
        save(add);
        AlarmEntity alarm = stored("法定工作日");
        assertTrue(alarm.isQuiet());
        assertFalse(alarm.isVolumeStrong());
        assertEquals(30, alarm.getVolume());
        // A quiet alarm rings with its content_view gone.
        assertEquals(View.GONE, ring(alarm).findViewById(R.id.content_view).getVisibility());
    }

    @Test
    public void repeatScreenHidesTheDateForMondayToFridayAndOffersYearsUpTo2099() throws Exception {
        NewAddAlarmActivity add = openAdd(7, 30, null);
        tap(setupPage(add).getView().findViewById(R.id.repeat_view));
        AlarmRepeatActivity repeat = open(AlarmRepeatActivity.class, shadowOf(add).getNextStartedActivityForResult().intent);
        // Ring-once shows the date row; Monday to Friday hides it.
        tap(repeat.findViewById(R.id.ring_once_view));
        assertEquals(View.VISIBLE, repeat.findViewById(R.id.tv_data).getVisibility());
        tap(repeat.findViewById(R.id.ring_monday_to_friday_view));
        assertEquals(View.GONE, repeat.findViewById(R.id.tv_data).getVisibility());
        // The hidden date row still takes a direct click, which opens the picker whose year wheel
        // is checked.
        tap(repeat.findViewById(R.id.tv_data));
        com.contrarywind.view.WheelView years = (com.contrarywind.view.WheelView) ((ViewGroup) repeat.findViewById(R.id.timepicker)).getChildAt(0);
        assertEquals("2099", years.getAdapter().getItem(years.getAdapter().getItemsCount() - 1));
    }

    @Test
    public void repeatScreenOpenedByItsHelperStartsOnCustomAndReturnsWorkDays() throws Exception {
        // The helper opens the repeat screen without asking for a result, yet Back still sets one,
        // with 法定工作日 in "repeat".
        AlarmRepeatActivity.startActivity(home);
        AlarmRepeatActivity repeat = open(AlarmRepeatActivity.class, started(home, AlarmRepeatActivity.class));
        tap(repeat.findViewById(R.id.iv_back));
        assertEquals("法定工作日", shadowOf(repeat).getResultIntent().getStringExtra("repeat"));
    }

    /** "+" at 7:30, repeat, 自定义 with the given days ticked, back, save. */
    private void addCustomRepeatAlarm(int... dayIds) throws Exception {
        NewAddAlarmActivity add = openAdd(7, 30, null);
        tap(setupPage(add).getView().findViewById(R.id.repeat_view));
        Intent repeatIntent = shadowOf(add).getNextStartedActivityForResult().intent;
        AlarmRepeatActivity repeat = open(AlarmRepeatActivity.class, repeatIntent);
        tap(repeat.findViewById(R.id.ring_custom_view));
        // Each listed day is tapped once, ticking it.
        for (int id : dayIds) tap(repeat.findViewById(id));
        tap(repeat.findViewById(R.id.iv_back));
        shadowOf(add).receiveResult(repeatIntent, Activity.RESULT_OK, shadowOf(repeat).getResultIntent());
        save(add);
    }

    @Test
    public void customRepeatShowsTheDaysAndFallsBackToWorkDaysWithNone() throws Exception {
        // No days ticked: the stored repeat falls back to 法定工作日 and is scheduled like a work-day
        // alarm.
        addCustomRepeatAlarm();
        AlarmEntity workDay = stored("法定工作日");
        assertEquals(AlarmUtil.calculateNextTime(workDay), scheduledFor(workDay.getId()).triggerAtTime);

        addCustomRepeatAlarm(R.id.tog_btn_monday, R.id.tog_btn_wednesday, R.id.tog_btn_friday);
        AlarmEntity days = stored("周一、三、五");
        Calendar next = Calendar.getInstance();
        next.set(Calendar.HOUR_OF_DAY, 7);
        next.set(Calendar.MINUTE, 30);
        next.set(Calendar.SECOND, 0);
        next.set(Calendar.MILLISECOND, 0);
        // Starts at today's 7:30 and steps a day at a time until the moment is in the future and
        // falls on a ticked day.
        while (next.getTimeInMillis() <= System.currentTimeMillis() || next.get(Calendar.DAY_OF_WEEK) % 2 != 0) {
            next.add(Calendar.DATE, 1); // Monday, Wednesday and Friday are 2, 4 and 6
        }
        assertEquals(next.getTimeInMillis(), scheduledFor(days.getId()).triggerAtTime);
    }

    @Test
    public void switchEditAndDeleteAnAlarm() throws Exception {
        AlarmEntity alarm = addWorkDayAlarm();
        View switchBox = row(0).findViewById(R.id.cb_onoff_switch);
        // Switching off clears the flag in storage and cancels the scheduled alarm; switching on
        // schedules it again.
        switchBox.performClick();
        assertFalse(AlarmOperate.getInstance().queryById(alarm.getId()).isOnOff());
        assertNull(scheduledFor(alarm.getId()));
        row(0).findViewById(R.id.cb_onoff_switch).performClick();
        assertNotNull(scheduledFor(alarm.getId()));

        // Tapping the row opens the editor with the alarm's id in "alarm_id".
        row(0).findViewById(R.id.item_content).performClick();
        Intent edit = started(home, NewAddAlarmActivity.class);
        assertEquals(alarm.getId(), edit.getIntExtra("alarm_id", -1));
        NewAddAlarmActivity editor = open(NewAddAlarmActivity.class, edit);
        // Only the hour wheel moves, so 7:30 becomes 8:30 under the same id.
        turn(setupPage(editor).getView().findViewById(R.id.wheelview1), 8);
        save(editor);
        AlarmEntity edited = AlarmOperate.getInstance().queryById(alarm.getId());
        assertEquals(8, edited.getHour());
        assertEquals("08:30", ((TextView) row(0).findViewById(R.id.tv_time)).getText().toString());
        assertEquals(AlarmUtil.calculateNextTime(edited), scheduledFor(alarm.getId()).triggerAtTime);

        // Delete removes the record and its schedule, leaving only header and footer in the list.
        row(0).findViewById(R.id.delete_btn).performClick();
        StartApp.settle();
        assertNull(AlarmOperate.getInstance().queryById(alarm.getId()));
        assertNull(scheduledFor(alarm.getId()));
        assertEquals(2, list().getAdapter().getItemCount());
    }

    @Test
    public void anAlarmSwitchedOffStaysOffWhenAnotherAlarmIsAdded() throws Exception {
        // Row 1 is the 9:00 alarm, and the store lists it second as well.
        save(openAdd(8, 0, null));
        save(openAdd(9, 0, null));
        row(1).findViewById(R.id.cb_onoff_switch).performClick();
        AlarmEntity nine = AlarmOperate.getInstance().loadAlarmClocks().get(1);
        assertEquals(9, nine.getHour());
        assertFalse(nine.isOnOff());
        // Adding a 7:00 alarm rebuilds the list; row(0) lays it out so any rebinding runs before
        // the 9:00 alarm is checked again.
        save(openAdd(7, 0, null));
        row(0);
        assertFalse(AlarmOperate.getInstance().queryById(nine.getId()).isOnOff());
        assertNull(scheduledFor(nine.getId()));
    }

    /** Fires the alarm AlarmManager holds for it, as the system would, and opens the ring screen. */
    private AlarmClockOntimeActivity ring(AlarmEntity alarm) throws Exception {
        // Needs a scheduled alarm; the saved intent is what the system would send at trigger time.
        return ring(shadowOf(scheduledFor(alarm.getId()).operation).getSavedIntent());
    }

    private AlarmClockOntimeActivity ring(Intent fired) throws Exception {
        // Zeroed before every ring, as in openTheAlarmTab, so each ring starts from the same
        // state.
        AlarmStatus.sLastStartTime = 0;
        // The receiver is called directly with the fired intent; the ring screen it starts is read
        // from the home's shadow.
        new AlarmClockBroadcast().onReceive(app, fired);
        AlarmClockOntimeActivity ring = open(AlarmClockOntimeActivity.class, started(home, AlarmClockOntimeActivity.class));
        ShadowMediaPlayer player = players.get(players.size() - 1);
        // The fake player renders no frames by itself, so rendering start is raised here; the ring
        // screen's player must then be STARTED on the default video.
        player.invokeInfoListener(MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0);
        StartApp.settle();
        assertEquals(ShadowMediaPlayer.State.STARTED, player.getState());
        assertEquals(DataSource.toDataSource(Constant.video_path + "alarm_default_video.mp4"), player.getDataSource());
        return ring;
    }

    /**
     * Lays the slider out 600 by 100 and drags along its middle from x 20 to 590, nearly its whole
     * width.
     */
    private static void slide(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 600, 100);
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 20, 50, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 590, 50, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 590, 50, 0));
    }

    @Test
    public void ringScreenWithoutAnAlarmClosesItself() throws Exception {
        // Opened with no alarm in the intent, the ring screen finishes itself at once.
        closed(open(AlarmClockOntimeActivity.class, new Intent(app, AlarmClockOntimeActivity.class)));
    }

    @Test
    public void ringPlaysTheVideoAndSlidingClosesIt() throws Exception {
        // A one-time alarm is deleted once its ring is slid closed.
        AlarmEntity once = addOnceAlarmTomorrow();
        AlarmEntity daily = addWorkDayAlarm();
        AlarmClockOntimeActivity ringOnce = ring(once);
        slide(ringOnce.findViewById(R.id.slide_to_close));
        closed(ringOnce);
        StartApp.settle();
        assertNull(AlarmOperate.getInstance().queryById(once.getId()));

        AlarmClockOntimeActivity ringDaily = ring(daily);
        slide(ringDaily.findViewById(R.id.slide_to_close));
        closed(ringDaily);
        StartApp.settle();
        AlarmEntity after = AlarmOperate.getInstance().queryById(daily.getId());
        // A repeating alarm keeps the video it played and is scheduled for its next time.
        assertTrue(after.getLastPlayUrl().endsWith("alarm_default_video.mp4"));
        assertEquals(AlarmUtil.calculateNextTime(after), scheduledFor(daily.getId()).triggerAtTime);
    }

    @Test
    public void snoozeRingsAgainSleepTimeMinutesLaterAtMostThreeTimes() throws Exception {
        AlarmEntity alarm = addWorkDayAlarm();
        AlarmClockOntimeActivity ring = ring(alarm);
        // Taken before the snooze tap, so the nap time is compared with a 5 second tolerance.
        long before = System.currentTimeMillis();
        tap(ring.findViewById(R.id.sleep_btn));
        closed(ring);
        ShadowAlarmManager.ScheduledAlarm nap = scheduledFor(alarm.getId());
        assertTrue(Math.abs(nap.triggerAtTime - before - alarm.getSleepTime() * 60000L) < 5000);
        Intent napIntent = shadowOf(nap.operation).getSavedIntent();
        // The nap intent counts snoozes in "nap_times", starting at 1.
        assertEquals(1, napIntent.getIntExtra("nap_times", 0));
        assertTrue(AlarmOperate.getInstance().queryById(alarm.getId()).isRunNap());

        // The third snooze is the last: Back then ends the alarm instead of snoozing it again.
        napIntent.putExtra("nap_times", 3);
        AlarmClockOntimeActivity third = ring(napIntent);
        third.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        closed(third);
        StartApp.settle();
        assertFalse(AlarmOperate.getInstance().queryById(alarm.getId()).isRunNap());
        // After the last snooze the alarm returns to its usual next time.
        assertEquals(AlarmUtil.calculateNextTime(alarm), scheduledFor(alarm.getId()).triggerAtTime);
    }

    @Test
    public void bootReArmsTheAlarmsAndTheWidgetCountsThem() throws Exception {
        AlarmEntity a = addWorkDayAlarm();
        AlarmEntity b = addOnceAlarmTomorrow();
        AlarmManager am = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // Both schedules are cancelled, so only the boot path can bring them back.
        am.cancel(scheduledFor(a.getId()).operation);
        am.cancel(scheduledFor(b.getId()).operation);
        assertTrue(scheduled().isEmpty());

        // The boot broadcast starts DaemonService; the service is built from the recorded intent
        // and given one start command.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(app.getPackageName()));
        StartApp.settle();
        Intent service = shadowOf(app).getNextStartedService();
        Robolectric.buildService(com.ku6.kankan.service.DaemonService.class, service).create().startCommand(0, 1);
        assertNotNull(scheduledFor(a.getId()));
        assertNotNull(scheduledFor(b.getId()));

        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        // A new widget bound to MyWidgetProvider shows the count of enabled alarms: two here.
        int id = widgets.createWidget(MyWidgetProvider.class, R.layout.widget_layout);
        assertEquals("已启动2个闹钟", ((TextView) widgets.getViewFor(id).findViewById(R.id.tv_tag)).getText().toString());
    }

    @Test
    public void saveRefusesAnAlarmWithoutVideoOrInThePast() throws Exception {
        NewAddAlarmActivity add = openAdd(7, 30, null);
        RecyclerView videos = setupPage(add).getView().findViewById(R.id.video_recyclerview);
        videos.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.AT_MOST));
        videos.layout(0, 0, 720, 400);
        // The video list is laid out and its first video removed before saving.
        videos.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_delete).performClick();
        save(add);
        assertEquals("参数错误，保存失败", ShadowToast.getTextOfLatestToast());

        // 00:00 with ring-once and no date picked is expected to be past, so saving is refused.
        NewAddAlarmActivity past = openAdd(0, 0, null);
        View page = setupPage(past).getView();
        tap(page.findViewById(R.id.repeat_view));
        Intent repeatIntent = shadowOf(past).getNextStartedActivityForResult().intent;
        AlarmRepeatActivity repeat = open(AlarmRepeatActivity.class, repeatIntent);
        tap(repeat.findViewById(R.id.ring_once_view));
        repeat.finish();
        shadowOf(past).receiveResult(repeatIntent, Activity.RESULT_OK, shadowOf(repeat).getResultIntent());
        save(past);
        assertEquals("闹钟时间已过期", ShadowToast.getTextOfLatestToast());
        // Neither refused alarm was stored.
        assertTrue(AlarmOperate.getInstance().loadAlarmClocks().isEmpty());
    }

    /**
     * The first fragment of the given type on the add screen; none fails the test.
     */
    private static <T extends Fragment> T page(NewAddAlarmActivity add, Class<T> cls) {
        for (Fragment f : add.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) return cls.cast(f);
        }
        throw new AssertionError("no page " + cls.getSimpleName());
    }

    @Test
    public void countdownOfTenMinutesIsListedAndRingsAtZero() throws Exception {
        tap(home.findViewById(R.id.add_alarm_btn));
        NewAddAlarmActivity add = open(NewAddAlarmActivity.class, started(home, NewAddAlarmActivity.class));
        ((ViewPager) add.findViewById(R.id.view_pager)).setCurrentItem(2);
        StartApp.settle();
        // Minute wheel index 10: a 10 minute countdown, 600000 ms.
        turn(page(add, AlarmCountDownFragment.class).getView().findViewById(R.id.wheelview2), 10);
        long saved = System.currentTimeMillis();
        save(add);
        AlarmEntity countdown = stored("倒计时");
        // Within 3 seconds of the save time plus ten minutes.
        assertEquals(saved + 600000, scheduledFor(countdown.getId()).triggerAtTime, 3000);
        String left = ((TextView) row(0).findViewById(R.id.countdown_view)).getText().toString();
        // The shown time may already have ticked below ten minutes.
        assertTrue(left, left.equals("00:10:00") || left.startsWith("00:09:"));

        // 601 seconds of looper time carry the countdown past zero, which starts the ring screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(601));
        StartApp.settle();
        assertNotNull(started(home, AlarmClockOntimeActivity.class));
    }

    @Test
    public void calendarMarksAlarmsAndHolidaysListsTheDayAndAddsOnLongPress() throws Exception {
        AlarmEntity once = addOnceAlarmTomorrow();
        tap(home.findViewById(R.id.calendar_tab));
        CalendarView calendar = home.findViewById(R.id.calendarView);
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DATE, 1);
        // Keys are a four-digit year, a two-digit one-based month (hence + 1) and a two-digit day.
        String key = String.format("%04d%02d%02d", tomorrow.get(Calendar.YEAR), tomorrow.get(Calendar.MONTH) + 1, tomorrow.get(Calendar.DAY_OF_MONTH));
        Map<String, com.haibin.calendarview.Calendar> marks = schemes(calendar);
        // The alarm mark is the last scheme on tomorrow's entry, since other marks can share the
        // day.
        assertEquals("点", marks.get(key).getSchemes().get(marks.get(key).getSchemes().size() - 1).getScheme());
        assertEquals("休", marks.get("20261001").getScheme());
        assertEquals("班", marks.get("20261010").getScheme());

        calendar.scrollToCalendar(tomorrow.get(Calendar.YEAR), tomorrow.get(Calendar.MONTH) + 1, tomorrow.get(Calendar.DAY_OF_MONTH));
        StartApp.settle();
        // After scrolling to tomorrow, the day list shows its single alarm.
        RecyclerView day = calendarList().findViewById(R.id.select_recycler_view);
        assertEquals(1, day.getAdapter().getItemCount());

        // Measured 700 wide with free height; the touch lands at the centre, three sevenths down.
        calendar.measure(View.MeasureSpec.makeMeasureSpec(700, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        calendar.layout(0, 0, 700, calendar.getMeasuredHeight());
        calendar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 350, calendar.getMeasuredHeight() * 3 / 7f, 0));
        // A second on the looper with no UP counts the held touch as a long press, which opens the
        // add screen for that day.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent add = started(home, NewAddAlarmActivity.class);
        assertEquals(20, add.getIntExtra("alarm_type", 0));
        assertNotNull(add.getStringExtra("ringDate"));
    }

    @Test
    public void calendarNamesTheLunarYearOfADayBeforeSpringFestival() throws Exception {
        tap(home.findViewById(R.id.calendar_tab));
        CalendarView calendar = home.findViewById(R.id.calendarView);
        // 2025-01-20 is still in the lunar year 甲辰 (dragon); 乙巳 (snake) begins on 2025-01-29.
        calendar.scrollToCalendar(2025, 1, 20);
        StartApp.settle();
        String lunar = ((TextView) home.findViewById(R.id.time_nongli)).getText().toString();
        assertTrue(lunar, lunar.startsWith("甲辰龙年"));
    }

    @Test
    public void calendarMarksAMonthlyAlarmInTheFebruaryAfterASelectedJanuary() throws Exception {
        // Saved directly and announced with EventAddAlarm, so the home refreshes without the add
        // screen.
        AlarmEntity monthly = new AlarmEntity();
        monthly.setOnOff(true);
        monthly.setRepeat(app.getString(R.string.every_month));
        monthly.setDay(15);
        monthly.setHour(7);
        monthly.setMinute(30);
        AlarmOperate.getInstance().saveAlarm(monthly);
        EventBus.getDefault().post(new EventAddAlarm(monthly.getId()));
        StartApp.settle();
        tap(home.findViewById(R.id.calendar_tab));
        CalendarView calendar = home.findViewById(R.id.calendarView);
        // January is selected; the 15th mark must appear in the following February and not the
        // year before.
        calendar.scrollToCalendar(2030, 1, 10);
        StartApp.settle();
        Map<String, com.haibin.calendarview.Calendar> marks = schemes(calendar);
        assertTrue(marks.containsKey("20300215"));
        assertFalse(marks.containsKey("20290215"));
    }

    /** The list under the calendar (its header holds the sign's row and the selected day's alarms), laid out. */
    private View calendarList() {
        // The calendar's parent holds its own recycler_view; laid out 700 wide and up to 2000 tall
        // so its header binds.
        View days = ((View) home.findViewById(R.id.calendarView).getParent()).findViewById(R.id.recycler_view);
        days.measure(View.MeasureSpec.makeMeasureSpec(700, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        days.layout(0, 0, 700, 2000);
        return days;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, com.haibin.calendarview.Calendar> schemes(CalendarView calendar) throws Exception {
        // mSchemes is a private field of CalendarView, read by reflection; its keys use the format
        // above.
        Field f = CalendarView.class.getDeclaredField("mSchemes");
        f.setAccessible(true);
        return (Map<String, com.haibin.calendarview.Calendar>) f.get(calendar);
    }

    @Test
    public void recommendedCardDownloadsItsVideosAndCreatesTheAlarm() throws Exception {
        RecyclerView cards = home.findViewById(R.id.common_alarm_recycler_view);
        // A 2000 pixel width binds all six horizontal cards.
        cards.measure(View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.AT_MOST));
        cards.layout(0, 0, 2000, 400);
        assertEquals(6, cards.getAdapter().getItemCount());
        tap(cards.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.add_btn));
        // The card's videos download off the main thread: up to 40 settles until an alarm is
        // stored.
        for (int i = 0; i < 40 && AlarmOperate.getInstance().loadAlarmClocks().isEmpty(); i++) {
            StartApp.settle();
        }
        AlarmEntity alarm = AlarmOperate.getInstance().loadAlarmClocks().get(0);
        assertEquals("美女叫起床", alarm.getTag());
        // The video paths are joined with %; each must be a downloaded, non-empty file.
        for (String video : alarm.getVideoUrl().split("%")) {
            assertTrue(video, new File(video).length() > 0);
        }
        assertNotNull(scheduledFor(alarm.getId()));
    }

    @Test
    public void customMonthlyAlarmOnThe15th() throws Exception {
        tap(home.findViewById(R.id.add_alarm_btn));
        NewAddAlarmActivity add = open(NewAddAlarmActivity.class, started(home, NewAddAlarmActivity.class));
        ((ViewPager) add.findViewById(R.id.view_pager)).setCurrentItem(1);
        StartApp.settle();
        tap(page(add, AlarmCustomFragment.class).getView().findViewById(R.id.repeat_view));
        Intent repeatIntent = shadowOf(add).getNextStartedActivityForResult().intent;
        CustomAlarmRepeatActivity repeat = open(CustomAlarmRepeatActivity.class, repeatIntent);
        tap(repeat.findViewById(R.id.ring_everymonth_view));
        tap(repeat.findViewById(R.id.tv_month_data));
        // Day wheel index 14 is the 15th.
        turn(((ViewGroup) repeat.findViewById(R.id.timepicker)).getChildAt(0), 14); // the day wheel only
        tap(repeat.findViewById(R.id.confirm_btn));
        repeat.finish();
        shadowOf(add).receiveResult(repeatIntent, Activity.RESULT_OK, shadowOf(repeat).getResultIntent());
        save(add);
        AlarmEntity monthly = stored("每月");
        assertEquals(15, monthly.getDay());
        Calendar next = Calendar.getInstance();
        next.setTimeInMillis(scheduledFor(monthly.getId()).triggerAtTime);
        assertEquals(15, next.get(Calendar.DAY_OF_MONTH));
        // The next trigger falls on a 15th still ahead.
        assertTrue(next.getTimeInMillis() > System.currentTimeMillis());
    }

    @Test
    public void shiftAlarmOfAFourDayCycleTwoDaysOnTwoOff() throws Exception {
        tap(home.findViewById(R.id.add_alarm_btn));
        NewAddAlarmActivity add = open(NewAddAlarmActivity.class, started(home, NewAddAlarmActivity.class));
        ((ViewPager) add.findViewById(R.id.view_pager)).setCurrentItem(3);
        StartApp.settle();
        View page = page(add, AlarmShiftFragment.class).getView();
        tap(page.findViewById(R.id.select_cycle_view));
        View cycleDialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        turn(cycleDialog.findViewById(R.id.wheelview), 2); // 2 to 60 days: 4
        tap(cycleDialog.findViewById(R.id.confirm_btn));
        RecyclerView days = page.findViewById(R.id.shift_recyclerview);
        // Days 2 and 3 of the four-day cycle become days off, leaving days 0 and 1 to ring; the
        // list is laid out again each time, since the dialog may rebind it.
        for (int day = 2; day < 4; day++) {
            days.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
            days.layout(0, 0, 720, 2000);
            tap(days.findViewHolderForAdapterPosition(day).itemView);
            View dayDialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
            tap(dayDialog.findViewById(R.id.warm_view)); // day off
            tap(dayDialog.findViewById(R.id.confirm_btn));
        }
        save(add);
        AlarmEntity shift = AlarmOperate.getInstance().loadAlarmClocks().get(0);
        assertEquals(4, shift.getCycle());
        List<ShiftAlarmEntity> cycle = AlarmOperate.getInstance().loadShiftCyclesByAlarmId(shift.getId());
        assertEquals(4, cycle.size());
        assertTrue(cycle.get(0).isWarn() && cycle.get(1).isWarn() && !cycle.get(2).isWarn() && !cycle.get(3).isWarn());
        Calendar today730 = Calendar.getInstance();
        today730.set(Calendar.HOUR_OF_DAY, 7);
        today730.set(Calendar.MINUTE, 30);
        today730.set(Calendar.SECOND, 0);
        // Day 0 is today: 7:30 today if still ahead, else tomorrow, which is day 1 and rings too;
        // milliseconds are not cleared, hence the 1000 ms tolerance.
        long expected = today730.getTimeInMillis() >= System.currentTimeMillis()
                ? today730.getTimeInMillis() : today730.getTimeInMillis() + 24 * 3600 * 1000L;
        assertEquals(expected, scheduledFor(shift.getId()).triggerAtTime, 1000);
    }

    @Test
    public void constellationPickedOnTheCalendarShowsItsReadingsFromTheServer() throws Exception {
        tap(home.findViewById(R.id.calendar_tab));
        View row = calendarList().findViewById(R.id.alarm_constellation_item);
        tap(row.findViewById(R.id.change_constellation_view));
        ConstellationDialog dialog = (ConstellationDialog) ShadowDialog.getLatestDialog();
        // The dialog's content holds the sign grid as its first child.
        RecyclerView grid = (RecyclerView) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        grid.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        grid.layout(0, 0, 720, 2000);
        tap(grid.findViewHolderForAdapterPosition(1).itemView); // 双鱼座
        // The pick is stored locally and shown in the row once the list is laid out again.
        assertEquals("双鱼座", LocalDataManager.getSelectConstellation());
        row = calendarList().findViewById(R.id.alarm_constellation_item);
        assertEquals("双鱼座", ((TextView) row.findViewById(R.id.constellation_name)).getText().toString());

        tap(row.findViewById(R.id.item_view));
        Intent detail = started(home, ConstellationDetailActivity.class);
        ConstellationDetailActivity page = open(ConstellationDetailActivity.class, detail);
        // Up to 20 settles for the server's reading to fill the period text.
        for (int i = 0; i < 20 && ((TextView) page.findViewById(R.id.constellation_time)).getText().length() == 0; i++) {
            StartApp.settle();
        }
        assertEquals("2.19-3.20", ((TextView) page.findViewById(R.id.constellation_time)).getText().toString());
        // Today's page hides the other periods' sections, which left the luck texts no room.
        assertFalse(page.findViewById(R.id.week_luck_color).isShown());
    }
}
