/*
 * Carries the ku6uid and two login-user strings obtained from cookies. All three are plain strings
 * that stay null until set.
 */
package com.ku6.kankan.entity;

/**
 * 描述：通过cookies获取ku6id的值
 */
public class GetKu6UidEntity {
    /**由dhid返回的id*/
    private String ku6uid;
    private String systemPPCLoginUser;
    private String systemPPCLoginUserSecure;

    public String getKu6uid() {
        return ku6uid;
    }

    public void setKu6uid(String ku6uid) {
        this.ku6uid = ku6uid;
    }

    public String getSystemPPCLoginUser() {
        return systemPPCLoginUser;
    }

    public void setSystemPPCLoginUser(String systemPPCLoginUser) {
        this.systemPPCLoginUser = systemPPCLoginUser;
    }

    public String getSystemPPCLoginUserSecure() {
        return systemPPCLoginUserSecure;
    }

    public void setSystemPPCLoginUserSecure(String systemPPCLoginUserSecure) {
        this.systemPPCLoginUserSecure = systemPPCLoginUserSecure;
    }
}
