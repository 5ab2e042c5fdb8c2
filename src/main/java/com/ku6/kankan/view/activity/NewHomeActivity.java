package com.ku6.kankan.view.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.ku6.kankan.view.fragment.AlarmFragment;
import com.ku6.kankan.view.fragment.HomeVideoFragment;
import com.ku6.kankan.view.fragment.MeFragment;

public class NewHomeActivity extends BaseActivity {
    AlarmFragment mAlarmFragment;
    MeFragment meFragment;
    HomeVideoFragment mHomeVideoFragment;


    /**
     * Returns 0 instead of a layout resource id, and every other hook here is empty, so this
     * activity supplies no views of its own.
     */
    @Override
    public int bindLayout() {
        return 0;
    }

    @Override
    public void initParms(Bundle params) {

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
