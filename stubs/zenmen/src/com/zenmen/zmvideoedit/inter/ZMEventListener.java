package com.zenmen.zmvideoedit.inter;

/**
 * Stand-in for the zenmen editor's event hub: the callback of the running encode.
 */
public class ZMEventListener {
    public static EncodeCallback encodeCallback;
}
