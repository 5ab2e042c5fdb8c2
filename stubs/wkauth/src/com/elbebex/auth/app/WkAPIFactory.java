// Stand-in for the WiFi-key auth SDK's factory of its API object (WkApiImpl's constructor is package-private).
package com.elbebex.auth.app;

import android.app.Activity;

import com.elbebex.auth.openapi.IWkAPI;

public class WkAPIFactory {
    public static IWkAPI createIWKAPI(Activity activity) {
        return new WkApiImpl(activity);
    }
}
