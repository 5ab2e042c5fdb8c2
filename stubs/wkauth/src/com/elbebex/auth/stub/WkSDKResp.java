// Stand-in for the WiFi-key auth SDK's response (com.elbebex.auth.stub.WkSDKResp): what, code and data carried
// in the intent that reaches the app's wifi.WkEntryActivity.
package com.elbebex.auth.stub;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

public class WkSDKResp {
    public String mWhat;
    public int mRetCode;
    public String mData;

    public WkSDKResp(String what, int retCode, String data) {
        mWhat = what;
        mRetCode = retCode;
        mData = data;
    }

    /** Null for an intent that carries no response. */
    public static WkSDKResp decode(Intent intent) {
        if (intent == null || !intent.hasExtra("wk_resp_what")) {
            return null;
        }
        return new WkSDKResp(intent.getStringExtra("wk_resp_what"), intent.getIntExtra("wk_resp_code", -1),
                intent.getStringExtra("wk_resp_data"));
    }

    /** Sends this response to the entry activity of the app {@code pkg}. */
    public void send(Context context, String pkg) {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(pkg, pkg + ".wifi.WkEntryActivity"));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("wk_resp_what", mWhat);
        intent.putExtra("wk_resp_code", mRetCode);
        intent.putExtra("wk_resp_data", mData);
        context.startActivity(intent);
    }
}
