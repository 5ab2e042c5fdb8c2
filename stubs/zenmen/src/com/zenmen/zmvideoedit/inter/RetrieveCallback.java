package com.zenmen.zmvideoedit.inter;

/**
 * Stand-in for the zenmen editor's RetrieveCallback.
 */
public interface RetrieveCallback {
    void onRetrieveFinish(int index, android.graphics.Bitmap bitmap);
}
