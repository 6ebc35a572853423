/*
 * Supplies a fixed list of fragments to a ViewPager, with optional tab titles. When titles are
 * given, their count sets the page count; otherwise the fragment list does.
 */
package com.britevel.cre.crv.ewj.adapter;

import android.app.Fragment;
import android.app.FragmentManager;
import android.support.v13.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * 类描述：ViewPager的适配器
 */

public class MyViewPagerAdapter extends FragmentPagerAdapter{
    private ArrayList<Fragment> fragments;
    private final String[] titles;

    /**
     * Keeps the caller's list itself rather than a copy.
     */
    public MyViewPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
        this.titles = new String[0];
    }
    public MyViewPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments, String[] titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }
    public MyViewPagerAdapter(FragmentManager fm) {
        super(fm);
        this.fragments = new ArrayList<Fragment>();
        this.titles = new String[0];
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    /**
     * Without a title for this position, the page number is used as text. For example, position 2
     * with no titles gives "2".
     */
    @Override public CharSequence getPageTitle(int position){
        if(titles != null && position < titles.length){
            return titles[position];
        }
        return "" + position;
    }
    @Override
    public int getCount() {
        // With titles present, the pager reports titles.length pages, so there must be at least
        // that many fragments, because getItem indexes the fragment list directly.
        if(titles != null && titles.length > 0){
            return titles.length;
        }else{
            return fragments.size();
        }

    }
}
