package com.telsanix.main.ui;

/**
 * 横屏版注销账号网页，与 YinSiActivity 相同。
 */
public class YinSiLandActivity extends YinSiActivity {
}
