/*
 * Serves a fixed list of fragments as pages, titling each page from the array entry at the same
 * index. The page count comes from the fragment list only, so titles needs at least as many
 * entries as there are fragments.
 */
package com.lorvono.ydcharter.my.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 内容：收藏Activity的 Fragment适配器
 */
public class CollectFragmentAdapter extends FragmentPagerAdapter {

    public List<Fragment> fragments;
    public String[] titles;

    public CollectFragmentAdapter(FragmentManager fm, List<Fragment> fragments, String[] titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public int getCount() {
        // A null fragments list is not handled here, unlike in DownLoadTabFragmentAdapter.
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // If there are more fragments than titles, this indexing throws for the extra pages.
        return titles[position];
    }
}
