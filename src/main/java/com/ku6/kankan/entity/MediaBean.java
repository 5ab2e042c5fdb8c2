/*
 * Describes one local video: its id, file path, two thumbnail paths and duration. Id, path and
 * duration have setters, while the thumbnail paths can only be read.
 */
package com.ku6.kankan.entity;

import java.io.Serializable;

/**
 * 本地媒体（视频）
 */
public class MediaBean implements Serializable {
    private long id;
    private String originalPath;
    /**
     * Both thumbnail paths start as "" and have no setters, so they stay empty unless written
     * directly; test with isEmpty, since they are not null by default.
     */
    private String thumbnailSmallPath = "";
    private String thumbnailBigPath = "";
    /**
     * Duration is a long with no unit enforced here.
     */
    private long duration;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getOriginalPath() {
        return originalPath;
    }

    public void setOriginalPath(String originalPath) {
        this.originalPath = originalPath;
    }

    public String getThumbnailSmallPath() {
        return thumbnailSmallPath;
    }

    public String getThumbnailBigPath() {
        return thumbnailBigPath;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }
}
