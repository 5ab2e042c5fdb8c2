/*
 * Groups a comment thread: all replies, hot replies and the parent comment. Each field is null
 * until its setter is called, and the getters return the held list itself.
 */
package com.ku6.kankan.entity;

import java.util.List;

/**
 * 热点评论和所有评论
 */
public class CommentHotAndALLEntity {

    /**
     * 全部评论
     */
    List<CommentListEntity> allReply;
    /**
     * 热点评论
     */
    List<CommentListEntity> hotReply;

    /**
     * 父评论
     */
    CommentListEntity parent;

    public List<CommentListEntity> getAllReply() {
        return allReply;
    }

    public void setAllReply(List<CommentListEntity> allReply) {
        this.allReply = allReply;
    }

    public List<CommentListEntity> getHotReply() {
        return hotReply;
    }

    public void setHotReply(List<CommentListEntity> hotReply) {
        this.hotReply = hotReply;
    }

    public CommentListEntity getParent() {
        return parent;
    }

    public void setParent(CommentListEntity parent) {
        this.parent = parent;
    }

}
