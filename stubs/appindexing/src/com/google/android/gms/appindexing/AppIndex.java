// Stand-in for play-services' App Indexing entry (com.google.android.gms.appindexing.AppIndex): plain, records nothing.
package com.google.android.gms.appindexing;

import com.google.android.gms.common.api.GoogleApiClient;

public final class AppIndex {
    public static final Object API = new Object();
    public static final AppIndexApi AppIndexApi = new AppIndexApi();

    /**
     * start and end record nothing in this stub; the library's report the viewed action for
     * indexing.
     */
    public static class AppIndexApi {
        public void start(GoogleApiClient client, Action action) {
        }

        public void end(GoogleApiClient client, Action action) {
        }
    }
}
