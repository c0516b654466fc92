/*
 * Supplies three pages. Positions 0 and 2 reuse one cached DynamicFragment and one cached
 * MyAttentionFragment. Position 1, and any other position, gets a new DynamicFragment on each
 * getItem call. The count is fixed at 3.
 */
package com.lorvono.ydcharter.my.adapters;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.lorvono.ydcharter.my.fragments.DynamicFragment;
import com.lorvono.ydcharter.my.fragments.MyAttentionFragment;

/**
 * 功能：我的页面 动态Fragment适配器
 */
public class MyDynamicFragmentAdapter extends FragmentStatePagerAdapter {
    public MyAttentionFragment attentionFragment;
    public DynamicFragment dynamicFragment;

    public MyDynamicFragmentAdapter(@NonNull FragmentManager fm, int behavior) {
        // The behavior flag is passed through unchanged to FragmentStatePagerAdapter.
        super(fm, behavior);
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        switch (position) {
            case 0:
                // The cached instance is created on first request and then returned on every later
                // request for page 0.
                if (dynamicFragment == null) {
                    dynamicFragment = new DynamicFragment();
                }
                fragment = dynamicFragment;
                break;
            case 1:
                // Page 1 caches nothing, so the pager receives a fresh DynamicFragment each time
                // it asks for this page.
                fragment = new DynamicFragment();
                break;
            case 2:
                if (attentionFragment == null) {
                    attentionFragment = new MyAttentionFragment();
                }
                fragment = attentionFragment;
                break;
            default:
                fragment = new DynamicFragment();
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return 3;
    }
}
