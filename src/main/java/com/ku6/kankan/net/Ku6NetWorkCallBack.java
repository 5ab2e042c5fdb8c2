/*
 * Folds Retrofit's two callbacks into one success path and one failure path. A transport error, a
 * non-2xx status, an empty body or a business code other than "200" each ends in onFail with a
 * text reason. Only a body that passes every check reaches onSucess.
 */
package com.ku6.kankan.net;

import com.ku6.kankan.entity.ResponseDateT;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * @Description: 重写callback，code 为 "200" 时逻辑成功
 */
public abstract class Ku6NetWorkCallBack<T> implements Callback<T> {

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        if (null == response) {
            onFail(call, "response is null");
        } else if (!response.isSuccessful()) {
            onFail(call, "response fail ," + response.message());
        } else if (null == response.body()) {
            onFail(call, "body is null");
        } else if (response.body() instanceof ResponseDateT) {
            ResponseDateT t = (ResponseDateT) response.body();
            onBackCode(t.getCode());
            // Calling equals on the literal makes a null code fail instead of throwing.
            if ("200".equals(t.getCode())) {
                onSucess(call, response.body());
            } else {
                onFail(call, "api callBack code=" + t.getCode() + ",msg =" + t.getMsg());
            }
        } else {
            onSucess(call, response.body());
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        // getMessage may return null, so onFail can receive null here.
        onFail(call, t.getMessage());
    }

    /**
     * 网络响应结果
     */
    public void onBackCode(String code) {

    }

    public abstract void onFail(Call<T> call, Object reponse);

    /**
     * 逻辑成功
     */
    public abstract void onSucess(Call<T> call, T response);
}
