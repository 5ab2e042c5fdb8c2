// Stand-in for the Tencent open SDK's logcat tracer (com.tencent.open.a.e): every message goes to android.util.Log.
package com.tencent.open.a;

import android.util.Log;

public class e {
    public static final e a = new e();

    public void b(int level, Thread thread, long time, String tag, String msg, Throwable tr) {
        int priority = level >= 16 ? Log.ERROR : level >= 8 ? Log.WARN : level >= 4 ? Log.INFO : Log.DEBUG;
        Log.println(priority, tag, tr == null ? msg : msg + '\n' + Log.getStackTraceString(tr));
    }
}
