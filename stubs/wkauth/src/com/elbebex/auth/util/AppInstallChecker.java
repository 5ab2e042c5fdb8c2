// Stand-in for the WiFi-key auth SDK's install check (com.elbebex.auth.util.AppInstallChecker).
package com.elbebex.auth.util;

import android.content.Context;
import android.content.pm.PackageManager;

public class AppInstallChecker {
    public static boolean isInstalled(Context context, String pkg) {
        try {
            context.getPackageManager().getPackageInfo(pkg, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
