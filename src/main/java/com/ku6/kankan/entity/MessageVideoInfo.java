package com.ku6.kankan.entity;

import java.io.Serializable;

/**
 * The video a message is about; a status below zero marks it deleted.
 */
public class MessageVideoInfo implements Serializable {
    private String vid;
    private String title;
    private String thumb_url;
    private String status;

    public String getVid() {
        return vid;
    }

    public String getTitle() {
        return title;
    }

    public String getThumb_url() {
        return thumb_url;
    }

    public String getStatus() {
        return status;
    }
}
