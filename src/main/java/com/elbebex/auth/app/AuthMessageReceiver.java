/*
 * Turns the two broadcasts that the owning WkApiImpl registers this receiver for into an install
 * or a callback result. For a download-complete broadcast, the receiver compares the broadcast's
 * id with the id saved in shared preferences. An auth-message broadcast carries a code, and the
 * receiver forwards that code to the owner's callback.
 */
package com.elbebex.auth.app;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.wifi.openapi.common.log.WkLog;

/**
 * 认证信息接收类
 *
 *
 */
final class AuthMessageReceiver extends BroadcastReceiver {
    final WkApiImpl mOwner;

    AuthMessageReceiver(WkApiImpl impl) {
        mOwner = impl;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        WkLog.d("get action " + action);
        if (action.equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
            EventReporter.reportEventWithParams(EventReporter.EVENT_DOWNLOAD_COMPLETE, EventReporter.buildParams("param", WkApiImpl.buildParamsJson(mOwner.mReq)));
            long downid = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            // The saved id is the one stored by startDownload. A broadcast for any other download
            // matches neither branch below and is ignored.
            long reqid = WkApiImpl.getDownloadId(mOwner.mActivity);
            // 判断是不是我们的请求
            int status = mOwner.queryDownloadStatus();
            // If the id matches and the status is successful, the receiver installs the package.
            // If the id matches with any other status (failed, paused, or -1 when no row is
            // found), it reports result 1006.
            if (reqid == downid && status == DownloadManager.STATUS_SUCCESSFUL) {
                mOwner.installApk();
            } else if (reqid == downid) {
                mOwner.mCallback.onResult(1006, null);
            }
        }
        if (action.equals("wifi.intent.action.AUTHSDK_MESSAGE")) {
            String code = (String) intent.getExtras().getSerializable("auth_sdk_code");
            // Example: a 12-character code yields onResult(1, code). A null code, an empty code or
            // a 10-character code yields onResult(1001, null).
            if (!TextUtils.isEmpty(code) && code.length() > 10) {
                mOwner.mCallback.onResult(1, code);
            } else {
                mOwner.mCallback.onResult(1001, null);
            }
        }
    }
}
