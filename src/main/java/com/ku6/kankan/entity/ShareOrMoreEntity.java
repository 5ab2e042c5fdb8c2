/*
 * Plain Serializable bean for one panel item with an int id, a name and an int resId, each exposed
 * through a getter and setter.
 */
package com.ku6.kankan.entity;

import java.io.Serializable;

/**
 * 分享面板和更多菜单的一项
 */
public class ShareOrMoreEntity implements Serializable {
    private int id;
    private String name;
    private int resId;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }
}
