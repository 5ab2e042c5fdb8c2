/*
 * Process-wide Application. On creation it stores itself for static access, starts the preferences
 * helper and the LitePal database, and records the real screen height. It also holds static state
 * shared across screens: sets of user ids whose follow state changed during this run, and the
 * next-video tip currently on display. getChannel reads the channel name from the manifest
 * meta-data.
 */
package com.ku6.kankan;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.ku6.kankan.data.sharedpreference.PrefsHelper;
import com.ku6.kankan.widget.VideoPlayNextTipView;

import org.litepal.LitePal;

import java.util.HashSet;
import java.util.Set;

public class BaseApplication extends Application {
    private static Context sApplication;
    /**
     * Holds 1280 until onCreate replaces it with the display height in pixels.
     */
    public static int DEFAULT_SCREEN_HEIGHT = 1280;
    /**
     * 本次运行中新关注、取消关注的用户 id
     */
    public static Set<String> mWatchAddStateChange = new HashSet<>();
    /**
     * WatchedPeopleVerAdapter adds an id here after a successful unfollow.
     */
    public static Set<String> mWatchCancleStateChange = new HashSet<>();
    /**
     * 正在显示的"播放下一个"提示（分享面板打开时停止它的倒计时）
     */
    public static VideoPlayNextTipView mCurrent_NextTipView;

    /**
     * Null before onCreate runs.
     */
    public static Context getApplication() {
        return sApplication;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sApplication = this;
        PrefsHelper.init(this);
        LitePal.initialize(this);
        DEFAULT_SCREEN_HEIGHT = getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * 渠道名，取自 manifest 的 meta-data "UMENG_CHANNEL"
     */
    public String getChannel() {
        try {
            ApplicationInfo info = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            // Returns the empty string when the entry is missing or not a string, or when the
            // package lookup fails.
            if (info.metaData != null && info.metaData.getString("UMENG_CHANNEL") != null) {
                return info.metaData.getString("UMENG_CHANNEL");
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }
}
