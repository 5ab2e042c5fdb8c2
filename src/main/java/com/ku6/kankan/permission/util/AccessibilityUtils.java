/*
 * Checks the maker in a fixed order, and the first match returns a brand named for it with the
 * same two permissions, autoStart then lockScreen.
 */
package com.ku6.kankan.permission.util;

import com.ku6.kankan.permission.PhoneBrand.PhoneBrand;
import com.ku6.kankan.permission.PhonePermission.PhonePermission;

/**
 * The permissions to set on this phone; null on a phone of a maker without such settings.
 */
public class AccessibilityUtils {

    public static PhoneBrand getPhoneBrand() {
        // Fresh permission and brand objects are built on every call, so callers never share or
        // alter one another's instances.
        PhonePermission autoStart = new PhonePermission("autoStart", "允许自启动");
        PhonePermission lockScreen = new PhonePermission("lockScreen", "允许锁屏显示");
        if (PhoneBrandUtils.isHuawei()) {
            return new PhoneBrand("huawei", autoStart, lockScreen);
        }
        if (PhoneBrandUtils.isXiaomi()) {
            return new PhoneBrand("xiaomi", autoStart, lockScreen);
        }
        if (PhoneBrandUtils.isOppo()) {
            return new PhoneBrand("oppo", autoStart, lockScreen);
        }
        if (PhoneBrandUtils.isVivo()) {
            return new PhoneBrand("vivo", autoStart, lockScreen);
        }
        return null;
    }
}
