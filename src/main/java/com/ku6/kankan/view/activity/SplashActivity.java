/*
 * The splash screen shown at app launch decides where the user goes next and then closes itself.
 * onCreate drops a duplicate instance that was brought to the front, and otherwise starts
 * background services. initView records where the launch came from and may jump straight to a
 * podcast or video page from a link. onResume then either runs the runtime permission check or
 * goes to HomeActivity through insertDummyContact. The isPosted flag is set before each of these
 * jumps, and the call sites that check it skip a second jump. startPermissionsActivity uses
 * mChecker, which initView creates, so initView must run first.
 */
package com.ku6.kankan.view.activity;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.ku6.kankan.R;
import com.ku6.kankan.data.Constant;
import com.ku6.kankan.net.NetWorkOkHttp;
import com.ku6.kankan.net.OkHttpClientManager;
import com.ku6.kankan.statistics.CustomStatisticsManager;
import com.ku6.kankan.sync.PersistentService;
import com.ku6.kankan.utils.AnalyticsHelper;
import com.ku6.kankan.utils.Ku6Log;
import com.ku6.kankan.utils.PermissionsChecker;
import com.ku6.kankan.utils.PermissionsCheckerALL;
import com.ku6.kankan.utils.ToastUtil;
import com.ku6.kankan.utils.Tools;
import com.ku6.kankan.widget.SwitchHostDailog;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class SplashActivity extends BaseActivity   {
    private final String ADWEB = "url";
    private final String ADVIDEO = "video";
    private int splashSeconds = 5; // 启动页面停留的时间

    private String ADUrl = null;
    private String ADVid = null;
    /**
     * The number of one-second re-posts mRunnable makes before it hands off. With num = 1, the
     * first run decrements to 0 and re-posts, and the second run, about a second later, calls
     * insertDummyContact.
     */
    private int num = 1;//让handler延时执行
    /**
     * Set to true before any navigation. onResume, allPermissionsGranted and onActivityResult
     * check it, so only one of them starts HomeActivity, and a deep-link jump blocks all three.
     */
    private boolean isPosted = false; // 启动页面转跳延时执行标志位。
    private Boolean JumptoWeb = true;
    private Boolean haveAD = false;
    private Context mContext = null;
    private boolean ADclicked = false;
    private boolean isRequireCheck;
    private PermissionsChecker mPermissionsChecker;
    /**
     * While this is true, onResume neither checks permissions nor navigates. Either dialog button
     * clears it.
     */
    private boolean isHelpDialogIsShowing = false;
    private Handler handler = new Handler();
    private Runnable mRunnable = new Runnable() {

        @Override
        public void run() {
            if (num > 0) {
                int i = num;
                --num;
                handler.postDelayed(this, 1000);
            } else {
                insertDummyContact();
            }
        }

    };
    /**
     * 检测APP所需的权限数组
     */
    static final String[] PERMISSIONS = new String[]{
            //在这加上你想要申请的权限，详见URL:https://developer.android.google.cn/reference/android/Manifest.permission.html#READ_CALENDAR
    };

    /**
     * 运行时权限request code
     */
    private static final int REQUEST_CODE = 0;
    private static final int REQUEST_CODE_ASK_PERMISSIONS = 11;
    private static final int PERMISSION_REQUEST_CODE = 0; // 系统权限管理页面的参数

    private PermissionsCheckerALL mChecker; //权限检测器
    private static final String PACKAGE_URL_SCHEME = "package:"; // 方案
    private int targetSdkVersion;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Added before super.onCreate, so the window is already fullscreen before the base class
        // does any setup.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        // 关键代码，避免用户点Home键回到桌面后再点icon，启动页会将已开启的首页重新启动
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            // Returning here skips analytics, service start and logging for the duplicate
            // instance. Only finish() takes effect.
            return;
        }
        Ku6Log.e("loadDex", "splash_begin");
        MobclickAgent.openActivityDurationTrack(false);
        AnalyticsHelper.ddsp_init(this);
        Ku6Log.e("ddd", "splash_begin2");
        startService(new Intent(this, PersistentService.class));
        launchWifiKey(this);
        Ku6Log.e("路径==" + Environment.getExternalStorageDirectory().getPath() + File.separator + "vendingmachine/data/config.xml");

    }

    /**
     * Sends a start request to a service in another app's package. If that app is absent or
     * refuses, the exception is caught and logged, so launch goes on.
     */
    public static void launchWifiKey(Context context) {
        Intent intent = new Intent("wifi.intent.action.STICKY_SERVICE");
        intent.setPackage("com.snda.wifilocating");
        intent.putExtra("source", context.getPackageName());
        try {
            context.startService(intent);
        } catch (Exception e) {
            Log.e(SplashActivity.class.getSimpleName(), e.getMessage());
        }
    }


    @Override
    public int bindLayout() {
        return R.layout.activity_splash;
    }

    @Override
    public void initParms(Bundle parms) {
        mContext = this;
    }

    @Override
    public void initView(final View view) {
        Ku6Log.e("loadDex", "splash_init1");
        if (null != view) {
            // Returning true consumes every touch on the root view, so taps on the splash do
            // nothing.
            view.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    Ku6Log.e(SplashActivity.class.getSimpleName(), "onTouch");
                    return true;
                }
            });
        }
        final Intent intent = getIntent();
        String SCHEME = intent.getScheme();
        Uri data = intent.getData();
        Ku6Log.e(TAG, "SCHEME= " + SCHEME + data);

        mPermissionsChecker = new PermissionsChecker(this); //权限检测器
        try {
            // If the lookup fails, targetSdkVersion keeps its default of 0, and that value is
            // passed to both permission checkers.
            targetSdkVersion = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).applicationInfo.targetSdkVersion;

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // A link such as ...?from=share records "share". A launch without data, or without a
        // "from" parameter, records "normal".
        String sourceTxt = "normal";
        if (data != null) {
            String source = data.getQueryParameter("from");
            if (source != null)
                sourceTxt = source;
        }
        CustomStatisticsManager.addCustomStatistics("appStart", sourceTxt);

        // This may call finish() and set isPosted, which stops onResume from also opening
        // HomeActivity.
        JumpFromMWeb(data);
        mChecker = new PermissionsCheckerALL(this);
    }

    /**
     * splash界面通过其他H5跳转到具体页面
     *
     * @param data
     */
    private void JumpFromMWeb(Uri data) {
        // If both uid and vid are present, only the podcast page is started and finish() is
        // called once.
        if (data != null) {
            // uid is checked first. A link carrying both uid=7 and vid=9 opens the podcast page
            // for 7, and the vid is never read.
            if (data.getQueryParameter("uid") != null) {
                String uid = data.getQueryParameter("uid");
                isPosted = true;
                PodCastPageActivity.startActivity(this, uid);
                finish();
                return;
            }
        }
        if (data != null) {
            if (data.getQueryParameter("vid") != null) {
                Ku6Log.e("splash uri:" + data.getQueryParameter("vid"));
                HomeActivity.startActivity(this, data.getQueryParameter("vid"));
                isPosted = true;
                finish();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Ku6Log.e("ddd", "splash_");
        if (!isHelpDialogIsShowing) {
            // Skipped when mPermissionsChecker is null. In that case the else branch navigates
            // directly.
            if (mPermissionsChecker != null && mPermissionsChecker.lacksPermissions(targetSdkVersion, PERMISSIONS)) {
                isRequireCheck = true;
                startPermissionsActivity();
            } else {
                if (!isPosted) {
                    isPosted = true;
                    insertDummyContact();
                }
            }
        }
    }

    /**
     * Acts only when isRequireCheck is true; otherwise it just arms the flag for the next call. It
     * requests the permissions still missing, or proceeds as if all were granted.
     */
    private void startPermissionsActivity() {
        if (isRequireCheck) {
            String[] permissions = getPermissions();
            if (mChecker.lacksPermissions(targetSdkVersion, permissions)) {
                requestPermissions(permissions); // 请求权限
            } else {
                allPermissionsGranted();
            }
        } else {
            isRequireCheck = true;
        }

    }

    /**
     * 显示提示对话框
     **/
    private void showMissingPermissionDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertDialog);
        builder.setTitle(R.string.help); // 设置标题
        builder.setCancelable(false); // 设置点击其他地方不消失
        builder.setMessage(R.string.string_help_text); // 设置消息
        builder.setNegativeButton(R.string.quit, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                isHelpDialogIsShowing = false;
                finish();
            }
        });

        builder.setPositiveButton(R.string.setting, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                isHelpDialogIsShowing = false;
                startAppSettings();
            }
        });
        isHelpDialogIsShowing = true;
        if (!isFinishing()) {
            AlertDialog dialogt = builder.create();
            dialogt.show();
        }
    }


    /**
     * 检查权限是否全部授予（不计GET_ACCOUNTS）
     */
    private boolean hasAllPermissionsGranted(@NonNull String[] permissions, @NonNull int[] grantResults) {
        // permissions and grantResults are read as parallel arrays by index. For [GET_ACCOUNTS,
        // CAMERA] with [DENIED, GRANTED] the result is true, because a GET_ACCOUNTS denial is
        // ignored.
        for (int i = 0; i < permissions.length; i++) {
            String premission = permissions[i];
            int mRequestvalue = grantResults[i];
            if (premission.equals(Manifest.permission.GET_ACCOUNTS)) {
                continue;
            }
            if (mRequestvalue == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Unlike the overload above, this one counts a denial of any permission, with no exception.
     */
    private boolean hasAllPermissionsGranted(@NonNull int[] grantResults) {
        for (int grantResult : grantResults) {
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }


    /**
     * The permission-granted path into HomeActivity. It is guarded by isPosted like the other
     * entry points.
     */
    private void allPermissionsGranted() {
        if (!isPosted) {
            isPosted = true;
            insertDummyContact();
        }

    }

    private String[] getPermissions() {
        return PERMISSIONS;
    }

    // 请求权限兼容低版本
    private void requestPermissions(String... permissions) {
        ActivityCompat.requestPermissions(this, permissions, REQUEST_CODE);
    }

    // 处理权限申请的回调
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // A wrong request code is handled like a denial. It disarms isRequireCheck and shows the
        // dialog that offers quit or settings.
        if (requestCode == REQUEST_CODE && hasAllPermissionsGranted(permissions, grantResults)) {
            isRequireCheck = true;
            allPermissionsGranted();
        } else {
            isRequireCheck = false;
            showMissingPermissionDialog();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result code of 1 for REQUEST_CODE closes the splash. Any other result continues to
        // HomeActivity if nothing has navigated yet.
        if (requestCode == REQUEST_CODE && resultCode == 1) {
            finish();
        } else {
            if (!isPosted) {
                isPosted = true;
                insertDummyContact();
            }
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void widgetClick(View v) {

    }


    /**
     * Makes sure a sync account exists and schedules its content authority to sync automatically
     * every 3600 seconds, one hour. Without GET_ACCOUNTS it returns silently. Any exception is
     * swallowed so that launch is never blocked.
     */
    private void initSyncAccount() {
        try {
            String accountName = getString(R.string.sync_account_name);
            String accountType = getString(R.string.sync_account_type);

            AccountManager accountManager = AccountManager.get(getApplication());
            //检查权限
            if (ActivityCompat.checkSelfPermission(SplashActivity.this, Manifest.permission.GET_ACCOUNTS) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            Account[] ds = accountManager.getAccountsByType(accountType);
            Account account = null;
            // If more than one account has the configured name, the last match wins.
            for (Account a : ds) {
                if (accountName.equals(a.name)) {
                    account = a;
                }
            }
            // If the account doesn't exist, add it
            if (account == null) {
                account = new Account(accountName, accountType);
                // If adding the account fails, account becomes null and no sync is scheduled.
                if (!accountManager.addAccountExplicitly(account, null, null)) {
                    account = null;
                }
            }

            if (account != null) {
                String contentAuthority = getString(R.string.sync_content_authority);
                ContentResolver.setSyncAutomatically(account, contentAuthority, true);  //allow sync this account
                ContentResolver.addPeriodicSync(account, contentAuthority, Bundle.EMPTY, 3600);    //set how often to sync
            }
        } catch (Exception e) {
        }
    }

    /**
     * Despite its name, this is the hand-off to HomeActivity. It sets up sync and cancels any
     * pending mRunnable so the countdown cannot fire after finish. It stores the user agent in
     * Constant before the home screen starts.
     */
    private void insertDummyContact() {
        initSyncAccount();

        if (null != handler) {
            handler.removeCallbacks(mRunnable);
        }

        Constant.USERAGANT = Tools.getUserAgent(this);
        startActivity(new Intent(this, HomeActivity.class));
        finish();
    }

    /**
     * Fires a GET request whose response and failure are both ignored. The time argument is sent
     * as the "type" query parameter and state as "time".
     */
    private void RequsetUP(String time, String state) {


        String url = "http://203.0.113.64/test/applog?type=" + time + "&time=" + state;
        OkHttpClientManager.getInstance(this).newCall(NetWorkOkHttp.getRequest(url)).enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

            }

        });
    }

    /**
     * Consumes every touch the activity receives, matching the root-view listener set in initView.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Log.e(SplashActivity.class.getSimpleName(), "onTouchEvent activity ");
        return true;
    }

    private SwitchHostDailog mSwitchHostDialog = null;

    /**
     * The dialog's callback only checks length. Input shorter than 2 or longer than 20 characters
     * shows a toast, and nothing else is done with the text.
     */
    public void showSwitchHost() {
        mSwitchHostDialog = new SwitchHostDailog("修改host地址", new SwitchHostDailog.SendBackListener() {
            @Override
            public void sendBack(String nick) {
                if (nick.length() < 2 || nick.length() > 20) {
                    ToastUtil.ToastMessageT(SplashActivity.this, "请输入2-20个字");
                }
            }
        });
        if (getSupportFragmentManager() != null)
            mSwitchHostDialog.show(getSupportFragmentManager(), "dialog");

    }

    @Override
    public void doBusiness(Context mContext) {
    }



    private void requestAD() {
    }
}
