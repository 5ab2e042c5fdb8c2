/*
 * Generic envelope holding a result string and a typed data payload, with getters and setters.
 */
package com.ku6.kankan.entity;

import java.io.Serializable;

/**
 * result 为 "ok" 时成功
 */
public class ResponseResultDate<T> implements Serializable {
    /**
     * Compare as "ok".equals(result) so a missing result gives false instead of a
     * NullPointerException.
     */
    private String result;
    private T data;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
