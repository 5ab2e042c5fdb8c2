/*
 * Holds the download settings in one lazily created instance: limits of 3 tasks and 3 threads, and
 * a target folder. It maps each URL to a file in that folder named by
 * FileUtilities.getMd5FileName.
 */
package downloadlibrary;

import android.os.Environment;

import java.io.File;

import downloadlibrary.utilities.FileUtilities;

/**
 * 下载配置类
 */
public class DownloadConfig {

    /**单例*/
    private static DownloadConfig mConfig;
    /**最大同时进行的任务数*/
    private int max_download_tasks = 3;
    /**最大同时执行的线程数*/
    private int max_download_threads = 3;
    /**保存的地址*/
    private File downloadDir;

    private DownloadConfig() {
        // The public external-storage folder named acmeclient; setDownloadDir replaces it for
        // every later caller.
        downloadDir = Environment.getExternalStoragePublicDirectory("acmeclient");
    }

    public static DownloadConfig getConfig() {
        if (mConfig == null) {
            mConfig = new DownloadConfig();
        }
        return mConfig;
    }

    public int getMax_download_tasks() {
        return max_download_tasks;
    }

    public int getMax_download_threads() {
        return max_download_threads;
    }

    public File getDownloadDir() {
        return downloadDir;
    }

    /**
     * Changes where every later getDownloadFile call places a url's file; files already written
     * stay where they are.
     */
    public void setDownloadDir(File downloadDir) {
        this.downloadDir = downloadDir;
    }

    /**
     * The same url always maps to the same file under downloadDir, which is created when missing.
     */
    public File getDownloadFile(String url) {
        if (!downloadDir.exists()) {
            downloadDir.mkdirs();
        }
        // The file name depends only on the url, so two entries with the same url share one file.
        return new File(downloadDir, FileUtilities.getMd5FileName(url));
    }
}
