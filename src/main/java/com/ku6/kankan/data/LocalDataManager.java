/*
 * Gives the app one shared entry point for locally stored settings, mostly forwarding each call to
 * PrefsHelper. It keeps two values in memory. The first is the login info, loaded from PrefsHelper
 * on first need, replaced by saveLoginInfo and dropped by clearLoginInfo. The second is the
 * holiday data, parsed from an asset file with Gson and kept after the first successful read. Get
 * the object through getInstance; a few methods are static and go straight to PrefsHelper without
 * needing an instance.
 */
package com.ku6.kankan.data;

import android.support.annotation.NonNull;

import java.io.InputStreamReader;

import com.google.gson.Gson;
import com.ku6.kankan.BaseApplication;
import com.ku6.kankan.data.sharedpreference.PrefsHelper;
import com.ku6.kankan.entity.HolidayEntity;
import com.ku6.kankan.entity.LoginEntity;

/**
 * description: 本地数据管理
 */

public class LocalDataManager {

    /**
     * Created lazily by getInstance, which checks for null both before and after taking the class
     * lock. After creation, callers skip the lock entirely.
     */
    private static LocalDataManager instance;
    /**
     * In-memory copy of the login info; null means it has not been loaded yet or nothing is
     * stored.
     */
    private LoginEntity mLoginInfo;
    private HolidayEntity mHolidayInfo;

    private LocalDataManager(){

    }

    public static LocalDataManager getInstance() {
        if (instance == null) {
            synchronized (LocalDataManager.class) {
                if (instance == null) {
                    instance = new LocalDataManager();
                }
            }
        }
        return instance;
    }

    /**
     * 保存登录信息，同时更新内存中的副本
     * @param loginInfo 登录信息
     */
    public void saveLoginInfo(@NonNull LoginEntity loginInfo) {
        // The memory copy is updated before the write, so later getters return the new value
        // without reading storage again.
        mLoginInfo = loginInfo;
        PrefsHelper.setLoginInfo(loginInfo);
    }

    /**
     * 清除登录信息，同时清除内存中的数据
     */
    public void clearLoginInfo() {
        // Drops the memory copy, blanks the cookie and removes the stored login info, so the next
        // getter asks PrefsHelper again.
        mLoginInfo = null;
        saveCookie("");
        PrefsHelper.removeLoginInfo();
    }

    // -------------------------------------------------------------  cookie
    public String getCookie() {
        return PrefsHelper.GetCookies();
    }

    public void saveCookie(String cookie) {
        PrefsHelper.SaveCookies(cookie);
    }

    // -------------------------------------------------------------  loginInfo
    public LoginEntity getLoginInfo() {
        // Reads storage only while the copy is null. Once it is non-null, it is returned directly,
        // so changes made straight through PrefsHelper are not seen here.
        if (mLoginInfo == null) {
            mLoginInfo = PrefsHelper.getLoginInfo();
        }
        return mLoginInfo;
    }

    public boolean isLogin() {
        if (mLoginInfo == null) {
            mLoginInfo = PrefsHelper.getLoginInfo();
        }
        // Counts any non-null login info as logged in, whatever its fields hold;
        // isLogin_UserIdToken is the stricter check.
        return mLoginInfo != null;
    }


    /**
     * 是否已登录，当uid & token 均不为null时返回true
     * @return true - 已登录，false - 未登录
     */
    public boolean isLogin_UserIdToken() {
        if (mLoginInfo == null) {
            mLoginInfo = PrefsHelper.getLoginInfo();
        }
        // All three values must be non-null. An empty uid or token string still counts as logged
        // in.
        return mLoginInfo != null && mLoginInfo.getUid() != null && mLoginInfo.getAccessToken() != null;
    }
    /* 是否是第一次运行程序 */
    public boolean getIsFirstRun() {
        return PrefsHelper.getIsFirstRun();
    }

    public void setIsFirstRun(boolean isFirstRun) {
        PrefsHelper.setIsFirstRun(isFirstRun);

    }

    public void setVideoLike(int type) {
        PrefsHelper.SaveLike(type);
    }

    public int getVideoLike() {
        return PrefsHelper.GetLike();
    }

    public void setCommentNum(int num){
        PrefsHelper.SaveNum(num);
    }

    public int getCommentNum() {
        return PrefsHelper.GetNum();
    }

    public void setLikeNum(int num){
        PrefsHelper.SaveLikeNum(num);
    }

    public int getLikeNum() {
        return PrefsHelper.GetLikeNum();
    }

    public void SetOpenOrClosePush(boolean isOpen) {
        PrefsHelper.SetPushState(isOpen);
    }

    public void SetDhid(String dhid) {
        PrefsHelper.SetDhid(dhid);
    }

    public String GetDhid() {
        return PrefsHelper.GetDhid();
    }

    public void SetContinuePlay(boolean isContinnue){
        PrefsHelper.SetContinuePlay(isContinnue);
    }
    public boolean GetContinuePlay(){
        return PrefsHelper.GetContinuePlay();
    }

    public boolean GetOpenOrClosePush() {
        return PrefsHelper.GetPushState();
    }

    public void setMessageUnReadNum(int unReadNum) {
        PrefsHelper.saveUnReadNum(unReadNum);
    }

    public int getMessageUnReadNum() {
        return PrefsHelper.getUnReadNum();
    }

    public void setMessageReadString(String readString) {
        PrefsHelper.saveReadString(readString);
    }

    public String getMessageReadString() {
        return PrefsHelper.getReadString();
    }

    public void setMessageSystemNotificationReadString(String readString) {
        PrefsHelper.saveReadSystemNotificationString(readString);
    }

    public String getMessageSystemNotificationReadString() {
        return PrefsHelper.getReadSystemNotificationString();
    }

    public void setBackKeyEventGetNewVideo(boolean isGetNewVideo) {
        PrefsHelper.setBackKeyEventGetNewVideo(isGetNewVideo);
    }

    public boolean getBackKeyEventGetNewVideo() {
        return PrefsHelper.getBackKeyEventGetNewVideo();
    }

    /**
     * 法定节假日和调休 (status 1 day off, 2 make-up workday), read once from the app's
     * assets/holiday.json; null when it can't be read.
     */
    public HolidayEntity getHolidayInfo() {
        if (mHolidayInfo == null) {
            // try-with-resources closes the reader whether parsing succeeds or fails.
            try (InputStreamReader reader = new InputStreamReader(
                    BaseApplication.getApplication().getAssets().open("holiday.json"), "UTF-8")) {
                mHolidayInfo = new Gson().fromJson(reader, HolidayEntity.class);
            } catch (Exception e) {
                // On any error, the field stays null and null is returned, so each later call
                // tries the asset again; only a non-null parse result is kept.
                return null;
            }
        }
        return mHolidayInfo;
    }

    /**
     * Static, so it needs no instance and touches no cached state.
     */
    public static String getSelectConstellation() {
        return PrefsHelper.getSelectConstellation();
    }

    public static void setSelectConstellation(String name) {
        PrefsHelper.setSelectConstellation(name);
    }

    public boolean getIsFirstRunAlarmPop() {
        return PrefsHelper.getIsFirstRunAlarmPop();
    }

    public void setIsFirstRunAlarmPop(boolean isFirst) {
        PrefsHelper.setIsFirstRunAlarmPop(isFirst);
    }

    public static boolean getIsFirstDownloadRecommendVideo() {
        return PrefsHelper.getIsFirstDownloadRecommendVideo();
    }

    public static void setIsFirstDownloadRecommendVideo(boolean isFirst) {
        PrefsHelper.setIsFirstDownloadRecommendVideo(isFirst);
    }
}
