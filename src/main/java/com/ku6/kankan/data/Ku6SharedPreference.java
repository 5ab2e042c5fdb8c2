package com.ku6.kankan.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.ku6.kankan.entity.LoginEntity1;

/**
 * Reads and writes small pieces of app state through Android SharedPreferences; a getter and a
 * setter pair up by using the same preference file name and key. Login data lives in the
 * "loginuserinfo" file. saveLoginUserInfo writes the login flags and user fields, getLoginUserInfo
 * and isLogin read them back, and clearLoginUserInfo wipes that whole file, cookie included, which
 * is how Logoff ends a session. Most other values sit in their own file, except that the home and
 * channel caches share one file and PLATFORM names both a file and a key inside it. Setters use
 * commit(), which writes synchronously and returns whether the write succeeded. Getters fall back
 * to a fixed default when the key is absent.
 */
public class Ku6SharedPreference {

    /**
     * Names the file that holds IS_LOGIN, IS_AUTO_LOGIN, the user fields and LOGIN_USER_COOKIES,
     * so a clear() of this file removes all of them at once.
     */
    private static final String LOGIN_USER_INFO = "loginuserinfo";
    private static final String IS_LOGIN = "islogin";
    private static final String IS_AUTO_LOGIN = "isautologin";
    private static final String PLATFORM = "platform";
    private static final String UPDATEVERSION = "updateversion";
    private static final String HOMEINFOCACHE = "HomeInfoCache";
    private static final String NEWVERSION = "newversion";
    private static final String HOMEINFOJSON = "HomeInfoJson";
    private static final String CHANNELINFOJSON = "ChannelInfoJson"; // 频道信息
    private static final String DHID = "dhId";
    private static final String LOGIN_USER_COOKIES = "loginusercookies";
    // 播放视频列表的json数组
    private static final String NOTIFYPLAY_JSONARRAY = "notifyplayjsonarray";
    // 清晰度选择
    private static final String PLAYVIDEO_CLARITY = "playvideoclarity";
    // 2G 3G 4G 网络下是否上传文件
    private static final String UPLOAD_FILE_NETWORK_TYPE = "uploadfilnetworktype";

    // 是否运行过
    private static final String IS_RUNNED = "isrunned";

    /**
     * Stores the text as given, using one name for both the file and the key. Returns false
     * without writing when context is null; otherwise returns the result of commit().
     */
    public static  boolean SaveNotifyPlayJsonStr(Context context, String jarrStr) {
        if(context == null)
            return false;
        SharedPreferences.Editor sharedPreferences = context.getSharedPreferences(NOTIFYPLAY_JSONARRAY, Context.MODE_PRIVATE).edit();
        sharedPreferences.putString(NOTIFYPLAY_JSONARRAY, jarrStr);
        return sharedPreferences.commit();
    }

    /**
     * Returns "" both when context is null and when nothing was saved, so callers cannot tell
     * those two cases apart.
     */
    public static String GetNotifyPlayJsonStr(Context context) {
        if(context == null)
            return "";
        SharedPreferences sharedPreferences = context.getSharedPreferences(NOTIFYPLAY_JSONARRAY, Context.MODE_PRIVATE);
        return sharedPreferences.getString(NOTIFYPLAY_JSONARRAY, "");
    }

    /**
     * Returns 0 when no clarity was saved or context is null, so 0 also acts as the default
     * choice.
     */
    public static int getClarity(Context con){
        if(con == null)
            return 0;
        return con.getSharedPreferences(PLAYVIDEO_CLARITY, Context.MODE_PRIVATE).getInt(PLAYVIDEO_CLARITY,0);
    }
    /**
     * Has no null check, so context must be non-null.
     */
    public static boolean SaveClarity(Context context, int clarity){
        SharedPreferences.Editor sharedPreferences = context.getSharedPreferences(PLAYVIDEO_CLARITY, Context.MODE_PRIVATE).edit();
        sharedPreferences.putInt(PLAYVIDEO_CLARITY,clarity);
        return  sharedPreferences.commit();
    }

    /**
     * The value is normally a boolean and defaults to true when absent. If the key holds an int
     * instead, getBoolean throws ClassCastException, and the catch reads it as an int: 0 maps to
     * true and any other number maps to false. For example, a stored 2 yields false. Context must
     * be non-null.
     */
    public static boolean getUploadFileNetworkType(Context context){
        SharedPreferences sharedPreferences = context.getSharedPreferences(UPLOAD_FILE_NETWORK_TYPE, Context.MODE_PRIVATE);
        boolean type = true;
        try{
            type = sharedPreferences.getBoolean(UPLOAD_FILE_NETWORK_TYPE,true);
        } catch (Exception e){
            int i = sharedPreferences.getInt(UPLOAD_FILE_NETWORK_TYPE,0);
            type = i == 0 ? true:false;
            e.printStackTrace();
        }
        return  type;
    }
    public static boolean SaveUploadFileNetworkType(Context context, boolean type){
        SharedPreferences.Editor sharedPreferences = context.getSharedPreferences(UPLOAD_FILE_NETWORK_TYPE, Context.MODE_PRIVATE).edit();
        // Always writes a boolean, so once this runs, the int fallback in getUploadFileNetworkType
        // is no longer reached for this key.
        sharedPreferences.putBoolean(UPLOAD_FILE_NETWORK_TYPE,type);
        return  sharedPreferences.commit();
    }
    /**
     * 获取登陆后及登陆cookies信息，
     *
     * @param context
     * @return
     */
    public static String GetCookies(Context context) {
        if(context == null)
            return "";
        String cookies = null;
            SharedPreferences sharedPreferences = context.getSharedPreferences(LOGIN_USER_INFO, Context.MODE_PRIVATE);
            if (sharedPreferences != null) {
                // With no saved cookie, the result is "".
                cookies = sharedPreferences.getString(LOGIN_USER_COOKIES, "");
            }


        return cookies;
    }

    /**
     * 保存登陆成功的cookie
     *
     * @param cookies
     * @return
     */
    public static boolean SaveCookies(Context context,String cookies) {
        if(context == null)
            return false;
        // The cookie sits in the login file, so clearLoginUserInfo removes it along with the user
        // data.
        SharedPreferences.Editor sharedPreferences = context.getSharedPreferences(LOGIN_USER_INFO, Context.MODE_PRIVATE).edit();
        sharedPreferences.putString(LOGIN_USER_COOKIES, cookies);

        return  sharedPreferences.commit();
    }

    public static boolean SaveRunedStatus(Context context,boolean isRuned){
        SharedPreferences.Editor sharedPreferences = context.getSharedPreferences(IS_RUNNED, Context.MODE_PRIVATE).edit();
        sharedPreferences.putBoolean(IS_RUNNED,isRuned);
        return  sharedPreferences.commit();
    }

    /**
     * Returns false until SaveRunedStatus stores true. Context must be non-null.
     */
    public static boolean IsRuned(Context context){
        SharedPreferences sharedPreferences = context.getSharedPreferences(IS_RUNNED, Context.MODE_PRIVATE);
        return  sharedPreferences.getBoolean(IS_RUNNED,false);
    }

    /**
     * 设置登陆信息
     *
     * @param context
     * @param islogin    。是否登陆成功
     * @param autologin  是否选择自动登陆
     * @param entity
     */
    public static void setLogin(Context context, boolean islogin, boolean autologin, LoginEntity1 entity) {

        // When islogin is false, nothing is written and any login data saved earlier stays as it
        // was; autologin and entity are used only on the true path.
        if (islogin)
            saveLoginUserInfo(context, autologin, entity);

    }

    /**
     * 保存登陆用户信息
     *
     * @param context
     * @param isAutoLogin 是否自动登陆选中
     * @param entity
     * @return
     */
    private static boolean saveLoginUserInfo(Context context, boolean isAutoLogin, LoginEntity1 entity) {
        // Returns false without touching storage when either argument is null.
        if ((entity == null) || (context == null))
            return false;

        SharedPreferences.Editor sharedPreferences = context.getSharedPreferences(LOGIN_USER_INFO, Context.MODE_PRIVATE).edit();
        // In this class, IS_LOGIN is set true only here and removed only by clearLoginUserInfo, so
        // isLogin keeps returning true until logoff.
        sharedPreferences.putBoolean(IS_LOGIN, true);
        sharedPreferences.putBoolean(IS_AUTO_LOGIN, isAutoLogin);
        // Uid and gender are turned into strings by appending "", and every field is keyed by a
        // JsonTag.UserInfoTag value; getLoginUserInfo reads them back with those same keys.
        sharedPreferences.putString(JsonTag.UserInfoTag.UID, entity.getUid() + "");
        sharedPreferences.putString(JsonTag.UserInfoTag.NICK, entity.getNick());
        sharedPreferences.putString(JsonTag.UserInfoTag.GENDER, entity.getGender() + "");
        sharedPreferences.putString(JsonTag.UserInfoTag.ICON, entity.getIcon());
        sharedPreferences.putString(JsonTag.UserInfoTag.BINDPHONESTATUS, entity.getBindPhoneStatus());
        return  sharedPreferences.commit();
    }

    /**
     * 获取登陆用户详细信息
     *
     * @param context
     * @return
     */
    public static LoginEntity1 getLoginUserInfo(Context context) {
        // Always returns a new entity, never null, even when no user is saved: each missing field
        // comes back as "". Use isLogin to check login state rather than testing this result for
        // null. Context must be non-null.
        LoginEntity1 entity = new LoginEntity1();
        SharedPreferences sharedPreferences = context.getSharedPreferences(LOGIN_USER_INFO, Context.MODE_PRIVATE);
        entity.setUid(sharedPreferences.getString(JsonTag.UserInfoTag.UID, ""));
        entity.setNick(sharedPreferences.getString(JsonTag.UserInfoTag.NICK, ""));
        entity.setGender(sharedPreferences.getString(JsonTag.UserInfoTag.GENDER, ""));
        entity.setIcon(sharedPreferences.getString(JsonTag.UserInfoTag.ICON, ""));
        entity.setBindPhoneStatus(sharedPreferences.getString(JsonTag.UserInfoTag.BINDPHONESTATUS,""));
        return entity;
    }

    /**
     * 判断是否已登陆
     *
     * @param context
     * @return
     */
    public static boolean isLogin(Context context) {
        if(context == null)
            return false;
        SharedPreferences sharedPreferences = context.getSharedPreferences(LOGIN_USER_INFO, Context.MODE_PRIVATE);

        // Looks only at the flag, not at whether any user fields are present.
        boolean isLogin = sharedPreferences.getBoolean(IS_LOGIN, false);
        return isLogin;
    }

    public static String getIgnoreVersionName(Context context){
        SharedPreferences sharedPreferences = context.getSharedPreferences(UPDATEVERSION, Context.MODE_PRIVATE);
        // Returns the version name last passed to ignoreThisVersion, or "" if none was passed.
        return  sharedPreferences.getString(NEWVERSION,"");
    }
    public static boolean ignoreThisVersion(Context context,String versionName){
        SharedPreferences.Editor sharedPreferences = context.getSharedPreferences(UPDATEVERSION, Context.MODE_PRIVATE).edit();
        sharedPreferences.putString(NEWVERSION,versionName);
        return sharedPreferences.commit();
    }

    /**
     * 判断是否是自动登陆
     *
     * @param context
     * @return
     */
    public static boolean isAutoLogin(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(LOGIN_USER_INFO, Context.MODE_PRIVATE);

        // Defaults to false. Unlike isLogin, this has no null check, so context must be non-null.
        boolean isAutoLogin = sharedPreferences.getBoolean(IS_AUTO_LOGIN, false);

        return isAutoLogin;
    }

    /**
     * 清楚已登陆状态
     *
     * @param context
     * @return
     */
    public static boolean clearLoginUserInfo(Context context) {
        if(context == null)
            return false;
        SharedPreferences.Editor sharedPreferences = context.getSharedPreferences(LOGIN_USER_INFO, Context.MODE_PRIVATE).edit();
        // clear() empties the whole login file, covering both flags, the user fields and the
        // cookie key.
        sharedPreferences.clear();
        return sharedPreferences.commit();
    }

    /**
     * Json
     * 存放 String 推荐页json
     * @return
     */
    public static String getPlatform(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PLATFORM, Context.MODE_PRIVATE);
        // Reads the key HOMEINFOJSON from the PLATFORM file. setDhidInfo writes a different key,
        // PLATFORM, into that same file, so the two values do not overwrite each other.
        return sharedPreferences.getString(HOMEINFOJSON, "");
    }

    public static boolean setPlatform(Context context, String homeInfoJson) {
        SharedPreferences.Editor sharedPreferences = context.getSharedPreferences(PLATFORM, Context.MODE_PRIVATE).edit();
        sharedPreferences.putString(HOMEINFOJSON, homeInfoJson);
        return sharedPreferences.commit();
    }

    /**
     * 首页信息缓存
     *
     * @return
     */
    public static String getHomeInfoCache(Context context) {
        if(context == null)
            return "";
        // The home and channel caches share the HOMEINFOCACHE file under different keys,
        // HOMEINFOJSON and CHANNELINFOJSON, so writing one leaves the other intact.
        SharedPreferences sharedPreferences = context.getSharedPreferences(HOMEINFOCACHE, Context.MODE_PRIVATE);
        return sharedPreferences.getString(HOMEINFOJSON, "");
    }

    public static boolean setHomeInfoCache(Context context, String homeInfoJson) {
        if(context == null)
            return false;
        SharedPreferences.Editor sharedPreferences = context.getSharedPreferences(HOMEINFOCACHE, Context.MODE_PRIVATE).edit();
        sharedPreferences.putString(HOMEINFOJSON, homeInfoJson);
        return sharedPreferences.commit();
    }

    /**
     * 频道信息缓存
     * @param context
     * @return
     */
    public static String getChannelInfoCache(Context context) {
        if(context == null)
            return "";
        SharedPreferences sharedPreferences = context.getSharedPreferences(HOMEINFOCACHE, Context.MODE_PRIVATE);
        return sharedPreferences.getString(CHANNELINFOJSON, "");
    }

    public static boolean setChannelInfoCache(Context context, String channelInfoJson) {
        if(context == null)
            return  false;
        SharedPreferences.Editor sharedPreferences = context.getSharedPreferences(HOMEINFOCACHE, Context.MODE_PRIVATE).edit();
        sharedPreferences.putString(CHANNELINFOJSON, channelInfoJson);
        return sharedPreferences.commit();
    }

    /**
     * 注销登录 cookies信息清空
     *
     * @param context
     */
    public static void Logoff(Context context) {
        // Blanks the cookie, then clears the login file; afterwards GetCookies returns "" and
        // isLogin returns false. Neither call's result is checked. With a null context, both calls
        // return false without writing anything.
        SaveCookies(context,"");
        clearLoginUserInfo(context);
    }

    /**
     * String
     * 存放 dhId json
     * @param context 所谓上下文，生成 SharedPreferences 存储需要
     * @param dhidInfo    存放的dhId
     * @return 判断是否存储成功
     */
    public static boolean setDhidInfo(Context context, String dhidInfo) {
        SharedPreferences.Editor sharedPreferences = context.getSharedPreferences(PLATFORM, Context.MODE_PRIVATE).edit();
        // The file name and the key are both PLATFORM.
        sharedPreferences.putString(PLATFORM, dhidInfo);
        return sharedPreferences.commit();
    }


    /**
     * 缓存音乐分类（整个应答的 JSON）
     */
    public static boolean setMusicChannelInfoCache(Context context, String json) {
        // Uses the literal "music_channel_info" as both the file name and the key, so any reader
        // must use the same string for both. Context must be non-null.
        return context.getSharedPreferences("music_channel_info", Context.MODE_PRIVATE).edit()
                .putString("music_channel_info", json).commit();
    }
}
