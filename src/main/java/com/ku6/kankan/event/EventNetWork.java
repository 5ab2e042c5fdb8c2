package com.ku6.kankan.event;

/**
 * 网络状态变化.
 */
public class EventNetWork {
}
