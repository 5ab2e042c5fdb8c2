/*
 * Sends analytics events to the WKData SDK, each with a shared set of user, device, network and
 * app fields. The ddsp_* methods are entry points with fixed or caller-given event names, and all
 * of them funnel into wnk_log. wnk_log builds a fresh map of the common fields, overlays the
 * caller's parameters and calls WKData.onEvent.
 */
package com.ku6.kankan.utils;

import android.content.Context;

import com.ku6.kankan.BaseApplication;
import com.ku6.kankan.data.LocalDataManager;
import com.wifi.openapi.data.WKData;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 数据统计Helper
 */
public class AnalyticsHelper {

    private static final String KEY_USER_ID = "userId";//用户id
    private static final String KEY_WIFI_USER = "wifiUser";//是否是WIFI用户
    private static final String KEY_DEVICE_ID = "deviceId";//设备标识
    private static final String KEY_IP = "ip";
    private static final String KEY_LAT = "lat";
    private static final String KEY_LNG = "lng";
    private static final String KEY_OS = "os";
    private static final String KEY_OS_VERSION = "osVersion";
    private static final String KEY_BRANCH = "brand";
    private static final String KEY_DEVICE_MODE = "deviceMode";
    private static final String KEY_NET_TYPE = "netType";
    private static final String KEY_APP_VER = "appVer";
    private static final String KEY_MARKET = "market";
    private static final String KEY_TIME = "time";


    /**
     * Only static methods exist, and the private constructor keeps the class from being
     * instantiated.
     */
    private AnalyticsHelper() {

    }

    public static void ddsp_init(Context context) {
        Ku6Log.d("ddsp_init");
        // An empty map means the event carries only the common fields.
        wnk_log(context, "ddsp_init", new HashMap<String, String>());
    }

    public static void ddsp_event(Context context, String event) {
        wnk_log(context, event, new HashMap<String, String>());
    }

    public static void ddsp_event(Context context, String event, Map<String, String> paramMap) {
        wnk_log(context, event, paramMap);
    }

    public static void ddsp_feed(Context context) {
        Ku6Log.d("ddsp_feed");
        wnk_log(context, "ddsp_feed", new HashMap<String, String>());
    }

    public static void wnk_log(Context context, String wkEvent, Map<String, String> paramMap) {
        Map<String, String> map = new HashMap<>();
        map.put(KEY_USER_ID,Tools.getUidorNull());
        // "1" only when the stored dhid is non-null and non-empty, otherwise "0".
        map.put(KEY_WIFI_USER,
                LocalDataManager.getInstance().GetDhid() != null && !"".equals(LocalDataManager.getInstance().GetDhid()) ? "1" : "0");
        map.put(KEY_DEVICE_ID,Tools.getDeviceId(context));
        map.put(KEY_IP,CustomUtils.getIPAddress(context));
        // Prefixing with "" turns whatever LocationUtil returns into text.
        map.put(KEY_LAT,""+LocationUtil.getLatitude());
        map.put(KEY_LNG,""+LocationUtil.getLongitude());
        map.put(KEY_OS, "android");
        map.put(KEY_OS_VERSION,CustomUtils.getOsVersion());
        map.put(KEY_BRANCH,CustomUtils.getBrand());
        map.put(KEY_DEVICE_MODE, CustomUtils.getDevice_Mode());
        map.put(KEY_NET_TYPE,""+CustomUtils.getNetworkState(BaseApplication.getApplication()));
        map.put(KEY_APP_VER,CustomUtils.getAppVersion(context));
        // The cast needs the running Application to be a BaseApplication, otherwise it throws
        // ClassCastException.
        map.put(KEY_MARKET,((BaseApplication) BaseApplication.getApplication()).getChannel());
        // Date.toString gives local time as readable text, not the millisecond timestamp the
        // network statistics send.
        map.put(KEY_TIME,new Date().toString());
        // Caller parameters go in last. A caller key such as "time" therefore replaces the common
        // value, and null or empty maps are skipped.
        if(paramMap!=null&&!paramMap.isEmpty()){
            map.putAll(paramMap);
        }
        WKData.onEvent(wkEvent,map);
    }

}
