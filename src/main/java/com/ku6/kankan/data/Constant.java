/*
 * Holds global constants and mutable static state shared at runtime. This covers video folders
 * under a kankan directory on external storage, the lunar month names, playback and guide flags,
 * and client identifiers.
 */
package com.ku6.kankan.data;

import android.os.Environment;

import java.io.File;

/**
 * 全局常量和运行时共享的状态
 */
public class Constant {
    /**
     * Computed once at class load from the external storage path, so every path below shares this
     * prefix.
     */
    private static final String ROOT = Environment.getExternalStorageDirectory().getPath() + "/kankan/";
    /**
     * 闹钟视频目录
     */
    public static String video_path = ROOT + "video/";
    /**
     * 剪辑后的视频目录
     */
    public static String video_trim_path = ROOT + "trim/";
    /**
     * 录制视频目录
     */
    public static File FILE_VIDEO_RECORD = new File(ROOT + "record/");
    /**
     * 农历月份，下标 1-12
     */
    public static final String[] nStr1 = new String[]{"", "正", "二", "三", "四", "五", "六", "七", "八", "九", "十", "冬", "腊"};
    /**
     * 移动网络下是否允许播放
     */
    public static boolean NETWORK_MOBILE_CAN_PLAY = false;
    /**
     * Starts as null, unlike playing_music_url, which starts as the empty string.
     */
    public static String now_music_url;
    public static String playing_music_url = "";
    public static boolean H5_GUIDE_IS_SHOW_GUIDE = true;
    public static boolean ADD_ALARM_IS_SHOW_GUIDE = true;
    public static boolean VIDEO_PLAY_IS_SHOW_GUIDE = true;
    public static boolean VIDEO_LIST_IS_SHOW_GUIDE = true;
    /**
     * 搜索入口来源
     */
    public static int SEARCH_FROM = 0;
    public static String USERAGANT;
    public static String ksid = "";
    public static String CLIENTNAME = "kankan";
    public static String CHANNELID = "";
}
