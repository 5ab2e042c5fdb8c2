package com.zenmen.zmvideoedit.edit;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.zenmen.zmvideoedit.ZMVideoEdit;
import com.zenmen.zmvideoedit.inter.PlayStateCallback;

/**
 * Stand-in for the zenmen preview view: plays the clip being edited in a loop with
 * android.media.MediaPlayer, and the chosen music beside it at the chosen volumes.
 */
public class ZMPlayView extends SurfaceView implements SurfaceHolder.Callback {
    private static ZMPlayView sShowing;
    private PlayStateCallback mCallback;
    private MediaPlayer mVideo;
    private MediaPlayer mMusic;
    private boolean mReportingStart;

    public ZMPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
    }

    public void setPlayStateCallback(PlayStateCallback callback) {
        mCallback = callback;
    }

    public void start() {
        stop();
        sShowing = this;
        // A restart made from onPlayStateStart (the music added) goes on with the same start.
        final boolean report = !mReportingStart;
        mVideo = new MediaPlayer();
        mVideo.setLooping(true);
        mVideo.setOnPreparedListener(mp -> {
            mp.start();
            if (mCallback != null && report) {
                mReportingStart = true;
                mCallback.onPlayStateStart(mp.getVideoWidth(), mp.getVideoHeight());
                mReportingStart = false;
            }
        });
        try {
            mVideo.setDataSource(ZMVideoEdit.getSource());
            if (getHolder().getSurface() != null && getHolder().getSurface().isValid()) {
                mVideo.setDisplay(getHolder());
            }
            mVideo.prepareAsync();
        } catch (Exception e) {
            stop();
        }
    }

    public void stop() {
        if (mVideo != null) {
            mVideo.release();
            mVideo = null;
            if (mCallback != null) {
                mCallback.onPlayStateEnd();
            }
        }
        stopMusic();
    }

    public void pause() {
        if (mVideo != null && mVideo.isPlaying()) {
            mVideo.pause();
        }
        if (mMusic != null && mMusic.isPlaying()) {
            mMusic.pause();
        }
    }

    public void resume() {
        if (mVideo != null) {
            mVideo.start();
        }
        if (mMusic != null) {
            mMusic.start();
        }
    }

    /**
     * Called when the music or the volumes change: the preview follows them.
     */
    static void applyVolumes() {
        ZMPlayView view = sShowing;
        if (view == null || view.mVideo == null) {
            return;
        }
        view.mVideo.setVolume(ZMEditMusicHelper.videoVolume(), ZMEditMusicHelper.videoVolume());
        String music = ZMEditMusicHelper.musicPath();
        if (music != null && view.mMusic == null) {
            view.mMusic = new MediaPlayer();
            view.mMusic.setLooping(true);
            view.mMusic.setOnPreparedListener(MediaPlayer::start);
            try {
                view.mMusic.setDataSource(music);
                view.mMusic.prepareAsync();
            } catch (Exception e) {
                view.stopMusic();
            }
        }
        if (view.mMusic != null) {
            view.mMusic.setVolume(ZMEditMusicHelper.musicVolume(), ZMEditMusicHelper.musicVolume());
        }
    }

    private void stopMusic() {
        if (mMusic != null) {
            mMusic.release();
            mMusic = null;
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (mVideo != null) {
            mVideo.setDisplay(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }
}
