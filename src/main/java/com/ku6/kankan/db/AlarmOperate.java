/*
 * Gives the app one shared object for storing alarms through LitePal. It handles alarm rows, the
 * shift rows tied to an alarm by alarmId, and alarm-video rows. Both delete paths first remove the
 * alarm's shift rows by alarmId, then delete the alarm and report it to CustomStatisticsManager as
 * JSON with action code 4. The small update methods each build a ContentValues with one or two
 * columns. updateAlarmClock(AlarmEntity) instead rewrites every column listed in setContentValues.
 */
package com.ku6.kankan.db;

import android.content.ContentValues;

import com.google.gson.Gson;
import com.ku6.kankan.data.AlarmType;
import com.ku6.kankan.entity.AlarmEntity;
import com.ku6.kankan.entity.AlarmVideosEntity;
import com.ku6.kankan.entity.ShiftAlarmEntity;
import com.ku6.kankan.statistics.CustomStatisticsManager;

import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;
import org.litepal.tablemanager.Connector;

public class AlarmOperate {

    /**
     * The lone instance. It is created lazily on the first getInstance call and kept for the life
     * of the process.
     */
    private static AlarmOperate mAlarmDBOperate;

    private AlarmOperate() {
        // Opening the database here means LitePal creates or upgrades the tables before any method
        // below runs a query.
        Connector.getDatabase();
    }//end constructor

    /**
     * Being synchronized stops two threads from both seeing null and each building an instance.
     */
    public static synchronized AlarmOperate getInstance() {
        if (mAlarmDBOperate == null) {
            mAlarmDBOperate = new AlarmOperate();
        }
        return mAlarmDBOperate;
    }//end constructor

    /**
     * Returns LitePal's save() result. A null entity gives false without touching the database.
     */
    public boolean saveAlarm(AlarmEntity clockEntity) {
        if (clockEntity != null) {
            return clockEntity.save();
        }
        return false;
    }//end fun

    public void updateAlarmClock(AlarmEntity alarmEntity) {
        if (alarmEntity != null) {
            // Updates the row whose id is alarmEntity.getId() with the columns from
            // setContentValues. Columns not put there keep their stored values, and a null entity
            // does nothing.
            LitePal.update(AlarmEntity.class,setContentValues(alarmEntity),alarmEntity.getId());
        }
    }//end fun

    public AlarmEntity queryById(int id) {
        // Looks up one alarm row by its primary key.
        return LitePal.find(AlarmEntity.class,id);
    }//end query by id

    public void deleteById(int id){
        // Shift rows go first so that none are left pointing at an alarm id that no longer exists.
        deleteShiftCycle(id);
        LitePal.delete(AlarmEntity.class,id);

        // The row is already deleted, so a fresh entity carrying only the id is sent. For id 7 the
        // upload is the JSON of an AlarmEntity whose id is 7 and whose other fields are defaults.
        AlarmEntity mAlarmEntity = new AlarmEntity();
        mAlarmEntity.setId(id);
        CustomStatisticsManager.uploadAlarmDate(new Gson().toJson(mAlarmEntity),4);
    }//end delete by id

    /**
     * Turns only the onOff column of alarm id on or off; every other column is left unchanged.
     */
    public void updateAlarmClock(boolean onOff, int id) {
        ContentValues values = new ContentValues();
        values.put(AlarmDBMetaDataLitePal.AC_ON_OFF, onOff);
        LitePal.update(AlarmEntity.class,values, id);
    }

    public void updateAlarmClockRunning(boolean isRunning, int id) {
        ContentValues values = new ContentValues();
        values.put(AlarmDBMetaDataLitePal.AC_RUNNING_STATUS, isRunning);
        LitePal.update(AlarmEntity.class,values, id);
    }

    public void updateAlarmClockRunNap(boolean isRunNap, int id) {
        ContentValues values = new ContentValues();
        values.put(AlarmDBMetaDataLitePal.AC_IS_RUNNING_NAP, isRunNap);
        LitePal.update(AlarmEntity.class,values, id);
    }

    public void updateAlarmClock(String videoUrl, int id) {
        ContentValues values = new ContentValues();
        values.put(AlarmDBMetaDataLitePal.AC_VIDEO_URL, videoUrl);
        LitePal.update(AlarmEntity.class,values, id);
    }

    /**
     * Writes the URL and the image bytes in one update, so the two columns change together.
     */
    public void updateAlarmClock(String url, byte[] img, int id) {
        ContentValues values = new ContentValues();
        values.put(AlarmDBMetaDataLitePal.AC_VIDEO_URL, url);
        values.put(AlarmDBMetaDataLitePal.AC_IMG, img);
        LitePal.update(AlarmEntity.class,values, id);
    }

    /**
     * rtcId is used as the alarm row's primary key.
     */
    public void updateAlarmClockNextTime(long nextRingTime, int rtcId) {
        ContentValues values = new ContentValues();
        values.put(AlarmDBMetaDataLitePal.AC_NEXT_RING_TIME, nextRingTime);
        LitePal.update(AlarmEntity.class,values, rtcId);
    }//end fun

    public List<AlarmEntity> loadAlarmClocks() {
        // Copies the query result into a new ArrayList, so the caller gets its own list to change.
        List<AlarmEntity> alarmClocks = new ArrayList<>();
        List<AlarmEntity> list = LitePal.order(AlarmDBMetaDataLitePal.AC_NEXT_RING_TIME + " asc").find(AlarmEntity.class);
        alarmClocks.addAll(list);
        return alarmClocks;
    }//end fun

    /**
     * 不获取倒计时
     * @return
     */
    public List<AlarmEntity> loadNoCountDownAlarmClocks() {
        List<AlarmEntity> alarmClocks = new ArrayList<>();
        // The alarmType column is compared against the TYPE3 code passed as a string argument.
        // Rows of every other type are kept and ordered by next ring time.
        List<AlarmEntity> list = LitePal.where(AlarmDBMetaDataLitePal.AC_ALARM_TYPE + " != ?",String.valueOf(AlarmType.TYPE3.getTypeCode()))
                .order(AlarmDBMetaDataLitePal.AC_NEXT_RING_TIME + " asc")
                .find(AlarmEntity.class);

        alarmClocks.addAll(list);
        return alarmClocks;
    }//end fun

    public void deleteAlarmClock(AlarmEntity alarmEntity) {
        if (alarmEntity != null) {
            deleteShiftCycle(alarmEntity.getId());
            // Deletes through the entity itself, then uploads the whole entity as JSON.
            // deleteById, by contrast, uploads only the id.
            alarmEntity.delete();
            CustomStatisticsManager.uploadAlarmDate(new Gson().toJson(alarmEntity),4);
        }
    }

    /**
     * Maps each AlarmEntity getter to its column key; ContentValues' typed put overloads carry
     * booleans, numbers, strings and byte arrays.
     */
    private ContentValues setContentValues(AlarmEntity alarmEntity) {
        ContentValues values = new ContentValues();
        values.put(AlarmDBMetaDataLitePal.AC_HOUR, alarmEntity.getHour());
        values.put(AlarmDBMetaDataLitePal.AC_MINUTE, alarmEntity.getMinute());
        values.put(AlarmDBMetaDataLitePal.AC_SECOND, alarmEntity.getSecond());
        values.put(AlarmDBMetaDataLitePal.AC_REPEAT, alarmEntity.getRepeat());
        values.put(AlarmDBMetaDataLitePal.AC_WEEKS, alarmEntity.getWeeks());
        values.put(AlarmDBMetaDataLitePal.AC_TAG, alarmEntity.getTag());
        values.put(AlarmDBMetaDataLitePal.AC_REMIND, alarmEntity.getRemind());
        values.put(AlarmDBMetaDataLitePal.AC_VIDEO_URL, alarmEntity.getVideoUrl());
        values.put(AlarmDBMetaDataLitePal.AC_SLEEP, alarmEntity.getSleepTime());
        values.put(AlarmDBMetaDataLitePal.AC_ON_OFF, alarmEntity.isOnOff());
        values.put(AlarmDBMetaDataLitePal.AC_QUIET, alarmEntity.isQuiet());
        values.put(AlarmDBMetaDataLitePal.AC_IMG, alarmEntity.getImg());
        values.put(AlarmDBMetaDataLitePal.AC_RING_DATE, alarmEntity.getRingDate());
        values.put(AlarmDBMetaDataLitePal.AC_NAP_TIME, alarmEntity.getNapTime());
        values.put(AlarmDBMetaDataLitePal.AC_LAST_PLAY_URL, alarmEntity.getLastPlayUrl());
        values.put(AlarmDBMetaDataLitePal.AC_RUNNING_STATUS, alarmEntity.isRunning());
        values.put(AlarmDBMetaDataLitePal.AC_IS_RUNNING_NAP, alarmEntity.isRunNap());
        values.put(AlarmDBMetaDataLitePal.AC_VOLUME, alarmEntity.getVolume());
        values.put(AlarmDBMetaDataLitePal.AC_ALARM_TYPE, alarmEntity.getAlarmType());
        values.put(AlarmDBMetaDataLitePal.AC_MONTH, alarmEntity.getMonth());
        values.put(AlarmDBMetaDataLitePal.AC_DAY, alarmEntity.getDay());
        values.put(AlarmDBMetaDataLitePal.AC_ISCHINESECALENDAR, alarmEntity.isChineseCalendar());
        values.put(AlarmDBMetaDataLitePal.AC_CHINESEYEAR, alarmEntity.getChineseYear());
        values.put(AlarmDBMetaDataLitePal.AC_CHINESEMONTH, alarmEntity.getChineseMonth());
        values.put(AlarmDBMetaDataLitePal.AC_CHINESEDAY, alarmEntity.getChineseDay());
        values.put(AlarmDBMetaDataLitePal.AC_NEXT_RING_TIME, alarmEntity.getNextRingTime());
        values.put(AlarmDBMetaDataLitePal.AC_IS_VOLUME_STRONG, alarmEntity.isVolumeStrong());
        values.put(AlarmDBMetaDataLitePal.AC_COUNTDOWN_HOUR, alarmEntity.getCountdown_hour());
        values.put(AlarmDBMetaDataLitePal.AC_COUNTDOWN_MINUTE, alarmEntity.getCountdown_minute());
        values.put(AlarmDBMetaDataLitePal.AC_COUNTDOWN_SECOND, alarmEntity.getCountdown_second());
        values.put(AlarmDBMetaDataLitePal.AC_COUNTDOWN_TIME, alarmEntity.getCountdownTime());
        values.put(AlarmDBMetaDataLitePal.AC_CYCLE, alarmEntity.getCycle());
        return values;
    }//end fun

    public boolean saveAlarmVideo(AlarmVideosEntity clockVideosEntity) {
        if (clockVideosEntity != null) {
            return clockVideosEntity.save();
        }
        return false;
    }//end fun

    public List<AlarmVideosEntity> loadAlarmVideos() {
        // Returns every alarm-video row ordered by id ascending.
        return LitePal.order("id asc").find(AlarmVideosEntity.class);
    }//end fun

    public void saveShiftCycles(List<ShiftAlarmEntity> shiftCycles) {
        // Saves each entity in list order and ignores the save() results.
        for (int i = 0; i < shiftCycles.size(); i++) {
            shiftCycles.get(i).save();
        }
    }

    /**
     * Only these four columns are written, so an update never changes the row id.
     */
    private ContentValues setShiftContentValues(ShiftAlarmEntity shiftAlarmEntity) {
        ContentValues values = new ContentValues();
        values.put("isWarn", shiftAlarmEntity.isWarn());
        values.put("hour", shiftAlarmEntity.getHour());
        values.put("minute", shiftAlarmEntity.getMinute());
        values.put("alarmId", shiftAlarmEntity.getAlarmId());
        return values;
    }

    public void updateShiftCycles(List<ShiftAlarmEntity> shiftCycles) {
        for(int i = 0;i < shiftCycles.size();i++){
            // Works as an upsert. An entity whose id matches an existing row is updated with the
            // four shift columns, and one whose id matches no row is inserted with save().
            ShiftAlarmEntity entity = queryShiftById(shiftCycles.get(i).getId());
            if(entity!=null){
                LitePal.update(ShiftAlarmEntity.class,setShiftContentValues(shiftCycles.get(i)),shiftCycles.get(i).getId());
            }else {
                shiftCycles.get(i).save();
            }
        }
    }

    public List<ShiftAlarmEntity> loadShiftCycles() {
        // Returns the shift rows of all alarms, not just one.
        return LitePal.findAll(ShiftAlarmEntity.class);
    }

    public ShiftAlarmEntity queryShiftById(long id) {
        return LitePal.find(ShiftAlarmEntity.class,id);
    }

    public List<ShiftAlarmEntity> loadShiftCyclesByAlarmId(int alarmId) {
        // Binds alarmId as a string argument and returns only that alarm's shift rows.
        return LitePal.where("alarmId = ?",String.valueOf(alarmId)).find(ShiftAlarmEntity.class);
    }

    public void deleteShiftCycle(int alarmId){
        // Removes every shift row with this alarmId; an alarm with no shift rows simply deletes
        // nothing.
        LitePal.deleteAll(ShiftAlarmEntity.class,"alarmId = ?",String.valueOf(alarmId));
    }
}
