/*
 * Backs a ViewPager with two parallel lists, so that position n shows fragments[n] and uses
 * titles[n] as its tab label. setData swaps both lists together and then tells the pager to
 * rebuild its pages.
 */
package com.meltarex.shoppingguide.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 页面标题与 Fragment 一一对应的 ViewPager 适配器
 */
public class BaseChildFragmentAdapter extends FragmentPagerAdapter {

    /**
     * Both lists start empty, so getCount is 0 until setData runs. titles must be at least as long
     * as fragments, or getPageTitle goes out of range.
     */
    private List<String> titles = new ArrayList<>();
    private List<? extends Fragment> fragments = new ArrayList<>();

    public BaseChildFragmentAdapter(FragmentManager fm, Context context) {
        super(fm);
    }

    public void setData(List<String> titles, List<? extends Fragment> fragments) {
        // The caller's lists are stored as they are, with no copy. Later edits to them reach the
        // pager only after another notifyDataSetChanged.
        this.titles = titles;
        this.fragments = fragments;
        notifyDataSetChanged();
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
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
