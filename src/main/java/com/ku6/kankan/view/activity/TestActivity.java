/*
 * An activity that only supplies the activity_test layout, leaving every other base-class hook
 * empty.
 */
package com.ku6.kankan.view.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.ku6.kankan.R;

public class TestActivity extends BaseActivity {

    @Override
    public int bindLayout() {
        return R.layout.activity_test;
    }

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public void initView(View mContentView) {

    }

    @Override
    public void doBusiness(Context mContext) {

    }

    @Override
    public void widgetClick(View v) {

    }
}
