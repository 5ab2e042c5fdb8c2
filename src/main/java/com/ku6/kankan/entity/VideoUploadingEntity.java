/*
 * Serializable wrapper holding one VideoUploadingData, readable through getData only.
 */
package com.ku6.kankan.entity;

import java.io.Serializable;

public class VideoUploadingEntity implements Serializable {
    private VideoUploadingData data;

    public VideoUploadingData getData() {
        return data;
    }
}
