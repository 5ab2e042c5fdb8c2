/*
 * Probes an upload URL on a worker thread with a single GET request to learn its length and
 * whether byte ranges are accepted. run opens the connection with the configured timeouts and
 * reads the status code and Content-Length. It then reports through ConnectListener: onConnected
 * for HTTP 200, or onError for any other status or an IOException. The connection is always closed
 * at the end.
 */
package ku6.ku6uploadlibrary.core;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import ku6.ku6uploadlibrary.utilities.Constants;
import ku6.ku6uploadlibrary.utilities.Trace;

/**
 * 连接上传资源获取长度
 *
 */
public class ConnectThread implements Runnable {

	public ConnectThread(String url,ConnectListener listener){
		this.url = url;
		this.listener = listener;
	}
	
	private final ConnectListener listener;
	private final String url;
	/**
	 * True while run is working. It is reset on both the normal path and the IOException path.
	 */
	private boolean isRuning;
	
	@Override
	public void run() {
		isRuning = true;
		HttpURLConnection conn = null;
		try {
			Trace.e("ConnectThread responsecode111 = "+url);
			URL httpUrl = new URL(url);
			conn = (HttpURLConnection) httpUrl.openConnection();
			Trace.e("ConnectThread responsecode2222 = ");
			conn.setRequestMethod("GET");
			Trace.e("ConnectThread responsecode3333 = ");
			conn.setConnectTimeout(Constants.CONNECT_TIME);
			Trace.e("ConnectThread responsecode444 = ");
			conn.setReadTimeout(Constants.READ_TIME);
			Trace.e("ConnectThread responsecode555 = ");
			// getResponseCode is what actually sends the request and waits for the reply. The
			// timeouts must be set before this line.
			int responsecode = conn.getResponseCode();
			Trace.e("ConnectThread responsecode666 = ");
			// Content-Length is -1 when the server omits it, and that value is passed to
			// onConnected unchanged.
			int contentLength = conn.getContentLength();
			Trace.e("ConnectThread responsecode777 = ");
			Trace.e("ConnectThread responsecode1111 = "+responsecode);
			if (responsecode == HttpURLConnection.HTTP_OK) {
				Trace.e("ConnectThread responsecode = "+responsecode);
				// Range support is assumed only when Accept-Ranges is exactly "bytes". A missing
				// header counts as no support.
				boolean ranges = "bytes".equals(conn
						.getHeaderField("Accept-Ranges"));
				listener.onConnected(ranges, contentLength);
			} else {
				listener.onError("server error: " + responsecode);
			}
			isRuning = false;
		} catch (IOException e) {
			Trace.e("ConnectThread responsecode = "+e.getMessage());
			isRuning = false;
			listener.onError(e.getMessage());
			e.printStackTrace();
		} finally {
			Trace.e("ConnectThread responsecode = end ");
			// conn is null if the URL could not be parsed or opened, so the check avoids a
			// NullPointerException.
			if (conn != null) {
				conn.disconnect();
			}
		}

	}

	public boolean isRuning() {
		return isRuning;
	}
	
	public void cancel(){
	}
	
	/**
	 * Each run calls exactly one of these methods on the running thread, unless a runtime
	 * exception escapes.
	 */
	interface ConnectListener{
		
		//连接成功后,是否支持断点和文件大小
		public void onConnected(boolean ranges,int contentLength);
		
		//连接错误
		public void onError(String msg);
	}
}
