package com.zenmen.media.player;

/**
 * Stand-in for the zenmen player's states.
 */
public class PlayStatus {
    public static final int STATUS_IDLE = 0;
    public static final int STATUS_PLAYING = 1;
    public static final int STATUS_PAUSED = 2;
    public static final int STATUS_STOPPED = 3;
}
