/*
 * Holds the two unread counts, messages and notifications, as nullable boxed Integers with getters
 * and setters.
 */
package com.ku6.kankan.entity;

import java.io.Serializable;

/**
 * 未读消息数和未读通知数
 */
public class MessageUnreadCountEntity implements Serializable {
    /**
     * Both counts are Integer, so they are null when unset, and unboxing a null count into an int
     * throws NullPointerException.
     */
    private Integer message;
    private Integer notification;

    public Integer getMessage() {
        return message;
    }

    public void setMessage(Integer message) {
        this.message = message;
    }

    public Integer getNotification() {
        return notification;
    }

    public void setNotification(Integer notification) {
        this.notification = notification;
    }
}
