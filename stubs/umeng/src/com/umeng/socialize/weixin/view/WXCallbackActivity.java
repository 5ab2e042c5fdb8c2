// Stand-in for UMeng share (com.umeng.socialize.weixin.view): the activity WeChat calls back
// into after a share or sign-in. No WeChat app runs here, so it only closes.
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
