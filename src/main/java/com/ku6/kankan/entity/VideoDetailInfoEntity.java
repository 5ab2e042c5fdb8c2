/*
 * Plain mutable holder for a video-detail view: seven String fields, each with a getter and a
 * setter that store and return values unchanged.
 */
package com.ku6.kankan.entity;

/**
 * 视频详情实体
 */
public class VideoDetailInfoEntity {
    String title;//视频标题
    /**
     * Counts are kept as Strings, so any arithmetic needs parsing first, and an unset value is
     * null rather than "0".
     */
    String playnum;//播放次数
    String publishnum;
    String detailInfo;//简介
    String publisherIcon;//发布人头像
    String publishername;//发布者名称
    /**
     * The id is also a String, so compare ids with equals rather than ==.
     */
    String publisherId;//发布者id

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPlaynum() {
        return playnum;
    }

    public void setPlaynum(String playnum) {
        this.playnum = playnum;
    }

    public String getPublishnum() {
        return publishnum;
    }

    public void setPublishnum(String publishnum) {
        this.publishnum = publishnum;
    }

    public String getDetailInfo() {
        return detailInfo;
    }

    public void setDetailInfo(String detailInfo) {
        this.detailInfo = detailInfo;
    }

    public String getPublisherIcon() {
        return publisherIcon;
    }

    public void setPublisherIcon(String publisherIcon) {
        this.publisherIcon = publisherIcon;
    }

    public String getPublishername() {
        return publishername;
    }

    public void setPublishername(String publishername) {
        this.publishername = publishername;
    }

    public String getPublisherId() {
        return publisherId;
    }

    public void setPublisherId(String publisherId) {
        this.publisherId = publisherId;
    }
}
