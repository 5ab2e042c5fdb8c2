/*
 * Holds process-wide static alarm state (striker level, last start time and an activity counter)
 * shared by the alarm receivers.
 */
package com.ku6.kankan.data;

public class AlarmStatus {
    /**
     * 当前的闹钟的级别，只记录最新的该值，每个闹钟都是首次响起进行一次闹钟唤醒；
     * 稍后提示后再次响起NapTimes>0
     */
    public static int sStrikerLevel;
    /**
     * 3s内连续听到响，最先启动的闹钟的响起后的时间
     */
    public static long sLastStartTime = 0;

    public static int sActivityNumber = 0;
}
