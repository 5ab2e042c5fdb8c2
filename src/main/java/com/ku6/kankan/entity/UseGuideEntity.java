package com.ku6.kankan.entity;

/**
 * 使用指南: the tutorial page to open (target URL), or the app's own guide when isNative.
 */
public class UseGuideEntity {

    private String target;
    private boolean isNative;

    public String getTarget() {
        return target;
    }

    public boolean isIsNative() {
        return isNative;
    }
}
