// Stand-in for UMeng share (com.umeng.socialize.utils): its log.
package com.umeng.socialize.utils;

public class Log {
    public static void d(String tag, String msg) {
        android.util.Log.d(tag, msg);
    }
}
