/*
 * Gives upload and statistics code the shared cookie client, plus GET and POST requests that carry
 * the app's User-Agent header.
 */
package com.ku6.kankan.net;

import android.content.Context;

import com.ku6.kankan.data.Constant;

import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * 不走 Retrofit 的请求（上传、统计）
 */
public class NetWorkOkHttp {

    public static OkHttpClient getCookieInstance(Context context) {
        return OkHttpClientManager.getCookieInstance(context);
    }

    public static Request getRequest(String url) {
        // String.valueOf turns a null agent into the text "null", because OkHttp's header() throws
        // on a null value.
        return new Request.Builder().url(url).header("User-Agent", String.valueOf(Constant.USERAGANT)).get().build();
    }

    public static Request postRequest(String url, MultipartBody body) {
        return new Request.Builder().url(url).header("User-Agent", String.valueOf(Constant.USERAGANT)).post(body).build();
    }
}
