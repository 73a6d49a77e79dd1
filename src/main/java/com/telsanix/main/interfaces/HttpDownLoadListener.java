/*
 * Callbacks for a download: start, success carrying a string result, and failure.
 */
package com.telsanix.main.interfaces;

/**
 * ClassName: HttpDownLoadListener - 文件请求下载回调
 * Function: 文件请求下载回调
 */
public interface HttpDownLoadListener {
    void onStartLoad();
    void onSuccess(String str);
    void onFailed();
}
