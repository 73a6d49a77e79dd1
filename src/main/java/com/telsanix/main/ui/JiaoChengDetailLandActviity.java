package com.telsanix.main.ui;

/**
 * 横屏版教程版块详情，与 JiaoChengDetailActviity 相同。
 */
public class JiaoChengDetailLandActviity extends JiaoChengDetailActviity {
}
