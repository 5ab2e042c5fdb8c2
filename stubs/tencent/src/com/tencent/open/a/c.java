// Stand-in for the Tencent open SDK logger's settings (com.tencent.open.a.c): levels, file name and limits.
package com.tencent.open.a;

public final class c {
    /** Levels written to the file: warnings and errors (8 | 16 | 32). */
    public static int b = 8 | 16 | 32;
    public static String c = "OpenSDK.Client.File.Tracer";
    public static String d = "Tencent/msflogs/com/tencent/mobileqq/";
    public static String e = ".log";
    /** Free bytes external storage needs before the log goes there. */
    public static long f = 8 * 1024 * 1024;
    public static int g = 8 * 1024;
    public static int h = 10 * 1000;
    public static long i = 24 * 60 * 60 * 1000;
    public static int m = 1 | 2 | 4 | 8 | 16 | 32;
    public static long n = 1024 * 1024;
}
