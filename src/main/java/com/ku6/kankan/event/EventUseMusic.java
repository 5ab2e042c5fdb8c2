/*
 * Event holding one MusicEntity; the field stays null until setMusicEntity is called.
 */
package com.ku6.kankan.event;

import com.ku6.kankan.entity.MusicEntity;

/**
 * 使用音乐库中的一首音乐
 */
public class EventUseMusic {
    private MusicEntity musicEntity;

    public MusicEntity getMusicEntity() {
        return musicEntity;
    }

    public void setMusicEntity(MusicEntity musicEntity) {
        this.musicEntity = musicEntity;
    }
}
