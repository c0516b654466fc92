/*
 * Supplies the ViewPager with one page per title. Each fragment is created on its first request
 * and stored in the pages array, and that same object is returned on every later request.
 */
package com.lorvono.ydcharter.question_bank.adapters;

import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.lorvono.ydcharter.question_bank.fragments.TiKuCaseFragment;
import com.lorvono.ydcharter.question_bank.fragments.ZhenTiOrderFragment;
import com.lorvono.ydcharter.question_bank.fragments.ZhenTiPracticeFragment;
import com.lorvono.ydcharter.question_bank.fragments.ZhenTiYearExpandFragment;
import com.lorvono.ydcharter.question_bank.fragments.ZhenTiYearFragment;

/**
 * Pages of the real-exam tab: 0 in order, 1 in random order, 2 by year (grouped by year for
 * charterwest and pharmacist), 3 practice and 4 cases. Each page is made once and kept, because
 * ZhenTiFragment calls into the same instances through getItem.
 */
public class ZhenTiFragmentAdapter extends FragmentStatePagerAdapter {
    public String[] titles;
    public String appType;
    /**
     * Holds at most five pages, so titles must have no more than five entries; a sixth position
     * falls outside this array.
     */
    public Fragment[] pages = new Fragment[5];

    public ZhenTiFragmentAdapter(FragmentManager fm, int behavior, String[] titles, String appType) {
        super(fm, behavior);
        this.titles = titles;
        this.appType = appType;
    }

    @Override
    public int getCount() {
        // The number of titles alone decides how many pages exist.
        return titles.length;
    }

    @Override
    public Fragment getItem(int position) {
        // When the pager drops a page and asks for it again, it gets the cached object back, not a
        // new fragment.
        if (pages[position] == null) {
            switch (position) {
                case 0:
                case 1:
                    // Positions 0 and 1 share one fragment class and differ only in the position
                    // passed in.
                    pages[position] = ZhenTiOrderFragment.newInstance(position);
                    break;
                case 2:
                    // TextUtils.equals accepts null, so a null appType gets the plain
                    // ZhenTiYearFragment.
                    if (TextUtils.equals(appType, "charterwest") || TextUtils.equals(appType, "pharmacist")) {
                        pages[position] = new ZhenTiYearExpandFragment();
                    } else {
                        pages[position] = new ZhenTiYearFragment();
                    }
                    break;
                case 3:
                    pages[position] = new ZhenTiPracticeFragment();
                    break;
                // Any position other than 0 to 3, which in practice is 4, gets the case fragment.
                default:
                    pages[position] = new TiKuCaseFragment();
                    break;
            }
        }
        return pages[position];
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
