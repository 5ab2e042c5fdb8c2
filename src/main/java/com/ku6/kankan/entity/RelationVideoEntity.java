/*
 * Describes one related video as a mutable bean. Ids, paths, times and descriptive fields are
 * text, while the counts, the like flag and the user id are boxed Integer values. Every Integer
 * field stays null until it is set, so a caller that unboxes one must check for null first.
 * Accessors return and store the values unchanged, and toString lists the fields in alphabetical
 * order for logging.
 */
package com.ku6.kankan.entity;

import java.io.Serializable;

public class RelationVideoEntity implements Serializable {

    private String bigpicpathstatus;
    private String categoryid;
    private String cuscoverurl;
    private String desc;
    private String icon;
    private String lastmodified;
    private String mediasrc;
    private String nick;
    /**
     * The counts are Integer rather than long as in PodCastVideoData, so each holds at most
     * 2147483647 and may be null.
     */
    private Integer num_comment;
    private Integer num_love;
    private Integer num_play;
    /**
     * Stored as an Integer, but its setter takes an int. It can therefore be set to a number but
     * never back to null, and getIflove still returns null when the setter was never called.
     */
    private Integer iflove;
    private String picpath;
    private String srctype;
    private String status;
    private String tag;
    private String title;
    private String uploadtime;
    private String usercategoryid;
    /**
     * An Integer here, while PodCastData stores the user id as a long and PodCastVideoData as a
     * String, so moving ids between these types needs an explicit conversion.
     */
    private Integer userid;
    private String vid;
    /**
     * The videotime and videotime_f texts are kept side by side, and nothing here derives one from
     * the other.
     */
    private String videotime;
    private String videotime_f;
    private String videotype;
    private String vouch;
    public String getBigpicpathstatus() {
        return bigpicpathstatus;
    }
    public void setBigpicpathstatus(String bigpicpathstatus) {
        this.bigpicpathstatus = bigpicpathstatus;
    }
    public String getCategoryid() {
        return categoryid;
    }
    public void setCategoryid(String categoryid) {
        this.categoryid = categoryid;
    }
    public Integer getIflove() {
        return iflove;
    }

    /**
     * Autoboxes the argument, so passing 1 stores Integer.valueOf(1).
     */
    public void setIflove(int iflove) {
        this.iflove = iflove;
    }
    public String getCuscoverurl() {
        return cuscoverurl;
    }
    public void setCuscoverurl(String cuscoverurl) {
        this.cuscoverurl = cuscoverurl;
    }
    public String getDesc() {
        return desc;
    }
    public void setDesc(String desc) {
        this.desc = desc;
    }
    public String getIcon() {
        return icon;
    }
    public void setIcon(String icon) {
        this.icon = icon;
    }
    public String getLastmodified() {
        return lastmodified;
    }
    public void setLastmodified(String lastmodified) {
        this.lastmodified = lastmodified;
    }
    public String getMediasrc() {
        return mediasrc;
    }
    public void setMediasrc(String mediasrc) {
        this.mediasrc = mediasrc;
    }
    public String getNick() {
        return nick;
    }
    public void setNick(String nick) {
        this.nick = nick;
    }
    public Integer getNum_comment() {
        return num_comment;
    }
    /**
     * Accepts null, which clears a count that was set before; the same holds for the other Integer
     * setters.
     */
    public void setNum_comment(Integer num_comment) {
        this.num_comment = num_comment;
    }
    public Integer getNum_love() {
        return num_love;
    }
    public void setNum_love(Integer num_love) {
        this.num_love = num_love;
    }
    /**
     * Returns the boxed value as it is, so int n = getNum_play() throws NullPointerException when
     * no count was set.
     */
    public Integer getNum_play() {
        return num_play;
    }
    public void setNum_play(Integer num_play) {
        this.num_play = num_play;
    }
    public String getPicpath() {
        return picpath;
    }
    public void setPicpath(String picpath) {
        this.picpath = picpath;
    }
    public String getSrctype() {
        return srctype;
    }
    public void setSrctype(String srctype) {
        this.srctype = srctype;
    }
    public String getStatus() {
        return status;
    }
    public void setStatus(String status) {
        this.status = status;
    }
    public String getTag() {
        return tag;
    }
    public void setTag(String tag) {
        this.tag = tag;
    }
    public String getTitle() {
        return title;
    }
    public void setTitle(String title) {
        this.title = title;
    }
    public String getUploadtime() {
        return uploadtime;
    }
    public void setUploadtime(String uploadtime) {
        this.uploadtime = uploadtime;
    }
    public String getUsercategoryid() {
        return usercategoryid;
    }
    public void setUsercategoryid(String usercategoryid) {
        this.usercategoryid = usercategoryid;
    }
    public Integer getUserid() {
        return userid;
    }
    public void setUserid(Integer userid) {
        this.userid = userid;
    }
    public String getVid() {
        return vid;
    }
    public void setVid(String vid) {
        this.vid = vid;
    }
    public String getVideotime() {
        return videotime;
    }
    public void setVideotime(String videotime) {
        this.videotime = videotime;
    }
    public String getVideotime_f() {
        return videotime_f;
    }
    public void setVideotime_f(String videotime_f) {
        this.videotime_f = videotime_f;
    }
    public String getVideotype() {
        return videotype;
    }
    public void setVideotype(String videotype) {
        this.videotype = videotype;
    }
    public String getVouch() {
        return vouch;
    }
    public void setVouch(String vouch) {
        this.vouch = vouch;
    }

    @Override
    public String toString() {
        return "RelationVideoEntity{" +
                "bigpicpathstatus='" + bigpicpathstatus + '\'' +
                ", categoryid='" + categoryid + '\'' +
                ", cuscoverurl='" + cuscoverurl + '\'' +
                ", desc='" + desc + '\'' +
                ", icon='" + icon + '\'' +
                ", lastmodified='" + lastmodified + '\'' +
                ", mediasrc='" + mediasrc + '\'' +
                ", nick='" + nick + '\'' +
                ", num_comment=" + num_comment +
                ", num_love=" + num_love +
                ", num_play=" + num_play +
                ", picpath='" + picpath + '\'' +
                ", srctype='" + srctype + '\'' +
                ", status='" + status + '\'' +
                ", tag='" + tag + '\'' +
                ", title='" + title + '\'' +
                ", uploadtime='" + uploadtime + '\'' +
                ", usercategoryid='" + usercategoryid + '\'' +
                ", userid=" + userid +
                ", vid='" + vid + '\'' +
                ", videotime='" + videotime + '\'' +
                ", videotime_f='" + videotime_f + '\'' +
                ", videotype='" + videotype + '\'' +
                ", vouch='" + vouch + '\'' +
                '}';
    }


}
