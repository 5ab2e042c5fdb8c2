/*
 * Debug logging helper whose d method discards every message given to it.
 */
package com.brarofen.downloader.utils;

/**
 * 功能描述: 日志工具
 */
public class LogUtils {

    private static final boolean LOG_SWITCH = true;

    // 不输出任何日志
    public static void d(String tag, String message){
    }

}
