package com.ku6.kankan.entity;

import java.io.Serializable;

/**
 * 音乐分类: -1 我的收藏, 0 热门, others by style
 */
public class MusicCateEntity implements Serializable {
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
