package com.ku6.kankan.utils;

import android.util.Log;

/**
 * 日志debug工具
 */
public class Ku6Log {

    /**
     * Nothing in this class assigns flag, so it stays false and every method here logs nothing.
     */
    private static boolean flag;

    /**
     * 调试信息
     * 
     * @param tag
     * @param msg
     */
    public static void d(String tag, String msg) {
        if (flag)
            Log.d(tag, msg);
    }

    /**
     * 调试信息 msg
     * 
     * @param msg
     */
    public static void d(String msg) {
        // One-argument forms use the tag "Ku6Log" and delegate, which checks flag a second time.
        if (flag)
            Ku6Log.d("Ku6Log", msg);
    }

    /**
     * 信息 log
     * 
     * @param tag
     * @param msg
     */
    public static void i(String tag, String msg) {
        if (flag)
            Log.i(tag, msg);
    }

    /**
     * 信息 msg
     * 
     * @param msg
     */
    public static void i(String msg) {
        if (flag)
            Ku6Log.i("Ku6Log", msg);
    }

    /**
     * 信息 log 带异常信息
     * 
     * @param tag
     * @param msg
     * @param tr
     */
    public static void i(String tag, String msg, Throwable tr) {
        // Log appends tr's stack trace after msg.
        if (flag)
            Log.i(tag, msg, tr);
    }

    /**
     * 警告 log
     * 
     * @param tag
     * @param msg
     */
    public static void w(String tag, String msg) {
        if (flag)
            Log.w(tag, msg);
    }

    /**
     * 警告 msg
     * 
     * @param msg
     */
    public static void w(String msg) {
        if (flag)
            Ku6Log.w("Ku6Log", msg);
    }

    /**
     * 错误log
     * 
     * @param tag
     * @param msg
     */
    public static void e(String tag, String msg) {
        if (flag)
            Log.e(tag, msg);
    }

    /**
     * 错误msg
     * 
     * @param msg
     */
    public static void e(String msg) {
        if (flag)
            Ku6Log.e("Ku6Log", msg);
    }

    /**
     * 错误 log 带异常信息
     * 
     * @param tag
     * @param msg
     * @param tr
     */
    public static void e(String tag, String msg, Throwable tr) {
        if (flag)
            Log.e(tag, msg, tr);
    }

    /**
     * exception 信息
     * 
     * @param e
     */
    public static void e(Exception e) {
        // Only getMessage() is logged, not the stack trace. A null e is ignored.
        if (flag && e != null)
            Ku6Log.e("Ku6Log", e.getMessage());
    }

}
