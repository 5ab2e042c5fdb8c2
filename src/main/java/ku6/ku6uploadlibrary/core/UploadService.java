package ku6.ku6uploadlibrary.core;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import ku6.ku6uploadlibrary.UploadConfig;
import ku6.ku6uploadlibrary.entities.UploadEntry;
import ku6.ku6uploadlibrary.notify.DataChanger;
import ku6.ku6uploadlibrary.utilities.Trace;

/**
 * Runs the UploadTasks sent by UploadManager ("key_download_action": 0 add, 1 pause, 2 cancel,
 * 3 resume, 4 pause all, 5 recover all): at most UploadConfig's task count at once, the rest
 * wait in order. Task messages (1 uploading, 2 pause/cancel, 3 progress, 4 complete, 6 error)
 * arrive on the main thread and are stored and published through DataChanger.
 */
public class UploadService extends Service {

	private final HashMap<String, UploadTask> mUploadingTasks = new HashMap<>();
	private final LinkedList<UploadEntry> mWaitingQueue = new LinkedList<>();
	private ExecutorService mExecutors;
	private DataChanger mDataChanger;
	private boolean mDestroyed;

	private final Handler mHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			UploadEntry entry = (UploadEntry) msg.obj;
			if (msg.what == 2 || msg.what == 4 || msg.what == 6) {
				mUploadingTasks.remove(entry.id);
				startNext();
				// A destroyed service ends its pool once its last task is done.
				if (mDestroyed && mUploadingTasks.isEmpty()) {
					mExecutors.shutdown();
				}
			}
			// A deleted entry is not stored again by its task's last messages.
			if (mDataChanger.containsUploadEntry(entry.id)) {
				mDataChanger.postStatus(entry);
			}
		}
	};

	@Override
	public void onCreate() {
		super.onCreate();
		mExecutors = Executors.newFixedThreadPool(UploadConfig.getConfig().getMax_upload_threads());
		mDataChanger = DataChanger.getInstance(getApplicationContext());
		if (UploadConfig.getConfig().isRecoverUploadWhenStart()) {
			recoverAll(false);
		}
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent != null) {
			UploadEntry entry = (UploadEntry) intent.getSerializableExtra("key_download_entry");
			int action = intent.getIntExtra("key_download_action", -1);
			Trace.e("UploadService action " + action);
			if (entry != null && mDataChanger.queryUploadEntryById(entry.id) != null) {
				entry = mDataChanger.queryUploadEntryById(entry.id);
			}
			switch (action) {
				case 0:
				case 3:
					addUpload(entry);
					break;
				case 1:
					pauseUpload(entry);
					break;
				case 2:
					cancelUpload(entry);
					break;
				case 4:
					for (String id : new ArrayList<>(mUploadingTasks.keySet())) {
						pauseUpload(mDataChanger.queryUploadEntryById(id));
					}
					for (UploadEntry waiting : new ArrayList<>(mWaitingQueue)) {
						pauseUpload(waiting);
					}
					break;
				case 5:
					recoverAll(true);
					break;
			}
		}
		return START_NOT_STICKY;
	}

	/**
	 * Takes up again the stored entries that were uploading or waiting (and, if asked, paused).
	 */
	private void recoverAll(boolean withPaused) {
		for (UploadEntry entry : mDataChanger.queryAllEntries()) {
			if (entry.status == UploadEntry.UploadStatus.uploading || entry.status == UploadEntry.UploadStatus.waiting
					|| (withPaused && entry.status == UploadEntry.UploadStatus.pause)) {
				addUpload(entry);
			}
		}
	}

	private void addUpload(UploadEntry entry) {
		if (entry == null || mUploadingTasks.containsKey(entry.id) || mWaitingQueue.contains(entry)) {
			return;
		}
		if (mUploadingTasks.size() >= UploadConfig.getConfig().getMax_upload_tasks()) {
			entry.status = UploadEntry.UploadStatus.waiting;
			mWaitingQueue.offer(entry);
			mDataChanger.postStatus(entry);
		} else {
			startUpload(entry);
		}
	}

	private void startUpload(UploadEntry entry) {
		UploadTask task = new UploadTask(entry, mHandler, mExecutors);
		mUploadingTasks.put(entry.id, task);
		task.start();
		mDataChanger.postStatus(entry);
	}

	private void startNext() {
		UploadEntry next = mWaitingQueue.poll();
		if (next != null) {
			startUpload(next);
		}
	}

	private void pauseUpload(UploadEntry entry) {
		if (entry == null) {
			return;
		}
		UploadTask task = mUploadingTasks.get(entry.id);
		if (task != null) {
			task.pause();
		} else if (mWaitingQueue.remove(entry)) {
			entry.status = UploadEntry.UploadStatus.pause;
			mDataChanger.postStatus(entry);
		}
	}

	private void cancelUpload(UploadEntry entry) {
		if (entry == null) {
			return;
		}
		UploadTask task = mUploadingTasks.get(entry.id);
		if (task != null) {
			task.cancel();
		} else if (mWaitingQueue.remove(entry) || entry.status == UploadEntry.UploadStatus.pause) {
			entry.status = UploadEntry.UploadStatus.cancel;
			entry.reset();
			mDataChanger.postStatus(entry);
		}
	}

	@Override
	public void onDestroy() {
		// Running and waiting tasks keep the pool until they are done (see mHandler).
		mDestroyed = true;
		if (mUploadingTasks.isEmpty()) {
			mExecutors.shutdown();
		}
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
