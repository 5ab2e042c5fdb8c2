/*
 * Receives the response returned after a login request and, when it carries an auth code,
 * exchanges that code for login data over the network. A successful reply is saved locally, posted
 * on the event bus as "loginSuccess", followed by a device-id upload, and then the screen closes.
 * A failure shows a toast and leaves the screen open. Pending calls are kept so onDestroy can
 * cancel them, and the page is tracked for analytics and App Indexing across its lifecycle.
 */
package com.ku6.kankan.wifi;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;

import com.google.android.gms.appindexing.Action;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.appindexing.Thing;
import com.google.android.gms.common.api.GoogleApiClient;
import com.ku6.kankan.R;
import com.ku6.kankan.data.LocalDataManager;
import com.ku6.kankan.entity.LoginEntity;
import com.ku6.kankan.entity.ResponseDateT;
import com.ku6.kankan.net.NetWorkEngine;
import com.ku6.kankan.utils.Ku6Log;
import com.ku6.kankan.utils.ToastUtil;
import com.ku6.kankan.utils.Tools;
import com.elbebex.auth.server.WkServer;
import com.elbebex.auth.stub.WkSDKResp;
import com.umeng.analytics.MobclickAgent;
import com.wifi.openapi.data.WKData;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 入口类
 *
 */
public class WkEntryActivity extends Activity {

    private TextView textView;

    private WkServer mServer;

    private static final String URL = "https://wifi30.51y5.net/sso/fa.sec";

    // 当activity销毁时请求取消
    private List<Call> NetRequestCallList = new ArrayList<>();
    /**
     * Latest accepted auth code, set by handleIntent just before the request starts.
     */
    private String mAuthcode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_wk_entity);
        textView = (TextView) findViewById(R.id.result_text);
        // The launching intent is handled here, and later intents arrive through onNewIntent, so
        // both entry routes share handleIntent.
        handleIntent(getIntent());

        // Built in onCreate so that it already exists when onStart connects it.
        client = new GoogleApiClient.Builder(this).addApi(AppIndex.API).build();

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    private void handleIntent(Intent intent) {
        WkSDKResp resp = WkSDKResp.decode(intent);
        // An intent that does not decode to a response is ignored and leaves the activity open.
        if (resp == null) {
            return;
        }

        // Only login responses are handled; any other mWhat value is ignored.
        if ("login".equals(resp.mWhat)) {
            // Example: data of 11 or more characters starts the request. Null data, or data of up
            // to 10 characters, closes the activity.
            if (resp.mData != null && resp.mData.length() > 10) {
                mAuthcode = resp.mData;
                requestLoginInfo(mAuthcode);
            } else {
                intent.getComponent().getPackageName();
                finish();
            }
        }

    }

    private void requestLoginInfo(String authcode) {
        Call<ResponseDateT<LoginEntity>> wifiLogin = NetWorkEngine.kanKanDomain().wifiLogin(authcode);
        // Recorded so that onDestroy can cancel it.
        NetRequestCallList.add(wifiLogin);
        wifiLogin.enqueue(new Callback<ResponseDateT<LoginEntity>>() {
            @Override
            public void onResponse(Call<ResponseDateT<LoginEntity>> call, Response<ResponseDateT<LoginEntity>> response) {
                // The response, its body and its data must all be present. Otherwise an error
                // toast is shown and the activity stays open for a retry.
                if (response!=null&&response.body()!=null&&response.body().getData()!=null){
                    LocalDataManager.getInstance().saveLoginInfo(response.body().getData());
                    Ku6Log.e("event_watchfagment_postLOGINSUCCESS=2=");
                    EventBus.getDefault().post("loginSuccess");//登录成功
                    Ku6Log.e("event_watchfagment_postLOGINSUCCESS=3=");

                    Tools.requstUploadDhid(WkEntryActivity.this);
                    finish();
                }else {
                    ToastUtil.ToastMessageT(WkEntryActivity.this, "数据异常，请重试");
                }

            }

            @Override
            public void onFailure(Call<ResponseDateT<LoginEntity>> call, Throwable t) {
                // Calls cancelled by onDestroy also arrive here. Skipping the toast for them keeps
                // a closing activity silent.
                if (!call.isCanceled()) {
                    ToastUtil.ToastMessageT(WkEntryActivity.this, "网络异常，请重试");
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page timing starts here and is closed in onPause, so every start has a matching end.
        MobclickAgent.onPageStart("WkEntryActivity"); //统计页面
        MobclickAgent.onResume(this);
        WKData.onPageStart("WkEntryActivity"); //统计页面
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("WkEntryActivity");
        MobclickAgent.onPause(this);
        WKData.onPageEnd("WkEntryActivity"); //统计页面
    }


    @Override
    protected void onDestroy() {
        try {
            // Every recorded call is cancelled before super.onDestroy, so no callback acts on this
            // activity afterwards. Any exception during cancelling is swallowed.
            for (Call call : NetRequestCallList) {
                call.cancel();
            }
        } catch (Exception e) {
        }
        super.onDestroy();
    }


    /**
     * App Indexing API 客户端
     */
    private GoogleApiClient client;

    public Action getIndexApiAction() {
        Thing object = new Thing.Builder().setName("WkEntry Page")
                .setUrl(Uri.parse("http://[ENTER-YOUR-URL-HERE]")).build();
        return new Action.Builder(Action.TYPE_VIEW).setObject(object).setActionStatus(Action.STATUS_TYPE_COMPLETED)
                .build();
    }

    @Override
    public void onStart() {
        super.onStart();

        // Each start connects the client and begins a view action. onStop ends that action and
        // disconnects the client.
        client.connect();
        AppIndex.AppIndexApi.start(client, getIndexApiAction());
    }

    @Override
    public void onStop() {
        super.onStop();

        AppIndex.AppIndexApi.end(client, getIndexApiAction());
        client.disconnect();
    }

}
