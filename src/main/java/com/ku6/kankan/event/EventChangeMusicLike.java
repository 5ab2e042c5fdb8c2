/*
 * Event carrying a music entry, its like state and the category it came from. All three are filled
 * through setters, so a receiver sees null or 0 for any setter that was skipped.
 */
package com.ku6.kankan.event;

import com.ku6.kankan.entity.MusicEntity;

/**
 * 在分类 cateId 的列表中收藏(1)或取消收藏(0)了一首音乐
 */
public class EventChangeMusicLike {
    private MusicEntity entity;
    private int isLike;
    private int cateId;

    public MusicEntity getEntity() {
        return entity;
    }

    public void setEntity(MusicEntity entity) {
        this.entity = entity;
    }

    public int getIsLike() {
        return isLike;
    }

    public void setIsLike(int isLike) {
        this.isLike = isLike;
    }

    public int getCateId() {
        return cateId;
    }

    public void setCateId(int cateId) {
        this.cateId = cateId;
    }
}
