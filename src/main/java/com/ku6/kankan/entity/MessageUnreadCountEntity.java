package com.ku6.kankan.entity;

/**
 * Unread counts of user/message/counts: messages (likes, comments, follows) and notifications.
 */
public class MessageUnreadCountEntity {
    private Integer message;
    private Integer notification;

    public Integer getMessage() {
        return message;
    }

    public Integer getNotification() {
        return notification;
    }
}
