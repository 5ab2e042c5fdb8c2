/*
 * Settings screen: it loads saved toggle states from LocalDataManager into checkboxes and writes
 * each change straight back. It shows the cache size and app version. Row clicks lead to clearing
 * the cache, the user agreement page, the user info screen or an upgrade check. doBusiness and
 * onResume use fields that initView assigns, so initView has to have run first. The upgrade
 * listener that doBusiness registers with WKUpgrade is removed in onDestroy, so those two calls
 * stay paired.
 */
package com.ku6.kankan.view.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ku6.kankan.R;
import com.ku6.kankan.data.LocalDataManager;
import com.ku6.kankan.interf.CustomDialogOnClickListener;
import com.ku6.kankan.utils.DataCleanManager;
import com.ku6.kankan.utils.Ku6Log;
import com.ku6.kankan.utils.NotificationsUtils;
import com.ku6.kankan.utils.ToastUtil;
import com.ku6.kankan.utils.Tools;
import com.ku6.kankan.widget.dialog.CustomDialog;
import com.elbebex.sdk.upgrade.openapi.UpgradeInfo;
import com.elbebex.sdk.upgrade.openapi.UpgradeStateListener;
import com.elbebex.sdk.upgrade.openapi.WKUpgrade;

public class MySettingActivity extends BaseActivity {

    private TextView tv_title, tv_versionname, tv_continueplay_withwifi, tv_cachesize;
    private ImageView iv_returnback, iv_versionnew;
    private RelativeLayout rl_userinfo_manager, rl_clearcache, rl_versionname, rl_useragreement;
    private CheckBox cb_agree_mobilenet, cb_agree_contineplay;
    private String mUserId;
    private Context mContext;
    private CheckBox mCb_getNewVideo;
    private RelativeLayout rl_feedback;
    private boolean isClick = false;

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, MySettingActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate so the field is already set if the base class calls back
        // into this activity during that call.
        mContext = this;
        super.onCreate(savedInstanceState);
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_settings;
    }

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public void initView(View view) {
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_versionname = (TextView) findViewById(R.id.tv_versionname);
        tv_continueplay_withwifi = (TextView) findViewById(R.id.tv_continueplay_withwifi);

        tv_cachesize = (TextView) findViewById(R.id.tv_cachesize);
        iv_returnback = (ImageView) findViewById(R.id.iv_returnback);
        iv_versionnew = (ImageView) findViewById(R.id.iv_versionnew);

        rl_userinfo_manager = (RelativeLayout) findViewById(R.id.rl_userinfo_manager);
        rl_clearcache = (RelativeLayout) findViewById(R.id.rl_clearcache);
        cb_agree_mobilenet = (CheckBox) findViewById(R.id.cb_agree_mobilenet);
        cb_agree_contineplay = (CheckBox) findViewById(R.id.cb_agree_contineplay);
        rl_versionname = (RelativeLayout) findViewById(R.id.rl_versionname);
        rl_useragreement = (RelativeLayout) findViewById(R.id.rl_useragreement);
        // The saved state is applied before the listener is attached, so restoring it does not
        // trigger a redundant write back.
        cb_agree_contineplay.setChecked(LocalDataManager.getInstance().GetContinuePlay());
        cb_agree_contineplay.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean ischecked) {
                Ku6Log.e("相似==ischecked==" + ischecked);
                // Each toggle is persisted at once; there is no separate save step.
                LocalDataManager.getInstance().SetContinuePlay(ischecked);
            }
        });

        tv_title.setText("设置");
        iv_returnback.setOnClickListener(this);
        rl_userinfo_manager.setOnClickListener(this);
        rl_clearcache.setOnClickListener(this);
        rl_versionname.setOnClickListener(this);
        rl_useragreement.setOnClickListener(this);
        mCb_getNewVideo = (CheckBox) findViewById(R.id.cb_get_newvideo);
        // Same pattern as the continue-play toggle: the initial state is set first and the
        // listener attached afterwards.
        mCb_getNewVideo.setChecked(LocalDataManager.getInstance().getBackKeyEventGetNewVideo());
        mCb_getNewVideo.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean ischecked) {
                Ku6Log.e("相似==ischecked==" + ischecked);
                LocalDataManager.getInstance().setBackKeyEventGetNewVideo(ischecked);
            }
        });
        // This checkbox is never saved locally. A click opens the app settings through
        // startAppSettings, and onResume sets its on/off image from the real notification state.
        cb_agree_mobilenet.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                   startAppSettings();
               }
        });
    }

    @Override
    public void doBusiness(Context mContext) {
        // Results of the check started from the version row arrive in listener.
        WKUpgrade.registUpgradeStateListener(listener);
        // Any exception here is only logged, and any label not yet set keeps its layout text. For
        // example, if the package lookup fails, info stays null and the version label is left
        // unchanged.
        try {
            tv_cachesize.setText(DataCleanManager.getTotalCacheSize(this));
            PackageInfo info = null;
            PackageManager packageManager = getPackageManager();
            try {
                info = packageManager.getPackageInfo(getPackageName(), 0);
            } catch (PackageManager.NameNotFoundException e) {
                ThrowableExtension.printStackTrace(e);
            }
            // The empty-string prefix turns a null versionName into the text null instead of
            // throwing.
            tv_versionname.setText("" + info.versionName);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    @Override
    public void widgetClick(View v) {
        // Dispatches by view id for the rows given this activity as their click listener in
        // initView.
        switch (v.getId()) {
            case R.id.iv_returnback:
                finish();
                break;
            case R.id.rl_clearcache:
                // The left and right buttons are visible and the middle one is gone. Only the
                // right handler does any work; the other two are empty.
                new CustomDialog(this)
                        .title("提示")
                        .setMessage("确定要删除所有缓存吗？")
                        .threeButtonVisiable(View.VISIBLE, View.GONE, View.VISIBLE)
                        .threeButtonText("取消", "", "确定").setOnClickListener(new CustomDialogOnClickListener() {
                    @Override
                    public void onClickLeft(View view, String margin) {

                    }

                    @Override
                    public void onClickMid(View view, String margin) {

                    }

                    @Override
                    public void onClickRight(View view, String margin) {
                        // The cache is cleared with the application context, then the label gets
                        // the fixed text 0KB instead of being measured again.
                        DataCleanManager.clearAllCache(getApplicationContext());
                        tv_cachesize.setText("0KB");
                        ToastUtil.ToastMessageT(MySettingActivity.this, "清除完成");
                    }
                }).show();
                break;
            case R.id.rl_useragreement:
                try {
                    Intent intent = new Intent(MySettingActivity.this, SimpleWebViewActivity.class);
                    intent.putExtra("extra_url", "https://app.example/web/license.html");
                    startActivity(intent);
                } catch (Exception e) {

                }
                break;
            case R.id.rl_userinfo_manager:
                // A logged-out user gets the login dialog instead of the user info screen.
                if (LocalDataManager.getInstance().isLogin()) {
                    UserInfoAcitivity.startActivity(this);
                } else {
                    showLoginDialog();
                }
                break;
            case R.id.rl_versionname:
                Tools.getPhoneFactory();
                isClick = true;
                // The outcome of this check is reported through listener, not returned here.
                WKUpgrade.checkUpgrade(true);

                break;
        }

    }


    /**
     * Every callback first delegates to the UpgradeStateListener default. Only the dialog-show and
     * check-finish callbacks add logging.
     */
    private UpgradeStateListener listener = new UpgradeStateListener() {
        @Override
        public void onUpgradeDialogShow() {
            super.onUpgradeDialogShow();
            Ku6Log.d("upgradeinfo is " + WKUpgrade.getUpgradeInfo());
        }

        @Override
        public void onUpgradeDialogDismiss() {
            super.onUpgradeDialogDismiss();
        }

        @Override
        public void onCheckFinish(UpgradeInfo upgradeInfo) {
            super.onCheckFinish(upgradeInfo);
            Ku6Log.d("onCheckFinish UpgradeInfo ：" + upgradeInfo.toString());
        }

        @Override
        public void onConfirmClick() {
            super.onConfirmClick();
        }

        @Override
        public void onCancelClick() {
            super.onCancelClick();
        }

        @Override
        public void onForceConfirmClick() {
            super.onForceConfirmClick();
        }

    };

    @Override
    protected void onResume() {
        super.onResume();
        // Checked on every resume, so the toggle reflects any change the user made in system
        // settings after startAppSettings.
        boolean isSetNoti = NotificationsUtils.isOpenNotification();//已经开启了通知
        if (isSetNoti) {
            cb_agree_mobilenet.setBackground(getResources().getDrawable(R.mipmap.set_on));
        } else {
            cb_agree_mobilenet.setBackground(getResources().getDrawable(R.mipmap.set_off));
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in doBusiness.
        WKUpgrade.unRegistUpgradeStateListener();
    }
}
