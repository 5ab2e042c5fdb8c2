/*
 * Holds one comment as a mutable bean: the comment id, text, creation time, like state and counts,
 * and the commenting user's id, name and avatar, each with a getter and setter.
 */
package com.ku6.kankan.entity;

import java.io.Serializable;

/**
 * 视频的一条评论
 */
public class CommentListEntity implements Serializable {
    private int cid;
    private String content;
    private long ctime;
    private boolean has_like;
    private int like_count;
    private int reply_count;
    private String uhead;
    /**
     * The commenter's uid is an int here, while the login entities keep uid as a String, so
     * matching a comment to the signed-in user needs a conversion.
     */
    private int uid;
    private String uname;

    public int getCid() {
        return cid;
    }

    public void setCid(int cid) {
        this.cid = cid;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getCtime() {
        return ctime;
    }

    public void setCtime(long ctime) {
        this.ctime = ctime;
    }

    /**
     * The getter keeps the field's underscore and uses get rather than is for this boolean, so it
     * defines a bean property named after the raw field; renaming it changes the name that callers
     * and name-matching tools see.
     */
    public boolean getHas_like() {
        return has_like;
    }

    public void setHas_like(boolean has_like) {
        this.has_like = has_like;
    }

    public int getLike_count() {
        return like_count;
    }

    public void setLike_count(int like_count) {
        this.like_count = like_count;
    }

    public int getReply_count() {
        return reply_count;
    }

    public void setReply_count(int reply_count) {
        this.reply_count = reply_count;
    }

    public String getUhead() {
        return uhead;
    }

    public void setUhead(String uhead) {
        this.uhead = uhead;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getUname() {
        return uname;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }
}
