/*
 * Fetches one byte span, or the whole resource, of a URL into the target file and reports the
 * outcome to its listener by index. run() sends a GET, with a Range header unless both positions
 * are 0. It copies the body in 2048-byte chunks, calls onProgressChanged for each chunk, then
 * reports one of paused, canceled, error or completed. pause(), cancel() and cancelByError() only
 * set volatile flags, which the copy loop checks after each read, so a stop takes effect at the
 * next chunk or when a blocked read times out.
 */
package downloadlibrary.core;

import downloadlibrary.entities.DownloadEntry;
import downloadlibrary.utilities.Constants;
import downloadlibrary.utilities.Trace;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadThread implements Runnable {

    private final String url;
    private final int startPos;
    private final int endPos;
    private final DownloadListener listener;
    private final int index;
    private volatile boolean isCancel;
    private volatile boolean isPaused;
    private volatile boolean isError;
    /**
     * Written only by run() and null until it starts, so isRunning() is false for a thread that
     * has not begun.
     */
    private DownloadEntry.DownloadStatus mStatus;
    private int contentLength = 0;
    private boolean isSignalDownload;
    private final File file;

    interface DownloadListener {

        void onProgressChanged(int index, int increasedProgress);

        void onDownloadCompleted(int index);

        void onDownloadError(int index, String error);

        void onDownloadPaused(int index);

        void onDownloadCanceled(int index);

    }

    public DownloadThread(String url, File file, int index, int startPos, int endPos, DownloadListener listener) {

        this.url = url;
        this.startPos = startPos;
        this.endPos = endPos;
        this.listener = listener;
        this.index = index;
        // 0 and 0 is the single-connection marker; DownloadTask's segment code starts a thread
        // only when start is below end, so it never passes this pair.
        if (startPos == 0 && endPos == 0) {
            //单链接下载
            isSignalDownload = true;
        }
        this.file = file;
    }

    @Override
    public void run() {
        mStatus = DownloadEntry.DownloadStatus.downloading;
        HttpURLConnection connection = null;
        try {
            URL Url = new URL(url);
            connection = (HttpURLConnection) Url.openConnection();
            connection.setRequestMethod("GET");

            if (!isSignalDownload) {
                //设置下载区间
                connection.setRequestProperty("Range", "bytes=" + startPos + "-" + endPos);
            }

            connection.setConnectTimeout(Constants.CONNECT_TIME);
            connection.setReadTimeout(Constants.READ_TIME);

            int responseCode = connection.getResponseCode();
            contentLength = connection.getContentLength();
            //请求部分资源时候，返回码是206 ，返回整个资源文件是200
            if (responseCode == HttpURLConnection.HTTP_PARTIAL) {

                Trace.e("1111112222");
                Trace.e("file====" + file);
                RandomAccessFile randomAccessFile = new RandomAccessFile(file, "rw");
                InputStream inputStream = null;
                try {
                    //指定开始的下载位置
                    randomAccessFile.seek(startPos);
                    inputStream = connection.getInputStream();
                    byte[] bytes = new byte[2048];
                    int len = -1;
                    while ((len = inputStream.read(bytes)) != -1) {

                        //如果暂停或者取消则退出下载
                        if (isPaused || isCancel || isError) {
                            break;
                        }

                        randomAccessFile.write(bytes, 0, len);
                        listener.onProgressChanged(index, len);
                    }
                } finally {
                    randomAccessFile.close();
                    if (inputStream != null) {
                        inputStream.close();
                    }
                }
            } else if (responseCode == HttpURLConnection.HTTP_OK) {//请求全部资源成功

                // Without append, FileOutputStream truncates the file, matching a download that
                // starts over from byte 0.
                FileOutputStream randomAccessFile = new FileOutputStream(file);
                InputStream inputStream = null;
                try {
                    inputStream = connection.getInputStream();
                    byte[] bytes = new byte[2048];
                    int len = -1;
                    while ((len = inputStream.read(bytes)) != -1) {
                        Trace.e("download= cancel= " + isCancel);

                        //如果暂停或者取消则退出下载
                        if (isPaused || isCancel || isError) {
                            break;
                        }

                        randomAccessFile.write(bytes, 0, len);
                        listener.onProgressChanged(index, len);
                    }
                } finally {
                    randomAccessFile.close();
                    if (inputStream != null) {
                        inputStream.close();
                    }
                }
            } else {
                // Any other status is reported as an error at once, and the outcome checks below
                // are skipped.
                mStatus = DownloadEntry.DownloadStatus.error;
                listener.onDownloadError(index, "server error " + responseCode);
                return;
            }

            // Priority is pause, then cancel, then error; a loop that reached end of stream with
            // no flag set counts as complete.
            if (isPaused) {
                mStatus = DownloadEntry.DownloadStatus.pause;
                listener.onDownloadPaused(index);
            } else if (isCancel) {
                mStatus = DownloadEntry.DownloadStatus.cancel;
                listener.onDownloadCanceled(index);
            } else if (isError) {
                mStatus = DownloadEntry.DownloadStatus.error;
                listener.onDownloadError(index, "cancel manually by error");
            } else {
                //下载完成
                mStatus = DownloadEntry.DownloadStatus.complete;
                listener.onDownloadCompleted(index);
            }
        } catch (IOException e) {

            // A failure after pause or cancel was requested, such as a timed-out read, is reported
            // as that stop rather than an error; a cancelByError request falls to the error branch
            // with the exception message.
            if (isPaused) {
                mStatus = DownloadEntry.DownloadStatus.pause;
                listener.onDownloadPaused(index);
            } else if (isCancel) {
                mStatus = DownloadEntry.DownloadStatus.cancel;
                listener.onDownloadCanceled(index);
            } else {
                mStatus = DownloadEntry.DownloadStatus.error;
                listener.onDownloadError(index, e.getMessage());

            }
            e.printStackTrace();
        } finally {
            if (connection != null) {
                Trace.e("connection");

                connection.disconnect();
            }
        }

    }

    /**
     * True only between the start of run() and its final report.
     */
    public boolean isRunning() {
        return mStatus == DownloadEntry.DownloadStatus.downloading;
    }

    public int getContentLenght() {
        return contentLength;
    }

    public void pause() {
        isPaused = true;
    }

    public boolean isPaused() {
        // Counts a completed thread as paused too; isCancel() below does the same for cancel.
        return mStatus == DownloadEntry.DownloadStatus.pause || mStatus == DownloadEntry.DownloadStatus.complete;
    }


    public void cancel() {
        isCancel = true;
        Trace.e("download= cancel= " + isCancel);

    }

    public boolean isCancel() {
        return mStatus == DownloadEntry.DownloadStatus.cancel || mStatus == DownloadEntry.DownloadStatus.complete;
    }

    public boolean isError() {
        return mStatus == DownloadEntry.DownloadStatus.error;
    }

    public void cancelByError() {
        isError = true;
    }

    public boolean isCompleted() {
        return mStatus == DownloadEntry.DownloadStatus.complete;
    }

}
