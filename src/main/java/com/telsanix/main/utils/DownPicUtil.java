/*
 * Saves an image into a new file in the app's external Pictures folder, falling back to internal
 * files when external storage is unavailable. The image can come either as a base64 data: URL or
 * as an http(s) address. Each call starts its own background thread and does all the work there.
 * On success the listener gets the absolute file path, still on that background thread. On any
 * failure the error is only logged and the listener is never called.
 */
package com.telsanix.main.utils;

import android.os.Environment;
import android.util.Base64;
import android.util.Log;

import com.telsanix.main.manager.BaseApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载图片到应用的外部文件目录（后台线程），完成后回调本地路径
 */
public class DownPicUtil {

    /**
     * Runs on the download thread, so any UI update has to be posted to the main thread.
     */
    public interface DownFinishListener {
        void getDownPath(String path);
    }

    public static void downPic(final String url, final DownFinishListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    File dir = BaseApplication.getContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
                    if (dir == null) {
                        dir = BaseApplication.getContext().getFilesDir();
                    }
                    if (!dir.exists()) {
                        dir.mkdirs();
                    }
                    // The name is built from the current time and always ends in .jpg, whatever
                    // the real image format is.
                    File file = new File(dir, "pic_" + System.currentTimeMillis() + ".jpg");
                    if (url.startsWith("data:")) {
                        // data:image/png;base64,xxxx
                        byte[] bytes = Base64.decode(url.substring(url.indexOf(',') + 1), Base64.DEFAULT);
                        try (OutputStream out = new FileOutputStream(file)) {
                            out.write(bytes);
                        }
                    } else {
                        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                        conn.setConnectTimeout(15000);
                        conn.setReadTimeout(15000);
                        try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                            byte[] buf = new byte[8192];
                            int len;
                            while ((len = in.read(buf)) != -1) {
                                out.write(buf, 0, len);
                            }
                        } finally {
                            // Releases the connection even when opening the stream or copying it
                            // throws.
                            conn.disconnect();
                        }
                    }
                    if (listener != null) {
                        listener.getDownPath(file.getAbsolutePath());
                    }
                } catch (Exception e) {
                    Log.e("DownPicUtil", "download failed: " + url, e);
                }
            }
        }).start();
    }
}
