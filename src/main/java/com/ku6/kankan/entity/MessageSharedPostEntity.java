/*
 * Message sent to the server after a share: the constructor fills type, video id, user id and
 * platform, and there are no getters or setters.
 */
package com.ku6.kankan.entity;

import java.io.Serializable;

/**
 * 分享成功后发给服务器的消息
 */
public class MessageSharedPostEntity implements Serializable {
    private int type;
    /**
     * vid and user are boxed Integers, so either may be passed as null.
     */
    private Integer vid;
    private Integer user;
    private String platform;

    public MessageSharedPostEntity(int type, Integer vid, Integer user, String platform) {
        this.type = type;
        this.vid = vid;
        this.user = user;
        this.platform = platform;
    }
}
