package iknow.android.utils.thread;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for iknow's UiThreadExecutor: runs tasks on the main thread after a delay.
 */
public final class UiThreadExecutor {
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    public static void runTask(String id, Runnable task, long delay) {
        HANDLER.postDelayed(task, delay);
    }
}
