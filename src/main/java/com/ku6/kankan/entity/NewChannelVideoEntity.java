/*
 * Groups a list of channel videos under one date string, and can copy itself through clone.
 */
package com.ku6.kankan.entity;

import java.util.List;

public class NewChannelVideoEntity implements Cloneable {

    private String date;
    private List<ChannelVideoEntity> list;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public List<ChannelVideoEntity> getList() {
        return list;
    }

    public void setList(List<ChannelVideoEntity> list) {
        this.list = list;
    }

    @Override
    public String toString() {
        return "NewChannelVideoEntity{" +
                "date='" + date + '\'' +
                ", list=" + list +
                '}';
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // super.clone copies only the field references, so the copy shares the same list instance
        // and a change to the list through either object shows in both.
        return (NewChannelVideoEntity) super.clone();
    }
}
