/*
 * A single in-memory index of download entries, filled from the database on first use and kept in
 * step with it. Each postStatus writes the row and notifies the watchers. Each deletion removes
 * both the map entry and the row. Every public method synchronizes on the one instance.
 */
package downloadlibrary.notify;

import android.content.Context;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Observable;

import downloadlibrary.db.DBController;
import downloadlibrary.entities.DownloadEntry;

/**
 * Holds every known entry (loaded from the database on first use), stores each change and tells
 * the observers.
 */
public class DataChanger extends Observable {

    private static DataChanger mInstance;
    private final Context context;
    /**
     * Insertion order gives database order at load and then first-post order; posting an existing
     * id keeps its place.
     */
    private final LinkedHashMap<String, DownloadEntry> mOperatedEntries = new LinkedHashMap<>();

    private DataChanger(Context context) {
        this.context = context;
        List<DownloadEntry> entries = DBController.getInstance(context).queryAll();
        // queryAll returns null after a database error, and then the map starts empty.
        if (entries != null) {
            for (DownloadEntry entry : entries) {
                mOperatedEntries.put(entry.id, entry);
            }
        }
    }

    public static synchronized DataChanger getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new DataChanger(context);
        }
        return mInstance;
    }

    /**
     * 保存并通知
     */
    public synchronized void postStatus(DownloadEntry entry) {
        mOperatedEntries.put(entry.id, entry);
        DBController.getInstance(context).newOrUpdate(entry);
        // Without setChanged, notifyObservers would notify no one.
        setChanged();
        // Observers run on the posting thread while this object's lock is held.
        notifyObservers(entry);
    }

    public synchronized DownloadEntry queryDownloadEntryById(String id) {
        return mOperatedEntries.get(id);
    }

    public synchronized boolean containsDownloadEntry(String id) {
        return mOperatedEntries.containsKey(id);
    }

    public synchronized ArrayList<DownloadEntry> queryAllEntries() {
        // The list is new, but the entries in it are the stored objects themselves.
        return new ArrayList<>(mOperatedEntries.values());
    }

    public synchronized void deleteDownloadEntry(String id) {
        mOperatedEntries.remove(id);
        DBController.getInstance(context).deleteById(id);
    }
}
