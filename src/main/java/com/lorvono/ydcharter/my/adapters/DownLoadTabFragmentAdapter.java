/*
 * Serves a given list of fragments as pages with titles taken from the array entry at the same
 * index. It extends FragmentStatePagerAdapter and reports zero pages when the list is null or
 * empty.
 */
package com.lorvono.ydcharter.my.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

public class DownLoadTabFragmentAdapter extends FragmentStatePagerAdapter {

    public List<Fragment> fragments;
    public String[] titles;

    public DownLoadTabFragmentAdapter(FragmentManager fm, List<Fragment> fragments, String[] titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public int getCount() {
        // A null or empty list yields 0, so getItem and getPageTitle are never called for it.
        if (fragments != null && fragments.size() > 0) {
            return fragments.size();
        }
        return 0;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // titles must have at least as many entries as fragments, or this throws for the extra
        // pages.
        return titles[position];
    }
}
