package com.ku6.kankan.entity;

import java.io.Serializable;

/**
 * 首页/搜索页热门视频条目
 */
public class HomePageVideoInfo implements Serializable {
    private String vid;
    private String title;
    private String picpath;
    private String videotime;
    private long count;

    public String getVid() {
        return vid;
    }

    public String getTitle() {
        return title;
    }

    public String getPicpath() {
        return picpath;
    }

    public String getVideotime() {
        return videotime;
    }

    public long getCount() {
        return count;
    }
}
