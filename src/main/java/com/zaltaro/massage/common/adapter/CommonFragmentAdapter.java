/*
 * Serves a list of fragments as ViewPager pages, one page per entry in list order, with every
 * title blank. Returning POSITION_NONE for each page makes the pager drop and rebuild its pages
 * whenever the data set is reported as changed.
 */
package com.zaltaro.massage.common.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

public class CommonFragmentAdapter extends FragmentPagerAdapter {

    public List<Fragment> fragments;

    public CommonFragmentAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return "";
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public int getItemPosition(Object object) {
        //ViewPager如果有更新，需要刷新必须重载此方法，否则更新没有效果
        return PagerAdapter.POSITION_NONE;
    }
}
