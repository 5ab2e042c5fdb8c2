/*
 * Plain Serializable bean holding one search term's text and its int hot flag, with a getter and
 * setter for each field.
 */
package com.ku6.kankan.entity;

import java.io.Serializable;

/**
 * 搜索热词，hot 为 1 时标为热门
 */
public class SearchHotWord implements Serializable {
    private String title;
    private int hot;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getHot() {
        return hot;
    }

    public void setHot(int hot) {
        this.hot = hot;
    }
}
