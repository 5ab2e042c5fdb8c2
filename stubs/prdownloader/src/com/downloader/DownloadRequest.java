// Stand-in for PRDownloader's DownloadRequest: one HTTP download to a file. The bytes go to
// "<file>.temp", which is renamed to the file when complete and removed when cancelled.
package com.downloader;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadRequest {

    private final String url;
    private final String dirPath;
    private final String fileName;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OnStartOrResumeListener onStartOrResumeListener;
    private OnPauseListener onPauseListener;
    private OnCancelListener onCancelListener;
    private OnProgressListener onProgressListener;
    volatile Status status = Status.QUEUED;
    private int downloadId;

    DownloadRequest(String url, String dirPath, String fileName) {
        this.url = url;
        this.dirPath = dirPath;
        this.fileName = fileName;
    }

    public DownloadRequest setOnStartOrResumeListener(OnStartOrResumeListener listener) {
        onStartOrResumeListener = listener;
        return this;
    }

    public DownloadRequest setOnPauseListener(OnPauseListener listener) {
        onPauseListener = listener;
        return this;
    }

    public DownloadRequest setOnCancelListener(OnCancelListener listener) {
        onCancelListener = listener;
        return this;
    }

    public DownloadRequest setOnProgressListener(OnProgressListener listener) {
        onProgressListener = listener;
        return this;
    }

    public int start(final OnDownloadListener listener) {
        // Ids here come from a running counter, so starting the same url, directory and name twice
        // gives two different ids. The library derives the id from those three values.
        downloadId = PRDownloader.IDS.incrementAndGet();
        PRDownloader.REQUESTS.put(downloadId, this);
        PRDownloader.EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                execute(listener);
            }
        });
        return downloadId;
    }

    void stop(Status newStatus) {
        if (status == Status.QUEUED || status == Status.RUNNING) {
            status = newStatus;
        }
    }

    private void post(Runnable r) {
        mainHandler.post(r);
    }

    private void execute(final OnDownloadListener listener) {
        if (status != Status.QUEUED) {
            finishStopped();
            return;
        }
        status = Status.RUNNING;
        if (onStartOrResumeListener != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    onStartOrResumeListener.onStartOrResume();
                }
            });
        }
        File dir = new File(dirPath);
        dir.mkdirs();
        File target = new File(dir, fileName);
        File temp = new File(dir, fileName + ".temp");
        HttpURLConnection connection = null;
        try {
            // Unlike the library, no Range header is sent and nothing runs a paused request again.
            // A paused download stops for good here, and its partial .temp file stays on disk.
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(20000);
            connection.setReadTimeout(20000);
            int code = connection.getResponseCode();
            if (code < 200 || code >= 300) {
                fail(listener, true, false);
                return;
            }
            final long total = connection.getContentLengthLong();
            long current = 0;
            long lastReport = 0;
            byte[] buffer = new byte[8192];
            try (InputStream in = connection.getInputStream(); FileOutputStream out = new FileOutputStream(temp)) {
                int n;
                while ((n = in.read(buffer)) != -1) {
                    if (status != Status.RUNNING) {
                        break;
                    }
                    out.write(buffer, 0, n);
                    current += n;
                    if (onProgressListener != null && (current - lastReport > 32 * 1024 || current == total)) {
                        lastReport = current;
                        final Progress progress = new Progress(current, total);
                        post(new Runnable() {
                            @Override
                            public void run() {
                                onProgressListener.onProgress(progress);
                            }
                        });
                    }
                }
            }
            if (status != Status.RUNNING) {
                finishStopped();
                return;
            }
            if (!temp.renameTo(target)) {
                fail(listener, false, false);
                return;
            }
            status = Status.COMPLETED;
            PRDownloader.REQUESTS.remove(downloadId);
            post(new Runnable() {
                @Override
                public void run() {
                    listener.onDownloadComplete();
                }
            });
        } catch (IOException e) {
            fail(listener, false, true);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private void finishStopped() {
        PRDownloader.REQUESTS.remove(downloadId);
        if (status == Status.CANCELLED) {
            new File(dirPath, fileName + ".temp").delete();
            if (onCancelListener != null) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        onCancelListener.onCancel();
                    }
                });
            }
        } else if (status == Status.PAUSED && onPauseListener != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    onPauseListener.onPause();
                }
            });
        }
    }

    private void fail(final OnDownloadListener listener, boolean server, boolean connection) {
        status = Status.FAILED;
        PRDownloader.REQUESTS.remove(downloadId);
        new File(dirPath, fileName + ".temp").delete();
        final Error error = new Error(server, connection);
        post(new Runnable() {
            @Override
            public void run() {
                listener.onError(error);
            }
        });
    }
}
