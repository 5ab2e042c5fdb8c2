/*
 * Message screen with a back button, a fixed title and a ViewPager of message pages with matching
 * tabs, built from MessageFragmentFmAdapter with the user id taken from the launching intent.
 */
package com.ku6.kankan.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ku6.kankan.R;
import com.ku6.kankan.adapter.MessageFragmentFmAdapter;

/**
 * 我的消息: the user's messages and the system notifications, one page each.
 */
public class MyMessageActivity extends BaseActivity {

    private String mUserId;

    public static void startActivity(Context context, String userId) {
        Intent intent = new Intent(context, MyMessageActivity.class);
        intent.putExtra("UserId", userId);
        context.startActivity(intent);
    }

    @Override
    public void initParms(Bundle parms) {
        // Reads the intent directly instead of the parms bundle, and a missing extra leaves null
        // for the adapter.
        mUserId = getIntent().getStringExtra("UserId");
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_mymessage;
    }

    @Override
    public void initView(View view) {
        ImageView back = (ImageView) findViewById(R.id.iv_returnback);
        // The click goes through BaseActivity.onClick to widgetClick.
        back.setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_title)).setText("我的消息");
        ViewPager viewPager = (ViewPager) findViewById(R.id.view_pager);
        // Set before setupWithViewPager, which creates one tab per page from the adapter's page
        // titles.
        viewPager.setAdapter(new MessageFragmentFmAdapter(getSupportFragmentManager(), mUserId));
        ((TabLayout) findViewById(R.id.tab_layout)).setupWithViewPager(viewPager);
    }

    @Override
    public void widgetClick(View v) {
        if (v.getId() == R.id.iv_returnback) {
            finish();
        }
    }

    @Override
    public void doBusiness(Context mContext) {
    }
}
