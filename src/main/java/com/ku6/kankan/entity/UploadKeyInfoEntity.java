/*
 * Carries the upload details for one video and its image as plain strings with getters and
 * setters. Each file has its own key, token and domain, and the video also has an id; setting one
 * file's values leaves the other's untouched.
 */
package com.ku6.kankan.entity;

public class UploadKeyInfoEntity {

    /**
     * 视频文件key：String类型
     */
    private String videoKey;

    /**
     * 视频文件校验信息：String类型
     */
    private String videoToken;

    /**
     * 视频文件下载地址：String类型
     */
    private String videoDomain;

    /**
     * 视频id：String类型
     */
    private String vid;

    /**
     * 图片文件key：String类型
     */
    private String imgKey;

    /**
     * 图片文件校验信息：String类型
     */
    private String imgToken;

    /**
     * 图片文件下载地址：String类型
     */
    private String imgDomain;

    public String getVideoKey() {
        return videoKey;
    }

    public void setVideoKey(String videoKey) {
        this.videoKey = videoKey;
    }

    public String getVideoToken() {
        return videoToken;
    }

    public void setVideoToken(String videoToken) {
        this.videoToken = videoToken;
    }

    public String getVideoDomain() {
        return videoDomain;
    }

    public void setVideoDomain(String videoDomain) {
        this.videoDomain = videoDomain;
    }

    /**
     * vid is stored separately from videoKey, and nothing in this class links or checks the two
     * against each other.
     */
    public String getVid() {
        return vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public String getImgKey() {
        return imgKey;
    }

    public void setImgKey(String imgKey) {
        this.imgKey = imgKey;
    }

    public String getImgToken() {
        return imgToken;
    }

    public void setImgToken(String imgToken) {
        this.imgToken = imgToken;
    }

    public String getImgDomain() {
        return imgDomain;
    }

    public void setImgDomain(String imgDomain) {
        this.imgDomain = imgDomain;
    }
}
