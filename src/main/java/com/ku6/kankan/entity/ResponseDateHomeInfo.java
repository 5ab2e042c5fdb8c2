package com.ku6.kankan.entity;

import java.util.LinkedList;

/**
 * 首页（频道 "0"）视频列表的返回，缓存在本地
 */
public class ResponseDateHomeInfo extends ResponseDateT<LinkedList<ChannelVideoEntity>> {
}
