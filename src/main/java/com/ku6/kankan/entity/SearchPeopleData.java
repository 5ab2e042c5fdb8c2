/*
 * Holds one user found by a people search: profile text, long counts, a boxed user id and a
 * subscription flag. The getters return fields unchanged, except getUserid, which turns a missing
 * id into 0. toString prints every instance field.
 */
package com.ku6.kankan.entity;

import java.io.Serializable;

public class SearchPeopleData implements Serializable {

    private String nick;
    private String icon;
    private String signature;
    private long status;
    private long regtime;
    private long lastModified;
    /**
     * No setter exists for this field in the class, so within this class it only changes in
     * getUserid, which replaces null with 0.
     */
    private Long userid;
    private long num_video;
    private long num_followings;
    private long num_followers;
    /**
     * 是否已订阅
     */
    private boolean isSubscribed;

    /**
     * Fixed at 1 for Java serialization compatibility.
     */
    private static final long serialVersionUID = 1L;
    public boolean isSubscribed() {
        return isSubscribed;
    }
    /**
     * Writes isSubscribed, the same field that setSubscribed writes, so the two setters are
     * interchangeable.
     */
    public void setWatched(boolean isWatched) {
        this.isSubscribed = isWatched;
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
     * getNum_friends and getNum_followers both read num_followers, and setNum_friends and
     * setNum_followers both write it, so the two names always show the same value.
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
     * Stores 0 into the field when it is null and then returns it. The first call on an unfilled
     * object therefore changes its state, and toString afterwards prints userid=0 instead of
     * userid=null.
     */
    public long getUserid() {
        if (userid == null) {
            userid = 0L;
        }
        return userid;
    }
    public long getNum_followers() {
        return num_followers;
    }
    public void setNum_followers(long num_followers) {
        this.num_followers = num_followers;
    }
    public void setSubscribed(boolean subscribed) {
        isSubscribed = subscribed;
    }
    @Override
    public String toString() {
        return "SearchPeopleData{" +
                "nick='" + nick + '\'' +
                ", icon='" + icon + '\'' +
                ", signature='" + signature + '\'' +
                ", status=" + status +
                ", regtime=" + regtime +
                ", lastModified=" + lastModified +
                ", userid=" + userid +
                ", num_video=" + num_video +
                ", num_followings=" + num_followings +
                ", num_followers=" + num_followers +
                ", isSubscribed=" + isSubscribed +
                '}';
    }

	public SearchPeopleData() {
	}

	public static long getSerialVersionUID() {
		return serialVersionUID;
	}

}
