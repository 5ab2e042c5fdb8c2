package com.zenmen.zmvideoedit.trim;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import com.zenmen.zmvideoedit.ZMVideoEdit;
import com.zenmen.zmvideoedit.inter.RetrieveCallback;
import com.zenmen.zmvideoedit.inter.TrimCallback;

/**
 * Stand-in for the zenmen trimmer: frames come from MediaMetadataRetriever; trimming hands the
 * source file on as the clip to edit (no transcoding here).
 */
public class ZMVideoTrimHelper {
    private String mSource;

    public void setDataSource(String path) {
        mSource = path;
    }

    public void getThumbnailsBitmap(long start, long end, int width, int height, RetrieveCallback callback) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(mSource);
            for (int i = 0; i < 10; i++) {
                Bitmap frame = retriever.getFrameAtTime((start + (end - start) * i / 10) * 1000);
                if (frame != null) {
                    callback.onRetrieveFinish(i, Bitmap.createScaledBitmap(frame, width, height, true));
                }
            }
        } catch (RuntimeException ignored) {
            // not a readable video
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    public void trim(long startMs, long endMs, TrimCallback callback) {
        if (mSource == null || !new java.io.File(mSource).exists()) {
            callback.onTrimFailure();
            return;
        }
        ZMVideoEdit.setSource(mSource);
        callback.onTrimProgress(100);
        callback.onTrimFinish();
    }

    public void cancelTrim() {
    }

    public void destroyTrimListener() {
    }
}
