package com.lzx.musiclibrary.manager;

import android.media.AudioAttributes;
import android.media.MediaPlayer;

import com.lzx.musiclibrary.aidl.model.SongInfo;

import java.io.IOException;

/**
 * Stand-in for lzx MusicLibrary's MusicManager: plays one track at a time with
 * android.media.MediaPlayer, streaming from its address.
 */
public class MusicManager {
    private static final MusicManager INSTANCE = new MusicManager();
    private MediaPlayer mPlayer;
    private SongInfo mCurrent;

    public static MusicManager get() {
        return INSTANCE;
    }

    /**
     * Whether this track is the one now playing.
     */
    public static boolean isCurrMusicIsPlaying(SongInfo info) {
        SongInfo current = INSTANCE.mCurrent;
        // In this stub this is true as soon as the track is handed over, even while it is still
        // buffering, whereas the library also requires the player to be actually playing.
        return current != null && INSTANCE.mPlayer != null && current.getSongId() != null
                && current.getSongId().equals(info.getSongId());
    }

    public synchronized void playMusicByInfo(SongInfo info) {
        stopMusic();
        mCurrent = info;
        mPlayer = new MediaPlayer();
        mPlayer.setAudioAttributes(new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_MEDIA).build());
        mPlayer.setOnPreparedListener(MediaPlayer::start);
        mPlayer.setOnCompletionListener(mp -> stopMusic());
        try {
            mPlayer.setDataSource(info.getSongUrl());
            mPlayer.prepareAsync();
        } catch (IOException | RuntimeException e) {
            stopMusic();
        }
    }

    public synchronized void stopMusic() {
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
        mCurrent = null;
    }
}
