// Stand-in for the WiFi-key auth SDK's login entry (com.elbebex.auth.openapi.WkLogin): sends a "login" request
// through the app's WkApiImpl, which opens the key app or, without it, the H5 sign-in page.
package com.elbebex.auth.openapi;

import android.app.Activity;

import com.elbebex.auth.app.WkAPIFactory;

public class WkLogin {
    public static void login(Activity activity) {
        WkSDKParams req = new WkSDKParams();
        req.mWhat = "login";
        req.mScope = "USERINFO";
        req.mAppId = activity.getPackageName();
        req.mPackageName = activity.getPackageName();
        req.mAppName = String.valueOf(activity.getApplicationInfo().loadLabel(activity.getPackageManager()));
        req.mAppIcon = "";
        WkAPIFactory.createIWKAPI(activity).sendReq(req);
    }
}
