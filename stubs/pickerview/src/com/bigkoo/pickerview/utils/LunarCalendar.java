// Stand-in for Android-PickerView's LunarCalendar: solar <-> lunar dates, converted with the
// platform's android.icu ChineseCalendar. Lunar arrays are {year, month, day, leap (1/0)}.
package com.bigkoo.pickerview.utils;

import android.icu.util.ChineseCalendar;
import android.icu.util.GregorianCalendar;
import android.icu.util.TimeZone;

public class LunarCalendar {

    private static final int EPOCH_OFFSET = 2637; // ChineseCalendar EXTENDED_YEAR - Gregorian year

    public static int[] solarToLunar(int year, int month, int day) {
        GregorianCalendar g = new GregorianCalendar(TimeZone.GMT_ZONE);
        g.clear();
        g.set(year, month - 1, day, 12, 0, 0);
        ChineseCalendar c = new ChineseCalendar(TimeZone.GMT_ZONE);
        c.setTimeInMillis(g.getTimeInMillis());
        return new int[]{c.get(ChineseCalendar.EXTENDED_YEAR) - EPOCH_OFFSET, c.get(ChineseCalendar.MONTH) + 1,
                c.get(ChineseCalendar.DAY_OF_MONTH), c.get(ChineseCalendar.IS_LEAP_MONTH)};
    }

    /**
     * A month past 12 runs into the next lunar year; the leap flag counts only where that year has
     * a leap month of that number.
     */
    public static int[] lunarToSolar(int year, int month, int day, boolean isLeap) {
        year += (month - 1) / 12;
        month = (month - 1) % 12 + 1;
        ChineseCalendar c = toChinese(year, month, day, isLeap);
        if (isLeap && c.get(ChineseCalendar.IS_LEAP_MONTH) != 1) {
            c = toChinese(year, month, day, false);
        }
        GregorianCalendar g = new GregorianCalendar(TimeZone.GMT_ZONE);
        g.setTimeInMillis(c.getTimeInMillis());
        return new int[]{g.get(GregorianCalendar.YEAR), g.get(GregorianCalendar.MONTH) + 1,
                g.get(GregorianCalendar.DAY_OF_MONTH)};
    }

    private static ChineseCalendar toChinese(int year, int month, int day, boolean isLeap) {
        ChineseCalendar c = new ChineseCalendar(TimeZone.GMT_ZONE);
        c.clear();
        c.set(ChineseCalendar.EXTENDED_YEAR, year + EPOCH_OFFSET);
        c.set(ChineseCalendar.MONTH, month - 1);
        c.set(ChineseCalendar.IS_LEAP_MONTH, isLeap ? 1 : 0);
        c.set(ChineseCalendar.DAY_OF_MONTH, 1);
        c.set(ChineseCalendar.HOUR_OF_DAY, 12);
        // days past the month's end run on into the next month, as the callers' lenient dates do
        c.add(ChineseCalendar.DAY_OF_MONTH, day - 1);
        return c;
    }
}
