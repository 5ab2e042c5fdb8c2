/*
 * Checks the next ring time that AlarmUtil.calculateNextTime returns for one-off, daily, weekday,
 * legal-workday, monthly, lunar yearly and shift-cycle alarms, each expectation worked out
 * separately from the current clock. The helpers alarm and at build a type-one alarm and a clock
 * time with zeroed seconds and milliseconds, so most results can be compared to the millisecond.
 * The holiday test writes LocalDataManager's singleton holiday table through reflection, and the
 * After hook clears it again. shiftNext saves an alarm and its four cycle days through
 * AlarmOperate before asking for the next ring time.
 */
package com.ku6.kankan.alarm;

import com.google.gson.Gson;
import com.ku6.kankan.data.AlarmType;
import com.ku6.kankan.data.LocalDataManager;
import com.ku6.kankan.db.AlarmOperate;
import com.bigkoo.pickerview.utils.LunarCalendar;
import com.ku6.kankan.entity.AlarmEntity;
import com.ku6.kankan.entity.HolidayEntity;
import com.ku6.kankan.entity.ShiftAlarmEntity;
import com.ku6.kankan.utils.AlarmUtil;
import com.ku6.kankan.utils.DataUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The next-ring-time rules of AlarmUtil.calculateNextTime. */
@RunWith(RobolectricTestRunner.class)
public class AlarmUtilTest {

    /**
     * Builds a TYPE1 alarm, which callers switch to TYPE2 or TYPE4 for the monthly, yearly and
     * shift rules. weeks lists days as Calendar DAY_OF_WEEK numbers, where 2 is Monday and 1 is
     * Sunday, so "2,3,4,5,6" must land on Monday to Friday.
     */
    private static AlarmEntity alarm(String repeat, String weeks, int hour, int minute) {
        AlarmEntity a = new AlarmEntity();
        a.setAlarmType(AlarmType.TYPE1.getTypeCode());
        a.setRepeat(repeat);
        a.setWeeks(weeks);
        a.setHour(hour);
        a.setMinute(minute);
        return a;
    }

    /**
     * Clones the day so the caller's Calendar stays unchanged, and zeroes the seconds and
     * milliseconds because the exact assertEquals checks expect ring times on the whole minute.
     */
    private static Calendar at(Calendar day, int hour, int minute) {
        Calendar c = (Calendar) day.clone();
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, minute);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c;
    }

    /**
     * Runs after every test, because setHolidays changes shared singleton state and would
     * otherwise leave this week's fake days off in place for later tests.
     */
    @After
    public void noHolidays() throws Exception {
        setHolidays(null);
    }

    @Test
    public void onceRingsOnItsDateAndTime() {
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DATE, 1);
        AlarmEntity a = alarm("只响一次", null, 6, 5);
        // The ring date carries only the day, and the time comes from hour and minute, so the
        // expected instant is tomorrow at 06:05.
        a.setRingDate(DataUtil.dateFormater.get().format(tomorrow.getTime()));
        assertEquals(at(tomorrow, 6, 5).getTimeInMillis(), AlarmUtil.calculateNextTime(a));
    }

    @Test
    public void dailyRingsTodayIfTheTimeIsAheadElseTomorrow() {
        Calendar now = Calendar.getInstance();
        long next = AlarmUtil.calculateNextTime(alarm("每天", "2,3,4,5,6,7,1", 7, 30));
        Calendar expected = at(now, 7, 30);
        // Using <= treats an alarm time equal to now as already passed, so at exactly 07:30:00.000
        // the expected ring moves to tomorrow.
        if (expected.getTimeInMillis() <= now.getTimeInMillis()) {
            expected.add(Calendar.DATE, 1);
        }
        assertEquals(expected.getTimeInMillis(), next);
    }

    @Test
    public void mondayToFridaySkipsTheWeekend() {
        long next = AlarmUtil.calculateNextTime(alarm("周一至周五", "2,3,4,5,6", 7, 30));
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(next);
        int day = c.get(Calendar.DAY_OF_WEEK);
        assertTrue(day >= Calendar.MONDAY && day <= Calendar.FRIDAY);
        // The four-day upper bound covers the longest wait, from Friday just after 07:30 to Monday
        // at 07:30, which is just under three days.
        assertTrue(next > System.currentTimeMillis() && next <= System.currentTimeMillis() + 4 * 24 * 3600 * 1000L);
        assertEquals(7, c.get(Calendar.HOUR_OF_DAY));
    }

    @Test
    public void workDaysSkipHolidaysAndRingOnAMakeUpSaturday() throws Exception {
        // Every weekday of this calendar week is a day off (休); this week's Saturday is a make-up
        // workday (班).
        StringBuilder items = new StringBuilder();
        // Setting DAY_OF_WEEK from 1 to 7 on today's Calendar stays inside the current week as the
        // default locale defines it, so all seven dates fall in one week.
        for (int day = Calendar.SUNDAY; day <= Calendar.SATURDAY; day++) {
            Calendar c = Calendar.getInstance();
            c.set(Calendar.DAY_OF_WEEK, day);
            int status = day == Calendar.SATURDAY ? 2 : 1;
            // Each item has the form {"date":"<formatted day>","status":n}, and the items are
            // joined by commas into the holidayItems array that Gson maps onto HolidayEntity.
            items.append(items.length() == 0 ? "" : ",").append("{\"date\":\"")
                    .append(DataUtil.dateFormater.get().format(c.getTime())).append("\",\"status\":").append(status).append('}');
        }
        setHolidays(new Gson().fromJson("{\"holidayItems\":[" + items + "]}", HolidayEntity.class));

        long next = AlarmUtil.calculateNextTime(alarm("法定工作日", "2,3,4,5,6,7,1", 7, 30));

        Calendar saturday = Calendar.getInstance();
        saturday.set(Calendar.DAY_OF_WEEK, Calendar.SATURDAY);
        saturday = at(saturday, 7, 30);
        Calendar nextMonday = Calendar.getInstance();
        nextMonday.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        nextMonday = at(nextMonday, 7, 30);
        nextMonday.add(Calendar.DATE, 7);
        // If this Saturday at 07:30 is still ahead, it is the next ring. Once it has passed, every
        // other day left in the week is off, so the ring moves to next week's Monday.
        long expected = saturday.getTimeInMillis() > System.currentTimeMillis()
                ? Math.min(saturday.getTimeInMillis(), nextMonday.getTimeInMillis()) : nextMonday.getTimeInMillis();
        assertEquals(expected, next);
    }

    private static void setHolidays(HolidayEntity holidays) throws Exception {
        // Writes the private mHolidayInfo field directly on the singleton; passing null clears the
        // table.
        Field f = LocalDataManager.class.getDeclaredField("mHolidayInfo");
        f.setAccessible(true);
        f.set(LocalDataManager.getInstance(), holidays);
    }

    @Test
    public void monthlyOnThe15thRingsOnTheNext15th() {
        AlarmEntity a = alarm("每月", null, 9, 0);
        a.setAlarmType(AlarmType.TYPE2.getTypeCode());
        a.setDay(15);
        Calendar expected = Calendar.getInstance();
        expected.set(Calendar.DAY_OF_MONTH, 15);
        expected = at(expected, 9, 0);
        // For example, on the 20th the 15th has passed, so the expected date rolls to the 15th of
        // next month; on the 10th it stays in this month.
        if (expected.getTimeInMillis() < System.currentTimeMillis()) {
            expected.add(Calendar.MONTH, 1);
        }
        assertEquals(expected.getTimeInMillis(), AlarmUtil.calculateNextTime(a));
    }

    @Test
    public void lunarConversionAndAYearlyAlarmOnTheLunarNewYear() {
        assertArrayEquals(new int[]{2026, 1, 1, 0}, LunarCalendar.solarToLunar(2026, 2, 17));
        assertArrayEquals(new int[]{2025, 6, 8, 1}, LunarCalendar.solarToLunar(2025, 8, 1)); // 闰六月初八
        assertArrayEquals(new int[]{2026, 2, 17}, LunarCalendar.lunarToSolar(2026, 1, 1, false));
        // Month 13 of lunar 2025 is expected to give the same solar date as month 1 of 2026, so a
        // month past 12 rolls into the next lunar year.
        assertArrayEquals(new int[]{2026, 2, 17}, LunarCalendar.lunarToSolar(2025, 13, 1, false));

        AlarmEntity a = alarm("每年", null, 8, 0);
        a.setAlarmType(AlarmType.TYPE2.getTypeCode());
        a.setChineseCalendar(true);
        a.setChineseMonth(1);
        a.setChineseDay(1);
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(AlarmUtil.calculateNextTime(a));
        // Converts the ring date back to lunar instead of fixing a solar date, so the check holds
        // for whichever lunar new year comes next. The 400-day bound keeps the wait within about
        // one lunar year.
        int[] lunar = LunarCalendar.solarToLunar(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH));
        assertEquals(1, lunar[1]);
        assertEquals(1, lunar[2]);
        assertTrue(c.getTimeInMillis() > System.currentTimeMillis()
                && c.getTimeInMillis() < System.currentTimeMillis() + 400L * 24 * 3600 * 1000);
    }

    /** Shift alarm with a 4-day cycle from startDaysAgo: days 0 and 1 ring at 07:30, days 2 and 3 are off. */
    private static long shiftNext(int startDaysAgo) {
        Calendar start = Calendar.getInstance();
        // The cycle starts startDaysAgo days back, so today sits at position startDaysAgo modulo
        // 4; for example, 3 makes today the last day, which is off.
        start.add(Calendar.DATE, -startDaysAgo);
        AlarmEntity a = alarm(null, null, 7, 30);
        a.setAlarmType(AlarmType.TYPE4.getTypeCode());
        a.setCycle(4);
        a.setRingDate(DataUtil.dateFormater.get().format(start.getTime()));
        // The alarm is saved first, and the cycle days are then tied to it through a.getId().
        AlarmOperate.getInstance().saveAlarm(a);
        List<ShiftAlarmEntity> days = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            ShiftAlarmEntity day = new ShiftAlarmEntity();
            day.setAlarmId(a.getId());
            // i < 2 makes days 0 and 1 ring, while days 2 and 3 stay silent.
            day.setWarn(i < 2);
            day.setHour(7);
            day.setMinute(30);
            days.add(day);
        }
        AlarmOperate.getInstance().saveShiftCycles(days);
        return AlarmUtil.calculateNextTime(a);
    }

    @Test
    public void shiftCycleRingsOnItsWorkingDaysAcrossTheCycleEnd() {
        Calendar today730 = at(Calendar.getInstance(), 7, 30);
        // Using >= counts 07:30 exactly now as still ahead in the day-0 case.
        boolean before730 = today730.getTimeInMillis() >= System.currentTimeMillis();
        // Today is day 3 (off), the cycle's last day: the next ring is tomorrow, day 0 of the next cycle.
        // (The shift rule keeps the milliseconds of now, hence the one-second tolerance.)
        assertEquals(today730.getTimeInMillis() + 24 * 3600 * 1000L, shiftNext(3), 999);
        // Today is day 2 (off): two days later.
        assertEquals(today730.getTimeInMillis() + 2 * 24 * 3600 * 1000L, shiftNext(2), 999);
        // Today is day 0: today if 07:30 is still ahead, else tomorrow (day 1).
        assertEquals(today730.getTimeInMillis() + (before730 ? 0 : 24 * 3600 * 1000L), shiftNext(0), 999);
    }
}
