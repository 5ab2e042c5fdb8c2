// Stand-in for the WiFi-key auth SDK's "download over mobile data" confirm button.
package com.elbebex.auth.app;

import android.content.DialogInterface;

final class MobileDownloadContinueListener implements DialogInterface.OnClickListener {
    final WkApiImpl mOwner;

    MobileDownloadContinueListener(WkApiImpl impl) {
        mOwner = impl;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        mOwner.startDownload();
    }
}
