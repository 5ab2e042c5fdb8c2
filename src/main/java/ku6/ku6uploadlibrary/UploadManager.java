/*
 * Gives the app one entry point for uploads. Every control call is turned into an Intent for
 * UploadService, carrying an integer action code and usually the entry. Control calls pass through
 * a shared one-second throttle and are silently dropped when too close together. Observers and
 * queries go directly to the DataChanger singleton.
 */
package ku6.ku6uploadlibrary;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;

import ku6.ku6uploadlibrary.core.UploadService;
import ku6.ku6uploadlibrary.entities.UploadEntry;
import ku6.ku6uploadlibrary.notify.DataChanger;
import ku6.ku6uploadlibrary.notify.DataWatcher;

/**
 * 上传管理类
 * 
 */
public class UploadManager {

	// 避免用户频繁的操作，设置一个管理间隔
	private static final int MIN_OPERATE_INTERVAL = 1000;

	/**
	 * The context from the first getInstance call. Contexts passed later are ignored.
	 */
	private Context context;
	private static UploadManager mInstance;
	/**
	 * Time in milliseconds of the last accepted operation. It starts at 0, so the first call
	 * always passes the throttle.
	 */
	private long mLast;

	private UploadManager(Context context) {
		this.context = context;
		Intent serviceIntent = new Intent(context, UploadService.class);
		// Starts the service with no extras when the manager is created, before any action intent
		// is sent.
		context.startService(serviceIntent);
	}

	/**
	* 获取UploadManager单例
	* <p>
	* 如果UploadManager单例存在,直接返回；否则,初始化单例
	* 
	* @param context
	* @return UploadManager
	*/
	public static synchronized UploadManager getInstance(Context context) {
		if (mInstance == null) {
			mInstance = new UploadManager(context);
		}
		return mInstance;
	}

	// ----------------------------------------Service---------------------------------------------

	/**
	* 单个UploadEntry上传
	* 
	* @param entry 上传项
	*/
	public void add(UploadEntry entry) {
		// The throttle is shared by add, resume, pause, pauseAll, recoverAll and cancel, so a
		// pause within a second of an add is dropped without notice.
		if (!checkIfExecutable())
			return;
		Intent serviceIntent = new Intent(context, UploadService.class);
		serviceIntent.putExtra("key_download_entry", entry);
		// Action codes sent by this class are 0 add, 1 pause, 2 cancel, 3 resume, 4 pause all and
		// 5 recover all. The service reads them under this key.
		serviceIntent.putExtra("key_download_action", 0);
		context.startService(serviceIntent);
	}

	/**
	* 单个UploadEntry恢复上传
	* 
	* @param entry UploadEntry
	*/
	public void resume(UploadEntry entry) {
		if (!checkIfExecutable())
			return;
		Intent serviceIntent = new Intent(context, UploadService.class);
		serviceIntent.putExtra("key_download_entry", entry);
		serviceIntent.putExtra("key_download_action", 3);
		context.startService(serviceIntent);
	}

	/**
	* 暂停单个UploadEntry上传
	* 
	* @param entry UploadEntry
	*/
	public void pause(UploadEntry entry) {
		if (!checkIfExecutable())
			return;
		Intent serviceIntent = new Intent(context, UploadService.class);
		serviceIntent.putExtra("key_download_entry", entry);
		serviceIntent.putExtra("key_download_action", 1);
		context.startService(serviceIntent);
	}

	/**
	* 暂停所有UploadEntry上传
	*/
	public void pauseAll() {
		if (!checkIfExecutable())
			return;

		Intent serviceIntent = new Intent(context, UploadService.class);
		// Whole-queue actions send no entry extra, only the action code.
		serviceIntent.putExtra("key_download_action", 4);
		context.startService(serviceIntent);
	}

	/**
	* 恢复所有UploadEntry上传
	*/
	public void recoverAll() {
		if (!checkIfExecutable())
			return;

		Intent serviceIntent = new Intent(context, UploadService.class);
		serviceIntent.putExtra("key_download_action", 5);
		context.startService(serviceIntent);
	}

	/**
	* 取消上传单个的UploadEntry
	* 
	* @param entry UploadEntry
	*/
	public void cancel(UploadEntry entry) {
		if (!checkIfExecutable())
			return;

		checkIfExecutable();
		Intent serviceIntent = new Intent(context, UploadService.class);
		serviceIntent.putExtra("key_download_entry", entry);
		serviceIntent.putExtra("key_download_action", 2);
		context.startService(serviceIntent);
	}

	public void addObserver(DataWatcher watcher) {
		DataChanger.getInstance(context).addObserver(watcher);
	}

	public void removeObserver(DataWatcher watcher) {
		DataChanger.getInstance(context).deleteObserver(watcher);
	}

	/**
	* 查找上传项
	* 
	* @param rid 上传项的id
	* @return 查找到的UploadEntry
	*/
	public UploadEntry queryUploadEntry(String rid) {
		return DataChanger.getInstance(context).queryUploadEntryById(rid);
	}

	public ArrayList<UploadEntry> queryUploadAllEntry() {
		return DataChanger.getInstance(context).queryAllEntries();
	}

	// -----------------------------------------其他------------------------------------------------
	private boolean checkIfExecutable() {
		boolean executable = false;
		long currentTime = System.currentTimeMillis();
		// Example: an accepted call at 5000 sets mLast to 5000. A call at 5800 differs by 800 and
		// is rejected, and mLast stays 5000. A call at 6001 differs by 1001 and passes. Rejected
		// calls never move mLast.
		if ((currentTime - mLast) > MIN_OPERATE_INTERVAL) {

			executable = true;
			mLast = currentTime;
		}
		return executable;
	}

	// 删除上传项
	public void deleteUploadEntry(boolean defaultValue, String rid,
			String realRid) {
		DataChanger.getInstance(context).deleteUploadEntry(rid);

	}

	// 是否包含rid
	public boolean containsUploadEntry(String rid) {
		return DataChanger.getInstance(context).containsUploadEntry(rid);
	}
}
