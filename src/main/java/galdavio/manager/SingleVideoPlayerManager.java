/*
 * Tracks one current VideoPlayerView and its metadata. playNewVideo first stops and releases the
 * previous view, then records the new one, tells the listener and starts playback. stopAnyPlayback
 * clears both fields.
 */
package galdavio.manager;

import galdavio.meta.MetaData;
import galdavio.ui.VideoPlayerView;

/**
 * Keeps a single player: starting a new video stops the one before it, in any view.
 */
public class SingleVideoPlayerManager implements VideoPlayerManager<MetaData> {

    private final PlayerItemChangeListener mPlayerItemChangeListener;
    private VideoPlayerView mCurrentPlayer;
    private MetaData mCurrentItemMetaData;

    public SingleVideoPlayerManager(PlayerItemChangeListener playerItemChangeListener) {
        mPlayerItemChangeListener = playerItemChangeListener;
    }

    @Override
    public void playNewVideo(MetaData metaData, VideoPlayerView videoPlayerView, String videoUrl) {
        // Runs even when the same view plays again, so that view is stopped and released before
        // play.
        stopAnyPlayback();
        mCurrentPlayer = videoPlayerView;
        mCurrentItemMetaData = metaData;
        // The listener is optional.
        if (mPlayerItemChangeListener != null) {
            mPlayerItemChangeListener.onPlayerItemChanged(metaData);
        }
        videoPlayerView.play(videoUrl);
    }

    @Override
    public void stopAnyPlayback() {
        if (mCurrentPlayer != null) {
            mCurrentPlayer.stop();
            mCurrentPlayer.release();
            mCurrentPlayer = null;
            mCurrentItemMetaData = null;
        }
    }
}
