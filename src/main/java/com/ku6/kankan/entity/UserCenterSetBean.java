/*
 * Public-field model for one list entry; title, details and rightTitle start as empty strings,
 * while the URLs and eventName start as null.
 */
package com.ku6.kankan.entity;

public class UserCenterSetBean {
    public int id;
    public String title = "";
    public String details = "";
    public String rightTitle = "";
    public String iconUrl;
    public String linkUrl;
    public int imgResId;
    public boolean isShowRedPoint = false;
    public String eventName;
    public int unReadCount;
}
