package ku6.ku6uploadlibrary.utilities;

import android.util.Log;

/**
 * Tracing utility
 */
public class Trace {

  public static final String TAG = "ku6";
  // Set this to false to disable logging. When false, calling Log functions
  // becomes a no-op.
  private static final boolean DEBUG = false;

  /**
   * Logs error message on the console if debugging is on.
   */
  public static void e(String message) {
    // With DEBUG false nothing is logged, yet callers still pay for building the message string.
    if (DEBUG) { Log.e(TAG, message); }
  }

  /**
   * Logs debug message on the console if debugging is on.
   */
  public static void d(String message) {
    if (DEBUG) { Log.d(TAG, message); }
  }

}
