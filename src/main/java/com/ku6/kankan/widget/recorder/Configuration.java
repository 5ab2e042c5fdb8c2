package com.ku6.kankan.widget.recorder;

/**
 * 媒体选择配置
 */
public class Configuration {
}
