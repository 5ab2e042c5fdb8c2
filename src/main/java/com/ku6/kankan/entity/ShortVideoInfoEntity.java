package com.ku6.kankan.entity;

import java.io.Serializable;

/**
 * 视频信息
 */
public class ShortVideoInfoEntity implements Serializable {
    private String vid;
    private String title;
    private String desc;
    private String img;
    private String img1;
    private String url;
    private int dura;
    private int width;
    private int height;
    private String userId;
    private String nick;
    private String icon;
    private int isFollow;
    private int isLike;
    private int likeCountI;
    private int commentCountI;
    private int shareCountI;
    private int clockCountI;
    private String playCount;
    private String videoSize;
    private byte[] bitmapByte;

    public String getVid() {
        return vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getImg1() {
        return img1;
    }

    public void setImg1(String img1) {
        this.img1 = img1;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getDura() {
        return dura;
    }

    public void setDura(int dura) {
        this.dura = dura;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public int getIsFollow() {
        return isFollow;
    }

    public void setIsFollow(int isFollow) {
        this.isFollow = isFollow;
    }

    public int getIsLike() {
        return isLike;
    }

    public void setIsLike(int isLike) {
        this.isLike = isLike;
    }

    public int getLikeCountI() {
        return likeCountI;
    }

    public void setLikeCountI(int likeCountI) {
        this.likeCountI = likeCountI;
    }

    public int getCommentCountI() {
        return commentCountI;
    }

    public void setCommentCountI(int commentCountI) {
        this.commentCountI = commentCountI;
    }

    public int getShareCountI() {
        return shareCountI;
    }

    public void setShareCountI(int shareCountI) {
        this.shareCountI = shareCountI;
    }

    public int getClockCountI() {
        return clockCountI;
    }

    public void setClockCountI(int clockCountI) {
        this.clockCountI = clockCountI;
    }

    public String getPlayCount() {
        return playCount;
    }

    public void setPlayCount(String playCount) {
        this.playCount = playCount;
    }

    public String getVideoSize() {
        return videoSize;
    }

    public void setVideoSize(String videoSize) {
        this.videoSize = videoSize;
    }

    public byte[] getBitmapByte() {
        return bitmapByte;
    }

    public void setBitmapByte(byte[] bitmapByte) {
        this.bitmapByte = bitmapByte;
    }
}
