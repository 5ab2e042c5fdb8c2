// Stand-in for UMeng share's WeChat callback screen (com.umeng.socialize.weixin.view.WXCallbackActivity), a share
// and sign-in service that is not served: plain, it takes WeChat's answer and closes.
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
