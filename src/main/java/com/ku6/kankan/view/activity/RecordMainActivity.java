package com.ku6.kankan.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ku6.kankan.R;

/**
 * 录制/上传入口（上传流程的第一个页面；由上传功能补全）
 */
public class RecordMainActivity extends BaseActivity {

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, RecordMainActivity.class));
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_record_main;
    }

    @Override
    public void initParms(Bundle parms) {
    }

    @Override
    public void initView(View view) {
    }

    @Override
    public void widgetClick(View v) {
    }

    @Override
    public void doBusiness(Context mContext) {
    }
}
