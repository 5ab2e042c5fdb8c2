/*
 * A base Retrofit Callback that sorts each reply into a success or a failure for subclasses. A
 * non-null, successful response with a non-null body is cast to ResponseDateT, its code is first
 * passed to onBackCode, and then onSucess is called only when the code equals "0". Every other
 * case goes to onFail with a message string, including transport errors from onFailure.
 */
package com.ku6.kankan.net;

import com.ku6.kankan.entity.ResponseDateT;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * @Description: 重写callback
 */
public abstract class Ku6NetWorkCallBackV2<T> implements Callback{


    @Override
    @SuppressWarnings("unchecked")
    public void onResponse(Call call, Response response) {
            if(null != response){
                if( response.isSuccessful()){
                    if(null != response.body()){

                            // The body must be a ResponseDateT or this cast throws
                            // ClassCastException; the same object is then cast unchecked to T for
                            // onSucess.
                            ResponseDateT t = (ResponseDateT) response.body();
                            // Runs for every non-null body, before either outcome, even when the
                            // code is null; it does nothing unless a subclass overrides it.
                            onBackCode(t.getCode());
                            // Only the exact string "0" counts as success. For example, a code of
                            // "406005" goes to onFail with "api callBack code=406005,msg =…".
                            if (null!= t.getCode() && t.getCode().equals("0")) {
                                        onSucess(call,(T) t );
                            } else {
                                 onFail(call,"api callBack code="+ t.getCode()+",msg ="+t.getMsg());
                            }

                }
                else
                     onFail(call,"body is null");
            }
            else
                   onFail(call,"response fail ,"+response.message());
        }
            else
              onFail(call,"response is null");
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        // Network or conversion errors reach onFail with only the throwable's message, which may
        // be null.
        onFail(call,t.getMessage());
    }

    /**
     * 网络响应结果
     * @param code
     */
    public void onBackCode(String code){

    }

    /**
     * @param call
     * @param reponse
     */
    public abstract void onFail(Call<T> call, Object reponse);

    /**
     * 逻辑成功
     * @param call
     */
    public abstract void onSucess(Call<T> call, T response);

}
