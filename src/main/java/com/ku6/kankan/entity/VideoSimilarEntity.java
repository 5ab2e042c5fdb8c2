package com.ku6.kankan.entity;

import java.io.Serializable;

/**
 * 相似视频/删除上传视频接口的返回体（调用方只看 HTTP 状态）
 */
public class VideoSimilarEntity implements Serializable {
}
