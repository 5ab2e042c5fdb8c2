/*
 * Static reads and writes on one SharedPreferences file chosen by init. init must run before any
 * other call, because every method uses the stored instance. Writes go through apply, so they
 * reach disk asynchronously.
 */
package com.ku6.kankan.data.sharedpreference;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 一个偏好文件上的静态读写
 */
public class Prefs {
    private static SharedPreferences sPrefs;

    /**
     * A second call switches every later read and write to the newly named file.
     */
    public static void init(Context context, String name) {
        sPrefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static boolean get(String key, boolean defValue) {
        return sPrefs.getBoolean(key, defValue);
    }

    public static String getString(String key) {
        // Missing keys read as null for strings, 0 for ints, and the given default for booleans.
        return sPrefs.getString(key, null);
    }

    public static int getInt(String key) {
        return sPrefs.getInt(key, 0);
    }

    public static void set(String key, boolean value) {
        sPrefs.edit().putBoolean(key, value).apply();
    }

    public static void set(String key, String value) {
        sPrefs.edit().putString(key, value).apply();
    }

    public static void set(String key, int value) {
        sPrefs.edit().putInt(key, value).apply();
    }

    public static void remove(String key) {
        sPrefs.edit().remove(key).apply();
    }
}
