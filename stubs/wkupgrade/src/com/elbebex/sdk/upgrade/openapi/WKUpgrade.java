// Stand-in for the WiFi-key upgrade SDK (com.elbebex.sdk.upgrade.openapi.WKUpgrade): plain, there is no upgrade
// service here, so a check finishes at once with no new version.
package com.elbebex.sdk.upgrade.openapi;

public class WKUpgrade {
    private static UpgradeStateListener sListener;
    private static UpgradeInfo sInfo;

    public static void registUpgradeStateListener(UpgradeStateListener listener) {
        sListener = listener;
    }

    public static void unRegistUpgradeStateListener() {
        sListener = null;
    }

    public static void checkUpgrade(boolean manual) {
        sInfo = new UpgradeInfo();
        if (sListener != null) {
            sListener.onCheckFinish(sInfo);
        }
    }

    public static UpgradeInfo getUpgradeInfo() {
        return sInfo;
    }
}
