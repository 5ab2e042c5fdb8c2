/*
 * Sizes the trimmer's thumbnail strip from the screen width and pulls scaled frames from a video
 * on a background thread. The strip is the screen width minus the padding at both ends, split into
 * ten thumbnails of a fixed 50dp height. All sizes are computed once, when the class loads, from
 * the application context.
 */
package com.ku6.kankan.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;

import com.ku6.kankan.BaseApplication;

import iknow.android.utils.callback.SingleCallback;

/**
 * 视频裁剪的尺寸与缩略图
 */
public class VideoTrimmerUtil {
    /**缩略图条两端的留白(px)*/
    public static final int RECYCLER_VIEW_PADDING = Tools.dip2px(BaseApplication.getApplication(), 35);
    /**十张缩略图的总宽度(px)*/
    public static final int VIDEO_FRAMES_WIDTH = Tools.getScreenWidth(BaseApplication.getApplication()) - RECYCLER_VIEW_PADDING * 2;
    /**
     * Integer division drops any remainder: a strip of 870px gives 87px thumbs, and one of 875px
     * gives 87 as well.
     */
    private static final int THUMB_WIDTH = VIDEO_FRAMES_WIDTH / 10;
    private static final int THUMB_HEIGHT = Tools.dip2px(BaseApplication.getApplication(), 50);

    /**
     * Reads numThumbs evenly spaced frames between the positions (ms) on a background thread; each
     * frame goes to the callback with the interval between frames.
     */
    public static void shootVideoThumbInBackground(final Context context, final Uri videoUri, final int numThumbs,
                                                   final long startPosition, final long endPosition,
                                                   final SingleCallback<Bitmap, Integer> callback) {
        new Thread(() -> {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(context, videoUri);
                // Spreads the frames so the first falls at start and the last at end. For example,
                // 0 to 9000 ms with 10 thumbs gives an interval of 1000. The max(1, …) keeps a
                // single thumb from dividing by zero. A zero or negative numThumbs leaves the loop
                // empty.
                long interval = (endPosition - startPosition) / Math.max(1, numThumbs - 1);
                for (int i = 0; i < numThumbs; i++) {
                    // getFrameAtTime takes microseconds, hence the multiplication by 1000.
                    // OPTION_CLOSEST_SYNC returns the nearest sync frame, so a thumb may not sit
                    // exactly at its position.
                    Bitmap frame = retriever.getFrameAtTime((startPosition + interval * i) * 1000,
                            MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                    // A frame that can't be read reaches the callback as null, unscaled.
                    if (frame != null) {
                        frame = Bitmap.createScaledBitmap(frame, THUMB_WIDTH, THUMB_HEIGHT, false);
                    }
                    // The callback runs on this worker thread, not on the main thread.
                    callback.onSingleCallback(frame, (int) interval);
                }
            } catch (RuntimeException e) {
                // A failure from setDataSource or any frame ends the remaining thumbs. It is only
                // logged.
                Ku6Log.e("VideoTrimmerUtil", "thumbs " + e.getMessage());
            } finally {
                try {
                    // Runs on every path. A failure while releasing is swallowed.
                    retriever.release();
                } catch (Exception ignored) {
                }
            }
        }).start();
    }
}
