package com.ku6.kankan.utils;

import android.content.Context;
import android.os.Build;

import com.ku6.kankan.BaseApplication;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * 统计上报用到的设备信息
 */
public class CustomUtils {

    public static String getIPAddress(Context context) {
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(nif.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            Ku6Log.e("CustomUtils", "ip " + e.getMessage());
        }
        return "";
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getDevice_Mode() {
        return Build.MODEL;
    }

    /**
     * @return 0 无网络，1 WIFI，2 移动网络
     */
    public static int getNetworkState(Context context) {
        return Tools.getAPNType(context);
    }

    public static String getAppVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 未登录用户的设备标识
     */
    public static String getRealUUID() {
        return Tools.getDeviceId(BaseApplication.getApplication());
    }
}
