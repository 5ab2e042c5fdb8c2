/*
 * Shows a screen whose image button toggles a LoginView panel, shown when hidden and dismissed
 * when shown. The back key dismisses the panel first and only falls through to the default
 * handling when it is hidden. The status listener callbacks are empty.
 */
package com.ku6.kankan.view.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;

import com.ku6.kankan.R;
import com.ku6.kankan.view.LoginView;

public class login extends Activity {

    private ImageView btn_login;
    private LoginView mLoginView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_me);
        initView();
    }

    private void initView() {
        // The panel is built around this activity and only toggled later, never rebuilt.
        mLoginView = new LoginView(this);
        btn_login = (ImageView) findViewById(R.id.login_select_phone);
        mLoginView.setEnabled(true);
        mLoginView.setOnStatusListener(new LoginView.onStatusListener() {
            @Override
            public void onShow() {
            }

            @Override
            public void onDismiss() {
            }
        });
        btn_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mLoginView.isShow()){
                    mLoginView.dismiss();
                }else {
                    mLoginView.show();

                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Returning true consumes the back press so closing the open panel does not also finish
        // the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if(mLoginView.isShow()){
                mLoginView.dismiss();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_login, menu);
        return true;
    }
}
