/*
 * Sends one file from a byte offset to a URL as a single POST body, then reports the outcome to an
 * UploadListener. run() skips startPos bytes, declares the remaining length as a fixed body size
 * and copies the file in 1 MiB chunks. Other threads set volatile flags, which stop the copy
 * between chunks. The final callback is chosen with pause first, then cancel, then error, then
 * completion. mStatus records the result, and the is* methods read it.
 */
package ku6.ku6uploadlibrary.core;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import ku6.ku6uploadlibrary.entities.UploadEntry;
import ku6.ku6uploadlibrary.entities.UploadEntry.UploadStatus;
import ku6.ku6uploadlibrary.utilities.Trace;

public class UploadThread implements Runnable {

	private static final String USERAGENT = "Mozilla/5.0 (Windows; U; Windows NT 5.1; zh-CN; rv:1.9.2) Gecko/20100115 Firefox/3.6";

	private long startPos;
	private final long endPos;

	private boolean isSignalDownload;
	private final UploadListener listener;
	private final int index;
	private final String cookie;
	private final String url;
	/**
	 * Written by other threads through pause(), cancel() and cancelByError(), and read by the copy
	 * loop before each chunk.
	 */
	private volatile boolean isError;
	/**
	 * Set only inside run(), so it is null and isRunning() is false before the worker starts.
	 */
	private UploadStatus mStatus;
	private volatile boolean isPaused;
	private volatile boolean isCancel;
	private final File file;
	private InputStream is;
	private OutputStream dos;

	public UploadThread(UploadEntry entry,File file, int index, long startPos, long endPos, UploadListener listener) {
		this.url = entry.url;
		this.startPos = startPos;
		Trace.e("startPos=="+startPos);
		this.endPos = endPos;
		this.cookie=entry.Cookie;
		this.listener = listener;
		this.index = index;
		if (startPos == 0 && endPos == 0) {
			isSignalDownload = true;
		}
		this.file=file;
	}

	@Override
	public void run() {
		mStatus = UploadStatus.uploading;
		HttpURLConnection connection = null;
		try {
			
			is = new FileInputStream(file);
			is.skip(startPos);
			long len = file.length();
			int bytesRead;
			byte[] bufferOut = new byte[1024*1024];
			
			Trace.e("startPos11111["+"url="+url);
			connection = (HttpURLConnection) new URL(url).openConnection();
		     connection.setRequestMethod("POST");
		     connection.setDoOutput(true);
		     connection.setDoInput(true);
		     // The body length is the remainder after the offset; a 1000-byte file resumed at 400
		     // declares 600. If a stop flag ends the loop early, fewer bytes are written than
		     // declared, and HttpURLConnection throws on close. The catch block then reports pause
		     // or cancel.
		     connection.setFixedLengthStreamingMode(len - startPos);
		     connection.setRequestProperty("Content-Type","application/octet-stream");
		     connection.setRequestProperty("User-Agent",USERAGENT);
		     connection.setRequestProperty("Connection", "Keep-Alive");
		    connection.setRequestProperty("Accept-Charset",  
	             "utf-8");  
		    connection.setRequestProperty("Cookie",cookie);  
				
			 
			Trace.e("startPos11111["+"="+startPos);
			dos = connection.getOutputStream();
			// A stop flag set mid-chunk takes effect only after the current write finishes.
			while (!isPaused && !isCancel && !isError && (bytesRead = is.read(bufferOut)) != -1) {
				   dos.write(bufferOut, 0, bytesRead);
				}
		dos.flush();
		dos.close();
			
			
			int responseCode = connection.getResponseCode();
			if (responseCode != HttpURLConnection.HTTP_OK) {
				mStatus = UploadStatus.error;
				listener.onUploadError(index, "server error " + responseCode);
				return;
			}
		
			
			if (responseCode == HttpURLConnection.HTTP_OK) {
				// Progress is reported once, for the whole remainder, and only after a 200
				// response, so an interrupted upload records no partial bytes.
				listener.onProgressChanged(index, (int) (len - startPos));
				startPos = len;
			}

			try {
				if(connection!=null){
					connection.disconnect();
				}
				Thread.sleep(5);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			if (this.isPaused) {
				mStatus = UploadStatus.pause;
				listener.onUploadPaused(index);
			} else if (isCancel) {
				mStatus = UploadStatus.cancel;
				listener.onUploadCanceled(index);
			} else if (isError) {
				mStatus = UploadStatus.error;
				listener.onUploadError(index, "cancel manually by error");
			} else {
				mStatus = UploadStatus.complete;
				listener.onUploadCompleted(index);
			}
		} catch (Exception e) {
			e.printStackTrace();
			if (isPaused) {
				mStatus = UploadStatus.pause;
				listener.onUploadPaused(index);
			} else if (isCancel) {
				mStatus = UploadStatus.cancel;
				listener.onUploadCanceled(index);
			} else {
				mStatus = UploadStatus.error;
				listener.onUploadError(index, e.getMessage());
			}

		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException ignored) {
				}
			}
			if (connection != null) {
				connection.disconnect();
			}
		}
	}

	public boolean isRunning() {
		return mStatus == UploadStatus.uploading;
	}

	public void pause() {
		isPaused = true;
	}

	public boolean isPaused() {
		// Completion also counts as paused here and in isCancel(), so a finished worker satisfies
		// either check.
		return mStatus == UploadStatus.pause||mStatus==UploadStatus.complete;
	}

	public void cancel() {
		isCancel = true;
	}

	

	public boolean isCancel() {
		return mStatus==UploadStatus.cancel||mStatus==UploadStatus.complete;
	}

	public boolean isError() {
		return mStatus==UploadStatus.error;
	}

	/**
	 * Used by UploadTask to stop a sibling after another slot fails; the worker then reports
	 * onUploadError with its own message.
	 */
	public void cancelByError() {
		isError = true;
	}

	public boolean isCompleted() {
		return mStatus==UploadStatus.complete;
	}

	/**
	 * Every callback runs on the worker thread executing run(), so implementations must
	 * synchronize shared state.
	 */
	interface UploadListener {

		void onUploadCompleted(int threadIndex);

		void onUploadError(int threadIndex, String errormsg);

		void onUploadPaused(int threadIndex);

		void onUploadCanceled(int threadIndex);

		void onProgressChanged(int threadIndex, int val);

	}
}
