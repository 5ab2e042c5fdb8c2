package com.ku6.kankan.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.PermissionChecker;

/**
 * 检查权限是否缺少
 */
public class PermissionsChecker {
    private final Context mContext;

    public PermissionsChecker(Context context) {
        mContext = context.getApplicationContext();
    }

    /**
     * 目标 SDK 23 及以上按运行时权限检查，以下按 AppOps 检查
     */
    public boolean lacksPermissions(int targetSdkVersion, String... permissions) {
        for (String permission : permissions) {
            if (lacksPermission(targetSdkVersion, permission)) {
                return true;
            }
        }
        return false;
    }

    private boolean lacksPermission(int targetSdkVersion, String permission) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && targetSdkVersion >= Build.VERSION_CODES.M) {
            return ContextCompat.checkSelfPermission(mContext, permission) != PackageManager.PERMISSION_GRANTED;
        }
        return PermissionChecker.checkSelfPermission(mContext, permission) != PermissionChecker.PERMISSION_GRANTED;
    }
}
