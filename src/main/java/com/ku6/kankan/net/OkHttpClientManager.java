/*
 * Keeps two lazily built OkHttpClients that share timeouts and one host-rewriting interceptor; the
 * cookie client also adds AddCookiesInterceptor. Both getters are synchronized, so each client is
 * built at most once.
 */
package com.ku6.kankan.net;

import android.content.Context;

import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * 全局 OkHttpClient。代码里写死的上传、统计地址与接口一样，都发往设置中的服务器地址。
 */
public class OkHttpClientManager {
    private static OkHttpClient sClient;
    private static OkHttpClient sCookieClient;

    public static synchronized OkHttpClient getInstance(Context context) {
        if (sClient == null) {
            sClient = builder().build();
        }
        return sClient;
    }

    static synchronized OkHttpClient getCookieInstance(Context context) {
        if (sCookieClient == null) {
            // The application context keeps the cached client from holding an Activity. This
            // interceptor runs after the rewrite, since interceptors run in the order they were
            // added.
            sCookieClient = builder().addInterceptor(new AddCookiesInterceptor(context.getApplicationContext())).build();
        }
        return sCookieClient;
    }

    private static OkHttpClient.Builder builder() {
        return new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(chain -> {
                    Request request = chain.request();
                    HttpUrl base = HttpUrl.parse(NetWorkEngine.getBaseUrl());
                    // Scheme, host and port are replaced with those of the base URL read for this
                    // request, while path and query are kept, so a request to /upload on any host
                    // goes to /upload on the configured server.
                    HttpUrl url = request.url().newBuilder().scheme(base.scheme()).host(base.host()).port(base.port()).build();
                    return chain.proceed(request.newBuilder().url(url).build());
                });
    }
}
