/*
 * Logs debug, warning and error messages under one fixed tag. Each method returns early when the
 * public, non-final DEBUG flag is false, so any caller can switch all output off at run time.
 */
package ku6.sticky_header.adapter.Log;

import android.util.Log;

/**
 * 对于不太大型的工程，可以将自己开发的Library内动态Debug，比如在Library Build 的时候设置为false
 * 去禁止LabRecyclerView的Log输出
 */

public class L {

    public static boolean DEBUG = true;

    private static final String TAG = "Lib-SuperAdapter";


    /**
     * Debug
     */
    public static void d(String msg) {
        if(!DEBUG) {
            return;
        }
        Log.d(TAG, msg);
    }

    /**
     * Warning
     */
    public static void w(String msg) {
        if(!DEBUG) {
            return;
        }
        Log.w(TAG, msg);
    }

    /**
     * Error
     */
    public static void e(String msg) {
        if(!DEBUG) {
            return;
        }
        Log.e(TAG, msg);
    }

}
