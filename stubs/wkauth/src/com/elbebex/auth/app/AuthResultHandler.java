// Stand-in for the WiFi-key auth SDK's result handler: hands the result to the app's wifi.WkEntryActivity.
package com.elbebex.auth.app;

import com.elbebex.auth.callback.AuthResultCallback;
import com.elbebex.auth.stub.WkSDKResp;

final class AuthResultHandler implements AuthResultCallback {
    final WkApiImpl mOwner;

    AuthResultHandler(WkApiImpl impl) {
        mOwner = impl;
    }

    @Override
    public void onResult(int code, String data) {
        String what = mOwner.mReq == null ? null : mOwner.mReq.mWhat;
        new WkSDKResp(what, code, data).send(mOwner.mActivity, mOwner.mActivity.getPackageName());
    }
}
