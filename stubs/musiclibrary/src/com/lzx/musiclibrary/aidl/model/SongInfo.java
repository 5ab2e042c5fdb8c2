package com.lzx.musiclibrary.aidl.model;

/**
 * Stand-in for lzx MusicLibrary's SongInfo: the id and address of a track.
 */
public class SongInfo {
    private String songId;
    private String songUrl;

    public String getSongId() {
        return songId;
    }

    public void setSongId(String songId) {
        this.songId = songId;
    }

    public String getSongUrl() {
        return songUrl;
    }

    public void setSongUrl(String songUrl) {
        this.songUrl = songUrl;
    }
}
