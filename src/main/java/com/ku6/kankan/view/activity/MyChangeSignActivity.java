/*
 * Lets the logged-in user edit a personal signature of up to 100 characters and save it on the
 * server. initParms reads the current signature from the "mySign" extra. initView sets up the
 * title bar, confirm button and a length counter, and doBusiness fills the field, so it relies on
 * the views found in initView. The confirm button calls requestModifySignContent, which checks
 * length, connectivity and login before sending uid, token and text through NetWorkEngine with a
 * plain Retrofit callback. Only a response code of "200" updates the stored login info and closes
 * the screen; any other response sets result 2049.
 */
package com.ku6.kankan.view.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ku6.kankan.R;
import com.ku6.kankan.adapter.RvLoveVideoAdapter;
import com.ku6.kankan.data.LocalDataManager;
import com.ku6.kankan.entity.ChangeSignEntityData;
import com.ku6.kankan.entity.LoginEntity;
import com.ku6.kankan.entity.ResponseDateT;
import com.ku6.kankan.net.NetWorkEngine;
import com.ku6.kankan.utils.ToastUtil;
import com.ku6.kankan.utils.Tools;
import com.ku6.kankan.widget.FixSwipeRefreshLayout;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyChangeSignActivity extends BaseActivity {
    private ImageView iback;
    private TextView rltitle;
    private TextView tv_right;
    private Context mContext;
    private FixSwipeRefreshLayout swipeFreshLayout;
    private RvLoveVideoAdapter mRvLinearAdapter;
    private LinearLayoutManager mLinearLayoutManager;
    private RelativeLayout ll_noresult;
    private int lastVisibleItem = 0;
    /**
     * Current signature from the caller; it is shown in the field, or the whensignisnull text is
     * shown when it is empty.
     */
    private String mySign;
    private EditText edt_change;
    private TextView tv_num;

    public static void startActivity(Context inContext, String mySign) {
        Intent inIntent = new Intent(inContext, MyChangeSignActivity.class);
        inIntent.putExtra("mySign", mySign);
        inContext.startActivity(inIntent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initParms(Bundle parms) {
        mySign = getIntent().getStringExtra("mySign");
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_changesign;
    }

    /**
     * inContext must be an Activity for the cast; 998 is the request code the caller gets back,
     * along with result 2049 on a rejected update.
     */
    public static void startActivityForResult(Context inContext, String mySign) {
        Intent inIntent = new Intent(inContext, MyChangeSignActivity.class);
        inIntent.putExtra("mySign", mySign);
        ((Activity) inContext).startActivityForResult(inIntent, 998);
    }

    @SuppressLint("WrongViewCast")
    @Override
    public void initView(final View view) {
        iback = (ImageView) findViewById(R.id.iv_returnback);
        rltitle = (TextView) findViewById(R.id.tv_title);
        tv_right = (TextView) findViewById(R.id.tv_right);
        tv_right.setText("确定");
        tv_right.setVisibility(View.VISIBLE);
        edt_change = (EditText) findViewById(R.id.edt_change);
        tv_num = (TextView) findViewById(R.id.tv_num);
        rltitle.setText("签名");
        tv_right.setOnClickListener(this);
        iback.setOnClickListener(this);
        edt_change.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // No input filter limits the length here, so beyond 100 characters the label keeps
                // the last value it showed instead of the real count.
                if (s.length() <= 100) {
                    tv_num.setText(s.length() + "/100");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void doBusiness(Context mContext) {
        // Placeholder text is used when no signature was passed. It is real field content, so
        // confirming it unchanged submits that text.
        if (Tools.isEmptyString(mySign)) {
            edt_change.setText(R.string.whensignisnull);
        } else {
            edt_change.setText(mySign);
        }
        edt_change.requestFocus();
        edt_change.requestFocusFromTouch();
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.iv_returnback:
                finish();
                break;
            case R.id.tv_right:
                //确定修改个性签名
                requestModifySignContent(edt_change.getText().toString());
                break;
        }
    }

    /***
     * 请求修改我的签名
     */
    private void requestModifySignContent(final String sign) {
        // A valid signature has 1 to 100 characters; anything else returns silently, so confirming
        // an over-long text does nothing.
        if (sign.length() < 1 || sign.length() > 100) {
            return;
        } else {
            if (!Tools.isConnected(this)) {
                ToastUtil.ToastMessageT(this, "网络不给力，请稍后重试");
                return;
            }
            // Without a logged-in uid and access token the method returns silently and the screen
            // stays open.
            if (!LocalDataManager.getInstance().isLogin() || LocalDataManager.getInstance().getLoginInfo().getUid() == null ||
                    LocalDataManager.getInstance().getLoginInfo().getAccessToken() == null) {
                return;
            }
            Call<ResponseDateT<ChangeSignEntityData>> signEntityCall = NetWorkEngine.kanKanDomain().changeSignature(LocalDataManager.getInstance().getLoginInfo().getUid(),
                    LocalDataManager.getInstance().getLoginInfo().getAccessToken(), sign);
            // The call is recorded in the inherited NetRequestCallList before it is enqueued.
            NetRequestCallList.add(signEntityCall);
            signEntityCall.enqueue(new Callback<ResponseDateT<ChangeSignEntityData>>() {
                @Override
                public void onResponse(Call<ResponseDateT<ChangeSignEntityData>> call, Response<ResponseDateT<ChangeSignEntityData>> response) {
                    // Success needs a body whose code string equals "200". Any other outcome sets
                    // result 2049, shows the server's msg when a body exists, and keeps the screen
                    // open for another try.
                    if (response == null || response.body() == null || response.body().getCode() == null
                            || !response.body().getCode().equals("200")) {
                        setResult(2049);
                        if (response != null && response.body() != null) {
                            ToastUtil.ToastMessageT(MyChangeSignActivity.this, response.body().getMsg());
                        }
                        return;
                    } else {
                        // Writes the new signature into the cached login info and persists it
                        // before closing the screen.
                        LoginEntity loginEntity = LocalDataManager.getInstance().getLoginInfo();
                        if (!Tools.isEmptyString(sign)) {
                            loginEntity.setSign(sign);
                        }
                        LocalDataManager.getInstance().saveLoginInfo(loginEntity);
                        finish();
                        ToastUtil.ToastMessageT(MyChangeSignActivity.this, "改签名成功");
                    }
                }

                @Override
                public void onFailure(Call<ResponseDateT<ChangeSignEntityData>> call, Throwable t) {
                    // Cancelled calls also arrive here; the toast is skipped for them, so a
                    // cancellation shows no network message.
                    if (!call.isCanceled()) {
                        ToastUtil.ToastMessageT(MyChangeSignActivity.this, "网络不给力，请稍后重试");
                    }
                }
            });
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
