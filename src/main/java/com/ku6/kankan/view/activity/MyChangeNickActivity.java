/*
 * Lets the logged-in user edit their nickname and submit it to the server. The caller passes the
 * current name as the "mySign" extra, which initParms reads. initView wires the title bar and an
 * input field whose watcher strips every character other than letters, digits and CJK ideographs
 * and shows a count out of 20. doBusiness then fills that field, so initView must run before
 * doBusiness. The right-hand button runs requestModifyNick, which validates locally, sends uid,
 * access token and name through NetWorkEngine, and on success writes the new nickname into the
 * stored login info.
 */
package com.ku6.kankan.view.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ku6.kankan.R;
import com.ku6.kankan.adapter.RvLoveVideoAdapter;
import com.ku6.kankan.data.LocalDataManager;
import com.ku6.kankan.entity.ChangeNickEntityData;
import com.ku6.kankan.entity.LoginEntity;
import com.ku6.kankan.entity.ResponseDateT;
import com.ku6.kankan.net.Ku6Code;
import com.ku6.kankan.net.Ku6NetWorkCallBack;
import com.ku6.kankan.net.NetWorkEngine;
import com.ku6.kankan.utils.ToastUtil;
import com.ku6.kankan.utils.Tools;
import com.ku6.kankan.widget.FixSwipeRefreshLayout;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import retrofit2.Call;

public class MyChangeNickActivity extends BaseActivity {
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
     * Current nickname from the caller; requestModifyNick compares the edited text against it so
     * an unchanged name is not sent.
     */
    private String mySign;
    private EditText edt_change;
    private TextView tv_num;
    private TextView tv_changetitle;

    /**
     * Starts the screen without asking for a result, so a result code set in onBackCode has no
     * receiver on this path.
     */
    public static void startActivity(Context inContext, String mySign) {
        Intent inIntent = new Intent(inContext, MyChangeNickActivity.class);
        inIntent.putExtra("mySign", mySign);
        inContext.startActivity(inIntent);
    }


    /**
     * inContext must be an Activity because of the cast; the caller gets 997 back as the request
     * code, alongside any result code set in onBackCode.
     */
    public static void startActivityForResult(Context inContext, String mySign) {
        Intent inIntent = new Intent(inContext, MyChangeNickActivity.class);
        inIntent.putExtra("mySign", mySign);
        ((Activity) inContext).startActivityForResult(inIntent, 997);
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

    @SuppressLint("WrongViewCast")
    @Override
    public void initView(final View view) {
        iback = (ImageView) findViewById(R.id.iv_returnback);
        rltitle = (TextView) findViewById(R.id.tv_title);
        tv_right = (TextView) findViewById(R.id.tv_right);
        tv_changetitle = (TextView) findViewById(R.id.tv_changetitle);
        tv_changetitle.setText("请输入用户名");
        tv_right.setText("完成");
        tv_right.setVisibility(View.VISIBLE);
        edt_change = (EditText) findViewById(R.id.edt_change);
        tv_num = (TextView) findViewById(R.id.tv_num);
        rltitle.setText("修改昵称");
        tv_right.setOnClickListener(this);
        iback.setOnClickListener(this);
        // Caps typed or pasted input at 20 characters, the same limit shown by the counter and
        // checked in requestModifyNick.
        edt_change.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
        edt_change.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int arg1, int arg2, int arg3) {
                String str = edt_change.getText().toString();
                String stre = stringFilter(str.toString());
                // The text is rewritten only when filtering removed something. setText re-enters
                // this callback, and on that pass the text is already clean, so this comparison
                // ends the recursion.
                if (!str.equals(stre)) {
                    edt_change.setText(stre);
                    // setText resets the cursor, so it is moved to the end of the filtered text.
                    edt_change.setSelection(stre.length());
                }
                // Counts the text after filtering: typing "ab!" leaves "ab" and shows "2/20".
                tv_num.setText(edt_change.getText().length() + "/20");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void doBusiness(Context mContext) {
        // An empty or missing extra shows the whensignisnull resource text instead. That text also
        // goes through the watcher filter, and submitting it unchanged passes the same-name check
        // because it differs from mySign.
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
                //确定修改昵称
                requestModifyNick(edt_change.getText().toString());
                break;
        }
    }

    //   过滤特殊字符串
    public static String stringFilter(String str) throws PatternSyntaxException {
        // The negated class matches anything except ASCII letters, digits and U+4E00–U+9FA5, so
        // "Tom_猫 1" becomes "Tom猫1".
        String regEx = "[^a-zA-Z0-9\u4E00-\u9FA5]";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        return m.replaceAll("").trim();
    }


    /***
     * 请求修改我的昵称
     */
    private void requestModifyNick(final String nickName) {
        // The checks run in this order; only the login check closes the screen, while the others
        // leave the field for another try.
        if (nickName.equals(mySign)) {
            ToastUtil.ToastMessageT(this, "与原来名称相同");
            return;
        }
        if (!Tools.isConnected(this)) {
            ToastUtil.ToastMessageT(this, "网络不给力，请稍后再试");
            return;
        }
        // Empty text, for example after the filter removed everything, returns without sending a
        // request or showing a message.
        if (nickName.length() < 1 || nickName.length() > 20) {
            return;
        }
        // The request needs both uid and access token from a logged-in session; if either is
        // missing the screen closes.
        if (!LocalDataManager.getInstance().isLogin() || LocalDataManager.getInstance().getLoginInfo().getUid() == null ||
                LocalDataManager.getInstance().getLoginInfo().getAccessToken() == null) {
            ToastUtil.ToastMessageT(this, "用户数据异常");
            finish();
            return;
        }
        Call<ResponseDateT<ChangeNickEntityData>> call = NetWorkEngine.kanKanDomain().changeNickName(LocalDataManager.getInstance().getLoginInfo().getUid(),
                LocalDataManager.getInstance().getLoginInfo().getAccessToken(), nickName);
        // The pending call is recorded in the inherited NetRequestCallList before it is enqueued.
        NetRequestCallList.add(call);
        call.enqueue(new Ku6NetWorkCallBack<ResponseDateT<ChangeNickEntityData>>() {
            @Override
            public void onSucess(Call<ResponseDateT<ChangeNickEntityData>> call, ResponseDateT<ChangeNickEntityData> response) {
                //这里修改本地保存的用户信息
                LoginEntity loginEntity = LocalDataManager.getInstance().getLoginInfo();
                loginEntity.setNick(nickName);
                ToastUtil.ToastMessageT(MyChangeNickActivity.this, "您的用户名成功修改为" + nickName);
                finish();
                LocalDataManager.getInstance().saveLoginInfo(loginEntity);
            }

            @Override
            public void onFail(Call<ResponseDateT<ChangeNickEntityData>> call, Object errorMsg) {
                ToastUtil.ToastMessageT(MyChangeNickActivity.this, "修改失败");
                finish();
            }

            @Override
            public void onBackCode(String code) {
                super.onBackCode(code);
                // A duplicate-username code sets UserInfoAcitivity.nickerror as this activity's
                // result; only a caller that used startActivityForResult receives it.
                if (Ku6Code.CODE_ERROR_USERNAME_REGISTED.equals(code)) {
                    setResult(UserInfoAcitivity.nickerror);
                }
            }
        });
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
