package com.telsanix.main.ui;

/**
 * 横屏版普通网页，与 NormalWebView 相同（视图由 NormalLandWebView_ViewBinding 绑定）。
 */
public class NormalLandWebView extends NormalWebView {
}
