package com.ku6.kankan.entity;

import java.io.Serializable;

/**
 * 搜索热词：title 为词，hot 为 1 时显示“热”标
 */
public class SearchHotWord implements Serializable {
    private String title;
    private int hot;

    public String getTitle() {
        return title;
    }

    public int getHot() {
        return hot;
    }
}
