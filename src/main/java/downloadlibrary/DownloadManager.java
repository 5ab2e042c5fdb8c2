/*
 * Front door of the download library, kept as one shared instance. add, pause, resume and cancel
 * each pack the entry and an action code into an Intent, so the real work runs in
 * DownloadService.onStartCommand. Observer registration and lookups go straight to the DataChanger
 * singleton and read the service's published state. The first getInstance also starts the service.
 */
package downloadlibrary;

import android.content.Context;
import android.content.Intent;

import java.io.File;
import java.util.List;

import downloadlibrary.core.DownloadService;
import downloadlibrary.entities.DownloadEntry;
import downloadlibrary.notify.DataChanger;
import downloadlibrary.notify.DataWatcher;
import downloadlibrary.utilities.Constants;

/**
 * 下载管理类: hands each action to DownloadService; queries and deletions go to DataChanger.
 */
public class DownloadManager {

    private final Context context;
    private static DownloadManager mInstance;

    private DownloadManager(Context context) {
        this.context = context;
        // This intent carries no entry extra, and onStartCommand ignores such intents, so it only
        // gets the service created.
        context.startService(new Intent(context, DownloadService.class));
    }

    /**
     * Only the first caller's context is kept; the arguments of later calls are ignored.
     */
    public static synchronized DownloadManager getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new DownloadManager(context);
        }
        return mInstance;
    }

    public void add(DownloadEntry entry) {
        startService(entry, Constants.KEY_DOWNLOAD_ACTION_ADD);
    }

    public void pause(DownloadEntry entry) {
        startService(entry, Constants.KEY_DOWNLOAD_ACTION_PAUSE);
    }

    public void resume(DownloadEntry entry) {
        startService(entry, Constants.KEY_DOWNLOAD_ACTION_RESUME);
    }

    public void cancel(DownloadEntry entry) {
        startService(entry, Constants.KEY_DOWNLOAD_ACTION_CANCEL);
    }

    private void startService(DownloadEntry entry, int action) {
        Intent serviceIntent = new Intent(context, DownloadService.class);
        serviceIntent.putExtra(Constants.KEY_DOWNLOAD_ENTRY, entry);
        // The service switches on this code; RESUME is handled exactly like ADD.
        serviceIntent.putExtra(Constants.KEY_DOWNLOAD_ACTION, action);
        context.startService(serviceIntent);
    }

    public void addObserver(DataWatcher watcher) {
        DataChanger.getInstance(context).addObserver(watcher);
    }

    public void removeObserver(DataWatcher watcher) {
        DataChanger.getInstance(context).deleteObserver(watcher);
    }

    /**
     * @return the known entry with this id, or null
     */
    public DownloadEntry queryDownloadEntry(String id) {
        return DataChanger.getInstance(context).queryDownloadEntryById(id);
    }

    /**
     * 删除下载项: the entry leaves the store at once and its running task is cancelled.
     *
     * @param isDeleteFile also delete the downloaded file
     */
    public void deleteDownloadEntry(boolean isDeleteFile, DownloadEntry entry) {
        // The entry is removed from the store before cancelling. DownloadService's handler posts
        // only entries that are still contained, so the cancelled task's last messages cannot
        // write this entry back.
        DataChanger.getInstance(context).deleteDownloadEntry(entry.id);
        cancel(entry);
        // With a null filePath nothing is deleted, even when isDeleteFile is true.
        if (isDeleteFile && entry.filePath != null) {
            new File(entry.filePath).delete();
        }
    }

    public void delecteDownLoadAllEntry(boolean isDeleteFile, List<DownloadEntry> entries) {
        // Each entry sends its own cancel intent through deleteDownloadEntry.
        for (DownloadEntry entry : entries) {
            deleteDownloadEntry(isDeleteFile, entry);
        }
    }
}
