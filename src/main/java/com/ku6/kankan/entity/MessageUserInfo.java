/*
 * Mutable bean for the user shown in a message: nickname, screen name and avatar URL, each with a
 * getter and setter.
 */
package com.ku6.kankan.entity;

import java.io.Serializable;

/**
 * 消息里的用户
 */
public class MessageUserInfo implements Serializable {
    private String nick;
    /**
     * nick and screen_name are kept independently; nothing here fills one from the other when it
     * is missing.
     */
    private String screen_name;
    private String avatar_url;

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getScreen_name() {
        return screen_name;
    }

    public void setScreen_name(String screen_name) {
        this.screen_name = screen_name;
    }

    public String getAvatar_url() {
        return avatar_url;
    }

    public void setAvatar_url(String avatar_url) {
        this.avatar_url = avatar_url;
    }
}
