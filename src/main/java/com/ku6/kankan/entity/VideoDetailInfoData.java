/*
 * Serializable mutable bean for one video's details: text fields, boxed Integer counters, a list
 * of related ChannelVideoEntity items, and two primitive int flags. Every getter and setter passes
 * its value through unchanged, with no validation or copying, so the related-video list is shared
 * with whoever set it. toString lists every field, including ifsubscribe, which is declared
 * further down the class; for logging. No serialVersionUID is declared, so the JVM computes one
 * from the class shape, and adding, removing or retyping members changes it and makes older
 * serialized instances unreadable.
 */
package com.ku6.kankan.entity;

import java.io.Serializable;
import java.util.List;

public class VideoDetailInfoData implements Serializable {

    private String bigpicpathstatus;
    private String categoryid;
    private String cuscoverurl;
    private String desc;
    private String icon;
    private String lastmodified;
    private String mediasrc;
    private String nick;
    /**
     * The counters are boxed, so an unset count is null rather than 0, and arithmetic on an
     * unboxed null throws NullPointerException.
     */
    private Integer num_comment;
    private Integer num_love;
    private Integer num_play;
    /**
     * Unlike ifpraise and ifsubscribe, which are primitive int and default to 0, this flag is a
     * boxed Integer and can be null.
     */
    private Integer iflove;
    private String picpath;
    /**
     * Serializing a non-null list also serializes each element, so both the list and its
     * ChannelVideoEntity elements must be serializable, or writing throws
     * NotSerializableException.
     */
    private List<ChannelVideoEntity> relation_video;
    private String srctype;
    private String status;
    private String tag;
    private String title;
    private String uploadtime;
    private String usercategoryid;
    private Integer userid;
    private String vid;
    /**
     * Both duration values are plain Strings; nothing here parses or cross-checks videotime
     * against videotime_f.
     */
    private String videotime;
    private String videotime_f;
    private String videotype;
    private String vouch;
    private String msg;
    private String time;
    private String author_describe;
    /**
     * Primitive int, so it reads as 0 until set and can never be null.
     */
    private int ifpraise;

    public String getAuthor_describe() {
        return author_describe;
    }

    public void setAuthor_describe(String author_describe) {
        this.author_describe = author_describe;
    }

    /**
     * Returns the boxed value; testing it as an int when it was never set throws
     * NullPointerException.
     */
    public Integer getIflove() {
        return iflove;
    }

    public int getIfpraise() {
        return ifpraise;
    }

    public void setIfpraise(int ifpraise) {
        this.ifpraise = ifpraise;
    }

    @Override
    public String toString() {
        // Reads ifsubscribe even though it is declared after this method, because a field's
        // position in the class does not matter for references inside method bodies.
        return "VideoDetailInfoData{" +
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
                ", iflove=" + iflove +
                ", picpath='" + picpath + '\'' +
                ", relation_video=" + relation_video +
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
                ", msg='" + msg + '\'' +
                ", time='" + time + '\'' +
                ", author_describe='" + author_describe + '\'' +
                ", ifpraise=" + ifpraise +
                ", ifsubscribe=" + ifsubscribe +
                '}';
    }

    /**
     * Declared after toString but still part of the object state it prints; as a primitive int it
     * reads as 0 until set.
     */
    private int ifsubscribe;

    public int getIfsubscribe() {
        return ifsubscribe;
    }

    public void setIfsubscribe(int ifsubscribe) {
        this.ifsubscribe = ifsubscribe;
    }

    public void setIflove(Integer iflove) {
        this.iflove = iflove;
    }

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

    public void setNum_comment(Integer num_comment) {
        this.num_comment = num_comment;
    }

    public Integer getNum_love() {
        return num_love;
    }

    public void setNum_love(Integer num_love) {
        this.num_love = num_love;
    }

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

    /**
     * Returns the stored list itself, so adding or removing elements through it changes this
     * object's content.
     */
    public List<ChannelVideoEntity> getRelation_video() {
        return relation_video;
    }

    /**
     * Keeps the caller's list reference without copying it; passing null makes the getter return
     * null.
     */
    public void setRelation_video(List<ChannelVideoEntity> relation_video) {
        this.relation_video = relation_video;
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

    /**
     * Boxed, so an unset user id is null, not 0.
     */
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

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
