package com.ku6.kankan.entity;

import java.io.Serializable;

/**
 * One message of user/message/list: a like, comment, reply, share or follow (type) from a user,
 * about a video or comment. create_time is in seconds.
 */
public class MsgCommentZanEntity implements Serializable {
    private Long message_id;
    private Long comment_id;
    private Integer type;
    private String content;
    private Long create_time;
    private MessageUserInfo user;
    private MessageVideoInfo video;
    //0 新消息；  1，已看
    private Integer hasPressToRead = 0;

    public Long getMessage_id() {
        return message_id;
    }

    public Long getComment_id() {
        return comment_id;
    }

    public Integer getType() {
        return type;
    }

    public String getContent() {
        return content;
    }

    public Long getCreate_time() {
        return create_time;
    }

    public MessageUserInfo getUser() {
        return user;
    }

    public MessageVideoInfo getVideo() {
        return video;
    }

    public Integer getHasPressToRead() {
        return hasPressToRead;
    }

    public void setHasPressToRead(Integer hasPressToRead) {
        this.hasPressToRead = hasPressToRead;
    }
}
