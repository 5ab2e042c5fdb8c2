/*
 * Drives one MediaPlayer at a time through a tracked State. setDataSource builds a fresh player,
 * releasing any old one, and moves to INITIALIZED. prepareAsync waits in PREPARING until
 * onPrepared sets PREPARED, and start, pause and stop then move among STARTED, PAUSED and STOPPED.
 * The player callbacks set PREPARED, PLAYBACK_COMPLETED or ERROR and forward to the one listener.
 * The Surface and the looping flag outlive each player and are applied to the next one; release
 * ends both.
 */
package galdavio.ui;

import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.Surface;

import java.io.IOException;

/**
 * An {@link MediaPlayer} that keeps its state, ignores the calls its state does not allow (so the
 * screens may call it at any time) and reports its events on the thread that started it (the
 * main thread) through {@link MainThreadMediaPlayerListener}.
 */
public class MediaPlayerWrapper implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener, MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnInfoListener,
        MediaPlayer.OnVideoSizeChangedListener {

    public enum State {
        IDLE, INITIALIZED, PREPARING, PREPARED, STARTED, PAUSED, STOPPED, PLAYBACK_COMPLETED, END, ERROR
    }

    public interface MainThreadMediaPlayerListener {
        void onVideoSizeChangedMainThread(int width, int height);

        void onVideoPreparedMainThread();

        void onVideoCompletionMainThread();

        void onErrorMainThread(int what, int extra);

        void onBufferingUpdateMainThread(int percent);

        void onVideoStoppedMainThread();

        void onInfoMainThread(int what);
    }

    /**
     * Null before the first setDataSource and after a release; in those cases mState is IDLE or
     * END.
     */
    private MediaPlayer mMediaPlayer;
    private State mState = State.IDLE;
    private MainThreadMediaPlayerListener mListener;
    /**
     * setDataSource attaches it to each new player.
     */
    private Surface mSurface;
    /**
     * Remembered so a new player loops like the last one; while it is set, onCompletion reports
     * nothing.
     */
    private boolean mLooping;

    void setMainThreadMediaPlayerListener(MainThreadMediaPlayerListener listener) {
        mListener = listener;
    }

    /**
     * Sets the source (a file path or a URL) on a fresh player.
     */
    public void setDataSource(String path) {
        // The old player goes first, so the state passes through END before INITIALIZED or ERROR.
        releasePlayer();
        mMediaPlayer = new MediaPlayer();
        mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mMediaPlayer.setOnPreparedListener(this);
        mMediaPlayer.setOnCompletionListener(this);
        mMediaPlayer.setOnErrorListener(this);
        mMediaPlayer.setOnBufferingUpdateListener(this);
        mMediaPlayer.setOnInfoListener(this);
        mMediaPlayer.setOnVideoSizeChangedListener(this);
        // Settings made before this player existed are carried over here.
        mMediaPlayer.setLooping(mLooping);
        if (mSurface != null) {
            mMediaPlayer.setSurface(mSurface);
        }
        try {
            mMediaPlayer.setDataSource(path);
            mState = State.INITIALIZED;
        } catch (IOException | RuntimeException e) {
            mState = State.ERROR;
            if (mListener != null) {
                mListener.onErrorMainThread(MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
            }
        }
    }

    public void prepareAsync() {
        // STOPPED is accepted because a stopped MediaPlayer must be prepared again before it can
        // play; calls in any other state do nothing.
        if (mState == State.INITIALIZED || mState == State.STOPPED) {
            mState = State.PREPARING;
            mMediaPlayer.prepareAsync();
        }
    }

    void setSurfaceTexture(SurfaceTexture surfaceTexture) {
        // The old Surface is released even when the texture is the same one, and a null texture
        // leaves the player with no output.
        if (mSurface != null) {
            mSurface.release();
        }
        mSurface = surfaceTexture != null ? new Surface(surfaceTexture) : null;
        if (mMediaPlayer != null && mState != State.END) {
            mMediaPlayer.setSurface(mSurface);
        }
    }

    public void start() {
        // Any other state, such as PREPARING, ignores the call, so a start before onPrepared does
        // not begin playback later.
        switch (mState) {
            case PREPARED:
            case STARTED:
            case PAUSED:
            case PLAYBACK_COMPLETED:
                mMediaPlayer.start();
                mState = State.STARTED;
                break;
            default:
                break;
        }
    }

    public void pause() {
        // Pausing while PAUSED or PREPARED does nothing.
        if (mState == State.STARTED) {
            mMediaPlayer.pause();
            mState = State.PAUSED;
        }
    }

    public void stop() {
        switch (mState) {
            case PREPARED:
            case STARTED:
            case PAUSED:
            case PLAYBACK_COMPLETED:
                // After this only prepareAsync can bring the player back, because start does not
                // accept STOPPED.
                mMediaPlayer.stop();
                mState = State.STOPPED;
                if (mListener != null) {
                    mListener.onVideoStoppedMainThread();
                }
                break;
            default:
                break;
        }
    }

    public void release() {
        // A later setDataSource creates a new player, but it has no output until setSurfaceTexture
        // is called again.
        releasePlayer();
        if (mSurface != null) {
            mSurface.release();
            mSurface = null;
        }
    }

    private void releasePlayer() {
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
            mState = State.END;
        }
    }

    /**
     * These are the states in which duration, position and size are read from the player; in all
     * others those getters return 0.
     */
    private boolean hasMedia() {
        switch (mState) {
            case PREPARED:
            case STARTED:
            case PAUSED:
            case STOPPED:
            case PLAYBACK_COMPLETED:
                return true;
            default:
                return false;
        }
    }

    public boolean isPlaying() {
        return mState == State.STARTED && mMediaPlayer.isPlaying();
    }

    public int getDuration() {
        return hasMedia() ? mMediaPlayer.getDuration() : 0;
    }

    public int getCurrentPosition() {
        return hasMedia() ? mMediaPlayer.getCurrentPosition() : 0;
    }

    public void seekToPosition(long position) {
        // Skipped while STOPPED; the position is in milliseconds and is narrowed to int.
        if (hasMedia() && mState != State.STOPPED) {
            mMediaPlayer.seekTo((int) position);
        }
    }

    public int getVideoWidth() {
        return hasMedia() ? mMediaPlayer.getVideoWidth() : 0;
    }

    public int getVideoHeight() {
        return hasMedia() ? mMediaPlayer.getVideoHeight() : 0;
    }

    public void setLooping(boolean looping) {
        mLooping = looping;
        // In ERROR the flag is only remembered for the next player.
        if (mMediaPlayer != null && mState != State.ERROR) {
            mMediaPlayer.setLooping(looping);
        }
    }

    public void setVolume(float leftVolume, float rightVolume) {
        if (mMediaPlayer != null && mState != State.ERROR) {
            mMediaPlayer.setVolume(leftVolume, rightVolume);
        }
    }

    public State getCurrentState() {
        return mState;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // Arrives only after prepareAsync; start() acts only once this state is set.
        mState = State.PREPARED;
        if (mListener != null) {
            mListener.onVideoPreparedMainThread();
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // With looping on, the state stays STARTED and the listener hears nothing.
        if (mLooping) {
            return;
        }
        mState = State.PLAYBACK_COMPLETED;
        if (mListener != null) {
            mListener.onVideoCompletionMainThread();
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        mState = State.ERROR;
        if (mListener != null) {
            mListener.onErrorMainThread(what, extra);
        }
        // Returning true marks the error as handled, so MediaPlayer does not also call
        // onCompletion.
        return true;
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        if (mListener != null) {
            mListener.onBufferingUpdateMainThread(percent);
        }
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        if (mListener != null) {
            // Only what is forwarded; extra is dropped.
            mListener.onInfoMainThread(what);
        }
        return false;
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        if (mListener != null) {
            mListener.onVideoSizeChangedMainThread(width, height);
        }
    }
}
