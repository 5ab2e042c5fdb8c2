/*
 * Serializable pairing of a date string with the podcast video list for that date. The
 * serialVersionUID is fixed at 1, so serialized data stays readable while the field layout is
 * unchanged.
 */
package com.ku6.kankan.entity;

import java.io.Serializable;
import java.util.List;

public class NewPodCastVideoData implements Serializable {
    /**
     * 日期
     */
    private String date;

    /**
     * 视频列表
     */
    private List<PodCastVideoData> list;

    /**
     * 序列化ID
     */
    private static final long serialVersionUID = 1L;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public List<PodCastVideoData> getList() {
        return list;
    }

    public void setList(List<PodCastVideoData> list) {
        this.list = list;
    }

    @Override
    public String toString() {
        return "NewPodCastVideoData{" +
                "date='" + date + '\'' +
                ", list=" + list +
                '}';
    }

    /**
     * Static accessor that returns the fixed serialization id, 1.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }
}
