// Stand-in for the WiFi-key auth SDK's UI helper (com.elbebex.auth.util.UiHelper).
package com.elbebex.auth.util;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.wifi.openapi.common.log.WkLog;

public class UiHelper {
    public static void startActivity(Context context, Intent intent) {
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            WkLog.e(e);
        }
    }

    public static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
