/*
 * Holds a single int cid, which is 0 until set.
 */
package com.ku6.kankan.entity;

/**
 * 评论返回实体cid
 */
public class VideoCommentBackEntity {
    int cid;

    public int getCid() {
        return cid;
    }

    public void setCid(int cid) {
        this.cid = cid;
    }
}
