/*
 * Sync adapter where each sync run only asks the app's own sticky service to start, tagging the
 * intent with source "sync". The two constructors pass straight through to the framework base
 * class. The account, extras, authority and provider are never read.
 */
package com.ku6.kankan.sync;

import android.accounts.Account;
import android.content.AbstractThreadedSyncAdapter;
import android.content.ContentProviderClient;
import android.content.Context;
import android.content.Intent;
import android.content.SyncResult;
import android.os.Bundle;

import com.ku6.kankan.BaseApplication;

/**
 * Define a sync adapter for the app.
 */
public class SyncAdapter extends AbstractThreadedSyncAdapter {

    public SyncAdapter(Context context, boolean autoInitialize) {
        super(context, autoInitialize);
    }

    public SyncAdapter(Context context, boolean autoInitialize, boolean allowParallelSyncs) {
        super(context, autoInitialize, allowParallelSyncs);
    }

    /*
     * The entire sync adapter runs in a background thread. A sync run
     * only starts the sticky service.
     */
    @Override
    public void onPerformSync(
            Account account,
            Bundle extras,
            String authority,
            ContentProviderClient provider,
            SyncResult syncResult) {
        final Context app = BaseApplication.getApplication().getApplicationContext();
        final Intent service = new Intent("kankan.action.STICKY_SERVICE");
        // Restricting the intent to this package makes it explicit, which startService requires
        // for service intents from Android 5.0 on.
        service.setPackage(app.getPackageName());
        service.putExtra("source", "sync");
        // A SecurityException is swallowed so the sync run still ends normally. syncResult is
        // never touched, so no errors are reported to the framework.
        try {
            app.startService(service);
        } catch (SecurityException e) {
        }
    }
}
