/*
 * Holds the column-name strings that AlarmOperate uses as ContentValues keys, sort keys and
 * where-clause columns when it writes or filters AlarmEntity rows through LitePal. Each value is
 * meant to name a column of the AlarmEntity table.
 */
package com.ku6.kankan.db;

public class AlarmDBMetaDataLitePal {

    public static final String AC_HOUR = "hour";

    public static final String AC_MINUTE = "minute";

    public static final String AC_SECOND = "second";

    public static final String AC_REPEAT = "repeat";

    public static final String AC_TAG = "tag";

    public static final String AC_REMIND = "remind";

    public static final String AC_VIDEO_URL = "videoUrl";

    public static final String AC_SLEEP = "sleepTime";

    public static final String AC_ON_OFF = "onOff";

    public static final String AC_QUIET = "quiet";

    /**
     * Stored as a byte array; AlarmOperate writes it together with the video URL.
     */
    public static final String AC_IMG = "img";

    public static final String AC_RING_DATE = "ringDate";

    public static final String AC_NAP_TIME = "napTime";

    public static final String AC_LAST_PLAY_URL = "lastPlayUrl";

    /**
     * Both alarm list loaders sort ascending on this column, so the alarm that rings soonest comes
     * first.
     */
    public static final String AC_NEXT_RING_TIME = "nextRingTime";

    /**
     * The value is "isRunning" rather than a name echoing the constant; it is written by
     * updateAlarmClockRunning and by the full-row update.
     */
    public static final String AC_RUNNING_STATUS = "isRunning";

    public static final String AC_IS_RUNNING_NAP = "isRunNap";

    public static final String AC_VOLUME = "volume";

    /**
     * loadNoCountDownAlarmClocks filters on this column to leave out the countdown type.
     */
    public static final String AC_ALARM_TYPE = "alarmType";

    public static final String AC_WEEKS = "weeks";

    public static final String AC_MONTH = "month";

    public static final String AC_DAY = "day";

    public static final String AC_ISCHINESECALENDAR = "isChineseCalendar";

    public static final String AC_CHINESEYEAR = "chineseYear";

    public static final String AC_CHINESEMONTH = "chineseMonth";

    public static final String AC_CHINESEDAY = "chineseDay";

    public static final String AC_IS_VOLUME_STRONG = "isVolumeStrong";

    public static final String AC_COUNTDOWN_TIME = "countdownTime";

    /**
     * These three keys use underscores, unlike the camel-case keys above.
     */
    public static final String AC_COUNTDOWN_HOUR = "countdown_hour";

    public static final String AC_COUNTDOWN_MINUTE = "countdown_minute";

    public static final String AC_COUNTDOWN_SECOND = "countdown_second";

    public static final String AC_CYCLE = "cycle";

    public static final String AC_SHIFT_ALARMS = "shiftAlarms";
}//end class
