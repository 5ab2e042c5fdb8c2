/*
 * Mutable bean for the video referenced by a message: id, title, thumbnail URL and status, each
 * with a getter and setter.
 */
package com.ku6.kankan.entity;

import java.io.Serializable;

/**
 * 消息里的视频，status 大于 0 时视频可用
 */
public class MessageVideoInfo implements Serializable {
    private String vid;
    private String title;
    private String thumb_url;
    /**
     * status is a String, so a numeric comparison needs Integer.parseInt first, which throws on
     * null or non-numeric text; check those cases before comparing.
     */
    private String status;

    public String getVid() {
        return vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getThumb_url() {
        return thumb_url;
    }

    public void setThumb_url(String thumb_url) {
        this.thumb_url = thumb_url;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
