/*
 * Shows the permission count taken from AccessibilityUtils. The set button opens the system
 * accessibility settings and then an OpenAutoPermissionGuideView, while the back and known buttons
 * close the screen. Views are bound by ButterKnife in initView, so they are null before that runs.
 */
package com.ku6.kankan.permission.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ku6.kankan.R;
import com.ku6.kankan.permission.PhoneBrand.PhoneBrand;
import com.ku6.kankan.permission.util.AccessibilityUtils;
import com.ku6.kankan.view.activity.BaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

/**
 * 一键开启权限: lists how many permissions this phone needs and sends the user to the
 * accessibility settings to turn on the app's service, with a tip laid over them.
 */
public class SetPermissionActivity extends BaseActivity {

    @BindView(R.id.back_btn)
    ImageView mBackBtn;
    @BindView(R.id.set_btn)
    TextView mSetBtn;
    @BindView(R.id.to_set_view)
    RelativeLayout toSetView;
    @BindView(R.id.fix_progress)
    TextView fixProgress;
    @BindView(R.id.auto_setting)
    RelativeLayout autoSetting;
    @BindView(R.id.known_btn)
    TextView mKnownBtn;
    @BindView(R.id.failure_set_guide)
    RelativeLayout mFailureSetGuide;

    /**
     * The intent carries no NEW_TASK flag, so pass an Activity context here.
     */
    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, SetPermissionActivity.class));
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_set_permission;
    }

    @Override
    public void initParms(Bundle parms) {
    }

    @Override
    public void initView(View view) {
        // Binding has to come first, because fixProgress, toSetView and mFailureSetGuide are used
        // right below.
        ButterKnife.bind(this);
        PhoneBrand phoneBrand = AccessibilityUtils.getPhoneBrand();
        // count is 0 on an unrecognised maker and otherwise the size of PERMISSIONS, which is 2
        // for every brand AccessibilityUtils returns. For example, an unrecognised phone shows
        // 需要开启0项权限.
        int count = phoneBrand == null ? 0 : phoneBrand.PERMISSIONS.size();
        fixProgress.setText("需要开启" + count + "项权限");
        // With nothing to turn on, the set-button area is hidden and the manual failure guide is
        // shown instead.
        if (count == 0) {
            toSetView.setVisibility(View.GONE);
            mFailureSetGuide.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void doBusiness(Context mContext) {
    }

    @Override
    public void widgetClick(View v) {
    }

    @OnClick({R.id.back_btn, R.id.set_btn, R.id.known_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.set_btn:
                startActivity(new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS));
                // The guide view is shown right after the settings screen is requested.
                new OpenAutoPermissionGuideView(this).show();
                break;
            // back_btn and known_btn both land here and simply finish the screen.
            default:
                finish();
                break;
        }
    }
}
