/*
 * Holds a music URL, a category id and a progress value as public fields that are also reachable
 * through getters and setters, none of which check their values.
 */
package com.ku6.kankan.entity;

public class MusicProgressEntity {

    public String musicUrl;
    public int categoryId;
    public int progress;

    public String getMusicUrl() {
        return musicUrl;
    }

    public void setMusicUrl(String musicUrl) {
        this.musicUrl = musicUrl;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }
}
