/*
 * An OkHttp interceptor that sets the Connection header to "Upgrade, HTTP2-Settings" and the
 * Upgrade header to "h2c" on every outgoing request. The stored Context is not read by intercept.
 */
package com.ku6.kankan.net;

import android.content.Context;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 替换 Connection/Upgrade 请求头,请求升级为 h2c
 */
public class AddHttp2HeaderInterceptor implements Interceptor {

    private Context context;

    public AddHttp2HeaderInterceptor(Context context) {
        this.context = context;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();
        // Any existing Connection and Upgrade headers are removed first, because addHeader appends
        // and would otherwise leave the old values next to the new ones.
        builder.removeHeader("Connection");
        builder.removeHeader("Upgrade");
        builder.addHeader("Connection", "Upgrade, HTTP2-Settings");
        builder.addHeader("Upgrade", "h2c");
        return chain!=null?chain.proceed(builder.build()):null;
    }
}
