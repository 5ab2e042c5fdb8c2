/*
 * Plays one video at a time on this view's texture: play creates a MediaPlayerWrapper on first
 * use, hands it whatever SurfaceTexture the view has, and asks it to prepare the url
 * asynchronously. The surface callbacks keep the wrapper's surface in step as the texture comes
 * and goes, so play may be called before the surface exists. Player events come back through the
 * MainThread listener methods; each one is passed on to the registered listeners, and the size
 * event also resizes the content transform. mStartWhenPrepared carries the request to start from
 * play to the prepared callback and is cleared by stop, release and errors.
 */
package galdavio.ui;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.TextureView;

import java.util.ArrayList;
import java.util.List;

/**
 * The view a video plays in: a {@link ScalableTextureView} over a {@link MediaPlayerWrapper}.
 * A manager starts a video with {@link #play(String)}; the screens listen to the player through
 * {@link #addMediaPlayerListener} and control it through {@link #getMediaPlayer()}, which is null
 * (as is {@link #getCurrentState()}) while no video is open: before the first play and after
 * {@link #release()}.
 */
public class VideoPlayerView extends ScalableTextureView implements TextureView.SurfaceTextureListener,
        MediaPlayerWrapper.MainThreadMediaPlayerListener {

    /**
     * Whether the surface to draw the video on is there.
     */
    public static class ReadyForPlaybackIndicator {
        /**
         * Set only through the package-private setter, which this view calls from its surface
         * callbacks.
         */
        private boolean mSurfaceTextureAvailable;

        public boolean isSurfaceTextureAvailable() {
            return mSurfaceTextureAvailable;
        }

        void setSurfaceTextureAvailable(boolean available) {
            mSurfaceTextureAvailable = available;
        }
    }

    /**
     * Public and final so callers can check whether a surface exists before playing; it follows
     * the latest surface callback.
     */
    public final ReadyForPlaybackIndicator mReadyForPlaybackIndicator = new ReadyForPlaybackIndicator();
    private MediaPlayerWrapper mMediaPlayer;
    /**
     * Latest surface from onSurfaceTextureAvailable, null before it and after destroy; play passes
     * it to a newly made wrapper.
     */
    private SurfaceTexture mSurfaceTexture;
    /**
     * Copied before each dispatch, so a listener may add another listener while being called
     * without a ConcurrentModificationException.
     */
    private final List<MediaPlayerWrapper.MainThreadMediaPlayerListener> mListeners = new ArrayList<>();
    private String mVideoUrlDataSource;
    /**
     * True from play until the prepared callback starts the player; stop, release and errors clear
     * it so a later prepare does not start playback.
     */
    private boolean mStartWhenPrepared;

    public VideoPlayerView(Context context) {
        super(context);
        init();
    }

    public VideoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public VideoPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setSurfaceTextureListener(this);
    }

    public void addMediaPlayerListener(MediaPlayerWrapper.MainThreadMediaPlayerListener listener) {
        mListeners.add(listener);
    }

    public MediaPlayerWrapper getMediaPlayer() {
        return mMediaPlayer;
    }

    public MediaPlayerWrapper.State getCurrentState() {
        return mMediaPlayer != null ? mMediaPlayer.getCurrentState() : null;
    }

    public String getVideoUrlDataSource() {
        return mVideoUrlDataSource;
    }

    /**
     * Opens the video at url and starts it as soon as it is prepared.
     */
    public void play(String url) {
        mVideoUrlDataSource = url;
        mStartWhenPrepared = true;
        // The wrapper is made once and reused for later urls until release drops it; its surface
        // may still be null here, in which case onSurfaceTextureAvailable supplies it later.
        if (mMediaPlayer == null) {
            mMediaPlayer = new MediaPlayerWrapper();
            mMediaPlayer.setMainThreadMediaPlayerListener(this);
            mMediaPlayer.setSurfaceTexture(mSurfaceTexture);
        }
        mMediaPlayer.setDataSource(url);
        mMediaPlayer.prepareAsync();
    }

    public void pause() {
        if (mMediaPlayer != null) {
            mMediaPlayer.pause();
        }
    }

    public void stop() {
        mStartWhenPrepared = false;
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
        }
    }

    public void release() {
        mStartWhenPrepared = false;
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            // Dropping the reference makes getMediaPlayer and getCurrentState return null and lets
            // the next play build a fresh wrapper.
            mMediaPlayer = null;
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        mReadyForPlaybackIndicator.setSurfaceTextureAvailable(true);
        mSurfaceTexture = surface;
        if (mMediaPlayer != null) {
            mMediaPlayer.setSurfaceTexture(surface);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        mReadyForPlaybackIndicator.setSurfaceTextureAvailable(false);
        mSurfaceTexture = null;
        if (mMediaPlayer != null) {
            mMediaPlayer.setSurfaceTexture(null);
        }
        // Returning true tells TextureView to release the SurfaceTexture itself; the player was
        // detached from it just above.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }

    @Override
    public void onVideoSizeChangedMainThread(int width, int height) {
        // Feeds the video's size to ScalableTextureView, which recomputes the transform for the
        // current scale type; e.g. 1280x720 content in a 1080x1080 view under CENTER_CROP scales x
        // by 1.5/0.84375, about 1.78, and y by 1, keeping 16:9 and cropping the sides.
        setContentSize(width, height);
        for (MediaPlayerWrapper.MainThreadMediaPlayerListener listener : new ArrayList<>(mListeners)) {
            listener.onVideoSizeChangedMainThread(width, height);
        }
    }

    @Override
    public void onVideoPreparedMainThread() {
        for (MediaPlayerWrapper.MainThreadMediaPlayerListener listener : new ArrayList<>(mListeners)) {
            listener.onVideoPreparedMainThread();
        }
        // Listeners hear of the prepare first, then the player starts once; clearing the flag
        // first keeps a second prepared callback from starting it again.
        if (mStartWhenPrepared && mMediaPlayer != null) {
            mStartWhenPrepared = false;
            mMediaPlayer.start();
        }
    }

    @Override
    public void onVideoCompletionMainThread() {
        for (MediaPlayerWrapper.MainThreadMediaPlayerListener listener : new ArrayList<>(mListeners)) {
            listener.onVideoCompletionMainThread();
        }
    }

    @Override
    public void onErrorMainThread(int what, int extra) {
        // An error cancels any pending start, so a prepared callback arriving afterwards does not
        // start the player.
        mStartWhenPrepared = false;
        for (MediaPlayerWrapper.MainThreadMediaPlayerListener listener : new ArrayList<>(mListeners)) {
            listener.onErrorMainThread(what, extra);
        }
    }

    @Override
    public void onBufferingUpdateMainThread(int percent) {
        for (MediaPlayerWrapper.MainThreadMediaPlayerListener listener : new ArrayList<>(mListeners)) {
            listener.onBufferingUpdateMainThread(percent);
        }
    }

    @Override
    public void onVideoStoppedMainThread() {
        for (MediaPlayerWrapper.MainThreadMediaPlayerListener listener : new ArrayList<>(mListeners)) {
            listener.onVideoStoppedMainThread();
        }
    }

    @Override
    public void onInfoMainThread(int what) {
        for (MediaPlayerWrapper.MainThreadMediaPlayerListener listener : new ArrayList<>(mListeners)) {
            listener.onInfoMainThread(what);
        }
    }
}
