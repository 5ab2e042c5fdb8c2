/*
 * Holds an app update notice: version text, content, title, download url and two separate int
 * codes, all set through setters and printed by toString.
 */
package com.ku6.kankan.entity;

public class UpdateVersionEntity {
	String app_version;//版本
	String Version_Content;// 升级内容
	private String Version_title;//标题
	/**
	 * ver_code and vercode are independent fields with their own accessors. Setting one leaves the
	 * other at its default of 0, so code that compares versions must read the one that was filled.
	 */
	private int ver_code;
	String url;// 下载地址
	private int vercode;
	public String getApp_version() {
		return app_version;
	}
	public void setApp_version(String app_version) {
		this.app_version = app_version;
	}
	public String getVersion_Content() {
		return Version_Content;
	}
	/**
	 * Assigns without this because the parameter name differs from the field only in letter case.
	 */
	public void setVersion_Content(String version_Content) {
		Version_Content = version_Content;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public int getVercode() {
		return vercode;
	}
	public void setVercode(int vercode) {
		this.vercode = vercode;
	}
	public String getVersion_title() {
		return Version_title;
	}
	public void setVersion_title(String version_title) {
		Version_title = version_title;
	}
	public int getVer_code() {
		return ver_code;
	}
	public void setVer_code(int ver_code) {
		this.ver_code = ver_code;
	}
	@Override
	public String toString() {
		return "UpdateVersionEntity{" +
				"app_version='" + app_version + '\'' +
				", Version_Content='" + Version_Content + '\'' +
				", url='" + url + '\'' +
				", vercode=" + vercode +
				", Version_title='" + Version_title + '\'' +
				", ver_code=" + ver_code +
				'}';
	}
}
