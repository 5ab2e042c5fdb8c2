/*
 * Plain data holder for an activity entry: an image, an H5 URL, a show type and create and update
 * times, each with a getter and setter that does no checking.
 */
package com.ku6.kankan.entity;

public class ActivityEntity {
    private String img;
    private String h5url;
    private int showType;
    /**
     * createTime is an int while updateTime is a long, so the two fields cannot hold the same
     * range of values.
     */
    private int createTime;
    private long updateTime;

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getH5url() {
        return h5url;
    }

    public void setH5url(String h5url) {
        this.h5url = h5url;
    }

    public int getShowType() {
        return showType;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    public int getCreateTime() {
        return createTime;
    }

    public void setCreateTime(int createTime) {
        this.createTime = createTime;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }
}//end class
