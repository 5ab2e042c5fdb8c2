/*
 * Serializable mutable bean for one entry in a list of uploaded videos, with fourteen fields, each
 * exposed through a getter and a setter that pass values through unchanged. No serialVersionUID is
 * declared, so the JVM derives one from the class shape, and changing the members alters it.
 */
package com.ku6.kankan.entity;

import java.io.Serializable;

public class VideoUploadingList implements Serializable {
	private String _id;
	private String userid;
	/**
	 * A primitive double, so it reads 0.0 when never set; uploadtime_date holds a separate String
	 * form, and nothing here keeps the two in step.
	 */
	private double uploadtime;
	private String desc;
	private String tag;
	private String title;
	private String status;
	private String picpath;
	private String vouch;
	private String videotime;
	private String status_name;
	private String uploadtime_date;
	/**
	 * Boxed Boolean, so it may be null; a condition such as if (getComplaint()) throws
	 * NullPointerException in that case.
	 */
	private Boolean complaint;
	/**
	 * Stored as a String, not a boolean or number, so callers must compare its text.
	 */
	private String viewed;

	public String getViewed() {
		return viewed;
	}

	public void setViewed(String viewed) {
		this.viewed = viewed;
	}

	public String get_id() {
		return _id;
	}

	public void set_id(String _id) {
		this._id = _id;
	}

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public double getUploadtime() {
		return uploadtime;
	}

	public void setUploadtime(double uploadtime) {
		this.uploadtime = uploadtime;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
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

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getPicpath() {
		return picpath;
	}

	public void setPicpath(String picpath) {
		this.picpath = picpath;
	}

	public String getVouch() {
		return vouch;
	}

	public void setVouch(String vouch) {
		this.vouch = vouch;
	}

	public String getVideotime() {
		return videotime;
	}

	public void setVideotime(String videotime) {
		this.videotime = videotime;
	}

	public String getStatus_name() {
		return status_name;
	}

	public void setStatus_name(String status_name) {
		this.status_name = status_name;
	}

	public String getUploadtime_date() {
		return uploadtime_date;
	}

	public void setUploadtime_date(String uploadtime_date) {
		this.uploadtime_date = uploadtime_date;
	}

	public Boolean getComplaint() {
		return complaint;
	}

	public void setComplaint(Boolean complaint) {
		this.complaint = complaint;
	}

}
