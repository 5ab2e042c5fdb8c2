package com.ku6.kankan.entity;

import java.io.Serializable;

/**
 * The user a message comes from.
 */
public class MessageUserInfo implements Serializable {
    private String uid;
    private String screen_name;
    private String avatar_url;

    public String getUid() {
        return uid;
    }

    public String getScreen_name() {
        return screen_name;
    }

    public String getAvatar_url() {
        return avatar_url;
    }
}
