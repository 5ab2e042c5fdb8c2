/*
 * Hosts the user center screen for a given user id by placing a UserCenterFragment in a container.
 * The fragment is built from the id that initParms reads out of the launch intent, and its back
 * action finishes this activity.
 */
package com.ku6.kankan.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.ku6.kankan.R;
import com.ku6.kankan.view.fragment.UserCenterFragment;

public class UserCenterActivity extends BaseActivity {

    private String userid;

    public static void startActivity(Context context, String userId) {
        Intent intent = new Intent(context, UserCenterActivity.class);
        intent.putExtra("userId", userId);
        context.startActivity(intent);
    }
    /**
     * The context must be an Activity or the cast throws. The result comes back with request code
     * 1000.
     */
    public static void startActivityForResult(Context context,String userId) {
        Intent intent = new Intent(context, UserCenterActivity.class);
        intent.putExtra("userId", userId);
        ((Activity)context).startActivityForResult(intent,1000);
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_fragment;
    }

    @Override
    public void initView(View view) {
        FragmentManager fManager = getSupportFragmentManager();
        // An existing fragment is reused, for example one restored after recreation, so a second
        // copy is not stacked in the container.
        Fragment fragment = fManager.findFragmentById(R.id.fragment_containers);
        if (fragment == null) {
            fragment = createFragment();
            fManager.beginTransaction().add(R.id.fragment_containers, fragment).commit();
        }
    }

    private Fragment createFragment() {
        // userid is whatever initParms stored; if that has not run yet, the fragment receives
        // null.
        UserCenterFragment fragment = UserCenterFragment.newInstance(userid);
        fragment.setViewOnClickListener(new UserCenterFragment.ViewOnClickListener() {
            @Override
            public void backOnClick() {
                finish();
            }
        });
        return fragment;
    }

    @Override
    public void initParms(Bundle parms) {
        // This is null when the launching intent carries no userId extra.
        userid = getIntent().getStringExtra("userId");
    }

    @Override
    public void widgetClick(View v) {

    }

    @Override
    public void doBusiness(Context mContext) {

    }

}
