/*
 * Probes a download URL once on whatever thread runs it. It sends a GET and, on 200, tells the
 * listener whether the server advertises byte ranges and what content length it reported. Any
 * other code or an I/O failure goes to onError. isRuning is true while run() is between its start
 * and its result.
 */
package downloadlibrary.core;

import downloadlibrary.utilities.Constants;
import downloadlibrary.utilities.Trace;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class ConnectThread implements Runnable {

    private final String url;
    private final ConnectListener listener;
     private boolean isRuning;

    interface ConnectListener {
        void onConnected(boolean isSupportRange, int contentLength);
        void onError(String error);
    }

    public ConnectThread(String url, ConnectListener listener) {
        this.url = url;
        this.listener = listener;
    }

    @Override
    public void run() {
        HttpURLConnection connection = null;
        isRuning = true;
        try {

            Trace.e("ConnectThread responsecode111 = " + url);
            URL URl = new URL(url);
            connection = (HttpURLConnection) URl.openConnection();
            Trace.e("ConnectThread responsecode2222 = ");

            connection.setRequestMethod("GET");
            Trace.e("ConnectThread responsecode3333 = ");

            connection.setConnectTimeout(Constants.CONNECT_TIME);
            Trace.e("ConnectThread responsecode444 = ");

            connection.setReadTimeout(Constants.READ_TIME);
            Trace.e("ConnectThread responsecode555 = ");
            //连接
            int responseCode = connection.getResponseCode();
            Trace.e("ConnectThread responsecode666 = ");

            // HttpURLConnection gives -1 when no Content-Length is sent, and the listener receives
            // that value unchanged.
            int  contentLength = connection.getContentLength();
            Trace.e("ConnectThread responsecode777 = ");

            Trace.e("ConnectThread responsecode1111 = " + responseCode);

            if (responseCode == HttpURLConnection.HTTP_OK) {//请求全部资源成功
                Trace.e("ConnectThread responsecode = " + responseCode);

                boolean isSupportRange = false;
                //判断是否支持断点
                String ranges = connection.getHeaderField("Accept-Ranges");//Accept-Ranges：bytes
                // Only an exact "bytes" value counts; a missing header or "none" leaves range
                // support off.
                if ("bytes".equals(ranges)) {
                    isSupportRange = true;
                }
                // 获取文件总长度
                listener.onConnected(isSupportRange, contentLength);
            }else {
                listener.onError("server error: " + responseCode);
            }
            isRuning = false;
        } catch (IOException e) {
           isRuning = false;
            listener.onError(e.getMessage());
            e.printStackTrace();
        }finally {
            // Runs on every path, including after a listener callback has already been made, so
            // the connection is released once the result is reported.
            if (connection != null)
                connection.disconnect();
        }
    }

    /**
     * Polled by DownloadTask.pause() and cancel() before they call cancel() on this object.
     */
    public boolean isRuning() {
        return isRuning;
    }



    public void cancel() {
    }

}
