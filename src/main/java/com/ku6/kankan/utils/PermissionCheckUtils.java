package com.ku6.kankan.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

public class PermissionCheckUtils {

    /**
     * Asks for storage reading when it is not granted yet, after showing the reason.
     *
     * @return whether it is granted now
     */
    public static boolean checkReadExternalPermission(Activity activity, String tips, int requestCode) {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        ToastUtil.ToastMessage(activity, tips);
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, requestCode);
        return false;
    }
}
