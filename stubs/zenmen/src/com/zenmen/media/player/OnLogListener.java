package com.zenmen.media.player;

/**
 * Stand-in for the zenmen player's log callback.
 */
public interface OnLogListener {
    void onLogEvent(int type, Object string1, Object string2);
}
