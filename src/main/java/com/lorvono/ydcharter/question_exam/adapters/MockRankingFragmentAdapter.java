/*
 * Supplies the pages of the ranking screen, one per title, and returns each title as its page
 * label. Pages 0 to 2 are created on first request and kept in fields, so later getItem calls for
 * those indices return the same fragment instance.
 */
package com.lorvono.ydcharter.question_exam.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.lorvono.ydcharter.question_exam.fragments.MockRankingFragment;

/**
 * 模考排名fragment的适配器
 */
public class MockRankingFragmentAdapter extends FragmentPagerAdapter {

    public String[] titles;
    public MockRankingFragment firstFragment;
    public MockRankingFragment secondFragment;
    public MockRankingFragment thirdFragment;

    public MockRankingFragmentAdapter(FragmentManager fm, String[] titles) {
        super(fm);
        this.titles = titles;
    }

    @Override
    public int getCount() {
        // Page count follows the titles array, not the three cached fields, so a longer array
        // yields extra pages.
        return titles.length;
    }
    @Override
    public CharSequence getPageTitle(int index) {
        return titles[index];
    }

    @Override
    public Fragment getItem(int index) {
        // Each page receives its own index, so for example index 1 yields a ranking fragment built
        // with 1.
        switch (index) {
            case 0:
                if (firstFragment == null) {
                    firstFragment = MockRankingFragment.newInstance(index);
                }
                return firstFragment;
            case 1:
                if (secondFragment == null) {
                    secondFragment = MockRankingFragment.newInstance(index);
                }
                return secondFragment;
            case 2:
                if (thirdFragment == null) {
                    thirdFragment = MockRankingFragment.newInstance(index);
                }
                return thirdFragment;
            default:
                // Indices beyond 2 are not cached, so each call returns a new fragment.
                return MockRankingFragment.newInstance(index);
        }
    }
}
