/*
 * Turns Observer callbacks into a typed hook: update passes the notified object to notifyUpdate
 * only when it is an UploadEntry, and ignores other data or null.
 */
package ku6.ku6uploadlibrary.notify;

import java.util.Observable;
import java.util.Observer;

import ku6.ku6uploadlibrary.entities.UploadEntry;

public abstract class DataWatcher implements Observer {
    @Override
    public void update(Observable observable, Object data) {
        if (data instanceof UploadEntry){
            notifyUpdate((UploadEntry) data);
        }
    }

    public abstract void notifyUpdate(UploadEntry uploadEntry);
}
