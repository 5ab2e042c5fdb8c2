/*
 * Describes one video in a user's list as a mutable bean. Ids, times and the duration text are all
 * kept as Strings, while the play, like and comment counts are numeric. Two boolean flags mark an
 * entry added for an upload and whether that upload succeeded. Getters return the fields unchanged
 * and nothing is parsed or checked, so any validation belongs to the code that fills the object.
 */
package com.ku6.kankan.entity;

import java.io.Serializable;

/**
 * 用户中心点播视频
 */
public class PodCastVideoData implements Serializable {
    private String nick; // 昵称

    /**
     * The user id is a String here, while PodCastData keeps it as a long. Comparing the two needs
     * a conversion such as Long.parseLong, which throws NumberFormatException on non-numeric text.
     */
    private String userid; // 用户id
    private String title; // 标题
    private String tag;// 标签
    private String desc; // 描述
    private String categoryid; // 分类id
    private String usercategoryid;
    private String videotype; // 视频类型
    private String picpath; // 图片url
    private String cuscoverurl; // 自定义图片url
    private String bigpicpathstatus;
    private String srctype; // 存储方式
    private String mediasrc; // 视频地址
    private String vouch;
    /**
     * Times are stored as the text given, and nothing here parses them, so ordering or arithmetic
     * on them needs the caller to parse them first.
     */
    private String uploadtime; // 视频上传的时间
    private String status;
    private String lastmodified;
    private String vid;
    private String videotime_f;
    private String list_date_time; // 列表时间
    /**
     * Defaults to false. Its accessors are isUpload and setUpload, named after the field, so a
     * tool that derives property names from accessors sees this field as "upload".
     */
    private boolean isUpload;// 是否由上传提前加入布局
    private boolean isUploadSucess;// 上传是否成功
    /**
     * A boxed Long, unlike the two counts below, so it stays null when never set. Unboxing that
     * null, for example by assigning getNum_play() to a long, throws NullPointerException.
     */
    private Long num_play; // 播放数
    /**
     * Primitive, so an unset like count reads as 0 rather than null, and the same holds for
     * num_comment.
     */
    private long num_love; // 点赞数
    private long num_comment; // 评论数


    public String getList_date_time() {
        return list_date_time;
    }
    public void setList_date_time(String list_date_time) {
        this.list_date_time = list_date_time;
    }
    public String getNick() {
        return this.nick;
    }
    public void setNick(String nick) {
        this.nick = nick;
    }
    public String getUserid() {
        return this.userid;
    }
    public void setUserid(String userid) {
        this.userid = userid;
    }
    public String getTitle() {
        return this.title;
    }
    public void setTitle(String title) {
        this.title = title;
    }
    public String getTag() {
        return this.tag;
    }
    public void setTag(String tag) {
        this.tag = tag;
    }
    public String getDesc() {
        return this.desc;
    }
    public void setDesc(String desc) {
        this.desc = desc;
    }
    public String getCategoryid() {
        return this.categoryid;
    }
    public void setCategoryid(String categoryid) {
        this.categoryid = categoryid;
    }
    public String getUsercategoryid() {
        return this.usercategoryid;
    }
    public void setUsercategoryid(String usercategoryid) {
        this.usercategoryid = usercategoryid;
    }
    public String getVideotype() {
        return this.videotype;
    }
    public void setVideotype(String videotype) {
        this.videotype = videotype;
    }
    public String getPicpath() {
        return this.picpath;
    }
    public void setPicpath(String picpath) {
        this.picpath = picpath;
    }
    public String getCuscoverurl() {
        return this.cuscoverurl;
    }
    public void setCuscoverurl(String cuscoverurl) {
        this.cuscoverurl = cuscoverurl;
    }
    public String getBigpicpathstatus() {
        return this.bigpicpathstatus;
    }
    public void setBigpicpathstatus(String bigpicpathstatus) {
        this.bigpicpathstatus = bigpicpathstatus;
    }
    public String getSrctype() {
        return this.srctype;
    }
    public void setSrctype(String srctype) {
        this.srctype = srctype;
    }
    public String getMediasrc() {
        return this.mediasrc;
    }
    public void setMediasrc(String mediasrc) {
        this.mediasrc = mediasrc;
    }
    public String getVouch() {
        return this.vouch;
    }
    public void setVouch(String vouch) {
        this.vouch = vouch;
    }
    public String getUploadtime() {
        return this.uploadtime;
    }
    public void setUploadtime(String uploadtime) {
        this.uploadtime = uploadtime;
    }
    public String getStatus() {
        return this.status;
    }
    public void setStatus(String status) {
        this.status = status;
    }
    public String getLastmodified() {
        return this.lastmodified;
    }
    public void setLastmodified(String lastmodified) {
        this.lastmodified = lastmodified;
    }
    public String getVid() {
        return this.vid;
    }
    public void setVid(String vid) {
        this.vid = vid;
    }

    public String getVideotime_f() {
        return videotime_f;
    }
    public void setVideotime_f(String videotime_f) {
        this.videotime_f = videotime_f;
    }
    public Long getNum_play() {
        return num_play;
    }
    public void setNum_play(Long num_play) {
        this.num_play = num_play;
    }

    public long getNum_love() {
        return num_love;
    }
    public void setNum_love(long num_love) {
        this.num_love = num_love;
    }
    public long getNum_comment() {
        return num_comment;
    }
    public void setNum_comment(long num_comment) {
        this.num_comment = num_comment;
    }


    /**
     * Fixed at 1 for Java serialization. Changing it makes earlier serialized instances fail to
     * load.
     */
    private static final long serialVersionUID = 1L;
    public boolean isUpload() {
        return isUpload;
    }
    public void setUpload(boolean isUpload) {
        this.isUpload = isUpload;
    }
    public boolean isUploadSucess() {
        return isUploadSucess;
    }
    public void setUploadSucess(boolean isUploadSucess) {
        this.isUploadSucess = isUploadSucess;
    }

	/**
	 * Leaves all strings and num_play null, the other two counts at 0 and both flags false.
	 */
	public PodCastVideoData() {
	}

	public static long getSerialVersionUID() {
		return serialVersionUID;
	}

}
