package com.ku6.kankan.permission.PhoneBrand;

import com.ku6.kankan.permission.PhonePermission.PhonePermission;

import java.util.LinkedHashMap;

/**
 * A phone maker and the permissions the alarm needs on its phones, by key.
 */
public class PhoneBrand {
    public final String name;
    public final LinkedHashMap<String, PhonePermission> PERMISSIONS = new LinkedHashMap<>();

    public PhoneBrand(String name, PhonePermission... permissions) {
        this.name = name;
        for (PhonePermission permission : permissions) {
            PERMISSIONS.put(permission.key, permission);
        }
    }
}
