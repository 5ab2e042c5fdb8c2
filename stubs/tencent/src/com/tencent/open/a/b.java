// Stand-in for the Tencent open SDK logger's file settings (com.tencent.open.a.b): where and how much to write.
package com.tencent.open.a;

import java.io.File;

public class b {
    final File dir;
    final int levels;
    final String tag;
    final String suffix;
    final long maxSize;

    public b(File dir, int levels, int bufferSize, int flushInterval, String tag, long keepTime, int maxFiles,
             String suffix, long maxSize) {
        this.dir = dir;
        this.levels = levels;
        this.tag = tag;
        this.suffix = suffix;
        this.maxSize = maxSize;
    }
}
