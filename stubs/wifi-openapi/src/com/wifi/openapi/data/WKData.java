// Stand-in for the WiFi-key analytics SDK (com.wifi.openapi.data), an outside analytics service
// that is not served: the members the app calls. It only logs what the app reports.
package com.wifi.openapi.data;

import android.util.Log;

import java.util.Map;

public class WKData {
    private static final String TAG = "WKData";

    public static void onEvent(String event, Map<String, String> params) {
        Log.d(TAG, event + " " + params);
    }

    public static void onPageStart(String page) {
        Log.d(TAG, "page start " + page);
    }

    public static void onPageEnd(String page) {
        Log.d(TAG, "page end " + page);
    }
}
