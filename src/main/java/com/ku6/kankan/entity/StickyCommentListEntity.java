/*
 * Pairs a sticky header string with a CommentListEntity, and the only constructor requires both.
 * Because the fields are public, they can be changed directly as well as through the setters.
 */
package com.ku6.kankan.entity;

/**
 * 包含头部列表控件
 * 
 */
public class StickyCommentListEntity {
    public String sticky;

    public CommentListEntity mCommentListEntity;

    public StickyCommentListEntity(String s,
            CommentListEntity commentListEntity) {
        this.sticky = s;
        this.mCommentListEntity = commentListEntity;
    }

    public String getSticky() {
        return this.sticky;
    }

    public void setSticky(String sticky) {
        this.sticky = sticky;
    }

    public CommentListEntity getmCommentListEntity() {
        return this.mCommentListEntity;
    }

    public void setmCommentListEntity(
            CommentListEntity mCommentListEntity) {
        this.mCommentListEntity = mCommentListEntity;
    }
}
