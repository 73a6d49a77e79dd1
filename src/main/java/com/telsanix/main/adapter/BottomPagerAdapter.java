/*
 * Supplies the bottom-navigation pages from a list that is handed in after construction. Until
 * setFragments runs, the pager sees zero pages. After that, getItem serves fragments by position
 * straight from that same list.
 */
package com.telsanix.main.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 底部导航的页面适配器。旧的 (fm) 构造器保留 setUserVisibleHint 回调（MineFragment 依赖它）。
 */
public class BottomPagerAdapter extends FragmentPagerAdapter {
    /**
     * Null until setFragments is called; getCount reports 0 in that state instead of failing.
     */
    private List<Fragment> fragments;

    public BottomPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * setAdapter 先于本方法调用，所以必须通知数据变化。
     */
    public void setFragments(List<Fragment> fragments) {
        this.fragments = fragments;
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        // The pager only asks for positions below getCount, so this is never reached while the
        // list is still null.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }
}
