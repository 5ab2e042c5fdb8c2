/*
 * Describes a recommended alarm card, the videos offered for it, and the client's download state
 * for those videos. The card fields and the videos arrive together, while downloading, totalBytes
 * and downloadBytes have plain setters, so whoever updates them owns the progress state.
 * VideosBean describes one video; its width and height can be read but not set through its API.
 */
package com.ku6.kankan.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 推荐(常用)闹钟: a card (typeId, its kind clockTypeId, title, time, background) with the videos the
 * server gives for it, how often it was chosen, and the download progress of its videos.
 */
public class CommonAlarmEntity implements Serializable {
    private int typeId;
    private int commonBg;
    private String typeName;
    private String desc;
    private String time;
    private int clockTypeId;
    private String cover;
    /**
     * A plain int with no bounds check, starting at 0 until it is set.
     */
    private int count;
    /**
     * The getter returns this list itself, not a copy, so changes made through it alter this
     * entity; it is null until set.
     */
    private List<VideosBean> videos;
    /**
     * Defaults to false, so a freshly built card reads as not downloading.
     */
    private boolean downloading;
    /**
     * Both byte counts are long so sizes above 2 GB don't overflow; both default to 0, so code
     * dividing downloadBytes by totalBytes must guard a zero total.
     */
    private long totalBytes;
    private long downloadBytes;

    public int getTypeId() {
        return typeId;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public int getCommonBg() {
        return commonBg;
    }

    public void setCommonBg(int commonBg) {
        this.commonBg = commonBg;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getClockTypeId() {
        return clockTypeId;
    }

    public void setClockTypeId(int clockTypeId) {
        this.clockTypeId = clockTypeId;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<VideosBean> getVideos() {
        return videos;
    }

    public void setVideos(List<VideosBean> videos) {
        this.videos = videos;
    }

    public boolean isDownloading() {
        return downloading;
    }

    public void setDownloading(boolean downloading) {
        this.downloading = downloading;
    }

    public long getTotalBytes() {
        return totalBytes;
    }

    public void setTotalBytes(long totalBytes) {
        this.totalBytes = totalBytes;
    }

    public long getDownloadBytes() {
        return downloadBytes;
    }

    public void setDownloadBytes(long downloadBytes) {
        this.downloadBytes = downloadBytes;
    }

    /**
     * One video attached to the card, with its source URL, size in two forms, images and frame
     * size.
     */
    public static class VideosBean implements Serializable {
        private String vid;
        private String url;
        /**
         * videoSize is a separate String and is not derived from videoSizeByte here; the two are
         * set independently and can disagree.
         */
        private long videoSizeByte;
        private String videoSize;
        private String img;
        private String img1;
        /**
         * There is no setter for width or height, so they stay 0 unless something writes the
         * fields directly; code computing an aspect ratio must handle a zero height.
         */
        private int width;
        private int height;

        public String getVid() {
            return vid;
        }

        public void setVid(String vid) {
            this.vid = vid;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public long getVideoSizeByte() {
            return videoSizeByte;
        }

        public void setVideoSizeByte(long videoSizeByte) {
            this.videoSizeByte = videoSizeByte;
        }

        public String getVideoSize() {
            return videoSize;
        }

        public void setVideoSize(String videoSize) {
            this.videoSize = videoSize;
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

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }
    }
}
