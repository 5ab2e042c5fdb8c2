/*
 * Each check lowercases Build.MANUFACTURER and tests whether it contains the given name.
 */
package com.ku6.kankan.permission.util;

import android.os.Build;

/**
 * The phone's maker, read from Build.MANUFACTURER.
 */
public class PhoneBrandUtils {

    private static boolean is(String maker) {
        // A null manufacturer yields false; contains also matches the name inside a longer string.
        return Build.MANUFACTURER != null && Build.MANUFACTURER.toLowerCase().contains(maker);
    }

    public static boolean isXiaomi() {
        return is("xiaomi");
    }

    public static boolean isVivo() {
        return is("vivo");
    }

    public static boolean isHuawei() {
        // Accepts either of two manufacturer names.
        return is("huawei") || is("honor");
    }

    public static boolean isOppo() {
        return is("oppo");
    }
}
