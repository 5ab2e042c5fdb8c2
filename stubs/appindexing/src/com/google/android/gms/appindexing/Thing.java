// Stand-in for play-services' App Indexing Thing: a name and a URL.
package com.google.android.gms.appindexing;

import android.net.Uri;

public class Thing {
    String name;
    Uri url;

    public static class Builder {
        private final Thing mThing = new Thing();

        public Builder setName(String name) {
            mThing.name = name;
            return this;
        }

        public Builder setUrl(Uri url) {
            mThing.url = url;
            return this;
        }

        public Thing build() {
            return mThing;
        }
    }
}
