package com.ku6.kankan.event;

/**
 * Posted when a video chosen in the single-video player was added to an alarm's videos, so the
 * selection screens redraw.
 */
public class EventSelectPlayVideo {
}
