/*
 * Mutable serializable bean for the logged-in user's profile: id, nickname, gender, avatar and
 * phone-binding status, each with a getter and setter.
 */
package com.ku6.kankan.entity;

import java.io.Serializable;

/**
 * 本地保存的登录用户资料
 */
public class LoginEntity1 implements Serializable {
    private String uid;
    private String nick;
    /**
     * gender and bindPhoneStatus are free Strings; no allowed values are checked here.
     */
    private String gender;
    private String icon;
    private String bindPhoneStatus;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getBindPhoneStatus() {
        return bindPhoneStatus;
    }

    public void setBindPhoneStatus(String bindPhoneStatus) {
        this.bindPhoneStatus = bindPhoneStatus;
    }
}
