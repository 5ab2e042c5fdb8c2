/*
 * Gathers the upload server's reply (vid, sid, IP) and the local upload details, then turns them
 * into an UploadEntry for the upload library. filePath, title, cookie and userId have setters but
 * no getters, so set them all before getUploadEntry, or the entry carries null for any left unset.
 */
package com.ku6.kankan.entity;

import java.io.Serializable;

import ku6.ku6uploadlibrary.entities.UploadEntry;

/**
 * 上传服务器应答 "vid;sid;ip" 及本次上传的信息
 */
public class GetUploadServerEntity implements Serializable {
    private String vid;
    private String sid;
    private String IP;
    private String filePath;
    private String uploadFileUrl;
    private String title;
    private String cookie;
    private String userId;

    /**
     * 新的上传项: id and url are the upload url, name the file to send.
     */
    public UploadEntry getUploadEntry() {
        // A new entry is built on every call, so changes made to a returned entry don't flow back
        // into this object or into earlier entries.
        UploadEntry entry = new UploadEntry();
        // id and url both take uploadFileUrl, so two uploads to the same URL produce entries with
        // the same id; IP is not copied into the entry at all.
        entry.id = uploadFileUrl;
        entry.url = uploadFileUrl;
        entry.name = filePath;
        entry.title = title;
        entry.sid = sid;
        entry.vid = vid;
        entry.Cookie = cookie;
        entry.userId = userId;
        return entry;
    }

    public String getVid() {
        return vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getIP() {
        return IP;
    }

    public void setIP(String IP) {
        this.IP = IP;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getUploadFileUrl() {
        return uploadFileUrl;
    }

    public void setUploadFileUrl(String uploadFileUrl) {
        this.uploadFileUrl = uploadFileUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setCookie(String cookie) {
        this.cookie = cookie;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
