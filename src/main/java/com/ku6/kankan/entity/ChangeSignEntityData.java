package com.ku6.kankan.entity;

/**
 * Data of passport/updateSignature: the signature now stored.
 */
public class ChangeSignEntityData {
    private String sign;

    public String getSign() {
        return sign;
    }
}
