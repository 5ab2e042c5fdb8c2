/*
 * Uploads the local file named by entry.name to entry.url by running UploadThread workers on the
 * supplied executor, and forwards their results to the Handler as Messages whose obj is the shared
 * entry. start() sets totalLength from the file size, seeds entry.ranges with a saved offset of 0,
 * and launches one worker from that offset. Worker callbacks are synchronized and update
 * mUploadStatus, entry.ranges and entry.currentLength. An overall pause, cancel, error or
 * completion is posted only once every slot has reached a final state. pause() and cancel() set
 * flags and signal the running workers.
 */
package ku6.ku6uploadlibrary.core;

import android.os.Handler;
import android.os.Message;

import java.io.File;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;

import ku6.ku6uploadlibrary.entities.UploadEntry;
import ku6.ku6uploadlibrary.entities.UploadEntry.UploadStatus;
import ku6.ku6uploadlibrary.utilities.Trace;

public class UploadTask implements ConnectThread.ConnectListener, UploadThread.UploadListener {

	private final UploadEntry entry;
	private final Handler mHandler;
	private  File  destFile;
	private final ExecutorService executors;
	/**
	 * Written by pause() and cancel() on the caller's thread and read in onError, so a failure
	 * during a requested stop is reported as pause or cancel instead of error.
	 */
	private volatile boolean isPauseed;
	private volatile boolean isCanceled;
	/**
	 * Time of the last progress message; starting at 0 makes the first progress callback always
	 * post.
	 */
	private long mlast = 0;
	private UploadThread[] mUploadThreads;
	private ConnectThread mconnectThread;
	private int tmpDivide;

	

	
	/**
	 * Per-slot state, indexed like mUploadThreads, checked by the callbacks to tell when every
	 * slot is finished.
	 */
	private UploadStatus[] mUploadStatus;

	public UploadTask(UploadEntry entry,Handler mHandler,ExecutorService executors) {
		this.entry = entry;
		this.mHandler=mHandler;
		this.executors=executors;
		destFile=new File(entry.name);
		
	}

	public void pause() {
		isPauseed=true;
		
		if(mUploadThreads!=null&&mUploadThreads.length>0){
			
			for(int i=0;i<mUploadThreads.length;i++){
				if(mUploadThreads[i]!=null&&mUploadThreads[i].isRunning()){
					
					mUploadThreads[i].pause();
				}
			}
		}

	}

	public void resume() {
		
	
	}

	public void cancel() {
		isCanceled=true;
		if(mUploadThreads!=null&&mUploadThreads.length>0){
			for(int i=0;i<mUploadThreads.length;i++){
				if(mUploadThreads[i].isRunning()&&mUploadThreads[i]!=null){
					mUploadThreads[i].cancel();
				}
			}
		}
		
	}
	
	

	public void start() {
		
		startDownlod();
	}

	private void startDownlod() {
		
		startSingleDownload();

	}

	/**
	 * The status becomes msg.what, and the same entry reference is sent every time, so the
	 * receiver sees its current fields.
	 */
	private void notifyUpdate(UploadEntry entry, int status) {
		Message msg = mHandler.obtainMessage();
		msg.what = status;
		msg.obj = entry;
		mHandler.sendMessage(msg);
	}
	
	

	
	
	@Override
	public synchronized void onConnected(boolean supportRange, int totalLength) {
		
		// Only the range flag survives, because startDownlod replaces totalLength with the file
		// length.
		entry.isSupportRange = supportRange;
		entry.totalLength = totalLength;
		startDownlod();

	}

	
	
	/**
	 * Resumes from ranges[0], which onProgressChanged advances; if an earlier run recorded 500,
	 * the worker skips the first 500 bytes. Start and end of 0 mark the worker as single.
	 */
	private void startSingleDownload(){
		entry.status = UploadStatus.uploading;
		entry.totalLength=destFile.length();
		notifyUpdate(entry, 1);
		if (entry.ranges == null) {
			entry.ranges = new HashMap<Integer, Integer>();
			entry.ranges.put(0, 0);
		}
		long startPos = 0 + entry.ranges.get(0);

		mUploadThreads = new UploadThread[1];
		mUploadStatus = new UploadStatus[1];

		mUploadThreads[0] = new UploadThread(entry,destFile, 0, startPos, 0, this);
		executors.execute(mUploadThreads[0]);
		
	}

	/**
	 * Splits totalLength into three slots; for 10 bytes, divide is 3, giving 0..2, 3..5 and 6..10,
	 * the last slot taking the remainder. A slot whose saved offset reaches its end gets no worker
	 * and is marked complete.
	 */
	private void startMultiDownload() {
		
		Trace.e("startMultiDownload");
		entry.status = UploadStatus.uploading;
		notifyUpdate(entry, 1);
		int divide = (int) entry.totalLength  / 3;

		if (entry.ranges == null) {
			entry.ranges = new HashMap<Integer, Integer>();
			for (int i = 0; i < 3; i++) {
				entry.ranges.put(i, 0);
			}
		}

		mUploadThreads = new UploadThread[3];
		mUploadStatus = new UploadStatus[3];

		for (int i = 0; i < 3; i++) {
			long startPos = i * divide + entry.ranges.get(i);
			long endPos = i == 2 ? entry.totalLength : (i + 1) * divide - 1;
			if (startPos < endPos) {
				mUploadThreads[i] = new UploadThread(entry,destFile, i, startPos, endPos, this);
				mUploadStatus[i] = UploadStatus.uploading;
				executors.execute(mUploadThreads[i]);
			} else{
				mUploadStatus[i]=UploadStatus.complete;
			}
		}
	}

	@Override
	public synchronized void onError(String errormsg) {
		if(isPauseed||isCanceled){
			entry.status = isPauseed ? UploadEntry.UploadStatus.pause : UploadEntry.UploadStatus.cancel;
			notifyUpdate(entry, 2);
		}else {
			entry.status = UploadStatus.error;
			entry.errorReason = errormsg;
			notifyUpdate(entry, 6);
		}
	}

	/**
	 * Adds the sent bytes to the slot's offset and to currentLength, but posts status 3 at most
	 * once per second.
	 */
	@Override
	public synchronized void onProgressChanged(int index, int val) {
		
		int oldPos = entry.ranges.get(index);
		oldPos += val;

		entry.ranges.put(index, oldPos);
		entry.currentLength += val;
		long currentTime=System.currentTimeMillis();
		if(currentTime - mlast >1000){
			mlast=currentTime;
			notifyUpdate(entry, 3);
		}
		
		
	}

	/**
	 * Returns until all slots are complete; a file of 100 bytes with currentLength 100 posts
	 * status 4, while a mismatch resets the entry and posts status 6.
	 */
	@Override
	public synchronized void onUploadCompleted(int index) {
		mUploadStatus[index] = UploadEntry.UploadStatus.complete;
		
		for(int i=0;i<mUploadStatus.length;i++){
			if(mUploadStatus[i]!=UploadStatus.complete){
				return;
			}
		}
		if(entry.totalLength>0){
			if(entry.currentLength!=entry.totalLength){
				entry.status = UploadStatus.error;
				entry.reset();
				notifyUpdate(entry, 6);
				return;
			}
		}
		entry.status = UploadStatus.complete;
		notifyUpdate(entry, 4);
	}

	/**
	 * Cancels the first unfinished sibling and returns. That sibling calls back here, which
	 * repeats until every slot is complete or error, so status 6 is posted only once.
	 */
	@Override
	public synchronized void onUploadError(int index, String errormsg) {
		mUploadStatus[index]=UploadEntry.UploadStatus.error;
		entry.errorReason=errormsg;
		for(int i=0;i<mUploadStatus.length;i++){
			if(mUploadStatus[i]!=UploadStatus.complete&&mUploadStatus[i]!=UploadStatus.error){
				mUploadThreads[i].cancelByError();
				return;
			}
		}
		entry.status=UploadStatus.error;
		entry.errorReason=errormsg;
		notifyUpdate(entry,6);
	}

	/**
	 * Posts status 2 only when each slot is paused or already complete.
	 */
	@Override
	public synchronized void onUploadPaused(int index) {
		mUploadStatus[index] = UploadEntry.UploadStatus.pause;
		for (int i = 0; i < mUploadStatus.length; i++) {
			if (mUploadStatus[i] != UploadEntry.UploadStatus.complete && mUploadStatus[i] != UploadEntry.UploadStatus.pause) {
				return;
			}
		}
		entry.status = UploadEntry.UploadStatus.pause;
		notifyUpdate(entry, 2);
	}

	

	@Override
	public synchronized void onUploadCanceled(int index) {
		mUploadStatus[index] = UploadEntry.UploadStatus.cancel;
		for (int i = 0; i < mUploadStatus.length; i++) {
			if (mUploadStatus[i] != UploadEntry.UploadStatus.complete && mUploadStatus[i] != UploadEntry.UploadStatus.cancel) {
				return;
			}
		}
		entry.status = UploadEntry.UploadStatus.cancel;
		// The entry is reset only once the last slot is canceled, so a later start begins from
		// offset 0.
		entry.reset();
		notifyUpdate(entry, 2);
		
	}

}
