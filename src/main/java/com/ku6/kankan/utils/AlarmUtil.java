/*
 * Computes when each kind of alarm should next ring and hands that time to the system
 * AlarmManager. startAlarmClock calls calculateNextTime, which picks a rule from the alarm type
 * and repeat string: a fixed ring date, a shift cycle loaded from the database through
 * getShiftAlarmNextRingTime, a monthly or yearly date on the solar or lunar calendar, or a set of
 * weekdays that may check cached holiday data. A future time is scheduled as a broadcast and
 * written back to the alarm row. A past time is not scheduled and may delete the row.
 * cancelAlarmClock must rebuild the same broadcast so the system can match it.
 */
package com.ku6.kankan.utils;

import android.annotation.TargetApi;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.bigkoo.pickerview.utils.LunarCalendar;
import com.ku6.kankan.BaseApplication;
import com.ku6.kankan.R;
import com.ku6.kankan.broadcast.AlarmClockBroadcast;
import com.ku6.kankan.data.AlarmType;
import com.ku6.kankan.data.LocalDataManager;
import com.ku6.kankan.db.AlarmOperate;
import com.ku6.kankan.entity.AlarmEntity;
import com.ku6.kankan.entity.HolidayEntity;
import com.ku6.kankan.entity.ShiftAlarmEntity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class AlarmUtil {
    /**
     * 启动闹铃
     * param mContext 上下文
     * param alarm 闹铃实体
     */
    @TargetApi (Build.VERSION_CODES.KITKAT)
    public static void startAlarmClock(Context mContext, AlarmEntity alarm) {


        if (alarm == null || mContext == null) {
            return;
        }
        // A snoozing alarm is skipped, so this call neither schedules it nor touches its database
        // row.
        if (alarm.isRunNap())return;
        Intent intent = new Intent(mContext, AlarmClockBroadcast.class);
//将对象转换成字节数组
        intent.putExtra("alarm_entity", ParcelablesUtil.toByteArray(alarm));
        // The alarm id is the request code, so each alarm owns one PendingIntent. Scheduling again
        // with FLAG_UPDATE_CURRENT replaces the serialized entity in the extras instead of adding
        // a second broadcast.
        PendingIntent sender = PendingIntent.getBroadcast(mContext, alarm.getId(), intent, PendingIntent.FLAG_UPDATE_CURRENT);

//拿到系统闹铃服务对象
        AlarmManager am = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);

//计算下次响铃时间
        long currentTime = calculateNextTime(alarm);


        // A time already behind the clock cannot ring. This covers a once alarm whose date has
        // passed, and also the 0 that a weekday alarm with no usable day tokens comes back with.
        if (currentTime < System.currentTimeMillis()) {
//小于当前时间=过时闹铃
            if (BaseApplication.getApplication().getString(R.string.repeat_once).equals(alarm.getRepeat())) {
/**
 * 闹铃服务删除ALARM数据库中的数据
 */
                AlarmOperate.getInstance().deleteById(alarm.getId());

            }//关闭的闹铃也要删掉
            // A TYPE3 alarm is deleted whenever its time has passed, whatever its repeat string
            // says.
            if ((AlarmType.TYPE3.getTypeCode() == alarm.getAlarmType())) {
                AlarmOperate.getInstance().deleteById(alarm.getId());
            }
            Ku6Log.i("renhong", "已经过时的闹钟 和关闭的闹钟");

            // Returning here leaves any broadcast already registered under this id in place, and
            // the stored next time is not updated.
            return;
        } else {
            Ku6Log.i("renhong", alarm.getId() + "闹钟响铃时间：" + DataUtil.getFormatTime(currentTime, "yyyy年MM月dd日 HH:mm:ss"));

            // From KITKAT, set() may be deferred and batched, so setExact is needed for an on-time
            // ring.
            if (Build.VERSION.SDK_INT >= 19) {
                //19及以上使用该方法设置闹钟
                am.setExact(AlarmManager.RTC_WAKEUP, currentTime, sender);
            } else {
                am.set(AlarmManager.RTC_WAKEUP, currentTime, sender);
            }
/**
 * 闹铃服务更新ALARM数据库中的数据
 */
            AlarmOperate.getInstance().updateAlarmClockNextTime(currentTime, alarm.getId());
        }

    }


    /**
     * 取消闹铃
     *
     * @param mContext
     * @param id       闹铃id
     */
    public static void cancelAlarmClock(Context mContext, int id) {

        // PendingIntent matching ignores extras, so the same target class and the same request
        // code (the alarm id) are enough to find the broadcast that startAlarmClock registered.
        Intent intent = new Intent(mContext, AlarmClockBroadcast.class);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(mContext, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager mAlarmManager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);

        mAlarmManager.cancel(pendingIntent);
    }

    /**
     * Returns epoch milliseconds for the next ring. It can return a past time, or 0, so callers
     * must compare the result with the clock. The TYPE4 path may delete the alarm row as a side
     * effect.
     */
    public static long calculateNextTime(AlarmEntity mAlarmEntity) {
        int mMonth = mAlarmEntity.getMonth();

        int mDay = mAlarmEntity.getDay();
        int mHour = mAlarmEntity.getHour();
        int mMinute = mAlarmEntity.getMinute();
        int mSecond = mAlarmEntity.getSecond();
        String mWeeks = mAlarmEntity.getWeeks();
        String mRingDate = mAlarmEntity.getRingDate();

        String mRepeat = mAlarmEntity.getRepeat();
        boolean mIsChineseCalendar = mAlarmEntity.isChineseCalendar();
        int mChineseMonth = mAlarmEntity.getChineseMonth();
        int mChineseDay = mAlarmEntity.getChineseDay();

        long tmpTime = System.currentTimeMillis();
        // currentTime is the fixed reference for every "already passed" check below. tmpTime
        // starts as now and is overwritten by each branch.
        long currentTime = System.currentTimeMillis();

        // A TYPE3 alarm rings once at its stored date plus hour, minute and second, with no
        // roll-forward when that moment has passed.
        if (AlarmType.TYPE3.getTypeCode() == mAlarmEntity.getAlarmType()) {
            Calendar c = Calendar.getInstance();
            // With no date, or a date that cannot be parsed, the method returns now.
            // startAlarmClock compares that value with a later clock reading.
            if (TextUtils.isEmpty(mRingDate)) {
                return currentTime;
            }
            Date date = DataUtil.toDate(mRingDate);
            if (date == null) {
                return currentTime;
            }
            c.setTimeInMillis(date.getTime());
            c.set(Calendar.HOUR_OF_DAY, mHour);
            c.set(Calendar.MINUTE, mMinute);
            c.set(Calendar.SECOND, mSecond);
            c.set(Calendar.MILLISECOND, 0);
            tmpTime = c.getTimeInMillis();
        } else if (AlarmType.TYPE4.getTypeCode() == mAlarmEntity.getAlarmType()) {


            //获取轮班闹钟的下次响铃时间
            tmpTime = getShiftAlarmNextRingTime(mAlarmEntity);

        } else {
            //设置响铃时间
            Calendar c = Calendar.getInstance();
            // Every other type starts from today at the alarm's hour and minute, with seconds
            // cleared. The repeat string then decides which day it lands on.
            c.setTimeInMillis(tmpTime);
            c.set(Calendar.HOUR_OF_DAY, mHour);
            c.set(Calendar.MINUTE, mMinute);
            c.set(Calendar.SECOND, 0);
            c.set(Calendar.MILLISECOND, 0);

            // Once, monthly and yearly repeats each name a calendar date. All other repeat strings
            // are handled as weekday lists below.
            if (BaseApplication.getApplication().getString(R.string.repeat_once).equals(mRepeat) ||
                    BaseApplication.getApplication().getString(R.string.every_month).equals(mRepeat) ||
                    BaseApplication.getApplication().getString(R.string.every_year).equals(mRepeat)) {

                if (BaseApplication.getApplication().getString(R.string.repeat_once).equals(mRepeat)) {

                    // A once alarm uses its stored date and second, unlike the cleared seconds
                    // above. Without a usable date it falls back to today at the alarm time.
                    if (TextUtils.isEmpty(mRingDate)) {
                        return tmpTime;
                    }
                    Date date = DataUtil.toDate(mRingDate);
                    if (date == null) {
                        return tmpTime;
                    }
                    c.setTimeInMillis(date.getTime());
                    c.set(Calendar.HOUR_OF_DAY, mHour);
                    c.set(Calendar.MINUTE, mMinute);
                    c.set(Calendar.SECOND, mSecond);
                    c.set(Calendar.MILLISECOND, 0);
                    tmpTime = c.getTimeInMillis();

                } else if (BaseApplication.getApplication().getString(R.string.every_month).equals(mRepeat)) {

                    if (mIsChineseCalendar) {
                        // The lunar arrays are read as year, month, day and, at index 3, a nonzero
                        // leap-month flag. The alarm is first tried on mChineseDay of the current
                        // lunar month, keeping that month's leap status.
                        int[] shuCalendar = LunarCalendar.solarToLunar(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DATE));
                        int[] solarCalendar = LunarCalendar.lunarToSolar(shuCalendar[0], shuCalendar[1], mChineseDay, shuCalendar[3] != 0);
                        c.set(Calendar.YEAR, solarCalendar[0]);
                        c.set(Calendar.MONTH, solarCalendar[1] - 1);
                        c.set(Calendar.DATE, solarCalendar[2]);
                        c.set(Calendar.HOUR_OF_DAY, mHour);
                        c.set(Calendar.MINUTE, mMinute);
                        c.set(Calendar.SECOND, 0);
                        c.set(Calendar.MILLISECOND, 0);
                        tmpTime = c.getTimeInMillis();
                        // When that day has passed, the code takes day 1 of the current lunar
                        // month and adds 30 solar days. Lunar months last 29 or 30 days, so this
                        // lands on day 1 or 2 of the next lunar month. That date gives the next
                        // month's year, month and leap flag, and mChineseDay is placed in it.
                        if (tmpTime < currentTime) {
                            //闹钟设定的第一次时间已经过了当前的时间，需要找到第一个大于当前时间的响铃时间，
                            int[] firstDay = LunarCalendar.lunarToSolar(shuCalendar[0], shuCalendar[1], 1, shuCalendar[3] != 0);
                            Calendar next = Calendar.getInstance();
                            next.set(firstDay[0], firstDay[1] - 1, firstDay[2]);
                            next.add(Calendar.DATE, 30);
                            int[] nextLunar = LunarCalendar.solarToLunar(next.get(Calendar.YEAR), next.get(Calendar.MONTH) + 1, next.get(Calendar.DATE));
                            solarCalendar = LunarCalendar.lunarToSolar(nextLunar[0], nextLunar[1], mChineseDay, nextLunar[3] != 0);
                            c.set(Calendar.YEAR, solarCalendar[0]);
                            c.set(Calendar.MONTH, solarCalendar[1] - 1);
                            c.set(Calendar.DATE, solarCalendar[2]);
                            tmpTime = c.getTimeInMillis();


                        }

                    } else {

                        // Calendar is lenient here, so a day past the month's end rolls into the
                        // next month. For example, day 31 in April becomes May 1.
                        c.set(Calendar.DATE, mDay);
                        c.set(Calendar.HOUR_OF_DAY, mHour);
                        c.set(Calendar.MINUTE, mMinute);
                        c.set(Calendar.SECOND, 0);
                        c.set(Calendar.MILLISECOND, 0);
                        tmpTime = c.getTimeInMillis();
                        // Example: today is March 20 and mDay is 15. March 15 has passed, so the
                        // result is April 15 at the alarm time.
                        if (tmpTime < currentTime) {
                            //闹钟设定的第一次时间已经过了当前的时间，需要找到第一个大于当前时间的响铃时间，
                            c.add(Calendar.MONTH, 1);
                            tmpTime = c.getTimeInMillis();

                        }


                    }

                } else if (BaseApplication.getApplication().getString(R.string.every_year).equals(mRepeat)) {

                    if (mIsChineseCalendar) {
                        int[] shuCalendar = LunarCalendar.solarToLunar(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DATE));
                        // The yearly lunar date always uses the non-leap month mChineseMonth in
                        // today's lunar year.
                        int[] solarCalendar = LunarCalendar.lunarToSolar(shuCalendar[0], mChineseMonth, mChineseDay, false);
                        c.set(Calendar.YEAR, solarCalendar[0]);
                        c.set(Calendar.MONTH, solarCalendar[1] - 1);
                        c.set(Calendar.DATE, solarCalendar[2]);
                        c.set(Calendar.HOUR_OF_DAY, mHour);
                        c.set(Calendar.MINUTE, mMinute);
                        c.set(Calendar.SECOND, 0);
                        c.set(Calendar.MILLISECOND, 0);
                        tmpTime = c.getTimeInMillis();
                        // If that date has passed, the same lunar month and day in the next lunar
                        // year are converted instead.
                        if (tmpTime < currentTime) {
                            //闹钟设定的第一次时间已经过了当前的时间，需要找到第一个大于当前时间的响铃时间，
                            solarCalendar = LunarCalendar.lunarToSolar(shuCalendar[0] + 1, mChineseMonth, mChineseDay, false);
                            c.set(Calendar.YEAR, solarCalendar[0]);
                            c.set(Calendar.MONTH, solarCalendar[1] - 1);
                            c.set(Calendar.DATE, solarCalendar[2]);
                            tmpTime = c.getTimeInMillis();

                        }
                    } else {
                        // Example: today is June 1 and the alarm is for May 10. May 10 of this
                        // year has passed, so one year is added, giving May 10 of next year.
                        c.set(Calendar.MONTH, mMonth - 1);
                        c.set(Calendar.DATE, mDay);
                        c.set(Calendar.HOUR_OF_DAY, mHour);
                        c.set(Calendar.MINUTE, mMinute);
                        c.set(Calendar.SECOND, 0);
                        c.set(Calendar.MILLISECOND, 0);
                        tmpTime = c.getTimeInMillis();
                        if (tmpTime < currentTime) {
                            //闹钟设定的第一次时间已经过了当前的时间，需要找到第一个大于当前时间的响铃时间，
                            c.add(Calendar.YEAR, 1);
                            tmpTime = c.getTimeInMillis();

                        }

                    }
                }


            } else {
                // With no weekday list, the result is simply today at the alarm time, even if that
                // time has passed.
                if (mWeeks == null) {
                    return c.getTimeInMillis();
                }

                // Each comma-separated token is a Calendar DAY_OF_WEEK number, 1 for Sunday
                // through 7 for Saturday. Empty tokens are skipped, and a non-numeric token throws
                // NumberFormatException.
                String[] arrWeek = mWeeks.split(",");
                long nextAlarmTime = 0;
                // 0 means that no candidate has been found yet. If every token is empty, 0 is
                // returned.
                tmpTime = 0;

                //法定工作日只考虑一周内的
                if (BaseApplication.getApplication().getString(R.string.work_day).equals(mRepeat)) {
                    List<HolidayEntity.HolidayItemsBean> holidays = new ArrayList<>();
                    // Holiday data comes only from the local cache. A missing cache or any
                    // exception leaves the list empty, and then weekdays ring and weekend days do
                    // not.
                    try {
                        //有缓存则使用缓存
                        if (LocalDataManager.getInstance().getHolidayInfo() != null) {
                            holidays = LocalDataManager.getInstance().getHolidayInfo().getHolidayItems();
                        }

                    } catch (Exception e) {
                    }

                    for (String aArrWeek : arrWeek) {
                        if (!TextUtils.isEmpty(aArrWeek)) {
                            int week = Integer.parseInt(aArrWeek);
                            // Setting DAY_OF_WEEK moves c to that day within the current week and
                            // keeps the alarm's hour and minute. The same Calendar is reused for
                            // each token.
                            c.set(Calendar.DAY_OF_WEEK, week);
                            long timeInMillisTmp = c.getTimeInMillis();
                            // The holiday items are matched by this formatted date string, and
                            // only the first item with the same date is considered.
                            String weekTmp = DataUtil.dateFormater.get().format(c.getTime());
                            // For Saturday or Sunday, only a status-2 entry for that date makes
                            // the day ring.
                            if (week == 7 || week == 1) {
                                //周六周日只有调成工作日时才响铃
                                boolean isWorkdayTmp = false;
                                for (HolidayEntity.HolidayItemsBean item : holidays) {
                                    if (weekTmp.equals(item.getDate())) {
                                        if (item.getStatus() == 2) {
                                            isWorkdayTmp = true;
                                            break;
                                        }
                                        break;
                                    }

                                }

                                if (isWorkdayTmp) {
                                    nextAlarmTime = c.getTimeInMillis();

                                } else {
                                    // A weekend day that is not a working day is moved 8 days
                                    // ahead. Holiday weekdays move 7 days. Both products fit in an
                                    // int, because 8 days is 691,200,000 ms.
                                    nextAlarmTime = timeInMillisTmp + 8 * 24 * 60 * 60 * 1000;
                                }

                            } else {

                                //周一至周五默认是工作日，节假日除外
                                boolean isWorkdayTmp = true;
                                for (HolidayEntity.HolidayItemsBean item : holidays) {
                                    if (weekTmp.equals(item.getDate())) {
                                        // Status 1 marks a weekday holiday, which then does not
                                        // ring that week.
                                        if (item.getStatus() == 1) {
                                            isWorkdayTmp = false;
                                            break;
                                        }
                                        break;
                                    }

                                }
                                if (isWorkdayTmp) {
                                    nextAlarmTime = c.getTimeInMillis();


                                } else {
                                    nextAlarmTime = timeInMillisTmp + 7 * 24 * 60 * 60 * 1000;

                                }
                            }
                            //已过的时间顺延到下一周
                            if (nextAlarmTime <= currentTime) {
                                // A candidate at or before now moves on a week, so the result is
                                // always in the future.
                                nextAlarmTime += 7 * 24 * 60 * 60 * 1000;
                            }

                            // The earliest candidate over all listed days wins.
                            if (tmpTime == 0) {
                                tmpTime = nextAlarmTime;
                            } else {
                                tmpTime = Math.min(nextAlarmTime, tmpTime);
                            }
                        }
                    }

                } else {
                    // Example for plain weekdays: it is Wednesday 10:00 and the alarm is at 08:00
                    // with days "2,5". Monday 08:00 has passed and becomes next Monday, while
                    // Thursday 08:00 is tomorrow. The minimum, Thursday, is returned.
                    for (String aArrWeek : arrWeek) {
                        if (!TextUtils.isEmpty(aArrWeek)) {
                            int week = Integer.parseInt(aArrWeek);
                            c.set(Calendar.DAY_OF_WEEK, week);
                            long timeInMillisTmp = c.getTimeInMillis();
                            if (timeInMillisTmp <= currentTime) {
                                timeInMillisTmp += 7 * 24 * 60 * 60 * 1000;
                            }

                            if (tmpTime == 0) {
                                tmpTime = timeInMillisTmp;
                            } else {
                                tmpTime = Math.min(timeInMillisTmp, tmpTime);
                            }
                        }
                    }

                }
                Ku6Log.i("renhong", DataUtil.getFormatTime(tmpTime, "yyyy年MM月dd日 HH:mm:ss"));
            }
        }
        // The TYPE3, once, monthly and yearly results may still be in the past, and the weekday
        // result may be 0. The caller decides what to do with them.
        return tmpTime;
    }

    /**
     * Returns true for a status-1 entry and false for a status-2 entry or no matching date. Only
     * the first item with the same date is checked.
     */
    private boolean isHoliday(String date) {
        List<HolidayEntity.HolidayItemsBean> holidays = LocalDataManager.getInstance().getHolidayInfo().getHolidayItems();

        for (HolidayEntity.HolidayItemsBean item : holidays) {
            if (date.equals(item.getDate())) {
                if (item.getStatus() == 1) {
                    return true;
                } else if (item.getStatus() == 2) {
                    return false;
                }

                break;
            }

        }
        return false;
    }


    /**
     * Each ShiftAlarmEntity slot is one day of a repeating cycle that starts on the ring date. A
     * slot has its own warn flag, hour and minute. The alarm deletes itself when its slots are
     * inconsistent or none of them ring, and in both cases it returns now.
     */
    public static long getShiftAlarmNextRingTime(AlarmEntity mAlarmEntity) {
        long currentTime = System.currentTimeMillis();
        long nextAlarmTime = System.currentTimeMillis();

        List<ShiftAlarmEntity> shiftCycles = AlarmOperate.getInstance().loadShiftCyclesByAlarmId(mAlarmEntity.getId());
        // The stored cycle length must equal the number of loaded slots. Otherwise the alarm row
        // is deleted and now is returned.
        if (mAlarmEntity.getCycle() == shiftCycles.size()) {//容错
            String firstRingDate = mAlarmEntity.getRingDate();
            Calendar now = Calendar.getInstance();
            now.setTime(DataUtil.toDate(firstRingDate));
            now.set(Calendar.HOUR_OF_DAY, 0);
            now.set(Calendar.MINUTE, 0);
            now.set(Calendar.SECOND, 0);

            // Before the first ring date, slot 0's time on that date is returned, whether or not
            // slot 0 is set to ring.
            if (currentTime < now.getTimeInMillis()) {//首次响铃日期未到
                now.set(Calendar.HOUR_OF_DAY, shiftCycles.get(0).getHour());
                now.set(Calendar.MINUTE, shiftCycles.get(0).getMinute());
                now.set(Calendar.SECOND, 0);
                return now.getTimeInMillis();

            } else {
                // 返回第一次设置以来到现在的天数
                int daysSearchBegin = DataUtil.getSeparateDays(firstRingDate);
                // 今天所在cycles的位置
                int todayIndex = daysSearchBegin % mAlarmEntity.getCycle();

                int selectIndex = 0;
                boolean hasSetRingDay = false;
                Calendar rightNow = Calendar.getInstance();
                // Today's slot rings today only if it is enabled and its time has not passed yet.
                if (shiftCycles.get(todayIndex).isWarn()) {
                    rightNow.setTime(new Date());
                    rightNow.set(Calendar.HOUR_OF_DAY, shiftCycles.get(todayIndex).getHour());
                    rightNow.set(Calendar.MINUTE, shiftCycles.get(todayIndex).getMinute());
                    rightNow.set(Calendar.SECOND, 0);
                    if (rightNow.getTimeInMillis() >= currentTime) {
                        // When the day count is -1, the ring date is used in place of today, at
                        // today's slot time.
                        if (daysSearchBegin == -1) {//按照ringDate当天的设定来
                            Calendar begin = Calendar.getInstance();
                            begin.setTime(DataUtil.toDate(firstRingDate));
                            begin.set(Calendar.HOUR_OF_DAY, shiftCycles.get(todayIndex).getHour());
                            begin.set(Calendar.MINUTE, shiftCycles.get(todayIndex).getMinute());
                            nextAlarmTime = begin.getTimeInMillis();

                        } else {//今天已经在循环周期里,所以按今天设定来
                            nextAlarmTime = rightNow.getTimeInMillis();
                        }

                        hasSetRingDay = true;

                    } else {
                        // Otherwise the search starts at tomorrow's slot, wrapping to 0 at the end
                        // of the cycle.
                        selectIndex = todayIndex + 1;
                        if (selectIndex >= mAlarmEntity.getCycle()) {
                            selectIndex = 0;
                        }

                    }


                } else {

                    rightNow.setTime(new Date());
                    selectIndex = todayIndex + 1;
                    if (selectIndex >= mAlarmEntity.getCycle()) {
                        selectIndex = 0;
                    }

                }

                if (!hasSetRingDay) {
                    // Tomorrow's place in the cycle, before it wraps: a slot found below it lies
                    // in the next cycle.
                    int theCycleTodayIndex = todayIndex + 1;

                    int nextCycleFirstIndex = -1;
                    //查找从selectIndex到周期末尾是否存在 ring
                    for (int j = selectIndex; j < mAlarmEntity.getCycle(); j++) {
                        // The first enabled slot from selectIndex to the end of the cycle is
                        // taken.
                        if (shiftCycles.get(j).isWarn()) {
                            nextCycleFirstIndex = j;
                            break;
                        }
                    }


                    // If none is found, the search wraps to the start of the cycle, up to but not
                    // including selectIndex.
                    if (nextCycleFirstIndex == -1) {//从周期开头查找响铃
                        int cycleFirstIndex = -1;
                        for (int j = 0; j < selectIndex; j++) {
                            if (shiftCycles.get(j).isWarn()) {
                                cycleFirstIndex = j;
                                break;
                            }
                        }
                        nextCycleFirstIndex = cycleFirstIndex;
                    }
                    selectIndex = nextCycleFirstIndex;


                    // When no slot in the cycle is enabled, the alarm can never ring, so its row
                    // is deleted.
                    if (selectIndex < 0) {//全部不响
                        AlarmOperate.getInstance().deleteById(mAlarmEntity.getId());
                        return nextAlarmTime;


                    } else {
                        // 响铃位置在起始位置之前时需要跨到下个周期
                        int betweenDays = selectIndex >= theCycleTodayIndex
                                ? (daysSearchBegin == -1 ? selectIndex : selectIndex - daysSearchBegin % mAlarmEntity.getCycle())
                                : mAlarmEntity.getCycle() - daysSearchBegin % mAlarmEntity.getCycle() + selectIndex;


                        // Example for betweenDays: the cycle is 4, today's index is 2 and only
                        // slot 1 rings. Slot 1 comes before tomorrow's index 3, so the offset is 4
                        // - 2 + 1 = 3 days. That lands on day 5, and 5 % 4 = 1. If slot 3 rang
                        // instead, the offset would be 3 - 2 = 1.
                        Calendar atTime = Calendar.getInstance();

                        atTime.add(Calendar.DATE, betweenDays);

                        atTime.set(Calendar.HOUR_OF_DAY, shiftCycles.get(selectIndex).getHour());
                        atTime.set(Calendar.MINUTE, shiftCycles.get(selectIndex).getMinute());
                        atTime.set(Calendar.SECOND, 0);

                        nextAlarmTime = atTime.getTimeInMillis();

                    }
                }

            }
        } else {//删除任务
            // A slot count that does not match the cycle length removes the alarm.
            AlarmOperate.getInstance().deleteById(mAlarmEntity.getId());
        }
        Ku6Log.i("renhong", mAlarmEntity.getId() + "轮班闹钟下次响铃时间：" + DataUtil.getFormatTime(nextAlarmTime, "yyyy年MM月dd日 HH:mm:ss"));

        // The result is now whenever the alarm was deleted above.
        return nextAlarmTime;
    }


}
