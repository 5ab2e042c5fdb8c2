/*
 * Builds one shared Retrofit service for NetWorkConfig and returns it from every domain accessor.
 * The base URL is read from SharedPreferences, with a string resource as the default. setBaseUrl
 * drops the cached service, and the next accessor call rebuilds it on the new address. service and
 * setBaseUrl are synchronized on the class, so a rebuild cannot interleave with a reset.
 */
package com.ku6.kankan.net;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.ku6.kankan.BaseApplication;
import com.ku6.kankan.R;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 网络请求入口：各个接口域名都从同一个设置读出服务器地址（偏好 api_base_url，默认值见 res/values）。
 */
public class NetWorkEngine {
    private static final String PREFS = "net_config";
    private static final String KEY_BASE_URL = "api_base_url";
    private static NetWorkConfig sService;

    /**
     * 服务器地址，以 "/" 结尾
     */
    public static String getBaseUrl() {
        Context context = BaseApplication.getApplication();
        // The preference is read again on every call, which lets the OkHttpClientManager
        // interceptor follow a changed address per request without rebuilding any client.
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
                .getString(KEY_BASE_URL, context.getString(R.string.api_base_url));
    }

    public static synchronized void setBaseUrl(String baseUrl) {
        SharedPreferences sp = BaseApplication.getApplication().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        // commit persists the value before returning; clearing sService then forces service() to
        // build a new Retrofit on the new base URL.
        sp.edit().putString(KEY_BASE_URL, baseUrl).commit();
        sService = null;
    }

    private static synchronized NetWorkConfig service() {
        if (sService == null) {
            // Retrofit rejects a base URL that lacks a trailing slash, so a value stored through
            // setBaseUrl without a final "/" makes this build throw.
            sService = new Retrofit.Builder()
                    .baseUrl(getBaseUrl())
                    // Answers reach the callers on the main thread, which updates views.
                    .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                    .client(OkHttpClientManager.getInstance(BaseApplication.getApplication()))
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build()
                    .create(NetWorkConfig.class);
        }
        return sService;
    }

    /**
     * All five accessors return the same cached instance; only their names differ.
     */
    public static NetWorkConfig kanKanDomain() {
        return service();
    }

    public static NetWorkConfig toGetRecommend() {
        return service();
    }

    public static NetWorkConfig toGetStaticView() {
        return service();
    }

    public static NetWorkConfig toGetMUploadedInfo() {
        return service();
    }

    public static NetWorkConfig toGet_NEWdomain() {
        return service();
    }
}
