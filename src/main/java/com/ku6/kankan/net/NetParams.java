/*
 * Mutable holder pairing a request URL with a string-to-string parameter map; both stay null until
 * their setters run.
 */
package com.ku6.kankan.net;

import java.util.Map;

/**
 * 统计请求的地址和参数
 */
public class NetParams {
    private String actionUrl;
    private Map<String, String> param;

    public String getActionUrl() {
        return actionUrl;
    }

    public void setActionUrl(String actionUrl) {
        this.actionUrl = actionUrl;
    }

    public Map<String, String> getParam() {
        return param;
    }

    public void setParam(Map<String, String> param) {
        this.param = param;
    }
}
