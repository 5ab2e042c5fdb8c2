/*
 * Mutable bean for the signed-in user: two user ids, an access token, nickname, avatar and
 * signature, each with a plain getter and setter and no checks.
 */
package com.ku6.kankan.entity;

import java.io.Serializable;

/**
 * 登录后的用户信息
 */
public class LoginEntity implements Serializable {
    /**
     * uid and ku6Uid are separate fields with no link between them; setting one leaves the other
     * unchanged.
     */
    private String uid;
    /**
     * The token is a plain field of a Serializable class, so it is written out with the object
     * whenever the object is serialized.
     */
    private String accessToken;
    private String nick;
    private String icon;
    private String sign;
    private String ku6Uid;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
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

    public String getKu6Uid() {
        return ku6Uid;
    }

    public void setKu6Uid(String ku6Uid) {
        this.ku6Uid = ku6Uid;
    }
}
