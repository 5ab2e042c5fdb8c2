// Stand-in for the WiFi-key auth SDK's result callback (com.elbebex.auth.callback.AuthResultCallback).
package com.elbebex.auth.callback;

public interface AuthResultCallback {
    void onResult(int code, String data);
}
