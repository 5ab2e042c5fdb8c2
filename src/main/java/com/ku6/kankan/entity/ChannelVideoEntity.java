/*
 * Holds one video item, mostly as public fields that also have getter and setter pairs, so a field
 * can change through either route. It also carries list-related state: refresh, position, a cached
 * Bitmap and upload flags. toString prints most fields for logging, and clone gives a shallow
 * copy.
 */
package com.ku6.kankan.entity;

import android.graphics.Bitmap;

/**
 * 频道点播entity
 */
public class ChannelVideoEntity implements Cloneable {
    /**
     * There is no setter for id, so it is assigned only through the public field, and toString is
     * its only reader in this class.
     */
    public Integer id;
    public String vid;
    public String icon;
    public String desc;
    public String videotime_f;
    public String videotime;

    public int position;
    public String bigpicpathstatus;
    public String categoryid;
    public String cuscoverurl;
    public String lastmodified;
    public String mediasrc;
    public String nick;
    /**
     * The three counters are boxed Integer values and stay null until set. Unboxing an unset one
     * into an int throws NullPointerException.
     */
    public Integer num_comment;
    public Integer num_love;
    public Integer num_play;
    /**
     * This is a primitive int, so it reads 0 until set, unlike the boxed counters above.
     */
    public int iflove;
    public String picpath;
    public String srctype;
    public String status;
    public String tag;
    public String title;
    public String uploadtime;
    public String usercategoryid;
    public Integer userid;

    public String videotype;
    public String vouch;

    /* 数据请求状态 */
    private int refresh = 0;

    /*最新更新时间*/
    private String list_date_time;
    private int ifpraise;
    private int ifsubscribe;
    private int num_praise;
    private String formatTime;
    /**
     * Public, and also reachable through getChannelInfo and setChannelInfo. clone copies the
     * reference, so both copies share one ChannelInfo.
     */
    public ChannelInfo channelInfo;
 // 我的频道上传相关参数
    private boolean isUpload;
    private boolean isUploadSucess;
    /**
     * The explicit false matches the default for a boolean field. All three upload flags start
     * false.
     */
    private boolean isUploadClick=false;

    public boolean isUploadClick() {
		return isUploadClick;
	}

	public void setUploadClick(boolean isUploadClick) {
		this.isUploadClick = isUploadClick;
	}

	public boolean isUpload() {
        return isUpload;
    }

    public void setUpload(boolean upload) {
        isUpload = upload;
    }

    public boolean isUploadSucess() {
        return isUploadSucess;
    }

    public void setUploadSucess(boolean uploadSucess) {
        isUploadSucess = uploadSucess;
    }

    /**
     * Holds a decoded image in memory. A clone shares the same Bitmap object rather than a copy.
     */
    public Bitmap picDrawable;

    public ChannelVideoEntity() {
    }

    /**
     * Sets only these five fields. The boxed fields stay null, the ints 0 and the flags false
     * until set.
     */
    public ChannelVideoEntity(String vid, String icon,String desc,String videotime_f,String videotime) {
        this.vid = vid;
        this.icon = icon;
        this.desc = desc;
        this.videotime=videotime;
        this.videotime_f=videotime_f;
    }



	public String getList_date_time() {
        return list_date_time;
    }

    public void setList_date_time(String list_date_time) {
        this.list_date_time = list_date_time;
    }

    public ChannelInfo getChannelInfo() {
        return channelInfo;
    }

    public void setChannelInfo(ChannelInfo channelInfo) {
        this.channelInfo = channelInfo;
    }

	public int getIflove() {
		return iflove;
	}

	public void setIflove(int iflove) {
		this.iflove = iflove;
	}

    public Bitmap getPicDrawable() {
        return picDrawable;
    }

    public void setPicDrawable(Bitmap picDrawable) {
        this.picDrawable = picDrawable;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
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

    public void setRefresh(int refresh) {
        this.refresh = refresh;
    }

    /**
     * Returns an Integer although the setter takes an int. Autoboxing converts the stored value,
     * so the result is never null.
     */
    public Integer getRefresh() {
        return refresh;
    }

    public int getIfpraise() {
        return ifpraise;
    }

    public void setIfpraise(int ifpraise) {
        this.ifpraise = ifpraise;
    }

    public int getIfsubscribe() {
        return ifsubscribe;
    }

    public void setIfsubscribe(int ifsubscribe) {
        this.ifsubscribe = ifsubscribe;
    }

    public int getNum_praise() {
        return num_praise;
    }

    public void setNum_praise(int num_praise) {
        this.num_praise = num_praise;
    }

    @Override
    public String toString() {
        // Prints every field except isUpload, isUploadSucess and isUploadClick. channelInfo prints
        // as Object's default text because ChannelInfo does not override toString.
        return "ChannelVideoEntity{" +
                "id=" + id +
                ", vid='" + vid + '\'' +
                ", bigpicpathstatus='" + bigpicpathstatus + '\'' +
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
                ", srctype='" + srctype + '\'' +
                ", status='" + status + '\'' +
                ", tag='" + tag + '\'' +
                ", title='" + title + '\'' +
                ", uploadtime='" + uploadtime + '\'' +
                ", usercategoryid='" + usercategoryid + '\'' +
                ", userid=" + userid +
                ", videotime='" + videotime + '\'' +
                ", videotime_f='" + videotime_f + '\'' +
                ", videotype='" + videotype + '\'' +
                ", vouch='" + vouch + '\'' +
                ", refresh=" + refresh +
                ", list_date_time='" + list_date_time + '\'' +
                ", ifpraise=" + ifpraise +
                ", ifsubscribe=" + ifsubscribe +
                ", num_praise=" + num_praise +
                ", formatTime='" + formatTime + '\'' +
                ", channelInfo=" + channelInfo +
                ", picDrawable=" + picDrawable +
                ", position=" + position +
                '}';
    }

    public String getFormatTime() {
        return formatTime;
    }

    public void setFormatTime(String formatTime) {
        this.formatTime = formatTime;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Object.clone copies each field value. Strings, boxed numbers, channelInfo and
        // picDrawable are shared between the copies, not duplicated. Because the class implements
        // Cloneable, super.clone does not throw here.
        return (ChannelVideoEntity) super.clone();
    }
}
