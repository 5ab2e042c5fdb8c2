// Stand-in for the WiFi-key analytics SDK (com.wifi.openapi.data.WKData): plain, only logs the events.
package com.wifi.openapi.data;

import com.wifi.openapi.common.log.WkLog;

import java.util.Map;

public class WKData {
    public static void onPageStart(String page) {
        WkLog.d("page start " + page);
    }

    public static void onPageEnd(String page) {
        WkLog.d("page end " + page);
    }

    public static void onEvent(String event, Map<String, String> params) {
        WkLog.d("event " + event + " " + params);
    }
}
