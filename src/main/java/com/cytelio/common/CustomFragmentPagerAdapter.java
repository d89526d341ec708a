package com.cytelio.common;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * ViewPager pages from a fixed list of fragments, one page each, without titles. The fragments
 * stay in the manager while the pager lives.
 */
public class CustomFragmentPagerAdapter extends FragmentPagerAdapter {

    private final List<Fragment> fragments;

    public CustomFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
