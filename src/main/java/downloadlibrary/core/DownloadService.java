/*
 * Receives the actions sent by DownloadManager and keeps the running tasks by entry id, plus a
 * first-in first-out queue of entries waiting for a free slot. It starts each DownloadTask on a
 * shared fixed thread pool. Every task message ends in mHandler, which frees the slot of a
 * finished, paused, cancelled or failed task, starts the next waiting entry and stores the status.
 * The map and the queue are touched only on the main thread, by onStartCommand and by the handler.
 */
package downloadlibrary.core;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import downloadlibrary.DownloadConfig;
import downloadlibrary.entities.DownloadEntry;
import downloadlibrary.notify.DataChanger;
import downloadlibrary.utilities.Constants;
import downloadlibrary.utilities.Trace;

/**
 * Runs the DownloadTasks: at most DownloadConfig's task count at once, the rest wait in order.
 * Task messages (1 downloading, 2 pause/cancel, 3 progress, 4 complete, 5 connecting, 6 error)
 * arrive on the main thread and are stored and published through DataChanger.
 */
public class DownloadService extends Service {

    /**
     * Its size is what addDownload compares with the task limit.
     */
    private final HashMap<String, DownloadTask> mDownloadingTasks = new HashMap<>();
    /**
     * startNext takes entries from the front.
     */
    private final LinkedList<DownloadEntry> mWaitingQueue = new LinkedList<>();
    private ExecutorService mExecutors;
    private DataChanger mDataChanger;
    /**
     * Once true, the pool stays open only while some task is still running.
     */
    private boolean mDestroyed;

    private final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            DownloadEntry entry = (DownloadEntry) msg.obj;
            // Codes 2, 4 and 6 end a task; the other codes only update the stored state or
            // progress.
            if (msg.what == 2 || msg.what == 4 || msg.what == 6) {
                mDownloadingTasks.remove(entry.id);
                // Removal happens before startNext so the freed slot goes to the next waiting
                // entry. With 3 running and 2 waiting, a completion leaves 3 running and 1
                // waiting.
                startNext();
                // A destroyed service ends its pool once its last task is done.
                if (mDestroyed && mDownloadingTasks.isEmpty()) {
                    mExecutors.shutdown();
                }
            }
            // A deleted entry is not stored again by its task's last messages.
            if (mDataChanger.containsDownloadEntry(entry.id)) {
                mDataChanger.postStatus(entry);
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        mExecutors = Executors.newFixedThreadPool(DownloadConfig.getConfig().getMax_download_threads());
        mDataChanger = DataChanger.getInstance(getApplicationContext());
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent, or one without an entry such as DownloadManager's first start, does
        // nothing.
        if (intent != null && intent.hasExtra(Constants.KEY_DOWNLOAD_ENTRY)) {
            DownloadEntry entry = (DownloadEntry) intent.getSerializableExtra(Constants.KEY_DOWNLOAD_ENTRY);
            // When the action extra is missing it reads as -1, which matches no case, so the entry
            // is ignored.
            int action = intent.getIntExtra(Constants.KEY_DOWNLOAD_ACTION, -1);
            Trace.e("DownloadService action " + action + " " + entry);
            switch (action) {
                case Constants.KEY_DOWNLOAD_ACTION_ADD:
                case Constants.KEY_DOWNLOAD_ACTION_RESUME:
                    addDownload(entry);
                    break;
                case Constants.KEY_DOWNLOAD_ACTION_PAUSE:
                    pauseDownload(entry);
                    break;
                case Constants.KEY_DOWNLOAD_ACTION_CANCEL:
                    cancelDownload(entry);
                    break;
            }
        }
        // If the process is killed, the service is not recreated until the next startService call.
        return START_NOT_STICKY;
    }

    private void addDownload(DownloadEntry entry) {
        // The stored entry keeps the lengths and ranges already downloaded.
        DownloadEntry stored = mDataChanger.queryDownloadEntryById(entry.id);
        // Without a stored copy, as on a first add, the entry from the intent is used as it came.
        if (stored != null) {
            entry = stored;
        }
        // A video is downloaded once: a running, waiting or finished entry is not added again.
        if (mDownloadingTasks.containsKey(entry.id) || findWaiting(entry.id) != null
                || entry.status == DownloadEntry.DownloadStatus.complete || entry.status == DownloadEntry.DownloadStatus.nowatch
                || entry.status == DownloadEntry.DownloadStatus.watched) {
            return;
        }
        // Slots count tasks, not threads. With the limit 3 and three tasks running, a fourth entry
        // is marked waiting and queued.
        if (mDownloadingTasks.size() >= DownloadConfig.getConfig().getMax_download_tasks()) {
            entry.status = DownloadEntry.DownloadStatus.waiting;
            mWaitingQueue.offer(entry);
            // Stores the entry and lets observers show it as queued.
            mDataChanger.postStatus(entry);
        } else {
            startDownload(entry);
        }
    }

    private void startDownload(DownloadEntry entry) {
        // The task reports to mHandler and runs on the shared pool.
        DownloadTask task = new DownloadTask(entry, mHandler, mExecutors);
        mDownloadingTasks.put(entry.id, task);
        task.start();
        mDataChanger.postStatus(entry);
    }

    private void startNext() {
        // poll returns null on an empty queue, and then nothing starts.
        DownloadEntry next = mWaitingQueue.poll();
        if (next != null) {
            startDownload(next);
        }
    }

    private void pauseDownload(DownloadEntry entry) {
        DownloadTask task = mDownloadingTasks.get(entry.id);
        if (task != null) {
            // The running task pauses itself; its later message 2 frees the slot through mHandler.
            task.pause();
        } else {
            DownloadEntry waiting = findWaiting(entry.id);
            // A queued entry never started, so here it is only taken out of the queue and marked
            // pause.
            if (waiting != null) {
                mWaitingQueue.remove(waiting);
                waiting.status = DownloadEntry.DownloadStatus.pause;
                mDataChanger.postStatus(waiting);
            }
        }
    }

    private void cancelDownload(DownloadEntry entry) {
        DownloadTask task = mDownloadingTasks.get(entry.id);
        if (task != null) {
            task.cancel();
        } else {
            // For an entry that is neither running nor queued, findWaiting returns null and
            // remove(null) changes nothing. No status is posted for a cancelled waiting entry.
            mWaitingQueue.remove(findWaiting(entry.id));
        }
    }

    private DownloadEntry findWaiting(String id) {
        for (DownloadEntry waiting : mWaitingQueue) {
            if (waiting.id.equals(id)) {
                return waiting;
            }
        }
        return null;
    }

    @Override
    public void onDestroy() {
        // Running and waiting tasks keep the pool until they are done (see mHandler).
        mDestroyed = true;
        if (mDownloadingTasks.isEmpty()) {
            // shutdown lets work already submitted finish but refuses new submissions.
            mExecutors.shutdown();
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The service is only started, never bound; callers reach it through intents.
        return null;
    }
}
