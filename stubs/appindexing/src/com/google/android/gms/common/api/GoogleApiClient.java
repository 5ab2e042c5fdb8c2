// Stand-in for play-services' GoogleApiClient (App Indexing client): plain, holds a connected flag only.
package com.google.android.gms.common.api;

import android.content.Context;

public class GoogleApiClient {
    private boolean mConnected;

    public void connect() {
        mConnected = true;
    }

    public void disconnect() {
        mConnected = false;
    }

    public boolean isConnected() {
        return mConnected;
    }

    public static class Builder {
        public Builder(Context context) {
        }

        public Builder addApi(Object api) {
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient();
        }
    }
}
