/*
 * Shared timeouts, intent extra keys and action codes. DownloadManager writes these into intents
 * and DownloadService reads them back.
 */
package downloadlibrary.utilities;

/**
 * 下载常量
 */
public class Constants {
    /**连接超时(毫秒)*/
    public static final int CONNECT_TIME = 30 * 1000;
    /**读取超时(毫秒)*/
    public static final int READ_TIME = 30 * 1000;

    public static final String KEY_DOWNLOAD_ENTRY = "key_download_entry";
    public static final String KEY_DOWNLOAD_ACTION = "key_download_action";
    public static final String KEY_DELETE_FILE = "key_delete_file";

    /**
     * DownloadService handles ADD and RESUME alike and ignores codes outside 0 to 3.
     */
    public static final int KEY_DOWNLOAD_ACTION_ADD = 0;
    public static final int KEY_DOWNLOAD_ACTION_PAUSE = 1;
    public static final int KEY_DOWNLOAD_ACTION_CANCEL = 2;
    public static final int KEY_DOWNLOAD_ACTION_RESUME = 3;
}
