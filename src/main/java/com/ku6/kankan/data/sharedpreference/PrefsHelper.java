/*
 * Stores and reads app settings and login state by delegating each value to the static Prefs store
 * under a fixed string key. Each setting is a pair of static setter and getter methods that share
 * a private key constant. Boolean getters pass an explicit default for keys never written. The
 * login user is kept as one Gson JSON string. init is the only method here that hands Prefs a
 * context and the preference file name.
 */
package com.ku6.kankan.data.sharedpreference;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.ku6.kankan.entity.LoginEntity;
import com.ku6.kankan.utils.Ku6Log;

public class PrefsHelper {

    private static final String LOG_TAG = "PrefsHelper";
    private static final String PREFERENCE_FILE_NAME = "BeautyLivePrefs";
    /**
     * 登录用户信息的标记
     */
    private static final String KEY_LOGIN_INFO = "loginInfo";

    /**
     * Only the application context is passed on, so Prefs never receives the Activity or other
     * short-lived Context the caller supplied.
     */
    public static void init(Context activity) {
        Prefs.init(activity.getApplicationContext(), PREFERENCE_FILE_NAME);
    }
	
	private static final String KEY_IS_CONTINUE_PLAY="continueplay";
	
	/**
     * 是否自动播放
     */
    public static  boolean GetContinuePlay() {
        // Reads true until SetContinuePlay(false) has stored a value.
        return Prefs.get(KEY_IS_CONTINUE_PLAY,true);
    }
    /**
     * 设置自动播放
     */
    public static void SetContinuePlay(boolean  isContinuePlay) {
         Prefs.set(KEY_IS_CONTINUE_PLAY,isContinuePlay);
    }

    private static final String KEY_IS_FIRST_RUN = "isFirstRun";

    private static final String KEY_IS_ROOM_PIC = "isRoomPic";

    public static boolean getIsFirstRun() {
        // A fresh install reads true here until setIsFirstRun(false) writes the key.
        return Prefs.get(KEY_IS_FIRST_RUN, true);
    }

    /**
     * 设置已启动过app的标志。
     */
    public static void setIsFirstRun(boolean isFirstRun) {
        Prefs.set(KEY_IS_FIRST_RUN, isFirstRun);
    }

    /**
     * Set information about a login user.
     *
     * @param loginInfo the login user.
     */
    public static void setLoginInfo(@NonNull LoginEntity loginInfo) {
        // The whole entity becomes one JSON string under a single key. getLoginInfo maps it back
        // with Gson into LoginEntity.class, so any LoginEntity field Gson serializes survives the
        // round trip.
        String loginInfoJson = new Gson().toJson(loginInfo);
        Ku6Log.d(LOG_TAG, "LoginInfoToSp");
        Prefs.set(KEY_LOGIN_INFO, loginInfoJson);
    }

    public static void removeLoginInfo() {
        Ku6Log.d(LOG_TAG, "Removing login info.");
        // After removal, getLoginInfo finds no string and returns null, which is the
        // anonymous-user case.
        Prefs.remove(KEY_LOGIN_INFO);
    }

    /**
     * Get information about login user.
     *
     * @return info about login user, null if anonymous user.
     */
    @Nullable
    public static LoginEntity getLoginInfo() {
        String loginInfoJson = Prefs.getString(KEY_LOGIN_INFO);
        Ku6Log.i(LOG_TAG, "LoginInfoFromSp");

        // Both null and "" count as no login, so only non-empty text reaches Gson. Malformed JSON
        // would surface as a Gson JsonSyntaxException rather than a null.
        if (TextUtils.isEmpty(loginInfoJson))
            return null;

        return new Gson().fromJson(loginInfoJson,LoginEntity.class);
    }

    /**登录后cookie存储的位置*/
    private static final String LOGIN_USER_COOKIES = "loginusercookies";

    public static void SaveCookies(String cookies){
        Ku6Log.d(LOG_TAG, "LOGIN_USER_COOKIES");
        Prefs.set(LOGIN_USER_COOKIES, cookies);
    }

    public static String GetCookies(){
        // The key is read twice. Both branches yield what getString returned, so a missing cookie
        // string comes back as null.
        return Prefs.getString(LOGIN_USER_COOKIES)!=null?Prefs.getString(LOGIN_USER_COOKIES):null;
    }

    /**判断用户是否已经点过赞*/
    private static final String ISLIKE = "islike";

    public static void SaveLike(int islike){
        Prefs.set(ISLIKE, islike);
    }

    public static int GetLike(){
        // A stored 3 is returned as 3, and a stored 0 takes the other branch, which is also 0. The
        // result always equals Prefs.getInt(ISLIKE). GetNum and GetLikeNum follow the same
        // pattern.
        return Prefs.getInt(ISLIKE)!=0?Prefs.getInt(ISLIKE):0;
    }


    /***评论数*/
    private static final String COMMENTNUM = "commentnum";

    public static void SaveNum(int num){
        Prefs.set(COMMENTNUM, num);
    }

    public static int GetNum(){
        return Prefs.getInt(COMMENTNUM)!=0?Prefs.getInt(COMMENTNUM):0;
    }


    /***点赞数 */
    private static final String LIKENUM = "likenum";

    public static void SaveLikeNum(int num){
        Prefs.set(LIKENUM, num);
    }

    public static int GetLikeNum(){
        return Prefs.getInt(LIKENUM)!=0?Prefs.getInt(LIKENUM):0;
    }

    /**推送 */
    private static final String PUSHSTATE = "pushstate";

    public static void SetPushState(boolean push){
        Prefs.set(PUSHSTATE, push);
    }

    public static boolean GetPushState(){
        // Push reads as enabled until SetPushState(false) is stored.
        return Prefs.get(PUSHSTATE, true);
    }

    /**dhid */
    private static final String DHID = "dhid";

    public static void SetDhid(String dhid){
        Prefs.set(DHID, dhid);
    }

    public static String GetDhid(){
        // No default is given, so an absent dhid yields whatever Prefs.getString returns for a
        // missing key.
        return Prefs.getString(DHID);
    }


    private static final String UNREADNUM = "unreadnum";


    public static void saveUnReadNum(int unreadnum){
        Prefs.set(UNREADNUM, unreadnum);
    }

    public static int getUnReadNum(){
        // There is no explicit default here, unlike the boolean getters.
        return Prefs.getInt(UNREADNUM);
    }


    private static final String READSTRING = "readedstring";


    public static void saveReadString(String readstring){
        Prefs.set(READSTRING, readstring);
    }

    public static String getReadString(){
        return Prefs.getString(READSTRING);
    }

    private static final String READNOTIFICATIONSTRING = "readnotificationstring";

    public static void saveReadSystemNotificationString(String readstring){
        Prefs.set(READNOTIFICATIONSTRING, readstring);
    }

    public static String getReadSystemNotificationString(){
        return Prefs.getString(READNOTIFICATIONSTRING);
    }

    private static final String BACKKEY_GET_NEWVIDEO = "backkeygetnewvideo";

    public static void setBackKeyEventGetNewVideo(boolean issame){
        Prefs.set(BACKKEY_GET_NEWVIDEO, issame);
    }

    public static boolean getBackKeyEventGetNewVideo(){
        // Defaults to true when never set.
        return Prefs.get(BACKKEY_GET_NEWVIDEO,true);
    }

    private static final String HAS_REQUEST_NOTIFICATION = "request_notification";

    public static void setRequestNotification(boolean isrequest){
        Prefs.set(HAS_REQUEST_NOTIFICATION, isrequest);
    }

    public static boolean getRequestNotification(){
        // Defaults to false, so a notification request reads as not yet made until
        // setRequestNotification(true) is called.
        return Prefs.get(HAS_REQUEST_NOTIFICATION,false);
    }
    private static final String HAS_CLICK_SHORT_VIDEO_TAB = "click_shortvideo_tab";

    public static void setClickShortVideoTab(boolean isrequest){
        Prefs.set(HAS_CLICK_SHORT_VIDEO_TAB, isrequest);
    }

    public static boolean getClickShortVideoTab(){
        // Defaults to false until the tab flag is stored.
        return Prefs.get(HAS_CLICK_SHORT_VIDEO_TAB,false);
    }

    private static final String KEY_ADD_ALARM_TIPS = "addAlarmTips";

    /**
     * 添加闹钟的提示是否已看过
     */
    public static boolean getAddAlarmTips() {
        // False means the tip has not been seen yet, until setAddAlarmTips(true).
        return Prefs.get(KEY_ADD_ALARM_TIPS, false);
    }

    public static void setAddAlarmTips(boolean shown) {
        Prefs.set(KEY_ADD_ALARM_TIPS, shown);
    }

    private static final String KEY_SELECT_CONSTELLATION = "selectConstellation";

    public static String getSelectConstellation() {
        return Prefs.getString(KEY_SELECT_CONSTELLATION);
    }

    public static void setSelectConstellation(String name) {
        Prefs.set(KEY_SELECT_CONSTELLATION, name);
    }

    private static final String KEY_IS_FIRST_RUN_ALARM_POP = "isFirstRunAlarmPop";

    public static boolean getIsFirstRunAlarmPop() {
        // Defaults to true until setIsFirstRunAlarmPop(false) is stored.
        return Prefs.get(KEY_IS_FIRST_RUN_ALARM_POP, true);
    }

    public static void setIsFirstRunAlarmPop(boolean isFirst) {
        Prefs.set(KEY_IS_FIRST_RUN_ALARM_POP, isFirst);
    }

    private static final String KEY_IS_FIRST_DOWNLOAD_RECOMMEND_VIDEO = "isFirstDownloadRecommendVideo";

    public static boolean getIsFirstDownloadRecommendVideo() {
        // Defaults to true until setIsFirstDownloadRecommendVideo(false) is stored.
        return Prefs.get(KEY_IS_FIRST_DOWNLOAD_RECOMMEND_VIDEO, true);
    }

    public static void setIsFirstDownloadRecommendVideo(boolean isFirst) {
        Prefs.set(KEY_IS_FIRST_DOWNLOAD_RECOMMEND_VIDEO, isFirst);
    }
}
