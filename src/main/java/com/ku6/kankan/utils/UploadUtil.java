/*
 * Uploads a file path or a byte array through the Qiniu SDK. Every call builds a new UploadManager
 * whose single upload host comes from the app's base URL. The manager uses HTTPS when that URL
 * starts with "https".
 */
package com.ku6.kankan.utils;

import com.ku6.kankan.net.NetWorkEngine;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;

import java.util.Map;

/**
 * 七牛上传: the upload host is the app's server (the address NetWorkEngine reads).
 */
public class UploadUtil {

    private static UploadManager manager() {
        String base = NetWorkEngine.getBaseUrl();
        // Keeps everything after "://" and removes trailing slashes, so any path in the base URL
        // stays part of the host string.
        String host = base.substring(base.indexOf("://") + 3).replaceAll("/+$", "");
        return new UploadManager(new Configuration.Builder()
                .zone(new FixedZone(new String[]{host}))
                .useHttps(base.startsWith("https"))
                .build());
    }

    public static void doUpload(String filePath, String key, String token, UpCompletionHandler handler, UploadOptions options) {
        manager().put(filePath, key, token, handler, options);
    }

    public static void doUpload(byte[] data, String key, String token, Map<String, String> params) {
        // The result is only logged, as the key and whether it succeeded. The params become the
        // options' custom parameters, with no mime type, CRC check, progress handler or
        // cancellation signal.
        manager().put(data, key, token, (k, info, response) -> Ku6Log.i("qiniu", k + ": " + info.isOK()),
                new UploadOptions(params, null, false, null, null));
    }
}
