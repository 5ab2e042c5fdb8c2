// Stand-in for the Tencent open SDK's Global (com.tencent.open.utils.Global): the app context the SDK's logger
// reads its package name and files folder from; plain, it holds only what setContext gives it.
package com.tencent.open.utils;

import android.content.Context;

import java.io.File;

public final class Global {
    private static Context sContext;

    public static void setContext(Context context) {
        sContext = context == null ? null : context.getApplicationContext();
    }

    public static String getPackageName() {
        return sContext == null ? "" : sContext.getPackageName();
    }

    public static File getFilesDir() {
        return sContext == null ? null : sContext.getFilesDir();
    }
}
