/*
 * Shows the logged-in user's avatar, nick and signature, read from LocalDataManager each time the
 * screen resumes, so values changed on the edit screens appear on return. Taps open the avatar
 * viewer or the nick and signature edit screens with the current value. Logout clears the stored
 * login, posts "logout" on the default EventBus and closes. The screen closes itself on resume
 * whenever no login is stored, and onActivityResult reacts only to a nick rejected as taken.
 */
package com.ku6.kankan.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ku6.kankan.R;
import com.ku6.kankan.data.LocalDataManager;
import com.ku6.kankan.entity.LoginEntity;
import com.ku6.kankan.utils.GlideUtils;
import com.ku6.kankan.utils.ToastUtil;
import com.ku6.kankan.utils.Tools;

import org.greenrobot.eventbus.EventBus;

/**
 * 个人资料: avatar, nick and signature of the logged-in user; the nick and signature rows open their
 * edit screens, and the user can log out here.
 */
public class UserInfoAcitivity extends BaseActivity {

    /** Result of MyChangeNickActivity when the nick is taken by another user. */
    public static final int nickerror = 2048;

    private ImageView iv_usericon;
    private TextView tv_nick;
    private TextView tv_sign;

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, UserInfoAcitivity.class));
    }

    @Override
    public void initParms(Bundle parms) {
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_userinfo;
    }

    @Override
    public void initView(View view) {
        ((TextView) findViewById(R.id.tv_title)).setText("个人资料");
        iv_usericon = (ImageView) findViewById(R.id.iv_usericon);
        tv_nick = (TextView) findViewById(R.id.tv_nick);
        tv_sign = (TextView) findViewById(R.id.tv_sign);
        findViewById(R.id.iv_returnback).setOnClickListener(this);
        iv_usericon.setOnClickListener(this);
        findViewById(R.id.rl_nick).setOnClickListener(this);
        findViewById(R.id.rl_sign).setOnClickListener(this);
        findViewById(R.id.tv_logout).setOnClickListener(this);
    }

    @Override
    public void doBusiness(Context mContext) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read on every resume rather than once in initView, so edits saved by the other screens
        // show here.
        LoginEntity loginInfo = LocalDataManager.getInstance().getLoginInfo();
        // With no stored login the screen closes; the return keeps the lines below from using
        // null.
        if (loginInfo == null) {
            finish();
            return;
        }
        GlideUtils.LoadCircleImageSlick(this, loginInfo.getIcon(), iv_usericon);
        tv_nick.setText(loginInfo.getNick());
        // An empty signature shows the whensignisnull text instead of a blank row.
        tv_sign.setText(Tools.isEmptyString(loginInfo.getSign()) ? getString(R.string.whensignisnull) : loginInfo.getSign());
    }

    @Override
    public void widgetClick(View v) {
        // Read again per click; the cases other than back use it without a null check, relying on
        // onResume having closed the screen when there is no login.
        LoginEntity loginInfo = LocalDataManager.getInstance().getLoginInfo();
        switch (v.getId()) {
            case R.id.iv_returnback:
                finish();
                break;
            case R.id.iv_usericon:
                PhotoViewActivity.startActivity(this, loginInfo.getIcon());
                break;
            case R.id.rl_nick:
                MyChangeNickActivity.startActivityForResult(this, loginInfo.getNick());
                break;
            case R.id.rl_sign:
                MyChangeSignActivity.startActivityForResult(this, loginInfo.getSign());
                break;
            case R.id.tv_logout:
                // The login is cleared before the event is posted, so subscribers reading
                // LocalDataManager already see no user.
                LocalDataManager.getInstance().clearLoginInfo();
                EventBus.getDefault().post("logout");
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the nickerror result of request 997 is handled; every other result, including one
        // from the signature screen, is ignored.
        if (requestCode == 997 && resultCode == nickerror) {
            ToastUtil.ToastMessageT(this, "该昵称已被使用");
        }
    }
}
