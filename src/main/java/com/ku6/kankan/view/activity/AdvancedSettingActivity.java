/*
 * Shows an advanced settings screen whose only actions are going back and opening a web page to
 * request account cancellation. It closes itself when the string "logout" is posted on the default
 * EventBus. It registers with EventBus in initParms and unregisters in onDestroy, so it receives
 * events only between those two calls.
 */
package com.ku6.kankan.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ku6.kankan.BaseApplication;
import com.ku6.kankan.R;
import com.ku6.kankan.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AdvancedSettingActivity extends BaseActivity {

    @BindView(R.id.iv_returnback)
    ImageView ivReturnback;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.unresiget_view)
    RelativeLayout mUnresigetView;

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, AdvancedSettingActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_advanced_setting;
    }

    @Override
    public void initView(View view) {
        // Binding has to happen before tvTitle is used; the Unbinder that bind returns is not
        // kept.
        ButterKnife.bind(this);
        tvTitle.setText("高级设置");
    }

    @Override
    public void initParms(Bundle parms) {
        //注册事件
        EventBus.getDefault().register(this);
    }

    @Override
    public void widgetClick(View v) {

    }

    @OnClick({R.id.iv_returnback, R.id.unresiget_view})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_returnback:
                finish();
                break;
            case R.id.unresiget_view:
                // Opens the cancellation request page in SimpleWebViewActivity with a fixed title;
                // the meaning of the true flag is set by that activity.
                SimpleWebViewActivity.startActivity(this, true, "申请注销", "https://static.example/clock/logout.html");
                break;
            default:
                break;
        }
    }

    @Override
    public void doBusiness(Context mContext) {

    }

    /**
     * Delivered on the main thread, so the toast and finish run on the UI thread; any string other
     * than "logout" is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(String tag) {
        if (tag.equals("logout")) {
            new ToastUtil(BaseApplication.getApplication()).showShortToast("注销成功");
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // 销毁事件
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }
}
