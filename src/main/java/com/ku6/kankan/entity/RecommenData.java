/*
 * Holds a user entry for recommendation lists: profile text, long counts and two flags that
 * callers set. The user id is boxed, and its getter turns a missing id into 0. The follower count
 * is reachable only through accessors named for friends.
 */
package com.ku6.kankan.entity;

import java.io.Serializable;

public class RecommenData implements Serializable {

    private String nick;
    private String icon;
    private String signature;
    private long status;
    private long regtime;
    private long lastModified;
    /**
     * Boxed so that it can be null before any id is stored. setUserid takes a primitive, so once
     * it has been set it can never be null again.
     */
    private Long userid;
    private long num_video;
    private long num_followings;
    private long num_followers;
    /**
     * 是否已我所关注
     */
    private boolean isWatched;
    /**
     * 是否是搜索推荐，和用户信息合并的类 默认false，true是搜索推荐位
     */
    private boolean isSearchRecommend;
    private static final long serialVersionUID = 1L;
    public boolean isWatched() {
        return isWatched;
    }
    public void setWatched(boolean isWatched) {
        this.isWatched = isWatched;
    }
    public long getNum_video() {
        return num_video;
    }
    public void setNum_video(long num_video) {
        this.num_video = num_video;
    }
    public long getNum_followings() {
        return num_followings;
    }
    public void setNum_followings(long num_followings) {
        this.num_followings = num_followings;
    }

    /**
     * This pair reads and writes the num_followers field under the friends name. No
     * getNum_followers exists in this class, so these two methods are the only way to reach that
     * count.
     */
    public long getNum_friends() {
        return num_followers;
    }
    public void setNum_friends(long num_friends) {
        this.num_followers = num_friends;
    }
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
    /**
     * Replaces a null id with 0 in the field itself before returning, so a fresh instance answers
     * 0 and keeps that value afterwards. Without the check, unboxing null in the return would
     * throw NullPointerException.
     */
    public long getUserid() {
        if (userid == null) {
            userid = 0L;
        }
        return userid;
    }
    public void setUserid(long userid) {
        this.userid = userid;
    }

    public boolean isSearchRecommend() {
        return isSearchRecommend;
    }

    public void setSearchRecommend(boolean searchRecommend) {
        isSearchRecommend = searchRecommend;
    }

	public RecommenData() {
	}

	public static long getSerialVersionUID() {
		return serialVersionUID;
	}

}
