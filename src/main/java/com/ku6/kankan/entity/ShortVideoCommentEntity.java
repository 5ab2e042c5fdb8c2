/*
 * Holds one comment as a Serializable bean: its id, text, time, author and like state, plus an
 * optional nested UpperInfoBean for the quoted comment. Field names keep snake_case, so accessors
 * such as isHas_like and getLike_count carry the underscores too.
 */
package com.ku6.kankan.entity;

import java.io.Serializable;

/**
 * 短视频的一条评论，upper_info 是被回复的评论
 */
public class ShortVideoCommentEntity implements Serializable {
    private int cid;
    private String content;
    private long ctime;
    /**
     * has_like and like_count are separate fields; changing one does not change the other, so a
     * like toggle must update both.
     */
    private boolean has_like;
    private int like_count;
    private String uhead;
    /**
     * uid is an Integer rather than int and starts null, so unboxing it into an int before it is
     * set throws.
     */
    private Integer uid;
    private String uname;
    /**
     * Starts null and may stay null; check it before calling getContent or getUname on it.
     */
    private UpperInfoBean upper_info;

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

    public boolean isHas_like() {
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

    public String getUhead() {
        return uhead;
    }

    public void setUhead(String uhead) {
        this.uhead = uhead;
    }

    public Integer getUid() {
        return uid;
    }

    public void setUid(Integer uid) {
        this.uid = uid;
    }

    public String getUname() {
        return uname;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }

    public UpperInfoBean getUpper_info() {
        return upper_info;
    }

    public void setUpper_info(UpperInfoBean upper_info) {
        this.upper_info = upper_info;
    }

    /**
     * 被回复的评论
     */
    public static class UpperInfoBean implements Serializable {
        /**
         * cid, ctime and uid have setters but no getters here, so only content and uname can be
         * read back from a quoted comment.
         */
        private int cid;
        private String content;
        private long ctime;
        private Integer uid;
        private String uname;

        public void setCid(int cid) {
            this.cid = cid;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setCtime(long ctime) {
            this.ctime = ctime;
        }

        public void setUid(Integer uid) {
            this.uid = uid;
        }

        public String getUname() {
            return uname;
        }

        public void setUname(String uname) {
            this.uname = uname;
        }
    }
}
