/*
 * Mutable event with one playing flag, which stays false until setPlaying is called.
 */
package com.ku6.kankan.event;

/**
 * 试听状态改变（当前曲目见 Constant.now_music_url）
 */
public class EventMusicIsPlaying {
    private boolean playing;

    public boolean isPlaying() {
        return playing;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }
}
