package com.zenmen.zmvideoedit.edit;

import com.zenmen.zmvideoedit.inter.MusicDecodeCallback;

/**
 * Stand-in for the zenmen music mixer: keeps the chosen music and volumes for the preview
 * (ZMPlayView plays the music beside the clip); nothing is decoded or mixed here.
 */
public class ZMEditMusicHelper {
    private static String sMusicPath;
    private static float sMusicVolume = 1f;
    private static float sVideoVolume = 1f;
    private static boolean sMusicOn;

    public void changeVolume(float musicVolume, float videoVolume) {
        sMusicVolume = musicVolume;
        sVideoVolume = videoVolume;
        ZMPlayView.applyVolumes();
    }

    public void setMusicPath(String path) {
        sMusicPath = path;
        sMusicOn = false;
    }

    public void addMusic(MusicDecodeCallback callback) {
        callback.onMusicDecodeFinish();
    }

    public void musicSoundOn() {
        sMusicOn = true;
        ZMPlayView.applyVolumes();
    }

    public void removeBackMusic() {
        sMusicPath = null;
        sMusicOn = false;
    }

    static String musicPath() {
        return sMusicOn ? sMusicPath : null;
    }

    static float musicVolume() {
        return sMusicVolume;
    }

    static float videoVolume() {
        return sVideoVolume;
    }
}
