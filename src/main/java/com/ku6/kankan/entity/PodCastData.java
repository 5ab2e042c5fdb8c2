/*
 * Holds one user's profile as a mutable bean: text for nickname, icon and signature; long values
 * for status, times, user id and the video, follower and following counts; and an int like count.
 * Every field is reached through its own getter and setter pair. toString prints all eleven
 * instance fields for logging.
 */
package com.ku6.kankan.entity;

import java.io.Serializable;

/**
 * 用户基本信息以及点播视频列表的基础类
 */
public class PodCastData implements Serializable {

    private String nick;
    private String icon;
    private String signature;
    private long status;
    private long regtime;
    private long lastModified;
    private long userid;
    private long num_video;
    private long num_followers;
    private long num_followings;
    /**
     * Unlike the other counts, the like count is an int, so a value above 2147483647 does not fit,
     * and a caller holding a long must narrow it before calling the setter.
     */
    private int num_like;
    /**
     * Fixed at 1 for Java serialization, so saved instances load again while the field layout
     * stays compatible. Changing it makes earlier serialized data fail with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    public String getNick() {
        return this.nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getIcon() {
        return this.icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getSignature() {
        return this.signature;
    }

    public void setSignature(String sig) {
        this.signature = sig;
    }

    public long getStatus() {
        return this.status;
    }

    public void setStatus(long status) {
        this.status = status;
    }

    public long getRegtime() {
        return this.regtime;
    }

    public void setRegtime(long regtime) {
        this.regtime = regtime;
    }

    public long getLastModified() {
        return this.lastModified;
    }

    public void setLastModified(long lastModified) {
        this.lastModified = lastModified;
    }

    public long getUserid() {
        return this.userid;
    }

    public void setUserid(long userid) {
        this.userid = userid;
    }

    public long getNum_video() {
        return this.num_video;
    }

    public void setNum_video(long num_video) {
        this.num_video = num_video;
    }

    public long getNum_followers() {
        return this.num_followers;
    }

    public void setNum_followers(long num_followers) {
        this.num_followers = num_followers;
    }

    public long getNum_followings() {
        return this.num_followings;
    }

    public void setNum_followings(long num_followings) {
        this.num_followings = num_followings;
    }

    public int getNum_like() {
        return num_like;
    }

    public void setNum_like(int num_like) {
        this.num_like = num_like;
    }

    @Override
	public String toString() {
		return "PodCastData{" +
				"nick='" + nick + '\'' +
				", icon='" + icon + '\'' +
				", signature='" + signature + '\'' +
				", status=" + status +
				", regtime=" + regtime +
				", lastModified=" + lastModified +
				", userid=" + userid +
				", num_video=" + num_video +
				", num_followers=" + num_followers +
				", num_followings=" + num_followings +
				", num_like=" + num_like +
				'}';
	}

	/**
	 * Leaves every number at 0 and every string null until the setters run.
	 */
	public PodCastData() {
	}

	public static long getSerialVersionUID() {
		return serialVersionUID;
	}

}
