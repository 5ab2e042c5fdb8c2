// Stand-in for the WiFi-key auth SDK's event reporter (com.elbebex.auth.app.EventReporter): plain, only logs.
package com.elbebex.auth.app;

import com.wifi.openapi.common.log.WkLog;

import java.util.HashMap;
import java.util.Map;

final class EventReporter {
    static final String EVENT_LOGIN_REQUEST = "login_request";
    static final String EVENT_LOGIN_NOT_INSTALLED = "login_not_installed";
    static final String EVENT_LOGIN_LOW_VERSION = "login_low_version";
    static final String EVENT_LOGIN_APP = "login_app";
    static final String EVENT_PAY_REQUEST = "pay_request";
    static final String EVENT_PAY_NOT_INSTALLED = "pay_not_installed";
    static final String EVENT_PAY_LOW_VERSION = "pay_low_version";
    static final String EVENT_PAY_VALID = "pay_valid";
    static final String EVENT_DOWNLOAD_INIT = "download_init";
    static final String EVENT_DOWNLOAD_PENDING = "download_pending";
    static final String EVENT_DOWNLOAD_SUCCESS = "download_success";
    static final String EVENT_DOWNLOAD_FAILED = "download_failed";
    static final String EVENT_DOWNLOAD_COMPLETE = "download_complete";
    static final String EVENT_DOWNLOAD_START_FAIL = "download_start_fail";
    static final String EVENT_DOWNLOAD_CONFIRM_INSTALLED = "download_confirm_installed";
    static final String EVENT_DOWNLOAD_CONFIRM_UNINSTALLED = "download_confirm_uninstalled";
    static final String EVENT_INSTALL_START = "install_start";
    static final String EVENT_INSTALL_FAIL = "install_fail";

    static Map<String, String> buildParams(String key, String value) {
        Map<String, String> params = new HashMap<>();
        params.put(key, value);
        return params;
    }

    static void reportEvent(String event) {
        WkLog.d("report " + event);
    }

    static void reportEventWithParams(String event, Map<String, String> params) {
        WkLog.d("report " + event + " " + params);
    }
}
