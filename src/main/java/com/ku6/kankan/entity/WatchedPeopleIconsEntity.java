/*
 * Serializable pair of an icon path String and a Boolean flag that starts false; getWatched and
 * setWatched read and write isWatched.
 */
package com.ku6.kankan.entity;

import java.io.Serializable;

public class WatchedPeopleIconsEntity implements Serializable {
    String icomPath;
    Boolean isWatched = false;

    public String getIcomPath() {
        return icomPath;
    }

    public void setIcomPath(String icomPath) {
        this.icomPath = icomPath;
    }

    public Boolean getWatched() {
        return isWatched;
    }

    public void setWatched(Boolean watched) {
        isWatched = watched;
    }
}
