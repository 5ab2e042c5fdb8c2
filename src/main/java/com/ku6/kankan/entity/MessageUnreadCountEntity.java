package com.ku6.kankan.entity;

import java.io.Serializable;

/**
 * 未读消息数和未读通知数
 */
public class MessageUnreadCountEntity implements Serializable {
    private int message;
    private int notification;

    public int getMessage() {
        return message;
    }

    public void setMessage(int message) {
        this.message = message;
    }

    public int getNotification() {
        return notification;
    }

    public void setNotification(int notification) {
        this.notification = notification;
    }
}
