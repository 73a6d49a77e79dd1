/*
 * Reuses HistoryAdapter's centred single-line cells and fills them once, in the constructor, with
 * a fixed list of ten labels.
 */
package com.telsanix.main.adapter;

import android.content.Context;

import java.util.Arrays;

/**
 * 首页歌手网格：正好 10 格，与 HomeFragment.titles 的下标一一对应，第 10 格为“更多”。
 */
public class GridAdapter extends HistoryAdapter {

    public GridAdapter(Context context) {
        super(context);
        setData(Arrays.asList("花粥", "赵雷", "周杰伦", "抖音", "宋冬野", "王菲", "beyond", "李宗盛", "赵小洋", "更多"));
    }
}
