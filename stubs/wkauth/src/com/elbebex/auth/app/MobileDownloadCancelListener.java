// Stand-in for the WiFi-key auth SDK's "download over mobile data" cancel button: reports failure 1006.
package com.elbebex.auth.app;

import android.content.DialogInterface;

final class MobileDownloadCancelListener implements DialogInterface.OnClickListener {
    final WkApiImpl mOwner;

    MobileDownloadCancelListener(WkApiImpl impl) {
        mOwner = impl;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        mOwner.mCallback.onResult(1006, null);
    }
}
