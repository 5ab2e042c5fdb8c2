/*
 * One alarm row stored through LitePal, which can also be passed between components as a
 * Parcelable and sorted by time of day. The parcel constructor reads fields in exactly the order
 * writeToParcel writes them: sixteen ints, seven strings, the image bytes, three longs, then six
 * booleans as bytes. shiftAlarms is not written to the parcel, so it is null after unparcelling.
 */
package com.ku6.kankan.entity;

import android.os.Parcel;
import android.os.Parcelable;

import org.litepal.crud.LitePalSupport;

import java.util.List;

/**
 * 闹钟: one row of the alarm table. Field names are the column keys of AlarmDBMetaDataLitePal.
 */
public class AlarmEntity extends LitePalSupport implements Parcelable, Comparable<AlarmEntity> {
    /**
     * First of the sixteen ints written to the parcel, ending with cycle; any new int field must
     * be added at the same place in both parcel methods.
     */
    private int id;
    private int hour;
    private int minute;
    private int second;
    private int sleepTime;
    private int volume;
    private int alarmType;
    private int month;
    private int day;
    private int chineseYear;
    private int chineseMonth;
    private int chineseDay;
    private int countdown_hour;
    private int countdown_minute;
    private int countdown_second;
    private int cycle;
    private String repeat;
    private String weeks;
    private String tag;
    private String remind;
    private String videoUrl;
    private String ringDate;
    private String lastPlayUrl;
    /**
     * Parcelled with writeByteArray and createByteArray, so a null array stays null across the
     * parcel.
     */
    private byte[] img;
    /**
     * The three longs follow the image bytes in the parcel, in the order nextRingTime, napTime,
     * countdownTime.
     */
    private long nextRingTime;
    private long napTime;
    private long countdownTime;
    /**
     * The six booleans are parcelled last, one byte each, 1 for true and 0 for false.
     */
    private boolean onOff;
    private boolean quiet;
    private boolean isRunning;
    private boolean isRunNap;
    private boolean isChineseCalendar;
    private boolean isVolumeStrong;
    /**
     * Not part of the parcel; it only lives on the object that set it.
     */
    private List<ShiftAlarmEntity> shiftAlarms;

    /**
     * Required for LitePal to build rows when loading from the database; a newly built object has
     * every number at 0, every boolean false and every reference null.
     */
    public AlarmEntity() {
    }

    /**
     * Reads in the exact order of writeToParcel. Adding, removing or reordering one field on only
     * one side shifts every later read and corrupts the object.
     */
    protected AlarmEntity(Parcel in) {
        id = in.readInt();
        hour = in.readInt();
        minute = in.readInt();
        second = in.readInt();
        sleepTime = in.readInt();
        volume = in.readInt();
        alarmType = in.readInt();
        month = in.readInt();
        day = in.readInt();
        chineseYear = in.readInt();
        chineseMonth = in.readInt();
        chineseDay = in.readInt();
        countdown_hour = in.readInt();
        countdown_minute = in.readInt();
        countdown_second = in.readInt();
        cycle = in.readInt();
        repeat = in.readString();
        weeks = in.readString();
        tag = in.readString();
        remind = in.readString();
        videoUrl = in.readString();
        ringDate = in.readString();
        lastPlayUrl = in.readString();
        img = in.createByteArray();
        nextRingTime = in.readLong();
        napTime = in.readLong();
        countdownTime = in.readLong();
        // Any non-zero byte counts as true, matching the 1 written for true.
        onOff = in.readByte() != 0;
        quiet = in.readByte() != 0;
        isRunning = in.readByte() != 0;
        isRunNap = in.readByte() != 0;
        isChineseCalendar = in.readByte() != 0;
        isVolumeStrong = in.readByte() != 0;
    }

    /**
     * Writes the same field order the parcel constructor reads; flags is not used.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(hour);
        dest.writeInt(minute);
        dest.writeInt(second);
        dest.writeInt(sleepTime);
        dest.writeInt(volume);
        dest.writeInt(alarmType);
        dest.writeInt(month);
        dest.writeInt(day);
        dest.writeInt(chineseYear);
        dest.writeInt(chineseMonth);
        dest.writeInt(chineseDay);
        dest.writeInt(countdown_hour);
        dest.writeInt(countdown_minute);
        dest.writeInt(countdown_second);
        dest.writeInt(cycle);
        dest.writeString(repeat);
        dest.writeString(weeks);
        dest.writeString(tag);
        dest.writeString(remind);
        dest.writeString(videoUrl);
        dest.writeString(ringDate);
        dest.writeString(lastPlayUrl);
        dest.writeByteArray(img);
        dest.writeLong(nextRingTime);
        dest.writeLong(napTime);
        dest.writeLong(countdownTime);
        dest.writeByte((byte) (onOff ? 1 : 0));
        dest.writeByte((byte) (quiet ? 1 : 0));
        dest.writeByte((byte) (isRunning ? 1 : 0));
        dest.writeByte((byte) (isRunNap ? 1 : 0));
        dest.writeByte((byte) (isChineseCalendar ? 1 : 0));
        dest.writeByte((byte) (isVolumeStrong ? 1 : 0));
    }

    @Override
    public int describeContents() {
        // No file descriptors are parcelled, so the content mask is 0.
        return 0;
    }

    /**
     * Parcelable looks up this static field by its exact name CREATOR to rebuild objects and
     * arrays.
     */
    public static final Creator<AlarmEntity> CREATOR = new Creator<AlarmEntity>() {
        @Override
        public AlarmEntity createFromParcel(Parcel in) {
            return new AlarmEntity(in);
        }

        @Override
        public AlarmEntity[] newArray(int size) {
            return new AlarmEntity[size];
        }
    };

    /** Earlier time of day first. */
    @Override
    public int compareTo(AlarmEntity o) {
        // Compares seconds since midnight and ignores the date fields. For example, 07:30:00 gives
        // 27000 and 06:45:00 gives 24300, so the difference is 2700 and 07:30 sorts after 06:45.
        // Alarms on different days with the same time compare as equal.
        return (hour * 3600 + minute * 60 + second) - (o.hour * 3600 + o.minute * 60 + o.second);
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getHour() {
        return hour;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public int getMinute() {
        return minute;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }

    public int getSecond() {
        return second;
    }

    public void setSecond(int second) {
        this.second = second;
    }

    public int getSleepTime() {
        return sleepTime;
    }

    public void setSleepTime(int sleepTime) {
        this.sleepTime = sleepTime;
    }

    public int getVolume() {
        return volume;
    }

    public void setVolume(int volume) {
        this.volume = volume;
    }

    public int getAlarmType() {
        return alarmType;
    }

    public void setAlarmType(int alarmType) {
        this.alarmType = alarmType;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public int getChineseYear() {
        return chineseYear;
    }

    public void setChineseYear(int chineseYear) {
        this.chineseYear = chineseYear;
    }

    public int getChineseMonth() {
        return chineseMonth;
    }

    public void setChineseMonth(int chineseMonth) {
        this.chineseMonth = chineseMonth;
    }

    public int getChineseDay() {
        return chineseDay;
    }

    public void setChineseDay(int chineseDay) {
        this.chineseDay = chineseDay;
    }

    public int getCountdown_hour() {
        return countdown_hour;
    }

    public void setCountdown_hour(int countdown_hour) {
        this.countdown_hour = countdown_hour;
    }

    public int getCountdown_minute() {
        return countdown_minute;
    }

    public void setCountdown_minute(int countdown_minute) {
        this.countdown_minute = countdown_minute;
    }

    public int getCountdown_second() {
        return countdown_second;
    }

    public void setCountdown_second(int countdown_second) {
        this.countdown_second = countdown_second;
    }

    public int getCycle() {
        return cycle;
    }

    public void setCycle(int cycle) {
        this.cycle = cycle;
    }

    public String getRepeat() {
        return repeat;
    }

    public void setRepeat(String repeat) {
        this.repeat = repeat;
    }

    public String getWeeks() {
        return weeks;
    }

    public void setWeeks(String weeks) {
        this.weeks = weeks;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getRemind() {
        return remind;
    }

    public void setRemind(String remind) {
        this.remind = remind;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getRingDate() {
        return ringDate;
    }

    public void setRingDate(String ringDate) {
        this.ringDate = ringDate;
    }

    public String getLastPlayUrl() {
        return lastPlayUrl;
    }

    public void setLastPlayUrl(String lastPlayUrl) {
        this.lastPlayUrl = lastPlayUrl;
    }

    /**
     * Returns the stored array itself, so changes made to it by the caller change this alarm.
     */
    public byte[] getImg() {
        return img;
    }

    /**
     * Keeps the reference passed in; the caller's array becomes this alarm's image.
     */
    public void setImg(byte[] img) {
        this.img = img;
    }

    public long getNextRingTime() {
        return nextRingTime;
    }

    public void setNextRingTime(long nextRingTime) {
        this.nextRingTime = nextRingTime;
    }

    public long getNapTime() {
        return napTime;
    }

    public void setNapTime(long napTime) {
        this.napTime = napTime;
    }

    public long getCountdownTime() {
        return countdownTime;
    }

    public void setCountdownTime(long countdownTime) {
        this.countdownTime = countdownTime;
    }

    public boolean isOnOff() {
        return onOff;
    }

    public void setOnOff(boolean onOff) {
        this.onOff = onOff;
    }

    public boolean isQuiet() {
        return quiet;
    }

    public void setQuiet(boolean quiet) {
        this.quiet = quiet;
    }

    public boolean isRunning() {
        return isRunning;
    }

    public void setRunning(boolean isRunning) {
        this.isRunning = isRunning;
    }

    public boolean isRunNap() {
        return isRunNap;
    }

    public void setRunNap(boolean isRunNap) {
        this.isRunNap = isRunNap;
    }

    public boolean isChineseCalendar() {
        return isChineseCalendar;
    }

    public void setChineseCalendar(boolean isChineseCalendar) {
        this.isChineseCalendar = isChineseCalendar;
    }

    public boolean isVolumeStrong() {
        return isVolumeStrong;
    }

    public void setVolumeStrong(boolean isVolumeStrong) {
        this.isVolumeStrong = isVolumeStrong;
    }

    /**
     * Null unless set on this object; after a parcel round trip it is null even if the sender had
     * set it.
     */
    public List<ShiftAlarmEntity> getShiftAlarms() {
        return shiftAlarms;
    }

    /**
     * Stores the list reference, so later changes to the caller's list show through here.
     */
    public void setShiftAlarms(List<ShiftAlarmEntity> shiftAlarms) {
        this.shiftAlarms = shiftAlarms;
    }
}
