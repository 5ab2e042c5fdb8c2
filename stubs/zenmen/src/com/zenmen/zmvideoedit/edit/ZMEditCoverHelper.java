package com.zenmen.zmvideoedit.edit;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import com.zenmen.zmvideoedit.ZMVideoEdit;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the zenmen cover helper: frames of the clip being edited, read with
 * MediaMetadataRetriever.
 */
public class ZMEditCoverHelper {
    private static final int COUNT = 10;

    public static List<Bitmap> getCoverThumbnails(int width, int height) {
        List<Bitmap> covers = new ArrayList<>();
        for (int i = 0; i < COUNT; i++) {
            Bitmap frame = getSingleThumbnails(i, width, height);
            if (frame != null) {
                covers.add(frame);
            }
        }
        return covers;
    }

    /**
     * @param index which of COUNT evenly spaced frames
     */
    public static Bitmap getSingleThumbnails(int index, int width, int height) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(ZMVideoEdit.getSource());
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            long ms = duration == null ? 0 : Long.parseLong(duration) * index / COUNT;
            Bitmap frame = retriever.getFrameAtTime(ms * 1000);
            return frame == null ? null : Bitmap.createScaledBitmap(frame, Math.max(1, width), Math.max(1, height), true);
        } catch (RuntimeException e) {
            return null;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }
}
