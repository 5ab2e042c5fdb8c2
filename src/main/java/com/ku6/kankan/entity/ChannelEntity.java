/*
 * Pairs a channel's display name with its numeric channel number. Both are set once in the
 * constructor and there are no setters to change them afterwards.
 */
package com.ku6.kankan.entity;

/**
 * 短视频频道: 名称与频道号 (shortVideoList 的 channel)
 */

public class ChannelEntity {
    private String channelName;
    private int channel;

    public ChannelEntity(String channelName, int channel) {
        this.channelName = channelName;
        this.channel = channel;
    }

    public String getChannelName() {
        return channelName;
    }

    public int getChannel() {
        return channel;
    }
}
