/*
 * Base for the app's activities: onCreate runs the subclass hooks in a fixed order, reading extras
 * with initParms, inflating bindLayout, then initView and doBusiness. The decor view, the keyboard
 * watcher and ImmersionBar are set up between inflation and initView. Clicks on views that use the
 * activity as their listener reach widgetClick. checkPermissions and onRequestPermissionsResult
 * share the stored listener and request code. Subclasses add Retrofit calls to NetRequestCallList
 * so onDestroy can cancel them, and onDestroy also removes the keyboard listener and releases
 * ImmersionBar.
 */
package com.ku6.kankan.view.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;

import com.gyf.barlibrary.ImmersionBar;
import com.ku6.kankan.interf.PermissionsResultListener;
import com.ku6.kankan.utils.LoginUtil;
import com.ku6.kankan.utils.Ku6Log;
import com.ku6.kankan.utils.Tools;
import com.ku6.kankan.widget.dialog.LoginDialog;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * 所有界面的基类：initParms → bindLayout → initView → doBusiness
 */
public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Taken from the runtime class, so each subclass logs under its own simple name.
     */
    protected String TAG = getClass().getSimpleName();
    protected Context mContext;
    protected ImmersionBar mImmersionBar;
    public View mDecorView;
    /**
     * 本界面发出的请求，销毁时取消
     */
    protected List<Call> NetRequestCallList = new ArrayList<>();
    /**
     * Set by the latest checkPermissions call, which also replaces the request code below, so only
     * the most recent request gets its result delivered.
     */
    private PermissionsResultListener mPermissionsResultListener;
    private int mPermissionRequestCode;
    /**
     * Last keyboard state reported, so the callback fires only when the state changes.
     */
    private boolean mKeyBordShowing;
    private ViewTreeObserver.OnGlobalLayoutListener mLayoutListener;

    /**
     * Returning 0 skips inflation and setContentView, and initView then receives null.
     */
    public abstract int bindLayout();

    /**
     * Gets the launching intent's extras, which may be null.
     */
    public abstract void initParms(Bundle parms);

    public abstract void initView(final View view);

    public abstract void widgetClick(View v);

    public abstract void doBusiness(Context mContext);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        initParms(getIntent().getExtras());
        View view = null;
        if (bindLayout() != 0) {
            // Inflated without a parent, so the root's layout attributes from XML are not applied.
            // setContentView then sizes the view to fill the content area.
            view = LayoutInflater.from(this).inflate(bindLayout(), null);
            setContentView(view);
        }
        // Must be assigned before watchKeyBord, whose listener measures against it.
        mDecorView = getWindow().getDecorView();
        watchKeyBord();
        // Runs before initView so subclasses can call initStatusBar there, which needs
        // mImmersionBar.
        initImmersionBar();
        initView(view);
        doBusiness(this);
    }

    /**
     * Subclasses may override this. Both initStatusBar methods assume mImmersionBar has been
     * assigned here.
     */
    protected void initImmersionBar() {
        mImmersionBar = ImmersionBar.with(this);
    }

    /**
     * 软键盘弹出、收起时回调 onKeyBordNavagationBarChange
     */
    private void watchKeyBord() {
        mLayoutListener = () -> {
            Rect rect = new Rect();
            mDecorView.getWindowVisibleDisplayFrame(rect);
            // The keyboard counts as shown when more than a quarter of the root height lies below
            // the visible frame. With a 1920 px root and a visible bottom of 1100, hidden is 820,
            // which is above 480, so it is showing. With a bottom of 1800, hidden is 120 and it is
            // not.
            int hidden = mDecorView.getRootView().getHeight() - rect.bottom;
            boolean showing = hidden > mDecorView.getRootView().getHeight() / 4;
            if (showing != mKeyBordShowing) {
                mKeyBordShowing = showing;
                // The second argument tells whether the device has a navigation bar, checked again
                // at each change.
                onKeyBordNavagationBarChange(showing, Tools.checkDeviceHasNavigationBar(this));
            }
        };
        mDecorView.getViewTreeObserver().addOnGlobalLayoutListener(mLayoutListener);
    }

    /**
     * Empty by default, and subclasses override it to react to the keyboard.
     */
    public void onKeyBordNavagationBarChange(boolean isShow, boolean isNavigationBar) {
    }

    @Override
    public void onClick(View v) {
        // Views given this activity as their click listener land in widgetClick.
        widgetClick(v);
    }

    /**
     * 未登录时弹出登录框
     */
    public void showLoginDialog() {
        LoginDialog loginDialog = new LoginDialog(this);
        loginDialog.setActionListener(new LoginDialog.ActionListener() {
            @Override
            public void loginByWifi() {
                LoginUtil.Login_PhoneCode(BaseActivity.this);
            }
        });
        loginDialog.show();
    }

    /**
     * 打开本应用的系统设置页
     */
    public void startAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The package: URI selects this app's own details page in the system settings.
        intent.setData(Uri.parse("package:" + getPackageName()));
        startActivity(intent);
    }

    /**
     * @param isFull true 时内容延伸到状态栏下
     */
    public void initStatusBar(boolean isFull) {
        // With isFull true the layout is not fitted to the system windows and the status bar text
        // is light. With false the layout is fitted and the text is dark. Both make the bar
        // transparent.
        mImmersionBar.fitsSystemWindows(!isFull).transparentStatusBar().statusBarDarkFont(!isFull).init();
    }

    public void initStatusBar(boolean darkFont, int colorRes) {
        mImmersionBar.fitsSystemWindows(true).statusBarColor(colorRes).statusBarDarkFont(darkFont).init();
    }

    /**
     * @param isRotate false 时固定竖屏
     */
    public void setScreenRoate(boolean isRotate) {
        // Sensor orientation follows how the device is held, and otherwise portrait is fixed.
        setRequestedOrientation(isRotate ? ActivityInfo.SCREEN_ORIENTATION_SENSOR : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    public boolean isHavePermissions(String permission) {
        return ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 申请权限，结果交给 listener；已全部授予时直接回调成功
     */
    public void checkPermissions(String[] permissions, int requestCode, PermissionsResultListener listener) {
        mPermissionsResultListener = listener;
        mPermissionRequestCode = requestCode;
        List<String> lacks = new ArrayList<>();
        for (String p : permissions) {
            if (!isHavePermissions(p)) {
                lacks.add(p);
            }
        }
        if (lacks.isEmpty()) {
            // A new int array is all zeros, which equals PERMISSION_GRANTED, so the listener gets
            // one granted entry per requested permission without asking the system.
            int[] granted = new int[permissions.length];
            listener.onSuccessful(granted);
        } else {
            // Only the missing permissions are requested, so the later result array covers just
            // those.
            ActivityCompat.requestPermissions(this, lacks.toArray(new String[0]), requestCode);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results for another request code, or arriving when no listener is stored, go only to the
        // superclass.
        if (mPermissionsResultListener == null || requestCode != mPermissionRequestCode) {
            return;
        }
        // One denial is enough to report onFailure. An empty result array passes the loop and
        // reports success.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                mPermissionsResultListener.onFailure();
                return;
            }
        }
        mPermissionsResultListener.onSuccessful(grantResults);
    }

    @Override
    protected void onDestroy() {
        // Removes the layout listener so the decor view no longer calls back into this destroyed
        // activity.
        if (mLayoutListener != null) {
            mDecorView.getViewTreeObserver().removeOnGlobalLayoutListener(mLayoutListener);
        }
        // Cancels each request that is still pending, and calls that are already canceled are
        // skipped.
        for (Call call : NetRequestCallList) {
            if (call != null && !call.isCanceled()) {
                call.cancel();
            }
        }
        NetRequestCallList.clear();
        if (mImmersionBar != null) {
            mImmersionBar.destroy();
        }
        Ku6Log.e(TAG, "onDestroy");
        super.onDestroy();
    }
}
