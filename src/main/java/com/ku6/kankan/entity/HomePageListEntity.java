/*
 * Describes one home page channel section: a more link, a name, a picture type and its videos. The
 * video list starts empty rather than null, and getVideo returns that same list, so adding to it
 * changes the section.
 */
package com.ku6.kankan.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页各频道第一页点播entity
 *
 */
public class HomePageListEntity {

    private String more_url;
    private String name;
    private String pictype;
    private List<HomePageVideoInfo> video = new ArrayList<>();//点播视频

    public String getMore_url() {
        return more_url;
    }

    public void setMore_url(String more_url) {
        this.more_url = more_url;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPictype() {
        return pictype;
    }

    public void setPictype(String pictype) {
        this.pictype = pictype;
    }

    public List<HomePageVideoInfo> getVideo() {
        return video;
    }

    public void setVideo(List<HomePageVideoInfo> video) {
        this.video = video;
    }
}
