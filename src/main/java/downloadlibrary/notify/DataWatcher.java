/*
 * Passes DownloadEntry notifications from an Observable to notifyUpdate and drops payloads of any
 * other type.
 */
package downloadlibrary.notify;

import java.util.Observable;
import java.util.Observer;

import downloadlibrary.entities.DownloadEntry;

public abstract class DataWatcher implements Observer {
    @Override
    public void update(Observable observable, Object data) {
        if (data instanceof DownloadEntry) {
            notifyUpdate((DownloadEntry) data);
        }
    }

    public abstract void notifyUpdate(DownloadEntry downloadEntry);
}
