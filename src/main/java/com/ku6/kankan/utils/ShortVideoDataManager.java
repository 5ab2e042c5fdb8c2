/*
 * Holds shared short-video state in one process-wide instance: four entity lists and a map from
 * vid to like state. The getters return the live collections, not copies, so any screen that
 * changes a list changes it for every other screen. addAll is the only method here that fills both
 * the main list and the map.
 */
package com.ku6.kankan.utils;

import com.ku6.kankan.entity.ShortVideoInfoEntity;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * 短视频数据的共享存放处：列表页、播放页、搜索页、上传页各自的列表，
 * 以及按 vid 记录的点赞状态（1 已赞，0 未赞）
 */
public class ShortVideoDataManager {

    /**
     * Built eagerly when the class loads, so getInstance needs no locking and always returns this
     * same object.
     */
    private static final ShortVideoDataManager INSTANCE = new ShortVideoDataManager();

    private final List<ShortVideoInfoEntity> mShortVideoInfoList = new LinkedList<>();
    private final List<ShortVideoInfoEntity> mFollowVideoList = new LinkedList<>();
    private final List<ShortVideoInfoEntity> mSearchVideoList = new LinkedList<>();
    private final LinkedList<ShortVideoInfoEntity> mUploadVideoList = new LinkedList<>();
    /**
     * Keyed by vid and holding the entity's isLike value; an entry stays until a caller removes
     * it.
     */
    private final Map<String, Integer> mKeyMap = new HashMap<>();

    private ShortVideoDataManager() {
    }

    public static ShortVideoDataManager getInstance() {
        return INSTANCE;
    }

    public List<ShortVideoInfoEntity> getShortVideoInfoList() {
        return mShortVideoInfoList;
    }

    public List<ShortVideoInfoEntity> getFollowVideoList() {
        return mFollowVideoList;
    }

    public List<ShortVideoInfoEntity> getSearchVideoList() {
        return mSearchVideoList;
    }

    public LinkedList<ShortVideoInfoEntity> getUploadVideoList() {
        return mUploadVideoList;
    }

    public Map<String, Integer> getKeyMap() {
        return mKeyMap;
    }

    /**
     * 追加到短视频列表，并记下每个视频的点赞状态
     */
    public void addAll(List<ShortVideoInfoEntity> list) {
        // A null list is ignored rather than clearing or failing.
        if (list == null) {
            return;
        }
        mShortVideoInfoList.addAll(list);
        // When two entities share a vid, the later one in the list wins, and it also overwrites
        // any state stored by an earlier call.
        for (ShortVideoInfoEntity entity : list) {
            mKeyMap.put(entity.getVid(), entity.getIsLike());
        }
    }

    /**
     * Empties only the main list; the follow, search and upload lists and the like map keep their
     * contents.
     */
    public void clear() {
        mShortVideoInfoList.clear();
    }
}
