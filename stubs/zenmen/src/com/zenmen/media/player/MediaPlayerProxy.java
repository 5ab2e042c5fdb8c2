package com.zenmen.media.player;

import android.media.MediaPlayer;
import android.view.Surface;

/**
 * Stand-in for the zenmen player: android.media.MediaPlayer playing a file between a start and an
 * end position, reporting through OnStateChangeListener.
 */
public class MediaPlayerProxy {
    private MediaPlayer mPlayer;
    private OnStateChangeListener mListener;
    private Surface mSurface;
    private int mStatus = PlayStatus.STATUS_IDLE;
    private int mRangeStart;
    private int mRangeEnd;

    public MediaPlayerProxy(String libraryDir) {
    }

    public void setOnStateChangeListener(OnStateChangeListener listener) {
        mListener = listener;
    }

    public void setOnLogListener(OnLogListener listener) {
    }

    public void setSurface(Surface surface) {
        mSurface = surface;
        if (mPlayer != null) {
            mPlayer.setSurface(surface);
        }
    }

    public void play(String url) {
        release();
        mPlayer = new MediaPlayer();
        mPlayer.setSurface(mSurface);
        mPlayer.setOnPreparedListener(mp -> {
            if (mListener != null) {
                mListener.onPrepared(mp.getVideoWidth(), mp.getVideoHeight());
            }
        });
        mPlayer.setOnCompletionListener(mp -> {
            mStatus = PlayStatus.STATUS_STOPPED;
            if (mListener != null) {
                mListener.onCompleted();
            }
        });
        mPlayer.setOnErrorListener((mp, what, extra) -> {
            if (mListener != null) {
                mListener.onError(0, what, new MediaPlayerNotificationInfo());
            }
            return true;
        });
        try {
            mPlayer.setDataSource(url);
            mPlayer.prepareAsync();
        } catch (Exception e) {
            if (mListener != null) {
                mListener.onError(0, -1, new MediaPlayerNotificationInfo());
            }
        }
    }

    public void start() {
        if (mPlayer != null && mStatus != PlayStatus.STATUS_PLAYING) {
            try {
                mPlayer.start();
                mStatus = PlayStatus.STATUS_PLAYING;
                if (mListener != null) {
                    mListener.onStarted();
                }
            } catch (IllegalStateException ignored) {
                // not prepared yet: onPrepared starts it
            }
        }
    }

    public void pause(boolean fade) {
        if (mPlayer != null && mStatus == PlayStatus.STATUS_PLAYING) {
            mPlayer.pause();
            mStatus = PlayStatus.STATUS_PAUSED;
            if (mListener != null) {
                mListener.onPaused();
            }
        }
    }

    public void resume(boolean fade) {
        start();
    }

    public void stop() {
        if (mPlayer != null && mStatus != PlayStatus.STATUS_IDLE) {
            try {
                mPlayer.stop();
            } catch (IllegalStateException ignored) {
                // never started
            }
        }
        mStatus = PlayStatus.STATUS_STOPPED;
    }

    public void StopVideoView(int videoContext) {
        stop();
    }

    public void release() {
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
        mStatus = PlayStatus.STATUS_IDLE;
    }

    public int getPlayStatus() {
        return mStatus;
    }

    /**
     * @return the position in ms from the start of the play range
     */
    public int getPosition() {
        return mPlayer == null ? 0 : Math.max(0, mPlayer.getCurrentPosition() - mRangeStart);
    }

    /**
     * Seeks to a position in ms from the start of the play range.
     */
    public void setPosition(int position, int mode) {
        if (mPlayer != null) {
            mPlayer.seekTo(mRangeStart + position);
        }
    }

    public void setVolume(float left, float right) {
        if (mPlayer != null) {
            mPlayer.setVolume(left, left);
        }
    }

    public void setPlayRange(int start, int end) {
        mRangeStart = start;
        mRangeEnd = end;
        setPosition(0, 0);
    }

    public void setPlayRangeStart(int start) {
        setPlayRange(start, mRangeEnd);
    }
}
