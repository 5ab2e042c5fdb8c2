/*
 * One track from the music library, read-only except for its like flag and a local playing flag.
 * The identifying data has only getters, while isLike and playing can be changed on the client.
 */
package com.ku6.kankan.entity;

import java.io.Serializable;

/**
 * 音乐库中的一首音乐
 */
public class MusicEntity implements Serializable {
    private String mid;
    private int cateId;
    private String title;
    private String author;
    /**时长(秒)*/
    private long dura;
    private String url;
    /**
     * An int flag with a setter, so the like state can be toggled locally without reloading the
     * track.
     */
    private int isLike;
    /**
     * transient keeps this UI state out of Java serialization, so a deserialized copy always
     * starts with playing false.
     */
    private transient boolean playing;

    public String getMid() {
        return mid;
    }

    public int getCateId() {
        return cateId;
    }

    public String getTitle() {
        return title;
    }

    public String getAuthor() {
        return author;
    }

    public long getDura() {
        return dura;
    }

    public String getUrl() {
        return url;
    }

    public int getIsLike() {
        return isLike;
    }

    public void setIsLike(int isLike) {
        this.isLike = isLike;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }
}
