/*
 * Feeds a ViewPager with a fixed list of fragments and their tab titles, matched by index; the
 * page count comes from the fragment list alone.
 */
package com.lorvono.ydcharter.rankings.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class RankingFragmentAdapter extends FragmentPagerAdapter {

    public List<Fragment> fragments;

    public String[] titles;

    public RankingFragmentAdapter(FragmentManager fm, List<Fragment> list, String[] titles) {
        super(fm);
        fragments = list;
        this.titles = titles;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // titles needs at least as many entries as fragments, or this index throws.
        return titles[position];
    }
}
