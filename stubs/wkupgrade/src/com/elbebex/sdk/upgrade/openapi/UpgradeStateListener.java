// Stand-in for the WiFi-key upgrade SDK's state listener (com.elbebex.sdk.upgrade.openapi.UpgradeStateListener).
package com.elbebex.sdk.upgrade.openapi;

public abstract class UpgradeStateListener {
    public void onUpgradeDialogShow() {
    }

    public void onUpgradeDialogDismiss() {
    }

    public void onCheckFinish(UpgradeInfo upgradeInfo) {
    }

    public void onConfirmClick() {
    }

    public void onCancelClick() {
    }

    public void onForceConfirmClick() {
    }
}
