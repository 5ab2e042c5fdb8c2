/*
 * Three public mutable fields; position defaults to 0, Strings to null.
 */
package com.ku6.kankan.entity;

public class VideoModel {
    public String coverImage;
    public String videoUrl;
    public int position;
}
