/*
 * Holds a video id, a like flag and a source string, all set by the constructor and changed
 * through setters. getVId turns a null id into an empty string, while getFrom returns null
 * unchanged.
 */
package com.ku6.kankan.event;

/**
 * @Description: 点赞
 */

public class EventZan{
    private String vid;
    private boolean isZan;
    private String from;

    public EventZan(String vid, boolean isZan, String from) {
        this.vid = vid;
        this.isZan = isZan;
        this.from = from;
    }

    public String getVId() {
        // A null id is returned as "", so callers never get null from this getter.
        if(vid!=null){
            return vid;
        }
        return "";
    }

    public void setVId(String vid) {
        this.vid = vid;
    }

    public boolean isZan() {
        return isZan;
    }

    public void setZan(boolean follow) {
        isZan = follow;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    @Override
    public String toString() {
        // The vid is printed under the label userId and the flag under isFollow, so log readers
        // must look for those labels.
        return "EventZan{" +
                "userId='" + vid + '\'' +
                ", isFollow=" + isZan +
                ", from='" + from + '\'' +
                '}';
    }
}
