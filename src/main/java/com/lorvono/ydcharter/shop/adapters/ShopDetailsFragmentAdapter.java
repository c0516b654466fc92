/*
 * Pages through a fixed list of fragments, with titles from a parallel array. The page count comes
 * from the list, so titles must have at least as many entries, or getPageTitle throws
 * ArrayIndexOutOfBoundsException.
 */
package com.lorvono.ydcharter.shop.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class ShopDetailsFragmentAdapter extends FragmentPagerAdapter {

    public List<Fragment> fragments;
    public String[] titles;


    public ShopDetailsFragmentAdapter(FragmentManager fm, List<Fragment> fragments, String[] titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the same fragment instance for a position every time.
        return fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
