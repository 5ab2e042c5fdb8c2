// Stand-in for PRDownloader: downloads a URL over HTTP into dirPath/fileName on a worker thread,
// with progress, pause and cancel; callbacks arrive on the main thread.
package com.downloader;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public class PRDownloader {

    static final Map<Integer, DownloadRequest> REQUESTS = new ConcurrentHashMap<>();
    static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3, r -> {
        Thread t = new Thread(r, "PRDownloader");
        t.setDaemon(true);
        return t;
    });
    static final AtomicInteger IDS = new AtomicInteger();

    public static DownloadRequestBuilder download(String url, String dirPath, String fileName) {
        return new DownloadRequestBuilder(url, dirPath, fileName);
    }

    public static Status getStatus(int downloadId) {
        DownloadRequest request = REQUESTS.get(downloadId);
        return request == null ? Status.UNKNOWN : request.status;
    }

    /**
     * This stub has no resume, so a paused download stays stopped with its .temp file. The
     * library's resume(downloadId) continues such a download.
     */
    public static void pause(int downloadId) {
        DownloadRequest request = REQUESTS.get(downloadId);
        if (request != null) {
            request.stop(Status.PAUSED);
        }
    }

    public static void cancel(int downloadId) {
        DownloadRequest request = REQUESTS.get(downloadId);
        if (request != null) {
            request.stop(Status.CANCELLED);
        }
    }

    public static void cancelAll() {
        for (DownloadRequest request : REQUESTS.values()) {
            request.stop(Status.CANCELLED);
        }
    }
}
