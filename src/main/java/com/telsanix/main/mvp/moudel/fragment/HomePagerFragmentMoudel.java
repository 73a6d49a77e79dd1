package com.telsanix.main.mvp.moudel.fragment;

/**
 * ClassName: HomePagerFragmentMoudel - 首页碎片,Model
 * Function: 首页碎片Model
 */
public class HomePagerFragmentMoudel {

}
