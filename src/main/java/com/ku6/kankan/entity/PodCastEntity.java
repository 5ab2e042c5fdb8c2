/*
 * Pairs one PodCastData profile with a list of PodCastVideoData entries, and both start null until
 * set. Java serialization succeeds only if the list's runtime class is serializable as well.
 */
package com.ku6.kankan.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 播客个人中心视频列表
 */
public class PodCastEntity implements Serializable {
    PodCastData user;
    List<PodCastVideoData> list;
    private static final long serialVersionUID = 1L;

    public PodCastData getUser() {
        return user;
    }

    public void setUser(PodCastData user) {
        this.user = user;
    }

    public List<PodCastVideoData> getList() {
        return list;
    }

    public void setList(List<PodCastVideoData> list) {
        this.list = list;
    }

	public PodCastEntity() {
	}

	public static long getSerialVersionUID() {
		return serialVersionUID;
	}

}
