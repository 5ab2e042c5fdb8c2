package com.ku6.kankan.event;

/**
 * @Description: 用户资料已修改
 */
public class EventUpdateInfo {
}
