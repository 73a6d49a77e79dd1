/*
 * Builds the three home tabs from two parallel arrays: position n gets the title TITLES[n] and a
 * new HomePagerFragment tagged with CAT_IDS[n]. getCount reads only TITLES, so adding a tab means
 * extending both arrays by the same amount. Otherwise getItem throws
 * ArrayIndexOutOfBoundsException.
 */
package com.telsanix.main.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.telsanix.main.fragment.HomePagerFragment;

/**
 * 首页三个页面：0 最新(catId "11")，1 六线谱("10")，2 排行("2")。
 */
public class HomePagerAdapter extends FragmentPagerAdapter {
    private static final String[] TITLES = {"最新", "六线谱", "排行"};
    private static final String[] CAT_IDS = {"11", "10", "2"};

    public HomePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // setCatId 必须在页面创建视图之前调用
        HomePagerFragment fragment = new HomePagerFragment();
        fragment.setCatId(CAT_IDS[position]);
        return fragment;
    }

    @Override
    public int getCount() {
        return TITLES.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return TITLES[position];
    }
}
