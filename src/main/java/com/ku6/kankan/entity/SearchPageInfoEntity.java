/*
 * Serializable wrapper around one data object, readable through a getter only.
 */
package com.ku6.kankan.entity;

import java.io.Serializable;

/**
 * 搜索页信息：data 中为默认搜索词、热词和热门视频
 */
public class SearchPageInfoEntity implements Serializable {
    private SearchPageInfoData data;

    public SearchPageInfoData getData() {
        return data;
    }
}
