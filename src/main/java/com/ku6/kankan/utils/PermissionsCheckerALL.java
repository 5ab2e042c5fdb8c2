/*
 * Adds nothing to PermissionsChecker; the constructor only hands the context to the parent.
 */
package com.ku6.kankan.utils;

import android.content.Context;

/**
 * 启动页请求权限前用的检查器，规则与 PermissionsChecker 相同
 */
public class PermissionsCheckerALL extends PermissionsChecker {

    public PermissionsCheckerALL(Context context) {
        super(context);
    }
}
