// Stand-in for the Tencent open SDK's file tracer (com.tencent.open.a.a): appends log lines to a file in the
// configured folder while it stays under the size limit.
package com.tencent.open.a;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;

public class a {
    private final b config;
    private Writer writer;

    public a(b config) {
        this.config = config;
    }

    public void b(int level, Thread thread, long time, String tag, String msg, Throwable tr) {
        if ((config.levels & level) == 0) {
            return;
        }
        try {
            if (writer == null) {
                File file = new File(config.dir, config.tag + config.suffix);
                if (file.getParentFile() != null) {
                    file.getParentFile().mkdirs();
                }
                if (file.length() > config.maxSize) {
                    return;
                }
                writer = new FileWriter(file, true);
            }
            writer.write(time + " " + level + " [" + thread.getName() + "] " + tag + ": " + msg
                    + (tr == null ? "" : " " + tr) + "\n");
        } catch (IOException e) {
            writer = null;
        }
    }

    /** Flushes what was written. */
    public void a() {
        try {
            if (writer != null) {
                writer.flush();
            }
        } catch (IOException ignored) {
        }
    }

    /** Closes the file. */
    public void b() {
        try {
            if (writer != null) {
                writer.close();
            }
        } catch (IOException ignored) {
        }
        writer = null;
    }
}
