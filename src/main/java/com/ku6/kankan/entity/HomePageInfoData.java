/*
 * Holds the home page's focus items, focusup items and channel sections. Each list starts as an
 * empty ArrayList, so the getters are non-null unless a setter passes null. The getters return the
 * live lists, so changes made through them alter this object.
 */
package com.ku6.kankan.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 首页频道列表entity
 *
 */
public class HomePageInfoData implements Serializable {

    private List<HomePageVideoInfo> focus = new ArrayList<>();
    private List<HomePageVideoInfo> focusup = new ArrayList<>();
    private List<HomePageListEntity> list = new ArrayList<>();

    public List<HomePageVideoInfo> getFocus() {
        return focus;
    }

    public void setFocus(List<HomePageVideoInfo> focus) {
        this.focus = focus;
    }

    public List<HomePageVideoInfo> getFocusup() {
        return focusup;
    }

    public void setFocusup(List<HomePageVideoInfo> focusup) {
        this.focusup = focusup;
    }

    public List<HomePageListEntity> getList() {
        return list;
    }

    public void setList(List<HomePageListEntity> list) {
        this.list = list;
    }
}
