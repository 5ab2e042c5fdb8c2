/*
 * Mutable holder for one followed user, with thirteen fields, each exposed through a plain getter
 * and setter that store and return values unchanged. Most fields are boxed types, so any of them
 * can be null until set.
 */
package com.ku6.kankan.entity;

/**
 * 所关注的人
 */
public class WatchedPeopleEntity {
    /**
     * Boxed Integer flags: compare them with equals or intValue, because == on two Integer objects
     * compares references and can fail for values outside the cached -128..127 range.
     */
    private Integer is_subscribed;      //关注主人
    private Integer has_tip;            //是否有提示
    /**
     * The only field with an initializer, so it starts as false rather than null; setWatched(null)
     * can still make it null.
     */
    private Boolean watched = false;
    private String nick;
    private String icon;                //头像地址
    private String signature;           //个人特征
    private Integer status;
    /**
     * regtime and lastModified are boxed Long values and stay null until set.
     */
    private Long regtime;
    private Long lastModified;
    private Integer userid;
    /**
     * userid and _id are separate fields; nothing in this class links or checks one against the
     * other.
     */
    private Integer _id;
    /**
     * Follow counts are boxed, so an unset count is null rather than 0.
     */
    private Integer num_followings;
    private Integer num_followers;

    public Integer getIs_subscribed() {
        return is_subscribed;
    }

    public void setIs_subscribed(Integer is_subscribed) {
        this.is_subscribed = is_subscribed;
    }

    public Integer getHas_tip() {
        return has_tip;
    }

    public void setHas_tip(Integer has_tip) {
        this.has_tip = has_tip;
    }

    public Boolean getWatched() {
        return watched;
    }

    public void setWatched(Boolean watched) {
        this.watched = watched;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Long getRegtime() {
        return regtime;
    }

    public void setRegtime(Long regtime) {
        this.regtime = regtime;
    }

    public Long getLastModified() {
        return lastModified;
    }

    public void setLastModified(Long lastModified) {
        this.lastModified = lastModified;
    }

    public Integer getUserid() {
        return userid;
    }

    public void setUserid(Integer userid) {
        this.userid = userid;
    }

    public Integer get_id() {
        return _id;
    }

    public void set_id(Integer _id) {
        this._id = _id;
    }

    public Integer getNum_followings() {
        return num_followings;
    }

    public void setNum_followings(Integer num_followings) {
        this.num_followings = num_followings;
    }

    public Integer getNum_followers() {
        return num_followers;
    }

    public void setNum_followers(Integer num_followers) {
        this.num_followers = num_followers;
    }
}
