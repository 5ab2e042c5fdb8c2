package com.zenmen.media.player;

/**
 * Stand-in for the zenmen player's error details.
 */
public class MediaPlayerNotificationInfo {
}
