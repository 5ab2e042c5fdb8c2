/*
 * Holds a user id, a collect flag and a source string, all set together by the constructor and
 * changed through setters. getUserId turns a null id into an empty string, while getFrom returns
 * null as is.
 */
package com.ku6.kankan.event;

/**
 * 收藏状态变化事件
 */

public class EventCollect{
    private String userId;
    private boolean isCollect;
    private String from;

    public EventCollect(String userId, boolean isFollow,String from) {
        this.userId = userId;
        this.isCollect = isFollow;
        this.from = from;
    }

    public String getUserId() {
        // A null id comes back as "", so callers can compare or concatenate it without a null
        // check.
        if(userId!=null){
            return userId;
        }
        return "";
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public boolean isCollect() {
        return isCollect;
    }

    public void setCollect(boolean follow) {
        isCollect = follow;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    @Override
    public String toString() {
        // The text uses the labels EventFollow and isFollow, so log searches must match those
        // words and not the class name.
        return "EventFollow{" +
                "userId='" + userId + '\'' +
                ", isFollow=" + isCollect +
                ", from='" + from + '\'' +
                '}';
    }
}
