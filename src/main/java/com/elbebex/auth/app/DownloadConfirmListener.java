/*
 * Runs when the user confirms the download dialog. It first reports which confirm event applies,
 * depending on whether the companion app is installed. It then decides from the active network
 * type whether to start the download. Without a connection it reports result 1006. On a mobile
 * connection it shows a second dialog and leaves the decision to that dialog's listeners;
 * otherwise it calls the owner's startDownload directly.
 */
package com.elbebex.auth.app;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.elbebex.auth.util.NetworkChecker;
import com.elbebex.auth.assit.ResourceHelper;

/**
 * 确认下载Listener
 *
 *
 */
final class DownloadConfirmListener implements DialogInterface.OnClickListener {
    final WkApiImpl mOwner;

    DownloadConfirmListener(WkApiImpl impl) {
        mOwner = impl;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (mOwner.isWkAppInstalled()) {
            EventReporter.reportEventWithParams(EventReporter.EVENT_DOWNLOAD_CONFIRM_INSTALLED, EventReporter.buildParams("param", WkApiImpl.buildParamsJson(mOwner.mReq)));
        } else {
            EventReporter.reportEventWithParams(EventReporter.EVENT_DOWNLOAD_CONFIRM_UNINSTALLED, EventReporter.buildParams("param", WkApiImpl.buildParamsJson(mOwner.mReq)));
        }
        if (NetworkChecker.isConnected(mOwner.mActivity)) {
            ConnectivityManager cm = (ConnectivityManager) mOwner.mActivity
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            // getActiveNetworkInfo can return null, so having no active network counts as not
            // mobile.
            NetworkInfo mobileInfo = cm.getActiveNetworkInfo();
            boolean mobileConnect = false;
            if (mobileInfo != null && mobileInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                mobileConnect = true;
            }

            if (mobileConnect) {

                // 给用户提示信息,使得他们确认是下载还是取消
                int title_id = ResourceHelper.getResId(mOwner.mActivity, "string", "auth_alert_title");
                int msg_id = ResourceHelper.getResId(mOwner.mActivity, "string", "auth_download_network");
                int btn_id1 = ResourceHelper.getResId(mOwner.mActivity, "string", "auth_ssl_continue");
                int btn_id2 = ResourceHelper.getResId(mOwner.mActivity, "string", "auth_ssl_cancel");

                AlertDialog.Builder alertBuilder = new AlertDialog.Builder(mOwner.mActivity);
                alertBuilder.setTitle(mOwner.mActivity.getString(title_id));
                alertBuilder.setMessage(mOwner.mActivity.getString(msg_id));
                // The continue label sits on the negative button and the cancel label on the
                // positive button, and each button gets its matching listener. The labels, not the
                // button roles, carry the meaning.
                alertBuilder.setNegativeButton(mOwner.mActivity.getString(btn_id1), new MobileDownloadContinueListener(mOwner));
                alertBuilder.setPositiveButton(mOwner.mActivity.getString(btn_id2), new MobileDownloadCancelListener(mOwner));
                alertBuilder.show();
            }
            // Network state is read a second time here. On a mobile connection this check finds no
            // Wi-Fi and mobileConnect stays true, so nothing starts from this method and the
            // second dialog decides.
            cm = (ConnectivityManager) mOwner.mActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
            mobileInfo = cm.getActiveNetworkInfo();
            boolean wifiConnect = false;
            if (mobileInfo != null && mobileInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                wifiConnect = true;
            }

            // Example: on Wi-Fi, wifiConnect is true and startDownload runs. On another network
            // type both flags are false, and !mobileConnect still starts the download.
            if (wifiConnect || !mobileConnect) {
                mOwner.startDownload();
            }

        } else {
            mOwner.mCallback.onResult(1006, null);
        }
    }
}
