/*
 * Implements the open API entry point: sendReq stores the request and routes it by its mWhat
 * value. A pay request needs the companion app installed with its pay activity present. Otherwise
 * handleDownloadState checks any earlier download and then installs it, waits for it, reports
 * failure, or asks the user to download. A login request goes to the companion app's auth activity
 * when that activity resolves, and to an in-app H5 page otherwise. The download id kept in shared
 * preferences links startDownload, queryDownloadStatus, installApk and AuthMessageReceiver through
 * one shared receiver.
 */
package com.elbebex.auth.app;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;

import com.elbebex.auth.util.AppInstallChecker;
import com.elbebex.auth.util.UiHelper;
import com.elbebex.auth.assit.ResourceHelper;
import com.elbebex.auth.callback.AuthResultCallback;
import com.elbebex.auth.openapi.IWkAPI;
import com.elbebex.auth.openapi.WkSDKParams;
import com.elbebex.auth.stub.WkSDKReq;
import com.wifi.openapi.common.log.WkLog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.List;

import org.json.JSONObject;

/**
 * 开放口实现类
 *
 *
 */
public final class WkApiImpl implements IWkAPI {

    /**
     * Host activity, set only by the constructor. It is the Context for every system service,
     * preference, resource, dialog and activity start in this class and in its listeners.
     */
    Activity mActivity = null;
    /**
     * Current request, set by sendReq. Most helpers read it, so sendReq must run before any of
     * them.
     */
    WkSDKParams mReq = null;
    /**
     * A single receiver instance serves both the download-complete action and the auth-message
     * action. It is the instance that onRelease unregisters.
     */
    private BroadcastReceiver mReceiver = new AuthMessageReceiver(this);
    /**
     * 回调函数
     */
    AuthResultCallback mCallback = new AuthResultHandler(this);

    /**
     * 构造函数
     *
     * @param act 使用本SDK的Activity对象
     */
    WkApiImpl(Activity act) {
        mActivity = act;
    }

    /**
     * 构建参数字符串
     */
    static String buildParamsJson(WkSDKParams curReq) {
        // A pay request serializes its nine payment fields; any other mWhat serializes only scope,
        // app name and icon. Any exception during building gives an empty string instead of
        // propagating. The result serves as the request payload and as the "param" value of
        // reported events.
        try {
            JSONObject jsonObject = new JSONObject();
            if ("pay".equals(curReq.mWhat)) {
                jsonObject.put("appName", curReq.mAppName);
                jsonObject.put("openId", curReq.mOpenId);
                jsonObject.put("sign", curReq.mSign);
                jsonObject.put("goodsName", curReq.mGoodsName);
                jsonObject.put("orderAmount", curReq.mOrderAmount);
                jsonObject.put("merchantNo", curReq.mMerchantNo);
                jsonObject.put("merchantOrderNo", curReq.mMerchantOrderNo);
                jsonObject.put("notifyUrl", curReq.mNotifyUrl);
                jsonObject.put("ext", curReq.mExt);
            } else {
                jsonObject.put("scope", curReq.mScope);
                jsonObject.put("appName", curReq.mAppName);
                jsonObject.put("appIcon", curReq.mAppIcon);
            }
            return jsonObject.toString();
        } catch (Exception ex) {
            return "";
        }
    }

    private void startH5Auth() {

        // The serialized parameters are stored on the request and then passed on as the "param"
        // extra.
        mReq.mParams = buildParamsJson(mReq);

        // H5模式启动页面
        Intent intent = new Intent(mActivity, H5AuthActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        intent.putExtra("what", mReq.mWhat);
        intent.putExtra("appid", mReq.mAppId);
        intent.putExtra("pkg", mReq.mPackageName);
        intent.putExtra("param", mReq.mParams);

        UiHelper.startActivity(mActivity, intent);
    }

    private void startWkAuth() {
        // Only pay requests listen for the auth-message broadcast, whose code AuthMessageReceiver
        // forwards to the callback. A login request registers nothing here.
        if ("pay".equals(mReq.mWhat)) {
            IntentFilter filter = new IntentFilter();
            filter.addAction("wifi.intent.action.AUTHSDK_MESSAGE");
            WkLog.d("registerReceiver here");
            mActivity.registerReceiver(mReceiver, filter);
        }
        // mParams must be filled before sendChina, which receives the whole request object.
        mReq.mParams = buildParamsJson(mReq);
        WkSDKReq.sendChina(mActivity, mReq);
    }

    private void handleDownloadState() {
        // The status belongs to the id saved by startDownload. When the query finds no row, the
        // status is -1.
        int state = queryDownloadStatus();

        WkLog.d("query download state is " + state);

        if (state == DownloadManager.STATUS_SUCCESSFUL) {
            WkLog.d("download success");
            EventReporter.reportEventWithParams(EventReporter.EVENT_DOWNLOAD_SUCCESS, EventReporter.buildParams("param", buildParamsJson(mReq)));
            installApk();
        } else if (state == DownloadManager.STATUS_PENDING || state == DownloadManager.STATUS_RUNNING) {
            WkLog.d("download is pending");
            EventReporter.reportEventWithParams(EventReporter.EVENT_DOWNLOAD_PENDING, EventReporter.buildParams("param", buildParamsJson(mReq)));
            // Once this download finishes successfully, the receiver calls installApk.
            IntentFilter filter = new IntentFilter();
            filter.addAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
            mActivity.registerReceiver(mReceiver, filter);
            // 在等待期间,弹出toast
            int id = ResourceHelper.getResId(mActivity, "string", "auth_file_downloading");
            UiHelper.showToast(mActivity, mActivity.getString(id));
        } else if (state == DownloadManager.STATUS_FAILED) {
            WkLog.d("download failed");
            EventReporter.reportEventWithParams(EventReporter.EVENT_DOWNLOAD_FAILED, EventReporter.buildParams("param", buildParamsJson(mReq)));
            mCallback.onResult(1006, null);
        } else {
            // Reached for -1 (no matching row) and for any status not tested above, such as
            // paused.
            WkLog.d("download init");
            EventReporter.reportEventWithParams(EventReporter.EVENT_DOWNLOAD_INIT, EventReporter.buildParams("param", buildParamsJson(mReq)));
            // 没有下载过
            int title_id = ResourceHelper.getResId(mActivity, "string", "auth_alert_title");
            int msg_id;
            int ok_id;

            // The dialog's message and button depend on the request type and the install state.
            // Login shows one pair when the app is missing and another when it is present. Pay
            // always uses the pay button, with an installed or an uninstalled message.
            if ("login".equals(mReq.mWhat)) {
                if (!isWkAppInstalled()) {
                    msg_id = ResourceHelper.getResId(mActivity, "string", "auth_alert_uninstalled");
                    ok_id = ResourceHelper.getResId(mActivity, "string", "auth_pay_posbtn");
                } else {
                    msg_id = ResourceHelper.getResId(mActivity, "string", "auth_alert_msgs");
                    ok_id = ResourceHelper.getResId(mActivity, "string", "auth_alert_posbtn");
                }
            } else {
                ok_id = ResourceHelper.getResId(mActivity, "string", "auth_pay_posbtn");
                if (isWkAppInstalled()) {
                    msg_id = ResourceHelper.getResId(mActivity, "string", "auth_pay_installed");
                } else {
                    msg_id = ResourceHelper.getResId(mActivity, "string", "auth_pay_uninstalled");
                }
            }
            AlertDialog.Builder alertBuilder = new AlertDialog.Builder(mActivity);
            alertBuilder.setTitle(mActivity.getString(title_id));
            alertBuilder.setMessage(mActivity.getString(msg_id));
            // Confirming continues in DownloadConfirmListener, and cancelling the dialog continues
            // in DownloadDialogCancelListener.
            alertBuilder.setPositiveButton(mActivity.getString(ok_id), new DownloadConfirmListener(this));
            alertBuilder.setOnCancelListener(new DownloadDialogCancelListener(this));
            alertBuilder.show();
        }
    }

    final void startDownload() {
        // 注册接收广播类
        IntentFilter filter = new IntentFilter();
        filter.addAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        mActivity.registerReceiver(mReceiver, filter);

        int start_id = ResourceHelper.getResId(mActivity, "string", "auth_download_running");
        UiHelper.showToast(mActivity, mActivity.getString(start_id));

        Context ctx = mActivity;
        // Default address, kept when the auth_download_url resource is missing or cannot be read.
        // The inner catch discards that failure.
        String url = "http://static.51y5.net/apk/wifikey-official-release.apk";
        try {
            /** 开始下载 */
            try {
                url = ctx.getString(ResourceHelper.getResId(ctx, "string", "auth_download_url"));
            } catch (Exception ex) {
            }

            // 创建下载请求
            DownloadManager manager = (DownloadManager) ctx.getSystemService(Context.DOWNLOAD_SERVICE);
            DownloadManager.Request down = new DownloadManager.Request(Uri.parse(url));

            try {
                // Prefers the app-specific external downloads folder. If that call throws, it
                // falls back to the public downloads folder.
                down.setDestinationInExternalFilesDir(ctx, Environment.DIRECTORY_DOWNLOADS, "WiFiMasterKey.apk");
            } catch (Exception ex) {
                down.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "WiFiMasterKey.apk");
            }
            down.setMimeType("application/vnd.android.package-archive");
            WkLog.d("start enqueue");
            // enqueue returns the id saved below. Every later status query, file open and install
            // uses the saved id, so each new download replaces the previous one in the preference.
            long id = manager.enqueue(down);
            // 返回结果存入sharepreference中作为进行中的标志
            SharedPreferences settings = ctx.getSharedPreferences("wk_sdk_download", 0);
            SharedPreferences.Editor sharedata = settings.edit();
            sharedata.putLong("auth_download", id);
            // commit writes synchronously, so the id can be read as soon as this method returns.
            sharedata.commit();
        } catch (Throwable ex) {
            // Any Throwable, including one from the download service, ends with a toast (when the
            // string resource exists) and a start-fail event. No callback result is sent.
            WkLog.e("start download failed" + ex.getMessage());
            int failid = ResourceHelper.getResId(ctx, "string", "auth_download_fail");
            if (failid != 0) {
                UiHelper.showToast(ctx, ctx.getString(failid));
            }
            EventReporter.reportEvent(EventReporter.EVENT_DOWNLOAD_START_FAIL);
        }
    }

    /**
     * Returns the DownloadManager status of the saved id, or -1 when the cursor is null or has no
     * row. The finally block closes the cursor even on the early return. synchronized serializes
     * calls on this instance.
     */
    final synchronized int queryDownloadStatus() {
        DownloadManager dm = (DownloadManager) mActivity.getSystemService(Context.DOWNLOAD_SERVICE);

        DownloadManager.Query q = new DownloadManager.Query();
        q.setFilterById(getDownloadId(mActivity));
        Cursor c = dm.query(q);
        if (c != null) {
            try {
                if (c.moveToFirst()) {
                    return c.getInt(c.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS));
                }
            } finally {
                c.close();
            }
        }
        return -1;
    }

    final void installApk() {
        try {
            // 判断文件是否删除了
            DownloadManager dm = (DownloadManager) mActivity.getSystemService(Context.DOWNLOAD_SERVICE);
            try {
                // Opening the downloaded file only tests that it still exists; the descriptor is
                // closed right away.
                ParcelFileDescriptor pfd = dm.openDownloadedFile(getDownloadId(mActivity));
                try {
                    pfd.close();
                } catch (IOException e) {
                }
            } catch (FileNotFoundException ex) {
                // When the file is gone, the stale entry is removed and a fresh download starts.
                // Installation then resumes through the completion broadcast.
                WkLog.d("file not found reload");
                int fileid = ResourceHelper.getResId(mActivity, "string", "auth_file_notexist");
                UiHelper.showToast(mActivity, mActivity.getString(fileid));
                dm.remove(getDownloadId(mActivity));
                startDownload();
                return;
            }

            WkLog.d("start install osversion " + android.os.Build.VERSION.SDK_INT);
            EventReporter.reportEventWithParams(EventReporter.EVENT_INSTALL_START, EventReporter.buildParams("param", buildParamsJson(mReq)));
            Uri uri;
            // 获取下载文件的Uri
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                File apkFile = null;
                DownloadManager downloader = (DownloadManager) mActivity.getSystemService(Context.DOWNLOAD_SERVICE);
                long downId = getDownloadId(mActivity);
                if (downId != -1) {
                    DownloadManager.Query query = new DownloadManager.Query();
                    query.setFilterById(downId);
                    query.setFilterByStatus(DownloadManager.STATUS_SUCCESSFUL);
                    Cursor cur = downloader.query(query);
                    if (cur != null) {
                        if (cur.moveToFirst()) {
                            String filename = cur.getString(cur.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                            if (!TextUtils.isEmpty(filename)) {
                                apkFile = new File(Uri.parse(filename).getPath());
                            }
                        }
                        cur.close();
                    }
                }

                // If no successful row with a local path was found, the method returns without
                // starting an installer or reporting anything.
                if (apkFile == null) {
                    return;
                }
                uri = Uri.fromFile(apkFile);
            } else {
                uri = dm.getUriForDownloadedFile(getDownloadId(mActivity));
            }
            // 创建Intent意图
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // 设置Uri和类型
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            // setFlags replaces any earlier flags. NEW_TASK together with the read grant lets the
            // installer open a content Uri.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            UiHelper.startActivity(mActivity, intent);
        } catch (Exception ex) {
            // Any exception in this method ends here, for example when no activity can handle the
            // install intent. It shows a toast (when the resource exists) and reports an
            // install-fail event.
            int failid = ResourceHelper.getResId(mActivity, "string", "auth_install_fail");
            WkLog.d("start install failed " + ex.getMessage() + ex.getStackTrace() + "show msg " + failid);
            if (failid != 0) {
                UiHelper.showToast(mActivity, mActivity.getString(failid));
            }
            EventReporter.reportEventWithParams(EventReporter.EVENT_INSTALL_FAIL, EventReporter.buildParams("param", buildParamsJson(mReq)));
        }
    }

    static long getDownloadId(Context ctx) {
        SharedPreferences settings = ctx.getSharedPreferences("wk_sdk_download", 0);
        // Reads the id saved by startDownload, returning 0 when no download has been stored yet.
        return settings.getLong("auth_download", 0);
    }

    /**
     * 判断wifi钥匙是否已经安装
     */
    @Override
    public final boolean isWkAppInstalled() {
        // Checks only that the package is present. isWkAppSupportAPI adds the check that a
        // specific activity resolves.
        return AppInstallChecker.isInstalled(mActivity, "com.snda.wifilocating");
    }

    /**
     * 判断wifi钥匙是否支持开放口
     */
    @Override
    public final boolean isWkAppSupportAPI() {
        PackageManager packageManager = mActivity.getPackageManager();
        Intent intent = new Intent();
        intent.setComponent(new ComponentName("com.snda.wifilocating", "com.wifipay.sdk.app.WifiPayActivity"));
        // The app counts as supporting the API when an explicit intent for its pay activity
        // resolves to at least one activity. A build without that activity gives an empty list.
        List<ResolveInfo> list = packageManager.queryIntentActivities(intent, PackageManager.GET_INTENT_FILTERS);
        return list.size() > 0;
    }

    // 接口,数据的释放
    @Override
    public final void onRelease() {
        // unregisterReceiver throws when the receiver was never registered, for example after a
        // login routed to H5. The catch logs and ignores that.
        try {
            // 取消注册
            mActivity.unregisterReceiver(mReceiver);
        } catch (Exception ex) {
            WkLog.e(ex);
        }
    }

    // 发送请求,处理返回结果
    @Override
    public final void sendReq(WkSDKParams req) {
        // The request is stored first because every path below, including the helpers, reads mReq.
        mReq = req;
        String reqInfo = buildParamsJson(mReq);
        WkLog.d("sendReq  " + reqInfo);
        if ("pay".equals(mReq.mWhat)) {
            WkLog.d("send req what is pay");
            EventReporter.reportEventWithParams(EventReporter.EVENT_PAY_REQUEST, EventReporter.buildParams("param", reqInfo));
            // A missing app and an app without the pay activity both lead into the download flow.
            // Only a valid app goes straight to startWkAuth.
            if (!isWkAppInstalled()) {
                WkLog.d("wk is not installed");
                EventReporter.reportEventWithParams(EventReporter.EVENT_PAY_NOT_INSTALLED, EventReporter.buildParams("param", reqInfo));
                handleDownloadState();
            } else if (!isWkAppSupportAPI()) {
                WkLog.d("wk is low version");
                EventReporter.reportEventWithParams(EventReporter.EVENT_PAY_LOW_VERSION, EventReporter.buildParams("param", reqInfo));
                handleDownloadState();
            } else {
                WkLog.d("wk is valid");
                EventReporter.reportEventWithParams(EventReporter.EVENT_PAY_VALID, EventReporter.buildParams("param", reqInfo));
                startWkAuth();
            }
        } else {
            EventReporter.reportEvent(EventReporter.EVENT_LOGIN_REQUEST);
            // 如果没有钥匙,跳转H5
            if (!isWkAppInstalled()) {
                EventReporter.reportEvent(EventReporter.EVENT_LOGIN_NOT_INSTALLED);
                startH5Auth();
            } else {
                // For login, resolving the app's auth activity decides between the full app call
                // and the H5 page. An installed app lacking that activity still gets H5.
                PackageManager packageManager = mActivity.getPackageManager();
                Intent i = new Intent();
                i.setComponent(new ComponentName("com.snda.wifilocating", "com.elbebex.auth.ui.AuthActivity"));
                List<ResolveInfo> list = packageManager.queryIntentActivities(i, PackageManager.GET_INTENT_FILTERS);
                if (list.size() > 0) {
                    // 所有条件都具备的情况下,使用完整API调用
                    EventReporter.reportEvent(EventReporter.EVENT_LOGIN_APP);
                    startWkAuth();
                } else {
                    // 跳转H5,通过H5调用Api
                    EventReporter.reportEvent(EventReporter.EVENT_LOGIN_LOW_VERSION);
                    startH5Auth();
                }
            }
        }
    }
}
