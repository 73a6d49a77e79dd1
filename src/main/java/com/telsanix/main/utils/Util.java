/*
 * Downloads an image over HTTP and decodes it into a Bitmap, returning null on any failure. The
 * connection is disconnected on every path. The call blocks the calling thread.
 */
package com.telsanix.main.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载图片（阻塞，需在子线程调用）
 */
public class Util {
    public static Bitmap getbitmap(String url) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            // Ten-second connect and read limits cap how long the calling thread can block.
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            try (InputStream in = conn.getInputStream()) {
                // decodeStream also returns null when the bytes are not a decodable image.
                return BitmapFactory.decodeStream(in);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
