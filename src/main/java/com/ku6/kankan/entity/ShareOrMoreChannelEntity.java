/*
 * Holds a list of share or more-menu entries in a field named more, which the accessors and
 * toString expose under the name data.
 */
package com.ku6.kankan.entity;

import java.util.List;

/**
 * 分享的渠道
 */

public class ShareOrMoreChannelEntity {
    private List<ShareOrMoreEntity> more;

    public List<ShareOrMoreEntity> getData() {
        return more;
    }

    public void setData(List<ShareOrMoreEntity> data) {
        this.more = data;
    }

    @Override
    public String toString() {
        return "ShareOrMoreChannelEntity{data=" + more + "}";
    }
}
