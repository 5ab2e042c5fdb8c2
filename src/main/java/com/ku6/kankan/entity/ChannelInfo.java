/*
 * Holds a channel's string cid, its integer form id and its name. The two-argument constructor and
 * setCid both keep id equal to Integer.parseInt(cid).
 */
package com.ku6.kankan.entity;

public class ChannelInfo {
	private String cid;
	private Integer id;
	private String name;

	public ChannelInfo() {
	}

	public ChannelInfo(String cid, String name) {
		this.cid = cid;
		// For "42" this sets id to 42. A null or non-numeric cid throws NumberFormatException.
		id=Integer.parseInt(cid);
		this.name = name;
	}

	public String getCid() {
		return cid;
	}

	public Integer getId() {
		return id;
	}

	public void setCid(String cid) {
		this.cid = cid;
		id=Integer.parseInt(cid);
	}
	

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

}
