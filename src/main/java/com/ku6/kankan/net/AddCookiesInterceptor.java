/*
 * An OkHttp interceptor that rebuilds each outgoing request with extra Cookie headers before
 * passing it down the chain. It always adds a kuid cookie built from Tools.doGetPhoneMac, and it
 * adds the cookies from Ku6SharedPreference.GetCookies when that value is not null. The Context
 * given at construction serves both lookups.
 */
package com.ku6.kankan.net;

import android.content.Context;

import com.ku6.kankan.data.Ku6SharedPreference;
import com.ku6.kankan.utils.Tools;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import rx.Observable;
import rx.functions.Action1;

/**
 * 添加cookies
 */
public class AddCookiesInterceptor implements Interceptor {
	
	private Context context;
	
	public AddCookiesInterceptor(Context context) {
		this.context = context;
	}

	@Override
	public Response intercept(Chain chain) throws IOException {
		final Request.Builder builder = chain.request().newBuilder();
		// With no scheduler, RxJava's just-subscribe runs the action at once on this thread, so
		// the header exists before build(). addHeader appends rather than replaces, so the request
		// can carry several Cookie headers.
		Observable.just("kuid="+Tools.doGetPhoneMac(context)).subscribe(new Action1<String>() {
			@Override
			public void call(String cookie) {
				builder.addHeader("Cookie", cookie);
			}
		});
		// GetCookies is read once for the null test and again for the value; a null result skips
		// the second header.
		if(Ku6SharedPreference.GetCookies(context)!=null){
			Observable.just(Ku6SharedPreference.GetCookies(context)).subscribe(new Action1<String>() {
				@Override
				public void call(String cookie) {
					builder.addHeader("Cookie", cookie);
				}
			});
		}
		return chain.proceed(builder.build());
	}
	
}
