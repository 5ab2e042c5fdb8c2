/*
 * Holds one upload-time report as a mutable record of nineteen fields: device and network strings,
 * a nested UhidEntity, a boxed Integer ts, a nested MsgUploadEntity payload and a sign string. The
 * single constructor requires every value up front, and each field can then be read or replaced
 * through its own getter and setter. No value is checked, trimmed or copied, so nulls pass
 * straight through and the two nested objects stay shared with whoever passed them in. toString
 * renders every field in declaration order for logging, using the nested objects' own toString for
 * uhid and msg.
 */
package com.ku6.kankan.entity;

/**
 * 上报时长实体类
 */
public class UploadTimeEntity {

    String dhid;
    String mac;
    String origChanId;
    String capSsid;
    /**
     * Nested object held by reference, so changes made to it elsewhere show up here and in
     * toString.
     */
    UhidEntity uhid;
    String st;
    String appId;
    String verCode;
    String chanId;
    String verName;
    String imei;
    String capBssid;
    String netModel;
    String lang;
    String dcType;
    String pid;
    /**
     * Boxed, so it may be null; a caller that unboxes it to int gets a NullPointerException in
     * that case.
     */
    Integer ts;
    /**
     * Nested payload object, kept by reference rather than copied.
     */
    MsgUploadEntity msg;
    /**
     * Stored exactly as given; nothing in this class derives it from the other fields, so changing
     * any other field through a setter leaves it untouched.
     */
    String sign;

    /**
     * Parameters follow field declaration order, and most of them are adjacent Strings, so
     * swapping two of them (for example chanId and verName) still compiles; callers must match
     * positions exactly.
     */
    public UploadTimeEntity(String dhid, String mac, String origChanId, String capSsid,
                            UhidEntity uhid, String st, String appId, String verCode, String chanId,
                            String verName, String imei, String capBssid, String netModel,
                            String lang, String dcType, String pid, Integer ts,
                            MsgUploadEntity msg, String sign) {
        this.dhid = dhid;
        this.mac = mac;
        this.origChanId = origChanId;
        this.capSsid = capSsid;
        this.uhid = uhid;
        this.st = st;
        this.appId = appId;
        this.verCode = verCode;
        this.chanId = chanId;
        this.verName = verName;
        this.imei = imei;
        this.capBssid = capBssid;
        this.netModel = netModel;
        this.lang = lang;
        this.dcType = dcType;
        this.pid = pid;
        this.ts = ts;
        this.msg = msg;
        this.sign = sign;
    }

    public String getDhid() {
        return dhid;
    }

    public void setDhid(String dhid) {
        this.dhid = dhid;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getOrigChanId() {
        return origChanId;
    }

    public void setOrigChanId(String origChanId) {
        this.origChanId = origChanId;
    }

    public String getCapSsid() {
        return capSsid;
    }

    public void setCapSsid(String capSsid) {
        this.capSsid = capSsid;
    }

    public UhidEntity getUhid() {
        return uhid;
    }

    public void setUhid(UhidEntity uhid) {
        this.uhid = uhid;
    }

    public String getSt() {
        return st;
    }

    public void setSt(String st) {
        this.st = st;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getVerCode() {
        return verCode;
    }

    public void setVerCode(String verCode) {
        this.verCode = verCode;
    }

    public String getChanId() {
        return chanId;
    }

    public void setChanId(String chanId) {
        this.chanId = chanId;
    }

    public String getVerName() {
        return verName;
    }

    public void setVerName(String verName) {
        this.verName = verName;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getCapBssid() {
        return capBssid;
    }

    public void setCapBssid(String capBssid) {
        this.capBssid = capBssid;
    }

    public String getNetModel() {
        return netModel;
    }

    public void setNetModel(String netModel) {
        this.netModel = netModel;
    }

    public String getLang() {
        return lang;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public String getDcType() {
        return dcType;
    }

    public void setDcType(String dcType) {
        this.dcType = dcType;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public Integer getTs() {
        return ts;
    }

    public void setTs(Integer ts) {
        this.ts = ts;
    }

    public MsgUploadEntity getMsg() {
        return msg;
    }

    public void setMsg(MsgUploadEntity msg) {
        this.msg = msg;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes while uhid, ts and msg are not, so an unset
        // String prints as 'null' but an unset object prints as bare null.
        return "UploadTimeEntity{" +
                "dhid='" + dhid + '\'' +
                ", mac='" + mac + '\'' +
                ", origChanId='" + origChanId + '\'' +
                ", capSsid='" + capSsid + '\'' +
                ", uhid=" + uhid +
                ", st='" + st + '\'' +
                ", appId='" + appId + '\'' +
                ", verCode='" + verCode + '\'' +
                ", chanId='" + chanId + '\'' +
                ", verName='" + verName + '\'' +
                ", imei='" + imei + '\'' +
                ", capBssid='" + capBssid + '\'' +
                ", netModel='" + netModel + '\'' +
                ", lang='" + lang + '\'' +
                ", dcType='" + dcType + '\'' +
                ", pid='" + pid + '\'' +
                ", ts=" + ts +
                ", msg=" + msg +
                ", sign='" + sign + '\'' +
                '}';
    }
}
