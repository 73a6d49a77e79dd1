// Stand-in written for this project for the QQ open SDK's sign-in screen (a sign-in service, not
// rebuilt): shows nothing, signs the local QQ test account in at the content server's QQ stand-in
// and returns the JSON reply as the extra "key_response" (RESULT_OK); Back cancels.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.telsanix.main.constant.Constant;

import java.net.URLEncoder;

public class AuthActivity extends Activity {
    static final String KEY_CLIENT_ID = "client_id";
    static final String KEY_RESPONSE = "key_response";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final String appId = getIntent().getStringExtra(KEY_CLIENT_ID);
        new Thread() {
            @Override
            public void run() {
                String body;
                try {
                    body = QQHttp.get(Constant.API_SERVER + "/oauth2.0/authorize?client_id="
                            + URLEncoder.encode(appId == null ? "" : appId, "UTF-8") + "&account=qqtest");
                } catch (Exception e) {
                    body = "{\"ret\":-2,\"msg\":\"network error\"}";
                }
                final String response = body;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!isFinishing()) {
                            setResult(RESULT_OK, new Intent().putExtra(KEY_RESPONSE, response));
                            finish();
                        }
                    }
                });
            }
        }.start();
    }
}
