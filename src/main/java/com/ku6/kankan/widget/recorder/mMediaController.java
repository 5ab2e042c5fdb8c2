/*
 * A MediaController subclass that declares its own player interface, which adds full-screen
 * querying and toggling; beyond that the class only passes its context to the platform
 * constructor.
 */
package com.ku6.kankan.widget.recorder;

import android.content.Context;
import android.widget.MediaController;

/**
 * 播放控制条
 */
public class mMediaController extends MediaController {

    /**
     * What the controlled player offers, full screen included.
     */
    public interface MediaPlayerControl {
        void start();

        void pause();

        int getDuration();

        int getCurrentPosition();

        void seekTo(int pos);

        boolean isPlaying();

        int getBufferPercentage();

        boolean canPause();

        boolean canSeekBackward();

        boolean canSeekForward();

        boolean isFullScreen();

        void toggleFullScreen();
    }

    public mMediaController(Context context) {
        super(context);
    }
}
