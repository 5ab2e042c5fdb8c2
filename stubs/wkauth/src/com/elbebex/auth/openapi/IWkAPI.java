// Stand-in for the WiFi-key auth SDK's API interface (com.elbebex.auth.openapi.IWkAPI), as WkApiImpl implements it.
package com.elbebex.auth.openapi;

public interface IWkAPI {
    boolean isWkAppInstalled();

    boolean isWkAppSupportAPI();

    void onRelease();

    void sendReq(WkSDKParams req);
}
