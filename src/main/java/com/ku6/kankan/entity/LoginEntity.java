package com.ku6.kankan.entity;

import java.io.Serializable;

/**
 * The logged-in user as passport/login and passport/wifiLogin return it; LocalDataManager keeps it
 * as JSON.
 */
public class LoginEntity implements Serializable {
    private String uid;
    private String nick;
    private String icon;
    private String sign;
    private String accessToken;

    public String getUid() {
        return uid;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getAccessToken() {
        return accessToken;
    }
}
