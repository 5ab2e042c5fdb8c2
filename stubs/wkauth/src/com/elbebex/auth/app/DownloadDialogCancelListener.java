// Stand-in for the WiFi-key auth SDK's listener for a cancelled download prompt: reports failure 1006.
package com.elbebex.auth.app;

import android.content.DialogInterface;

final class DownloadDialogCancelListener implements DialogInterface.OnCancelListener {
    final WkApiImpl mOwner;

    DownloadDialogCancelListener(WkApiImpl impl) {
        mOwner = impl;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        mOwner.mCallback.onResult(1006, null);
    }
}
