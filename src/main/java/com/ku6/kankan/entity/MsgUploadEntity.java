/*
 * Holds the three request parameters funId, cts and model. The constructor sets all three at once,
 * each setter can replace one later, and toString prints them.
 */
package com.ku6.kankan.entity;

/**
 * 消息中心当前版本    上传其里面的3个字段即可
 *
 * 请求参数     funId:1
 *                     cts:1888
 *                     model:kk
 *
 */

public class MsgUploadEntity {
    String funId;
    Long cts;
    String model;

    /**
     * No no-argument constructor is declared, so callers must pass all three values; nulls are
     * stored as given.
     */
    public MsgUploadEntity(String funId, Long cts, String model) {
        this.funId = funId;
        this.cts = cts;
        this.model = model;
    }

    public String getFunId() {
        return funId;
    }

    public void setFunId(String funId) {
        this.funId = funId;
    }

    public Long getCts() {
        return cts;
    }

    public void setCts(Long cts) {
        this.cts = cts;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes, and null fields print as null.
        return "MsgUploadEntity{" +
                "funId='" + funId + '\'' +
                ", cts=" + cts +
                ", model='" + model + '\'' +
                '}';
    }
}
