package com.zenmen.zmvideoedit.inter;

/**
 * Stand-in for the zenmen editor's PlayStateCallback.
 */
public interface PlayStateCallback {
    void onPlayStateStart(int width, int height);
    void onPlayStateEnd();
}
