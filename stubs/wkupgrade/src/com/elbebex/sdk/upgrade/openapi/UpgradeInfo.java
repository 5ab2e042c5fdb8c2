// Stand-in for the WiFi-key upgrade SDK's check result (com.elbebex.sdk.upgrade.openapi.UpgradeInfo).
package com.elbebex.sdk.upgrade.openapi;

public class UpgradeInfo {
    public boolean hasNewVersion;

    @Override
    public String toString() {
        return "UpgradeInfo{hasNewVersion=" + hasNewVersion + "}";
    }
}
