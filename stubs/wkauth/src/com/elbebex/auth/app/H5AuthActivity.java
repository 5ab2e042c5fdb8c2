// Stand-in for the WiFi-key auth SDK's H5 sign-in page (a sign-in service): plain, it grants the request at once
// with a fresh auth code and answers the calling app's wifi.WkEntryActivity the way a signed-in page would.
package com.elbebex.auth.app;

import android.app.Activity;
import android.os.Bundle;

import com.elbebex.auth.stub.WkSDKResp;

import java.util.UUID;

public class H5AuthActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String code = "wk" + UUID.randomUUID().toString().replace("-", "");
        new WkSDKResp(getIntent().getStringExtra("what"), 1, code).send(this, getIntent().getStringExtra("pkg"));
        finish();
    }
}
