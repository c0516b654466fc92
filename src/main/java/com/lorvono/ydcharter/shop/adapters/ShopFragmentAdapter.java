/*
 * Gives one page per title; each page is a ShopChildFragment built for its position.
 */
package com.lorvono.ydcharter.shop.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.lorvono.ydcharter.shop.fragments.ShopChildFragment;

public class ShopFragmentAdapter extends FragmentStatePagerAdapter {

    public String[] titles;

    public ShopFragmentAdapter(FragmentManager fragmentManager, String[] titles) {
        super(fragmentManager);
        this.titles = titles;
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentStatePagerAdapter calls getItem whenever a page must be recreated, so a fresh
        // fragment is made each time and only the position tells pages apart.
        return ShopChildFragment.newInstance(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
