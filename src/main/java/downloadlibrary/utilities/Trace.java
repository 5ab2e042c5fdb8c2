/*
 * Sends debug and error log lines under one shared tag, only while the DEBUG switch is on.
 */
package downloadlibrary.utilities;

import android.util.Log;

public class Trace {
	public static final String TAG = "acme_download";
	private static final boolean DEBUG = true;

	public static void d(String msg) {
		if (DEBUG) {
			Log.d(TAG, msg);
		}
		return;
	}

	public static void e(String msg) {
		if (DEBUG) {
			Log.e(TAG, msg);
		}
		return;
	}
}
