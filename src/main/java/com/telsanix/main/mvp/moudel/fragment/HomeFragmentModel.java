package com.telsanix.main.mvp.moudel.fragment;

/**
 * ClassName: HomeFragmentModel - 首页数据Model
 * Function: 首页数据Model
 */
public class HomeFragmentModel {
}
