package com.ku6.kankan.permission.PhonePermission;

import java.io.Serializable;

/**
 * One permission the alarm needs on a phone: its key and the name shown to the user.
 */
public class PhonePermission implements Serializable {
    public final String key;
    public final String name;

    public PhonePermission(String key, String name) {
        this.key = key;
        this.name = name;
    }
}
