package com.ku6.kankan.utils;

import com.ku6.kankan.entity.CommentListEntity;
import com.ku6.kankan.entity.StickyCommentListEntity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class DataUtil {
    public static int MODEL_COUNT = 30;

    public static List<StickyCommentListEntity> getCommentRelayList(List<CommentListEntity> detailEneity, List<CommentListEntity> list) {
        List<StickyCommentListEntity> dataList = new ArrayList<>();
        // This shared static is overwritten by every call. For example, 3 hot plus 10 others gives
        // 13.
        MODEL_COUNT = (detailEneity == null ?  0 : detailEneity.size()) + (list == null ? 0 : list.size());
        for (int i = 0; i < MODEL_COUNT; i++) {
            if (detailEneity != null && i < detailEneity.size()) {
                dataList.add(new StickyCommentListEntity("热门评论", detailEneity.get(i)));
            } else if (i < MODEL_COUNT && list != null) {
                // Offsets past the hot entries, so i = 3 with 3 hot entries reads list index 0.
                dataList.add(new StickyCommentListEntity("全部评论", list.get(i - (detailEneity == null ? 0 : detailEneity.size()))));
            }
        }
        return dataList;
    }

    /** The alarm's ring date format (ringDate, holiday dates), as AlarmSetupFragment writes it. */
    public static final ThreadLocal<SimpleDateFormat> dateFormater = new ThreadLocal<SimpleDateFormat>() {
        @Override
        protected SimpleDateFormat initialValue() {
            return new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA);
        }
    };

    public static final ThreadLocal<SimpleDateFormat> dateFormater1 = new ThreadLocal<SimpleDateFormat>() {
        @Override
        protected SimpleDateFormat initialValue() {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        }
    };

    private static final String[] WEEK_DAYS = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    /** A dateFormater date, or null when it can't be read. */
    public static Date toDate(String date) {
        if (date == null) {
            return null;
        }
        try {
            return dateFormater.get().parse(date);
        } catch (ParseException e) {
            return null;
        }
    }

    public static String getFormatTime(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }

    public static String formatDate(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    public static String convertSecondsToTime(long seconds) {
        return String.format(Locale.CHINA, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /** "周一" … "周日"; empty for a null date. */
    public static String getWeekOfDate(Date date) {
        if (date == null) {
            return "";
        }
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        return WEEK_DAYS[c.get(Calendar.DAY_OF_WEEK) - 1];
    }

    /** Whole days from date2 to date1 (dateFormater dates); 0 when either can't be read. */
    public static int getTwoDateSepareteDays(String date1, String date2) {
        Date d1 = toDate(date1);
        Date d2 = toDate(date2);
        if (d1 == null || d2 == null) {
            return 0;
        }
        return daysBetween(d2, d1);
    }

    /** Days from the date to today, -1 when the date can't be read. */
    public static int getSeparateDays(String date) {
        Date d = toDate(date);
        return d == null ? -1 : daysBetween(d, new Date());
    }

    /** Days from today to the date, 0 when the date can't be read. */
    public static int getAlarmLongDays(String date) {
        Date d = toDate(date);
        return d == null ? 0 : daysBetween(new Date(), d);
    }

    /** "今天", "明天", or the date with its week day. */
    public static String getAlarmRingDate(String date) {
        int days = getAlarmLongDays(date);
        if (days == 0) {
            return "今天";
        } else if (days == 1) {
            return "明天";
        }
        return date + " " + getWeekOfDate(toDate(date));
    }

    private static int daysBetween(Date from, Date to) {
        Calendar a = Calendar.getInstance();
        a.setTime(from);
        Calendar b = Calendar.getInstance();
        b.setTime(to);
        // Calendar days, counted on UTC dates so a summer-time change does not shift the count.
        long dayA = Date.UTC(a.get(Calendar.YEAR) - 1900, a.get(Calendar.MONTH), a.get(Calendar.DATE), 0, 0, 0);
        long dayB = Date.UTC(b.get(Calendar.YEAR) - 1900, b.get(Calendar.MONTH), b.get(Calendar.DATE), 0, 0, 0);
        return (int) ((dayB - dayA) / (24L * 60 * 60 * 1000));
    }
}
