package com.ku6.kankan.interf;

/**
 * @Description: 权限返回接口
 */

public interface PermissionsResultListener {
    //通过权限
    void onSuccessful(int[] grantResults);

    //未通过权限
    void onFailure();
}
