// Stand-in for the WiFi-key auth SDK's request sender (com.elbebex.auth.stub.WkSDKReq): hands the request to the
// installed key app's auth screen.
package com.elbebex.auth.stub;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;

import com.elbebex.auth.openapi.WkSDKParams;
import com.elbebex.auth.util.UiHelper;

public class WkSDKReq {
    public static void sendChina(Activity activity, WkSDKParams req) {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName("com.snda.wifilocating", "com.elbebex.auth.ui.AuthActivity"));
        intent.putExtra("what", req.mWhat);
        intent.putExtra("appid", req.mAppId);
        intent.putExtra("pkg", req.mPackageName);
        intent.putExtra("param", req.mParams);
        UiHelper.startActivity(activity, intent);
    }
}
