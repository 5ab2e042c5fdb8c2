package com.ku6.kankan.event;

/**
 * 切换星座: the name of the sign chosen.
 */
public class EventChangeConstellation {
    private String constellationName;

    public EventChangeConstellation(String constellationName) {
        this.constellationName = constellationName;
    }

    public String getConstellationName() {
        return constellationName;
    }
}
