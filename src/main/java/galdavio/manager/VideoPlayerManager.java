package galdavio.manager;

import galdavio.meta.MetaData;
import galdavio.ui.VideoPlayerView;

/**
 * Plays one video at a time in a {@link VideoPlayerView}.
 */
public interface VideoPlayerManager<T extends MetaData> {

    /**
     * Stops what plays now and starts the video at videoUrl in videoPlayerView.
     */
    void playNewVideo(T metaData, VideoPlayerView videoPlayerView, String videoUrl);

    /**
     * Stops and releases the video that plays now, if any.
     */
    void stopAnyPlayback();
}
