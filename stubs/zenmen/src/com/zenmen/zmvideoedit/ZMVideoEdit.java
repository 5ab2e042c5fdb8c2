package com.zenmen.zmvideoedit;

import com.zenmen.zmvideoedit.inter.EncodeCallback;
import com.zenmen.zmvideoedit.inter.ZMEventListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stand-in for the zenmen video editor. No transcoding here: the clip being edited is the file the
 * trim helper was given, and encoding writes that file unchanged to the output.
 */
public class ZMVideoEdit {
    /** The clip being edited, set by ZMVideoTrimHelper.trim. */
    private static String sSource;

    public static void init() {
    }

    public static String getSource() {
        return sSource;
    }

    public static void setSource(String source) {
        sSource = source;
    }

    public static void encode2Mp4(String outputFile, EncodeCallback callback) {
        ZMEventListener.encodeCallback = callback;
        File out = new File(outputFile);
        out.getParentFile().mkdirs();
        try (InputStream in = new FileInputStream(sSource); OutputStream os = new FileOutputStream(out)) {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                os.write(buffer, 0, len);
            }
        } catch (IOException | NullPointerException e) {
            ZMEventListener.encodeCallback = null;
            return;
        }
        if (ZMEventListener.encodeCallback != null) {
            callback.onEncodeProgress(100);
            callback.onEncodeFinish();
        }
        ZMEventListener.encodeCallback = null;
    }

    public static void destroyMediaCache() {
    }

    public static void release() {
    }
}
