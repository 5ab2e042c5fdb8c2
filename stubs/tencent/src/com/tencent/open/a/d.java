// Stand-in for the Tencent open SDK logger's helpers (com.tencent.open.a.d): level matching and free storage.
package com.tencent.open.a;

import android.os.Environment;
import android.os.StatFs;

public class d {
    public static final class a {
        /** Whether the level is among the enabled ones. */
        public static boolean a(int enabled, int level) {
            return (enabled & level) == level;
        }
    }

    public static final class b {
        /** The external storage, or null when it is not mounted. */
        public static c b() {
            if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                return null;
            }
            return new c(Environment.getExternalStorageDirectory().getPath());
        }
    }

    public static final class c {
        private final String path;

        c(String path) {
            this.path = path;
        }

        /** Free bytes. */
        public long c() {
            try {
                return new StatFs(path).getAvailableBytes();
            } catch (IllegalArgumentException e) {
                return 0;
            }
        }
    }
}
