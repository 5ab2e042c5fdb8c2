package com.zenmen.zmvideoedit.util;

import com.zenmen.zmvideoedit.inter.ZMEventListener;

/**
 * Stand-in for the zenmen editor's native client: nothing runs in the background here.
 */
public class MediaEditClient {

    public static void stopReview() {
    }

    public static void stopEncode() {
        ZMEventListener.encodeCallback = null;
    }
}
