/*
 * Keeps process-wide video lists in one lazily created singleton: lists for alarm playback,
 * downloads and local files, plus one for each alarm kind (setup, custom, countdown, shift).
 * Getters hand out the live lists, so any caller's changes are seen by all others. The add methods
 * append a whole batch, and only the play, download and local lists have a clear method. No method
 * removes single entries or deduplicates.
 */
package com.ku6.kankan.data;

import com.ku6.kankan.entity.ShortVideoInfoEntity;

import java.util.LinkedList;

/**
 * 闹钟的存储数据管理器
 */
public class AlarmVideoDataManager {
    /**
     * Created on the first getInstance call and never reset by this class.
     */
    private static AlarmVideoDataManager mAlarmVideoDataManager;

    private LinkedList<ShortVideoInfoEntity> selectVideoList = new LinkedList<>();
    private LinkedList<ShortVideoInfoEntity> downloadVideoList = new LinkedList<>();
    private LinkedList<ShortVideoInfoEntity> localVideoList = new LinkedList<>();

    /**
     * 设置闹钟选用的视频
     */
    private LinkedList<ShortVideoInfoEntity> setupAlarmSelectVideoList = new LinkedList<>();
    /**
     * 自定义闹钟选用的视频
     */
    private LinkedList<ShortVideoInfoEntity> customAlarmSelectVideoList = new LinkedList<>();

    /**
     * 倒计时闹钟选用的视频
     */
    private LinkedList<ShortVideoInfoEntity> countDownSelectVideoList = new LinkedList<>();

    /**
     * 轮班选用的视频
     */
    private LinkedList<ShortVideoInfoEntity> shiftSelectVideoList = new LinkedList<>();

    public static AlarmVideoDataManager getInstance() {
        // Double-checked locking: the outer test avoids locking once the instance exists, and the
        // inner test stops a thread that waited on the lock from creating a second instance.
        if (mAlarmVideoDataManager == null) {
            synchronized (AlarmVideoDataManager.class) {
                if (mAlarmVideoDataManager == null) {
                    mAlarmVideoDataManager = new AlarmVideoDataManager();
                }
            }
        }
        return mAlarmVideoDataManager;
    }

    public LinkedList<ShortVideoInfoEntity> getSelectVideoList() {
        // Returns the list itself, not a copy, so edits made by the caller change the manager's
        // state.
        return selectVideoList;
    }

    public LinkedList<ShortVideoInfoEntity> getDownloadVideoList() {
        return downloadVideoList;
    }

    public LinkedList<ShortVideoInfoEntity> getLocalVideoList() {
        return localVideoList;
    }

    public LinkedList<ShortVideoInfoEntity> getSetupAlarmSelectVideoList() {
        return setupAlarmSelectVideoList;
    }

    public LinkedList<ShortVideoInfoEntity> getCustomAlarmSelectVideoList() {
        return customAlarmSelectVideoList;
    }

    public LinkedList<ShortVideoInfoEntity> getCountDownSelectVideoList() {
        return countDownSelectVideoList;
    }

    public LinkedList<ShortVideoInfoEntity> getShiftSelectVideoList() {
        return shiftSelectVideoList;
    }

    /**
     * 添加到闹钟播放列表
     */
    public void addAlarmSelectVideo(LinkedList<ShortVideoInfoEntity> alarmSelectVideoList) {
        // The null check recreates the list if it is missing. The argument must be non-null, since
        // LinkedList.addAll throws NullPointerException on null. Items are appended after existing
        // ones, so a list holding [a] plus a batch [a, b] becomes [a, a, b].
        if (selectVideoList == null) {
            selectVideoList = new LinkedList<>();
        }
        selectVideoList.addAll(alarmSelectVideoList);
    }

    /**
     * 添加到设置闹钟播放列表
     */
    public void addSetupAlarmSelectVideoList(LinkedList<ShortVideoInfoEntity> alarmSelectVideoList) {
        if (setupAlarmSelectVideoList == null) {
            setupAlarmSelectVideoList = new LinkedList<>();
        }
        setupAlarmSelectVideoList.addAll(alarmSelectVideoList);
    }

    /**
     * 添加到自定义闹钟播放列表
     */
    public void addCustomAlarmSelectVideoList(LinkedList<ShortVideoInfoEntity> alarmSelectVideoList) {
        if (customAlarmSelectVideoList == null) {
            customAlarmSelectVideoList = new LinkedList<>();
        }
        customAlarmSelectVideoList.addAll(alarmSelectVideoList);
    }

    /**
     * 添加到倒计时闹钟播放列表
     */
    public void addCountDownSelectVideoList(LinkedList<ShortVideoInfoEntity> alarmSelectVideoList) {
        if (countDownSelectVideoList == null) {
            countDownSelectVideoList = new LinkedList<>();
        }
        countDownSelectVideoList.addAll(alarmSelectVideoList);
    }

    /**
     * 添加到轮班列表
     */
    public void addShiftSelectVideoList(LinkedList<ShortVideoInfoEntity> alarmSelectVideoList) {
        if (shiftSelectVideoList == null) {
            shiftSelectVideoList = new LinkedList<>();
        }
        shiftSelectVideoList.addAll(alarmSelectVideoList);
    }


    /**
     * 添加到下载列表
     */
    public void addDownloadVideo(LinkedList<ShortVideoInfoEntity> downloadVideoList) {
        if (this.downloadVideoList == null) {
            this.downloadVideoList = new LinkedList<>();
        }
        // The explicit this. targets the field. The parameter shares its name, so without it the
        // argument list would be checked and extended instead.
        this.downloadVideoList.addAll(downloadVideoList);
    }

    /**
     * 添加到本地列表
     */
    public void addLocalVideo(LinkedList<ShortVideoInfoEntity> localVideoList) {
        if (this.localVideoList == null) {
            this.localVideoList = new LinkedList<>();
        }
        this.localVideoList.addAll(localVideoList);
    }

    /**
     * 清除播放列表
     */
    public void clearAlarmSelectVideo() {
        // Empties the shared list in place, so references obtained earlier from getSelectVideoList
        // see it empty too.
        selectVideoList.clear();
    }

    /**
     * 清除下载列表
     */
    public void clearDownloadVideo() {
        downloadVideoList.clear();
    }

    /**
     * 清除本地列表
     */
    public void clearLocalVideo() {
        localVideoList.clear();
    }

}
