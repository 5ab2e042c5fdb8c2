/*
 * Handles Android runtime permissions through static state: one caller object, listener and
 * request code at a time. requestPermissions checks all permissions. If all are granted, which is
 * always so below API 23, it calls onPermissionGranted right away. Otherwise it asks the system
 * for only the denied permissions and remembers the request code. The host Activity or Fragment
 * must forward its own onRequestPermissionsResult to the static method here, which matches the
 * code and reports granted or denied. Each new request replaces the listener, so a pending result
 * is reported to whichever listener was set last.
 */
package com.ku6.kankan.utils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.ku6.kankan.interf.CustomDialogOnClickListener;
import com.ku6.kankan.widget.dialog.CustomDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 6.0 动态权限 工具类
 */
public class MPermissionUtils {

    /**
     * Written on each request and cleared by destroy; it is not otherwise read after validation.
     */
    private static Object mObject;
    private static OnPermissionListener mOnPermissionListener;
    /**
     * -1 means no request is pending. It is not reset after a result arrives, so a repeated result
     * with the same code is dispatched again.
     */
    private static int mRequestCode = -1;

    /**
     * Activity 返回值
     *
     * @param activity    当前Activity
     * @param requestCode 权限NO
     * @param permissions 需要判断的 权限String[]
     * @param listener    动态回调
     */
    public static void requestPermissionsResult(Activity activity,
                                                int requestCode,
                                                @NonNull String[] permissions,
                                                OnPermissionListener listener) {
        requestPermissions(activity, requestCode, permissions, listener);
    }

    /**
     * Fragment 返回值
     *
     * @param fragment    当前
     * @param requestCode 权限NO
     * @param permissions 需要判断的 权限String[]
     * @param listener    动态回调
     */
    public static void requestPermissionsResult(Fragment fragment,
                                                int requestCode,
                                                @NonNull String[] permissions,
                                                OnPermissionListener listener) {
        requestPermissions(fragment, requestCode, permissions, listener);
    }

    public static void requestPermissionsResult(android.support.v4.app.Fragment fragment,
                                                int requestCode,
                                                @NonNull String[] permissions,
                                                OnPermissionListener listener) {
        requestPermissions(fragment, requestCode, permissions, listener);
    }

    /**
     * Clears only the caller reference; the listener and request code stay set.
     */
    public static void destroy(){

        mObject = null;
    }


    /**
     * TargetApi covers the API 23 requestPermissions calls, which run only when checkPermissions
     * returned false, and that happens only on API 23 and above.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private static void requestPermissions(Object object,
                                           int requestCode,
                                           @NonNull String[] permissions,
                                           OnPermissionListener listener) {

        // A null caller returns silently, so the null check in checkCallingObjectSuitability never
        // fires from here.
        if (object == null) {
            return;
        }

        // Stored before validation, so a caller of the wrong type throws IllegalArgumentException
        // but remains stored.
        mObject = object;

        //检查昂，参数object 是否合法
        checkCallingObjectSuitability(mObject);

        // The listener is replaced on every call, including calls that are granted immediately.
        mOnPermissionListener = listener;

        //如果 被授予，全部权限
        if (checkPermissions(getContext(object), permissions)) {
            // When everything is already granted, the listener is called synchronously, before
            // requestPermissions returns.
            if (mOnPermissionListener != null) {
                mOnPermissionListener.onPermissionGranted();
            }
        } else {   //没有授权,要进行申请 权限
            List<String> deniedPermissions = getDeniedPermissions(getContext(object), permissions);
            if (deniedPermissions.size() > 0) {

                // The code is recorded before the system request so that the forwarded result can
                // be matched.
                mRequestCode = requestCode;

                String[] deniedPermissionArray = deniedPermissions.toArray(new String[deniedPermissions.size()]);

                // Each class receives the result in its own onRequestPermissionsResult, and it
                // must forward that result to the static method. The final else branch only resets
                // the code, because checkCallingObjectSuitability has already rejected other
                // types.
                if (object instanceof Activity) {
                    ((Activity) object).requestPermissions(deniedPermissionArray, requestCode);
                } else if (object instanceof Fragment) {
                    ((Fragment) object).requestPermissions(deniedPermissionArray, requestCode);
                } else if (object instanceof android.support.v4.app.Fragment) {
                    ((android.support.v4.app.Fragment) object).requestPermissions(deniedPermissionArray, requestCode);
                } else {
                    mRequestCode = -1;
                }
            }
        }

    }

    /**
     * 获取当前
     *
     * @param object
     * @return
     */
    private static Context getContext(Object object) {
        // For either Fragment class this resolves to the host Activity; any other object is cast
        // to Activity.
        return object instanceof Fragment ? ((Fragment) object).getActivity() : object instanceof android.support.v4.app.Fragment ? ((android.support.v4.app.Fragment) object).getActivity() : (Activity) object;
    }


    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        // Only grantResults decides the outcome; the permissions array is ignored.
        if (mRequestCode != -1 && requestCode == mRequestCode) {
            if (verifyPermissions(grantResults)) {
                if (mOnPermissionListener != null) {
                    mOnPermissionListener.onPermissionGranted();
                }
            } else {
                if (mOnPermissionListener != null) {
                    mOnPermissionListener.onPermissionDenied();
                }
            }
        }
    }


    /**
     * @param tips 友好提示语
     */
    public static void showTipsDialog(final Context context, String tips) {

        // Builds a dialog with the middle button hidden: the left button ("退出") only dismisses,
        // and the right button ("设置") dismisses and opens the app's settings page.
        final CustomDialog customDialog = new CustomDialog(context);
        customDialog.title("帮助");
        customDialog.setMessage("缺少" + tips + "，请在设置中允许");
        customDialog.threeButtonVisiable(View.VISIBLE, View.GONE, View.VISIBLE);
        customDialog.threeButtonText("退出", "", "设置");
        customDialog.setOnClickListener(new CustomDialogOnClickListener() {
            @Override
            public void onClickLeft(View v, String messages) {
                customDialog.dismiss();
            }

            @Override
            public void onClickMid(View v, String messages) {
            }

            @Override
            public void onClickRight(View v, String messages) {
                customDialog.dismiss();
                startAppSettings(context);
            }
        });
        customDialog.show();
    }


    /**
     * 跳转权限设置页面
     *
     * @param context 当前Activity
     */
    public static void startAppSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The "package:" URI makes the settings screen open on this app's own details page.
        intent.setData(Uri.parse("package:" + context.getPackageName()));
        context.startActivity(intent);
    }

    /**
     * 验证权限是否都被授权
     *
     * @param grantResults
     * @return
     */
    private static boolean verifyPermissions(int[] grantResults) {
        // Every entry must be granted. An empty array returns false.
        if (grantResults.length == 0) {
            // An empty result array, which is what a cancelled request delivers, counts as denial.
            return false;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }


    /**
     * 获取权限组中：未授权权限
     *
     * @param context
     * @param permissions
     * @return
     */
    private static List<String> getDeniedPermissions(Context context, String... permissions) {
        List<String> deniedPermissions = new ArrayList<>();

        for (String permisson : permissions) {
            // Only PERMISSION_DENIED adds a permission to the list.
            if (ContextCompat.checkSelfPermission(context, permisson) == PackageManager.PERMISSION_DENIED) {
                deniedPermissions.add(permisson);
            }
        }
        return deniedPermissions;
    }


    /**
     * 检查对象 有效性
     *
     * @param object
     */
    private static void checkCallingObjectSuitability(Object object) {

        if (object == null) {
            throw new NullPointerException("Activity or Fragment should not be null");
        }

        boolean isActivity = object instanceof Activity;
        boolean isSuppoerFragment = object instanceof android.support.v4.app.Fragment;
        boolean isFragment = object instanceof Fragment;

        if (!isActivity && !isSuppoerFragment && !isFragment) {
            throw new IllegalArgumentException(
                    "Caller must be an Activity or a Fragment");
        }
    }


    /**
     * 检查权限组
     *
     * @param context     NO NULL
     * @param permissions NO NULL
     * @return
     */
    public static boolean checkPermissions(Context context, String... permissions) {

        // Below API 23, permissions are granted at install time, so the check returns true without
        // looking at them.
        if (!isOverMarshmallow()) {
            return true;
        }

        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }

    /**
     * 大于 6.0
     *
     * @return
     */
    private static boolean isOverMarshmallow() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return true;
        }
        return false;
    }

    /**
     * 运行时配权限监听
     */
    public interface OnPermissionListener {

        /**
         * Called synchronously from requestPermissions when everything is granted, or later from
         * onRequestPermissionsResult.
         */
        void onPermissionGranted();

        /**
         * Called only from onRequestPermissionsResult, when at least one result is not granted or
         * the result array is empty.
         */
        void onPermissionDenied();
    }

}
