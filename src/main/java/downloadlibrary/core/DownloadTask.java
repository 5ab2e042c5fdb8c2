/*
 * Drives one download entry from probe to finish and reports each state change to the handler as a
 * Message with the entry as obj. The what codes are 5 connecting, 1 downloading, 3 progress, 2
 * paused or canceled, 4 complete and 6 error. With no known length, start() runs a ConnectThread
 * whose onConnected fills in range support and length, then starts the transfer. Transfers run as
 * DownloadThreads on the shared executor, and their callbacks, synchronized on this task, update
 * mDownloadStatus and report the combined state once every thread has settled.
 */
package downloadlibrary.core;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import downloadlibrary.DownloadConfig;
import downloadlibrary.entities.DownloadEntry;
import downloadlibrary.utilities.Trace;

import java.io.File;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;

public class DownloadTask implements ConnectThread.ConnectListener, DownloadThread.DownloadListener {

    /**
     * Time of the last progress message; starting at 0 makes the first progress callback always
     * send one.
     */
    private long mlast = 0L;
    private final DownloadEntry entry;
    private final Handler mHandler;
    private final ExecutorService executors;
    private DownloadThread[] mDownloadThreads;
    private DownloadEntry.DownloadStatus[] mDownloadStatus;
    private ConnectThread mconnectThread;
    private int tmpDivide;
    /**
     * Set on the caller's thread and read in callbacks on executor threads; they turn a late
     * connect result or a thread error into a pause or cancel report.
     */
    private volatile boolean isPauseed;
    private volatile boolean isCanceled;


    private File destFile;

    public DownloadTask(DownloadEntry entry, Handler handler, ExecutorService executors) {

        this.entry = entry;
        this.mHandler = handler;
        this.executors = executors;
        // The target file is fixed here from the URL, and its path is stored on the entry before
        // any transfer starts.
        destFile = DownloadConfig.getConfig().getDownloadFile(entry.url);
        this.entry.setFilePath(destFile.getAbsolutePath());

    }


    public void pause() {
        isPauseed = true;
        if (mconnectThread!=null&&mconnectThread.isRuning()){
            mconnectThread.cancel();
        }
        if (mDownloadThreads != null && mDownloadThreads.length > 0) {
            for (int i = 0; i < mDownloadThreads.length; i++) {
                if (mDownloadThreads[i] != null && mDownloadThreads[i].isRunning()) {
                    // With range support a paused thread keeps its byte count in entry.ranges so a
                    // later start can continue from there. Without it the partial data cannot be
                    // resumed, so the thread is canceled instead, which resets the entry.
                    if (entry.isSupportRange) {
                        //支持断点
                        mDownloadThreads[i].pause();
                    } else {
                        mDownloadThreads[i].cancel();
                    }
                }
            }
        }
    }

    public void resume() {

    }

    public void cancel() {
        isCanceled = true;

        if (mconnectThread!=null&&mconnectThread.isRuning()){
            mconnectThread.cancel();
        }
        if (mDownloadThreads != null&&mDownloadThreads.length>0){
            for (int i = 0; i < mDownloadThreads.length; i++) {
                if (mDownloadThreads[i] != null) {
                    if (mDownloadThreads[i].isRunning())
                        mDownloadThreads[i].cancel();
                }
            }
        }
    }


    public void start() {
        // A positive totalLength means a connect already filled in the length, so the probe is
        // skipped and the stored range support picks the mode.
        if (entry.totalLength > 0) {
            Log.e("entry.totalLength ==",entry.totalLength+"");
            //断点下载
            startDownlod();

        } else {
            //去链接
            entry.status = DownloadEntry.DownloadStatus.connecting;
            notifyUpdate(entry, 5);
            Trace.e("downloadtask 1111");
            mconnectThread = new ConnectThread(entry.url, this);
            Trace.e("downloadtask 2222");
            executors.execute(mconnectThread);
        }
    }

    private void startDownlod() {
        if (entry.isSupportRange) {
            Log.e("entry.isSupportRange ==",entry.isSupportRange+"");
            startMultiDownload();
        } else {
            Log.e("entry.pportRange1111 ==",entry.isSupportRange+"");
            startSingleDownload();
        }

    }
    private void notifyUpdate(DownloadEntry entry, int msg) {
        Message message = this.mHandler.obtainMessage();
        message.what = msg;
        message.obj = entry;
        mHandler.sendMessage(message);
    }


    @Override
    public synchronized void onConnected(boolean isSupportRange, int length) {
        // Ranges are used only with a positive length, so a missing Content-Length (-1) forces a
        // single whole-file download; the length itself is stored as reported, even -1.
        entry.isSupportRange = isSupportRange && length > 0;
        entry.totalLength = length;
        // A pause or cancel that arrived during the probe goes through onError, which sets status
        // pause or cancel and sends message 2 instead of an error.
        if (isPauseed || isCanceled) {
            onError("stopped while connecting");
            return;
        }
        //开始下载
        startDownlod();

    }

    private void startSingleDownload() {
        entry.status = DownloadEntry.DownloadStatus.downloading;
        notifyUpdate(entry, 1);
        mDownloadThreads = new DownloadThread[1];
        mDownloadStatus = new DownloadEntry.DownloadStatus[1];

        // Positions 0 and 0 tell DownloadThread to send no Range header and to write the whole
        // body from the start of the file.
        mDownloadThreads[0] = new DownloadThread(entry.url, destFile, 0, 0, 0, this);
        executors.execute(mDownloadThreads[0]);
    }

    private void startMultiDownload() {
        Trace.e("startMultiDownload");

        entry.status = DownloadEntry.DownloadStatus.downloading;
        notifyUpdate(entry, 1);

        // Only one segment is used: divide is the whole length, and index 0 always ends at
        // totalLength.
        int divide = entry.totalLength / 1;
        if (entry.ranges == null) {
            //初始化
            entry.ranges = new
                    HashMap<Integer, Integer>();
            for (int i = 0; i < 1; i++) {
                entry.ranges.put(i, 0);
            }
        }
        mDownloadThreads = new DownloadThread[1];
        mDownloadStatus = new DownloadEntry.DownloadStatus[1];
        for (int i = 0; i < 1; i++) {
            //分配下载区间
            int start = i * divide + entry.ranges.get(i);
            int end;
            if (i == 0) {
                end = entry.totalLength;
            } else {
                end = (i + 1) * divide - 1;
            }
            // When the saved count already reaches end, no thread is created and the slot is
            // marked complete directly.
            if (start < end) {
                mDownloadThreads[i] = new DownloadThread(entry.url, destFile, i, start, end, this);
                mDownloadStatus[i] = DownloadEntry.DownloadStatus.downloading;
                executors.execute(mDownloadThreads[i]);
            } else {
                //已经下载完成了
                mDownloadStatus[i] = DownloadEntry.DownloadStatus.complete;
            }
        }

    }


    //连接出错
    @Override
    synchronized public void onError(String error) {
        Trace.e("onError = " + error);

        //如果下载暂停或者下载取消错误默认为下载暂停或者下载取消

        if (isPauseed||isCanceled){
            entry.status = isPauseed?DownloadEntry.DownloadStatus.pause:DownloadEntry.DownloadStatus.cancel;
            notifyUpdate(entry, 2);
        }else {
            entry.status = DownloadEntry.DownloadStatus.error;
            entry.errorReason = error;
            notifyUpdate(entry, 6);
        }
    }


    @Override
    public synchronized void onProgressChanged(int index, int increasedProgress) {
        //断点下载要记录分开每个链接的下载范围

        if (entry.isSupportRange) {
            int lastTotalProgress = entry.ranges.get(index);
            lastTotalProgress = lastTotalProgress + increasedProgress;
            entry.ranges.put(index, lastTotalProgress);

        }
        // currentLength is the whole-entry count checked at completion; ranges holds the
        // per-thread counts used only for resuming.
        entry.currentLength = entry.currentLength + increasedProgress;

        long cur = System.currentTimeMillis();
        long diff = cur - mlast;

        // Progress messages go out at most once per second. Example: callbacks 500 ms and then
        // 1200 ms after the last message; only the second sends message 3.
        if (diff > 1000){
            mlast = cur;
            notifyUpdate(entry, 3);
        }
    }


    @Override
    public synchronized void onDownloadCompleted(int id) {
        mDownloadStatus[id] = DownloadEntry.DownloadStatus.complete;
        //遍历公有数据，检查完成状态
        for (int i = 0; i < mDownloadStatus.length; i++) {
            if (mDownloadStatus[i] != DownloadEntry.DownloadStatus.complete) {
                //有没有完成的
                return;
            }
        }

        //全部完成
        Trace.e(" entry.filePath=0=onDownloadCompleted");
       // With a known length the received byte count must match it exactly; otherwise the entry is
       // reset, the partial file is deleted and message 6 is sent.
       if (entry.totalLength>0) {

           if (entry.currentLength!=entry.totalLength) {
              entry.status = DownloadEntry.DownloadStatus.error;
               entry.reset();
              File file = DownloadConfig.getConfig().getDownloadFile(entry.url);
              if (file.exists()) {
                  file.delete();
              }
              notifyUpdate(entry, 6);
              return;
           }
        }
 if (DownloadConfig.getConfig().getDownloadFile(entry.url)!=null){
        entry.filePath = DownloadConfig.getConfig().getDownloadFile(entry.url).getPath();

  Trace.e(" entry.filePath=="+entry.filePath);
 }

        entry.status = DownloadEntry.DownloadStatus.complete;
        notifyUpdate(entry, 4);

    }

    @Override
    synchronized public void onDownloadError(int index, String error) {

        mDownloadStatus[index] = DownloadEntry.DownloadStatus.error;
        Trace.e("download = error = " + error);
        entry.errorReason = error;
        //遍历公有数据，检查完成状态
        for (int i = 0; i < mDownloadStatus.length; i++) {
            // The first thread still active is told to stop through cancelByError, and this call
            // returns. That thread later reports its own error, and the report that finds all
            // slots settled sends message 6.
            if (mDownloadStatus[i] != DownloadEntry.DownloadStatus.complete && mDownloadStatus[i] != DownloadEntry.DownloadStatus.error) {
                //有线程出错，取消所有线程，继续传递错误
                mDownloadThreads[i].cancelByError();
                return;
            }
        }
        entry.status = DownloadEntry.DownloadStatus.error;

        notifyUpdate(entry, 6);
    }

    @Override
    synchronized public void onDownloadPaused(int index) {
        //单链接暂停，需进行全部暂停检查
        mDownloadStatus[index] = DownloadEntry.DownloadStatus.pause;

        //遍历公有数据，检查暂停状态
        for (int i = 0; i < mDownloadStatus.length; i++) {
            // Only when every slot is paused or complete is the whole entry reported paused, so a
            // single message 2 covers all threads.
            if (mDownloadStatus[i] != DownloadEntry.DownloadStatus.complete && mDownloadStatus[i] != DownloadEntry.DownloadStatus.pause) {
                //有线程没有下载完成及出于暂停状态，等待（也就是有正在下载的）
                return;
            }
        }

        //全部暂停
        entry.status = DownloadEntry.DownloadStatus.pause;
        notifyUpdate(entry, 2);
    }

    @Override
    synchronized public void onDownloadCanceled(int index) {
        //单链接取消，需进行全部取消检查
        mDownloadStatus[index] = DownloadEntry.DownloadStatus.cancel;

        //遍历公有数据，检查取消状态
        for (int i = 0; i < mDownloadStatus.length; i++) {
            if (mDownloadStatus[i] != DownloadEntry.DownloadStatus.complete && mDownloadStatus[i] != DownloadEntry.DownloadStatus.cancel) {
                //有线程没有下载完成及出于取消状态，等待（也就是有正在下载的）
                return;
            }
        }
        //全部取消
        entry.status = DownloadEntry.DownloadStatus.cancel;
        // Unlike a pause, a cancel discards progress by resetting the entry.
        entry.reset();

        notifyUpdate(entry, 2);
    }
}
