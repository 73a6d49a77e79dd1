// Stand-in written for this project for the QQ open SDK: the GET used by AuthActivity and UserInfo,
// and the reply check they share.
package com.tencent.tauth;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class QQHttp {

    /** Body of a GET; any answer but 200 is an IOException. Call off the main thread. */
    public static String get(String url) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(10000);
        conn.setReadTimeout(10000);
        try {
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + conn.getResponseCode());
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            in.close();
            return out.toString("UTF-8");
        } finally {
            conn.disconnect();
        }
    }

    /** Passes a reply to the listener: ret 0 is onComplete(JSONObject), anything else onError. */
    public static void deliver(String body, IUiListener listener) {
        JSONObject json;
        try {
            json = new JSONObject(body);
        } catch (JSONException | NullPointerException e) {
            listener.onError(new UiError(-4, "bad reply", body));
            return;
        }
        int ret = json.optInt("ret", 0);
        if (ret != 0) {
            listener.onError(new UiError(ret, json.optString("msg"), body));
        } else {
            listener.onComplete(json);
        }
    }
}
