/*
 * Login helpers. Login_PhoneCode hands the activity to WkLogin.login. phoneLogin sends mobile and
 * code to the server. On a response carrying data, it saves the login info, posts the string
 * "loginSuccess" on EventBus, dismisses the dialog and calls Tools.requstUploadDhid.
 * sendPhoneMessage validates the number, signs the SMS-code request and ignores its outcome.
 */
package com.ku6.kankan.utils;

import android.app.Activity;
import android.content.Context;

import com.ku6.kankan.data.LocalDataManager;
import com.ku6.kankan.entity.LoginEntity;
import com.ku6.kankan.entity.ResponseDateT;
import com.ku6.kankan.net.NetWorkEngine;
import com.ku6.kankan.view.LoginView;
import com.elbebex.auth.openapi.WkLogin;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginUtil {

    public static void Login_PhoneCode(Activity mActivity){
        WkLogin.login(mActivity);
    }



    public static void phoneLogin( final Context context,String mobile,String code,
                                   final android.app.Dialog loginView ){
        Call<ResponseDateT<LoginEntity>> call = NetWorkEngine.kanKanDomain().phoneLogin(mobile, code);
        call.enqueue(new Callback<ResponseDateT<LoginEntity>>() {
            @Override
            public void onResponse(Call<ResponseDateT<LoginEntity>> call, Response<ResponseDateT<LoginEntity>> response) {
                Ku6Log.e("手机号登录结果==" + response.raw());
                // Success requires non-null data. A body without data shows the server's message
                // as a toast and leaves the dialog open.
                if (response != null && response.body() != null && response.body().getData() != null) {
                    LocalDataManager.getInstance().saveLoginInfo(response.body().getData());
                    // The event is a plain String, so subscribers must accept String and compare
                    // its value.
                    EventBus.getDefault().post("loginSuccess");
                    loginView.dismiss();
                    //手机登陆成功后
                    Tools.requstUploadDhid(context);

                } else if (response != null && response.body() != null){
                    ToastUtil.ToastMessageT(context,response.body().getMsg());

                }
            }

            // Network failures show a toast. A response without a body is ignored, and
            // loginView stays open.
            @Override
            public void onFailure(Call<ResponseDateT<LoginEntity>> call, Throwable t) {
                ToastUtil.ToastMessageT(context, "网络异常，请稍后重试");
            }
        });
    }


    public static void sendPhoneMessage(final Context context,String phone){
        if (phone.length() == 0) {
            ToastUtil.ToastMessageT(context, "请填写手机号码");
            return;
        }

        // The number must have exactly 11 characters and pass Tools.isPhoneNO. Failing either
        // check returns with no toast, unlike the empty case.
        if (phone.length() != 11 || !Tools.isPhoneNO(phone.toString().trim())) {
            return;
        }

        // The timestamp is in whole seconds since the epoch and is sent as a separate parameter.
        String timeStamp = "" + (System.currentTimeMillis() / 1000);
        // The signature is the MD5 of the phone number followed by Tools.getCode(); the timestamp
        // is not part of the hash.
        String code = Tools.StringMD5(phone + Tools.getCode());

        Call<ResponseDateT> call2 = NetWorkEngine.kanKanDomain().getPhoneCode(phone, timeStamp, code);
        // Both callbacks are empty, so the caller gets no feedback on whether the SMS was sent.
        call2.enqueue(new Callback<ResponseDateT>() {
            @Override
            public void onResponse(Call<ResponseDateT> call, Response<ResponseDateT> response) {

            }

            @Override
            public void onFailure(Call<ResponseDateT> call, Throwable t) {

            }
        });
    }
}
