package com.zenmen.zmvideoedit.inter;

/**
 * Stand-in for the zenmen editor's TrimCallback.
 */
public interface TrimCallback {
    void onTrimProgress(int time);
    void onTrimFinish();
    void onTrimFailure();
}
