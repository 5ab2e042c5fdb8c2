/*
 * Holds three play URLs that Gson fills from JSON keys named by numbers: 299 maps to the low
 * field, 450 to the mid field and 799 to the high field.
 */
package com.ku6.kankan.entity;

import com.google.gson.annotations.SerializedName;

public class PlayUrlInfo {
    //标清
    @SerializedName("299")
    private String lowPlayUrl;

    /**
     * Gson reads the annotated key instead of the field name, so renaming a field leaves parsing
     * unchanged, and a missing key leaves the field null.
     */
    @SerializedName("450")
    private String midPlayUrl;

    @SerializedName("799")
    private String highPlayUrl;

    public String getLowPlayUrl() {
        return lowPlayUrl;
    }

    public void setLowPlayUrl(String lowPlayUrl) {
        this.lowPlayUrl = lowPlayUrl;
    }

    public String getMidPlayUrl() {
        return midPlayUrl;
    }

    public void setMidPlayUrl(String midPlayUrl) {
        this.midPlayUrl = midPlayUrl;
    }

    public String getHighPlayUrl() {
        return highPlayUrl;
    }

    public void setHighPlayUrl(String highPlayUrl) {
        this.highPlayUrl = highPlayUrl;
    }
}
