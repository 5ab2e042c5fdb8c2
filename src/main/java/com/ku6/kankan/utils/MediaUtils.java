package com.ku6.kankan.utils;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.ku6.kankan.entity.MediaBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 读取系统媒体库中的视频
 */
public class MediaUtils {

    /**
     * @param bucketId the folder to read, String.valueOf(Integer.MIN_VALUE) for all of them
     * @param page     page from 1, newest first
     */
    public static List<MediaBean> getMediaWithVideoList(Context context, String bucketId, int page, int limit) {
        List<MediaBean> list = new ArrayList<>();
        String selection = null;
        String[] args = null;
        if (!String.valueOf(Integer.MIN_VALUE).equals(bucketId)) {
            selection = MediaStore.Video.Media.BUCKET_ID + "=?";
            args = new String[]{bucketId};
        }
        String[] projection = {MediaStore.Video.Media._ID, MediaStore.Video.Media.DATA, MediaStore.Video.Media.DURATION};
        Cursor cursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection,
                selection, args, MediaStore.Video.Media.DATE_ADDED + " DESC");
        if (cursor == null) {
            return list;
        }
        try {
            if (cursor.moveToPosition((page - 1) * limit)) {
                do {
                    MediaBean bean = new MediaBean();
                    bean.setId(cursor.getLong(0));
                    bean.setOriginalPath(cursor.getString(1));
                    bean.setDuration(cursor.getLong(2));
                    list.add(bean);
                } while (list.size() < limit && cursor.moveToNext());
            }
        } finally {
            cursor.close();
        }
        return list;
    }
}
