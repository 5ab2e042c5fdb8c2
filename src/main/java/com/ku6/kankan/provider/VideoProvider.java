/*
 * Queries the media store for file path and duration only, and wraps each row in a
 * ShortVideoInfoEntity with just url and dura set.
 */
package com.ku6.kankan.provider;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.ku6.kankan.entity.ShortVideoInfoEntity;

import java.util.LinkedList;

/**
 * 本地视频: the videos of the device's media store, newest first.
 */
public class VideoProvider {

    private final Context mContext;

    public VideoProvider(Context context) {
        mContext = context;
    }

    public LinkedList<ShortVideoInfoEntity> getList() {
        LinkedList<ShortVideoInfoEntity> list = new LinkedList<>();
        // try-with-resources closes the cursor, and it skips the close when query returns null.
        try (Cursor cursor = mContext.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Video.Media.DATA, MediaStore.Video.Media.DURATION}, null, null, MediaStore.Video.Media.DATE_MODIFIED + " desc")) {
            while (cursor != null && cursor.moveToNext()) {
                ShortVideoInfoEntity video = new ShortVideoInfoEntity();
                // Indices 0 and 1 follow the projection order: the file path, then the duration in
                // milliseconds.
                video.setUrl(cursor.getString(0));
                video.setDura(cursor.getLong(1));
                list.add(video);
            }
        } catch (SecurityException e) {
            // no storage permission: no local videos
        }
        // Never null: a null cursor or a denied permission returns an empty list.
        return list;
    }
}
