package com.zenmen.zmvideoedit.inter;

/**
 * Stand-in for the zenmen editor's EncodeCallback.
 */
public interface EncodeCallback {
    void onEncodeFinish();
    void onEncodeProgress(int progress);
}
