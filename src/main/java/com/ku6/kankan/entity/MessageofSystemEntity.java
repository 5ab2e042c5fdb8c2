/*
 * Serializable data holder for one message-center entry, with an id, text content, creation time,
 * type, attached user and video info, and a local read flag. Each field has a plain getter and
 * setter with no logic between them.
 */
package com.ku6.kankan.entity;

import java.io.Serializable;

public class MessageofSystemEntity implements Serializable {
    /**
     * create_time : 1474444800000
     * type : 7
     */

    Long message_id;
    /**
     * These fields have no access modifier, so other classes in this package can read and write
     * them directly, without the accessors.
     */
    String content;
    Long create_time;
    MessageUserInfo user;
    Integer type;
    MessageVideoInfo video;
    //0 新消息；  1，已看
    Integer hasPressToRead = 0;

    /**
     * The field starts at 0, so an entry that never has this flag set reads as new.
     */
    public Integer getHasPressToRead() {
        return hasPressToRead;
    }

    public void setHasPressToRead(Integer hasPressToRead) {
        this.hasPressToRead = hasPressToRead;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public MessageVideoInfo getVideo() {
        return video;
    }

    public void setVideo(MessageVideoInfo video) {
        this.video = video;
    }

    public Long getMessage_id() {
        return message_id;
    }

    public void setMessage_id(Long message_id) {
        this.message_id = message_id;
    }

    public Long getCreate_time() {
        return create_time;
    }

    public void setCreate_time(Long create_time) {
        this.create_time = create_time;
    }

    public MessageUserInfo getUser() {
        return user;
    }

    public void setUser(MessageUserInfo user) {
        this.user = user;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }
}
