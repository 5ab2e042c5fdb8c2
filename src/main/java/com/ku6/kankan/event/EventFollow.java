/*
 * Event carrying a user id, the new follow flag and a source label, all fixed by the constructor
 * and read-only afterwards.
 */
package com.ku6.kankan.event;

/**
 * 关注状态变化事件
 */
public class EventFollow {
    private String userId;
    private boolean isFollow;
    private String from;

    public EventFollow(String userId, boolean isFollow, String from) {
        this.userId = userId;
        this.isFollow = isFollow;
        this.from = from;
    }

    /**
     * Never returns null: a missing id comes back as an empty string.
     */
    public String getUserId() {
        return userId != null ? userId : "";
    }

    public boolean isFollow() {
        return isFollow;
    }

    public String getFrom() {
        return from;
    }

    @Override
    public String toString() {
        // Prints the raw field, so a null id appears as null here, unlike the empty string
        // getUserId returns.
        return "EventFollow{userId='" + userId + "', isFollow=" + isFollow + ", from='" + from + "'}";
    }
}
