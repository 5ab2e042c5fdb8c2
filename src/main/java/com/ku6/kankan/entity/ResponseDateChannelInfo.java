package com.ku6.kankan.entity;

import java.util.List;

/**
 * 频道列表接口的返回（也是其本地缓存的格式）
 */
public class ResponseDateChannelInfo extends ResponseDateT<List<ChannelInfo>> {
}
