// Stand-in written for this project for the QQ open SDK's user-info call (a sign-in service, not
// rebuilt): asks the content server's QQ stand-in and answers on the main thread.
package com.tencent.connect;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.telsanix.main.constant.Constant;
import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.QQHttp;
import com.tencent.tauth.UiError;

import java.net.URLEncoder;

public class UserInfo {
    private final QQToken token;

    public UserInfo(Context context, QQToken token) {
        this.token = token;
    }

    public void getUserInfo(final IUiListener listener) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread() {
            @Override
            public void run() {
                String body = null;
                try {
                    body = QQHttp.get(Constant.API_SERVER + "/user/get_user_info?access_token="
                            + URLEncoder.encode(String.valueOf(token.getAccessToken()), "UTF-8")
                            + "&openid=" + URLEncoder.encode(String.valueOf(token.getOpenId()), "UTF-8"));
                } catch (Exception e) {
                    // body stays null: reported as a network error below
                }
                final String response = body;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (response == null) {
                            listener.onError(new UiError(-2, "network error", null));
                        } else {
                            QQHttp.deliver(response, listener);
                        }
                    }
                });
            }
        }.start();
    }
}
