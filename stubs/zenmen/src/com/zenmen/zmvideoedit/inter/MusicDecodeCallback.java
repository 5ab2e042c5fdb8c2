package com.zenmen.zmvideoedit.inter;

/**
 * Stand-in for the zenmen editor's MusicDecodeCallback.
 */
public interface MusicDecodeCallback {
    void onMusicDecodeFinish();
}
