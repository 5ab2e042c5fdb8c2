package com.ku6.kankan.entity;

import java.io.Serializable;

/**
 * 频道列表entity
 *
 */
public class ChannelPageInfoData implements Serializable {

}
